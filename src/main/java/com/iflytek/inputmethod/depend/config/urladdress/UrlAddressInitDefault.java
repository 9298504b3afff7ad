/*
 * Loads a built-in table of default URLs into a ConfigDataInitDefault under the "url_blc" channel,
 * the same channel UrlAddresses reads. The table text comes from four byte arrays that
 * getDefaultUrlInClass joins and DES-decrypts; when that yields nothing, it comes from the
 * encrypted "address" asset instead. XmlUtils then parses the text into id-to-address pairs.
 * initDefaultUrl is the public entry point; it retries the whole load up to three times and logs
 * the outcome and the time taken.
 */
package com.iflytek.inputmethod.depend.config.urladdress;

import android.content.Context;
import android.os.SystemClock;

import app.dsh;
import app.rk;

import com.iflytek.common.util.data.XmlUtils;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.security.DesUtils;
import com.iflytek.configdatalib.manager.dataimport.interfaces.ConfigDataInitDefault;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class UrlAddressInitDefault {

    private static final String TAG = "UrlAddress";

    /**
     * Counts whole attempts of initUrl, each of which redoes decryption and parsing from scratch.
     */
    private static final int MAX_INIT_CNT = 3;
    private static final String ADDRESS_FILE = "address";

    private static final String CONFIG_SPLIT = ":";
    private static final String CONFIG_SEMICONLON = "; ";

    /**
     * Returns false only when parsing gives a null or empty map. The in-class text is tried first,
     * and the asset is read only when that text is null.
     */
    private static boolean initUrl(Context context, ConfigDataInitDefault initDefault) {
        String result = getDefaultUrlInClass();
        if (result == null) {
            if (rk.a()) {
                rk.a(" Now need to do dencryptFileToString");
            }
            // fall back to the encrypted address file in assets
            InputStream inputStream = FileUtils.getAssetsInputStream(context, ADDRESS_FILE);
            result = DesUtils.dencryptFileToString(inputStream);
        } else {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "use in class url addresses success:" + result);
            }
        }
        HashMap<String, String> map = XmlUtils.parseResult(result);
        if (map != null && !map.isEmpty()) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                initDefault.addStringDefault("url_blc", entry.getKey(), entry.getValue());
            }
        } else {
            return false;
        }
        if (Logging.isDebugLogging()) {
            StringBuilder buf = new StringBuilder();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                buf.append(entry.getKey());
                buf.append(CONFIG_SPLIT);
                buf.append(entry.getValue());
                buf.append(CONFIG_SEMICONLON);
            }
            Logging.d(TAG, buf.toString());
        }

        return true;
    }

    /**
     * Returns null when all four arrays are null or empty, or when decryption or UTF-8 decoding
     * fails.
     */
    private static String getDefaultUrlInClass() {
        String defaultUrls = null;

        // the four parts are joined in order: the first 8 bytes are the DES key, the rest is the encrypted data
        byte[] k1 = dsh.dsh();
        byte[] k2 = dsh.dsi();
        byte[] k3 = dsh.dsj();
        byte[] k4 = dsh.dsk();
        int totalLength = 0;
        // A null array counts as length 0 and is skipped when copying, so the remaining arrays are
        // joined without a gap.
        int lenth1 = k1 == null ? 0 : k1.length;
        int lenth2 = k2 == null ? 0 : k2.length;
        int lenth3 = k3 == null ? 0 : k3.length;
        int lenth4 = k4 == null ? 0 : k4.length;
        totalLength = lenth1 + lenth2 + lenth3 + lenth4;
        if (totalLength == 0) {
            if (rk.a()) {
                rk.a("url init default inset constant  failed : " + System.currentTimeMillis());
            }
            return defaultUrls;
        }
        byte[] keySrc = new byte[totalLength];
        int startPos = 0;
        if (lenth1 > 0) {
            System.arraycopy(k1, 0, keySrc, startPos, lenth1);
            startPos += lenth1;
        }
        if (lenth2 > 0) {
            System.arraycopy(k2, 0, keySrc, startPos, lenth2);
            startPos += lenth2;
        }

        if (lenth3 > 0) {
            System.arraycopy(k3, 0, keySrc, startPos, lenth3);
            startPos += lenth3;
        }

        if (lenth4 > 0) {
            System.arraycopy(k4, 0, keySrc, startPos, lenth4);
            startPos += lenth4;
        }

        byte[] key = new byte[8];
        // The joined bytes must total at least 8, or this copy throws. For example, arrays of 8,
        // 16, 0 and 8 bytes give 32 bytes: the key is bytes 0 to 7 and the data is the remaining
        // 24.
        System.arraycopy(keySrc, 0, key, 0, 8);

        byte[] data = new byte[keySrc.length - 8];
        System.arraycopy(keySrc, 8, data, 0, data.length);

        byte[] dts = DesUtils.desDecrypt(data, key);
        if (dts != null) {
            try {
                defaultUrls = new String(dts, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
        } else {
            if (rk.a()) {
                rk.a(" DesUtils.desDecrypt failed ");
            }
        }
        return defaultUrls;
    }


    private static boolean initWithRetry(Context context, ConfigDataInitDefault config) {
        boolean success = false;
        int initCnt = 0;
        // Because of the post-increment, initUrl runs for counts 0, 1 and 2, so there are at most
        // three attempts; the loop stops at the first success.
        while (initCnt++ < MAX_INIT_CNT) {
            boolean init = initUrl(context, config);
            if (init) {
                success = true;
                break;
            }
        }
        return success;
    }

    public static void initDefaultUrl(Context context, ConfigDataInitDefault configData) {
        // Measures with uptime, so the logged cost is unaffected by wall-clock changes. The
        // success flag is only logged, not returned to the caller.
        long start = SystemClock.uptimeMillis();
        boolean success = initWithRetry(context, configData);
        long cost = SystemClock.uptimeMillis() - start;
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "url address init default success:" + success + ",cost:" + cost);
        }
    }

}
