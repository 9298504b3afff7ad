/*
 * Contract for the pending input state: it exposes the composing text, candidates and segmentation
 * for reading, and lets text be inserted, cleared or flushed.
 */
package app;

/**
 * 输入缓冲区
 */
public interface InputBuffer {
    /** 获取当前拼音 */
    String getPinyin();

    /** 获取指定位置候选词 */
    String getCandidateAt(int index);

    /** 获取组成文本 */
    String getComposingText();

    /** 获取光标位置 */
    int getCursorPos();

    /** 插入文本 */
    void insertText(int keyType, String text, int unitType, int unitOffset, String extra);

    /** 清空缓冲区 */
    void clear();

    /** 获取分段偏移数组 */
    int[] getSegmentOffsets();

    /** 获取指定位置的字符串 */
    String getStringAt(int offset);

    void flush();
}
