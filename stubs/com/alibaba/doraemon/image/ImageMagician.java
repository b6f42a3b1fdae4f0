/*
 * Stand-in for the Doraemon IMAGE artifact: sets the image a URL names into a view. A local file
 * is decoded; anything else (no network here) shows a plain grey placeholder. The URL each view
 * was last given is kept in urlOf.
 */
package com.alibaba.doraemon.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;

public final class ImageMagician {
    public final Map<View, String> urlOf = new WeakHashMap<>();

    public void setImageDrawable(ImageView view, String url, AbsListView listView) {
        setImageDrawable(view, url, listView, 0, false, false, null);
    }

    public void setImageDrawable(ImageView view, String url, AbsListView listView, int type, boolean round, boolean fade, Object listener) {
        if (view != null) {
            urlOf.put(view, url);
            view.setImageDrawable(load(view, url));
        }
    }

    public void setImageBackground(View view, String url, AbsListView listView, int type, boolean round, boolean fade, Object listener) {
        if (view != null) {
            urlOf.put(view, url);
            view.setBackground(load(view, url));
        }
    }

    private static Drawable load(View view, String url) {
        String path = url == null ? null : url.startsWith("file:") ? Uri.parse(url).getPath() : url.startsWith("/") ? url : null;
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        return bitmap != null ? new BitmapDrawable(view.getResources(), bitmap) : new ColorDrawable(0xFFBDBDBD);
    }

    public void setImageBackground(View view, String url, AbsListView listView) {
        setImageBackground(view, url, listView, 0, false, false, null);
    }
}
