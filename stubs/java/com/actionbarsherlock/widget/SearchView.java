package com.actionbarsherlock.widget;

import android.content.Context;

/**
 * Stand-in for the action bar library's SearchView: the platform's, with the library's query and
 * suggestion listener types.
 */
public class SearchView extends android.widget.SearchView {
	/**
	 * Built on the platform view, which exists only from API 11, while the library's SearchView is
	 * its own widget that also runs on older levels.
	 */
	public SearchView(Context context) {
		super(context);
	}

	public void setOnQueryTextListener(final OnQueryTextListener listener) {
		super.setOnQueryTextListener(new android.widget.SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				return listener.onQueryTextSubmit(query);
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				return listener.onQueryTextChange(newText);
			}
		});
	}

	public void setOnSuggestionListener(final OnSuggestionListener listener) {
		super.setOnSuggestionListener(new android.widget.SearchView.OnSuggestionListener() {
			@Override
			public boolean onSuggestionSelect(int position) {
				return listener.onSuggestionSelect(position);
			}

			@Override
			public boolean onSuggestionClick(int position) {
				return listener.onSuggestionClick(position);
			}
		});
	}

	public interface OnQueryTextListener {
		boolean onQueryTextSubmit(String query);

		boolean onQueryTextChange(String newText);
	}

	public interface OnSuggestionListener {
		boolean onSuggestionSelect(int position);

		boolean onSuggestionClick(int position);
	}
}
