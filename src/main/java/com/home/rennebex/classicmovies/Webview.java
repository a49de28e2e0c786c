/*
 * Shows the web page whose address arrives as the "imdb_link" intent extra, in an in-app WebView
 * with JavaScript, pinch zoom and a fit-to-width layout. A progress dialog opens on the first
 * resource load and closes when the page finishes, and followed links stay in the same view. Back
 * steps through the page history before leaving, and the home icon returns to MainActivity.
 */
package com.home.rennebex.classicmovies;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.rennebex.classicmovies.R;

public class Webview extends Activity{

	private Bundle extra;
	private String imdb_link;
	private  WebView myWebView;
	private ImageView imgback;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		
		extra = getIntent().getExtras();
		// getExtras is read without a check, so the launching intent must carry extras that hold
		// "imdb_link".
		imdb_link = extra.getString("imdb_link");
		
		myWebView = (WebView) findViewById(R.id.webView1);
		initWebView(imdb_link);
		
		imgback = (ImageView) findViewById(R.id.imgBackhome);
		imgback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goHome();
			}
		});
	
	}
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView(String url) {
		myWebView.setWebViewClient(new WebViewClient(){
			
			ProgressDialog process = null;
			   // Loading the URL here and returning true keeps every followed link inside this
			   // WebView instead of handing it to another app.
			   public boolean shouldOverrideUrlLoading (WebView view, String url){ 
			    view.loadUrl(url);
			    return true; 
			   }
			   public void onLoadResource (WebView view, String url) { 
			    // onLoadResource runs for each resource a page requests; the null check keeps this
			    // to one dialog until onPageFinished clears the field.
			    if (process == null) { 
			     process = new ProgressDialog(Webview.this); 
			     process.setMessage("Loading..."); 
			     process.show();
			    } 
			   } 
			   public void onPageFinished (WebView  view, String url) { 
			    try { 
			     if (process.isShowing()) { 
			      process.dismiss(); 
			      process = null; 
			     } 
			    } catch(Exception e) { 
			     e.printStackTrace(); 
			    } 
			   } 
			  });
		 		 myWebView.getSettings().setJavaScriptEnabled(true);
		 		 myWebView.getSettings().setLoadWithOverviewMode(true);
		 		 myWebView.getSettings().setUseWideViewPort(true);
		 		 myWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
				 myWebView.setScrollbarFadingEnabled(false);
				 myWebView.getSettings().setBuiltInZoomControls(true);
				 myWebView.getSettings().setDisplayZoomControls(false);
				 myWebView.loadUrl(url);
	}
	@Override
	 public void onBackPressed() {
		if(myWebView.canGoBack())
			myWebView.goBack();
		else
			super.onBackPressed();
	 }
	public void goHome(){
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(),MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
		
}
