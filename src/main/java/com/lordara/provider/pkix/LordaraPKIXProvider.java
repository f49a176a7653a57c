package com.lordara.provider.pkix;

import java.security.Provider;

/**
 * Provider "LordaraPKIX" of the MACs that protect CMP messages: the password-based
 * MAC of RFC 4210 and its ETRI variant.
 */
public class LordaraPKIXProvider extends Provider
{
    public static final String NAME = "LordaraPKIX";

    public LordaraPKIXProvider()
    {
        super(NAME, 1.0, "Lordara PKIX provider (CMP protection MACs)");
        put("Mac.PasswordBasedMac", "com.lordara.provider.pkix.mac.PasswordBasedMac");
        put("Mac.PasswordBasedMacETRI", "com.lordara.provider.pkix.mac.PasswordBasedMacETRI");
    }
}
