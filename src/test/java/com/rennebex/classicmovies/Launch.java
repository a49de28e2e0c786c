/*
 * Runs the app from the launcher intent the package manager returns, with no test base class, so
 * it starts the movie server itself. open resolves each intent to its declared activity class and
 * builds that class through Robolectric. Each step is awaited by polling: the splash's next
 * activity, then a visible grid with an adapter for up to 20 seconds, then half a second for
 * images. The output lists the action bar title, the tabs with the selected one in brackets, and
 * each cell's name and view count, and the rendered decor is written as a PNG.
 */
package com.rennebex.classicmovies;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import movieserver.MovieServer;

/**
 * The program's start (README): the stand-in movie server, then the launcher activity as a device
 * starts it; a touch ends the splash, the main screen's warning is confirmed and its MOVIE LIST tab
 * tapped; once the server's first page is in, what the screen shows is printed and drawn to
 * target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h800dp-xhdpi")
public class Launch {
	@Test
	public void run() throws Exception {
		MovieServer.start();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity splash = open(launch);
		// A single ACTION_DOWN at (10, 10) with time 0 is enough to end the splash.
		splash.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// This loop has no time limit: it waits until the splash starts its next activity.
		while (shadowOf(splash).peekNextStartedActivity() == null) {
			Thread.sleep(20);
		}
		Activity main = open(shadowOf(splash).getNextStartedActivity());
		Dialog warning = ShadowDialog.getLatestDialog();
		// The warning may be absent or already closed, so it is confirmed only when it is showing.
		if (warning != null && warning.isShowing()) {
			warning.findViewById(R.id.btnGot_it).performClick();
		}
		ViewGroup tabs = main.findViewById(R.id.indicator);
		tabs.getChildAt(0).performClick();
		GridView grid = null;
		// After 20 seconds the loop gives up; grid may still be null, and the printing loop below
		// allows that.
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(50)) {
			shadowOf(Looper.getMainLooper()).idle();
			grid = visibleGrid(main);
			if (grid != null && grid.getAdapter() != null) {
				break;
			}
		}
		System.out.println("Title: " + main.getActionBar().getTitle());
		StringBuilder tabTitles = new StringBuilder();
		for (int i = 0; i < tabs.getChildCount(); i++) {
			TextView tab = (TextView) tabs.getChildAt(i);
			// Example output: " [MOVIE LIST] MOVIE GENRES MOST VIEWS" when the first tab is
			// selected.
			tabTitles.append(tab.isSelected() ? " [" + tab.getText() + "]" : " " + tab.getText());
		}
		System.out.println("Tabs:" + tabTitles);
		for (int i = 0; grid != null && grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			System.out.println("Movie " + (i + 1) + ": " + ((TextView) cell.findViewById(R.id.video_name)).getText()
					+ " (" + ((TextView) cell.findViewById(R.id.txtViewer)).getText() + " views)");
		}
		// The pause lets poster downloads finish, and idling then applies their posted results
		// before drawing.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		View decor = main.getWindow().getDecorView();
		// The bitmap takes the decor's laid-out size, which follows the screen qualifiers in
		// @Config.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File file = new File("target/screenshot.png");
		// The path is relative to the working directory, and try-with-resources closes the stream
		// after compressing.
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file.getAbsolutePath());
	}

	private static Activity open(Intent intent) throws ClassNotFoundException {
		// The package manager maps the intent to the activity class name declared for it, and the
		// class is then loaded by name.
		String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
		return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
	}

	private static GridView visibleGrid(Activity main) {
		// Returns the grid of the first visible pager child, or null if none is visible.
		ViewGroup pager = main.findViewById(R.id.pager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getVisibility() == View.VISIBLE) {
				return pager.getChildAt(i).findViewById(R.id.listVideoView);
			}
		}
		return null;
	}
}
