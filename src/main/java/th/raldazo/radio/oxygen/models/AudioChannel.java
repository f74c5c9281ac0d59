package th.raldazo.radio.oxygen.models;

/**
 * A model class to store webradio data.
 */
public class AudioChannel {

	private String _channelAudioURL = null;
	private String _channelHQAudioURL = null;

	/**
	 * Creates a new instance of {@link AudioChannel}
	 */
	public AudioChannel(String channelAudioURL) {
		// The HQ URL stays null here, so getChannelHQAudioURL returns this same URL.
		setChannelAudioURL(channelAudioURL);
	}

	/**
	 * Creates a new instance of {@link AudioChannel}
	 */
	public AudioChannel(String channelAudioURL, String channelHQAudioURL) {
		setChannelAudioURL(channelAudioURL);
		setChannelHQAudioURL(channelHQAudioURL);
	}

	/**
	 * Gets the audio URL of a Webradio
	 */
	public String getChannelAudioURL() {
		return _channelAudioURL;
	}

	/**
	 * Sets the audio URL of the Webradio
	 */
	public void setChannelAudioURL(String channelAudioURL) {
		this._channelAudioURL = channelAudioURL;
	}

	/**
	 * Gets the high quality audio URL of a Webradio, falling back to the
	 * normal audio URL when none is set.
	 */
	public String getChannelHQAudioURL() {
		return _channelHQAudioURL == null ? getChannelAudioURL()
				: _channelHQAudioURL;
	}

	/**
	 * Sets the high quality audio URL of a Webradio
	 */
	public void setChannelHQAudioURL(String channelHQAudioURL) {
		// Passing null restores the fallback to the normal audio URL.
		this._channelHQAudioURL = channelHQAudioURL;
	}

}
