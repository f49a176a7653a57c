package com.lordara.cryptox;

/**
 * The JCE-X form of javax.crypto.ShortBufferException, so that callers of either API can catch it.
 */
public class ShortBufferException extends javax.crypto.ShortBufferException
{
    public ShortBufferException()
    {
        super();
    }

    public ShortBufferException(String msg)
    {
        super(msg);
    }
}
