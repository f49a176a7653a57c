/*
 * A background Android service that checks whether the device looks rooted and, if so, signals a
 * handler bound to the service. Every lifecycle callback and private helper forwards a numeric id
 * to one of two switch dispatchers, and the case is picked from that id modulo a key-derived
 * divisor. The static dispatcher holds the two device checks: file-existence probes and a command
 * whose output is scanned for markers. The instance dispatcher holds creation, logging, the start
 * sequence that runs both checks, and a branch that broadcasts an intent and stops the service.
 */
package com.quarenex.smartshinhan.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import support.KeyProvider;
import support.KeyProvider2;
import support.CharCipher;
import support.KeyProvider3;
import support.KeyTable;
import support.StringDecoder;
import support.KeyProvider4;
import support.StringDecoder2;
import support.CodePointIterator;
import support.KeyProvider5;
import support.StringDecoder3;
import support.KeyProvider6;
import support.StringDecoder4;
import support.KeyProvider7;
import support.StringDecoder5;
import app.ui.RootingHandler;
import support.LogUtil2;

public class RootingCheck extends Service {
	public static String TAG = "";
	private static final int MSG_PHONE_STATE_ROOTING = 1;
	/**
	 * Decoded once per instance from two values derived from the same key provider.
	 */
	private final String strKey = StringDecoder5.decode("", (short) (KeyProvider3.value() ^ 0x418c), (short) (KeyProvider3.value() ^ 0x5fca));

	/**
	 * Bound to this service at construction; the start sequence sends it MSG_PHONE_STATE_ROOTING
	 * when either check reports true.
	 */
	private Handler V3ServiceHandler = new RootingHandler(this);

	static {
		// Set in the static initializer so the log calls in the instance dispatcher have a tag
		// before any instance exists.
		TAG = StringDecoder.decode("", (short) (KeyProvider2.value() ^ 0xffffdd58));
	}

	/**
	 * Static bridge that passes the service and result code to the static dispatcher, whose case 3
	 * calls the private rootingErrorProcess.
	 */
	public static void access$000(RootingCheck check, int resultCode) {
		dispatchStatic(294283, check, resultCode);
	}

	/**
	 * The cast unboxes the result, so the id must reach a case that sets a Boolean; a case that
	 * leaves it null would throw NullPointerException here.
	 */
	public static boolean isRooting() {
		return (boolean) dispatchStatic(430914);
	}

	public static boolean isTegrak() {
		return (boolean) dispatchStatic(472955);
	}

