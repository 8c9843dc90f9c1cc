package com.lorritia.photoblender.fragment;

import android.widget.SeekBar;

import com.lorritia.photoblender.BlendMode;

/**
 * Listener for blend effects.
 */
public interface BlendListener {

    /**
     * The user stopped dragging the opacity seekbar.
     */
    void onProgressReset();

    /**
     * On opacity changed.
     *
     * @param seekBar  the seekbar
     * @param progress current progress
     */
    void onBlendOpacityChanged(SeekBar seekBar, int progress);

    /**
     * On blend mode selected.
     *
     * @param blendMode selected blend mode.
     */
    void onBlendModeSelected(BlendMode blendMode);

    /**
     * When touch up.
     */
    void onTouchUp();

    /**
     * When touch move.
     */
    void onTouchMove();
}
