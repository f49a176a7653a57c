package com.lordara.xsafe.util;

import com.lordara.core.exception.INICoreException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Conversions between password characters and bytes, one byte a character (the low eight bits).
 */
public class Converter {

	public static byte[] charArrayToByteArray(char[] chars) {
		byte[] bytes = new byte[chars.length];
		for (int i = 0; i < chars.length; i++)
			bytes[i] = (byte) chars[i];
		return bytes;
	}

	public static char[] byteArrayToCharArray(byte[] bytes) {
		char[] chars = new char[bytes.length];
		for (int i = 0; i < bytes.length; i++)
			chars[i] = (char) (bytes[i] & 0xff);
		return chars;
	}

	/**
	 * Reads the whole file at path.
	 */
	public static byte[] filePathToByteArray(String path) throws INICoreException, FileNotFoundException {
		File file = new File(path);
		FileInputStream fis = new FileInputStream(file);
		try {
			byte[] data = new byte[(int) file.length()];
			int off = 0;
			int n;
			while (off < data.length && (n = fis.read(data, off, data.length - off)) > 0)
				off += n;
			return data;
		} catch (IOException e) {
			throw new INICoreException(e);
		} finally {
			try {
				fis.close();
			} catch (IOException e) {
			}
		}
	}
}
