/*
 * Holds the OtherInfo SEQUENCE that is hashed with the shared secret in each ESDH KDF round: a
 * nested KeySpecificInfo, an optional [0] party A octet string and a [2] four-byte octet string.
 * The setters copy their input into state this object owns, and encode writes the nested info from
 * its own encoding before the tagged fields.
 */
package com.lordara.provider.crypto.dh;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.useful.ASN1Object;

import java.math.BigInteger;

/**
* OtherInfo ::= SEQUENCE {
*    keyInfo KeySpecificInfo,
*    partyAInfo [0] EXPLICIT OCTET STRING OPTIONAL,
*    suppPubInfo [2] EXPLICIT OCTET STRING
* }
*/
public class OtherInfo extends ASN1Object
{
   private KeySpecificInfo keyInfo = new KeySpecificInfo();
   private byte[] partyAInfo = null;
   private byte[] suppPubInfo = null;

   public void decode(ASN1Decoder d)
     throws ASN1Exception
   {
      int now = d.decodeSequence();

      keyInfo.decode(d);
      // When the decoder reports the [0] field as optional at this point, party A info stays null;
      // otherwise its explicit wrapper is opened, read and closed.
      if( d.nextIsOptional(ASN1Tag.makeExplicitTag(0) ) ){
	     this.partyAInfo = null;
      } else {
	     int prev = d.decodeExplicit(ASN1Tag.makeExplicitTag(0));
	     this.partyAInfo = d.decodeOctetString();
	     d.endOf(prev);
      }
      int prev = d.decodeExplicit(ASN1Tag.makeExplicitTag(2));
      this.suppPubInfo = d.decodeOctetString();
      d.endOf(prev);
      d.endOf(now);
   } /* decode */

   public void encode(ASN1Encoder e)
     throws ASN1Exception
   {
      int now = e.encodeSequence();

      // The nested info is encoded on its own and inserted as already-encoded bytes.
      e.encodeAny(keyInfo.getEncoded());

      // Party A info is written only when it is set, while suppPubInfo is always written.
      if (partyAInfo != null) {
	     int prev = e.encodeExplicit(ASN1Tag.makeContextTag(0));
	     e.encodeOctetString(partyAInfo);
	     e.endOf(prev);
      }
      int prev = e.encodeExplicit(ASN1Tag.makeContextTag(2));
      e.encodeOctetString(suppPubInfo);
      e.endOf(prev);

      e.endOf(now);
   } /* encode */

   /**
    * Return KeySpecificInfo
    */
   public KeySpecificInfo getKeyInfo() {
      return keyInfo;
   } /* getKeyInfo */

   /**
    * Return Party A Info
    */
   public byte[] getPartyAInfo() {
      return (partyAInfo == null)?(null):partyAInfo.clone();
   } /* getPartyAInfo */

   /**
    * Return BigInteger Supplement Public Key Information
    */
   public BigInteger getSuppPubInfo() {
      return (suppPubInfo == null)?(null):new BigInteger(suppPubInfo);
   } /* getSuppPubInfo */

   /**
    * Take KeySpecificInfo
    */
   public void setKeyInfo(KeySpecificInfo ki) {
      this.modified = true;
      // Copies the algorithm and counter instead of keeping the caller's object, so later changes
      // to that object are not seen here.
      keyInfo.setAlgorithm(ki.getAlgorithm());
      keyInfo.setCounter(ki.getCounter());
   } /* setKeyInfo */

   /**
    * Take Party A Information Byte Array
    */
   public void setPartyAInfo(byte[] b) {
      if( b == null ){
	     this.partyAInfo = null;
      } else {
	     this.partyAInfo = b.clone();
      }
   } /* setPartyAInfo */

   /**
    * Take BigInteger Supplement Public Key Information
    */
   public void setSuppPubInfo(BigInteger b) {
      // Uses the same four-byte fitting as the counter: a key length of 24 bytes gives 192 bits,
      // which toByteArray returns as 00 C0, stored as 00 00 00 C0, and getSuppPubInfo reads that
      // back as 192.
      byte[] buf = new byte[4];
      byte[] c = b.toByteArray();
      if( c.length > buf.length )
	     System.arraycopy(c, c.length-buf.length, buf, 0, buf.length);
      else
	     System.arraycopy(c, 0, buf, buf.length-c.length, c.length);
      this.suppPubInfo = buf;
      this.modified = true;
   } /* setSuppPubInfo */
}
