/*
 * Drives MGPicker end to end by playing both sides of each start-for-result exchange. A caller
 * activity starts the picker, and the test builds the recorded album, preview or camera activity
 * from its intent and acts on it. The finished screen's result is then handed back with
 * receiveResult. Photos are inserted into Robolectric's media store with a real JPEG file behind
 * each row, and the album lists them newest first. setUp clears FileProvider's static root cache
 * and builds a fresh caller before every test.
 */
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
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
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
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

/** A screen picks photos from the album or the camera through MGPicker. */
@RunWith(RobolectricTestRunner.class)
public class MGPickerTest {

    /** A screen that picks as the chat does and keeps what comes back. */
    public static class CallerActivity extends Activity {
        /**
         * Starts at -1 so a test can tell a delivered result from none, since real request codes
         * here are 100 and 106.
         */
        int requestCode = -1;
        int resultCode;
        Intent data;

        /**
         * Only the last delivered result is kept; each call overwrites the earlier one.
         */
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
        // The field is private, so it must be made accessible before it can be read.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Built anew for each test, so results never carry over between tests.
        caller = Robolectric.buildActivity(CallerActivity.class).setup().get();
    }

    /**
     * A photo in the device's media store (Robolectric's) and its file; a later addedAt is newer.
     */
    public static String devicePhoto(String name, long addedAt, long size) throws Exception {
        ContentResolver store = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        row.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        row.put(MediaStore.MediaColumns.SIZE, size);
        // The store assigns the row's file path, read back below, rather than the test choosing
        // it.
        Uri photo = store.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        ContentValues added = new ContentValues();
        added.put(MediaStore.MediaColumns.DATE_ADDED, addedAt);
        // DATE_ADDED is set on the row after it is inserted; the album's newest-first order
        // follows it.
        store.update(photo, added, null, null);
        String path;
        // The DATA column gives the path the store chose for this row.
        try (Cursor cursor = store.query(photo, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            cursor.moveToFirst();
            path = cursor.getString(0);
        }
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // An 8 by 8 picture makes the file a decodable JPEG. The declared SIZE column, not
            // this file's length, is what the picker reports back, as the first test checks.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return path;
    }

    /** The album grid's cell at the position, once laid out. */
    public static View cell(Activity album, int position) {
        RecyclerView grid = album.findViewById(R.id.rv_media);
        // A cell's holder exists only once the grid has laid out that position.
        Wait.until("the cell " + position, () -> grid.findViewHolderForAdapterPosition(position) != null);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The next screen the activity started for a result, once it did. */
    private static IntentForResult started(Activity activity) {
        // Peeking does not consume the recorded start; taking it afterwards does, so the next call
        // sees the start after it.
        Wait.until("the next screen", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Hands the finished screen's result back to the screen that started it. */
    private static void answer(Activity starter, IntentForResult request, Activity finished) {
        // A result is only complete once the screen is finishing.
        assertTrue(finished.isFinishing());
        // Passing the recorded request intent lets receiveResult deliver the request code the
        // starter used.
        shadowOf(starter).receiveResult(request.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Opens the album from the caller, up to its grid of the device photos. */
    private MediaAlbumPickActivity openAlbum(int photos, IntentForResult[] request) {
        MGPicker.getInstance().fromAlbum().usePhoto(false).forResult(caller);
        request[0] = started(caller);
        // 100 is the request code the album pick uses.
        assertEquals(100, request[0].requestCode);
        MediaAlbumPickActivity album = Robolectric.buildActivity(MediaAlbumPickActivity.class, request[0].intent).setup().get();
        RecyclerView grid = album.findViewById(R.id.rv_media);
        // The grid fills asynchronously, so the test waits for the expected count; a count of zero
        // is also a valid target.
        Wait.until("the device photos", () -> grid.getAdapter().getItemCount() == photos);
        return album;
    }

    /** 预览 of the grid, up to the preview of its photos. */
    private static ChatPhotoPreviewActivity preview(MediaAlbumPickActivity album, IntentForResult[] request) {
        album.findViewById(R.id.tv_preview).performClick();
        // The preview is started for a result, so its changes come back to the album through
        // answer.
        request[0] = started(album);
        assertEquals(ChatPhotoPreviewActivity.class.getName(), request[0].intent.getComponent().getClassName());
        return Robolectric.buildActivity(ChatPhotoPreviewActivity.class, request[0].intent).setup().get();
    }

    /**
     * Pages the preview to the photo at that index, which the select and original buttons then act
     * on.
     */
    private static void showPhoto(ChatPhotoPreviewActivity preview, int position) {
        ((ViewPager) preview.findViewById(R.id.viewpager)).setCurrentItem(position);
    }

    /**
     * Reads a view from the whole activity, unlike the public overload that searches inside one
     * view.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void previewFromTheGridChangesItsSelectionAndOriginalsAreReturnedAsTheyAre() throws Exception {
        // With dates rising from older to newest, the grid shows newest at 0, middle at 1 and
        // older at 2.
        String older = devicePhoto("older.jpg", 1_600_000_000L, 2_000_000L);
        String middle = devicePhoto("middle.jpg", 1_600_000_100L, 3_000_000L);
        String newest = devicePhoto("newest.jpg", 1_600_000_200L, 1_000_000L);
        IntentForResult[] pick = new IntentForResult[1];
        IntentForResult[] requests = new IntentForResult[1];
        MediaAlbumPickActivity album = openAlbum(3, pick);
        // Older is tapped first and takes number 1; newest, tapped second, takes 2, and the button
        // counts 2 of a limit of 10.
        cell(album, 2).performClick();
        cell(album, 0).performClick();
        assertEquals("1", text(cell(album, 2), R.id.tv_select));
        assertEquals("2", text(cell(album, 0), R.id.tv_select));
        assertEquals("完成2/10", text(album, R.id.btn_completion));

        // The preview opens on the newest photo, showing its selection number 2.
        ChatPhotoPreviewActivity preview = preview(album, requests);
        assertEquals(newest, preview.getAllPhotos().get(0).path);
        assertEquals(older, preview.getAllPhotos().get(2).path);
        assertEquals("2", text(preview, R.id.tv_select));
        // Deselects the newest photo; then the middle one is selected and takes number 2 after
        // older, and original is switched on.
        preview.findViewById(R.id.l_select).performClick();
        showPhoto(preview, 1);
        preview.findViewById(R.id.l_select).performClick();
        preview.findViewById(R.id.rb_origin).performClick();
        preview.onBackPressed();
        // The preview's result updates the album's numbering and carries the original flag back to
        // its checkbox.
        answer(album, requests[0], preview);
        assertEquals("", text(cell(album, 0), R.id.tv_select));
        assertEquals("2", text(cell(album, 1), R.id.tv_select));
        assertEquals("1", text(cell(album, 2), R.id.tv_select));
        assertTrue(((CheckBox) album.findViewById(R.id.cb_original)).isChecked());

        album.findViewById(R.id.btn_completion).performClick();
        // Finishing waits on compression done off the main thread.
        Wait.until("the compression", album::isFinishing);
        answer(caller, pick[0], album);
        // 103 is the album's success code, and the picks come back in selection order: older
        // first, with its store name and declared size.
        assertEquals(103, caller.resultCode);
        ArrayList<Media> picked = caller.data.getParcelableArrayListExtra("select_result");
        assertEquals(2, picked.size());
        assertEquals(older, picked.get(0).getPath());
        assertEquals("older.jpg", picked.get(0).getName());
        assertEquals(2_000_000L, picked.get(0).getSize());
        assertEquals(middle, picked.get(1).getPath());
    }
    @Test
    public void selectionStopsAtTenAndASecondTapDeselects() throws Exception {
        // Photos p0 to p10 get rising dates, so p10 sits at index 0 and p0 at index 10.
        for (int i = 0; i < 11; i++) {
            devicePhoto("p" + i + ".jpg", 1_600_000_000L + i, 1_000L);
        }
        ChatPhotoPreviewActivity preview = preview(openAlbum(11, new IntentForResult[1]), new IntentForResult[1]);
        for (int i = 0; i < 11; i++) {
            showPhoto(preview, i);
            preview.findViewById(R.id.l_select).performClick();
        }
        // The eleventh tap, at index 10, is refused, so that photo shows no number.
        assertEquals(10, preview.getmSelectedPhotos().size());
        assertEquals("", text(preview, R.id.tv_select));
        assertEquals("完成10/10", text(preview, R.id.btn_completion));

        showPhoto(preview, 0);
        // Removing the first selection renumbers the rest: index 1 moves from 2 to 1, and the
        // count drops to 9.
        preview.findViewById(R.id.l_select).performClick();
        assertEquals(9, preview.getmSelectedPhotos().size());
        assertEquals("", text(preview, R.id.tv_select));
        showPhoto(preview, 1);
        assertEquals("1", text(preview, R.id.tv_select));
        assertEquals("完成9/10", text(preview, R.id.btn_completion));
    }

    @Test
    public void originalIsRefusedForAPhotoOverTenMegabytes() throws Exception {
        // Large is newer, so the preview shows it at index 0 and small at index 1. 11 MB is over
        // the limit and 5 MB is under it.
        devicePhoto("small.jpg", 1_600_000_000L, 5L * 1024 * 1024);
        devicePhoto("large.jpg", 1_600_000_100L, 11L * 1024 * 1024);
        ChatPhotoPreviewActivity preview = preview(openAlbum(2, new IntentForResult[1]), new IntentForResult[1]);

        // Switching original on for the large photo is refused with a toast, whose exact text is
        // checked.
        preview.findViewById(R.id.rb_origin).performClick();
        assertFalse(preview.isOriginal());
        assertEquals("原图不能超过10M", ShadowToast.getTextOfLatestToast());

        showPhoto(preview, 1);
        preview.findViewById(R.id.rb_origin).performClick();
        assertTrue(preview.isOriginal());
    }

    @Test
    public void leavingTheAlbumPicksNothingEvenWithNoPhotos() {
        IntentForResult[] request = new IntentForResult[1];
        MediaAlbumPickActivity album = openAlbum(0, request);
        // With nothing selected the button shows no count.
        assertEquals("完成", text(album, R.id.btn_completion));

        album.findViewById(R.id.iv_back).performClick();
        answer(caller, request[0], album);
        // Backing out still delivers request code 100, but canceled and with no data.
        assertEquals(100, caller.requestCode);
        assertEquals(Activity.RESULT_CANCELED, caller.resultCode);
        assertNull(caller.data);
    }

    /** Opens the camera from the caller, up to the camera app. */
    private IntentForResult openCamera(IntentForResult[] request, MediaCameraActivity[] camera) {
        // 106 is the camera's request code. The camera screen at once starts the system capture
        // intent for a result.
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
        // The camera app writes the photo through the content uri it was handed.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writing goes through the resolver to the content uri, which depends on FileProvider
        // roots that setUp refreshed for this test's directories.
        try (OutputStream out = caller.getContentResolver().openOutputStream(output)) {
            out.write(jpeg);
        }
        // The capture result carries no data, so the camera screen must read the photo from the
        // uri it handed out.
        shadowOf(camera[0]).receiveResult(capture.intent, Activity.RESULT_OK, null);

        answer(caller, request[0], camera[0]);
        assertEquals(106, caller.requestCode);
        // 110 is the camera's success code. The photo extra holds a path whose bytes must match
        // exactly what was written.
        assertEquals(110, caller.resultCode);
        String path = caller.data.getStringExtra("photo");
        assertArrayEquals(jpeg, Files.readAllBytes(new File(path).toPath()));
    }

    @Test
    public void cancelledCameraReturnsNoPhoto() {
        IntentForResult[] request = new IntentForResult[1];
        MediaCameraActivity[] camera = new MediaCameraActivity[1];
        IntentForResult capture = openCamera(request, camera);
        // A canceled capture passes straight through as a canceled pick with no data.
        shadowOf(camera[0]).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);

        answer(caller, request[0], camera[0]);
        assertEquals(106, caller.requestCode);
        assertEquals(Activity.RESULT_CANCELED, caller.resultCode);
        assertNull(caller.data);
    }

    @Test
    public void withNoCameraAppThePickIsCancelled() {
        // With activity checking on, Robolectric throws when no activity resolves an intent, so
        // the capture intent finds no camera app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MGPicker.getInstance().fromCamera().usePhoto(false).forResult(caller);
        IntentForResult request = started(caller);
        // The camera screen is expected to finish during setup, since no camera app can take its
        // capture intent.
        MediaCameraActivity camera = Robolectric.buildActivity(MediaCameraActivity.class, request.intent).setup().get();

        answer(caller, request, camera);
        assertEquals(Activity.RESULT_CANCELED, caller.resultCode);
    }
}
