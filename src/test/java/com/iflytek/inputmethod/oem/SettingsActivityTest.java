/*
 * Robolectric tests for the settings preference screen, which drive each preference through the
 * activity's own onPreferenceClick and check the result the user would see. One test covers the
 * started intents, one covers a toast, and one covers a dialog, the stored preferences and the
 * broadcasts. Every test builds a fresh activity with open(), and click() resolves a preference
 * from its key string resource, so the tests depend on the keys in the preference XML matching
 * those resources. Static state such as ChannelConfig must be set before open(), because the
 * activity reads it while it is set up.
 */
package com.iflytek.inputmethod.oem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import app.ChannelConfig;

import com.iflytek.inputmethod.R;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.setting.apprecommend.NewAppRecommendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * setup() runs create, start, post-create, resume and visible, so the preferences are inflated
     * and their listeners attached before any click.
     */
    private SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /**
     * Calls the listener directly instead of performing a view click, and returns the handler's
     * boolean so a test can assert that the click was consumed.
     */
    private static boolean click(SettingsActivity activity, int keyRes) {
        return activity.onPreferenceClick(activity.findPreference(activity.getString(keyRes)));
    }

    @Test
    public void websiteAndRecommendationOpen() {
        ChannelConfig.setString(Settings.CH_SETTINGS, UrlAddresses.SETTING_SERVER_ADDRESS, "https://ime.example/");
        SettingsActivity activity = open();
        assertTrue(click(activity, R.string.pref_key_site));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://ime.example/website/", web.getDataString());

        // getNextStartedActivity pops intents in order, so the website intent above has already
        // been consumed and this call sees only the recommendation launch.
        assertTrue(click(activity, R.string.pref_key_app_recommend));
        assertEquals(NewAppRecommendActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void updateCheckNeedsANetwork() {
        SettingsActivity activity = open();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both wifi and mobile must read as disconnected; leaving either one at the shadow's
        // default could count as a network and skip the toast.
        for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, false, NetworkInfo.State.DISCONNECTED));
        }
        click(activity, R.string.pref_key_checkupdate);
        assertEquals(activity.getString(R.string.toast_when_no_network), ShadowToast.getTextOfLatestToast());
        // With no network, no market intent may be started at all, not just a toast shown.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Only wifi is switched back on, which shows that one connected type is enough for the
        // update check to proceed.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        click(activity, R.string.pref_key_checkupdate);
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void confirmingTheDialogRestoresDefaultsAndAnnouncesThem() {
        SettingsActivity activity = open();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Seeds one int and one boolean so that the later isEmpty check proves the restore cleared
        // stored values rather than only leaving an empty store empty.
        prefs.edit().putInt("engine_param_first", 5).putBoolean("night_mode", true).commit();

        click(activity, R.string.pref_key_confirm);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.dialog_confirm_message), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button's work may be posted to the main looper, so it is drained before the
        // preferences and broadcasts are inspected.
        ShadowLooper.idleMainLooper();

        assertTrue(prefs.getAll().isEmpty());
        List<String> actions = new ArrayList<>();
        List<Integer> paramTypes = new ArrayList<>();
        for (Intent intent : shadowOf(activity.getApplication()).getBroadcastIntents()) {
            actions.add(intent.getAction());
            if ("com.iflytek.inputmethod.action_engine_param_changed".equals(intent.getAction())) {
                // The default of -1 for the value means a missing extra fails the check instead of
                // passing as 0.
                paramTypes.add(intent.getIntExtra("extra_engine_param_type", 0));
                assertEquals(0, intent.getIntExtra("extra_engine_param_value", -1));
            }
        }
        // containsAll ignores order and any extra broadcasts; the actions list is passed as the
        // failure message so a miss shows what was actually sent.
        assertTrue(actions.toString(), actions.containsAll(java.util.Arrays.asList("keyboard_height_has_changed",
                "night_mode_has_changed", "keyboard_input_window_mode_has_changed", "input_display_style_has_changed")));
        // Unlike the actions check, the engine parameter types must arrive exactly as 1, 2, 3, in
        // that order and with no repeats.
        assertEquals(java.util.Arrays.asList(1, 2, 3), paramTypes);
        assertEquals(activity.getString(R.string.toast_restore_default_done), ShadowToast.getTextOfLatestToast());
    }
}
