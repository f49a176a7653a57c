/*
 * Maps PKCS#12 bag type OIDs to bag value objects and back: decodeBag parses DER into
 * PrivateKeyInfo, EncryptedPrivateKeyInfo, X509CertImpl, X509CRLImpl or SafeContents, and
 * encodeBag writes those objects to DER. Both methods compare bagId with the same static OIDs and
 * return null for an id they don't know. Any exception inside either is printed and rethrown as
 * PKCS12Exception.
 */
package com.lordara.pki.pkcs12;

import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.pkcs.pkcs8.EncryptedPrivateKeyInfo;
import com.lordara.pkcs.pkcs8.PrivateKeyInfo;
import com.lordara.x509.X509CRLImpl;
import com.lordara.x509.X509CertImpl;

import java.security.cert.CRL;
import java.security.cert.Certificate;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;

/**
 * A class that encodes and decodes PKCS#12 Bag
 */
public class BagFactory {
  /** key bag */
  static public final ASN1OID keyBag = new ASN1OID("1.2.840.113549.1.12.10.1.1"); 
  /** pkcs8 shrouded key bag */
  static public final ASN1OID pkcs8ShroudedKeyBag = 
    new ASN1OID("1.2.840.113549.1.12.10.1.2"); 
  /** certificate bag */
  static public final ASN1OID certBag = new ASN1OID("1.2.840.113549.1.12.10.1.3"); 
  /** crl bag */
  static public final ASN1OID crlBag = new ASN1OID("1.2.840.113549.1.12.10.1.4");
  /** safe contents bag */
  static public final ASN1OID safeContentBag = new ASN1OID("1.2.840.113549.1.12.10.1.6");
  /** X.509 CRL type id used inside a crl bag */
  static private final ASN1OID x509CRLType = new ASN1OID("1.2.840.113549.1.9.23.1");
  
  /**
   * info has to be the DER of the bag value itself, since key bags are decoded straight from it.
   */
  static public Object decodeBag(ASN1OID bagId, byte[] info) throws PKCS12Exception {
    Object bag = null;
    
    try {
      if(bagId.equals(keyBag)) {
        DERDecoder decoder = new DERDecoder(info);
        bag = new PrivateKeyInfo();
        ((PrivateKeyInfo)bag).decode(decoder);
      } else if(bagId.equals(pkcs8ShroudedKeyBag)) {
        DERDecoder decoder = new DERDecoder(info);
        bag = new EncryptedPrivateKeyInfo();
        ((EncryptedPrivateKeyInfo)bag).decode(decoder);
      } else if(bagId.equals(certBag)) {
        DERDecoder decoder = new DERDecoder(info);
        int top = decoder.decodeSequence();
        ASN1OID certId = decoder.decodeObjectIdentifier();
        // The certificate bytes sit in an OCTET STRING inside explicit tag [0] and are parsed
        // separately with the sub decoder.
        int exp = decoder.decodeExplicit(ASN1Tag.makeExplicitTag(0));
        byte[] cert = decoder.decodeOctetString();
        DERDecoder sub = new DERDecoder(cert);
        decoder.endOf(exp);
        // The certificate type is matched by the OID's name; any other type leaves bag null,
        // although the structure is still read to its end.
        if(certId.getName().equals("x509Certificate")) {
          bag = new X509CertImpl();
          ((X509CertImpl)bag).decode(sub);
        }
        decoder.endOf(top);
      } else if(bagId.equals(crlBag)) {
        DERDecoder decoder = new DERDecoder(info);
        int top = decoder.decodeSequence();
        ASN1OID crlId = decoder.decodeObjectIdentifier();
        int exp = decoder.decodeExplicit(ASN1Tag.makeExplicitTag(0));
        byte[] crl = decoder.decodeOctetString();
        DERDecoder sub = new DERDecoder(crl);
        decoder.endOf(exp);
        // CRL bags are matched on the X.509 CRL type id, the same id encodeBag writes for
        // CRLs, so the two methods round-trip with each other.
        if(crlId.equals(x509CRLType)) {
          bag = new X509CRLImpl();
          ((X509CRLImpl)bag).decode(sub);
        }
        decoder.endOf(top);
      } else if(bagId.equals(safeContentBag)) {
        DERDecoder decoder = new DERDecoder(info);
        bag = new SafeContents();
        ((SafeContents)bag).decode(decoder);
      }
      
      return bag;
    } catch(Exception e) {
      e.printStackTrace();
      throw new PKCS12Exception(e.toString());
    }
  }

  /**
   * bag must be the class that bagId implies, otherwise the cast fails and the error is rethrown
   * as PKCS12Exception.
   */
  static public byte[] encodeBag(ASN1OID bagId, Object bag) throws PKCS12Exception {
    try {
      byte[] info = null;
      if(bagId.equals(keyBag)) {
        DEREncoder encoder = new DEREncoder();
        ((PrivateKeyInfo)bag).encode(encoder);
        info = encoder.toByteArray();
      } else if(bagId.equals(pkcs8ShroudedKeyBag)) {
        DEREncoder encoder = new DEREncoder();
        ((EncryptedPrivateKeyInfo)bag).encode(encoder);
        info = encoder.toByteArray();
      } else if(bagId.equals(certBag)) {
        Certificate x509cert = (Certificate)bag;
        DEREncoder encoder = new DEREncoder();
        int top = encoder.encodeSequence();
        // A certificate that is not an X509Certificate produces an empty SEQUENCE rather than an
        // error.
        if(x509cert instanceof X509Certificate) {
          // Written by name, the same name decodeBag compares with certId.getName().
          encoder.encodeObjectIdentifier("x509Certificate");
          int exp = encoder.encodeExplicit(ASN1Tag.makeExplicitTag(0));
          encoder.encodeOctetString(x509cert.getEncoded());
          encoder.endOf(exp);
        }
        encoder.endOf(top);
        info = encoder.toByteArray();
      } else if(bagId.equals(crlBag)) {
        CRL crl = (CRL)bag;
        DEREncoder encoder = new DEREncoder();
        int top = encoder.encodeSequence();
        if(crl instanceof X509CRL) {
          // This dotted string equals x509CRLType, so decodeBag recognises the CRL it writes.
          encoder.encodeObjectIdentifier("1.2.840.113549.1.9.23.1");
          int exp = encoder.encodeExplicit(ASN1Tag.makeExplicitTag(0));
          encoder.encodeOctetString(((X509CRL)crl).getEncoded());
          encoder.endOf(exp);
        }
        encoder.endOf(top);
        info = encoder.toByteArray();        
      } else if(bagId.equals(safeContentBag)) {
        DEREncoder encoder = new DEREncoder();
        ((SafeContents)bag).encode(encoder);
        info = encoder.toByteArray();
      }
      // Stays null when bagId matches none of the five bag OIDs.
      return info;
    } catch(Exception e) {
      e.printStackTrace();
      throw new PKCS12Exception(e.toString());
    }
  }
}
