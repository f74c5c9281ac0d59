/*
 * Runs the app's single screen: a bottom bar of four image buttons (Live, Video, Facebook,
 * Contact) switches which panels are visible, and the choice is kept in selectedPage. onCreate
 * looks up the views, sets up a WebView for the Facebook tab, a two-page ViewPager with the player
 * and song-request views, and a ChannelMediaPlayer. Player events drive a "Buffering..." label.
 * Back and the volume keys are handled here rather than by the default activity behaviour, and the
 * player's data is cleared when the activity is destroyed.
 */
package th.raldazo.radio.oxygen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import th.raldazo.radio.oxygen.custom_controls.ContactUsView;
import th.raldazo.radio.oxygen.custom_controls.FlashPlayerWebView;
import th.raldazo.radio.oxygen.custom_controls.MediaPlayerView;
import th.raldazo.radio.oxygen.custom_controls.SongRequestView;
import th.raldazo.radio.oxygen.models.AudioChannel;
import th.raldazo.radio.oxygen.models.ChannelMediaPlayer;
import th.raldazo.radio.oxygen.models.ChannelMediaPlayerListener;

/**
 * The lint check is suppressed because initializeComponents turns on JavaScript for the WebView.
 */
@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends Activity {

	private WebView webView;
	private ImageView btnLive;
	private ImageView btnVideo;
	private ImageView btnFacebook;
	private ImageView btnContactUs;
	private LinearLayout contentPanel;
	private MediaPlayerView mediaPlayerView;
	private TextView lblProgress;
	/**
	 * Set by every tab click handler; only onBackPressed reads it.
	 */
	private SelectedPage selectedPage;
	private FlashPlayerWebView videoView;
	private ViewPager menuPager;

	/**
	 * Query parameters passed to the video view's loadFlashPlayer each time the Video tab is
	 * tapped.
	 */
	private final String VIDEO_VAR = "&autostart=true&file=oxygenfm&plugins=viral-2d&streamer=rtmp://flash.login.in.th/oxygenfm";

	private ChannelMediaPlayer player;

	private ContactUsView contactUsView;

	/**
	 * Stays null until onCreate fetches the audio service, which is why onKeyDown checks it first.
	 */
	private AudioManager audioManager = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		initializeComponents();
		initializeBottomMenuBar();
		// Only the Live button is marked selected here; no click handler runs, so the panels start
		// as the layout defines them.
		btnLive.setSelected(true);
		selectedPage = SelectedPage.Live;
	}

	private void initializeComponents() {
		contentPanel = (LinearLayout) findViewById(R.id.contentPanel);
		lblProgress = (TextView) findViewById(R.id.lblProgress);
		videoView = (FlashPlayerWebView) findViewById(R.id.videoView);
		webView = (WebView) this.findViewById(R.id.webView);
		webView.setScrollbarFadingEnabled(true);
		WebSettings settings = webView.getSettings();
		settings.setSupportZoom(true);
		settings.setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient());
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new WebViewClient() {			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Return false so the WebView loads the URL itself instead of leaving the app.
				return false;
			}
		});
		// The URL comes from a string resource and is loaded once at startup, not on each tab tap,
		// so the page and its back history survive tab switches.
		webView.loadUrl(getString(R.string.oxygen_fm_facebook));

		menuPager = (ViewPager) findViewById(R.id.menuPager);
		ArrayList<View> menuPages = new ArrayList<View>();
		mediaPlayerView = new MediaPlayerView(this);
		mediaPlayerView.setAudioManager(audioManager);
		menuPages.add(mediaPlayerView);
		SongRequestView songRequest = new SongRequestView(this);
		songRequest.setActivity(this);
		menuPages.add(songRequest);
		// Page order sets swipe order: the player view is page 0 and song requests are page 1.
		MenuPagerAdapter adapter = new MenuPagerAdapter(menuPages);
		menuPager.setAdapter(adapter);

		contactUsView = (ContactUsView) findViewById(R.id.contactUsView);

		player = new ChannelMediaPlayer(new AudioChannel("http://media.login.in.th:1780", "http://media.login.in.th:1370"));
		// Maps player events onto the progress label: start shows it; stop, prepared and pause
		// hide it; ended and buffer-percentage events change nothing.
		player.setChannelMediaPlayerListener(new ChannelMediaPlayerListener() {			
			@Override
			public void onMediaStop(ChannelMediaPlayer player) {
				hideProgress();
			}
			
			@Override
			public void onMediaStart(ChannelMediaPlayer player) {
				showProgress();
			}
			
			@Override
			public void onMediaPrepared(ChannelMediaPlayer player) {
				hideProgress();
			}
			
			@Override
			public void onMediaPause(ChannelMediaPlayer player) {
				hideProgress();
			}
			
			@Override
			public void onMediaEnded(ChannelMediaPlayer player) {
			}
			
			@Override
			public void onMediaBufferChanged(ChannelMediaPlayer player, int percentage) {
			}
		});
		// Gives the player view the same instance whose listener was just attached, so its
		// controls and the buffering label follow one player.
		mediaPlayerView.setChannelMediaPlayer(player);
	}

	private void initializeBottomMenuBar() {
		btnLive = (ImageView)findViewById(R.id.btnLive);
		btnLive.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Each tab handler sets selectedPage, marks only its own button as selected, and
				// sets the visibility of the panels that the tab needs.
				selectedPage = SelectedPage.Live;
				btnLive.setSelected(true);
				btnVideo.setSelected(false);
				btnFacebook.setSelected(false);
				btnContactUs.setSelected(false);
				webView.setVisibility(View.GONE);
				// Leaving for Live stops the video view and hides it, so video and radio audio do
				// not play together.
				videoView.stop();
				videoView.setVisibility(View.GONE);
				contentPanel.setVisibility(View.VISIBLE);
				menuPager.setVisibility(View.VISIBLE);
				contactUsView.setVisibility(View.GONE);
			}
		});

		btnVideo = (ImageView)findViewById(R.id.btnVideo);
		btnVideo.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				selectedPage = SelectedPage.Video;
				btnLive.setSelected(false);
				btnVideo.setSelected(true);
				btnFacebook.setSelected(false);
				btnContactUs.setSelected(false);
				// Radio playback is paused, then the video player is loaded again and the warning
				// dialog is shown on every tap, even if Video is already selected.
				mediaPlayerView.pauseIfNecessary();
				webView.setVisibility(View.GONE);
				contentPanel.setVisibility(View.VISIBLE);
				menuPager.setVisibility(View.VISIBLE);
				contactUsView.setVisibility(View.GONE);
				videoView.setVisibility(View.VISIBLE);
				videoView.loadFlashPlayer(VIDEO_VAR);
				showFlashPlayerDialog();
			}
		});

		btnFacebook = (ImageView)findViewById(R.id.btnFacebook);
		btnFacebook.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				selectedPage = SelectedPage.Facebook;
				btnLive.setSelected(false);
				btnVideo.setSelected(false);
				btnFacebook.setSelected(true);
				btnContactUs.setSelected(false);
				videoView.stop();
				videoView.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
				// Hiding contentPanel hides the pager and contact view inside it, so their own
				// visibility is left unchanged here.
				contentPanel.setVisibility(View.GONE);
			}
		});
		btnContactUs = (ImageView)findViewById(R.id.btnContact);
		btnContactUs.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				selectedPage = SelectedPage.Contact;
				btnLive.setSelected(false);
				btnVideo.setSelected(false);
				btnFacebook.setSelected(false);
				btnContactUs.setSelected(true);
				videoView.stop();
				videoView.setVisibility(View.GONE);
				webView.setVisibility(View.GONE);
				contentPanel.setVisibility(View.VISIBLE);
				// Only the pager is hidden here; contentPanel stays visible so it can show the
				// contact view.
				menuPager.setVisibility(View.GONE);
				contactUsView.setVisibility(View.VISIBLE);
			}
		});
	}

	private void showProgress() {
		lblProgress.setVisibility(View.VISIBLE);
		lblProgress.setText("Buffering...");
	}

	private void hideProgress() {
		lblProgress.setVisibility(View.GONE);
	}

	@Override
	public void onBackPressed() {
		if (selectedPage == SelectedPage.Facebook) {
			// While Facebook is selected, Back only steps through the WebView history and never
			// reaches the default activity finish.
			webView.goBack();
		} else {
		    super.onBackPressed();
		}		
	}

	@Override
	protected void onDestroy() {
		// The player's data is cleared before the superclass tears down the activity.
		player.clearAllData();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (audioManager != null) {
			// The volume keys change STREAM_MUSIC directly with no sound or vibration feedback.
			// They return true so the system does not adjust the volume a second time, then
			// refresh the player view's volume bar.
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_VOLUME_UP:
				audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
						AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
				mediaPlayerView.updateVolumeProgress();
				return true;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
						AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
				mediaPlayerView.updateVolumeProgress();
				return true;
			default:
				return super.onKeyDown(keyCode, event);
			}
		} else {
			return super.onKeyDown(keyCode, event); 
		}
	}
	
	/**
	 * The OK listener does nothing; the button still closes the dialog through AlertDialog's
	 * default dismissal.
	 */
	private void showFlashPlayerDialog() {
		new AlertDialog.Builder(this)
			.setTitle(getString(R.string.flash_player_warning_title))
			.setMessage(getString(R.string.flash_player_warning))
			.setPositiveButton(getString(R.string.flash_player_warning_ok), new DialogInterface.OnClickListener() {				
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			})
			.show();
	}
}
