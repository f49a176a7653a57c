package com.selvetra.ks;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Builds and parses PKCS#7 structures by joining DER pieces. The instance carries state from one
 * call to the next: content key, IV, digest mode, loaded private key and decrypted output. A call
 * sequence therefore depends on earlier calls, and one instance must not encode or decode two
 * messages at once.
 */
public class KSPkcs7 implements Serializable
{
	// -------------------------------------------------------------
	// Instance Variables
	// -------------------------------------------------------------
	public byte[] mDecrypted;

	public Asn1Util der = new Asn1Util();

	/**
	 * Set only through setPrivateKey. Required by dEncryptedKey.
	 */
	private KSPkcs1PrivateKey privateKey = null;

	/**
	 * Set by EncryptedKey when encoding and by dEncryptedKey when decoding. Encryption and
	 * decryption of the content both read it.
	 */
	private byte[] contentKey = null;

	/**
	 * Set by ContentEncryptionAlgorithmIdentifier when encoding and by
	 * dContentEncryptionAlgorithmIdentifier when decoding.
	 */
	private byte[] contentIv = null;

	KSPrivateKeyInfo privateKeyInfo;

	/**
	 * A nonzero value embeds the signer certificate in SignedData. This field is read only by
	 * SignedData.
	 */
	int certIncluded = 1;

	/**
	 * 2 selects SHA-2, and any other value selects SHA-1.
	 */
	int digestMode = 2;

	/**
	 * ======================================================<br>
	 * signedData 를 생성시 인증서를 포함한다. 
	 * ------------------------------------------------------<br>
	 */
	public void AddCert()
	{
		// certIncluded already starts at 1, so this only matters after OmitCert.
		certIncluded = 1;
	}

	/**
	 * ======================================================<br>
	 * ContentEncryptionAlgorithmIdentifier 를 생성한다. 
	 * ------------------------------------------------------<br>
	 * @return	생성된 ContentEncryptionAlgorithmIdentifier
	 */
	public byte[] ContentEncryptionAlgorithmIdentifier()
	{
		byte[] oid = KSOid.pbeWithSHA1AndSEED;
		// Each call draws a new random IV and overwrites contentIv as a side effect.
		contentIv = new SecureRandomBytes().randomBytes(16);
		byte[] iv = der.octetString(contentIv);

		byte[] data = new byte[oid.length + iv.length];
		int idx = 0;
		System.arraycopy(oid, 0, data, idx, oid.length);
		idx += oid.length;
		System.arraycopy(iv, 0, data, idx, iv.length);
		idx += iv.length;

		return der.sequence(data);
	}

	/**
	 * ======================================================<br>
	 * ContentInfo 를 생성한다. 
	 * ------------------------------------------------------<br>
	 * @param	data	생성할 ContentInfo
	 * @return	생성된 ContentInfo
	 */
	public byte[] ContentInfo(byte[] data)
	{
		byte[] oid = KSOid.pkcs7Data;
		byte[] datatag = der.contextTag(der.octetString(data), (byte) 0);
		byte[] contentInfo = new byte[oid.length + datatag.length];
		System.arraycopy(oid, 0, contentInfo, 0, oid.length);
		System.arraycopy(datatag, 0, contentInfo, oid.length, datatag.length);
		return der.sequence(contentInfo);
	}

	/**
	 * ======================================================<br>
	 * DigestAlgorithnIdentifier 를 생성한다. 
	 * ------------------------------------------------------<br>
	 * @return	생성된 DigestAlgorithnIdentifier
	 */
	public byte[] DigestAlgorithmIdentifiers()
	{
		byte[] oid = null;
		if (digestMode == 2)
			oid = KSOid.digestAlgorithmSha2;
		else
			oid = KSOid.digestAlgorithmSha1;

		byte[] digestAlogrithmIdentifierSet = new byte[oid.length + 2];
		// 49 is 0x31, the DER SET tag. The length is written as a single byte, so this encoding
		// holds only for an OID shorter than 128 bytes.
		digestAlogrithmIdentifierSet[0] = (byte) 49;
		digestAlogrithmIdentifierSet[1] = (byte) oid.length;
		System.arraycopy(oid, 0, digestAlogrithmIdentifierSet, 2, oid.length);
		return digestAlogrithmIdentifierSet;
	}

	/**
	 * ======================================================<br>
	 * 데이터를 RSA 키로 암호화된 데이터로 다시 생성한다. 
	 * ------------------------------------------------------<br>
	 * @param	src		생성할 데이터
	 * @param	cert	인증서
	 * @return	생성된 데이터
	 * @throws	src 또는 cert가 null이거나, 다른 암호화 모듈 내에서 예외가 발생할 경우
	 */
	public byte[] EncodeEnvelopedData(byte[] src, byte[] cert) throws KSException
	{
		// Both arguments are checked for null before any key or IV is generated.
		if (src == null)
		{
			throw new KSException("src is null");
		}

		if (cert == null)
		{
			throw new KSException("cert is null");
		}

		byte[] oidtag = KSOid.pkcs7EnvelopedData;
		byte[] envdata = der.contextTag(EnvelopedData(src, cert), (byte) 0);

		byte[] changedData = new byte[oidtag.length + envdata.length];
		System.arraycopy(oidtag, 0, changedData, 0, oidtag.length);
		System.arraycopy(envdata, 0, changedData, oidtag.length,
				envdata.length);
		return der.sequence(changedData);
	}

