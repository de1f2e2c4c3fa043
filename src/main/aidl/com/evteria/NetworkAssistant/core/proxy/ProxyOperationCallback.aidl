package com.evteria.NetworkAssistant.core.proxy;

/** Tells an IProxy client how its start or stop ended. */
interface ProxyOperationCallback {
    void onSuccess();
    void onApnFailed();
    void onConnectFailed();
}
