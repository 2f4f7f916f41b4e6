// Stand-in for Fresco's SimpleDraweeView: an ImageView that loads the image of a URI. http(s) is
// fetched off the main thread and set on it; content, file, android.resource and res:///<id> URIs,
// and plain paths, are read directly.
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SimpleDraweeView extends ImageView {
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2, r -> {
        Thread thread = new Thread(r, "SimpleDraweeView-loader");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The URI whose image should show; a late result for an older one is dropped. */
    private Uri mUri;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageURI(Uri uri) {
        mUri = uri;
        super.setImageDrawable(null);
        if (uri == null) return;
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            LOADER.execute(() -> {
                Bitmap bitmap = fetch(uri);
                MAIN.post(() -> {
                    if (uri.equals(mUri)) super.setImageBitmap(bitmap);
                });
            });
        } else if ("res".equals(scheme)) {
            super.setImageResource(Integer.parseInt(uri.getLastPathSegment()));
        } else {
            Uri source = scheme == null ? Uri.fromFile(new File(uri.getPath())) : uri;
            // Local URIs are decoded here on the calling thread, with no cache. Fresco decodes
            // every source off the UI thread and keeps decoded images in its memory and disk
            // caches.
            try (InputStream in = getContext().getContentResolver().openInputStream(source)) {
                super.setImageBitmap(BitmapFactory.decodeStream(in));
            } catch (IOException | SecurityException e) {
                Log.w("SimpleDraweeView", "cannot read " + uri, e);
            }
        }
    }

    @Override
    public void setImageResource(int resId) {
        mUri = null;
        super.setImageResource(resId);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        mUri = null;
        super.setImageBitmap(bm);
    }

    private static Bitmap fetch(Uri uri) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            Log.w("SimpleDraweeView", "cannot fetch " + uri, e);
            // A failed fetch leaves the view blank. Fresco would show a configured failure image
            // instead.
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
