package com.lordara.provider.crypto.cipher;

import com.lordara.cryptox.BadPaddingException;
import com.lordara.cryptox.Cipher;
import com.lordara.cryptox.CipherSpi;
import com.lordara.cryptox.IllegalBlockSizeException;
import com.lordara.cryptox.NoSuchPaddingException;
import com.lordara.cryptox.ShortBufferException;
import com.lordara.provider.crypto.LordaraProvider;
import com.lordara.provider.crypto.md.SHA256;
import com.lordara.provider.crypto.spec.RSAOAEPParameterSpec;

import java.math.BigInteger;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.AlgorithmParameterSpec;

/**
 * RSA cipher (ECB only) supporting PKCS#1 v1.5, OAEP (v2.0 and v2.1 layouts),
 * no padding and automatic padding detection on decryption.
 */
public class RSA extends CipherSpi {
	public final static int OAEPPadding = 1;
	public final static int PKCS1Padding = 0;
	public final static int NoPadding = 2;
	public final static int AutoPadding = 3;

	public final static int OAEP20Padding = 4;
	public final static int OAEP21Padding = 5;

	/**
	 * This covers the leading 0x00, the block type, at least 8 bytes of PS and the 0x00 separator.
	 */
	public final static int PKCS1PAD_LEN = 11;

    /**
     * This field is shared by the OAEP methods and MGF1, and the OAEP methods overwrite it from
     * the parameter spec.
     */
    private String hashAlgorithm = "SHA256";
	
	private int blockSize = 0;
	protected int cipherMode;
	
	private int paddingMode = PKCS1Padding; 
    protected SecureRandom random;
    public Key key;
	protected RSAOAEPParameterSpec oaepparam;
	protected byte[] bufferedData;
	protected int bufferedLength;

    private static final BigInteger ONE = BigInteger.valueOf(1);
	private boolean seedUsed = false;
	
	/**
	 * This is the digest length last set by init, an OAEP method or MGF1. _engineGetBlockSize and
	 * _engineGetOutputSize read it.
	 */
	public int hLen = 0;
	
    public RSA() {
		try {
			// Both values are accepted by the setters, so the catches never run.
			_engineSetPadding("PKCS1Padding");			
			_engineSetMode("ECB");
		} catch (NoSuchPaddingException e) {
		} catch (NoSuchAlgorithmException e) {
		}
	}

	/**
	 * Guesses whether a decrypted block uses PKCS#1 v1.5 ("1.5") or OAEP ("2.1") padding.
	 */
	private String detectPaddingScheme(byte[] a) {
		int i;
		// The leading 0x00 of a v1.5 block is gone after toByteArray, so block type 2 shows up as
		// a first byte of 0x02. Anything else is handled as OAEP.
		if (a[0] != 0x02)
			return "2.1";
		for (i = 1; i < a.length && a[i] != (byte)0x00; i++);
		int k = engineGetBlockSize();
		int pslen = k - i - 1;
		i = i - 2;
		if (i == (k - pslen - 3)) 
			return "1.5";
		return "2.1";
	}

    // Private-key exponentiation using the CRT components of the key
    private final BigInteger crtDecrypt(BigInteger k) {
    	RSAPrivateCrtKey    key = (RSAPrivateCrtKey) this.key;
    	BigInteger d = key.getPrivateExponent();
    	BigInteger p = key.getPrimeP();
    	BigInteger q = key.getPrimeQ();
		BigInteger ep = key.getPrimeExponentP();
		BigInteger eq = key.getPrimeExponentQ();
		BigInteger c = key.getCrtCoefficient();

		// The exponent is reduced modulo p - 1 before modPow. By Fermat's little theorem this
		// gives the same result mod p with a smaller exponent.
		BigInteger mp = k.mod(p).modPow(d.mod(p.subtract(ONE)), p);
		BigInteger mq = k.mod(q).modPow(d.mod(q.subtract(ONE)), q);

	    // Garner recombination computes m = mq + ((mp - mq) * c mod p) * q, where c is the CRT
	    // coefficient from the key. When mp equals mq the correction term is zero, so mq is
	    // returned directly.
	    return mp.equals(mq) ? mq :
		   	   mq.add( (((mp.subtract(mq).mod(p)).multiply(c)).mod(p)).multiply(q));    	
    }

	/**
	 * The output may be the same array and offset as the input, as the OAEP encoders use it. Each
	 * byte is read before it is written.
	 */
	private final static void xorBytes(byte[] a, int x, byte[] b, int y, byte[] c, int z, int len) {
		for (int i=0; i < len; i++)
			c[z+i] = (byte)(a[x+i] ^ b[i+0]);
	}

	private static boolean bytesEqual(byte[] a, byte[] b, int len) {
		for (int i=0; i < len; i++)
			if (a[i] != b[i]) return false;
		return true;
	}

	/**
	 * Checks lHash || PS(all zero) || 0x01 at the start of db and returns the
	 * index of the 0x01 separator. All checks run over the whole block and
	 * report the same error.
	 */
	private static int oaepMessageStart(byte[] lHash, byte[] db) throws BadPaddingException {
		int bad = 0;
		// bad only ever gains bits, so any label-hash mismatch stays visible to the single check
		// after the loop.
		for (int j = 0; j < lHash.length; j++)
			bad |= lHash[j] ^ db[j];
		int found = 0, index = 0;
		for (int j = lHash.length; j < db.length; j++) {
			int b = db[j] & 0xff;
			// For b in 0..255, (b ^ 1) - 1 is negative only when b is 1, so the shift gives 1 for
			// 0x01 and 0 otherwise without a branch. Example: b = 1 gives -1 >>> 31 = 1, and b = 3
			// gives 1 >>> 31 = 0.
			int isOne = ((b ^ 1) - 1) >>> 31;
			// Likewise b - 1 is negative only for b = 0, so this is 1 exactly for a zero byte.
			int isZero = (b - 1) >>> 31;
			// first is 1 only at the first 0x01. -first is then all ones, so index takes j once
			// and keeps it afterwards.
			int first = isOne & ~found & 1;
			index |= -first & j;
			// Before the separator every byte must be 0x00 or 0x01. Once found is set, message
			// bytes no longer affect bad.
			bad |= ~found & ~isZero & ~isOne & 1;
			found |= isOne;
		}
		if (bad != 0 || found == 0)
			throw new BadPaddingException(" OAEPDecode:decoding error");
		return index;
	}

