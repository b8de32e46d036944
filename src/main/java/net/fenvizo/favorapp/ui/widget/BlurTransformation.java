/*
 * Blurs an image for Glide. transform draws it into a smaller pooled bitmap, then blur runs once
 * along rows and once along columns, which together give a square box average. equals, hashCode
 * and updateDiskCacheKey all depend on radius and sampling. Glide therefore treats instances with
 * the same pair as one transformation, in memory and on disk.
 */
package net.fenvizo.favorapp.ui.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that blurs a picture: it is scaled down by sampling, then box-blurred with
 * the given radius, across and down.
 */
public class BlurTransformation extends BitmapTransformation {

    private static final String ID = "net.fenvizo.favorapp.ui.widget.BlurTransformation";

    private final int radius;
    private final int sampling;

    public BlurTransformation(int radius, int sampling) {
        this.radius = radius;
        // A sampling below 1 becomes 1, so the divisions in transform never divide by zero.
        this.sampling = Math.max(1, sampling);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A 1000×600 picture with sampling 4 becomes 250×150. The max keeps a tiny picture at no
        // less than 1×1.
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/sampling shrinks the whole source, drawn at 0,0, into the small
        // bitmap. The filter flag smooths the down-scale.
        canvas.scale(1f / sampling, 1f / sampling);
        canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Capping the radius at the longer side still covers a whole line, because the window is
        // clipped at the edges anyway.
        int r = Math.min(radius, Math.max(width, height));
        blur(pixels, width, height, r, true);
        blur(pixels, width, height, r, false);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * One pass of a box blur, along the rows or along the columns.
     */
    private static void blur(int[] pixels, int width, int height, int r, boolean rows) {
        // For rows a line is one row of width pixels. For columns a line is one column of height
        // pixels, stepped by width.
        int lines = rows ? height : width;
        int length = rows ? width : height;
        // Results go to out and are copied back only after the whole line is done, so later
        // windows still read unblurred neighbours.
        int[] out = new int[length];
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, green = 0, blue = 0, n = 0;
                // The window is clipped at the edges, so n shrinks there. With r=2, pixel 0
                // averages pixels 0 to 2 (n=3), while an inner pixel averages 5.
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int p = pixels[rows ? line * width + k : k * width + line];
                    // The unsigned shift keeps alpha in 0..255. A signed shift would make an
                    // opaque pixel's alpha negative.
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    green += (p >> 8) & 0xff;
                    blue += p & 0xff;
                    n++;
                }
                // Each channel average stays within 0..255, so packing the channels back cannot
                // spill into a neighbouring channel.
                out[i] = (a / n) << 24 | (red / n) << 16 | (green / n) << 8 | (blue / n);
            }
            for (int i = 0; i < length; i++) {
                pixels[rows ? line * width + i : i * width + line] = out[i];
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius
                && ((BlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        // This agrees with equals, because equal instances share radius and sampling.
        return ID.hashCode() + radius * 1000 + sampling * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Glide stores blurred results under this key, so changing its format leaves results
        // cached earlier unreachable.
        messageDigest.update((ID + radius + sampling).getBytes(Charset.forName("UTF-8")));
    }
}
