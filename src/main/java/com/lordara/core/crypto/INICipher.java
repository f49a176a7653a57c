package com.lordara.core.crypto;

import com.lordara.core.INISAFECore;
import com.lordara.core.exception.INICoreException;
import com.lordara.pki.util.Base64Util;
import com.lordara.core.util.LogUtil;
import com.lordara.core.wrapper.pkcs.pkcs5.PKCS5Manager;
import com.lordara.cryptox.BadPaddingException;
import com.lordara.cryptox.Cipher;
import com.lordara.cryptox.CipherInputStream;
import com.lordara.cryptox.IllegalBlockSizeException;
import com.lordara.cryptox.KeyGenerator;
import com.lordara.cryptox.NoSuchPaddingException;
import com.lordara.cryptox.SecretKey;
import com.lordara.cryptox.SecretKeyFactory;
import com.lordara.cryptox.spec.IvParameterSpec;
import com.lordara.cryptox.spec.SecretKeySpec;
import com.lordara.provider.crypto.LordaraProvider;
import com.lordara.provider.crypto.spec.RSAOAEPParameterSpec;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

public class INICipher {

	/**
	 * The default chunk size for bufferEncrypt and the read size in doFileEncrypt, in bytes.
	 */
	private int BUF_SIZE = 1024;
	
	/**
	 * 初期化ベクトル
	 */
	private byte[] iv = new byte[] {
		(byte)0x00, (byte)0x88, (byte)0xE0, (byte)0x09, (byte)0x5F, (byte)0x02,
		(byte)0xF0, (byte)0x30, (byte)0xFC, (byte)0x20, (byte)0x00, (byte)0xFF,
		(byte)0xCF, (byte)0xAE, (byte)0x7F, (byte)0x1F, (byte)0x00 };
	
	/**
	 * keyBytes (placeholder: 실제 키 값을 설정해야 함)
	 */
	private byte[] sk = new byte[17];
	
	
	static {
		// The provider is registered when the class loads, before any getInstance call in this
		// class names it. The mode switch runs only when both INISAFECore flags are set. Clearing
		// cryptoMode afterwards keeps the switch from running again.
		LordaraProvider.addAsProvider();
		if( INISAFECore.changeMode && INISAFECore.cryptoMode )
		{
			try {
				LordaraProvider.changeMode();
				INISAFECore.cryptoMode = false;
			} catch( NoSuchMethodError e ) {
				System.out.println( "" );
				System.out.println( "[Checklist]" );
				System.out.println( "Must apply over version 4.0.4 of INISAFE Crypto." );
				System.out.println( "Must use over version 1.4 of JDK/JRE." );
				System.out.println( "" );				
			}
		}
	}
	
	// for Symmetric
	/**
	 * 대칭키 알고리즘의 암호화모드를 검사하여 IV의 사용 여부를 반환해준다.<br>
	 * @param transformation
	 * @return
	 */
	private boolean checkCipherMode(String transformation)
	{	
		// Returns true only when the mode part of the transformation is one of the listed feedback
		// modes, compared without case. The mode part is the text between the first and second
		// '/'. For example, "SEED/CBC/PKCS5Padding" gives CBC and true, while
		// "SEED/ECB/PKCS5Padding" and a bare "SEED" give false. A leading '/' also gives false,
		// because i must be above 0. Callers pass the IV to Cipher.init only when this returns
		// true, so every other mode is initialised without one.
		String s = null;
		
		int i = transformation.indexOf("/");
		if (i > 0) {
			int j = transformation.indexOf("/", i+1);
			if (j > 0) {
				s = transformation.substring(i+1, j);
			} else {
				s = transformation.substring(i+1);
			}
		}
		
		return ( s!=null && (s.equalsIgnoreCase("CBC")
				|| s.equalsIgnoreCase("CFB")
				|| s.equalsIgnoreCase("CFB16")
				|| s.equalsIgnoreCase("CFB32")
				|| s.equalsIgnoreCase("CFB64")
				|| s.equalsIgnoreCase("CFB128")
				|| s.equalsIgnoreCase("OFB")
				|| s.equalsIgnoreCase("OFB16")
				|| s.equalsIgnoreCase("OFB32")
				|| s.equalsIgnoreCase("OFB64")
				|| s.equalsIgnoreCase("OFB128")) );
	}

	// ASymmetric
	/**
	 * 비대칭키 복호화를 수행한다<br>
	 * 
	 * @param _prikey
	 * @param algorithm
	 * @param oaep_digest
	 * @param _encdata
	 * @return
	 * @throws Exception
	 */
	public byte[] Asymmetric_decrypt(Key prikey, String algorithm,
			String oaep_digest, byte[] encdata) throws Exception
	{
		// The overloads without a provider default to LordaraProvider.NAME, and every asymmetric
		// call ends in doAsymmetric.
		return Asymmetric_decrypt(prikey, algorithm, oaep_digest, encdata, LordaraProvider.NAME);
	}

	/**
	 * 비대칭키 복호화를 수행한다<br>
	 * 
	 * @param _prikey
	 * @param algorithm
	 * @param oaep_digest
	 * @param _encdata
	 * @param provider
	 * @return
	 * @throws Exception
	 */
	public byte[] Asymmetric_decrypt(Key prikey, String algorithm,
			String oaep_digest, byte[] encdata, String provider) throws Exception 
	{
		return doAsymmetric(Cipher.DECRYPT_MODE, prikey, algorithm, oaep_digest, encdata, provider);
	}

	/**
	 * PKCS#1-1.5 만 지원하는 비대칭키 복호화를 수행한다<br>
	 * 
	 * @param _prikey
	 * @param algorithm
	 * @param _encdata
	 * @return
	 * @throws Exception
	 */
	public byte[] Asymmetric_decrypt(Key prikey, String algorithm, byte[] encdata)
	throws Exception
	{
		return Asymmetric_decrypt(prikey, algorithm, encdata, LordaraProvider.NAME);
	}

	/**
	 * PKCS#1-1.5 만 지원하는 비대칭키 복호화를 수행한다<br>
	 * 
	 * @param _prikey
	 * @param algorithm
	 * @param _encdata
	 * @param provider
	 * @return
	 * @throws Exception
	 */
	public byte[] Asymmetric_decrypt(Key prikey, String algorithm,
			byte[] encdata, String provider) throws Exception
	{
		// A null digest makes doAsymmetric initialise without OAEP parameters.
		return doAsymmetric(Cipher.DECRYPT_MODE, prikey, algorithm, null, encdata, provider);	
	}

	/**
	 * 비대칭키 암호화를 수행한다<br>
	 * 
	 * @param _pubkey
	 * @param algorithm
	 * @param oaep_digest
	 * @param _rawdata
	 * @return
	 * @throws Exception
	 */
	public byte[] Asymmetric_encrypt(Key pubkey, String algorithm,
			String oaep_digest, byte[] rawdata) throws Exception 
	{
		return Asymmetric_encrypt(pubkey, algorithm, oaep_digest, rawdata, LordaraProvider.NAME);
	}

	/**
	 * 비대칭키 암호화를 수행한다<br>
	 * 
	 * @param _pubkey
	 * @param algorithm
	 * @param oaep_digest
	 * @param _rawdata
	 * @param provider
	 * @return
	 * @throws Exception
	 */
	public byte[] Asymmetric_encrypt(Key pubkey, String algorithm,
			String oaep_digest, byte[] rawdata, String provider) throws Exception 
	{
		return doAsymmetric(Cipher.ENCRYPT_MODE, pubkey, algorithm, oaep_digest, rawdata, provider);
	}

	/**
	 * PKCS#1-1.5 만 지원하는 비대칭키 암호화를 수행한다<br>
	 * 
	 * @param _pubkey
	 * @param algorithm
	 * @param _rawdata
	 * @return
	 * @throws Exception
	 */
	public byte[] Asymmetric_encrypt(Key pubkey, String algorithm, byte[] rawdata)
	throws Exception 
	{
		// A null digest selects init without OAEP parameters in doAsymmetric.
		return Asymmetric_encrypt(pubkey, algorithm, null, rawdata, LordaraProvider.NAME);
	}

	/**
	 * PKCS#1-1.5 만 지원하는 비대칭키 암호화를 수행한다<br>
	 * 
	 * @param _pubkey
	 * @param algorithm
	 * @param _rawdata
	 * @param provider
	 * @return
	 * @throws Exception
	 */
	public byte[] Asymmetric_encrypt(Key pubkey, String algorithm,
			byte[] rawdata, String provider) throws Exception 
	{
		return doAsymmetric(Cipher.ENCRYPT_MODE, pubkey, algorithm, null, rawdata, provider);	
	}

	// Symmetric
	/**
	 * 대칭키 복호화를 수행한다<br>
	 * 
	 * @param _key
	 * @param _iv
	 * @param algorithm
	 * @param _encdata
	 * @return
	 * @throws Exception
	 */
	public byte[] Symmetric_decrypt(Key key, IvParameterSpec iv,
			String algorithm, byte[] encdata) throws Exception 
	{
		return Symmetric_decrypt(key, iv, algorithm, encdata, LordaraProvider.NAME);
	}

	/**
	 * 대칭키 복호화를 수행한다<br>
	 * 
	 * @param _key
	 * @param _iv
	 * @param algorithm
	 * @param _encdata
	 * @param provider
	 * @return
	 * @throws Exception
	 */
	public byte[] Symmetric_decrypt(Key key, IvParameterSpec iv,
			String algorithm, byte[] encdata, String provider) throws Exception 
	{
		return doSymmetric(Cipher.DECRYPT_MODE, key, iv, algorithm, encdata, provider);
	}