	/**
	 * Checks that the first len bytes of a are zero.
	 */
	private static void checkLeadingZeros(byte[] a, int len) throws BadPaddingException {
		int acc = 0;
		for (int i = 0; i < len; i++)
			acc |= a[i];
		if (acc != 0)
			throw new BadPaddingException(" OAEPDecode:decoding error");
	}

	/**
	 * Removes PKCS#1 v1.5 block type 2 padding (RFC 2437 Section 7.2.2).
	 */
	private static byte[] unpadPkcs1Type2(byte[] in, int table, int len) throws BadPaddingException {

		// Blocks shorter than 11 bytes are rejected.
		if (len-1 < 10) 
			throw new BadPaddingException(" EME_PKCS1v1_5Decode: decoding error: length");
		
		int i;
	 	if (in[0] != 0x02)
	 		throw new BadPaddingException(" EME_PKCS1v1_5Decode: decoding error: 0x02");
	 	
		// in[0] is nonzero here, so the first zero found is the separator after PS. The returned
		// data may be empty.
		for (i=0; i < len; i++)
			if (in[i] == (byte) 0x00)
				break;
		
		if (len == i)
			throw new BadPaddingException(" EME_PKCS1v1_5Decode: decoding error: 0x00 ");
			
		byte[] tmp = new byte[len-i-1];
		System.arraycopy(in, i + 1, tmp, 0, tmp.length);
		return tmp;
	}

    /**
     * Applies PKCS#1 v1.5 block type 1 padding for private-key encryption.
     */
	private static byte[] padPkcs1Type1(byte[] data, int offset, int count, int sizeInOctets) {
    	// sizeInOctets is blockSize - 1, so at most blockSize - 11 data bytes fit, leaving at
    	// least 8 bytes of 0xff padding.
    	if (count > sizeInOctets - 10) 
    			throw new RuntimeException(" EME_PKCS1v1_5Encode: message too long");

    	byte[] in = new byte[sizeInOctets+1];
    	// pad out with padding string PS.
    	for (int i = 2; i < sizeInOctets - count; i++)
    		in[i] = (byte)0xff;
    	
    	// layout of in is now:
        // 
        //  0 1 | PS | 0 | D
        //
    	in[0] = (byte) 0x00;
        in[1] = (byte) 0x01;	// block type 0x01
        in[sizeInOctets-count] = (byte) 0x00;
        System.arraycopy(data, offset, in, in.length-count, count);

        return in;
	}

	/**
	 * EME-OAEP decoding (version 2.0 layout).
	 */
	private byte[ ] oaepDecode20 (byte[ ] em, int emOffset, int emLen,
				byte[ ] param) throws BadPaddingException {

		MessageDigest md = new SHA256();

		try {
			if (oaepparam != null) {				
				hashAlgorithm = oaepparam.getAlgorithm();
				md = MessageDigest.getInstance(hashAlgorithm, LordaraProvider.NAME);
			}

		} catch (Exception e) {
			throw new RuntimeException("지원하지 않는 알고리즘입니다: " +
						oaepparam.getAlgorithm(), e);
		}
		hLen = md.getDigestLength();
		
		if (emLen < 2 * hLen ) {
			// A shorter block cannot hold the seed and the label hash.
			throw new BadPaddingException(" OAEPDecode:decoding error:length");
		}
		
		// Step 3.c Masked DB 추출
		byte[] dbMask = MGF1(em, hLen, emLen-hLen, hLen);
		
		// Step 3.b Masked Seed 추출
		byte[] seed = new byte[dbMask.length];
		xorBytes(em, 0, dbMask, 0, seed, 0, seed.length);
		
		// Decoding runs the masks in reverse. The mask from maskedDB recovers the seed first, and
		// only the recovered seed can produce the mask for DB.
		byte[] seedMask = MGF1(seed, 0, seed.length, emLen-hLen);
		
		// Step 3.d Masked DB로부터 DB 복원
		byte[ ] temp = new byte[emLen-hLen];
		xorBytes(em, hLen, seedMask, 0, temp, 0, temp.length);

		// Step 3.e Verify the Label Hash
		md.reset();
		byte[] lHash;
		try {
			// The label is always empty, so lHash depends only on the chosen digest.
			md.update("".getBytes());
			lHash = md.digest();
		} catch (Exception e) {
			throw new RuntimeException("failed EME_OAEPDecode cause of SHA1", e);
		}
		
		// Step 3.f M 추출
		int f = oaepMessageStart(lHash, temp);
		
		// M is everything after the 0x01 separator and may be empty.
		byte[] outbuffer = new byte[temp.length-f-1];
		System.arraycopy(temp, f+1, outbuffer, 0, outbuffer.length);

		return outbuffer;

	}

