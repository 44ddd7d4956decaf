/*
 * Drives the signed-agreement upload page for the fourth order's agreement, started through the
 * route helper in setUp. Pictures are small files written into the app's files directory. picked()
 * taps the grid's add slot, checks the picker request and answers it with the files as Media
 * entries; the upload button then sends them. Results are read back from the server: the
 * agreement's fileUrls are downloaded and compared byte for byte with what was written. The
 * contract and order states are checked too, as are the list, search and details pages that show
 * them.
 */
package com.welreria.service;

import static com.welreria.service.ServicePages.read;
import static com.welreria.service.ServicePages.row;
import static com.welreria.service.ServicePages.rows;
import static com.welreria.service.ServicePages.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonArray;
import com.rm.app.testing.Launch;
import com.rm.app.testing.Wait;
import com.rm.kit.lib_carchat_media.picker.entity.Media;
import com.rm.stub.server.BackendServer;
import com.welreria.customerService.R;
import com.welreria.service.model.vo.ServiceListViewData;
import com.welreria.service.model.vo.ServiceUploadAgreementViewData;
import com.welreria.service.mvp.view.adapter.ServiceUploadAgreementAdapter;
import com.welreria.service.util.ServiceARouteSkipUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * The upload of a signed agreement, opened as the Service tab opens it for an agreement that
 * waits for it, from the point where the album picker answers (request 100, result 103); the other
 * service pages hear of it (the service list and details).
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceUploadAgreementTest {

    private final BackendServer server = BackendServer.shared();
    private Activity page;
    private RecyclerView grid;

    @Before
    public void setUp() throws Exception {
        server.reset();
        Launch.asLoggedIn();
        ServiceARouteSkipUtils.openUplaodAgreementPage("RO2026120004", "AG2026120004", "2");
        page = Launch.start(Launch.nextStarted());
        // The grid ends with the add slot: two pictures give three entries, and deleting one of
        // them leaves two, the last being the add-image drawable.
        grid = page.findViewById(R.id.rv_pictures);
    }

    private static File picture(String name, byte[] bytes) throws Exception {
        // The page reads pictures by file path. A repeated name overwrites the earlier file.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    private void picked(File... files) {
        // The add slot is the last grid row, so the picker is opened from there.
        row(grid, rows(grid).getData().size() - 1).findViewById(R.id.iv_add_pic).performClick();
        assertEquals(100, shadowOf(page).getNextStartedActivityForResult().requestCode);
        ArrayList<Media> picked = new ArrayList<>();
        for (File file : files) {
            // Each file becomes an image Media entry in the order given. The stored URLs come back
            // in that same order, which the byte comparisons rely on.
            picked.add(new Media(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, file.getPath()));
        }
        shadowOf(page).callOnActivityResult(100, 103, new Intent().putParcelableArrayListExtra("select_result", picked));
    }

    /** The pictures the agreement holds on the stand-in. */
    private JsonArray stored() throws Exception {
        // Finds the agreement by its number and takes fileUrls from the first match.
        return read(server.url() + "/rfriend/order/contract?content=AG2026120004")
                .getAsJsonArray().get(0).getAsJsonObject().getAsJsonArray("fileUrls");
    }

    @Test
    public void twoPicturesUploadAndTheAgreementIsStored() throws Exception {
        // The details page is opened before the upload so its reminder is already visible, and the
        // test can see it hide later.
        Activity details = detailsRemindingOfTheUpload();
        // The two contents differ, so each download can be matched to its own file.
        byte[] first = {(byte) 0x89, 'P', 'N', 'G', 1};
        byte[] second = {(byte) 0x89, 'P', 'N', 'G', 2, 2};
        picked(picture("first.png", first), picture("second.png", second));
        // Two pictures plus the add slot.
        assertEquals(3, rows(grid).getData().size());

        page.findViewById(R.id.btn_upload).performClick();
        Wait.until("the upload", page::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        JsonArray urls = stored();
        assertEquals(2, urls.size());
        assertArrayEquals(first, download(urls.get(0).getAsString()));
        assertArrayEquals(second, download(urls.get(1).getAsString()));
        assertEquals(5, read(server.url() + "/rfriend/order/contract?content=AG2026120004")
                .getAsJsonArray().get(0).getAsJsonObject().get("contractState").getAsInt());
        assertEquals(1, read(server.url() + "/rfriend/order?content=RO2026120004")
                .getAsJsonArray().get(0).getAsJsonObject().get("contractStatus").getAsInt());
        // The details page behind the upload hides its reminder once it learns of the upload; the
        // wait covers that delivery.
        Wait.until("the reminder to go", () -> details.findViewById(R.id.rl_remind_content).getVisibility() == View.GONE);

        // Its rows in the agreement list and the agreement search tell that it is uploaded.
        ServiceARouteSkipUtils.openAgreementListPage();
        Activity agreements = Launch.start(Launch.nextStarted());
        RecyclerView list = agreements.findViewById(R.id.rv_list);
        // The agreement list shows ten rows, and row 3 is this agreement, now labelled as
        // uploaded. The search typed with its number finds just that one.
        Wait.until("the agreements", () -> rows(list).getData().size() == 10);
        assertEquals("已上传协议", text(row(list, 3), R.id.tv_state));
        agreements.findViewById(R.id.ll_search).performClick();
        Activity search = Launch.start(Launch.nextStarted());
        ((EditText) search.findViewById(R.id.et_search)).setText("AG2026120004");
        RecyclerView found = search.findViewById(R.id.rv_list);
        // rows(found) can be null before the search answers, so the check guards against it.
        Wait.until("the agreement", () -> rows(found) != null && rows(found).getData().size() == 1);
        assertEquals("已上传协议", text(row(found, 0), R.id.tv_state));
    }

    /** The order's details, open behind the upload, with the reminder of the upload. */
    private static Activity detailsRemindingOfTheUpload() throws Exception {
        ServiceARouteSkipUtils.openServiceDetailsPage("RO2026120004", 0);
        Activity details = Launch.start(Launch.nextStarted());
        assertEquals(View.VISIBLE, details.findViewById(R.id.rl_remind_content).getVisibility());
        return details;
    }

    @Test
    public void theServiceListBehindShowsTheUploadedOrderAndPagesOn() throws Exception {
        ServiceARouteSkipUtils.openServiceListPage();
        RecyclerView services = Launch.start(Launch.nextStarted()).findViewById(R.id.rv_list);
        // Asking for row 10 of the ten-row first page brings page two, 13 rows in all.
        row(services, 10);
        Wait.until("page two", () -> rows(services).getData().size() == 13);
        // Row 6 is the order uploaded below; its contract status goes from 0 to 1.
        assertEquals(0, ServicePages.<ServiceListViewData>rows(services).getData().get(6).getContractStatus());

        ServiceARouteSkipUtils.openUplaodAgreementPage("RO2026120007", "AG2025120007", "2");
        page = Launch.start(Launch.nextStarted());
        grid = page.findViewById(R.id.rv_pictures);
        picked(picture("signed.png", new byte[]{1}));
        page.findViewById(R.id.btn_upload).performClick();
        Wait.until("the upload", page::isFinishing);
        // After the upload the list reloads from page one, back to ten rows, and paging still
        // works after that reload.
        Wait.until("the list again", () -> rows(services).getData().size() == 10);
        assertEquals(1, ServicePages.<ServiceListViewData>rows(services).getData().get(6).getContractStatus());
        row(services, 10);
        Wait.until("page two again", () -> rows(services).getData().size() == 13);
    }

    @Test
    public void aPictureDeletedBeforeTheUploadIsLeftOut() throws Exception {
        byte[] kept = {(byte) 0x89, 'P', 'N', 'G', 3};
        picked(picture("dropped.png", new byte[]{1}), picture("kept.png", kept));
        // Deleting the first picture leaves the kept picture and the add slot, so only the kept
        // file is uploaded.
        row(grid, 0).findViewById(R.id.iv_delete_pic).performClick();
        assertEquals(2, rows(grid).getData().size());
        // The add slot's path holds the drawable id as a string.
        assertEquals(String.valueOf(R.drawable.service_ic_add_img),
                ServicePages.<ServiceUploadAgreementViewData>rows(grid).getData().get(1).path);

        page.findViewById(R.id.btn_upload).performClick();
        Wait.until("the upload", page::isFinishing);
        JsonArray urls = stored();
        assertEquals(1, urls.size());
        assertArrayEquals(kept, download(urls.get(0).getAsString()));
    }

    @Test
    public void aViewOfAnUploadingPictureShowsTheAddSlotBare() throws Exception {
        picked(picture("first.png", new byte[]{1}));
        ServiceUploadAgreementAdapter pictures = (ServiceUploadAgreementAdapter) grid.getAdapter();
        // Marks the first picture as uploading, then binds it and then the add slot into the same
        // holder. The second bind must hide the progress and state views the first one showed,
        // since a holder is reused across positions.
        pictures.getData().get(0).uploadProgress = true;
        pictures.getData().get(0).uploadState = true;
        BaseViewHolder holder = pictures.createViewHolder(grid, pictures.getItemViewType(0));
        pictures.bindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.getView(R.id.progress_publish).getVisibility());
        pictures.bindViewHolder(holder, 1);
        assertEquals(View.GONE, holder.getView(R.id.progress_publish).getVisibility());
        assertEquals(View.GONE, holder.getView(R.id.tv_upload_state).getVisibility());
    }

    @Test
    public void nothingPickedIsNotSent() throws Exception {
        // The request count before the click; an equal count afterwards shows nothing was sent.
        int served = server.requests().size();
        page.findViewById(R.id.btn_upload).performClick();
        assertEquals("请先添加协议照片", ShadowToast.getTextOfLatestToast());
        assertEquals(served, server.requests().size());
        assertFalse(page.isFinishing());
    }

    private static byte[] download(String url) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            byte[] buffer = new byte[1024];
            // Copies in 1024-byte chunks until read returns a count that is not positive; read
            // gives -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        return bytes.toByteArray();
    }
}
