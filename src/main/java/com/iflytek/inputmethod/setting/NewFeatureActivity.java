/*
 * Shows the new_feature_text string in a TextView that serves as the whole content view.
 */
package com.iflytek.inputmethod.setting;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.iflytek.inputmethod.R;

/**
 * 本版本新功能介绍
 */
public class NewFeatureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.new_feature_text);
        setContentView(text);
    }
}
