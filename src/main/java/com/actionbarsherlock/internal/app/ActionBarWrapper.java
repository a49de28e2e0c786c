/*
 * Adapts the platform action bar to the library's ActionBar type: each setter or getter calls the
 * same method on the bar that the activity returns. The wrapper registers itself with that bar as
 * a menu-visibility listener and passes each change on to every entry in its own set. Navigation
 * selections go to navigationListener, and its answer is returned unchanged.
 */
package com.actionbarsherlock.internal.app;

import android.app.Activity;
import android.content.Context;

import com.actionbarsherlock.app.ActionBar;

import java.util.HashSet;
import java.util.Set;

/**
 * Forwards each call to the activity's platform ActionBar.
 */
public class ActionBarWrapper extends ActionBar
									implements android.app.ActionBar.OnMenuVisibilityListener,
											   android.app.ActionBar.OnNavigationListener {
	
	private final Activity activity;
	private final android.app.ActionBar actionBar;

	private OnNavigationListener navigationListener;	
	/**
	 * Menu-visibility listeners. As a set, each listener is held once and is called in no fixed
	 * order.
	 */
	private Set<OnMenuVisibilityListener> menuVisibilityListeners = new HashSet<OnMenuVisibilityListener>(1);
	
	public ActionBarWrapper(Activity activity) {
		this.activity = activity;
		// The bar is fetched once, so later calls keep using this instance.
		this.actionBar = activity.getActionBar();
		// getActionBar() returns null when the window has no action bar. The listener is
		// registered only when one exists.
		if (this.actionBar != null) {
			this.actionBar.addOnMenuVisibilityListener(this);
		}
	}

	@Override
	public void setHomeButtonEnabled(boolean show) {
		actionBar.setHomeButtonEnabled(show);
	}
	
	@Override
	public Context getThemedContext() {
		return actionBar.getThemedContext();
	}

	@Override
	public void setIcon(int resId) {
		actionBar.setIcon(resId);
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {		
		return navigationListener.onNavigationItemSelected(itemPosition, itemId);
	}

	@Override
	public void setTitle(CharSequence title) {
		actionBar.setTitle(title);
	}

	@Override
	public void setDisplayHomeAsUpEnabled(boolean show) {
		actionBar.setDisplayHomeAsUpEnabled(show);
	}

	@Override
	public void onMenuVisibilityChanged(boolean isVisible) {
		// Each listener gets the same value in one pass over the set.
		for (OnMenuVisibilityListener listener : menuVisibilityListeners) {
			listener.onMenuVisibilityChanged(isVisible);
		}
	}
}
