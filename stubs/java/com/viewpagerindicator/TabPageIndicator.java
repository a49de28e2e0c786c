package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for ViewPagerIndicator's TabPageIndicator: one tab per page of the pager, titled by
 * its adapter; a tap selects the page, and the selected tab is marked.
 */
public class TabPageIndicator extends LinearLayout {
	private ViewPager pager;

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewPager(final ViewPager pager) {
		this.pager = pager;
		removeAllViews();
		// A pager with no adapter throws NullPointerException here, while the library's indicator
		// throws IllegalStateException.
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(8, 24, 8, 24);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		pager.setOnPageChange(new Runnable() {
			@Override
			public void run() {
				markSelected();
			}
		});
		markSelected();
	}

	private void markSelected() {
		for (int i = 0; i < getChildCount(); i++) {
			TextView tab = (TextView) getChildAt(i);
			boolean selected = i == pager.getCurrentItem();
			tab.setSelected(selected);
			tab.setTextColor(selected ? Color.WHITE : Color.GRAY);
			tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
			// The colours are fixed here, while the library's tabs take theirs from the
			// vpiTabPageIndicatorStyle theme attribute.
			tab.setBackgroundColor(selected ? 0xFF0277BD : Color.TRANSPARENT);
		}
	}
}
