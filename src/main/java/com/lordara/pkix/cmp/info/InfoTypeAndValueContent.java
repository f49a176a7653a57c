package com.lordara.pkix.cmp.info;

/**
 * The value of one InfoTypeAndValue: a typed piece of general information in a
 * PKIHeader or a general message.
 */
public interface InfoTypeAndValueContent
{
    /**
     * Returns the DER encoding of the value.
     */
    public byte[] getEncoded();

    /**
     * Returns the infoType OID of the value.
     */
    public String getOID();
}
