/*
 * Hides the soft keyboard for whatever currently holds focus in the activity's window.
 */
package com.garravio.mallcoo.util;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

public class SystemInfoUtil {

	public static void closeBoard(Activity activity) {
		activity.getSystemService(InputMethodManager.class)
				.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
	}
}