	/**
	 * EME-OAEP encoding (version 2.0 layout).
	 */
	private final byte[ ] oaepEncode20(byte[ ] dataBytes_p,
		int dataOffset_p, int dataLen_p,
		byte[ ] param, int outBlockSize_p) {

		MessageDigest md = new SHA256();

		try {
			if (oaepparam != null) {
				hashAlgorithm = oaepparam.getAlgorithm();				
				md = MessageDigest.getInstance(hashAlgorithm, LordaraProvider.NAME);
			}

		} catch (Exception e) {
			throw new RuntimeException("지원하지 않는 알고리즘입니다: " +
						oaepparam.getAlgorithm(), e);
		}
		hLen = md.getDigestLength();

		// With outBlockSize_p = blockSize - 2, this also caps M at blockSize - 2*hLen - 2. A
		// 256-byte modulus and SHA-256 again allow 190 bytes.
		if (dataLen_p > (outBlockSize_p - 2 * hLen))
			throw new RuntimeException(" OAEPEncode:message too long");

		if (outBlockSize_p < 2 * hLen + 1)
			throw new RuntimeException(" OAEPEncode:key size too small");

		// Step 2.c build pad PS
		byte[ ] PS = new byte[outBlockSize_p - dataLen_p - 2* hLen];
		for (int i = 0; i < PS.length; i++)
				PS[i] = 0x00;

		// Step 2.d build DB
		byte[ ] DB = new byte[outBlockSize_p+1];
		
		// Step 2.a Hash label
		try {
			md.update("".getBytes());
			byte[ ] dbt = md.digest();
			System.arraycopy(dbt, 0, DB, hLen, hLen);
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}
		
		// Step 2.b generate seed
		byte[ ] seed = new byte[hLen];
		if (oaepparam != null) {
			if (oaepparam.getSeed()==null) {
				if (random == null)
					random = new SecureRandom();
				random.nextBytes(seed);
			} else {				
				// A seed fixed in the parameter spec replaces the random one, which makes the
				// encoding deterministic.
				seed = oaepparam.getSeed();
			}
		} else {
			if (random == null)
				random = new SecureRandom();
			random.nextBytes(seed);
		}
		
		// Step 2.e build String seed||Hash label||00000...||01||M
		System.arraycopy(seed, 0, DB, 0, seed.length);
		System.arraycopy(PS, 0, DB, hLen*2, PS.length);
		DB[hLen*2+PS.length] = 1;
		System.arraycopy(dataBytes_p, dataOffset_p, DB, hLen*2+1+PS.length,
							dataLen_p);
		
		// Step 2.f dbMask = MGF1(seed)
		byte[] dbMask = MGF1(seed, 0, seed.length, outBlockSize_p-hLen+1);
		
		// Step 2.g maskedDB 생성
		// Masked DB = DB XOR dbMask
		xorBytes(DB, hLen, dbMask, 0, DB, hLen, dbMask.length);
		
		// Step 2.h seedMask = MGF1(maskedDB)
		byte[] seedMask = MGF1(DB, hLen, outBlockSize_p-hLen+1, hLen);
		
		// Step 2.i maskedSeed 생성
		// maskedSeed = seed XOR seedMask
		xorBytes(DB, 0, seedMask, 0, DB, 0, seedMask.length);
		
		// The result is maskedSeed || maskedDB in outBlockSize_p + 1 bytes. With blockSize - 2
		// passed in, that is blockSize - 1 bytes, so the top byte of the modulus-sized value is
		// zero.
		return DB;

	}

	/**
	 * Removes PKCS#1 v1.5 block type 1 padding (RFC 2437 Section 7.2.2).
	 */
	private static byte[] unpadPkcs1Type1(byte[] in, int table, int len) throws BadPaddingException {

		if (len-1 < 10) 
			throw new BadPaddingException(" EME_PKCS1v1_5Decode: decoding error(1)");
		
		int i;
	 	if (in[0] != 0x01)
	 		throw new BadPaddingException(" EME_PKCS1v1_5Decode: decoding error(2)");
	 	
		for (i=0; i < len; i++)
			if (in[i] == (byte) 0x00)
				break;
		
		if (len == i)
			throw new BadPaddingException(" EME_PKCS1v1_5Decode: decoding error: 0x00 ");
			
		byte[] tmp = new byte[len-i-1];
		System.arraycopy(in, i + 1, tmp, 0, tmp.length);
		return tmp;
	}

	/**
	 * EME-OAEP decoding (version 2.1 layout).
	 */
	private byte[ ] oaepDecode21 (byte[ ] em, int emOffset, int emLen,
				byte[ ] param) throws BadPaddingException {

		MessageDigest md = new SHA256();

		try {
			if (oaepparam != null) {
				hashAlgorithm = oaepparam.getAlgorithm();				
				md = MessageDigest.getInstance(hashAlgorithm, LordaraProvider.NAME);
			}

		} catch (Exception e) {
			throw new RuntimeException("지원하지 않는 알고리즘입니다: " +
						oaepparam.getAlgorithm(), e);
		}
		hLen = md.getDigestLength();
		
		// The block must hold the seed, the label hash and the 0x01 separator.
		if (emLen < 2 * hLen + 1) 
			throw new BadPaddingException(" OAEPDecode:decoding error:length");
		
		// Step 3.c Masked DB 추출
		byte[] dbMask = MGF1(em, hLen, emLen-hLen, hLen);
		
		// Step 3.b Masked Seed 추출
		byte[] seed = new byte[dbMask.length];
		xorBytes(em, 0, dbMask, 0, seed, 0, seed.length);
		
		byte[] seedMask = MGF1(seed, 0, seed.length, emLen-hLen);
		
		// Step 3.d Masked DB로부터 DB 복원
		byte[ ] temp = new byte[emLen-hLen];
		xorBytes(em, hLen, seedMask, 0, temp, 0, temp.length);

		// Step 3.e Verify the Label Hash
		md.reset();
		byte[] lHash;
		try {
			md.update("".getBytes());
			lHash = md.digest();
		} catch (Exception e) {
			throw new RuntimeException("failed EME_OAEPDecode cause of hash", e);
		}
				
		// Step 3.f M 추출
		int f = oaepMessageStart(lHash, temp);
		
		byte[] outbuffer = new byte[temp.length-f-1];
		System.arraycopy(temp, f+1, outbuffer, 0, outbuffer.length);

		return outbuffer;

	}

