/*
 * Implements the service's IPC interface. Start and stop requests are posted as tasks under the
 * "_pg_" name, so the binder call returns at once. Status and per-app queries go straight to the
 * native runner. Queries that need a runner instance read the service's proxyRunner field, which
 * the start, stop and callback code set and clear.
 */
package com.evteria.NetworkAssistant.core.proxy;

import com.redproxy.deamon.ProxyRunnerJni;

import unnamed.ThreadManager;

final class ProxyServiceBinder extends IProxy.Stub {
    final ProxyService service;

    ProxyServiceBinder(ProxyService service) {
        this.service = service;
    }

    @Override
    public final void startProxy(ProxyConfig config, ProxyOperationCallback callback) {
        ThreadManager.post("_pg_", new ProxyStartTask(this.service, config, callback), Thread.NORM_PRIORITY);
    }

    @Override
    public final void stopProxy(ProxyOperationCallback callback, String reason) {
        ThreadManager.post("_pg_", new ProxyStopTask(this, reason, callback), Thread.NORM_PRIORITY);
    }

    @Override
    public final boolean isRunning() {
        return ProxyRunnerJni.check_running();
    }

    @Override
    public final boolean isAppInProxy(int uid) {
        ProxyRunnerJni runner = this.service.proxyRunner;
        if (runner == null)
            return false;
        else
            return runner.CheckAppInProxyJ(uid);
    }

    @Override
    public final void clearCache() {
        ProxyRunnerJni.clear_cache();
    }

    @Override
    public final int[] getAppTraffic(int uid) {
        ProxyRunnerJni runner = this.service.proxyRunner;
        if (runner == null)
            return new int[] {0,0};
        else
            return runner.GetAppTraffic(uid);
    }

}
