/*
 * Builds the step list of ActUninstallFull for the UninstallLevel in the intent's "level" extra
 * and sends the step clicks to UninstallFullStepHandler. It keeps the built step buttons in
 * stepButtons, which the tests read directly. When the APN settings return, onActivityResult posts
 * a message to UninstallFullHandler. titledRoot also builds the screen of ActUninstall.
 */
package com.evteria.NetworkAssistant.core.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.Arrays;

/**
 * Walks through the uninstall steps of the level in the "level" extra.
 */
public class ActUninstallFull extends Activity {
    UninstallFullHandler handler;
    SimpleButton[] stepButtons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.handler = new UninstallFullHandler(this);
        UninstallFullLayout layout = new UninstallFullLayout(this,
                (UninstallLevel) getIntent().getSerializableExtra("level"));
        layout.setStepListener(new UninstallFullStepHandler(this));
        // Only the built buttons, so that a state equal to the length means "no next button".
        SimpleButton[] buttons = layout.getStepButtons();
        int count = 0;
        // Counting stops at the first null, so a built button after a gap would be dropped; for
        // [a, b, null] count is 2.
        while (count < buttons.length && buttons[count] != null)
            count++;
        this.stepButtons = Arrays.copyOf(buttons, count);

        LinearLayout root = titledRoot(this, "彻底卸载");
        ScrollView scroll = new ScrollView(this);
        scroll.addView(layout);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Back from the APN settings: the step after it is enabled.
        if (requestCode == 101)
            this.handler.sendMessage(this.handler.obtainMessage(1001, 2));
    }

    /** A vertical screen that starts with a TitleBar of the given title. */
    static LinearLayout titledRoot(Context context, String title) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleBar titleBar = new TitleBar(context);
        titleBar.setTitle(title);
        root.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (48 * context.getResources().getDisplayMetrics().density)));
        return root;
    }
}
