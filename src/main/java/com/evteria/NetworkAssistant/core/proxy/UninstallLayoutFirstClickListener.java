/*
 * Turns a click on the first uninstall button into action 1 on the layout's listener, which must
 * be set beforehand.
 */
package com.evteria.NetworkAssistant.core.proxy;

import android.view.View;

final class UninstallLayoutFirstClickListener implements View.OnClickListener {
    private UninstallLayout layout;

    UninstallLayoutFirstClickListener(UninstallLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
        this.layout.listener.onAction(1);
    }
}
