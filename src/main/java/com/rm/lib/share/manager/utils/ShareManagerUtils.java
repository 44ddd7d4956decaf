package com.rm.lib.share.manager.utils;

import android.graphics.Bitmap;

import com.rm.lib.share.imodel.sdk.model.ISharerModel;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Platform names and the picture sizes the platforms take.
 */
public final class ShareManagerUtils {

    /** Edge of a link's thumbnail, in pixels. */
    public static final int IMAGE_LENGTH = 150;
    /** Edge of a Weibo picture, in pixels. */
    public static final int IMAGE_LENGTH_WEIBO = 300;
    /** Edge of a picture shared alone to WeChat, in pixels. */
    public static final int IMAGE_LENGTH_SINGLE_WX = 720;
    /** Largest thumbnail WeChat takes, in KB. */
    public static final int IMAGE_MAX_KB = 32;
    /** Largest mini-program picture WeChat takes, in KB. */
    public static final int IMAGE_MINI_MAX_KB = 128;

    private ShareManagerUtils() {
    }

    /**
     * Every platform, in the order the share dialog shows them. A new list each call: callers
     * change it.
     */
    public static List<String> allPlatform() {
        return new ArrayList<>(Arrays.asList(
                ISharerModel.MODEL_WECHAT,
                ISharerModel.MODEL_WECHAT_MOMENT,
                ISharerModel.MODEL_QQ,
                ISharerModel.MODEL_QZONE,
                ISharerModel.MODEL_WEIBO,
                ISharerModel.MODEL_SMS,
                ISharerModel.MODEL_EMAIL,
                ISharerModel.MODEL_CLIP));
    }

    /**
     * The largest centred square of the bitmap, scaled to edgeLength pixels a side.
     */
    public static Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength) {
        if (bitmap == null || edgeLength <= 0) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int side = Math.min(width, height);
        Bitmap square = Bitmap.createBitmap(bitmap, (width - side) / 2, (height - side) / 2, side, side);
        return Bitmap.createScaledBitmap(square, edgeLength, edgeLength, true);
    }

    /**
     * JPEG bytes of the bitmap, at the best quality that keeps them within maxKb (or at the
     * lowest quality tried).
     */
    public static byte[] bitmap2Bytes(Bitmap bitmap, int maxKb) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxKb * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    /** PNG bytes of the bitmap. */
    public static byte[] bmpToByteArray(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
