package com.rm.kit.lib_carchat_media.picker;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rm.kit.lib_carchat_media.constant.LibMediaKeyCodeConstants;
import com.rm.kit.lib_carchat_media.constant.LibMediaRouterConstants;

/**
 * Picks a photo for a screen and answers in that screen's onActivityResult:
 * <ul>
 * <li>{@code MGPicker.getInstance().fromAlbum().usePhoto(false).forResult(activity)}: request 100,
 * result 103 with {@link #EXTRA_SELECT_RESULT} (an ArrayList of Media, in the order picked);</li>
 * <li>{@code MGPicker.getInstance().fromCamera().usePhoto(false).forResult(activity)}: request 106,
 * result 110 with {@link #EXTRA_PHOTO} (the path of the photo taken).</li>
 * </ul>
 * A pick the user leaves answers RESULT_CANCELED with no data.
 */
public class MGPicker {

    public static final String EXTRA_SELECT_RESULT = "select_result";
    public static final String EXTRA_PHOTO = "photo";
    public static final int RESULT_CAMERA = 110;

    private String path = LibMediaRouterConstants.MediaRoutePath.MEDIA_ACTIVITY_MEDIA_ALBUM_PICK;
    private int requestCode = LibMediaKeyCodeConstants.PICKER_IMAGE;

    /**
     * A new pick, from the album unless fromCamera is called.
     */
    public static MGPicker getInstance() {
        return new MGPicker();
    }

    public MGPicker fromAlbum() {
        path = LibMediaRouterConstants.MediaRoutePath.MEDIA_ACTIVITY_MEDIA_ALBUM_PICK;
        requestCode = LibMediaKeyCodeConstants.PICKER_IMAGE;
        return this;
    }

    public MGPicker fromCamera() {
        path = LibMediaRouterConstants.MediaRoutePath.MEDIA_ACTIVITY_CHAT_CAMERA;
        requestCode = LibMediaKeyCodeConstants.REQUEST_CAMERA;
        return this;
    }

    /**
     * This picker offers photos only, so the flag changes nothing.
     */
    public MGPicker usePhoto(boolean usePhoto) {
        return this;
    }

    public void forResult(Activity activity) {
        ARouter.getInstance().build(path).navigation(activity, requestCode);
    }
}
