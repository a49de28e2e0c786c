package com.actionbarsherlock.internal.nineoldandroids.animation;

/**
 * Stand-in for the action bar library's animator: cancel() stops it, and its listener hears
 * onAnimationEnd when it ends.
 */
public interface Animator {
	void cancel();

	interface AnimatorListener {
		void onAnimationEnd(Animator animation);
	}
}
