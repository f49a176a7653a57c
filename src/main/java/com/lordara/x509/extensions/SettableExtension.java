package com.lordara.x509.extensions;

import java.security.cert.X509Certificate;

/**
 * An extension whose value can be set from a one-line text expression.
 */
public interface SettableExtension
{
    /**
     * Sets the extension value from the expression.
     *
     * @return true if a value was loaded
     */
    public boolean loadExtension(boolean critical, String expression, X509Certificate cert);
}
