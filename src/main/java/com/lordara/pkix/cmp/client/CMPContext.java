package com.lordara.pkix.cmp.client;

import com.lordara.pkix.cmp.client.util.URI;

/**
 * What a CMP transport needs to know of its client: the CA's address and the
 * CMP version spoken (0 SignGate, 1 CMP1999, 2 CMP2000).
 */
public interface CMPContext
{
    public URI getURI();

    public int getVersion();
}
