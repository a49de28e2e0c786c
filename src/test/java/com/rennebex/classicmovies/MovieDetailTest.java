/*
 * Drives the movie detail screen under Robolectric and checks its three-tab pager, the info page's
 * fields and buttons, the related and "you may like" grids with their paging, sharing, favorites,
 * the server chooser and the error mail. Every test starts from open, which hands the film to the
 * screen as intent extras. infoPage and text then read labels from the first pager child. The grid
 * tests click a tab, wait for the grid's adapter and then use the base class's shared paging
 * helpers, so their expected counts come from the fixture catalogue those helpers serve.
 */
package com.rennebex.classicmovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.home.rennebex.classicmovies.MainActivity;
import com.home.rennebex.classicmovies.MovieDetail;
import com.home.rennebex.classicmovies.MovieFavorite;
import com.home.rennebex.classicmovies.Player;
import com.home.rennebex.classicmovies.VideoPlayer;
import com.home.rennebex.classicmovies.Webview;
import com.util.rennebex.classicmovies.MovieItem;
import com.util.rennebex.classicmovies.MovieQueries;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MovieDetailTest extends AppTest {
	/**
	 * Looks the film up by id in the base class's fixture data and opens it. Any exception from
	 * that lookup propagates to the test.
	 */
	static MovieDetail open(String id) throws Exception {
		return open(film(id));
	}

	static MovieDetail open(MovieItem movie) {
		// The screen gets the title under "VIDEO_SEARCH_URL" and the whole item under
		// "VIDEO_OBJECT", so both extras must be present.
		return start(MovieDetail.class, new Intent().putExtra("VIDEO_SEARCH_URL", movie.title).putExtra("VIDEO_OBJECT", movie));
	}

	static View infoPage(MovieDetail detail) {
		// Relies on the info page being the pager's child at index 0, which holds while the first
		// tab is selected.
		return ((ViewGroup) detail.findViewById(R.id.pager)).getChildAt(0);
	}

	static String text(View root, int id) {
		// Throws ClassCastException if the id names a view that is not a TextView, and
		// NullPointerException if root has no such view.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheFilmInItsTabsAndReportsTheView() throws Exception {
		// The count is read before the screen opens so the later wait can require that opening
		// raises it by exactly one.
		int viewers = Integer.parseInt(film("1002").viewer);
		MovieDetail detail = open("1002");
		ViewGroup tabs = detail.findViewById(R.id.indicator);
		assertEquals("FILM INFO", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals("RELATED", ((TextView) tabs.getChildAt(1)).getText().toString());
		assertEquals("YOU MAY LIKE", ((TextView) tabs.getChildAt(2)).getText().toString());
		assertTrue(tabs.getChildAt(0).isSelected());
		// The action bar keeps the bracketed tag. The info page title drops it but keeps the space
		// before it, which gives "Casablanca " with a trailing space.
		assertEquals("Casablanca [HD]", detail.getActionBar().getTitle().toString());

		View info = infoPage(detail);
		assertEquals("Casablanca ", text(info, R.id.film_title));
		assertEquals("Drama", text(info, R.id.txtGenre));
		assertEquals("1:42", text(info, R.id.txtVideolength));
		assertEquals("https://www.imdb.com/title/tt0034583/", text(info, R.id.txtImdb));
		assertEquals("Director: Michael Curtiz", text(info, R.id.txtDirector));

		// The view is reported asynchronously, so the test polls until the stored count equals
		// viewers + 1. A lookup failure is rethrown as AssertionError so the wait fails instead of
		// looping on a swallowed error.
		waitFor(() -> {
			try {
				return Integer.parseInt(film("1002").viewer) == viewers + 1;
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});

		// The third tab loads 28 films, and scrolling to the end appends a second page to make 56.
		// The helper's last argument, 60, matches the size of the server list that
		// UpdateServiceTest stores.
		tabs.getChildAt(2).performClick();
		waitFor(() -> MainActivityTest.page(detail).getAdapter() != null);
		GridView random = MainActivityTest.page(detail);
		assertEquals(28, random.getAdapter().getCount());
		scrollToEnd(random);
		waitFor(() -> random.getAdapter().getCount() == 56);
		pagesAgainOnlineAfterAnOfflineScroll(random, 60);
	}

	@Test
	public void relatedListsTheGenreButTheFilmWithBadgeYearAndFavoriteToggle() throws Exception {
		MovieDetail detail = open("1002");
		((ViewGroup) detail.findViewById(R.id.indicator)).getChildAt(1).performClick();
		waitFor(() -> MainActivityTest.page(detail).getAdapter() != null);
		GridView related = MainActivityTest.page(detail);
		// Exactly five other films share the genre "Drama", and the open film itself is never
		// among them.
		assertEquals(5, related.getAdapter().getCount());
		for (int i = 0; i < 5; i++) {
			MovieItem movie = (MovieItem) related.getAdapter().getItem(i);
			assertEquals("Drama", movie.genre);
			assertFalse(movie.movieId.equals("1002"));
		}
		View row = related.getAdapter().getView(0, null, related);
		MovieItem first = (MovieItem) related.getAdapter().getItem(0);
		assertEquals(first.Video_Length, text(row, R.id.txtVideoLength));
		assertEquals(first.namsx, text(row, R.id.txtYear));
		// The first click on a row's watchlist button stores the film and shows a toast. A second
		// click on the same row opens MovieFavorite instead of adding the film again.
		row.findViewById(R.id.txtAdd_watchlist).performClick();
		assertEquals("Added to favorites", toast());
		assertEquals(first.movieId, MovieQueries.findFavorites().get(0).movieId);
		row.findViewById(R.id.txtAdd_watchlist).performClick();
		assertEquals(MovieFavorite.class.getName(), nextStarted(detail).getComponent().getClassName());
	}

	@Test
	public void relatedAsksForTheNextPageOnlyFromTheEnd() throws Exception {
		MovieItem movie = film("1002");
		// With a blank genre the related list is not narrowed to one genre, so there are enough
		// films to page: 28, then 56.
		movie.genre = "";
		MovieDetail detail = open(movie);
		((ViewGroup) detail.findViewById(R.id.indicator)).getChildAt(1).performClick();
		waitFor(() -> MainActivityTest.page(detail).getAdapter() != null);
		GridView related = MainActivityTest.page(detail);
		assertEquals(28, related.getAdapter().getCount());
		scrollToEnd(related);
		waitFor(() -> related.getAdapter().getCount() == 56);
		// A bare idle event after the second page has arrived must not fetch a third page, because
		// the grid is no longer at its end; the count stays at 56. Here the helper expects 59, one
		// fewer than the random grid's 60, because the open film is left out.
		shadowOf(related).getOnScrollListener().onScrollStateChanged(related, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		settle();
		assertEquals(56, related.getAdapter().getCount());
		pagesAgainOnlineAfterAnOfflineScroll(related, 59);
	}

	@Test
	public void sharesTheFilmAndGoesHomeOnUp() throws Exception {
		MovieDetail detail = open("1002");
		tapMenu(detail, "Share");
		// Sharing goes through a chooser, so the actual share intent is read from the chooser's
		// EXTRA_INTENT.
		Intent chooser = nextStarted(detail);
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Casablanca [HD]", share.getCharSequenceExtra(Intent.EXTRA_SUBJECT).toString());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Director: Michael Curtiz\n\nA drama classic"));

		// Up, android.R.id.home, must start MainActivity rather than only finish the screen.
		shadowOf(detail).clickMenuItem(android.R.id.home);
		assertEquals(MainActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
	}

	@Test
	public void favoriteIconAddsTheFilmOnceThenOpensFavorites() throws Exception {
		MovieDetail detail = open("1002");
		View favorite = infoPage(detail).findViewById(R.id.imgAddFavorite);
		favorite.performClick();
		assertEquals("Added to favorites", toast());
		// After the first click exactly one favorite row exists for 1002. The second click leaves
		// the total at one and opens the favorites screen instead.
		assertEquals(1, MovieQueries.findFavoritesByMovieId("1002").size());
		favorite.performClick();
		assertEquals(1, MovieQueries.findFavorites().size());
		assertEquals(MovieFavorite.class.getName(), nextStarted(detail).getComponent().getClassName());
	}

	@Test
	public void infoOpensDescriptionPosterNoteImdbAndDmca() throws Exception {
		MovieDetail detail = open("1002");
		View info = infoPage(detail);
		info.findViewById(R.id.txtDes).performClick();
		// getLatestDialog returns only the most recent dialog, so each dialog is checked right
		// after the click that opens it.
		Dialog description = ShadowDialog.getLatestDialog();
		assertEquals("Casablanca [HD]", text(description.getWindow().getDecorView(), R.id.txtMovie_title));
		assertTrue(text(description.getWindow().getDecorView(), R.id.txtStars).startsWith("Director: Michael Curtiz\n\n"));

		info.findViewById(R.id.film_poster).performClick();
		assertEquals("Poster of Casablanca [HD] Remember to share it!", toast());

		info.findViewById(R.id.btnDMCA).performClick();
		assertEquals("DMCA Note", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txtDmcaTitle));

		info.findViewById(R.id.txtImdb).performClick();
		Intent imdb = nextStarted(detail);
		assertEquals(Webview.class.getName(), imdb.getComponent().getClassName());
		assertEquals("https://www.imdb.com/title/tt0034583/", imdb.getStringExtra("imdb_link"));
	}

	@Test
	public void serverChooserPlaysWhatTheFilmHasAndDisablesAnEmptyServer() throws Exception {
		// Film 1007 has no first MP4 server, so that button is disabled and shows a notice. The
		// second server sends its "-2" file URL to Player under VIDEO_PATH.
		MovieDetail detail = open("1007");
		infoPage(detail).findViewById(R.id.btnInapp_player).performClick();
		View chooser = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		Button server1 = chooser.findViewById(R.id.btnMp4Server1);
		assertFalse(server1.isEnabled());
		assertEquals("Not available on this server", server1.getText().toString());
		chooser.findViewById(R.id.btnMp4Server2).performClick();
		Intent play = nextStarted(detail);
		assertEquals(Player.class.getName(), play.getComponent().getClassName());
		assertEquals("http://media.example/videos/1007-2.mp4", play.getStringExtra("VIDEO_PATH"));

		// The chooser is opened a second time for the YouTube check. That button starts
		// VideoPlayer with the film's YouTube id rather than a file URL.
		infoPage(detail).findViewById(R.id.btnInapp_player).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnYoutubeServer).performClick();
		Intent youtube = nextStarted(detail);
		assertEquals(VideoPlayer.class.getName(), youtube.getComponent().getClassName());
		assertEquals("yt1007", youtube.getStringExtra("VIDEO_PATH"));
	}

	@Test
	public void errorReportMailsTheFilmWithTheAppVersion() throws Exception {
		MovieDetail detail = open("1002");
		infoPage(detail).findViewById(R.id.btnReports).performClick();
		// The report is sent through a chooser. The body opens with the title and YouTube id in
		// parentheses and ends with the app name and version.
		Intent mail = nextStarted(detail).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("authors@classicmovies.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		String body = mail.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(body.startsWith("The movie :Casablanca [HD](yt1002) give me an error."));
		assertTrue(body.endsWith("Classic Movies: v1.0.1"));
	}
}
