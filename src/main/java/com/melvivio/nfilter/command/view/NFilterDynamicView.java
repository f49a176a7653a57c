/*
 * Builds the dynamic keypad view for one NFilterViewTO. The constructor picks the helper for the
 * keypad type (character, number or serial number), sets button sizes in a DisplaySizeManager from
 * the screen-layout size and the release version, loads resources through the helper, and makes
 * the TO's view visible. Later, configurationChanged re-initialises the manager and passes it to
 * the same helper, and reset asks the helper to clear its data. Log tags, log messages and the
 * size names compared against are strings that decodeString builds from lookupBytes.
 */
package com.melvivio.nfilter.command.view;

import android.content.Context;
import android.os.Build;
import android.view.View;

import com.melvivio.nfilter.NFilter;
import com.melvivio.nfilter.NFilterCommonUtil;
import com.melvivio.nfilter.NFilterDynamicCharUtil;
import com.melvivio.nfilter.NFilterDynamicNumUtil;
import com.melvivio.nfilter.NFilterDynamicSerialNumUtil;
import com.melvivio.nfilter.util.DisplaySizeManager;
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

public class NFilterDynamicView {
	/**
	 * Holds the running differences read by decodeString; a few entries are also read directly to
	 * supply its arguments.
	 */
	private static final byte[] lookupBytes = new byte[]{100, -10, -62, 51, 4, -39, -7, -12, 11, -17, 24, -23, 0, -22, 83, -83, -7, 5, 0, -13, -10, 15, -23, 7, -10, -3, 26, -35, -7, -6, 15, -12, -15, 2, 8, -15, -4, -16, -3, 4, -7, -2, -18, -1, 13, -23, 7, -10, -3, 39, -41, 3, -17, 3, -2, -3, 64, -71, -2, -15, -4, 3, -3, 4, -39, -7, -12, 11, -17, 43, -41, 3, -21, 78, -83, -7, 5, 0, -13, -10, 15, -23, 7, -10, -3, 26, -35, -7, -6, 15, -12, -15, -11, 4, 73, -79, 2, -24, 5, 11, -7, -9, 3, -21, 78, -79, 2, -24, 5, 11, -7, -16, -3, 4, -7, -2, -18, -1, 13, -23, 7, -10, -3, 39, -41, 3, -17, 3, -2, -3, 8, 7, -21, 7, -2, 4, -39, -7, -12, 11, -17, 24, -23, 0, -22, 13, -17, -5, 6, -10, -3, 74, -34, -4, -4};
	/**
	 * Never reassigned here; its masked and offset forms (seed & 184, seed & 176, seed - 3) supply
	 * decodeString arguments.
	 */
	private static int seed = 110;
	private NFilterCommonUtil commonUtil;
	private DisplaySizeManager displaySizeManager;
	private View view;

