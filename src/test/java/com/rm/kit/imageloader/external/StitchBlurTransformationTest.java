/*
 * Builds a 100 by 200 bitmap of alternating one-pixel black and white columns and runs the
 * transformation on it through Glide's bitmap pool. It then samples columns 40 to 43 at rows on
 * both sides of the cut. Rows in the sharp band must keep their exact colours, and rows below it
 * must have mixed toward grey.
 */
package com.rm.kit.imageloader.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The picture keeps its top 73% sharp and blurs the rest. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StitchBlurTransformationTest {

    @Test
    public void onlyTheLowerPartIsBlurred() {
        Context context = RuntimeEnvironment.getApplication();
        // black and white columns, one pixel each
        Bitmap stripes = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 200; y++) {
                stripes.setPixel(x, y, x % 2 == 0 ? Color.BLACK : Color.WHITE);
            }
        }
        // The resource is tied to Glide's shared pool, which the transformation can draw its
        // output bitmap from.
        Resource<Bitmap> source = BitmapResource.obtain(stripes, Glide.get(context).getBitmapPool());

        Bitmap result = new StitchBlurTransformation().transform(context, source, 100, 200).get();

        assertEquals(100, result.getWidth());
        assertEquals(200, result.getHeight());
        // 200 times 0.73 is 146, so rows 0 to 145 stay sharp; they are sampled at rows 0, 73 and
        // 145.
        int sharpRows = (int) (200 * 0.73f);
        for (int y : new int[]{0, sharpRows / 2, sharpRows - 1}) {
            for (int x = 40; x < 44; x++) {
                assertEquals("sharp at " + x + "," + y, x % 2 == 0 ? Color.BLACK : Color.WHITE, result.getPixel(x, y));
            }
        }
        // Rows 146, 180 and 199 lie below the cut. Unblurred stripes would give a red value of 0
        // or 255, so any value strictly between 64 and 192 shows the columns have been mixed.
        for (int y : new int[]{sharpRows, 180, 199}) {
            for (int x = 40; x < 44; x++) {
                int grey = Color.red(result.getPixel(x, y));
                assertTrue("blurred at " + x + "," + y + ": " + grey, grey > 64 && grey < 192);
            }
        }
    }
}
