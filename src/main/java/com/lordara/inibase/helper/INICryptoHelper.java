package com.lordara.inibase.helper;

import com.lordara.asn1.ASN1Exception;
import com.lordara.pki.util.Base64Util;
import com.lordara.cryptox.util.Hex;
import com.lordara.cryptox.BadPaddingException;
import com.lordara.cryptox.Cipher;
import com.lordara.cryptox.IllegalBlockSizeException;
import com.lordara.cryptox.NoSuchPaddingException;
import com.lordara.cryptox.SecretKey;
import com.lordara.cryptox.SecretKeyFactory;
import com.lordara.cryptox.spec.IvParameterSpec;
import com.lordara.cryptox.spec.PBEKeySpec;
import com.lordara.cryptox.spec.SecretKeySpec;
import com.lordara.pkcs.pkcs8.EncryptedPrivateKeyInfo;
import com.lordara.provider.crypto.LordaraProvider;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;

public final class INICryptoHelper {

    public static final String PEM_BEGIN_CERTIFICATE = "-----BEGIN CERTIFICATE-----";
	public static final String PEM_END_CERTIFICATE = "-----END CERTIFICATE-----";

	/** 대칭키 암호화
	 * @param algorithm 알고리즘(SEED, ARIA...)
	 * @param transform 운영모드,패딩모드(사용하지 않음) (SEED/CBC/PKCS5Padding)
	 * @param opmode 1(암호화) 또는 2(복호화)
	 * @param key 대칭키
	 * @param iv 초기화벡터
	 * @param message 원문
	 * @return byte[] 암복호화된 결과
	 * @exception NoSuchAlgorithmException
	 * @exception NoSuchProviderException
	 * @exception InvalidKeySpecException
	 * @exception NoSuchPaddingException
	 * @exception InvalidKeyException
	 * @exception InvalidAlgorithmParameterException
	 * @exception BadPaddingException
	 * @exception IllegalBlockSizeException
	 * @exception IllegalStateException
	 */
	private static byte[] doSymmetricCipher(
		String algorithm,
		String transform,
		int opmode,
		byte[] key,
		byte[] iv,
		byte[] message)
		throws
			NoSuchAlgorithmException,
			NoSuchProviderException,
			InvalidKeySpecException,
			NoSuchPaddingException,
			InvalidKeyException,
			InvalidAlgorithmParameterException,
			BadPaddingException,
			IllegalBlockSizeException,
			IllegalStateException {

		byte[] ret = null;

		// Raw대칭키를 이용하여 Key를 생성하는 방법
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(algorithm, "Lordara");
		SecretKey secKey = keyFactory.generateSecret(new SecretKeySpec(key, algorithm));

		// CBC/PKCS5Padding Cipher로 암복호화한다
		Cipher cipher = Cipher.getInstance(algorithm+"/CBC/PKCS5Padding", "Lordara");
		// opmode is passed straight to Cipher.init, with 1 for encrypt and 2 for decrypt. The IV
		// must match the cipher's block size.
		cipher.init(opmode, secKey, new IvParameterSpec(iv));
		ret = cipher.doFinal(message);

		return ret;
	}

	public static X509Certificate loadCertificate(InputStream instream)
		throws
			CertificateException,
			NoSuchProviderException{
		X509Certificate cert = null;
		// The "Lordara" provider must already be registered, or NoSuchProviderException is thrown.
		CertificateFactory cf = CertificateFactory.getInstance("X.509","Lordara");
		cert = (X509Certificate)cf.generateCertificate(instream);

		return cert;
	}

	public static X509Certificate loadCertificate(byte [] certbytes)
		throws
			CertificateException,
			NoSuchProviderException,
			IOException{

		String tmp = new String(certbytes);
		byte [] certdata = null;

		// The PEM header and footer are dropped together with one character after the header and
		// one before the footer, which is the line break. The rest is Base64-decoded as DER.
		if(tmp.startsWith(PEM_BEGIN_CERTIFICATE)) {
			tmp =
				tmp.substring(
					PEM_BEGIN_CERTIFICATE.length() + 1,
					tmp.indexOf(PEM_END_CERTIFICATE) - 1);
			certdata = Base64Util.decode(tmp.getBytes());
		}
		else {
			// Input not starting with the PEM header is treated as raw DER.
			certdata = certbytes;
		}
		return loadCertificate(new ByteArrayInputStream(certdata));
	}

