/*
 * Binds MovieItem objects to list rows: the title without bracketed tags, an HTML description,
 * viewer text, length and year badges, a poster and a favorite button. Rows are recycled through a
 * ListViewHolder kept as the view tag, so every bind sets each view's text, visibility and
 * background again. The favorite button appears only while the network is available, and its icon
 * follows whether MovieQueries.findFavoritesByMovieId returns any record for the movie. Tapping
 * the row opens MovieDetail; tapping the button either opens MovieFavorite or saves the movie as a
 * favorite.
 */
package com.rennebex.classicmovies;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.home.rennebex.classicmovies.MovieDetail;
import com.home.rennebex.classicmovies.MovieFavorite;
import com.util.rennebex.classicmovies.HttpHelper;
import com.util.rennebex.classicmovies.ImageLoader;
import com.util.rennebex.classicmovies.MovieItem;
import com.util.rennebex.classicmovies.MovieQueries;

import java.util.List;

public class ListAdapter extends ArrayAdapter<MovieItem> {
	
	/**
	 * Set only by the two-argument constructor; getView depends on it for assets and string
	 * resources.
	 */
	private Context context;
	private Typeface titleTypeface;
	private Typeface descriptionTypeface;
	/**
	 * Constructor
	 * 
	 * @param context
	 *            The current context.
	 * @param obj
	 *            The objects to represent in the ListView.
	 */
	public ListAdapter(Context context, List<MovieItem> obj) {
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
	public ListAdapter(Context context, int resource, List<MovieItem> obj) {
		super(context, resource, obj);
		
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ListViewHolder holder;
		if (convertView == null) {
			
			holder = new ListViewHolder();
			
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.listview, null);
			holder.posterView = (ImageView) convertView.findViewById(R.id.film_poster);
			holder.titleView = (TextView) convertView.findViewById(R.id.txtTieude);
			holder.descriptionView = (TextView) convertView.findViewById(R.id.txtMieuta);
			holder.viewerView = (TextView) convertView.findViewById(R.id.txtViewer);
			holder.watchlistView = (TextView) convertView.findViewById(R.id.txtAdd_watchlist);
			holder.lengthView = (TextView) convertView.findViewById(R.id.txtVideoLength);
			holder.yearView = (TextView) convertView.findViewById(R.id.txtYear);
			
			// Both typefaces are created only when a row is inflated and stay on that row's views
			// through later recycling.
			titleTypeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_title_bold));
			descriptionTypeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_description));
			
			holder.titleView.setTypeface(titleTypeface);
			holder.descriptionView.setTypeface(descriptionTypeface);
			
			convertView.setTag(holder);
		} else {

			holder = (ListViewHolder) convertView.getTag();
		}

		

		final MovieItem movie = getItem(position);
		String txtname;
		// An empty title or description shows the str_updating text instead of a blank.
		if(!movie.title.equals("")){
			txtname = movie.title.replaceAll("\\[.*?\\]", "");
			holder.titleView.setText(txtname);
		}else {
			holder.titleView.setText(context.getString(R.string.str_updating));
		}
		
		if(!movie.des.equals("")){
			holder.descriptionView.setText(Html.fromHtml(movie.des));
		}else {
			holder.descriptionView.setText(context.getString(R.string.str_updating));
		}
		
		// Both branches overwrite text left by a recycled row; an empty viewer ends as an empty
		// view either way.
		if(!movie.viewer.equals("")){
			holder.viewerView.setText(movie.viewer);
		}else {
			holder.viewerView.setText("");
		}
		
		
		// A recycled row may come with views hidden or yellow, so each bind sets them again.
		if(movie.Video_Length.equals("")){
			holder.lengthView.setVisibility(View.INVISIBLE);
		}else {
			holder.lengthView.setVisibility(View.VISIBLE);
			holder.lengthView.setText(movie.Video_Length);
		}
		 
		
		// videoUrl is compared as the string "1"; any other value, empty included, gets the
		// length_badge color.
		if(movie.videoUrl.equals("1")){
			holder.lengthView.setBackgroundResource(R.drawable.custom_textview_yellow);
		}else {
			holder.lengthView.setBackgroundResource(R.color.length_badge);
		}
		
		// An empty namsx hides the year badge, and INVISIBLE keeps its space in the row.
		if(movie.namsx.equals("")){
			holder.yearView.setVisibility(View.INVISIBLE);
		}else {
			holder.yearView.setVisibility(View.VISIBLE);
			holder.yearView.setText(movie.namsx);
		}
		
		String imageUrl = String.format("http://classicmovies-server.example/MyProject/ClassicMovies/%s",
				movie.imageUrl);
		
		ImageLoader.getInstance(getContext()).displayImage(imageUrl,
				holder.posterView, R.drawable.load_image_default, null, 100);
		
		// The favorite lookup runs on every bind while online; offline the button is hidden but
		// keeps its space.
		if(HttpHelper.isNetworkAvailable()) {
			
			holder.watchlistView.setVisibility(View.VISIBLE);
			List<MovieItem> mList = MovieQueries.findFavoritesByMovieId(movie.movieId);
			if(mList != null && mList.size() > 0){
				holder.watchlistView.setBackgroundResource(R.drawable.ic_favorite);
			}else {
				holder.watchlistView.setBackgroundResource(R.drawable.ic_un_favorite);
			}
			
		} else{
			holder.watchlistView.setVisibility(View.INVISIBLE);
		}
		
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), MovieDetail.class);
				intent.putExtra("VIDEO_SEARCH_URL", movie.title);
				intent.putExtra("VIDEO_OBJECT", movie);
				// VIDEO_PATH carries videoUrl alongside the title and the whole item.
				intent.putExtra("VIDEO_PATH", movie.videoUrl);
				getContext().startActivity(intent);
			}
		});
		holder.watchlistView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The lookup is repeated at tap time, so a favorite added or removed after the row
				// was bound is seen.
				List<MovieItem> mList = MovieQueries.findFavoritesByMovieId(movie.movieId);
				if(mList != null && mList.size() > 0){
					
					holder.watchlistView.setBackgroundResource(R.drawable.ic_favorite);
					Intent intent = new Intent(context, MovieFavorite.class);
					// CLEAR_TOP finishes any activities above an existing MovieFavorite in the
					// task before it is shown.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("VIDEO_OBJECT", movie);
					getContext().startActivity(intent);
					
				}else {
					
					// is_favorite is set before save so the stored record carries the flag; the
					// icon and toast then confirm without a new lookup.
					movie.is_favorite = 1;
					movie.save();
					holder.watchlistView.setBackgroundResource(R.drawable.ic_favorite);
					Toast.makeText(getContext(), R.string.add_favorite, Toast.LENGTH_SHORT).show();
					}
				}
		});
		
		return convertView;
	}

	/**
	 * Holder for best view.
	 */
	static class ListViewHolder {
		TextView titleView;
		TextView descriptionView;
		TextView viewerView;
		TextView watchlistView;
		TextView lengthView;
		ImageView posterView;
		TextView yearView;
	}

}
