/*
 * Crops the bitmap to its centred square, masks that square to a circle, and returns a new
 * ARGB_8888 bitmap whose corners are transparent.
 */
package com.l.caller.screen.sprite.calllog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

/**
 * Makes a round contact photo: the centre square of the bitmap inside a circle.
 */
public class BitmapCropper {

    /** Returns null for null. */
    public Bitmap crop(Bitmap bitmap) {
        if (bitmap == null) return null;
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // The offsets centre the square on the longer side. For example, a 200x100 bitmap gives
        // size 100, left 50 and top 0.
        int left = (bitmap.getWidth() - size) / 2, top = (bitmap.getHeight() - size) / 2;
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        // With SRC_IN, the photo's pixels are kept only where the circle drawn just before is
        // opaque. The circle must therefore be drawn before the bitmap.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        return output;
    }
}
