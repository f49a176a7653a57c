/*
 * Maps a PKCS#7 content type, given either as an ASN1OID or as its name string, to a new empty
 * instance of the matching content class, and holds the six type constants that other code
 * compares against (the facade checks an opened envelope's type against data); an unrecognised
 * type ends in an unchecked RuntimeException.
 */
package com.lordara.pkcs.pkcs7;

import com.lordara.asn1.ASN1OID;

public class PKCS7Factory
{
  public static final ASN1OID data = new ASN1OID("data");
  public static final ASN1OID digestedData = new ASN1OID("digestedData");
  public static final ASN1OID encryptedData = new ASN1OID("encryptedData");
  public static final ASN1OID envelopedData = new ASN1OID("envelopedData");
  public static final ASN1OID signedAndEnvelopedData = new ASN1OID(
          "signedAndEnvelopedData");
  public static final ASN1OID signedData = new ASN1OID("signedData");

  /**
   * Tests the six constants in a fixed order with ASN1OID.equals and builds a new object on every
   * call, so nothing is cached or shared between callers.
   */
  public static PKCS7Type getInstance(ASN1OID oid)
  {
    if (data.equals(oid))
    {
      return new Data();
    }
    else if (signedData.equals(oid))
    {
      return new SignedData();
    }
    else if (envelopedData.equals(oid))
    {
      return new EnvelopedData();
    }
    else if (digestedData.equals(oid))
    {
      return new DigestedData();
    }
    else if (encryptedData.equals(oid))
    {
      return new EncryptedData();
    }
    else if (signedAndEnvelopedData.equals(oid))
    {
      return new SignedAndEnvelopedData();
    }
    else
    {
      throw new RuntimeException("not found pkcs7type");
    }
  }

  /**
   * Compares the string with each constant's getName(), so only an exact, case-sensitive name
   * match succeeds; a null string fails every String.equals check and reaches the exception.
   */
  public static PKCS7Type getInstance(String oid)
  {
    if (data.getName().equals(oid))
    {
      return new Data();
    }
    else if (signedData.getName().equals(oid))
    {
      return new SignedData();
    }
    else if (envelopedData.getName().equals(oid))
    {
      return new EnvelopedData();
    }
    else if (digestedData.getName().equals(oid))
    {
      return new DigestedData();
    }
    else if (encryptedData.getName().equals(oid))
    {
      return new EncryptedData();
    }
    else if (signedAndEnvelopedData.getName().equals(oid))
    {
      return new SignedAndEnvelopedData();
    }
    else
    {
      throw new RuntimeException("not found pkcs7type");
    }
  }
}
