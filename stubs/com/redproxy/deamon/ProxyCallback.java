/*
 * Stand-in for the native proxy library's callback interface, which is not to be had: the members
 * that this app calls.
 */
package com.redproxy.deamon;

public interface ProxyCallback {
    void onProxyStart();

    void onProxyStop(String reason);
}
