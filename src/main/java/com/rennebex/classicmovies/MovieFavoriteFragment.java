/*
 * Shows the stored favorite movies in a grid. Each onCreateView inflates a fresh layout and uses
 * the host activity when none was passed to the constructor. It then calls loadFavorites, which
 * reads the favorites through MovieQueries.findFavorites and hands them to showMovies. showMovies
 * either appends to the current list and notifies the adapter, or builds a new list and adapter
 * and sets it on the grid. The movies and adapter fields are the state these two methods share.
 */
package com.rennebex.classicmovies;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.util.rennebex.classicmovies.MovieItem;
import com.util.rennebex.classicmovies.MovieQueries;

import java.util.LinkedList;
import java.util.List;

public class MovieFavoriteFragment extends Fragment {

    private Activity activity;
    private RelativeLayout rootLayout;
    private ProgressBar progressBar;
    private GridView gridView;
    private MovieFavListAdapter adapter;
    private List<MovieItem> movies;
    private int offset = 0;
    private boolean loading = false;

    public MovieFavoriteFragment() {
    }

    public MovieFavoriteFragment(Activity context) {
        this.activity = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (activity == null)
            // Take the host activity if none was passed in
            activity = getActivity();

        // The activity's inflater is used and the inflater argument goes unused. With a null
        // parent the layout is not attached here; the fragment manager adds the returned view to
        // the container.
        rootLayout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.gridview_setup_favorite, null);
        gridView = (GridView) rootLayout.findViewById(R.id.listVideoView);

        progressBar = (ProgressBar) rootLayout.findViewById(R.id.progressBar);
        loadFavorites();
        return rootLayout;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * The adapter is dropped first, so showMovies takes its building branch, copies the results
     * into a new list and sets a new adapter on the grid of this view.
     */
    private void loadFavorites() {
        adapter = null;
        movies = MovieQueries.findFavorites();
        showMovies(movies);
    }

    private void showMovies(List<MovieItem> listMovies) {
        // Appending branch: taken only when both a list and an adapter already exist. New items go
        // after the old ones, so the grid keeps its earlier cells and only refreshes.
        if (movies != null && adapter != null) {
            movies.addAll(listMovies);
            adapter.notifyDataSetChanged();
            return;
        } else {
            // A new LinkedList receives the items, so the list kept in movies is a distinct object
            // from the one passed in.
            movies = new LinkedList<MovieItem>();
            movies.addAll(listMovies);

            adapter = new MovieFavListAdapter(activity, movies);
            gridView.setAdapter(adapter);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
