package com.actionbarsherlock.internal.nineoldandroids.a;

/**
 * Stand-in for the action bar library's animator (built by stubs/members/build.sh): c() cancels
 * it, and its listener, member type a (written here as "$"), hears a(animator) when it ends.
 */
public interface a {
	void c();

	interface $ {
		void a(a animation);
	}
}
