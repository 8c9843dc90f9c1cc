/*
 * Two-button dialog activity. Discard sets RESULT_OK and closes; cancel closes and leaves the
 * default canceled result.
 */
package com.lorritia.photoblender.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.lorritia.longan.photoblender.R;

/**
 * Activity shown as a dialog; a result of RESULT_OK means discard.
 */
public class BackDialog extends Activity implements View.OnClickListener {

    private ImageButton discardButton;
    private ImageButton cancelButton;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_discard:
                // With no break, discard falls through into the cancel case, so both buttons reach
                // finish(), and only discard has set RESULT_OK first.
                this.setResult(RESULT_OK);
            case R.id.btn_cancel:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_back);

        discardButton = (ImageButton) this.findViewById(R.id.btn_discard);
        cancelButton = (ImageButton) this.findViewById(R.id.btn_cancel);

        discardButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }
}
