/*
 * Reads a hash algorithm and hashed data from DER, and separately writes an identifier string with
 * random bytes. Because decode and encode cover different structures, encode depends on
 * setIDNAndRandom having been called first.
 */
package com.lordara.core.x509;

import com.lordara.asn1.ASN1BitString;
import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.useful.AlgorithmID;

public class VID {
	private AlgorithmID hashaid	=null;
	private String idn		= null;
	private byte[] hashedData 	= null; 
	private byte[] random		= null;
	
	public VID() {
	}

	/**
	 * Reads SEQUENCE { AlgorithmID, [0] EXPLICIT OCTET STRING }, and each endOf closes the element
	 * opened to match it, inner one first.
	 */
	public void decode(ASN1Decoder decoder) throws ASN1Exception {
		int seq	= decoder.decodeSequence();
		
		hashaid = new AlgorithmID();
		hashaid.decode(decoder);
		int context = decoder.decodeExplicit(ASN1Tag.makeExplicitTag(0));
		hashedData = decoder.decodeOctetString();
		decoder.endOf(context);
		
		decoder.endOf(seq);
	}

	/**
	 * Writes idn as a PrintableString and then random as a BIT STRING, both inside one sequence.
	 */
	public void encode(ASN1Encoder encoder) throws ASN1Exception {
		int seq	= encoder.encodeSequenceOf();
		encoder.encodePrintableString(idn);

		ASN1BitString bs = new ASN1BitString();
		bs.setByteArray(random);
		encoder.encodeBitString(bs);

		encoder.endOf(seq);
	}

	public AlgorithmID getHashAlgorithmID(){
		return hashaid;
	}

	public byte[] getHashedData() {
		return hashedData;
	}

	public void setIDNAndRandom(String idn, byte[] random) {
		this.idn = idn;
		this.random = random;
	}
}
