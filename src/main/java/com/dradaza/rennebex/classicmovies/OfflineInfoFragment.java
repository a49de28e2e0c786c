/*
 * Displays a fixed no-connection message in a WebView and hides the go-back image. The
 * two-argument constructor keeps the host activity and a movie item in fields. onCreateView falls
 * back to getActivity when no activity was given, inflates offline_info and loads an HTML page
 * built around a string resource.
 */
package com.dradaza.rennebex.classicmovies;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rennebex.classicmovies.R;
import com.util.rennebex.classicmovies.MovieItem;

public class OfflineInfoFragment extends Fragment {

    private FrameLayout rootView;
    private ImageView imgGoBack;
    private WebView webView;
    private MovieItem movieItem;
    private Activity activity;

    /**
     * An instance made through this constructor, as the system recreates it, takes its host
     * activity when its view is created.
     */
    public OfflineInfoFragment() {

    }

    /**
     * The values are kept only in fields, not in arguments, so an instance recreated by the system
     * starts with both null.
     */
    public OfflineInfoFragment(Activity activity, MovieItem movieItem) {
        this.activity = activity;
        this.movieItem = movieItem;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without an activity there is no inflater or resources to build the view from, so the
        // host activity is taken.
        if (activity == null) {
            activity = getActivity();
        }

        rootView = (FrameLayout) activity.getLayoutInflater()
                .inflate(R.layout.offline_info, null);
        imgGoBack = (ImageView) rootView.findViewById(R.id.imgGoback);
        imgGoBack.setVisibility(View.INVISIBLE);

        // The resource text is placed inside the h1 as is, so any markup it holds is rendered by
        // the WebView.
        String summary = "<html><head></head><body><center><h1>"
                + getResources().getString(R.string.no_connection_no_work)
                + "</h1></center></body></html>";
        webView = (WebView) rootView.findViewById(R.id.webView1);
        webView.loadDataWithBaseURL("", summary, "text/html", "utf-8", "");

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Declares that this fragment takes part in the options menu once its activity exists.
        setHasOptionsMenu(true);
    }
}
