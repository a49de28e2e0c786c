package com.actionbarsherlock.internal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Stand-in for the action bar library's bar container: it holds the tab strip, and while it is
 * marked as moving it keeps touches from its children.
 */
public class ActionBarContainer extends FrameLayout {
	private ScrollingTabContainerView tabs;
	private boolean transitioning;

	public ActionBarContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTabContainer(ScrollingTabContainerView tabs) {
		this.tabs = ScrollingTabContainerView.replace(this, this.tabs, tabs);
	}

	public void setTransitioning(boolean transitioning) {
		this.transitioning = transitioning;
	}

	/**
	 * Touches the children leave can fall through to the parent here, while the library's
	 * container always consumes them in onTouchEvent.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return transitioning || super.onInterceptTouchEvent(event);
	}
}
