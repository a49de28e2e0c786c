/*
 * Checks which action bar the app's activities get at each API level. At the default level, the
 * detail screen uses the platform bar wrapped in ActionBarWrapper, with its title and home-as-up
 * bit set. With SDK_INT forced to 13, the search screen gets ActionBarImpl over the library's
 * decor layout, and its home view follows setDisplayHomeAsUpEnabled.
 */
package com.rennebex.classicmovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.home.rennebex.classicmovies.MovieDetail;
import com.home.rennebex.classicmovies.MovieSearch;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class ActionBarTest extends AppTest {
	@Test
	public void fromApi14TheActivitiesUseThePlatformBar() throws Exception {
		MovieDetail detail = MovieDetailTest.open("1001");
		menuItem(detail, "Share");
		ActionBar bar = detail.getActionBar();
		assertEquals("Roman Holiday", bar.getTitle().toString());
		assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		assertTrue(detail.getSupportActionBar() instanceof com.actionbarsherlock.internal.app.ActionBarWrapper);
	}

	@Test
	public void belowApi14TheBarRunsOverTheCompatDecor() {
		// SDK_INT must be changed before the activity starts, because the bar type is chosen while
		// the activity is created.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 13);
		MovieSearch search = start(MovieSearch.class, new Intent().putExtra("VIDEO_SEARCH_URL",
				SearchTest.LIST + "?title=roman"));
		assertTrue(search.getSupportActionBar() instanceof com.actionbarsherlock.internal.app.ActionBarImpl);
		ViewGroup bar = search.findViewById(com.actionbarsherlock.R.id.abs__action_bar);
		// The bar view's child at index 2 is read as the title and the child at index 0 as the
		// home view, so these checks depend on the bar's child order.
		assertEquals("Classic Movies", ((TextView) bar.getChildAt(2)).getText().toString());
		menuItem(search, "Search");
		assertEquals(View.VISIBLE, bar.getChildAt(0).getVisibility());
		search.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		assertEquals(View.GONE, bar.getChildAt(0).getVisibility());
		// Seeing NineFrameLayout as the grid's parent shows the compat content frame is in use.
		assertTrue(search.findViewById(R.id.listVideoView).getParent() instanceof
				com.actionbarsherlock.internal.nineoldandroids.widget.NineFrameLayout);
	}
}
