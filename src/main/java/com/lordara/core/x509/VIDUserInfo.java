/*
 * Decodes an OID and a VID found inside two nested sequences; the VID is created in the
 * constructor and filled in place by decode.
 */
package com.lordara.core.x509;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;

public class VIDUserInfo {
	private ASN1OID vidoid = null;
	private VID vid		= null;

	public VIDUserInfo() {
		vid = new VID();
	}

	public void decode(ASN1Decoder decoder) throws ASN1Exception {
		int seq	= decoder.decodeSequence();		
		int list= decoder.decodeSequence();
		vidoid	= decoder.decodeObjectIdentifier();
		vid.decode(decoder);
		// Closes the inner list before the outer sequence, in the reverse of the order they were
		// opened.
		decoder.endOf(list);
		decoder.endOf(seq);
	}

	public VID getVID(){
		return vid;
	}

	public ASN1OID getVIDOID(){
		return vidoid;
	}
}
