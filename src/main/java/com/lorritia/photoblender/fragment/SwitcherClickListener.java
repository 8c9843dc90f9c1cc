package com.lorritia.photoblender.fragment;

import android.view.View;

/**
 * Simple click listener for Switcher.
 */
final class SwitcherClickListener implements View.OnClickListener {

    final ESwitcherFragment owner;

    /**
     * constructor function.
     *
     * @param owner owner of this listener
     */
    SwitcherClickListener(ESwitcherFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (owner.listener != null) {
            // Clicks are ignored until a listener has been set.
            owner.listener.onSwitcherClick();
        }
    }
}
