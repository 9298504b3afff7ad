package com.iflytek.figi;

/**
 * A bundle file to install over the bundle of the same package.
 */
public class BundleItem {
    public String mNickName;
    public String mPackageName;
    public int mVersion;
    public String mLocation;
    public String mMD5;
}
