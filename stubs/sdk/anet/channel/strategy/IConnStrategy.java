/*
 * Small stand-in for the network SDK's connection strategy (anet.channel, not served here): the
 * address one connection attempt goes to.
 */
package anet.channel.strategy;

public interface IConnStrategy {

    String getIp();

    int getPort();
}
