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
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Grid that loads movies 28 at a time for the detail screen. The first request uses category as
 * its URL.
 */
public class DetailMovieListFragment extends Fragment {

	private GridView gridView;
	private GridAdapter adapter;
	private ProgressBar progressBar;
	public static boolean enabled = true;

	private List<MovieItem> movies;
	private int offset = 0;
	private boolean loading = false;
	private Activity activity;
	private String category;
	private RelativeLayout layout;

	public DetailMovieListFragment() {

	}

	/**
	 * Only this constructor sets activity and category, which onCreateView and the loaders need.
	 */
	public DetailMovieListFragment(Activity activity, String category) {
		this.activity = activity;
		this.category = category;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// After the no-argument constructor activity is null. The host activity is taken here,
		// before the inflate below uses it.
		if (activity == null)
			activity = getActivity();

		layout = (RelativeLayout) activity.getLayoutInflater().inflate(
				R.layout.gridview_setup, null);
		gridView = (GridView) layout.findViewById(R.id.listVideoView);
		progressBar = (ProgressBar) layout.findViewById(R.id.progressBar);
		loadFirstPage();

		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// 0 is the idle state. A page is requested only once scrolling stops after the
				// bottom was reached, and once the page asked for last has come in.
				if (scrollState == 0) {
					if (loading && view.getCount() > offset) {
						// The first added page asks from=28, the next from=56. A failed request
						// moves offset back in onMoviesLoaded.
						offset += 28;
						// A category containing both "hot" and "random" takes the hot query,
						// because it is checked first.
						if (category.contains("hot"))
							loadPage(String
									.format("http://movies.example/MyProject/ClassicMovies/Li$tClassik.php?hot=xxx&from=%d&length=%d",
											offset, 28));
						else if (category.contains("random"))
							loadPage(String
									.format("http://movies.example/MyProject/ClassicMovies/Li$tClassik.php?random=xxx&from=%d&length=%d",
											offset, 28));
						else
							loadPage(String
									.format("http://movies.example/MyProject/ClassicMovies/Li$tClassik.php?from=%d&length=%d",
											offset, 28));
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// what is the bottom item that is visible
				int lastInScreen = firstVisibleItem + visibleItemCount;
				// is the bottom item visible ? Load more when scrolling stops
				if (lastInScreen >= totalItemCount && firstVisibleItem >= 0) {
					// This also holds for an empty grid (0 >= 0). The flag is reset in
					// onMoviesLoaded or onCancelled.
					loading = true;
				}
			}
		});
		return layout;
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.setHasOptionsMenu(true);
	}

	@Override
	public void i() {
		super.i();
	}

	private void loadFirstPage() {
		DetailMovieLoader loader = (DetailMovieLoader) new DetailMovieLoader();
		// The category string is the URL of the first page, since loadMovies fetches urls[0].
		loader.execute(new String[] { category });
	}

	@SuppressWarnings("unchecked")
	private void loadPage(String category) {
		new DetailMovieLoader().execute(new String[] { category });
	}

	// Downloads XML from the given URL and parses it into movie items.
	private List<MovieItem> fetchMovies(String url)
			throws XmlPullParserException, IOException {
		InputStream stream = null;
		// Instantiate the parser
		MovieXmlParser movieXmlParser = new MovieXmlParser(getActivity());
		List<MovieItem> movies = null;
		try {
			stream = openStream(url);
			movies = movieXmlParser.parse(stream);
			// Makes sure that the InputStream is closed after the app is
			// finished using it.
		} finally {
			// stream stays null if openStream threw. It is closed even when parsing throws.
			if (stream != null) {
				stream.close();
			}
		}

		return movies;
	}

	// Implementation of AsyncTask to load movies in background.
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private class DetailMovieLoader extends AsyncTask {

		@Override
		protected List<MovieItem> doInBackground(Object... params) {
			// The String[] given to execute arrives as the varargs array itself, so this cast
			// succeeds.
			String stringUrls[] = (String[]) params;
			return loadMovies(stringUrls);
		}

		@Override
		protected void onPostExecute(Object result) {
			onMoviesLoaded((List<MovieItem>) result);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			loading = false;
			// The host must be a MovieDetail here and in onPreExecute.
			MovieDetail mainActivity = (MovieDetail) activity;
			mainActivity.setSupportProgressBarIndeterminateVisibility(false);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			MovieDetail mainActivity = (MovieDetail) activity;
			mainActivity.setSupportProgressBarIndeterminateVisibility(true);

		}

		protected List<MovieItem> loadMovies(String... urls) {
			// Offline, the URL is ignored and stored non-favorite movies are returned for the
			// first page; they are all there are, so later pages get none.
			if (!HttpHelper.isNetworkAvailable()) {
				List<MovieItem> movies = offset == 0 ? MovieQueries.findNonFavorites() : null;
				return movies;
			} else {
				try {
					return fetchMovies(urls[0]);
				} catch (IOException e) {
					// This runs on the worker thread, so the toast is posted to the UI thread.
					// null makes onMoviesLoaded skip adding.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(activity,
									getResources().getString(R.string.connection_error),
									Toast.LENGTH_SHORT).show();
						}
					});
					return null;
				} catch (XmlPullParserException e) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(
									activity,
									getResources().getString(R.string.connection_xml_error),
									Toast.LENGTH_SHORT).show();
						}
					});
					return null;
				}
			}
		}

		// Sets the Adapter for gridView and populates gridView.
		protected void onMoviesLoaded(List<MovieItem> movies) {
			loading = false;
			MovieDetail mainActivity = (MovieDetail) activity;
			mainActivity.setSupportProgressBarIndeterminateVisibility(false);
			if (movies != null) {
				addMovies(movies);
			} else {
				offset -= 28;
			}
		}
	}

	// Given a string representation of a URL, sets up a connection and gets
	// an input stream.
	private InputStream openStream(String urlString) throws IOException {
		URL url = new URL(urlString);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// Exceeding either timeout throws an IOException, shown as a connection error.
		conn.setReadTimeout(10000 /* milliseconds */);
		conn.setConnectTimeout(15000 /* milliseconds */);
		conn.setRequestMethod("GET");
		conn.setDoInput(true);
		// Starts the query
		conn.connect();
		return conn.getInputStream();
	}

	public void addMovies(List<MovieItem> movies) {
		// The adapter shares this.movies, so later pages are appended in place and announced with
		// notifyDataSetChanged.
		if (this.movies == null || this.adapter == null) {
			this.movies = new LinkedList<MovieItem>();
			this.movies.addAll(movies);
			this.adapter = new GridAdapter(this.activity, this.movies);
			this.gridView.setAdapter(this.adapter);
		} else {
			this.movies.addAll(movies);
			this.adapter.notifyDataSetChanged();
		}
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
}
