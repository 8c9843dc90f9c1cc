/*
 * Reads the owner's switcher and handler on every run, so it needs onViewCreated and
 * onActivityCreated to have set both.
 */
package com.lorritia.photoblender.fragment;

import android.widget.ImageSwitcher;

/**
 * Slideshow step: shows the next image and posts itself again.
 */
final class SwitcherTask implements Runnable {

    final ESwitcherFragment owner;

    SwitcherTask(ESwitcherFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ImageSwitcher switcher = owner.switcher;
        switcher.setImageResource(
                ESwitcherFragment.imageResIds[ESwitcherFragment.frameIndex++]);
        // With three images, index 2 shows the third image, the increment makes it 3, and 3 % 3
        // brings it back to 0.
        ESwitcherFragment.frameIndex %= ESwitcherFragment.imageResIds.length;
        owner.handler.postDelayed(this, 2000);
    }
}
