/*
 * Builds the first uninstall screen: a centred column holding a picture and two buttons. The first
 * button (id 1) and the second (id 2) pass clicks through their own listeners to the
 * UninstallActionListener as actions 1 and 2. The listener must be set through setListener before
 * either button is clicked.
 */
package com.evteria.NetworkAssistant.core.proxy;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class UninstallLayout extends RelativeLayout {
    UninstallActionListener listener;

    public UninstallLayout(Context context) {
        super(context);

        // Sizes below are density-independent values scaled by this factor and truncated; at
        // density 1.5 each button is 199 by 60 pixels.
        final float density = getResources().getDisplayMetrics().density;

        LinearLayout container = new LinearLayout(context);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        container.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.addView(container, containerParams);

        ImageView image = new ImageView(context);
        image.setImageResource(R.drawable.img_uninstall);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Margins of 54, 66, 54 and 38 units give left, top, right and bottom space around the
        // picture.
        imageParams.setMargins((int) (54 * density), (int) (66 * density), (int) (54 * density), (int) (38 * density));
        container.addView(image, imageParams);

        int buttonHeight = (int) (40 * density);
        int buttonWidth = (int) (133 * density);
        SimpleButton keepButton = new SimpleButton(context);
        keepButton.setId(1);
        keepButton.setLabel("装回流量仪:-)");
        keepButton.setOnClickListener(new UninstallLayoutFirstClickListener(this));
        container.addView(keepButton, new LinearLayout.LayoutParams(buttonWidth, buttonHeight));

        SimpleButton continueButton = new SimpleButton(context);
        // SimpleButton remembers this background as its normal one, so the gray look survives any
        // later enable.
        continueButton.setBackgroundResource(R.drawable.selector_button_gray);
        continueButton.setId(2);
        continueButton.setLabel("继续卸载T_T");
        continueButton.setOnClickListener(new UninstallLayoutSecondClickListener(this));
        LinearLayout.LayoutParams continueParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
        continueParams.setMargins(0, (int) (26 * density), 0, (int) (26 * density));
        container.addView(continueButton, continueParams);

    }

    public final void setListener(UninstallActionListener listener) {
        this.listener = listener;
    }

}
