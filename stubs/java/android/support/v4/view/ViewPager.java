package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the support library's ViewPager: shows the current page of its adapter and keeps
 * the pages it has built; an offscreen page limit also builds that many pages on each side of
 * the current one.
 */
public class ViewPager extends FrameLayout {
	private final SparseArray<View> pages = new SparseArray<View>();
	private FragmentPagerAdapter adapter;
	private int current;
	private Runnable onPageChange;

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(FragmentPagerAdapter adapter) {
		this.adapter = adapter;
		setCurrentItem(current);
	}

	public void setCurrentItem(int item) {
		// With no pages this still gives 0 and builds page 0, while the library's pager does
		// nothing for an empty adapter.
		current = Math.max(0, Math.min(item, adapter.getCount() - 1));
		page(current);
		for (int i = 0; i < pages.size(); i++) {
			pages.valueAt(i).setVisibility(pages.keyAt(i) == current ? VISIBLE : GONE);
		}
		if (onPageChange != null) {
			onPageChange.run();
		}
	}

	public void setOffscreenPageLimit(int limit) {
		for (int i = Math.max(0, current - limit); i <= current + limit && i < adapter.getCount(); i++) {
			page(i);
		}
	}

	private View page(int position) {
		View view = pages.get(position);
		if (view == null) {
			view = adapter.instantiate(this, position);
			view.setVisibility(GONE);
			pages.put(position, view);
			addView(view);
		}
		return view;
	}

	public FragmentPagerAdapter getAdapter() {
		return adapter;
	}

	public int getCurrentItem() {
		return current;
	}

	public void setOnPageChange(Runnable onPageChange) {
		this.onPageChange = onPageChange;
	}
}
