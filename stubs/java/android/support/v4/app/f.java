package android.support.v4.app;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's fragment pager adapter: a(int) the page's fragment, b() the
 * page count, c(int) the page title.
 */
public abstract class f {
	private final d fragmentManager;

	public f(d fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

	public abstract Fragment a(int position);

	public abstract int b();

	public CharSequence c(int position) {
		return null;
	}

	/** Builds the view of the page at position. */
	public View instantiate(ViewGroup container, int position) {
		return fragmentManager.createView(a(position), container);
	}
}
