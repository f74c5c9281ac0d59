package th.raldazo.radio.oxygen.models;

import android.media.MediaPlayer;

/**
 * {@link MediaPlayer} wrapper class
 */
public class ChannelMediaPlayer extends MediaPlayer {

	private ChannelMediaPlayerListener _listener;
	/**
	 * True only after a playing stream was paused. It makes play and playHQ resume with start()
	 * instead of preparing again. Resuming, stopPlayer and clearAllData clear it.
	 */
	private boolean isPause = false;
	private AudioChannel _channel = null;

	/**
	 * Creates a new instance of {@link ChannelMediaPlayer}
	 */
	public ChannelMediaPlayer(AudioChannel channel) {
		_channel = channel;
	}

	/**
	 * Sets the listener for {@link ChannelMediaPlayer}
	 */
	public void setChannelMediaPlayerListener(ChannelMediaPlayerListener listener) {
		_listener = listener;
	}

	/**
	 * Plays the stream from the audio URL of the channel given in the
	 * constructor, or resumes it when paused.
	 */
	public void play() {
		// While paused, this resumes whichever source was loaded, whatever its quality. When
		// already playing, the call does nothing.
		if (!isPlaying() && !isPause) {
			initializeData(_channel.getChannelAudioURL());
		} else if (isPause) {
			isPause = false;
			start();
		}
	}

	/**
	 * Plays the high quality stream of the channel given in the constructor,
	 * or resumes it when paused.
	 */
	public void playHQ() {
		if (!isPlaying() && !isPause) {
			initializeData(_channel.getChannelHQAudioURL());
		} else if (isPause) {
			isPause = false;
			start();
		}
	}

	/**
	 * Pauses the stream.
	 */
	public void pausePlayer() {
		if (_listener != null)
			_listener.onMediaPause(this);
		// Checked before pause(), because isPlaying() is false afterwards.
		if (isPlaying()) {
			isPause = true;
		}
		pause();
	}

	/**
	 * Stops the stream.
	 */
	public void stopPlayer() {
		if (_listener != null)
			_listener.onMediaStop(this);
		isPause = false;
		stop();
	}

	/**
	 * Initializes the stream with the given data source and starts preparing
	 * it asynchronously.
	 */
	private void initializeData(String dataSource) {
		try {
			if (_channel != null) {
				if (_listener != null)
					_listener.onMediaStart(this);

				// Returns the player to idle, so setDataSource is allowed after an earlier stop or
				// error.
				reset();

				setOnBufferingUpdateListener(new OnBufferingUpdateListener() {
					@Override
					public void onBufferingUpdate(MediaPlayer mp, int percent) {
						if (_listener != null) {
							_listener.onMediaBufferChanged(ChannelMediaPlayer.this,
									percent);
						}
					}
				});

				setOnPreparedListener(new OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						// Playback begins only once asynchronous preparation is done.
						start();

						if (_listener != null) {
							_listener.onMediaPrepared(ChannelMediaPlayer.this);
						}
					}
				});

				setOnCompletionListener(new OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						seekTo(0);
						if (_listener != null) {
							_listener.onMediaEnded(ChannelMediaPlayer.this);
						}
					}
				});

				setDataSource(dataSource);
				setLooping(true);

				prepareAsync();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Release all data related to this {@link MediaPlayer}
	 */
	public void clearAllData() {
		isPause = false;
		stop();
		release();
	}
}
