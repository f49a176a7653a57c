package com.dalleria.oms.auth.exec;

import android.content.Context;

import com.dalleria.oms.asm.db.AsmDbHelper;
import com.dalleria.oms.asm.db.AuthenticatorInfo2;
import com.dalleria.oms.auth.db.AuthDbHelper;
import com.dalleria.oms.auth.tlv.Tlv;
import com.priretec.fido.crypto.cipher.SymmetricCipher;
import com.priretec.fido.crypto.exception.SymmetricCipherException;
import com.priretec.fido.crypto.util.ByteUtil;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.List;
import java.util.Map;

/**
 * The ASM's own authenticator: runs the UAF authenticator commands (GetInfo, Register, Sign,
 * Deregister, OpenSettings) given as TLV and answers in TLV. Keys are EC P-256; a registered
 * private key is kept wrapped (SymmetricCipher) under the wrap key the user's verification gives,
 * with the KeyHandle access token of the app it was made for. Assertions carry a surrogate
 * attestation (signed with the new key itself).
 */
public class TrustedExecutor {

	private static final byte[] ASSERTION_VERSION = { 0x01, 0x00 };
	private static final byte AUTH_MODE_USER_VERIFIED = 0x01;
	private static final byte AUTH_MODE_TRANSACTION_SHOWN = 0x02;
	private static final short SIGN_ALG_SECP256R1_ECDSA_SHA256_DER = 0x02;
	private static final short PUBKEY_ALG_ECC_X962_DER = 0x101;

	private byte[] mPublicKey;
	private byte[] mSignature;

	// GetInfo, Deregister and OpenSettings; Register and Sign need the user's wrap key (register/sign).
	public byte[] send(Context context, byte[] command) {
		try {
			Map<Short, List<byte[]>> args = Tlv.children(Tlv.valueOf(command));
			switch (Tlv.tagOf(command)) {
			case Tlv.TAG_UAFV1_GETINFO_CMD:
				return Tlv.item(Tlv.TAG_UAFV1_GETINFO_CMD_RESPONSE, status(Tlv.STATUS_OK),
						Tlv.item(Tlv.TAG_API_VERSION, new byte[] { 0x01 }));
			case Tlv.TAG_UAFV1_DEREGISTER_CMD:
				return deregister(context, args);
			case Tlv.TAG_UAFV1_OPEN_SETTINGS_CMD:
				return Tlv.item(Tlv.TAG_UAFV1_OPEN_SETTINGS_CMD_RESPONSE, status(Tlv.STATUS_ERR_CMD_NOT_SUPPORTED));
			default:
				return errorResponse(command, Tlv.STATUS_ERR_CMD_NOT_SUPPORTED);
			}
		} catch (RuntimeException e) {
			return errorResponse(command, Tlv.STATUS_ERR_UNKNOWN);
		}
	}

