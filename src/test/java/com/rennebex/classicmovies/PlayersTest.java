/*
 * Tests the three playback screens by starting each one with an intent and calling its listeners
 * by hand: the Vitamio-based Player, the YouTube VideoPlayer and the in-app Webview. Listeners are
 * taken from Robolectric shadows or read from private fields by reflection. The field names used
 * must therefore match the classes they are read from, or the tests fail before any assertion.
 */
package com.rennebex.classicmovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.home.rennebex.classicmovies.MainActivity;
import com.home.rennebex.classicmovies.Player;
import com.home.rennebex.classicmovies.VideoPlayer;
import com.home.rennebex.classicmovies.Webview;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import io.vov.vitamio.widget.VideoView;

public class PlayersTest extends AppTest {
	@Test
	public void playerPlaysThePathAndShowsBufferingRateAndPercent() {
		String path = "http://media.example/videos/1001.mp4";
		Player player = start(Player.class, new Intent().putExtra("VIDEO_PATH", path));
		VideoView video = player.findViewById(R.id.buffer);
		assertEquals(path, shadowOf(video).getVideoURIString());
		View progress = player.findViewById(R.id.probar);
		TextView rate = player.findViewById(R.id.download_rate);
		TextView percent = player.findViewById(R.id.load_rate);
		// Reads Vitamio's private info listener by reflection, so renaming that field breaks this
		// test.
		MediaPlayer.OnInfoListener info = ReflectionHelpers.getField(video, "mOnInfoListener");

		// While the video is not playing, a buffering-start event leaves the spinner hidden. Only
		// after start() does the same event pause playback and show both the spinner and the rate.
		info.onInfo(null, io.vov.vitamio.MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
		assertEquals(View.GONE, progress.getVisibility());
		video.start();
		info.onInfo(null, io.vov.vitamio.MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
		assertFalse(video.isPlaying());
		assertEquals(View.VISIBLE, progress.getVisibility());
		assertEquals(View.VISIBLE, rate.getVisibility());
		info.onInfo(null, io.vov.vitamio.MediaPlayer.MEDIA_INFO_DOWNLOAD_RATE_CHANGED, 128);
		// A rate of 128 is shown as "128kb/s" followed by two spaces.
		assertEquals("128kb/s  ", rate.getText().toString());
		// The buffering-end event resumes playback and hides the spinner again.
		info.onInfo(null, io.vov.vitamio.MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
		assertTrue(video.isPlaying());
		assertEquals(View.GONE, progress.getVisibility());

		// A real platform MediaPlayer is passed to onPrepared so the screen registers its
		// buffering listener on it. The test reads that listener back and checks that 45 is shown
		// as "45%".
		MediaPlayer platform = new MediaPlayer();
		shadowOf(video).getOnPreparedListener().onPrepared(platform);
		MediaPlayer.OnBufferingUpdateListener buffering = ReflectionHelpers.getField(platform, "mOnBufferingUpdateListener");
		buffering.onBufferingUpdate(platform, 45);
		assertEquals("45%", percent.getText().toString());
	}

	@Test
	public void playerWithoutAPathReportsALinkError() {
		// With no VIDEO_PATH extra, the screen shows a link error toast and never sets a video
		// URI.
		Player player = start(Player.class);
		assertEquals("LINK error!", toast());
		assertEquals(null, shadowOf((VideoView) player.findViewById(R.id.buffer)).getVideoURIString());
	}

	@Test
	public void youTubePlayerLoadsThePathOrReportsWhyItCannot() throws Exception {
		VideoPlayer player = start(VideoPlayer.class, new Intent().putExtra("VIDEO_PATH", "yt1001"));
		ViewGroup view = player.findViewById(R.id.youtubeplayer);
		// The player view's first child names the requested id. It is polled because the YouTube
		// view loads asynchronously.
		waitFor(() -> "YouTube video yt1001".equals(((TextView) view.getChildAt(0)).getText().toString()));

		// Called directly with a null provider. The toast puts the result's enum name in
		// parentheses.
		player.onInitializationFailure(null, YouTubeInitializationResult.INVALID_API_KEY);
		assertEquals("There was an error initializing the YouTubePlayer (INVALID_API_KEY)", toast());
	}

	@Test
	public void webviewLoadsTheLinkKeepsLinksInsideGoesBackAndHome() {
		String link = "https://www.imdb.com/title/tt0046250/";
		Webview screen = start(Webview.class, new Intent().putExtra("imdb_link", link));
		WebView web = screen.findViewById(R.id.webView1);
		assertEquals(link, shadowOf(web).getLastLoadedUrl());

		WebViewClient client = shadowOf(web).getWebViewClient();
		// onLoadResource shows a progress dialog and onPageFinished dismisses it.
		client.onLoadResource(web, link);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		client.onPageFinished(web, link);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Returning true after loading the new URL itself keeps followed links inside this
		// WebView.
		assertTrue(client.shouldOverrideUrlLoading(web, "https://www.imdb.com/name/nm0943758/"));
		assertEquals("https://www.imdb.com/name/nm0943758/", shadowOf(web).getLastLoadedUrl());

		// When the WebView has history, back steps back once inside it and leaves the screen open.
		shadowOf(web).setCanGoBack(true);
		screen.onBackPressed();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(screen.isFinishing());

		screen.findViewById(R.id.imgBackhome).performClick();
		assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
	}
}
