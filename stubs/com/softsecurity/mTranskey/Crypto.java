// Stand-in for the mTranskey secure keypad SDK's Crypto (outside code, not served): it holds the key it is given and decrypts nothing.
package com.softsecurity.mTranskey;

public class Crypto {
    private final String text;
    private byte[] secureKey;

    public Crypto(String text) {
        this.text = text;
    }

    public void setSecureKey(byte[] secureKey) {
        this.secureKey = secureKey;
    }

    /** Returns the cipher text it is given. */
    public String getDecryptCipherData(String cipherData) {
        return cipherData;
    }
}
