/*
 * Callback for a clicked uninstall step, given the step's button id.
 */
package com.evteria.NetworkAssistant.core.proxy;

public interface UninstallFullStepListener {
    public void onStep(int step);
}
