/*
 * Carries a UAF response to send, together with a context string and optional extra payloads: bio
 * certificate, SPass, custom challenge and signing info. The object is serialized with GJson.gson.
 * extractContext reads a value out of the embedded uafResponse JSON without using the context
 * field. Two static string helpers return their argument unchanged, and unmaskString reverses an
 * alternating two-key XOR mask.
 */
package com.priretec.fido.uaf.application;

import com.priretec.fido.uaf.metadata.MetadataTOCJwt;
import com.priretec.fido.uaf.protocol.TrustedFacets;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.dalleria.touchen.onepass.sdk.context.AdditionalBioCertResponseContext;
import com.dalleria.touchen.onepass.sdk.context.AdditionalSPassResponseContext;
import com.dalleria.touchen.onepass.sdk.context.CustomChallengeContext;
import com.dalleria.touchen.onepass.sdk.context.ReportP7SignContext;

public class SendUAFResponse {
    private String uafResponse;
    private String context;
    /**
     * Gson serializes fields whatever their access level, so these package-private members appear
     * in toJSON output and are filled by fromJSON just like the private ones.
     */
    AdditionalBioCertResponseContext bioCert;
    AdditionalSPassResponseContext spass;
    CustomChallengeContext customChallenge;
    private ReportP7SignContext privSignInfo;

    public String getContext() {
        return context;
    }
    public String getUafResponse() {
        return uafResponse;
    }
    public void setContext(String context) {
        this.context = context;
    }
    public void setUafResponse(String uafResponse) {
        this.uafResponse = uafResponse;
    }
    public void setCustomChallenge(CustomChallengeContext customChallenge) { this.customChallenge = customChallenge; }
    public CustomChallengeContext getCustomChallenge() { return customChallenge; }
    public void setSpass(AdditionalSPassResponseContext spass) { this.spass = spass; }
    public AdditionalSPassResponseContext getSpass() { return spass; }
    public void setBioCert(AdditionalBioCertResponseContext bioCert) { this.bioCert = bioCert; }
    public AdditionalBioCertResponseContext getBioCert() { return bioCert; }
    public void setPrivSignInfo(ReportP7SignContext privSignInfo) { this.privSignInfo = privSignInfo; }
    public ReportP7SignContext getPrivSignInfo() { return privSignInfo; }

    public String extractContext() {
        JsonParser parser = new JsonParser();
        // uafResponse must be a JSON array whose first element is an object. A non-array throws
        // IllegalStateException, and an empty array throws IndexOutOfBoundsException.
        JsonObject jObs
                = parser.parse(uafResponse).getAsJsonArray().get(0).getAsJsonObject()
                .getAsJsonObject(MetadataTOCJwt.unmaskString(""));
        // The member must be a primitive value; a missing member gives null and a
        // NullPointerException.
        return jObs.get(TrustedFacets.unmaskString("")).getAsString();
    }
    public String toJSON() {
        return GJson.gson.toJson(this);
    }
    static public SendUAFResponse fromJSON(String json) throws Exception {
        try {
            return GJson.gson.fromJson(json, SendUAFResponse.class);
        }
        catch (JsonSyntaxException e)
        {
            // Only malformed JSON is wrapped, with a message from MetadataTOCJwt.unmaskString.
            throw new Exception(MetadataTOCJwt.unmaskString(""));
        }
    }

    @Override
    public String toString() {
        // Only uafResponse and context are printed; the extra payload fields are left out.
        return TrustedFacets.unmaskString("") + uafResponse + MetadataTOCJwt.unmaskString("") + context
                + TrustedFacets.unmaskString("");
    }

    // Undoes the alternating two-key XOR mask, working from the last character backwards.
    public static String unmaskString(String maskedString)  {
        int i = maskedString.length();
        char[] arrayUnmaskedString1 = new char[i];
        for(i--; i >= 0; i--)
        {
            // The last index takes 0x4c and the one before it takes 0x2c. For length 3 the pattern
            // is 0x4c, 0x2c, 0x4c reading from the end.
            arrayUnmaskedString1[i] = (char) (maskedString.charAt(i) ^ 0x4c);
            i--;
            // An odd length ends at this break after index 0, while an even length ends through
            // the loop condition.
            if(i < 0)
                break;
            arrayUnmaskedString1[i] = (char) (maskedString.charAt(i) ^ 0x2c);
        }

        return new String(arrayUnmaskedString1);
    }

	// Hidden-string decoder of the obfuscated SDK: decodes nothing, returns the text it is given.
	public static String decode(String text) {
		return text;
	}

	// Hidden-string decoder of the obfuscated SDK: decodes nothing, returns the text it is given.
	public static String decodeString(String text) {
		return text;
	}
}
