/*
 * Collects a song title and artist and submits them as a song request. Submit first checks that
 * both trimmed fields are non-empty. It then checks that setActivity has supplied an activity,
 * hides the keyboard and starts a RequestSongTask with the two values as form fields. The
 * ProgressDialog built in init is passed to the task, which shows and dismisses it. If no activity
 * has been set, a valid press does nothing.
 */
package th.raldazo.radio.oxygen.custom_controls;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.HashMap;

import th.raldazo.radio.oxygen.OxygenFMApplication;
import th.raldazo.radio.oxygen.R;
import th.raldazo.radio.oxygen.models.RequestSongResult;
import th.raldazo.radio.oxygen.models.RequestSongTask;
import th.raldazo.radio.oxygen.models.RequestSongTaskListener;

public class SongRequestView extends LinearLayout {
	private LayoutInflater mInflater;
	private LinearLayout parentView;
	private EditText txtSongTitle;
	private EditText txtArtist;
	private ImageButton btnSubmit;

	private ProgressDialog loading;
	private Activity activity = null;
	private RequestSongTask request = null;

	public SongRequestView(Context context) {
		super(context);
		init(context);
	}

	public SongRequestView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	private void init(Context context) {
		mInflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		parentView = (LinearLayout) mInflater.inflate(
				R.layout.song_request_view, this, true);
		txtSongTitle = (EditText) parentView.findViewById(R.id.txtSongTitle);
		txtArtist = (EditText) parentView.findViewById(R.id.txtArtist);

		btnSubmit = (ImageButton) parentView.findViewById(R.id.btnSubmit);
		btnSubmit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				requestSong();
			}
		});

		loading = new ProgressDialog(context);
		// The dialog cannot be cancelled by the user while the request runs; the task dismisses it
		// when it finishes or is cancelled.
		loading.setCancelable(false);
		loading.setTitle("Please wait");
		loading.setMessage("Requesting song ...");
	}

	private void requestSong() {
		if (validateData()) {
			if (activity != null) {
				OxygenFMApplication.hideKeyboard(activity);

				String title = txtSongTitle.getText().toString().trim();
				String artist = txtArtist.getText().toString().trim();
				HashMap<String, Object> postParameters = new HashMap<String, Object>();
				// The title is sent under the form key "name" and the artist under "msg".
				postParameters.put("name", title);
				postParameters.put("msg", artist);

				request = new RequestSongTask(activity,
						"http://request.radio.example/android.php",
						new RequestSongTaskListener() {
							@Override
							public void onRequestFinish(RequestSongResult result) {
								// A status accepted by isStatusInRange(200, 210) counts as
								// success. Only then are the fields cleared, so the user's input
								// stays after any other status.
								if (result.isStatusInRange(200, 210)) {
									Toast.makeText(
											SongRequestView.this.getContext(),
											"Song requested.",
											Toast.LENGTH_LONG).show();

									txtSongTitle.setText("");
									txtArtist.setText("");
								}
							}

							@Override
							public void onNoInternetOrLocation(Activity activity) {
							}

							@Override
							public void onConnectionTimeout(Activity activity) {
							}
						}, postParameters, loading);
				request.execute();
			}
		} else {
			Toast.makeText(getContext(), "Please fill-in all required data.",
					Toast.LENGTH_LONG).show();
		}
	}

	private boolean validateData() {
		String title = txtSongTitle.getText().toString().trim();
		String artist = txtArtist.getText().toString().trim();
		// Whitespace-only input such as "  " trims to "" and fails the check.
		if (!title.equals("") && !artist.equals("")) {
			return true;
		} else {
			return false;
		}
	}
}
