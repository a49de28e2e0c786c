package com.actionbarsherlock.view;

/**
 * Stand-in for the action bar library's action mode. The action bars hold one and hand it to its
 * callback.
 */
public interface ActionMode {
	interface Callback {
		/** The action mode has ended. */
		void onDestroyActionMode(ActionMode mode);
	}
}
