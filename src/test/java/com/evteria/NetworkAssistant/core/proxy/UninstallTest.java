/*
 * Drives the uninstall screens under Robolectric. It covers the first screen's two buttons and the
 * LEVEL_2 walk from clearing iptables, through the APN settings, to the system uninstall. It also
 * covers the button rows each level builds and how SimpleButton swaps its background when disabled
 * and enabled again.
 */
package com.evteria.NetworkAssistant.core.proxy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UninstallTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void continueOpensLevel1WithoutSavedApnAndKeepCloses() {
        ActUninstall screen = Robolectric.buildActivity(ActUninstall.class).setup().get();
        // View id 2 continues; with no system_apn_id in the preferences, the level sent is
        // LEVEL_1.
        screen.findViewById(2).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActUninstallFull.class.getName(), next.getComponent().getClassName());
        assertEquals(UninstallLevel.LEVEL_1, next.getSerializableExtra("level"));
        assertTrue(screen.isFinishing());

        ActUninstall kept = Robolectric.buildActivity(ActUninstall.class).setup().get();
        // View id 1 keeps the app: the screen finishes and starts nothing.
        kept.findViewById(1).performClick();
        assertTrue(kept.isFinishing());
        assertNull(shadowOf(kept).getNextStartedActivity());
    }

    @Test
    public void level2StepsEnableOneAnother() throws Exception {
        ActUninstallFull screen = Robolectric.buildActivity(ActUninstallFull.class,
                new Intent().putExtra("level", UninstallLevel.LEVEL_2)).setup().get();
        File bin = new File(screen.getFilesDir(), "bin");
        bin.mkdirs();
        File args = new File(bin, "args");
        // A fake iptables in files/bin writes its arguments to args, so the test can see what the
        // first step ran.
        Files.writeString(new File(bin, "iptables").toPath(), "#!/bin/sh\necho \"$@\" > " + args + "\n");
        SimpleButton[] buttons = screen.stepButtons;

        buttons[0].performClick();
        // The step finishes off the main thread, so the test polls up to 200 times 50 ms, about
        // ten seconds, until the button is no longer clickable. Each pass idles the main looper so
        // that posted results are delivered.
        for (int i = 0; i < 200 && buttons[0].isClickable(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The first step flushed the OUTPUT chain of the nat table, as the recorded arguments
        // show.
        assertEquals("-t nat -F OUTPUT\n", Files.readString(args.toPath()));
        assertEquals("清除组件成功", ShadowToast.getTextOfLatestToast());
        assertEquals(screen.getString(R.string.uninstall_iptables_button_nf), ((TextView) buttons[0].getChildAt(0)).getText());
        assertFalse(buttons[0].isClickable());
        // Only the next step is enabled; the third waits for the return from the APN settings.
        assertTrue(buttons[1].isClickable());
        assertFalse(buttons[2].isClickable());

        buttons[1].performClick();
        IntentForResult apn = shadowOf(screen).getNextStartedActivityForResult();
        // The APN step opens the system APN settings for a result with request code 101, the code
        // onActivityResult watches.
        assertEquals("android.settings.APN_SETTINGS 101", apn.intent.getAction() + " " + apn.requestCode);
        shadowOf(screen).receiveResult(apn.intent, Activity.RESULT_OK, null);
        // Idling delivers the handler message that onActivityResult posted, which enables the last
        // step.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(buttons[2].isClickable());

        buttons[2].performClick();
        IntentForResult delete = shadowOf(screen).getNextStartedActivityForResult();
        // The last step asks the system to delete this package, with request code 102.
        assertEquals(Intent.ACTION_DELETE + " package:" + context.getPackageName() + " 102",
                delete.intent.getAction() + " " + delete.intent.getDataString() + " " + delete.requestCode);
    }

    @Test
    public void eachLevelBuildsItsRowsInOrder() {
        // kinds[i] lists the button ids built for the level with ordinal i; "13" means buttons 1
        // and 3, with 2 left out as null.
        String[] kinds = {"13", "123", "12", "1", "13"};
        for (UninstallLevel level : UninstallLevel.values()) {
            StringBuilder built = new StringBuilder();
            for (SimpleButton button : new UninstallFullLayout(context, level).getStepButtons())
                if (button != null)
                    built.append(button.getId());
            // The level name is the failure message, so a mismatch names its level.
            assertEquals(level.name(), kinds[level.ordinal()], built.toString());
        }
    }

    @Test
    public void reenabledButtonGetsItsOwnBackgroundBack() {
        SimpleButton button = new SimpleButton(context);
        button.setBackgroundResource(R.drawable.selector_button_gray);
        button.applyEnabled(false);
        // A disabled button shows bg_button_not_enabled.
        assertEquals(R.drawable.bg_button_not_enabled, shadowOf(button.getBackground()).getCreatedFromResId());
        button.applyEnabled(true);
        // Enabling it again restores the resource that was set before, not a fixed default.
        assertEquals(R.drawable.selector_button_gray, shadowOf(button.getBackground()).getCreatedFromResId());
    }
}
