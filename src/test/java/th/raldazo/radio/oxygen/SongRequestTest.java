/*
 * Tests the song request page end to end against a request server run in-process on loopback port
 * 80. Each test starts the server and the activity, swipes the pager to page 1, where the form
 * lives, fills in title and artist and taps submit. send then waits in real time until the loading
 * dialog closes, idling the main looper so that work posted back to it can run. The last test
 * checks the success status range directly on RequestSongResult.
 */
package th.raldazo.radio.oxygen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.EditText;

import java.time.Duration;

import org.apache.http.HttpVersion;
import org.apache.http.message.BasicHttpResponse;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.RequestServer;
import th.raldazo.radio.oxygen.models.RequestSongResult;

@RunWith(RobolectricTestRunner.class)
public class SongRequestTest {
	private MainActivity activity;
	private RequestServer server;
	private EditText title;
	private EditText artist;

	@Before
	public void openRequestPage() throws Exception {
		// Bound before the activity starts; where low ports need privileges, this throws and every
		// test fails.
		server = new RequestServer(80);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.menuPager);
		swipeLeft(pager);
		assertEquals(1, pager.getCurrentItem());
		title = (EditText) activity.findViewById(R.id.txtSongTitle);
		artist = (EditText) activity.findViewById(R.id.txtArtist);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Drags from 90% to 10% of the width in eight 10% steps over 90 ms, far and fast enough to
	 * page forward; idling one second lets the settle animation finish.
	 */
	private void swipeLeft(ViewPager pager) {
		long start = SystemClock.uptimeMillis();
		float y = pager.getHeight() / 2f;
		float x = pager.getWidth() * 0.9f;
		pager.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int step = 1; step <= 8; step++) {
			x -= pager.getWidth() * 0.1f;
			pager.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 10, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(start, start + 90, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private void send(String songTitle, String songArtist) throws InterruptedException {
		title.setText(songTitle);
		artist.setText(songArtist);
		activity.findViewById(R.id.btnSubmit).performClick();
		Dialog loading = ShadowDialog.getLatestDialog();
		// Ten seconds of wall time bound the wait; each pass sleeps 20 ms, then runs queued
		// main-looper work such as the dialog's dismissal, and a null dialog skips the wait.
		long deadline = System.currentTimeMillis() + 10000;
		while (loading != null && loading.isShowing() && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void requestReachesTheServerAndClearsTheForm() throws Exception {
		// The artist goes out with surrounding spaces and is expected to be kept trimmed; the form
		// must be empty after the success toast.
		send("ดอกไม้ในหัวใจ", " Oxygen Band ");
		assertEquals(1, server.requests().size());
		assertArrayEquals(new String[] { "ดอกไม้ในหัวใจ", "Oxygen Band" }, server.requests().get(0));
		assertEquals("Song requested.", ShadowToast.getTextOfLatestToast());
		assertEquals("", title.getText().toString());
		assertEquals("", artist.getText().toString());
	}

	@Test
	public void blankFieldOrNoNetworkSendsNothing() throws Exception {
		send("Song", "   ");
		assertEquals("Please fill-in all required data.", ShadowToast.getTextOfLatestToast());

		ConnectivityManager connectivity = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is the no-connection case: nothing is sent and no loading dialog
		// ever appears.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		send("Song", "Artist");
		assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(server.requests().isEmpty());
	}

	@Test
	public void noServerFailsAsATimeoutAndKeepsTheForm() throws Exception {
		// With the server stopped the connection fails, so the dialog must close with no toast and
		// the fields must stay filled for a retry.
		server.stop();
		send("Song", "Artist");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals("Song", title.getText().toString());
		assertEquals("Artist", artist.getText().toString());
	}

	@Test
	public void onlyStatusesFrom200To210CountAsRequested() {
		// Both bounds are inclusive: 210 passes, 211 fails, and a null response fails.
		assertTrue(new RequestSongResult(new BasicHttpResponse(HttpVersion.HTTP_1_1, 210, "")).isStatusInRange(200, 210));
		assertFalse(new RequestSongResult(new BasicHttpResponse(HttpVersion.HTTP_1_1, 211, "")).isStatusInRange(200, 210));
		assertFalse(new RequestSongResult(null).isStatusInRange(200, 210));
	}
}
