/*
 * Builds each of the four custom text widgets from an attribute set that turns its own font-style
 * attribute off. Each widget must keep the Arabic word exactly as given, with no shaping applied.
 */
package com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FontStyleTest {

	private static final String TEXT = "الأهلي";

	/**
	 * Turns off the given widget's font-style attribute and sets android:text to the test word.
	 * Each widget type reads a different attribute.
	 */
	private static AttributeSet fontStyleOff(int fontStyle) {
		return Robolectric.buildAttributeSet().addAttribute(fontStyle, "false").addAttribute(android.R.attr.text, TEXT).build();
	}

	@Test
	public void aLayoutSettingTheFontStyleToFalseKeepsTheTextUnshaped() {
		Context context = RuntimeEnvironment.getApplication();
		TextView[] views = { new MyTextView(context, fontStyleOff(R.attr.textFontStyle)),
				new MyButton(context, fontStyleOff(R.attr.buttonFontStyle)),
				new MyCheckBox(context, fontStyleOff(R.attr.checkBoxFontStyle)),
				new MyRadioButton(context, fontStyleOff(R.attr.radioFontStyle)) };
		for (TextView view : views)
			assertEquals(view.getClass().getSimpleName(), TEXT, view.getText().toString());
	}
}
