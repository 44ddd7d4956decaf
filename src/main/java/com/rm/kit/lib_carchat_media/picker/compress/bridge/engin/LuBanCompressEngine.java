/*
 * Compresses an image in one pass. The sample size comes from Checker.computeSize applied to the
 * decoded width and height, and JPEGs are rotated by their orientation. The result is written as
 * JPEG at quality 60 to high_compress_ plus the name, in the compress folder of the external
 * cache, and that path is returned. Empty or missing paths come back unchanged. Unlike the low
 * engine, there is no size threshold and no repeat.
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

public class LuBanCompressEngine implements Engine {


    public LuBanCompressEngine() {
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

        File directory = new File(application.getExternalCacheDir(), "compress");

        if (!directory.exists()) {
            directory.mkdirs();
        }

        // The same input always maps to the same name, so a later run overwrites the earlier
        // output.
        File compressFile = new File(directory, "high_compress_" + file.getName());

        FileInputStream fileInputStream = new FileInputStream(file);

        BitmapFactory.Options option = new BitmapFactory.Options();

        // A bounds-only decode fills outWidth and outHeight without allocating pixels, and
        // computeSize needs those two values.
        option.inJustDecodeBounds = true;

        BitmapFactory.decodeStream(fileInputStream, null, option);

        fileInputStream.close();

        BitmapFactory.Options optionSec = new BitmapFactory.Options();

        optionSec.inJustDecodeBounds = false;

        optionSec.inSampleSize = Checker.SINGLE.computeSize(option.outWidth, option.outHeight);

        fileInputStream = new FileInputStream(file);

        Bitmap bitmap = BitmapFactory.decodeStream(fileInputStream, null, optionSec);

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

        // Quality 60 out of 100 trades detail for size. Sources such as PNG are re-encoded as
        // JPEG, which has no alpha channel, so any transparency is lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bufferedOutputStream);

        bitmap.recycle();

        fileInputStream.close();

        bufferedOutputStream.close();

        return compressFile.getAbsolutePath();
    }
}
