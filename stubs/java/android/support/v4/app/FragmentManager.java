package android.support.v4.app;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's fragment manager: it attaches fragments to its activity
 * and builds their views.
 */
public class FragmentManager {
	private final Activity activity;

	public FragmentManager(Activity activity) {
		this.activity = activity;
	}

	/** Gives the fragment its host, then runs its created, view and activity-created steps. */
	public View createView(Fragment fragment, ViewGroup container) {
		fragment.host = activity;
		// Saved state is always null, so no fragment here gets restored state.
		fragment.onCreate(null);
		View view = fragment.onCreateView(activity.getLayoutInflater(), container, null);
		fragment.onActivityCreated(null);
		return view;
	}
}
