/*
 * Small stand-in for the IM SDK (com.hyphenate), which can't be had here: its native libraries
 * load only on Android devices. Only the members the app calls, written from its callers. Messages
 * travel through the app's backend (the rest server given in EMOptions): a sent message is stored
 * there, messages to the logged-in user are fetched from it and handed to the listeners on the main
 * thread, and history comes from it.
 */
package com.hyphenate.chat;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends messages, fetches the ones addressed to the logged-in user every half second and hands
 * them to the listeners, and loads history. What is unread is kept by the backend: a login starts
 * from the user's counts there and adds what arrives after; reading a conversation tells it.
 */
public class EMChatManager {

    private static final String TAG = "EMChatManager";
    private static final long POLL_MILLIS = 500;

    private final EMClient client;
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, Integer> unread = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService sender = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "EMSend");
        thread.setDaemon(true);
        return thread;
    });
    private Thread receiver;
    /** The newest message seen; null until the user's counts are fetched at login. */
    private volatile String lastReceivedId;

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    public EMConversation getConversation(String username) {
        return new EMConversation(this, username);
    }

    public synchronized int getUnreadMessageCount() {
        int count = 0;
        for (int n : unread.values()) {
            count += n;
        }
        return count;
    }

    synchronized int unread(String peer) {
        Integer count = unread.get(peer);
        return count == null ? 0 : count;
    }

    /** Marks read what the peer sent that this client has received, here and on the backend. */
    void markRead(String peer) {
        String received;
        synchronized (this) {
            unread.remove(peer);
            received = lastReceivedId;
        }
        String user = client.getCurrentUser();
        if (user != null) {
            try {
                call("POST", "/im/read?user=" + Uri.encode(user) + "&peer=" + Uri.encode(peer) + "&received=" + idParam(received), new byte[0]);
            } catch (IOException | JSONException e) {
                Log.w(TAG, "read failed: " + e.getMessage());
            }
        }
    }

    synchronized void forgetUnread() {
        unread.clear();
        lastReceivedId = null;
    }

    /** Starts the user's counts from what the backend holds unread for them, and receives from its newest message. */
    void startFrom(String user) {
        try {
            JSONObject state = (JSONObject) call("GET", "/im/unread?user=" + Uri.encode(user), null);
            JSONObject counts = state.getJSONObject("counts");
            synchronized (this) {
                if (!user.equals(client.getCurrentUser())) {
                    return;
                }
                unread.clear();
                for (Iterator<String> peers = counts.keys(); peers.hasNext(); ) {
                    String peer = peers.next();
                    unread.put(peer, counts.getInt(peer));
                }
                lastReceivedId = state.getString("last");
            }
        } catch (IOException | JSONException e) {
            Log.w(TAG, "unread counts failed: " + e.getMessage());
        }
    }

    /**
     * Stores the message on the backend (a picture is uploaded first), then reports to its status
     * callback on the main thread. Messages are sent one after another, in the order given.
     */
    public void sendMessage(EMMessage message) {
        sender.execute(() -> {
            try {
                if (message.getType() == EMMessage.Type.IMAGE) {
                    EMImageMessageBody body = (EMImageMessageBody) message.getBody();
                    File file = new File(body.getLocalUrl());
                    JSONObject uploaded = (JSONObject) call("POST", "/im/files?name=" + Uri.encode(file.getName()), read(file));
                    body.setRemoteUrl(uploaded.getString("url"));
                }
                JSONObject stored = (JSONObject) call("POST", "/im/messages", message.toJson().toString().getBytes(StandardCharsets.UTF_8));
                message.sent(stored.getString("msgId"), stored.getLong("time"));
                EMCallBack callback = message.getCallback();
                if (callback != null) {
                    main.post(callback::onSuccess);
                }
            } catch (IOException | JSONException e) {
                Log.e(TAG, "send failed", e);
                EMCallBack callback = message.getCallback();
                if (callback != null) {
                    main.post(() -> callback.onError(1, String.valueOf(e.getMessage())));
                }
            }
        });
    }

    /** What this client has of the chat: the messages it sent and those it has received, none newer. */
    List<EMMessage> history(String peer, String beforeMsgId, int pageSize) {
        List<EMMessage> messages = new ArrayList<>();
        try {
            JSONArray rows = (JSONArray) call("GET", "/im/history?user=" + Uri.encode(client.getCurrentUser())
                    + "&peer=" + Uri.encode(peer) + "&before=" + idParam(beforeMsgId)
                    + "&size=" + pageSize + "&received=" + idParam(lastReceivedId), null);
            for (int i = 0; i < rows.length(); i++) {
                messages.add(EMMessage.fromJson(rows.getJSONObject(i)));
            }
        } catch (IOException | JSONException e) {
            Log.e(TAG, "history failed", e);
        }
        return messages;
    }

    synchronized void startReceiving() {
        if (receiver != null) {
            return;
        }
        receiver = new Thread(() -> {
            while (true) {
                String user = client.getCurrentUser();
                if (user != null && client.restServer() != null) {
                    receive(user);
                }
                try {
                    Thread.sleep(POLL_MILLIS);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "EMReceive");
        receiver.setDaemon(true);
        receiver.start();
    }

    private void receive(String user) {
        String after = lastReceivedId;
        if (after == null) {
            startFrom(user);
            return;
        }
        List<EMMessage> received = new ArrayList<>();
        try {
            JSONArray rows = (JSONArray) call("GET", "/im/messages?to=" + Uri.encode(user) + "&after=" + Uri.encode(after), null);
            synchronized (this) {
                // A login meanwhile started over from the backend's counts, which hold these already.
                if (!after.equals(lastReceivedId) || !user.equals(client.getCurrentUser())) {
                    return;
                }
                for (int i = 0; i < rows.length(); i++) {
                    EMMessage message = EMMessage.fromJson(rows.getJSONObject(i));
                    lastReceivedId = message.getMsgId();
                    received.add(message);
                    unread.put(message.getFrom(), unread(message.getFrom()) + 1);
                }
            }
        } catch (IOException | JSONException e) {
            Log.w(TAG, "receive failed: " + e.getMessage());
        }
        if (!received.isEmpty()) {
            main.post(() -> {
                for (EMMessageListener listener : listeners) {
                    listener.onMessageReceived(received);
                }
            });
        }
    }

    /** A message id as a query value; empty (no bound) for none, as before the login's counts are fetched. */
    private static String idParam(String msgId) {
        return Uri.encode(msgId == null ? "" : msgId);
    }

    /** One call to the backend; answers the data of its {"code","msg","data"} response. */
    private Object call(String method, String path, byte[] body) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(client.restServer() + path).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/octet-stream");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            JSONObject response;
            try (InputStream in = connection.getInputStream()) {
                response = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
            }
            if (!"200".equals(response.optString("code"))) {
                throw new IOException(response.optString("msg"));
            }
            return response.get("data");
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] read(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
