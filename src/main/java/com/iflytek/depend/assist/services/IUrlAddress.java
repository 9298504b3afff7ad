package com.iflytek.depend.assist.services;

/**
 * Server URL by key, answered without waiting for a network refresh.
 */
public interface IUrlAddress {
    String getUrlNonblocking(String key);
}
