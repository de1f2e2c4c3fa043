/*
 * Callback for a chosen uninstall action, identified by an integer code.
 */
package com.evteria.NetworkAssistant.core.proxy;

public interface UninstallActionListener {
    public void onAction(int actionFlag);
}
