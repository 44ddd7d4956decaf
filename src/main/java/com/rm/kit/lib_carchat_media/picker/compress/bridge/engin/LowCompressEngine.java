/*
 * Shrinks image files of 20 MiB or more. It decodes them downsampled, rotates JPEGs by their
 * orientation, and saves them as PNG in the compress folder of the external cache. It then calls
 * itself on the written file with a sample size one larger, repeating until an output falls under
 * 20 MiB, and returns that path. Empty, missing or smaller inputs come back unchanged.
 */
package com.rm.kit.lib_carchat_media.picker.compress.bridge.engin;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class LowCompressEngine implements Engine {

    /**
     * The threshold in bytes is 1024 * 1024 * 20 = 20,971,520.
     */
    private static final long _20_M = 1024 * 1024 * 20L;

    private static final long _40_M = 1024 * 1024 * 40L;

    /**
     * Decode sample size. It grows by one on each pass and stays raised for later calls on the
     * same instance.
     */
    private int inSampleSize;

    public LowCompressEngine(int inSampleSize) {
        this.inSampleSize = inSampleSize;
    }

    private Bitmap rotatingImage(Bitmap bitmap, int angle) {

        Matrix matrix = new Matrix();

        matrix.postRotate(angle);

        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

    }

    @Override
    public String compress(Application application, String fromFile) throws Exception {
        if (TextUtils.isEmpty(fromFile)) return fromFile;

        File file = new File(fromFile);

        if (!file.exists()) return fromFile;

        // 低压缩，如果文件小于20M，则不进行压缩

        if (file.length() < _20_M) {
            // This is also the stop case for the recursion: a pass whose output is 20,971,519
            // bytes ends here.
            return fromFile;
        }

        File directory = new File(application.getExternalCacheDir(), "compress");

        if (!directory.exists()) {
            directory.mkdirs();
        }

        // Each pass adds the prefix again, so a.jpg becomes low_compress_a.jpg, then
        // low_compress_low_compress_a.jpg.
        File compressFile = new File(directory, "low_compress_" + file.getName());

        FileInputStream fileInputStream = new FileInputStream(file);

        BitmapFactory.Options option = new BitmapFactory.Options();

        option.inJustDecodeBounds = true;

        BitmapFactory.decodeStream(fileInputStream, null, option);

        fileInputStream.close();

        BitmapFactory.Options optionSec = new BitmapFactory.Options();

        optionSec.inJustDecodeBounds = false;

        // Android rounds the sample size down to a power of two, so 3 decodes like 2, and the next
        // real shrink comes at 4.
        optionSec.inSampleSize = inSampleSize;

        fileInputStream = new FileInputStream(file);

        Bitmap bitmap = BitmapFactory.decodeStream(fileInputStream, null, optionSec);

        // 判断是否旋转
        // decodeStream used the stream up: the type and the orientation are read from the file anew.
        fileInputStream.close();
        fileInputStream = new FileInputStream(file);
        boolean isJpg = Checker.SINGLE.isJPG(fileInputStream);
        fileInputStream.close();
        fileInputStream = new FileInputStream(file);
        if (isJpg) {
            int orientation = Checker.SINGLE.getOrientation(fileInputStream);
            bitmap = rotatingImage(bitmap, orientation);
        }

        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(compressFile));

        // PNG is lossless, so the quality argument has no effect, and the size drops only through
        // sampling.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bufferedOutputStream);

        bitmap.recycle();

        fileInputStream.close();

        bufferedOutputStream.close();

        // This is raised before the recursive call so that the next pass decodes at a coarser
        // sample.
        inSampleSize++;

        // Recurses on the new file and returns whatever path the last pass yields.
        return compress(application, compressFile.getAbsolutePath());

    }
}
