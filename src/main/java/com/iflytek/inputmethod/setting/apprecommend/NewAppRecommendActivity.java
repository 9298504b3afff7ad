/*
 * Shows the app-recommend screen as one text view holding its title string, with no other content
 * or state.
 */
package com.iflytek.inputmethod.setting.apprecommend;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.iflytek.inputmethod.R;

/**
 * 应用推荐页
 */
public class NewAppRecommendActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.setting_app_recommend);
        setContentView(title);
    }
}
