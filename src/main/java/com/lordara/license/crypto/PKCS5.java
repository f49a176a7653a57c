/*
 * Adds and strips padding in which each pad byte holds the pad length, with a full extra block
 * added when the data already fills whole blocks.
 */
package com.lordara.license.crypto;

/**
 * Description : PKCS#5 padding 구현 클래스.
 */
public class PKCS5 {
	private int blockSize;

	public PKCS5(int blockSize) {
		this.blockSize = blockSize;
	}

	/**
	 * Writes in place, so input must have room for padLength(length) bytes after offset + length.
	 */
	public int pad(byte[] input, int offset, int length) {
		int i;

		int pad_length = padLength(length);
		for (i = 0; i < pad_length; i++)
			input[offset + length + i] = (byte) pad_length;

		return pad_length;
	}

	public byte[] pad(byte[] input) {
		int length = input.length;

		byte[] output = new byte[padLength(length) + length];

		System.arraycopy(input, 0, output, 0, length);
		pad(output, 0, length);

		return output;
	}

	public int padLength(int length) {
		// With blockSize 16, length 20 gives 12 pad bytes and length 32 gives 16.
		int pad_length = blockSize - (length % blockSize);
		return pad_length == 0 ? blockSize : pad_length;
	}

	public int padLength(byte[] input, int offset, int length) {
		return padLength(length);
	}

	public int unpad(byte[] input, int offset, int length) {
		int valid_length;

		// Rejects a last byte of 0, one above blockSize or one longer than the data, then checks
		// that every pad byte matches before trimming.
		int pad_length = input[offset + length - 1] & 0xff;
		if (pad_length < 1 || pad_length > blockSize || pad_length > length)
			throw new IllegalArgumentException("Invalid padding");
		for (int i = 1; i <= pad_length; i++)
			if (input[offset + length - i] != (byte) pad_length)
				throw new IllegalArgumentException("Invalid padding");

		valid_length = length - pad_length;
		return valid_length;
	}

	public byte[] unpad(byte[] input) {
		int valid_length = unpad(input, 0, input.length);
		byte[] output = new byte[valid_length];
		System.arraycopy(input, 0, output, 0, valid_length);

		return output;
	}

}