	/**
	 * ======================================================<br>
	 * 데이터를 서명하고, 이를 데이터를 RSA 키로 암호화된 데이터로 다시 생성한다. 
	 * ------------------------------------------------------<br>
	 * @param	sourceData	원본 데이터
	 * @param	signCert	서명용 인증서 
	 * @param	pureKey		서명용 개인키 
	 * @param	encCert		데이터를 암호화할 인증서
	 * @return	서명되고 암호화된 데이터
	 * @throws	sourceData, signCert, pureKey 또는 encCert가 null 이거나, 다른 암호화 모듈 내에서 예외가 발생할 경우
	 */
	public byte[] EncodeSignedAndEnvelopedData(byte[] sourceData,
			byte[] signCert, byte[] pureKey, byte[] encCert)
			throws KSException
	{

		if (sourceData == null)
			throw new KSException(
					"EncodeSignedAndEnvelopedData error : src is null");

		if (signCert == null)
			throw new KSException(
					"EncodeSignedAndEnvelopedData error : cert is null");

		if (pureKey == null)
			throw new KSException(
					"EncodeSignedAndEnvelopedData error : pureKey is null");

		if (encCert == null)
			throw new KSException(
					"EncodeSignedAndEnvelopedData error : recipientCert is null");

		byte[] oidtag = KSOid.pkcs7SignedAndEnvelopedData;
		byte[] signedData = SignedAndEnvelopedData(sourceData, signCert,
				pureKey, encCert);
		byte[] data = der.contextTag(signedData, (byte) 0);
		byte[] changedData = new byte[oidtag.length + data.length];

		System.arraycopy(oidtag, 0, changedData, 0, oidtag.length);
		System.arraycopy(data, 0, changedData, oidtag.length, data.length);

		return der.sequence(changedData);
	}

	/**
	 * ======================================================<br>
	 * 데이터를 서명하고, 이를 데이터를 RSA 키로 암호화된 데이터로 다시 생성한다. 하지만 해시타입은 SHA2를 사용하고 
	 * @authAttr를 pkcs7 스펙과는 다르게 구현한다.
	 * ------------------------------------------------------<br>
	 * @param	sourceData		원본 데이터
	 * @param	signCert		서명용 인증서 
	 * @param	encryptedKey	서명용 개인키 
	 * @param 	passwd			서명용 개인키 비밀번호
	 * @param	encCert			데이터를 암호화할 인증서
	 * @return	서명되고 암호화된 데이터
	 * @throws	sourceData, signCert, encryptedKey, passwd 또는 encCert가 null 이거나, 다른 암호화 모듈 내에서 예외가 발생할 경우
	 */
	public byte[] EncodeSignedAndEnvelopedDataForKCP(byte[] sourceData,
			byte[] signCert, byte[] encryptedKey, String passwd, byte[] encCert)
			throws KSException
	{
		if (sourceData == null)
			throw new KSException("EncodeSignedAndEnvelopedDataForKCP error : src is null");

		if (signCert == null)
			throw new KSException("EncodeSignedAndEnvelopedDataForKCP error : cert is null");

		if (encryptedKey == null)
			throw new KSException("EncodeSignedAndEnvelopedDataForKCP error : key is null");

		if (passwd == null)
			throw new KSException("EncodeSignedAndEnvelopedDataForKCP error : passwd is null");

		if (encCert == null)
			throw new KSException("EncodeSignedAndEnvelopedDataForKCP error : recipientCert is null");
		
		// The mode is forced to SHA-2 for this path, and it stays set on the instance for later
		// calls.
		digestMode = 2;
		KSPkcs8Util pkcs8Util = new KSPkcs8Util();
		byte[] priKey = pkcs8Util.getDecryptedPrivateKey(encryptedKey, passwd);
		privateKeyInfo = pkcs8Util.getPrivateKeyInfo();
		// The Base64 text of the key's random value is appended to the source data. That combined
		// buffer is what gets both encrypted and signed.
		byte[] rand = KSBase64.encode(privateKeyInfo.getRandom());
		
		byte[] randomData = new byte[sourceData.length + rand.length];
		System.arraycopy(sourceData, 0, randomData, 0, sourceData.length);
		System.arraycopy(rand, 0, randomData, sourceData.length, rand.length);

		// This returns the bare SignedAndEnvelopedData SEQUENCE, without the content-type OID and
		// [0] wrapper that EncodeSignedAndEnvelopedData adds.
		return SignedAndEnvelopedData(randomData, signCert, priKey, encCert);
	}

	/**
	 * ======================================================<br>
	 * 데이터를 일반적인 Singed 데이터로 다시 생성한다. 
	 * ------------------------------------------------------<br>
	 * @param	src		서명할 데이터
	 * @param	cert	인증서 
	 * @param	key		개인키
	 * @return	원본 데이터와 서명값이 포함된 데이터
	 * @throws	암호화 모듈 내에서 예외가 발생할 경우
	 */
	public byte[] EncodeSingedData(byte[] src, byte[] cert, byte[] key)
			throws KSException
	{
		byte[] oidtag = KSOid.pkcs7SignedData;
		byte[] data = der.contextTag(SignedData(src, cert, key), (byte) 0);
		byte[] changedData = new byte[oidtag.length + data.length];
		System.arraycopy(oidtag, 0, changedData, 0, oidtag.length);
		System.arraycopy(data, 0, changedData, oidtag.length, data.length);
		return der.sequence(changedData);
	}

