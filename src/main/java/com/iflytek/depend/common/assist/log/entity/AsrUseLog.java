package com.iflytek.depend.common.assist.log.entity;

/**
 * A speech-recognition use record handed to the business logger.
 */
public class AsrUseLog {
}
