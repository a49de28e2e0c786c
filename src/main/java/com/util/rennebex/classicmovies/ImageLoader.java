/*
 * Binds images loaded from URLs to ImageViews through a shared singleton. A cache hit is shown at
 * once; on a miss, the view's target URL is recorded in waiting and a download is queued on a
 * three-thread pool. The downloaded bitmap is cached on the worker thread, then posted to the main
 * looper, and it is applied only if waiting still maps the view to that URL. download decodes the
 * image and resizes it to the given width, keeping the aspect ratio.
 */
package com.util.rennebex.classicmovies;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows images from URLs: the placeholder at once, then the image, downloaded off the UI thread
 * and scaled to the requested width, if the view still waits for that URL. Images are kept in a
 * memory cache.
 */
public class ImageLoader {
    /**
     * A single loader per process is created lazily under the class lock, and every caller shares
     * it.
     */
    private static ImageLoader instance;

    /**
     * LruCache counts entries here because sizeOf is not overridden: it holds up to 64 bitmaps and
     * evicts the least recently used.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(64);
    /**
     * Weak keys let a view be garbage-collected while it is still listed. put replaces the old
     * entry, so only the latest URL per view counts.
     */
    private final Map<ImageView, String> waiting = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    /**
     * At most three downloads run at once; the rest wait in the pool's queue.
     */
    private final ExecutorService downloads = Executors.newFixedThreadPool(3);
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * errorImage, when given, is shown if the download fails; size is the width in pixels the
     * image is scaled to.
     */
    public void displayImage(final String url, final ImageView view, int placeholderRes,
                             final Bitmap errorImage, final int size) {
        Bitmap cached = cache.get(url);
        if (cached != null) {
            // Removing the entry stops an older pending download for this view from overwriting
            // the cached image later.
            waiting.remove(view);
            view.setImageBitmap(cached);
            return;
        }
        waiting.put(view, url);
        view.setImageResource(placeholderRes);
        downloads.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url, size);
                if (bitmap != null) {
                    // Failed downloads are not cached, so a later request for the same URL tries
                    // again.
                    cache.put(url, bitmap);
                }
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: a view asks for A and then for B. When A finishes, waiting
                        // holds B, so A is cached but not shown.
                        if (url.equals(waiting.get(view))) {
                            waiting.remove(view);
                            if (bitmap != null) {
                                view.setImageBitmap(bitmap);
                            } else if (errorImage != null) {
                                view.setImageBitmap(errorImage);
                            }
                        }
                    }
                });
            }
        });
    }

    private static Bitmap download(String url, int size) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Timeouts are in milliseconds: 15 seconds to connect and 10 seconds for each read.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(10000);
            InputStream stream = connection.getInputStream();
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(stream);
                if (bitmap == null || bitmap.getWidth() == 0) {
                    return null;
                }
                // Example: an 800x600 image with size 200 gives a height of 600*200/800 = 150. The
                // max keeps a very wide image at least 1 pixel high.
                int height = Math.max(1, bitmap.getHeight() * size / bitmap.getWidth());
                return Bitmap.createScaledBitmap(bitmap, size, height, true);
            } finally {
                stream.close();
            }
        } catch (Exception e) {
            // Any failure, including a malformed URL, a timeout or an HTTP error, ends in null.
            e.printStackTrace();
            return null;
        }
    }
}