	/**
	 * ======================================================<br>
	 * 데이터를 일반적인 Singed 데이터로 다시 생성한다. 
	 * ------------------------------------------------------<br>
	 * @param	src		서명할 데이터
	 * @param	cert	인증서 
	 * @param	key		개인키 
	 * @param	password	개인키에 설정된 비밀번호 
	 * @return	원본 데이터와 서명값이 포함된 데이터
	 * @throws	src, cert 또는 key가 null 이거나, 인증서 또는 개인키 파일에 설정된 비밀번호가 틀린 경우, 다른 암호화 모듈 내에서 예외가 발생할 경우
	 */
	public byte[] EncodeSingedData(byte[] src, byte[] cert, byte[] key,String password) throws KSException
	{
		byte[] passwd = password.getBytes();

		if (src == null)
		{
			throw new KSException("src is null");
		}

		if (cert == null)
		{
			throw new KSException("cert is null");
		}

		if (key == null)
		{
			throw new KSException("key is null");
		}
		byte[] priKey;

		KSPkcs8Util pkcs8Util = new KSPkcs8Util();
		// Decrypting the PKCS#8 key also stores its key info, which GetPrivateKeyInfo returns
		// afterwards.
		priKey = pkcs8Util.getDecryptedPrivateKey(key, passwd);
		privateKeyInfo = pkcs8Util.getPrivateKeyInfo();

		CertificateParser cp = new CertificateParser();
		cp.parse(cert);
		// The digest mode follows the parsed certificate's length: more than 140 bytes selects
		// mode 2 (SHA-2), otherwise mode 1 (SHA-1). EncryptedDigest and SignerInfo both read this
		// field.
		if (cp.certBytes.length > 140)
			digestMode = 2;
		else
			digestMode = 1;

		return EncodeSingedData(src, cert, priKey);
	}

	/**
	 * ======================================================<br>
	 * encrypted_Mode contents 를 생성한다. 
	 * ------------------------------------------------------<br>
	 * @param	src		contetns 데이터로 들어갈 데이터
	 * @return	생성된 contetns
	 * @throws	암호화 모듈 내에서 예외가 발생할 경우
	 */
	public byte[] EncryptedContent(byte[] src) throws KSException
	{
		// SEED CBC padding
		int pad = (16 - src.length % 16);
		byte[] data = new byte[src.length + pad];
		System.arraycopy(src, 0, data, 0, src.length);
		for (int i = src.length; i < data.length; i++)
		{
			data[i] = (byte) pad;
		}
		// This needs contentKey and contentIv to be set already, by EncryptedKey and
		// ContentEncryptionAlgorithmIdentifier.
		byte[] encryptedContent = new KSSeed().CBCEncrypt(data, contentKey,
				contentIv);
		return der.taggedPrimitive(encryptedContent, (byte) 0);
	}

	/**
	 * ======================================================<br>
	 * ContentInfo 데이터를 생성한다. 
	 * ------------------------------------------------------<br>
	 * @param	src		contetns 데이터로 들어갈 데이터
	 * @return	생성된 contentInfo
	 * @throws	암호화 모듈 내에서 예외가 발생할 경우
	 */
	public byte[] EncryptedContentInfo(byte[] src) throws KSException
	{
		byte[] oid = KSOid.pkcs7Data;
		// The algorithm identifier is built before the content because it draws the fresh 16-byte
		// IV that EncryptedContent then uses.
		byte[] id = ContentEncryptionAlgorithmIdentifier();
		byte[] encryptedContent = EncryptedContent(src);
		byte[] encryptedContentInfo = new byte[oid.length + id.length
				+ encryptedContent.length];
		int index = 0;
		System.arraycopy(oid, 0, encryptedContentInfo, index, oid.length);
		index += oid.length;
		System.arraycopy(id, 0, encryptedContentInfo, index, id.length);
		index += id.length;
		System.arraycopy(encryptedContent, 0, encryptedContentInfo, index,
				encryptedContent.length);
		index += encryptedContent.length;
		return der.sequence(encryptedContentInfo);
	}

	/**
	 * ======================================================<br>
	 * 서명값을 생성한다. 
	 * ------------------------------------------------------<br>
	 * @param	value	서명할 데이터
	 * @param	key		개인키 
	 * @return	생성된 서명값
	 * @throws	암호화 모듈 내에서 예외가 발생할 경우
	 */
	public byte[] EncryptedDigest(byte[] value, byte[] key) throws KSException
	{
		KSPkcs1PrivateKey pk = new KSPkcs1PrivateKey(key);
		KSPkcs1 pkcs1 = new KSPkcs1();
		// The hash mode given to the signer must agree with the digest OID written by SignerInfo.
		// Both come from digestMode.
		pkcs1.hashMode = digestMode;
		return der.octetString(pkcs1.RsassaPkcs1V15Sign(pk, value));
	}

	public byte[] EncryptedDigestEx(byte[] value, byte[] key)
			throws KSException
	{
		KSPkcs1PrivateKey pk = new KSPkcs1PrivateKey(key);

		KSPkcs1 pkcs1 = new KSPkcs1();
		byte[] signedDigest = pkcs1.RsassaPkcs1V15Sign(pk, value);
		byte[] digest = EncryptedContent(signedDigest);
		// This overwrites the leading tag byte written by taggedPrimitive with 0x04, the DER OCTET
		// STRING tag, and leaves the length bytes unchanged. The signature is also SEED-CBC
		// encrypted with the same padding, content key and IV as the content.
		digest[0] = (byte) 0x04;

		return digest;
	}

	/**
	 * ======================================================<br>
	 * encrypt Key 자체를 생성한다. 
	 * ------------------------------------------------------<br>
	 * @param	cert		인증서
	 * @return	생성된 encrypted Key
	 * @throws	암호화 모듈 내에서 예외가 발생할 경우
	 */
	public byte[] EncryptedKey(byte[] cert) throws KSException
	{
		// Each call draws a new 16-byte content key and overwrites contentKey. The key is RSA
		// PKCS#1 v1.5 encrypted under the certificate's public key.
		contentKey = new SecureRandomBytes().randomBytes(16);
		KSX509Util rp = new KSX509Util(cert);
		KSPkcs1PublicKey pk = rp.getPublicKey();
		KSPkcs1 pkcs1 = new KSPkcs1();
		return der.octetString(pkcs1.RsaesPkcs1V15Encrypt(pk, contentKey));
	}