	public NFilterDynamicView(Context context, NFilterViewTO nFilterViewTO) {
		this.commonUtil = null;
		this.displaySizeManager = null;
		this.view = null;
		// Created first because every branch below reads its screen-layout size before configuring
		// button sizes.
		displaySizeManager = new DisplaySizeManager(context);
		String screenlayoutSize = displaySizeManager.getScreenlayoutSize();

		if(nFilterViewTO.getKeypadType() == NFilter.KEYPADCHAR) {
			byte tmp1 = lookupBytes[12];
			NFilterLOG.i(decodeString(tmp1, tmp1 | 131, 19), decodeString(-lookupBytes[72], 97, 19));
			commonUtil = new NFilterDynamicCharUtil(context, nFilterViewTO);
			byte tmp2 = lookupBytes[17];
			int tmp3 = tmp2 | 24;
			// Character keypad sizing: a match on this size name gives (11, 4); otherwise only
			// release version 4 together with the second size name gives (11, 9), and every other
			// case, the version 3 check included, ends with (11, 5).
			if(screenlayoutSize.equals(decodeString(tmp2, tmp3, tmp3 - 4))) {
				displaySizeManager.buttonSizeConfig(11, 4);
			} else {
				int version = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);
				byte tmp4 = lookupBytes[12];
				NFilterLOG.i(decodeString(tmp4, tmp4 | 59, lookupBytes[12]), new StringBuilder(decodeString(seed & 184, 141, 19)).append(version).toString());
				int tmp5 = -lookupBytes[1];
				if(version == 3 && displaySizeManager.getScreenlayoutSize().equals(decodeString(tmp5, tmp5 | 116, lookupBytes[10]))) {
					displaySizeManager.buttonSizeConfig(11, 5);
				} else if(version == 4) {
					String size2 = displaySizeManager.getScreenlayoutSize();
					int tmp6 = -lookupBytes[1];
					if(size2.equals(decodeString(tmp6, tmp6 | 116, lookupBytes[10]))) {
						displaySizeManager.buttonSizeConfig(11, 9);
					} else {
						displaySizeManager.buttonSizeConfig(11, 5);
					}
				} else {
					displaySizeManager.buttonSizeConfig(11, 5);
				}
			}
		} else if(nFilterViewTO.getKeypadType() == NFilter.KEYPADNUM) {
			byte tmp1 = lookupBytes[12];
			NFilterLOG.i(decodeString(tmp1, tmp1 | 131, 19), decodeString(seed & 176, 88, 20));
			commonUtil = new NFilterDynamicNumUtil(context, nFilterViewTO);
			int version = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);
			byte tmp2 = lookupBytes[12];
			NFilterLOG.i(decodeString(tmp2, tmp2, tmp2), new StringBuilder(decodeString(seed & 184, 141, 19)).append(version).toString());
			// Number keypad: (3, 8) only on release version 4 with the same second size name the
			// character branch tests; every other case gives (3, 4).
			if(version == 4) {
				String size = displaySizeManager.getScreenlayoutSize();
				int tmp3 = -lookupBytes[1];
				if(size.equals(decodeString(tmp3, tmp3 | 116, lookupBytes[10]))) {
					displaySizeManager.buttonSizeConfig(3, 8);
				} else {
					displaySizeManager.buttonSizeConfig(3, 4);
				}
			} else {
				displaySizeManager.buttonSizeConfig(3, 4);
			}
		} else if(nFilterViewTO.getKeypadType() == NFilter.KEYPADSERIALNUM){
			byte tmp1 = lookupBytes[12];
			NFilterLOG.i(decodeString(tmp1, tmp1 | 131, 19), decodeString(seed & 176, 88, 20));
			commonUtil = new NFilterDynamicSerialNumUtil(context, nFilterViewTO);
			int version = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);
			// The serial-number keypad follows the same sizing rule as the number keypad.
			if(version == 4) {
				String size = displaySizeManager.getScreenlayoutSize();
				int tmp3 = -lookupBytes[1];
				if(size.equals(decodeString(tmp3, tmp3 | 116, lookupBytes[10]))) {
					displaySizeManager.buttonSizeConfig(3, 8);
				} else {
					displaySizeManager.buttonSizeConfig(3, 4);
				}
			} else {
				displaySizeManager.buttonSizeConfig(3, 4);
			}
		}

		// getResource runs after buttonSizeConfig, so the helper receives the configured sizes;
		// listeners are attached only when it returns false.
		if(!commonUtil.getResource(displaySizeManager))
			commonUtil.nFilterAddListener();
		nFilterViewTO.getView().setVisibility(View.VISIBLE);
		// This stored view is what getNFilterDynamicView hands out.
		view = nFilterViewTO.getView();
	}

	public View getNFilterDynamicView() {
		if(view == null) {
			return null;
		} else {
			return view;
		}
	}

	public void configurationChanged() {
		if(commonUtil != null) {
			// The tag starts with the runtime class name from getClass(), so a subclass logs under
			// its own name.
			String contents = new StringBuilder(String.valueOf(getClass().getName())).append(decodeString(-lookupBytes[72], seed - 3, -lookupBytes[1])).toString();
			NFilterLOG.i(contents, decodeString(-lookupBytes[72], 33, lookupBytes[51]));
			// init is called before the manager is handed over, so the helper gets it already
			// re-initialised for the new configuration.
			displaySizeManager.init();
			commonUtil.configurationChanged(displaySizeManager);
		}
	}

	public void reset() {
		commonUtil.resetData();
	}

	// Builds a string from running differences stored in lookupBytes
	private static String decodeString(int start, int offset, int length) {
		// The output holds 30 - length bytes and begins at 78 + start; reads begin at bytes[offset
		// + 4], and each next byte is the previous one minus the difference minus 4.
		int pos = offset + 4;
		int idx = -1;
		int val = 78 + start;
		byte[] bytes = lookupBytes;
		byte[] out = new byte[30 - length];
		int last = out.length - 1;

		while(true) {
			++idx;
			out[idx] = (byte)val;
			if(idx == last) {
				return new String(out, 0);
			}

			int diff = bytes[pos];
			++pos;
			val = val - diff - 4;
		}
	}
}