	/**
	 * 대칭키 복호화를 수행한다<br>
	 * 
	 * @param _key
	 * @param IV
	 * @param algorithm
	 * @param _encdata
	 * @return
	 * @throws Exception
	 */
	public byte[] Symmetric_decrypt(Key key, byte[] IV, String algorithm,
			byte[] encdata) throws Exception 
	{
		return Symmetric_decrypt(key, IV, algorithm, encdata, LordaraProvider.NAME);
	}

	/**
	 * 대칭키 복호화를 수행한다<br>
	 * 
	 * @param _key
	 * @param IV
	 * @param algorithm
	 * @param _encdata
	 * @param provider
	 * @return
	 * @throws Exception
	 */
	public byte[] Symmetric_decrypt(Key key, byte[] IV, String algorithm,
			byte[] encdata, String provider) throws Exception 
	{
		return Symmetric_decrypt(key, new IvParameterSpec(IV), algorithm, encdata, provider);
	}

	/**
	 * 대칭키 복호화를 수행한다<br>
	 * 
	 * @param keyBytes
	 * @param _iv
	 * @param algorithm
	 * @param SecretKeyAlgorithm
	 * @param _encdata
	 * @return
	 * @throws Exception
	 */
	public byte[] Symmetric_decrypt(byte[] keyBytes, IvParameterSpec iv,
			String algorithm, String SecretKeyAlgorithm, byte[] encdata)
			throws Exception {
		// The key factory is looked up without a provider name, while the cipher uses
		// LordaraProvider.NAME.
		Key key = SecretKeyFactory.getInstance(SecretKeyAlgorithm).generateSecret(
			new SecretKeySpec(keyBytes, SecretKeyAlgorithm));
		return Symmetric_decrypt(key, iv, algorithm, encdata, LordaraProvider.NAME);
	}

	/**
	 * 대칭키 복호화를 수행한다<br>
	 * 
	 * @param keyBytes
	 * @param _iv
	 * @param algorithm
	 * @param SecretKeyAlgorithm
	 * @param _encdata
	 * @param provider
	 * @return
	 * @throws Exception
	 */
	public byte[] Symmetric_decrypt(byte[] keyBytes, IvParameterSpec iv,
			String algorithm, String SecretKeyAlgorithm, byte[] encdata,
			String provider) throws Exception {
		Key key = SecretKeyFactory.getInstance(SecretKeyAlgorithm).generateSecret(
				new SecretKeySpec(keyBytes, SecretKeyAlgorithm));
		return Symmetric_decrypt(key, iv, algorithm, encdata, provider);
	}

	/**
	 * 대칭키 복호화를 수행한다<br>
	 * 
	 * @param keyBytes
	 * @param _iv
	 * @param algorithm
	 * @param _encdata
	 * @return
	 * @throws Exception
	 */
	public byte[] Symmetric_decrypt(byte[] keyBytes, IvParameterSpec iv,
			String algorithm, byte[] encdata) throws Exception 
	{
		return Symmetric_decrypt(keyBytes, iv, algorithm, encdata, LordaraProvider.NAME);
	}

	/**
	 * 대칭키 복호화를 수행한다<br>
	 * 
	 * @param keyBytes
	 * @param _iv
	 * @param algorithm
	 * @param _encdata
	 * @param provider
	 * @return
	 * @throws Exception
	 */
	public byte[] Symmetric_decrypt(byte[] keyBytes, IvParameterSpec iv,
			String algorithm, byte[] encdata, String provider) throws Exception
	{
		// A null key algorithm comes only from a null or empty algorithm. It is rejected before
		// any factory lookup.
		String secretkeyalgorithm = getSymmetricKeyAlg(algorithm);
		if( secretkeyalgorithm == null )
		{
			INISAFECore.CoreLogger( INISAFECore.ERROR, "알고리즘에 해당하는 SecretKeyAlgorithm을 찾을 수 없습니다. (알고리즘: " + algorithm + ")" );
			throw new NoSuchAlgorithmException( "SecretKeyAlgorithm does not exist. Check the algorithm value(Algorithm: " + algorithm + ")" );
		}
		
		// The key algorithm is the part of algorithm before the first '/'. The key bytes are used
		// as given, without the ARIA length trimming of Symmetric_makeSessionKey(byte[], String).
		Key key = SecretKeyFactory.getInstance(secretkeyalgorithm).generateSecret(
			new SecretKeySpec(keyBytes, secretkeyalgorithm));
			
		return Symmetric_decrypt(key, iv, algorithm, encdata, provider);
	}

	/**
	 * 대칭키 복호화를 수행한다<br>
	 * 
	 * @param keyBytes
	 * @param IV
	 * @param algorithm
	 * @param SecretKeyAlgorithm
	 * @param _encdata
	 * @return
	 * @throws Exception
	 */
	public byte[] Symmetric_decrypt(byte[] keyBytes, byte[] IV,
			String algorithm, String SecretKeyAlgorithm, byte[] encdata)
			throws Exception {
		return Symmetric_decrypt(keyBytes, IV, algorithm, SecretKeyAlgorithm,
				encdata, LordaraProvider.NAME);
	}

	/**
	 * 대칭키 복호화를 수행한다<br>
	 * 
	 * @param keyBytes
	 * @param IV
	 * @param algorithm
	 * @param SecretKeyAlgorithm
	 * @param _encdata
	 * @param provider
	 * @return
	 * @throws Exception
	 */
	public byte[] Symmetric_decrypt(byte[] keyBytes, byte[] IV,
			String algorithm, String SecretKeyAlgorithm, byte[] encdata,
			String provider) throws Exception {
		return Symmetric_decrypt(keyBytes, new IvParameterSpec(IV), algorithm,
				SecretKeyAlgorithm, encdata, provider);
	}

	/**
	 * 대칭키 복호화를 수행한다<br>
	 * 
	 * @param keyBytes
	 * @param IV
	 * @param algorithm
	 * @param _encdata
	 * @return
	 * @throws Exception
	 */
	public byte[] Symmetric_decrypt(byte[] keyBytes, byte[] IV,
			String algorithm, byte[] encdata) throws Exception {
		return Symmetric_decrypt(keyBytes, IV, algorithm, encdata,
				LordaraProvider.NAME);
	}

	/**
	 * 대칭키 복호화를 수행한다<br>
	 * 
	 * @param keyBytes
	 * @param IV
	 * @param algorithm
	 * @param _encdata
	 * @param provider
	 * @return
	 * @throws Exception
	 */
	public byte[] Symmetric_decrypt(byte[] keyBytes, byte[] IV,
			String algorithm, byte[] encdata, String provider) throws Exception { 
		return Symmetric_decrypt(keyBytes, new IvParameterSpec(IV), algorithm,
				encdata, provider);
	}

	/**
	 * 대칭키 암호화를 수행한다<br>
	 * 
	 * @param _key
	 * @param _iv
	 * @param algorithm
	 * @param _rawdata
	 * @return
	 * @throws Exception
	 */
	public byte[] Symmetric_encrypt(Key key, IvParameterSpec iv, String algorithm, byte[] rawdata)
			throws Exception {
		return Symmetric_encrypt(key, iv, algorithm, rawdata, LordaraProvider.NAME);
	}

	/**
	 * 대칭키 암호화를 수행한다<br>
	 * 
	 * @param _key
	 * @param _iv
	 * @param algorithm
	 * @param _rawdata
	 * @param provider
	 * @return
	 * @throws Exception
	 */
	public byte[] Symmetric_encrypt(Key key, IvParameterSpec iv,
			String algorithm, byte[] rawdata, String provider) throws Exception {
	
		try {
			Cipher cipher = Cipher.getInstance(algorithm, provider);
			// The IV is used only for the feedback modes checkCipherMode lists. For ECB and any
			// unlisted mode, the iv argument is not read.
			if( checkCipherMode( algorithm ) )
				cipher.init(Cipher.ENCRYPT_MODE, key, iv);
			else
				cipher.init(Cipher.ENCRYPT_MODE, key);
				
			return cipher.doFinal(rawdata);
		} catch (NoSuchAlgorithmException ne) {
			INISAFECore.CoreLogger( INISAFECore.ERROR, "지원하지 않는 알고리즘 입니다. (알고리즘: " + algorithm + ")" );
			throw new NoSuchAlgorithmException("NoSuchAlgorithm: " + algorithm);
		} catch (NoSuchPaddingException pe) {
			INISAFECore.CoreLogger( INISAFECore.ERROR, "지원하지 않는 패딩 형식입니다. (패딩: " + algorithm.substring(algorithm.lastIndexOf("/") + 1) + ")" );
			throw new NoSuchPaddingException("NoSuchPaddingException : "
					+ pe.toString());
		} catch (NoSuchProviderException ue) {
			INISAFECore.CoreLogger( INISAFECore.ERROR, "provider를 찾을 수 없습니다. (provider: " + provider + ")" );
			throw new NoSuchProviderException("NoSuchProvider: " + provider);
		} catch (InvalidKeyException ie) {
			INISAFECore.CoreLogger( INISAFECore.ERROR, "잘못된 암호화키 입니다." );
			throw new InvalidKeyException("InvalidKeyException : "
					+ ie.toString());
		} catch (InvalidAlgorithmParameterException ie) {
			INISAFECore.CoreLogger( INISAFECore.ERROR, "잘못된 알고리즘 파라미터입니다. (알고리즘: " + algorithm + ")" );
			LogUtil.writeStackTrace( INISAFECore.CoreLogger, ie );
			throw new InvalidAlgorithmParameterException(
					"InvalidAlgorithmParameterException : " + ie.toString());
		} catch (BadPaddingException be) {
			INISAFECore.CoreLogger( INISAFECore.ERROR, "패딩이 잘못되었습니다. 암/복호화 키쌍등이 맞는지 확인해주세요. " );
			throw new BadPaddingException("BadPaddingException : "
					+ be.toString());
		} catch (IllegalBlockSizeException le) {
			INISAFECore.CoreLogger( INISAFECore.ERROR, "암호화 시 오류가 발생했습니다." );
			LogUtil.writeStackTrace( INISAFECore.CoreLogger, le );
			throw new IllegalBlockSizeException("IllegalBlockSizeException : "
					+ le.toString());
		} catch (IllegalStateException ise) {
			INISAFECore.CoreLogger( INISAFECore.ERROR, "암호화 시 오류가 발생했습니다." );
			LogUtil.writeStackTrace( INISAFECore.CoreLogger, ise );
			throw new IllegalStateException("IllegalStateException : "
					+ ise.toString());
		}
	}

