/*
 * Image helpers built on GlideManager: avatars load as circles and other pictures plainly, each
 * with its own default drawable for both the placeholder and the error case. downLoadPic fetches
 * an image as a file, copies it into the module's image folder via FileUtils, and registers the
 * copy with MediaStore. The static appDir is reassigned on every download.
 */
package com.welreria.mine.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.rm.kit.imageloader.GlideManager;
import com.rm.kit.widget.MGToast;
import com.welreria.mine.R;

import java.io.File;

public class MineLoadPhotoUtils {

    private static File appDir;

    /**
     * Computed once when the class loads; it is the same base folder that FileUtils.crateFilePath
     * builds.
     */
    private static final String MINE_DIR = Environment.getExternalStorageDirectory()
            + File.separator
            + "mine"
            + File.separator;


    /**
     * Does nothing when the context or view is null; path is handed to load unchanged, so any
     * source type GlideManager accepts works.
     */
    public static void loadAvatar(Context context, ImageView imageView, Object path){
        if(null != imageView && null != context) {
            GlideManager
                    .get(context)
                    .setScaleType(ImageView.ScaleType.CENTER_CROP)
                    .error(R.drawable.res_img_defult_avatar)
                    .placeholder(R.drawable.res_img_defult_avatar)
                    .isCircle()
                    .load(path)
                    .into(imageView);
        }
    }

    public static void loadPic(Context context, ImageView imageView, Object path){
        if(null != imageView && null != context) {
            GlideManager
                    .get(context)
                    .setScaleType(ImageView.ScaleType.CENTER_CROP)
                    .error(R.drawable.res_ic_default_pic)
                    .placeholder(R.drawable.res_ic_default_pic)
                    .load(path)
                    .into(imageView);
        }
    }

    /**
     * Downloads the image, copies it into <external storage>/mine/image, then adds it to
     * MediaStore and requests a media scan. A failed copy is told and adds nothing.
     */
    public static void downLoadPic(Context context, String path){
        // The callback runs once the download finishes and returns early when no file was
        // produced.
        GlideManager.get(context)
                .load(path)
                .asFile()
                .downLoad(file -> {
                    if(null == file)
                        return;

                    if(null == file)
                        return;

                    //保存下载文件
                    appDir = new File(MINE_DIR, "image");
                    if (!appDir.exists()) {
                        appDir.mkdirs();
                    }

                    // The saved name is the last segment of the download path, e.g.
                    // ".../img/b.jpg" saves as "b.jpg", so a later download with the same name
                    // overwrites the earlier copy.
                    File tempFile = new File(appDir, FileUtils.getFileName(path));

                    if (!FileUtils.copy(file, tempFile)) {
                        MGToast.showShortToast(context, "保存失败");
                        return;
                    }

                    MGToast.showShortToast(context, "保存成功");

                    //保存图片后发送广播通知更新数据库
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, tempFile.getAbsolutePath());
                    // The MIME type is always set to image/jpeg, whatever format was downloaded.
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                    Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    // The scan request uses the Uri returned by the insert, pointing at the new
                    // MediaStore row.
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

                });
    }

}