	// Static members are routed through this switch; the case is chosen from the id at runtime
	public static Object dispatchStatic(int id, Object... args) {
		Boolean result = null;
		// The divisor is a constant XORed with a runtime key value, so each id reaches its case
		// only once that key is known.
		switch (id % (0x39c61351 ^ KeyProvider5.value())) {
			case 3:
				((RootingCheck) args[0]).rootingErrorProcess((Integer) args[1]);
				break;
			case 4: {
				// True as soon as one of the decoded paths exists
				short key = (short) (KeyProvider.value() ^ 0x3c46);
				// The array is sized by the source's char count; each code point takes at least
				// one char, so length never exceeds it.
				int[] codes = new int["".length()];
				CodePointIterator iterator = new CodePointIterator("");
				int length = 0;
				while (iterator.hasNext()) {
					int codePoint = iterator.next();
					CharCipher cipher = CharCipher.of(codePoint);
					// Each output code is fromCode(2*key + index + code); with key 3 at index 2
					// and code 10, fromCode receives 18.
					codes[length] = cipher.fromCode(key + key + length + cipher.toCode(codePoint));
					length++;
				}
				String firstPath = new String(codes, 0, length);
				boolean found;
				done: {
					failed: {
						try {
							boolean exists = new File(firstPath).exists();
							// Set before the test so the break to done keeps true; every path that
							// leaves without breaking to done falls through to found = false.
							found = true;
							if (exists) {
								break done;
							}
						} catch (Throwable e) {
							// A throw on the first probe skips every later probe and ends with
							// found false.
							break failed;
						}
						short secondKey = (short) (KeyProvider3.value() ^ 0x1d05);
						int[] secondCodes = new int["".length()];
						CodePointIterator secondIterator = new CodePointIterator("");
						int secondLength = 0;
						while (secondIterator.hasNext()) {
							int codePoint = secondIterator.next();
							CharCipher cipher = CharCipher.of(codePoint);
							// Same scheme as the first path, but the key is added three times:
							// 3*key + index + code.
							secondCodes[secondLength] = cipher.fromCode(secondKey + secondKey + secondKey + secondLength + cipher.toCode(codePoint));
							secondLength++;
						}
						String secondPath = new String(secondCodes, 0, secondLength);
						failedLater: {
							try {
								if (new File(secondPath).exists()) {
									break done;
								}
							} catch (Throwable e) {
								// An error here or on the third probe leaves the search with false
								// and skips the remaining paths.
								break failedLater;
							}
							String thirdPath = StringDecoder3.decode("", (short) (KeyProvider.value() ^ 0x393c));
							try {
								if (new File(thirdPath).exists()) {
									break done;
								}
							} catch (Throwable e) {
								break failedLater;
							}
							String fourthPath = StringDecoder4.decode("", (short) (KeyProvider6.value() ^ 0xffffdc3c), (short) (KeyProvider6.value() ^ 0xfffff75e));
							try {
								if (new File(fourthPath).exists()) {
									break done;
								}
							} catch (Throwable e) {
								// an error counts as not found
							}
						}
					}
					found = false;
				}
				result = found;
				break;
			}
			case 5: {
				// Runs a command and looks for either of two markers in its lower-cased output
				boolean detected = false;
				finished: {
					IOException error;
					failed: {
						// Case 5 returns false unless the whole output is read without an
						// IOException and some line matched a marker.
						Runtime runtime;
						try {
							if (false) {
								throw (IOException) null;
							}
							runtime = Runtime.getRuntime();
						} catch (IOException e) {
							error = e;
							break failed;
						}
						short key = (short) (KeyProvider5.value() ^ 0x4056);
						int[] codes = new int["".length()];
						CodePointIterator iterator = new CodePointIterator("");
						int length = 0;
						while (iterator.hasNext()) {
							int codePoint = iterator.next();
							CharCipher cipher = CharCipher.of(codePoint);
							int code = cipher.toCode(codePoint);
							short[] keys = KeyTable.KEYS;
							// Because + binds tighter than ^, this is (KEYS[index % KEYS.length] ^
							// (2*key + index)) + code; the index wraps around the table.
							codes[length] = cipher.fromCode((keys[length % keys.length] ^ key + key + length) + code);
							length++;
						}
						String[] command = {new String(codes, 0, length)};
						readFailed: {
							BufferedReader reader;
							StringBuffer buffer;
							boolean markerFound;
							try {
								// The command array has one element, so the decoded string is run
								// as a single program name with no arguments.
								InputStream inputStream = runtime.exec(command).getInputStream();
								InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
								reader = new BufferedReader(inputStreamReader);
								buffer = new StringBuffer();
								markerFound = false;
							} catch (IOException e) {
								error = e;
								break readFailed;
							}
							while (true) {
								String line;
								try {
									line = reader.readLine();
									if (line == null) {
										reader.close();
										// Reached only at end of stream; the break to finished
										// skips the stack-trace print, so a normal read returns
										// markerFound.
										detected = markerFound;
										break finished;
									}
									buffer.append(line);
								} catch (IOException e) {
									error = e;
									break;
								}
								// The separator is decoded again on every line read; it is
								// appended after each line in the buffer.
								short separatorKey = (short) (KeyProvider4.value() ^ 0x70df);
								short separatorOffset = (short) (KeyProvider4.value() ^ 0x1a20);
								int[] separatorCodes = new int["".length()];
								CodePointIterator separatorIterator = new CodePointIterator("");
								int separatorLength = 0;
								while (separatorIterator.hasNext()) {
									int codePoint = separatorIterator.next();
									CharCipher cipher = CharCipher.of(codePoint);
									separatorCodes[separatorLength] = cipher.fromCode(separatorKey + separatorLength + cipher.toCode(codePoint) + separatorOffset);
									separatorLength++;
								}
								String separator = new String(separatorCodes, 0, separatorLength);
								String lowerLine;
								try {
									if (false) {
										throw (IOException) null;
									}
									buffer.append(separator);
									// Matching runs on the lower-cased line, so a marker
									// containing capital letters could never match.
									lowerLine = line.toLowerCase();
									if (lowerLine == null) {
										continue;
									}
								} catch (IOException e) {
									error = e;
									break;
								}
								short firstKey = (short) (KeyProvider4.value() ^ 0x17df);
								short firstOffset = (short) (KeyProvider4.value() ^ 0x29a1);
								int[] firstCodes = new int["".length()];
								CodePointIterator firstIterator = new CodePointIterator("");
								int firstLength = 0;
								while (firstIterator.hasNext()) {
									int codePoint = firstIterator.next();
									CharCipher cipher = CharCipher.of(codePoint);
									// Subtracts both (firstKey + index) and firstOffset from each
									// code.
									firstCodes[firstLength] = cipher.fromCode(cipher.toCode(codePoint) - (firstKey + firstLength) - firstOffset);
									firstLength++;
								}
								String firstMarker = new String(firstCodes, 0, firstLength);
								matched: {
									try {
										if (false) {
											throw (IOException) null;
										}
										if (lowerLine.contains(firstMarker)) {
											// A first-marker hit jumps past the second test
											// straight to markerFound = true.
											break matched;
										}
									} catch (IOException e) {
										error = e;
										break;
									}
									short secondKey = (short) (KeyProvider2.value() ^ 0xffff8c13);
									short secondFactor = (short) (KeyProvider2.value() ^ 0xffffb610);
									int[] secondCodes = new int["".length()];
									CodePointIterator secondIterator = new CodePointIterator("");
									int secondLength = 0;
									while (secondIterator.hasNext()) {
										int codePoint = secondIterator.next();
										CharCipher cipher = CharCipher.of(codePoint);
										// * binds tighter than ^, so the amount subtracted is
										// (index * secondFactor) ^ secondKey.
										secondCodes[secondLength] = cipher.fromCode(cipher.toCode(codePoint) - (secondLength * secondFactor ^ secondKey));
										secondLength++;
									}
									String secondMarker = new String(secondCodes, 0, secondLength);
									try {
										if (false) {
											throw (IOException) null;
										}
										if (!lowerLine.contains(secondMarker)) {
											// A line with neither marker goes on to the next line
											// and leaves markerFound unchanged.
											continue;
										}
									} catch (IOException e) {
										error = e;
										break;
									}
								}
								try {
									if (false) {
										throw (IOException) null;
									}
									markerFound = true;
								} catch (IOException e) {
									error = e;
									break;
								}
							}
						}
					}
					// Reached only after an IOException broke out of the read, so error is always
					// assigned and detected stays false.
					error.printStackTrace();
				}
				result = detected;
				break;
			}
			default:
				return null;
		}
		return result;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returns whatever the dispatcher produced; case 8, which takes an Intent argument,
		// returns null.
		return (IBinder) dispatchInstance(304798, intent);
	}

