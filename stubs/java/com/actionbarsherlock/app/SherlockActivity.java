package com.actionbarsherlock.app;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.R;
import com.actionbarsherlock.internal.app.ActionBarImpl;
import com.actionbarsherlock.internal.app.ActionBarWrapper;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * Stand-in for the action bar library's activity. getSupportActionBar() is its one action bar:
 * from API 14 the first commit's ActionBarWrapper over the platform bar; below it the library's
 * own decor is put around the content and the first commit's ActionBarImpl runs over it. The
 * platform's menu callbacks reach onCreateOptionsMenu(Menu) and onOptionsItemSelected(MenuItem).
 */
public class SherlockActivity extends Activity {
	private ActionBar actionBar;

	public ActionBar getSupportActionBar() {
		if (actionBar == null) {
			if (Build.VERSION.SDK_INT >= 14) {
				actionBar = new ActionBarWrapper(this);
			} else {
				installCompatDecor();
				actionBar = new ActionBarImpl(this, 0);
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

	public void requestWindowFeature(long featureId) {
		requestWindowFeature((int) featureId);
	}

	public void setSupportProgressBarIndeterminateVisibility(boolean visible) {
		setProgressBarIndeterminateVisibility(visible);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}

	/**
	 * Not final here, while the library declares these platform callbacks final, so that
	 * subclasses override only its Menu versions.
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
		return onCreateOptionsMenu(new Menu(menu));
	}

	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
		return onOptionsItemSelected(new MenuItem(item));
	}
}
