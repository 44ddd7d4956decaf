package com.rm.kit.lib_carchat_media.camera.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rm.kit.lib_carchat_media.constant.LibMediaRouterConstants;
import com.rm.kit.lib_carchat_media.picker.MGPicker;

import java.io.File;

/**
 * The camera pick of MGPicker, with no screen of its own: the device's camera app takes the photo
 * into a file of this app, and the caller gets MGPicker.RESULT_CAMERA with the file's path under
 * "photo", or RESULT_CANCELED when no photo was taken.
 */
@Route(path = LibMediaRouterConstants.MediaRoutePath.MEDIA_ACTIVITY_CHAT_CAMERA)
public class MediaCameraActivity extends Activity {

    /** The authority of the app's FileProvider, which hands out the photo files, is the package name and this. */
    private static final String AUTHORITY_SUFFIX = ".fileprovider";

    private static final int REQUEST_CAPTURE = 1;
    private static final String KEY_PHOTO = "photo";

    private File photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // This screen may be destroyed while the camera app is on top.
            photo = new File(savedInstanceState.getString(KEY_PHOTO));
            return;
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        photo = new File(dir, System.currentTimeMillis() + ".jpg");
        Uri output = FileProvider.getUriForFile(this, getPackageName() + AUTHORITY_SUFFIX, photo);
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(capture, REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_PHOTO, photo.getAbsolutePath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        if (resultCode == RESULT_OK && photo.length() > 0) {
            setResult(MGPicker.RESULT_CAMERA, new Intent().putExtra(MGPicker.EXTRA_PHOTO, photo.getAbsolutePath()));
        } else {
            photo.delete();
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
