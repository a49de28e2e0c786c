/*
 * Base for the app's Robolectric tests: it starts the movie server once per test class and
 * provides helpers to start activities, find or tap options-menu items, read toasts and started
 * intents, scroll grids and switch the network. Downloads finish on other threads and post their
 * results to the main looper, so waiting is done by idling that looper in a polling loop. offline
 * must run before online, because online restores the network info that offline saved. film
 * fetches the server's list over HTTP and returns the entry with the given id.
 */
package com.rennebex.classicmovies;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.GridView;

import com.android.internal.view.menu.MenuItemImpl;
import com.util.rennebex.classicmovies.MovieItem;
import com.util.rennebex.classicmovies.MovieXmlParser;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.function.BooleanSupplier;

import movieserver.MovieServer;

/** Runs the app under Robolectric against the stand-in movie server. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	@BeforeClass
	public static void startServer() throws Exception {
		MovieServer.start();
	}

	/** Runs the main looper until the condition holds, for up to ten seconds. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling before each check runs callbacks posted by background threads, so the
			// condition can see what they did.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// The short sleep gives worker threads time to progress between checks.
			Thread.sleep(20);
		}
	}

	/** Runs the main looper for half a second, long enough for a page that a step should not ask for. */
	protected static void settle() throws InterruptedException {
		long end = System.currentTimeMillis() + 500;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** Scrolls the grid to its end and lets it stop there. */
	protected static void scrollToEnd(GridView grid) {
		AbsListView.OnScrollListener scroll = shadowOf(grid).getOnScrollListener();
		int count = grid.getAdapter().getCount();
		// Reports the last eight cells as visible. For a count of 28 this passes 20, 8, 28; for 5
		// it passes 0, 5, 5, so grids smaller than eight stay valid.
		scroll.onScroll(grid, Math.max(0, count - 8), Math.min(8, count), count);
		// The idle state comes after the scroll, as it does when a real fling stops.
		scroll.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/**
	 * Scrolled to its end offline, the grid adds none of the stored films again; back online, the
	 * next scroll brings the page that was missed, and the grid holds expected films.
	 */
	protected static void pagesAgainOnlineAfterAnOfflineScroll(GridView grid, int expected) throws Exception {
		// Film 1004 is stored before going offline, so the offline scroll has stored films it
		// could add but must not.
		film("1004").save();
		int count = grid.getAdapter().getCount();
		offline();
		scrollToEnd(grid);
		settle();
		// An unchanged count shows that the offline scroll added nothing.
		assertEquals(count, grid.getAdapter().getCount());
		online();
		scrollToEnd(grid);
		// Fails with "timed out" if the count does not reach expected within ten seconds.
		waitFor(() -> grid.getAdapter().getCount() == expected);
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setClass points the intent at type whatever it held before; setup takes the activity
		// through create, start and resume and makes it visible.
		return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent());
	}

	/** Taps the options menu item with that title, as the platform does. */
	protected static void tapMenu(Activity activity, String title) {
		((MenuItemImpl) menuItem(activity, title)).invoke();
	}

	protected static MenuItem menuItem(Activity activity, String title) {
		// Idling first lets the menu be built by any posted work before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		Menu menu = shadowOf(activity).getOptionsMenu();
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i).getTitle().toString().equals(title)) {
				return menu.getItem(i);
			}
		}
		// Titles must match exactly; no match fails the test.
		throw new AssertionError("no menu item " + title);
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Stays null until offline runs, so calling online first sets no active network.
	 */
	private static NetworkInfo network;

	protected static void offline() {
		network = connectivity().getActiveNetworkInfo();
		shadowOf(connectivity()).setActiveNetworkInfo(null);
	}

	protected static void online() {
		shadowOf(connectivity()).setActiveNetworkInfo(network);
	}

	private static ConnectivityManager connectivity() {
		return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/** The film with that id, as the movie server lists it. */
	protected static MovieItem film(String id) throws Exception {
		// Each call reads the list from the server again.
		for (MovieItem movie : new MovieXmlParser(RuntimeEnvironment.getApplication())
				.parse(new URL("http://catalog.example/films/list.php").openStream())) {
			if (movie.movieId.equals(id)) {
				return movie;
			}
		}
		throw new AssertionError("no film " + id);
	}
}
