package com.rennebex.classicmovies;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.home.rennebex.classicmovies.MovieDetail;
import com.util.rennebex.classicmovies.HttpHelper;
import com.util.rennebex.classicmovies.ImageLoader;
import com.util.rennebex.classicmovies.MovieItem;
import com.util.rennebex.classicmovies.MovieQueries;

import java.util.List;

/**
 * Favorite rows with title, length badge and poster, plus a button that removes the entry after
 * the user confirms.
 */
public class MovieFavListAdapter extends ArrayAdapter<MovieItem>{
	
	private Context context;
	private Typeface titleTypeface;
	/**
	 * Constructor
	 * 
	 * @param context
	 *            The current context.
	 * @param obj
	 *            The objects to represent in the ListView.
	 */
	public MovieFavListAdapter(Context context, List<MovieItem> obj) {
		// Create the adapter through this constructor, because getView reads the context field and
		// only this constructor sets it.
		this(context, 0, obj);
		this.context = context;
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 *            The current context.
	 * @param resource
	 *            The resource ID for a layout file containing a TextView to
	 *            use when instantiating views.
	 * @param obj
	 *            The objects to represent in the ListView.
	 */
	public MovieFavListAdapter(Context context, int resource, List<MovieItem> obj) {
		super(context, resource, obj);
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MovieFavViewHolder holder;
		if (convertView == null) {
			
			holder = new MovieFavViewHolder();
			
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.listview_favorite, null);
			holder.posterView = (ImageView) convertView.findViewById(R.id.film_poster);
			holder.titleView = (TextView) convertView.findViewById(R.id.film_title);
			holder.watchlistView = (TextView) convertView.findViewById(R.id.txtAdd_watchlist);
			holder.lengthView = (TextView) convertView.findViewById(R.id.txtVideolength);
			
			titleTypeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_title_bold));
			Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_regular));
			
			holder.titleView.setTypeface(titleTypeface);
			
			convertView.setTag(holder);
		} else {
			holder = (MovieFavViewHolder) convertView.getTag();
		}
		
		
		final MovieItem movie = getItem(position);
		
		// An empty title shows the str_updating placeholder.
		if(!movie.title.equals("")){
			holder.titleView.setText(movie.title);
		}else {
			holder.titleView.setText(context.getString(R.string.str_updating));
		}
		
		// An empty Video_Length hides the badge but keeps its space, because INVISIBLE still takes
		// part in the layout. A recycled row may come with it hidden, so it is shown again.
		if(movie.Video_Length.equals("")){
			holder.lengthView.setVisibility(View.INVISIBLE);
		}else {
			holder.lengthView.setVisibility(View.VISIBLE);
			holder.lengthView.setText(movie.Video_Length);
		}
		
		
		String imageUrl = String.format("http://classicmovies-server.example/MyProject/ClassicMovies/%s",
				movie.imageUrl);
		
		ImageLoader.getInstance(getContext()).displayImage(imageUrl,
				holder.posterView, R.drawable.load_image_default, null, 100);
		
		// Online, an item found by findByMovieId shows the cancel icon, and one not found none.
		// Offline, the transparent variant is shown. A recycled row may come with the button
		// hidden by a removal, so it is shown again.
		holder.watchlistView.setVisibility(View.VISIBLE);
		if(HttpHelper.isNetworkAvailable()) {
			
			List<MovieItem> mList = MovieQueries.findByMovieId(movie.movieId);
			if(mList != null && mList.size() > 0){
				holder.watchlistView.setBackgroundResource(R.drawable.ic_cancel);
			} else {
				holder.watchlistView.setBackgroundResource(0);
			}
		} else{
			holder.watchlistView.setBackgroundResource(R.drawable.ic_cancel_transparent); 
		}
		
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(),MovieDetail.class);
				intent.putExtra("VIDEO_SEARCH_URL", movie.title);
				intent.putExtra("VIDEO_OBJECT", movie);
				intent.putExtra("VIDEO_PATH", movie.videoUrl);
				getContext().startActivity(intent);
			}
		});
		
		holder.watchlistView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Removing needs the network; offline the tap only shows a toast.
				if(HttpHelper.isNetworkAvailable()){
					
					final List<MovieItem> mList = MovieQueries.findByMovieId(movie.movieId);
					
					// A stored item is confirmed in a dialog before it is removed. An item that is
					// not found is saved again and the add toast is shown.
					if(mList != null && mList.size() > 0){
						  
						final Dialog dialog = new Dialog(context,R.style.PauseDialog);
						// requestWindowFeature has to run before setContentView, or Android
						// throws.
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(R.layout.remove_favorite_item_layout);
						dialog.setTitle(context.getResources().getString(R.string.ghi_chu));
						
						TextView title = (TextView) dialog.findViewById(R.id.txtTitle_Top);
						TextView description = (TextView) dialog.findViewById(R.id.txtTitle);
						
						description.setText(movie.title);
						Button gotit = (Button) dialog.findViewById(R.id.btnGot_it);
						Button cancel = (Button) dialog.findViewById(R.id.btnCancel);
						
						gotit.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								
								// Only the first match is deleted. The row stays in the adapter;
								// only its button is hidden.
								mList.get(0).delete();
								holder.watchlistView.setVisibility(View.INVISIBLE);
								Toast.makeText(getContext(), R.string.un_favorite, Toast.LENGTH_LONG).show();
								 dialog.dismiss();
							}
						});
						cancel.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						
						dialog.show();
					}else {
						
						movie.save();
						holder.watchlistView.setBackgroundResource(R.drawable.ic_cancel);
						Toast.makeText(getContext(), R.string.add_favorite, Toast.LENGTH_LONG).show();
						
					}
				} else {
					Toast.makeText(getContext(), R.string.no_delete_offline, Toast.LENGTH_LONG).show();
				}
			}
		});
		
		
		return convertView;
	}

	/**
	 * Holder for best view.
	 */
	static class MovieFavViewHolder {
		TextView titleView;
		TextView watchlistView;
		TextView lengthView;
		ImageView posterView;
	}
	
}
