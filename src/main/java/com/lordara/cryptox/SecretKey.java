package com.lordara.cryptox;

/**
 * A secret key of the JCE-X API; it is a javax.crypto.SecretKey as well.
 */
public interface SecretKey extends javax.crypto.SecretKey
{
}
