package com.iflytek.inputmethod.service.data.interfaces;

import app.UserStatusData;

/**
 * The users' points and sign-in status.
 */
public interface IIntegralUser {

    UserStatusData getUserStatus(String userId);

    boolean updateUserStatus(UserStatusData data, int type);
}
