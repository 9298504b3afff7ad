package com.iflytek.business.operation.entity;

/**
 * 更新的类型
 */
public enum UpdateType {
}
