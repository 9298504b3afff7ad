/*
 * Adds the current speech session to what AdapterProvider offers.
 */
package app;

/**
 * 语音输入的控制：当前语音会话（没有时为 null）与机型适配
 */
public interface SpeechController extends AdapterProvider {
    SpeechSession getSpeechSession();
}
