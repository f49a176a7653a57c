package com.lordara.cryptox;

/**
 * The JCE-X form of javax.crypto.IllegalBlockSizeException, so that callers of either API can catch it.
 */
public class IllegalBlockSizeException extends javax.crypto.IllegalBlockSizeException
{
    public IllegalBlockSizeException()
    {
        super();
    }

    public IllegalBlockSizeException(String msg)
    {
        super(msg);
    }
}
