/*
 * Shows movies related to one given movie in a grid, fetched 28 at a time from a remote XML list
 * queried by that movie's genre and id. onCreateView starts the first fetch and sets a scroll
 * listener that asks for the next page once the end is reached. LoadMoviesTask opens the
 * connection and parses off the UI thread, then on the UI thread either appends through showMovies
 * or steps offset back on failure. Without a network, the first page comes from the locally stored
 * non-favorite movies. offset, loadingMore, movies and adapter are shared between the listener,
 * the task and showMovies, and the host activity must be a MovieDetail.
 */
package com.rennebex.classicmovies;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.home.rennebex.classicmovies.MovieDetail;
import com.util.rennebex.classicmovies.HttpHelper;
import com.util.rennebex.classicmovies.MovieItem;
import com.util.rennebex.classicmovies.MovieQueries;
import com.util.rennebex.classicmovies.MovieXmlParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class MovieListFragment extends Fragment {

    public static boolean enabled = true;

    private Activity activity;
    private RelativeLayout rootLayout;
    private MovieItem movie;
    private ProgressBar progressBar;
    private GridView gridView;
    private ListAdapter adapter;
    private List<MovieItem> movies;

    /**
     * First item index of the page last asked for. It goes up by 28 before each later fetch and
     * back down by 28 when a fetch yields nothing.
     */
    private int offset = 0;
    private boolean loadingMore = false;

    public MovieListFragment() {
    }

    public MovieListFragment(Activity context, MovieItem movie) {
        this.activity = context;
        this.movie = movie;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (activity == null) {
            // Recreated through the empty constructor: the host activity and its movie are taken
            activity = getActivity();
            movie = (MovieItem) activity.getIntent().getSerializableExtra("VIDEO_OBJECT");
        }

        rootLayout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.gridview_setup_favorite, null);
        gridView = (GridView) rootLayout.findViewById(R.id.listVideoView);

        int[] progressColors = new int[3];
        progressColors[1] = -1727346454;

        progressBar = (ProgressBar) rootLayout.findViewById(R.id.progressBar);
        // The first page uses offset 0; movie must be non-null here, from the constructor or the
        // host intent.
        fetchMovies(movie.genre, movie.movieId);

        // Load the next page of 28 once the end of the grid has been reached and scrolling stops
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // loadingMore is set in onScroll and cleared here, so each page needs the end to be
                // reached again, and the page asked for last to have come in. offset moves on by 28
                // (0, 28, 56...).
                if (scrollState == SCROLL_STATE_IDLE && loadingMore && view.getCount() > offset) {
                    loadingMore = false;
                    // The check on view.getCount() > offset ends paging when a page adds nothing.
                    // For example, with 28 items shown and offset 0, the count passes and offset
                    // becomes 28. If that page returns an empty list, the count stays 28, 28 > 28
                    // fails, and no further page is asked for.
                    offset += 28;
                    fetchMovies(movie.genre, movie.movieId);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // This also holds for an empty grid (0 + 0 >= 0), but the count check in
                // onScrollStateChanged then stops a request.
                if (firstVisibleItem + visibleItemCount >= totalItemCount
                        && firstVisibleItem >= 0) {
                    loadingMore = true;
                }
            }
        });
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

    private void fetchMovies(String genre, String movie_id) {
        try {
            // Only the genre is URL-encoded as UTF-8; the id goes in as given. The paging
            // parameters are appended after it, so offset 56 adds "&from=56&length=28".
            String query = String.format("http://media.example/MyProject/ClassicMovies/Li$tClassik.php?genre=%s&id=%s", URLEncoder.encode(genre, "utf-8"), movie_id);
            // Each call starts a new task; the query is passed as the single element of a String
            // array.
            new LoadMoviesTask().execute(new String[]{query + "&from=" + offset + "&length=" + 28});
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * The stream is closed in finally even when parsing throws, and both IOException and
     * XmlPullParserException go up to loadMovies, which turns them into toasts.
     */
    private List<MovieItem> parseMovies(String url) throws XmlPullParserException, IOException {
        InputStream stream = null;
        // Instantiate the parser
        MovieXmlParser xmlParser = new MovieXmlParser(getActivity());

        try {
            stream = openStream(url);
            return xmlParser.parse(stream);
        } finally {
            if (stream != null)
                stream.close();
        }
    }

    /**
     * The first call builds the list and adapter and sets them on the grid; later pages are
     * appended to the same list and the adapter is told to refresh.
     */
    public void showMovies(List<MovieItem> listMovies) {
        if (movies != null && adapter != null) {
            movies.addAll(listMovies);
            adapter.notifyDataSetChanged();
            return;
        } else {
            movies = new LinkedList<MovieItem>();
            movies.addAll(listMovies);

            adapter = new ListAdapter(activity, movies);
            gridView.setAdapter(adapter);
        }
    }

    /**
     * Uses a 15-second connect timeout and a 10-second read timeout. A failed connection, or an
     * HTTP error status, makes this throw an IOException from connect or getInputStream.
     */
    private InputStream openStream(String url) throws IOException {
        URL requestUrl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) requestUrl.openConnection();
        conn.setReadTimeout(10000 /* milliseconds */);
        conn.setConnectTimeout(15000 /* milliseconds */);
        conn.setRequestMethod("GET");
        conn.setDoInput(true);
        conn.connect();
        return conn.getInputStream();
    }

    @Override
    public void m() {
        super.m();
    }

    @Override
    public void l() {
        super.l();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * A raw AsyncTask, so parameters and result travel as Object and are cast back on each side.
     */
    private class LoadMoviesTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object... params) {
            // The cast holds because execute received a String[] that Java passes as the varargs
            // array itself.
            return loadMovies((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // Runs on the UI thread, so the grid can be changed here.
            showResults((List<MovieItem>) result);
        }

        @Override
        protected void onPreExecute() {
            // The cast requires the host to be a MovieDetail; it turns on the activity's
            // indeterminate progress indicator for the duration of the fetch.
            super.onPreExecute();
            ((MovieDetail) activity).setSupportProgressBarIndeterminateVisibility(true);
        }

        /**
         * Offline, the URL is ignored and the local list is returned for the first page, and null
         * for later ones. Online, a failure shows a toast through runOnUiThread, since this runs off
         * the UI thread, and returns null.
         */
        protected List<MovieItem> loadMovies(String... url) {
            List<MovieItem> allMovies = null;
            if (!HttpHelper.isNetworkAvailable()) {
                // No network: use the locally stored list
                allMovies = offset == 0 ? MovieQueries.findNonFavorites() : null;
            } else {
                try {
                    // Only the first URL is used.
                    allMovies = parseMovies(url[0]);
                } catch (IOException e) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, getResources().getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (XmlPullParserException e) {
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            Toast.makeText(activity, getResources().getString(R.string.connection_xml_error), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
            return allMovies;
        }

        /**
         * The progress indicator is hidden either way. A null result from a failed fetch leaves
         * the grid unchanged, and that page is asked for again on the next scroll.
         */
        protected void showResults(List<MovieItem> allMovies) {
            ((MovieDetail) activity).setSupportProgressBarIndeterminateVisibility(false);
            // Offline, later pages always return null, so each end-of-grid scroll moves offset
            // from 0 to 28 and back again without adding items.
            if (allMovies != null)
                showMovies(allMovies);
            else
                offset -= 28;
        }
    }
}
