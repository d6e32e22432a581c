/*
 * TextView that, when inflated from XML, loads the bundled asset font and converts its initial
 * text to ICU Arabic presentation forms, as long as the textFontStyle attribute is not false. The
 * outcome of that attribute is kept in a field. The single-argument constructor performs neither
 * step.
 */
package com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ibm.icu.text.ArabicShaping;
import com.ibm.icu.text.ArabicShapingException;
import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.R;

public class MyTextView extends TextView {
	private boolean fontEnabled;

	public MyTextView(Context context) {
		super(context);
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyFont(context, attrs);
	}

	public MyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyFont(context, attrs);
	}

	private void applyFont(Context context, AttributeSet attrs) {
		// The attribute defaults to true; the result is remembered in fontEnabled.
		this.fontEnabled = context.obtainStyledAttributes(attrs, new int[] { R.attr.textFontStyle }).getBoolean(0, true);
		if (this.fontEnabled) {
			setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/AlMohanad.ttf"));
			String arabic = null;
			try {
				// Only the text present at inflation is shaped; text set afterwards is shown as
				// passed.
				arabic = new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(this.getText().toString());
			} catch (ArabicShapingException e) {
				// On a shaping error the text is shown unshaped.
				arabic = this.getText().toString();
				e.printStackTrace();
			}
			setText(arabic);

		}
	}

}
