/*
 * Produces a Glide-transformed bitmap whose top part stays sharp while the rest is blurred. The
 * source is drawn, shrunk by the sampling factor, into a pooled ARGB_8888 bitmap. The top 73
 * percent of that copy is cut out as a sharp layer, the whole shrunk copy is blurred, and the
 * sharp layer is drawn back over the blur at the origin. Radius and sampling alone define
 * identity: equals, hashCode and the disk cache key all derive from them.
 */
package com.rm.kit.imageloader.external;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.BitmapTransformation;
import jp.wasabeef.glide.transformations.internal.FastBlur;
import jp.wasabeef.glide.transformations.internal.RSBlur;
import jp.wasabeef.glide.transformations.internal.SupportRSBlur;

/**
 * 图片渲染模糊效果
 */
public class StitchBlurTransformation extends BitmapTransformation {
    private static final int VERSION = 1;
    private static final String ID = "jp.wasabeef.glide.transformations.SupportRSBlurTransformation." + VERSION;

    /**
     * The no-argument constructor uses this radius, and because it exceeds 25 that path always
     * takes the Java blur.
     */
    private static int MAX_RADIUS = 45;
    private static int DEFAULT_DOWN_SAMPLING = 1;

    /**
     * Blur radius applied to the shrunk bitmap; values up to 25 allow RenderScript.
     */
    private int radius;
    /**
     * Divisor applied to both sides of the source; it must be non-zero, because transform divides
     * by it.
     */
    private int sampling;

    public StitchBlurTransformation() {
        this(MAX_RADIUS, DEFAULT_DOWN_SAMPLING);
    }

    public StitchBlurTransformation(int radius) {
        this(radius, DEFAULT_DOWN_SAMPLING);
    }

    public StitchBlurTransformation(int radius, int sampling) {
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    protected Bitmap transform(Context context, BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Example: a 1000x800 source with sampling 2 gives a 500x400 working bitmap, and integer
        // division drops any remainder.
        int scaledWidth = width / sampling;
        int scaledHeight = height / sampling;

        Bitmap oldBitmap = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);

        setCanvasBitmapDensity(toTransform, oldBitmap);

        Canvas canvas = new Canvas(oldBitmap);
        // Scaling the canvas lets the full-size source fill the small bitmap in one draw, and the
        // filter flag smooths the shrink.
        canvas.scale(1 / (float) sampling, 1 / (float) sampling);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);

        // 对旧的图片进行裁剪
        Bitmap newBitmap = cropBitmap(oldBitmap);
        setCanvasBitmapDensity(toTransform, newBitmap);
        Canvas cropCanvas = new Canvas(newBitmap);
        cropCanvas.drawBitmap(oldBitmap, 0, 0, paint);

        Bitmap blurBitmap = null;
        // RenderScript support classes are tried first. If they are absent, the platform
        // RenderScript is used. Any runtime failure falls back to the Java blur, and so does a
        // radius above 25, which RenderScript refuses.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && radius <= 25) {
            try {
                blurBitmap = SupportRSBlur.blur(context, oldBitmap, radius);
            }catch (NoClassDefFoundError e) {
                blurBitmap = RSBlur.blur(context, oldBitmap, radius);
            }catch (RuntimeException e) {
                blurBitmap = FastBlur.blur(oldBitmap, radius, true);
            }
        } else {
            blurBitmap = FastBlur.blur(oldBitmap, radius, true);
        }

        // 将裁剪后的清晰部分绘制到模糊图上
        Canvas blurCanvas = new Canvas(blurBitmap);
        // Drawing the sharp layer at the origin leaves only the rows below its height blurred,
        // e.g. rows 292 to 399 of a 400-row bitmap.
        blurCanvas.drawBitmap(newBitmap, 0, 0, null);

        // Once the sharp layer has been drawn onto the blur it is no longer needed, so its memory
        // is released and only the blurred bitmap is returned.
        if (newBitmap != null && !newBitmap.isRecycled()) {
            newBitmap.recycle();
        }

        return blurBitmap;
    }

    /**
     * 裁剪图片尺寸
     * @param roughBitmap 需要裁剪的图片
     * @return 裁剪后的图片
     */
    private Bitmap cropBitmap(Bitmap roughBitmap){
        int x=0;
        int width=roughBitmap.getWidth();

        // Keeps the full width and the top 73 percent of rows, truncated toward zero; for 400
        // rows, (int)(400*0.73f) is 292.
        int height=(int)(roughBitmap.getHeight()*0.73f);
        int y=0;
        return Bitmap.createBitmap(roughBitmap, x, y, width, height, null, false);
    }

    @Override
    public String toString() {
        return "SupportRSBlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof StitchBlurTransformation) {
            StitchBlurTransformation other = (StitchBlurTransformation) o;
            return other.radius == radius && other.sampling == sampling;
        }
        return false;
    }

    /** @see android.graphics.Canvas#setBitmap(Bitmap)
     *  @see android.graphics.Canvas#Canvas(Bitmap) */
    void setCanvasBitmapDensity(Bitmap fromBitmap, Bitmap toBitmap) {
        // A canvas built on a bitmap takes that bitmap's density, so copying the source density
        // keeps drawBitmap from rescaling over a density mismatch.
        toBitmap.setDensity(fromBitmap.getDensity());
    }

    @Override
    public int hashCode() {
        // Mixes both fields, so objects that are equal under equals hash alike; e.g. radius 25 and
        // sampling 1 give 1842120606.
        return 1842095596 + radius * 1000 + sampling * 10;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Appends radius and sampling to the fixed ID, so each setting gets its own disk cache
        // entry.
        messageDigest.update((ID + radius + "," + sampling).getBytes(Key.CHARSET));
    }
}