	/**
	 * EME-OAEP encoding (version 2.1 layout).
	 */
	private final byte[ ] oaepEncode21(byte[ ] dataBytes_p,
		int dataOffset_p, int dataLen_p,
		byte[ ] param, int outBlockSize_p) {

		MessageDigest md = new SHA256();

		try {
			if (oaepparam != null) {
				hashAlgorithm = oaepparam.getAlgorithm();				
				md = MessageDigest.getInstance(hashAlgorithm, LordaraProvider.NAME);
			}

		} catch (Exception e) {
			throw new RuntimeException("지원하지 않는 알고리즘입니다: " +
						oaepparam.getAlgorithm(), e);
		}
		
		hLen = md.getDigestLength();

		// With outBlockSize_p = blockSize - 1, this caps M at blockSize - 2*hLen - 2, which
		// matches _engineGetBlockSize. Example: a 256-byte modulus and SHA-256 allow 190 bytes.
		if (dataLen_p > (outBlockSize_p - 2 * hLen -1))
					throw new RuntimeException(" OAEPEncode:message too long");

		if (outBlockSize_p < 2 * hLen + 1)
			throw new RuntimeException(" OAEPEncode:key size too small");

		// Step 2.c build pad PS - length = k - mlen - 2hLen - 1
		byte[ ] PS = new byte[outBlockSize_p - dataLen_p - 2* hLen - 1];
		for (int i = 0; i < PS.length; i++)
				PS[i] = 0x00;

		// Step 2.d build DB
		byte[ ] DB = new byte[outBlockSize_p+1];
		
		// Step 2.a Hash label
		try {
			md.update("".getBytes());
			byte[ ] dbt = md.digest();
			System.arraycopy(dbt, 0, DB, hLen+1, hLen);
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}
		
		// Step 2.b generate seed
		byte[ ] seed = new byte[hLen];
		if (oaepparam != null) {
			if (oaepparam.getSeed()==null) {
				if (random == null)
					random = new SecureRandom();
				random.nextBytes(seed);
			} else {
				seed = oaepparam.getSeed();
			}
		} else {
			if (random == null)
				random = new SecureRandom();
			random.nextBytes(seed);
		}
		
		// Step 2.e build String 00||seed||Hash label||00000...||01||M
		DB[0] = 0x00;
		System.arraycopy(seed, 0, DB, 1, seed.length);
		System.arraycopy(PS, 0, DB, hLen*2+1, PS.length);
		DB[hLen*2+1+PS.length] = 1;
		System.arraycopy(dataBytes_p, dataOffset_p, DB, hLen*2+2+PS.length,
							dataLen_p);

		// Step 2.f dbMask = MGF1(seed)
		byte[] mask = MGF1(seed, 0, seed.length, outBlockSize_p-hLen);
		
		// step 2.g maskedDB
		xorBytes(DB, hLen+1, mask, 0, DB, hLen+1, mask.length);

		// step 2.h seedMask = MGF1(maskedDB)
		byte[] mask2 = MGF1(DB, hLen+1, outBlockSize_p-hLen, hLen);
			
		// step 2.i maskedSeed
		xorBytes(DB, 1, mask2, 0, DB, 1, mask2.length);

		// The result is 00 || maskedSeed || maskedDB in outBlockSize_p + 1 bytes. With blockSize -
		// 1 passed in, that is the full modulus length, and the leading zero keeps the value below
		// the modulus.
		return DB;

	}

	/**
	 * MGF1 mask generation: writes maskLen_p bytes of mask derived from the
	 * given data into mask_p starting at table_p.
	 */
	public final void MGF1(byte[ ] pData_p,
				int offset_p, int dataLen_p,
				byte[ ] mask_p, int table_p, int maskLen_p) {

		MessageDigest md = new SHA256();
		
		try {
			// If the lookup fails, the exception is swallowed and SHA-256 is used. The digest
			// follows hashAlgorithm, which the OAEP methods set from the parameter spec.
			md = MessageDigest.getInstance(hashAlgorithm, "Lordara");
		} catch (Exception e) {
		} 

		byte[ ] c = new byte[4];
		byte[ ] bTemp;
		int i = 0, dMask = maskLen_p, n = 0;

		if (mask_p.length < table_p + maskLen_p)
			throw new RuntimeException("MGF1: too small mask");

	while (i < dMask) {
		// 4-byte big-endian counter
		c[0] = (byte)(n>>>24); c[1] =(byte)(n>>16); c[2] = (byte)(n>>8); c[3] = (byte)n;

		md.reset();
		try {
			md.update(pData_p,offset_p, dataLen_p);
			md.update(c);
			bTemp = md.digest();
		} catch (Exception e) {
			throw new RuntimeException("failed MGF1 cause of SHA256", e);
		}

		// This overwrites the shared hLen field with the MGF1 digest length.
		hLen = md.getDigestLength();

		// The last digest is cut to what is still needed. Example: a 223-byte mask with a 32-byte
		// digest takes six full digests and 31 bytes of a seventh, using counters 0 to 6.
		if (hLen + i <= dMask) {
			System.arraycopy(bTemp,0,mask_p, i+table_p, hLen);
			i += hLen;
		} else {
			System.arraycopy(bTemp, 0, mask_p, i+table_p, dMask - i);
			i = dMask;
		}
		n += 1;
	}

	}

