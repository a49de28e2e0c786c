package android.support.v4.app;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's fragment manager: it attaches fragments to its activity
 * and builds their views.
 */
public class d {
	private final Activity activity;

	public d(Activity activity) {
		this.activity = activity;
	}

	/** Gives the fragment its host, then runs its created, view and activity-created steps. */
	public View createView(Fragment fragment, ViewGroup container) {
		fragment.host = activity;
		fragment.c(null);
		View view = fragment.a(activity.getLayoutInflater(), container, null);
		fragment.d(null);
		return view;
	}
}
