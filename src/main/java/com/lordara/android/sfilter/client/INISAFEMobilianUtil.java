/*
 * Helpers that pass large payloads through temporary files in the app cache directory, keep a
 * display language per host, and rewrite URLs to point at a local proxy port. A writer saves a
 * stream under a fresh random file name and returns that name as the key. readAltDataFile later
 * reads the bytes back by that key and deletes the file. The static characterEncode flag is shared
 * by all callers and decides whether the three-argument writer decodes text or falls back to the
 * raw byte copy.
 */
package com.lordara.android.sfilter.client;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.resource.MessageResource;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URI;
import java.security.SecureRandom;

import org.apache.http.HttpHost;

public class INISAFEMobilianUtil {

	/**
	 * Builds the file key as the hex form of one SecureRandom long, so at most 16 digits. If
	 * SHA1PRNG is unavailable, it joins current millis and nanos in hex, so the name then depends
	 * on the clock.
	 */
	private static String randomHexString() {
		String ret = null;
		try {
			SecureRandom secureRandom = SecureRandom.getInstance("SHA1PRNG");
			long longSecureRandom = secureRandom.nextLong();
			ret = Long.toHexString(longSecureRandom);
		} catch (Exception e) {
			ret = Long.toHexString(System.currentTimeMillis()) + Long.toHexString(System.nanoTime());
		}
		return ret;
	}

	/**
	 * Process-wide switch, read by readAltDataFile and by the three-argument writeAltDataFile.
	 */
	private static boolean characterEncode = true;

	/**
	 * Takes the key returned by a writeAltDataFile call and returns the file's bytes, or null if
	 * the file is missing or the read fails. Bytes come straight from the file stream, so the
	 * charset never changes the result. The file is deleted in every case, so each key can be read
	 * only once.
	 */
	static byte[] readAltDataFile(Context context, String altFileKey, String charset) {
		byte[] ret = null;

		InputStream inputStream = null;
		BufferedReader bufferedReader = null;
		ByteArrayOutputStream buffLog = null;

		String filePath = context.getCacheDir() + "/" + altFileKey;
		try {
			inputStream = new FileInputStream(filePath);
			if (charset != null && characterEncode) {
				bufferedReader = new BufferedReader(new InputStreamReader(inputStream, charset));
			} else {
				bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
			}
			buffLog = new ByteArrayOutputStream();

			int size = 1;

			while (size > 0) {
				byte[] buff = new byte[4096];
				size = inputStream.read(buff, 0, buff.length);
				if (size > 0) {
					// A short final read, for example 1000 bytes, is copied into an exact
					// 1000-byte array so that unused bytes of the 4096-byte buffer are not
					// appended.
					if (buff.length > size) {
						byte[] tmp = new byte[size];
						System.arraycopy(buff, 0, tmp, 0, size);
						buffLog.write(tmp);
					} else {
						buffLog.write(buff);
					}
				}
			}
			buffLog.flush();

			Logger.debug("INISAFEMobilianUtil", "readAltDataFile", "altFile readed : " + filePath + ", size : " + buffLog.toByteArray().length);
			ret = buffLog.toByteArray();

		} catch (Exception e) {
			Logger.error("INISAFEMobilianUtil", "readAltDataFile", "readError", e);

		} finally {
			try {
				if (buffLog != null) {
					buffLog.close();
				}

				if (bufferedReader != null) {
					bufferedReader.close();
				}

				if (inputStream != null) {
					inputStream.close();
				}
			} catch (Exception e) {
			}

			// Runs even after a failed read; if there is no file to delete, only deleteError is
			// logged.
			File altFile = new File(filePath);
			boolean delete = altFile.delete();
			if (!delete) {
				Logger.error("INISAFEMobilianUtil", "readAltDataFile", "deleteError");
			}
		}

		return ret;
	}

	public static void disableCharacterEncode() {
		characterEncode = false;
	}

	public static void enableCharacterEncode() {
		characterEncode = true;
	}

	public static String getLanguage(Activity activity) {
		String stringExtra = activity.getIntent().getStringExtra("Host");
		return getLanguage(activity, stringExtra);
	}

	/**
	 * A null host, a missing entry or a blank entry all yield the device locale's language code.
	 * For example, a stored "  " on an English device returns "en".
	 */
	public static String getLanguage(Context context, String host) {
		SharedPreferences sp = context.getSharedPreferences("SFilterLangs", Context.MODE_PRIVATE);
		String defaultLang = context.getResources().getConfiguration().locale.getLanguage();

		String result = null;

		if (host != null) {
			result = sp.getString(host, defaultLang);

			if (result == null || "".equals(result.trim())) {
				result = defaultLang;
			}
		} else {
			result = defaultLang;
		}

		return result;
	}

	public static MessageResource getMessageResource(Activity activity) {
		String stringExtra = activity.getIntent().getStringExtra("Host");
		return getMessageResource(activity, stringExtra);
	}

	public static MessageResource getMessageResource(Context context, String host) {
		return MessageResource.getInstance(context, getLanguage(context, host));
	}

	public static MessageResource getMessageResource(Context context, HttpHost host) {
		return getMessageResource(context, host.toHostString());
	}

