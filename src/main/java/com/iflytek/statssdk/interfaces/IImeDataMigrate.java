package com.iflytek.statssdk.interfaces;

/**
 * The host's callbacks for moving the IME's stats data.
 */
public interface IImeDataMigrate {
}
