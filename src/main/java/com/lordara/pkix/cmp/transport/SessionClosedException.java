package com.lordara.pkix.cmp.transport;

/**
 * The peer closed the connection, or reading from it failed.
 */
public class SessionClosedException extends SessionException
{
    public SessionClosedException(String message)
    {
        super(message);
    }
}
