package com.actionbarsherlock.internal.app;

/** Stand-in for the action bar library's bar, of which the app names only its tab type. */
public class ActionBarImpl {
	public static class TabImpl {
	}
}