	/**
	 * ======================================================<br>
	 * Enveloped contents를 생성한다. 
	 * ------------------------------------------------------<br>
	 * @param	src		contetns 데이터로 들어갈 데이터
	 * @param	cert	인증서
	 * @return	생성된 contetns
	 * @throws	암호화 모듈 내에서 예외가 발생할 경우
	 */
	public byte[] EnvelopedData(byte[] src, byte[] cert) throws KSException
	{
		byte[] version = Version(0);
		// RecipientInfos is built before EncryptedContentInfo on purpose: it generates contentKey,
		// which EncryptedContent needs. Reversing the two calls would encrypt with a null or stale
		// key.
		byte[] RecipientInfo = RecipientInfos(cert);
		byte[] EncryptedContentInfo = EncryptedContentInfo(src);

		byte[] proc = new byte[version.length + RecipientInfo.length
				+ EncryptedContentInfo.length];

		int idx = 0;

		System.arraycopy(version, 0, proc, idx, version.length);
		idx += version.length;

		System.arraycopy(RecipientInfo, 0, proc, idx, RecipientInfo.length);
		idx += RecipientInfo.length;

		System.arraycopy(EncryptedContentInfo, 0, proc, idx,
				EncryptedContentInfo.length);
		idx += EncryptedContentInfo.length;

		return der.sequence(proc);
	}

	/**
	 * ======================================================<br>
	 * 개인키정보를 가져온다. 
	 * ------------------------------------------------------<br>
	 * @return	KSPrivateKeyInfo
	 */
	public KSPrivateKeyInfo GetPrivateKeyInfo() throws KSException
	{
		// This is set only after one of the encoders that decrypt a PKCS#8 key has run.
		if (privateKeyInfo == null)
			throw new KSException("KSPrivateKeyInfo is null");

		return privateKeyInfo;
	}

	/**
	 * ======================================================<br>
	 * issuerAndSerialNumber를 생성한다. 
	 * ------------------------------------------------------<br>
	 * @param	cert	인증서
	 * @return	생성된 issuerAndSerialNumber
	 * @throws	암호화 모듈 내에서 예외가 발생할 경우
	 */
	public byte[] IssuerAndSerialNumber(byte[] cert) throws KSException
	{
		// Issuer and serial bytes are joined as KSX509Util returns them, so they must already be
		// DER-encoded.
		KSX509Util rp = new KSX509Util(cert);
		byte[] issuer = rp.getIssuer();
		byte[] serialNumber = rp.getSerialNumberBytes();
		byte[] proc = new byte[issuer.length + serialNumber.length];
		System.arraycopy(issuer, 0, proc, 0, issuer.length);
		System.arraycopy(serialNumber, 0, proc, issuer.length,
				serialNumber.length);
		return der.sequence(proc);
	}

	/**
	 * ======================================================<br>
	 * 인증서를 포함 시키지 않는다. 
	 * ------------------------------------------------------<br>
	 */
	public void OmitCert()
	{
		certIncluded = 0;
	}

	/**
	 * ======================================================<br>
	 * recipient info 를 생성한다. 
	 * ------------------------------------------------------<br>
	 * @param	cert	인증서
	 * @return	생성된 recipient info
	 * @throws	암호화 모듈 내에서 예외가 발생할 경우
	 */
	public byte[] RecipientInfo(byte[] cert) throws KSException
	{
		byte[] version = Version(0);
		byte[] issuerAndSerialNumber = IssuerAndSerialNumber(cert);
		byte[] rsaoid = KSOid.RSAEncryption;
		byte[] encryptedKey = EncryptedKey(cert);
		byte[] proc = new byte[version.length + issuerAndSerialNumber.length
				+ rsaoid.length + encryptedKey.length];
		int idx = 0;

		System.arraycopy(version, 0, proc, idx, version.length);
		idx += version.length;

		System.arraycopy(issuerAndSerialNumber, 0, proc, idx,
				issuerAndSerialNumber.length);
		idx += issuerAndSerialNumber.length;

		System.arraycopy(rsaoid, 0, proc, idx, rsaoid.length);
		idx += rsaoid.length;

		System.arraycopy(encryptedKey, 0, proc, idx, encryptedKey.length);
		idx += encryptedKey.length;

		return der.sequence(proc);
	}

	/**
	 * ======================================================<br>
	 * recipient infos 를 생성한다. 
	 * ------------------------------------------------------<br>
	 * @param	cert	인증서
	 * @return	생성된 recipient infos
	 * @throws	암호화 모듈 내에서 예외가 발생할 경우
	 */
	public byte[] RecipientInfos(byte[] cert) throws KSException
	{
		return der.set(RecipientInfo(cert));
	}

