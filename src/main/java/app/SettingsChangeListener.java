/*
 * Reacts to any outer config change by reapplying the current settings across the IME. It resets
 * the skin alpha under a layout condition, pushes the settings values into the IME engine,
 * broadcasts "action_recover_all", and updates the activator's space-speech flag. configName and
 * changedKeys are ignored, so every change triggers the full reapply. Remove and error events do
 * nothing. The activator is reached through the owner ConfigHost's activator field.
 */
package app;

import android.content.Intent;

import com.iflytek.inputmethod.depend.config.settings.OnOutConfigListener;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.main.BundleActivatorImpl;

import java.util.List;

class SettingsChangeListener implements OnOutConfigListener {
	final ConfigHost owner;
	SettingsChangeListener(ConfigHost owner){
		this.owner = owner;
	}
	@Override
	public void onConfigChange(String configName, List<String> changedKeys) {
		// 设置透明度
        if (null != BundleActivatorImpl.getDataService(owner.activator).getSkinManager()
        		&& BundleActivatorImpl.getInputSettings(owner.activator).getLayoutIndex(BundleActivatorImpl.getInputSettings(owner.activator).getCurrentLayout()) == -1) {
            BundleActivatorImpl.getDataService(owner.activator).getSkinManager().setDefaultAlpha();
}
        // Each engine setter receives the value current at this moment, even when the changed keys
        // have nothing to do with it.
        BundleActivatorImpl.getImeEngine(owner.activator).setFuzzyRules(Settings.getFuzzyRule());
        BundleActivatorImpl.getImeEngine(owner.activator).setGestureEnable(Settings.isHcrGestureEnable());
        BundleActivatorImpl.getImeEngine(owner.activator).setTraditional(Settings.isTraditionalChinese());
        BundleActivatorImpl.getImeEngine(owner.activator).setShuangPinType(Settings.getShuangpinSetting());
        BundleActivatorImpl.getImeEngine(owner.activator).setKeyCorrectionEnable(Settings.isQwertyCorrectionEnable());
        BundleActivatorImpl.getImeEngine(owner.activator).setMixEnglishInputEnable(BundleActivatorImpl.getInputSettings(owner.activator).isMixEnglishInputEnable());
        // Dictionaries 1 and 2 are enabled exactly when their setting equals 1. For example,
        // getEngineEmojiInput() returning 0 disables dictionary 1.
        BundleActivatorImpl.getImeEngine(owner.activator).updateDictStatus(1, Settings.getEngineEmojiInput() == 1);
        BundleActivatorImpl.getImeEngine(owner.activator).updateDictStatus(2, Settings.getEngineEmojiAssociate() == 1);

        // Sent on every config change, after the engine has been updated.
        BundleActivatorImpl.getContext(owner.activator).sendBroadcast((new Intent("action_recover_all")));

        // Any nonzero mode enables space speech. For example, mode 2 gives true and mode 0 gives
        // false.
        BundleActivatorImpl.setSpaceSpeechEnable(owner.activator, Settings.getSpaceSpeechMode() != 0);	
	}

	@Override
	public void onConfigRemove(String configName, List<String> removedKeys) {}

	@Override
	public void onConfigError(String configName, String errorMessage) {}

}
