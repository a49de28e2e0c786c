package com.actionbarsherlock.internal;

import android.content.Context;

/** Stand-in for the action bar library's resource helper: reads a bool resource. */
public final class ResourcesCompat {
	public static boolean getResources_getBoolean(Context context, int id) {
		// The library works out some ids from the screen width below API 13.
		return context.getResources().getBoolean(id);
	}
}