	/**
	 * ======================================================<br>
	 * Signed and Enveloped data 를 생성한다. 
	 * ------------------------------------------------------<br>
	 * @param	data		contetns 데이터로 들어갈 데이터
	 * @param	signCert	서명용 인증서
	 * @param	pureKey		서명용 개인키
	 * @param	encCert		암호화용 인증서
	 * @return	생성된 signed and enveloped data
	 * @throws	암호화 모듈 내에서 예외가 발생할 경우
	 */
	public byte[] SignedAndEnvelopedData(byte[] data, byte[] signCert,
			byte[] pureKey, byte[] encCert) throws KSException
	{
		// RecipientInfos must run first, because EncryptedKey inside it creates the random
		// contentKey. Both EncryptedContentInfo and the Ex signer info then encrypt under that
		// same key and IV.
		byte[] version = Version();
		byte[] recipientInfos = RecipientInfos(encCert);
		// The digest algorithm set is always SHA-2 here, whatever digestMode holds.
		byte[] digestAlogrithmID = der
				.set(KSOid.digestAlgorithmSha2);
		byte[] contentInfo = EncryptedContentInfo(data);
		// The signing certificate is always embedded here, whatever certIncluded holds.
		byte[] sigCert = der.contextTag(signCert, (byte) 0);
		byte[] signerInfos = SignerInfosEx(data, signCert, pureKey);
		byte[] changedData = new byte[version.length + recipientInfos.length
				+ digestAlogrithmID.length + contentInfo.length
				+ sigCert.length + signerInfos.length];

		int idx = 0;
		System.arraycopy(version, 0, changedData, idx, version.length);
		idx += version.length;
		System.arraycopy(recipientInfos, 0, changedData, idx,
				recipientInfos.length);
		idx += recipientInfos.length;
		System.arraycopy(digestAlogrithmID, 0, changedData, idx,
				digestAlogrithmID.length);
		idx += digestAlogrithmID.length;
		System.arraycopy(contentInfo, 0, changedData, idx, contentInfo.length);
		idx += contentInfo.length;
		System.arraycopy(sigCert, 0, changedData, idx, sigCert.length);
		idx += sigCert.length;
		System.arraycopy(signerInfos, 0, changedData, idx, signerInfos.length);
		idx += signerInfos.length;

		return der.sequence(changedData);
	}

	/**
	 * ======================================================<br>
	 * signed data 를 생성한다. 
	 * ------------------------------------------------------<br>
	 * @param	src		contetns 데이터로 들어갈 데이터
	 * @param	cert	인증서
	 * @param	key		개인키
	 * @return	생성된 signed data
	 * @throws	암호화 모듈 내에서 예외가 발생할 경우
	 */
	public byte[] SignedData(byte[] src, byte[] cert, byte[] key)
			throws KSException
	{
		byte[] version = Version();
		byte[] digestAlogrithmID = DigestAlgorithmIdentifiers();
		byte[] contentInfo = ContentInfo(src);
		byte[] sigCert = null;
		int sigCertFlag = 0;
		// The certificate is wrapped in [0] and included only while certIncluded is nonzero.
		// OmitCert and AddCert switch this.
		if (certIncluded != 0)
		{
			sigCertFlag = 1;
			sigCert = der.contextTag(cert, (byte) 0);
		}
		byte[] signerInfos = SignerInfos(src, cert, key);

		byte[] changedData = new byte[version.length + digestAlogrithmID.length
				+ contentInfo.length + (sigCertFlag == 0 ? 0 : sigCert.length)
				+ signerInfos.length];

		int idx = 0;
		System.arraycopy(version, 0, changedData, idx, version.length);
		idx += version.length;
		System.arraycopy(digestAlogrithmID, 0, changedData, idx,
				digestAlogrithmID.length);
		idx += digestAlogrithmID.length;
		System.arraycopy(contentInfo, 0, changedData, idx, contentInfo.length);
		idx += contentInfo.length;
		if (sigCertFlag != 0)
		{
			System.arraycopy(sigCert, 0, changedData, idx, sigCert.length);
			idx += sigCert.length;
		}
		System.arraycopy(signerInfos, 0, changedData, idx, signerInfos.length);
		idx += signerInfos.length;
		return der.sequence(changedData);
	}

	/**
	 * ======================================================<br>
	 * signerInfo 를 생성한다. 
	 * ------------------------------------------------------<br>
	 * @param	src		contetns 데이터로 들어갈 데이터
	 * @param	cert	인증서
	 * @param	key		개인키
	 * @return	생성된 signer info
	 * @throws	암호화 모듈 내에서 예외가 발생할 경우
	 */
	public byte[] SignerInfo(byte[] src, byte[] cert, byte[] key)
			throws KSException
	{
		byte[] version = Version();
		byte[] issuerAndSerialNumber = IssuerAndSerialNumber(cert);
		byte[] digestAlogrithmID = null;
		// Mode 2 selects the SHA-2 OID and any other value selects SHA-1. This signer info has no
		// authenticated attributes, so the signature covers src directly.
		if (digestMode == 2)
			digestAlogrithmID = KSOid.digestAlgorithmSha2;
		else
			digestAlogrithmID = KSOid.digestAlgorithmSha1;

		byte[] rsaoid = KSOid.RSAEncryption;
		byte[] encryptedDigest = EncryptedDigest(src, key);
		byte[] changedData = new byte[version.length
				+ issuerAndSerialNumber.length + digestAlogrithmID.length
				+ rsaoid.length + encryptedDigest.length];

		int pos = 0;
		System.arraycopy(version, 0, changedData, pos, version.length);
		pos += version.length;
		System.arraycopy(issuerAndSerialNumber, 0, changedData, pos,
				issuerAndSerialNumber.length);
		pos += issuerAndSerialNumber.length;
		System.arraycopy(digestAlogrithmID, 0, changedData, pos,
				digestAlogrithmID.length);
		pos += digestAlogrithmID.length;
		System.arraycopy(rsaoid, 0, changedData, pos, rsaoid.length);
		pos += rsaoid.length;
		System.arraycopy(encryptedDigest, 0, changedData, pos,
				encryptedDigest.length);
		pos += encryptedDigest.length;

		return der.sequence(changedData);
	}

