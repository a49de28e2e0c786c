/*
 * Drives the main screen and the screens it opens, under the base class's server and helpers. The
 * tests cover the three tabs and their pages, grid paging on scroll and its offline case, opening
 * films and their info dialog, how genre and country rows build search intents, views rebuilt from
 * fragments made with no-arg constructors, the warning dialog's don't-show-again box, the exit
 * confirmation, each options-menu item, and what happens when the network is off. page and
 * recreate are also used by FavoritesTest.
 */
package com.rennebex.classicmovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import com.dradaza.rennebex.classicmovies.MainOffline;
import com.dradaza.rennebex.classicmovies.OfflineInfoFragment;
import com.home.rennebex.classicmovies.MainActivity;
import com.home.rennebex.classicmovies.MovieDetail;
import com.home.rennebex.classicmovies.MovieFavorite;
import com.home.rennebex.classicmovies.MovieSearch;
import com.util.rennebex.classicmovies.MovieItem;
import com.util.rennebex.classicmovies.MovieOptions;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTest {
	@Test
	public void showsThreeTabsWithGenresSelectedAndTheMovieListOnTap() throws Exception {
		MainActivity main = start(MainActivity.class);
		ViewGroup tabs = main.findViewById(R.id.indicator);
		assertEquals(3, tabs.getChildCount());
		assertEquals("MOVIE LIST", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals("MOVIE GENRES", ((TextView) tabs.getChildAt(1)).getText().toString());
		assertEquals("MOST VIEWS", ((TextView) tabs.getChildAt(2)).getText().toString());
		// The genres tab, at index 1, is selected when the screen starts.
		assertTrue(tabs.getChildAt(1).isSelected());
		assertEquals("Classic Movies", main.getActionBar().getTitle().toString());
		// The genres page needs no download, so its first row can be read without waiting.
		assertEquals("Action", ((TextView) page(main).getChildAt(0).findViewById(R.id.text_name)).getText().toString());

		tabs.getChildAt(0).performClick();
		assertTrue(tabs.getChildAt(0).isSelected());
		// The movie list loads asynchronously; its first page holds 28 films.
		waitFor(() -> page(main).getAdapter() != null);
		assertEquals(28, page(main).getAdapter().getCount());
	}

	@Test
	public void movieGridLoadsTheNextPageOnScrollAndOpensMovies() throws Exception {
		MainActivity main = start(MainActivity.class);
		((ViewGroup) main.findViewById(R.id.indicator)).getChildAt(0).performClick();
		waitFor(() -> page(main).getAdapter() != null);
		GridView grid = page(main);
		AbsListView.OnScrollListener scroll = shadowOf(grid).getOnScrollListener();
		// 20 first visible, 8 visible and 28 total puts the last cell on screen, which asks for
		// the next page: 56 is two pages of 28.
		scroll.onScroll(grid, 20, 8, 28);
		scroll.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> grid.getAdapter().getCount() == 56);
		assertEquals("Seven Samurai", ((MovieItem) grid.getAdapter().getItem(55)).title);
		// Going from 56 to 60 means the page fetched after reconnecting adds 4 films.
		pagesAgainOnlineAfterAnOfflineScroll(grid, 60);

		View cell = grid.getAdapter().getView(1, null, grid);
		assertEquals("Casablanca ", ((TextView) cell.findViewById(R.id.video_name)).getText().toString());
		assertEquals(((MovieItem) grid.getAdapter().getItem(1)).viewer, ((TextView) cell.findViewById(R.id.txtViewer)).getText().toString());
		ImageView poster = cell.findViewById(R.id.imgPoster);
		// Waits until the poster no longer shows the default loading drawable, which means the
		// loader has set the downloaded image.
		waitFor(() -> shadowOf(poster.getDrawable()).getCreatedFromResId() != R.drawable.load_image_default);
		cell.performClick();
		Intent detail = nextStarted(main);
		assertEquals(MovieDetail.class.getName(), detail.getComponent().getClassName());
		// The film at position 1 is passed to the detail screen as a serializable extra; its id is
		// 1002.
		assertEquals("1002", ((MovieItem) detail.getSerializableExtra("VIDEO_OBJECT")).movieId);

		cell.findViewById(R.id.imgInfo).performClick();
		Dialog info = ShadowDialog.getLatestDialog();
		assertEquals("Casablanca [HD]", ((TextView) info.findViewById(R.id.txtMovie_title)).getText().toString());
		assertTrue(((TextView) info.findViewById(R.id.txtStars)).getText().toString().contains("Genre : Drama"));
		info.findViewById(R.id.imgClose).performClick();
		assertFalse(info.isShowing());
	}

	@Test
	public void mostViewsPutsTheMostWatchedFirstAndGenresOpenTheirSearch() throws Exception {
		MainActivity main = start(MainActivity.class);
		((ViewGroup) main.findViewById(R.id.indicator)).getChildAt(2).performClick();
		waitFor(() -> page(main).getAdapter() != null);
		// viewer is a string, so both counts are parsed before comparing: the first must be at
		// least the second.
		int top = Integer.parseInt(((MovieItem) page(main).getAdapter().getItem(0)).viewer);
		int second = Integer.parseInt(((MovieItem) page(main).getAdapter().getItem(1)).viewer);
		assertTrue(top >= second);

		((ViewGroup) main.findViewById(R.id.indicator)).getChildAt(1).performClick();
		GridView genres = page(main);
		// The row at position 1 is Adventure; tapping it opens search with a genre query and the
		// genre as the title.
		genres.getAdapter().getView(1, null, genres).performClick();
		Intent search = nextStarted(main);
		assertEquals(MovieSearch.class.getName(), search.getComponent().getClassName());
		assertEquals("http://movies.example/MyProject/ClassicMovies/Li$tClassik.php?genre=Adventure",
				search.getStringExtra("VIDEO_SEARCH_URL"));
		assertEquals("Adventure", search.getStringExtra("title"));

		// An adapter built directly with the countries options checks that its first row makes a
		// country query on another host.
		new MovieAdapter(main, MovieOptions.COUNTRIES, "CountryFragment").getView(0, null, genres).performClick();
		assertEquals("http://classicmovies-server.example/MyProject/ClassicMovies/Li$tClassik.php?country=America",
				nextStarted(main).getStringExtra("VIDEO_SEARCH_URL"));
	}

	@Test
	public void fragmentsRecreatedThroughTheEmptyConstructorTakeTheirHost() throws Exception {
		MainActivity main = start(MainActivity.class);
		// Each fragment is made with its no-arg constructor, as when the system restores it, and
		// must still find its host and build its grid.
		assertNotNull(recreate(main, new MainMovieListFragment()).findViewById(R.id.listVideoView));
		assertNotNull(recreate(main, new MovieGridFragment()).findViewById(R.id.listVideoView));

		MovieDetail detail = MovieDetailTest.open("1002");
		assertEquals("Casablanca ", MovieDetailTest.text(recreate(detail, new MovieInfoFragment()), R.id.film_title));
		GridView related = recreate(detail, new MovieListFragment()).findViewById(R.id.listVideoView);
		// The related-films list arrives asynchronously and holds 5 films for film 1002.
		waitFor(() -> related.getAdapter() != null && related.getAdapter().getCount() == 5);
		assertNotNull(recreate(detail, new DetailMovieListFragment()).findViewById(R.id.listVideoView));

		FavoritesTest.addFavorite("1001");
		GridView favorites = recreate(start(MovieFavorite.class), new MovieFavoriteFragment()).findViewById(R.id.listVideoView);
		assertEquals(1, favorites.getAdapter().getCount());

		WebView page = recreate(start(MainOffline.class), new OfflineInfoFragment()).findViewById(R.id.webView1);
		// The offline page loads its HTML through loadDataWithBaseURL, and the test checks that
		// text for the no-connection message.
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("No internet connection."));
	}

	/** Builds the fragment's view in the activity, as the fragment manager does. */
	static View recreate(android.app.Activity host, Fragment fragment) {
		// The view is built with the host's pager as its parent, so ids are found the same way as
		// in a live activity.
		return new FragmentManager(host).createView(fragment, (ViewGroup) host.findViewById(R.id.pager));
	}

	@Test
	public void warningShowsUntilConfirmedWithDontShowAgain() {
		MainActivity main = start(MainActivity.class);
		Dialog warning = ShadowDialog.getLatestDialog();
		assertTrue(warning.isShowing());
		warning.findViewById(R.id.btnGot_it).performClick();
		assertFalse(warning.isShowing());

		start(MainActivity.class);
		Dialog again = ShadowDialog.getLatestDialog();
		// With the box still unchecked, a second start shows a new warning dialog.
		assertTrue(again != warning && again.isShowing());
		((CheckBox) again.findViewById(R.id.checkbox)).setChecked(true);
		again.findViewById(R.id.btnGot_it).performClick();

		// Clearing the recorded dialogs means that a suppressed warning reads as null below.
		ShadowDialog.reset();
		start(MainActivity.class);
		// Once the box was checked on confirming, later starts show no warning.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void backAsksBeforeExiting() {
		MainActivity main = start(MainActivity.class);
		main.onBackPressed();
		Dialog exit = ShadowDialog.getLatestDialog();
		// Back does not finish the activity: it opens a dialog, where cancel keeps the activity
		// and confirm finishes it.
		assertEquals("Exit now?", ((TextView) exit.findViewById(R.id.txtTitle_Top)).getText().toString());
		exit.findViewById(R.id.btnCancel).performClick();
		assertFalse(exit.isShowing());
		assertFalse(main.isFinishing());

		main.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnGot_it).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void menuSearchesBookmarksRefreshesAndShowsTheDmcaNote() throws Exception {
		MainActivity main = start(MainActivity.class);
		SearchView search = (SearchView) menuItem(main, "Search").getActionView();
		// Submitting with true runs the query listener, which opens search with the query
		// URL-encoded, so a space becomes '+'.
		search.setQuery("roman holiday", true);
		Intent results = nextStarted(main);
		assertEquals(MovieSearch.class.getName(), results.getComponent().getClassName());
		assertEquals("http://movies.example/MyProject/ClassicMovies/Li$tClassik.php?title=roman+holiday",
				results.getStringExtra("VIDEO_SEARCH_URL"));

		tapMenu(main, "Bookmark");
		// With no favorites stored, Bookmark only shows a toast and starts nothing.
		assertEquals("Your favorite list is empty.", toast());
		assertNull(nextStarted(main));
		MovieItem favorite = film("1001");
		favorite.is_favorite = 1;
		favorite.save();
		tapMenu(main, "Bookmark");
		assertEquals(MovieFavorite.class.getName(), nextStarted(main).getComponent().getClassName());

		tapMenu(main, "DMCA");
		assertEquals("DMCA Note", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtDmcaTitle)).getText().toString());

		// Refresh restarts the main screen: it finishes and starts MainActivity again.
		tapMenu(main, "Refresh");
		assertTrue(main.isFinishing());
		assertEquals(MainActivity.class.getName(), nextStarted(main).getComponent().getClassName());
	}

	@Test
	public void withoutNetworkItOpensTheOfflineScreen() {
		// The network is switched off before start, so the check at launch already sees no
		// connection.
		offline();
		MainActivity main = start(MainActivity.class);
		assertEquals("No network connection.", toast());
		assertEquals(MainOffline.class.getName(), nextStarted(main).getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	/** The grid of the page the pager shows. */
	static GridView page(android.app.Activity activity) {
		ViewGroup pager = activity.findViewById(R.id.pager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getVisibility() == View.VISIBLE) {
				return pager.getChildAt(i).findViewById(R.id.listVideoView);
			}
		}
		return null;
	}
}
