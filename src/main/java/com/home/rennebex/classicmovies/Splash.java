/*
 * Shows a splash screen with a spinning loading image and the app version, starts UpdateService,
 * and then opens MainActivity. A background thread waits on itself for delayMillis. A touch wakes
 * it early through notifyAll on the same thread object, and onDestroy interrupts it so the main
 * screen is not opened. The thread finishes the splash just before starting MainActivity.
 */
package com.home.rennebex.classicmovies;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennebex.classicmovies.R;
import com.util.rennebex.classicmovies.UpdateService;

public class Splash extends Activity {

	Typeface typeface;
	Context context;
	private Thread splashThread;
	ImageView loadingImage;
	/**
	 * How long the splash waits without a touch: 5000 ms.
	 */
	protected int delayMillis = 5000;	
	 Animation.AnimationListener animationListener;
		

	/** Start the update service **/
	private void startUpdateService() {
		Intent startService = new Intent(context, UpdateService.class);
		startService(startService);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		context = this;
		// The service is started before any of the splash UI is set up.
		startUpdateService();
		animationListener = new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {

			}

			public void onAnimationRepeat(Animation animation) {

			}

			public void onAnimationEnd(Animation animation) {
				System.out.println("End Animation!");
			}
		};

		// Splash screen animation
		this.loadingImage = (ImageView) this.findViewById(R.id.imgLoading);
		this.startLoadingAnimation();

	
				
		typeface = Typeface.createFromAsset(context.getAssets(), context
				.getResources().getString(R.string.font_title_bold));
		TextView welcome = (TextView) findViewById(R.id.txtWelcome);
		TextView version = (TextView) findViewById(R.id.txt_version);
		TextView start = (TextView) findViewById(R.id.txtStart);
		welcome.setTypeface(typeface);
		version.setTypeface(typeface);
		final Splash splash = this;

		splashThread = new Thread() {
			@Override
			public void run() {
				try {
					// The thread waits on its own monitor, the same object onTouchEvent locks and
					// notifies, so a touch ends the wait early.
					synchronized (this) {
						// Wait given period of time or exit on touch
						wait(delayMillis);
					}

				} catch (InterruptedException ex) {
					// Interrupted when the splash is destroyed: the main screen is not opened.
					return;
				}

				// Reached after either the timeout or a touch; finish and startActivity are called
				// from this background thread.
				finish();

				// Run next activity
				Intent intent = new Intent();
				intent.setClass(splash, MainActivity.class);
				startActivity(intent);

			}
		};

		splashThread.start();

		// Get Version name
		String strVersionName ="";
		try {
			// If the package lookup fails, the version stays blank.
			strVersionName = getPackageManager().getPackageInfo(
					this.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Version application
		version.setText(getResources().getString(R.string.version_app)
				+ " " + strVersionName);

	}

	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		// Only ACTION_DOWN wakes the thread, and returning true consumes every touch event.
		if (evt.getAction() == MotionEvent.ACTION_DOWN) {
			// notifyAll needs the thread's monitor, so it is held here; a touch after the wait has
			// ended has no effect.
			synchronized (splashThread) {
				splashThread.notifyAll();

			}
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		// Ends a wait that is still running, so the catch above returns without opening
		// MainActivity.
		splashThread.interrupt();
		super.onDestroy();
	}
	

	public void startLoadingAnimation() {

        Animation animation = AnimationUtils.loadAnimation(this,
                R.anim.rotate);

        // The listener only logs when the animation ends.
        animation.setAnimationListener(animationListener);

        this.loadingImage.startAnimation(animation);

    }

}
