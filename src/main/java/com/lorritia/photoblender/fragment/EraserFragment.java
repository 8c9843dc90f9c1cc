/*
 * Shows an erase-opacity seekbar and an erase-size seekbar and passes their changes to one
 * EraserListener, comparing the seekbar reference to choose the callback. Letting go of either bar
 * after a drag reports onEraseEnd. All of this is skipped while no listener is set, and the bars
 * exist only after onViewCreated.
 */
package com.lorritia.photoblender.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.lorritia.longan.photoblender.R;

/**
 * Eraser fragment, including erase opacity seekbar and erase size seekbar.
 */
public class EraserFragment extends Fragment implements
        SeekBar.OnSeekBarChangeListener {

    private SeekBar opacitySeekBar;
    private SeekBar sizeSeekBar;
    private EraserListener listener;

    /**
     * Set listener for eraser effects.
     * @param listener eraser effect listener
     */
    public final void setListener(EraserListener listener){
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_erase, null);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (listener != null){
            // Programmatic progress changes also arrive here, since fromUser is ignored, so the
            // listener hears them too.
            if (seekBar == this.opacitySeekBar){
                listener.onOpacityChanged(seekBar, progress);
            }

            if (seekBar == this.sizeSeekBar){
                listener.onSizeChanged(seekBar, progress);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (listener != null){
            // onEraseEnd carries no seekbar, so the listener cannot tell which of the two bars was
            // released.
            listener.onEraseEnd();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.opacitySeekBar = (SeekBar) view.findViewById(R.id.seekbar_erase_opacity);
        this.sizeSeekBar = (SeekBar) view.findViewById(R.id.seekbar_erase_size);

        this.opacitySeekBar.setOnSeekBarChangeListener(this);
        this.sizeSeekBar.setOnSeekBarChangeListener(this);
    }
}
