package com.lordara.pkix.cmp.transport;

/**
 * A TCP transport session failed: a message could not be sent, read or decoded.
 */
public class SessionException extends Exception
{
    public SessionException(String message)
    {
        super(message);
    }

    public SessionException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
