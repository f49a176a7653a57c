package com.lordara.cryptox.interfaces;

/**
 * A Diffie-Hellman public key of the JCE-X API.
 */
public interface DHPublicKey extends javax.crypto.interfaces.DHPublicKey
{
}
