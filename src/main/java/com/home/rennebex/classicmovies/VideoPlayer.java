package com.home.rennebex.classicmovies;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.rennebex.classicmovies.R;
import com.startapp.android.publish.StartAppAd;

/**
 * Plays VIDEO_PATH in the YouTube player view, which is initialized with the API key from
 * resources.
 */
public class VideoPlayer extends YouTubeBaseActivity implements
        TextView.OnEditorActionListener, YouTubePlayer.OnInitializedListener
{
	Activity activity;
    private String videoPath;
	private Bundle extras;  
    private YouTubePlayerView playerView;
    private YouTubePlayer player;
    
 // Start App
    private StartAppAd startAppAd = new StartAppAd(this); 
    
   

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	// Window features must be requested before setContentView; Android throws otherwise.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_youtubeplayer);
		activity = this;
		
        String key = getResources().getString(R.string.youtube_api_key);
        playerView = (YouTubePlayerView)findViewById(R.id.youtubeplayer);
        // Initialize the player view with the YouTube API key and this listener
        playerView.initialize(key, this);

       

        // get bundle extras
         extras = getIntent().getExtras();
         // get video path
		 if (extras != null)
		 {
			 // Without extras, videoPath stays null and is still passed to the player once it is
			 // initialized.
			 videoPath  = extras.getString("VIDEO_PATH");			
		 }
	

    }

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean restored) {
		 // Set the player as a class variable. This will be used to load the video
        this.player = player;
        this.player.loadVideo(videoPath);
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
		if (errorReason.isUserRecoverableError()) {
            // If the error can be resolved by the user, show an error dialog
            errorReason.getErrorDialog(this, 1).show();
        } else {
            // Otherwise, just show a toast that will give an error message
            Toast.makeText(this, String.format("There was an error initializing the YouTubePlayer (%1$s)", errorReason.toString()), Toast.LENGTH_LONG).show();
        }
		
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returning false leaves editor actions to their default handling.
		return false;
	}
	
	@Override
	public void onDestroy() {		
	    super.onDestroy();	    		
	}
	
	@Override
	public void onResume() {
	    super.onResume();    
	    
	    startAppAd.onResume();
	}

	@Override
	public void onBackPressed() {
		 // The ad handler gets the back press before the activity does.
		 startAppAd.onBackPressed();
	    
	    super.onBackPressed();
	}
}
