package com.lordara.asn1.useful;

import com.lordara.asn1.ASN1OID;

/**
 * Makes the typed Extension for an extension OID.
 */
public interface ExtensionBuilder
{
    public Extension build(ASN1OID oid, boolean critical, byte[] value);

    public Extension build(ASN1OID oid, byte[] value);

    public Extension build(Extension oldExt);

    public Extension build(String extOid, boolean critical, byte[] value);

    public Extension build(String extOid, byte[] value);
}
