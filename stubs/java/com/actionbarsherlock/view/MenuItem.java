package com.actionbarsherlock.view;

import android.view.View;

/**
 * Stand-in for the action bar library's MenuItem, over the platform item.
 */
public class MenuItem {
	public static final int SHOW_AS_ACTION_IF_ROOM = android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM;
	public static final int SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW =
			android.view.MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW;

	private final android.view.MenuItem item;

	public MenuItem(android.view.MenuItem item) {
		this.item = item;
	}

	public MenuItem setIcon(int iconRes) {
		item.setIcon(iconRes);
		return this;
	}

	public MenuItem setActionView(View actionView) {
		item.setActionView(actionView);
		return this;
	}

	public MenuItem setOnMenuItemClickListener(final OnMenuItemClickListener listener) {
		item.setOnMenuItemClickListener(new android.view.MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(android.view.MenuItem clicked) {
				return listener.onMenuItemClick(MenuItem.this);
			}
		});
		return this;
	}

	public MenuItem setShowAsAction(int actionEnum) {
		// This goes straight to the platform item, which has it only from API 11, while the
		// library's own items work below that too.
		item.setShowAsAction(actionEnum);
		return this;
	}

	public int getItemId() {
		return item.getItemId();
	}

	public interface OnMenuItemClickListener {
		boolean onMenuItemClick(MenuItem item);
	}
}
