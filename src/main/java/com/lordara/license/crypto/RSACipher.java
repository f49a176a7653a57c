/*
 * Performs RSA with either no padding or PKCS#1 block-type padding (types 0, 1 and 2), treating
 * each modulus-sized block on its own. engineInit must run first: it records the operation mode
 * and keeps exactly one of the public or private key, which every later step consults.
 * engineSetPadding and engineSetMode pick the padding scheme and the block type; the block-type
 * check in engineInit applies only if engineSetMode ran before it. engineDoFinal copies the input
 * slice and sends it to coreCrypt for raw RSA, to coreEncrypt to pad and encrypt, or to
 * coreDecrypt to decrypt and strip padding.
 */
package com.lordara.license.crypto;

import com.lordara.license.crypto.asn1.ASN1Util;

import java.math.BigInteger;

public class RSACipher {
	private static final int NoPadding = 2;
	private static final int PKCS1Padding = 1;
	public final static int DECRYPT_MODE = 2;
	public final static int ENCRYPT_MODE = 1;

	private RSAPrivateKey privKey;
	private RSAPublicKey pubKey;
	private SecureRandom rand;

	private int pad = PKCS1Padding;
	private int opMode;
	/**
	 * -1 lets the key decide the block type: when encrypting, 2 for a public key and 1 for a
	 * private key; any explicit value is 0, 1 or 2.
	 */
	private int blockType = -1; //pad=2이면 필요없음, pad=1이면 ECB=>0,1,2로 변경

	/**
	 * 설정된 키로 패딩 없이 RSA 연산을 수행한다.
	 */
	private byte[] coreCrypt (byte[] rawData)
	{
		// Signum 1 reads the bytes as an unsigned big-endian number, so a set high bit in the
		// first byte does not make it negative.
		BigInteger m = new BigInteger (1, rawData);
		BigInteger co = null;
		byte[] returnValue=null;

		// engineInit clears both keys and sets only one, so at most one branch runs; with no key
		// the result is null, and callers throw on that.
		if (pubKey != null) {
			co = pubKey.crypt (m);
			returnValue = co.toByteArray ();
		}
		else if (privKey != null) {
			co = privKey.crypt (m);
			returnValue = co.toByteArray ();
		}

		// 0x00으로 시작하면 버린다.
		if (returnValue != null && returnValue[0]==0)
		{
			byte[] cache = returnValue;
			returnValue = new byte[returnValue.length-1];
			System.arraycopy(cache, 1, returnValue, 0, returnValue.length);
		}

		return returnValue;
	}

