/*
 * Exercises push handling end to end. The subscriber collects every PushEvent posted on the
 * default EventBus. deviceId() waits for the id that the app's start reports to
 * PushEventHandlerService, and send() posts a JSON push for that id to the backend's
 * /push/messages endpoint. Tests then wait for events and check their type codes: 2 for a message,
 * 1 for a shown notification and 3 for a tap. They also check which activity, if any, Launch saw
 * started. One test points the backend host at a closed port to drive PushHelper's registration
 * failure and counts its retry logs.
 */
package com.rm.module.carchat.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.rm.app.testing.Launch;
import com.rm.app.testing.Wait;
import com.rm.lib.basemodule.route.RouterManager;
import com.rm.lib.res.r.BaseUrlConfig;
import com.rm.lib.res.r.provider.PushEventHandlerService;
import com.rm.module.carchat.push.bean.PushEvent;
import com.rm.stub.server.BackendServer;
import com.welreria.login.activity.QuickLoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The app's start registers for pushes and reports the device id; a push sent to that id
 * reaches the receiver as a PushEvent, and a tapped notification opens the page it names.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Route path put into the notification's jumpPagePath extra; the tap test expects it to open
     * QuickLoginActivity.
     */
    private static final String PAGE = "/RLogin/quickLogin";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by onPushEvent in arrival order. JUnit creates a new instance for each test method,
     * so each test starts with an empty list.
     */
    private final List<PushEvent> events = new ArrayList<>();

    @Before
    public void setUp() {
        // Registration must happen before any push is sent, or events posted earlier never reach
        // this instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering keeps a finished test's instance from collecting the events of later
        // tests.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus finds this method by its annotation and its PushEvent parameter. No thread mode is
     * given, so it runs on the posting thread.
     */
    @Subscribe
    public void onPushEvent(PushEvent event) {
        events.add(event);
    }

    /** The device id that the app's start got, once it has it. */
    private static String deviceId() {
        PushEventHandlerService eventHandler = RouterManager.getInstance().getService(PushEventHandlerService.class);
        // Polls because the id is set by the start-up registration, not by this call.
        Wait.until("the push device id", () -> eventHandler.getDeviceId() != null);
        return eventHandler.getDeviceId();
    }

    /** Someone sends a push through the backend, as curl would. */
    private static void send(JSONObject push) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(BackendServer.shared().url() + "/push/messages").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // Try-with-resources closes the body stream before the response is read.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(push.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            // The backend answers with a JSON body whose code field must be "200". getInputStream
            // throws on an HTTP error status before this check is reached.
            assertEquals("200", new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).optString("code"));
        }
    }

    @Test
    public void startReportsTheDeviceId() {
        String deviceId = deviceId();
        assertFalse(deviceId.isEmpty());
        // The id reported to the handler service must match the one the cloud push service itself
        // holds.
        assertEquals(PushHelper.getCloudPushService().getDeviceId(), deviceId);
    }

    @Test
    public void failedRegistrationRetriesThenReportsTheFailure() throws IOException {
        // Waits for the start-up registration first, so the failing registration below runs after
        // it.
        deviceId();
        int closedPort;
        // Binding port 0 takes a free port from the system, and closing the socket at once leaves
        // nothing listening there, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        String host = System.getProperty(BaseUrlConfig.HOST_SETTING);
        // Index 0 counts getDeviceFailed calls and index 1 counts getDeviceSuccess calls. An array
        // is used because the anonymous class can only capture effectively final locals.
        int[] reported = new int[2];
        // The override lasts only for the initPush call; the finally block puts the prior host
        // back so later tests reach the working backend.
        System.setProperty(BaseUrlConfig.HOST_SETTING, "http://127.0.0.1:" + closedPort);
        try {
            new PushHelper(app, new PushInitCallBack() {
                @Override
                public void getDeviceFailed() {
                    reported[0]++;
                }

                @Override
                public void getDeviceSuccess(String deviceId) {
                    reported[1]++;
                }
            }).initPush();
        } finally {
            System.setProperty(BaseUrlConfig.HOST_SETTING, host);
        }
        Wait.until("the failure", () -> reported[0] > 0);
        // After all retries, exactly one failure report is expected and no success.
        assertEquals(1, reported[0]);
        assertEquals(0, reported[1]);
        // Counts the log lines under the PushHelper tag that contain the retry text. Seven means
        // seven retries ran before the single failure was reported.
        long retries = ShadowLog.getLogsForTag("PushHelper").stream().filter(log -> log.msg.contains("次重试注册")).count();
        assertEquals(7, retries);
    }

    @Test
    public void messageReachesTheReceiver() throws Exception {
        send(new JSONObject().put("deviceId", deviceId()).put("type", "message")
                .put("title", "新消息").put("content", "客户已到店"));
        Wait.until("the message", () -> !events.isEmpty());
        PushEvent event = events.get(0);
        // A plain message push arrives as type 2 and opens no page, so no activity start is
        // recorded.
        assertEquals(2, event.getType());
        assertEquals("新消息", event.getMessage().getTitle());
        assertEquals("客户已到店", event.getMessage().getContent());
        assertNull(Launch.nextStarted());
    }

    @Test
    public void tappedNotificationOpensItsPage() throws Exception {
        JSONObject extras = new JSONObject().put("jumpPagePath", PAGE).put("jumpPageParam", "{\"brandCode\":\"4\"}");
        send(new JSONObject().put("deviceId", deviceId()).put("type", "notification")
                .put("title", "新订单").put("summary", "客户已下单").put("extras", extras));
        Wait.until("the notification", () -> !events.isEmpty());
        // Type 1 marks the notification's arrival; the tap later arrives as type 3.
        assertEquals(1, events.get(0).getType());
        assertEquals(PAGE, events.get(0).getExtraMap().get("jumpPagePath"));
        assertNull(Launch.nextStarted());

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The push must also have been shown as a system notification, so the first one recorded
        // by the shadow manager is taken.
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("新订单", shown.extras.getString(Notification.EXTRA_TITLE));
        // Fires the notification's PendingIntent as a tap would. This must post a second event and
        // start the page named in jumpPagePath.
        shown.contentIntent.send();
        Wait.until("the tap", () -> events.size() == 2);
        assertEquals(3, events.get(1).getType());
        Intent opened = Launch.nextStarted();
        assertEquals(QuickLoginActivity.class.getName(), opened.getComponent().getClassName());
        // The brandCode value comes from the jumpPageParam JSON and is passed on as a string
        // extra.
        assertEquals("4", opened.getStringExtra("brandCode"));
    }
}
