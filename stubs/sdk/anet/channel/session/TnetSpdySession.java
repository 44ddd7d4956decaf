/*
 * Small stand-in for the network SDK's SPDY/QUIC session (anet.channel with tnet, not served here;
 * tnet's native transport doesn't load on the JVM). connect() opens a TCP connection to the
 * strategy's address on the calling thread, closes it again, and tells the callbacks registered for
 * that event: EVENT_CONNECTED when it was reached, EVENT_CONNECT_FAILED when not.
 */
package anet.channel.session;

import android.content.Context;

import anet.channel.entity.ConnInfo;
import anet.channel.entity.EventCb;
import anet.channel.strategy.IConnStrategy;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class TnetSpdySession {

    public static final int EVENT_CONNECTED = 1;
    public static final int EVENT_CONNECT_FAILED = 256;

    private static final int CONNECT_TIMEOUT_MS = 10000;

    /** What this session has done, for the SDK's statistics. */
    public static class Statistic {
        /** Set when the owner reports the statistic itself. */
        public boolean isCommitted;
    }

    public final Statistic statistic = new Statistic();

    private final ConnInfo connInfo;
    private final List<Integer> masks = new ArrayList<>();
    private final List<EventCb> callbacks = new ArrayList<>();

    public TnetSpdySession(Context context, ConnInfo connInfo) {
        this.connInfo = connInfo;
    }

    /** eventMask: the EVENT_* bits the callback wants, e.g. 257 for both. */
    public synchronized void registerEventcb(int eventMask, EventCb cb) {
        masks.add(eventMask);
        callbacks.add(cb);
    }

    public void connect() {
        IConnStrategy strategy = connInfo.getStrategy();
        int event;
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(strategy.getIp(), strategy.getPort()), CONNECT_TIMEOUT_MS);
            event = EVENT_CONNECTED;
        } catch (IOException | IllegalArgumentException e) {
            event = EVENT_CONNECT_FAILED;
        }
        List<EventCb> targets = new ArrayList<>();
        synchronized (this) {
            for (int i = 0; i < callbacks.size(); i++) {
                if ((masks.get(i) & event) != 0) {
                    targets.add(callbacks.get(i));
                }
            }
        }
        for (EventCb cb : targets) {
            cb.onEvent(this, event);
        }
    }
}
