// Plain stand-in for the ad service's banner view: it loads no ads, it only shows its parameter
// where the banner sits.
package com.cynetia.ads.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CynetiaAdLayout extends LinearLayout {

	private final TextView label;

	public CynetiaAdLayout(Context context) {
		this(context, null);
	}

	public CynetiaAdLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		label = new TextView(context);
		label.setTextSize(10);
		addView(label);
	}

	public void setAdParam(String adParam) {
		label.setText("ad: " + adParam);
	}
}
