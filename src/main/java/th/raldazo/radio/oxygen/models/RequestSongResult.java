/*
 * Wraps a possibly null HTTP response and a timeout flag that callers set after construction;
 * status checks count a missing response as failure.
 */
package th.raldazo.radio.oxygen.models;

import org.apache.http.HttpResponse;

/**
 * The outcome of a {@link RequestSongTask}: the server's response, or a timeout.
 */
public class RequestSongResult {

	private HttpResponse response;
	private boolean timeout = false;

	/**
	 * Creates a new instance of {@link RequestSongResult}; the response may be null.
	 */
	public RequestSongResult(HttpResponse response) {
		this.response = response;
	}

	/**
	 * Marks the request as failed.
	 */
	public void setTimeout() {
		timeout = true;
	}

	public boolean isTimeout() {
		return timeout;
	}

	/**
	 * True when the response's status code lies between from and to, both included.
	 */
	public boolean isStatusInRange(int from, int to) {
		// A null response fails every range, so a result built from null never counts as success.
		if (response == null) {
			return false;
		}
		int status = response.getStatusLine().getStatusCode();
		return status >= from && status <= to;
	}
}