	/**
	 * 대칭키 암호화를 수행한다<br>
	 * 
	 * @param _key
	 * @param IV
	 * @param algorithm
	 * @param _rawdata
	 * @return
	 * @throws Exception
	 */
	public byte[] Symmetric_encrypt(Key key, byte[] IV, String algorithm, byte[] rawdata)
			throws Exception {
		return Symmetric_encrypt(key, new IvParameterSpec(IV), algorithm, rawdata, LordaraProvider.NAME);
	}

	/**
	 * 대칭키 암호화를 수행한다<br>
	 * 
	 * @param _key
	 * @param IV
	 * @param algorithm
	 * @param _rawdata
	 * @param provider
	 * @return
	 * @throws Exception
	 */
	public byte[] Symmetric_encrypt(Key key, byte[] IV, String algorithm, byte[] rawdata, String provider)
			throws Exception {
		return Symmetric_encrypt(key, new IvParameterSpec(IV), algorithm, rawdata, provider);
	}
		
	/**
	 * 대칭키 암호화를 수행한다<br>
	 * 
	 * @param keyBytes
	 * @param _iv
	 * @param algorithm
	 * @param SecretKeyAlgorithm
	 * @param _rawdata
	 * @return
	 * @throws Exception
	 */
	public byte[] Symmetric_encrypt(byte[] keyBytes, IvParameterSpec iv,
			String algorithm, String SecretKeyAlgorithm, byte[] rawdata)
		throws Exception 
	{
		return Symmetric_encrypt(keyBytes, iv, algorithm, SecretKeyAlgorithm,
				rawdata, LordaraProvider.NAME);
	}

	/**
	 * 대칭키 암호화를 수행한다<br>
	 * 
	 * @param keyBytes
	 * @param _iv
	 * @param algorithm
	 * @param SecretKeyAlgorithm
	 * @param _rawdata
	 * @param provider
	 * @return
	 * @throws Exception
	 */
	public byte[] Symmetric_encrypt(byte[] keyBytes, IvParameterSpec iv,
			String algorithm, String SecretKeyAlgorithm, byte[] rawdata,
			String provider) throws Exception {
		Key key = SecretKeyFactory.getInstance(SecretKeyAlgorithm).generateSecret(
				new SecretKeySpec(keyBytes, SecretKeyAlgorithm));
		return Symmetric_encrypt(key, iv, algorithm, rawdata, provider);
	}

	/**
	 * 대칭키 암호화를 수행한다<br>
	 * 
	 * @param keyBytes
	 * @param _iv
	 * @param algorithm
	 * @param _rawdata
	 * @return
	 * @throws Exception
	 */
	public byte[] Symmetric_encrypt(byte[] keyBytes, IvParameterSpec iv, String algorithm, byte[] rawdata)
		throws Exception 
	{
		return Symmetric_encrypt(keyBytes, iv, algorithm, rawdata, LordaraProvider.NAME);
	}

	/**
	 * 대칭키 암호화를 수행한다<br>
	 * 
	 * @param keyBytes
	 * @param _iv
	 * @param algorithm
	 * @param _rawdata
	 * @param provider
	 * @return
	 * @throws Exception
	 */
	public byte[] Symmetric_encrypt(byte[] keyBytes, IvParameterSpec iv, String algorithm, byte[] rawdata, String provider)
		throws Exception 
	{
		// A null key algorithm comes only from a null or empty algorithm. It is rejected before
		// any factory lookup.
		String secretkeyalgorithm = getSymmetricKeyAlg(algorithm);
		if( secretkeyalgorithm == null )
		{
			INISAFECore.CoreLogger( INISAFECore.ERROR, "SecretKeyAlgorithm 값이 존재하지 않습니다. 알고리즘 값을 확인해주세요: " + algorithm);
			throw new NoSuchAlgorithmException( "SecretKeyAlgorithm does not exist. Check the algorithm value.(Algorithm: " + algorithm + ")" );
		}
		
		// A null key algorithm is rejected above, before any factory lookup. The key factory here
		// takes no provider name, while the cipher uses provider.
		return Symmetric_encrypt( SecretKeyFactory.getInstance(secretkeyalgorithm).generateSecret(
				new SecretKeySpec(keyBytes, secretkeyalgorithm)), iv, algorithm, rawdata, provider);
	}

	/**
	 * 대칭키 암호화를 수행한다<br>
	 * 
	 * @param keyBytes
	 * @param IV
	 * @param algorithm
	 * @param SecretKeyAlgorithm
	 * @param _rawdata
	 * @return
	 * @throws Exception
	 */
	public byte[] Symmetric_encrypt(byte[] keyBytes, byte[] IV,
			String algorithm, String SecretKeyAlgorithm, byte[] rawdata)
			throws Exception {
		return Symmetric_encrypt(keyBytes, IV, algorithm, SecretKeyAlgorithm,
				rawdata, LordaraProvider.NAME);
	}

	/**
	 * 대칭키 암호화를 수행한다<br>
	 * 
	 * @param keyBytes
	 * @param IV
	 * @param algorithm
	 * @param SecretKeyAlgorithm
	 * @param _rawdata
	 * @param provider
	 * @return
	 * @throws Exception
	 */
	public byte[] Symmetric_encrypt(byte[] keyBytes, byte[] IV, String algorithm, String SecretKeyAlgorithm, byte[] rawdata, String provider)
			throws Exception {
		// Unlike the IvParameterSpec overload, this one passes provider to SecretKeyFactory as
		// well as to the cipher.
		return Symmetric_encrypt(SecretKeyFactory.getInstance(SecretKeyAlgorithm, provider)
				.generateSecret(new SecretKeySpec(keyBytes, SecretKeyAlgorithm)),
				new IvParameterSpec(IV), algorithm, rawdata, provider);
	}

	/**
	 * 대칭키 암호화를 수행한다<br>
	 * 
	 * @param keyBytes
	 * @param IV
	 * @param algorithm
	 * @param _rawdata
	 * @return
	 * @throws Exception
	 */
	public byte[] Symmetric_encrypt(byte[] keyBytes, byte[] IV,
			String algorithm, byte[] rawdata) throws Exception {
		return Symmetric_encrypt(keyBytes, IV, algorithm, rawdata,
				LordaraProvider.NAME);
	}

	/**
	 * 대칭키 암호화를 수행한다<br>
	 * 
	 * @param keyBytes
	 * @param IV
	 * @param algorithm
	 * @param _rawdata
	 * @param provider
	 * @return
	 * @throws Exception
	 */
	public byte[] Symmetric_encrypt(byte[] keyBytes, byte[] IV,
			String algorithm, byte[] rawdata, String provider) throws Exception {
		return Symmetric_encrypt(keyBytes, new IvParameterSpec(IV), algorithm,
				rawdata, provider);
	}

	/**
	 * 주어진 대칭키 알고리즘 명으로 비밀키(SecretKey)를 생성한다<br>
	 * 
	 * @param algorithm
	 * @return
	 * @throws Exception
	 */
	public SecretKey Symmetric_makeSessionKey(String algorithm) throws Exception {
		return Symmetric_makeSessionKey(algorithm, LordaraProvider.NAME);
	}

	/**
	 * 주어진 대칭키 알고리즘 명으로 비밀키(SecretKey)를 생성한다<br>
	 * 
	 * @param algorithm
	 * @param provider
	 * @return
	 * @throws Exception
	 */
	public SecretKey Symmetric_makeSessionKey(String algorithm, String provider)
			throws Exception {
		// KeyGenerator generates a symmetric SecretKey
		KeyGenerator kgen;
		try {
			
			String secretkeyalgorithm = getSymmetricKeyAlg( algorithm );
			// A null key algorithm throws inside the try. The NoSuchAlgorithmException handler
			// below catches it, logs again and rethrows with the generic message.
			if( secretkeyalgorithm == null )
			{
				INISAFECore.CoreLogger( INISAFECore.ERROR, "알고리즘에 해당하는 SecretKeyAlgorithm을 찾을 수 없습니다. (알고리즘: " + algorithm + ")" );
				throw new NoSuchAlgorithmException( "SecretKeyAlgorithm does not exist. Check the algorithm value.(Algorithm: " + algorithm + ")" );
			}
			
			kgen = KeyGenerator.getInstance(secretkeyalgorithm, provider);
		} catch (NoSuchAlgorithmException e) {
			INISAFECore.CoreLogger( INISAFECore.ERROR, "지원하지 않는 알고리즘 입니다. (알고리즘: " + algorithm + ")" );
			throw new NoSuchAlgorithmException("No such Algorithm: " + algorithm);
		} catch (NoSuchProviderException e) {
			e.printStackTrace();
			INISAFECore.CoreLogger( INISAFECore.ERROR, "provider를 찾을 수 없습니다. (provider: " + provider + ")" );
			throw new NoSuchProviderException("No such provider: " + provider);
		}
		
		
		
		// No KeyGenerator init call is made, so the key size is the generator's default for the
		// algorithm.
		return kgen.generateKey();
	}

	/**
	 * keySpec스펙의 비밀키(SecretKey)를 생성한다<br>
	 * 
	 * @param keySpec
	 * @param algorithm
	 * @return
	 * @throws Exception
	 */
	public SecretKey Symmetric_makeSessionKey(KeySpec keySpec, String algorithm)
			throws Exception {
		return Symmetric_makeSessionKey(keySpec, algorithm, LordaraProvider.NAME);
	}

