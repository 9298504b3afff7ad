package com.iflytek.inputmethod.setting.skin;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.iflytek.inputmethod.process.ProcessBootstrap;

/**
 * The "get the panda theme" link: opens the website where it is offered.
 */
class PandaLinkClickListener implements View.OnClickListener {

    private final SkinTryActivity activity;

    PandaLinkClickListener(SkinTryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String url = ProcessBootstrap.getWebsiteUrl();
        if (url != null) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
