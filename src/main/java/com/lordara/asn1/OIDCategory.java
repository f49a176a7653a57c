package com.lordara.asn1;

/**
 * Marks the OID categories that OIDDictionary reads from its property file.
 */
public interface OIDCategory
{
}
