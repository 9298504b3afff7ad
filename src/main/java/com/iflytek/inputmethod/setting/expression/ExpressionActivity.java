/*
 * Shows the expression screen as one text view holding its title string, with no other content or
 * state.
 */
package com.iflytek.inputmethod.setting.expression;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.iflytek.inputmethod.R;

/**
 * 表情页
 */
public class ExpressionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.setting_expression);
        setContentView(title);
    }
}
