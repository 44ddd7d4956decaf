package com.rm.kit.lib_carchat_media.picker.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.os.Parcel;

import com.rm.kit.lib_carchat_media.picker.entity.Media;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** File sizes as text, the quality URL of a picture, and the picked-media entity. */
@RunWith(RobolectricTestRunner.class)
public class MediaUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void sizesAreShownInTheLargestUnitTheyExceed() {
        assertEquals("0.00KB", FileSizeUtil.FileSizeFormat(0));
        assertEquals("1.50KB", FileSizeUtil.FileSizeFormat(1536));
        assertEquals("1024.00KB", FileSizeUtil.FileSizeFormat(1024 * 1024));
        assertEquals("5.25MB", FileSizeUtil.FileSizeFormat(5_505_024));
        assertEquals("3.00GB", FileSizeUtil.FileSizeFormat(3L * 1024 * 1024 * 1024));
    }

    @Test
    public void theQualityUrlAsksForHalfTheScaledWidth() {
        SharePreferenceUtils.keepContent(context, "width-percent", "1.5");
        SharePreferenceUtils.keepContent(context, "quality", "x-oss-process=image/resize,w_XXXX/quality,q_80");

        assertEquals("https://img.example.com/feed/a.jpg?x-oss-process=image/resize,w_300/quality,q_80",
                ImageQualityConfigUtils.configPicUrl(context, "https://img.example.com/feed/a.jpg", 400));
        // a URL that already asks for something is left alone
        assertEquals("https://img.example.com/feed/a.jpg?v=2",
                ImageQualityConfigUtils.configPicUrl(context, "https://img.example.com/feed/a.jpg?v=2", 400));
    }

    @Test
    public void mediaAreTheSameWhenTheirPathIs() {
        Media photo = new Media("/sdcard/DCIM/a.tar.jpg", "a.tar.jpg", 1L, 1, 2048L, 9L, 0L);
        assertEquals(".jpg", photo.getExtension());
        assertEquals(photo, new Media(3, "/sdcard/DCIM/a.tar.jpg"));
        assertNotEquals(photo, new Media(1, "/sdcard/DCIM/b.jpg"));

        Parcel parcel = Parcel.obtain();
        photo.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Media copy = Media.CREATOR.createFromParcel(parcel);
        assertEquals(photo.getPath(), copy.getPath());
        assertEquals(2048L, copy.getSize());
        assertEquals(9L, copy.getId());
    }
}
