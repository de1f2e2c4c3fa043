/*
 * Forwards a step button's click to the layout's step listener, with the step number fixed at
 * construction; the listener must be set before a click arrives.
 */
package com.evteria.NetworkAssistant.core.proxy;

import android.view.View;

final class UninstallFullButtonClickListener implements View.OnClickListener {
    private UninstallFullLayout layout;
    private int step;

    UninstallFullButtonClickListener(UninstallFullLayout layout, int step) {
        this.layout = layout;
        this.step = step;
    }

    @Override
    public final void onClick(View view) {
        this.layout.stepListener.onStep(this.step);
    }
}