	/**
	 * RawData를 길이대로 나눠서 복호화 시킨 값의 Byte배열을 반환.
	 */
	private byte[] coreDecrypt (byte[] rawData) throws CryptoException
	{
		int clen = rawData.length;
		int n = this.getBlockSize();
		// Ciphertext must be whole blocks: a 1024-bit modulus gives n = 128, so 256 bytes decrypt
		// as two blocks.
		if (clen % n != 0) {
			throw new CryptoException("암호화된 메시지가 적절한 길이의 옥테트를 갖지 않습니다.");
		}

		byte[] getContent = null;
		int length = 0;

		for (int i = 0; i<clen/n; i++) {
			byte[] eb = new byte [n];
			System.arraycopy(rawData, i*n, eb, 0, n);
			byte[] output = coreCrypt (eb);
			if (output == null) throw new CryptoException("eb is null");

			length = output.length;
			int T[] = new int [2];
			T[0] = 0;
			T[1] = 0;

			// The block's leading 0x00 is lost in the BigInteger conversion. Length n-1 means byte
			// 0 is the block type; anything shorter is type 0, whose zero padding was stripped
			// along with it.
			if (length >= n) {
				throw new CryptoException("부적당한 PKCS #1 패딩: 선두 0이 없습니다.");
			}
			else if (length >= n-1) {
				T[0] = output[0];

				// Type 1 comes from private-key encryption and type 2 from public-key encryption,
				// so each can only be undone with the other key.
				if (T[0] == 1) {
					if (privKey != null) {
						throw new CryptoException("PKCS #1 블럭 타입 1은 비밀키 복호화에 부적당합니다.");
					}
				}
				else if (T[0] == 2) {
					if (pubKey != null) {
						throw new CryptoException("PKCS #1 블럭 타입 2는 공개키 복호화에 부적당합니다.");
					}
				}
				else {
					throw new CryptoException("블럭 타입 " + T[0] + "는 PKCS #1 블럭 타입으로 부적당합니다.");
				}

				if (this.blockType != -1 && this.blockType != T[0]) {
					throw new CryptoException("PKCS #1 패딩 타입이 명시된 타입과 일치하지 않습니다.");
				}

				// Scans from index 1 for the 0x00 separator, so k ends at the separator; in type 1
				// every padding byte must be 0xFF.
				int k=0;
				while(true) {
					++k;
					if (k >= length) {
						throw new CryptoException("암호화 블럭은 부적당한 포맷을 갖고 있습니다.");
					}
					T[1] = (int) (output[k] & 0xFF);

					if (T[1] == 0) break;

					if (T[0] == 1 && T[1] != 255) {
						throw new CryptoException("패딩 바이트 " + T[1] + "는 블럭 타입 1에 부적당합니다.");
					}
				}

				// k-1 is the padding length. With n = 128, length 127 and the separator at k = 20,
				// there are 19 padding bytes and C = 127-20-1 = 106 data bytes.
				if (k-1 < 8) {
					throw new CryptoException("패딩 문자열은 적어도 8 옥테트 길이가 되어야 합니다.");
				}

				int C = length - k - 1;
				byte[] d = new byte [C];
				System.arraycopy(output, k+1, d, 0, C);

				if (getContent != null) {
					// The grown array takes this block's data in its last d.length bytes, after
					// the blocks already collected.
					getContent = ASN1Util.resizeArray(getContent, (getContent.length + d.length));
					System.arraycopy(d, 0, getContent, getContent.length - d.length, d.length);
				}
				else {
					getContent = new byte [d.length];
					System.arraycopy(d, 0, getContent, 0, d.length);
				}
			}
			else {
				// 선두의 0 바이트들이 잘려 나간 블럭 타입 0은 패딩 없이 그대로 붙인다.
				if (privKey != null) {
					throw new CryptoException("PKCS #1 블럭 타입 0은 비밀키 복호화에 부적당합니다.");
				}
				else if (this.blockType != -1 && this.blockType != 0) {
					throw new CryptoException("PKCS #1 패딩 타입이 명시된 타입과 일치하지 않습니다.");
				}

				if (getContent != null) {
					getContent = ASN1Util.resizeArray(getContent, (getContent.length + output.length));
					System.arraycopy(output, 0, getContent, getContent.length - output.length, output.length);
				}
				else {
					getContent = new byte [output.length];
					System.arraycopy(output, 0, getContent, 0, output.length);
				}
			}
		}

		return getContent;
	}

