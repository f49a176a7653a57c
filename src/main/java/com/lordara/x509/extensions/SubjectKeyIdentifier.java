/*
 * Carries a certificate key identifier as a non-critical extension whose value is a DER OCTET
 * STRING wrapping the identifier bytes. setKID(PublicKey) derives the identifier as the SHA-1 hash
 * of the public key bits taken from the key's X.509 encoding. setKID(byte[]) stores a copy of the
 * given bytes. Both mark the extension modified. encodeExtValue and decodeExtValue convert between
 * keyId and extVal, and a null keyId makes shouldOmitted true.
 */
package com.lordara.x509.extensions;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.useful.Extension;
import com.lordara.asn1.useful.PublicKeyInfo;
import com.lordara.cryptox.util.Hex;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.PublicKey;

public class SubjectKeyIdentifier extends Extension
{
	public static final String OID = "2.5.29.14";
	private static MessageDigest sha1Digest;

	static {
		try {
			// One digest shared by all instances; the synchronized block in setKID stops
			// concurrent callers from mixing their input.
			sha1Digest = MessageDigest.getInstance("SHA1");
		} catch (Exception e) {}
	}

	private byte[] keyId = null;

	public SubjectKeyIdentifier()
	{
		setExtensionID(OID);
		setCritical(false);
	}

	public SubjectKeyIdentifier(PublicKey key) throws InvalidKeyException
	{
		this();
		setKID(key);
	}


	public SubjectKeyIdentifier(byte[] extValue) throws ASN1Exception
	{
		this();

		/* Don't use setExtensionValue method. */
		extVal = extValue.clone();
		decodeExtValue0();
	}

	protected void decodeExtValue() throws ASN1Exception
	{
		if (extVal[0] != 0x04) throw new ASN1Exception("Invalid Key ID");

		// Byte 1 is read as the content length and the identifier starts at byte 2; for example,
		// 04 14 followed by 20 bytes yields a 20-byte keyId.
		byte[] newKeyId = new byte[extVal[1]];
		System.arraycopy(extVal, 2, newKeyId, 0, extVal[1]);
		keyId = newKeyId;
	}

	protected void encodeExtValue() throws ASN1Exception
	{
		byte[] newByte;

		newByte = new byte[keyId.length + 2];
		newByte[0] = 0x04;
		newByte[1] = (byte)keyId.length;
		System.arraycopy(keyId, 0, newByte, 2, keyId.length);

		extVal = newByte;
	}

	public byte[] getKID()
	{
		return (keyId == null) ? null : keyId.clone();
	}

	/** 'PublicKey''s encoding format should be "X.509" */
	public synchronized void setKID(PublicKey key)
		throws InvalidKeyException
	{
		byte[] pubKeyEnc = key.getEncoded();

		if (pubKeyEnc == null)
			throw new InvalidKeyException();

		try {
			PublicKeyInfo pki = new PublicKeyInfo(pubKeyEnc);
			// Only the public key bits, without the algorithm identifier, go into the hash.
			pubKeyEnc = pki.getPublicKeyAsByteArray();
		} catch (ASN1Exception e) {
			throw new InvalidKeyException(e.toString());
		}

		synchronized (sha1Digest) {
			sha1Digest.update(pubKeyEnc);
			keyId = sha1Digest.digest();
			sha1Digest.reset();
		}
		modified = true;
	}

	public void setKID(byte[] kID)
	{
		modified = true;
		keyId = kID.clone();
	}

	protected boolean shouldOmitted()
	{
		return (keyId == null);
	}

	public void toString(StringBuffer s, int indent)
	{
                indent(s, indent);
                s.append("X509v3 Subject Key Identifier:");
		if (critical) s.append(" critical");
		s.append('\n');

       		indent(s, indent + 1);
               	s.append("Key ID: ");
               	Hex.dumpHex(s, keyId, 0, keyId.length, ':');
               	s.append('\n');
	}
}
