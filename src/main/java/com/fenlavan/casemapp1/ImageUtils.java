package com.fenlavan.casemapp1;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/** The picked picture made square, small, round and into text for the preferences. */
public class ImageUtils {

    public static RoundedBitmapDrawable roundedImage(Context context, Bitmap bitmap) {
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
        drawable.setCircular(true);
        return drawable;
    }

    /** The largest centred square of the bitmap. */
    public static Bitmap cropToSquare(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
    }

    public static InputStream convertBitmapToInputStream(Bitmap bitmap) {
        return new ByteArrayInputStream(png(bitmap));
    }

    /** Decodes the image at the largest power-of-two reduction that stays at least the requested size. */
    public static Bitmap makeImageLite(InputStream is, int width, int height, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (width / (options.inSampleSize * 2) >= reqWidth && height / (options.inSampleSize * 2) >= reqHeight) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeStream(is, null, options);
    }

    /** The text that setImageAvatar decodes with Base64.DEFAULT. */
    public static String encodeBase64(Bitmap bitmap) {
        return Base64.encodeToString(png(bitmap), Base64.DEFAULT);
    }

    private static byte[] png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
