package com.norvefen.etens.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import in.srain.cube.util.CLog;

/**
 * Shows pictures from a resource, a local file or a web address in an ImageView, and shrinks
 * photos before upload.
 */
public class ImageLoader {

    /**
     * Longest side in pixels after compressImage. Sides are only halved, so they end at or below
     * this.
     */
    private static final int MAX_SIZE = 800;
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void load(Context context, int resId, ImageView view) {
        view.setImageResource(resId);
    }

    /**
     * A path to an existing file is decoded at once; an http(s) address is fetched off the main
     * thread. Anything else leaves the view as it is.
     */
    public static void load(Context context, final String url, final ImageView view) {
        // A null or empty url leaves the view unchanged.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A local file is checked first, so a path that starts with "http" still loads from disk.
        if (new File(url).exists()) {
            // Decodes on the calling thread at full size.
            view.setImageBitmap(BitmapFactory.decodeFile(url));
        } else if (url.startsWith("http")) {
            // Each call starts its own thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try (InputStream stream = new URL(url).openStream()) {
                        final Bitmap bitmap = BitmapFactory.decodeStream(stream);
                        // The ImageView is only touched on the main thread.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A stream that is not an image decodes to null, and that clears
                                // the view.
                                view.setImageBitmap(bitmap);
                            }
                        });
                    } catch (Exception e) {
                        // Errors are only logged; the view keeps what it showed.
                        CLog.e("ImageLoader", url, e);
                    }
                }
            }).start();
        }
    }

    public static void load(Fragment fragment, String url, ImageView view) {
        load(fragment.getContext(), url, view);
    }

    /**
     * Writes a JPEG copy of the photo, scaled to at most 800 pixels a side, into dir.
     */
    public static File compressImage(String path, String dir) throws FileNotFoundException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Reads only the size; no pixels are decoded yet.
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // E.g. 3000x2000: 2 gives 1500, which is too wide, and 4 gives 750x500, so 4 is used. An
        // unreadable file gives -1 sides and stays at 1.
        while (options.outWidth / options.inSampleSize > MAX_SIZE
                || options.outHeight / options.inSampleSize > MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // Null for a missing or undecodable file, reported as not found.
        if (bitmap == null) {
            throw new FileNotFoundException(path);
        }
        // Keeps the source's name with a prefix, so an earlier copy of the same photo is
        // overwritten.
        File file = new File(dir, "compressed_" + new File(path).getName());
        FileOutputStream out = new FileOutputStream(file);
        // JPEG quality 80 of 100, whatever the source format was.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        try {
            out.close();
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        }
        return file;
    }
}
