/*
 * Maps the uninstall screen's action codes to the activity: 1 keeps the app through
 * ActUninstall.keepApp and 2 continues the uninstall; any other code is ignored.
 */
package com.evteria.NetworkAssistant.core.proxy;

final class UninstallActionHandler implements UninstallActionListener {
    private ActUninstall activity;

    UninstallActionHandler(ActUninstall activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction(int button) {
        switch (button) {
        case 1:
            ActUninstall.keepApp(this.activity);
            break;
        case 2:
            ActUninstall.continueUninstall(this.activity);
            break;
        }
    }
}
