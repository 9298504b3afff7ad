package com.iflytek.inputmethod.share;

/**
 * The apps a content can be shared to.
 */
public class ShareAppInfos {
}
