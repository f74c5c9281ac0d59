/*
 * Posts form parameters to a URL in the background and reports the outcome to a
 * RequestSongTaskListener. On the UI thread, onPreExecute checks connectivity. When offline it
 * shows a toast, cancels the task and calls onNoInternetOrLocation; when online it shows the
 * progress dialog. doInBackground sends the POST and stores a RequestSongResult in the result
 * field, marking it timed out on any exception. onPostExecute dismisses the dialog and calls
 * onConnectionTimeout or onRequestFinish depending on that mark. onCancelled aborts the POST if it
 * was built and dismisses the dialog.
 */
package th.raldazo.radio.oxygen.models;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

/**
 * Threading task to request a song to the remote server.
 */
public class RequestSongTask extends AsyncTask<Void, Void, Void> {

	private HttpPost postRequest = null;
	private RequestSongResult result = null;
	private ProgressDialog progressDialog = null;
	private RequestSongTaskListener listener = null;
	private HashMap<String, Object> postParameters = null;
	private Activity activity;
	private String url;

	/**
	 * Creates a new instance of {@link RequestSongTask}.
	 * 
	 * @param activity
	 * @param url
	 * @param listener
	 * @param postParameters
	 * @param progressDialog
	 */
	public RequestSongTask(Activity activity, String url,
			RequestSongTaskListener listener,
			HashMap<String, Object> postParameters, ProgressDialog progressDialog) {
		this.activity = activity;
		this.url = url;
		this.listener = listener;
		this.postParameters = postParameters;
		this.progressDialog = progressDialog;
	}

	@Override
	protected void onPreExecute() {
		if (!isOnline()) {
			Toast.makeText(activity, "No internet connection",
					Toast.LENGTH_LONG).show();
			// Marking the task cancelled makes AsyncTask deliver onCancelled instead of
			// onPostExecute.
			cancel(true);
			if (listener != null)
				listener.onNoInternetOrLocation(activity);
		} else {
			if (progressDialog != null)
				progressDialog.show();
		}
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			HttpParams httpParameters = new BasicHttpParams();
			// Both connecting and each socket read wait at most 1500 ms. A slower server throws,
			// and the catch reports the failure as a timeout.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 1500);
			HttpConnectionParams.setSoTimeout(httpParameters, 1500);
			HttpClient httpclient = new DefaultHttpClient(httpParameters);

			postRequest = new HttpPost(url);
			if (postParameters != null) {
				List<NameValuePair> parameters = new ArrayList<NameValuePair>();
				// String values are sent as they are and others via toString(), so an Integer 5
				// becomes "5". A null value throws here, and the request is reported as a timeout.
				for (String key : postParameters.keySet()) {
					if (postParameters.get(key) instanceof String) {
						parameters.add(new BasicNameValuePair(key,
								(String) postParameters.get(key)));
					} else {
						parameters.add(new BasicNameValuePair(key,
								postParameters.get(key).toString()));
					}
				}
				// Fields are URL-encoded with their UTF-8 bytes, so non-ASCII titles and artists
				// survive the form encoding.
				UrlEncodedFormEntity ent = new UrlEncodedFormEntity(parameters,
						HTTP.UTF_8);
				postRequest.setEntity(ent);
			}

			HttpResponse response = httpclient.execute(postRequest);
			result = new RequestSongResult(response);

		} catch (Exception e) {
			e.printStackTrace();
			// result is still null when the failure happened before or inside the
			// RequestSongResult constructor. An empty result with a null response gives setTimeout
			// something to mark.
			if (result == null)
				result = new RequestSongResult(null);
			result.setTimeout();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}

			// This reads the field, not the Void parameter, which is always null. Every path
			// through doInBackground leaves the field non-null.
			if (this.result.isTimeout()) {
				if (listener != null)
					listener.onConnectionTimeout(activity);
			} else {
				if (listener != null) {
					listener.onRequestFinish(this.result);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPostExecute(result);
	}

	/**
	 * Checks if the device has an active network connection.
	 * 
	 * @return true if a network is connected.
	 */
	private boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network gives null, which counts as offline just like a network that is not
		// connected.
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}

	@Override
	protected void onCancelled() {
		CancelRequest();
		super.onCancelled();
	}

	/**
	 * Cancels the current {@link HttpPost} request.
	 */
	private void CancelRequest() {
		// postRequest is null if cancellation came before doInBackground built it. Setting it to
		// null afterwards makes a second call skip the abort.
		if (postRequest != null) {
			postRequest.abort();
			postRequest = null;
		}

		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
}
