/*
 * Keeps at most one loading dialog in a static field, so that opening a new one can first close
 * the last.
 */
package com.lorritia.promotion.utils;

import com.lorritia.promotion.widget.LoadingDialog;

public final class DialogHelper {

    static LoadingDialog dialog;

    public static void dismissDialog() {
        // The field is cleared only when a dismiss happens, so a hidden dialog stays referenced.
        if (dialog != null && !dialog.isHidden()) {
            dialog.dismissAllowingStateLoss();
            dialog = null;
        }
    }

}
