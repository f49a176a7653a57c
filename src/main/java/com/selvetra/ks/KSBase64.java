/*
 * Converts between raw bytes and the Base64 alphabet held in encodingTable, using '=' padding and
 * no line breaks. encode walks the input in 3-byte groups, writing four 6-bit table lookups per
 * group, then handles a 1- or 2-byte tail. Both decode overloads size the output from the padding
 * at the end and decode every 4-character group except the last through decodeTable. They then
 * decode that final group according to how many '=' it carries. decodeTable is filled once by the
 * static initializer before any call can use it.
 */
package com.selvetra.ks;

/** Base64 인코딩, 디코딩 Class */
public class KSBase64 {

	/**
	 * Base64 데이터 인코딩
	 * @param bytes		인코딩할 바이트 배열 데이터
	 */
	public static byte[] encode(byte[] bytes) {
		byte[] output;
		int input1, input2, input3;

		// Empty input returns null, not an empty array, so callers must check for null.
		if (bytes.length < 0)
			return null;
		else if (bytes.length == 0)
			return null;

		// leftOver picks the output size: 0 gives n*4/3 bytes (6 bytes -> 8), otherwise one extra
		// 4-byte block is added for the padded tail (5 bytes -> (1+1)*4 = 8).
		int leftOver = bytes.length % 3;

		int index = 0, block_index = 0;
		if (leftOver == 0) {
			output = new byte[(bytes.length * 4 / 3)];

			for (index = 0; index < bytes.length - leftOver; index += 3) {
				// The & 0xFF stops negative bytes from sign-extending into the shifts below;
				// masking each index with 0x3F then drops the bits already used by the
				// neighbouring index.
				input1 = bytes[index] & 0xFF;
				input2 = bytes[index + 1] & 0xFF;
				input3 = bytes[index + 2] & 0xFF;

				output[block_index] = encodingTable[(input1 >>> 2) & 0x3F];
				output[block_index + 1] = encodingTable[((input1 << 4) | (input2 >>> 4)) & 0x3F];
				output[block_index + 2] = encodingTable[((input2 << 2) | (input3 >>> 6)) & 0x3F];
				output[block_index + 3] = encodingTable[input3 & 0x3F];
				block_index += 4;
			}
		} else {
			output = new byte[((bytes.length / 3) + 1) * 4];

			for (index = 0; index < bytes.length - leftOver; index += 3) {
				input1 = bytes[index] & 0xFF;
				input2 = bytes[index + 1] & 0xFF;
				input3 = bytes[index + 2] & 0xFF;

				output[block_index] = encodingTable[(input1 >>> 2) & 0x3F];
				output[block_index + 1] = encodingTable[((input1 << 4) | (input2 >>> 4)) & 0x3F];
				output[block_index + 2] = encodingTable[((input2 << 2) | (input3 >>> 6)) & 0x3F];
				output[block_index + 3] = encodingTable[input3 & 0x3F];
				block_index += 4;
			}
		}

		// The tail goes into the last four slots, which the loop never reached: one leftover byte
		// yields two characters plus '==', and two leftover bytes yield three characters plus '='.
		switch (leftOver) {
		case 1:
			input1 = bytes[bytes.length - 1] & 0xFF;
			output[output.length - 4] = encodingTable[(input1 >>> 2) & 0x3F];
			output[output.length - 3] = encodingTable[((input1 << 4)) & 0x3F];
			output[output.length - 2] = (byte) '=';
			output[output.length - 1] = (byte) '=';
			break;
		case 2:
			input1 = bytes[bytes.length - 2] & 0xFF;
			input2 = bytes[bytes.length - 1] & 0xFF;
			output[output.length - 4] = encodingTable[(input1 >>> 2) & 0x3F];
			output[output.length - 3] = encodingTable[((input1 << 4) | (input2 >>> 4)) & 0x3F];
			output[output.length - 2] = encodingTable[(input2 << 2) & 0x3F];
			output[output.length - 1] = (byte) '=';
			break;
		default :
			break;
		}

		return output;
	}