	@Override
	public void onCreate() {
		dispatchInstance(115619);
	}

	@Override
	public void onDestroy() {
		dispatchInstance(394135);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Unboxing requires a non-null result; of the instance cases, only case 11 sets one,
		// START_NOT_STICKY.
		return (Integer) dispatchInstance(315311, intent, flags, startId);
	}

	private void rootingErrorProcess(final int status) {
		dispatchInstance(430917, status);
	}

	private void notiRooting(int status) {
		// Case 7 of the instance dispatcher calls back into this method, which forwards a new id
		// to the same dispatcher.
		dispatchInstance(178676, status);
	}

	// Instance members are routed through this switch; the case is chosen from the id at runtime
	private Object dispatchInstance(int id, Object... args) {
		Integer result = null;
		switch (id % (0x39c61351 ^ KeyProvider5.value())) {
			case 6: {
				((Integer) args[0]).intValue();
				// The action string is decoded at send time; right after broadcasting, the service
				// stops itself.
				sendBroadcast(new Intent(StringDecoder2.decode("", (short) (KeyProvider7.value() ^ 0x3f7d))));
				this.stopSelf();
				break;
			}
			case 7:
				notiRooting((Integer) args[0]);
				break;
			case 8: {
				Intent intent = (Intent) args[0];
				result = null;
				break;
			}
			case 9:
				super.onCreate();
				break;
			case 10: {
				String tag = TAG;
				short key = (short) (KeyProvider3.value() ^ 0x2bf2);
				int[] codes = new int["".length()];
				CodePointIterator iterator = new CodePointIterator("");
				int length = 0;
				while (iterator.hasNext()) {
					int codePoint = iterator.next();
					CharCipher cipher = CharCipher.of(codePoint);
					// Subtracts key ^ index from each code, so with key 6 at index 1 the amount is
					// 7.
					codes[length] = cipher.fromCode(cipher.toCode(codePoint) - (key ^ length));
					length++;
				}
				LogUtil2.log(tag, new String(codes, 0, length));
				break;
			}
			case 11: {
				// The superclass result is discarded; this case always returns START_NOT_STICKY.
				super.onStartCommand((Intent) args[0], (Integer) args[1], (Integer) args[2]);
				String tag = TAG;
				short key = (short) (KeyProvider6.value() ^ 0xffffd57e);
				int[] codes = new int["".length()];
				CodePointIterator iterator = new CodePointIterator("");
				int length = 0;
				while (iterator.hasNext()) {
					int codePoint = iterator.next();
					CharCipher cipher = CharCipher.of(codePoint);
					int code = cipher.toCode(codePoint);
					short[] keys = KeyTable.KEYS;
					// + binds tighter than ^, so each code loses KEYS[index % KEYS.length] ^ (key
					// + index).
					codes[length] = cipher.fromCode(code - (keys[length % keys.length] ^ key + length));
					length++;
				}
				LogUtil2.log(tag, new String(codes, 0, length));
				// Short-circuit: the second check runs only when the first returns false, and one
				// message goes to the handler on a positive result.
				if (isRooting() || isTegrak()) {
					V3ServiceHandler.sendEmptyMessage(MSG_PHONE_STATE_ROOTING);
				}
				// Tells the system not to recreate the service after it is killed unless a new
				// start request arrives.
				result = START_NOT_STICKY;
				break;
			}
			default:
				return null;
		}
		return result;
	}

	public Object dispatch(int id, Object... args) {
		// Gives code outside the class a way into the private instance dispatcher with the same id
		// and argument rules.
		return dispatchInstance(id, args);
	}
}
