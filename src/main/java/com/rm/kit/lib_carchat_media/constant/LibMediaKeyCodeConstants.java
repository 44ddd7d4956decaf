/*
 * Collects the integer codes and string extra names shared by the picker, camera, preview and crop
 * screens. The ints are request, result, source and mode codes, and the strings name values passed
 * between screens. Request and result codes run from 100 to 109 with no repeats.
 */
package com.rm.kit.lib_carchat_media.constant;

public interface LibMediaKeyCodeConstants {
    /**
     * Picker request codes: 100 picks images, 101 picks images and videos, and 102 picks videos.
     */
    int PICKER_IMAGE = 100;
    int PICKER_IMAGE_VIDEO = 101;
    int PICKER_VIDEO = 102;

    int RESULT_PICKER_IMAGE = 103;
    int RESULT_PICKER_VIDEO = 104;

    int REQUEST_PREVIEW = 105;
    int REQUEST_CAMERA = 106;
    int REQUEST_CROP = 107;
    int RESULT_CROP = 108;

    int RESULT_PREVIEW_PHOTO = 109;

    int FOR_IOS_DURATION_CALIBRATION = 53;

    int FROM_KEY_RW = 1024;

    int FROM_KEY_MG = 1029;

    int FROM_KEY_MG_SOCIAL_PUBLISH = 1030;

    int FROM_KEY_RW_SERVICE = 1025;

    int FROM_KEY_RW_COMMUNITY = 1026;

    int FROM_KEY_RW_COMMON = 1027;

    int FROM_KEY_R = 1028;

    /**
     * The car-chat source key is 0, well below the 1024 to 1030 range that the other source keys
     * use.
     */
    int FROM_KEY_CARCHAT = 0;

    int FROM_KEY_PICK_MAX_CARCHAT = 10;

    int PREVIEW_IMAGE_DEFAULT = 0;

    int PREVIEW_IMAGE_WITH_QRSCAN = 1;

    String PREVIEW_IAMGE_ISLOCAL = "ISLOCAL";

    String CAMERA_TAKE_MODEL = "CAMERA_TAKE_MODEL";

    /**
     * Camera mode values for the CAMERA_TAKE_MODEL extra: 0 for photo and video, 1 for photo only,
     * 2 for video only.
     */
    int CAMERA_TAKE_MODEL_PHOTO_VIDEO = 0;
    int CAMERA_TAKE_MODEL_PHOTO = 1;
    int CAMERA_TAKE_MODEL_VIDEO = 2;

    String FROM_KEY = "FROM_KEY";

    String FROM_KEY_PICK_MAX = "FROM_KEY_PICK_MAX";

    String FROM_TITLE = "FROM_TITLE";

    /**
     * 数据源
     */
    String PREVIEW_IMAGE_MEDIA_SOURCE = "PREVIEW_IMAGE_MEDIA_SOURCE";

    String PREVIEW_IMAGE_STRING_SOURCE = "PREVIEW_IMAGE_STRING_SOURCE";

    String PREVIEW_IAMGE_POSITION = "PREVIEW_IAMGE_POSITION";

    /**
     * Preview modes are written in hex, so 0x03 and 0x04 are 3 and 4. They stay clear of the
     * default mode 0 and the QR-scan mode 1.
     */
    int PREVIEW_IMAGE_WITH_DELETE = 0x03;

    int PREVIEW_IMAGE_ONLY = 0x04;


    /**
     * 裁剪的本地图片
     */
    String CROP_IMAGE_PATH = "CROP_IMAGE_PATH";
    String CROP_IMAGE_PATH_COMPLETION = "CROP_IMAGE_PATH_COMPLETION";
    String CROP_IMAGE_FOCUS_WIDTH = "CROP_IMAGE_FOCUS_WIDTH";
    String CROP_IMAGE_FOCUS_HEIGHT = "CROP_IMAGE_FOCUS_HEIGHT";
    String CROP_IMAGE_EXPECT_WIDTH = "CROP_IMAGE_EXPECT_WIDTH";
    String CROP_IMAGE_EXPECT_HEIGHT = "CROP_IMAGE_EXPECT_HEIGHT";
    String CROP_IMAGE_STYLE = "CROP_IMAGE_STYLE";
    /**
     * Crop shape values for the CROP_IMAGE_STYLE extra: 1 means circle and 0 means rectangle.
     */
    int CROP_IMAGE_STYLE_CIRCLE = 1;
    int CROP_IMAGE_STYLE_RECTANGLE = 0;
}
