/*
 * Shows a grid whose MovieAdapter is built from an array of source strings and a category name
 * given to the constructor. onCreate builds the adapter once. Every later onCreateView inflates a
 * new layout and attaches that same adapter to its grid, so onCreate must have run before the view
 * is made.
 */
package com.rennebex.classicmovies;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

/**
 * The lint check is suppressed because the class has a constructor with arguments. A
 * system-recreated instance goes through the no-argument one, leaving sources null; it takes its
 * host activity.
 */
@SuppressLint("ValidFragment")
public class MovieGridFragment extends Fragment {

    private Activity activity;
    private RelativeLayout rootLayout;
    private GridView gridView;
    private MovieAdapter adapter;
    private String[] sources;
    private String category;

    public MovieGridFragment() {
    }

    public MovieGridFragment(Activity context, String[] sources, String category) {
        this.activity = context;
        this.sources = sources;
        this.category = category;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The adapter is built only for a non-empty array. An empty array, or a null one after
            // recreation (which throws here and is caught along with any constructor failure),
            // leaves adapter null.
            if (sources.length > 0) {
                adapter = new MovieAdapter(activity, sources, category);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (activity == null)
            // Take the host activity if none was passed in
            activity = getActivity();

        rootLayout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.gridview_setup_favorite, null);
        gridView = (GridView) rootLayout.findViewById(R.id.listVideoView);

        // A null adapter is accepted and leaves the grid with no items.
        gridView.setAdapter(adapter);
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

    @Override
    public void i() {
        super.i();
    }

    @Override
    public void l() {
        super.l();
    }
}
