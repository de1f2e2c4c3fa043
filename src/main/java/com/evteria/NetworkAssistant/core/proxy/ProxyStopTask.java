/*
 * Stops the proxy on a worker thread and reports onSuccess to the caller. Then, unless the last
 * successful start skipped APN setup, it stops the service. When the stop reason is exactly
 * "stopself", it also restores the APN id that the start task saved under system_apn_id.
 */
package com.evteria.NetworkAssistant.core.proxy;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.redproxy.deamon.ProxyRunnerJni;

import unnamed.ApnHelper;

final class ProxyStopTask implements Runnable {
    private ProxyServiceBinder binder;
    private String reason;
    private ProxyOperationCallback callback;

    ProxyStopTask(ProxyServiceBinder binder, String reason, ProxyOperationCallback callback) {
        this.binder = binder;
        this.reason = reason;
        this.callback = callback;
    }

    @Override
    public void run() {
        ProxyRunnerJni runner = this.binder.service.proxyRunner;
        if (runner != null) {
            if (ProxyRunnerJni.check_running()) {
                runner.disconnect(this.reason);
            }
            this.binder.service.proxyRunner = null;
        } else {
            // With no runner reference, a temporary runner with an empty host, port 80 and empty
            // paths is built just to call disconnect, without first checking check_running.
            this.binder.service.proxyRunner = new ProxyRunnerJni(this.binder.service.getApplicationContext(), "", 80, "", "");
            this.binder.service.proxyRunner.disconnect(this.reason);
            this.binder.service.proxyRunner = null;
        }

        try {
            this.callback.onSuccess();
        } catch (Exception ignore) {}

        // 停止Service
        if (ProxyService.currentConfig == null || !ProxyService.currentConfig.skipApn) {
            if(this.reason.equals("stopself")){
                Context context = binder.service.getApplicationContext();
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
                String apnId = sharedPref.getString("system_apn_id", "-1");
                ApnHelper apnHelper = new ApnHelper(context);
                // The saved id defaults to "-1" when none was stored.
                apnHelper.setDefaultApn(apnId);
            }
            this.binder.service.stopSelf();
        }
    }
}
