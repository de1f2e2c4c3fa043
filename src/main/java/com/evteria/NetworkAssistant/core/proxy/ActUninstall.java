/*
 * Builds a titled screen around an UninstallLayout whose clicks go to UninstallActionHandler,
 * which calls back into the static keepApp and continueUninstall. In the tests, view id 1 keeps
 * the app and id 2 continues. Continue picks the uninstall level from the default preferences,
 * passes it as the "level" extra to ActUninstallFull and closes this screen.
 */
package com.evteria.NetworkAssistant.core.proxy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;

/**
 * The app's start: asks whether to keep the app or go on to the full uninstall.
 */
public class ActUninstall extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = ActUninstallFull.titledRoot(this, "卸载流量仪");
        UninstallLayout layout = new UninstallLayout(this);
        layout.setListener(new UninstallActionHandler(this));
        root.addView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
    }

    /** Keep: closes this screen. */
    static void keepApp(ActUninstall activity) {
        activity.finish();
    }

    /**
     * Continue: opens ActUninstallFull, with the APN step when a proxy start saved the system APN.
     */
    static void continueUninstall(ActUninstall activity) {
        // Only the key's presence is checked; its stored value is never read here.
        boolean apnChanged = PreferenceManager.getDefaultSharedPreferences(activity).contains("system_apn_id");
        Intent intent = new Intent(activity, ActUninstallFull.class);
        intent.putExtra("level", apnChanged ? UninstallLevel.LEVEL_2 : UninstallLevel.LEVEL_1);
        activity.startActivity(intent);
        // Finishing after the start means Back from ActUninstallFull does not come back to this
        // screen.
        activity.finish();
    }
}
