package com.actionbarsherlock.app;

import android.content.Context;

/**
 * Stand-in for the action bar library's ActionBar. The first commit's com.actionbarsherlock
 * .internal.a.b (platform bar) and .a (compat decor bar) extend it.
 */
public abstract class a {
	/** Home as up. */
	public abstract void a(boolean showHomeAsUp);

	/** Home button enabled. */
	public abstract void b(boolean enabled);

	public abstract void a(CharSequence title);

	/** Icon. */
	public abstract void a(int resId);

	/** Context themed for views shown in the bar. */
	public abstract Context a();

	/** Menu-visibility listener. */
	public interface b {
		void a(boolean isVisible);
	}

	/** Navigation listener. */
	public interface c {
		boolean a(int itemPosition, long itemId);
	}
}
