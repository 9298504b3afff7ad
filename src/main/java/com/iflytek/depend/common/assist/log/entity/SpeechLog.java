package com.iflytek.depend.common.assist.log.entity;

/**
 * A speech session record handed to the business logger.
 */
public class SpeechLog {
}
