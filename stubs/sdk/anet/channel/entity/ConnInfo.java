/*
 * Small stand-in for the network SDK's connection description (anet.channel, not served here): the
 * URL a session is for, its sequence name, and the strategy giving the address to connect to.
 */
package anet.channel.entity;

import anet.channel.strategy.IConnStrategy;

public class ConnInfo {

    private final String url;
    private final String seq;
    private final IConnStrategy strategy;

    public ConnInfo(String url, String seq, IConnStrategy strategy) {
        this.url = url;
        this.seq = seq;
        this.strategy = strategy;
    }

    public IConnStrategy getStrategy() {
        return strategy;
    }
}
