// Stand-in for the TransKey secure keypad SDK (outside code, not served): shows no keypad and deciphers nothing.
package com.softsecurity.transkey;

public class TransKeyCipher {
	public TransKeyCipher(String algorithm) {
	}

	public void setSecureKey(byte[] key) {
	}

	public boolean getDecryptCipherData(String cipherHex, byte[] out) {
		return false;
	}
}
