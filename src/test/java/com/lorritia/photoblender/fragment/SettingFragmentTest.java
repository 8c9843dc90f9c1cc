/*
 * Tests the settings screen reached from the start screen. Before each test, MainActivity is set
 * up, the fragment switch button is clicked, and the main looper is idled. The shake switch must
 * write its state to the "settings" preferences and show the stored value again after a pause and
 * resume. The rating and report buttons must each start a chooser with a given title, and the
 * wrapped intent is checked.
 */
package com.lorritia.photoblender.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;
import android.widget.CompoundButton;

import com.lorritia.longan.photoblender.R;
import com.lorritia.photoblender.MainActivity;
import com.lorritia.photoblender.MainActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        MainActivityTest.keepPromotionLocal();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        activity.findViewById(R.id.btn_main_swich_fragment).performClick();
        // Runs the work posted by the click, such as a fragment transaction, before the tests look
        // up the settings views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each click's chooser is read once;
     * if nothing was started it returns null and the next line throws.
     */
    private Intent chooserOf(int button, String title) {
        activity.findViewById(button).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(title, chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void shakeSwitchStoresSettingAndResumeShowsStoredValue() {
        CompoundButton shake = (CompoundButton) activity.findViewById(R.id.switchButton);
        assertFalse(shake.isChecked());
        shake.performClick();
        assertTrue(shake.isChecked());
        // The default false means true can only come from a stored value.
        assertTrue(prefs().getBoolean("shake", false));
        shake.performClick();
        // The default here is true, so false proves that a false value was stored, not that the
        // key is missing.
        assertFalse(prefs().getBoolean("shake", true));

        // commit writes synchronously, so the value is in place before pause and resume make the
        // screen read it again.
        prefs().edit().putBoolean("shake", true).commit();
        controller.pause().resume();
        assertTrue(shake.isChecked());
        prefs().edit().putBoolean("shake", false).commit();
        controller.pause().resume();
        assertFalse(shake.isChecked());
    }

    @Test
    public void ratingOpensStorePageChooser() {
        Intent view = chooserOf(R.id.btn_rating, activity.getString(R.string.msg_google_rating));
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.lorritia.longan.photoblender",
                view.getDataString());
    }

    @Test
    public void reportOpensMailChooserWithDeviceInfo() {
        Intent mail = chooserOf(R.id.btn_report, activity.getString(R.string.msg_google_feedback));
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        assertEquals("PhotoBlender report", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body is four blank lines and then a dashed block giving the package id, device
        // model, app version, build version and Android release, with CRLF line endings. Model and
        // release come from Build, so the expectation follows whatever device the runtime
        // emulates.
        assertEquals("\r\n\r\n\r\n\r\n --------------------- \r\n"
                + "ID: com.lorritia.longan.photoblender\r\nDevice: " + Build.MODEL
                + "\r\nApp version: 1.0\r\nBuild version: 1\r\nSystem version: Android "
                + Build.VERSION.RELEASE + "\r\n--------------------- \r\n",
                mail.getStringExtra(Intent.EXTRA_TEXT));
    }
}
