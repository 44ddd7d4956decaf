/*
 * Builds upload file names, turns an image Uri into a local File through the MediaStore DATA
 * column, and wraps one or many image files into Observables of ImageCellData. The two zip methods
 * follow the same rule: both the source and the compressed path start as the original path, and
 * only a successful Luban compression of a non-GIF file replaces the compressed path. So a GIF, a
 * request without compression or a failed compression all emit the original path as the compressed
 * image.
 */
package com.obnonex.ossv2.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.obnonex.ossv2.request.ImageCellData;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Random;

import top.zibin.luban.Luban;

/**
 * OssFileUtils 文件操作
 */
public class OssFileUtils {


    /**
     * 命名规范 当前时间戳-6位随机数+文件后缀名
     */
    public static String getFileName(File file) {
        // Example: if currentTimeMillis returned 12345 and the six digits drawn were 0,4,2,9,1,7,
        // a file named photo.jpg gives "12345-042917.jpg".
        StringBuilder builder = new StringBuilder();
        builder.append(System.currentTimeMillis()).append("-");
        // Each digit is 0 to 9 and leading zeros are kept, so the random part is always exactly
        // six characters; two names made in the same millisecond clash only if all six digits
        // match.
        Random random = new Random();
        for (int i = 0; i < 6; i++) {
            builder.append(random.nextInt(10));
        }
        String name = file.getName();
        // The extension is taken from the last dot, so "a.tar.gz" keeps only ".gz". A name with no
        // dot adds no extension.
        if (name.lastIndexOf(".") >= 0) {
            builder.append(name.substring(name.lastIndexOf(".")));
        }
        return builder.toString();
    }


    /**
     * 将Uri图片转file
     *
     * @param selectedImageUri Uri
     * @param mContext         上下文
     * @return file
     */
    public static File uriToFile(Uri selectedImageUri, Context mContext) {
        String filePath = null;
        // For a file Uri the encoded path is decoded first, then used as the bound argument of a
        // MediaStore external images query that matches the DATA column exactly.
        if ("file".equals(selectedImageUri.getScheme())) {
            filePath = selectedImageUri.getEncodedPath();

            if (null != filePath) {
                filePath = Uri.decode(filePath);
                ContentResolver cr = mContext.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=")
                        .append("?")
                        .append(")");
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID,
                                MediaStore.Images.ImageColumns.DATA},
                        buff.toString(), new String[]{filePath}, null);
                int index = 0;
                int dataIdx = 0;
                // Every matching row overwrites index and filePath, so the last row wins. Without
                // a cursor the path stays as given.
                if (cur != null) {
                    for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                        index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                        dataIdx = cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        filePath = cur.getString(dataIdx);
                    }
                    cur.close();
                }
                if (index != 0) {
                    Uri contentUri = Uri.parse("content://media/external/images/media/" + index);
                    System.out.println("temp uri is :" + contentUri);
                }
            }
            // filePath is null here only if the Uri had no encoded path or the matched row's DATA
            // value was null; the method then falls through to return null.
            if (null != filePath) {
                return new File(filePath);
            }
        } else if ("content".equals(selectedImageUri.getScheme())) {
            // For a content URI, only the DATA column of the first row is read. Without a cursor,
            // a row or a path, the result is null.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = mContext.getContentResolver().query(selectedImageUri, filePathColumn, null,
                    null, null);
            String picturePath = null;
            if (cursor != null && cursor.moveToFirst()) {
                picturePath = cursor.getString(cursor.getColumnIndexOrThrow(filePathColumn[0]));
            }
            if (cursor != null) {
                cursor.close();
            }
            return picturePath == null ? null : new File(picturePath);
        }
        // Any other scheme, or no scheme at all, returns null.
        return null;
    }

    /**
     * 将一张图片转换成Observable<ImageCellData>
     *
     * @param mContext 上下文
     * @param file     file
     * @return Observable<ImageCellData>
     */
    public static Observable<ImageCellData> zipImage(Context mContext, File file, boolean isCompress) {
        // just emits the single file once; the map runs on the thread that emits, so a synchronous
        // Luban compression blocks whichever thread subscribes.
        return Observable.just(file).map(image -> {
                    ImageCellData imageCellData = new ImageCellData();
                    imageCellData.setCompressImage(image.getPath());
                    imageCellData.setSourceImage(image.getPath());
                    //如果是gif图片 或者 不压缩图片
                    if (file.getName().toLowerCase().contains(".gif")) {
                        return imageCellData;
                    } else if (!isCompress) {
                        return imageCellData;
                    } else {
                        try {
                            // get(path) returns the compressed File and its path replaces the
                            // compressed path; if it throws IOException, the original path set
                            // above stays.
                            imageCellData.setCompressImage(Luban.with(mContext).load(image).get(image.getPath()).getPath());
                            return imageCellData;
                        } catch (IOException e) {
                            e.printStackTrace();
                            return imageCellData;
                        }
                    }

                }
        );

    }


    /**
     * 将多张图片转Observable<ImageCellData>
     *
     * @param mContext 上下文
     * @return Observable<ImageCellData>
     */
    public static Observable<ImageCellData> zipImages(Context mContext, List<File> files, boolean isCompress) {
        // Each file in the list is emitted in order and mapped by the same rules as zipImage; an
        // empty list emits nothing and just completes.
        return Observable.fromIterable(files).map(file -> {
                    ImageCellData imageCellData = new ImageCellData();
                    imageCellData.setCompressImage(file.getPath());
                    imageCellData.setSourceImage(file.getPath());
                    if (file.getName().toLowerCase().contains(".gif")) {
                        return imageCellData;
                    } else if (!isCompress) {
                        imageCellData.setCompressImage(file.getPath());
                        return imageCellData;
                    } else {
                        try {
                            imageCellData.setCompressImage(Luban.with(mContext).load(file).get(file.getPath()).getPath());
                            return imageCellData;
                        } catch (IOException e) {
                            e.printStackTrace();
                            return imageCellData;
                        }
                    }

                }
        );

    }


}
