package com.rennebex.classicmovies;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;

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
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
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
		shadowOf(Looper.getMainLooper()).idle();
		Menu menu = shadowOf(activity).getOptionsMenu();
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i).getTitle().toString().equals(title)) {
				return menu.getItem(i);
			}
		}
		throw new AssertionError("no menu item " + title);
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	protected static void offline() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
	}

	/** The film with that id, as the movie server lists it. */
	protected static MovieItem film(String id) throws Exception {
		for (MovieItem movie : new MovieXmlParser(RuntimeEnvironment.getApplication())
				.parse(new URL("http://catalog.example/films/list.php").openStream())) {
			if (movie.movieId.equals(id)) {
				return movie;
			}
		}
		throw new AssertionError("no film " + id);
	}
}
