package com.actionbarsherlock.view;

/**
 * Stand-in for the action bar library's Menu, over the platform menu: add(title) adds an item.
 */
public class Menu {
	private final android.view.Menu menu;

	public Menu(android.view.Menu menu) {
		this.menu = menu;
	}

	public MenuItem add(CharSequence title) {
		return new MenuItem(menu.add(title));
	}
}