	private byte[] coreEncrypt (byte[] rawData) throws CryptoException
	{
		int inputDataLength = rawData.length;
		int size = this.getBlockSize();
		byte[] arrEnc = null;

		// 41 bytes is 328 bits and leaves 30 data bytes per block after the 11-byte overhead.
		if (size < 41) {
			throw new CryptoException("모듈러스(modulus)는 적어도 328 비트 이상이어야 합니다.");
		}

		// 11 bytes are 0x00, the block type and the 0x00 separator, plus at least 8 padding bytes.
		int n = size - 11;
		// Ceiling division: size 128 gives n = 117, so 250 bytes make (116+250)/117 = 3 blocks.
		// Empty input makes 0 blocks and returns an empty array.
		int number = (int)((n-1+inputDataLength)/n);

		arrEnc = new byte [number*size];
		byte[] inputBytes;
		int arrEncLen=0;
		byte[] eb=null;
		byte[] tmp;

		int blockTypeCache;
		if (this.blockType == -1) {
			if (pubKey != null) blockTypeCache=2;
			else blockTypeCache=1;
		}
		else {
			blockTypeCache = this.blockType;
		}

		for (int i=0; i<number; i++) {
			// The last block takes the remainder, so 250 bytes split as 117, 117 and 16.
			if (i+1 == number) {
				inputBytes = new byte[inputDataLength-(n*i)];
				System.arraycopy(rawData, (inputDataLength-inputBytes.length), inputBytes, 0, inputBytes.length);
			}
			else {
				inputBytes = new byte [n];
				System.arraycopy(rawData, (n*i), inputBytes, 0, inputBytes.length);
			}

			// Padding fills the rest of the block: 16 data bytes in 128 leave 109 padding bytes.
			arrEncLen = size - 3 - inputBytes.length;
			eb = new byte [size];
			eb[0] = 0;
			eb[1] = (byte)blockTypeCache;

			// Random padding bytes must be nonzero, or decoding would take one of them for the
			// separator.
			if (blockTypeCache == 2) {
				for (int k=0; k<arrEncLen; k++) {
					byte a;
					do {
						a = (byte)rand.nextInt();
					} while (a == 0);
					eb[k+2] = a;
				}
			}
			else {
				int a;
				// Type-0 padding is all zeros and is recovered only by stripping leading zeros, so
				// the first input byte must not be zero.
				if (this.blockType == 0) {
					if (rawData[0] == 0) {
						throw new CryptoException("블럭 타입이 0이면 데이터는 0이 아닌 값으로 시작되어야 합니다.");
					}
					a=0;
				}
				else {
					a = 0xFF; // -1 in the generated byte.
				}

				for (int k=0; k<arrEncLen; k++) {
					eb[k+2] = (byte) a;
				}
			}
			eb[2+arrEncLen] = (byte) 0;
			System.arraycopy(inputBytes, 0, eb, 3+arrEncLen, inputBytes.length);
			// eb has to be encrypted.

			tmp = coreCrypt (eb);
			if (tmp == null) {
				throw new CryptoException("encrypted data is null");
			}

			// A result with leading zero bytes is left-padded to exactly size bytes, so every
			// output block holds its own slot and coreDecrypt's length checks hold.
			if (tmp.length < size) {
				byte[] tmp2 = new byte [size];
				System.arraycopy(tmp, 0, tmp2, (tmp2.length-tmp.length), tmp.length);
				System.arraycopy(tmp2, 0, arrEnc, i*size, tmp2.length);
			}
			else System.arraycopy(tmp, 0, arrEnc, i*size, size);
		}

		return arrEnc;
	}

	/**
	 * 모듈러스의 길이를 반환
	 * @return int
	 */
	private int getBlockSize() {
		BigInteger n = BigInteger.ZERO;
		if (pubKey != null) n = pubKey.getModulus();
		else if (privKey != null) n = privKey.getModulus();
		// Rounds bits up to bytes: 1024 bits give 128 and 1025 give 129; with no key this is 0.
		return (n.bitLength() + 7) / 8;
	}

	/**
	 * Returns the number of bytes written; an out-of-range copy into output is reported as a
	 * buffer that is too small.
	 */
	public int engineDoFinal(byte[] input, int inputOffset, int inputLen,
			byte[] output, int outputOffset) throws CryptoException {
		int ret=0;

		byte[] results = engineDoFinal(input, inputOffset, inputLen);
		if (results == null) {
			throw new CryptoException("모듈러 지수승 실패");
		}
		else {
			try {
				System.arraycopy(results, 0, output, outputOffset, results.length);
				ret = results.length;
			}
			catch(Exception e) {
				throw new CryptoException("결과를 갖기에 버퍼가 너무 작습니다.");
			}
		}

		return ret;
	}


