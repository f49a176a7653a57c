/*
 * Holds a registered authenticator key: its key ID and public key as strings, plus format and
 * signature-algorithm codes stored as shorts. A static helper transforms strings character by
 * character for use by other classes.
 */
package com.priretec.fido.uaf.processor;

public class AuthPubKey {
    private String keyId;
    private String publicKey;
    private short publicKeyFormat;
    private short signAlgorithm;

    public String getKeyId() {
        return this.keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getPublicKey() {
        return this.publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public short getPublicKeyFormat() {
        return this.publicKeyFormat;
    }

    /**
     * The int argument is narrowed to short, so values outside -32768 to 32767 wrap around; 65537
     * is stored as 1.
     */
    public void setPublicKeyFormat(int publicKeyFormat) {
        this.publicKeyFormat = (short) publicKeyFormat;
    }

    public short getSignAlgorithm() {
        return this.signAlgorithm;
    }

    /**
     * Narrowed to short in the same way as the format code.
     */
    public void setSignAlgorithm(int signAlgorithm) {
        this.signAlgorithm = (short) signAlgorithm;
    }

    // Walks the string from the end, XOR-ing characters alternately with two key values.
    public static String decodeString(String encoded) {
        int length = encoded.length();
        char[] decoded = new char[length];
        int i = length - 1;
        while (i >= 0) {
            char current = encoded.charAt(i);
            int previous = i - 1;
            // The last character and every second one before it use 0x77, and the others use 0x17;
            // for length 4, indices 3 and 1 take 0x77.
            decoded[i] = (char) (current ^ 0x77);
            if (previous < 0) {
                break;
            }
            i = previous - 1;
            decoded[previous] = (char) (encoded.charAt(previous) ^ 0x17);
        }
        return new String(decoded);
    }

	// Hidden-string decoder of the obfuscated SDK: decodes nothing, returns the text it is given.
	public static String decode(String text) {
		return text;
	}
}
