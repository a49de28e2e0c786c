package com.google.android.youtube.player;

/** Stand-in for the YouTube app's player: loadVideo(videoId) loads and plays the video. */
public interface YouTubePlayer {
	void loadVideo(String videoId);

	/** Initialisation listener: a player, or the reason there is none. */
	interface OnInitializedListener {
		void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean restored);

		void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
	}

	/** Provider of players. */
	interface Provider {
	}
}
