package com.lorritia.photoblender.fragment;

/**
 * ESwitcher listener.
 */
public interface SwitcherListener {

    /**
     * Called when the switcher is clicked.
     */
    void onSwitcherClick();
}
