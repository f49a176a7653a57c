package app.ui;

/**
 * Thrown by a {@link Transport} when the peer breaks the protocol.
 */
public class ProtocolException2 extends Exception {
}
