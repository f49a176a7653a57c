package com.lordara.cryptox;

/**
 * The JCE-X form of javax.crypto.BadPaddingException, so that callers of either API can catch it.
 */
public class BadPaddingException extends javax.crypto.BadPaddingException
{
    public BadPaddingException()
    {
        super();
    }

    public BadPaddingException(String msg)
    {
        super(msg);
    }
}
