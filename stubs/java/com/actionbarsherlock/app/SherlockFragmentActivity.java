package com.actionbarsherlock.app;

/**
 * Stand-in for the action bar library's fragment activity: h() is its action bar and e() its
 * fragment manager.
 */
public class SherlockFragmentActivity extends SherlockActivity {
	private android.support.v4.app.d fragmentManager;

	public a h() {
		return g();
	}

	public android.support.v4.app.d e() {
		if (fragmentManager == null) {
			fragmentManager = new android.support.v4.app.d(this);
		}
		return fragmentManager;
	}
}
