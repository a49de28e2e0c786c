package io.vov.vitamio.widget;

import android.content.Context;

/** Stand-in for Vitamio's media controller (a renderer): the platform's. */
public class MediaController extends android.widget.MediaController {
	public MediaController(Context context) {
		super(context);
	}
}
