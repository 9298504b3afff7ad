/*
 * Holds an error's code and message; its text form is what the log collector stores.
 */
package com.iflytek.logcollection.entity;

/**
 * An error a request met: its code and message.
 */
public class ErrorLog {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Example: code 404 with message "not found" gives "404:not found".
     */
    @Override
    public String toString() {
        return code + ":" + message;
    }
}
