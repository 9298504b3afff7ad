/*
 * Holds a running bundle's package, nick name, version and process name; the fields are final and
 * set only in the constructor.
 */
package com.iflytek.figi;

/**
 * A bundle that runs, with its version and process.
 */
public class BundleEnabledItem {
    public final String mPackageName;
    public final String mNickName;
    public final int mVersion;
    public final String mProcessName;

    public BundleEnabledItem(String packageName, String nickName, int version, String processName) {
        mPackageName = packageName;
        mNickName = nickName;
        mVersion = version;
        mProcessName = processName;
    }
}