	/**
	 * keySpec스펙의 비밀키(SecretKey)를 생성한다<br>
	 * 
	 * @param keySpec
	 * @param algorithm
	 * @param provider
	 * @return
	 * @throws Exception
	 */
	public SecretKey Symmetric_makeSessionKey(KeySpec keySpec,
			String algorithm, String provider) throws Exception {
		try {
			
			String secretkeyalgorithm = getSymmetricKeyAlg( algorithm );
			// As in the other overloads, this exception is caught by the handler of the same try
			// and rethrown with the generic message.
			if( secretkeyalgorithm == null )
			{
				INISAFECore.CoreLogger( INISAFECore.ERROR, "알고리즘에 해당하는 SecretKeyAlgorithm을 찾을 수 없습니다. (알고리즘: " + algorithm + ")" );
				throw new NoSuchAlgorithmException( "SecretKeyAlgorithm does not exist. Check the algorithm value.(Algorithm: " + algorithm + ")" );
			}
			
			
			return SecretKeyFactory.getInstance( secretkeyalgorithm, provider).generateSecret(keySpec);
		} catch (NoSuchProviderException e) {
			INISAFECore.CoreLogger( INISAFECore.ERROR, "provider를 찾을 수 없습니다. (provider: " + provider + ")" );
			throw new NoSuchProviderException("No such provider: " + provider);
		} catch (NoSuchAlgorithmException e) {
			INISAFECore.CoreLogger( INISAFECore.ERROR, "지원하지 않는 알고리즘 입니다. (알고리즘: " + algorithm + ")" );
			throw new NoSuchAlgorithmException("No such Algorithm: " + algorithm);
		}
	}

	/**
	 * keysBytes를 이용하여 비밀키(SecretKey)를 생성한다<br>
	 * 
	 * @param keyBytes
	 * @param algorithm
	 * @return
	 * @throws Exception
	 */
	public SecretKey Symmetric_makeSessionKey(byte[] keyBytes, String algorithm)
		throws Exception 
	{		
		try {
			
			byte[] key = null;
			
			String secretkeyalgorithm = getSymmetricKeyAlg( algorithm );
			
			if( secretkeyalgorithm == null )
			{
				// This NoSuchAlgorithmException is thrown inside the try, so the handler of the
				// same try catches it, logs a second line and rethrows with its own message.
				INISAFECore.CoreLogger( INISAFECore.ERROR, "알고리즘에 해당하는 SecretKeyAlgorithm을 찾을 수 없습니다. (알고리즘: " + algorithm + ")" );
				throw new NoSuchAlgorithmException( "SecretKeyAlgorithm does not exist. Check the algorithm value(Algorithm: " + algorithm + ")" );
			}
			
			// key 길이 체크
			if( secretkeyalgorithm.indexOf("ARIA") != -1 ) // ARIA key 문제
			{
				// In this branch, any key algorithm whose name contains ARIA is cut to the largest
				// allowed length not above the given one, always from the leading bytes. 16 to 23
				// bytes give 16, 24 to 31 give 24, and 32 or more give 32. For example, a 20-byte
				// array yields a key of its first 16 bytes. Fewer than 16 bytes is rejected. Other
				// algorithms get the array unchanged, and a null keyBytes fails here with a
				// NullPointerException.
				int keyLen = keyBytes.length;
				
				if( keyLen < 16 )
				{
					INISAFECore.CoreLogger( INISAFECore.ERROR, "InvalidKeySpecException : ARIA의 키 길이는 최소 128bit 이상으로 설정하셔야 합니다." );
					// This exception is thrown inside the try, so the InvalidKeySpecException
					// handler below wraps it again. The caller's message then carries the prefix
					// twice.
					throw new InvalidKeySpecException( "InvalidKeySpecException : ARIA key length must be set over 128bit" );
				} else if( keyLen >= 16 && keyLen < 24 ) { 
					key = new byte[16];
					System.arraycopy( keyBytes, 0, key, 0, 16 );
				} else if( keyLen >= 24 && keyLen < 32 ) {
					key = new byte[24];
					System.arraycopy( keyBytes, 0, key, 0, 24 );
				} else if( keyLen >= 32 ) {
					key = new byte[32];
					System.arraycopy( keyBytes, 0, key, 0, 32 );
				}
				
			} else {
				key = keyBytes;
			}
			
			// The provider name here is the literal "Lordara", not LordaraProvider.NAME.
			// doPassword_encrypt and streamSymmetricCrypt get their keys through this method.
			return SecretKeyFactory.getInstance(secretkeyalgorithm, "Lordara")
					.generateSecret(new SecretKeySpec( key, secretkeyalgorithm ));
			
		} catch( NoSuchAlgorithmException e ) {
			INISAFECore.CoreLogger( INISAFECore.ERROR, "지원하지 않는 알고리즘 입니다. (알고리즘: " + algorithm + ")" );
			throw new NoSuchAlgorithmException( "NoSuchAlgorithmException : " + e.toString() );
		} catch( NoSuchProviderException e ) {
			INISAFECore.CoreLogger( INISAFECore.ERROR, "Lordara provider를 찾을 수 없습니다. Crypto모듈의 설치 상태를 확인하세요" );
			throw new NoSuchProviderException( "NoSuchProviderException : " + e.toString() );
		} catch( InvalidKeySpecException e ) {
			throw new InvalidKeySpecException( "InvalidKeySpecException : " + e.toString() );
		}	
	}

	/*****************************************
	 * 
	 * @param keyBytes
	 * @param algorithm
	 * @param provider
	 * @return
	 * @throws Exception
	 */
	public SecretKey Symmetric_makeSessionKey(byte[] keyBytes, String algorithm, String provider) throws Exception {
		
		String secretkeyalgorithm = null;
		
		try {
			
			secretkeyalgorithm = getSymmetricKeyAlg( algorithm );
			if( secretkeyalgorithm == null )
			{
				INISAFECore.CoreLogger( INISAFECore.ERROR, "알고리즘에 해당하는 SecretKeyAlgorithm을 찾을 수 없습니다. (알고리즘: " + algorithm + ")" );
				throw new NoSuchAlgorithmException( "SecretKeyAlgorithm does not exist. Check the algorithm value.(Algorithm: " + algorithm + ")" );
			}
			
			byte[] key = null;
						
			// key 길이 체크
			if( secretkeyalgorithm.indexOf("ARIA") != -1 ) // ARIA key 문제
			{
				// Same ARIA length rule as the two-argument overload: fewer than 16 bytes is
				// rejected, otherwise the leading 16, 24 or 32 bytes are kept.
				int keyLen = keyBytes.length;
				
				if( keyLen < 16 )
				{
					INISAFECore.CoreLogger( INISAFECore.ERROR, "InvalidKeySpecException : ARIA의 키 길이는 최소 128bit 이상으로 설정하셔야 합니다." );
					throw new InvalidKeySpecException( "InvalidKeySpecException : ARIA key length must be set over 128bit" );
				} else if( keyLen >= 16 && keyLen < 24 ) { 
					key = new byte[16];
					System.arraycopy( keyBytes, 0, key, 0, 16 );
				} else if( keyLen >= 24 && keyLen < 32 ) {
					key = new byte[24];
					System.arraycopy( keyBytes, 0, key, 0, 24 );
				} else if( keyLen >= 32 ) {
					key = new byte[32];
					System.arraycopy( keyBytes, 0, key, 0, 32 );
				}
				
			} else {
				key = keyBytes;
			}
			

			SecretKeyFactory skeyFactory = SecretKeyFactory.getInstance(secretkeyalgorithm, provider);
			SecretKeySpec skeySpec = new SecretKeySpec( key, secretkeyalgorithm );
			return skeyFactory.generateSecret(skeySpec);
		} catch( NoSuchAlgorithmException e ) {

			INISAFECore.CoreLogger( INISAFECore.ERROR, "지원하지 않는 알고리즘 입니다. (알고리즘: " + algorithm + ")" );
			// When the lookup itself failed, secretkeyalgorithm is still null here, and the
			// message ends in null instead of the requested name.
			throw new NoSuchAlgorithmException( "NoSuchAlgorithmException : " + secretkeyalgorithm );
		} catch( NoSuchProviderException e ) {

			INISAFECore.CoreLogger( INISAFECore.ERROR, "provider를 찾을 수 없습니다. (provider: " + provider + ")" );
			throw new NoSuchProviderException( "NoSuchProviderException : " + provider );
		} catch( InvalidKeySpecException e ) {
			throw new InvalidKeySpecException( "InvalidKeySpecException : " + e.toString() );
		}
		
	}// end method   
		
	/**
	 * 파일로부터 읽은(채널) 원데이터를 대칭키로 암호화 한다<br>
	 * 
	 * @param _key 암호화에 사용할 대칭키 객체
	 * @param _iv 알고리즘 수행에 필요한 IV(Initial Vector)
	 * @param chunkSize 설정대로 데이터를 삽입
	 * @param algorithm 사용하고자 하는 알고리즘 명
	 * @param _rawdata 암호화를 하고자하는 평문 데이터
	 * @return 암호화가 완료된 데이터 반환
	 * @throws Exception
	 */
	public byte[] bufferEncrypt(Key key, IvParameterSpec iv, int chunkSize,
			String algorithm, byte[] rawdata) throws Exception {
		return bufferEncrypt(key, iv, chunkSize, algorithm, rawdata, LordaraProvider.NAME);
	}

