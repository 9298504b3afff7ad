package com.iflytek.business.operation.entity;

import com.iflytek.business.operation.monitor.NetworkMonitorProvider;

import java.util.ArrayList;

/**
 * The skins a skin request returned.
 */
public class NetworkSkinResult implements NetworkMonitorProvider {

    private final ArrayList<NetworkSkinItem> skinItems = new ArrayList<NetworkSkinItem>();
    private final NetworkMonitorInfo networkInfo;

    public NetworkSkinResult(NetworkMonitorInfo networkInfo) {
        this.networkInfo = networkInfo;
    }

    public ArrayList<NetworkSkinItem> getSkinItems() {
        return skinItems;
    }

    @Override
    public NetworkMonitorInfo getNetworkInfo() {
        return networkInfo;
    }
}
