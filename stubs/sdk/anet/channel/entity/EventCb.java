/*
 * Small stand-in for the network SDK's session event callback (anet.channel, not served here).
 */
package anet.channel.entity;

import anet.channel.session.TnetSpdySession;

public interface EventCb {

    /** eventType is one of TnetSpdySession's EVENT_* bits. */
    void onEvent(TnetSpdySession session, int eventType);
}
