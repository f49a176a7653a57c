package com.lordara.x509.extensions;

import java.security.cert.X509Certificate;
import java.util.Properties;

/**
 * An extension whose value is a list of entries, loaded from numbered
 * properties named with a prefix.
 */
public interface MultiValueExtension
{
    /**
     * Loads the entries from the properties named with the given prefix.
     *
     * @return true if at least one entry was loaded
     */
    public boolean loadExtension(boolean critical, String name, X509Certificate cert, String prefix,
            Properties props);
}
