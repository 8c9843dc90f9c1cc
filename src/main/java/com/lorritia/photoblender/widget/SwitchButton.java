package com.lorritia.photoblender.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.lorritia.longan.photoblender.R;

/**
 * An on/off switch: a tap toggles it, and the on and off states show different images.
 */
public class SwitchButton extends CompoundButton {

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setButtonDrawable(R.drawable.switch_button);
        // Clickable, so a tap reaches CompoundButton's click handling, which toggles the checked
        // state.
        setClickable(true);
    }
}