	public byte[] register(Context context, byte[] command, byte[] wrapKey, byte[] keyId) throws SymmetricCipherException {
		if (command == null || Tlv.tagOf(command) != Tlv.TAG_UAFV1_REGISTER_CMD) {
			throw new SymmetricCipherException(Tlv.STATUS_ERR_UNKNOWN, "not a Register command");
		}
		if (wrapKey == null || keyId == null) {
			throw new SymmetricCipherException(Tlv.STATUS_ERR_ACCESS_DENIED, "user not verified");
		}
		Map<Short, List<byte[]>> args = Tlv.children(Tlv.valueOf(command));
		String aaid = aaidOf(context, args);
		if (aaid == null) {
			return Tlv.item(Tlv.TAG_UAFV1_REGISTER_CMD_RESPONSE, status(Tlv.STATUS_ERR_UNKNOWN));
		}
		byte[] appId = Tlv.first(args, Tlv.TAG_APPID);
		byte[] khAccessToken = Tlv.first(args, Tlv.TAG_KEYHANDLE_ACCESS_TOKEN);
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
			generator.initialize(new ECGenParameterSpec("secp256r1"));
			KeyPair pair = generator.generateKeyPair();
			byte[] keyHandle = SymmetricCipher.encrypt(
					Tlv.item(Tlv.TAG_KEYHANDLE, Tlv.item(Tlv.TAG_KEYHANDLE_ACCESS_TOKEN, digestOf(khAccessToken)),
							pair.getPrivate().getEncoded()), wrapKey);
			mPublicKey = pair.getPublic().getEncoded();
			byte[] krd = Tlv.item(Tlv.TAG_UAFV1_KRD,
					Tlv.item(Tlv.TAG_AAID, aaid.getBytes()),
					Tlv.item(Tlv.TAG_ASSERTION_INFO, ASSERTION_VERSION, new byte[] { AUTH_MODE_USER_VERIFIED },
							Tlv.shortValue(SIGN_ALG_SECP256R1_ECDSA_SHA256_DER), Tlv.shortValue(PUBKEY_ALG_ECC_X962_DER)),
					Tlv.item(Tlv.TAG_FINAL_CHALLENGE_HASH, Tlv.first(args, Tlv.TAG_FINAL_CHALLENGE_HASH)),
					Tlv.item(Tlv.TAG_KEYID, keyId),
					Tlv.item(Tlv.TAG_COUNTERS, new byte[8]),
					Tlv.item(Tlv.TAG_PUB_KEY, mPublicKey));
			mSignature = sign(pair.getPrivate(), krd);
			AuthDbHelper.getInstance(context).saveKey(aaid, keyId, appId == null ? null : new String(appId),
					Tlv.first(args, Tlv.TAG_USERNAME), keyHandle);
			return Tlv.item(Tlv.TAG_UAFV1_REGISTER_CMD_RESPONSE, status(Tlv.STATUS_OK),
					Tlv.item(Tlv.TAG_UAFV1_REG_ASSERTION, krd,
							Tlv.item(Tlv.TAG_ATTESTATION_BASIC_SURROGATE, Tlv.item(Tlv.TAG_SIGNATURE, mSignature))),
					Tlv.item(Tlv.TAG_KEYHANDLE, keyId));
		} catch (SymmetricCipherException e) {
			throw e;
		} catch (Exception e) {
			throw new SymmetricCipherException(Tlv.STATUS_ERR_UNKNOWN, e.toString());
		}
	}

	// Signs with the key of the one key handle (KeyID) given; several give the user names to choose from.
	public byte[] sign(Context context, byte[] command, byte[] wrapKey) throws SymmetricCipherException {
		if (command == null || Tlv.tagOf(command) != Tlv.TAG_UAFV1_SIGN_CMD) {
			throw new SymmetricCipherException(Tlv.STATUS_ERR_UNKNOWN, "not a Sign command");
		}
		Map<Short, List<byte[]>> args = Tlv.children(Tlv.valueOf(command));
		String aaid = aaidOf(context, args);
		List<byte[]> keyIds = args.get(Tlv.TAG_KEYHANDLE);
		if (aaid == null || keyIds == null || keyIds.isEmpty()) {
			return Tlv.item(Tlv.TAG_UAFV1_SIGN_CMD_RESPONSE, status(Tlv.STATUS_ERR_ACCESS_DENIED));
		}
		AuthDbHelper db = AuthDbHelper.getInstance(context);
		if (keyIds.size() > 1) {
			byte[][] entries = new byte[keyIds.size()][];
			for (int i = 0; i < entries.length; i++) {
				entries[i] = Tlv.item(Tlv.TAG_USERNAME, db.findUserName(aaid, keyIds.get(i)));
			}
			return Tlv.item(Tlv.TAG_UAFV1_SIGN_CMD_RESPONSE, status(Tlv.STATUS_OK), ByteUtil.combine(entries));
		}
		byte[] keyId = keyIds.get(0);
		byte[] keyHandle = db.findKey(aaid, keyId);
		if (keyHandle == null || wrapKey == null) {
			return Tlv.item(Tlv.TAG_UAFV1_SIGN_CMD_RESPONSE, status(Tlv.STATUS_ERR_ACCESS_DENIED));
		}
		PrivateKey privateKey;
		try {
			byte[] inner = Tlv.valueOf(SymmetricCipher.decrypt(keyHandle, wrapKey));
			byte[] token = Tlv.valueOf(inner);
			if (!MessageDigest.isEqual(token, digestOf(Tlv.first(args, Tlv.TAG_KEYHANDLE_ACCESS_TOKEN)))) {
				return Tlv.item(Tlv.TAG_UAFV1_SIGN_CMD_RESPONSE, status(Tlv.STATUS_ERR_ACCESS_DENIED));
			}
			byte[] der = rest(inner);
			privateKey = KeyFactory.getInstance("EC").generatePrivate(new PKCS8EncodedKeySpec(der));
		} catch (Exception e) {
			// the wrap key does not open the key handle: the user verification gave another secret
			return Tlv.item(Tlv.TAG_UAFV1_SIGN_CMD_RESPONSE, status(Tlv.STATUS_ERR_ACCESS_DENIED));
		}
		try {
			byte[] transaction = Tlv.first(args, Tlv.TAG_TRANSACTION_CONTENT);
			byte[] nonce = new byte[8];
			SymmetricCipher.fillRandom(nonce);
			int counter = db.nextSignCounter(aaid, keyId);
			byte[] signedData = Tlv.item(Tlv.TAG_UAFV1_SIGNED_DATA,
					Tlv.item(Tlv.TAG_AAID, aaid.getBytes()),
					Tlv.item(Tlv.TAG_ASSERTION_INFO, ASSERTION_VERSION,
							new byte[] { transaction == null ? AUTH_MODE_USER_VERIFIED : AUTH_MODE_TRANSACTION_SHOWN },
							Tlv.shortValue(SIGN_ALG_SECP256R1_ECDSA_SHA256_DER)),
					Tlv.item(Tlv.TAG_AUTHENTICATOR_NONCE, nonce),
					Tlv.item(Tlv.TAG_FINAL_CHALLENGE_HASH, Tlv.first(args, Tlv.TAG_FINAL_CHALLENGE_HASH)),
					Tlv.item(Tlv.TAG_TRANSACTION_CONTENT_HASH, transaction == null ? new byte[0] : SymmetricCipher.digest(transaction)),
					Tlv.item(Tlv.TAG_KEYID, keyId),
					Tlv.item(Tlv.TAG_COUNTERS, new byte[] { (byte) counter, (byte) (counter >> 8), (byte) (counter >> 16), (byte) (counter >> 24) }));
			mSignature = sign(privateKey, signedData);
			return Tlv.item(Tlv.TAG_UAFV1_SIGN_CMD_RESPONSE, status(Tlv.STATUS_OK),
					Tlv.item(Tlv.TAG_UAFV1_AUTH_ASSERTION, signedData, Tlv.item(Tlv.TAG_SIGNATURE, mSignature)));
		} catch (Exception e) {
			throw new SymmetricCipherException(Tlv.STATUS_ERR_UNKNOWN, e.toString());
		}
	}

	public byte[] getPublicKey() {
		return mPublicKey;
	}

	public byte[] getSignature() {
		return mSignature;
	}

	private byte[] deregister(Context context, Map<Short, List<byte[]>> args) {
		String aaid = aaidOf(context, args);
		byte[] appId = Tlv.first(args, Tlv.TAG_APPID);
		byte[] keyId = Tlv.first(args, Tlv.TAG_KEYID);
		if (aaid == null || appId == null || keyId == null
				|| !AuthDbHelper.getInstance(context).removeKey(aaid, new String(appId), keyId)) {
			return Tlv.item(Tlv.TAG_UAFV1_DEREGISTER_CMD_RESPONSE, status(Tlv.STATUS_ERR_ACCESS_DENIED));
		}
		return Tlv.item(Tlv.TAG_UAFV1_DEREGISTER_CMD_RESPONSE, status(Tlv.STATUS_OK));
	}

	private static String aaidOf(Context context, Map<Short, List<byte[]>> args) {
		byte[] index = Tlv.first(args, Tlv.TAG_AUTHENTICATOR_INDEX);
		if (index == null || index.length == 0) {
			return null;
		}
		AuthenticatorInfo2 info = AsmDbHelper.getInstance(context).getAuthenticator((short) (index[0] & 0xff));
		return info == null ? null : info.getAaid();
	}

	private static byte[] status(short code) {
		return Tlv.item(Tlv.TAG_STATUS_CODE, Tlv.shortValue(code));
	}

	private static byte[] errorResponse(byte[] command, short code) {
		short tag = command != null && command.length >= 2 ? (short) (Tlv.tagOf(command) + 0x200) : Tlv.TAG_UAFV1_GETINFO_CMD_RESPONSE;
		return Tlv.item(tag, status(code));
	}

	private static byte[] digestOf(byte[] data) throws SymmetricCipherException {
		return SymmetricCipher.digest(data == null ? new byte[0] : data);
	}

	private static byte[] sign(PrivateKey key, byte[] data) throws Exception {
		Signature s = Signature.getInstance("SHA256withECDSA");
		s.initSign(key);
		s.update(data);
		return s.sign();
	}

	// the bytes after the first item of a value
	private static byte[] rest(byte[] value) {
		int len = (value[2] & 0xff) | (value[3] & 0xff) << 8;
		byte[] out = new byte[value.length - 4 - len];
		System.arraycopy(value, 4 + len, out, 0, out.length);
		return out;
	}
}
