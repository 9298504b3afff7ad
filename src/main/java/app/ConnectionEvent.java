/*
 * Carries one listener's connection result as the payload of handler message 1.
 */
package app;

import com.iflytek.figi.InstallResult;
import com.iflytek.figi.osgi.BundleServiceListener;

class ConnectionEvent {

    public String serviceName;
    public BundleServiceListener listener;
    public Object service;
    public InstallResult result;

}
