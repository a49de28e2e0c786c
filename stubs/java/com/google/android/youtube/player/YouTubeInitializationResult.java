package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/** Stand-in for the YouTube app's initialisation result: why no player could be had. */
public enum YouTubeInitializationResult {
	INVALID_API_KEY;

	/** No result the stand-in gives can be resolved by the user. */
	public boolean isUserRecoverableError() {
		return false;
	}

	/** A dialog that explains the result. */
	public Dialog getErrorDialog(Activity activity, int requestCode) {
		return new AlertDialog.Builder(activity).setMessage(name()).create();
	}
}
