package com.google.android.youtube.player;

/** Stand-in for the YouTube app's player: a(videoId) loads and plays the video. */
public interface c {
	void a(String videoId);

	/** Initialisation listener: a player, or the reason there is none. */
	interface a {
		void a(b provider, c player, boolean restored);

		void a(b provider, com.google.android.youtube.player.b result);
	}

	/** Provider of players. */
	interface b {
	}
}
