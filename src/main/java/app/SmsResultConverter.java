package app;

import com.iflytek.inputmethod.speech.api.entity.SmsResult;

/**
 * A recognition result as other apps get it: its text.
 */
public class SmsResultConverter {

    public static String convert(SmsResult result) {
        return result == null ? null : result.text;
    }
}
