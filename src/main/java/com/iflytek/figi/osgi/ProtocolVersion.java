package com.iflytek.figi.osgi;

/**
 * Version of the host's library or of an API that bundles build against.
 */
public class ProtocolVersion {
    private final int major;
    private final int minor;

    public ProtocolVersion(int major, int minor) {
        this.major = major;
        this.minor = minor;
    }

    @Override
    public String toString() {
        return major + "." + minor;
    }
}
