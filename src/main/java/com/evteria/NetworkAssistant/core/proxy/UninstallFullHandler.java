/*
 * Updates the step buttons on the main thread from messages whose object is an Integer state.
 * State 1, posted after the iptables flush, relabels and disables the first button. Any state
 * below the array length then enables the button at that index.
 */
package com.evteria.NetworkAssistant.core.proxy;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class UninstallFullHandler extends Handler {

	private ActUninstallFull activity;

	UninstallFullHandler(ActUninstallFull activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		final int state = (Integer) msg.obj;
		if (state == 1) {
			Toast.makeText(this.activity, "清除组件成功", Toast.LENGTH_SHORT).show();
			activity.stepButtons[0].setLabel(R.string.uninstall_iptables_button_nf);
			activity.stepButtons[0].applyEnabled(false);
		}
		if (state < activity.stepButtons.length)
			this.activity.stepButtons[state].applyEnabled(true);
	}
}
