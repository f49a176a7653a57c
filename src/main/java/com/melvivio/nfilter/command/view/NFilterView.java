/*
 * Builds a secure keypad from the settings in an NFilterViewTO. The constructor reads the screen
 * layout size and the sum of width and height from a DisplaySizeManager. It picks a character,
 * numeric or serial-number keypad utility by keypad type and sets button sizes through
 * buttonSizeConfig, based on screen size and release version. It then hands the same manager to
 * that utility, attaches listeners and makes the view visible. configurationChanged later reuses
 * the stored manager and utility. Every log tag, log message, the run mode and each screen-size
 * name compared against comes from decodeString reading a static byte table.
 */
package com.melvivio.nfilter.command.view;

import android.content.Context;
import android.os.Build;
import android.view.View;

import com.melvivio.nfilter.NFilter;
import com.melvivio.nfilter.NFilterCharUtil;
import com.melvivio.nfilter.NFilterCommonUtil;
import com.melvivio.nfilter.NFilterNumUtil;
import com.melvivio.nfilter.NFilterSerialNumUtil;
import com.melvivio.nfilter.util.DisplaySizeManager;
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

public class NFilterView {
				/**
				 * Holds the concrete keypad utility chosen in the constructor through the common
				 * base type. It stays null unless one of the three keypad types matched, which is
				 * why configurationChanged checks it.
				 */
				private NFilterCommonUtil keypadUtil = null;

				/**
				 * Created once per view and shared with the keypad utility, both in the
				 * constructor and again in configurationChanged.
				 */
				private DisplaySizeManager displaySizeManager = null;

