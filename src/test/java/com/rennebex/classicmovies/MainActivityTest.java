package com.rennebex.classicmovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.home.rennebex.classicmovies.MainActivity;
import com.viewpagerindicator.TabPageIndicator;

import org.junit.Test;

public class MainActivityTest extends AppTest {
	@Test
	public void showsThreeTabsWithGenresSelectedAndTheMovieListOnTap() throws Exception {
		MainActivity main = start(MainActivity.class);
		TabPageIndicator tabs = main.findViewById(R.id.indicator);
		assertEquals(3, tabs.getChildCount());
		assertEquals("MOVIE LIST", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals("MOVIE GENRES", ((TextView) tabs.getChildAt(1)).getText().toString());
		assertEquals("MOST VIEWS", ((TextView) tabs.getChildAt(2)).getText().toString());
		assertTrue(tabs.getChildAt(1).isSelected());
		assertEquals("Classic Movies", main.getActionBar().getTitle().toString());

		tabs.getChildAt(0).performClick();
		assertTrue(tabs.getChildAt(0).isSelected());
		waitFor(() -> visibleGrid(main) != null && visibleGrid(main).getAdapter() != null);
		assertEquals(28, visibleGrid(main).getAdapter().getCount());
	}

	private static GridView visibleGrid(MainActivity main) {
		android.view.ViewGroup pager = main.findViewById(R.id.pager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (page.getVisibility() == View.VISIBLE) {
				return page.findViewById(R.id.listVideoView);
			}
		}
		return null;
	}
}
