/*
 * parse reads the status and descinfo children of the root element and sets the success flag by
 * string comparison.
 */
package com.iflytek.inputmethod.blc.entity;

import com.iflytek.common.util.data.pullxml.XmlElement;

/**
 * xml 请求的应答：状态码与说明，状态码 000000 为成功
 */
public class BasicInfo {

    public static final String SUCCESS_STATUS = "000000";

    public boolean mSuccessful;
    public String mStatus;
    public String mDescInfo;

    /**
     * 从应答的根元素读出各项；子类读出自己的项
     */
    public void parse(XmlElement response) {
        XmlElement status = response.getSubElement("status");
        XmlElement desc = response.getSubElement("descinfo");
        // A missing element leaves its field null, and a null status counts as failure because
        // equals on the constant returns false.
        mStatus = status == null ? null : status.getValue();
        mDescInfo = desc == null ? null : desc.getValue();
        mSuccessful = SUCCESS_STATUS.equals(mStatus);
    }
}
