/*
 * Plays the stream named by the VIDEO_PATH extra in a landscape video view, and shows a spinner,
 * download rate and buffer percentage while playback stalls. onCreate stops early when the native
 * player libraries are not ready. Otherwise it shows an ad, binds the view to the parsed URI and
 * registers this activity for info and buffering events. onInfo pauses on buffering start and
 * resumes on buffering end, using the buffering flag so it only resumes playback it paused itself.
 */
package com.home.rennebex.classicmovies;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.rennebex.classicmovies.R;
import com.startapp.android.publish.StartAppAd;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

public class Player extends Activity implements MediaPlayer.OnBufferingUpdateListener,
MediaPlayer.OnInfoListener  
{
	// Start App
	private StartAppAd startAppAd = new StartAppAd(this); 
	
	private VideoView videoView;
	private String videoPath;
	private Bundle extras;
	private Uri videoUri;
	 TextView downloadRateText, loadRateText;
	 ProgressBar progressBar;
	 /**
	  * True only between a buffering start that paused playback and the matching buffering end.
	  */
	 private boolean buffering;	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the library check fails, onCreate returns before any layout or player is set up.
		if (!LibsChecker.checkVitamioLibs(this))
			return;
		// Lock orientation landscape
		setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);	
		setContentView(R.layout.player);	
		 // The ad is shown at once, and the following call loads another.
		 startAppAd.showAd();
		 startAppAd.loadAd();
		videoView = (VideoView) findViewById(R.id.buffer);
		progressBar = (ProgressBar)findViewById(R.id.probar);
			
		extras = getIntent().getExtras();
		// get video path
		if (extras != null)
		{
			videoPath  = extras.getString("VIDEO_PATH");
		}
		 
		downloadRateText = (TextView) findViewById(R.id.download_rate);
		loadRateText = (TextView) findViewById(R.id.load_rate);
		
		// A missing or empty path only shows a toast; no URI is set, so nothing plays.
		if (videoPath == null || videoPath.isEmpty())
		{
			Toast.makeText(this, "LINK error!", Toast.LENGTH_LONG).show();			
		}
		else
		{		
			videoUri = Uri.parse(videoPath);
			videoView.setVideoURI(videoUri);              
			MediaController mc = new MediaController(this);
			videoView.setMediaController(mc);
			videoView.requestFocus();
			
			// For for listen event Buffering
			videoView.setOnInfoListener(this);
			videoView.setOnBufferingUpdateListener(this);
			videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				

				@Override
				public void onPrepared(MediaPlayer mediaPlayer) {
					// Sets normal playback speed once the media is prepared.
					mediaPlayer.setPlaybackSpeed(1.0f);
				}
			});
			
			 				
		}

	}
	
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
	switch (what) {
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			// Pauses only when playing, so a stall before playback starts neither sets the flag
			// nor shows the indicators.
			if (videoView.isPlaying()) {
				videoView.pause();
                buffering = true;				
				progressBar.setVisibility(View.VISIBLE);
				downloadRateText.setVisibility(View.VISIBLE);
				loadRateText.setVisibility(View.VISIBLE);				
			}
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			// Resumes only if the matching start paused playback, then hides the indicators again.
			if (buffering) {
				//now you can start to play again
				videoView.start();
				buffering = false;
				progressBar.setVisibility(View.GONE);
				downloadRateText.setVisibility(View.GONE);
				loadRateText.setVisibility(View.GONE);
				
			}
			break;
		case MediaPlayer.MEDIA_INFO_DOWNLOAD_RATE_CHANGED:	
			// extra carries the rate, so 120 shows "120kb/s".
			downloadRateText.setText("" + extra + "kb/s" + "  ");
			break;
		}
	// Reports every info event as handled, including ones not listed above.
	return true;
	}
	
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// A percent of 45 shows "45%".
		loadRateText.setText(percent + "%");
	}
	
	@Override
	public void onBackPressed() {
		 // The ad library is told about the back press before the activity handles it.
		 startAppAd.onBackPressed(); 
	    super.onBackPressed();
	}
}
