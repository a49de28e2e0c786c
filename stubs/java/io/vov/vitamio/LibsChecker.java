package io.vov.vitamio;

import android.app.Activity;

/**
 * Stand-in for Vitamio's native library check (a renderer). Playback is handed on to the
 * platform player, which needs no libraries of its own, so the check passes.
 */
public final class LibsChecker {
	public static boolean checkVitamioLibs(Activity activity) {
		return true;
	}
}
