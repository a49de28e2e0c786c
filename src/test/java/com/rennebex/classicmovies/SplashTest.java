/*
 * Starts Splash from the package's launch intent, so the launcher entry in the manifest is
 * exercised as well. It then checks the welcome and version labels, a running loading animation
 * and the UpdateService that gets started. A touch must open MainActivity and finish the splash.
 */
package com.rennebex.classicmovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.home.rennebex.classicmovies.MainActivity;
import com.home.rennebex.classicmovies.Splash;
import com.util.rennebex.classicmovies.UpdateService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SplashTest extends AppTest {
	@Test
	public void launcherShowsWelcomeAndVersionStartsUpdatesAndOpensMainOnTouch() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.rennebex.classicmovies");
		Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();

		assertEquals("Welcome to Classic Movies", ((TextView) splash.findViewById(R.id.txtWelcome)).getText().toString());
		assertEquals("Version 1.0", ((TextView) splash.findViewById(R.id.txt_version)).getText().toString());
		assertNotNull(splash.findViewById(R.id.imgLoading).getAnimation());
		assertEquals(UpdateService.class.getName(), shadowOf(splash).getNextStartedService().getComponent().getClassName());

		// A single ACTION_DOWN at (1, 1) is enough. The next activity is polled because the
		// hand-off may not happen at once.
		splash.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
