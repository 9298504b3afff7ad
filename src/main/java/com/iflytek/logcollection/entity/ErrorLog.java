package com.iflytek.logcollection.entity;

/**
 * An error record handed to the business logger.
 */
public class ErrorLog {
}
