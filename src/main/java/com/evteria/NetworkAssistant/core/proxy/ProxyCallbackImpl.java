/*
 * Receives start and stop events from the native proxy and passes them on. A start confirms the
 * pending operation to the caller's callback and broadcasts a start action. A stop logs the
 * reason, broadcasts it and drops the service's runner reference.
 */
package com.evteria.NetworkAssistant.core.proxy;

import android.content.Intent;
import android.os.RemoteException;

import com.redproxy.deamon.ProxyCallback;

import unnamed.FileLogger;

final class ProxyCallbackImpl implements ProxyCallback {
	private ProxyService service;
	private ProxyOperationCallback callback;
	private ProxyConfig config;

	public ProxyCallbackImpl(ProxyService service, ProxyOperationCallback callback, ProxyConfig config) {
		this.service = service;
		this.callback = callback;
		this.config = config;
	}

	@Override
	public final void onProxyStart() {
		try {
			callback.onSuccess();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		Intent intent = new Intent("com.evteria.proxy.start");
		service.sendBroadcast(intent);
	}

	@Override
	public final void onProxyStop(String reason) {
		try {
			// Logging failures are swallowed, so the stop broadcast and the cleanup still happen.
			FileLogger logger = new FileLogger("/sdcard/proxy.stop.log");
			logger.info("ProxyCallback", "Proxy Stop by Reason:" + reason);
			logger.close();
		} catch (Exception e) {
		}
		Intent intent = new Intent("com.evteria.proxy.stop");
		intent.putExtra("reason", reason == null ? "" : reason);
		service.sendBroadcast(intent);
		// With the runner cleared, isAppInProxy and getAppTraffic on the binder fall back to their
		// default answers.
		service.proxyRunner = null;
	}
}
