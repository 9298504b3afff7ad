/*
 * Tests the device and network readers against Robolectric shadows: ImeProcessManager after init
 * and after a rotation, its ID fallbacks, the network type and name helpers, airplane mode, and
 * BaseSettings. The network helper makes one type, Wi-Fi or mobile, the active network and marks
 * the other disconnected, so each check reads one known state. Several values change after init
 * and the readers follow them, so they are read on each call rather than kept from init.
 */
package com.iflytek.util.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.iflytek.inputmethod.process.ImeProcessManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class EnvironmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

    /**
     * Builds a NetworkInfo whose detailed state, connected flag and state all agree, so every
     * helper sees the same answer whichever field it reads.
     */
    private NetworkInfo info(int type, int subType, boolean connected) {
        return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, subType, connected,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    private void onlyNetwork(int type, int subType, boolean connected) {
        // For mobile the other type is Wi-Fi, and for Wi-Fi it is mobile.
        int other = type == ConnectivityManager.TYPE_WIFI ? ConnectivityManager.TYPE_MOBILE : ConnectivityManager.TYPE_WIFI;
        shadowOf(cm).setNetworkInfo(other, info(other, 0, false));
        NetworkInfo info = info(type, subType, connected);
        shadowOf(cm).setNetworkInfo(type, info);
        // The given network also becomes the active one, connected or not.
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void environmentAfterInitAndRotation() {
        ImeProcessManager env = ImeProcessManager.getInstance();
        env.init(app);
        // The user agent joins maker, model, product, ANDROID plus the release, and the absolute
        // width*height, separated by bars.
        assertEquals(Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.PRODUCT + "|ANDROID" + Build.VERSION.RELEASE
                + "|" + env.getAbsScreenWidth() + "*" + env.getAbsScreenHeight(), env.getUserAgent());
        assertFalse(env.isScreenLandscape());
        int portraitWidth = env.getScreenWidth();

        // Adding the land qualifier switches to landscape, and the new configuration is handed to
        // the manager by hand.
        RuntimeEnvironment.setQualifiers("+land");
        Configuration land = app.getResources().getConfiguration();
        env.onConfigurationChanged(land, app);
        assertTrue(env.isScreenLandscape());
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, env.getConfiguration().orientation);
        // the portrait-ordered resolution stays the same, the shorter side is the old width
        assertEquals(String.valueOf(portraitWidth), env.getSysResolution());
        // This string follows the current display metrics, width first.
        assertEquals(env.getDisplayMetricsWidth() + "*" + env.getDisplayMetricsHeight(), env.getSymResolution());
    }

    @Test
    public void idsFallBackToTheMacAddress() {
        ImeProcessManager env = ImeProcessManager.getInstance();
        env.init(app);
        // With no subscriber ID on the telephony shadow, the IMSI falls back to a value beginning
        // with mac:, and the availability check is false.
        assertTrue(env.getIMSI(), env.getIMSI().startsWith("mac:"));
        assertFalse(env.isImsiOrImeiAviable());

        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460001234567890");
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("861234567890123");
        // The IDs were set after init, yet they are returned, so they are read on each call.
        assertEquals("460001234567890", env.getIMSI());
        assertEquals("861234567890123", env.getIMEI());
    }

    @Test
    public void networkTypesAndNames() {
        onlyNetwork(ConnectivityManager.TYPE_WIFI, 0, true);
        assertTrue(BaseEnvironment.isNetworkAvailable(app));
        assertTrue(BaseEnvironment.isWifiNetworkType(app));
        // Wi-Fi gives 1 here; mobile gives 2 and no connection gives 0 below.
        assertEquals(1, NetworkState.getNetworkState(app));
        ConnectionManager connection = new ConnectionManager(app);
        assertEquals(ConnectivityManager.TYPE_WIFI, connection.getCurrentNetworkType());
        assertEquals("wifi", connection.getNetSubName());
        // The Wi-Fi info has no subtype, and it is reported as -1.
        assertEquals(-1, connection.getNetSubType());
        ImeProcessManager env = ImeProcessManager.getInstance();
        env.init(app);
        assertEquals(ApnAccessorType.wifi, env.getApnType());

        onlyNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true);
        assertFalse(BaseEnvironment.isWifiNetworkType(app));
        assertEquals(2, NetworkState.getNetworkState(app));
        // env was initialized under Wi-Fi but now reports LTE, so the subtype is read live.
        assertEquals(TelephonyManager.NETWORK_TYPE_LTE, env.getNetSubType());

        onlyNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, false);
        // The active network is cleared as well, so no helper finds a connection and the subname
        // reads unknown.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(BaseEnvironment.isNetworkAvailable(app));
        assertEquals(0, NetworkState.getNetworkState(app));
        assertEquals("unknown", env.getNetSubName());
    }

    @Test
    public void airplaneModeIsReadBackAndAnnounced() {
        ConnectionManager connection = new ConnectionManager(app);
        assertFalse(connection.isAirPlaneModeOn());
        // The setter must return true, the value reads back as on, and the last broadcast carries
        // the airplane mode action.
        assertTrue(connection.setAirPlaneMode(true));
        assertTrue(connection.isAirPlaneModeOn());
        assertEquals("android.intent.action.AIRPLANE_MODE",
                shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
    }

    @Test
    public void settingsDropAWrongTypedKeyAndGiveTheDefault() {
        BaseSettings settings = new BaseSettings(app, app.getSharedPreferences("t", Context.MODE_PRIVATE));
        settings.putString("k", "text", true);
        // k holds a String, so getInt returns the default 7 and the key is removed.
        assertEquals(7, settings.getInt("k", 7));
        assertFalse(settings.contains("k"));
        settings.putInt("n", 3, false);
        settings.putBoolean("b", true, true);
        // A new BaseSettings over the same preferences file reads 3, so the value was stored even
        // with false as the third argument.
        assertEquals(3, new BaseSettings(app, app.getSharedPreferences("t", Context.MODE_PRIVATE)).getInt("n", 0));
    }
}
