/*
 * Runs UpdateService's intent handling on the test thread and checks what it leaves in storage and
 * preferences. The first test shows an update replacing every non-favorite row with the 60 server
 * films while favorites survive. A favorite film therefore exists twice, once as a favorite and
 * once from the list. The second test stores "last_update_time" a minute in the future, which
 * makes the service skip the update and store nothing.
 */
package com.rennebex.classicmovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.util.rennebex.classicmovies.MovieItem;
import com.util.rennebex.classicmovies.MovieQueries;
import com.util.rennebex.classicmovies.UpdateService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class UpdateServiceTest extends AppTest {
	static void runService() {
		// Calling create then handleIntent runs the service's work synchronously, so its results
		// are visible as soon as this returns.
		Robolectric.buildIntentService(UpdateService.class, new Intent()).create().handleIntent();
	}

	@Test
	public void replacesStoredMoviesWithTheServerListAndKeepsFavorites() throws Exception {
		FavoritesTest.addFavorite("1001");
		// Film 9999 is not on the server list, so the update must delete it.
		new MovieItem("9999", "Gone", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "0").save();
		runService();
		assertEquals(60, MovieQueries.findNonFavorites().size());
		assertTrue(MovieQueries.findByMovieId("9999").isEmpty());
		assertEquals("1001", MovieQueries.findFavorites().get(0).movieId);
		assertEquals(2, MovieQueries.findByMovieId("1001").size());
		// A positive timestamp shows the service records when it last updated.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.getLong("last_update_time", 0) > 0);
	}

	@Test
	public void skipsTheUpdateRightAfterTheLastOne() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putLong("last_update_time", System.currentTimeMillis() + 60000).commit();
		runService();
		assertTrue(MovieQueries.findNonFavorites().isEmpty());
	}
}
