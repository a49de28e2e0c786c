package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/** Stand-in for the YouTube app's initialisation result: why no player could be had. */
public enum b {
	INVALID_API_KEY;

	/** Whether the user can resolve it: no result the stand-in gives can be. */
	public boolean a() {
		return false;
	}

	/** A dialog that explains the result. */
	public Dialog a(Activity activity, int requestCode) {
		return new AlertDialog.Builder(activity).setMessage(name()).create();
	}
}
