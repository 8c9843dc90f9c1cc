/*
 * Settings screen with a shake switch, a rate button and a report button. The switch reads and
 * writes the boolean "shake" in the private "settings" preferences, the same entry ShakeSettings
 * reads, so ShakeListener instances built afterwards follow it. Views are bound in onViewCreated,
 * listeners are attached in onActivityCreated, and the switch is reloaded from storage on every
 * onResume.
 */
package com.lorritia.photoblender.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;

import com.google.analytics.tracking.android.EasyTracker;
import com.lorritia.common.FeedbackUtils;
import com.lorritia.common.ResourceStrings;
import com.lorritia.longan.photoblender.R;
import com.lorritia.photoblender.c.ShakeSettings;
import com.lorritia.photoblender.widget.SwitchButton;

/**
 * Fragment for settings.
 */
public class SettingFragment extends Fragment implements
        View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    private SwitchButton shakeSwitch;
    private ImageButton reportButton;
    private ImageButton ratingButton;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are attached here because the fields are filled in onViewCreated, which runs
        // earlier.
        shakeSwitch.setOnCheckedChangeListener(this);
        ratingButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        SharedPreferences.Editor prefs = getActivity()
                .getSharedPreferences("settings", Context.MODE_PRIVATE)
                .edit();
        prefs.putBoolean("shake", isChecked);
        // commit writes synchronously, so the new value is stored before this callback returns and
        // any later isShakeEnabled read sees it.
        prefs.commit();

        shakeSwitch.setChecked(isChecked);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_rating: {
                final Context context = getActivity();
                final String appPackageName = context.getPackageName();
                // The store page is addressed by this app's own package name, read at runtime.
                Uri storeUri = Uri.parse("https://play.google.com/store/apps/details?id="
                        + appPackageName);
                Intent intent = new Intent(Intent.ACTION_VIEW, storeUri);
                // A chooser lets the user pick which installed app opens the listing, titled with
                // a localized message.
                context.startActivity(
                        Intent.createChooser(intent,
                                context.getString(ResourceStrings.msg_google_rating)));
                break;
            }

            case R.id.btn_report:
                if (!FeedbackUtils.sendFeedbackEmail(getActivity(),
                        "feedback@mail.example",
                        "PhotoBlender report",
                        FeedbackUtils.buildDeviceInfo(getActivity()))) {
                    EasyTracker.getTracker().sendEvent("MainActivity",
                            "btn_press", "btn_report", null);
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here shows any change to the stored value made while the fragment was paused.
        shakeSwitch.setChecked(ShakeSettings.isShakeEnabled(getActivity()));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        shakeSwitch = (SwitchButton) view.findViewById(R.id.switchButton);
        ratingButton = (ImageButton) view.findViewById(R.id.btn_rating);
        reportButton = (ImageButton) view.findViewById(R.id.btn_report);
    }
}
