/*
 * Opens a chat with the peer sale_10002 as a logged-in user, by navigating to the message module's
 * chat route. The first test then receives a peer's text posted to the backend, sends typed text,
 * picks album photos, sends a link card and pulls older history, checking the adapter's rows after
 * each step. The second test hands a message to the activity's SDK listener from a background
 * thread and checks that the list is changed only on the main thread. Each test starts from a
 * reset backend and an initial history of ten rows.
 */
package com.welreria.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.rm.app.testing.Launch;
import com.rm.app.testing.Wait;
import com.rm.kit.lib_carchat_media.MGPickerTest;
import com.rm.kit.lib_carchat_media.picker.album.MediaAlbumPickActivity;
import com.rm.lib.basemodule.route.RouterManager;
import com.rm.lib.res.r.route.message.MessageRouteProvider;
import com.rm.stub.server.BackendServer;
import com.welreria.chat.constant.Constants;
import com.welreria.chat.model.vo.MessageChatViewData;
import com.welreria.chat.mvp.view.activity.MessageEaseChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.Scanner;

import in.srain.cube.views.ptr.PtrFrameLayout;

/** A chat with another adviser, through the IM stand-in and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessageEaseChatActivityTest {

    /**
     * One server is shared across tests, and setUp resets it before each one.
     */
    private final BackendServer server = BackendServer.shared();
    private MessageEaseChatActivity chat;

    @Before
    public void setUp() throws Exception {
        // Resetting before the login and navigation below means each test opens the chat against
        // the same backend state.
        server.reset();
        Launch.asLoggedIn();
        MessageRouteProvider route = RouterManager.getInstance().getService(MessageRouteProvider.class);
        android.os.Bundle bundle = new android.os.Bundle();
        // The route provider names the extra key for the peer's id, so the bundle uses that key
        // rather than a fixed string.
        bundle.putString(route.getOpenId(), "sale_10002");
        RouterManager.getInstance().navigation(route.getMessageModuleEaseChatPagePath(), bundle);
        // Takes the intent the navigation started and launches it to get the chat activity
        // instance.
        chat = (MessageEaseChatActivity) Launch.start(Launch.nextStarted());
        // Waiting for ten history rows fixes the counts used below: 11 after the received text and
        // 12 after the sent one.
        Wait.until("the history", () -> rows().getData().size() == 10);
    }

    @SuppressWarnings("unchecked")
    private BaseQuickAdapter<MessageChatViewData, ?> rows() {
        // The rows live in the RecyclerView's adapter; the cast expects a BaseQuickAdapter of
        // MessageChatViewData.
        return (BaseQuickAdapter<MessageChatViewData, ?>) ((RecyclerView) chat.findViewById(R.id.rv_list)).getAdapter();
    }

    private MessageChatViewData last() {
        // The newest row is last; an empty list makes this throw an index error.
        return rows().getData().get(rows().getData().size() - 1);
    }

    private static String text(MessageChatViewData row) {
        // Valid only for rows with a text body; an image body makes the cast throw.
        return ((EMTextMessageBody) row.getEmMessage().getBody()).getMessage();
    }

    /** Another user sends a message through the backend, as curl would. */
    public static void sendFromPeer(String text) throws IOException {
        // Posts straight to the backend's IM endpoint, so the message reaches the app as coming
        // from sale_10002 to sale_10001.
        HttpURLConnection connection = (HttpURLConnection) new URL(BackendServer.shared().url() + "/im/messages").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            // The text is placed into the JSON unescaped, so it must not contain quotes or
            // backslashes.
            out.write(("{\"from\":\"sale_10002\",\"to\":\"sale_10001\",\"type\":\"TXT\",\"text\":\"" + text + "\"}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            // Reading one byte confirms that the backend replied with a body; getInputStream
            // throws first on an error status.
            assertTrue(in.read() > 0);
        }
    }

    @Test
    public void chatShowsThePeerSendsReceivesAndPullsOlderMessages() throws Exception {
        assertEquals("李娜", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("明天的交付安排好了吗？", text(last()));
        assertEquals((Integer) Constants.MsgType.MSG_TYPE_RECEIVE_TEXT, last().getMsgType());

        sendFromPeer("在吗？");
        Wait.until("the received text", () -> rows().getData().size() == 11);
        assertEquals("在吗？", text(last()));
        // A received message is shown with a time stamp; the reply sent right after it is not.
        assertTrue(last().isShowTime());

        EditText input = chat.findViewById(R.id.et_input_message);
        input.setText("好的，明早九点");
        // Sends through the keyboard's send action rather than a button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Wait.until("the sent text", () -> rows().getData().size() == 12);
        assertEquals("好的，明早九点", text(last()));
        assertEquals((Integer) Constants.MsgType.MSG_TYPE_TEXT, last().getMsgType());
        assertFalse(last().isShowTime());
        // Sending also makes a PUT to the backend's user endpoint named here.
        assertTrue(server.requests().contains("PUT /rfriend/system/sysUserEasemob"));
        RecyclerView list = chat.findViewById(R.id.rv_list);
        // Scrolling first makes the RecyclerView bind position 11, the sent row; rows off screen
        // have no view holder.
        list.scrollToPosition(11);
        Wait.until("the sent row", () -> list.findViewHolderForAdapterPosition(11) != null);
        View sent = list.findViewHolderForAdapterPosition(11).itemView;
        assertTrue("the sender's avatar is on the right",
                sent.findViewById(R.id.sender_head_img).getLeft() > sent.findViewById(R.id.tv_content).getLeft());

        // Granted up front so the album path is not stopped by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The album's grid: ten picks at most, the picks are sent compressed.
        for (int i = 0; i < 11; i++) {
            // Eleven photos, one more than the album lets the user pick.
            MGPickerTest.devicePhoto("p" + i + ".jpg", 1_600_000_000L - i, 1_000L);
        }
        chat.findViewById(R.id.iv_add).performClick();
        RecyclerView menu = chat.findViewById(R.id.rv_footer_list);
        // The add menu's footer list shows two entries, and the first one opens the album.
        Wait.until("the album entry", () -> menu.getChildCount() == 2);
        menu.getChildAt(0).performClick();
        // The album is started for a result, so the test builds MediaAlbumPickActivity itself from
        // that intent and later passes its result back.
        Wait.until("the album", () -> shadowOf(chat).peekNextStartedActivityForResult() != null);
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        MediaAlbumPickActivity album = Robolectric.buildActivity(MediaAlbumPickActivity.class, pick).setup().get();
        for (int i = 0; i < 11; i++) {
            MGPickerTest.cell(album, i).performClick();
        }
        assertEquals("最多只能选择10张图片", ShadowToast.getTextOfLatestToast());
        // Cell 10, the eleventh tap, stays without a selection number.
        assertEquals("", MGPickerTest.text(MGPickerTest.cell(album, 10), R.id.tv_select));
        // Tapping cell 0 again and cells 3 to 9 unselects them, leaving cells 1 and 2 picked. Ten
        // picks minus one minus seven gives the 2 in the button text, and cell 1 is renumbered 1.
        MGPickerTest.cell(album, 0).performClick();
        for (int i = 3; i < 10; i++) {
            MGPickerTest.cell(album, i).performClick();
        }
        assertEquals("1", MGPickerTest.text(MGPickerTest.cell(album, 1), R.id.tv_select));
        assertEquals("完成2/10", MGPickerTest.text(album.findViewById(R.id.footer), R.id.btn_completion));
        album.findViewById(R.id.btn_completion).performClick();
        // The album finishes only after compressing the picks, so waiting on isFinishing waits for
        // compression.
        Wait.until("the compressed picks", album::isFinishing);
        // Hands the album's result back to the chat, as the framework would on return.
        shadowOf(chat).receiveResult(pick, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        // Two pictures bring the rows from 12 to 14.
        Wait.until("the sent pictures", () -> rows().getData().size() == 14);
        // Reads all messages the backend holds for sale_10002 as one string, using the \\A
        // delimiter.
        String received = new Scanner(new URL(server.url() + "/im/messages?to=sale_10002").openStream(), "UTF-8")
                .useDelimiter("\\A").next();
        // The peer gets the picks in the order they were picked.
        assertTrue(received.matches("(?s).*high_compress_p1-.*high_compress_p2-.*"));
        for (MessageChatViewData row : rows().getData().subList(12, 14)) {
            assertEquals((Integer) Constants.MsgType.MSG_TYPE_IMG, row.getMsgType());
            EMImageMessageBody picture = (EMImageMessageBody) row.getEmMessage().getBody();
            // Local files are the compressed copies, named after p1 or p2 with a number that may
            // be negative.
            assertTrue(picture.getLocalUrl().matches(".*/compress/high_compress_p[12]--?\\d+\\.jpg"));
            // Each picture was uploaded, so its remote URL points into the backend's /files/ path.
            assertTrue(picture.getRemoteUrl().startsWith(server.url() + "/files/"));
            // The peer gets the picture's URL, not this device's file.
            assertFalse(received.contains(picture.getLocalUrl()));
        }

        // The link button closes the open bottom menu, and a second tap opens it with the link cards.
        chat.findViewById(R.id.iv_send_link).performClick();
        // The first tap only closes the menu left open by the album.
        assertEquals(View.GONE, chat.findViewById(R.id.fl_footer).getVisibility());
        // Real time passes and the main looper is run a second ahead, so work delayed on either
        // clock finishes before the second tap.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        chat.findViewById(R.id.iv_send_link).performClick();
        // With the link cards shown, the footer list holds a single card.
        Wait.until("the link cards", () -> menu.getChildCount() == 1);
        menu.getChildAt(0).performClick();
        Wait.until("the sent card", () -> rows().getData().size() == 15);
        assertEquals((Integer) Constants.MsgType.MSG_TYPE_LINK_CARD, last().getMsgType());
        // A link card row carries a text body holding the card's title.
        assertEquals("车型介绍", text(last()));

        PtrFrameLayout pull = chat.findViewById(R.id.ptr_refresh);
        // Zero close durations make the header close at once, so the refresh completes without
        // waiting on animations.
        pull.setDurationToClose(0);
        pull.setDurationToCloseHeader(0);
        // Starts a pull as if by hand. Three older messages are loaded, taking 15 rows to 18, with
        // the oldest at index 0.
        pull.autoRefresh();
        Wait.until("the older messages", () -> rows().getData().size() == 18);
        assertEquals("张伟的车到店了", text(rows().getData().get(0)));
    }

    @Test
    public void aMessageThatTheSdkHandsOverOnItsOwnThreadIsListedOnTheUiThread() throws Exception {
        // The listener is a private field, read by reflection so the test can call it the way the
        // SDK would.
        Field field = MessageEaseChatActivity.class.getDeclaredField("emChatListener");
        field.setAccessible(true);
        EMMessageListener listener = (EMMessageListener) field.get(chat);
        boolean[] offUiThread = new boolean[1];
        // The observer records whether any insert happens off the main looper; the |= keeps a true
        // once it has been seen.
        rows().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                offUiThread[0] |= Looper.myLooper() != Looper.getMainLooper();
            }
        });
        // The last row's message is handed over again on a new thread, and join waits for that
        // call to return.
        Thread sdk = new Thread(() -> listener.onMessageReceived(Collections.singletonList(last().getEmMessage())));
        sdk.start();
        sdk.join();
        // Ten history rows plus the handed-over message make 11.
        Wait.until("the received text", () -> rows().getData().size() == 11);
        assertFalse(offUiThread[0]);
    }
}
