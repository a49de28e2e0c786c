/*
 * Binds MovieItem objects to grid cells that show a poster, the title with bracketed tags removed,
 * and the viewer text. New cells are inflated once and keep their child views in a GridViewHolder
 * stored as the view tag, so recycled cells skip the lookups. Tapping a cell opens MovieDetail
 * with the title and the item. Tapping the info icon opens a dialog with the poster, director,
 * description, IMDb value and genre.
 */
package com.rennebex.classicmovies;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.home.rennebex.classicmovies.MovieDetail;
import com.util.rennebex.classicmovies.ImageLoader;
import com.util.rennebex.classicmovies.MovieItem;

import java.util.List;

public class GridAdapter extends ArrayAdapter<MovieItem> {
	private Typeface titleTypeface;
	/**
	 * Constructor
	 * 
	 * @param context
	 *            The current context.
	 * @param obj
	 *            The objects to represent in the ListView.
	 */
	public GridAdapter(Context context, List<MovieItem> obj) {
		this(context, 0, obj);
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
	public GridAdapter(Context context, int resource, List<MovieItem> obj) {
		super(context, resource, obj);
		
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		
		GridViewHolder holder;
		if (convertView == null) {
			
			holder = new GridViewHolder();
			
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.gridview, null);
			holder.posterView = (ImageView) convertView.findViewById(R.id.imgPoster);
			holder.titleView = (TextView) convertView.findViewById(R.id.video_name);
			holder.viewerView = (TextView) convertView.findViewById(R.id.txtViewer);
			holder.infoView = (ImageView) convertView.findViewById(R.id.imgInfo);
			
			// The title typeface is loaded from assets only when a cell is inflated; recycled
			// cells keep the typeface already set on their title view.
			titleTypeface = Typeface.createFromAsset(getContext().getAssets(), getContext().getResources().getString(R.string.font_title_bold));
			holder.titleView.setTypeface(titleTypeface);
			
			convertView.setTag(holder);
		} else {

			// Reused cells were inflated by this method, so their tag is always a GridViewHolder.
			holder = (GridViewHolder) convertView.getTag();
		}

		

		final MovieItem movie = getItem(position);
		// The non-greedy pattern removes each bracketed tag on its own, so "A [HD] B [2]" becomes
		// "A  B ". A title with no brackets is unchanged.
		String txtname = movie.title.replaceAll("\\[.*?\\]", "");
		
		holder.titleView.setText(txtname);
		holder.viewerView.setText(movie.viewer);
		
		// The poster path is appended to a fixed server folder, so an imageUrl of "p/a.jpg"
		// becomes ".../ClassicMovies/p/a.jpg".
		String imageUrl = String.format("http://classicmovies-server.example/MyProject/ClassicMovies/%s",
				movie.imageUrl);
		
		ImageLoader.getInstance(getContext()).displayImage(imageUrl,
				holder.posterView, R.drawable.load_image_default, null, 100);
		
		// Listeners are set on every bind and replace those of the cell's earlier item, so a
		// recycled cell always acts on the movie now at this position.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(getContext(), MovieDetail.class);
				intent.putExtra("VIDEO_SEARCH_URL", movie.title);
				// Putting the item itself as an extra requires MovieItem to be Serializable or
				// Parcelable.
				intent.putExtra("VIDEO_OBJECT", movie);
				getContext().startActivity(intent);
			}
		});
		
		holder.infoView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// A new dialog is built on each tap; tapping the poster, the close icon or the
				// description layout cancels it.
				final Dialog dialog = new Dialog(getContext(),R.style.PauseDialog);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_fulldescription);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				
				ImageView imgposter = (ImageView) dialog.findViewById(R.id.imgExitnow);
				ImageView imgclose = (ImageView) dialog.findViewById(R.id.imgClose);
				TextView txttitle = (TextView) dialog.findViewById(R.id.txtMovie_title);
				TextView txtdetail = (TextView) dialog.findViewById(R.id.txtStars);
				LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.layout_description);
				
				String imageUrl = String.format("http://classicmovies-server.example/MyProject/ClassicMovies/%s",
						movie.imageUrl);
				
				ImageLoader.getInstance(getContext()).displayImage(imageUrl,
						imgposter, R.drawable.load_image_default, null, 100);
				
				txttitle.setText(movie.title);
				txtdetail.setMovementMethod(new ScrollingMovementMethod());
				// Joining each Html.fromHtml result into a String keeps only its text, so tags are
				// stripped and their styling is dropped; the ScrollingMovementMethod set above
				// lets long text scroll inside the view.
				txtdetail.setText(Html.fromHtml(movie.director)+"\n\n"+Html.fromHtml(movie.des)+"\n\nIMDb : "+movie.imdb +"\n\nGenre : "+movie.genre);
				
				
				imgposter.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.cancel();
					}
				});
				
				imgclose.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.cancel();
					}
				});
				layout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.cancel();
					}
				});
				
				dialog.show();
				
			}
		});
		
		// The view returned here comes back as convertView when the grid recycles it.
		return convertView;
	}

	/**
	 * Holder for best view.
	 */
	static class GridViewHolder {
		TextView titleView;
		TextView viewerView;
		ImageView posterView;
		ImageView infoView;
	}

}
