package com.actionbarsherlock.widget;

import android.content.Context;

/**
 * Stand-in for the action bar library's SearchView: the platform's, with a(hint), a(b) for
 * query submit and change and a(c) for suggestion select and click.
 */
public class SearchView extends android.widget.SearchView {
	public SearchView(Context context) {
		super(context);
	}

	public void a(CharSequence hint) {
		setQueryHint(hint);
	}

	public void a(final b listener) {
		setOnQueryTextListener(new OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				return listener.a(query);
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				return listener.b(newText);
			}
		});
	}

	public void a(final c listener) {
		setOnSuggestionListener(new OnSuggestionListener() {
			@Override
			public boolean onSuggestionSelect(int position) {
				return listener.a(position);
			}

			@Override
			public boolean onSuggestionClick(int position) {
				return listener.b(position);
			}
		});
	}

	/** Query listener: a submit, b change. */
	public interface b {
		boolean a(String query);

		boolean b(String newText);
	}

	/** Suggestion listener: a select, b click. */
	public interface c {
		boolean a(int position);

		boolean b(int position);
	}
}
