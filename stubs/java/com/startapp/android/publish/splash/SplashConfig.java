package com.startapp.android.publish.splash;

/** Stand-in for the StartApp ad service's splash settings (not rebuilt): kept, never shown. */
public class SplashConfig {
	public SplashConfig setTheme(Theme theme) {
		return this;
	}

	public SplashConfig setCustomScreen(int layoutResId) {
		return this;
	}

	public enum Theme {
		USER_DEFINED
	}
}
