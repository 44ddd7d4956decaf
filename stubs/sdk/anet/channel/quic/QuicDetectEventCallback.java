/*
 * Small stand-in for the network SDK's QUIC probe callback (anet.channel.quic, not served here): hands
 * the probe session's outcome for its strategy to QuicDetector.
 */
package anet.channel.quic;

import anet.channel.entity.EventCb;
import anet.channel.session.TnetSpdySession;
import anet.channel.strategy.IConnStrategy;

final class QuicDetectEventCallback implements EventCb {

    private final QuicDetectTask task;
    private final IConnStrategy strategy;

    QuicDetectEventCallback(QuicDetectTask task, IConnStrategy strategy) {
        this.task = task;
        this.strategy = strategy;
    }

    @Override
    public void onEvent(TnetSpdySession session, int eventType) {
        QuicDetector.onDetected(strategy, eventType == TnetSpdySession.EVENT_CONNECTED);
    }
}
