/*
 * Each bind returns a new ProxyServiceBinder over this service. currentConfig is static and shared
 * by every instance, while proxyRunner and starting belong to one service.
 */
package com.evteria.NetworkAssistant.core.proxy;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.redproxy.deamon.ProxyRunnerJni;

/**
 * The bound service behind IProxy. Its state is kept here for ProxyStartTask and ProxyStopTask.
 */
public class ProxyService extends Service {
    static ProxyConfig currentConfig;
    ProxyRunnerJni proxyRunner;
    boolean starting;

    @Override
    public IBinder onBind(Intent intent) {
        return new ProxyServiceBinder(this);
    }
}
