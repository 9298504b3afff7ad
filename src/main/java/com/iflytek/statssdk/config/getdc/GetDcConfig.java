package com.iflytek.statssdk.config.getdc;

/**
 * A data-collection config, by name.
 */
public class GetDcConfig {
}
