/*
 * A button built on RelativeLayout with a centred label, whose enabled state changes both its
 * clickability and its look. The setBackgroundResource override remembers the last background as
 * the normal one. Disabling can then show a fixed disabled background through the superclass
 * without losing it, and enabling restores it.
 */
package com.evteria.NetworkAssistant.core.proxy;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SimpleButton extends RelativeLayout {
    private TextView label;
    private RelativeLayout.LayoutParams labelParams;
    private Context context;
    private boolean enabled;
    private int normalBackground;

    public SimpleButton (Context context) {
        super(context);
        this.context = context;
        setBackgroundResource(R.drawable.selector_button_green);
        this.normalBackground = R.drawable.selector_button_green;
        // This runs before any label exists, so only clickability and background are set here; the
        // label's colour is set when setLabel creates it.
        applyEnabled(true);
    }

    public final void setLabel (int resId) {
        // The label view is created on first use and reused, so later calls only change the text;
        // both overloads build it the same way.
        if (this.label == null) {
            this.label = new TextView(this.context);
            this.label.setTextSize(14);
            this.label.setTextColor(this.getResources().getColor(R.color.color_text_gray_light));
            this.labelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            this.labelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.addView(this.label, this.labelParams);
        }
        this.label.setText(resId);
    }

    public final void setLabel (String label) {
        if (this.label == null) {
            this.label = new TextView(this.context);
            this.label.setTextSize(14);
            this.label.setTextColor(this.getResources().getColor(R.color.color_text_gray_light));
            this.labelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            this.labelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.addView(this.label, this.labelParams);
        }
        this.label.setText(label);
    }

    public final void applyEnabled (boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            this.setClickable(true);
            this.setBackgroundResource(this.normalBackground);
            if (this.label != null) {
                this.label.setTextColor(this.getResources().getColor(R.color.color_text_gray_light));
            }
        } else {
            this.setClickable(false);
            // Calls the superclass directly, so normalBackground keeps the enabled background for
            // the next applyEnabled(true).
            super.setBackgroundResource(R.drawable.bg_button_not_enabled);
            if (this.label != null) {
                this.label.setTextColor(this.getResources().getColor(R.color.color_text_gray_dark));
            }
        }
        this.invalidate();
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        this.normalBackground = resid;
    }
}
