/*
 * Small stand-in for SupportRSBlur of glide-transformations 3.x (jp.wasabeef), the blur on the
 * support RenderScript. The served glide-transformations (4.3.0) no longer has this class, and the
 * support RenderScript is not served. Only the member the app calls, written from its caller
 * (com.rm.kit.imageloader.external.StitchBlurTransformation): it keeps RenderScript's radius range
 * and blurs in plain Java.
 */
package jp.wasabeef.glide.transformations.internal;

import android.content.Context;
import android.graphics.Bitmap;

public class SupportRSBlur {

    /** RenderScript's blur takes radii above 0 up to this. */
    private static final int MAX_RADIUS = 25;
    /** Box passes; three come close to a Gaussian blur. */
    private static final int PASSES = 3;

    /**
     * Blurs the mutable bitmap in place and returns it.
     *
     * @throws IllegalArgumentException for a radius outside 1..25, as RenderScript refuses it
     */
    public static Bitmap blur(Context context, Bitmap bitmap, int radius) {
        if (radius <= 0 || radius > MAX_RADIUS) {
            throw new IllegalArgumentException("Radius out of range (0 < r <= " + MAX_RADIUS + "): " + radius);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        for (int pass = 0; pass < PASSES; pass++) {
            boxBlur(pixels, buffer, width, height, radius, true);
            boxBlur(buffer, pixels, width, height, radius, false);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * One box pass along the rows (horizontal) or the columns, from source into target; the
     * edge pixels repeat outside the picture.
     */
    private static void boxBlur(int[] source, int[] target, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int window = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int start = horizontal ? line * width : line;
            int step = horizontal ? 1 : width;
            long a = 0;
            long r = 0;
            long g = 0;
            long b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = source[start + clamp(i, length) * step];
                a += p >>> 24;
                r += (p >> 16) & 0xFF;
                g += (p >> 8) & 0xFF;
                b += p & 0xFF;
            }
            for (int i = 0; i < length; i++) {
                target[start + i * step] = (int) (a / window) << 24 | (int) (r / window) << 16
                        | (int) (g / window) << 8 | (int) (b / window);
                int out = source[start + clamp(i - radius, length) * step];
                int in = source[start + clamp(i + radius + 1, length) * step];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
                g += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
                b += (in & 0xFF) - (out & 0xFF);
            }
        }
    }

    private static int clamp(int index, int length) {
        return index < 0 ? 0 : (index >= length ? length - 1 : index);
    }
}
