package com.lordara.cryptox;

/**
 * Raised when a KS X (Korean standard) self test or condition fails, such as the pair-wise
 * consistency test of a new key pair or a random source that KS X mode does not allow.
 */
public class KSXRuntimeException extends RuntimeException
{
    public KSXRuntimeException(String msg)
    {
        super(msg);
    }

    public KSXRuntimeException(String msg, Throwable cause)
    {
        super(msg, cause);
    }
}
