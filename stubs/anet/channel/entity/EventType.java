/* Stand-in for the network library's connection event types. */
package anet.channel.entity;

public enum EventType {
    CONNECTED, CONNECT_FAIL
}
