package com.actionbarsherlock.internal.widget;

import android.content.Context;
import android.widget.HorizontalScrollView;

/** Stand-in for the action bar library's tab strip. */
public class ScrollingTabContainerView extends HorizontalScrollView {
	public ScrollingTabContainerView(Context context) {
		super(context);
	}
}
