/*
 * Attaches an action bar to views that already exist in an activity's window decor. The
 * constructor runs init, which finds the bar j, the context bar k and the container i by id, links
 * k into j, sets s to 1 for a split bar, and places the tab container n by a boolean resource.
 * Most setters forward to j, and setDisplayOptions merges masked bits into j's current options.
 * onConfigurationChanged reads the resource again and places the tabs again. Listener d runs when
 * the hide animation ends: it resets and hides the views, then finishes any deferred action-mode
 * destroy held in a and b; listener e clears u after the show animation.
 */
package com.actionbarsherlock.internal.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.actionbarsherlock.R;
import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.internal.ResourcesCompat;
import com.actionbarsherlock.internal.nineoldandroids.animation.Animator;
import com.actionbarsherlock.internal.nineoldandroids.animation.AnimatorListenerAdapter;
import com.actionbarsherlock.internal.nineoldandroids.widget.NineFrameLayout;
import com.actionbarsherlock.internal.widget.ActionBarContainer;
import com.actionbarsherlock.internal.widget.ActionBarContextView;
import com.actionbarsherlock.internal.widget.ActionBarView;
import com.actionbarsherlock.internal.widget.ScrollingTabContainerView;
import com.actionbarsherlock.view.ActionMode;

import java.util.ArrayList;

/**
 * Action bar built over views found in the activity's window decor. Tab placement and display
 * flags are applied to those views directly.
 */
public class ActionBarImpl extends ActionBar {
	private Activity h;
	
	/**
	 * f is the decor view's context. Resources, the theme and the target SDK are all read from it.
	 */
	private Context f;	
	/**
	 * g is null until the first getThemedContext call fills it.
	 */
	private Context g;
	
	private ActionBarContainer l;
	
	private NineFrameLayout m;
	private ActionBarView j;
	private ActionBarContainer i;
	private ActionBarContextView k;
	private ScrollingTabContainerView n;
	
	/**
	 * u is the running show/hide animator. Both end listeners clear it.
	 */
	private Animator u;
	
	private ArrayList<TabImpl> o = new ArrayList<TabImpl>();
	private boolean t;
	private int p = -1;
	private int s;
	private boolean v;
	
	/**
	 * q starts false, so a first dispatch of false notifies no listener.
	 */
	private boolean q;
	private ArrayList<OnMenuVisibilityListener> r = new ArrayList<OnMenuVisibilityListener>();
	
	public ActionBarImpl(Activity activity, int flags) {
		this.h = activity;
		View decorView = activity.getWindow().getDecorView();
		// init throws if the decor lacks the required views, so the constructor fails before it
		// looks up the content frame.
		init(decorView);
		// The content frame is looked up only when bit 0x200 of flags is clear. Otherwise m stays
		// null, and listener d skips resetting its translation.
		if ((flags & 0x200) == 0) {
			m = (NineFrameLayout) decorView.findViewById(android.R.id.content);
		}
	}
	
	private void init(View decor) {
		f = decor.getContext();
		
		j = (ActionBarView) decor.findViewById(R.id.abs__action_bar);
		k = (ActionBarContextView) decor.findViewById(R.id.abs__action_context_bar);
		i = (ActionBarContainer) decor.findViewById(R.id.abs__action_bar_container);
		// l may be missing from the layout, so every use checks it for null first.
		l = (ActionBarContainer) decor.findViewById(R.id.abs__split_action_bar); //optional
				
		// All three views are checked before any of them is used. A layout missing one fails here
		// with a clear message rather than with a null pointer later.
		if (j == null || k == null || i == null) {
			throw new IllegalStateException(getClass().getSimpleName() + " can only be " +
					"used with a compatible window decor layout");
		}

		// k must be linked into j here, before anything in this class uses the context bar.
		j.setContextView(k);
		
		final boolean isSplitActionBar = j.isSplitActionBar();
		// s becomes 1 only for a split bar. Listener d hides l only in that case.
		s = 0;
		if (isSplitActionBar) {
			s = 1;
		}
		// Example: a target SDK of 13 gives true, so the home button is enabled; a target of 14 or
		// above disables it.
		final boolean isPreIcs = f.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.ICE_CREAM_SANDWICH;
		setHomeButtonEnabled(isPreIcs);		
		// The boolean can differ between resource configurations, which is why
		// onConfigurationChanged reads it again.
		setHasEmbeddedTabs(ResourcesCompat.getResources_getBoolean(f, R.bool.abs__action_bar_embed_tabs));
	}
	
	public void onConfigurationChanged(Configuration newConfig) {
		// Reading the resource again lets a new configuration, such as another orientation, move
		// the tabs between j and i.
		setHasEmbeddedTabs(ResourcesCompat.getResources_getBoolean(f, R.bool.abs__action_bar_embed_tabs)); 
		// Below API 8 the views are told of the change directly
		if (Build.VERSION.SDK_INT < 8) {
			j.onConfigurationChanged(newConfig);
			if (k != null) {
				k.onConfigurationChanged(newConfig);
			}			
		}
	}
	