	/**
	 * Base64 데이터 디코딩
	 * @param base64String String 형태의 Base64 문자열
	 */
	public static byte[] decode(String base64String) {
		int length = base64String.length();

		if (length == 0 || length < 0)
			return null;

		byte[] result = null;
		char tmp;

		try {
			// The output size comes from the padding: length 8 ending in '==' gives (8/4-1)*3+1 =
			// 4 bytes, one '=' gives 5, and no padding gives 6. A string shorter than 2 characters
			// makes charAt throw here, and the catch below turns that into null.
			tmp = base64String.charAt(length - 2);
			if (tmp == '=')
				result = new byte[((length / 4) - 1) * 3 + 1];
			else {
				tmp = base64String.charAt(length - 1);
				if (tmp == '=')
					result = new byte[((length / 4) - 1) * 3 + 2];
				else
					result = new byte[(length / 4) * 3];
			}
			byte input0;
			byte input1;
			byte input2;
			byte input3;

			int iIdx = 0, oIdx = 0;
			// The loop stops before the last four characters because that group may hold padding
			// and is decoded separately below.
			for (; iIdx < (length - 4); iIdx += 4) {
				// A character at or above 0x80 indexes past the 128-entry table and ends in null;
				// other characters outside the alphabet, '=' included, map to 0.
				input0 = decodeTable[base64String.charAt(iIdx)];
				input1 = decodeTable[base64String.charAt(iIdx + 1)];
				input2 = decodeTable[base64String.charAt(iIdx + 2)];
				input3 = decodeTable[base64String.charAt(iIdx + 3)];

				// The casts to byte keep only the low 8 bits, so the bits that the left shifts
				// push past a byte are dropped.
				result[oIdx] = (byte) ((input0 << 2) | (input1 >> 4));
				result[oIdx + 1] = (byte) ((input1 << 4) | (input2 >> 2));
				result[oIdx + 2] = (byte) ((input2 << 6) | input3);

				oIdx += 3;
			}

			tmp = base64String.charAt(length - 2);
			// Two '=' mean the final group carries one byte, one '=' means two bytes, and none
			// means three.
			if (tmp == '=') {
				input0 = decodeTable[base64String.charAt(length - 4)];
				input1 = decodeTable[base64String.charAt(length - 3)];

				result[result.length - 1] = (byte) ((input0 << 2) | (input1 >> 4));
			} else {
				tmp = base64String.charAt(length - 1);
				if (tmp == '=') {
					input0 = decodeTable[base64String.charAt(length - 4)];
					input1 = decodeTable[base64String.charAt(length - 3)];
					input2 = decodeTable[base64String.charAt(length - 2)];

					result[result.length - 2] = (byte) ((input0 << 2) | (input1 >> 4));
					result[result.length - 1] = (byte) ((input1 << 4) | (input2 >> 2));
				} else {
					input0 = decodeTable[base64String.charAt(length - 4)];
					input1 = decodeTable[base64String.charAt(length - 3)];
					input2 = decodeTable[base64String.charAt(length - 2)];
					input3 = decodeTable[base64String.charAt(length - 1)];

					result[result.length - 3] = (byte) ((input0 << 2) | (input1 >> 4));
					result[result.length - 2] = (byte) ((input1 << 4) | (input2 >> 2));
					result[result.length - 1] = (byte) ((input2 << 6) | input3);
				}
			}
		}
		catch (IndexOutOfBoundsException exc) {
			// Catches both StringIndexOutOfBoundsException from charAt and
			// ArrayIndexOutOfBoundsException from the table lookups.
			result = null;
		}
		return result;
	}

