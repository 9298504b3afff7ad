/*
 * Covers two config stores. Server URLs keyed by numeric ids are imported through a writer on the
 * url_blc channel and read back by name; a percent-encoded value must come back decoded, and a
 * name with no imported id reads null. The state store keeps an int exactly and tells a listener
 * registered for that key once the main looper runs. It also forgets the key on remove.
 */
package com.iflytek.inputmethod.depend.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.Looper;

import app.ChannelConfigWriter;

import com.iflytek.inputmethod.depend.config.settings.OnOutConfigListener;
import com.iflytek.inputmethod.depend.config.stateconfig.StateConfig;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddressImport;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConfigStoreTest {

    @Test
    public void serverUrlsImportUnderTheirKeys() {
        HashMap<String, String> urls = new HashMap<String, String>();
        // Standard percent-encoding of the URL; the assertion expects %3A and %2F to come back as
        // : and /.
        urls.put("300006", "http%3A%2F%2F127.0.0.1%3A8080%2Fnotice");
        urls.put("300009", "http://127.0.0.1:8080/op");
        UrlAddressImport.urlAddressImport(new ChannelConfigWriter("url_blc"), urls);

        // Id 300006 reads back under the name notice, and 300009 under operationblc.
        assertEquals("http://127.0.0.1:8080/notice", UrlAddresses.getUrlNonblocking("notice"));
        assertEquals("http://127.0.0.1:8080/op", UrlAddresses.getUrlNonblocking("operationblc"));
        // No imported id corresponds to base, so the lookup gives null rather than an empty
        // string.
        assertNull(UrlAddresses.getUrlNonblocking("base"));
    }

    @Test
    public void stateStoreKeepsEveryValueAndTellsListeners() {
        final List<String> changed = new ArrayList<String>();
        // The listener asks for k_int only, so the list it fills can hold nothing else.
        StateConfig.registerDataListener(Collections.singletonList("k_int"), new OnOutConfigListener() {
            public void onConfigChange(String configName, List<String> changedKeys) {
                changed.addAll(changedKeys);
            }

            public void onConfigRemove(String configName, List<String> removedKeys) {
            }

            public void onConfigError(String configName, String error) {
            }
        });

        // A negative value checks that the stored int is kept exactly.
        StateConfig.setInt("k_int", -100);
        // The change notice is delivered through the main looper; without this idle the list of
        // changed keys would still be empty.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(-100, StateConfig.getInt("k_int", 0));
        assertEquals(Collections.singletonList("k_int"), changed);

        StateConfig.remove("k_int");
        // After removal the key is gone, not just reset to a default.
        assertFalse(StateConfig.contains("k_int"));
    }
}
