package th.raldazo.radio.oxygen.models;

/**
 * Listener for {@link ChannelMediaPlayer} events
 */
public interface ChannelMediaPlayerListener {
	/**
	 * Called on {@link ChannelMediaPlayer} instance playback start.
	 * @param instance
	 */
	void onMediaStart(ChannelMediaPlayer instance);
	
	/**
	 * Called on {@link ChannelMediaPlayer} instance playback pause.
	 * @param instance
	 */
	void onMediaPause(ChannelMediaPlayer instance);
	
	/**
	 * Called on {@link ChannelMediaPlayer} instance playback stop.
	 * @param instance
	 */
	void onMediaStop(ChannelMediaPlayer instance);
	
	/**
	 * Called on {@link ChannelMediaPlayer} instance when playback ended.
	 * @param instance
	 */
	void onMediaEnded(ChannelMediaPlayer instance);
	
	/**
	 * Called on {@link ChannelMediaPlayer} instance when buffering process changed.
	 * @param instance
	 * @param percent The buffering complete in percent (from 0 to 100). 
	 */
	void onMediaBufferChanged(ChannelMediaPlayer instance, int percent);
	
	/**
	 * Called on {@link ChannelMediaPlayer} instance when media is ready to play.
	 * @param instance
	 */
	void onMediaPrepared(ChannelMediaPlayer instance);
}
