/*
 * Wraps a user identifier and a random value for a server. The two are laid out as a DER SEQUENCE,
 * padded to 16-byte blocks and CBC-encrypted by KSSeed under a fresh 16-byte key. That key is
 * RSA-encrypted (PKCS#1 v1.5) with the public key from the server certificate. The result is the
 * RSA block followed by the symmetric ciphertext. The four-argument overload first recovers the
 * random value from the user's password-protected private key, then delegates.
 */
package com.selvetra.ks;

public class KSPkcs7Util extends KSPkcs7 {

    public KSPkcs7Util() {}

    public byte[] encodeEncryptedContent(byte[] bytes, byte[] key, byte[] iv) throws KSException {
        byte[] buffer, bytes1 = null;
        KSSeed seed;
        // The pad length is 1 to 16, never 0. For example, 37 bytes gives 37 % 16 = 5, so 11 bytes
        // of 0x0B are added for a total of 48, while 32 bytes gets a whole extra block of 0x10.
        byte[] padding = new byte[16 - bytes.length % 16];

        bytes1 = new byte[bytes.length + padding.length];
        System.arraycopy(bytes, 0, bytes1, 0, bytes.length);
        for (int i = bytes.length; i < bytes1.length ; i++) {
            bytes1[i] = (byte)padding.length;
        }

        seed = new KSSeed();
        buffer = seed.CBCEncrypt(bytes1, key, iv);
        return buffer;
    }

    public byte[] encodeHashContent(byte[] idn, byte[] random) {
        // The layout is seven header bytes plus the data. Each length is written as one byte, so
        // the layout holds only while the contents stay under 128 bytes. A 13-byte idn and a
        // 20-byte random give 40 bytes in all, with 38 at index 1.
        byte[] bytes1 = new byte[2 + idn.length + 1 + 1 + 1 + 1 + 1 + random.length];

        int j = 0;
        bytes1[j++] = 0x30;
        bytes1[j++] = (byte)(bytes1.length - 2);
        bytes1[j++] = 0x13;		// PrintableString
        bytes1[j++] = (byte)idn.length;
        System.arraycopy(idn, 0, bytes1, j, idn.length);
        j += idn.length;

        bytes1[j++] = 0x3;		// BITSTRING
        bytes1[j++] = (byte)(random.length + 1);
        bytes1[j++] = 0x0;		//Unused Bits
        System.arraycopy(random, 0, bytes1, j, random.length);
        j += random.length;
        return bytes1;
    }

    public byte[] envlopeIdAndRandom(String idn, byte[] random, byte[] serverCert) throws KSException {

        if 	(idn == null) 		throw	new KSException("idn is null");
        if 	(random == null) 	throw	new KSException("random is null");
        if 	(serverCert == null)throw	new KSException("serverCert is null");

        byte[] 	encrypted_encryption_key	= null;

        byte[] hash_data = encodeHashContent(idn.getBytes(), random);
        byte[] key = (new SecureRandomBytes()).generate(16);
        byte[] iv = new byte[16];
        encrypted_encryption_key = encodeEncryptedContent(hash_data, key, iv);

        KSPkcs1PublicKey publicKey = (new KSX509Util(serverCert)).getPublicKey();
        byte[] eebsEncrypted = new KSPkcs1().RsaesPkcs1V15Encrypt(publicKey, key);

        byte[] eebs = new byte[eebsEncrypted.length + encrypted_encryption_key.length];
        System.arraycopy(eebsEncrypted, 0, eebs, 0, eebsEncrypted.length);
        System.arraycopy(encrypted_encryption_key, 0, eebs, eebsEncrypted.length, encrypted_encryption_key.length);

        return eebs;
    }

    /**
     * @param idn           사용자 식별번호
     * @param serverCert    서버인증서
     * @param userPrivate   사용자 개인키
     * @param userPassword  사용자 암호
     * @return RSA로 암호화된 키와 암호화된 내용을 이어 붙인 값
     * @throws KSException
     */
    public byte[] envlopeIdAndRandom(String idn, byte[] serverCert, byte[] userPrivate, String userPassword) throws KSException {
        KSPkcs8Util pkcs8Util = new KSPkcs8Util();
        // getRandom returns null on any read or decrypt failure, and the three-argument overload
        // then throws "random is null".
        byte[] random   = pkcs8Util.getRandom(userPrivate, userPassword);
        byte[] bEvlo    = envlopeIdAndRandom(idn, random, serverCert);
        return bEvlo;
    }
}
