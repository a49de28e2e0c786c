/*
 * Checks the offline screen and the ways into and out of it. offline() from the base class cuts
 * the network before the screen starts. Without it, MainOffline sees a connection, starts
 * MainActivity and finishes, as the second test shows. The third test builds MainActivity's genre
 * grid while online and goes offline only before the tap, so the connection is checked when the
 * genre is clicked.
 */
package com.rennebex.classicmovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.dradaza.rennebex.classicmovies.MainOffline;
import com.home.rennebex.classicmovies.MainActivity;

import org.junit.Test;

public class OfflineTest extends AppTest {
	@Test
	public void offlineScreenShowsTheNoConnectionPageAndRefreshes() {
		offline();
		MainOffline screen = start(MainOffline.class);
		ViewGroup tabs = screen.findViewById(R.id.indicator);
		assertEquals("OFFLINE", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertTrue(tabs.getChildAt(0).isSelected());
		WebView page = screen.findViewById(R.id.webView1);
		// The message is loaded into the WebView as HTML data with a base URL, not as a page
		// address.
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("No internet connection."));
		assertFalse(screen.isFinishing());

		// Refresh finishes this screen and starts a fresh MainOffline, which checks the connection
		// again.
		tapMenu(screen, "Refresh");
		assertTrue(screen.isFinishing());
		assertEquals(MainOffline.class.getName(), nextStarted(screen).getComponent().getClassName());
	}

	@Test
	public void onlineItGoesBackToTheMainScreen() {
		MainOffline screen = start(MainOffline.class);
		assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aGenreTappedWhileOfflineLeadsToTheOfflineScreen() {
		MainActivity main = start(MainActivity.class);
		offline();
		GridView genres = MainActivityTest.page(main);
		genres.getAdapter().getView(0, null, genres).performClick();
		assertEquals("No connection, going to the offline page.", toast());
		assertEquals(MainOffline.class.getName(), nextStarted(main).getComponent().getClassName());
	}
}
