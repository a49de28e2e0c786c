/*
 * Shows one movie, passed in through intent extras, as a three-tab pager of info, related and
 * random-list fragments created in initFragments and served by position through the inner adapter.
 * onCreate reads the VIDEO_SEARCH_URL string and the serialized VIDEO_OBJECT item and builds the
 * pager. It sends the item's id and viewer value to the viewer endpoint, ignoring the outcome, and
 * moves to MainOffline when the network is down. The menu offers share, search and favorites, and
 * the Up button returns to MainActivity.
 */
package com.home.rennebex.classicmovies;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.widget.SearchView;
import com.rennebex.classicmovies.DetailMovieListFragment;
import com.rennebex.classicmovies.MovieInfoFragment;
import com.rennebex.classicmovies.MovieListFragment;
import com.rennebex.classicmovies.R;
import com.dradaza.rennebex.classicmovies.MainOffline;
import com.startapp.android.publish.StartAppAd;
import com.util.rennebex.classicmovies.HttpHelper;
import com.util.rennebex.classicmovies.MovieItem;
import com.util.rennebex.classicmovies.MovieQueries;
import com.viewpagerindicator.TabPageIndicator;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class MovieDetail extends SherlockFragmentActivity {
	/**
	 * Tab labels in pager order; their length is the adapter's page count.
	 */
	private static final String[] TAB_TITLES = new String[] { "FILM INFO","RELATED", "YOU MAY LIKE" };
	private String videoSearchUrl;
	private MovieItem movieItem;
	private Activity activity;

	ViewPager pager;
	TabPageIndicator indicator;
	FragmentPagerAdapter pagerAdapter;
	private MovieInfoFragment movieInfoFragment;
	private MovieListFragment relatedFragment;
	private DetailMovieListFragment randomMoviesFragment;
	/**
	 * Null when launched without extras; the URL and item then stay null, and the fragments
	 * receive a null item.
	 */
	private Bundle intentExtras;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The Up arrow this enables is handled as android.R.id.home in onOptionsItemSelected.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		final SearchView searchView = new SearchView(getSupportActionBar().getThemedContext());
		searchView.setQueryHint(getResources().getString(R.string.str_searching_movies));

		menu.add(getResources().getString(R.string.share)).setIcon(R.drawable.ic_title_share_default).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

					@Override
					public boolean onMenuItemClick(MenuItem item) {
						shareMovie();
						return false;
					}
				}).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(getResources().getString(R.string.search)).setIcon(R.drawable.ic_search)
				.setActionView(searchView).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(getResources().getString(R.string.bookmark)).setIcon(R.drawable.ic_wishlist).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						// Same rule as the main screen: favorites open only for a non-empty
						// result, otherwise a toast is shown.
						List<MovieItem> list = MovieQueries.findFavorites();
						if (list != null && list.size() > 0) {
							Intent i = new Intent(activity,MovieFavorite.class);
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(i);
						} else {
							Toast.makeText(activity, R.string.empty_list,Toast.LENGTH_LONG).show();
						}
						return false;
					}
				}).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				try {
					// URL-encoded so spaces and symbols survive in the title parameter, for
					// example "The Kid" becomes "The+Kid".
					String urlName = URLEncoder.encode(query, "utf-8");
					Intent intent = new Intent();
					intent.setClass(activity, MovieSearch.class);
					intent.putExtra("VIDEO_SEARCH_URL",
									String.format("http://movies.example/MyProject/ClassicMovies/Li$tClassik.php?title=%s",urlName));
					// NO_HISTORY keeps the results screen out of the back stack.
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					activity.startActivity(intent);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {			
				return false;
			}
		});

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Up relaunches MainActivity with CLEAR_TOP, so when it is already in the task this
			// screen and anything above it are closed.
			case android.R.id.home:
				Intent intent = new Intent(activity, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must precede super.onCreate and setContentView to take effect.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setTheme(R.style.Theme_Fullclassic);
		super.onCreate(savedInstanceState);
		
		StartAppAd.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID");
		StartAppAd.showSlider(this);
		
		setContentView(R.layout.detail_main);

		// Both extras must be read before initFragments, which passes the item on to the first two
		// tabs.
		intentExtras = getIntent().getExtras();
		if (intentExtras != null) {
			videoSearchUrl = intentExtras.getString("VIDEO_SEARCH_URL");
			movieItem = (MovieItem) intentExtras.getSerializable("VIDEO_OBJECT");
		}

		activity = this;
		getSupportActionBar().setIcon(io.vov.vitamio.R.drawable.ic_launcher);
		activity.setProgressBarIndeterminateVisibility(false);
		// The title shows the VIDEO_SEARCH_URL extra's value in bold through HTML font tags.
		getSupportActionBar().setTitle(Html.fromHtml("<font color='#fef3d0'><b>"+ videoSearchUrl + "</b></font>"));

		// The fragments must exist before the adapter is attached, because getItem reads them.
		initFragments(movieItem);
		pagerAdapter = new DetailTabAdapter(getSupportFragmentManager());
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(pagerAdapter);
		// A limit of 4 exceeds the other two pages, so all three stay alive while swiping.
		pager.setOffscreenPageLimit(4); //Cache all fragments
		indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);

		// Sent only when an item arrived; both callbacks ignore the result.
		if (movieItem != null) {
			HttpHelper.fetchUrl(String.format("http://movies.example/MyProject/ClassicMovies/viewer.php?id=%s&viewer=%s",movieItem.movieId,movieItem.viewer), new HttpHelper.ResultCallback() {			
				@Override
				public void onSuccess(String result) {
					//Doing nothing...
				}
				@Override
				public void onError() {
					//Doing nothing...
				}
			});
		}
		
		if (!HttpHelper.isNetworkAvailable()) {
			Intent i = new Intent(activity, MainOffline.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(i);
			finish();
		}
	}

	/**
	 * The info and related tabs both take the passed item; the third tab loads a random list from
	 * offset 0 with length 28, independent of the item.
	 */
	public void initFragments(MovieItem movieItem) {
		movieInfoFragment = new MovieInfoFragment(activity, movieItem);
		relatedFragment = new MovieListFragment(activity, movieItem);
		randomMoviesFragment = new DetailMovieListFragment(
				activity,
				String.format(
						"http://movies.example/MyProject/ClassicMovies/Li$tClassik.php?random=xxx&from=%d&length=%d", 0,
						28));
	}

	/**
	 * Positions outside 0 to 2 fall back to the info tab.
	 */
	public Fragment getFragment(int position) {
		Fragment fragment = null;
		switch (position) {
		case 0:
			fragment = movieInfoFragment;
			break;
		case 1:
			fragment = relatedFragment;
			break;
		case 2:
			fragment = randomMoviesFragment;
			break;
		default:
			fragment = movieInfoFragment;
			break;
		}
		return fragment;
	}

	@Override
	public void onBackPressed() {
		// Unlike the main screen, back here closes normally through the default handler.
		super.onBackPressed();
	}

	/**
	 * Inner class so getItem can delegate to the activity's getFragment.
	 */
	public class DetailTabAdapter extends FragmentPagerAdapter {
		public DetailTabAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return getFragment(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TAB_TITLES[position];
		}

		@Override
		public int getCount() {
			return TAB_TITLES.length;
		}
	}
	
	/**
	 * Sends plain text through a chooser: the subject is the title, and the body is the director
	 * and description separated by a blank line, each converted from HTML. It dereferences
	 * movieItem and its title, director and des fields, so all of them must be non-null.
	 */
	private void shareMovie() {
		Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, Html.fromHtml(movieItem.title.toString()));
        share.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(movieItem.director.toString()) +"\n\n"+ Html.fromHtml(movieItem.des.toString()));
        startActivity(Intent.createChooser(share, getResources().getString(R.string.share_via)));
	}
}
