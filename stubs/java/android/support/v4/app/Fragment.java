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
 * Stand-in for the support library's Fragment, under the shortened names the app calls. The
 * fragment manager d gives it its host activity and takes it through c, a and d in that order.
 */
public class Fragment {
	Activity host;

	/** Created. */
	public void c(Bundle savedInstanceState) {
	}

	/** Makes the fragment's view. */
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	/** The host activity has been created. */
	public void d(Bundle savedInstanceState) {
	}

	/** Saves state. */
	public void f(Bundle outState) {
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
	public final void b(boolean hasMenu) {
	}

	/** The host activity. */
	public final Activity b() {
		return host;
	}

	public final Resources c() {
		return host.getResources();
	}

	public final String a(int resId) {
		return host.getString(resId);
	}

	public void a(Intent intent) {
		host.startActivity(intent);
	}
}
