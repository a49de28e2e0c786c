package com.actionbarsherlock.internal.nineoldandroids.a;

/** Stand-in for the action bar library's animator listener adapter. */
public class b implements a.a {
	@Override
	public void a(a animation) {
	}
}
