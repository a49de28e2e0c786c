package com.rennebex.classicmovies;

import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Search suggestions, one text line per cursor row, taken from SUGGEST_COLUMN_TEXT_1.
 */
public class SuggestAdaperActivity extends CursorAdapter {

	   @Override
	   public View newView(Context context, Cursor cursor, ViewGroup parent) {

	    // LayoutInflater - take an xml layout and instantiates the corresponding view object 
	    // We use one of Android's system provided layout files, this layout simply displays one text field per row 

	    return LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);   
	   }

	   // The bindView() method is used to bind all data to a given view

	   @Override
	   public void bindView(View view, Context context, Cursor cursor) {
	     
	     // The cast holds because the root view of simple_list_item_1 is a TextView.
	     TextView textView = (TextView) view;
	     textView.setText(cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
	   }
	}
