/*
 * Drives the avatar page from the point where the picker hands back a picture, then checks the
 * result through the backend stub and the Mine tab. setUp resets the shared stub, logs in and
 * navigates by route with an empty avatar_path, then starts the intent that navigation produced.
 * picked() delivers the picker's answer directly to the page. The upload test reads the new avatar
 * back from the intent the Mine tab starts, and downloads it from the stub. The cancel test only
 * compares the stub's request count before and after.
 */
package com.welreria.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.rm.app.testing.Launch;
import com.rm.app.testing.Wait;
import com.rm.kit.lib_carchat_media.picker.entity.Media;
import com.rm.lib.basemodule.route.RouterManager;
import com.rm.stub.server.BackendServer;
import com.welreria.mine.mvp.view.activity.MineChangeAvatarActivity;
import com.welreria.mine.mvp.view.fragment.MineFragment;
import com.welreria.switcher.activity.RSwitcherStageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
 * The avatar page, opened by its route as the Mine tab does, from the point where the album
 * picker answers it (request 100, result 103, "select_result").
 */
@RunWith(RobolectricTestRunner.class)
public class MineChangeAvatarActivityTest {

    /**
     * The stub is shared by every test class, so setUp resets it and request counts start from
     * this test's own calls.
     */
    private final BackendServer server = BackendServer.shared();
    private MineChangeAvatarActivity page;

    @Before
    public void setUp() throws Exception {
        server.reset();
        Launch.asLoggedIn();
        Bundle extras = new Bundle();
        extras.putString("avatar_path", "");
        RouterManager.getInstance().navigation("/MineModule/showChangeAvatarPage", extras);
        // Launch.nextStarted returns the intent the router started, and Launch.start brings it up,
        // so the page is created the way the Mine tab's route would create it.
        page = (MineChangeAvatarActivity) Launch.start(Launch.nextStarted());
    }

    private void picked(String path) {
        ArrayList<Media> picked = new ArrayList<>();
        // One image Media carries the path; request 100 and result 103 are the codes the page
        // expects from the picker.
        picked.add(new Media(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, path));
        shadowOf(page).callOnActivityResult(100, 103, new Intent().putParcelableArrayListExtra("select_result", picked));
    }

    /** The avatar the Mine tab holds now, as it passes it to this page. */
    private static String avatarOfTheMineTab() {
        // A new main activity, separate from page, so the avatar is read the way the tab currently
        // passes it rather than from the page under test.
        RSwitcherStageActivity main = Robolectric.buildActivity(RSwitcherStageActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(3).getCustomView().performClick();
        Wait.until("the Mine tab", () -> main.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName()) != null);
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName());
        TextView name = mine.getView().findViewById(R.id.tv_user_name);
        // Waits for the profile to load, so the avatar_path read below is the one the server now
        // holds and not a value from before the load.
        Wait.until("the profile", () -> "王晓明".contentEquals(name.getText()));
        mine.getView().findViewById(R.id.rl_change_avatar).performClick();
        Wait.until("the avatar page", () -> true);
        return Launch.nextStarted().getStringExtra("avatar_path");
    }

    @Test
    public void pickedPictureIsUploadedAndBecomesTheAvatar() throws Exception {
        // Arbitrary bytes; the download at the end must return exactly these, byte for byte.
        byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2, 3, '%', '&', '='};
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(picture);
        }
        picked(file.getPath());
        // The upload and profile change finish asynchronously, so the tab is read only after the
        // page shows its toast.
        Wait.until("the avatar change", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

        String avatar = avatarOfTheMineTab();
        // The message argument shows the actual value if the URL does not point under the stub's
        // /files/ path.
        assertTrue(avatar, avatar.startsWith(server.url() + "/files/"));
        assertArrayEquals(picture, download(avatar));
    }

    @Test
    public void leftPickChangesNothing() {
        // Snapshot of the requests served so far; an equal count afterwards means the cancelled
        // pick sent nothing.
        int served = server.requests().size();
        // A cancel comes with no data Intent at all, so the page must handle a null extra list.
        shadowOf(page).callOnActivityResult(100, Activity.RESULT_CANCELED, null);
        Wait.until("the page to settle", () -> true);
        assertEquals(served, server.requests().size());
        // A cancelled pick keeps the page open.
        assertFalse(page.isFinishing());
    }

    /**
     * Reads the whole response into memory in 1024-byte chunks; read returns -1 at end of stream,
     * which ends the loop.
     */
    private static byte[] download(String url) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        return bytes.toByteArray();
    }
}
