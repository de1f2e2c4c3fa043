/*
 * Turns a click on the second uninstall button into action 2 on the layout's listener, which must
 * be set beforehand.
 */
package com.evteria.NetworkAssistant.core.proxy;

import android.view.View;

final class UninstallLayoutSecondClickListener implements View.OnClickListener {
    private UninstallLayout layout;

    UninstallLayoutSecondClickListener(UninstallLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
        this.layout.listener.onAction(2);
    }
}
