package com.lordara.pkix.cmp.transport;

/**
 * A TCP message carries a transport protocol version this side does not speak.
 */
public class VersionNotSupportedException extends SessionException
{
    public VersionNotSupportedException(String message)
    {
        super(message);
    }
}
