/*
 * Takes a map from numeric id strings to URL-encoded addresses and, for each id it handles, writes
 * the decoded address to the given ChannelConfigWriter under a fixed short key such as "base" or
 * "login". decodeUrl is the single decoding step and turns any failure into null, so the caller
 * can skip that entry. The import keeps no state and measures its own duration only for the debug
 * log.
 */
package com.iflytek.inputmethod.depend.config.urladdress;

import android.text.TextUtils;

import app.ChannelConfigWriter;

import com.iflytek.common.util.log.Logging;

import java.net.URLDecoder;
import java.util.HashMap;

/**
 * Copies server-supplied URL entries, keyed by numeric id, into writer under named keys after
 * URL-decoding each one.
 */
public class UrlAddressImport {

    private static final String TAG = "UrlAddressImport";

    public static String decodeUrl(String url) {
        String ret = null;
        try {
            if (url != null) {
                ret = URLDecoder.decode(url, "UTF-8");
            }
        } catch (Exception e) {
        } catch (NoSuchMethodError e) {
        }
        return ret;
    }

    public static void urlAddressImport(ChannelConfigWriter writer, HashMap<String, String> urlMaps) {
        // Returns before any lookup, so nothing is written to writer and no cost is logged.
        if (urlMaps == null || urlMaps.size() == 0) {
            return;
        }
        // The start time only feeds the cost logged at the end.
        long importStart = System.currentTimeMillis();

        // Each block below does the same steps: look up the id, decode it, and pass it to writer only
        // if decoding gave a value. Ids missing from the map never reach writer.
        String url = null;
        // 基础url地址
        url = urlMaps.get("300001");
        if (url != null) {
            url = decodeUrl(url);
            // Decoding "" gives "", which passes this null check, so in these earlier blocks an
            // empty entry is written as an empty address.
            if (url != null) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "mBaseUrl:" + url);
                }
                writer.putString("base", url);
            }
        }

        // uplog
        url = urlMaps.get("300002");
        if (url != null) {
            url = decodeUrl(url);
            if (url != null) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "mUplogUrl:" + url);
                }
                writer.putString("uplog", url);
            }
        }

        url = urlMaps.get("300003");
        if (url != null) {
            url = decodeUrl(url);
            if (url != null) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "mLoginUrl:" + url);
                }
                writer.putString("login", url);
            }
        }

        url = urlMaps.get("300004");
        if (url != null) {
            url = decodeUrl(url);
            if (url != null) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "mRegisterUrl:" + url);
                }
                writer.putString("register", url);
            }
        }

        url = urlMaps.get("300005");
        if (url != null) {
            url = decodeUrl(url);
            if (url != null) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "mPycldUrl:" + url);
                }
                writer.putString("pinyincloud", url);
            }
        }

        url = urlMaps.get("300006");
        if (url != null) {
            url = decodeUrl(url);
            if (url != null) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "mPycldUrl:" + url);
                }
                writer.putString("notice", url);
            }
        }

        url = urlMaps.get("300007");
        if (url != null) {
            url = decodeUrl(url);
            if (url != null) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "mNoticeUrl:" + url);
                }
                writer.putString("upmd", url);
            }
        }

        url = urlMaps.get("300008");
        if (url != null) {
            url = decodeUrl(url);
            if (url != null) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "mUplog2_0Url:" + url);
                }
                writer.putString("redirect", url);
            }
        }

        url = urlMaps.get("300009");
        if (url != null) {
            url = decodeUrl(url);
            if (url != null) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "mRediectUrl:" + url);
                }
                writer.putString("operationblc", url);
            }
        }

        url = urlMaps.get("300010");
        if (url != null) {
            url = decodeUrl(url);
            if (url != null) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "mOperationBlcUrl:" + url);
                }
            }
        }

        url = urlMaps.get("300011");
        if (url != null) {
            url = decodeUrl(url);
            if (url != null) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "mDefMspAddrUrl:" + url);
                }
                writer.putString("defmspaddr", url);
            }
        }

        // 语音入门数据获取地址
        url = urlMaps.get("300012");
        if (url != null) {
            url = decodeUrl(url);
            if (url != null) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "mSpeechTutorialAddrUrl:" + url);
                }
                writer.putString("speechtutorialaddr", url);
            }
        }

        // Each id is looked up on its own, so neither the map's iteration order nor the order of
        // these blocks changes which keys get written.
        url = urlMaps.get("410001");
        if (url != null) {
            url = decodeUrl(url);
            if (url != null) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "mPersionalizeSpeechUrl:" + url);
                }
                writer.putString("persionalizespeechaddr", url);
            }
        }

        url = urlMaps.get("300015");
        if (url != null) {
            String decodeUrl = decodeUrl(url);
            // From here TextUtils.isEmpty is used instead, so an entry that decodes to "" is
            // skipped rather than written.
            if (!TextUtils.isEmpty(decodeUrl)) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "URL_SPEECH_INDEPENDENT:" + decodeUrl);
                }
                writer.putString("speechindependentaddr", decodeUrl);
            }
        }

        url = urlMaps.get("300016");
        if (url != null) {
            url = decodeUrl(url);
            if (!TextUtils.isEmpty(url)) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "URL_SPEECH_VIP_TEST:" + url);
                }
                writer.putString("speechviptestaddr", url);
            }
        }

        url = urlMaps.get("300017");
        // This block also checks the raw value, so an empty entry is not even decoded.
        if (!TextUtils.isEmpty(url)) {
            String decodeUrl = decodeUrl(url);
            if (!TextUtils.isEmpty(decodeUrl)) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "S_VIP_SPEECH_SURVEY_URL:" + decodeUrl);
                }
            }
        }

        // The cost covers all lookups, decoding and writer calls. It is measured with the wall
        // clock, so a clock change during the import can skew it.
        long importCost = System.currentTimeMillis() - importStart;
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "url import finish,cost:" + importCost);
        }
    }
}
