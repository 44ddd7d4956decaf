/*
 * Small stand-in for the push SDK (com.alibaba.sdk.android.push), which is not served here. Only the
 * members the app calls, written from its callers. The push server is the app's backend stand-in:
 * registering asks it for a device id (POST /push/devices); then the pushes sent to that id (POST
 * /push/messages, by a test or a person) are fetched from it every half second (GET /push/messages)
 * and broadcast to the app's MessageReceiver. A notification is also shown; tapping or removing it
 * is broadcast too.
 */
package com.alibaba.sdk.android.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The one push service of the process.
 */
public final class CloudPushServiceImpl implements CloudPushService {

    private static final String TAG = "CloudPushService";
    private static final long POLL_MILLIS = 500;
    private static final String CHANNEL_ID = "push";

    private static final CloudPushServiceImpl INSTANCE = new CloudPushServiceImpl();

    private volatile String server;
    private volatile Context context;
    private volatile String deviceId;
    /** Counts the registrations; only the outcome of the latest one counts. */
    private int registrations;
    /** The newest push handed over for the current device id. */
    private long lastMessageId;
    private Thread poller;

    private CloudPushServiceImpl() {
    }

    public static CloudPushServiceImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void setPushServer(String url) {
        server = url;
    }

    @Override
    public void register(Context context, CommonCallback callback) {
        Context app = context.getApplicationContext();
        String url = server;
        int registration;
        synchronized (this) {
            registration = ++registrations;
        }
        new Thread(() -> {
            String id = null;
            String[] failure = null;
            try {
                JSONObject device = new JSONObject().put("packageName", app.getPackageName());
                id = ((JSONObject) call(url, "POST", "/push/devices", device)).getString("deviceId");
            } catch (Refused e) {
                failure = new String[]{e.code, e.getMessage()};
            } catch (IOException | JSONException e) {
                failure = new String[]{"network", String.valueOf(e.getMessage())};
            }
            synchronized (this) {
                if (registration != registrations) {
                    return;
                }
                if (id != null) {
                    this.context = app;
                    this.deviceId = id;
                    lastMessageId = 0;
                    startPolling();
                }
            }
            String[] failed = failure;
            main().post(() -> {
                if (failed == null) {
                    callback.onSuccess("registered");
                } else {
                    Log.w(TAG, "register failed: " + failed[0] + " " + failed[1]);
                    callback.onFailed(failed[0], failed[1]);
                }
            });
        }, "PushRegister").start();
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    private void startPolling() {
        if (poller != null) {
            return;
        }
        poller = new Thread(() -> {
            while (true) {
                fetch();
                try {
                    Thread.sleep(POLL_MILLIS);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "PushReceive");
        poller.setDaemon(true);
        poller.start();
    }

    private void fetch() {
        String id;
        long after;
        synchronized (this) {
            id = deviceId;
            after = lastMessageId;
        }
        JSONArray pushes;
        try {
            pushes = (JSONArray) call(server, "GET", "/push/messages?deviceId=" + Uri.encode(id) + "&after=" + after, null);
        } catch (IOException | JSONException e) {
            Log.w(TAG, "fetch failed: " + e.getMessage());
            return;
        }
        for (int i = 0; i < pushes.length(); i++) {
            JSONObject push = pushes.optJSONObject(i);
            synchronized (this) {
                if (!id.equals(deviceId)) {
                    return;
                }
                lastMessageId = Math.max(lastMessageId, push.optLong("msgId"));
            }
            Context app = context;
            main().post(() -> deliver(app, push));
        }
    }

    /**
     * A message goes to the receiver as it is; a notification is shown, then goes to the receiver.
     */
    private void deliver(Context app, JSONObject push) {
        String messageId = push.optString("msgId");
        String title = push.optString("title");
        if (MessageReceiver.KIND_MESSAGE.equals(push.optString("type"))) {
            Intent message = intent(app, MessageReceiver.KIND_MESSAGE, messageId)
                    .putExtra(AndroidPopupActivity.EXTRA_TITLE, title)
                    .putExtra(MessageReceiver.EXTRA_CONTENT, push.optString("content"));
            app.sendBroadcast(message);
            return;
        }
        String summary = push.optString("summary");
        JSONObject extras = push.optJSONObject("extras");
        String extraJson = extras == null ? "{}" : extras.toString();
        String tapKind = "none".equals(push.optString("openType"))
                ? MessageReceiver.KIND_CLICKED_WITH_NO_ACTION : MessageReceiver.KIND_OPENED;
        int notificationId = (int) push.optLong("msgId");
        Intent tap = notice(intent(app, tapKind, messageId), title, summary, extraJson);
        Intent removed = intent(app, MessageReceiver.KIND_REMOVED, messageId);
        show(app, notificationId, title, summary, broadcast(app, notificationId * 2, tap), broadcast(app, notificationId * 2 + 1, removed));
        app.sendBroadcast(notice(intent(app, MessageReceiver.KIND_NOTIFICATION, messageId), title, summary, extraJson));
    }

    private static Intent intent(Context app, String kind, String messageId) {
        return new Intent(MessageReceiver.ACTION)
                .setPackage(app.getPackageName())
                .putExtra(MessageReceiver.EXTRA_KIND, kind)
                .putExtra(MessageReceiver.EXTRA_MESSAGE_ID, messageId);
    }

    private static Intent notice(Intent intent, String title, String summary, String extraJson) {
        return intent.putExtra(AndroidPopupActivity.EXTRA_TITLE, title)
                .putExtra(AndroidPopupActivity.EXTRA_SUMMARY, summary)
                .putExtra(AndroidPopupActivity.EXTRA_MAP, extraJson);
    }

    private static PendingIntent broadcast(Context app, int requestCode, Intent intent) {
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getBroadcast(app, requestCode, intent, flags);
    }

    @SuppressWarnings("deprecation")
    private static void show(Context app, int id, String title, String summary, PendingIntent tap, PendingIntent removed) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(app, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(app);
        }
        builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(summary)
                .setContentIntent(tap)
                .setDeleteIntent(removed)
                .setAutoCancel(true);
        manager.notify(id, builder.build());
    }

    /** One call to the push server; answers the data of its {"code","msg","data"} response. */
    private static Object call(String server, String method, String path, JSONObject body) throws IOException, JSONException {
        if (server == null) {
            throw new IOException("no push server");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server + path).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            JSONObject response;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                response = new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
            }
            if (!"200".equals(response.optString("code"))) {
                throw new Refused(response.optString("code"), response.optString("msg"));
            }
            return response.get("data");
        } finally {
            connection.disconnect();
        }
    }

    /** The push server refused the call. */
    private static final class Refused extends IOException {
        final String code;

        Refused(String code, String message) {
            super(message);
            this.code = code;
        }
    }
}
