package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;

import io.vov.vitamio.MediaPlayer;

/**
 * Stand-in for Vitamio's VideoView (a renderer): the platform VideoView, whose player's prepared,
 * info and buffering events reach listeners of Vitamio's types.
 */
public class VideoView extends android.widget.VideoView {
	private MediaPlayer.OnPreparedListener preparedListener;
	private MediaPlayer.OnBufferingUpdateListener bufferingListener;

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(android.media.MediaPlayer platformPlayer) {
				final MediaPlayer player = new MediaPlayer(platformPlayer);
				platformPlayer.setOnBufferingUpdateListener(new android.media.MediaPlayer.OnBufferingUpdateListener() {
					@Override
					public void onBufferingUpdate(android.media.MediaPlayer mp, int percent) {
						if (bufferingListener != null) {
							bufferingListener.onBufferingUpdate(player, percent);
						}
					}
				});
				if (preparedListener != null) {
					preparedListener.onPrepared(player);
				}
			}
		});
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		preparedListener = listener;
	}

	public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
		bufferingListener = listener;
	}

	public void setOnInfoListener(final MediaPlayer.OnInfoListener listener) {
		super.setOnInfoListener(new android.media.MediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {
				// Every info event gets a new MediaPlayer wrapper, not the one given to the
				// prepared and buffering listeners; Vitamio's VideoView passes each listener its
				// single player.
				return listener.onInfo(new MediaPlayer(mp), what, extra);
			}
		});
	}
}
