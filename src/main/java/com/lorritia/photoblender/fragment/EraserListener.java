package com.lorritia.photoblender.fragment;

import android.widget.SeekBar;

/**
 * Listener for eraser effects.
 */
public interface EraserListener {

    /**
     * Opacity changed.
     *
     * @param seekBar  the seekbar
     * @param progress current progress
     */
    void onOpacityChanged(SeekBar seekBar, int progress);

    /**
     * Size changed.
     *
     * @param seekBar  the seekbar
     * @param progress current progress
     */
    void onSizeChanged(SeekBar seekBar, int progress);

    /**
     * Erase end.
     */
    void onEraseEnd();
}
