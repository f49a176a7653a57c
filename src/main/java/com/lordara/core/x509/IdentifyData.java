/*
 * Decodes a DER sequence holding a UTF-8 user name followed by a nested user-info structure, and
 * exposes both through getters.
 */
package com.lordara.core.x509;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.DERDecoder;

public class IdentifyData {
	private String username = null;
	private VIDUserInfo uinfo = null;

	public IdentifyData() {
		uinfo = new VIDUserInfo();
	}

	/**
	 * The user name stays null until a decode call succeeds, while the user-info object exists
	 * from construction and is filled in place.
	 */
	public void decode(byte[] buffer) throws ASN1Exception {
		DERDecoder decoder = new DERDecoder(buffer);
		int seq	= decoder.decodeSequence();
		
		username = decoder.decodeUTF8String();
				
		uinfo.decode(decoder);
		decoder.endOf(seq);
	}

	public VIDUserInfo getUserInfo(){
		return uinfo;
	}

	public String getUserName() {
		return username;
	}
}
