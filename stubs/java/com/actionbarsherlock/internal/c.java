package com.actionbarsherlock.internal;

import android.content.Context;

/** Stand-in for the action bar library's resource helper: a(context, id) reads a bool. */
public final class c {
	public static boolean a(Context context, int id) {
		return context.getResources().getBoolean(id);
	}
}
