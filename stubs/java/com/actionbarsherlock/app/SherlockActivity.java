package com.actionbarsherlock.app;

import android.app.Activity;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.R;
import com.actionbarsherlock.a.d;
import com.actionbarsherlock.a.f;

/**
 * Stand-in for the action bar library's activity. g() is its one action bar: from API 14 the
 * first commit's com.actionbarsherlock.internal.a.b over the platform bar; below it the library's
 * own decor is put around the content and com.actionbarsherlock.internal.a.a runs over it. The
 * platform's menu callbacks reach a(d) and a(f).
 */
public class SherlockActivity extends Activity {
	private a actionBar;

	public a g() {
		if (actionBar == null) {
			if (Build.VERSION.SDK_INT >= 14) {
				actionBar = new com.actionbarsherlock.internal.a.b(this);
			} else {
				installCompatDecor();
				actionBar = new com.actionbarsherlock.internal.a.a(this, 0);
			}
		}
		return actionBar;
	}

	@Override
	public void setContentView(int layoutResID) {
		if (Build.VERSION.SDK_INT >= 14) {
			super.setContentView(layoutResID);
		} else {
			installCompatDecor();
			ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
			content.removeAllViews();
			getLayoutInflater().inflate(layoutResID, content);
		}
	}

	/** The library's decor becomes the window's content, and its frame takes the content id. */
	private void installCompatDecor() {
		if (findViewById(R.id.abs__action_bar) == null) {
			super.setContentView(R.layout.abs__screen_action_bar);
			findViewById(android.R.id.content).setId(View.NO_ID);
			findViewById(R.id.abs__content).setId(android.R.id.content);
		}
	}

	/** Requests a window feature. */
	public void a(long featureId) {
		requestWindowFeature((int) featureId);
	}

	/** Shows or hides the indeterminate progress. */
	public void b(boolean visible) {
		setProgressBarIndeterminateVisibility(visible);
	}

	/** Creates the options menu. */
	public boolean a(d menu) {
		return true;
	}

	/** An options item was selected. */
	public boolean a(f item) {
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return a(new d(menu));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return a(new f(item));
	}
}
