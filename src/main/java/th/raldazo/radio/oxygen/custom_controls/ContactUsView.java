/*
 * Compound view that inflates its own layout into itself and wires three buttons, each of which
 * turns a fixed address into an intent and starts the matching activity from the view's context.
 */
package th.raldazo.radio.oxygen.custom_controls;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import th.raldazo.radio.oxygen.R;

/**
 * The station's contacts: each button hands its address to the app that serves it.
 */
public class ContactUsView extends LinearLayout {
	// Placeholders that reach no one.
	private static final String PHONE_NUMBER = "0000000000";
	private static final String WEBSITE = "http://www.radio.example/";

	private LayoutInflater mInflater;
	private LinearLayout parentView;

	public ContactUsView(Context context) {
		super(context);
		init(context);
	}

	public ContactUsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Both constructors call this, so the view is built the same way whether it is made in code or
	 * from XML attributes.
	 */
	private void init(Context context) {
		mInflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		// With attachToRoot true, the layout's views become children of this view and inflate
		// returns this view itself, so the findViewById calls below search inside it.
		parentView = (LinearLayout) mInflater.inflate(
				R.layout.contact_us_view, this, true);

		parentView.findViewById(R.id.btnSMS).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				open(Intent.ACTION_SENDTO, "smsto:" + PHONE_NUMBER);
			}
		});
		parentView.findViewById(R.id.btnCall).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				open(Intent.ACTION_DIAL, "tel:" + PHONE_NUMBER);
			}
		});
		parentView.findViewById(R.id.btnWebsite).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				open(Intent.ACTION_VIEW, WEBSITE);
			}
		});
	}

	/**
	 * With no app for the action, startActivity throws ActivityNotFoundException, and nothing here
	 * catches it.
	 */
	private void open(String action, String uri) {
		getContext().startActivity(new Intent(action, Uri.parse(uri)));
	}
}
