/*
 * Pairs an issuer name with a certificate serial number and encodes them as a DER SEQUENCE of a
 * Name followed by an INTEGER. Every constructor, decode and set path ends by recomputing a cached
 * hash code from the SHA-1 digest of the current encoding. This keeps hashCode in step with the
 * pair, while equals compares name and serial directly. The set overloads accept the name either
 * as a Name or as a string, and the serial either as a BigInteger or from a certificate.
 */
package com.lordara.asn1.useful;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.DEREncoder;
import com.lordara.x509.X509CertImpl;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;

/*
	Implements ASN.1 defined in PKCS#7

	IssuerAndSerialNumber ::= SEQUENCE {
    issuer  Name,							// from X.501
    serialNumber  CertificateSerialNumber	// Integer
	}
*/

public class IssuerAndSerialNumber implements ASN1Type {
  private int		hash; // hashcode.
  private Name		name;
  private BigInteger	serialNumber;

  public IssuerAndSerialNumber() {
	name	= new Name();
	serialNumber = new BigInteger("0");

	computeHash();
  }

  private void computeHash() {
	try {
	  DEREncoder enc = new DEREncoder();
	  encode(enc);

	  MessageDigest digest = MessageDigest.getInstance("SHA1");
	  byte[] sum	= digest.digest(enc.toByteArray());

	  // Packs the first four digest bytes big-endian into an int, and each mask stops sign
	  // extension from spilling into higher bits; for example, digest bytes 0x12 0x34 0x56 0x78
	  // give 0x12345678.
	  hash = ((sum[0]<<24)&0xFF000000)|((sum[1]<<16)&0x00FF0000)|
			 ((sum[2]<<8)&0x0000FF00)|sum[3]&0xFF;
	}
	catch (Exception e) { e.printStackTrace();}
  }

  public void decode(ASN1Decoder dec) throws ASN1Exception {
	int issuerAndSerialNumber	= dec.decodeSequence();

	name.decode(dec);
	serialNumber = dec.decodeInteger();

	dec.endOf(issuerAndSerialNumber);

	// Both fields have just been replaced, so the cached hash must be rebuilt here.
	computeHash();
  }

  public void encode(ASN1Encoder enc) throws ASN1Exception {
	int issuerAndSerialNumber	= enc.encodeSequence();

	name.encode(enc);
	enc.encodeInteger(serialNumber);

	enc.endOf(issuerAndSerialNumber);
  }

  public boolean equals(Object obj) {
	boolean ret		= false;
	IssuerAndSerialNumber tmp;

	if (obj instanceof IssuerAndSerialNumber) {
	  tmp	= (IssuerAndSerialNumber)obj;
	  ret	= tmp.name.equals(name) && serialNumber.equals(tmp.serialNumber);
	}

	return ret;
  }

  public Name getName()			{ return name; }

  public BigInteger getSerialNumber() {	return serialNumber; }

  public int hashCode()	{ return hash; }

  public void set (Name name, BigInteger serial) {
	this.name			= name;
	this.serialNumber	= serial;

	computeHash();
  }

  public void set (Name name, X509Certificate cert) {
	this.name		= name;
	this.serialNumber	= cert.getSerialNumber();

	computeHash();
  }

  // use set(cert) for getting Name from X509Certificate!
  public void set (String name, BigInteger serial) {
	// Parses into the existing Name object instead of replacing it, unlike the Name overloads,
	// which store the passed reference.
	this.name.set(name);
	serialNumber = serial;

	computeHash();
  }

  // parses the issuer name from its string form
  public void set (String name, X509Certificate cert) {
	this.name.set(name);
	serialNumber = cert.getSerialNumber();

	computeHash();
  }

  // X509CertImpl issuers are used as Name directly; others are parsed from their string form
  public void set (X509Certificate cert) {
	if (cert instanceof X509CertImpl) {
	  set((Name)cert.getIssuerDN(), cert);
	}
	else {
	  set(cert.getIssuerDN().toString(), cert);
	}
  }
}
