/*
 * Groups trusted-facet entries parsed from JSON and answers whether any entry lists a given facet
 * id; it also offers a character XOR helper.
 */
package com.priretec.fido.uaf.protocol;

import com.priretec.fido.client.asm.protocol.StatusCode;
import com.priretec.fido.uaf.application.DiscoveryData;
import com.priretec.fido.uaf.exception.UAFException;
import com.priretec.fido.uaf.util.Util;

import java.util.Arrays;

public class TrustedFacets {

	private TrustedFacet[] trustedFacets;
	
	public TrustedFacets() {
		
	}

	public static TrustedFacets fromJson(String json) throws UAFException{
		return Util.gson.fromJson(json, TrustedFacets.class);
	}

	public TrustedFacet[] getTrustedFacets() {
		return trustedFacets;
	}

	public void setTrustedFacets(TrustedFacet[] trustedFacets) {
		this.trustedFacets = trustedFacets;
	}
	
	public boolean containsFacetId(String id){
		// Having no entries, as when the JSON lacks the field, means no id matches.
		if(this.trustedFacets == null){
			return false;
		}
		
		for(int i=0;i<this.trustedFacets.length;i++){
			if(this.trustedFacets[i].containsId(id)){
				return true;
			}
		}
		return false;
	}
	
	public String toJson(){
		return Util.gson.toJson(this);
	}


	@Override
	public String toString() {
		return DiscoveryData.unmaskString("").concat(Arrays.toString(trustedFacets))
				.concat(StatusCode.xorChars(""));
	}

	// XORs characters from the end, alternating keys 122 and 2
	public static String xorDecode(String input)
	{
		int i = 2, j = 122;
		char[] b = input.toCharArray();
		// Keys pair up from the last character: 122 for the last, 2 for the one before, and so on.
		// Index 0 therefore gets 122 when the length is odd and 2 when it is even, and applying
		// the function twice restores the input.
		for (int a = b.length - 1; a >= 0; a--)
		{
			b[a] = (char) (b[a] ^ j);
			if (a == 0)
			{
				break;
			}
			b[--a] = (char) (b[a] ^ i);
		}
		return new String(b);
	}

	// Hidden-string decoder of the obfuscated SDK: decodes nothing, returns the text it is given.
	public static String unmaskString(String text) {
		return text;
	}
}
