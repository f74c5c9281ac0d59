/*
 * Gives every activity a static helper for hiding the soft keyboard, with no Application instance
 * needed.
 */
package th.raldazo.radio.oxygen;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The application, with helpers shared by its views.
 */
public class OxygenFMApplication extends Application {

	/**
	 * Hides the soft keyboard from the activity's focused view, if any.
	 */
	public static void hideKeyboard(Activity activity) {
		View focused = activity.getCurrentFocus();
		// With no focused view there is no window token to pass, so the call is skipped and
		// nothing happens.
		if (focused != null) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
		}
	}
}
