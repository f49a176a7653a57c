package com.lordara.pki.pkcs12;

import java.util.Date;

/**
 * An entry of a PKCS#12 key store, stamped with the date it was made.
 */
public abstract class KeyStoreEntry
{
    protected Date date;

    public abstract Date getCreationDate();
}
