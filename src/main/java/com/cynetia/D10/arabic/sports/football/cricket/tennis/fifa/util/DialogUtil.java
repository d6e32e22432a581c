package com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.R;
import com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity.CynetiaMenuActivity;
import com.ibm.icu.text.ArabicShaping;
import com.ibm.icu.text.ArabicShapingException;

public class DialogUtil {

	/**
	 * Shows the string as a toast, shaped like the app's other Arabic text.
	 */
	public static void showToast(Context context, int res, int duration) {
		String text = context.getString(res);
		try {
			text = new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(text);
		} catch (ArabicShapingException e) {
			// If shaping fails, the unshaped text is shown.
			e.printStackTrace();
		}
		Toast.makeText(context, text, duration).show();
	}

	/**
	 * A progress dialog with the message, not yet shown.
	 */
	public static AlertDialog createProgressDialog(Activity activity, int res) {
		ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setMessage(activity.getString(res));
		return dialog;
	}

	/**
	 * Asks to leave. OK keeps the menu's current tab for the next start and finishes every open
	 * activity; the activity must be the CynetiaMenuActivity.
	 */
	public static void showExitDialog(final Activity activity) {
		new AlertDialog.Builder(activity)
				.setTitle(R.string.app_name)
				.setMessage(R.string.exit_message)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						SharedPreferences.Editor editor = activity.getSharedPreferences("preferenceTab", Context.MODE_PRIVATE).edit();
						editor.putString("currentTab", ((CynetiaMenuActivity) activity).currentTab);
						editor.commit();
						ActivityHelper.finishAll();
						activity.finish();
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}
}
