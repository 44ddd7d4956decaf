package com.rm.kit.lib_carchat_media.picker.album;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rm.kit.lib_carchat_media.constant.LibMediaKeyCodeConstants;
import com.rm.kit.lib_carchat_media.constant.LibMediaRouterConstants;
import com.rm.kit.lib_carchat_media.picker.MGPicker;
import com.rm.kit.lib_carchat_media.picker.entity.Media;
import com.rm.kit.lib_carchat_media.picker.preview.photo.ChatPhotoPreviewActivity;

import java.util.ArrayList;

/**
 * The album pick of MGPicker, with no screen of its own: it opens the photo preview over all the
 * device's photos and answers its caller with the photos picked there (RESULT_PICKER_IMAGE and
 * "select_result"), or RESULT_CANCELED when the user leaves or picks none.
 */
@Route(path = LibMediaRouterConstants.MediaRoutePath.MEDIA_ACTIVITY_MEDIA_ALBUM_PICK)
public class MediaAlbumPickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // Without "from" the preview loads every device photo itself.
            ARouter.getInstance().build(LibMediaRouterConstants.MediaRoutePath.MEDIA_ACTIVITY_PREVIEW_PHOTO)
                    .withString("selectedMedias", "[]")
                    .withInt(LibMediaKeyCodeConstants.FROM_KEY_PICK_MAX, LibMediaKeyCodeConstants.FROM_KEY_PICK_MAX_CARCHAT)
                    .navigation(this, LibMediaKeyCodeConstants.REQUEST_PREVIEW);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != LibMediaKeyCodeConstants.REQUEST_PREVIEW) {
            return;
        }
        ArrayList<Media> picked = null;
        if (resultCode == ChatPhotoPreviewActivity.RESULT_SEND_CODE && data != null) {
            picked = new Gson().fromJson(data.getStringExtra("selects"),
                    new TypeToken<ArrayList<Media>>() {
                    }.getType());
        }
        if (picked == null || picked.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putParcelableArrayListExtra(MGPicker.EXTRA_SELECT_RESULT, picked);
            setResult(LibMediaKeyCodeConstants.RESULT_PICKER_IMAGE, result);
        }
        finish();
    }
}
