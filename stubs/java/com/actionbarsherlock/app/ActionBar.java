package com.actionbarsherlock.app;

import android.content.Context;

/**
 * Stand-in for the action bar library's ActionBar. The first commit's com.actionbarsherlock
 * .internal.app.ActionBarWrapper (platform bar) and ActionBarImpl (compat decor bar) extend it.
 */
public abstract class ActionBar {
	public abstract void setDisplayHomeAsUpEnabled(boolean showHomeAsUp);

	public abstract void setHomeButtonEnabled(boolean enabled);

	public abstract void setTitle(CharSequence title);

	public abstract void setIcon(int resId);

	/** Context themed for views shown in the bar. */
	public abstract Context getThemedContext();

	public interface OnMenuVisibilityListener {
		void onMenuVisibilityChanged(boolean isVisible);
	}

	public interface OnNavigationListener {
		boolean onNavigationItemSelected(int itemPosition, long itemId);
	}
}
