/*
 * Stand-in for the Google Maps SDK (play-services-maps). The real map needs the Play services app
 * and Google's map servers, absent here, and never hands over a map. This one is a plain view that
 * keeps markers, camera, style and info windows and draws the markers on a plain background with
 * the Web Mercator projection. Only the members the app calls.
 */
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public final class BitmapDescriptor {

    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    /**
     * Stand-in internal (not in the real API): the image, drawing a drawable resource with the
     * given context when the descriptor names one.
     */
    public Bitmap load(Context context) {
        if (bitmap != null) {
            return bitmap;
        }
        Drawable drawable = ContextCompat.getDrawable(context, resourceId);
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(image));
        return image;
    }
}
