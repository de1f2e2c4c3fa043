/*
 * Runs on its own thread to flush the nat table's OUTPUT chain through a root shell, using
 * iptables and busybox binaries kept under the app's files/bin directory. When the run finishes it
 * posts message 1001 with object 1 to the activity's handler, which the uninstall screen reads as
 * the first step being done.
 */
package com.evteria.NetworkAssistant.core.proxy;

import android.content.Context;

import java.io.File;

import unnamed.RootShell;

final class IptablesClearThread extends Thread {
	private UninstallFullStepHandler owner;

	IptablesClearThread(UninstallFullStepHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		try {
			Context ctx = this.owner.activity.getApplicationContext();

			final RootShell rootShell = new RootShell(ctx);
			rootShell.openRootShell(true);
			// Iptables clear
			final File bindir = new File(this.owner.activity
					.getApplicationContext().getFilesDir(), "bin");
			File iptables = new File(bindir, "iptables");
			File busybox = new File(bindir, "busybox");
			// The script first makes both binaries executable (mode 700) and stores their paths in
			// shell variables, so the final flush line can refer to $IPTABLES.
			StringBuffer shellBuf = new StringBuffer(
					"chmod 700 " + iptables.getAbsolutePath() + "\nchmod 700 "
							+ busybox.getAbsolutePath() + "\n" + "IPTABLES="
							+ iptables.getAbsolutePath() + "\n" + "BUSYBOX="
							+ busybox.getAbsolutePath() + "\n"
							+ "GREP=\"$BUSYBOX grep\"\n"
							+ "ECHO=\"$BUSYBOX echo\"\n");
			shellBuf.append("$IPTABLES -t nat -F OUTPUT");
			int exitcode = rootShell.runScript(shellBuf.toString(), shellBuf,
					true);
			// A MIN_VALUE result returns without reporting, so the buttons stay unchanged. A
			// thrown exception does the same.
			if (exitcode == Integer.MIN_VALUE)
				return;
		} catch (Exception e) {
			return;
		}
		// Any exit code other than MIN_VALUE, nonzero ones included, reaches this report.
		this.owner.activity.handler.sendMessage(this.owner.activity.handler
				.obtainMessage(1001, 1));
	}
}
