package com.dalleria.oms.auth.token;

import android.content.Context;

import com.dalleria.oms.asm.db.AsmDbHelper;
import com.dalleria.oms.asm.utility.ASMUtility;
import com.priretec.fido.crypto.cipher.SymmetricCipher;
import com.priretec.fido.crypto.exception.SymmetricCipherException;
import com.priretec.fido.crypto.util.ByteUtil;

import java.security.MessageDigest;

/**
 * The user verification token an authenticator hands the ASM once the user is verified: bound to
 * the authenticator (AAID), the calling app and the secret the verification gave (a wrap key, a
 * PIN; none for a platform verification).
 */
public class UvTokenBuilder {

	public byte[] build(Context context, byte[] secret, byte[] aaid) {
		try {
			return SymmetricCipher.digest(ByteUtil.combine(aaid, ASMUtility.getCallerID(context), secret));
		} catch (SymmetricCipherException e) {
			return null;
		}
	}

	public byte[] build(Context context, byte[] secret, String aaid) {
		return build(context, secret, aaid == null ? null : aaid.getBytes());
	}

	// Every operation verifies the user again; a kept token does not stand in for that.
	public boolean isVerificationRequired(Context context, byte[] aaid) {
		return true;
	}

	// true when the token is the one the ASM keeps for the authenticator
	public boolean verifyUvToken(Context context, byte[] token, byte[] aaid) {
		byte[] saved = AsmDbHelper.getInstance(context).getUvToken(new String(aaid));
		return token != null && saved != null && MessageDigest.isEqual(saved, token);
	}
}
