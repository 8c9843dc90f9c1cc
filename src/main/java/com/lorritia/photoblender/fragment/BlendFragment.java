/*
 * Hosts a gallery of blend modes and an opacity seekbar. It passes each mode selection, progress
 * change, end of a seekbar drag, and gallery touch move or release to one BlendListener. Each of
 * these is skipped while no listener is set, so setListener should come before the user acts.
 * Views are looked up and wired in onViewCreated, so resetOpacity may only be called after that.
 */
package com.lorritia.photoblender.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.SeekBar;

import com.lorritia.longan.photoblender.R;
import com.lorritia.photoblender.AdConfig;
import com.lorritia.photoblender.BlendMode;
import com.lorritia.photoblender.a.BlendAdapter;

/**
 * Fragment for blend mode, with an opacity adjuster and a blend mode selector.
 */
public class BlendFragment extends Fragment implements
        View.OnTouchListener,
        AdapterView.OnItemSelectedListener,
        SeekBar.OnSeekBarChangeListener {

    private BlendAdapter blendAdapter;
    private BlendListener listener;
    private Gallery gallery;
    private SeekBar opacitySeekBar;

    /**
     * Reset opacity seekbar to default value.
     */
    public final void resetOpacity(){
        // setProgress fires onProgressChanged only when the value actually changes, so the
        // listener sees 50 unless the bar already sits there.
        opacitySeekBar.setProgress(50);
    }

    /**
     * Set listener for making effects.
     *
     * @param listener effect listener
     */
    public final void setListener(BlendListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_blend, null);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            // Positions index the same BlendMode.values() array the adapter uses, so position 0 is
            // the first declared mode.
            listener.onBlendModeSelected(BlendMode.values()[position]);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (listener != null) {
            listener.onBlendOpacityChanged(seekBar, progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
            // This fires only when the user lets go of the opacity bar after dragging, not on
            // programmatic progress changes.
            listener.onProgressReset();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (listener != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    listener.onTouchMove();
                    break;
                case MotionEvent.ACTION_UP:
                    listener.onTouchUp();
                    break;
                default:
                    break;
            }
        }
        // Returning false leaves the event unconsumed, so the gallery still scrolls and selects as
        // usual.
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.gallery = (Gallery) view.findViewById(R.id.gallery_blend);
        this.opacitySeekBar = (SeekBar) view.findViewById(R.id.seekbar_blend);

        blendAdapter = new BlendAdapter(getActivity());
        this.gallery.setAdapter(blendAdapter);

        gallery.setOnItemSelectedListener(this);
        opacitySeekBar.setOnSeekBarChangeListener(this);

        gallery.setOnTouchListener(this);

        // Default blend mode selection.
        gallery.setSelection(AdConfig.defaultBlendModeIndex);
    }
}
