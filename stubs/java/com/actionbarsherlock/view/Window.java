package com.actionbarsherlock.view;

/** Stand-in for the action bar library's window features, which its activities take as longs. */
public final class Window {
	public static final long FEATURE_INDETERMINATE_PROGRESS =
			android.view.Window.FEATURE_INDETERMINATE_PROGRESS;
}
