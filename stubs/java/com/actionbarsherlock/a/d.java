package com.actionbarsherlock.a;

import android.view.Menu;

/**
 * Stand-in for the action bar library's Menu, over the platform menu: a(title) adds an item.
 */
public class d {
	private final Menu menu;

	public d(Menu menu) {
		this.menu = menu;
	}

	public f a(CharSequence title) {
		return new f(menu.add(title));
	}
}
