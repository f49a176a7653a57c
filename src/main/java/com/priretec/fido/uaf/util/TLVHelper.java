package com.priretec.fido.uaf.util;

/**
 * UAF TLV fields: 2-byte tag, 2-byte length, value; numbers are little-endian.
 */
public class TLVHelper {

	public static short readTag(byte[] data, int offset) {
		return readShort(data, offset);
	}

	public static short readLength(byte[] data, int offset) {
		return readShort(data, offset);
	}

	public static short readShort(byte[] data, int offset) {
		return (short) ((data[offset] & 0xff) | ((data[offset + 1] & 0xff) << 8));
	}

	public static int readInt(byte[] data, int offset) {
		return (data[offset] & 0xff) | ((data[offset + 1] & 0xff) << 8)
				| ((data[offset + 2] & 0xff) << 16) | ((data[offset + 3] & 0xff) << 24);
	}

	public static byte[] readBytes(byte[] data, int offset, int length) {
		return subArray(data, offset, length);
	}

	public static byte[] subArray(byte[] data, int offset, int length) {
		byte[] result = new byte[length];
		System.arraycopy(data, offset, result, 0, length);
		return result;
	}

	public static void putTag(short tag, byte[] buffer, int offset) {
		putShort(tag, buffer, offset);
	}

	public static void putLength(short length, byte[] buffer, int offset) {
		putShort(length, buffer, offset);
	}

	public static void putShort(short value, byte[] buffer, int offset) {
		buffer[offset] = (byte) value;
		buffer[offset + 1] = (byte) (value >> 8);
	}

	public static void putInt(int value, byte[] buffer, int offset) {
		buffer[offset] = (byte) value;
		buffer[offset + 1] = (byte) (value >> 8);
		buffer[offset + 2] = (byte) (value >> 16);
		buffer[offset + 3] = (byte) (value >> 24);
	}

	public static void putBytes(byte[] value, byte[] buffer, int offset) {
		System.arraycopy(value, 0, buffer, offset, value.length);
	}
}
