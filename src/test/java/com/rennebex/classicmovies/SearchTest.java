/*
 * Starts MovieSearch with a list URL under "VIDEO_SEARCH_URL" and checks title, genre and offline
 * searches, next-page loading, the menu and the error toasts. count reads the result grid's
 * adapter and returns -1 while none is set. That lets a wait tell a list that has not loaded yet
 * from an empty one.
 */
package com.rennebex.classicmovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.SearchView;

import com.home.rennebex.classicmovies.MovieFavorite;
import com.home.rennebex.classicmovies.MovieSearch;
import com.util.rennebex.classicmovies.MovieItem;

import org.junit.Test;

public class SearchTest extends AppTest {
	/**
	 * The $ is part of the file name. The later String.replace treats it literally, so the swap to
	 * poster.png still matches.
	 */
	static final String LIST = "http://movies.example/MyProject/ClassicMovies/Li$tClassik.php";

	static MovieSearch search(String url) {
		// The "Comedy" title extra is always passed. Title searches still show the app name, so
		// only a genre search uses it as the title.
		return start(MovieSearch.class, new Intent().putExtra("VIDEO_SEARCH_URL", url).putExtra("title", "Comedy"));
	}

	static int count(MovieSearch search) {
		GridView grid = search.findViewById(R.id.listVideoView);
		return grid.getAdapter() == null ? -1 : grid.getAdapter().getCount();
	}

	@Test
	public void titleSearchShowsMatchesUnderTheAppName() throws Exception {
		MovieSearch search = search(LIST + "?title=roman");
		waitFor(() -> count(search) == 2);
		assertEquals("Classic Movies", search.getActionBar().getTitle().toString());
		GridView grid = search.findViewById(R.id.listVideoView);
		assertEquals("Roman Holiday", ((MovieItem) grid.getAdapter().getItem(0)).title);
	}

	@Test
	public void genreSearchIsTitledByGenreAndLoadsTheNextPageOnlyFromTheEnd() throws Exception {
		MovieSearch genre = search(LIST + "?genre=Comedy");
		waitFor(() -> count(genre) == 9);
		assertEquals("Comedy", genre.getActionBar().getTitle().toString());

		MovieSearch all = search(LIST + "?title=");
		waitFor(() -> count(all) == 28);
		GridView grid = all.findViewById(R.id.listVideoView);
		menuItem(all, "Search");
		scrollToEnd(grid);
		waitFor(() -> count(all) == 56);
		// As in the detail tests, an idle event once the second page has arrived must not request
		// a third page.
		shadowOf(grid).getOnScrollListener().onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		settle();
		assertEquals(56, count(all));
		pagesAgainOnlineAfterAnOfflineScroll(grid, 60);
	}

	@Test
	public void ownSearchViewStartsANewSearchAndMenuBookmarksAndRefreshes() throws Exception {
		MovieSearch search = search(LIST + "?title=roman");
		waitFor(() -> count(search) == 2);
		((SearchView) menuItem(search, "Search").getActionView()).setQuery("the kid", true);
		Intent next = nextStarted(search);
		assertEquals(LIST + "?title=the+kid", next.getStringExtra("VIDEO_SEARCH_URL"));
		settle();
		assertEquals(2, count(search));

		tapMenu(search, "Bookmark");
		// With no favorites, Bookmark shows a toast instead of opening the favorites screen.
		assertEquals("Your favorite list is empty.", toast());
		FavoritesTest.addFavorite("1003");
		tapMenu(search, "Bookmark");
		assertEquals(MovieFavorite.class.getName(), nextStarted(search).getComponent().getClassName());
		tapMenu(search, "Refresh");
		assertTrue(search.isFinishing());
		assertEquals(MovieSearch.class.getName(), nextStarted(search).getComponent().getClassName());
	}

	@Test
	public void offlineShowsTheStoredMovies() throws Exception {
		// Only film 1004 is stored. Offline, the stored rows are shown without the "roman" filter,
		// which is why "The General" is the single result.
		film("1004").save();
		offline();
		MovieSearch stored = search(LIST + "?title=roman");
		waitFor(() -> count(stored) == 1);
		GridView grid = stored.findViewById(R.id.listVideoView);
		assertEquals("The General", ((MovieItem) grid.getAdapter().getItem(0)).title);
	}

	@Test
	public void unreachableOrUnreadableListsShowTheirToasts() throws Exception {
		MovieSearch missing = search("http://movies.example/missing.php?x=1");
		waitFor(() -> "Could not reach the movie server.".equals(toast()));
		// An unreachable list shows a toast and sets no adapter, so count stays at -1.
		assertEquals(-1, count(missing));
		// Pointing at an image instead of a list makes parsing fail, which brings up the
		// unreadable-list toast.
		search(LIST.replace("Li$tClassik.php", "poster.png") + "?x=1");
		waitFor(() -> "The movie server sent a list that could not be read.".equals(toast()));
	}
}