	/**
	 * When embed is true, the tabs n go into j and i gets none. When false, they go into i. Each
	 * branch clears one slot before filling the other.
	 */
	private void setHasEmbeddedTabs(boolean embed) {
		t = embed;
		
		if (!t) {
			j.setEmbeddedTabView(null);
			i.setTabContainer(n);
		}
		else {
			i.setTabContainer(null);
			j.setEmbeddedTabView(n);
		}
		
		// Navigation mode 2 counts as tab mode. Tabs are visible only then, and j is passed true
		// only when the tabs are not embedded.
		final boolean isInTabMode = getNavigationMode() == 2;
		if (n != null) {
			n.setVisibility(isInTabMode ? View.VISIBLE : View.GONE);
		}
		j.setCollapsable(!t && isInTabMode);
	}
	
	/**
	 * a and b are package-private, so other code in the package can store a mode and its callback
	 * here and have the destroy run later, for example from listener d.
	 */
	ActionMode a;
	ActionMode.Callback b;
	
	/**
	 * Hands a to b once and then clears both, so a second call does nothing until they are set
	 * again.
	 */
	void completeDeferredDestroyActionMode() {
		if (b != null) {
			// b receives whatever a holds, which may be null.
			b.onDestroyActionMode(a);
			a = null;
			b = null;
		}
	}
	
	public void setShowHideAnimationEnabled(boolean enabled) {
		this.v = enabled;
		// Turning the option off cancels u if it is still set.
		if (!enabled && u != null) {
			u.cancel();
		}
	}
	
	public void dispatchMenuVisibilityChanged(boolean visible) {
		// Listeners in r are told only when the value actually changes. Repeating the same value
		// notifies nobody.
		if (visible != q) {
			q = visible;
			int count = r.size();
			for (int index = 0; index < count; index++) {
				r.get(index).onMenuVisibilityChanged(visible);
			}
		}
	}
	
	/**
	 * The Handler is bound to the looper of the thread that builds this object.
	 */
	final Handler c = new Handler();
	final Animator.AnimatorListener d =
			new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					// Runs when an animation ends. It resets translations, hides i (and l when s
					// is 1), and clears u so setShowHideAnimationEnabled(false) no longer reaches it.
					if (m != null) {
						m.setTranslationY(0);
						i.setTranslationY(0);
					}
					if (l != null && s == 1) {
						l.setVisibility(View.GONE);
					}
					i.setVisibility(View.GONE);
					i.setTransitioning(false);
					u = null;
					
					// The destroy callback runs last, after the views are already reset and
					// hidden.
					completeDeferredDestroyActionMode();
				}
	};
	
	final Animator.AnimatorListener e =
			new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					u = null;
					// Clearing u first means setShowHideAnimationEnabled(false) has nothing left
					// to cancel; the layout request then remeasures i.
					i.requestLayout();
				}
	};
	
	@Override
	public void setDisplayHomeAsUpEnabled(boolean show) {
		// true sets bit 4 and false clears it; the masked merge in setDisplayOptions leaves every
		// other bit unchanged.
		setDisplayOptions(show ? 4 : 0, 4);
	}
	
	@Override
	public void setHomeButtonEnabled(boolean show) {
		j.setHomeButtonEnabled(show);
	}
	
	@Override
	public void setTitle(CharSequence title) {
		j.setTitle(title);
	}
	
	public void setDisplayOptions(int options, int mask) {
		// Only the bits selected by mask are replaced
		final int current = j.getDisplayOptions();
		// Example: current 3 with options 4 and mask 4 gives 7. Then options 0 with mask 4 turns 7
		// back into 3.
		final int newFlags = (current & ~mask) | (options & mask);
		j.setDisplayOptions(newFlags);
	}
	
	public int getNavigationMode() {
		// The mode is not stored here; j is asked each time.
		return j.getNavigationMode();
	}
	
	@Override
	public Context getThemedContext() {
		// Resolved once and cached in g. If the theme attribute names no resource (id 0), the
		// decor context itself is returned.
		if (g == null) {
			TypedValue outValue = new TypedValue();
			// With resolveRefs set to true, references are followed, so resourceId names the final
			// theme resource.
			f.getTheme().resolveAttribute(R.attr.actionBarWidgetTheme, outValue, true);
			final int targetThemeRes = outValue.resourceId;
			if (targetThemeRes != 0) {
				g = new ContextThemeWrapper(f, targetThemeRes);
			} else {
				g = f;
			}			
		}
		
		return g;
	}
	
	@Override
	public void setIcon(int resId) {
		j.setIcon(resId);
	}

	public class TabImpl {
	}
}
