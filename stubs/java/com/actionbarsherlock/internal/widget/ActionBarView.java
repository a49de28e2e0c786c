package com.actionbarsherlock.internal.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the action bar library's bar view in its compat decor: an up mark, an icon and a
 * title, shown as its display options say (4 home as up, 2 show home, 8 show title).
 */
public class ActionBarView extends LinearLayout {
	private final TextView up;
	private final ImageView icon;
	private final TextView title;
	private ActionBarContextView contextView;
	private ScrollingTabContainerView tabs;
	private boolean collapsible;
	private int displayOptions;

	public ActionBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER_VERTICAL);
		up = new TextView(context);
		up.setText("<");
		icon = new ImageView(context);
		title = new TextView(context);
		addView(up);
		addView(icon);
		addView(title);
		// Starts by showing home and title, while the library takes its display options from the
		// bar's theme style.
		setDisplayOptions(2 | 8);
	}

	/** Public, so that the bar can pass a configuration change on below API 8. */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public void setContextView(ActionBarContextView contextView) {
		this.contextView = contextView;
	}

	/** This decor keeps all items in the bar. */
	public boolean isSplitActionBar() {
		return false;
	}

	public void setEmbeddedTabView(ScrollingTabContainerView tabs) {
		this.tabs = ScrollingTabContainerView.replace(this, this.tabs, tabs);
	}

	public void setCollapsable(boolean collapsible) {
		// Only stored here, while the library's bar measures to zero height when it is collapsible
		// and has nothing visible.
		this.collapsible = collapsible;
	}

	public void setHomeButtonEnabled(boolean enabled) {
		icon.setEnabled(enabled);
		icon.setClickable(enabled);
	}

	public void setTitle(CharSequence text) {
		title.setText(text);
	}

	public int getDisplayOptions() {
		return displayOptions;
	}

	public void setDisplayOptions(int options) {
		displayOptions = options;
		up.setVisibility((options & 4) != 0 ? VISIBLE : GONE);
		icon.setVisibility((options & 2) != 0 ? VISIBLE : GONE);
		title.setVisibility((options & 8) != 0 ? VISIBLE : GONE);
	}

	/** Tabs and lists are not offered here, so always standard (0). */
	public int getNavigationMode() {
		return 0;
	}

	public void setIcon(int resId) {
		icon.setImageResource(resId);
	}
}
