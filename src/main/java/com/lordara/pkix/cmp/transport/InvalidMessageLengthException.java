package com.lordara.pkix.cmp.transport;

/**
 * The length field of a TCP message is out of range.
 */
public class InvalidMessageLengthException extends SessionException
{
    public InvalidMessageLengthException()
    {
        super("invalid message length");
    }
}