	/**
	 * 개인키 읽기
	 * @param key  암호화된 개인키 파일 경로
	 * @param keypw 개인키 비밀번호
	 * @return 개인키객체
	 * @exception InvalidKeySpecException 개인키 생성시 이상
	 * @exception IOException 개인키 읽기시 이상
	 * @exception NoSuchAlgorithmException 알고리즘 이상
	 * @exception ASN1Exception 키 구조 이상
	 */
	public static PrivateKey loadPrivateKey(String key, String keypw)
			throws NoSuchPaddingException, InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, InvalidAlgorithmParameterException, NoSuchProviderException,
			IllegalBlockSizeException, BadPaddingException, InvalidParameterSpecException,
			ASN1Exception, IOException {

		PrivateKey     key2   = null;
		FileInputStream fis   = null;

		try {
			if(!(new File(key).exists())) {
				throw new FileNotFoundException(key);
			}

			char [] password  = keypw.toCharArray();

			fis = new FileInputStream(key);
			DataInputStream dis = new DataInputStream(fis);
			// available() on a freshly opened file stream is used as the file length, and the
			// whole file is read as the encoded key.
			int len = dis.available();
			if ((len > Integer.MAX_VALUE) || (len < Integer.MIN_VALUE)) {
				throw new IOException();
			}
			byte [] encoding = new byte [len];
			dis.readFully(encoding);

			EncryptedPrivateKeyInfo e = new EncryptedPrivateKeyInfo(encoding);

			//in case of password based encryption (PBE)
			key2 = e.decrypt(new PBEKeySpec(password));

		}catch(javax.crypto.NoSuchPaddingException nspe) {
			throw new IOException(nspe.getMessage(), nspe);
		}catch(javax.crypto.IllegalBlockSizeException ibse){
			throw new IOException(ibse.getMessage(), ibse);
		}catch(javax.crypto.BadPaddingException bpe) {
			throw new IOException(bpe.getMessage(), bpe);
		}finally {
			// The stream is closed on every path, including when decryption throws.
			if(fis != null) {
				fis.close();

			}
		}
		return key2;
	}

	/**
	 * @param args
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception {
		// The provider is registered first because every cipher call here names "Lordara".
		LordaraProvider.addAsProvider();

		byte[] keybytes = "0123456789012345".getBytes();

		byte[] ivbytes = "0123456789012345".getBytes();
		// The plaintext is UTF-16LE bytes, so the decoder must read the decrypted result as
		// UTF-16LE.
		byte[] inputbytes = "<?xml version=\"1.0\" encoding=\"euc-kr\" ?>한글테스트<end>".getBytes("UTF-16LE");
		byte[] encbytes = null;

		encbytes = INICryptoHelper.seedEncrypt(
				keybytes,
				ivbytes,
				inputbytes);
		System.out.println("Key[Hex] : " + Hex.dumpHex(keybytes));
		System.out.println("IV[Hex] : " + Hex.dumpHex(ivbytes));
		System.out.println("Plain [String, euc-kr] : " + new String(inputbytes, "euc-kr"));
		System.out.println("Plain [String, UTF-16LE] : " + new String(inputbytes, "UTF-16LE"));
		System.out.println("Plain [Hex] : " + Hex.dumpHex(inputbytes));
		System.out.println("Encrypt [Hex,SEED/CBC/PKCS5] : " + Hex.dumpHex(encbytes));
		System.out.println("Encrypt [Base64,SEED/CBC/PKCS5] : " + new String(Base64Util.encode(encbytes)));

	}

	/** SEED 복호화
	 * @param key 대칭키
	 * @param iv 초기화벡터
	 * @param message 원문
	 * @return byte[] 암복호화된 결과
	 * @exception NoSuchAlgorithmException
	 * @exception NoSuchProviderException
	 * @exception InvalidKeySpecException
	 * @exception NoSuchPaddingException
	 * @exception InvalidKeyException
	 * @exception InvalidAlgorithmParameterException
	 * @exception BadPaddingException
	 * @exception IllegalBlockSizeException
	 * @exception IllegalStateException
	 */
	public static byte[] seedDecrypt(byte[] key, byte[] iv, byte[] message)
		throws
			NoSuchAlgorithmException,
			NoSuchProviderException,
			InvalidKeySpecException,
			NoSuchPaddingException,
			InvalidKeyException,
			InvalidAlgorithmParameterException,
			BadPaddingException,
			IllegalBlockSizeException,
			IllegalStateException {
		// opmode 2 selects decryption, matching Cipher.DECRYPT_MODE.
		return doSymmetricCipher("SEED", "SEED/CBC/PKCS5Padding", 2, key, iv, message);
	}

	/** SEED 암호화
	 * @param key 대칭키
	 * @param iv 초기화벡터
	 * @param message 원문
	 * @return byte[] 암복호화된 결과
	 * @exception NoSuchAlgorithmException
	 * @exception NoSuchProviderException
	 * @exception InvalidKeySpecException
	 * @exception NoSuchPaddingException
	 * @exception InvalidKeyException
	 * @exception InvalidAlgorithmParameterException
	 * @exception BadPaddingException
	 * @exception IllegalBlockSizeException
	 * @exception IllegalStateException
	 */
	public static byte[] seedEncrypt(
		byte[] key,
		byte[] iv,
		byte[] message)
		throws
			NoSuchAlgorithmException,
			NoSuchProviderException,
			InvalidKeySpecException,
			NoSuchPaddingException,
			InvalidKeyException,
			InvalidAlgorithmParameterException,
			BadPaddingException,
			IllegalBlockSizeException,
			IllegalStateException {
		// opmode 1 selects encryption, matching Cipher.ENCRYPT_MODE.
		return doSymmetricCipher("SEED", "SEED/CBC/PKCS5Padding", 1, key, iv, message);
	}

}
