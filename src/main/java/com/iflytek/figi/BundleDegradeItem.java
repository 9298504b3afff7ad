package com.iflytek.figi;

/**
 * A bundle to take back to the version built into the app.
 */
public class BundleDegradeItem {
    public String mPackageName;
}
