package app;

/**
 * 一次语音输入，状态 0、1 为尚未开始说话
 */
public interface SpeechSession {
    int getSpeechStatus();
}
