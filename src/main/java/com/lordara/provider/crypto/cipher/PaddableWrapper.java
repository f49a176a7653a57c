/*
 * Buffers block-cipher input, holds back a tail of the data, and adds or strips NoPadding,
 * PKCS5Padding or TLSPadding at the end. Update calls pass whole blocks that lie far enough from
 * the end to the subclass's engineTransformBlock and keep the rest in bufferedData. The final call
 * flushes that buffer: it pads and transforms the tail when encrypting, or transforms it and
 * checks and strips the padding when decrypting. The shared buffers are allocated by _engineInit,
 * so init must come before update or final.
 */
package com.lordara.provider.crypto.cipher;

import com.lordara.cryptox.BadPaddingException;
import com.lordara.cryptox.Cipher;
import com.lordara.cryptox.IllegalBlockSizeException;
import com.lordara.cryptox.NoSuchPaddingException;
import com.lordara.cryptox.ShortBufferException;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Arrays;

/**
 * CipherSpi wrapper base class for block ciphers
 * with NoPadding, PKCS5Padding and TLSPadding.
 */
public abstract class PaddableWrapper extends Wrapper
{
	protected static final int NoPadding = 0;
	protected static final int PKCS5Padding = 1;
	protected static final int TLSPadding = 2;
	
	protected String paddingName;
	/**
	 * Holds one of the three constants above and selects the branch in the sizing, padding and
	 * unpadding switches.
	 */
	protected int padding;
	// buffered data
	protected byte[] bufferedData;
	protected int bufferedLength;
	/**
	 * Update keeps roughly this many trailing bytes buffered, and the TLSPadding output-size bound
	 * adds it for the largest random padding.
	 */
	protected final int MaximunPaddedCipherText = 0x100; // 256
	/**
	 * The random TLS padding is chosen once and reused by later final calls, since the shown code
	 * never clears it.
	 */
	protected int tlsPaddingLength = 0;

	/**
	 * Scratch space for one block that spans buffered data and new input, and for the padded tail
	 * in the final call.
	 */
	private byte[] workBuffer = null;

	public PaddableWrapper(Cipher cipher)
	{
		super(cipher);
	}

    /**
     * finish cryptographic operation with padding
     * @param inbuf   input data buffer
     * @param inoff   offset of input buffer
     * @param inlen   length of input data
	 * @param outbuf   output data buffer
     * @param outoff   offset of output buffer
     * @return the transformed data length
     */
    protected int _engineDoFinal(byte[] inbuf, int inoff, int inlen, byte[] outbuf, int outoff)
		throws IllegalBlockSizeException, BadPaddingException
	{
		int padlength;

		int engineretval;
		try {
			// Running the input through update first leaves only the held-back tail in
			// bufferedData, which is all that has to be padded or unpadded.
			engineretval = _engineUpdate(inbuf, inoff, inlen, outbuf, outoff);
		} catch (ShortBufferException e) {
			throw new IllegalBlockSizeException(e.getMessage());
		}
		int donelen = 0;
		int outlen = engineretval;
		try {
		switch (this.cipherMode) {
		case Cipher.ENCRYPT_MODE:
			{
			if (this.padding == NoPadding && this.bufferedLength % this.blockSize != 0)
				throw new IllegalBlockSizeException("Input length not multiple of block size");
			// pad buffered data
			padlength = getPaddingLength(this.bufferedLength % this.blockSize);
			// Example: blockSize 8, 13 bytes buffered, PKCS5Padding: 13 % 8 = 5 gives padlength 3,
			// donelen 16, so two blocks are encrypted.
			donelen = this.bufferedLength;

			getBufferedData(this.workBuffer, 0);
			getPadded(padlength, this.workBuffer, donelen);
			donelen += padlength;
			for (int j = 0;j < donelen;j += this.blockSize) {
				int bufretval = engineTransformBlock(this.workBuffer, j, this.blockSize, outbuf, outoff+outlen);
				outlen += bufretval;
			}
			// Restores the starting IV so the next message on this object starts from the same IV.
			if (this.originalIV != null) {
				this.iv = this.originalIV.clone();
			}
			}
			break;
		case Cipher.DECRYPT_MODE:
			for (int j = 0;j < this.bufferedLength;j += this.blockSize) {
				int bufretval = engineTransformBlock(this.bufferedData, j, this.blockSize, outbuf, outoff+outlen);
				outlen += bufretval;
			}
			this.bufferedLength = 0;
			if (this.originalIV != null) {
				this.iv = this.originalIV.clone();
			}

			// unpad
			if (this.padding != NoPadding) {
				// The last plaintext byte gives the padding length. A zero is rejected, and
				// PKCS5Padding also rejects values above one block, while TLSPadding is bounded
				// only by the output length.
				int ch = (outlen > 0) ? (outbuf[outoff+outlen-1] & 0xff) : 0;
				int maxPad = (this.padding == PKCS5Padding) ? this.blockSize : outlen;
				boolean invalid = (ch == 0) || (ch > outlen) || (ch > maxPad);
				if (!invalid) {
					// every padding byte must hold the padding length
					int diff = 0;
					// Example: output ending 03 03 03 gives ch 3, and each of the last three bytes
					// must equal 3. Bits are ORed across all bytes instead of stopping at the
					// first mismatch.
					for (int j = 1;j <= ch;j++) {
						diff |= (outbuf[outoff+outlen-j] & 0xff) ^ ch;
					}
					invalid = (diff != 0);
				}
				if (invalid)
					throw new BadPaddingException("Invalid padding");
				outlen = outlen-ch;
			}
			break;
		default:
			// In any other cipher mode the call reports zero bytes, even if the update step wrote
			// output.
			outlen = 0;
			break;
		}
		} catch (ShortBufferException e) {
			throw new IllegalBlockSizeException(e.getMessage());
		}
		return outlen;
	}
	
