/*
 * A dialog fragment whose content comes from the progress-dialog layout, inflated without
 * attaching it so that the fragment places it in the dialog's window.
 */
package com.lorritia.promotion.widget;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorritia.promotion.LayoutRes;

/**
 * Progress dialog shown while a link resolves.
 */
public class LoadingDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.layout_progress_dialog, container, false);
    }
}
