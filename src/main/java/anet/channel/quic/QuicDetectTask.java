/*
 * Runs one detection connection attempt: it opens a TnetSpdySession over HTTPS to a host supplied
 * by QuicDetector, using the first strategy in the list. Connection events go to a
 * QuicDetectEventCallback bound to this task and that strategy.
 */
package anet.channel.quic;

import anet.channel.GlobalAppRuntimeInfo;
import anet.channel.entity.ConnInfo;
import anet.channel.session.TnetSpdySession;
import anet.channel.strategy.IConnStrategy;

import java.util.List;

import org.android.spdy.SpdyAgent;

import pnf.this_.object.does.not.Exist;
import pnf.this_.object.does.not.NullThisHandler;

final class QuicDetectTask implements Runnable {
    final List strategies;

    QuicDetectTask(List list) {
        if (this == null) {
            NullThisHandler.access$0();
        }
        Exist.started();
        this.strategies = list;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this == null) {
            NullThisHandler.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Only the caller whose compareAndSet flips QuicDetector's shared flag from false to true
        // initializes certificates; while the flag stays true, later runs skip this.
        if (QuicDetector.access$5100().compareAndSet(false, true)) {
            SpdyAgent.InitializeCerts();
        }
        // The list must be non-empty, and only its first strategy is tried.
        IConnStrategy strategy = (IConnStrategy) this.strategies.get(0);
        // Each session gets a distinct name from the shared counter, for example QuicDetect0 and
        // then QuicDetect1.
        TnetSpdySession session = new TnetSpdySession(GlobalAppRuntimeInfo.getContext(), new ConnInfo("https://" + QuicDetector.access$5200(), "QuicDetect" + QuicDetector.access$5300().getAndIncrement(), strategy));
        session.registerEventcb(257, new QuicDetectEventCallback(this, strategy));
        session.statistic.isCommitted = true;
        session.connect();
    }
}
