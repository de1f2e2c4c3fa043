/*
 * Finds the package's launcher activity from the package manager's launch intent and runs it
 * through Robolectric's full setup. It prints the text of every TextView in the window, depth
 * first, then binds ProxyService and prints whether a proxy runs. Nothing is asserted; a missing
 * launch intent or a class that is not an Activity fails with an exception.
 */
package com.evteria.NetworkAssistant.core.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: opens the launcher activity in Robolectric, prints its texts, and asks ProxyService. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class);
        print(Robolectric.buildActivity(launcher, main).setup().get().getWindow().getDecorView());
        IProxy proxy = IProxy.Stub.asInterface(Robolectric.setupService(ProxyService.class).onBind(new Intent(app, ProxyService.class)));
        System.out.println("IProxy.isRunning(): " + proxy.isRunning());
    }

    private static void print(View view) {
        // Buttons and other TextView subclasses print too, and view groups are searched child by
        // child in order.
        if (view instanceof TextView)
            System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
