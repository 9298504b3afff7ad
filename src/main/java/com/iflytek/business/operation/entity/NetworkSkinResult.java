/*
 * Holds the parsed skin list, the server's extra string, and the monitor info given at
 * construction. getNetworkInfo returns that monitor info to satisfy NetworkMonitorProvider.
 */
package com.iflytek.business.operation.entity;

import com.iflytek.business.operation.monitor.NetworkMonitorProvider;

import java.util.ArrayList;

/**
 * The skins a skin request returned.
 */
public class NetworkSkinResult implements NetworkMonitorProvider {

    /**
     * Final and never replaced. getSkinItems hands out this live list, and SkinOperation.parse
     * appends to it through that getter.
     */
    private final ArrayList<NetworkSkinItem> skinItems = new ArrayList<NetworkSkinItem>();
    private final NetworkMonitorInfo networkInfo;
    private String extraInfo;

    public NetworkSkinResult(NetworkMonitorInfo networkInfo) {
        this.networkInfo = networkInfo;
    }

    public ArrayList<NetworkSkinItem> getSkinItems() {
        return skinItems;
    }

    /**
     * What the server sent beside the skins ("extra"), or null.
     */
    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    @Override
    public NetworkMonitorInfo getNetworkInfo() {
        return networkInfo;
    }
}