	public byte[] SignerInfoEx(byte[] src, byte[] cert, byte[] key)
			throws KSException
	{
		byte[] version = Version();
		byte[] issuerAndSerialNumber = IssuerAndSerialNumber(cert);

		byte[] digestAlogrithmID = KSOid.digestAlgorithmSha2;
		byte[] digestEncAlogrithmID = KSOid.RSAEncryption;

		byte[] authAttr = getAttributes(src);
		byte[] encryptedDigest = EncryptedDigestEx(authAttr, key);
		// signed as a SET, embedded as a [0] context tag
		authAttr[0] = (byte) 0xa0;

		byte[] changedData = new byte[version.length
				+ issuerAndSerialNumber.length + digestAlogrithmID.length
				+ authAttr.length + digestEncAlogrithmID.length
				+ encryptedDigest.length];

		int pos = 0;
		System.arraycopy(version, 0, changedData, pos, version.length);
		pos += version.length;
		System.arraycopy(issuerAndSerialNumber, 0, changedData, pos,
				issuerAndSerialNumber.length);
		pos += issuerAndSerialNumber.length;
		System.arraycopy(digestAlogrithmID, 0, changedData, pos,
				digestAlogrithmID.length);
		pos += digestAlogrithmID.length;
		System.arraycopy(authAttr, 0, changedData, pos, authAttr.length);
		pos += authAttr.length;
		System.arraycopy(digestEncAlogrithmID, 0, changedData, pos,
				digestEncAlogrithmID.length);
		pos += digestEncAlogrithmID.length;
		System.arraycopy(encryptedDigest, 0, changedData, pos,
				encryptedDigest.length);
		pos += encryptedDigest.length;

		return der.sequence(changedData);
	}

	/**
	 * ======================================================<br>
	 * signer Infos 를 생성한다. 
	 * ------------------------------------------------------<br>
	 * @param	src		contetns 데이터로 들어갈 데이터
	 * @param	cert	인증서
	 * @param	key		개인키
	 * @return	생성된 signer infos
	 * @throws	암호화 모듈 내에서 예외가 발생할 경우
	 */
	public byte[] SignerInfos(byte[] src, byte[] cert, byte[] key)
			throws KSException
	{
		return der.set(SignerInfo(src, cert, key));
	}

	/**
	 * ======================================================<br>
	 * signer Infos 를 생성하는데, 새로운 AuthAttribute 차수로 재정되었다
	 * ------------------------------------------------------<br>
	 * @param	src		contetns 데이터로 들어갈 데이터
	 * @param	cert	인증서
	 * @param	key		개인키
	 * @return	생성된 signer infos
	 * @throws	암호화 모듈 내에서 예외가 발생할 경우
	 */
	public byte[] SignerInfosEx(byte[] src, byte[] cert, byte[] key)
			throws KSException
	{
		return der.set(SignerInfoEx(src, cert, key));
	}

	/**
	 * ======================================================<br>
	 * version 정보(1)를 생성한다.
	 * ------------------------------------------------------<br>
	 * @return	생성된 version 정보
	 */
	public byte[] Version()
	{
		return Version(1);
	}

	/**
	 * ======================================================<br>
	 * version 정보를 생성한다.
	 * ------------------------------------------------------<br>
	 * @param	value		생성할 version 정보
	 * @return	생성된 version 정보
	 */
	public byte[] Version(int value)
	{
		// A DER INTEGER with exactly one content byte. Only values from 0 to 127 keep their
		// meaning, because the value is cut to a byte and higher values would read back as
		// negative.
		byte[] verData = { 0x02, 0x01, (byte) value };
		return verData;
	}

	// -------------------------------------------------------------
	// Decoders
	// -------------------------------------------------------------
	public int dContentEncryptionAlgorithmIdentifier(byte[] src, int idx)
			throws KSException
	{
		Asn1Element elm;
		int p = idx;
		elm = Asn1Util.readSequenceHeader(src, idx);
		p += elm.headerLength; // Sequence Header

		// Only the pbeWithSHA1AndSEED identifier is accepted, matching what
		// ContentEncryptionAlgorithmIdentifier writes.
		if (der.compareBytes(src, p, KSOid.pbeWithSHA1AndSEED, 0,
				KSOid.pbeWithSHA1AndSEED.length) != 0)
		{
			throw new KSException("Not supported alogrithm");
		}
		p += KSOid.pbeWithSHA1AndSEED.length; // Object ID

		elm = Asn1Util.readOctetStringHeader(src, p);
		p += elm.headerLength; // IV (Octet String)

		contentIv = new byte[elm.contentLength];
		System.arraycopy(elm.content, 0, contentIv, 0, elm.contentLength);
		return p - idx;
	}

	public int dContentType(byte[] src, int idx) throws KSException
	{
		int p = idx;
		// Only the enveloped-data content type is accepted.
		if (der.compareBytes(src, p, KSOid.pkcs7EnvelopedData, 0,
				KSOid.pkcs7EnvelopedData.length) != 0)
		{
			throw new KSException("Content type is not match");
		}

		p += KSOid.pkcs7EnvelopedData.length; // Content Type

		return p - idx;
	}

	/**
	 * ======================================================<br>
	 * 암호화된 데이터를 복호화하여 다시 되돌린다. 
	 * ------------------------------------------------------<br>
	 * @param	src		암호화되어 있는 데이터
	 * @return	복호화되어 원문으로 돌아온 값
	 * @throws	암호화 모듈 내에서 예외가 발생할 경우
	 */
	public byte[] dEncodeEnvelopedData(byte[] src) throws KSException
	{
		Asn1Element elm;
		int p = 0;
		int errChk;
		elm = Asn1Util.readSequenceHeader(src, p);
		p += elm.headerLength; // Sequence Header

		errChk = dContentType(src, p);
		p += errChk; // Content Type

		elm = Asn1Util.readAnyHeader(src, p);
		if (elm.constructedFlag == 0)
		{
			throw new KSException("Tag is not constructed type");
		}
		p += elm.headerLength; // Tag

		// The decrypted plaintext is left in mDecrypted and returned below. The method's own
		// return values are not used.
		errChk = dEnvelopedData(src, p);
		p += errChk; // EnvelopedData

		return mDecrypted;
	}

