package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the YouTube app's player view (no YouTube app here). initialize(key, listener)
 * answers after the activity has started, as the app's service does: with a key, a player that
 * shows the video it is given; without one, INVALID_API_KEY.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
	private final TextView screen;

	public YouTubePlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		screen = new TextView(context);
		screen.setGravity(Gravity.CENTER);
		screen.setTextColor(Color.WHITE);
		setBackgroundColor(Color.BLACK);
		addView(screen);
	}

	public void initialize(final String developerKey, final YouTubePlayer.OnInitializedListener listener) {
		post(new Runnable() {
			@Override
			public void run() {
				if (developerKey == null || developerKey.isEmpty()) {
					listener.onInitializationFailure(YouTubePlayerView.this, YouTubeInitializationResult.INVALID_API_KEY);
				} else {
					listener.onInitializationSuccess(YouTubePlayerView.this, new YouTubePlayer() {
						@Override
						public void loadVideo(String videoId) {
							// Only shows a line of text naming the video, while the YouTube player
							// loads and plays it.
							screen.setText("YouTube video " + videoId);
						}
					}, false);
				}
			}
		});
	}
}
