package th.raldazo.radio.oxygen.models;

import android.app.Activity;

/**
 * {@link RequestSongTask} listener interface.
 */
public interface RequestSongTaskListener {
	/**
	 * Called to indicates that there's no Internet connection.
	 */
	void onNoInternetOrLocation(Activity activity);

	/**
	 * Called to indicates that the connection has timeout.
	 */
	void onConnectionTimeout(Activity activity);

	/**
	 * Called on request finished.
	 */
	void onRequestFinish(RequestSongResult response);
}
