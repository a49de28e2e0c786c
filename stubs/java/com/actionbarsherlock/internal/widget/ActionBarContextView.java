package com.actionbarsherlock.internal.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for the action bar library's action-mode bar in its compat decor. */
public class ActionBarContextView extends FrameLayout {
	public ActionBarContextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Public, so that the bar can pass a configuration change on below API 8. */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}
