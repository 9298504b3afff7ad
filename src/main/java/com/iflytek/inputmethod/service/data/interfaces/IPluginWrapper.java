package com.iflytek.inputmethod.service.data.interfaces;

import java.util.HashMap;

import app.MenuItem;

public interface IPluginWrapper {
    /**
     * Menu entries of the installed plug-ins, by plug-in id.
     */
    HashMap<String, MenuItem> getInstallPluginMenuItems();
}
