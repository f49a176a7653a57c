/*
 * Holds the KeySpecificInfo structure used in each KDF round: an algorithm OID and a counter kept
 * as exactly four bytes, read and written as a SEQUENCE through the shared ASN1 decoder and
 * encoder.
 */
package com.lordara.provider.crypto.dh;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.useful.ASN1Object;

import java.math.BigInteger;

/** this class is encoder for following table
*
* KeySpecificInfo ::= SEQUENCE {
*    algorithm OBJECT IDENTIFIER,
*    counter OCTET STRING SIZE (4..4)
* }
*/

public class KeySpecificInfo extends ASN1Object
{
   private ASN1OID algorithm = new ASN1OID();
   /**
    * Stays null until setCounter or decode fills it.
    */
   private byte[] counter = null;

   public void decode(ASN1Decoder d)
     throws ASN1Exception
   {
      int now = d.decodeSequence();

      algorithm = d.decodeObjectIdentifier();
      counter = d.decodeOctetString();

      d.endOf(now);
   } /* decode */

   public void encode(ASN1Encoder e)
     throws ASN1Exception
   {
      int now = e.encodeSequence();

      e.encodeObjectIdentifier(algorithm);
      e.encodeOctetString(counter);

      e.endOf(now);
   } /* encode */

   /**
    * Produces OID String
    */
   public String getAlgorithm() { return algorithm.get(); }

   /**
    * Produces BigInteger counter
    */
   public BigInteger getCounter() { return new BigInteger(1, counter); }

   /**
    * Take OID Object
    */
   public void setAlgorithm(ASN1OID id) {
      modified = true;
      algorithm.set(id);
   }

   /**
    * Take OID String
    */
   public void setAlgorithm(String id) {
      modified = true;
      algorithm.set(id);
   }

   /**
    * Take BigInteger Counter
    */
   public void setCounter(BigInteger b) {
      // Fits the two's complement bytes into four big-endian bytes: longer arrays keep their last
      // four bytes, and shorter ones are right-aligned over zeros. Counter 1 gives 00 00 00 01,
      // and 2^31 gives five bytes 00 80 00 00 00, cut to 80 00 00 00, which getCounter reads back
      // unsigned as 2^31.
      byte[] buf = new byte[4];
      byte[] c = b.toByteArray();

      if( c.length > buf.length ) {
	     System.arraycopy(c, c.length-buf.length, buf, 0, buf.length);
      } else {
	     System.arraycopy(c, 0, buf, buf.length-c.length, c.length);
      }

      this.counter = buf;
      modified = true;
   }
}
