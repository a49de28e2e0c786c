package com.google.android.youtube.player;

import android.app.Activity;

/** Stand-in for the YouTube app's player API: the activity that holds a player view. */
public class YouTubeBaseActivity extends Activity {
}
