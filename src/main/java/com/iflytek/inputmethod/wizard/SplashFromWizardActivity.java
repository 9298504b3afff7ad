package com.iflytek.inputmethod.wizard;

import android.os.Bundle;
import android.widget.TextView;

import com.iflytek.figi.services.FlytekActivity;
import com.iflytek.inputmethod.R;

/**
 * After the wizard: the splash, with the set-up done.
 */
public class SplashFromWizardActivity extends FlytekActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.wizard_done_message);
        setContentView(text);
    }
}
