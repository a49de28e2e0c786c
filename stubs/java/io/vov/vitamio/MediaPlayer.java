package io.vov.vitamio;

import android.media.PlaybackParams;

/**
 * Stand-in for Vitamio's MediaPlayer (a renderer): a view of the platform player that the video
 * view plays with, with Vitamio's listener types and info codes.
 */
public class MediaPlayer {
	public static final int MEDIA_INFO_BUFFERING_START = 701;
	public static final int MEDIA_INFO_BUFFERING_END = 702;
	public static final int MEDIA_INFO_DOWNLOAD_RATE_CHANGED = 901;

	private final android.media.MediaPlayer player;

	public MediaPlayer(android.media.MediaPlayer player) {
		this.player = player;
	}

	public void setPlaybackSpeed(float speed) {
		// PlaybackParams needs API 23, while Vitamio's own decoder also sets the speed on older
		// levels.
		player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
	}

	public interface OnBufferingUpdateListener {
		void onBufferingUpdate(MediaPlayer mp, int percent);
	}

	public interface OnInfoListener {
		boolean onInfo(MediaPlayer mp, int what, int extra);
	}

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}
}
