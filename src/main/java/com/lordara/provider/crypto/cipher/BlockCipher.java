package com.lordara.provider.crypto.cipher;

import com.lordara.cryptox.BadPaddingException;
import com.lordara.cryptox.CipherSpi;
import com.lordara.cryptox.IllegalBlockSizeException;
import com.lordara.cryptox.NoSuchPaddingException;
import com.lordara.cryptox.SecretKeyFactory;
import com.lordara.cryptox.ShortBufferException;
import com.lordara.cryptox.spec.SecretKeySpec;
import com.lordara.provider.crypto.LordaraProvider;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Communal methods of Block Cipher
 */
abstract public class BlockCipher
	extends CipherSpi
{

	/**
	 * Modes of Cipher operation mode
	 */
	protected int cipherMode;

	/**
	 * Default block size - depends on configured algorithm
	 */
	protected int blockSize;

	/**
	 * Current block data
	 */
	protected byte[] bufferedData;

	/**
	 * Length of 'bufferedData' using now
	 */
	protected int bufferedLength;

	/** random */
	protected SecureRandom random = null;

	/**
     * Finish a multiple-part encryption or decryption operation
     * @exception IllegalBlockSizeException  if input data that cannot be padded;
     * @return     number of bytes processed;
     */
	protected int _engineDoFinal(byte input[], int inputOffset, int inputLen,
								 byte output[], int outputOffset)
		throws IllegalBlockSizeException, BadPaddingException {
		// First completes any partly buffered block from the input, then handles the rest in whole
		// blocks. There is no padding, so the caller must supply block-aligned totals.
		int restLen;
		// sum of all processed bytes
		int processedLen     = 0;
		// current offsets in input and output arrays
		int currentInputOffset = inputOffset;
		int currentOutputOffset = outputOffset;
		// This is an end index into input, not a length. For example, offset 4 and length 32 stop
		// the loops at index 36.
		int inputTotalLen = inputLen + inputOffset;

		if (bufferedLength > 0) {
			restLen = blockSize - bufferedLength;

			// The input does not complete the block: without padding the total is not a whole
			// number of blocks, so the buffered bytes are dropped and a block-size error is thrown.
			if (restLen > inputLen) {
				bufferedLength = 0;
				throw new IllegalBlockSizeException("Input length not multiple of block size");
			} else {
				System.arraycopy(input, currentInputOffset, bufferedData, bufferedLength, restLen);
				if (cipherMode == Cipher.ENCRYPT_MODE) {
					processedLen += encryptBlock(bufferedData, 0, blockSize,
												 output, currentOutputOffset);
				} else if (cipherMode == Cipher.DECRYPT_MODE) {
					processedLen += decryptBlock(bufferedData, 0, blockSize,
												 output, currentOutputOffset);
				}
				// The input advances only by the bytes that filled the block. For example, with
				// blockSize 16 and 5 bytes buffered, input moves 11 while output moves 16.
				bufferedLength = 0;
				currentInputOffset += restLen;
				currentOutputOffset += blockSize;
			}
		}

		if (cipherMode == Cipher.ENCRYPT_MODE) {
			while (currentInputOffset < inputTotalLen) {
				processedLen +=
				encryptBlock(input, currentInputOffset, blockSize, output, currentOutputOffset);
				currentInputOffset += blockSize;
				currentOutputOffset += blockSize;

			}
		} else if (cipherMode == Cipher.DECRYPT_MODE) {
			while (currentInputOffset < inputTotalLen) {
				processedLen +=
				decryptBlock(input, currentInputOffset, blockSize, output, currentOutputOffset);
				currentInputOffset += blockSize;
				currentOutputOffset += blockSize;
			}
		}

		return processedLen;
	}

	/**
	 * Finish a multiple-part encryption or decryption operation
	 * @exception IllegalBlockSizeException  if input data that cannot be padded;
	 * @return     array of processed data;
	 */
	protected byte[] _engineDoFinal(byte[] input, int offset, int len)
			 throws IllegalBlockSizeException, BadPaddingException {

		// The output array is sized by _engineGetOutputSize and then trimmed to the byte count
		// actually written.
		byte[] out = new byte[_engineGetOutputSize(len)];
		int fillLen = _engineDoFinal( input, offset, len, out, 0 );
		if (fillLen < out.length) {
			byte[] nout = new byte[fillLen];
			System.arraycopy(out, 0, nout, 0, fillLen);
			out = nout;
		}
		return out;
	}

	/**
	 * Get block size
	 * @return     size of block
	 */
	protected int _engineGetBlockSize() {
		return blockSize;
	}

	/**
	 * IV is not used.
	 * @return      IV ( Now is null )
	 */
	protected byte[] _engineGetIV() {
		// ECB uses no IV.
		return null;
	}

	/**
	 * Get key size;
	 * @param key   Secret key for cryptographic operation
	 * @return size of key
	 */
	protected int _engineGetKeySize(Key key) throws InvalidKeyException {
			// The key length must equal the block size. The result is in bits: 16 bytes gives 128.
			if (key.getEncoded().length != blockSize) {
				throw new InvalidKeyException();
			}
		return blockSize << 3;
	}

	/**
	 * Get output size for next operation
	 * @param inputLen    length of data input;
	 * @return     output size for next operation
	 */
	protected int _engineGetOutputSize(int inputLen) {
		// This local shadows the field and reads through _engineGetBlockSize, so a subclass
		// override applies.
		int resultLen, blockSize = _engineGetBlockSize();

		// Returns the buffered bytes plus inputLen, rounded up to a whole number of blocks. For
		// example, with blockSize 16 and nothing buffered, 32 gives 32 and 20 gives 32.
		inputLen += bufferedLength;
		if (inputLen == 0) {
			inputLen = 0;
		} else if (inputLen % blockSize != 0) {
			inputLen += blockSize - inputLen % blockSize;
		}
		resultLen = inputLen;
		return resultLen;
	}

	/**
     * AlgorithmParameters object; was not used and remain it null;
     */
	protected AlgorithmParameters _engineGetParameters() {
		return null;
	}

	/**
	 * Initializes the cipher with mode, key and random generator;
     * @exception InvalidKeyException if the given key is inappropriate;
     * @param key   Secret key for cryptographic operation
	 */
	protected void _engineInit(int opmode, Key key, AlgorithmParameters params,
							   SecureRandom random)
								throws InvalidKeyException,
								InvalidAlgorithmParameterException {
	   try {
			// The params argument is dropped, and any InvalidAlgorithmParameterException from the
			// spec form is discarded.
			_engineInit(opmode, key, (AlgorithmParameterSpec) null, random);
		} catch (InvalidAlgorithmParameterException e) {
			// ignored
		}

	}

	protected void _engineInit(int opmode, Key key, SecureRandom random)
			throws InvalidKeyException {

		try {
			_engineInit(opmode, key, (AlgorithmParameterSpec) null, random);
		} catch (InvalidAlgorithmParameterException e) {
			// ignored
		}

	}

	/**
	 * Initializes the cipher with mode, key and random generator;
     * @exception InvalidKeyException if the given key is inappropriate;
     * @exception InvalidAlgorithmParameterException if the algorithm parameters
	 * or standard parameters are inapproprite;
     */
	protected void _engineInit(int opmode, Key key, AlgorithmParameterSpec params,
							   SecureRandom random)
			throws InvalidKeyException, InvalidAlgorithmParameterException {
		cipherMode = opmode;

		// WRAP_MODE and UNWRAP_MODE are rejected with the unchecked InvalidParameterException. The
		// mode has already been stored by this point.
		if( cipherMode != Cipher.DECRYPT_MODE && cipherMode != Cipher.ENCRYPT_MODE )
			throw new InvalidParameterException("Invalid operation mode");

		this.random = random;
		setKey(key);
		// This runs after setKey, so the buffer matches the block size in effect once the key is
		// set.
		checkBufferedData();
	}

	/**
     * Not change cipher mode being used;
     * @exception NoSuchAlgorithmException if be needed new algorithm instance;
     */
	protected void _engineSetMode(String mode) throws NoSuchAlgorithmException {
		// Only ECB, or an empty name, is accepted.
		if (!mode.equals("ECB") && !mode.equals("")) {
			throw new NoSuchAlgorithmException("This is ECB mode. Cannot change to " + mode);
		}
	}

	/**
     * Not change cipher padding being used;
     * @exception NoSuchPaddingException if another padding is requested;
     */
	protected void _engineSetPadding(String fill) throws NoSuchPaddingException {
		// Only null or "NoPadding" is accepted.
		if (fill != null && !fill.equals("NoPadding")) {
			throw new NoSuchPaddingException("This is NoPadding mode. Cannot change to " + fill);
		}
	}

    /**
     * Unwrap a previously wrapped key;
     * @return     key;
	 * @exception InvalidKeyException if wrapped key is not a valid key;
     */
	protected Key _engineUnwrap(byte[] wrappedKey,
								String wrappedKeyAlgorithm,
							  int wrappedKeyType)
							  throws InvalidKeyException, NoSuchAlgorithmException {
	   Key key = null;
	   byte k[] = null;
	   try {
			// Runs doFinal in whatever mode init set. Recovering the key requires DECRYPT_MODE and
			// a block-aligned wrapped length.
			k = _engineDoFinal(wrappedKey, 0, wrappedKey.length);  // decrypt
	   } catch (BadPaddingException e) {
			throw new InvalidKeyException();
	   } catch (IllegalBlockSizeException e) {
			throw new InvalidKeyException();
	   }
	   try {
			// Key objects come from LordaraProvider factories. Any other wrappedKeyType leaves key
			// null.
			switch (wrappedKeyType) {
				case Cipher.PUBLIC_KEY:
					X509EncodedKeySpec keyspecPU = new X509EncodedKeySpec(k);
					key = KeyFactory.getInstance(wrappedKeyAlgorithm, LordaraProvider.NAME).
							generatePublic(keyspecPU);
					break;
				case Cipher.PRIVATE_KEY:
					PKCS8EncodedKeySpec keyspecPR = new PKCS8EncodedKeySpec(k);
					key = KeyFactory.getInstance(wrappedKeyAlgorithm, LordaraProvider.NAME).
							generatePrivate(keyspecPR);
					break;
				case Cipher.SECRET_KEY:
					SecretKeySpec keyspecSE = new SecretKeySpec(k, wrappedKeyAlgorithm);
					key = SecretKeyFactory.getInstance(wrappedKeyAlgorithm, LordaraProvider.NAME).
							generateSecret(keyspecSE);
					break;
			}
	   } catch (InvalidKeySpecException ex) {
			throw new InvalidKeyException();
	   } catch (NoSuchProviderException ne) {
			throw new InvalidKeyException();
	   }

	   return key;
	}

	/**
	 * Continue a multiple-part encryption or decryption operation
	 * @exception ShortBufferException if output data wouldn't place in output array;
	 * @return     number of bytes processed;
	 */
	protected int _engineUpdate(byte[] input, int inputOffset, int inputLen,
								byte output[], int outputOffset)
								 throws ShortBufferException {

		int processedLen = 0;
		int bufCurrLen = getBufferedDataLength();
		// Previously buffered bytes go first, followed by the new input, so blocks straddling two
		// calls are processed in order.
		byte[] concatenationBytes = new byte[bufCurrLen + inputLen];
		// move 'bufferedData' into current block
		System.arraycopy(bufferedData, 0, concatenationBytes, 0, bufferedLength);
		bufferedLength = 0;
		System.arraycopy(input, inputOffset, concatenationBytes, bufCurrLen, inputLen);

		int bLen = _engineGetBlockSize();

		// Only whole blocks are processed. For example, 5 buffered plus 30 new bytes with
		// blockSize 16 gives 35, so rem is 3 and fillLen is 32, which is two blocks.
		int rem = concatenationBytes.length % bLen;
		int fillLen = concatenationBytes.length - rem;

		if (cipherMode == Cipher.ENCRYPT_MODE) {
			for (int i = 0; i < fillLen; i += bLen) {
				try {
					int oOff = outputOffset + processedLen;
					processedLen +=
						encryptBlock(
							concatenationBytes, i, bLen, output, oOff);
				} catch (IllegalBlockSizeException e) {
					// reported as ShortBufferException
					throw new ShortBufferException(e.toString());
				}
			}
		} else if (cipherMode == Cipher.DECRYPT_MODE) {
			for (int i = 0; i < fillLen; i += bLen) {
				int oOff = outputOffset + processedLen;
				processedLen += decryptBlock(concatenationBytes, i, bLen, output, oOff);
			}
		}
		addToBufferedData(concatenationBytes, fillLen, rem);

		return processedLen;
	}

	protected byte[] _engineUpdate(byte[] input, int offset, int len) {

		byte[] out = new byte[_engineGetOutputSize(len)];

		int fillLen = 0;
		try {
			fillLen = _engineUpdate( input, offset, len, out, 0 );
		} catch (ShortBufferException e) {
			// The exception is printed rather than thrown, and whatever was written is returned.
			e.printStackTrace();
		}
		if (fillLen < out.length) {
			byte[] nout = new byte[fillLen];
			System.arraycopy(out, 0, nout, 0, fillLen);
			out = nout;
		}

		return out;

	}

	/**
	 * Wrap a key
	 * @exception InvalidKeyException if the given key cannotbe wrapped;
	 * @return     wrapped key;
	 */
	protected byte[] _engineWrap(Key key) throws IllegalBlockSizeException, InvalidKeyException {
		// The key's encoded form is encrypted in one doFinal call, so its length must be a
		// multiple of blockSize. A BadPaddingException leaves the result null.
		byte[] eb = null;
		try {
			byte enc[] = key.getEncoded();
			if( enc == null || enc.length==0 ) {
				throw new InvalidKeyException("Cannot get an encoding of the key to be wrapped");
			}
			eb = _engineDoFinal(enc, 0, enc.length);
		}
		catch(BadPaddingException e){}
		return eb;
	}

	/**
	 * Set key;
     * @exception InvalidKeyException if given key is inappropriate;
	 */
	protected abstract void setKey(Key key) throws InvalidKeyException;

	/**
	 * Performs encryption operation;
	 * @return   size of input block;
     * @exception IllegalBlockSizeException if padding was unused and input length was not multiple of block size;
	 * @param  input  input block
	 * @param  inputOffset offset in input block for data input
	 * @param  len  block length;
	 * @param  output output block
	 * @param  outOffset offset in output block for data output
	 */
	protected abstract int encryptBlock(byte[] input, int inputOffset, int len,
										byte[] output, int outOffset) throws IllegalBlockSizeException;

	/**
	 * Performs decryption operation;
	 * @return   size of output block;
	 * @param  input  input block
	 * @param  inputOffset offset in input block for data input
	 * @param  len  block length;
	 * @param  output output block
	 * @param  outOffset offset in output block for data output
	 */
	protected abstract int decryptBlock(byte[] input, int inputOffset, int len,
										byte[] output, int outOffset);


	/**
	 * Add 'len' bytes from 'data' array;  start offset - 'start';
	 * @return   new current data length;
	 * @param  data  data array
	 * @param  start offset in data array for data input
	 * @param  len  length
	 */
	protected int addToBufferedData(byte[] data, int start, int len) {
		// The caller must keep bufferedLength + len within blockSize. No bounds check is made
		// beyond System.arraycopy's own.
		System.arraycopy(data, start, bufferedData, bufferedLength, len);
		bufferedLength += len;

		return bufferedLength;
	}

	/**
	 * Check array of current buffered data;
	 */
	protected void checkBufferedData() {
		// The buffer is reallocated, and its length reset, only when it is missing or the wrong
		// size.
		if (bufferedData == null || bufferedData.length != _engineGetBlockSize()) {
			bufferedData = new byte[_engineGetBlockSize()];
			bufferedLength = 0;
		}
	}

	/**
	 * Get array of current buffered data;
	 * @param  dest  data array
	 * @param  start offset in data array for data input
	 */
	protected final void getBufferedData(byte[] dest, int start) {
		// Drains the buffer. dest must have room for bufferedLength bytes from start.
		System.arraycopy(bufferedData, 0, dest, start, bufferedLength);
		bufferedLength = 0;
	}

	/**
	 *    Get current buffered data length;
	 */
	protected final int getBufferedDataLength() {
		return bufferedLength;
	}

	/**
	 * Set block size
	 * @param  val  size of block
	 */
	protected void setBlockSize(int val) {
		// This does not resize bufferedData. checkBufferedData does that on the next init.
		blockSize = val;
	}

}
