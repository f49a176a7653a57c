package com.lordara.cryptox;

/**
 * The JCE-X form of javax.crypto.NoSuchPaddingException, so that callers of either API can catch it.
 */
public class NoSuchPaddingException extends javax.crypto.NoSuchPaddingException
{
    public NoSuchPaddingException()
    {
        super();
    }

    public NoSuchPaddingException(String msg)
    {
        super(msg);
    }
}