	/**
	 * 파일로부터 읽은(채널) 원데이터를 대칭키로 암호화 한다<br>
	 * 
	 * @param provider
	 * @param _key 암호화에 사용할 대칭키 객체
	 * @param _iv 알고리즘 수행에 필요한 IV(Initial Vector)
	 * @param chunkSize 설정대로 데이터를 삽입
	 * @param algorithm 사용하고자 하는 알고리즘 명
	 * @param _rawdata 암호화를 하고자하는 평문 데이터
	 * @return 암호화가 완료된 데이터 반환
	 * @throws Exception
	 */
	
	public byte[] bufferEncrypt(Key key, IvParameterSpec iv, int chunkSize,
			String algorithm, byte[] rawdata, String provider)
			throws Exception {
	
		try {
			int total_crypt_length = 0;
			Cipher cipher = Cipher.getInstance(algorithm,provider);
			// The IV is always passed here, whatever the mode. The Symmetric_encrypt and
			// doSymmetric paths instead decide through checkCipherMode.
			cipher.init(Cipher.ENCRYPT_MODE,key,iv);		
		
			// The output array is sized once, from getOutputSize for the whole input. Every update
			// and the final doFinal write into it at total_crypt_length. The array is returned as
			// it is, so its length is the size getOutputSize reported, not the byte count doFinal
			// returns.
			byte[] crypt_data = new byte[cipher.getOutputSize(rawdata.length)];
			int raw_srt_offset = 0;
			
			// Chunks are fed through update only when the input is longer than one chunk. The loop
			// stops as soon as chunkSize or fewer bytes remain, so doFinal always gets between 1
			// and chunkSize bytes. For example, with 2500 bytes and chunkSize 1024, the updates
			// cover bytes 0..1023 and 1024..2047, and doFinal takes the last 452. With exactly
			// 2048 bytes, one update runs and doFinal takes the second 1024. With 1025 bytes,
			// doFinal gets a single byte. chunkSize must be positive.
			if(chunkSize < rawdata.length )	{
				do {
					try {
						int crypt_data_size = cipher.update(rawdata,raw_srt_offset,chunkSize,crypt_data,total_crypt_length); 
						total_crypt_length = total_crypt_length+crypt_data_size;
						raw_srt_offset = raw_srt_offset + chunkSize;		
					} catch (Exception ue) {
						throw new Exception(ue.toString());
					}
				} while( raw_srt_offset < rawdata.length - chunkSize);
				
			}
						
			cipher.doFinal(rawdata,raw_srt_offset,rawdata.length - raw_srt_offset,crypt_data,total_crypt_length);
			return crypt_data;
				
		} catch (Exception ue) {
			throw new Exception(ue.toString());
		} 
	}

	/**
	 * 파일로부터 읽은(채널) 원데이터를 대칭키로 암호화 한다<br>
	 * 
	 * @param _key 암호화에 사용할 대칭키 객체
	 * @param _iv 알고리즘 수행에 필요한 IV(Initial Vector)
	 * @param algorithm 사용하고자 하는 알고리즘 명
	 * @param _rawdata 암호화를 하고자하는 평문 데이터
	 * @return 암호화가 완료된 데이터 반환
	 * @throws Exception
	 */
	public byte[] bufferEncrypt(Key key, IvParameterSpec iv,
			String algorithm, byte[] rawdata) throws Exception {
		// The chunk size defaults to BUF_SIZE, 1024 bytes.
		return bufferEncrypt(key, iv, BUF_SIZE, algorithm, rawdata, LordaraProvider.NAME);
	}

	/**
	 * 파일로부터 읽은(채널) 원데이터를 대칭키로 암호화 한다<br>
	 * 
	 * @param _key 암호화에 사용할 대칭키 객체
	 * @param IV 알고리즘 수행에 필요한 IV(Initial Vector)
	 * @param chunkSize 설정대로 데이터를 삽입
	 * @param algorithm 사용하고자 하는 알고리즘 명
	 * @param _rawdata 암호화를 하고자하는 평문 데이터
	 * @param provider
	 * @return 암호화가 완료된 데이터 반환
	 * @throws Exception
	 */
	public byte[] bufferEncrypt(Key key, byte[] IV, int chunkSize,
			String algorithm, byte[] rawdata, String provider)
			throws Exception {
		return bufferEncrypt(key, new IvParameterSpec(IV), chunkSize, algorithm,
				rawdata, provider);	
	}

	/**
	 * 파일로부터 읽은(채널) 원데이터를 대칭키로 암호화 한다<br>
	 * 
	 * @param _key 암호화에 사용할 대칭키 객체
	 * @param IV 알고리즘 수행에 필요한 IV(Initial Vector)
	 * @param algorithm 사용하고자 하는 알고리즘 명 
	 * @param _rawdata 암호화를 하고자하는 평문 데이터
	 * @return 암호화가 완료된 데이터 반환
	 * @throws Exception
	 */
	public byte[] bufferEncrypt(Key key, byte[] IV, String algorithm,
			byte[] rawdata) throws Exception {
		return bufferEncrypt(key, new IvParameterSpec(IV), algorithm, rawdata);
	}

	/**
	 * 파일로 부터 읽은(채널) 원데이터를 대칭키로 암호화 한다<br>
	 * 
	 * @param keyBytes 암호화에 사용할 키 배열
	 * @param _iv 알고리즘 수행에 필요한 IV(Initial Vector)
	 * @param chunkSize 지정된 블록 단위로 데이터를 삽입
	 * @param algorithm 사용하고자 하는 알고리즘 명
	 * @param SecretKeyAlgorithm 비밀키 알고리즘 명
	 * @param _rawdata 암호화를 하고자 하는 평문 데이터
	 * @return 암호화가 완료된 데이터 반환
	 * @throws Exception
	 */
	public byte[] bufferEncrypt(byte[] keyBytes, IvParameterSpec iv, int chunkSize, 
			String algorithm, String SecretKeyAlgorithm, byte[] rawdata)	throws Exception {
		return bufferEncrypt(keyBytes, iv, chunkSize, algorithm, SecretKeyAlgorithm, rawdata, LordaraProvider.NAME);
	}
	
	/**
	 * 파일로 부터 읽은(채널) 원데이터를 대칭키로 암호화 한다<br>
	 * 
	 * @param keyBytes 암호화에 사용할 키 배열
	 * @param iv 알고리즘 수행에 필요한 IV(Initial Vector)
	 * @param chunkSize 지정된 블록 단위로 데이터를 삽입
	 * @param algorithm 사용하고자 하는 알고리즘 명
	 * @param SecretKeyAlgorithm 비밀키 알고리즘 명
	 * @param _rawdata 암호화를 하고자 하는 평문 데이터
	 * @param provider 
	 * @return 암호화가 완료된 데이터 반환
	 * @throws Exception
	 */
	public byte[] bufferEncrypt(byte [] keyBytes, IvParameterSpec iv, int chunkSize,
			String algorithm,String SecretKeyAlgorithm, byte[] rawdata,String provider)	throws Exception{
		// The key factory is looked up without a provider name, while bufferEncrypt looks up the
		// cipher with provider.
		SecretKey key = SecretKeyFactory.getInstance(SecretKeyAlgorithm)
				.generateSecret(new SecretKeySpec(keyBytes, SecretKeyAlgorithm));

		return bufferEncrypt(key, iv, chunkSize, algorithm, rawdata, provider);
	}

	/**
	 * 파일로 부터 읽은(채널) 원데이터를 대칭키로 암호화 한다<br>
	 * 
	 * @param keyBytes 암호화에 사용할 키 배열
	 * @param iv 알고리즘 수행에 필요한 IV(Initial Vector)
	 * @param algorithm 사용하고자 하는 알고리즘 명
	 * @param SecretKeyAlgorithm 비밀키 알고리즘 명
	 * @param _rawdata 암호화를 하고자 하는 평문 데이터
	 * @return 암호화가 완료된 데이터 반환
	 * @throws Exception
	 */
	public byte[] bufferEncrypt(byte[] keyBytes, IvParameterSpec iv,
			String algorithm, String SecretKeyAlgorithm, byte[] rawdata)
			throws Exception {
		return bufferEncrypt(keyBytes, iv, algorithm, SecretKeyAlgorithm, rawdata, LordaraProvider.NAME);
	}

	/**
	 * 파일로 부터 읽은(채널) 원데이터를 대칭키로 암호화 한다<br>
	 * 
	 * @param keyBytes 암호화에 사용할 키 배열
	 * @param iv 알고리즘 수행에 필요한 IV(Initial Vector)
	 * @param algorithm 사용하고자 하는 알고리즘 명
	 * @param SecretKeyAlgorithm 비밀키 알고리즘 명
	 * @param _rawdata 암호화를 하고자 하는 평문 데이터
	 * @param provider 
	 * @return 암호화가 완료된 데이터 반환
	 * @throws Exception
	 */
	public byte[] bufferEncrypt(byte[] keyBytes, IvParameterSpec iv,
			String algorithm, String SecretKeyAlgorithm, byte[] rawdata, String provider)
			throws Exception {
		// The chunk size defaults to BUF_SIZE, 1024 bytes.
		return bufferEncrypt(keyBytes, iv, BUF_SIZE, algorithm, SecretKeyAlgorithm, rawdata, provider);
	}

	/**
	 * 파일로 부터 읽은(채널) 원데이터를 대칭키로 암호화 한다<br>
	 * 
	 * @param keyBytes 암호화에 사용할 키 배열
	 * @param IV 알고리즘 수행에 필요한 IV(Initial Vector)
	 * @param algorithm 사용하고자 하는 알고리즘 명
	 * @param SecretKeyAlgorithm 비밀키 알고리즘 명
	 * @param _rawdata 암호화를 하고자 하는 평문 데이터
	 * @return 암호화가 완료된 데이터 반환
	 * @throws Exception
	 */
	public byte[] bufferEncrypt(byte[] keyBytes, byte[] IV,
			String algorithm, String SecretKeyAlgorithm, byte[] rawdata)
			throws Exception {
		return bufferEncrypt(keyBytes, new IvParameterSpec(IV), algorithm,
				SecretKeyAlgorithm, rawdata);
	}

