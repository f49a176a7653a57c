package com.dalleria.oms.asm.install;

import android.content.Context;

import com.dalleria.oms.asm.ASMConst;
import com.dalleria.oms.auth.db.AuthDbHelper;
import com.priretec.fido.crypto.cipher.SymmetricCipher;
import com.priretec.fido.crypto.exception.SymmetricCipherException;

/**
 * Installs the ASM's own authenticators in the authenticator: each gets a fresh wrap key and salt.
 */
public class AuthenticatorInstaller {

	public static void install(Context context) {
		AuthDbHelper db = AuthDbHelper.getInstance(context);
		for (String aaid : ASMConst.aaidsInAuthnr) {
			byte[] wrapKey = new byte[32];
			byte[] salt = new byte[32];
			try {
				SymmetricCipher.fillRandom(wrapKey);
				SymmetricCipher.fillRandom(salt);
			} catch (SymmetricCipherException e) {
				return;
			}
			db.addAuthenticator(aaid, wrapKey, salt);
		}
	}
}