	public static void setLanguage(Context context, String host, String lang) {
		SharedPreferences sp = context.getSharedPreferences("SFilterLangs", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(host, lang);
		// commit writes synchronously, so a later getLanguage sees the new value.
		edit.commit();
	}

	public static String toSHTTPURL(Context context, String url) {
		try {
			URI uri = new URI(url);
			String realTargetHost = uri.getHost();
			int realTargetPort = uri.getPort();
			HttpHost target = null;

			// Without an explicit port, HttpHost keeps -1, so the lookup uses a port-less host and
			// only the bare hostname is replaced.
			if (realTargetPort != -1) {
				target = new HttpHost(realTargetHost, realTargetPort);
			} else {
				target = new HttpHost(realTargetHost);
			}


			int port = ((SHTTPClientProxyConfigListener) context.getApplicationContext()).getPort(target);
			if (port != -1) {

				String targetHostAndPort = "localhost:" + port;
				// replaceAll reads the host string as a regular expression and replaces every
				// match in the whole URL.
				url = url.replaceAll(target.toHostString(), targetHostAndPort);
			}
		} catch (Exception e) {
			Logger.debug("[v1.5.23]INISAFEMobilianUtil", "toSHTTPURL", url, e);
		}
		Logger.debug("replacedUrl:" + url);

		return url;
	}

	/**
	 * Returns the new file's name, not its path. It tries up to 1000 random names and skips any
	 * that already exist. The first free name ends the loop whether the copy succeeds or fails.
	 * Null comes back only when all 1000 names were taken. inputStream is always closed here.
	 */
	public static String writeAltDataFile(Context context, InputStream inputStream) {
		String ret = null;

		OutputStream outputStream = null;

		boolean filed = false;

		int MAX_RETRY = 1000;
		for (int i = 0; i < MAX_RETRY; i++) {
			ret = randomHexString();
			String altFilePath = context.getCacheDir() + "/" + ret;
			File file = new File(altFilePath);
			if (file.isFile()) {
				continue;
			}
			filed = true;

			try {
				file = new File(altFilePath);
				outputStream = new FileOutputStream(file);
				byte[] buff = new byte[4096];
				int s;
				while ((s = inputStream.read(buff)) > 0) {
					outputStream.write(buff, 0, s);
				}

				Logger.debug("INISAFEMobilianUtil", "writeAltDataFile", "altFile writed : " + altFilePath);
				break;
			} catch (Exception e) {
				Logger.error("INISAFEMobilianUtil", "writeAltDataFile", "writeError", e);
				e.printStackTrace();

				break;
			} finally {
				try {
					if (outputStream != null) {
						outputStream.close();
					}
					if (inputStream != null) {
						inputStream.close();
					}
				} catch (Exception e) {
				}
			}
		}

		if (!filed) {
			ret = null;
		}

		return ret;
	}

	/**
	 * Same as the two-argument version, but decodes in with charset and writes the text back in
	 * the same charset (platform default when charset is null). When characterEncode is false, it
	 * delegates to the byte copy.
	 */
	public static String writeAltDataFile(Context context, InputStream in, String charset) {
		String ret = null;
		Logger.debug("INISAFEMobilianUtil", "writeAltDataFile", "characterEncode : " + characterEncode);
		if (characterEncode == false) {
			return writeAltDataFile(context, in);
		}

		BufferedReader bufferedReader = null;
		BufferedWriter bufferedWriter = null;
		OutputStreamWriter fileWriter = null;

		boolean filed = false;

		int MAX_RETRY = 1000;
		for (int i = 0; i < MAX_RETRY; i++) {
			ret = randomHexString();
			String altFilePath = context.getCacheDir() + "/" + ret;
			File file = new File(altFilePath);
			if (file.isFile()) {
				continue;
			}
			filed = true;

			try {
				file = new File(altFilePath);
				// With no charset, FileWriter uses the platform default encoding, which matches
				// the default-charset reader below.
				fileWriter = charset != null ? new OutputStreamWriter(new FileOutputStream(file), charset) : new FileWriter(file);
				bufferedWriter = new BufferedWriter(fileWriter);
				if (charset != null) {
					bufferedReader = new BufferedReader(new InputStreamReader(in, charset));
				} else {
					bufferedReader = new BufferedReader(new InputStreamReader(in));
				}
				int s = 1;

				while (s > 0) {
					char[] buff = new char[4096];
					s = bufferedReader.read(buff, 0, buff.length);
					if (s > 0) {
						if (buff.length > s) {
							char[] tmp = new char[s];
							System.arraycopy(buff, 0, tmp, 0, s);
							bufferedWriter.write(tmp);
						} else {
							bufferedWriter.write(buff);
						}
					}
				}

				Logger.debug("INISAFEMobilianUtil", "writeAltDataFile", "altFile writed : " + altFilePath + "[" + file.length() + "]");

				// Flushing before break sends buffered characters to the file before the finally
				// block closes the writers.
				bufferedWriter.flush();
				fileWriter.flush();
				break;
			} catch (Exception e) {
				Logger.error("INISAFEMobilianUtil", "writeAltDataFile", "writeError", e);
				e.printStackTrace();

				break;
			} finally {
				try {
					if (fileWriter != null) {
						fileWriter.close();
					}
				} catch (Exception e) {
				}

				try {
					if (bufferedWriter != null) {
						bufferedWriter.close();
					}
				} catch (Exception e) {
				}

				try {
					if (in != null) {
						in.close();
					}
				} catch (Exception e) {
				}

				try {
					if (bufferedReader != null) {
						bufferedReader.close();
					}
				} catch (Exception e) {
				}
			}
		}

		if (!filed) {
			ret = null;
		}

		return ret;
	}

}
