/*
 * Holds a name string and a random value, and converts them to and from a DER SEQUENCE of a
 * PrintableString followed by a BIT STRING. A new instance draws its random value from
 * SecureRandom. The byte-array constructor instead takes both fields from decoded input, so bytes
 * from getEncoded can be read back through it.
 */
package com.lordara.asn1.useful;

import com.lordara.asn1.ASN1BitString;
import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;

import java.security.SecureRandom;

public class HashContent implements ASN1Type {
  private static int	randomByteLength	= 20;
  private String		idn;
  private ASN1BitString	random;

  public HashContent() {
	SecureRandom r	= new SecureRandom();
	byte[] random	= new byte[randomByteLength];
	r.nextBytes(random);

	this.random		= new ASN1BitString();
	this.random.setByteArray(random);
  }

  public HashContent(String idn) {
	this();
	setIdn(idn);
  }

  /**
   * Does not call the no-argument constructor, so no random bytes are generated and both fields
   * come only from the decoded bytes.
   */
  public HashContent(byte[] bytes) throws ASN1Exception {
	DERDecoder dec	= new DERDecoder(bytes);

	decode(dec);
  }

  public void decode(ASN1Decoder dec) throws ASN1Exception {
	int hashContent	= dec.decodeSequence();
	idn		= dec.decodePrintableString();
	random	= dec.decodeBitString();
	dec.endOf(hashContent);
  }

  public void encode(ASN1Encoder enc) throws ASN1Exception {
	int hashContent	= enc.encodeSequence();
	enc.encodePrintableString(idn);
	enc.encodeBitString(random);
	enc.endOf(hashContent);
  }

  public byte[] getEncoded() throws ASN1Exception {
	DEREncoder enc	= new DEREncoder();
	encode(enc);

	return enc.toByteArray();
  }

  public String getIdn()	{ return idn;	}

  public byte[] getRandom()	{ return random.getAsByteArray(); }

  public void setIdn(String idn) { this.idn = idn; }
}
