package com.actionbarsherlock.internal.nineoldandroids.animation;

/** Stand-in for the action bar library's animator listener adapter. */
public class AnimatorListenerAdapter implements Animator.AnimatorListener {
	@Override
	public void onAnimationEnd(Animator animation) {
	}
}