	protected byte[] _engineDoFinal(byte[] inbuf, int inoff, int inlen)
		throws IllegalBlockSizeException, BadPaddingException
	{
		// The output-size estimate is an upper bound, so the result is copied to its real length
		// and the oversized buffer is zeroed.
		byte[] _outbuf = new byte[engineGetOutputSize(inlen)];
		int outlen = _engineDoFinal(inbuf, inoff, inlen, _outbuf, 0);
		
		byte[] outbuf;
		if (outlen < _outbuf.length) {
			outbuf =  new byte[outlen];
			System.arraycopy(_outbuf, 0, outbuf, 0, outlen);
			Arrays.fill(_outbuf, (byte)0);
		} else
			outbuf = _outbuf;
		return outbuf;
	}

	protected int _engineGetOutputSize(int inputlen) 
	{
		int outsize, t1;
		t1 = this.bufferedLength + inputlen ;
		// Example for PKCS5Padding with blockSize 8: 13 bytes in total round up to 16, and 16
		// bytes grow to 24 because a full block of padding is added.
		int t2 = t1 % this.blockSize;
		int t3 = this.blockSize - t2;
		switch (this.padding) {
		case NoPadding:
				outsize = t1;
			break;
		case PKCS5Padding:
			if (t2 == 0)
				outsize = t1 + this.blockSize;
			else
				outsize = t1 + t3;
			break;
		case TLSPadding:
			// Covers the largest random padding plus the block-completing overage.
			outsize = t1 + MaximunPaddedCipherText + this.blockSize ;
			break;
		default:
			outsize = 0;
			break;
		}
		return outsize;
	}

	protected void _engineInit(int opmode, Key key, 
						AlgorithmParameterSpec params, SecureRandom random)
    	throws InvalidKeyException, InvalidAlgorithmParameterException
	{
		super._engineInit(opmode, key, params, random);

		// Update never leaves more than about blockSize + 256 bytes buffered, which is the reason
		// for the size of bufferedData.
		workBuffer = new byte[512];
		this.bufferedData = new byte[this.blockSize+this.MaximunPaddedCipherText];
		this.bufferedLength = 0;
	}

