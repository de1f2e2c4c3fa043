/*
 * Builds a vertical list of numbered uninstall steps chosen by the UninstallLevel. Each step has a
 * title, a description, an optional picture and a button. Button ids 1, 2 and 3 stand for the
 * iptables, APN and removal steps, and a click passes that id to the step listener. Only the first
 * shown button starts enabled; the others stay disabled until they are enabled through
 * getStepButtons.
 */
package com.evteria.NetworkAssistant.core.proxy;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class UninstallFullLayout extends LinearLayout {
    UninstallFullStepListener stepListener;
    /**
     * Sized for the three possible steps; slots past the number of shown steps stay null.
     */
    private LinearLayout[] stepLayouts = new LinearLayout[3];
    private SimpleButton[] stepButtons = new SimpleButton[3];

    /**
     * The resource tables below are indexed by step kind: 0 iptables, 1 APN, 2 removal.
     * imageResIds has no entry for kind 0 and is read at kind minus one.
     */
    private static final int[] titleResIds = new int[] {
            R.string.uninstall_iptables_title,
            R.string.uninstall_apn_title,
            R.string.uninstall_remove_title
    };
    private static final int[] contentResIds = new int[] {
            R.string.uninstall_iptables_content,
            R.string.uninstall_apn_content,
            R.string.uninstall_remove_content
    };
    private static final int[] imageResIds = new int[] {
            R.drawable.img_one,
            R.drawable.img_two,
    };
    private static final int[] buttonResIds = new int[] {
            R.string.uninstall_iptables_button_f,
            R.string.uninstall_apn_button,
            R.string.uninstall_remove_button
    };


    public UninstallFullLayout(Context context, UninstallLevel level) {
        super(context);

        this.setOrientation(LinearLayout.VERTICAL);
        
        // LEVEL_1 and LEVEL_5 both show the iptables and removal steps. A level that matches none
        // of these, null included, adds no steps.
        if (level == UninstallLevel.LEVEL_1) {
        	buildSteps(context, 2, new int[] {0, 2});
        } else if (level == UninstallLevel.LEVEL_2) {
        	buildSteps(context, 3, new int[] {0, 1, 2});
        } else if (level == UninstallLevel.LEVEL_3) {
        	buildSteps(context, 2, new int[] {0, 1});
        } else if (level == UninstallLevel.LEVEL_4) {
        	buildSteps(context, 1, new int[] {0});
        } else if (level == UninstallLevel.LEVEL_5) {
        	buildSteps(context, 2, new int[] {0, 2});
        }
        
    }

    /**
     * steps must not exceed indexes.length or three, the array size. The displayed number and the
     * step kind can differ: for indexes {0, 2}, the second entry is shown as "2." but uses kind
     * 2's texts, button id 3 and image imageResIds[1].
     */
    private void buildSteps(Context context, int steps, int[] indexes) {
        final float density = getResources().getDisplayMetrics().density;
        // Sizes are density-independent units converted to pixels and truncated; at density 1.5
        // the margin is 15 pixels and the button is 360 by 60 pixels.
        final int margin = (int) (density * 10);
        final int buttonWidth = (int) (density * 240);
        final int buttonHeight = (int) (density * 40);
        LinearLayout.LayoutParams layoutParams;
        for (int i = 0; i < steps; i++) {
            this.stepLayouts[i] = new LinearLayout(context);
            this.stepLayouts[i].setOrientation(LinearLayout.VERTICAL);
            layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            this.addView(this.stepLayouts[i], layoutParams);

            TextView title = new TextView(context);
            int index = i + 1;
            title.setText(index + ". " + getResources().getString(titleResIds[indexes[i]]));
            title.setTextColor(Color.WHITE);
            title.setTextSize(18);
            layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(margin, margin, margin, 0);
            this.stepLayouts[i].addView(title, layoutParams);

            TextView content = new TextView(context);
            content.setText(getResources().getString(contentResIds[indexes[i]]));
            content.setTextColor(getResources().getColor(R.color.color_text_gray_dark));
            content.setTextSize(14);
            layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(margin, margin, margin, 0);
            this.stepLayouts[i].addView(content, layoutParams);

            // The first shown step never gets a picture; every level here starts with kind 0,
            // which has no image entry.
            if (i > 0) {
                ImageView image = new ImageView(context);
                image.setImageResource(imageResIds[indexes[i] - 1]);
                layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, margin, 0, 0);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                this.stepLayouts[i].addView(image, layoutParams);
            }

            // The id is the step kind plus one, which matches the cases in
            // UninstallFullStepHandler.onStep.
            int buttonId = indexes[i] + 1;
            this.stepButtons[i] = new SimpleButton(context);
            this.stepButtons[i].setId(buttonId);
            this.stepButtons[i].setLabel(buttonResIds[indexes[i]]);
            this.stepButtons[i].setOnClickListener(new UninstallFullButtonClickListener(this, buttonId));
            layoutParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
            layoutParams.setMargins(0, margin, 0, margin);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            this.stepLayouts[i].addView(this.stepButtons[i], layoutParams);

            // Later steps start disabled; UninstallFullHandler enables slot 1 once the first step
            // reports success.
            if (i > 0) {
                this.stepButtons[i].applyEnabled(false);
            }
        }
    }

    public final void setStepListener(UninstallFullStepListener listener) {
        this.stepListener = listener;
    }

    /**
     * Returns the internal array itself, so changes the caller makes affect these buttons.
     */
    public final SimpleButton[] getStepButtons() {
        return this.stepButtons;
    }

}
