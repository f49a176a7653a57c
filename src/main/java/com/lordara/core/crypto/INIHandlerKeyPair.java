package com.lordara.core.crypto;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.BERDecoder;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.Attribute;
import com.lordara.core.INISAFECore;
import com.lordara.core.exception.INICoreException;
import com.lordara.pki.util.Base64Util;
import com.lordara.core.util.LogUtil;
import com.lordara.pki.util.OpenSSLPEM;
import com.lordara.cryptox.util.PEMInputStream;
import com.lordara.pki.util.PEMOutputStream;
import com.lordara.cryptox.spec.PBEKeySpec;
import com.lordara.cryptox.spec.PBEParameterSpec;
import com.lordara.pkcs.pkcs8.EncryptedPrivateKeyInfo;
import com.lordara.pkcs.pkcs8.PrivateKeyInfo;
import com.lordara.pki.pkcs12.CertificateAndPrivateKey;
import com.lordara.pki.pkcs12.LordaraPKCS12Provider;
import com.lordara.pki.pkcs12.PKCS12;
import com.lordara.provider.crypto.LordaraProvider;
import com.lordara.provider.crypto.rsa.RSAPrivateCrtKeyImpl;
import com.lordara.provider.crypto.rsa.RSAPublicKeyImpl;
import com.lordara.provider.crypto.spec.KCDSAGenParameterSpec;
import com.lordara.provider.crypto.spec.KCDSAParameterSpec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.security.AlgorithmParameterGenerator;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;
import java.util.Enumeration;
import java.util.Vector;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * This is a class that handle keypair that is used by INISAFE.
 * 
 */
