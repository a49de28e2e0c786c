/*
 * Lists plain strings and acts on a tap according to the hosting context. When that context's
 * string form contains "MovieDetail", rows read "Chapter n" and a tap sends the item as VIDEO_PATH
 * to VideoPlayer. When it contains "MainActivity", rows show the item and a tap opens MovieSearch
 * with a genre or country query. Without a network connection a tap shows a toast and returns to
 * MainOffline.
 */
package com.rennebex.classicmovies;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.home.rennebex.classicmovies.MovieSearch;
import com.home.rennebex.classicmovies.VideoPlayer;
import com.dradaza.rennebex.classicmovies.MainOffline;
import com.util.rennebex.classicmovies.HttpHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MovieAdapter extends ArrayAdapter<String> {

	/**
	 * context and source are set only by the three-argument constructor, and getView and its click
	 * handler read both.
	 */
	private Context context;
	private String source;
	public MovieAdapter(Context context, String[] obj, String nguon) {
		this(context, 0, obj);
		this.context = context;
		this.source = nguon;
	}

	public MovieAdapter(Context context, int resource, String[] obj) {
		super(context, resource, obj);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MovieViewHolder holder;
		if (convertView == null) {
			holder = new MovieViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.text_list_item, null);
			holder.textView = (TextView) convertView.findViewById(R.id.text_name);
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageView1);
			convertView.setTag(holder);
		} else {

			holder = (MovieViewHolder) convertView.getTag();
		}

		

		final String item = getItem(position);

		// In this mode the item text is replaced by a chapter label, so the strings themselves are
		// not shown.
		if(context.toString().contains("MovieDetail")){
			
			holder.imageView.setImageResource(R.drawable.ic_play);
			// Positions are zero-based, so with 3 items position 2 shows "Chapter 3 (END) " and
			// the others show "Chapter 1" and "Chapter 2".
			if((position + 1) == getCount()){
				holder.textView.setText("Chapter " + (position+1) + " (END) ");
			} else {
				holder.textView.setText("Chapter " + (position+1));
			}
			
		} else {
			holder.textView.setText(item);
		}
		
		convertView.setOnClickListener(new View.OnClickListener () {

			@Override
			public void onClick(View v) {
				
				if(HttpHelper.isNetworkAvailable()) {
					
					if(context.toString().contains("MovieDetail")){
						Intent intent = new Intent();
						intent.setClass(context, VideoPlayer.class);
						intent.putExtra("VIDEO_PATH", item);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						getContext().startActivity(intent);
					} else if (context.toString().contains("MainActivity")) {
						holder.imageView.setImageResource(R.drawable.ic_category);
						Intent intent = new Intent();
						String temp = "";
						String movieUrl = "";
						try {
							// UTF-8 encoding turns spaces into "+" and escapes other reserved
							// characters, so "Film Noir" becomes "Film+Noir"; if encoding fails,
							// temp stays empty.
							temp = URLEncoder.encode(item, "utf-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						
						// source picks the query parameter; a value matching neither name leaves
						// movieUrl empty.
						if(source.equalsIgnoreCase("GenreFragment")){
							movieUrl = String.format("http://classicmovies-server.example/MyProject/ClassicMovies/Li$tClassik.php?genre=%s", temp);
						} else if(source.equalsIgnoreCase("CountryFragment")){
							movieUrl = String.format("http://classicmovies-server.example/MyProject/ClassicMovies/Li$tClassik.php?country=%s", temp);
						}
						
						intent.setClass(getContext(), MovieSearch.class);
						intent.putExtra("VIDEO_SEARCH_URL", movieUrl);
						
						// A genre's search URL is server_url, then genre_search, then the encoded
						// item; a country keeps its own. "title" gets the encoded form too.
						if(source.equalsIgnoreCase("GenreFragment"))
							movieUrl = context.getResources().getString(R.string.server_url)+context.getResources().getString(R.string.genre_search) + temp;
						// Putting the same key again replaces the value set above, so MovieSearch
						// receives only this URL.
						intent.putExtra("VIDEO_SEARCH_URL", movieUrl);
						intent.putExtra("title", temp);
						
						getContext().startActivity(intent);
					}
				} else {
					
					Toast.makeText(context, context.getResources().getString(R.string.no_connect_redirect), Toast.LENGTH_LONG).show();
					Intent intent = new Intent(context,MainOffline.class);
					// CLEAR_TOP finishes any activities above an existing MainOffline in the task
					// before it is shown.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(intent);
				}
			}
		});

		return convertView;
	}

	/**
	 * Holder for best view.
	 */
	static class MovieViewHolder {
		TextView textView;
		ImageView imageView;
	}

}
