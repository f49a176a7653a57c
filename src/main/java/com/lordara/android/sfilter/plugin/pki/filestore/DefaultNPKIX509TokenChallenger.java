/*
 * Challenger that returns the password array given at construction, without copying it. Subclasses
 * supply the remaining X509TokenChallenger methods, such as the load callbacks.
 */
package com.lordara.android.sfilter.plugin.pki.filestore;

import com.lordara.android.sfilter.plugin.pki.X509TokenChallenger;

public abstract class DefaultNPKIX509TokenChallenger implements X509TokenChallenger {
    private char[] password = null;
    
    public DefaultNPKIX509TokenChallenger(char[] password) {
        this.password = password;
    }
    
    @Override
    public char[] getPassword() {
        return password;
    }
}
