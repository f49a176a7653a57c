package com.lordara.pkix.cmp.transport;

/**
 * A TCP message has a type octet that names no known message.
 */
public class InvalidMessageTypeException extends SessionException
{
    public InvalidMessageTypeException(byte type)
    {
        super("invalid message type : " + type);
    }
}
