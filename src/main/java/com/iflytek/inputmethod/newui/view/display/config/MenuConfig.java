package com.iflytek.inputmethod.newui.view.display.config;

/**
 * 菜单的配置
 */
public class MenuConfig {
}
