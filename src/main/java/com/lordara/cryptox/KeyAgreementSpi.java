package com.lordara.cryptox;

/**
 * Key agreement service interface of the JCE-X API; the engines implement the
 * javax.crypto.KeyAgreementSpi methods.
 */
public abstract class KeyAgreementSpi extends javax.crypto.KeyAgreementSpi
{
}
