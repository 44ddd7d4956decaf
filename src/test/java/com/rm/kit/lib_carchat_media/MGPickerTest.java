package com.rm.kit.lib_carchat_media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.rm.app.testing.Wait;
import com.rm.kit.lib_carchat_media.camera.activity.MediaCameraActivity;
import com.rm.kit.lib_carchat_media.picker.MGPicker;
import com.rm.kit.lib_carchat_media.picker.album.MediaAlbumPickActivity;
import com.rm.kit.lib_carchat_media.picker.entity.Media;
import com.rm.kit.lib_carchat_media.picker.preview.photo.ChatPhotoPreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

/** K8 and K3: a screen picks photos from the album or the camera through MGPicker. */
@RunWith(RobolectricTestRunner.class)
public class MGPickerTest {

    /** A screen that picks as the chat does and keeps what comes back. */
    public static class CallerActivity extends Activity {
        int requestCode = -1;
        int resultCode;
        Intent data;

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    private CallerActivity caller;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps the roots of an authority in a static cache, while each test gets new
        // app directories.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        caller = Robolectric.buildActivity(CallerActivity.class).setup().get();
    }

    /**
     * A photo in the device's media store (Robolectric's) and its file; a later addedAt is newer.
     */
    private static String devicePhoto(String name, long addedAt, long size) throws Exception {
        ContentResolver store = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        row.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        row.put(MediaStore.MediaColumns.SIZE, size);
        Uri photo = store.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        ContentValues added = new ContentValues();
        added.put(MediaStore.MediaColumns.DATE_ADDED, addedAt);
        store.update(photo, added, null, null);
        String path;
        try (Cursor cursor = store.query(photo, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            cursor.moveToFirst();
            path = cursor.getString(0);
        }
        File file = new File(path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        return path;
    }

    /** The next screen the activity started for a result, once it did. */
    private static IntentForResult started(Activity activity) {
        Wait.until("the next screen", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Hands the finished screen's result back to the screen that started it. */
    private static void answer(Activity starter, IntentForResult request, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(starter).receiveResult(request.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Opens the album from the caller, up to its preview of the device photos. */
    private ChatPhotoPreviewActivity openAlbum(int photos, IntentForResult[] requests, MediaAlbumPickActivity[] album) {
        MGPicker.getInstance().fromAlbum().usePhoto(false).forResult(caller);
        requests[0] = started(caller);
        assertEquals(100, requests[0].requestCode);
        album[0] = Robolectric.buildActivity(MediaAlbumPickActivity.class, requests[0].intent).setup().get();
        requests[1] = started(album[0]);
        assertEquals(ChatPhotoPreviewActivity.class.getName(), requests[1].intent.getComponent().getClassName());
        ChatPhotoPreviewActivity preview = Robolectric.buildActivity(ChatPhotoPreviewActivity.class, requests[1].intent).setup().get();
        ViewPager pager = preview.findViewById(R.id.viewpager);
        Wait.until("the device photos", () -> pager.getAdapter() != null);
        assertEquals(photos, preview.getAllPhotos().size());
        return preview;
    }

    private static void showPhoto(ChatPhotoPreviewActivity preview, int position) {
        ((ViewPager) preview.findViewById(R.id.viewpager)).setCurrentItem(position);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void albumPickOfTwoDevicePhotosReturnsThem() throws Exception {
        String older = devicePhoto("older.jpg", 1_600_000_000L, 2_000_000L);
        String middle = devicePhoto("middle.jpg", 1_600_000_100L, 3_000_000L);
        String newest = devicePhoto("newest.jpg", 1_600_000_200L, 1_000_000L);
        IntentForResult[] requests = new IntentForResult[2];
        MediaAlbumPickActivity[] album = new MediaAlbumPickActivity[1];
        ChatPhotoPreviewActivity preview = openAlbum(3, requests, album);
        assertEquals(newest, preview.getAllPhotos().get(0).path);
        assertEquals(older, preview.getAllPhotos().get(2).path);
        assertEquals("1.0M", text(preview, R.id.tv_file_length));

        showPhoto(preview, 2);
        preview.findViewById(R.id.l_select).performClick();
        assertEquals("1", text(preview, R.id.tv_select));
        showPhoto(preview, 0);
        preview.findViewById(R.id.l_select).performClick();
        assertEquals("2", text(preview, R.id.tv_select));
        assertEquals("完成2/10", text(preview, R.id.btn_completion));
        preview.findViewById(R.id.btn_completion).performClick();

        answer(album[0], requests[1], preview);
        answer(caller, requests[0], album[0]);
        assertEquals(100, caller.requestCode);
        assertEquals(103, caller.resultCode);
        ArrayList<Media> picked = caller.data.getParcelableArrayListExtra("select_result");
        assertEquals(2, picked.size());
        assertEquals(older, picked.get(0).getPath());
        assertEquals("older.jpg", picked.get(0).getName());
        assertEquals(2_000_000L, picked.get(0).getSize());
        assertEquals(newest, picked.get(1).getPath());
        assertFalse(picked.contains(new Media(0, middle)));
    }

    @Test
    public void selectionStopsAtTenAndASecondTapDeselects() throws Exception {
        for (int i = 0; i < 11; i++) {
            devicePhoto("p" + i + ".jpg", 1_600_000_000L + i, 1_000L);
        }
        ChatPhotoPreviewActivity preview = openAlbum(11, new IntentForResult[2], new MediaAlbumPickActivity[1]);
        for (int i = 0; i < 11; i++) {
            showPhoto(preview, i);
            preview.findViewById(R.id.l_select).performClick();
        }
        assertEquals(10, preview.getmSelectedPhotos().size());
        assertEquals("", text(preview, R.id.tv_select));
        assertEquals("完成10/10", text(preview, R.id.btn_completion));

        showPhoto(preview, 0);
        preview.findViewById(R.id.l_select).performClick();
        assertEquals(9, preview.getmSelectedPhotos().size());
        assertEquals("", text(preview, R.id.tv_select));
        showPhoto(preview, 1);
        assertEquals("1", text(preview, R.id.tv_select));
        assertEquals("完成9/10", text(preview, R.id.btn_completion));
    }

    @Test
    public void originalIsRefusedForAPhotoOverTenMegabytes() throws Exception {
        devicePhoto("small.jpg", 1_600_000_000L, 5L * 1024 * 1024);
        devicePhoto("large.jpg", 1_600_000_100L, 11L * 1024 * 1024);
        ChatPhotoPreviewActivity preview = openAlbum(2, new IntentForResult[2], new MediaAlbumPickActivity[1]);

        preview.findViewById(R.id.rb_origin).performClick();
        assertFalse(preview.isOriginal());
        assertEquals("原图不能超过10M", ShadowToast.getTextOfLatestToast());

        showPhoto(preview, 1);
        preview.findViewById(R.id.rb_origin).performClick();
        assertTrue(preview.isOriginal());
    }

    @Test
    public void leavingTheAlbumPicksNothingEvenWithNoPhotos() {
        IntentForResult[] requests = new IntentForResult[2];
        MediaAlbumPickActivity[] album = new MediaAlbumPickActivity[1];
        ChatPhotoPreviewActivity preview = openAlbum(0, requests, album);
        assertEquals("完成", text(preview, R.id.btn_completion));

        preview.onBackPressed();
        answer(album[0], requests[1], preview);
        answer(caller, requests[0], album[0]);
        assertEquals(100, caller.requestCode);
        assertEquals(Activity.RESULT_CANCELED, caller.resultCode);
        assertNull(caller.data);
    }

    /** Opens the camera from the caller, up to the camera app. */
    private IntentForResult openCamera(IntentForResult[] request, MediaCameraActivity[] camera) {
        MGPicker.getInstance().fromCamera().usePhoto(false).forResult(caller);
        request[0] = started(caller);
        assertEquals(106, request[0].requestCode);
        camera[0] = Robolectric.buildActivity(MediaCameraActivity.class, request[0].intent).setup().get();
        IntentForResult capture = started(camera[0]);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        return capture;
    }

    @Test
    public void cameraResultReturnsThePath() throws Exception {
        IntentForResult[] request = new IntentForResult[1];
        MediaCameraActivity[] camera = new MediaCameraActivity[1];
        IntentForResult capture = openCamera(request, camera);
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        // The camera app writes the photo to the file the output uri names.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File pictures = caller.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        Files.write(new File(pictures, output.getLastPathSegment()).toPath(), jpeg);
        shadowOf(camera[0]).receiveResult(capture.intent, Activity.RESULT_OK, null);

        answer(caller, request[0], camera[0]);
        assertEquals(106, caller.requestCode);
        assertEquals(110, caller.resultCode);
        String path = caller.data.getStringExtra("photo");
        assertArrayEquals(jpeg, Files.readAllBytes(new File(path).toPath()));
    }

    @Test
    public void cancelledCameraReturnsNoPhoto() {
        IntentForResult[] request = new IntentForResult[1];
        MediaCameraActivity[] camera = new MediaCameraActivity[1];
        IntentForResult capture = openCamera(request, camera);
        shadowOf(camera[0]).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);

        answer(caller, request[0], camera[0]);
        assertEquals(106, caller.requestCode);
        assertEquals(Activity.RESULT_CANCELED, caller.resultCode);
        assertNull(caller.data);
    }

    @Test
    public void withNoCameraAppThePickIsCancelled() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MGPicker.getInstance().fromCamera().usePhoto(false).forResult(caller);
        IntentForResult request = started(caller);
        MediaCameraActivity camera = Robolectric.buildActivity(MediaCameraActivity.class, request.intent).setup().get();

        answer(caller, request, camera);
        assertEquals(Activity.RESULT_CANCELED, caller.resultCode);
    }
}