	public byte[] engineDoFinal(byte[] input, int inputOffset, int inputLen) throws CryptoException
	{
		byte[] newData;
		byte[] results = null;

		// Copies only the requested slice, so the core routines see exactly inputLen bytes.
		newData = new byte[inputLen];
		System.arraycopy(input, inputOffset, newData, 0, inputLen);

		if (this.pad == NoPadding) {
			results = coreCrypt (newData);
		}
		else if (this.pad == PKCS1Padding) {
			if (this.opMode == ENCRYPT_MODE) {
				// A generator is needed only for type-2 padding; if none was given, the
				// BaseSecureRandom default is used, seeded from the JDK's
				// java.security.SecureRandom.
				boolean randomPadding = (this.blockType == 2) || (this.blockType == -1 && pubKey != null);
				if (randomPadding && rand == null) {
					rand = BaseSecureRandom.getDefault();
					rand.setSeed(new java.security.SecureRandom().nextLong());
				}
				results = coreEncrypt (newData);
			}
			else {
				results = coreDecrypt (newData);
			}
		}

		return results;
	}

	public int engineGetBlockSize() {
		throw new RuntimeException("지원되지 않는 메소드입니다.");
	}

	public byte[] engineGetIV() {
		throw new RuntimeException("지원되지 않는 메소드입니다.");
	}

	public int engineGetOutputSize(int inputLen) {
		return 0;
	}
	public int engineGetState() {
		return opMode;
	}

	/**
	 * Clears both keys so a reused instance never keeps the previous key.
	 */
	public void engineInit(int opmode, Key key, SecureRandom srand) throws CryptoException {
		opMode = opmode;
		rand = srand;

		pubKey = null;
		privKey = null;

		try {
			if (key instanceof RSAPublicKey) {
				pubKey = (RSAPublicKey)key;
			}
			else if (key instanceof RSAPrivateKey){
				privKey = (RSAPrivateKey)key;
			}
			else {
				throw new CryptoException("RSA 키가 아닙니다.");
			}
		}
		catch (CryptoException e) { throw e; }
		catch (Exception e) { throw new CryptoException("RSA 키를 초기화할 수 없습니다: " + e.toString()); }

		// With an explicit block type: encrypting with type 2 needs a public key and with 0 or 1 a
		// private key; decrypting reverses this. With -1 nothing is checked here.
		if (pad != NoPadding) {
			if (blockType != -1) {
				if (this.opMode == ENCRYPT_MODE) {
					if (blockType == 2) {
						if (privKey != null) {
							throw new CryptoException("블럭 타입 2의 암호화는 공개키를 사용해야 합니다.");
						}
					}
					else {
						if (pubKey != null) {
							throw new CryptoException("블럭 타입 0 또는 1의 암호화는 비밀키를 사용해야 합니다.");
						}
					}
				}
				else {
					if (blockType == 2) {
						if (pubKey != null) {
							throw new CryptoException("블럭 타입 2의 복호화는 비밀키를 사용해야 합니다.");
						}
					}
					else {
						if (privKey != null) {
							throw new CryptoException("블럭 타입 0 또는 1의 암호화는 공개키를 사용해야 합니다.");
						}
					}
				}
			}
		}
	}

	/**
	 * "ECB" restores the key-chosen default; only "0", "1" or "2" set a fixed block type.
	 */
	public void engineSetMode(String mode) throws CryptoException {
		int i=-1;

		if (mode.equals("ECB")) this.blockType = -1;
		else
		{
			try { i = Integer.parseInt(mode); }
			catch (NumberFormatException e)
			{ throw new CryptoException("PKCS1Padding에 맞지 않는 블럭 타입입니다."); }

			if (i!=0 && i!=1 && i!=2) throw new CryptoException("블럭 타입은 0, 1, 2 중 하나가 되어야 합니다.");
			else this.blockType = i;
		}
	}

	/**
	 * Matching ignores case, so "pkcs1padding" is accepted.
	 */
	public void engineSetPadding(String padding) throws CryptoException {
		//  RSA Cipher 모드에서는 PKCS1Padding, NoPadding 두가지 중 하나를 선택할 수 있습니다.
		if (padding.equalsIgnoreCase("PKCS1Padding")) this.pad = PKCS1Padding;
		else if(padding.equalsIgnoreCase("NoPadding")) this.pad = NoPadding;
		else throw new CryptoException("알 수 없는 패딩: "+padding);
	}
}
