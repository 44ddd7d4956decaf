/*
 * Small stand-in for the network SDK's QUIC detector (anet.channel.quic, not served here), written from
 * QuicDetectTask, the tree's one piece of it. startDetect probes a host over the given strategies with
 * a QuicDetectTask on the calling thread; the task's callback records per strategy whether the host
 * was reached, which isReachable reads. The access$NNNN methods are the accessors the task calls.
 */
package anet.channel.quic;

import anet.channel.strategy.IConnStrategy;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class QuicDetector {

    private static final AtomicBoolean certsInitialized = new AtomicBoolean(false);
    private static final AtomicInteger seq = new AtomicInteger(0);
    private static volatile String host;
    private static final Map<IConnStrategy, Boolean> results = new ConcurrentHashMap<>();

    /** Probes host with the first strategy of the list. */
    public static void startDetect(String detectHost, List<IConnStrategy> strategies) {
        host = detectHost;
        new QuicDetectTask(strategies).run();
    }

    /** TRUE reached, FALSE not reached, null not probed yet. */
    public static Boolean isReachable(IConnStrategy strategy) {
        return results.get(strategy);
    }

    static void onDetected(IConnStrategy strategy, boolean reached) {
        results.put(strategy, reached);
    }

    static AtomicBoolean access$5100() {
        return certsInitialized;
    }

    static String access$5200() {
        return host;
    }

    static AtomicInteger access$5300() {
        return seq;
    }
}