	protected final void _engineSetPadding(String padding) throws NoSuchPaddingException
	{
		this.paddingName = padding;
		// Names match case-insensitively, and paddingName is stored before the name is checked.
		if (padding.equalsIgnoreCase("NoPadding")) {
			this.padding = NoPadding;
		} else if (padding.equalsIgnoreCase("PKCS5Padding") ||
				padding.equalsIgnoreCase("PKCS#5Padding")) {
			this.padding = PKCS5Padding;
		} else if (padding.equalsIgnoreCase("TLSPadding")) {
			this.padding = TLSPadding;
		} else
			throw new NoSuchPaddingException("Unsupported padding "+this.padding);
	}

    /**
     * cryptographic operation
     * @param inbuf   input data buffer
     * @param inoff   offset of input buffer
     * @param inlen   length of input data  
	 * @param outbuf   output data buffer
     * @param outoff   offset of output buffer
     * @return the transformed data length
     */
	protected int _engineUpdate(byte[] inbuf, int inoff, int inlen, byte[] outbuf, int outoff) throws ShortBufferException
	{
		int len;
		int outlen = 0;
		int doneLen;

		doneLen = 0;
		outlen = 0;
		len = this.bufferedLength;
		int blocksize = engineGetBlockSize();
		
		int extraLen = len + inlen;

		// When the total does not exceed the hold-back size, nothing is transformed and all input
		// is buffered.
		if ((extraLen - MaximunPaddedCipherText) > 0) {
			int limit;
			// limit is how far past the held-back tail the data extends, that is, roughly how many
			// bytes may be transformed now.
			limit = extraLen - MaximunPaddedCipherText;
			int plainCnt = len - blocksize;
			// offset of the first buffered byte not yet transformed
			int blockOff = 0;
			// Example: blockSize 8, 5 bytes buffered, 300 bytes of input: limit 49, doneLen 5,
			// plainCnt 44. Three input bytes complete one block, six more input blocks follow, and
			// the last 249 input bytes are buffered.
			if (len <= limit) {
				if (len >= blocksize) {
					for (;blockOff < plainCnt;blockOff += blocksize) {
						int bufretval = engineTransformBlock(this.bufferedData, blockOff, blocksize, outbuf, outoff+outlen);
						outlen += bufretval;
					}
				}
				doneLen = len - blockOff;
				plainCnt = limit - len;
				// extraLen is reused here as the number of input bytes needed to complete the
				// partial buffered block.
				if ((extraLen = blocksize - doneLen) <= plainCnt) {
					// complete a block from the buffered remainder and the input
					System.arraycopy(this.bufferedData, blockOff, workBuffer, 0, doneLen);
					System.arraycopy(inbuf, inoff, workBuffer, doneLen, blocksize-doneLen);
					int bufretval = engineTransformBlock(workBuffer, 0, blocksize, outbuf, outoff+outlen);
					outlen += bufretval;

					int i;
					for (i = inoff + blocksize - doneLen;i < plainCnt+inoff;i += blocksize) {
						bufretval = engineTransformBlock(inbuf, i, blocksize, outbuf, outoff+outlen);
						outlen += bufretval;
					}

					this.bufferedLength = 0;
					addToBufferedData(inbuf, i, inlen-(i-inoff));
				} else {
					// Moves the unprocessed buffered bytes to the front. System.arraycopy handles
					// the overlapping ranges.
					extraLen = this.bufferedLength;
					this.bufferedLength = 0;
					addToBufferedData(this.bufferedData, extraLen-doneLen, doneLen);
					addToBufferedData(inbuf, inoff, inlen);
				}
			} else {
				// len > limit
				if (limit >= blocksize) {
					// len + inlen >= maxpadding + blocksize
					for (;blockOff < limit-blocksize;blockOff+=blocksize) {
						int bufretval = engineTransformBlock(this.bufferedData, blockOff, blocksize, outbuf, outoff+outlen);
						outlen += bufretval;
					}

					// Example: blockSize 8, 100 bytes buffered, 200 bytes of input: limit 44, so
					// five buffered blocks (40 bytes) are transformed, and 60 buffered bytes plus
					// the 200 input bytes stay buffered.
					extraLen = this.bufferedLength;
					this.bufferedLength = 0;

					// keep the buffered data not yet transformed, if any
					if (blockOff < extraLen) 
						addToBufferedData(this.bufferedData, blockOff, extraLen-blockOff);
					addToBufferedData(inbuf, inoff, inlen);
				} else {
					// total length is less than max padded value plus one block
					addToBufferedData(inbuf, inoff, inlen);
				}
			}
		} else {
			// total length is not more than max padded value
			if (inbuf != null)
				addToBufferedData(inbuf, inoff, inlen);
		}

		return outlen;
	}

