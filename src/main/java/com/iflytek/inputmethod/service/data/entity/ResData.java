package com.iflytek.inputmethod.service.data.entity;

/**
 * A skin resource directory, such as "720", chosen for the screen.
 */
public class ResData {
    public String matched_dir;
}
