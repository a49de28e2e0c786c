/*
 * Shows the stored favorite movies in a one-page pager, with search, refresh and delete-all items
 * in the action bar. onCreate reads the favorites once through MovieQueries.findFavorites to pick
 * the layout and the title count. It then builds the single fragment and wires it into the pager
 * and tab indicator, and if no network is found it hands off to the offline screen and closes. A
 * submitted search builds a query URL and opens MovieSearch. Deleting all favorites and the
 * refresh item both end in refresh, which restarts this activity so the count and layout are
 * rebuilt from storage.
 */
package com.home.rennebex.classicmovies;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;
import com.actionbarsherlock.widget.SearchView;
import com.rennebex.classicmovies.MovieFavoriteFragment;
import com.rennebex.classicmovies.R;
import com.rennebex.classicmovies.SuggestAdaperActivity;
import com.dradaza.rennebex.classicmovies.MainOffline;
import com.startapp.android.publish.StartAppAd;
import com.util.rennebex.classicmovies.HttpHelper;
import com.util.rennebex.classicmovies.MovieItem;
import com.util.rennebex.classicmovies.MovieQueries;
import com.viewpagerindicator.TabPageIndicator;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Receives suggestion events from the search view; only a click is acted on.
 */
public class MovieFavorite extends SherlockFragmentActivity implements  SearchView.OnSuggestionListener
{
    private static final String[] tabTitles = { "----" };
    protected static final String TAG = null;
    /**
     * Number of favorites found in onCreate; it stays 0 when the list is null or empty.
     */
    private int itemCount;
    /**
     * Action bar title: the count, a space and the item-found string, so 3 favorites give "3 "
     * followed by that string; otherwise it holds the no-item string alone.
     */
    String itemCountText;
    /**
     * Holds this instance so the anonymous listeners can start activities and show toasts; it is
     * set in onCreate before any menu is built.
     */
    private Activity activity;
    /**
     * The only page the adapter hands out, whatever position it is asked for; created by
     * initFragment.
     */
    private MovieFavoriteFragment favoriteFragment;
    FragmentPagerAdapter pagerAdapter;
    ViewPager pager;
    TabPageIndicator tabIndicator;
    private SuggestAdaperActivity suggestAdapter;    
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu)
	{
		// Shows the up arrow, whose clicks reach onOptionsItemSelected as android.R.id.home.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Built on the action bar's themed context so the view is styled like the bar it sits in.
		SearchView searchView = new SearchView(getSupportActionBar().getThemedContext());
		searchView.setQueryHint(getResources().getString(R.string.str_searching_movies));
		
		// The search item is only added while a network is available, but the listeners further
		// down are set on the view either way.
		if (HttpHelper.isNetworkAvailable())
		{
			menu.add(getResources().getString(R.string.search)).setIcon(R.drawable.ic_search).setActionView(searchView)
			.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		}
		
		// Refresh menu item
    	menu.add(getResources().getString(R.string.refresh))
        .setIcon(R.drawable.ic_refresh).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
            	// Restarts the activity so the screen reflects what is stored now.
            	refresh();
                // Returning false leaves the click unconsumed, so default menu handling still
                // runs.
                return false;
            }
            
    	}).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
    	
    	// Trash menu item
    	if (HttpHelper.isNetworkAvailable())
		{
			// Delete-all is likewise only offered while a network is available.
			menu.add(getResources().getString(R.string.trash))
	        .setIcon(R.drawable.ic_trash).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
	            @Override
	            public boolean onMenuItemClick(MenuItem item) {
	            	showDeleteConfirmation();
	                return false;
	            }
	            
	    	}).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		}    	
	    	
	    	searchView.setOnSuggestionListener(this);
	    	searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
	    	{
	    		@Override
	    	    public boolean onQueryTextSubmit(String s)
	    	    {
	    			try {
						// Encodes the query for the title parameter, so "Roman Holiday" becomes
						// "Roman+Holiday"; MovieSearch turns the plus signs back into spaces.
						String keyword = URLEncoder.encode(s, "utf-8");
						
						final Intent searchIntent = new Intent();
    		   			searchIntent.setClass(activity, MovieSearch.class);
    		   			final String searchUrl =  String
    	                        .format("http://movies.example/MyProject/ClassicMovies/Li$tClassik.php?title=%s",keyword);
    		   			searchIntent.putExtra("VIDEO_SEARCH_URL",searchUrl);
    		   			// NO_HISTORY keeps the result screen off the back stack once the user
    		   			// leaves it.
    		   			searchIntent.setFlags(android.content.Intent.FLAG_ACTIVITY_NO_HISTORY);
    		   			activity.startActivity(searchIntent);
					} catch (UnsupportedEncodingException e) {						
						// UTF-8 is a charset every Java platform must support, so this branch is
						// not expected to run; if it did, no search screen is opened.
						e.printStackTrace();
					};
	    	        // Returning false lets the search view run its own submit handling as well.
	    	        return false;
	    	    }
	    	 
	    	     @Override
	    	     public boolean onQueryTextChange(String query)
	    	    {
	    	        return false;
	    	     }
	    	});
	    		 		
		return true;
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
	{	
		// request the indeterminate progress window feature
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);	
		// The progress feature is requested and the theme set before super.onCreate and
		// setContentView, since window features cannot be requested once content has been added.
		setTheme(R.style.Theme_Fullclassic);		
		super.onCreate(savedInstanceState);	
		activity = this;
		// for start app
		StartAppAd.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID"); 
		// load slider ad
		StartAppAd.showSlider(this);
		getSupportActionBar().setIcon(io.vov.vitamio.R.drawable.ic_launcher);
		
		// Read once here; only the size is kept, so later changes to storage show only after a
		// refresh.
		List<MovieItem> favoriteList = MovieQueries.findFavorites();
		// check empty list
		if (favoriteList != null && favoriteList.size() > 0)
		{
			itemCount = favoriteList.size();
			itemCountText = Integer.toString(itemCount)+" "+getResources().getString(R.string.item_found);
			// Both layouts are looked up for the pager and indicator below, so each has to contain
			// those views.
			setContentView(R.layout.favoritelist);
		}
		else 
		{
			itemCountText = getResources().getString(R.string.no_item_found);
			setContentView(R.layout.favoritelist_no_item);

		}		
		// The count text is wrapped in a bold font tag with a fixed light color and parsed as HTML
		// for the title.
		getSupportActionBar().setTitle(Html.fromHtml("<font color='#fef3d0'><b>"+itemCountText+"</b></font>"));
        // hide the progress indicator
        setSupportProgressBarIndeterminateVisibility(false);
		// initialize the fragments list
		initFragment();
		
		// Created after initFragment, because the adapter hands out the fragment that method
		// stores.
		pagerAdapter = new FavoritePagerAdapter(getSupportFragmentManager());
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(1);
		// Keeps up to two pages on each side of the current one alive instead of rebuilding them.
		pager.setOffscreenPageLimit(2);
		
		// Bind the tabs to the ViewPager
		tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
		// The indicator reads its tab labels from the adapter's getPageTitle.
		tabIndicator.setViewPager(pager);
		tabIndicator.setBackgroundColor(Color.parseColor(getResources().getString(R.color.menu_bar_bg)));
    	

		// Go to offline mode if network not available
		if (!HttpHelper.isNetworkAvailable())
		{
			// The offline check comes after the UI is built; this activity finishes right after
			// starting MainOffline, and CLEAR_TOP closes any activities above an existing
			// MainOffline in the task.
			final Intent offlineIntent = new Intent(activity, MainOffline.class);
			 offlineIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			 activity.startActivity(offlineIntent);
			 finish();
		}

	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
        	// Up navigation opens MainActivity with CLEAR_TOP, so an existing MainActivity in the
        	// task is brought back and the screens above it are closed.
        	final Intent homeIntent = new Intent(activity, MainActivity.class);
        	homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        	activity.startActivity(homeIntent);
            break;
        }
        // Every item, including home, is still passed to the superclass.
        return super.onOptionsItemSelected(item);
    }
	
	// Initialize the fragments to be paged
	public void initFragment()
	     {
				// The fragment is given the activity directly and the same instance is reused for
				// every page.
				this.favoriteFragment = new MovieFavoriteFragment(activity);
	     }
	   
	/**
	 * A non-static inner class, so it reaches the outer activity's fragment through getFragment;
	 * its page count and titles both come from tabTitles, which has one entry.
	 */
	public class FavoritePagerAdapter extends FragmentPagerAdapter
	{
		public FavoritePagerAdapter(FragmentManager fm)
		{
		     super(fm);
		}

		@Override
		public Fragment getItem(int position)
		{
		    	return getFragment(position);
		}   
		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles[position];
		}
		 @Override
		 public int getCount()
		 {
		    	return tabTitles.length;
		 }

	}

	 // Returns the fragment for the view on the provided position
    public Fragment getFragment(int position)
    {
    	Fragment fragment = null;
    	// Both branches return the same fragment, so every position maps to it.
    	switch(position)
    	{
    	case 0:
    		fragment = this.favoriteFragment;
    		break;
    	default:
    		fragment = this.favoriteFragment;
    		break;
    	}
		return fragment;   	
    	
    }
	
	@Override
	public boolean onSuggestionSelect(int position)
	{
		return false;
	}
	
	@Override
	public boolean onSuggestionClick(int position)
	{
		// The adapter's items are cursor rows; the clicked row's suggest_text_1 column is shown in
		// the toast.
		Cursor cursor = (Cursor) suggestAdapter.getItem(position);
		Toast.makeText(this,
				"Suggestion clicked: "
						+ cursor.getString(cursor
								.getColumnIndex("suggest_text_1")),
				Toast.LENGTH_LONG).show();
		// Returning true marks the click as handled, so the search view does nothing more with it.
		return true;
	}
	
	private void showDeleteConfirmation()
	{
		// Checked first so the confirmation only appears when there is something to delete.
		List<MovieItem> favoriteList = MovieQueries.findFavorites();
		if (favoriteList != null && favoriteList.size()>0)
		{
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MovieFavorite.this);
			alertDialogBuilder.setTitle(R.string.xoa_monan)
			 .setIcon(R.drawable.ic_exit);

			// set dialog message
			alertDialogBuilder
				.setMessage(getResources().getString(R.string.favorite_reminder_content))
				.setCancelable(false)
				.setPositiveButton(getResources().getString(R.string.str_yes), new DialogInterface.OnClickListener() {
					// The list is read again when the user confirms, not reused from above, and
					// each item is then deleted in turn.
					public void onClick(DialogInterface dialog,int id) {
						// if this button is clicked, delete all favorite
						List<MovieItem> favoriteList = MovieQueries.findFavorites();
						// check empty list
						if (favoriteList != null && favoriteList.size()>0)
						{
							Log.d("Favorite list : ", "removed succesful ");
							for(MovieItem item : favoriteList)
							{
								item.delete();
							}
						}
						Toast.makeText(activity, getResources().getString(R.string.un_favorite), Toast.LENGTH_LONG).show();
						// Restarts the screen so it switches to the no-item layout and title.
						refresh();
					}
				  })
				.setNegativeButton(getResources().getString(R.string.str_no),new DialogInterface.OnClickListener() {
					// Cancelling only closes the dialog; nothing is deleted.
					public void onClick(DialogInterface dialog,int id) {
						// if this button is clicked, just close
						// the dialog box and do nothing
						dialog.cancel();
					}
				});

				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();
		
				// show it
				alertDialog.show();
		}
		else
		{
			Toast.makeText(activity, getResources().getString(R.string.no_item_found), Toast.LENGTH_LONG).show();
		}
	}
	
	public void refresh()
	{
		// finish runs before startActivity; the new instance goes through onCreate again and
		// re-reads the favorites.
		finish();
	   	startActivity(getIntent());		
	}
}
