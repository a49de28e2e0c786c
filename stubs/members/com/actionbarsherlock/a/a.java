package com.actionbarsherlock.a;

/**
 * Stand-in for the action bar library's action mode (built by stubs/members/build.sh). The
 * action bars hold one and hand it to its callback, member type a (written here as "$").
 */
public interface a {
	interface $ {
		/** The action mode has ended. */
		void a(a mode);
	}
}
