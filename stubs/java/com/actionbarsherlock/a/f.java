package com.actionbarsherlock.a;

import android.view.MenuItem;
import android.view.View;

/**
 * Stand-in for the action bar library's MenuItem, over the platform item: a(int) icon, a(View)
 * action view, a(b) click listener, b(int) show-as-action flags, b() id.
 */
public class f {
	private final MenuItem item;

	public f(MenuItem item) {
		this.item = item;
	}

	public f a(int iconRes) {
		item.setIcon(iconRes);
		return this;
	}

	public f a(View actionView) {
		item.setActionView(actionView);
		return this;
	}

	public f a(final b listener) {
		item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem clicked) {
				return listener.a(f.this);
			}
		});
		return this;
	}

	public f b(int actionEnum) {
		item.setShowAsAction(actionEnum);
		return this;
	}

	public int b() {
		return item.getItemId();
	}

	/** Click listener. */
	public interface b {
		boolean a(f item);
	}
}
