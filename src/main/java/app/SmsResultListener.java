/*
 * Contract for recording an SMS result: resetting, receiving state changes and results, and
 * exposing the message's id, content, number, type and title.
 */
package app;

import com.iflytek.inputmethod.speech.api.entity.SmsResult;

/**
 * 记录短信的结果的接口
 */
public interface SmsResultListener {
    void reset();

    void onStateChanged(int state);//状态

    void onResult(SmsResult result);

    String getSmsId();

    String getSmsContent();

    String getSmsNumber();

    int getSmsType();

    String getSmsTitle();
}
