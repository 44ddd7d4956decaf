/*
 * Checks the QUIC probe against a loopback port that is listening and one that was bound and then
 * closed, then reads the reachability recorded for each strategy. The first startDetect runs while
 * its server socket is still open; the second runs after the spare socket is closed. An empty
 * strategy list fails as soon as the task runs.
 */
package anet.channel.quic;

import static org.junit.Assert.assertEquals;

import anet.channel.strategy.IConnStrategy;

import org.junit.Test;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Collections;

/**
 * The QUIC probe connects to a host on this machine with the first strategy and reports whether
 * it was reached.
 */
public class QuicDetectTaskTest {

    /**
     * Builds a strategy with only an IP and a port, fixed to loopback so the probe stays on this
     * machine.
     */
    private static IConnStrategy strategy(int port) {
        return new IConnStrategy() {
            @Override
            public String getIp() {
                return "127.0.0.1";
            }

            @Override
            public int getPort() {
                return port;
            }
        };
    }

    @Test
    public void probesTheHost() throws Exception {
        IConnStrategy open;
        IConnStrategy closed;
        // Port 0 lets the system pick a free port; a backlog of 1 is enough for the single probe.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            open = strategy(server.getLocalPort());
            QuicDetector.startDetect("localhost", Collections.singletonList(open));
        }
        // Binding and then closing a second socket gives a port that was free a moment ago, so
        // nothing listens there when it is probed.
        try (ServerSocket spare = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            closed = strategy(spare.getLocalPort());
        }
        QuicDetector.startDetect("localhost", Collections.singletonList(closed));

        assertEquals(Boolean.TRUE, QuicDetector.isReachable(open));
        assertEquals(Boolean.FALSE, QuicDetector.isReachable(closed));
    }

    /**
     * The expected exception shows that the task reads the first strategy without checking the
     * list size.
     */
    @Test(expected = IndexOutOfBoundsException.class)
    public void anEmptyListHasNothingToProbe() {
        new QuicDetectTask(Collections.emptyList()).run();
    }
}
