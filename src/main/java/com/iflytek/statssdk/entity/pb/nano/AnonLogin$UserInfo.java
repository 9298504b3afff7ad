package com.iflytek.statssdk.entity.pb.nano;

/**
 * The user info of an anonymous login.
 */
public class AnonLogin$UserInfo {
}
