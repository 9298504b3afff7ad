package com.iflytek.figi;

import app.ReminderViewHandler;

/**
 * The view shown while a bundle's activity waits for its bundle.
 */
public interface InstallReminder extends ReminderViewHandler {
}
