package com.actionbarsherlock.internal.a;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.actionbarsherlock.internal.app.ActionBarImpl;
import com.actionbarsherlock.internal.nineoldandroids.widget.NineFrameLayout;
import com.actionbarsherlock.internal.widget.ActionBarContainer;
import com.actionbarsherlock.internal.widget.ActionBarContextView;
import com.actionbarsherlock.internal.widget.ActionBarView;
import com.actionbarsherlock.internal.widget.ScrollingTabContainerView;

import java.util.ArrayList;

/**
 * Action bar built over views found in the activity's window decor. Tab placement and display
 * flags are applied to those views directly.
 */
public class a extends com.actionbarsherlock.app.a {
	private Activity h;
	
	private Context f;	
	private Context g;
	
	private ActionBarContainer l;
	
	private NineFrameLayout m;
	private ActionBarView j;
	private ActionBarContainer i;
	private ActionBarContextView k;
	private ScrollingTabContainerView n;
	
	private com.actionbarsherlock.internal.nineoldandroids.a.a u;
	
	private ArrayList<ActionBarImpl.TabImpl> o = new ArrayList<ActionBarImpl.TabImpl>();
	private boolean t;
	private int p = -1;
	private int s;
	private boolean v;
	
	private boolean q;
	private ArrayList<com.actionbarsherlock.app.a.b> r = new ArrayList<com.actionbarsherlock.app.a.b>();
	
	public a(Activity activity, int flags) {
		this.h = activity;
		View decorView = activity.getWindow().getDecorView();
		a(decorView);
		// The content frame is looked up only when bit 0x200 of flags is clear. Otherwise m stays
		// null, and listener d skips resetting its translation.
		if ((flags & 0x200) == 0) {
			m = (NineFrameLayout) decorView.findViewById(android.R.id.content);
		}
	}
	
	private void a(View decor) {
		f = decor.getContext();
		
		j = (ActionBarView) decor.findViewById(com.actionbarsherlock.b.d.a);
		k = (ActionBarContextView) decor.findViewById(com.actionbarsherlock.b.d.e);
		i = (ActionBarContainer) decor.findViewById(com.actionbarsherlock.b.d.b);
		// l may be missing from the layout, so every use checks it for null first.
		l = (ActionBarContainer) decor.findViewById(com.actionbarsherlock.b.d.u); //optional
				
		// All three views are checked before any of them is used. A layout missing one fails here
		// with a clear message rather than with a null pointer later.
		if (j == null || k == null || i == null) {
			throw new IllegalStateException(getClass().getSimpleName() + " can only be " +
					"used with a compatible window decor layout");
		}

		j.a(k);
		
		final boolean hasNavigationBar = j.j();
		// s becomes 1 only when j.j() is true. Listener d hides l only in that case.
		s = 0;
		if (hasNavigationBar) {
			s = 1;
		}
		final boolean isPreIcs = f.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.ICE_CREAM_SANDWICH;
		b(isPreIcs);		
		e(com.actionbarsherlock.internal.c.a(f, com.actionbarsherlock.b.b.a));
	}
	
	public void a(Configuration newConfig) {
		e(com.actionbarsherlock.internal.c.a(f, com.actionbarsherlock.b.b.a)); 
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
	private void e(boolean embed) {
		t = embed;
		
		if (!t) {
			j.a((ScrollingTabContainerView) null);
			i.a(n);
		}
		else {
			i.a(null);
			j.a(n);
		}
		
		// Navigation mode 2 counts as tab mode. Tabs are visible only then, and j is passed true
		// only when the tabs are not embedded.
		final boolean isInTabMode = c() == 2;
		if (n != null) {
			n.setVisibility(isInTabMode ? View.VISIBLE : View.GONE);
		}
		j.d(!t && isInTabMode);
	}
	
	com.actionbarsherlock.a.a a;
	com.actionbarsherlock.a.a.a b;
	
	/**
	 * Hands a to b once and then clears both, so a second call does nothing until they are set
	 * again.
	 */
	void b() {
		if (b != null) {
			b.a(a);
			a = null;
			b = null;
		}
	}
	
	public void c(boolean hideOnContentScroll) {
		this.v = hideOnContentScroll;
		// Turning the option off calls c() on u if it is still set.
		if (!hideOnContentScroll && u != null) {
			u.c();
		}
	}
	
	public void d(boolean visible) {
		// Listeners in r are told only when the value actually changes. Repeating the same value
		// notifies nobody.
		if (visible != q) {
			q = visible;
			int count = r.size();
			for (int index = 0; index < count; index++) {
				r.get(index).a(visible);
			}
		}
	}
	
	final Handler c = new Handler();
	final com.actionbarsherlock.internal.nineoldandroids.a.a.a d =
			new com.actionbarsherlock.internal.nineoldandroids.a.b() {
				@Override
				public void a(com.actionbarsherlock.internal.nineoldandroids.a.a animation) {
					// Runs when an animation ends. It resets translations, hides i (and l when s
					// is 1), and clears u so c(false) no longer reaches it.
					if (m != null) {
						m.setTranslationY(0);
						i.setTranslationY(0);
					}
					if (l != null && s == 1) {
						l.setVisibility(View.GONE);
					}
					i.setVisibility(View.GONE);
					i.a(false);
					u = null;
					
					com.actionbarsherlock.internal.a.a.this.b();
				}
	};
	
	final com.actionbarsherlock.internal.nineoldandroids.a.a.a e =
			new com.actionbarsherlock.internal.nineoldandroids.a.b() {
				@Override
				public void a(com.actionbarsherlock.internal.nineoldandroids.a.a animation) {
					u = null;
					i.requestLayout();
				}
	};
	
	@Override
	public void a(boolean show) {
		a(show ? 4 : 0, 4);
	}
	
	@Override
	public void b(boolean show) {
		j.c(show);
	}
	
	@Override
	public void a(CharSequence title) {
		j.a(title);
	}
	
	public void a(int options, int mask) {
		// Only the bits selected by mask are replaced
		final int current = j.o();
		// Example: current 3 with options 4 and mask 4 gives 7. Then options 0 with mask 4 turns 7
		// back into 3.
		final int newFlags = (current & ~mask) | (options & mask);
		j.b(newFlags);
	}
	
	public int c() {
		return j.n();
	}
	
	@Override
	public Context a() {
		// Resolved once and cached in g. If the theme attribute names no resource (id 0), the
		// decor context itself is returned.
		if (g == null) {
			TypedValue outValue = new TypedValue();
			f.getTheme().resolveAttribute(com.actionbarsherlock.b.a.c, outValue, true);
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
	public void a(int resId) {
		j.c(resId);
	}
}