	/**
	 * ======================================================<br>
	 * encrypted contents 를 복호화하여 mDecrypted 에 저장한다. 
	 * ------------------------------------------------------<br>
	 * @param	src		암호화되어 있는 데이터
	 * @param	idx		encrypted contents 시작 위치
	 * @return	읽은 헤더 길이
	 * @throws	암호화 모듈 내에서 예외가 발생할 경우
	 */
	public int dEncryptedContent(byte[] src, int idx) throws KSException
	{
		Asn1Element elm;
		int p = idx;
		elm = Asn1Util.readAnyHeader(src, p);
		p += elm.headerLength;

		// Do CBC decrypt
		KSSeed seed = new KSSeed();
		byte[] encryptedContent = new byte[elm.contentLength];
		System.arraycopy(src, p, encryptedContent, 0, elm.contentLength);
		byte[] decrypted = seed.CBCDecrypt(encryptedContent, contentKey,
				contentIv);

		// Remove padding
		int len = decrypted[decrypted.length - 1] & 0xff;

		if (len > 16)
			throw new KSException("Invalid padding length : len = " + len);

		mDecrypted = new byte[decrypted.length - len];
		System.arraycopy(decrypted, 0, mDecrypted, 0, decrypted.length - len);
		return p - idx;
	}

	/**
	 * ======================================================<br>
	 * encrypted contentInfo 를 복호화한다. 
	 * ------------------------------------------------------<br>
	 * @param	src		암호화되어 있는 데이터
	 * @param	idx		contentInfo 시작 위치
	 * @return	읽은 길이
	 * @throws	암호화 모듈 내에서 예외가 발생할 경우
	 */
	public int dEncryptedContentInfo(byte[] src, int idx) throws KSException
	{
		Asn1Element elm;
		int errChk;
		int p = idx;
		elm = Asn1Util.readSequenceHeader(src, p);
		p += elm.headerLength;

		// Check Content type
		if (der.compareBytes(src, p, KSOid.pkcs7Data, 0,
				KSOid.pkcs7Data.length) != 0)
		{
			throw new KSException("contentType mismatch");
		}
		p += KSOid.pkcs7Data.length;

		// Content Encryption Algorithm Identifier
		errChk = dContentEncryptionAlgorithmIdentifier(src, p);
		p += errChk;

		// Encrypted Contents
		errChk = dEncryptedContent(src, p);
		p += errChk;

		return p - idx;
	}

	/**
	 * ======================================================<br>
	 * encrypted key를 복호화하여 contents 키로 저장한다. 
	 * ------------------------------------------------------<br>
	 * @param	src		암호화되어 있는 데이터
	 * @param	idx		encrypted key 시작 위치
	 * @return	읽은 헤더 길이
	 * @throws	암호화 모듈 내에서 예외가 발생할 경우
	 */
	public int dEncryptedKey(byte[] src, int idx) throws KSException
	{
		Asn1Element elm;
		int p = idx;
		elm = Asn1Util.readOctetStringHeader(src, p);
		p += elm.headerLength;

		// setPrivateKey must be called before decoding. Without it, decoding stops here.
		if (privateKey == null)
		{
			throw new KSException("mPrivateKey is null");
		}

		KSPkcs1 pkcs1 = new KSPkcs1();
		contentKey = pkcs1.RsaesPkcs1V15Decrypt(privateKey, elm.content);
		return p - idx;
	}

	/**
	 * ======================================================<br>
	 * enveloped contents 를 복호화한다. 
	 * ------------------------------------------------------<br>
	 * @param	src		암호화되어 있는 데이터
	 * @param	idx		enveloped contents 시작 위치
	 * @return	읽은 길이
	 * @throws	암호화 모듈 내에서 예외가 발생할 경우
	 */
	public int dEnvelopedData(byte[] src, int idx) throws KSException
	{
		Asn1Element elm;
		int errChk;
		int p = idx;
		elm = Asn1Util.readSequenceHeader(src, p);
		p += elm.headerLength; // Sequence Header

		errChk = dVersion(src, p, 0);
		p += errChk; // Version

		// Recipient infos are read before the encrypted content so that contentKey is recovered
		// first. dEncryptedContent decrypts with it.
		errChk = dRecipientInfos(src, p);
		p += errChk; // Recipient Infos

		errChk = dEncryptedContentInfo(src, p);
		p += errChk;

		return p - idx;
	}

	/**
	 * ======================================================<br>
	 * issuerAndSerialNumber 를 읽는다. 
	 * ------------------------------------------------------<br>
	 * @param	src		암호화되어 있는 데이터
	 * @param	idx		issuerAndSerialNumber 시작 위치
	 * @return	읽은 길이
	 * @throws	암호화 모듈 내에서 예외가 발생할 경우
	 */
	public int dIssuerAndSerialNumber(byte[] src, int idx) throws KSException
	{
		Asn1Element elm;
		int p = idx;
		elm = Asn1Util.readSequenceHeader(src, p);
		p += elm.headerLength; // Sequence Header

		byte[] content = new byte[elm.contentLength];
		System.arraycopy(src, p, content, 0, elm.contentLength);
		p += elm.contentLength; // Sequence contents

		return p - idx;
	}

