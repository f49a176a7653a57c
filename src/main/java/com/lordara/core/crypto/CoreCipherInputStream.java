package com.lordara.core.crypto;

import com.lordara.cryptox.Cipher;
import com.lordara.cryptox.CipherInputStream;

import java.io.InputStream;

/**
 * The stream INICipher hands out for reading data through a cipher of the Lordara provider.
 */
public class CoreCipherInputStream extends CipherInputStream {

	public CoreCipherInputStream(InputStream is, Cipher cipher) {
		super(is, cipher);
	}
}
