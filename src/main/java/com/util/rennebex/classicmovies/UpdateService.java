/*
 * IntentService that handles each intent in three steps. It compares a timestamp stored in the
 * default SharedPreferences with the current time and records the new time. It then downloads the
 * movie XML, parses it with MovieXmlParser and replaces every non-favorite row with the parsed
 * films. Intents are handled one at a time on the service's worker thread, and network and parse
 * errors are printed and dropped.
 */
package com.util.rennebex.classicmovies;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Service fetching movie list from remote source
 */
public class UpdateService extends IntentService {
    public UpdateService(String name) {
        super(name);
    }

    /**
     * The system creates the service through this no-argument constructor; the empty string names
     * the worker thread.
     */
    public UpdateService() {
        super("");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences sharePrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // With no stored value the default 0 makes the difference the full current time, so the
        // first intent always fetches.
        long lastUpdate = sharePrefs.getLong("last_update_time", 0L);
        if (System.currentTimeMillis() - lastUpdate >= 3L) {
            // The time is written before the download, so a failed fetch still counts as an
            // update; commit writes synchronously.
            sharePrefs.edit().putLong("last_update_time", System.currentTimeMillis()).commit();
            try {
                fetchAndSaveMovies("http://catalog.example/films/list.php");
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void deleteOldMovies() {
        List<MovieItem> oldMovies = MovieQueries.findNonFavorites();
        if (oldMovies != null && oldMovies.size() > 0) {
            Log.d("UpdateService", "remove old data ");
            for (MovieItem movie : oldMovies) {
                movie.delete();
            }
        }
    }

    private InputStream openUrlStream(String urlString) throws IOException {
        URL url = new URL(urlString);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setReadTimeout(10000 /* milliseconds */);
        conn.setConnectTimeout(15000 /* milliseconds */);
        conn.setRequestMethod("GET");
        conn.setDoInput(true);
        // Starts the query
        conn.connect();
        // For error statuses of 400 and above, getInputStream throws an IOException instead of
        // returning the body.
        return conn.getInputStream();
    }

    private List<MovieItem> fetchAndSaveMovies(String urlString) throws XmlPullParserException, IOException {
        InputStream stream = null;
        MovieXmlParser parser = new MovieXmlParser(getApplicationContext());
        List<MovieItem> entries = null;

        try {
            stream = openUrlStream(urlString);
            entries = parser.parse(stream);
            // A null result from a retCode of "0", or an empty list, leaves the stored rows as
            // they were.
            if (entries != null && entries.size() > 0) {
                // Old rows are removed only after the whole document has parsed, so a failed
                // download or parse clears nothing; favorites are kept.
                deleteOldMovies();
                for (MovieItem movie : entries) {
                    movie.is_favorite = 0;
                    movie.save();
                }
                Log.d("UpdateService", " Finished update data");
            }

            // Makes sure that the InputStream is closed after the app is
            // finished using it.
        } finally {
            if (stream != null) {
                // parse has already closed the stream, and closing a closed stream has no effect.
                stream.close();
            }
        }

        return entries;
    }
}