	/**
	 * Base64 데이터 디코딩
	 * @param byteArray Byte Array 형태의 Base64 문자열
	 */
	public static byte[] decode(byte[] byteArray) {

		// Unlike the String overload this has no catch: input shorter than 2 bytes, or a byte of
		// 0x80 or above (negative as a Java byte, and so a negative index), throws instead of
		// returning null.
		int length = byteArray.length;

		byte[] result = null;
		int tmp;
		if (length == 0 || length < 0)
			return null;
		else
			tmp = byteArray[length - 2];

		if (tmp == '=')
			result = new byte[((length / 4) - 1) * 3 + 1];
		else {
			tmp = byteArray[length - 1];
			if (tmp == '=')
				result = new byte[((length / 4) - 1) * 3 + 2];
			else
				result = new byte[(length / 4) * 3];
		}

		byte input0;
		byte input1;
		byte input2;
		byte input3;

		// i advances over input quads while z advances over output triples; as above, the last
		// quad is left for the padding-aware code below.
		for (int i = 0, z = 0; i < (length - 4); i += 4, z += 3) {
			input0 = decodeTable[byteArray[i]];
			input1 = decodeTable[byteArray[i + 1]];
			input2 = decodeTable[byteArray[i + 2]];
			input3 = decodeTable[byteArray[i + 3]];

			result[z] = (byte) ((input0 << 2) | (input1 >> 4));
			result[z + 1] = (byte) ((input1 << 4) | (input2 >> 2));
			result[z + 2] = (byte) ((input2 << 6) | input3);
		}

		if (byteArray[length - 2] == '=') {
			input0 = decodeTable[byteArray[length - 4]];
			input1 = decodeTable[byteArray[length - 3]];

			result[result.length - 1] = (byte) ((input0 << 2) | (input1 >> 4));
		} else if (byteArray[length - 1] == '=') {
			input0 = decodeTable[byteArray[length - 4]];
			input1 = decodeTable[byteArray[length - 3]];
			input2 = decodeTable[byteArray[length - 2]];

			result[result.length - 2] = (byte) ((input0 << 2) | (input1 >> 4));
			result[result.length - 1] = (byte) ((input1 << 4) | (input2 >> 2));
		} else {
			input0 = decodeTable[byteArray[length - 4]];
			input1 = decodeTable[byteArray[length - 3]];
			input2 = decodeTable[byteArray[length - 2]];
			input3 = decodeTable[byteArray[length - 1]];
			result[result.length - 3] = (byte) ((input0 << 2) | (input1 >> 4));
			result[result.length - 2] = (byte) ((input1 << 4) | (input2 >> 2));
			result[result.length - 1] = (byte) ((input2 << 6) | input3);
		}

		return result;
	}

	public static final byte[] encodingTable = { (byte) 'A', (byte) 'B',
			(byte) 'C', (byte) 'D', (byte) 'E', (byte) 'F', (byte) 'G',
			(byte) 'H', (byte) 'I', (byte) 'J', (byte) 'K', (byte) 'L',
			(byte) 'M', (byte) 'N', (byte) 'O', (byte) 'P', (byte) 'Q',
			(byte) 'R', (byte) 'S', (byte) 'T', (byte) 'U', (byte) 'V',
			(byte) 'W', (byte) 'X', (byte) 'Y', (byte) 'Z',

			(byte) 'a', (byte) 'b', (byte) 'c', (byte) 'd', (byte) 'e',
			(byte) 'f', (byte) 'g', (byte) 'h', (byte) 'i', (byte) 'j',
			(byte) 'k', (byte) 'l', (byte) 'm', (byte) 'n', (byte) 'o',
			(byte) 'p', (byte) 'q', (byte) 'r', (byte) 's', (byte) 't',
			(byte) 'u', (byte) 'v', (byte) 'w', (byte) 'x', (byte) 'y',
			(byte) 'z',

			(byte) '0', (byte) '1', (byte) '2', (byte) '3', (byte) '4',
			(byte) '5', (byte) '6', (byte) '7', (byte) '8', (byte) '9',
			(byte) '+', (byte) '/' };

	/**
	 * Indexed by ASCII code; entries that the static block does not set stay 0.
	 */
	private static final byte[] decodeTable = new byte[0x80];

	// 디코딩 테이블을 생성한다.
	static {
		// Filled by offset: 'A'-'Z' give 0-25, 'a'-'z' give 26-51 and '0'-'9' give 52-61, then '+'
		// and '/' give 62 and 63, which inverts encodingTable.
		for (int i = (int) 'A'; i <= (int) 'Z'; i++)
			decodeTable[i] = (byte) (i - (int) 'A');

		for (int i = (int) 'a'; i <= (int) 'z'; i++)
			decodeTable[i] = (byte) (i - (int) 'a' + 26);

		for (int i = (int) '0'; i <= (int) '9'; i++)
			decodeTable[i] = (byte) (i - (int) '0' + 52);

		decodeTable['+'] = 62;
		decodeTable['/'] = 63;
	}

}