	/**
	 * ======================================================<br>
	 * recipientInfo 를 복호화한다. 
	 * ------------------------------------------------------<br>
	 * @param	src		암호화되어 있는 데이터
	 * @param	idx		recipientInfo 시작 위치
	 * @return	읽은 길이
	 * @throws	암호화 모듈 내에서 예외가 발생할 경우
	 */
	public int dRecipientInfo(byte[] src, int idx) throws KSException
	{
		Asn1Element elm;
		int errChk;
		int p = idx;
		elm = Asn1Util.readSequenceHeader(src, p);
		p += elm.headerLength; // Sequence Header

		errChk = dVersion(src, p, 0);
		p += errChk; // Version

		errChk = dIssuerAndSerialNumber(src, p);
		p += errChk; // IssuerAndSerialNumber

		if (der
				.compareBytes(src, p, KSOid.RSAEncryption, 0,
						KSOid.RSAEncryption.length) != 0)
		{
			throw new KSException("Invalid KeyEncryptionAlgorithm");
		}
		p += KSOid.RSAEncryption.length;

		errChk = dEncryptedKey(src, p);
		p += errChk; // EncryptedKey

		return p - idx;
	}

	/**
	 * ======================================================<br>
	 * recipientInfos 를 복호화한다. 
	 * ------------------------------------------------------<br>
	 * @param	src		암호화되어 있는 데이터
	 * @param	idx		recipientInfos 시작 위치
	 * @return	읽은 길이
	 * @throws	암호화 모듈 내에서 예외가 발생할 경우
	 */
	public int dRecipientInfos(byte[] src, int idx) throws KSException
	{
		Asn1Element elm;
		int errChk;
		int p = idx;
		elm = Asn1Util.readSetHeader(src, p);
		p += elm.headerLength;

		errChk = dRecipientInfo(src, p);
		p += errChk;
		return p - idx;
	}

	/**
	 * ======================================================<br>
	 * version 정보의 헤더를 읽는다. 
	 * ------------------------------------------------------<br>
	 * @param	src		데이터
	 * @param	idx		version 정보 시작 위치
	 * @return	읽은 헤더 길이
	 * @throws	암호화 모듈 내에서 예외가 발생할 경우
	 */
	public int dVersion(byte[] src, int idx) throws KSException
	{
		Asn1Element elm;
		int p = idx;
		elm = Asn1Util.readIntegerHeader(src, p);
		p += elm.headerLength;
		return p - idx;
	}

	/**
	 * ======================================================<br>
	 * version 정보를 읽고 참조값과 비교한다. 
	 * ------------------------------------------------------<br>
	 * @param	src			데이터
	 * @param	idx			version 정보 시작 위치
	 * @param	referValue	읽은 버전의 값과 비교되는 값
	 * @return	읽은 헤더 길이
	 * @throws	읽은 값과 참조값이 다를 경우, 또는 암호화 모듈 내에서 예외가 발생할 경우
	 */
	public int dVersion(byte[] src, int idx, int referValue) throws KSException
	{
		Asn1Element elm;
		int p = idx;
		elm = Asn1Util.readIntegerHeader(src, p);
		// Any version other than the expected value is rejected before the header is consumed.
		if (elm.intValue != referValue)
		{
			throw new KSException("Invalid version");
		}
		p += elm.headerLength;

		return p - idx;
	}

	public byte[] getAttributes(byte[] digest) throws KSException
	{
		// A new array is created on every call, so the patches below and the later change of the
		// first byte by SignerInfoEx never carry over between calls.
		byte[] attr = new byte[] { 0x31, 0x69, 0x30, 0x18, 0x06, 0x09, 0x2A,
				(byte) 0x86, 0x48, (byte) 0x86, (byte) 0xF7, 0x0D, 0x01, 0x09,
				0x03, 0x31, 0x0B, 0x06, 0x09, 0x2A, (byte) 0x86, 0x48,
				(byte) 0x86, (byte) 0xF7, 0x0D, 0x01, 0x07, 0x01, 0x30, 0x1C,
				0x06, 0x09, 0x2A, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xF7,
				0x0D, 0x01, 0x09, 0x05, 0x31, 0x0F, 0x17, 0x0D, 0x30, 0x33,
				0x30, 0x34, 0x32, 0x33, 0x30, 0x37, 0x30, 0x34, 0x35, 0x32,
				0x5A, 0x30, 0x2F, 0x06, 0x09, 0x2A, (byte) 0x86, 0x48,
				(byte) 0x86, (byte) 0xF7, 0x0D, 0x01, 0x09, 0x04, 0x31, 0x22,
				0x04, 0x20, 0x6A, (byte) 0xD8, (byte) 0xBD, 0x32,
				(byte) 0x88, (byte) 0x9C, (byte) 0xC0, (byte) 0xD7, (byte) 0xD5,
				0x45, 0x35, 0x3A, (byte) 0x9A, (byte) 0xA2, 0x73,
				(byte) 0x9B, 0x5A, (byte) 0xAE, 0x7C, (byte) 0x80, 0x00, 0x00,
				0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };

		String timestamp;
		java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
				"yyMMddHHmmss");
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		timestamp = sdf.format(new Date());

		// signing time (UTCTime) at offset 45, message digest at offset 75
		System.arraycopy(timestamp.getBytes(), 0, attr, 45, timestamp.getBytes().length);

		KSSha2 sha2 = new KSSha2();
		// The parameter is the data to be hashed, not a digest. Its SHA-2 hash is what gets placed
		// into the template.
		byte[] digest1 = sha2.digest(digest);

		System.arraycopy(digest1, 0, attr, 75, digest1.length);
		
		return attr;
	}

	public int getVersion(byte[] data, int idx) throws KSException
	{
		Asn1Element elm;
		// Returns the decoded integer value, not the number of bytes read as the d-methods do.
		elm = Asn1Util.readIntegerHeader(data, idx);
		return elm.intValue;
	}

	public void setPrivateKey(byte[] prikey) throws KSException
	{
		privateKey = new KSPkcs1PrivateKey(prikey);
	}
}
