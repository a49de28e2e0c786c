/*
 * Hosts the home screen as a three-tab pager whose pages are built once in initFragments and
 * handed out by position through getFragment to the inner tab adapter. onCreateOptionsMenu builds
 * the action bar: a search box that turns a submitted query into an encoded search request for
 * MovieSearch, plus refresh, favorites and DMCA items. onCreate sets up ads, the pager and a
 * warning dialog whose skip flag lives in SharedPreferences. It then sends the user to MainOffline
 * and finishes when there is no network, and starts UpdateService. Back presses open a
 * confirmation dialog instead of closing.
 */
package com.home.rennebex.classicmovies;

import android.app.Activity;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.widget.SearchView;
import com.rennebex.classicmovies.MainMovieListFragment;
import com.rennebex.classicmovies.MovieGridFragment;
import com.rennebex.classicmovies.R;
import com.rennebex.classicmovies.SuggestAdaperActivity;
import com.dradaza.rennebex.classicmovies.MainOffline;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.splash.SplashConfig;
import com.util.rennebex.classicmovies.HttpHelper;
import com.util.rennebex.classicmovies.MovieItem;
import com.util.rennebex.classicmovies.MovieOptions;
import com.util.rennebex.classicmovies.MovieQueries;
import com.util.rennebex.classicmovies.UpdateService;
import com.viewpagerindicator.TabPageIndicator;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class MainActivity extends SherlockFragmentActivity implements SearchView.OnSuggestionListener {
	/**
	 * Passed to getSharedPreferences by both the read and the write in showWarningDialog, so the
	 * skip flag is stored and read through the same preferences name.
	 */
	protected static final String prefsName = null;

	/**
	 * Tab labels in pager order; their length is the adapter's page count, so a new tab also needs
	 * a matching case in getFragment.
	 */
	private static final String[] TAB_TITLES = new String[] { "MOVIE LIST", "MOVIE GENRES", "MOST VIEWS" };
	ViewPager pager;
	TabPageIndicator indicator;
	FragmentPagerAdapter pagerAdapter;

	/**
	 * Created once in initFragments and returned by getFragment; the pager adapter never builds
	 * its own instances.
	 */
	private MainMovieListFragment movieListFragment;
	private MainMovieListFragment mostViewsFragment;
	private MovieGridFragment genreFragment;

	private SuggestAdaperActivity suggestAdapter;
	private Activity activity;

	/**
	 * Uses the activity field, so it must run after onCreate has assigned it.
	 */
	private void startUpdateService() {
		Intent intent = new Intent(activity, UpdateService.class);
		startService(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Built on the action bar's themed context so it matches the bar's styling; it becomes the
		// collapsible action view of the search item below.
		final SearchView searchView = new SearchView(getSupportActionBar()
				.getThemedContext());
		searchView.setQueryHint(getResources().getString(R.string.str_searching_movies));
		menu.add(getResources().getString(R.string.search))
				.setIcon(R.drawable.ic_search).setActionView(searchView).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(getResources().getString(R.string.refresh))
				.setIcon(R.drawable.ic_refresh)
				.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

					@Override
					public boolean onMenuItemClick(MenuItem item) {
						// Refresh finishes this screen and relaunches it with the same intent, so
						// onCreate runs again and builds new fragments.
						finish();
						startActivity(getIntent());
						return false;
					}
				}).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(getResources().getString(R.string.bookmark))
				.setIcon(R.drawable.ic_wishlist)
				.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

					@Override
					public boolean onMenuItemClick(MenuItem item) {
						// The favorites screen opens only when the query returns at least one
						// item; a null or empty result shows a toast instead.
						List<MovieItem> list = MovieQueries.findFavorites();
						if (list != null && list.size() > 0) {
							Intent i = new Intent(activity,
									MovieFavorite.class);
							// If MovieFavorite is already in the task, CLEAR_TOP closes the
							// activities above it instead of stacking a second copy.
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(i);
						} else {
							Toast.makeText(activity, R.string.empty_list,
									Toast.LENGTH_LONG).show();
						}
						return false;
					}
				}).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(getResources().getString(R.string.dmca))
				.setIcon(R.drawable.ic_dmca).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

					@Override
					public boolean onMenuItemClick(MenuItem item) {
						showDmcaDialog();
						return false;
					}

				}).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

		// Suggestion taps are routed to this activity's onSuggestionSelect and onSuggestionClick.
		searchView.setOnSuggestionListener(this);
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String query) {
				try {
					// The query is URL-encoded before it goes into the title parameter, for
					// example "The Kid" becomes "The+Kid".
					String urlName = URLEncoder.encode(query, "utf-8");
					Intent intent = new Intent();
					intent.setClass(activity, MovieSearch.class);
					intent.putExtra(
							"VIDEO_SEARCH_URL",
							String.format("http://movies.example/MyProject/ClassicMovies/Li$tClassik.php?title=%s",
									urlName));
					// NO_HISTORY keeps the search results screen out of the back stack once the
					// user leaves it.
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
	protected void onCreate(Bundle savedInstanceState) {
		// Window features and the theme must be set before super.onCreate and setContentView, or
		// they are not applied and requesting a feature late throws.
		requestWindowFeature(com.actionbarsherlock.view.Window.FEATURE_INDETERMINATE_PROGRESS);
		setTheme(R.style.Theme_Fullclassic);
		super.onCreate(savedInstanceState);
		// Assigned before initFragments and the menu listeners, which all read this field.
		activity = this;
		
		StartAppAd.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID");
		StartAppAd.showSlider(this);
		
		// Splash
		StartAppAd.showSplash(this, savedInstanceState,
				new SplashConfig().setTheme(SplashConfig.Theme.USER_DEFINED)
						.setCustomScreen(R.layout.startapp_layout));

		setContentView(R.layout.main);

		// Actionbar settings
		getSupportActionBar().setIcon(io.vov.vitamio.R.drawable.ic_launcher);
		// The app name is wrapped in HTML font tags so the title renders bold in a fixed light
		// colour.
		getSupportActionBar().setTitle(
				Html.fromHtml("<font color='#f2f2f2'><b>"
						+ getResources().getString(R.string.app_name)
						+ "</b></font>"));
		// Hides the spinner that the feature requested above would otherwise show.
		setSupportProgressBarIndeterminateVisibility(false);
		
		// The fragments must exist before the adapter is attached, because the adapter's getItem
		// reads them through getFragment.
		initFragments();
		pagerAdapter = new MainTabAdapter(getSupportFragmentManager());
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(pagerAdapter);
		// Opens on the middle tab, the genre grid, rather than the first.
		pager.setCurrentItem(1);
		// With three tabs no page is more than two away from another, so a limit of 3 keeps every
		// page alive while swiping.
		pager.setOffscreenPageLimit(3); //Cache all fragments
		indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);

		showWarningDialog();
		
		// When offline, MainOffline is started and this activity finishes; finish() does not
		// return, so the update service below is still started.
		if (!HttpHelper.isNetworkAvailable()) {
			Toast.makeText(activity,
					getResources().getString(R.string.connection_lost),
					Toast.LENGTH_LONG).show();
			Intent i = new Intent(activity, MainOffline.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(i);
			finish();
		}
		
		startUpdateService();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Both list tabs page from offset 0 with length 28 against the same listing endpoint; the
	 * most-views tab adds a hot parameter. The middle tab is a grid driven by MovieOptions.GENRES.
	 */
	public void initFragments() {
		movieListFragment = new MainMovieListFragment(
				activity,
				String.format(
						"http://movies.example/MyProject/ClassicMovies/Li$tClassik.php?from=%d&length=%d",
						0, 28));

		genreFragment = new MovieGridFragment(activity, MovieOptions.GENRES,
				"GenreFragment");

		mostViewsFragment = new MainMovieListFragment(
				activity,
				String.format(
						"http://movies.example/MyProject/ClassicMovies/Li$tClassik.php?hot=xxx&from=%d&length=%d",
						0, 28));
	}

	/**
	 * Positions outside 0 to 2 fall back to the movie list; before initFragments runs, every case
	 * returns null.
	 */
	public Fragment getFragment(int position) {
		Fragment fragment = null;
		switch (position) {
		case 0:
			fragment = movieListFragment;
			break;
		case 1:
			fragment = genreFragment;
			break;
		case 2:
			fragment = mostViewsFragment;
			break;
		default:
			fragment = movieListFragment;
			break;
		}
		return fragment;
	}

	@Override
	public boolean onSuggestionSelect(int position) {
		return false;
	}

	@Override
	public boolean onSuggestionClick(int position) {
		Cursor cursor = (Cursor) suggestAdapter.getItem(position);
		String query = cursor.getString(cursor
				.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1));
		Toast.makeText(this, "Suggestion clicked: " + query, Toast.LENGTH_LONG)
				.show();
		return true;
	}

	@Override
	public void onBackPressed() {
		// Back never closes this screen directly; only the exit dialog's Yes button finishes the
		// activity.
		showExitDialog();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			event.getRepeatCount();
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * No cancels the dialog and leaves the app running; Yes finishes the activity, then dismisses
	 * the dialog.
	 */
	private void showExitDialog() {
		final Dialog dialog = new Dialog(activity, R.style.PauseDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_exit);
		dialog.setTitle(activity.getResources().getString(R.string.ghi_chu));

		// Colour 0 is fully transparent, so only the layout's own background is drawn.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		TextView txtTitleTop = (TextView) dialog.findViewById(R.id.txtTitle_Top);
		TextView txtPleaseRate = (TextView) dialog.findViewById(R.id.txtPleaseRate);
		txtTitleTop.setText(getResources().getString(R.string.str_exit_now));
		txtPleaseRate.setText(Html.fromHtml(getResources().getString(R.string.pls_rate)));
		
		Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
		Button btnGotit = (Button) dialog.findViewById(R.id.btnGot_it);

		btnCancel.setText(getResources().getString(R.string.str_no));
		btnGotit.setText(getResources().getString(R.string.str_yes));
		
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		btnGotit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * Runs from onCreate on each launch and shows only while the stored skipMessage flag is false.
	 * The button saves the checkbox state as that flag, so ticking it hides the dialog on later
	 * launches and leaving it unticked keeps it appearing.
	 */
	public void showWarningDialog() {
		final Dialog dialog = new Dialog(activity, R.style.PauseDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_warning);
		dialog.setTitle(getResources().getString(R.string.dmca_warning));

		final CheckBox checkbox = (CheckBox) dialog.findViewById(R.id.checkbox);
		TextView txtTitleTop = (TextView) dialog.findViewById(R.id.txtTitle_Top);
		TextView txtPlsNote = (TextView) dialog.findViewById(R.id.txtPlsNote);
		txtPlsNote.setText(Html.fromHtml(getResources().getString(R.string.please_note_content)));
		
		
		Button btnGotit = (Button) dialog.findViewById(R.id.btnGot_it);
		btnGotit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean checkBoxResult = checkbox.isChecked();
				SharedPreferences preferences = getSharedPreferences(prefsName, MODE_PRIVATE);
				SharedPreferences.Editor e = preferences.edit();
				e.putBoolean("skipMessage", checkBoxResult);
				// commit writes synchronously, so the flag is saved before the dialog closes.
				e.commit();
				dialog.dismiss();
			}
		});

		// The flag defaults to false, so the dialog appears on first run.
		SharedPreferences preferences = getSharedPreferences(prefsName, MODE_PRIVATE);
		boolean skipMessage = preferences.getBoolean("skipMessage", false);
		if (!skipMessage) {
			dialog.show();
		}
	}
	
	/**
	 * Opened from the DMCA menu item; shows the same notice text as the warning dialog but has no
	 * checkbox and saves nothing.
	 */
	public void showDmcaDialog() {
		final Dialog dialog = new Dialog(activity, R.style.PauseDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_dmca);
		dialog.setTitle(getResources().getString(R.string.dmca_warning));

		TextView txtTitleTop = (TextView) dialog.findViewById(R.id.txtDmcaTitle);
		TextView txtPlsNote = (TextView) dialog.findViewById(R.id.txtDmcaPlsNote);
		txtTitleTop.setText("DMCA Note");
		txtPlsNote.setText(Html.fromHtml(getResources().getString(R.string.please_note_content)));
		
		Button btnGotit = (Button) dialog.findViewById(R.id.btnGot_it);
		btnGotit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * An inner class so it can reach the activity's getFragment; FragmentPagerAdapter calls
	 * getItem only when the FragmentManager has no fragment for that position yet.
	 */
	public class MainTabAdapter extends FragmentPagerAdapter {
		public MainTabAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return getFragment(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Indexes TAB_TITLES directly, so positions must stay below getCount.
			return TAB_TITLES[position];
		}

		@Override
		public int getCount() {
			return TAB_TITLES.length;
		}
	}
}