public class INIHandlerKeyPair {
	static {
		LordaraProvider.addAsProvider();
		if(INISAFECore.changeMode && INISAFECore.cryptoMode){
			try {
				LordaraProvider.changeMode();
				INISAFECore.cryptoMode = false;
			} catch (NoSuchMethodError nsme) {
				System.out.println("");
				System.out.println("[Checklist]");
				System.out
						.println("Must apply over version 4.0.4 of INISAFE Crypto.");
				System.out
						.println("Must use over version 1.4 of JDK/JRE.");
				System.out.println("");
			}
		}
	}

	
	/**
	 * Parses a PEM RSA public key (PKCS#1 RSAPublicKey, modulus then exponent). Text between the
	 * first "KEY-----" and the first "-----END" is Base64-decoded; if either marker is missing,
	 * indexOf returns -1 and substring throws StringIndexOutOfBoundsException.
	 */
	public static RSAPublicKey decodePemPubKey(String pem) throws IOException,
			InvalidKeyException, ASN1Exception {
		// parse PEM header, footer
		int beginIndex = pem.indexOf("KEY-----");
		int endIndex = pem.indexOf("-----END");
		pem = pem.substring(beginIndex + "KEY-----".length(), endIndex);

		// parse PEM
		byte[] pemBytes = Base64Util.decode(pem.getBytes());

		/**
		 * decode rsapublickey 
		 * RSAPublicKey ::= SEQUENCE {
		 *  	modulus 			INTEGER,
		 *  	publicExponent		INTEGER
		 * }
		 */
		BigInteger n, e;
		DERDecoder decoder = new DERDecoder(pemBytes);
		int sequence = decoder.decodeSequence();
		n = decoder.decodeInteger();
		e = decoder.decodeInteger();
		// endOf closes the SEQUENCE opened above; trailing or missing elements surface here as an
		// ASN1Exception.
		decoder.endOf(sequence);

		return new RSAPublicKeyImpl(n, e);
	}

	
	/**
	 * Decodes a PKCS#1 RSAPrivateKey in field order: version, n, e, d, p, q, dp, dq, qinv. Any
	 * failure, including a short sequence, is logged and rethrown as INICoreException carrying
	 * only the message.
	 */
	public static RSAPrivateCrtKey decodeRSAPrivateKey(byte[] keyBytes)
			throws INICoreException {
		try { /** decode rsaprivatekey * RSAPrivateKey ::= SEQUENCE { * version
			 * Version, * modulus INTEGER, * publicExponent INTEGER,
			 * privateExponent INTEGER, * prime1 INTEGER, * prime2 INTEGER, *
			 * exponent1 INTEGER, * exponent2 INTEGER, * coefficient INTEGER * }
			 */
			BigInteger p, q, n, e, d, dp, dq, qinv;
			DERDecoder decoder = new DERDecoder(keyBytes);
			int sequence = decoder.decodeSequence();
			// The version integer is read only to advance the decoder; its value is not checked.
			decoder.decodeIntegerAsInt(); // v
			n = decoder.decodeInteger(); // n
			e = decoder.decodeInteger(); // e
			d = decoder.decodeInteger(); // d
			p = decoder.decodeInteger(); // p
			q = decoder.decodeInteger(); // q
			dp = decoder.decodeInteger(); // dp
			dq = decoder.decodeInteger(); // dq
			qinv = decoder.decodeInteger(); // qinv
			decoder.endOf(sequence);
			
			return new RSAPrivateCrtKeyImpl(n, e, d, p, q, dp, dq, qinv);
		} catch (Exception ex) {
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, ex);
			throw new INICoreException("decodeRSAPrivateKey:Exception:["
					+ ex.getMessage() + "]");
		}
	}

	/**
	 * Change password of encrypted private key data, keeping its algorithm identifier.
	 */
	public static byte[] doPrivateKeyChangePassword(byte[] keyData,
			char[] oldPw, char[] newPw) throws INICoreException {
		try {
			EncryptedPrivateKeyInfo epki = new EncryptedPrivateKeyInfo(keyData);
			AlgorithmID aid = epki.getAlgorithmID();
			PrivateKey decryptedPrivateKey = epki.decrypt(new PBEKeySpec(oldPw));
			PrivateKeyInfo pki = new PrivateKeyInfo(decryptedPrivateKey);
			pki.setPrivateKeyAlgorithm(new AlgorithmID(decryptedPrivateKey.getAlgorithm()));
			return new EncryptedPrivateKeyInfo(pki, new PBEKeySpec(newPw), aid).getEncoded();
		} catch (Exception ex) {
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, ex);
			throw new INICoreException(ex);
		}
	}

	/**
	 * Change password of encrypted private key.
	 * 
	 * @param path
	 *            path of encrypted private key file.
	 * @param oldPw
	 *            old password.
	 * @param newPw
	 *            new password.
	 * @return byte array of new encrypted private key.
	 * @throws INICoreException
	 */
	public static byte[] doPrivateKeyChangePassword(String path,
			String oldPw, String newPw) throws INICoreException {
		// Re-encrypts a PKCS#8 encrypted private key file under a new password, reusing the
		// original algorithm identifier. Returns the DER bytes only; the file itself is not
		// rewritten.
		byte[] result = null;
		File f = new File(path);
		FileInputStream is = null;
		try {
			is = new FileInputStream(f);
			EncryptedPrivateKeyInfo epki = new EncryptedPrivateKeyInfo(is);
			// The AlgorithmID is read before decrypting so the new EncryptedPrivateKeyInfo uses
			// the same PBE algorithm and parameters as the source.
			AlgorithmID aid = epki.getAlgorithmID(); //backup aid;

			PrivateKey decryptedPrivateKey = epki.decrypt(new PBEKeySpec(oldPw
					.toCharArray()));

			PBEKeySpec newPbeKeySpec = new PBEKeySpec(newPw.toCharArray());
			PrivateKeyInfo pki = new PrivateKeyInfo(decryptedPrivateKey);

			// The PrivateKeyInfo algorithm is set from the key's algorithm name, so the re-encoded
			// key keeps its type.
			pki.setPrivateKeyAlgorithm(new AlgorithmID(decryptedPrivateKey
					.getAlgorithm()));

			EncryptedPrivateKeyInfo epki_new = new EncryptedPrivateKeyInfo(pki,
					newPbeKeySpec, aid);

			result = epki_new.getEncoded();
		} catch (FileNotFoundException ex) {
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, ex);
			throw new INICoreException(ex);
		} catch (ASN1Exception ex) {
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, ex);
			throw new INICoreException(ex);
		} catch (InvalidKeyException ex) {
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, ex);
			throw new INICoreException(ex);
		} catch (NoSuchAlgorithmException ex) {
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, ex);
			throw new INICoreException(ex);
		} catch (InvalidKeySpecException ex) {
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, ex);
			throw new INICoreException(ex);
		} catch (NoSuchPaddingException ex) {
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, ex);
			throw new INICoreException(ex);
		} catch (InvalidAlgorithmParameterException ex) {
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, ex);
			throw new INICoreException(ex);
		} catch (IllegalBlockSizeException ex) {
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, ex);
			throw new INICoreException(ex);
		} catch (NoSuchProviderException ex) {
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, ex);
			throw new INICoreException(ex);
		} catch (BadPaddingException ex) {
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, ex);
			throw new INICoreException(ex);
		} catch (InvalidParameterSpecException ex) {
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, ex);
			throw new INICoreException(ex);
		} catch (IOException ex) {
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, ex);
			throw new INICoreException(ex);
		} finally {
			if (is != null)
				try {
					is.close();
				} catch (Exception ex) {
				}
		}
		return result;
	}

	/**
	 * Convert public key to publickey of PEM type. Convert 'n' and 'e'
	 * information of public key to PEM type.
	 * 
	 * @param pubKey
	 *            public key for change.
	 * @return byte array of publickey of PEM type.
	 */
	public static byte[] encodePemPubKey(RSAPublicKey pubKey)
			throws ASN1Exception, IOException {
		// Encodes an RSA public key as PKCS#1 RSAPublicKey wrapped in "RSA PUBLIC KEY" PEM armour;
		// decodePemPubKey accepts this output because its header ends in "KEY-----".
		byte[] mid = null;

		/** Data structure of publickey */
		// RSAPublicKey ::= SEQUENCE {
		// modulus INTEGER,
		// publicExponent INTEGER }
		DEREncoder encoder = new DEREncoder();
		int pkSequence = encoder.encodeSequence();

		encoder.encodeInteger(pubKey.getModulus()); // n
		encoder.encodeInteger(pubKey.getPublicExponent()); // e

		encoder.endOf(pkSequence);

		/** Convert DataInfo to PEM type. */
		ByteArrayOutputStream bao = new ByteArrayOutputStream();
		PEMOutputStream pos = null;

		pos = new PEMOutputStream(bao, "RSA PUBLIC KEY");
		pos.write(encoder.toByteArray());
		// flush lets PEMOutputStream write out buffered Base64 data before the byte array is read;
		// the stream is not closed.
		pos.flush();
		mid = bao.toByteArray();

		return mid;
	}

	
	/**
	 * Generates a 2048-bit RSA key pair via generate(int).
	 */
	public final static Object[] generate() throws NoSuchAlgorithmException,
			NoSuchProviderException {
		return generate(2048);
	}

	/**
	 * Generate RSA keypair.
	 * 
	 * @param n
	 *            size of module.
	 * @return array of public key and private key.
	 */
	public final static Object[] generate(int n)
			throws NoSuchAlgorithmException, NoSuchProviderException {
		// Returns {PublicKey, PrivateKey}. The FIPS186-2Appendix3 SecureRandom and the Lordara RSA
		// generator must both be registered, which the static initializer does through
		// addAsProvider.
		KeyPairGenerator kpg_rsa = null;
		SecureRandom secrand = null;
		KeyPair kp = null;

		secrand = SecureRandom.getInstance("FIPS186-2Appendix3");
		kpg_rsa = KeyPairGenerator.getInstance("RSA", LordaraProvider.NAME);
		kpg_rsa.initialize(n, secrand);

		kp = kpg_rsa.generateKeyPair();

		return new Object[] { kp.getPublic(), kp.getPrivate() };
	}

	/**
	 * Generate keypair of RSA(PKCS#8 Type).
	 * 
	 * @param pw
	 *            password for key.
	 * @return Information of generated keypair.
	 */
	public final static Object[] generateWithPKCS8(String pw) throws Exception {
		// Generates a 2048-bit RSA pair and returns {PublicKey, EncryptedPrivateKeyInfo}; the
		// private key is PBE-encrypted with an 8-byte random salt and 2048 iterations under the
		// given algorithm OID. Every failure becomes INICoreException.
		try {
			Object[] obj = generate();
			PublicKey pub = (PublicKey)obj[0];
			PrivateKey pri = (PrivateKey)obj[1];
			
			AlgorithmID aid = new AlgorithmID("1.2.410.200004.1.15");
			AlgorithmParameters params = AlgorithmParameters.getInstance("PBE");
			SecureRandom random = SecureRandom.getInstance(
					"FIPS186-2Appendix3", "Lordara");
			byte[] salt = new byte[8];
			random.nextBytes(salt);
			params.init(new PBEParameterSpec(salt, 2048));
			aid.setParameter(params.getEncoded());
			
			PrivateKeyInfo pki = new PrivateKeyInfo(pri);
			// The private key algorithm is set explicitly to rsaEncryption, since generate()
			// always yields RSA keys.
			pki.setPrivateKeyAlgorithm(AlgorithmID.rsaEncryption);
			
			EncryptedPrivateKeyInfo epki = new EncryptedPrivateKeyInfo(pki,
					new PBEKeySpec(pw.toCharArray()), aid);
			
			return new Object[] { pub, epki };
		} catch (Exception e) {
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
			throw new INICoreException(e);
		}
	}

	public static byte[] getEncryptedPrivateKey(PrivateKey privateKey,
			char[] password) throws Exception {
		return getEncryptedPrivateKey(privateKey, new String(password));
	}

	/**
	 * Get encrypted private key by specified private key and password.
	 * 
	 * @param privateKey
	 *            private key that want to encrypt.
	 * @param password
	 *            password that will encrypt private key.
	 * @return encrypted private key.
	 */
	public static byte[] getEncryptedPrivateKey(PrivateKey privateKey,
			String password) throws Exception {
		// Wraps any private key in PKCS#8 and encrypts it with the same PBE scheme as
		// generateWithPKCS8: fresh 8-byte salt, 2048 iterations. Each call draws a new salt, so
		// repeated calls on the same key and password give different bytes.
		byte[] encryptedPrivateKey = null;
		PrivateKeyInfo pki = new PrivateKeyInfo(privateKey);

		PBEKeySpec pbeKeySpec = new PBEKeySpec(
				password.toCharArray());
		AlgorithmID ai_pkc15 = new AlgorithmID("1.2.410.200004.1.15");

		AlgorithmParameters params = AlgorithmParameters.getInstance("PBE");
		SecureRandom random = SecureRandom.getInstance(
				"FIPS186-2Appendix3", "Lordara");
		byte[] salt = new byte[8];
		random.nextBytes(salt);

		int iteration = 2048;
		params.init(new PBEParameterSpec(salt, iteration));
		ai_pkc15.setParameter(params.getEncoded());

		EncryptedPrivateKeyInfo epki = new EncryptedPrivateKeyInfo(pki,
				pbeKeySpec, ai_pkc15);

		encryptedPrivateKey = epki.getEncoded();

		return encryptedPrivateKey;
	}

	/**
	 * Decode base64coded encrypted-private key and encode it again.
	 * 
	 * @param b64CipherText
	 *            base64coded encrypted-private key data
	 * @return encoded encrypted-private key data.
	 */
	public static byte[] getEncryptedPrivateKeyInfo(byte[] b64CipherText)
			throws INICoreException {
		// Input is Base64 text of an EncryptedPrivateKeyInfo; parsing and re-encoding returns its
		// DER form and rejects malformed input as INICoreException.
		byte[] encryptedPrivateKey = null;
		try {
			EncryptedPrivateKeyInfo epki = new EncryptedPrivateKeyInfo(
					Base64Util.decode(b64CipherText));
			encryptedPrivateKey = epki.getEncoded();
		} catch (Exception ex) {
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, ex);
			throw new INICoreException(ex);
		}

		return encryptedPrivateKey;
	}

	/**
	 * Create KCDSA keypair.
	 * 
	 * @return Object array of generated keypair.
	 */
	public static Object[] getKCDSAKeyPair() throws INICoreException {
		// Default KCDSA sizes: 1024-bit modulus, 160-bit subgroup order.
		return getKCDSAKeyPair(1024, 160);
	}

	/**
	 * Create KCDSA keypair.
	 * 
	 * @return Object array of generated keypair.
	 */
	public static Object[] getKCDSAKeyPair(int t, int l)
			throws INICoreException {
		/* Generate Parameters */
		KCDSAParameterSpec kcdsa_paramspec = null;
		// Domain parameters are generated fresh on every call before the key pair, so each call is
		// comparatively slow. Returns {PublicKey, PrivateKey}. Unlike other methods, failures here
		// are not logged.
		KCDSAGenParameterSpec kcdsa_genparamspec = null;
		KeyPairGenerator kpg = null;
		KeyPair kp = null;
		Object[] pair = new Object[2];

		try {
			kcdsa_genparamspec = new KCDSAGenParameterSpec(t, l);

			SecureRandom secrand = SecureRandom.getInstance(
					"FIPS186-2Appendix3", LordaraProvider.NAME);
			AlgorithmParameterGenerator gen = AlgorithmParameterGenerator
					.getInstance("KCDSA", LordaraProvider.NAME);
			gen.init(kcdsa_genparamspec);
			kcdsa_paramspec = gen.generateParameters().getParameterSpec(
					KCDSAParameterSpec.class);

			kpg = KeyPairGenerator.getInstance("KCDSA", LordaraProvider.NAME);
			kpg.initialize(kcdsa_paramspec, secrand);
			kp = kpg.generateKeyPair();

			pair[0] = kp.getPublic();
			pair[1] = kp.getPrivate();

			return pair;
		}catch (Exception ex) {
			throw new INICoreException(ex);
		}
	}

	
	/**
	 * Parses an encoded RSA private key. An invalid encoding is only printed and null is returned,
	 * so callers must check for null.
	 */
	public static PrivateKey getPrivateKey(byte[] keyInfo) {
		RSAPrivateCrtKey privateKey = null;
		try {
			privateKey = new RSAPrivateCrtKeyImpl(keyInfo);
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		}
		return (PrivateKey) privateKey;
	}

	
	/**
	 * Get the random value R stored in the attributes of the private key file.
	 * 
	 * @param path
	 *            path of keyfile.
	 * @param password
	 *            password for private key.
	 * @throws INICoreException 
	 */
	public static byte[] getVIDRandom(String path, String password) throws INICoreException {
		// Decrypts the key file, then reads its random value R Base64 encoded. Returns null when
		// the attribute is absent.
		try {
			PrivateKey pKey = loadPrivateKey(path, password);
			return getVIDRandom(pKey);
		} catch (INICoreException ide) {
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, ide);
			throw new INICoreException(ide);
		}
	}
	
	public static byte[] getVIDRandom(byte[] keyData, char[] password) throws INICoreException {
		try {
			return getVIDRandom(loadPrivateKey(keyData, password));
		} catch (INICoreException ide) {
			throw ide;
		} catch (Exception e) {
			throw new INICoreException(e);
		}
	}

	public static byte[] getVIDRandom(PrivateKey pKey) throws INICoreException {
		return getVIDRandom(pKey, true);
	}
	
	/**
	 * Get the random value R stored in the attributes of the private key.
	 * 
	 * @param pKey
	 * @param isEncoded
	 *            whether to return the value base64 encoded.
	 * @return random value R, or null if it doesn't exist.
	 * @throws INICoreException 
	 */
	public static byte[] getVIDRandom(PrivateKey pKey, boolean isEncoded) throws INICoreException {
		Attribute attr1 = null;
		try {
			// The key is re-parsed from getEncoded(), so R is found only if the provider's
			// encoding keeps PrivateKeyInfo attributes.
			PrivateKeyInfo privateKey = new PrivateKeyInfo(pKey.getEncoded());
			attr1 = privateKey.getAttribute("1.2.410.200004.10.1.1.3");
			// An absent or empty attribute is logged and gives null, not an exception.
			if(attr1 == null || attr1.size() <= 0){
				INISAFECore.CoreLogger(INISAFECore.INFO, "랜덤값(R)이 존재하지 않습니다.");
				return null;
			}
		} catch (ASN1Exception ai) {
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, ai);
			throw new INICoreException(ai);
		} catch (Exception e) {
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
			throw new INICoreException(e);
		}
		byte[] ret = null;
		try {
			// Only the first attribute value is used, decoded as a BIT STRING; any decoding
			// failure also gives null.
			BERDecoder attr_berdecoder = new BERDecoder(attr1.attributeAt(0));
			ret = attr_berdecoder.decodeBitString().getAsByteArray();
			if(isEncoded){
				ret = Base64Util.encode(ret, false);
			}
		} catch (Exception e) {
			ret = null;
		}
		return ret;
	}
	
	/**
	 * PKCS#12 file load; the first key pair is returned.
	 * 
	 * @param p12
	 *            pkcs12 file path
	 * @param password
	 *            pkcs12 file password
	 * @return [0]-> Cert, [1]-> Pri
	 * @throws Exception
	 */
	public static byte[][] loadPKCS12(String p12, String password) throws Exception {
		// Loads a PKCS#12 file and returns the first pair: [0] DER certificate, [1] private key
		// re-encrypted with the same password via getEncryptedPrivateKey. A false load result,
		// meaning the MAC check failed, throws "invalid mac"; with no key pairs, nextElement
		// throws NoSuchElementException. The file stream is not closed here.
		byte[][] ret = new byte[2][];
		
		// Registers providers and switches mode on every call, regardless of the static
		// initializer's flags.
		LordaraProvider.addAsProvider();
		LordaraProvider.changeMode();
		LordaraPKCS12Provider.addAsProvider();
		
		FileInputStream fis = new FileInputStream(p12);
		PKCS12 pkcs12 = new PKCS12();
		if (!pkcs12.load(password.toCharArray(), fis)) {
			throw new Exception("invalid mac");
		}
		CertificateAndPrivateKey certificateAndPrivateKeyData = (CertificateAndPrivateKey) pkcs12.getKeyPairs().nextElement();

		X509Certificate cert = (X509Certificate) certificateAndPrivateKeyData.getCertificate();

		ret[0] = cert.getEncoded();
		ret[1] = getEncryptedPrivateKey(certificateAndPrivateKeyData.getPrivateKey(), password);

		return ret;
	}

	/**
	 * Load private key.
	 * 
	 * @param path
	 *            path of keyfile.
	 * @param password
	 *            password for private key.
	 * @return private key.
	 * @throws INICoreException
	 */
	public static PrivateKey loadPrivateKey(String path, String password) throws INICoreException {
		// Reads a raw DER EncryptedPrivateKeyInfo file and decrypts it with the password. Each
		// checked exception is mapped to INICoreException with the exception's name in the
		// message.
		PrivateKey pri = null;
		FileInputStream fis = null;
		DataInputStream dis = null;
		File f = null;
		try {
			f = new File(path);
			if (!f.exists()) {
				throw new FileNotFoundException(path);
			}
			char[] sPw = password.toCharArray();
			fis = new FileInputStream(path);
			dis = new DataInputStream(fis);
			// available() is taken as the whole file length, and readFully then reads exactly that
			// many bytes. The range check on an int can never be true.
			int len = dis.available();
			if (len > Integer.MAX_VALUE || len < Integer.MIN_VALUE)
				throw new INICoreException();
			byte[] keyBytes = new byte[len];
			dis.readFully(keyBytes);
			
			EncryptedPrivateKeyInfo epki = new EncryptedPrivateKeyInfo(keyBytes);
			PBEKeySpec pbks = new PBEKeySpec(sPw);
			pri = epki.decrypt(pbks);
		} catch (FileNotFoundException fe) {
			INISAFECore.CoreLogger(INISAFECore.ERROR, "개인키 파일을 찾을 수 없습니다. (개인키 파일 경로 : " + path + ")");
			throw new INICoreException("FileNotFoundException : "+fe.toString());
		} catch (IOException ie) {
			INISAFECore.CoreLogger(INISAFECore.ERROR, "파일을 여는 중 에러가 발생했습니다.");
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, ie);
			throw new INICoreException("IOException : "+ie.toString());
		} catch (ASN1Exception ai) {
			INISAFECore.CoreLogger(INISAFECore.ERROR, "잘못된 형식의 개인키 파일입니다.");
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, ai);
			throw new INICoreException("ASN1Exception : "+ai.toString());
		} catch (InvalidKeyException ilke) {
			INISAFECore.CoreLogger(INISAFECore.ERROR,"잘못된 형식의 개인키 파일입니다.");
			throw new INICoreException("InvalidKeyException : "+ilke.toString());
		} catch (NoSuchAlgorithmException nsae) {
			INISAFECore.CoreLogger(INISAFECore.ERROR, "지원하지 않는 알고리즘 입니다.");
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, nsae);
			throw new INICoreException("NoSuchAlgorithmException : " + nsae.toString());
		} catch (InvalidKeySpecException ikse) {
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, ikse);
			throw new INICoreException("InvalidKeySpecException : " + ikse.toString());
		} catch (NoSuchPaddingException nspe) {
			INISAFECore.CoreLogger(INISAFECore.ERROR, "지원하지 않는 패딩 형식입니다.");
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, nspe);
			throw new INICoreException("NoSuchPaddingException : " + nspe.toString());
		} catch (InvalidAlgorithmParameterException iape) {
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, iape);
			throw new INICoreException("InvalidAlgorithmParameterException : " + iape.toString());
		} catch (IllegalBlockSizeException ibse) {
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, ibse);
			throw new INICoreException("IllegalBlockSizeException : " + ibse.toString());
		} catch (NoSuchProviderException nspe) {
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, nspe);
			throw new INICoreException("NoSuchProviderException : " + nspe.toString());
		} catch (BadPaddingException bpe) {
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, bpe);
			throw new INICoreException("BadPaddingException : " + bpe.toString());
		} catch (InvalidParameterSpecException ipse) {
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, ipse);
			throw new INICoreException("InvalidParameterSpecException : " + ipse.toString());
		} finally {
			if (fis != null)
				try {
					fis.close();
				} catch (IOException ie) {
				}
		}
		return pri;
	}

	/**
	 * Load private key.
	 * 
	 * @param path
	 *            path of keyfile.
	 * @param password
	 *            password for private key.
	 * @return private key.
	 * @throws INICoreException
	 */
	public static PrivateKey loadPrivateKey(String path, char[] password) throws INICoreException {
		// Reads a PEM "ENCRYPTED PRIVATE KEY" file until end of stream and passes the whole
		// decoded key bytes on to the DER parser.
		PrivateKey pri = null;
		FileInputStream fis = null;
		PEMInputStream pis = null;
		
		try{
			fis = new FileInputStream(path);
			pis = new PEMInputStream(fis, "ENCRYPTED PRIVATE KEY");
			byte[] buf = new byte[1024];
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			int r;
			while ((r = pis.read(buf)) != -1) {
				bos.write(buf, 0, r);
			}
			pri = loadPrivateKey(bos.toByteArray(),password);
		}catch(Exception e){
				INISAFECore.CoreLogger(INISAFECore.ERROR, "개인키 로딩 중 오류가 발생했습니다.");
				LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
				throw new INICoreException(e);
		}finally{
			if(fis!=null)
				try{
					fis.close();
			}catch(Exception e){
				
			}
			if(pis!=null)
				try{
					pis.close();
				}catch(Exception e){
					
				}
		}
		return pri;
	}
	
	/**
	 * Load private key.
	 * 
	 * @param keyBytes
	 *            byte array for keyfile.
	 * @param password
	 *            password for private key.
	 * @return private key.
	 */
	public static PrivateKey loadPrivateKey(byte[] keyBytes, String password)
			throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, com.lordara.cryptox.NoSuchPaddingException,
			InvalidAlgorithmParameterException, com.lordara.cryptox.IllegalBlockSizeException,
			NoSuchProviderException, com.lordara.cryptox.BadPaddingException,
			InvalidParameterSpecException, ASN1Exception, IOException,
			INICoreException {
		try {
			// Delegates to the char[] overload; every failure, checked or not, reaches callers as
			// INICoreException despite the wider throws clause.
			return loadPrivateKey(keyBytes, password.toCharArray());
		} catch (Exception e) {
			INISAFECore.CoreLogger(INISAFECore.ERROR,"개인키 로딩 중 오류가 발생했습니다.");
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
			throw new INICoreException(e);
		}
	}
	
	
	public static PrivateKey loadPrivateKey(byte[] keyBytes, char[] password)
	throws InvalidKeyException, NoSuchAlgorithmException,
	InvalidKeySpecException, com.lordara.cryptox.NoSuchPaddingException,
	InvalidAlgorithmParameterException, com.lordara.cryptox.IllegalBlockSizeException,
	NoSuchProviderException, com.lordara.cryptox.BadPaddingException,
	InvalidParameterSpecException, ASN1Exception, IOException,
	INICoreException {
		PrivateKey pri = null;
		char[] sPw = null;
		EncryptedPrivateKeyInfo epki;
		PBEKeySpec pbks;
		
		try {
			// The caller's password array is used directly and is not cleared afterwards.
			sPw = password;
			epki = new EncryptedPrivateKeyInfo(keyBytes);
			pbks = new PBEKeySpec(sPw);
			pri = epki.decrypt(pbks);
		} catch (Exception e) {
			INISAFECore.CoreLogger(INISAFECore.ERROR,
					"개인키 복호화 중 오류가 발생했습니다.");
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
			throw new INICoreException(e);
		}
		return pri;
	}


	/**
	 * Load OpenSSL-type private key.
	 * 
	 * @param path
	 *            path of keyfile.
	 * @param password
	 *            password for private key.
	 * @return private key.
	 */
	public static PrivateKey loadPrivateKeyOfPEM(String path, String password)
			throws Exception {
		// Reads an entire OpenSSL PEM key file, then decrypts it with OpenSSLPEM. Read failures
		// throw INICoreException, while decryption failures throw a plain Exception, so callers
		// can tell the two apart.
		FileInputStream fis = null;
		DataInputStream dis = null;
		byte[] keyBytes;
		try {
			fis = new FileInputStream(path);
			dis = new DataInputStream(fis);
			int len = dis.available();
			if (len > Integer.MAX_VALUE || len < Integer.MIN_VALUE)
				throw new Exception();
			keyBytes = new byte[len];
			dis.readFully(keyBytes);
		} catch (Exception e) {
			INISAFECore.CoreLogger(INISAFECore.ERROR, "개인키 로딩 중 오류가 발생했습니다.");
			INISAFECore.CoreLogger(INISAFECore.ERROR, "개인키 파일 경로: " + path);
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
			throw new INICoreException("It cannot load a private key");
		} finally {
			if (dis != null)
				try {
					dis.close();
				} catch (Exception e) {
				}
			if (fis != null)
				try {
					fis.close();
				} catch (Exception e) {
				}
		}
		try {
			char[] sPw = password.toCharArray();
			PBEKeySpec pbks = new PBEKeySpec(sPw);
			// Bytes become a String in the platform default charset; this is enough for ASCII PEM.
			return OpenSSLPEM.getDecryptedPrivateKey(new String(keyBytes), pbks);
		} catch (Exception e) {
			INISAFECore.CoreLogger(INISAFECore.ERROR, "개인키 복호화 중 오류가 발생했습니다.");
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
			throw new Exception("It cannot load a private key");
		}
	}
	
	/**
	 * 사용자가 직접 개인키를 Loading할 때 사용하는 함수
	 * 
	 * @param keyFilePath
	 * @param password
	 * @throws INICoreException
	 */
	public static PrivateKey loadUserPrivateKey(String keyFilePath,
			String password) throws INICoreException {
		// Same as loadPrivateKeyOfPEM but with one read() call, which may return fewer bytes than
		// available() reported; both I/O and decryption failures become INICoreException.
		FileInputStream keyFIS = null;
		PrivateKey consumerPriKey = null;
		try {
			keyFIS = new FileInputStream(keyFilePath);

			int len = keyFIS.available();

			if (len > Integer.MAX_VALUE || len < Integer.MIN_VALUE) {
				throw new INICoreException();
			}

			byte[] keyBytes = new byte[len];
			keyFIS.read(keyBytes);
			PBEKeySpec pbks = new PBEKeySpec(password.toCharArray());
			consumerPriKey = OpenSSLPEM.getDecryptedPrivateKey(new String(keyBytes),
					pbks);

		} catch (IOException e) {
			INISAFECore.CoreLogger(INISAFECore.ERROR, "개인키 파일을 읽는 중 오류가 발생했습니다. 개인키 경로:"
					+ keyFilePath);
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, e);
			throw new INICoreException(e);
		} catch (Exception je) {
			INISAFECore.CoreLogger(INISAFECore.ERROR, "개인키 복호화 중 오류가 발생했습니다. " + "개인키 경로:"
					+ keyFilePath);
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, je);
			throw new INICoreException(je);
		} finally {
			if (keyFIS != null) {
				try {
					keyFIS.close();
				} catch (Exception ignored) {
				}
			}
		}
		return consumerPriKey;
	}

	/**
	 * Load OpenSSL-type private key.
	 * 
	 * @param priKSPEM
	 *            private key in the type of PEM.
	 * @param password
	 *            password for key.
	 * @return private key.
	 */
	public static PrivateKey loadUserPrivateKey(String priKSPEM, char[] password)
			throws INICoreException {
		// Decrypts a PEM key already held as a String.
		PrivateKey consumerPriKey = null;
		try {
			PBEKeySpec pbks = new PBEKeySpec(password);
			consumerPriKey = OpenSSLPEM.getDecryptedPrivateKey(priKSPEM, pbks);
		} catch (Exception je) {
			INISAFECore.CoreLogger(INISAFECore.ERROR,
					"개인키 복호화 중 오류가 발생했습니다.");
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, je);
			throw new INICoreException(je);
		}
		return consumerPriKey;
	}

	/**
	 * Load OpenSSL-type private key.
	 * 
	 * @param priKSPEM
	 *            private key in the type of PEM.
	 * @param password
	 *            password for key.
	 * @return private key.
	 */
	public static PrivateKey loadUserPrivateKey(byte[] priKSPEM, String password)
			throws INICoreException {
		// Converts the password to char[] and decodes through the byte[]/char[] overload, so a
		// failure is logged at both levels.
		PrivateKey consumerPriKey = null;
		try {
			consumerPriKey = loadUserPrivateKey(priKSPEM, password
					.toCharArray());
		} catch (Exception je) {
			INISAFECore.CoreLogger(INISAFECore.ERROR, "개인키 로딩 중 오류가 발생했습니다.");
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, je);
			throw new INICoreException(je);
		}
		return consumerPriKey;
	}

	/**
	 * Load OpenSSL-type private key.
	 * 
	 * @param priKSPEM
	 *            private key in the type of PEM.
	 * @param password
	 *            password for key.
	 * @return private key.
	 */
	public static PrivateKey loadUserPrivateKey(byte[] priKSPEM, char[] password)
			throws INICoreException {
		// PEM bytes are decoded with the platform default charset before parsing.
		PrivateKey consumerPriKey = null;
		try {
			consumerPriKey = loadUserPrivateKey(new String(priKSPEM), password);
		} catch (Exception je) {
			INISAFECore.CoreLogger(INISAFECore.ERROR, "개인키 로딩 중 오류가 발생했습니다.");
			LogUtil.writeStackTrace(INISAFECore.CoreLogger, je);
			throw new INICoreException(je);
		}
		return consumerPriKey;
	}

	/**
	 * PKCS#12 data loading <br>
	 * private keys are re-encrypted with getEncryptedPrivateKey().
	 * 
	 * @param p12
	 *            base64 encoded pkcs12 data
	 * @param password
	 *            pkcs12 password
	 * @return [][0]-> Cert, [][1]-> Pri
	 * @throws Exception
	 */
	public static Vector loadsPKCS12(String p12, String password)
			throws Exception {
		// Decodes Base64 PKCS#12 data and returns a Vector of byte[2] entries, one per key pair,
		// in enumeration order: [0] DER certificate, [1] key re-encrypted with the same password.
		// An empty store gives an empty Vector; a MAC failure throws "invalid mac".
		LordaraProvider.addAsProvider();
		LordaraProvider.changeMode();
		LordaraPKCS12Provider.addAsProvider();

		ByteArrayInputStream stream = new ByteArrayInputStream(Base64Util
				.decode(p12.getBytes()));
		PKCS12 pkcs12 = new PKCS12();
		Vector vKeyPair = new Vector();
		if (pkcs12.load(password.toCharArray(), stream)) {
			Enumeration enumeration = pkcs12.getKeyPairs();
			while (enumeration.hasMoreElements()) {
				byte[][] temp = new byte[2][];
				CertificateAndPrivateKey certificateAndPrivateKeyData = (CertificateAndPrivateKey) enumeration
						.nextElement();
				X509Certificate cert = (X509Certificate) certificateAndPrivateKeyData
						.getCertificate();

				temp[0] = cert.getEncoded();
				temp[1] = getEncryptedPrivateKey(certificateAndPrivateKeyData
						.getPrivateKey(), password);
				vKeyPair.add(temp);
			}
		} else {
			throw new Exception("invalid mac");
		}
		return vKeyPair;
	}

	/**
	 * PKCS#12 file loading <br>
	 * private keys are re-encrypted with getEncryptedPrivateKey().
	 * 
	 * @param p12
	 *            pkcs12 file path
	 * @param password
	 *            pkcs12 file password
	 * @return [][0]-> Cert, [][1]-> Pri
	 * @throws Exception
	 */
	public static Vector loadsPKCS12fromFile(String p12, String password)
			throws Exception {
		
		// File variant of loadsPKCS12, with the same result shape and errors; the input stream is
		// left open.
		LordaraProvider.addAsProvider();
		LordaraProvider.changeMode();
		LordaraPKCS12Provider.addAsProvider();

		FileInputStream fis = new FileInputStream(p12);

		PKCS12 pkcs12 = new PKCS12();
		Vector vKeyPair = new Vector();
		if (pkcs12.load(password.toCharArray(), fis)) {
			Enumeration enumeration = pkcs12.getKeyPairs();

			while (enumeration.hasMoreElements()) {
				byte[][] temp = new byte[2][];
				CertificateAndPrivateKey certificateAndPrivateKeyData = (CertificateAndPrivateKey) enumeration
						.nextElement();

				X509Certificate cert = (X509Certificate) certificateAndPrivateKeyData
						.getCertificate();

				temp[0] = cert.getEncoded();
				temp[1] = getEncryptedPrivateKey(certificateAndPrivateKeyData
						.getPrivateKey(), password);
				vKeyPair.add(temp);
			}
		} else {
			throw new Exception("invalid mac");
		}
		return vKeyPair;

	}

	/**
	 * Save as PKCS#12 file.
	 * 
	 * @param cert
	 *            certificate chain.
	 * @param pri
	 *            private key.
	 * @param pw
	 *            password for key.
	 */
	public static byte[] savePKCS12(Certificate[] cert, PrivateKey pri,
			String pw) throws Exception {
		// Builds a one-entry PKCS12 keystore with alias "User", using the same password for the
		// key entry and the store, and returns the encoded store. cert is the chain for that key,
		// leaf first as KeyStore expects.
		byte[] encoded = null;
		try {
			LordaraPKCS12Provider.addAsProvider();
			KeyStore keyStore = KeyStore.getInstance("PKCS12",
					LordaraPKCS12Provider.NAME);
			// load(null, null) initialises an empty keystore; setKeyEntry fails without it.
			keyStore.load(null, null);
			keyStore.setKeyEntry("User", pri, pw.toCharArray(), cert);

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			keyStore.store(baos, pw.toCharArray());
			// save PKCS#12 certificate
			encoded = baos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception(e);
		}
		return encoded;
	}

	public static byte[] savePKCS12(Certificate[] cert, PrivateKey[] pri, char[] pw) throws Exception {
		return savePKCS12(cert, pri, new String(pw));
	}

	/**
	 * Stores one pair per index under aliases "User_0", "User_1", and so on. pri must be at least
	 * as long as cert, or an ArrayIndexOutOfBoundsException is rethrown wrapped; extra keys are
	 * ignored.
	 */
	public static byte[] savePKCS12(Certificate[] cert, PrivateKey[] pri,String pw) throws Exception {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		try {
			PKCS12 pkcs12Data = new PKCS12();
			
			for(int i=0; i<cert.length; i++){
				pkcs12Data.addKeyPair(("User_"+i), pri[i], (X509Certificate) cert[i]);
			}

			pkcs12Data.store(pw.toCharArray(), baos);
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception(e);
		}

		return baos.toByteArray();
	}
}
