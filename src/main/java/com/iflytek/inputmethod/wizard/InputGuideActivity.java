package com.iflytek.inputmethod.wizard;

import android.os.Bundle;
import android.widget.EditText;

import com.iflytek.figi.services.FlytekActivity;
import com.iflytek.inputmethod.R;

/**
 * After the wizard (A/B cases 3 and 4): a field to try the keyboard in.
 */
public class InputGuideActivity extends FlytekActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText field = new EditText(this);
        field.setHint(R.string.wizard_try_hint);
        setContentView(field);
    }
}
