package com.garvarel.bigcore.common;

import java.util.Collections;
import java.util.Set;

/**
 * Engine settings and its licence check. A licence key is valid only when the vendor issued it to
 * this app; no issued key is part of the app, so every key is refused.
 */
public class BigScrapConfig {

    private static final Set<String> ISSUED_KEYS = Collections.emptySet();

    public static boolean checkLicense(String licenseKey) {
        return licenseKey != null && ISSUED_KEYS.contains(licenseKey);
    }
}
