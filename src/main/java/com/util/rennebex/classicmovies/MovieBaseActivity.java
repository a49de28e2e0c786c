/*
 * Application class that stores the application context and resources in static fields, which
 * other classes reach through getInstance. It starts ActiveAndroid on creation and disposes it on
 * termination. It also sets ViewConfiguration's private permanent-menu-key flag to false by
 * reflection.
 */
package com.util.rennebex.classicmovies;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.ViewConfiguration;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.app.Application;

import java.lang.reflect.Field;

@SuppressLint("NewApi")
public class MovieBaseActivity extends Application {
    private static Context appContext;
    private static Resources appResources;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            // getDeclaredField throws when the field is missing, so the catch below, not the null
            // check, handles platforms without it.
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception ex) {
            // Ignore
        }
        // For an Application this context is the application object itself, which is why
        // getInstance can cast it.
        appContext = getApplicationContext();
        appResources = appContext.getResources();
        // Runs after the static fields are set, so getInstance is usable here, but before
        // ActiveAndroid is initialized.
        onContextReady(MovieBaseActivity.getInstance());
        ActiveAndroid.initialize(this);
    }

    public void onContextReady(Context ctx) {

    }

    public static MovieBaseActivity getInstance() {
        return (MovieBaseActivity) appContext;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps the cached resources in step with the new configuration.
        appResources = appContext.getResources();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ActiveAndroid.dispose();
    }
}