	protected byte[] _engineUpdate(byte[] inbuf, int inoff, int inlen)
	{
		byte[] _outbuf = new byte[engineGetOutputSize(inlen)];

		int outlen = 0;
		
		try
		{
			// On a ShortBufferException the trace is printed and outlen stays 0, so an empty array
			// is returned.
			outlen = _engineUpdate(inbuf, inoff, inlen, _outbuf, 0);
		}
		catch (ShortBufferException e)
		{
			e.printStackTrace();
		}

		byte[] outbuf;
		if (outlen < _outbuf.length) {
			outbuf = new byte[outlen];
			System.arraycopy(_outbuf, 0, outbuf, 0, outlen);
		} else {
			outbuf = _outbuf;
		}
		
		return outbuf;
	}

	// append source to buffered data and return total buffered data length
	protected final int addToBufferedData(byte[] srcBlock, int inoff, int srcBlockLength)
	{
		// Callers must ensure the data fits in bufferedData. The length is added even when
		// srcBlock is null.
		if (srcBlock != null && srcBlockLength != 0)
			System.arraycopy(srcBlock, inoff, this.bufferedData, bufferedLength, srcBlockLength);

		this.bufferedLength += srcBlockLength;

		return this.bufferedLength;
	}

	/**
	 * Transforms exactly one block and returns the number of bytes written.
	 */
	protected abstract int engineTransformBlock(byte[] inbuf, int inoff, int inlen, byte[] outbuf, int outoff) 
		throws ShortBufferException;

	protected final void getBufferedData(byte[] buf, int bufoff)
	{
		// Hands over the whole buffer and empties it, so it must be called once per final.
		System.arraycopy(this.bufferedData, 0, buf, bufoff, this.bufferedLength);
		this.bufferedLength = 0;
	}

	protected void getPadded(int padlength, byte[] buf, int bufoff)
	{
		switch (this.padding) {
		case PKCS5Padding:
		case TLSPadding:
			for (int i = bufoff;i < bufoff+padlength;i++) 
			{
				// Each padding byte holds the padding length, which is what the decrypt check
				// compares against.
				buf[i] = (byte)padlength;
			}
			break;
		case NoPadding:
			break;
		}
	}

	/** 
	 * Returns the padding length for the length of the last partial block.
	 * @param datalength
	 * @return padlength
	 */
	protected int getPaddingLength(int datalength)
	{
		int padlength;
		
		switch (this.padding) {
		case PKCS5Padding:
			int overage;
			// A full block of padding is used when the data is already block-aligned, so the
			// padding is always present and can be removed.
			overage = this.blockSize - datalength;
			if (overage == 0) {
				padlength = this.blockSize;
			} else {
				padlength = overage;
			}
			break;
		case TLSPadding:
			overage = this.blockSize - datalength;
			if (tlsPaddingLength == 0) {
				if (this.random == null)
					this.random = new SecureRandom();
					// padded cipher text = plain text + overage + n * blockSize(n = random)
					int rand = this.random.nextInt() % ((this.MaximunPaddedCipherText / this.blockSize)-1);
					// Example with blockSize 8: 256/8 - 1 = 31, so |rand| is 0 to 30 and the
					// random part is 0 to 240 bytes.
					padlength = ((rand < 0) ? -rand : rand) * this.blockSize ;
					tlsPaddingLength = padlength;
					padlength += overage;
				} else {
					padlength = this.tlsPaddingLength + overage;
				}
				break;
			case NoPadding:
				if (datalength == 0) {
					padlength = 0;
				} else {
					// an incomplete last block is still filled up to the block size
					overage = this.blockSize - datalength;
					padlength = (overage == 0) ? this.blockSize : overage;
				}
				break;
			default:
				padlength = 0;
			break;
		}
		
		return padlength;
	}
}
