package android.support.v4.app;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's fragment pager adapter: a fragment, and a title, for each
 * page.
 */
public abstract class FragmentPagerAdapter {
	private final FragmentManager fragmentManager;

	public FragmentPagerAdapter(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

	public abstract Fragment getItem(int position);

	public abstract int getCount();

	public CharSequence getPageTitle(int position) {
		return null;
	}

	/** Builds the view of the page at position. */
	public View instantiate(ViewGroup container, int position) {
		// Builds a new fragment on every call; the library reuses fragments it has added.
		return fragmentManager.createView(getItem(position), container);
	}
}
