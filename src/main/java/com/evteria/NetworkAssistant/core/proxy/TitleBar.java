/*
 * A title bar with a fixed background. Its title is a white TextView of size 20, centred in the
 * bar, created on the first setTitle call and reused afterwards, so repeated calls only replace
 * the text.
 */
package com.evteria.NetworkAssistant.core.proxy;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TitleBar extends RelativeLayout {
    private TextView titleView;
    private LayoutParams titleParams;
    private Context context;
    private float density;

    public TitleBar(Context context) {
        super(context);

        this.context = context;
        this.setBackgroundResource(R.drawable.bg_titlebar);
        this.density = getResources().getDisplayMetrics().density;
    }

    public final void setTitle(String title) {
        if (this.titleView == null) {
            this.titleView = new TextView(this.context);
            // setTextSize with one argument uses scaled pixel units.
            this.titleView.setTextSize(20);
            this.titleView.setTextColor(Color.WHITE);
            this.titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            this.titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.addView(this.titleView, this.titleParams);
        }
        this.titleView.setText(title);
    }
}