	/**
	 * Returns an MGF1 mask of mlen bytes derived from the given data.
	 */
	public byte[ ] MGF1(byte[ ] pData_p, int offset_p, int dataLen_p,
														int mlen)  {
		byte[ ] mask_p = new byte[mlen];
		MGF1(pData_p, offset_p, dataLen_p, mask_p, 0, mlen);
		return mask_p;
	}

	/*
	 * Completes a multiple-part operation on the buffered data plus the given input.
	 */
	@Override
    public int _engineDoFinal(byte[] in, int inOffset, int inLen,
                        byte[] out, int outOffset)
                throws IllegalBlockSizeException, BadPaddingException {
		
		int retVal = 0;
		int i=0;
		
		int temp = getBufferedDataLength() ; 
		byte[] lastData=new byte[temp+inLen];
		int blockLen = _engineGetBlockSize();			
		getBufferedData(lastData,0);
		if (inLen > 0)
			System.arraycopy(in, inOffset, lastData, temp, inLen);

		if(cipherMode == Cipher.ENCRYPT_MODE) {			// encrypt
			int totalLen = lastData.length;
			// Each full input block and a trailing partial block are padded and encrypted
			// separately. Each one gives blockSize output bytes.
			int mod = totalLen % blockLen;
			
			// full blocks
			while(i < totalLen - mod) {
				retVal += encryptBlock(lastData, i, blockLen, out, outOffset+retVal);
				i += blockLen;
			}
			// remaining partial block
			if(mod > 0) {
				retVal += encryptBlock(lastData, i, mod, out, outOffset+retVal);
			}

		} else if(cipherMode == Cipher.DECRYPT_MODE) {	// decrypt
			// Decryption expects the data to be a whole multiple of the modulus-sized blockLen.
			while(i < lastData.length) {
				retVal += decryptBlock(lastData, i, blockLen, out, outOffset+retVal);
				i+=blockLen;
			}
		} 
		return retVal;
	}

	/**
	 * Finishes a multiple-part encryption or decryption operation, depending on how this
	 * cipher was initialized.
	 *
	 * @param	input	byte array for the input data
	 * @param	inputOffset	offset in the input data
	 * @param	inputLen	length of the input data
	 * @return	the decrypted or encrypted result
	 * @see	javax.crypto.Cipher
	 */
	@Override
	public byte[] _engineDoFinal(byte[] input, int inputOffset, int inputLen)
		throws IllegalBlockSizeException, BadPaddingException {
			byte[] retval = new byte[_engineGetOutputSize(inputLen)];
			int realLen = _engineDoFinal(input, inputOffset, inputLen, retval, 0);
			// Padding removal makes the real output shorter than the estimate, so the array is
			// trimmed.
			if (realLen < retval.length) {
				byte[] realVal = new byte[realLen];
				System.arraycopy(retval, 0, realVal, 0, realLen);
				retval = realVal;
			}
			return retval;
	}

	/**
	 * Returns the input block size for the current padding and cipher mode.
	 */
	@Override
	public int _engineGetBlockSize() {

		if(paddingMode == PKCS1Padding) {
			// Encryption input per block leaves room for the 11 padding bytes. Decryption takes
			// whole modulus-sized blocks.
			return cipherMode == Cipher.DECRYPT_MODE ? blockSize : blockSize - PKCS1PAD_LEN;
		} else if(paddingMode == OAEPPadding || paddingMode == OAEP20Padding) {
			// This leaves room for the seed, the label hash and two more bytes, so hLen must be
			// set before this is called.
			return cipherMode == Cipher.DECRYPT_MODE ? blockSize : blockSize - 2 - 2 * hLen;
		} else if(paddingMode == NoPadding) {
			return blockSize;
		} else {
			return blockSize;
		}
	}

	/** RSA uses no IV. */
	@Override
	public byte[] _engineGetIV() {
		return null;
	}

	/** Returns the key modulus size in bytes. */
	@Override
	public int _engineGetKeySize(Key key) throws InvalidKeyException {
		
		int out;		

        if(key instanceof RSAPublicKey) {
            out = ((RSAPublicKey)key).getModulus().bitLength();
        } else if(key instanceof RSAPrivateKey) {
            out = ((RSAPrivateKey)key).getModulus().bitLength();
        } else {
            throw new InvalidKeyException();
        }

		// Bits are rounded up to whole bytes, so 2048 and 2047 bits both give 256.
		out = out+7;
		out = out/8;			

		return out;
	}

	@Override
	public int _engineGetOutputSize(int inputLen) {
		int blockLen = _engineGetBlockSize();
		int overhead = 0;
		int total = getBufferedDataLength() + inputLen;

		if (paddingMode == PKCS1Padding) 		/* PKCS1Padding */
   		   overhead = PKCS1PAD_LEN;
		else if (paddingMode == OAEPPadding)  /* OAEPPadding */
		   overhead = 2 * hLen + 2;

		// When decrypting, output is bounded by the block size minus the padding overhead for each
		// whole block. When encrypting, each started input block gives one modulus-sized block.
		// Example: 300 bytes with PKCS1Padding and a 256-byte modulus give 2 * 256 = 512.
		if (cipherMode == Cipher.DECRYPT_MODE)
			return (blockLen - overhead) * (total / blockLen) ;
		else
			return ((total + blockLen - 1)/blockLen) * (blockSize);
	}

	@Override
	public AlgorithmParameters _engineGetParameters() {
		return null;
	}

