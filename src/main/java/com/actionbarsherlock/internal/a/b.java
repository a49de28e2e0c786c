package com.actionbarsherlock.internal.a;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Forwards each call to the activity's platform ActionBar.
 */
public class b extends com.actionbarsherlock.app.a
									implements ActionBar.OnMenuVisibilityListener,
											   ActionBar.OnNavigationListener {
	
	private final Activity a;
	private final ActionBar b;

	private com.actionbarsherlock.app.a.c c;	
	/**
	 * Menu-visibility listeners. As a set, each listener is held once and is called in no fixed
	 * order.
	 */
	private Set<com.actionbarsherlock.app.a.b> d = new HashSet<com.actionbarsherlock.app.a.b>(1);
	
	public b(Activity activity) {
		this.a = activity;
		this.b = activity.getActionBar();
		// getActionBar() returns null when the window has no action bar. The listener is
		// registered only when one exists.
		if (this.b != null) {
			this.b.addOnMenuVisibilityListener(this);
		}
	}

	@Override
	public void b(boolean show) {
		b.setHomeButtonEnabled(show);
	}
	
	@Override
	public Context a() {
		return b.getThemedContext();
	}

	@Override
	public void a(int resId) {
		b.setIcon(resId);
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {		
		return c.a(itemPosition, itemId);
	}

	@Override
	public void a(CharSequence title) {
		b.setTitle(title);
	}

	@Override
	public void a(boolean show) {
		b.setDisplayHomeAsUpEnabled(show);
	}

	@Override
	public void onMenuVisibilityChanged(boolean isVisible) {
		for (com.actionbarsherlock.app.a.b listener : d) {
			listener.a(isVisible);
		}
	}
}
