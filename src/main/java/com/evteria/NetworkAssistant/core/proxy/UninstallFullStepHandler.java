/*
 * Carries out the uninstall step chosen by button id. Id 1 flushes iptables on a background
 * thread, 2 opens the system APN settings, and 3 opens the system uninstall prompt for this app's
 * own package. Activity results come back to the activity under request codes 101 and 102.
 */
package com.evteria.NetworkAssistant.core.proxy;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

final class UninstallFullStepHandler implements UninstallFullStepListener {
	final ActUninstallFull activity;

	UninstallFullStepHandler(ActUninstallFull activity) {
		this.activity = activity;
	}

	@Override
	public final void onStep(int step) {
		switch (step) {
		case 1:
			new IptablesClearThread(this).start();
			break;
		case 2:
			final Intent intent = new Intent(Settings.ACTION_APN_SETTINGS);
			this.activity.startActivityForResult(intent, 101);
			
			break;
		case 3:
			Uri uri = Uri
					.parse("package:" + this.activity.getPackageName());
			final Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, uri);
			this.activity.startActivityForResult(uninstallIntent, 102);
			break;
		}
	}
}
