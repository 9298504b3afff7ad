/*
 * Gives a music keyboard plugin the share text, URL and image URL from its PluginSummary, and
 * opens or releases a share screen through a ShareHelper. launchShareActivity creates that helper
 * on its first call and reuses it until releaseShareActivity drops it, so the helper stays bound
 * to the first context it was given.
 */
package app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.iflytek.inputmethod.depend.plugin.entities.PluginSummary;
import com.iflytek.inputmethod.plugin.interfaces.music.IMusicKeyboardCallback;
import com.iflytek.inputmethod.share.ShareHelper;

public class MusicKeyboardCallback implements IMusicKeyboardCallback {

    private PluginSummary summary;

    public MusicKeyboardCallback(PluginSummary summary){
        this.summary = summary;
    }

    @Override
    public Bundle call(String key, Bundle args) {
        // Every key gets a null reply; no call is handled here.
        return null;
    }

    @Override
    public Bundle getShareMessage() {
        Bundle shareMessage = new Bundle();
        // With no summary the Bundle comes back empty rather than null, so callers can always read
        // the three keys and get null values.
        if(summary != null){
            shareMessage.putString("key_share_text", summary.mShareText);
            shareMessage.putString("key_share_url", summary.mShareUrl);
            shareMessage.putString("key_share_image_url", summary.mShareImageUrl);
        }
        return shareMessage;
    }

    private ShareHelper shareHelper;
    @Override
    public void launchShareActivity(Context context, String channel, String title, String content, String url, String imageUrl) {
        // A finishing Activity gets no share screen. Non-Activity contexts always go through.
        if(context instanceof Activity && ((Activity)context).isFinishing()){
            return;
        }
        // The helper is built from the context of the first launch and reused afterwards, even
        // when a later call passes another context.
        if(shareHelper == null){
            shareHelper = new ShareHelper(context);
        }
        shareHelper.launchFriendShare(context,channel,title,content,url,imageUrl);
    }

    @Override
    public void releaseShareActivity(){
        if(shareHelper != null){
            shareHelper.release();
            // Clearing the field makes the next launch build a new helper for the context it
            // receives.
            shareHelper = null;
        }
    }
}
