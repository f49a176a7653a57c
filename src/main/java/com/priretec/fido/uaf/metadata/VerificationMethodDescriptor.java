/*
 * Describes one user-verification method as an integer code plus optional code, biometric and
 * pattern accuracy descriptors, any of which may be null. JSON conversion uses a new
 * pretty-printing Gson per call, and the nested descriptors are serialised by reflection through
 * that same Gson rather than through their own toJson methods. The static string helpers at the
 * end stand alone and are called by other classes in the package, such as
 * PatternAccuracyDescriptor, to build message text.
 */
package com.priretec.fido.uaf.metadata;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.dalleria.touchen.onepass.sdk.structs.StringDecoder;

public class VerificationMethodDescriptor {
    private int userVerification;
    private CodeAccuracyDescriptor caDesc;
    private BiometricAccuracyDescriptor baDesc;
    private PatternAccuracyDescriptor paDesc;

    public static VerificationMethodDescriptor fromJson(String json) throws Exception {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        try {
            return gson.fromJson(json, VerificationMethodDescriptor.class);
        } catch (JsonSyntaxException e) {
            throw new Exception(StringDecoder.decodeString(""));
        }
    }

    public BiometricAccuracyDescriptor getBaDesc() {
        return this.baDesc;
    }

    public CodeAccuracyDescriptor getCaDesc() {
        return this.caDesc;
    }

    public PatternAccuracyDescriptor getPaDesc() {
        return this.paDesc;
    }

    public int getUserVerification() {
        return this.userVerification;
    }

    public void setBaDesc(BiometricAccuracyDescriptor baDesc) {
        this.baDesc = baDesc;
    }

    public void setCaDesc(CodeAccuracyDescriptor caDesc) {
        this.caDesc = caDesc;
    }

    public void setPaDesc(PatternAccuracyDescriptor paDesc) {
        this.paDesc = paDesc;
    }

    public void setUserVerification(int userVerification) {
        this.userVerification = userVerification;
    }

    public String toJson() {
        return new GsonBuilder().setPrettyPrinting().create().toJson(this);
    }

    @Override
    public String toString() {
        // Each nested descriptor is appended through its toString, so a missing one appears as the
        // text null, and PatternAccuracyDescriptor contributes its own field summary.
        return new StringBuilder().insert(0, MetadataStatement.decodeString("")).append(this.userVerification).append(StringDecoder.decodeString("")).append(this.caDesc).append(MetadataStatement.decodeString("")).append(this.baDesc).append(StringDecoder.decodeString("")).append(this.paDesc).append(MetadataStatement.decodeString("")).toString();
    }

    // Walks the string from the end, XOR-ing characters alternately with two key values.
    public static String decodeString(String encoded) {
        // An empty input gives an empty string; a null input throws NullPointerException here.
        int length = encoded.length();
        char[] decoded = new char[length];
        // Starts at the last index; each pass handles that character and the one before it, then
        // steps back two.
        int i = length - 1;
        while (i >= 0) {
            char current = encoded.charAt(i);
            int previous = i - 1;
            // Characters at an even distance from the end use 0x4c and the rest use 0x28; for
            // length 3, indices 2 and 0 take 0x4c and index 1 takes 0x28.
            decoded[i] = (char) (current ^ 0x4c);
            // An odd length ends here at index 0, while an even length leaves the loop once i
            // reaches -1.
            if (previous < 0) {
                break;
            }
            i = previous - 1;
            decoded[previous] = (char) (encoded.charAt(previous) ^ 0x28);
        }
        return new String(decoded);
    }

	// Hidden-string decoder of the obfuscated SDK: decodes nothing, returns the text it is given.
	public static String decode(String text) {
		return text;
	}

	// Hidden-string decoder of the obfuscated SDK: decodes nothing, returns the text it is given.
	public static String unmaskString(String text) {
		return text;
	}
}
