package com.rm.lib.webview.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;

import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.SDCardUtils;
import com.blankj.utilcode.util.UriUtils;
import com.rm.kit.requestpermission.PermissionListener;
import com.rm.kit.requestpermission.PermissionsUtil;
import com.rm.lib.webview.ISupportWebViewContainer;

import java.io.File;

public class FileChooserUtils {

    /**
     * Set just before a capture is launched. Read when REQUEST_CAMERA or REQUEST_VIDEO returns,
     * because the camera writes to this URI via EXTRA_OUTPUT rather than returning it in the
     * result intent.
     */
    private Uri cameraUri;
    /**
     * Non-null while a page request is waiting for an answer; it is cleared after each answer,
     * which is what hasValue reports.
     */
    private ValueCallback<Uri[]> uploadCallback;
    private String[] acceptTypes;
    /**
     * These codes let onActivityResult tell capture results, which use cameraUri, from gallery
     * results, which use the returned intent.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_CHOOSE = 2;
    private static final int REQUEST_VIDEO = 3;
    private static final String H5_VIDEO_FLAG = "video/*";

    public void setValues(ValueCallback<Uri[]> uploadCallback, String[] acceptTypes) {
        this.uploadCallback = uploadCallback;
        this.acceptTypes = acceptTypes;
    }

    public boolean hasValue() {
        return uploadCallback != null;
    }

    /**
     * Unlike onActivityResult and release, this passes the URIs on without clearing the callback.
     */
    public void receive(Uri[] uris) {
        if (uploadCallback != null) {
            uploadCallback.onReceiveValue(uris);
        }

    }

    public void openMedia(ISupportWebViewContainer context) {
        if (acceptTypes.length > 0 && H5_VIDEO_FLAG.equals(acceptTypes[0])) {
            openVideo(context);
        } else {
            selectImage(context);
        }

    }

    /**
     * Any result other than RESULT_OK, or an unknown request code, answers the page with null.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA:
                case REQUEST_VIDEO:
                    uploadCallback.onReceiveValue(new Uri[]{cameraUri});
                    uploadCallback = null;
                    break;
                case REQUEST_CHOOSE:
                    Uri uri = null;
                    // A gallery result without data or without a data string answers null rather
                    // than an array holding null.
                    if (data != null) {
                        String url = data.getDataString();
                        if (url != null) {
                            uri = Uri.parse(url);
                        }
                    }
                    uploadCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
                    uploadCallback = null;
                    break;
                default:
                    uploadCallback.onReceiveValue(null);
                    uploadCallback = null;
                    break;
            }
        } else {
            uploadCallback.onReceiveValue(null);
            uploadCallback = null;
        }
    }

    /**
     * 拍视频
     */
    private void openVideo(ISupportWebViewContainer context) {
        PermissionsUtil.requestPermission(context.getAppActivity(), new PermissionListener() {
            @Override
            public void permissionGranted(String[] permissions) {
                Intent captureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                // A millisecond timestamp in the name gives each recording its own file under the
                // app's external files directory.
                String path = PathUtils.getExternalAppFilesPath() + "/BigMoney/Videos/" + System.currentTimeMillis() + ".mp4";
                File videoPath = new File(path);
                // A missing file gets its parent directories created so the camera app can write
                // there; an existing file with that name is deleted first.
                if (!videoPath.exists()) {
                    videoPath.getParentFile().mkdirs();
                } else if (videoPath.exists()) {
                    videoPath.delete();
                }
                cameraUri = UriUtils.file2Uri(videoPath);
                captureIntent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT); // 调用前置摄像头;
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);  //设置拍摄的照片或视频保存到该uri
                context.startNewActivityForResult(captureIntent, REQUEST_VIDEO);
            }

            @Override
            public void permissionDenied(String[] permissions) {
                // Denial answers the page with null so its callback is not left pending.
                release();
            }
        }, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private void selectImage(final ISupportWebViewContainer context) {
        PermissionsUtil.requestPermission(context.getAppActivity(),
                new PermissionListener() {
                    @Override
                    public void permissionGranted(String[] permissions) {
                        // Camera and storage permissions are granted before the dialog, so
                        // openCamera and choosePicture do not request them again.
                        showTakePhotoDialog(context);
                    }

                    @Override
                    public void permissionDenied(String[] permissions) {
                        release();
                    }
                },
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    final void showTakePhotoDialog(ISupportWebViewContainer context) {
        // Without usable external storage there is nowhere to save a photo, so the request is
        // answered with null at once.
        if (!SDCardUtils.isSDCardEnableByEnvironment()) {
            release();
            return;
        }
        String[] items = new String[]{"拍照", "图库"};
        // Cancelling the dialog answers null; item 0 opens the camera and item 1 the gallery.
        Window window = new AlertDialog.Builder(context.getAppContext())
                .setOnCancelListener(dialogInterface -> {
                    release();
                })
                .setItems(items, (dialog, which) -> {
                    switch (which) {
                        case 0:
                            openCamera(context);
                            break;
                        case 1:
                            choosePicture(context);
                            break;
                        default:
                            release();
                            break;
                    }
                })
                .show()
                .getWindow();
        Display display = context.getAppActivity().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams params = window.getAttributes(); // 获取对话框当前的参数值
        // For example, a 1080-pixel-wide screen gives a dialog 1026 pixels wide.
        params.width = (int) (display.getWidth() * 0.95); // 宽度设置为屏幕宽度的0.95
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    /**
     * Repeated calls do nothing, because the callback is cleared after the first answer.
     */
    final void release() {
        if (uploadCallback != null) {
            uploadCallback.onReceiveValue(null);
            uploadCallback = null;
        }
    }

    private void choosePicture(ISupportWebViewContainer context) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        context.startNewActivityForResult(Intent.createChooser(intent, null), REQUEST_CHOOSE);
    }

    private void openCamera(ISupportWebViewContainer context) {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Unlike openVideo, the photo goes under the root of external storage, for example
        // ".../BigMoney/Images/<millis>.jpg".
        String path = Environment.getExternalStorageDirectory().getPath() + "/BigMoney/Images/" + System.currentTimeMillis() + ".jpg";
        File imagePath = new File(path);
        if (!imagePath.exists()) {
            imagePath.getParentFile().mkdirs();
        } else if (imagePath.exists()) {
            imagePath.delete();
        }
        cameraUri = UriUtils.file2Uri(imagePath);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri); // 指定图片输出地址
        context.startNewActivityForResult(captureIntent, REQUEST_CAMERA);

    }
}
