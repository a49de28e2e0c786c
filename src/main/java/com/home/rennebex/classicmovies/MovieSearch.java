/*
 * Shows a paged grid of movies fetched from the search or genre URL passed in the VIDEO_SEARCH_URL
 * extra. onCreate sets the action bar title from that URL and, when loadOnCreate is set, asks for
 * the first page of 28. The grid's scroll listener asks for each later page by raising offset.
 * Each fetch runs on a MovieLoadTask, which downloads and parses the XML in the background, or
 * without a network reads stored non-favorite movies. Back on the UI thread, addMovies appends the
 * result to the grid, or offset is rolled back. offset and scrolledToEnd are shared by the scroll
 * listener and the task.
 */
package com.home.rennebex.classicmovies;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.widget.SearchView;
import com.rennebex.classicmovies.ListAdapter;
import com.rennebex.classicmovies.R;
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

public class MovieSearch extends SherlockActivity
{
	private Activity activity;
	private GridView gridView;
    /**
     * Backing list of the grid's adapter; it stays null until the first non-null result and is
     * only appended to after that.
     */
    private List<MovieItem> movies;
    private ListAdapter listAdapter;
	private Bundle extras;  
	/**
	 * Base URL from the intent; each page request appends &from and &length to it.
	 */
	private String searchUrl;
	private String title;
	private String genre;
	private String searchQuery;
	private String serverUrl;
	/**
	 * Set by onScroll when the last item is on screen and cleared when the next page is requested.
	 */
	private boolean scrolledToEnd = false;
	/**
	 * Start index of the most recently requested page: 0, then 28, 56 and so on.
	 */
	private int offset = 0;	
	/**
	 * This flag is static, so it is shared by every instance. When false, onCreate leaves the grid
	 * empty.
	 */
	public static boolean loadOnCreate = true;
	
		
	@Override
    public boolean onCreateOptionsMenu(Menu menu)
	{
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		SearchView searchView = new SearchView(getSupportActionBar().getThemedContext());
		
		searchView.setQueryHint(getResources().getString(R.string.str_searching_movies));
		// Unlike the favorites screen, the search item here is added whether or not a network is
		// available.
		menu.add(getResources().getString(R.string.search)).setIcon(R.drawable.ic_search).setActionView(searchView)
			.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		
		// Refresh Menu item
		menu.add(getResources().getString(R.string.refresh))
        .setIcon(R.drawable.ic_refresh).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
            	// Restarting with the same intent resets offset to 0 and fetches the first page
            	// again.
            	finish();
            	startActivity(getIntent());
                return false;
            }
            
    	}).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		
		// Bookmark Menu Item
    	menu.add(getResources().getString(R.string.bookmark))
        .setIcon(R.drawable.ic_wishlist).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
            	// The favorites screen is only opened when at least one favorite is stored;
            	// otherwise a toast explains the list is empty.
            	List<MovieItem> favoriteList = MovieQueries.findFavorites();
    			if (favoriteList != null && favoriteList.size()>0)
    			{
    				 final Intent favoriteIntent = new Intent(activity, MovieFavorite.class);        			 
    	        	 favoriteIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	        	 activity.startActivity(favoriteIntent);
    			}
    			else {
    				Toast.makeText(activity, R.string.empty_list, Toast.LENGTH_LONG).show();
    			}
                return false;
            }
            
    	}).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
			    	
	    	searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
	    	{
	    		@Override
	    	    public boolean onQueryTextSubmit(String s)
	    	    {
	    			try {
						// Encodes the query, so "Roman Holiday" becomes "Roman+Holiday" in the
						// title parameter.
						String keyword = URLEncoder.encode(s, "utf-8");
						final Intent searchIntent = new Intent();
    		   			searchIntent.setClass(activity, MovieSearch.class);
	                   final String searchUrl =  String
	                           .format("http://movies.example/MyProject/ClassicMovies/Li$tClassik.php?title=%s",keyword);
	                   searchIntent.putExtra("VIDEO_SEARCH_URL",searchUrl);
	                   searchIntent.setFlags(android.content.Intent.FLAG_ACTIVITY_NO_HISTORY);
	                   // Starts a new search screen for the query; this grid keeps what it shows.
	                   activity.startActivity(searchIntent);
					} catch (UnsupportedEncodingException e) {						
						e.printStackTrace();
					};
	    	        return false;
	    	    }
	    	 
	    	     @Override
	    	     public boolean onQueryTextChange(String query)
	    	    {
	    	        return false;
	    	     }
	    	});
	    	
	    // The scroll listener is attached while the menu is built; gridView is already assigned at
	    // this point because onCreate runs first.
	    gridView.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			
			@Override
			 public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
			   // True once the last visible position reaches the item count: first 20 plus 8
			   // visible of 28 items passes. An empty grid also passes, since 0 + 0 >= 0.
			   if (firstVisibleItem + visibleItemCount >= totalItemCount && firstVisibleItem >= 0)
			   {
				   scrolledToEnd = true;
			   }
			}
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				// load the next page once scrolling stops at the end of the grid, when the page
				// asked for last has come in
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && scrolledToEnd
						&& view.getCount() > offset)
				{
					// Pages step by 28: the first request uses from=0, the next from=28, then
					// from=56, each with length=28. The end has to be reached again for the next.
					scrolledToEnd = false;
					// With 28 items shown and offset 0, the test 28 > 0 passes and offset becomes
					// 28; a further request needs more than 28 items in the grid before from=56 is
					// asked for.
					offset += 28;
					// Runs asynchronously; finishLoading appends the result or undoes this step.
					fetchMovies(searchUrl +"&from="+offset+"&length="+28);
					
				}
				
			}
		});    		 		
		return true;
	}
	
	@Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
        	// Same up navigation as the favorites screen: an existing MainActivity is brought back
        	// with the screens above it closed.
        	final Intent homeIntent = new Intent(activity, MainActivity.class);
        	homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        	activity.startActivity(homeIntent);        	
            break;
        }
        return super.onOptionsItemSelected(item);
    }
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
	{ 
		// The progress feature has to be requested before super.onCreate and setContentView add
		// any content.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setTheme(R.style.Theme_Fullclassic);		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_movie);
		activity = this;
        getSupportActionBar().setIcon(io.vov.vitamio.R.drawable.ic_launcher);
        // hide the progress indicator
        setSupportProgressBarIndeterminateVisibility(false);
        
        // get bundle extras
         extras = getIntent().getExtras();
         // get search url and title
		 if (extras != null)
		 {
			 // Both values are read only when extras exist; searchUrl is used as a string right
			 // after this block.
			 searchUrl  = extras.getString("VIDEO_SEARCH_URL");
			 title = extras.getString("title");
		 }	
		 // get genre text
		 serverUrl = getResources().getString(R.string.server_url);
		 genre = searchUrl.replace(serverUrl+getResources().getString(R.string.genre_search), "").replace("+"," ");
		 // get search text
		 searchQuery = searchUrl.replace(serverUrl+"Li$tClassik.php?title=", "").replace("+", " ");
		 // Both prefixes are compared case-insensitively by lowering the URL and each pattern; a
		 // genre URL gets the title extra as its title, and a keyword search URL gets the app
		 // name.
		 String genrePattern = serverUrl+getResources().getString(R.string.genre_search);
		 String searchPattern = serverUrl+"Li$tClassik.php?title=";
		 // check url add show title	
		 if (searchUrl.toLowerCase().contains(genrePattern.toLowerCase()))
			getSupportActionBar().setTitle(Html.fromHtml("<font color='#fef3d0'><b>"+title+"</b></font>"));
		
		 // If both patterns match, this title wins because it is set last.
		 if (searchUrl.toLowerCase().contains(searchPattern.toLowerCase()))
		 getSupportActionBar().setTitle(Html.fromHtml("<font color='#fef3d0'><b>"+getResources().getString(R.string.app_name)+"</b></font>"));
		

		// Assigned before the first fetch so addMovies has a grid to attach its adapter to.
		gridView = (GridView)findViewById(R.id.listVideoView);	
		
		if (loadOnCreate)
		{
			// First page request, with from=0 and length=28.
			fetchMovies(searchUrl+"&from="+offset+"&length="+28);
		}
		
	 
	}

	private void fetchMovies(String url) {
		 // A new task is created for each call, since an AsyncTask instance can be executed only
		 // once.
		 new MovieLoadTask().execute(new String[]{url});
	}
	
	 // Downloads the XML at the given URL and parses it into movie items.
    private List<MovieItem> parseMovies(String url) throws XmlPullParserException, IOException {
        InputStream inputStream = null;
        MovieXmlParser movieXmlParser = new MovieXmlParser(activity);
        try {   	 
            // The stream is closed in finally whether parsing returns or throws; if the connection
            // fails first it stays null and nothing is closed.
            inputStream = openConnection2(url);
            return movieXmlParser.parse(inputStream);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }
	
	// Add parsed movies to the grid
    public void addMovies(List<MovieItem> newMovies) {
        // The first non-null result creates the list and the adapter; later results are appended
        // to the same list, and the adapter is told to redraw.
        if (movies != null && listAdapter != null) {
            movies.addAll(newMovies);
            listAdapter.notifyDataSetChanged();
        } else {
        	movies = new LinkedList<MovieItem>();
        	movies.addAll(newMovies);
            listAdapter = new ListAdapter(activity, movies);
            gridView.setAdapter(listAdapter);
        }
    }
    
 // Given a string representation of a URL, sets up a connection and gets
    // an input stream.
    private InputStream openConnection2(String urlString) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(urlString)
                .openConnection();
        // Timeout for reading InputStream arbitrarily set if connection can't
        // be done
        connection.setReadTimeout(10000);
        // Reads wait up to 10 s and connecting up to 15 s; a timeout in either raises an
        // IOException, which reaches the user as the connection error toast.
        connection.setConnectTimeout(15000);
        connection.setRequestMethod("GET");
        connection.setDoInput(true);
        connection.connect();
        // The caller owns the returned stream and closes it.
        return connection.getInputStream();
    }
    /**
     * Raw AsyncTask: parameters and result travel as Object and are cast, with a URL array going
     * in and a List<MovieItem> or null coming out.
     */
    private class MovieLoadTask extends AsyncTask
    {

		@Override
		protected Object doInBackground(Object... params)
		{
			// The Object varargs are cast to a String array; fetchMovies always passes one.
			return loadMovies((String[]) params);
		}  
		
        @Override
        protected void onPostExecute(Object result) {
            finishLoading((List<MovieItem>) result);
        }  

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the background work and shows the spinner that
            // finishLoading hides.
            setSupportProgressBarIndeterminateVisibility(true);
        }
    
        protected List<MovieItem> loadMovies(String... para) {
            List<MovieItem> result = null;
            // The network check runs on the background thread, once for each page requested.
            if (!HttpHelper.isNetworkAvailable())
            {
            	// Without network, locally stored non-favorite movies are shown instead of the
            	// first page; they are all there are, so later pages get none.
            	result = offset == 0 ? MovieQueries.findNonFavorites() : null;
            }
            else {
            	try {
                    // Either exception leaves result null, and its toast is posted to the UI
                    // thread because this code runs in the background.
                    result = parseMovies(para[0]);
                } catch (IOException exception) {
                	activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							 Toast.makeText(activity, getResources().getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
							
						}
                		
                	});
                	
                } catch (XmlPullParserException exception) {
                	activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							 Toast.makeText(activity, getResources().getString(R.string.connection_xml_error), Toast.LENGTH_SHORT).show();
							
						}
                		
                	});
                }
            }
            return result;
        }
        /**
         * Runs on the UI thread with whatever loadMovies returned.
         */
        protected void finishLoading(List<MovieItem> result) {
            setSupportProgressBarIndeterminateVisibility(false);
            // A null result from either error path leaves the grid unchanged, and that page is
            // asked for again on the next scroll.
            if (result != null) {
                addMovies(result);
            } else {
                // A failed request at offset 56 sets it back to 28, so the next scroll to the end
                // asks for 56 again.
                offset -= 28;
            }
        }
    	
    }

}
