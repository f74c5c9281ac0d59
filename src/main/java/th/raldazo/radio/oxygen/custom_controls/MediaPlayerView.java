/*
 * Inflates a row of playback controls and drives a ChannelMediaPlayer from it. The play/pause
 * button's selected state records whether playback is on. The stop, HQ and pause paths all read
 * and change that flag, and the HQ button's selected state decides between playHQ and play. The
 * host calls setChannelMediaPlayer so that button presses reach a player, and setAudioManager to
 * connect the volume bar to the music stream; updateVolumeProgress refreshes the bar only after
 * that.
 */
package th.raldazo.radio.oxygen.custom_controls;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import th.raldazo.radio.oxygen.R;
import th.raldazo.radio.oxygen.models.ChannelMediaPlayer;

public class MediaPlayerView extends LinearLayout {
	private LayoutInflater mInflater;
	private LinearLayout parentView;

	private ImageButton btnPlayPause;
	private ImageButton btnStop;
	private ImageButton btnHQ;
	private SeekBar volumeControl;
	private ChannelMediaPlayer player = null;
	private AudioManager audioManager = null;

	public MediaPlayerView(Context context) {
		super(context);
		init(context);
	}

	public MediaPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public void setChannelMediaPlayer(ChannelMediaPlayer player) {
		this.player = player;
	}

	private void init(Context context) {
		mInflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		parentView = (LinearLayout) mInflater.inflate(
				R.layout.media_player_view, this, true);

		btnPlayPause = (ImageButton) parentView.findViewById(R.id.btnPlayPause);
		btnPlayPause.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onPlayPause();
			}
		});

		btnStop = (ImageButton) parentView.findViewById(R.id.btnStop);
		btnStop.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onStop();
			}
		});
		// Stop starts disabled because nothing is playing yet; onPlayPause enables it when
		// playback starts and onStop disables it again.
		btnStop.setEnabled(false);

		btnHQ = (ImageButton) parentView.findViewById(R.id.btnHQ);
		btnHQ.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onHQPressed();
			}
		});
		// HQ starts selected, so the first play goes through playHQ unless the user toggles it
		// off.
		btnHQ.setSelected(true);

		volumeControl = (SeekBar) parentView.findViewById(R.id.volumeControl);
	}

	public void setAudioManager(final AudioManager audioManager) {
		this.audioManager = audioManager;
		// The bar's range is the music stream's own step count, so bar positions map one to one
		// onto volume levels; a stream maximum of 15 gives positions 0 to 15.
		volumeControl
				.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		volumeControl.setProgress(audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC));

		volumeControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// fromUser is not checked, so the setProgress calls in setAudioManager and
				// updateVolumeProgress also write their value back to the stream; flags of 0 show
				// no system volume UI.
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						progress, 0);
			}
		});
	}

	public void updateVolumeProgress() {
		// Before setAudioManager runs, audioManager is null, so the call does nothing.
		if (volumeControl != null) {
			if (audioManager != null) {
				volumeControl.setProgress(audioManager
						.getStreamVolume(AudioManager.STREAM_MUSIC));
			}
		}
	}

	private void onPlayPause() {
		// A selected button means playing, so this press pauses; otherwise it starts.
		boolean isPlaying = btnPlayPause.isSelected();

		// Stop is enabled exactly when this press starts playback.
		btnStop.setEnabled(!isPlaying);
		if (isPlaying) {
			if (player != null) {
				player.pausePlayer();
			}
		} else {
			boolean isHQ = btnHQ.isSelected();
			if (player != null && isHQ) {
				player.playHQ();
			} else if(player != null) {
				player.play();
			}
		}
		btnPlayPause.setSelected(!isPlaying);
	}

	private void onStop() {
		if (player != null) {
			player.stopPlayer();
		}
		btnPlayPause.setSelected(false);
		btnStop.setEnabled(false);
	}

	private void onHQPressed() {
		// After toggling, the stream is always stopped, because a paused stream would resume at
		// its old quality. If it was playing, it is prepared again from the newly chosen URL.
		btnHQ.setSelected(!btnHQ.isSelected());
		
		boolean isPlaying = btnPlayPause.isSelected();
		if(player != null) {
			player.stopPlayer();
			if(isPlaying) {
				boolean isHQ = btnHQ.isSelected();
				if (isHQ) {
					player.playHQ();
				} else {
					player.play();
				}
			}
		}
	}
	
	public void pauseIfNecessary() {
		boolean isPlaying = btnPlayPause.isSelected();
		// Acts only when playing, so it can pause but never start playback.
		if(isPlaying) {
			onPlayPause();
		}
	}
}
