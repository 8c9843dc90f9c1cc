/*
 * Turns a switcher click into a click on the main screen's start button, so both go through that
 * button's own handler.
 */
package com.lorritia.photoblender;

import com.lorritia.photoblender.fragment.SwitcherListener;

public final class PerformClickListener implements SwitcherListener {
    final MainActivity activity;

    public PerformClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

	@Override
	final public void onSwitcherClick() {
		activity.startButton.performClick();
	}
}
