/*
 * WebView that fills a bundled HTML template with player variables and loads it under a fixed base
 * URL, so the page's relative resources resolve against that host; stop swaps in a blank page to
 * end playback.
 */
package th.raldazo.radio.oxygen.custom_controls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.Scanner;

import th.raldazo.radio.oxygen.R;

/**
 * {@link WebView} that plays a stream in the Flash player page of res/raw/html_template.
 */
@SuppressLint("SetJavaScriptEnabled")
public class FlashPlayerWebView extends WebView {
	// The page's player.swf is taken from here; a placeholder that reaches no one.
	private static final String BASE_URL = "http://video.radio.example/";

	public FlashPlayerWebView(Context context) {
		super(context);
		init();
	}

	public FlashPlayerWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		getSettings().setJavaScriptEnabled(true);
		getSettings().setPluginState(WebSettings.PluginState.ON);
	}

	/**
	 * Loads the player page with the given vars as its flashvars.
	 */
	public void loadFlashPlayer(String vars) {
		Scanner scanner = new Scanner(getResources().openRawResource(R.raw.html_template), "UTF-8");
		// The \A delimiter matches only at the start of input, so next() returns the whole
		// resource as one token; an empty resource makes it throw NoSuchElementException.
		String template = scanner.useDelimiter("\\A").next();
		scanner.close();
		// replace swaps every literal {vars} for vars as given, and the template is read again on
		// each call rather than kept.
		loadDataWithBaseURL(BASE_URL, template.replace("{vars}", vars), "text/html", "UTF-8", null);
	}

	/**
	 * Ends what plays by loading a blank page.
	 */
	public void stop() {
		loadUrl("about:blank");
	}
}
