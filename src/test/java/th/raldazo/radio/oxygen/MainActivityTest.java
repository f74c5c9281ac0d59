/*
 * Drives MainActivity under Robolectric and checks what the user sees: tab selection and
 * visibility, the live stream's player states, volume, the video and web tabs, contact intents and
 * shutdown. Before each test, startApp registers both stream URLs with ShadowMediaPlayer, captures
 * the shadow of each MediaPlayer the activity creates into player, then builds a fresh activity.
 * Preparing a registered source takes a simulated 500 ms, so tests advance the main looper with
 * prepare() before they expect STARTED. player always refers to the most recently created
 * MediaPlayer.
 */
package th.raldazo.radio.oxygen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * MediaInfo(600000, 500) gives each URL a 600 s duration and a 500 ms preparation delay.
	 */
	private static final String NORMAL = "http://media.login.in.th:1780";
	private static final String HQ = "http://media.login.in.th:1370";

	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private ShadowMediaPlayer player;

	@Before
	public void startApp() {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(NORMAL), new MediaInfo(600000, 500));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(HQ), new MediaInfo(600000, 500));
		// Registered before the activity is built, so no MediaPlayer it creates is missed.
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			@Override
			public void onCreate(MediaPlayer mediaPlayer, ShadowMediaPlayer shadow) {
				player = shadow;
			}
		});
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	private void click(int id) {
		view(id).performClick();
	}

	/**
	 * One second of looper time covers the 500 ms preparation delay, so a preparing player reaches
	 * onPrepared and whatever the activity does after it.
	 */
	private void prepare() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void startsOnTheLiveTabWithFacebookLoadingHidden() {
		assertTrue(view(R.id.btnLive).isSelected());
		assertEquals(0, ((ViewPager) view(R.id.menuPager)).getCurrentItem());
		assertEquals(View.VISIBLE, view(R.id.menuPager).getVisibility());
		assertEquals(View.GONE, view(R.id.webView).getVisibility());
		assertEquals(View.GONE, view(R.id.videoView).getVisibility());
		assertEquals(View.GONE, view(R.id.contactUsView).getVisibility());
		assertEquals(View.GONE, view(R.id.lblProgress).getVisibility());
		assertFalse(view(R.id.btnStop).isEnabled());
		assertEquals(activity.getString(R.string.oxygen_fm_facebook),
				shadowOf((WebView) view(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void playPauseStopAndHQDriveTheStream() {
		// The first play is expected to pick the HQ URL and to show the buffering label until
		// preparation ends.
		click(R.id.btnPlayPause);
		assertEquals(DataSource.toDataSource(HQ), player.getDataSource());
		TextView progress = (TextView) view(R.id.lblProgress);
		assertEquals(View.VISIBLE, progress.getVisibility());
		assertEquals("Buffering...", progress.getText().toString());
		prepare();
		assertEquals(State.STARTED, player.getState());
		assertEquals(View.GONE, progress.getVisibility());
		assertTrue(view(R.id.btnStop).isEnabled());

		click(R.id.btnPlayPause);
		assertEquals(State.PAUSED, player.getState());
		click(R.id.btnPlayPause);
		assertEquals(State.STARTED, player.getState());

		// Tapping btnHQ while playing is expected to switch to the other URL, NORMAL, and prepare
		// it anew, after which play resumes by itself.
		click(R.id.btnHQ);
		assertEquals(DataSource.toDataSource(NORMAL), player.getDataSource());
		prepare();
		assertEquals(State.STARTED, player.getState());

		click(R.id.btnStop);
		assertEquals(State.STOPPED, player.getState());
		assertFalse(view(R.id.btnStop).isEnabled());
	}

	@Test
	public void streamThatFailsAfterAResumeIsPreparedAgainOnPlay() {
		click(R.id.btnPlayPause);
		prepare();
		click(R.id.btnPlayPause);
		click(R.id.btnPlayPause);
		// Raises a server-died error after a pause and resume; the next two taps are expected to
		// end in PREPARING, so the stream is set up anew rather than started as it was.
		player.invokeErrorListener(MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
		click(R.id.btnPlayPause);
		click(R.id.btnPlayPause);
		assertEquals(State.PREPARING, player.getState());
		prepare();
		assertEquals(State.STARTED, player.getState());
	}

	@Test
	public void qualityChosenWhilePausedOrStoppedPreparesTheNewStreamOnPlay() {
		click(R.id.btnPlayPause);
		prepare();
		click(R.id.btnPlayPause);
		// Choosing quality while paused stops the player and leaves the new URL to be prepared on
		// the next play.
		click(R.id.btnHQ);
		assertEquals(State.STOPPED, player.getState());
		click(R.id.btnPlayPause);
		assertEquals(DataSource.toDataSource(NORMAL), player.getDataSource());
		prepare();
		assertEquals(State.STARTED, player.getState());

		click(R.id.btnStop);
		// After stop, btnHQ flips back to HQ, and play prepares it at once.
		click(R.id.btnHQ);
		click(R.id.btnPlayPause);
		assertEquals(DataSource.toDataSource(HQ), player.getDataSource());
		assertEquals(State.PREPARING, player.getState());
	}

	@Test
	public void seekBarAndVolumeKeysSetTheMusicVolume() {
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		SeekBar bar = (SeekBar) view(R.id.volumeControl);
		// The bar's range equals the music stream's maximum, so progress maps one to one onto
		// volume steps: 4, then up once gives 5, then down twice gives 3.
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), bar.getMax());
		bar.setProgress(4);
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		// A true result shows the activity consumes volume keys itself and moves the bar along
		// with the stream.
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(5, bar.getProgress());
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(3, bar.getProgress());
	}

	@Test
	public void videoTabPausesLiveAndLoadsTheFlashPlayer() {
		click(R.id.btnPlayPause);
		prepare();
		// Opening the video tab is expected to pause live audio, deselect play, load the player
		// page with these flashvars and show the warning dialog.
		click(R.id.btnVideo);
		assertEquals(State.PAUSED, player.getState());
		assertFalse(view(R.id.btnPlayPause).isSelected());
		assertEquals(View.VISIBLE, view(R.id.videoView).getVisibility());
		String page = shadowOf((WebView) view(R.id.videoView)).getLastLoadDataWithBaseURL().data;
		assertTrue(page, page.contains("flashvars=\"&autostart=true&file=oxygenfm&plugins=viral-2d"
				+ "&streamer=rtmp://flash.login.in.th/oxygenfm\""));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.flash_player_warning),
				shadowOf(dialog).getMessage().toString());

		// Returning to live must hide the video view and load a blank page, as
		// FlashPlayerWebView.stop does.
		click(R.id.btnLive);
		assertEquals(View.GONE, view(R.id.videoView).getVisibility());
		assertEquals("about:blank", shadowOf((WebView) view(R.id.videoView)).getLastLoadedUrl());
		assertTrue(view(R.id.btnLive).isSelected());
		assertFalse(view(R.id.btnVideo).isSelected());
	}

	@Test
	public void facebookTabShowsThePageAndBackWalksItsHistory() {
		click(R.id.btnFacebook);
		assertEquals(View.VISIBLE, view(R.id.webView).getVisibility());
		assertEquals(View.GONE, view(R.id.contentPanel).getVisibility());
		WebView web = (WebView) view(R.id.webView);
		// Two history entries make canGoBack true, so back must call goBack once and keep the
		// activity open.
		shadowOf(web).pushEntryToHistory(web.getUrl());
		shadowOf(web).pushEntryToHistory("http://facebook.radio.example/photos");
		activity.onBackPressed();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertEquals(activity.getString(R.string.oxygen_fm_facebook), web.getOriginalUrl());
		assertFalse(activity.isFinishing());

		click(R.id.btnLive);
		assertEquals(View.VISIBLE, view(R.id.contentPanel).getVisibility());
		assertEquals(View.GONE, view(R.id.webView).getVisibility());
	}

	@Test
	public void contactTabHandsEachAddressToItsApp() {
		click(R.id.btnContact);
		assertEquals(View.VISIBLE, view(R.id.contactUsView).getVisibility());
		assertEquals(View.GONE, view(R.id.menuPager).getVisibility());
		click(R.id.btnCall);
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel", call.getData().getScheme());
		click(R.id.btnSMS);
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto", sms.getData().getScheme());
		click(R.id.btnWebsite);
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http", web.getData().getScheme());
	}

	@Test
	public void backLeavesAndDestructionReleasesThePlayer() {
		// From the video tab, back is expected to finish the activity; destroy must then leave the
		// player in END.
		click(R.id.btnVideo);
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		controller.pause().stop().destroy();
		assertEquals(State.END, player.getState());
	}
}
