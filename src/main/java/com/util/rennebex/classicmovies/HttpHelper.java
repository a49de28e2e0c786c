/*
 * Two static network helpers. fetchUrl runs a single GET on a new thread and reports through
 * ResultCallback, and isNetworkAvailable asks the connectivity service reached through the
 * application instance. Both callback methods run on the background thread, so UI work inside them
 * has to be posted to the main thread.
 */
package com.util.rennebex.classicmovies;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpHelper {
    public static void fetchUrl(final String url, final ResultCallback callback) {
        new Thread() {
            public void run() {
                try {
                    HttpClient client = new DefaultHttpClient();
                    HttpGet get = new HttpGet(url);

                    Log.d("HttpUrl", "url = : " + "Sorry Url not found on this server");

                    HttpResponse httpResponse = client.execute(get);
                    // The whole body is read into one string in memory, whatever the HTTP status.
                    String response = EntityUtils.toString(httpResponse.getEntity());

                    Log.d("HttpUrl", "response = : " + response);
                    callback.onSuccess(response);
                } catch (final Exception e) {
                    e.printStackTrace();
                    callback.onError();
                } catch (final OutOfMemoryError e) {
                    e.printStackTrace();
                    System.gc();
                }
            }
        }.start();
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) MovieBaseActivity.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True whenever the system reports an active network, without checking that it is
        // connected.
        return activeNetworkInfo != null;
    }

    public interface ResultCallback {
        public void onSuccess(String response);

        public void onError();
    }
}
