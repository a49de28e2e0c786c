package com.actionbarsherlock.internal.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/** Stand-in for the action bar library's tab strip. */
public class ScrollingTabContainerView extends HorizontalScrollView {
	public ScrollingTabContainerView(Context context) {
		super(context);
	}

	/** Puts tabs into parent in place of old, either may be null, and returns tabs. */
	static ScrollingTabContainerView replace(ViewGroup parent, ScrollingTabContainerView old,
			ScrollingTabContainerView tabs) {
		if (old != null) {
			parent.removeView(old);
		}
		if (tabs != null) {
			parent.addView(tabs);
		}
		return tabs;
	}
}
