package com.actionbarsherlock.app;

import android.support.v4.app.FragmentManager;

/**
 * Stand-in for the action bar library's fragment activity: an action bar activity with a
 * fragment manager.
 */
public class SherlockFragmentActivity extends SherlockActivity {
	private FragmentManager fragmentManager;

	public FragmentManager getSupportFragmentManager() {
		if (fragmentManager == null) {
			// This manager only builds fragment views, unlike the library's.
			fragmentManager = new FragmentManager(this);
		}
		return fragmentManager;
	}
}
