package com.actionbarsherlock;

/**
 * Stand-in for the action bar library's resource ids (built by stubs/members/build.sh): the
 * widget theme attribute a.c, the embedded-tabs bool b.a (written here as "$") and the ids of
 * the compat decor's views in d.
 */
public final class b {
	public static final class a {
		public static final int c = R.attr.actionBarWidgetTheme;
	}

	public static final class $ {
		public static final int a = R.bool.abs__action_bar_embed_tabs;
	}

	public static final class d {
		public static final int a = R.id.abs__action_bar;
		public static final int b = R.id.abs__action_bar_container;
		public static final int e = R.id.abs__action_context_bar;
		public static final int u = R.id.abs__split_action_bar;
	}
}
