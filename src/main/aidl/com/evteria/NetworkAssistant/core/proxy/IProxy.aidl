package com.evteria.NetworkAssistant.core.proxy;

import com.evteria.NetworkAssistant.core.proxy.ProxyConfig;
import com.evteria.NetworkAssistant.core.proxy.ProxyOperationCallback;

/** The bound interface of ProxyService. */
interface IProxy {
    void startProxy(in ProxyConfig config, ProxyOperationCallback callback);
    void stopProxy(ProxyOperationCallback callback, String reason);
    boolean isRunning();
    boolean isAppInProxy(int uid);
    void clearCache();
    int[] getAppTraffic(int uid);
}