	/**
	 * CipherInputStream 반환<br>
	 * 
	 * @return
	 * @throws Exception
	 */
	public InputStream createPKBDF1CipherStream(byte[] salt, String password,
			String digestAlg, int keyLen, int ivLen, String transform,
			InputStream istream) throws INICoreException {
		try {

			// The salt serves both as the derivation salt and as the IV, so it must have the IV
			// length the transformation expects. The fixed count 5139 is passed on every call.
			// Cipher and key factory are looked up without a provider name, unlike the methods
			// that default to LordaraProvider.NAME.
			PKCS5Manager manager = new PKCS5Manager();
			byte[] key = manager.createDerivedKey1(salt, password, digestAlg,
					5139);
			String keyAlg = this.getSymmetricKeyAlg( transform );
			Cipher cipher = Cipher.getInstance(transform);
			cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance(keyAlg)
					.generateSecret(new SecretKeySpec(key, keyAlg)),
					new IvParameterSpec(salt));
			return new CipherInputStream(istream, cipher);

		} catch (Exception e) {
			// Any failure is logged with its stack trace and wrapped in INICoreException. This
			// includes the null key algorithm that an empty transform produces.
			LogUtil.writeStackTrace( INISAFECore.CoreLogger, e );
			throw new INICoreException("an error occurred during the password decryption. "
					+ e.toString());
		}
	}

	/**
	 * CoreCipherInputStream 반환<br>
	 * 
	 * @return
	 * @throws Exception
	 */
	public InputStream createPKBDF2CipherStream(byte[] salt, String password,
			String digestAlg, int keyLen, int ivLen, String transform,
			InputStream istream) throws INICoreException {
		try {

			PKCS5Manager manager = new PKCS5Manager();
			// Same steps as createPKBDF1CipherStream, but with createDerivedKey2 and a
			// CoreCipherInputStream. The salt again doubles as the IV.
			byte[] key = manager.createDerivedKey2(salt, password, digestAlg,
					5139);
			String keyAlg = this.getSymmetricKeyAlg( transform );
			Cipher cipher = Cipher.getInstance(transform);
			cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance(keyAlg)
					.generateSecret(new SecretKeySpec(key, keyAlg)),
					new IvParameterSpec(salt));
			return new CoreCipherInputStream(istream, cipher);

		} catch (Exception e) {
			LogUtil.writeStackTrace( INISAFECore.CoreLogger, e );
			throw new INICoreException("an error occurred during the password decryption. "
					+ e.toString());
		}

	}

	/**
	 * 비대칭키 암/복호화를 수행한다<br>
	 * 
	 * @param opmode
	 * @param _pubOrPrikey
	 * @param algorithm
	 * @param _data
	 * @return
	 * @throws Exception
	 */
	public byte[] doAsymmetric(int opmode, Key pubOrPrikey, String algorithm,
			byte[] data) throws Exception {

		return doAsymmetric(opmode, pubOrPrikey, algorithm, null, data, LordaraProvider.NAME);
	}

	/**
	 * 비대칭키 암/복호화를 수행한다<br>
	 * 
	 * @param opmode
	 * @param _pubOrPrikey
	 * @param algorithm
	 * @param oaep_digest
	 * @param _data
	 * @return
	 * @throws Exception
	 */
	
	public byte[] doAsymmetric(int opmode, Key pubOrPrikey, String algorithm,
			String oaep_digest, byte[] data) throws Exception {

		return doAsymmetric(opmode, pubOrPrikey, algorithm, oaep_digest, data, LordaraProvider.NAME);
	}

	
	/**
	 * 비대칭키 암/복호화를 수행한다<br>
	 * 
	 * @param opmode
	 * @param _pubOrPrikey
	 * @param algorithm
	 * @param oaep_digest
	 * @param _data
	 * @param provider
	 * @return
	 * @throws Exception
	 */
	
	
	public byte[] doAsymmetric(int opmode, Key pubOrPrikey, String algorithm,
			String oaep_digest, byte[] data, String provider) throws Exception {
		try {
			
			Cipher cipher = Cipher.getInstance(algorithm, provider);
			
			// A null oaep_digest means Cipher.init without parameters, so the padding comes from
			// the algorithm string alone. Any other value initialises with an RSAOAEPParameterSpec
			// built from that digest name.
			if (oaep_digest == null)
				cipher.init(opmode, pubOrPrikey);
			else {
				cipher.init(opmode, pubOrPrikey, new RSAOAEPParameterSpec(oaep_digest, null));
			}
				
			return cipher.doFinal(data);
			
		} catch (NoSuchAlgorithmException ne) {
			// Each handler logs and throws a new exception of the same type with the original
			// text. Callers can still catch by type, but the original cause and stack are not
			// chained.
			INISAFECore.CoreLogger( INISAFECore.ERROR, "지원하지 않는 알고리즘 입니다. (알고리즘: " + algorithm + ")" );
			throw new NoSuchAlgorithmException("NoSuchAlgorithm: " + algorithm);
		} catch (NoSuchPaddingException pe) {
			// When algorithm has no '/', lastIndexOf gives -1, and the whole string is logged as
			// the padding.
			INISAFECore.CoreLogger( INISAFECore.ERROR, "지원하지 않는 패딩 형식입니다. (패딩: " + algorithm
					.substring(algorithm.lastIndexOf("/") + 1) + ")" );
			throw new NoSuchPaddingException("NoSuchPaddingException : "
					+ pe.toString());
		} catch (NoSuchProviderException ue) {
			INISAFECore.CoreLogger( INISAFECore.ERROR, "provider를 찾을 수 없습니다. (provider: " + provider + ")" );
			throw new NoSuchProviderException("NoSuchProvider: " + provider);
		} catch (InvalidKeyException e) {
			INISAFECore.CoreLogger( INISAFECore.ERROR, "잘못된 암호화키 입니다." );
			throw new InvalidKeyException("InvalidKeyException : "
					+ e.toString());
		} catch (BadPaddingException be) {
			INISAFECore.CoreLogger( INISAFECore.ERROR, "패딩이 잘못되었습니다. " );
			throw new BadPaddingException("BadPaddingException : "
					+ be.toString());
		} catch (IllegalBlockSizeException le) {
			INISAFECore.CoreLogger( INISAFECore.ERROR, "암/복호화 시 오류가 발생했습니다." );
			LogUtil.writeStackTrace( INISAFECore.CoreLogger, le );
			throw new IllegalBlockSizeException("IllegalBlockSizeException : "
					+ le.toString());
		} catch (IllegalStateException ise) {
			INISAFECore.CoreLogger( INISAFECore.ERROR, "암/복호화 시 오류가 발생했습니다." );
			LogUtil.writeStackTrace( INISAFECore.CoreLogger, ise );
			throw new IllegalStateException("IllegalStateException : "
					+ ise.toString());
		}
	}

	/**
	 * 파일을 대칭키로 암호화를 수행한다<br>
	 * 
	 * @param _key
	 * @param _iv
	 * @param algorithm
	 * @param inFile
	 * @return
	 * @throws Exception
	 */
	public byte[] doFileEncrypt(Key key, IvParameterSpec iv,
			String algorithm, InputStream inFile) throws Exception {
		return doFileEncrypt(key, iv, algorithm, inFile, LordaraProvider.NAME);
	}

	/**
	 * 
	 * 파일을 대칭키로 암호화를 수행한다<br>
	 * 
	 * @param _key
	 * @param _iv
	 * @param algorithm
	 * @param inFile
	 * @param provider
	 * @return
	 * @throws Exception
	 */
	public byte[] doFileEncrypt(Key key, IvParameterSpec iv,
			String algorithm, InputStream inFile, String provider)
			throws Exception {
		// Only the modes checkCipherMode accepts get the IV. All other modes are initialised with
		// the key alone, and iv is not read.
		boolean isAlgorithmCBCMode = checkCipherMode( algorithm );

		byte[] encdata = null;

		byte[] block_in = new byte[BUF_SIZE];

		byte[] block_out = null;

		// initialize block cipher
		Cipher cipher = Cipher.getInstance(algorithm, provider);

		if (isAlgorithmCBCMode == true)
		{
			cipher.init(Cipher.ENCRYPT_MODE, key, iv);
		}
		else
			cipher.init(Cipher.ENCRYPT_MODE, key);

		// The whole ciphertext is collected in memory and returned at once. inFile is read until
		// end of stream and is not closed here.
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		while (true) {
			int block_len = inFile.read(block_in);

			if (block_len == -1)
				break;

			block_out = new byte[block_len];
			System.arraycopy(block_in, 0, block_out, 0, block_len);
			// update may return null while it holds back a partial block, so only non-null output
			// is written. doFinal below emits the held bytes and any padding.
			block_out = cipher.update(block_in, 0, block_len);
			if (block_out != null)
				bout.write(block_out);
		}

		// doFinal with no input flushes the last block. Without it, the tail of the data and its
		// padding would be missing from encdata.
		bout.write(cipher.doFinal());
		encdata = bout.toByteArray();

		return encdata;
	}

	/**
	 * 파일을 대칭키로 암호화를 수행한다<br>
	 * 
	 * @param _key
	 * @param IV
	 * @param algorithm
	 * @param inFile
	 * @return
	 * @throws Exception
	 */
	public byte[] doFileEncrypt(Key key, byte[] IV, String algorithm,
			InputStream inFile) throws Exception {
		return doFileEncrypt(key, IV, algorithm, inFile, LordaraProvider.NAME);
	}

	/**
	 * 파일을 대칭키로 암호화를 수행한다<br>
	 * 
	 * @param _key
	 * @param IV
	 * @param algorithm
	 * @param inFile
	 * @param provider
	 * @return
	 * @throws Exception
	 */
	public byte[] doFileEncrypt(Key key, byte[] IV, String algorithm,
			InputStream inFile, String provider) throws Exception {
		return doFileEncrypt(key, new IvParameterSpec(IV), algorithm, inFile,
				provider);
	}
	
	/**
	 * 파일을 대칭키로 암호화를 수행한다<br>
	 * 
	 * @param keyBytes
	 * @param _iv
	 * @param algorithm
	 * @param inFile
	 * @return
	 * @throws Exception
	 */
	public byte[] doFileEncrypt(byte[] keyBytes, IvParameterSpec iv,
			String algorithm, InputStream inFile)
			throws Exception {
		return doFileEncrypt(keyBytes, iv, algorithm, inFile,
				LordaraProvider.NAME);
	}

	/**
	 * 
	 * 파일을 대칭키로 암호화를 수행한다<br>
	 * 
	 * @param keyBytes
	 * @param _iv
	 * @param algorithm
	 * @param inFile
	 * @param provider
	 * @return
	 * @throws Exception
	 */
	public byte[] doFileEncrypt(byte[] keyBytes, IvParameterSpec iv,
			String algorithm, InputStream inFile,
			String provider)
			throws Exception {
		// A null or empty algorithm is rejected here, before any key factory lookup.
		String secretkeyalgorithm = getSymmetricKeyAlg( algorithm );
		if( secretkeyalgorithm == null )
		{
			INISAFECore.CoreLogger( INISAFECore.ERROR, "알고리즘에 해당하는 SecretKeyAlgorithm을 찾을 수 없습니다. (알고리즘: " + algorithm + ")" );
			throw new NoSuchAlgorithmException( "SecretKeyAlgorithm does not exist, check the algorithm value (Algoritm : " + algorithm +")" );
		}

		// The key algorithm comes from algorithm, and the key factory is looked up without a
		// provider name.
		return doFileEncrypt(SecretKeyFactory.getInstance(secretkeyalgorithm)
				.generateSecret(new SecretKeySpec(keyBytes, secretkeyalgorithm)),
				iv, algorithm, inFile, provider);
	}

	/**
	 * 파일을 대칭키로 암호화를 수행한다<br>
	 * 
	 * @param keyBytes
	 * @param _iv
	 * @param algorithm
	 * @param SecretKeyAlgorithm
	 * @param inFile
	 * @param provider
	 * @return
	 * @throws Exception
	 */
	public byte[] doFileEncrypt(byte[] keyBytes, IvParameterSpec iv,
			String algorithm, String SecretKeyAlgorithm, InputStream inFile,
			String provider) throws Exception {
		// SecretKeyAlgorithm is used as given, with no null check. The key factory is looked up
		// without a provider name.
		Key key = SecretKeyFactory.getInstance(SecretKeyAlgorithm).generateSecret(
				new SecretKeySpec(keyBytes, SecretKeyAlgorithm));
		return doFileEncrypt(key, iv, algorithm, inFile, provider);
	}

	/**
	 * 파일을 대칭키로 암호화를 수행한다<br>
	 * 
	 * @param keyBytes
	 * @param IV
	 * @param algorithm
	 * @param inFile
	 * @return
	 * @throws Exception
	 */
	public byte[] doFileEncrypt(byte[] keyBytes, byte[] IV, String algorithm,
			InputStream inFile) throws Exception {
		return doFileEncrypt(keyBytes, IV, algorithm, inFile,
				LordaraProvider.NAME);
	}

	/**
	 * 파일을 대칭키로 암호화를 수행한다<br>
	 * 
	 * @param keyBytes
	 * @param IV
	 * @param algorithm
	 * @param inFile
	 * @param provider
	 * @return
	 * @throws Exception
	 */
	public byte[] doFileEncrypt(byte[] keyBytes, byte[] IV, String algorithm,
			InputStream inFile, String provider) throws Exception {

		// A null or empty algorithm is rejected here, before any key factory lookup.
		String secretkeyalgorithm = getSymmetricKeyAlg( algorithm );
		if( secretkeyalgorithm == null )
		{
			INISAFECore.CoreLogger( INISAFECore.ERROR, "알고리즘에 해당하는 SecretKeyAlgorithm을 찾을 수 없습니다. (알고리즘: " + algorithm + ")" );
			throw new NoSuchAlgorithmException( "SecretKeyAlgorithm does not exist, check the algorithm value (Algoritm : " + algorithm +")" );
		}

		return doFileEncrypt(SecretKeyFactory.getInstance(secretkeyalgorithm)
				.generateSecret(new SecretKeySpec(keyBytes, secretkeyalgorithm)),
				IV, algorithm, inFile, provider);
	}
	/**
	 * 파일을 대칭키로 암호화를 수행한다<br>
	 * 
	 * @param keyBytes
	 * @param IV
	 * @param algorithm
	 * @param SecretKeyAlgorithm
	 * @param inFile
	 * @return
	 * @throws Exception
	 */
	public byte[] doFileEncrypt(byte[] keyBytes, byte[] IV,
			String algorithm, String SecretKeyAlgorithm, InputStream inFile)
			throws Exception {
		return doFileEncrypt(keyBytes, IV, algorithm, SecretKeyAlgorithm,
				inFile, LordaraProvider.NAME);
	}

	/**
	 * 
	 * 파일을 대칭키로 암호화를 수행한다<br>
	 * 
	 * @param keyBytes
	 * @param IV
	 * @param algorithm
	 * @param SecretKeyAlgorithm
	 * @param inFile
	 * @param provider
	 * @return
	 * @throws Exception
	 */
	public byte[] doFileEncrypt(byte[] keyBytes, byte[] IV,
			String algorithm, String SecretKeyAlgorithm, InputStream inFile, String provider)
			throws Exception {
		return doFileEncrypt(keyBytes, new IvParameterSpec(IV), algorithm,
				SecretKeyAlgorithm, inFile, provider);
	}

	/**
	 * servicekey365 복호화 메소드
	 * 
	 * @param _encservicekey
	 * @return
	 * @throws INICoreException
	 */
	public byte[] doPassword_decrypt(byte[] encservicekey, String alg) throws INICoreException {
		try {
			// Uses this instance's sk and iv fields. These are the same pair
			// doPassword_encrypt(pass, alg) uses, so those two calls invert each other.
			return doPassword_decrypt(encservicekey, alg , sk, iv);
		} catch (Exception e) {
			LogUtil.writeStackTrace( INISAFECore.CoreLogger, e );
			throw new INICoreException("an error occurred during the password decryption. " + e.toString());
		}
	}
	
	/**
	 * servicekey365 복호화 메소드
	 * 
	 * @param _encservicekey
	 * @param _key
	 * @return
	 * @throws INICoreException
	 */
	public byte[] doPassword_decrypt(byte[] encservicekey, String alg, byte[] key) throws INICoreException {
		try {
			return doPassword_decrypt(encservicekey, alg , key, iv);
		} catch (Exception e) {
			LogUtil.writeStackTrace( INISAFECore.CoreLogger, e );
			throw new INICoreException("an error occurred during the password decryption. " + e.toString());
		}
	}
	
	/**
	 * servicekey365 복호화 메소드
	 * 
	 * @param _encservicekey
	 * @param _key
	 * @param _iv
	 * @return
	 * @throws INICoreException
	 */
	public byte[] doPassword_decrypt(byte[] encservicekey, String alg, byte[] key, byte[] iv) throws INICoreException
	{
		try {
			
			// The key algorithm is taken from alg here. doPassword_encrypt always builds a SEED
			// key, so alg must name SEED for the two sides to match. No ARIA length trimming
			// happens on this path.
			return Symmetric_decrypt( key, iv, alg, encservicekey);
			
		} catch (Exception e) {
			LogUtil.writeStackTrace( INISAFECore.CoreLogger, e );
			throw new INICoreException("an error occurred during the password decryption. " + e.toString());
		}
	}

	/**
	 * servicekey365 암호화 메소드
	 * 
	 * @param pass
	 * @return
	 * @throws Exception
	 */
	public byte[] doPassword_encrypt(String pass, String alg) throws INICoreException
	{
		try {
			
			return doPassword_encrypt( pass, alg, sk, iv );
			
		} catch (Exception e) {
			LogUtil.writeStackTrace( INISAFECore.CoreLogger, e );
			throw new INICoreException("an error occurred during the password encryption. " + e.toString());
		}
	}
	
	/**
	 * servicekey365 암호화 메소드
	 * 
	 * @param pass
	 * @param key
	 * @return
	 * @throws Exception
	 */
	public byte[] doPassword_encrypt(String pass, String alg,byte[] key, byte[] iv) throws INICoreException
	{
		// The key is always built as SEED regardless of alg, so alg must be a transformation whose
		// cipher accepts a SEED key. The prefix is the current milliseconds followed by a fixed
		// digit string. Because of it, the same password gives different output on each call.
		// Decryption returns the prefix together with the password.
		try {
			// password 앞부분에 현재 시각과 상수를 추가함
			String prefix = System.currentTimeMillis()+"1234561";
			// getBytes uses the platform default charset, so the encrypting and decrypting sides
			// must run with the same one.
			byte[] prefixPass = (prefix+pass).getBytes();
			
			// The result is Base64 text bytes, but doPassword_decrypt passes its input straight to
			// Symmetric_decrypt. Callers must therefore Base64-decode before decrypting.
			return Base64Util.encode(Symmetric_encrypt(Symmetric_makeSessionKey( key, "SEED"), iv, alg, prefixPass ));
			
		} catch (Exception e) {
			
			INISAFECore.CoreLogger( INISAFECore.ERROR, "패스워드 암호화 중 오류가 발생했습니다." );
			LogUtil.writeStackTrace( INISAFECore.CoreLogger, e );
			throw new INICoreException("an error occurred during the password encryption. " + e.toString());
		}
	}

	/**
	 * 대칭키로 암호화 및 복호화를 수행한다<br>
	 * 
	 * @param opmode
	 * @param key
	 * @param _iv
	 * @param algorithm
	 * @param data
	 * @return
	 * @throws Exception
	 */
	public byte[] doSymmetric(int opmode, Key key, IvParameterSpec iv,
			String algorithm, byte[] data) throws Exception {

		return doSymmetric(opmode, key, iv, algorithm, data, LordaraProvider.NAME);
	}

	/**
	 * 대칭키로 암호화 및 복호화를 수행한다<br>
	 * 
	 * @param opmode
	 * @param key
	 * @param _iv
	 * @param algorithm
	 * @param data
	 * @param provider
	 * @return
	 * @throws Exception
	 */
	public byte[] doSymmetric(int opmode, Key key, IvParameterSpec iv,
			String algorithm, byte[] data, String provider) throws Exception {
		try {
			Cipher cipher = Cipher.getInstance(algorithm, provider);
			// Same IV rule as Symmetric_encrypt: the IV goes to init only for the listed feedback
			// modes, in both encrypt and decrypt mode.
			if( checkCipherMode( algorithm ) )
				cipher.init(opmode, key, iv);
			else
				cipher.init(opmode, key);
			
			return cipher.doFinal(data);
			
		} catch (NoSuchAlgorithmException ne) {
			INISAFECore.CoreLogger( INISAFECore.ERROR, "지원하지 않는 알고리즘 입니다. (알고리즘: " + algorithm + ")" );
			throw new NoSuchAlgorithmException("NoSuchAlgorithm: " + algorithm);
		} catch (NoSuchPaddingException pe) {
			INISAFECore.CoreLogger( INISAFECore.ERROR, "지원하지 않는 패딩 형식입니다. (패딩: " + algorithm
					.substring(algorithm.lastIndexOf("/") + 1) + ")" );
			throw new NoSuchPaddingException("NoSuchPaddingException : "
					+ pe.toString());
		} catch (NoSuchProviderException ue) {
			INISAFECore.CoreLogger( INISAFECore.ERROR, "provider를 찾을 수 없습니다. (provider: " + provider + ")" );
			throw new NoSuchProviderException("NoSuchProvider: " + provider);
		} catch (InvalidKeyException ie) {
			INISAFECore.CoreLogger( INISAFECore.ERROR, "잘못된 암호화키 입니다." );
			throw new InvalidKeyException("InvalidKeyException : "
					+ ie.toString());
		} catch (InvalidAlgorithmParameterException ie) {
			INISAFECore.CoreLogger( INISAFECore.ERROR, "잘못된 암호화 파라미터 입니다. (알고리즘: " + algorithm + ")" );
			LogUtil.writeStackTrace( INISAFECore.CoreLogger, ie );
			throw new InvalidAlgorithmParameterException(
					"InvalidAlgorithmParameterException : " + ie.toString());
		} catch (BadPaddingException be) {
			INISAFECore.CoreLogger( INISAFECore.ERROR, "패딩이 잘못되었습니다. 암/복호화 키쌍을 확인해주세요." );
			throw new BadPaddingException("BadPaddingException : "
					+ be.toString());
		} catch (IllegalBlockSizeException le) {
			INISAFECore.CoreLogger( INISAFECore.ERROR, "암/복호화 시 오류가 발생했습니다." );
			LogUtil.writeStackTrace( INISAFECore.CoreLogger, le );
			throw new IllegalBlockSizeException("IllegalBlockSizeException : "
					+ le.toString());
		} catch (IllegalStateException ise) {
			INISAFECore.CoreLogger( INISAFECore.ERROR, "암/복호화 시 오류가 발생했습니다." );
			LogUtil.writeStackTrace( INISAFECore.CoreLogger, ise );
			throw new IllegalStateException("IllegalStateException : "
					+ ise.toString());
		}
	}

	/**
	 * 대칭키로 암호화 및 복호화를 수행한다<br>
	 * 
	 * @param mode
	 * @param keys
	 * @param iv
	 * @param algorithm
	 * @param data
	 * @return
	 * @throws Exception
	 */
	public byte[] doSymmetric(int mode, Key key, byte[] iv, String algorithm,
			byte[] data) throws Exception {
		return doSymmetric(mode, key, iv, algorithm, data, LordaraProvider.NAME);
	}

	/**
	 * 대칭키로 암호화 및 복호화를 수행한다<br>
	 * 
	 * @param mode
	 * @param keys
	 * @param iv
	 * @param algorithm
	 * @param data
	 * @param provider
	 * @return
	 * @throws Exception
	 */
	public byte[] doSymmetric(int mode, Key key, byte[] iv, String algorithm,
			byte[] data, String provider) throws Exception {
		// The byte array is wrapped in an IvParameterSpec even for modes whose init will not read
		// it.
		return doSymmetric(mode, key, new IvParameterSpec(iv), algorithm, data, provider);
	}

	/**
	 * 주어진 데이터 길이에 대한 암호화 결과의 출력 크기를 반환한다<br>
	 * 
	 * @param algorithm
	 * @param provider
	 * @param keys
	 * @param iv
	 * @param dataLength
	 * @return
	 * @throws Exception
	 */
	public int getOutputSize(String algorithm, String provider, javax.crypto.SecretKey key, byte[] iv
			, int dataLength) throws Exception {
		try {
			Cipher cipher = Cipher.getInstance(algorithm, provider);
			// The IV is always passed, so this suits only algorithms whose init accepts an
			// IvParameterSpec. InvalidAlgorithmParameterException has no handler here and reaches
			// the caller unlogged.
			cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
			return cipher.getOutputSize(dataLength);
		} catch (NoSuchPaddingException pe) {
			INISAFECore.CoreLogger( INISAFECore.ERROR, "지원하지 않는 패딩 형식입니다. (패딩: " + algorithm
					.substring(algorithm.lastIndexOf("/") + 1) + ")" );
			throw new NoSuchPaddingException("NoSuchPaddingException : "
					+ pe.toString());
		} catch (NoSuchAlgorithmException ne) {
			INISAFECore.CoreLogger( INISAFECore.ERROR, "지원하지 않는 알고리즘 입니다. (알고리즘: " + algorithm + ")" );
			throw new NoSuchAlgorithmException("NoSuchAlgorithmException : "
					+ ne.toString());
		} catch (NoSuchProviderException ue) {
			INISAFECore.CoreLogger( INISAFECore.ERROR, "provider를 찾을 수 없습니다. (provider: " + provider + ")" );
			throw new NoSuchProviderException("NoSuchProviderException : "
					+ ue.toString());
		} catch (InvalidKeyException ie) {
			INISAFECore.CoreLogger( INISAFECore.ERROR, "잘못된 암호화키 입니다." );
			throw new InvalidKeyException("InvalidKeyException : "
					+ ie.toString());
		} catch (IllegalStateException se) {
			LogUtil.writeStackTrace( INISAFECore.CoreLogger, se );
			throw new IllegalStateException("IllegalStateException : "
					+ se.toString());
		}
	}

	/**
	 * 주어진 데이터 길이에 대한 암호화 결과의 출력 크기를 반환한다<br>
	 * 
	 * @param algorithm
	 * @param key
	 * @param IV
	 * @param dataLength
	 * @return
	 * @throws Exception
	 */
	public int getOutputSize(String algorithm, javax.crypto.SecretKey key, byte[] IV,
			int dataLength) throws Exception {
		return getOutputSize(algorithm, LordaraProvider.NAME, key, IV, dataLength);
	}
	
	/**
	 * 변환 문자열("알고리즘/모드/패딩")에서 대칭키 알고리즘 명을 추출한다<br>
	 * 
	 * @param algorithm
	 * @return 비어 있거나 null이면 null
	 */
	public String getSymmetricKeyAlg( String algorithm )
	{
		// Returns the text before the first '/', or the whole string when there is none. For
		// example, "ARIA/CBC/PKCS5Padding" gives "ARIA", and "SEED" stays "SEED". Null or empty
		// input gives null. The two PKBDF stream methods use the result without checking for null.
		String keyalg = algorithm;
		if( keyalg == null || keyalg.equals("") )
			keyalg = null;
		else if( keyalg.indexOf( "/" ) > -1 )
		{
			int i = keyalg.indexOf( "/" );
			keyalg = keyalg.substring(0, ( i == -1 ) ? keyalg.length() : i);
		}
		
		return keyalg;
	}

	
	public void streamSymmetricCrypt(  int cMode, int bufLen, String algorithm, byte[] pass, InputStream in , OutputStream out ) throws Exception
	{
		Cipher cipher;
		
		// cipher인자에 알고리즘넣어서 만든다
		// init로 초기화
		// update로 알고리즘을 통과시킨다.
		
		cipher = Cipher.getInstance( algorithm );
		// init gets no IV. The key comes from Symmetric_makeSessionKey with the "Lordara"
		// provider, while the cipher is looked up without a provider name. pass is used as raw key
		// bytes, so ARIA keys are trimmed to 16, 24 or 32 bytes.
		cipher.init( cMode,  Symmetric_makeSessionKey( pass, getSymmetricKeyAlg( algorithm ) )  );
		
		// bufLen sets how many bytes are read per step and must be positive.
		byte[] inBuffer = new byte[ bufLen ];
		byte[] outBuffer = new byte[ bufLen ];
		int readCnt = 0;
		
		
		while( true )
		{
			readCnt = in.read(inBuffer);
			if( readCnt == -1 )
				break;
			
			// update may return null while a partial block is held back, so only non-null output
			// is written.
			byte[] outData = cipher.update( inBuffer,0, readCnt );
			if( outData != null )
				out.write( outData );
		}
		// doFinal emits the held bytes and padding. Neither stream is closed here; the caller owns
		// both.
		out.write( cipher.doFinal() );
		
	}
	
}
