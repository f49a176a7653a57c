/*
 * Runs a block cipher in CFB or OFB feedback style, making it a byte-stream cipher whose output
 * length equals its input length. _engineInit records the direction, always initializes the
 * wrapped cipher for encryption, and stores the IV and block size as the feedback register.
 * _engineDoFinal picks the CFB segment size from the mode name and block size, then calls the
 * subclass encryptBlock or decryptBlock once per segment, or encryptByte or decryptByte once per
 * byte for OFB. Subclasses advance the register with shiftBuffer. Update calls take the same path,
 * so no data is buffered between calls.
 */
package com.lordara.provider.crypto.cipher;

import com.lordara.cryptox.BadPaddingException;
import com.lordara.cryptox.Cipher;
import com.lordara.cryptox.IllegalBlockSizeException;
import com.lordara.cryptox.ShortBufferException;
import com.lordara.cryptox.spec.IvParameterSpec;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

abstract public class StreamWrapper extends Wrapper {
	/**
	 * Stays 0 until an init call that passes a parameter spec sets it from the wrapped cipher.
	 */
	private int blockSize = 0;

	public StreamWrapper(Cipher delegate) {
		super(delegate);
	}

	// cipherMode: 1 = encrypt, 2 = decrypt
	protected int _engineDoFinal(byte[] input, int inputOffset,
			int inputLength, byte[] output, int outputOffset)
			throws IllegalBlockSizeException, BadPaddingException {
		// The mode name is read from the static Cipher.modeName field, not from this object.
		String mode = Cipher.modeName;
		int blkMode = 16;

		if (this instanceof CFBWrapper) {
			// The segment size in bytes follows the CFB suffix in bits: with a 16-byte block
			// "CFB32" gives 4, bare "CFB" uses the full block, and any other name or block size
			// gives 0.
			if (blockSize == 16) {
				if (mode.equalsIgnoreCase("CFB128")) {
					blkMode = 16;
				} else if (mode.equalsIgnoreCase("CFB64")) {
					blkMode = 8;
				} else if (mode.equalsIgnoreCase("CFB32")) {
					blkMode = 4;
				} else if (mode.equalsIgnoreCase("CFB16")) {
					blkMode = 2;
				} else if (mode.equalsIgnoreCase("CFB8")) {
					blkMode = 1;
				} else if (mode.equalsIgnoreCase("CFB")) {
					blkMode = 16;
				} else {
					blkMode = 0;
				}
			} else if (blockSize == 8) {
				if (mode.equalsIgnoreCase("CFB64")) {
					blkMode = 8;
				} else if (mode.equalsIgnoreCase("CFB32")) {
					blkMode = 4;
				} else if (mode.equalsIgnoreCase("CFB16")) {
					blkMode = 2;
				} else if (mode.equalsIgnoreCase("CFB8")) {
					blkMode = 1;
				} else if (mode.equalsIgnoreCase("CFB")) {
					blkMode = 8;
				} else {
					blkMode = 0;
				}
			} else {
				blkMode = 0;
			}

			if (blkMode == 0) {
				throw new IllegalBlockSizeException("Unsupported CFB mode: " + mode);
			}
			// Steps through the input one segment at a time; for example, 10 bytes in CFB32 call
			// the block routine at offsets 0, 4 and 8.
			for (int i = 0; i < inputLength; i += blkMode) {
				if (cipherMode == Cipher.ENCRYPT_MODE) {
					encryptBlock(input, inputOffset + i, output, outputOffset + i, blkMode);
				} else if (cipherMode == Cipher.DECRYPT_MODE) {
					decryptBlock(input, inputOffset + i, output, outputOffset + i, blkMode);
				}
			}
			// Reports the whole input as processed, since nothing is held back.
			return inputLength;
		} else if (this instanceof OFBWrapper) {
			System.out.println("[*] modeName : " + mode);

			// Only plain "OFB" or "OFB128" is handled, one byte at a time through encryptByte or
			// decryptByte.
			if (mode.equalsIgnoreCase("OFB")
					|| mode.equalsIgnoreCase("OFB128")) {
				for (int i = 0; i < inputLength; i++) {
					if (cipherMode == Cipher.ENCRYPT_MODE) {
						output[outputOffset + i] = encryptByte(input[inputOffset
								+ i]);
					} else if (cipherMode == Cipher.DECRYPT_MODE) {
						output[outputOffset + i] = decryptByte(input[inputOffset
								+ i]);
					}
				}
				return inputLength;
			} else {
				throw new IllegalBlockSizeException("Unsupported OFB mode: " + mode);
			}
		}
		// A subclass that is neither CFBWrapper nor OFBWrapper writes nothing but still reports
		// the full length.
		return inputLength;
	}

