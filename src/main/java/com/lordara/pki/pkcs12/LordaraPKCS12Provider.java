package com.lordara.pki.pkcs12;

import java.security.Provider;
import java.security.Security;

/**
 * Provider of the "PKCS12" KeyStore, whose file form is {@link PKCS12}.
 */
public class LordaraPKCS12Provider extends Provider
{
    public static final String NAME = "LordaraPKCS12Provider";

    public LordaraPKCS12Provider()
    {
        super(NAME, 1.0, "Lordara PKCS#12 key store");
        put("KeyStore.PKCS12", "com.lordara.pki.pkcs12.PKCS12KeyStore");
    }

    public static synchronized void addAsProvider()
    {
        if (Security.getProvider(NAME) == null)
            Security.addProvider(new LordaraPKCS12Provider());
    }
}
