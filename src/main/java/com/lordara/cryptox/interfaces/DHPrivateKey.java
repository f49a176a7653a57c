package com.lordara.cryptox.interfaces;

/**
 * A Diffie-Hellman private key of the JCE-X API.
 */
public interface DHPrivateKey extends javax.crypto.interfaces.DHPrivateKey
{
}