	protected int decryptBlock(byte[] input, int inputOffset, int inputLength,
			byte[] output, int outputOffset) {
		// The CFB path calls the five-argument void form with a segment size instead of this
		// int-returning overload, which throws if called.
		throw new RuntimeException("Don't call me~~~");
	}

	protected abstract void decryptBlock(final byte[] input,
			final int inputOffset, final byte[] output, final int outputOffset,
			int blkMode);

	protected abstract byte decryptByte(final byte data);

	protected int encryptBlock(byte[] input, int inputOffset, int inputLength,
			byte[] output, int outputOffset) {
		throw new RuntimeException("Don't call me~~~");
	}

	protected abstract void encryptBlock(final byte[] input,
			final int inputOffset, final byte[] output, final int outputOffset,
			int blkMode);

	protected abstract byte encryptByte(final byte data);

	protected byte[] _engineDoFinal(byte[] input, int inputOffset,
			int inputLength) throws IllegalBlockSizeException,
			BadPaddingException {
		// The output is sized to the input, because this stream mode neither pads nor expands.
		byte[] dummyOutput = new byte[inputLength];
		_engineDoFinal(input, inputOffset, inputLength, dummyOutput, 0);
		return dummyOutput;
	}

	protected int _engineGetKeySize(Key key) throws InvalidKeyException {
		// Converts bytes to bits: a 16-byte key gives 128.
		return key.getEncoded().length << 3;
	}

	protected int _engineGetOutputSize(int inputLength) {
		return inputLength;
	}

	protected void _engineInit(int mode, Key key,
			AlgorithmParameterSpec parameterSpec, SecureRandom random)
			throws InvalidKeyException, InvalidAlgorithmParameterException {
		this.cipherMode = mode;
		this.random = random;

		if (parameterSpec == null
				|| parameterSpec instanceof IvParameterSpec) {
			// Feedback modes use only the forward block transform in both directions, so the
			// wrapped cipher is set to encrypt even when decrypting.
			delegationCipher.init(Cipher.ENCRYPT_MODE, key, random);

			if (parameterSpec != null) {
				blockSize = delegationCipher.getBlockSize();
				if (parameterSpec instanceof IvParameterSpec) {
					// Only the first blockSize bytes of the supplied IV are copied, and a shorter
					// IV makes arraycopy throw.
					this.iv = new byte[delegationCipher.getBlockSize()];
					System.arraycopy(((IvParameterSpec) parameterSpec).getIV(),
							0, iv, 0, blockSize);
					this.parameters = parameterSpec;
				} else {
					throw new InvalidAlgorithmParameterException(
							"StreamWrapper receives only IvParameterSpec");
				}
			}
		} else {
			// Any other spec type goes to the wrapped cipher, and the IV is taken back from it.
			delegationCipher.init(Cipher.ENCRYPT_MODE, key, parameterSpec,
					random);
			this.iv = delegationCipher.getIV();
			blockSize = delegationCipher.getBlockSize();
		}
	}

	protected int _engineUpdate(byte[] input, int inputOffset, int inputLength,
			byte[] output, int outputOffset) throws ShortBufferException {
		// Update runs the same code as doFinal, so each call fully processes its input; if either
		// checked exception is thrown, 0 is returned.
		try {
			return _engineDoFinal(input, inputOffset, inputLength, output,
					outputOffset);
		} catch (IllegalBlockSizeException e) {
		} catch (BadPaddingException e) {
		}
		return 0;
	}

	protected byte[] _engineUpdate(byte[] input, int inputOffset,
			int inputLength) {
		byte[] dummyOutput = new byte[inputLength];
		try {
			_engineUpdate(input, inputOffset, inputLength, dummyOutput, 0);
		} catch (ShortBufferException e) {
		}
		return dummyOutput;
	}

	protected int engineGetBlockSize(int loop_) {
		// A block size of 1 presents this wrapper as a stream cipher to callers.
		return 1;
	}

	protected void shiftBuffer(byte newByte) {
		// Slides the feedback register left by one byte and appends the new byte at the end.
		for (int i = 0; i < blockSize - 1; i++) {
			iv[i] = iv[i + 1];
		}
		iv[blockSize - 1] = newByte;
	}

	protected void shiftBuffer(byte[] newBytes, final int offset,
			final int inputLength) {
		// Slides the register left by inputLength bytes and copies the new bytes into its tail:
		// with blockSize 8 and inputLength 2, iv[0..5] take iv[2..7], and iv[6..7] take
		// newBytes[offset] and newBytes[offset+1].
		for (int i = 0; i < blockSize - inputLength; i++) {
			iv[i] = iv[i + inputLength];
		}
		for (int ivIndex = blockSize - inputLength, inIndex = offset; ivIndex < blockSize; ivIndex++, inIndex++) {
			iv[ivIndex] = newBytes[inIndex];
		}
	}
}
