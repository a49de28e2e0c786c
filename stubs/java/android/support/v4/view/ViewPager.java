package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.f;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the support library's ViewPager: shows the current page of its adapter and keeps
 * the pages it has built. a(f) sets the adapter, a(int) selects a page, b(int) also builds that
 * many pages on each side of the current one.
 */
public class ViewPager extends FrameLayout {
	private final SparseArray<View> pages = new SparseArray<View>();
	private f adapter;
	private int current;
	private Runnable onPageChange;

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void a(f adapter) {
		this.adapter = adapter;
		a(current);
	}

	public void a(int item) {
		current = Math.max(0, Math.min(item, adapter.b() - 1));
		page(current);
		for (int i = 0; i < pages.size(); i++) {
			pages.valueAt(i).setVisibility(pages.keyAt(i) == current ? VISIBLE : GONE);
		}
		if (onPageChange != null) {
			onPageChange.run();
		}
	}

	public void b(int limit) {
		for (int i = Math.max(0, current - limit); i <= current + limit && i < adapter.b(); i++) {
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

	public f getAdapter() {
		return adapter;
	}

	public int getCurrentItem() {
		return current;
	}

	public void setOnPageChange(Runnable onPageChange) {
		this.onPageChange = onPageChange;
	}
}
