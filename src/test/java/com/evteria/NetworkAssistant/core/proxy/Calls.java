package com.evteria.NetworkAssistant.core.proxy;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import unnamed.ThreadManager;

/** Records the ProxyOperationCallback calls that a start or stop makes. */
class Calls extends ProxyOperationCallback.Stub {
    private final BlockingQueue<String> calls = new LinkedBlockingQueue<>();

    @Override public void onSuccess() { calls.add("onSuccess"); }
    @Override public void onApnFailed() { calls.add("onApnFailed"); }
    @Override public void onConnectFailed() { calls.add("onConnectFailed"); }

    String next() throws InterruptedException {
        return calls.poll(10, TimeUnit.SECONDS);
    }

    /** Waits until the service's worker has finished what was posted to it. */
    static void settle() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // Tasks under one name run in order, so countDown runs only after everything posted to
        // _pg_ before it. After ten seconds await gives up quietly instead of failing.
        ThreadManager.post("_pg_", done::countDown, 5);
        done.await(10, TimeUnit.SECONDS);
    }

    /** Stops a relay that a failed test left running, so that the next test finds port 5466 free. */
    static void stopIfRunning(IProxy proxy) throws Exception {
        if (proxy.isRunning()) {
            proxy.stopProxy(new Calls(), "test");
            settle();
        }
    }

    static IProxy bind() {
        // ProxyService.onBind does not read its intent, so null is enough.
        return IProxy.Stub.asInterface(org.robolectric.Robolectric.setupService(ProxyService.class).onBind(null));
    }

    static ProxyConfig config(int port, boolean skipApn) {
        ProxyConfig config = new ProxyConfig();
        config.host = "127.0.0.1";
        config.port = String.valueOf(port);
        // Options stay empty, and the port is kept as text: 8080 becomes "8080".
        config.options = "";
        config.skipApn = skipApn;
        return config;
    }
}