	@Override
	public void _engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random)
		throws InvalidKeyException, InvalidAlgorithmParameterException {
		_engineInit(opmode, key, (AlgorithmParameterSpec)null, random);
	}

	/**
	* Initializes the cipher with a key and source of randomness.
	*
	* @param	opmode	1 to encrypt, 2 to decrypt
	* @param	key		the RSA key
	* @param	random	source of randomness
	* @throws	InvalidKeyException	if the key cannot be used
	*/
	@Override
	public void _engineInit(int opmode, Key key, SecureRandom random)
		throws InvalidKeyException {
		try {
			_engineInit(opmode, key, (AlgorithmParameterSpec)null, random);
		} catch (InvalidAlgorithmParameterException iApwe) {
			throw new InvalidKeyException("InvalidAlgorithmParameterException: "+iApwe.getMessage());
		}
	}
	
	/**
	* Initializes the cipher with a key, optional OAEP parameters and source of randomness.
	*
	* @param	mode	1 to encrypt, 2 to decrypt
	* @param	key		the RSA key
	* @param	das		parameters; only RSAOAEPParameterSpec is used
	* @param	random	source of randomness
	* @throws	InvalidKeyException	if the key cannot be used
	*/
	@Override
	public void _engineInit(int mode, Key key, AlgorithmParameterSpec das, SecureRandom random)
		throws InvalidKeyException, InvalidAlgorithmParameterException {
		cipherMode = mode;
		this.random = random;
		this.key = key;

		// These are cleared on every init, so OAEP parameters and the hash choice never carry over
		// from an earlier init.
		this.oaepparam = null;
		hashAlgorithm = "SHA256";
		if (das != null) {
			if (das instanceof RSAOAEPParameterSpec) {
				this.oaepparam = (RSAOAEPParameterSpec) das;
			}
		}
		// The OAEP block size needs the digest length before the first block is encoded.
		MessageDigest md = new SHA256();
		// A failed lookup silently keeps the SHA-256 digest length.
		try {
			if (oaepparam != null)
				md = MessageDigest.getInstance(oaepparam.getAlgorithm(), LordaraProvider.NAME);
		} catch (Exception e) {
		}
		hLen = md.getDigestLength();
		// setKey reads paddingMode and cipherMode and sets blockSize, so it runs after both are in
		// place.
		setKey(key);
	}

	@Override
	public void _engineSetMode(String ch) throws NoSuchAlgorithmException {
		// An empty mode name is accepted as ECB.
		if(!ch.equals("ECB") && !ch.equals(""))
			throw new NoSuchAlgorithmException("RSA only uses ECB mode. Cannot use: " + ch);
	}

	@Override
	public void _engineSetPadding(String ch) throws NoSuchPaddingException {
		if(ch.equals("PKCS1Padding"))
			paddingMode = PKCS1Padding;
		else if(ch.equals("OAEPPadding"))
			paddingMode = OAEPPadding;
		else if(ch.equals("NoPadding"))
			paddingMode = NoPadding;
		else if(ch.equals("AutoPadding"))
			paddingMode = AutoPadding;
		else if(ch.equals("OAEP21Padding"))
			paddingMode = OAEPPadding;
		else if(ch.equals("OAEP20Padding"))
			paddingMode = OAEP20Padding;
		else
			throw new NoSuchPaddingException("Unsupported padding "+ch);
	}

	/**
	 * Continues a multiple-part encryption or decryption operation, processing
	 * only whole blocks of the buffered data plus the given input.
	 *
	 * @param	input	a byte array for the input data
	 * @param	inputOffset	offset in the input data
	 * @param	inputLen	length of the input data
	 * @param	outputBuffer	a byte array for the output result
	 * @param	outputBufferOffset	offset in the output buffer
	 * @return	number of bytes written
	 * @throws	ShortBufferException	if a block cannot be processed
	 * @see	javax.crypto.Cipher
	 */
	@Override
     public int _engineUpdate(byte[] input, int inputOffset,
                        int inputLen, byte[] outputBuffer,
                        int outputBufferOffset)
                throws ShortBufferException {
		int tempResult = 0;
		int i=0;
		int temp = getBufferedDataLength() ; 
		byte[] lastData=new byte[temp+inputLen];
		getBufferedData(lastData,0);
		System.arraycopy(input, inputOffset, lastData, temp, inputLen);

		int blockLen = _engineGetBlockSize();			
		int mod = lastData.length % blockLen;
		
        try{
			int totalLen = lastData.length-mod;
			if(cipherMode == Cipher.ENCRYPT_MODE) {
				while(i < totalLen) {
					tempResult += encryptBlock(lastData, i, blockLen, outputBuffer, outputBufferOffset+tempResult);
					i += blockLen;
				}
			} else if(cipherMode == Cipher.DECRYPT_MODE) {
				while(i < totalLen) {
					tempResult += decryptBlock(lastData, i, blockLen, outputBuffer, outputBufferOffset+tempResult);
					i += blockLen;
				}
			}
		} catch(IllegalBlockSizeException e) {
			// Only ShortBufferException may leave this method, so padding and block-size failures
			// are rethrown as one.
			throw new ShortBufferException(e.getMessage());
		} catch(BadPaddingException e) {
			throw new ShortBufferException(e.getMessage());
		}
		// Bytes short of a whole block wait in the buffer for the next call. getBufferedData above
		// has already emptied it, and mod is below blockLen, so they fit.
		addToBufferedData(lastData, lastData.length - mod, mod);
		return tempResult;
	}

	/**
	 * Continues a multiple-part encryption or decryption operation, processing
	 * only whole blocks of the buffered data plus the given input.
	 *
	 * @param	input	a byte array for the input data
	 * @param	inputOffset	offset in the input data
	 * @param	inputLen	length of the input data
	 * @return	the encrypted or decrypted result
	 * @see	javax.crypto.Cipher
	 */
	@Override
	public byte[] _engineUpdate(byte[] input, int inputOffset, int inputLen) {
		
		byte[] retval = new byte[_engineGetOutputSize(inputLen)];

		int realLen = 0;
		try {
			realLen = _engineUpdate(input, inputOffset, inputLen, retval, 0);
		} catch(ShortBufferException e) {
			throw new RuntimeException(e.getMessage(), e);
		}
		if (realLen < retval.length) {
			byte[] realVal = new byte[realLen];
			System.arraycopy(retval, 0, realVal, 0, realLen);
			retval = realVal;
		}
		return retval;		
	}

	protected int addToBufferedData(byte[] b, int offa, int len) {
        checkBufferedData();
        System.arraycopy(b, offa, this.bufferedData, this.bufferedLength, len);
        this.bufferedLength += len;
        return this.bufferedLength;
    }

    protected void checkBufferedData() {
        if ((this.bufferedData == null) ||
             (this.bufferedData.length != _engineGetBlockSize())) {
            this.bufferedData = new byte[_engineGetBlockSize()];
            this.bufferedLength = 0;
        }
    }

	protected final int decryptBlock(byte[] in, int in_offa, int len, byte[] out, int out_offa) throws IllegalBlockSizeException, BadPaddingException {
		// decrypt

		if(len != this.blockSize) {
			throw new IllegalBlockSizeException("Check input length before performing RSA!!!!");
		}
		
		BigInteger modulus, publicOrPrivate;

		if(key instanceof RSAPublicKey) {
			modulus = ((RSAPublicKey)key).getModulus();
			publicOrPrivate = ((RSAPublicKey)key).getPublicExponent();
		} else {
			modulus = ((RSAPrivateKey)key).getModulus();
			publicOrPrivate = ((RSAPrivateKey)key).getPrivateExponent();
		}

		byte[] m = new byte[len];
		System.arraycopy(in, in_offa, m, 0, len);

		// Signum 1 reads the block as an unsigned big-endian number.
		BigInteger inval = new BigInteger(1, m);
		BigInteger result = null;
		byte[] temp;


		result = (key instanceof RSAPrivateCrtKey) ? crtDecrypt(inval)
			   : inval.modPow(publicOrPrivate,modulus);


		// toByteArray drops leading zero bytes and may add one 0x00 sign byte. A PKCS#1 block 00
		// 02 ... therefore arrives here starting at 0x02, and its length can differ from the
		// encoded length.
		temp = result.toByteArray();

		if(key instanceof RSAPublicKey) {
			
			if(paddingMode == PKCS1Padding) {
				m = unpadPkcs1Type1(temp, 0, temp.length);
				System.arraycopy(m, 0, out, out_offa, m.length);
			} else if (paddingMode == NoPadding) {
			  	System.arraycopy(temp, 0, out, out_offa, temp.length);
			} else {
				throw new IllegalArgumentException("inappropriate key:"+key.toString());
			}

		} else if(key instanceof RSAPrivateKey) {
			
			if (paddingMode == PKCS1Padding) {
				m = unpadPkcs1Type2(temp, 0, temp.length);
	        	System.arraycopy(m, 0, out, out_offa, m.length);
			} else if (paddingMode == OAEPPadding || paddingMode == OAEP21Padding) {
				// OAEP blocks hold maskedSeed || maskedDB in blockSize - 1 bytes. Example: a
				// 256-byte modulus with SHA-256 gives 255 bytes, 32 of seed and 223 of DB.
				byte[] inBlock = new byte[blockSize-1];

				// A shorter temp lost its leading zeros to toByteArray. It is right-aligned, and
				// the front of inBlock stays zero.
				if(inBlock.length-temp.length > 0) {
	 			 	System.arraycopy(temp, 0, inBlock, inBlock.length - temp.length, temp.length);
				}
				else {
					// Any bytes beyond blockSize - 1 must be zero, or the value cannot be a valid
					// encoding.
					checkLeadingZeros(temp, temp.length - inBlock.length);
					System.arraycopy(temp, temp.length - inBlock.length, inBlock, 0, inBlock.length);
				}
				m = oaepDecode21(inBlock, 0, inBlock.length, null);
				System.arraycopy(m, 0, out, out_offa, m.length);
			} else if (paddingMode == OAEP20Padding) {
				byte[] inBlock = new byte[blockSize-1];

				if(inBlock.length-temp.length > 0) {
	 			 	System.arraycopy(temp, 0, inBlock, inBlock.length - temp.length, temp.length);
				}
				else {
					checkLeadingZeros(temp, temp.length - inBlock.length);
					System.arraycopy(temp, temp.length - inBlock.length, inBlock, 0, inBlock.length);
				}
				m = oaepDecode20(inBlock, 0, inBlock.length, null);
				System.arraycopy(m, 0, out, out_offa, m.length);
			} else if (paddingMode == NoPadding) {
	   			System.arraycopy(temp, 0, out, out_offa, temp.length);
				return temp.length;
			} else if (paddingMode == AutoPadding) {
				String vers = detectPaddingScheme(temp);
				if (vers.equals("1.5")) { 	/* "1.5" */
					m = unpadPkcs1Type2(temp, 0, temp.length);
	        		System.arraycopy(m, 0, out, out_offa, m.length);
				} else if (vers.equals("2.1")) {	/* "2.1" */			
					byte[] inBlock = new byte[blockSize-1];

					if(inBlock.length-temp.length > 0) {
	 			 		System.arraycopy(temp, 0, inBlock, inBlock.length - temp.length, temp.length);
					}
					else {
						checkLeadingZeros(temp, temp.length - inBlock.length);
						System.arraycopy(temp, temp.length - inBlock.length, inBlock, 0, inBlock.length);
					}
			
					m = oaepDecode21(inBlock, 0, inBlock.length, null);
					System.arraycopy(m, 0, out, out_offa, m.length);
				}				
			} else {
				throw new IllegalArgumentException("inappropriate key:"+key.toString());
			}			
		}
		return m.length;
	}

	protected final int encryptBlock(byte[] in, int in_offa, int len, byte[] out, int out_offa) throws IllegalBlockSizeException {
		byte[] m = null;
		BigInteger modulus, publicOrPrivate;
		if(key instanceof RSAPublicKey) {

			if (paddingMode == PKCS1Padding) {
				int count = blockSize-1;
			    // count is blockSize - 1, so the limit is blockSize - 11, which leaves at least 8
			    // bytes of PS. Example: a 256-byte modulus takes at most 245 bytes.
			    if (len > count - 10) 
	 			   throw new IllegalBlockSizeException("EME_PKCS1v1_5Encode: message too long");
    			m = new byte[count+1];
				if (random == null)
					random = new SecureRandom();
				// m is filled with random bytes first, and the header, separator and data then
				// overwrite their positions. Setting the low bit of each PS byte makes it nonzero,
				// so the 0x00 separator is the first zero after the block type.
				random.nextBytes(m);
    			// pad out with nonzero padding string PS.
    			for (int i = 2; i < count - len; i++)
    				m[i] |= 1;

 			   	// layout of in is now:
        		//  0 2 | PS | 0 | D
        	//
	    		m[0] = (byte) 0x00;
    		    m[1] = (byte) 0x02;	// block type 0x02
        		m[count-len] = (byte) 0x00;
        		System.arraycopy(in, in_offa, m, m.length-len, len);	
			} else if (paddingMode == OAEPPadding || paddingMode == OAEP21Padding) {
				m = oaepEncode21(in,in_offa, len, null, this.blockSize-1);
			} else if (paddingMode == OAEP20Padding) {
				m = oaepEncode20(in,in_offa, len, null, this.blockSize-2);
			} else if (paddingMode == NoPadding) {
	 			m = new byte[len];
 			   	System.arraycopy(in, in_offa, m, 0, len);
			}

			modulus = ((RSAPublicKey)key).getModulus();
			publicOrPrivate = ((RSAPublicKey)key).getPublicExponent();
		} else {

			if (paddingMode == PKCS1Padding) {
				m = padPkcs1Type1(in, in_offa, len, blockSize-1);
			} else if (paddingMode == NoPadding) {
	 			m = new byte[len];
 			   	System.arraycopy(in, in_offa, m, 0, len);
			}
			modulus = ((RSAPrivateKey)key).getModulus();
			publicOrPrivate = ((RSAPrivateKey)key).getPrivateExponent();
		}

		// Signum 1 keeps the padded block positive despite its leading zero.
		BigInteger inval = new BigInteger(1, m);
		BigInteger result = null;
				
		result = (key instanceof RSAPrivateCrtKey) ? crtDecrypt(inval)
			   : inval.modPow(publicOrPrivate, modulus);
		
		byte[] temp = result.toByteArray();
		// A result with its top bit set comes back with a sign byte, blockSize + 1 bytes long.
		// Keeping the last blockSize bytes drops it. Example: 257 bytes for a 256-byte modulus.
		if (temp.length > blockSize) {
        	System.arraycopy(temp, temp.length-blockSize, out, out_offa, blockSize);
			return blockSize;
		} 
		
    	// Shorter results are left-padded with zeros, so every ciphertext block is exactly
    	// blockSize bytes.
    	for (int origin = out_offa; origin < (out_offa + blockSize - temp.length);origin++)
			out[origin] = (byte) 0x00;
        
        System.arraycopy(temp, 0 , out, out_offa+blockSize - temp.length, temp.length);
		return blockSize;
	}
	
    protected void getBufferedData(byte[] b, int offa) {
        checkBufferedData();
        System.arraycopy(this.bufferedData, 0, b, offa, this.bufferedLength);
        // Reading empties the buffer, so callers must take all of it in one call.
        this.bufferedLength = 0;
    }

    protected int getBufferedDataLength() {
        checkBufferedData();
        return this.bufferedLength;
    }

	protected void setKey(Key key){
		int bitLength = 0;
		if(key instanceof RSAPublicKey) {
			// OAEPPadding is accepted only for public-key encryption and private-key decryption.
			if (paddingMode == OAEPPadding && cipherMode == Cipher.DECRYPT_MODE)
				throw new IllegalArgumentException("can't Decrypt by public key on OAEPPadding");
			bitLength = ((RSAPublicKey)key).getModulus().bitLength();	
		} else if(key instanceof RSAPrivateKey) {
			if (paddingMode == OAEPPadding && cipherMode == Cipher.ENCRYPT_MODE)
				throw new IllegalArgumentException("can't Encrypt by private key on OAEPPadding");
			bitLength = ((RSAPrivateKey)key).getModulus().bitLength();	
		} else if(key instanceof RSAPrivateCrtKey) {
			if (paddingMode == OAEPPadding && cipherMode == Cipher.ENCRYPT_MODE)
				throw new IllegalArgumentException("can't Encrypt by private key on OAEPPadding");
			bitLength = ((RSAPrivateCrtKey)key).getModulus().bitLength();	
		}

		// The same rounding sets blockSize to the modulus length in bytes.
		bitLength = bitLength+7;
		bitLength = bitLength/8;			

		blockSize = bitLength;
		this.key = key;
	}
}
