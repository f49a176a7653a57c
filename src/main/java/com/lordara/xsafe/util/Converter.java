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

	/**
	 * DER certificate to PEM text (Base64 in lines of 64 characters between the certificate markers), as bytes.
	 */
	public static byte[] derCertToPemCert(byte[] derCert) {
		return ("-----BEGIN CERTIFICATE-----\n" + new String(com.lordara.pki.util.Base64Util.encode(derCert)) + "-----END CERTIFICATE-----\n").getBytes();
	}

	/**
	 * "key=value&key=value" text to {key, value} pairs in order; a key with no "=" gets "" as value.
	 *
	 * @return null for null or empty text
	 */
	public static String[][] toKeyValueList(String text) {
		if (text == null || text.trim().length() == 0) return null;
		String[] items = text.split("&");
		String[][] pairs = new String[items.length][];
		for (int i = 0; i < items.length; i++) {
			int eq = items[i].indexOf('=');
			pairs[i] = eq < 0 ? new String[] { items[i].trim(), "" } : new String[] { items[i].substring(0, eq).trim(), items[i].substring(eq + 1) };
		}
		return pairs;
	}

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
