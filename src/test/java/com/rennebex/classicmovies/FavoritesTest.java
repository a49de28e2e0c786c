/*
 * Exercises the favorites screen through data stored before it starts. addFavorite fetches a film
 * from the server, marks it as a favorite and saves it, and the screen reads the stored favorites
 * when it opens. With none stored, the title and the delete-all toast report that none was found.
 * With one or two stored, the title counts them; the row's remove button and the delete-all item
 * each ask for confirmation, and cancelling keeps the films while confirming removes them.
 */
package com.rennebex.classicmovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.home.rennebex.classicmovies.MovieFavorite;
import com.util.rennebex.classicmovies.MovieItem;
import com.util.rennebex.classicmovies.MovieQueries;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class FavoritesTest extends AppTest {
	static void addFavorite(String id) throws Exception {
		MovieItem movie = film(id);
		// A flag of 1 is what makes the film count as a favorite in the stored data.
		movie.is_favorite = 1;
		movie.save();
	}

	@Test
	public void withoutFavoritesShowsTheNoItemLayout() {
		MovieFavorite favorites = start(MovieFavorite.class);
		assertEquals("No favorite found", favorites.getActionBar().getTitle().toString());
		assertNotNull(favorites.findViewById(R.id.pager));
		// page returns the grid of the visible pager page; it has no rows here.
		assertEquals(0, MainActivityTest.page(favorites).getAdapter().getCount());
		// With nothing stored, delete-all reports the empty state as a toast.
		tapMenu(favorites, "Delete all");
		assertEquals("No favorite found", toast());
	}

	@Test
	public void countsFavoritesAndRemovesOneAfterConfirming() throws Exception {
		addFavorite("1002");
		MovieFavorite favorites = start(MovieFavorite.class);
		assertEquals("1 item(s) found", favorites.getActionBar().getTitle().toString());
		GridView grid = MainActivityTest.page(favorites);
		// A null convertView makes the adapter build a fresh row for position 0.
		View row = grid.getAdapter().getView(0, null, grid);
		assertEquals("Casablanca [HD]", ((TextView) row.findViewById(R.id.film_title)).getText().toString());

		row.findViewById(R.id.txtAdd_watchlist).performClick();
		// Cancel must leave the favorite stored, as the next assertion checks.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
		assertEquals(1, MovieQueries.findFavorites().size());
		row.findViewById(R.id.txtAdd_watchlist).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnGot_it).performClick();
		assertEquals("Removed from favorites", toast());
		assertTrue(MovieQueries.findFavorites().isEmpty());
		// After removal the button is INVISIBLE, so it is hidden but keeps its space in the row.
		assertEquals(View.INVISIBLE, row.findViewById(R.id.txtAdd_watchlist).getVisibility());
	}

	@Test
	public void afterARemovalARecycledRowShowsItsButtonAndANewViewListsWhatIsLeft() throws Exception {
		addFavorite("1001");
		addFavorite("1002");
		MovieFavorite favorites = start(MovieFavorite.class);
		GridView grid = MainActivityTest.page(favorites);
		View row = grid.getAdapter().getView(0, null, grid);
		row.findViewById(R.id.txtAdd_watchlist).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnGot_it).performClick();
		// Passing row as convertView makes the adapter reuse it for position 1, and the button
		// hidden by the removal must show again.
		View recycled = grid.getAdapter().getView(1, row, grid);
		assertEquals(View.VISIBLE, recycled.findViewById(R.id.txtAdd_watchlist).getVisibility());

		// A view built afresh reads the stored data again, so one of the two films remains.
		View again = MainActivityTest.recreate(favorites, favorites.getFragment(0));
		assertEquals(1, ((GridView) again.findViewById(R.id.listVideoView)).getAdapter().getCount());
	}

	@Test
	public void trashRemovesEveryFavoriteAfterConfirmingAndRefreshes() throws Exception {
		addFavorite("1001");
		addFavorite("1002");
		MovieFavorite favorites = start(MovieFavorite.class);
		assertEquals("2 item(s) found", favorites.getActionBar().getTitle().toString());
		tapMenu(favorites, "Delete all");
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Closing the dialog may be posted to the looper, so the test waits for it.
		waitFor(() -> !confirm.isShowing());
		assertEquals(2, MovieQueries.findFavorites().size());

		tapMenu(favorites, "Delete all");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The deletion finishes after the click returns, so the test waits until nothing is
		// stored.
		waitFor(() -> MovieQueries.findFavorites().isEmpty());
		assertEquals("Removed from favorites", toast());
		// After the delete, the screen restarts itself: it finishes and starts MovieFavorite
		// again.
		assertTrue(favorites.isFinishing());
		assertEquals(MovieFavorite.class.getName(), nextStarted(favorites).getComponent().getClassName());
	}
}