				public NFilterView(Context context, NFilterViewTO nFilterViewTO) {
								// 디스플레이 정보
								displaySizeManager = new DisplaySizeManager(context);
								// 스크린 정보
								String screenSize = displaySizeManager.getScreenlayoutSize();
								// 해상도 정보
								int resolution = displaySizeManager.getWidth() + displaySizeManager.getHeight();
								NFilterLOG.i(decodeString(encodedStrings[26], keyMask & 0xaa, encodedStrings[33]),
												decodeString(keyMask & 0x1f7, encodedStrings[4], encodedStrings[37]) + resolution);

								// Run Mode
								nFilterViewTO.setRunMode(decodeString(encodedStrings[58] - 1, encodedStrings[3], encodedStrings[3]));
								if (nFilterViewTO.getKeypadType() == NFilter.KEYPADCHAR) {
												NFilterLOG.i(decodeString(encodedStrings[26], keyMask & 0xaa, encodedStrings[33]),
																decodeString(59, encodedStrings[89], encodedStrings[33]));
												keypadUtil = new NFilterCharUtil(context, nFilterViewTO);
												// Matching this screen size skips the
												// release-version check entirely and fixes the
												// values at 11 and 4.
												if (screenSize.equals(decodeString(keyMask, encodedStrings[58], encodedStrings[75]))) {
																displaySizeManager.buttonSizeConfig(11, 4);
												} else {
																int apiVersion = NFilterUtils.getReleaseVersion(android.os.Build.VERSION.SDK_INT);
																NFilterLOG.i(decodeString(keyMask & 0x1e3, keyMask & 0xaa, encodedStrings[26]),
																				decodeString(encodedStrings[3], encodedStrings[3], encodedStrings[33]) + apiVersion);
																// Versions 3 and 4 get special sizing only on two
																// particular screen sizes. Every other combination
																// falls through to the 11 and 5 fallback at the end
																// of this branch.
																if (apiVersion == 3 || apiVersion == 4) {
																				if (screenSize.equals(decodeString(-encodedStrings[91], -encodedStrings[91] - 1, encodedStrings[28]))) {
																								NFilterLOG.i(decodeString(encodedStrings[26], keyMask & 0xaa, encodedStrings[33]),
																												decodeString(141, encodedStrings[90] - 1, encodedStrings[18]));
																								displaySizeManager.buttonSizeConfig(11, 6);

																								// Doubles both values, from 11 and 6 to 22 and 12,
																								// only when anyDensity is false and width plus
																								// height exceeds 2080. With the default anyDensity
																								// of true this is skipped.
																								if (!nFilterViewTO.isAnyDensity() && resolution > 520 * 4) {

																												displaySizeManager.buttonSizeConfig(22, 12);
																								}
																								// Repeats the closing three calls so this path can
																								// return early and skip the remaining screen-size
																								// test.
																								keypadUtil.getResource(displaySizeManager);
																								keypadUtil.nFilterAddListener();
																								nFilterViewTO.getView().setVisibility(View.VISIBLE);
																								return;
																				}
																}
																// Reached only when the early-return case did not
																// match. It compares against a different screen-size
																// name and, on a match, uses 11 and 6 without any
																// doubling.
																if ((apiVersion == 3 || apiVersion == 4) && screenSize.equals(decodeString(keyMask - 4, encodedStrings[13], encodedStrings[75]))) {
																				NFilterLOG.i(decodeString(encodedStrings[26], keyMask & 0xaa, encodedStrings[33]),
																								decodeString(keyMask & 0xb3, encodedStrings[90], encodedStrings[174]));
																				displaySizeManager.buttonSizeConfig(11, 6);
																} else {
																				NFilterLOG.i(decodeString(encodedStrings[26], keyMask & 0xaa, encodedStrings[33]),
																								decodeString(186, encodedStrings[90] - 1, encodedStrings[18]));
																				displaySizeManager.buttonSizeConfig(11, 5);
																}
												}
								} else if (nFilterViewTO.getKeypadType() == NFilter.KEYPADNUM) {
												NFilterLOG.i(decodeString(encodedStrings[26], keyMask & 0xaa, encodedStrings[33]),
																decodeString(keyMask & 0x1c6, encodedStrings[87], encodedStrings[20]));
												keypadUtil = new NFilterNumUtil(context, nFilterViewTO);
												int apiVersion = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);
												NFilterLOG.i(decodeString(170, 40, encodedStrings[26]),
																decodeString(encodedStrings[3], encodedStrings[3], encodedStrings[33]) + apiVersion);
												// Same decision shape as the character branch but
												// with base values 3 and 5, doubled to 6 and 10 on
												// the large-resolution case. It has no
												// version-independent screen check first, so all
												// screens go through the version test.
												if ((apiVersion == 3 || apiVersion == 4) && screenSize.equals(decodeString(-encodedStrings[91], -encodedStrings[91] - 1, encodedStrings[28]))) {
																displaySizeManager.buttonSizeConfig(3, 5);

																if (!nFilterViewTO.isAnyDensity() && resolution > 520 * 4) {
																				displaySizeManager.buttonSizeConfig(6, 10);
																}
																keypadUtil.getResource(displaySizeManager);
																keypadUtil.nFilterAddListener();
																nFilterViewTO.getView().setVisibility(View.VISIBLE);
																return;
												}
												// The second screen-size name gives 3 and 5 without
												// doubling; everything else gets 3 and 4.
												if ((apiVersion == 3 || apiVersion == 4) && screenSize.equals(decodeString(keyMask - 4, encodedStrings[13], encodedStrings[75]))) {
																displaySizeManager.buttonSizeConfig(3, 5);
												} else
																displaySizeManager.buttonSizeConfig(3, 4);
								} else if (nFilterViewTO.getKeypadType() == NFilter.KEYPADSERIALNUM) {
												NFilterLOG.i(decodeString(encodedStrings[26], keyMask & 0xaa, encodedStrings[33]),
																decodeString(keyMask & 0x10, encodedStrings[10], encodedStrings[18]));
												keypadUtil = new NFilterSerialNumUtil(context, nFilterViewTO);
												int apiVersion = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);
												// Mirrors the numeric branch with base values 4 and
												// 5, doubled to 8 and 10, and 4 and 4 as the
												// fallback.
												if ((apiVersion == 3 || apiVersion == 4) && screenSize.equals(decodeString(-encodedStrings[91], -encodedStrings[91] - 1, encodedStrings[28]))) {
																displaySizeManager.buttonSizeConfig(4, 5);
																if (!nFilterViewTO.isAnyDensity() && resolution > 520 * 4) {
																				displaySizeManager.buttonSizeConfig(8, 10);
																	}
																keypadUtil.getResource(displaySizeManager);
																keypadUtil.nFilterAddListener();
																nFilterViewTO.getView().setVisibility(View.VISIBLE);
																return;
												}
												if ((apiVersion == 3 || apiVersion == 4) && screenSize.equals(decodeString(keyMask - 4, encodedStrings[13], encodedStrings[75]))) {
																displaySizeManager.buttonSizeConfig(4, 5);
												} else
																displaySizeManager.buttonSizeConfig(4, 4);
								}
								// Order matters here. buttonSizeConfig has already run on the
								// manager before it is handed to getResource, and listeners are
								// attached before the view is shown.
								keypadUtil.getResource(displaySizeManager);
								keypadUtil.nFilterAddListener();
								nFilterViewTO.getView().setVisibility(View.VISIBLE);
				}

				/**
				 * Does nothing if the constructor left no keypad utility. Otherwise it re-runs
				 * init on the existing manager before passing it to the utility, so the utility
				 * sees the manager only after re-initialization.
				 */
				public void configurationChanged() {
								if (keypadUtil != null) {
												displaySizeManager.init();
												keypadUtil.configurationChanged(displaySizeManager);
								}
				}

				/**
				 * Byte table read only by decodeString. Some of its entries are also used directly
				 * as numeric arguments to the decodeString calls in the constructor.
				 */
				private static final byte[] encodedStrings = { 48, -2, 14, 0, 18, -8, 4, -48, -3, -5, 3, 10, -13, 42, -19, -2, 15, -17, 13, -23, 6, -37, -5, -10, 13, -15, 26, -21, 2, -20, 85, -81, -5, 7, 2, -11, -8, 17, -21, 9, -8, -1, 28, -33, -5, -4, 17, -10, -13, 18, -8, 4, -58, 10, 9, -19, 9, 0, 35, -19, -2, 15, -17, 13, -24, 4, 10, -13, -2, 9, -19, 9, 0, -7, -12, 1, 2, 9, -26, 87, -86, 3, -7, 17, -13, 74, -85, 8, -19, 19, 67, -31, 27, 6, -37, -5, -10, 13, -15, 45, -39, 5, -19, 80, -81, -5, 7, 2, -11, -8, 17, -21, 9, -8, -1, 28, -33, -5, -4, 17, -10, -13, -9, 6, 75, -77, 4, -22, 7, 13, -5, -7, 5, -19, 80, -77, 4, -22, 7, 13, -5, 17, -8, 4, -46, 9, -19, 9, 0, 35, -19, -2, 15, -17, 13, -24, 11, 2, -20, 10, 9, -19, 9, 0, 6, -37, -5, -10, 13, -15, 26, -21, 2, -20, 12, -15, 7, 6, -13, 74, -80, -9, 6, 75, -77, 4, -22, 7, 13, -5, 15, -15, -3, 8, -8, -1, 76, -32, -2, -2  };
				/**
				 * Static and non-final, and used as an argument base in many decodeString calls.
				 * Changing it changes which table slice each of those calls reads.
				 */
				private static int keyMask = 125;

				// Decodes a string from the encoded table: each character is derived from the previous one and a table delta
				private static String decodeString(int paramInt1, int paramInt2, int paramInt3) {
								// Produces paramInt3 + 4 bytes. The first is 118 - paramInt2, and
								// each following byte is the previous one minus the table entry at
								// the current position minus 2. The position starts at 190 -
								// paramInt1 and steps by one, so a call reads length - 1 table
								// entries.
								int length = paramInt3 + 4;
								byte[] tempEncodedString = encodedStrings;
								byte[] b = new byte[length];
								int value = 118 - paramInt2;
								int position = 190 - paramInt1;
								int index = 0;
								while (true) {
												int i = index + 1;
												b[index] = (byte) value;
												if (i == length) {
																// The String(byte[], int hibyte) constructor with 0
																// maps each byte to the char of its unsigned value,
																// so a byte of -1 becomes char 255.
																return new String(b, 0);
												}
												int j = -tempEncodedString[position];
												position++;
												// Computed in int and truncated on the next store
												// into the byte array, so values wrap modulo 256.
												value = j + value - 2;
												index = i;
								}
				}
}
