/*
 * File helpers for the mine module: a byte copy that reports success as a boolean, extraction of
 * the last path segment, and creation of the <external storage>/mine/image folder, the same folder
 * MineLoadPhotoUtils saves downloads into.
 */
package com.welreria.mine.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /**
     * Copies in 1024-byte chunks and overwrites the target. Errors are printed, not thrown; the
     * result tells whether the copy finished.
     */
    public static boolean copy(File src, File target) {
        FileInputStream inStream = null;
        FileOutputStream outStream = null;
        boolean copied = false;
        try {
            inStream = new FileInputStream(src);
            outStream = new FileOutputStream(target);
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream, which ends the loop.
            while ((length = inStream.read(buffer)) > 0) {
                outStream.write(buffer, 0, length);
            }
            // Set only after every chunk was written, so any exception leaves the result false.
            copied = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inStream != null)
                {
                    inStream.close();
                }
                if (outStream != null)
                {
                    outStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return copied;
    }

    /**
     * 获得文件名称
     */
    public static String getFileName(String path) {
        // split drops trailing empty strings, so "a/b.jpg" and "a/b.jpg/" both give "b.jpg"; a
        // path without "/" comes back whole.
        String[] filePaths = path.split("/");
        return filePaths[filePaths.length - 1];
    }

    /**
     * Returns the absolute path of the image folder, creating missing parent folders on the first
     * call.
     */
    public static String crateFilePath(){
        String path = Environment.getExternalStorageDirectory()
                + File.separator
                + "mine"
                + File.separator;
        File appDir = new File(path, "image");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        return appDir.getAbsolutePath();
    }

}
