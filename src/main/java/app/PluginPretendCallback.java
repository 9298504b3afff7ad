/*
 * Implements the pretend plugin's callback. call answers every key with null, and the only real
 * action passes a request to open a page with a close button straight to CommonSettingUtils, with
 * the package, URL, scroll flag and request code unchanged.
 */
package app;

import android.content.Context;
import android.os.Bundle;

import com.iflytek.inputmethod.depend.settingprocess.utils.CommonSettingUtils;
import com.iflytek.inputmethod.plugin.interfaces.pretend.IPluginPretendCallback;

public class PluginPretendCallback implements IPluginPretendCallback {

    public PluginPretendCallback(){

    }

    @Override
    public Bundle call(String key, Bundle args) {
        return null;
    }

    @Override
    public void launchMmpActivityWithCloseButton(Context context,
                                                 final String pkg,
                                                 String url,
                                                 boolean isUnScrollable,
                                                 int requestCode){
        // Pure delegation: nothing is checked or changed here, so a null context or URL reaches
        // CommonSettingUtils as given.
        CommonSettingUtils.launchMmpActivityWithCloseButton(context, pkg, url, isUnScrollable, requestCode);
    }
}
