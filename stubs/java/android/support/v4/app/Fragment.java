package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's Fragment. The fragment manager gives it its host activity
 * and takes it through onCreate, onCreateView and onActivityCreated in that order.
 */
public class Fragment {
	Activity host;

	public void onCreate(Bundle savedInstanceState) {
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void i() {
	}

	public void l() {
	}

	public void m() {
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}

	/** Has an options menu: the app's fragments add no items, so the host's menu stays as it is. */
	public final void setHasOptionsMenu(boolean hasMenu) {
	}

	public final Activity getActivity() {
		return host;
	}

	public final Resources getResources() {
		// With no host this throws NullPointerException, while the support library's Fragment
		// throws IllegalStateException when not attached.
		return host.getResources();
	}

	public final String getString(int resId) {
		return host.getString(resId);
	}

	public void startActivity(Intent intent) {
		host.startActivity(intent);
	}
}
