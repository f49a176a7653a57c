/*
 * Drives an on-screen character keypad: it fills four label tables from decodeString, asks
 * nFilterIP for a shuffled key order and random key gaps, and redraws 36 key buttons for whichever
 * layout changeKeyState selects. The constructor sizes the input buffer (keyData, keyValues,
 * keyIndex) from the NFilterViewTO. getResource must then run before keys work, because it builds
 * the key order, the tooltip, the toolbar and the function buttons, and does the first draw.
 * currentKeyState and keyboardLayoutId are shared by getKeyBytes, getKeyImageId, setKeyImage and
 * mapKeyIndex, so all of them read the layout that was last drawn. When input changes, remove and
 * the key listeners call notifyListeners, which turns the typed bytes into encrypted and dummy
 * fields for each registered listener.
 */
package com.melvivio.nfilter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Debug;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melvivio.nfilter.command.view.NFilterOnClickListener;
import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.command.view.NFilterToolTipView;
import com.melvivio.nfilter.command.view.NFilterViewTO;
import com.melvivio.nfilter.util.DisplaySizeManager;
import com.melvivio.nfilter.util.NFAESEncryptor;
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;
import com.melvivio.nfilter.util.StringMisc;

import java.util.Arrays;

public class NFilterCharUtil extends NFilterCommonUtil {
	/**
	 * Delta table read by decodeString: after the first character, each following character code
	 * is the previous one plus the next entry. Single entries are also read directly as small
	 * integer arguments in the key tables below, so changing any value changes every string and
	 * argument built from it.
	 */
	static final short[] encodedTable = {29, 48, 6, 79, -2, 15, -38, 19, 19, -11, 13, -17, -29, 29, -4, 15, -29, 22, 17, -21,
		-69, 26, -26, -8, -7, 7, 15, -7, -15, 21, -5, 1, -2, 15, -38, 19, 19, -11, 13, -17, -29, 29, -4, 15, -47,
		43, 0, 3, -12, -2, 19, -15, -1, -17, 22, 17, -21, -69, 26, -26, 1, 1, 1, 1, 1, 1, 1, 1, -9, -69, 1, -8, -7,
		7, 15, -7, -15, 12, -6, 20, -26, 5, 11, -1, -9, 1903, -69, 2, -5, 14, -17, 22, -22, 1, 10, -7, -8, -7, 7,
		15, -7, -15, 12, -6, 20, -26, 20, -3, -15, 2, 2, 12, 13, -4, -8, 25, -12, 1, -2, 1, 5, -84, 78, -8, -7, 4,
		5, -7, 17, -19, 2, 2, 17, -11, 13, -13, 11, 5, -13, 14, 2, -9, 8, -34, 19, 15, 1, -3, -4, -5, 5, -19, 11,
		-44, 45, -8, 8, 2, 3, 7, -57, 26, -26, 5, -7, 13, -7, -2, 8, 2, -11, 1, -37, 30, 0, -30, -69, 26, -8, -7, 7,
		15, -7, -15, 12, -6, 20, -26, 5, 1, 7, -7, 15, -15, -3293, -1695, 19460, -15052, 4324, 28, 10700, -21518,
		21518, -14491, -3936, -14, 15, -36, 28, -11, 8, 5, -42, 29, 19, -19, -65, 78, 7, -9, 0, 2, 17, -11, 13, -13,
		11, 5, -8, -7, 3, 18, -6, -15, 12, -6, 20, -26, 7, 15, -7, -15, 20, -11, 1, -3, 5, -7, 17, -82, 83, -14, 15,
		-84, 78, 7, -9, 0, -76, 26, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 53, -13, 14, 2, -9, 8, -34, 19,
		15, 1, -3, -4, -49, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 5, -7, 17, 1, -83, 78, 7, -9, 0, -76, 26, 0, -26,
		-4257, -8, -7, 12, -6, 20, -26, -8, 35, 3, 8, -15, 13, -47, 37, -7, 17, -29, 31, -11, 3, -76, 67, 5, -7, 13,
		-7, -2, -19, 19, 14, -4, 6, -3, -15, 2, 14, -2940, 2500, 1, 5, -84, 70, 9, 6, -7, -10, -68, 82, -13, 14, -4,
		6, -3, -15, 2, -69, 17, 9, -26, 11, 0, 3, -12, -2, 19, -11, 6, -1, -46, 45, -8, 8, 2, 3, 7, -57, 26, -26, 5,
		-7, 13, -7, -2, -19, 19, 14, -4, 6, -3, -15, 2, 14, -13, 11, -4, -11, 2, 2, -19, 19, 14, -33, 23, -2, 1, 12,
		-39, 20, 17, -11, 2, 5, -78, 30, 0, -30, -8, -7, 7, 15, -7, -15, 12, -6, 20, -26, 17, 2, -13, -13, 11, -4,
		-11, 2, 2, 6552, -8, -7, 15, -11, -8, -7, 13, -12, 23, -56, 45, -8, 8, 2, 3, 7, -57, 26, -26, -8, -7, 22,
		-8, -7, 20, -8, -7, 3, 18, -6, -15, 12, -6, 20, -26, 7, 15, -7, -15, 20, -11, 1, -3, -7, 22, -5, 0, -11, 13,
		21, 1, -3, 14, 12, -13, 0, -37, 45, -8, 8, 2, 3, 7, -57, 26, -26, -2, 20, -2, -14, -69, 66, 23, -89, 26,
		-26, -8, -7, 7, 15, -7, -15, 12, -6, 20, -26, 20, -11, 1, -3, 14, 12, -1, -8, 3, -2, 14, -3, -17, 19, -11,
		6, -1, -43, 37, -7, 13, -7, -2, -1, -2, 15, -38, 19, 19, -11, 13, -17, -29, 29, -4, 15, -42, 44, -13, 0,
		-18, 22, 17, -21, -69, 26, -26, -8, -7, 7, 15, -7, -15, 12, -6, 20, -26, 19, -13, 11, -4, -11, 2, 2, -11,
		24, -10, 6, -1, -84, 54, 15, 13, 1, -10, 6, -1, -78, 26, 0, 3900, -8, 35, 3, 8, -15, 13, -47, 37, -7, 17,
		-29, 31, -11, 3, -76, 0, 82, -13, 14, 2, -9, 8, -34, 19, 15, 1, -3, -4, -8, -7, 7, 15, -7, -15, 12, -6, 20,
		-26, 20, -3, -11, -2, 6, -8, 11, -8, -7, 7, 15, -7, -15, 12, -6, 20, -26, 4, 5, -7, 13, -7, -2, -8, -7, 7,
		15, -7, -15, 12, -6, 20, -26, 15, -9, 19, -4, 1, 5, -84, 78, -8, -7, 4, 5, -7, 17, -19, 23, -13, -4, 18,
		-3805, -8, -7, 4, 5, -7, 17, -19, 2, 2, 17, -11, 13, -13, 11, 5, -40, 35, 3, 8, -15, 13, -8, 35, 3, 8, -15,
		13, -47, 37, -7, 17, -29, 31, -11, 3, -76, 82, -13, 11, -4, -11, 2, 2, -19, 19, 14, -4, 6, -3, -15, 2, 14,
		-83, 30, 0, 3, 0, -16, 27, 0, -3, 8, -11, 7, -8, -7, 3, 18, -6, -15, 12, -6, 20, -26, 3, 5, 1, 5, -84, 82,
		-13, 14, -4, 6, -3, -15, 2, -28, -5, -36, 26, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -3, 26, -26, -8, -7,
		7, 15, -7, -15, 3, 13, 5, 0, -5, -2, -14, 12, -6, 20, -26, 5, 11, -1, -9, -8, -7, 4, 5, -7, 17, -19, 23,
		-13, -4, 18, -14, 5, -10, 11, 8};
	/**
	 * OR-ed with small offsets to form decodeString start indices, for example baseValue | 0x104
	 * is 0x186, or 390, and baseValue >>> 2 is 32.
	 */
	static int baseValue = 0x82;
	
	/**
	 * Six long state tokens that changeKeyState only compares for equality, so only their being
	 * distinct matters. stateCancelKey selects the number layout, stateSymbolKey asks for the
	 * upper layout, stateNumberKey toggles between upper and lower, and stateDoneKey redraws the
	 * current one.
	 */
	private final long stateIdleKey = -6247240307665525874L;
	private final long stateShiftKey = -4249568308525616876L;
	private final long stateCancelKey = -7938207085153043026L;
	private final long stateNumberKey = 854218771530054135L;
	private final long stateSymbolKey = -8357371130264045198L;
	private final long stateDoneKey = -339311549335331991L;
	
	private boolean pendingReset = false;
	/**
	 * Only ever holds stateShiftKey, stateIdleKey or stateCancelKey, because those are the only
	 * values changeKeyState assigns; it starts in the upper-case state.
	 */
	long currentKeyState = stateShiftKey;
	/**
	 * setupButtons compares functionBarMode with hiddenFunctionBar to hide the mode button; the
	 * constructors overwrite this default with the value from the NFilterViewTO.
	 */
	private final long defaultFunctionBar = 2986451623921606016L;
	private final long hiddenFunctionBar = 4634733121445232331L;
	long functionBarMode = defaultFunctionBar;
	
	/**
	 * Stored in keyboardLayoutId by changeKeyState and read by mapKeyIndex to offset each button
	 * index into one numbering of up to 94 keys.
	 */
	private final int keyboardIdUpper = 1001;
	private final int keyboardIdLower = 2001;
	private final int keyboardIdShift = 2002;
	private final int keyboardIdNumber = 3001;
	/**
	 * Same count as the 95-entry permutation that getResource requests.
	 */
	private final int keyCount = 95;
	
	private int keyboardLayoutId = keyboardIdUpper;
	
	/**
	 * Four rows of 10, 10, 9 and 7 labels, 36 in all, matching the 36 keyButton slots and
	 * rowColCount in setupKeyboard. setKeyImage always names images from this table, whatever
	 * table is active, except in the number state.
	 */
	private final String[][] upperKeyTable = {
		{ decodeString(115, encodedTable[18], 41), decodeString(115, encodedTable[231], 41),
			decodeString(145, encodedTable[7], 41), decodeString(145, encodedTable[79], 41),
			decodeString(145, encodedTable[29], 41), decodeString(145, encodedTable[17], 41),
			decodeString(145, encodedTable[418], 41), decodeString(baseValue | 0x1d, encodedTable[603], 41),
			decodeString(172, encodedTable[115], 41), decodeString(115, -encodedTable[767], 41),
		},
		{ decodeString(318, encodedTable[363] - 1, 41), decodeString(371, 87, 41),
			decodeString(311, -encodedTable[20], 41), decodeString(318, encodedTable[363], encodedTable[363] >>> 1),
			decodeString(348, -encodedTable[121], 41), decodeString(baseValue | 0x104, -encodedTable[525], 41),
			decodeString(348, 85, 41), decodeString(312, 73, 41),
			decodeString(312, encodedTable[3], 41), decodeString(318, encodedTable[3] + 1, 41),
		},
		{ decodeString(311, -encodedTable[216], 41), decodeString(348, encodedTable[250], encodedTable[250] >>> 1),
			decodeString(311, -encodedTable[362], 41), decodeString(312, encodedTable[357], 41),
			decodeString(312, encodedTable[357] + 1, 41), decodeString(312, 72, 41),
			decodeString(312, 74, 41), decodeString(312, 75, 41), decodeString(312, -encodedTable[258], 41),
		},
		{ decodeString(baseValue | 0x104, 90, 41), decodeString(371, 88, 41), decodeString(311, encodedTable[337], 41),
			decodeString(371, 86, 41), decodeString(311, encodedTable[523], 41),
			decodeString(312, encodedTable[122], 41), decodeString(312, encodedTable[122] - 1, 41),
		},
	};
	
	/**
	 * Row 0 repeats the calls of numberKeyTable row 0, and rows 1 to 3 are the same calls as
	 * shiftKeyTable rows 1 to 3; the row sizes are again 10, 10, 9 and 7.
	 */
	private final String[][] lowerKeyTable = {
		{ decodeString(85, encodedTable[31], encodedTable[31] | 0x28),
			decodeString(baseValue | 0x2c, (baseValue | 0x2c) & 0x70, ((baseValue | 0x2c) & 0x70) | 9),
			decodeString(92, encodedTable[47], 41), decodeString(92, encodedTable[125], 41),
			decodeString(92, encodedTable[81], 41), decodeString(311, 62, 41),
			decodeString(107, encodedTable[2], 41), decodeString(110, encodedTable[94], 41),
			decodeString(110, encodedTable[142], encodedTable[142] | 0x21),
			decodeString(110, encodedTable[358], encodedTable[358] | 0x20),
		},
		{ decodeString(298, -encodedTable[288], 41), decodeString(311, 55, 41),
			decodeString(224, encodedTable[329], encodedTable[329] + 4), decodeString(298, 50, 41),
			decodeString(311, 52, 41), decodeString(311, -encodedTable[160], -encodedTable[160] & 0xef),
			decodeString(311, encodedTable[276], 41), decodeString(baseValue | 0x70, 41, 41),
			decodeString(298, -encodedTable[44], -encodedTable[44] & 0xf9), decodeString(298, encodedTable[1], 41),
		},
		{ decodeString(201, -encodedTable[417], -encodedTable[417] | 8), decodeString(298, 51, 41),
			decodeString(217, -encodedTable[207], -encodedTable[207] + 5),
			decodeString(224, -encodedTable[6], -encodedTable[6] + 3),
			decodeString(224, -encodedTable[422], -encodedTable[422] + 2),
			decodeString(baseValue | 0x70, -encodedTable[725], -encodedTable[725] + 1),
			decodeString(257, -encodedTable[212], -encodedTable[212] - 1),
			decodeString(257, encodedTable[45], encodedTable[45] - 2),
			decodeString(257, encodedTable[575], encodedTable[575] - 3),
		},
		{ decodeString(311, 58, 41), decodeString(311, -encodedTable[461], 41), decodeString(217, encodedTable[323], 41),
			decodeString(311, encodedTable[608], 41), decodeString(201, -encodedTable[143], 41),
			decodeString(257, -encodedTable[384], -encodedTable[384] - 5),
			decodeString(257, encodedTable[154], encodedTable[154] - 4),
		},
	};
	
	/**
	 * Row 0 repeats upperKeyTable row 0 and rows 1 to 3 repeat lowerKeyTable, so with shiftNumber
	 * set the lower layout keeps the top row of the upper one.
	 */
	private final String[][] shiftKeyTable = {
		{
			decodeString(115, encodedTable[18], 41), decodeString(115, encodedTable[231], 41),
			decodeString(145, encodedTable[7], 41), decodeString(145, encodedTable[79], 41),
			decodeString(145, encodedTable[29], 41), decodeString(145, encodedTable[17], 41),
			decodeString(145, encodedTable[418], 41), decodeString(baseValue | 0x1d, encodedTable[603], 41),
			decodeString(172, encodedTable[115], 41), decodeString(115, -encodedTable[767], 41),
		},
		{
			decodeString(298, -encodedTable[288], 41), decodeString(311, 55, 41),
			decodeString(224, encodedTable[329], encodedTable[329] + 4), decodeString(298, 50, 41),
			decodeString(311, 52, 41), decodeString(311, -encodedTable[160], -encodedTable[160] & 0xef),
			decodeString(311, encodedTable[276], 41), decodeString(baseValue | 0x70, 41, 41),
			decodeString(298, -encodedTable[44], -encodedTable[44] & 0xf9), decodeString(298, encodedTable[1], 41),
		},
		{
			decodeString(201, -encodedTable[417], -encodedTable[417] | 8), decodeString(298, 51, 41),
			decodeString(217, -encodedTable[207], -encodedTable[207] + 5),
			decodeString(224, -encodedTable[6], -encodedTable[6] + 3),
			decodeString(224, -encodedTable[422], -encodedTable[422] + 2),
			decodeString(baseValue | 0x70, -encodedTable[725], -encodedTable[725] + 1),
			decodeString(257, -encodedTable[212], -encodedTable[212] - 1),
			decodeString(257, encodedTable[45], encodedTable[45] - 2),
			decodeString(257, encodedTable[575], encodedTable[575] - 3),
		},
		{
			decodeString(311, 58, 41), decodeString(311, -encodedTable[461], 41), decodeString(217, encodedTable[323], 41),
			decodeString(311, encodedTable[608], 41), decodeString(201, -encodedTable[143], 41),
			decodeString(257, -encodedTable[384], -encodedTable[384] - 5),
			decodeString(257, encodedTable[154], encodedTable[154] - 4),
		},
	};
	
	/**
	 * Used while currentKeyState is stateCancelKey; getKeyBytes indexes it by the row and column
	 * stored in a button tag, so its row sizes must stay 10, 10, 9 and 7.
	 */
	private final String[][] numberKeyTable = {
		{ decodeString(85, encodedTable[31], encodedTable[31] | 0x28),
			decodeString(baseValue | 0x2c, (baseValue | 0x2c) & 0x70, ((baseValue | 0x2c) & 0x70) | 9),
			decodeString(92, encodedTable[47], 41), decodeString(92, encodedTable[125], 41),
			decodeString(92, encodedTable[81], 41), decodeString(311, 62, 41),
			decodeString(107, encodedTable[2], 41), decodeString(110, encodedTable[94], 41),
			decodeString(110, encodedTable[142], encodedTable[142] | 0x21),
			decodeString(110, encodedTable[358], encodedTable[358] | 0x20),
		},
		{
			decodeString(115, encodedTable[10], 41), decodeString(172, encodedTable[0], 41),
			decodeString(115, encodedTable[82], 41), decodeString(baseValue | 0x104, 91, 41),
			decodeString(baseValue | 0x104, 93, 41), decodeString(311, 59, 41), decodeString(311, 61, 41),
			decodeString(311, 60, 41), decodeString(172, encodedTable[21], 41), decodeString(172, encodedTable[768], 41),
		},
		{
			decodeString(85, encodedTable[87], 41), decodeString(107, encodedTable[25], 41),
			decodeString(172, encodedTable[199], 41), decodeString(172, encodedTable[173], 41),
			decodeString(115, encodedTable[77], 41), decodeString(115, encodedTable[89], 41),
			decodeString(115, encodedTable[5], 41), decodeString(baseValue | 0x2c, encodedTable[333], 41),
			decodeString(baseValue | 0x104, 92, 41),
		},
		{
			decodeString(baseValue | 0x104, 94, 41), decodeString(311, 64, 41), decodeString(311, 63, 41),
			decodeString(92, encodedTable[125], 41), decodeString(92, encodedTable[47], 41),
			decodeString(baseValue | 0x2c, (baseValue | 0x2c) & 0x70, ((baseValue | 0x2c) & 0x70) | 9),
			decodeString(85, encodedTable[31], encodedTable[31] | 0x28),
		},
	};
	
	/**
	 * A flat list of 28 labels: the first ten are the calls of upperKeyTable row 1, the next nine
	 * those of lowerKeyTable row 2, and the last nine are taken from the number and upper tables.
	 */
	private final String[] symbolKeyTable = {
		decodeString(318, encodedTable[363] - 1, 41), decodeString(371, 87, 41),
		decodeString(311, -encodedTable[20], 41), decodeString(318, encodedTable[363], encodedTable[363] >>> 1),
		decodeString(348, -encodedTable[121], 41), decodeString(baseValue | 0x104, -encodedTable[525], 41),
		decodeString(348, 85, 41), decodeString(312, 73, 41),
		decodeString(312, encodedTable[3], 41), decodeString(318, encodedTable[3] + 1, 41), // 10
		decodeString(201, -encodedTable[417], -encodedTable[417] | 8), decodeString(298, 51, 41),
		decodeString(217, -encodedTable[207], -encodedTable[207] + 5),
		decodeString(224, -encodedTable[6], -encodedTable[6] + 3),
		decodeString(224, -encodedTable[422], -encodedTable[422] + 2),
		decodeString(baseValue | 0x70, -encodedTable[725], -encodedTable[725] + 1),
		decodeString(257, -encodedTable[212], -encodedTable[212] - 1),
		decodeString(257, encodedTable[45], encodedTable[45] - 2),
		decodeString(257, encodedTable[575], encodedTable[575] - 3), // 9
		decodeString(baseValue | 0x104, 94, 41), decodeString(311, 64, 41), decodeString(baseValue | 0x104, 92, 41),
		decodeString(311, 59, 41), decodeString(311, 61, 41), decodeString(baseValue | 0x104, 91, 41),
		decodeString(baseValue | 0x104, 93, 41), decodeString(172, encodedTable[199], 41),
		decodeString(172, encodedTable[173], 41),
	};

	/**
	 * Copied from the DisplaySizeManager in getResource and layoutButtons; setupButtons and
	 * setupKeyButton size the buttons from them.
	 */
	private int buttonHeight = 0;
	private int buttonWidth = 0;
	private int keyGap = 0;
	private int reservedInt = 0;
	
	/**
	 * Replaced in the constructors by the configured maximum; it sets the length of keyData and
	 * keyValues, and isNotBufferFull compares it with keyIndex + 1.
	 */
	int maxLength = 18;
	/**
	 * Both prefixes are Base64 of decoded strings; the constructors reassign plainPrefix depending
	 * on plainData, and notifyListeners puts both in front of the padded encrypted data.
	 */
	private String plainPrefix = NFilterUtils.base64Encode(decodeString(-encodedTable[216], 86, -encodedTable[422]).getBytes());
	private String publicKeyPrefix = NFilterUtils.base64Encode(decodeString(110, -encodedTable[384], -encodedTable[207]).getBytes());
	
	boolean reservedFlag = false;
	/**
	 * keyData holds one byte per typed key, keyValues holds the parallel strings that remove joins
	 * back into click data, and keyIndex is the last filled slot, with -1 meaning empty.
	 */
	byte[] keyData = null;
	String[] keyValues = null;
	int keyIndex = -1;
	private String emptyString = "";
	private boolean plainNormalData = false;
	/**
	 * Set by remove when masking is on, cleared by resetDeleting, and copied into each NFilterTO
	 * by notifyListeners.
	 */
	boolean deleting = false;
	private ImageButton doneButton = null;
	private String tooltipTag = "";
	boolean shiftNumber = false;
	boolean plainData = false;
	/**
	 * Filled in getResource with values masked to 0..255; getKeyChar searches it for a key number.
	 */
	int[] keyRandomOrder = null;
	NFilterToolTipView toolTipView = null;
	ViewGroup rootLayout = null;
	
	private boolean marginInitialized = false;
	
	/**
	 * Static, so it is shared by all instances; setupKeyButton replaces it on every call, while
	 * defaultRightMargin is captured only while it is still zero.
	 */
	private static LinearLayout.LayoutParams keyLayoutParams = null;
	
	private static int defaultRightMargin = 0;
	
	GestureDetector gestureDetector;
	/**
	 * Both listeners are created with every instance, but the GestureDetector that uses them is
	 * only built in setupButtons when shift double tap is on.
	 */
	private KeyGestureListener gestureListener = new KeyGestureListener(this);
	private CharUtilGestureListener doubleTapListener = new CharUtilGestureListener(this);
	
	/**
	 * <h1>Constructor</h1>
	 * 
	 * @param ctxt Context(Activity) - base context
	 * @param to NFilterViewTO
	 */
	public NFilterCharUtil(Context ctxt, NFilterViewTO to) {
		// Room for 36 key buttons; setupKeyboard fills each slot lazily by resource id the first
		// time it is drawn.
		super(ctxt, to);
		
		keyButton = new ImageButton[36];
		
		// Must be read before the arrays below are sized. A maxLength of 0 gives empty arrays, so
		// isNotBufferFull returns false at once, because 0 != -1 + 1 is false.
		maxLength = to.getMaxLength();
		plainNormalData = to.isPlainNormalData();
		functionBarMode = to.getFunctionBar();
		
		shiftNumber = to.isShiftNumber();
		
		keyData = new byte[maxLength];
		keyValues = new String[maxLength];
		
		plainData = to.isPlainData();
		
		// The plainData branch recomputes the same string as the field initializer; the other
		// branch builds a different prefix from other table entries.
		if (plainData) {
			
			plainPrefix = NFilterUtils.base64Encode(decodeString(-encodedTable[216], 86, -encodedTable[422]).getBytes());
		} else {
			
			plainPrefix = NFilterUtils.base64Encode(decodeString(encodedTable[363], encodedTable[363] + 4, -encodedTable[422]).getBytes());
		}
	}
	
	/**
	 * <h1>Constructor</h1>
	 * 
	 * @param ctxt Context(Activity) - base context
	 * @param pkgName package name 
	 * @param to NFilterViewTO
	 */
	public NFilterCharUtil(Context ctxt, String pkgName, NFilterViewTO to){
		
		// Same setup as the other constructor; it only differs in passing pkgName to the parent
		// constructor.
		super(ctxt, pkgName, to);
		
		keyButton = new ImageButton[36];
		
		maxLength = to.getMaxLength();
		plainNormalData = to.isPlainNormalData();
		functionBarMode = to.getFunctionBar();
		
		shiftNumber = to.isShiftNumber();
		
		keyData = new byte[maxLength];
		keyValues = new String[maxLength];
		
		plainData = to.isPlainData();
		
		if (plainData) {
			
			plainPrefix = NFilterUtils.base64Encode(decodeString(-encodedTable[216], 86, -encodedTable[422]).getBytes());
		} else {
			
			plainPrefix = NFilterUtils.base64Encode(decodeString(encodedTable[363], encodedTable[363] + 4, -encodedTable[422]).getBytes());
		}
	}
	
	/**
	 * Clears the flag that remove sets, so the next notifyListeners reports deleting as false.
	 */
	void resetDeleting() {
		deleting = false;
	}
	
	/* (non-Javadoc)
	 * @see com.melvivio.nfilter.NFilterCommonUtil#getResource(com.melvivio.nfilter.util.DisplaySizeManager)
	 */
	@Override
	public boolean getResource(DisplaySizeManager dsm) {
		
		// Returns false before any layout work if init_nsafer fails, so no keys are drawn.
		if (!init_nsafer()) {
			
			return false;
		}
		
		// The array has room for 95 entries while the loop runs over the length GenPermutation
		// returns, so that result must not be longer than 95. The 0xff mask turns negative bytes
		// into 128..255, for example -1 becomes 255.
		int[] ranKeyOrder = new int[95];
		
		byte[] NFilterORDER = nFilterIP.GenPermutation(95);
		
		for (int i = 0; i < NFilterORDER.length; i++) {
			
			ranKeyOrder[i] = NFilterORDER[i] & 0xff;
		}
		
		keyRandomOrder = ranKeyOrder;
		
		// With the tooltip option on, a full-screen NFilterToolTipView is added to the root
		// layout; showToolTip and hideToolTip need it to exist.
		if (nFilterViewTO.isTooltip()) {
			
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			
			toolTipView = new NFilterToolTipView(context);
			toolTipView.setLayoutParams(lp);
			
			int id;

			// In the run mode matched by this decoded string, the root layout id comes from a
			// fixed decoded name; otherwise it comes from getRootLayoutName, with a decoded
			// default used when that name is empty.
			if (nFilterViewTO.getRunMode().equals(decodeString(217, -encodedTable[216], -encodedTable[143]))) {
				
				id = resources.getIdentifier(decodeString(baseValue | 0x240, encodedTable[122], encodedTable[21]),
						decodeString(-encodedTable[121], 73, -encodedTable[725]), defPackage);
				if (id == 0) {
					NFilterLOG.i(decodeString(761, -encodedTable[216], -encodedTable[216] >>> 1),
							decodeString(115, encodedTable[122], encodedTable[17]));
				}
			} else {

				String rootLayoutName = (nFilterViewTO.getRootLayoutName().equals("")) ? 
							decodeString(835, encodedTable[122], encodedTable[173]) : nFilterViewTO.getRootLayoutName();
				
				id = resources.getIdentifier(rootLayoutName, decodeString(-encodedTable[121], 73, -encodedTable[725]), defPackage);
				
				if (id == 0) {
					NFilterLOG.i(decodeString(761, -encodedTable[216], -encodedTable[216] >>> 1),
							decodeString(baseValue | 0x230, encodedTable[122], encodedTable[21]));
				}
			}
			
			// getIdentifier returns 0 when no resource matches; the id is then only logged and
			// rootLayout stays null. btnXY needs rootLayout, which is set only on the branch
			// below.
			if (id == 0) {
				NFilterLOG.i(decodeString(761, -encodedTable[216], -encodedTable[216] >>> 1),
						decodeString(782, encodedTable[122], encodedTable[115]) + id);
				
			} else {
				
				rootLayout = (ViewGroup) activity.findViewById(id);
				
				rootLayout.addView(toolTipView, lp);
				
				if(!nFilterViewTO.getRunMode().equals(decodeString(217, -encodedTable[216], -encodedTable[143]))){
					
					// A negative top margin as tall as the decor view lifts the root layout by the
					// height of the whole window.
					if(nFilterViewTO.isUsingRootLinearLayout() == true){
						ViewGroup.MarginLayoutParams p2 = (ViewGroup.MarginLayoutParams) rootLayout.getLayoutParams();
						p2.topMargin = -(activity.getWindow().getDecorView().getHeight());
						rootLayout.setLayoutParams(p2);
					}	
				}
				
				// Outside that run mode and without background clicks, the root is made
				// non-clickable and transparent.
				if (!nFilterViewTO.getRunMode().equals(decodeString(217, -encodedTable[216], -encodedTable[143])) && !backgroundClickable) {

					rootLayout.setClickable(backgroundClickable);
					rootLayout.setBackgroundColor(Color.TRANSPARENT);
				}
				
				// A click on the background closes the keypad only when both flags are set.
				if (backgroundClickable && BackgroundClickClose) {

					rootLayout.setOnClickListener(new CharCloseListener(this));
				}
				// A null tag becomes a string through StringMisc.fixNull before it is stored and
				// logged.
				tooltipTag = StringMisc.fixNull((String) rootLayout.getTag());
				NFilterLOG.i(decodeString(761, -encodedTable[216], -encodedTable[216] >>> 1),
						decodeString(598, -encodedTable[258], encodedTable[115]) + tooltipTag);
			}
		}
		
		buttonHeight = dsm.getBtnHeight();
		buttonWidth = dsm.getBtnWidth();		
		keyGap = dsm.getKeyGap();
		
		// Order matters: layoutButtons sets the sizes, setupButtons uses them and stores
		// doneButton, and changeKeyState then needs doneButton to swap its image. With the initial
		// upper-case state and key mode 2, the stateDoneKey request is switched to the lower
		// layout first.
		layoutButtons(dsm);
		setupButtons();
		
		changeKeyState(stateDoneKey);
		
		return true;
	}
	
	/* (non-Javadoc)
	 * @see com.melvivio.nfilter.NFilterCommonUtil#configurationChanged(com.melvivio.nfilter.util.DisplaySizeManager)
	 */
	@Override
	public void configurationChanged(DisplaySizeManager dsm) {
		
		// Redoes the layout and redraws the current state; the shuffled key order from getResource
		// is kept.
		layoutButtons(dsm);
		setupButtons();
		
		NFilterLOG.i(decodeString(539, encodedTable[337], encodedTable[17]),
				decodeString(baseValue | 0x1d, encodedTable[323], encodedTable[199]) + currentKeyState);
		
		changeKeyState(stateDoneKey);
	}
	
	/**
	 * The position array follows btnXY: [0] x, [1] y, [2] width and [3] height of the tooltip
	 * bitmap. It needs toolTipView from getResource's tooltip branch.
	 */
	void showToolTip(int resourceId, int[] position) {
		
		int bgId = resources.getIdentifier(decodeString(770, encodedTable[122], encodedTable[0]),
				decodeString(85, -encodedTable[362], -encodedTable[143]), defPackage);
		toolTipView.setVisibility(View.VISIBLE);
		toolTipView.setResourceID(resourceId);
		toolTipView.setBgResourceID(bgId);
		toolTipView.setX(position[0]);
		toolTipView.setY(position[1]);
		toolTipView.setBitmapWidth(position[2]);
		toolTipView.setBitmapHeight(position[3]);
	}
	
	/**
	 * GONE removes the tooltip from layout, and invalidate asks for a redraw without it.
	 */
	void hideToolTip() {
		
		toolTipView.setVisibility(View.GONE);
		toolTipView.invalidate();
	}
	
	/**
	 * w2 is twice the key width and h2 is the key height minus a seventh, for example h = 70 gives
	 * h2 = 70 - 10 = 60, and a default toolbar height of 70.
	 */
	private void layoutButtons(DisplaySizeManager dsm) {
		
		int w = dsm.getBtnWidth();
		int h = dsm.getBtnHeight();		
		int w2 = w*2;
		int h2 = h - h/7;
		
		RelativeLayout childLayout = (RelativeLayout)activity.findViewById(resources.getIdentifier(
				decodeString(encodedTable[7], encodedTable[122], baseValue >>> 2),
				decodeString(-encodedTable[121], 73, -encodedTable[725]), defPackage));
		// NOTE setup buttons in the top toolbar
		
		if(!viewTopLayoutable){
			childLayout.setVisibility(View.GONE);
		}
		else{
			if(!nFilterViewTO.isCustomTopToolbar()){
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)childLayout.getLayoutParams();
				lp.height = (nFilterViewTO.getTopToolbarHeight() == 0)? h2+10 : nFilterViewTO.getTopToolbarHeight();
				childLayout.setLayoutParams(lp);
			}
			
			int id = resources.getIdentifier(decodeString(428, encodedTable[122], encodedTable[199]),
					decodeString(-encodedTable[121], 73, -encodedTable[725]), defPackage);
			ImageButton btn = (ImageButton)activity.findViewById(id);
			btn.setOnClickListener(new CharUtilClickListener2(this));
			// A configured size is a "width<sep>height" string split on the same decoded separator
			// as the key tags. Non-numeric parts make Integer.parseInt throw, and a string without
			// the separator leaves preLayoutSize[1] out of range.
			if (nFilterViewTO.getPreButtonLayout() == null) {
				
				setButtonSize(btn, w2, h2);
			}else{
				String[] preLayoutSize = nFilterViewTO.getPreButtonLayout().split(decodeString(115, encodedTable[77], 41));
				setButtonSize(btn, Integer.parseInt(preLayoutSize[0]), Integer.parseInt(preLayoutSize[1]));
			}
			
			id = resources.getIdentifier(decodeString(676, encodedTable[122], encodedTable[768]),
					decodeString(-encodedTable[121], 73, -encodedTable[725]), defPackage);
			btn = (ImageButton)activity.findViewById(id);
			btn.setOnClickListener(new CharUtilButtonListener2(this));
			if (nFilterViewTO.getNextButtonLayout() == null) {
				
				setButtonSize(btn, w2, h2);
			}else{
				String[] nextLayoutSize = nFilterViewTO.getNextButtonLayout().split(decodeString(115, encodedTable[77], 41));
				setButtonSize(btn, Integer.parseInt(nextLayoutSize[0]),Integer.parseInt(nextLayoutSize[1]));
			}
			
			id = resources.getIdentifier(decodeString(encodedTable[337], encodedTable[122], encodedTable[768]),
					decodeString(-encodedTable[121], 73, -encodedTable[725]), defPackage);
			
			btn = (ImageButton)activity.findViewById(id);
			btn.setOnClickListener(new CharUtilButtonListener(this));
			if (nFilterViewTO.getDoneButtonLayout() == null) {
				
				setButtonSize(btn, w2, h2);
			}else{
				String[] doneLayoutSize = nFilterViewTO.getDoneButtonLayout().split(decodeString(115, encodedTable[77], 41));
				setButtonSize(btn, Integer.parseInt(doneLayoutSize[0]), Integer.parseInt(doneLayoutSize[1]));
			}
		}
		// Copies the sizes again, so configurationChanged picks up new dimensions before
		// setupButtons runs.
		buttonHeight = dsm.getBtnHeight();
		buttonWidth = dsm.getBtnWidth();
		keyGap = dsm.getKeyGap();
	}
	
	/**
	 * Only resizes when the stock toolbar is used; it assumes the button sits in a RelativeLayout,
	 * because of the cast.
	 */
	private void setButtonSize(ImageButton btn, int w, int h){
		if(!nFilterViewTO.isCustomTopToolbar()){
			RelativeLayout.LayoutParams btnLp = (RelativeLayout.LayoutParams)btn.getLayoutParams();
			btnLp.width = w;
			btnLp.height = h;
			btn.setLayoutParams(btnLp);
		}
	}
	
	/**
	 * The fixed keys below are wired here, while the 36 letter keys get their listeners in
	 * setupKeyButton.
	 */
	private void setupButtons() {
		
		if (nFilterViewTO.isShiftDoubleTap()) {
			
			gestureDetector = new GestureDetector(context, gestureListener);
			gestureDetector.setOnDoubleTapListener(doubleTapListener);
		}
		
		// The remove button gets the width of a key plus one gap, and keeps the right margin it
		// had before.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(buttonWidth + keyGap, buttonHeight);
		
		int id = resources.getIdentifier(decodeString(baseValue | 0x2c, encodedTable[122], encodedTable[115]),
				decodeString(-encodedTable[121], 73, -encodedTable[725]), defPackage);
		ImageButton removeBtn = (ImageButton) activity.findViewById(id);
		
		ViewGroup.LayoutParams oldLP = removeBtn.getLayoutParams();
		lp.rightMargin = ((LinearLayout.LayoutParams) oldLP).rightMargin;
		
		removeBtn.setLayoutParams(lp);
		
		removeBtn.setContentDescription(decodeString(encodedTable[363] - 1, 49293, -encodedTable[725]));
		
		// Each click removes one typed key through remove; long-click and touch listeners are
		// attached as well.
		removeBtn.setOnClickListener(new CharUtilRemoveClickListener(this));
		removeBtn.setOnLongClickListener(new CharUtilLongClickListener(this));
		removeBtn.setOnTouchListener(new CharUtilTouchListener(this));
		
		id = resources.getIdentifier(decodeString(581, encodedTable[122], encodedTable[603]),
				decodeString(-encodedTable[121], 73, -encodedTable[725]), defPackage);
		ImageButton btn = (ImageButton) activity.findViewById(id);

		lp = (LinearLayout.LayoutParams)btn.getLayoutParams();
		lp.height = buttonHeight;
		btn.setLayoutParams(lp);

		btn.setContentDescription(decodeString(348, 51084, -encodedTable[422]));
		btn.setOnClickListener(new CharUtilSubmitClickListener(this));
		
		// This button may be absent from the layout, hence the null check; it is shown only when
		// bottomDoneButtonable is set.
		id = resources.getIdentifier(decodeString(814, encodedTable[122], encodedTable[79]),
				decodeString(-encodedTable[121], 73, -encodedTable[725]), defPackage);
		btn = (ImageButton)activity.findViewById(id);
		if (btn != null) {
			if (bottomDoneButtonable) {
				
				btn.setVisibility(View.VISIBLE);
				lp = (LinearLayout.LayoutParams) btn.getLayoutParams();				
				lp.height = buttonHeight;
				btn.setLayoutParams(lp);
				btn.setContentDescription(decodeString(705, 54837, -encodedTable[725]));
				btn.setOnClickListener(new CharUtilClickListener(this));
			} else {
				
				btn.setVisibility(View.GONE);
			}
		}
		
		id = resources.getIdentifier(decodeString(524, encodedTable[122], encodedTable[21]),
				decodeString(-encodedTable[121], 73, -encodedTable[725]), defPackage);
		
		// Kept in a field because changeKeyState swaps its image on every state change. With shift
		// double tap a touch listener replaces the click listener.
		doneButton = (ImageButton) activity.findViewById(id);
		
		lp = (LinearLayout.LayoutParams) removeBtn.getLayoutParams();
		
		LinearLayout.LayoutParams newLP = new LinearLayout.LayoutParams(buttonWidth + keyGap, buttonHeight);
		newLP.rightMargin = lp.rightMargin;
		
		doneButton.setLayoutParams(newLP);
		doneButton.setContentDescription(decodeString(497, 51, encodedTable[329]));
		if (!nFilterViewTO.isShiftDoubleTap()) {

			doneButton.setOnClickListener(new CharKeyModeClickListener(this));
		} else {
			doneButton.setOnTouchListener(new NFilterCharTouchListener(this));
		}
			
		// Hidden under PAD_OPTION_2; otherwise it gets its height and a click listener.
		id = resources.getIdentifier(decodeString(baseValue | 0x201, encodedTable[122], encodedTable[603]),
				decodeString(-encodedTable[121], 73, -encodedTable[725]), defPackage);
		btn = (ImageButton) activity.findViewById(id);
		btn.setContentDescription(decodeString(311, 53913, -encodedTable[725]));
		lp = (LinearLayout.LayoutParams) btn.getLayoutParams();
		lp.height = buttonHeight;

		int padOpt = nFilterViewTO.getPadOption();
		
		if (padOpt == NFilter.PAD_OPTION_2) {
			
			btn.setVisibility(View.GONE);
		} else {
			
			btn.setLayoutParams(lp);
			btn.setOnClickListener(new CharShiftImageListener(this));
		}
		
		id = resources.getIdentifier(decodeString(660, encodedTable[122], encodedTable[115]),
				decodeString(-encodedTable[121], 73, -encodedTable[725]), defPackage);
		btn = (ImageButton) activity.findViewById(id);
		btn.setContentDescription(decodeString(baseValue | 0x13d, 48288, -encodedTable[725]));
		lp = (LinearLayout.LayoutParams) btn.getLayoutParams();
		lp.height = buttonHeight;
		
		// The mode button is also hidden when functionBarMode equals hiddenFunctionBar.
		if ((padOpt == NFilter.PAD_OPTION_2 && nFilterViewTO.getKeyMode() != 0) || functionBarMode == hiddenFunctionBar) {
			
			btn.setVisibility(View.GONE);
		} else {

			btn.setLayoutParams(lp);
			btn.setOnClickListener(new KeyModeClickListener(this));
		}
		
		id = resources.getIdentifier(decodeString(92, encodedTable[122], encodedTable[21]),
				decodeString(-encodedTable[121], 73, -encodedTable[725]), defPackage);
		btn = (ImageButton)activity.findViewById(id);

		btn.setContentDescription(decodeString(614, 44245, -encodedTable[725]));
		lp = (LinearLayout.LayoutParams)btn.getLayoutParams();
		lp.height = buttonHeight;

		// Hidden under PAD_OPTION_2; otherwise it is tagged with a decoded string and given
		// CharKeyClickListener.
		if (padOpt == NFilter.PAD_OPTION_2) {
			
			btn.setVisibility(View.GONE);
		} else {
			
			btn.setLayoutParams(lp);
			btn.setTag(decodeString(107, encodedTable[46], -encodedTable[6]));
			btn.setOnClickListener(new CharKeyClickListener(this));
		}
	}
	
	/**
	 * Does nothing on an empty buffer (keyIndex -1). For example, with keyIndex 2 it zeroes
	 * keyData[2], drops keyIndex to 1, rebuilds click data from keyValues[0] and keyValues[1]
	 * unless padding is off, and notifies listeners.
	 */
	@Override
	protected void remove()
	{
		// errors while trimming the input buffer are ignored
		try { 
			if (keyIndex >= 0) 
			{
				if (nFilterViewTO.getMasking() != NFilter.MASKING_NON)
				{
					deleting = true;
				}
				
				keyData[keyIndex] = 0;
				
				keyIndex -= 1;
				
				if (!nFilterViewTO.isNoPadding()) 
				{
					String temp = "";
					
					// After the decrement this loop runs through the new keyIndex, so the rebuilt
					// click data holds one value for each key still in keyData.
					for (int i = 0; i <= keyIndex; i++) 
					{
						if (keyValues[i] != null) 
						{
							temp += keyValues[i];
						} else 
						{
							NFilterLOG.i(decodeString(721, encodedTable[122], encodedTable[323]),
									decodeString(baseValue | 0x3c, 51064, encodedTable[173]));
						}
					}
					
					// nFilterIP.remove runs before the rebuilt click data is stored, so both
					// reflect the same shortened input.
					nFilterIP.remove();
					
					nFilterViewTO.setClickData(temp.getBytes());
				}
				
				// A focus of 0 makes notifyListeners send the encrypted fields for the shortened
				// input, or empty fields if nothing is left.
				notifyListeners(0);
			}
		} catch(Exception e) {
		}
	}
	
	/**
	 * Replaces the buffers with new arrays and marks the input empty; the old arrays are dropped,
	 * not zeroed.
	 */
	@Override
	public void resetData() {
		
		keyData = new byte[maxLength];
		keyValues = new String[maxLength];
		keyIndex = -1;
	}
	
	/**
	 * Static entry point that other classes can use to switch the layout of a given instance.
	 */
	static void access$9300(NFilterCharUtil util, long newState) {
		util.changeKeyState(newState);
	}

	/**
	 * The first stage rewrites the request by key mode. In mode 2 a stateSymbolKey request becomes
	 * stateDoneKey in the lower state, so upper case is never shown. In mode 1, while in the upper
	 * state, any request other than stateCancelKey becomes stateSymbolKey, which keeps upper case;
	 * stateCancelKey requests pass through in both modes.
	 */
	void changeKeyState(long newState) {
		
		if (newState != stateCancelKey) {
			
			if (nFilterViewTO.getKeyMode() == 2 &&
					currentKeyState == stateCancelKey && newState == stateSymbolKey)
			{
				newState = stateDoneKey;
				currentKeyState = stateIdleKey;
			} else if (nFilterViewTO.getKeyMode() == 2 && newState == stateSymbolKey)
			{
				newState = stateDoneKey;
				currentKeyState = stateIdleKey;
			} else if (nFilterViewTO.getKeyMode() == 2 && currentKeyState == stateShiftKey)
			{
				currentKeyState = stateIdleKey;
			} else if (nFilterViewTO.getKeyMode() == 1 &&
					currentKeyState == stateCancelKey && newState == stateSymbolKey)
			{
				newState = stateSymbolKey;
				currentKeyState = stateShiftKey;
			} else if (nFilterViewTO.getKeyMode() == 1 && currentKeyState == stateShiftKey)
			{
				newState = stateSymbolKey;
				currentKeyState = stateShiftKey;
			}
		}
		
		// Passed to setupKeyboard as useMargin; only the stateNumberKey toggle clears it, so
		// toggling case redraws labels without new random gaps.
		boolean someLargeVar = true;
		int padOpt = nFilterViewTO.getPadOption();
		
		String[][] selectedTable = null;
		String resPrefix = "";
		
		// Under PAD_OPTION_2 the recursive stateDoneKey call redraws the current layout. This call
		// then goes on with a null table, updates the done image again, and setupKeyboard returns
		// after logging.
		if (newState == stateCancelKey)
		{
			if (padOpt != NFilter.PAD_OPTION_2)
			{
				currentKeyState = stateCancelKey;
				
				selectedTable = numberKeyTable;
				resPrefix = decodeString(baseValue | 0x154, encodedTable[122], -encodedTable[6]);
				keyboardLayoutId = keyboardIdNumber;
				
				someLargeVar = true;
			}
			else
			{
				changeKeyState(stateDoneKey);
			}
		}
		else if (newState == stateSymbolKey)
		{
			// From the upper, lower or number state the upper table is shown; currentKeyState
			// never holds another value, so the empty-prefix branch is not reached from this
			// class.
			if (currentKeyState == stateShiftKey || currentKeyState == stateIdleKey)
			{
				currentKeyState = stateShiftKey;
				
				selectedTable = upperKeyTable;
				resPrefix = decodeString(452, encodedTable[122], -encodedTable[6]);
				keyboardLayoutId = keyboardIdUpper;
				
				someLargeVar = true;
			}
			else if (currentKeyState == stateCancelKey)
			{
				currentKeyState = stateShiftKey;
				
				selectedTable = upperKeyTable;
				resPrefix = decodeString(452, encodedTable[122], -encodedTable[6]);
				keyboardLayoutId = keyboardIdUpper;
				
				someLargeVar = true;
			}
			else
			{
				resPrefix = "";
			}
		}
		else if (newState == stateNumberKey)
		{
			// Toggles case: upper becomes lower and lower becomes upper. For example, in the upper
			// state with shiftNumber set, the result is the idle state with shiftKeyTable and
			// keyboardIdShift.
			someLargeVar = false;
			
			if (currentKeyState == stateShiftKey || currentKeyState == stateIdleKey)
			{
				currentKeyState = (currentKeyState == stateShiftKey) ? stateIdleKey : stateShiftKey;
				
				selectedTable = (currentKeyState == stateShiftKey) ? upperKeyTable :
					((shiftNumber) ? shiftKeyTable : lowerKeyTable);
				keyboardLayoutId = (currentKeyState == stateShiftKey) ? keyboardIdUpper :
					((shiftNumber) ? keyboardIdShift : keyboardIdLower);
				
				resPrefix = (currentKeyState == stateShiftKey) ? decodeString(452, encodedTable[122], -encodedTable[6])
						: decodeString(baseValue | 0x151, encodedTable[122], -encodedTable[6]);
				
				someLargeVar = false;
			}
			else
			{
				resPrefix = "";
			}
		}
		else if (newState == stateDoneKey)
		{
			// Redraws whatever layout is current, number included, with fresh margins.
			if (currentKeyState == stateShiftKey || currentKeyState == stateIdleKey)
			{
				selectedTable = (currentKeyState == stateShiftKey) ? upperKeyTable :
					((shiftNumber) ? shiftKeyTable : lowerKeyTable);
				keyboardLayoutId = (currentKeyState == stateShiftKey) ? keyboardIdUpper :
					((shiftNumber) ? keyboardIdShift : keyboardIdLower);
				
				resPrefix = (currentKeyState == stateShiftKey) ? decodeString(452, encodedTable[122], -encodedTable[6])
						: decodeString(baseValue | 0x151, encodedTable[122], -encodedTable[6]);
				
				someLargeVar = true;
			}
			else if (currentKeyState == stateCancelKey)
			{
				selectedTable = numberKeyTable;
				resPrefix = decodeString(baseValue | 0x154, encodedTable[122], -encodedTable[6]);
				keyboardLayoutId = keyboardIdNumber;
				
				someLargeVar = true;
			}
			else
			{
				resPrefix = "";
			}
		}
		
		// The idle state gets one done-button image and the other states another; errors while
		// setting the second image are ignored.
		if (currentKeyState == stateIdleKey)
		{
			doneButton.setImageResource(resources.getIdentifier(decodeString(473, encodedTable[122], encodedTable[18]),
					decodeString(85, -encodedTable[362], -encodedTable[143]), defPackage));
		}
		else
		{
			try
			{
				doneButton.setImageResource(resources.getIdentifier(decodeString(224, encodedTable[122], encodedTable[418]),
						decodeString(85, -encodedTable[362], -encodedTable[143]), defPackage));
			}
			catch(Exception e)
			{
			}
		}
		
		pendingReset = false;
		// A null table, which only happens on the redirect paths above, leaves the keys as they
		// were.
		setupKeyboard(selectedTable, resPrefix, someLargeVar);
	}
	
	/**
	 * A null table only logs. In the number state the image name is the prefix plus the button
	 * index, for example prefix + "7"; otherwise it is the prefix plus the upperKeyTable label at
	 * row and col.
	 */
	private void setKeyImage(String[][] table, String resPrefix, int buttonIdx, int row, int col) {
		
		if (table == null) {
			
			NFilterLOG.i(decodeString(baseValue | 0x104, encodedTable[337], encodedTable[768]),
					decodeString(baseValue | 0x70, encodedTable[337], encodedTable[21]) + resPrefix);
			
			return;
		}

		String imgName = "";
		
		if (currentKeyState == stateCancelKey) {
			
			imgName = resPrefix + buttonIdx;
		} else {
			
			imgName = resPrefix + upperKeyTable[row][col];
		}
		
		int resId = resources.getIdentifier(imgName, decodeString(85, -encodedTable[362], -encodedTable[143]), defPackage);
		
		// A lookup result of 0 or less triggers a fallback, which is tried only for the first ten
		// buttons in the upper or lower state.
		if (resId <= 0) {
			
			// the first lookup's result is used again if the fallback lookup fails
			int missingId = resId;
			resId = 0;
			
			try {
				
				if (currentKeyState == stateShiftKey || currentKeyState == stateIdleKey) {
					
					if (buttonIdx < 10) {
						
						// && binds tighter than ||, so this reads "upper state, or lower state
						// with shiftNumber".
						if (currentKeyState == stateShiftKey || currentKeyState == stateIdleKey && shiftNumber) {
							
							imgName = decodeString(448, encodedTable[122], -encodedTable[6]);
						} else {
							
							imgName = decodeString(baseValue | 0x154, encodedTable[122], -encodedTable[6]);
						}
						
						// In the lower state without shiftNumber the fallback name is the number
						// prefix plus the button index.
						if (currentKeyState == stateIdleKey && !shiftNumber) {
							
							resId = resources.getIdentifier(imgName + buttonIdx,
									decodeString(85, -encodedTable[362], -encodedTable[143]), defPackage);
						} else {
							
							resId = resources.getIdentifier(imgName + table[row][buttonIdx],
									decodeString(85, -encodedTable[362], -encodedTable[143]), defPackage);
						}
						if (resId <= 0) {
							
							NFilterLOG.i(decodeString(baseValue | 0x104, encodedTable[337], encodedTable[768]),
									decodeString(350, encodedTable[122], encodedTable[79]) + imgName + table[row][col]);
							Log.e(decodeString(318, -encodedTable[384], encodedTable[82]),
									decodeString(350, encodedTable[122], encodedTable[79]) + imgName + table[row][col]);
						}
					}
				}
			} catch (Exception e) {
				
				Log.e(decodeString(318, -encodedTable[384], encodedTable[82]),
						decodeString(350, encodedTable[122], encodedTable[79]) + imgName + table[row][col]
						+ decodeString(514, encodedTable[337], encodedTable[333]) + e.getMessage());
				resId = missingId;
			}
		}
		
		// On OutOfMemoryError it asks for a collection and logs heap and runtime sizes, with the
		// MB values divided by 1048576 (1024 * 1024).
		try {
			
			keyButton[buttonIdx].setImageResource(resId);
		} catch (OutOfMemoryError e) {
		
			System.gc();
			Log.e(decodeString(721, encodedTable[122], encodedTable[323]),
					decodeString(172, -encodedTable[20], -encodedTable[422]) + e.getMessage());
			Log.d(decodeString(721, encodedTable[122], encodedTable[323]),
					decodeString(encodedTable[46], encodedTable[46] | 0x47, encodedTable[17]) + Debug.getNativeHeapSize());
			Log.d(decodeString(721, encodedTable[122], encodedTable[323]),
					decodeString(558, encodedTable[357] + 1, encodedTable[231]) + Debug.getNativeHeapFreeSize());
			Log.d(decodeString(721, encodedTable[122], encodedTable[323]),
					decodeString(encodedTable[199], encodedTable[357] + 1, encodedTable[10]) + Debug.getNativeHeapAllocatedSize());
			Log.d(decodeString(721, encodedTable[122], encodedTable[323]),
					decodeString(145, encodedTable[276] - 1, encodedTable[768]) + (Runtime.getRuntime().totalMemory()/1048576)
					+ decodeString(baseValue | 0x141, encodedTable[154], -encodedTable[725]));
			Log.d(decodeString(721, encodedTable[122], encodedTable[323]),
					decodeString(baseValue | 0x145, encodedTable[154], encodedTable[0]) + (Runtime.getRuntime().maxMemory()/1048576)
					+ decodeString(baseValue | 0x141, encodedTable[154], -encodedTable[725]));
			Log.d(decodeString(721, encodedTable[122], encodedTable[323]),
					decodeString(501, -encodedTable[6], encodedTable[199]) + (Runtime.getRuntime().freeMemory()/1048576)
					+ decodeString(baseValue | 0x141, encodedTable[154], -encodedTable[725]));
			Log.d(decodeString(721, encodedTable[122], encodedTable[323]),
					decodeString(501, -encodedTable[6], encodedTable[199]) + (Runtime.getRuntime().freeMemory()));
			Log.d(decodeString(721, encodedTable[122], encodedTable[323]),
					decodeString(371, -encodedTable[417], encodedTable[17])
					+ ((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory())/1048576)
					+ decodeString(baseValue | 0x141, encodedTable[154], -encodedTable[725]));
			
		} catch(Exception e) {
			
			Log.e(decodeString(318, -encodedTable[384], encodedTable[82]),
					decodeString(350, encodedTable[122], encodedTable[79]) + imgName + table[row][col]
					+ decodeString(514, encodedTable[337], encodedTable[333]) + e.getMessage());
		}
	}
	
	/**
	 * Every key gets 1 dp margins on both sides. If col occurs in gapBoundaries, count * keyGap +
	 * 1 dp goes on one side: (int)(Math.random() * 3) is 0, 1 or 2, and dividing by 2 gives 0 for
	 * the first two, so the right side is picked about two times in three.
	 */
	private void setupKeyButton(int buttonIdx, int[] gapBoundaries, int col) {
		
		ImageButton btn = keyButton[buttonIdx];
		
		btn.invalidate();
		
		keyLayoutParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight, 1.0f);
		
		if (!marginInitialized) {
			
			if (defaultRightMargin == 0) {
				defaultRightMargin = keyLayoutParams.rightMargin;
			}
			
			marginInitialized = true;
			NFilterLOG.i(decodeString(baseValue | 0x255, -encodedTable[384], encodedTable[25]),
					decodeString(404, encodedTable[363], encodedTable[18]) + defaultRightMargin);
		}
		
		keyLayoutParams.leftMargin = (int) NFilterUtils.convertDpToPixel(1.0f, context);
		keyLayoutParams.rightMargin = (int) NFilterUtils.convertDpToPixel(1.0f, context);
		
		int gapCount = countMatches(gapBoundaries, col);
		
		if (gapCount != 0) {
			
			if ((int) (Math.random() * 3.0) / 2 == 0) {
				keyLayoutParams.rightMargin = (gapCount * keyGap) + (int) NFilterUtils.convertDpToPixel(1.0f, context);
			} else {
				keyLayoutParams.leftMargin = (gapCount * keyGap) + (int) NFilterUtils.convertDpToPixel(1.0f, context);
			}
		} else {
			
			keyLayoutParams.rightMargin = (int) NFilterUtils.convertDpToPixel(1.0f, context);
		}
		
		btn.setLayoutParams(keyLayoutParams);
		btn.setOnClickListener(new CharUtilNoOpClickListener(this));
		// The touch listener receives buttonIdx so it can tell which of the 36 keys was pressed.
		btn.setOnTouchListener(new CharTouchListener(this, buttonIdx));
	}
	
	/**
	 * True while there is room: with maxLength 18 and keyIndex 17, 18 != 18 is false, so the
	 * buffer is full.
	 */
	protected boolean isNotBufferFull()
	{
		return maxLength != keyIndex + 1;
	}
	
	/**
	 * Builds the image name for a pressed key from the state and position: keys 0 to 9 and keys 10
	 * and up use different prefixes. Because currentKeyState is always one of the three states
	 * checked, a prefix is always chosen.
	 */
	int getKeyImageId(View view, int index) {
		
		String prefix = "";
		
		if (currentKeyState == stateShiftKey) {
			
			if (index > 9) {
				prefix = decodeString(452, encodedTable[122], -encodedTable[6]);
			} else {
				prefix = decodeString(448, encodedTable[122], -encodedTable[6]);
			}
		} else if (currentKeyState == stateIdleKey) {
			
			if (shiftNumber) {
				if (index > 9) {
					prefix = decodeString(baseValue | 0x151, encodedTable[122], -encodedTable[6]);
				} else {
					prefix = decodeString(448, encodedTable[122], -encodedTable[6]);
				}
			} else if (index > 9) {
				prefix = decodeString(baseValue | 0x151, encodedTable[122], -encodedTable[6]);
			} else {
				prefix = decodeString(baseValue | 0x154, encodedTable[122], -encodedTable[6]);
			}
		} else if (currentKeyState == stateCancelKey) {
			
			prefix = decodeString(baseValue | 0x154, encodedTable[122], -encodedTable[6]);
		}
		
		// With the number prefix the name ends in the index digits; otherwise it ends in the
		// lower-cased label that getKeyBytes reads from the tag.
		byte[] keyBytes = prefix.equals(decodeString(baseValue | 0x154, encodedTable[122], -encodedTable[6]))
				? String.valueOf(index).getBytes() : getKeyBytes(view.getTag());
		
		return resources.getIdentifier(prefix + new String(keyBytes).toLowerCase(),
				decodeString(85, -encodedTable[362], -encodedTable[143]), defPackage);
	}
	
	/**
	 * The tag is "row<sep>col<sep>keyNumber" as set in setupKeyboard; row and col index the table
	 * of the current state. The final null only follows from a state this class never assigns.
	 */
	byte[] getKeyBytes(Object tag) {
		
		String[] parts = ((String)tag).split(decodeString(115, encodedTable[77], 41));
		
		if (currentKeyState == stateShiftKey){
			
			return upperKeyTable[Integer.parseInt(parts[0])][Integer.parseInt(parts[1])].getBytes();
		} else if (currentKeyState == stateIdleKey) {
		
			return (shiftNumber) ? shiftKeyTable[Integer.parseInt(parts[0])][Integer.parseInt(parts[1])].getBytes() : 
				lowerKeyTable[Integer.parseInt(parts[0])][Integer.parseInt(parts[1])].getBytes();
		} else if (currentKeyState == stateCancelKey) {
			
			return numberKeyTable[Integer.parseInt(parts[0])][Integer.parseInt(parts[1])].getBytes();		
		}
		
		return null;
	}
	
	/**
	 * Upper gives buttonIdx + 1, so 1..36. Lower gives 63..72 for the first ten and 37..62 after.
	 * Shift gives 1..10 then 37..62. Number maps buttons 0..31 to 63..94 and buttons 32..35 back
	 * down to 66..63, since 35 - 32 = 3.
	 */
	private int mapKeyIndex(int buttonIdx) {
		
		switch(keyboardLayoutId)
		{
			case keyboardIdUpper:
				return buttonIdx + 1;
			case keyboardIdLower:
				if (buttonIdx < 10) {
					
					return buttonIdx + 63;
				} else {
					
					return buttonIdx + 27;
				}
			case keyboardIdShift:
				if (buttonIdx < 10) {
					
					return buttonIdx + 1;
				} else {
					
					return buttonIdx + 27;
				}
			case keyboardIdNumber:
				return ((buttonIdx > 31) ? 35 - buttonIdx : buttonIdx) + 63;
		}
		
		return 0;
	}
	
	/**
	 * Finds the position of a key's number in the shuffled key order and turns it into a character.
	 */
	static char getKeyChar(Object tag, int[] keyOrder) {
		
		// Only the last part of the tag, the number from mapKeyIndex, is used; subtracting 1 makes
		// it 0-based.
		String[] parts = ((String) tag).split(decodeString(115, encodedTable[77], 41));
		int keyNumber = Integer.parseInt(parts[parts.length - 1]) - 1;
		int position = -1;
		
		for (int i = 0; i < keyOrder.length; i++) {
			
			if (keyOrder[i] == keyNumber) {
				
				position = i;
				break;
			}
		}
		
		// A key number found at position 20 gives char 53. If it is not found, position stays -1
		// and the result is char 32.
		return (char) (position + 33);
	}
	
	/**
	 * A null table only logs the state and leaves the keys untouched.
	 */
	private void setupKeyboard(String[][] table, String resPrefix, boolean useMargin) {
		
		if (table == null) {
			
			NFilterLOG.i(decodeString(441, encodedTable[363], encodedTable[323]),
					decodeString(298, encodedTable[337], encodedTable[199]) + currentKeyState);
			
			return;
		}
		
		int[] rowColCount = {10, 10, 9, 7};
		int[] gapSpinCounts = {2, 2, 4, 2};
		
		int buttonIdx = 0;
		
		for (int row = 0; row < 4; row++) {
			
			// totalKeys is twice the row length, for example 20 for a 10-key row; the gaps are
			// generated even when useMargin is false.
			int[] gapBoundaryIndices = genKeyGaps(gapSpinCounts[row], rowColCount[row] << 1);
			
			for (int col = 0; col < rowColCount[row]; col++) {
				
				// Slots are looked up by a decoded name plus buttonIdx + 1, so they are found
				// again after recycle has cleared them.
				if (keyButton[buttonIdx] == null) {
					
					int resId = resources.getIdentifier(decodeString(312, encodedTable[122], encodedTable[323]) + (buttonIdx+1),
							decodeString(-encodedTable[121], 73, -encodedTable[725]), defPackage);
					keyButton[buttonIdx] = (ImageButton) activity.findViewById(resId);
				}
				keyButton[buttonIdx].setTag(row + decodeString(115, encodedTable[77], 41) + col
						+ decodeString(115, encodedTable[77], 41) + mapKeyIndex(buttonIdx));

				// The content description is the label of the current state's table, taken from
				// the tag that was just set, so the tag must be set first.
				keyButton[buttonIdx].setContentDescription(new String(getKeyBytes(keyButton[buttonIdx].getTag())));
				
				setKeyImage(table, resPrefix, buttonIdx, row, col);
				
				if (useMargin) {
					setupKeyButton(buttonIdx, gapBoundaryIndices, col);
				}
				
				buttonIdx++;
			}
		}
	}
	
	/**
	 * Masks each byte to 0..255 and sorts ascending, so equal boundaries sit side by side for
	 * countMatches.
	 */
	private int[] genKeyGaps(int spinCount, int totalKeys) {
		
		byte[] gapBytes = nFilterIP.GenKeyGapString(spinCount, totalKeys);
		int[] gaps = new int[gapBytes.length];
		
		for (int i = 0; i < gapBytes.length; i++) {
			
			gaps[i] = gapBytes[i] & 0xff;
		}
		
		Arrays.sort(gaps);
		return gaps;
	}
	
	
	/**
	 * Builds a fresh NFilterTO for each listener, so the encryption below runs once per listener.
	 * A nonzero nextFocus sends only the field name, keypad type and focus.
	 */
	final void notifyListeners(long nextFocus) {
		NFilterLOG.i(decodeString(615, -encodedTable[384], encodedTable[10]), decodeString(257, encodedTable[0], encodedTable[46]));
		
		int size = listeners.size();
		for (int i = 0; i < size; i++) {
			NFilterOnClickListener listener = listeners.elementAt(i);
			
			NFilterTO to = new NFilterTO();
			to.setFieldName(this.nFilterViewTO.getFieldName());
			to.setKeyPadType(NFilter.KEYPADCHAR);
			to.setFocus(nextFocus);
			
			if (nextFocus == 0) {
				if (keyIndex != -1) {
					// Copies only the filled part of the buffer, keyIndex + 1 bytes, so the unused
					// zero slots are not sent.
					byte[] tempData = new byte[keyIndex+1];

					for (int j = 0; j < keyIndex+1; j++) {
						tempData[j] = keyData[j];
					}
			
					// Runs decrypt, then encryptBase64 with the same decoded key, then decrypt of
					// that Base64 string; the result noPadEnc feeds the client, public-key and AES
					// fields.
					byte[] newEnc = NFilterUtils.getInstance().decrypt(decodeString(-encodedTable[461], encodedTable[18], baseValue >>> 2), tempData);
					String base64String = NFilterUtils.getInstance().encryptBase64(decodeString(-encodedTable[461], encodedTable[18], baseValue >>> 2), newEnc);
					byte[] noPadEnc = NFilterUtils.getInstance().decrypt(base64String);
					to.setClientEncData(NFilterUtils.getInstance().nSaferEncrypt(noPadEnc));
					
					// Without padding the encrypted input follows the public key directly; with
					// padding the encrypted click data from remove and the key listeners is used,
					// after both prefixes.
					if (nFilterViewTO.isNoPadding()) {
						String temps = nFilterIP.encrypt(noPadEnc);
						to.setEncData(nFilterIP.GetPublicKey() + temps);
					} else {
						NFilterLOG.i(decodeString(baseValue + 4, encodedTable[363], encodedTable[173]),
								decodeString(798, encodedTable[47], encodedTable[115]));
						String encedPaddedBytes = nFilterIP.encrypt(nFilterViewTO.getClickData());
						
						to.setEncData(nFilterIP.GetPublicKey() + publicKeyPrefix + plainPrefix + encedPaddedBytes);
					}
					
					// AES failures are only printed, so the other fields are still sent.
					try{
						to.setAESEncData(NFAESEncryptor.getInstance().encrypt(AESKeyGenerator(nFilterIP.getServerPublicKey()), noPadEnc));
					} catch(Exception e1) {
						e1.printStackTrace();
					}
					to.setPlainLength(keyIndex + 1);
					// The SHA-256 string of the typed bytes is reordered and cut to keyIndex + 1
					// characters.
					to.setDummyData(permuteString(NFilterUtils.getInstance().getSHA256(new String(tempData)), keyIndex + 1));
					if (plainData){
						
						to.setPlainData(base64String);
					}
					if (plainNormalData){
						
						to.setPlainNormalData(base64String);
					}
					to.setDeleting(deleting);
					
					// noPadEnc is zeroed after every field built from it has been set.
					for (int k = 0; k < noPadEnc.length; k++) {
						
						noPadEnc[k] = 0;
					}
				} else {
					// An empty buffer sends empty encrypted and dummy fields, a length of 0 and
					// null plain data.
					NFilterLOG.i(decodeString(baseValue + 4, encodedTable[363], encodedTable[173]),
							decodeString(201, encodedTable[250], encodedTable[115]));
					
					to.setEncData("");
					to.setPlainLength(0);
					to.setDummyData("");
					to.setPlainData(null);
				}
			}
			listener.onNFilterClick(to);
		}
	}
	
	/**
	 * Counts how often index appears in bounds, leaving out the last entry. For example, {3, 3, 7}
	 * with index 3 gives 2, so that key gets twice the gap, while index 7 gives 0.
	 */
	private static int countMatches(int[] bounds, int index) {
		
		int count = 0;
		
		for (int i = 0; i < bounds.length - 1; i++) {
			
			if (bounds[i] == index) {
				
				count++;
			}
		}
		
		return count;
	}
	
	/**
	 * 해당 버튼(뷰)을 기준으로 툴팁의 위치와 크기를 담은 배열을 반환한다.
	 * 
	 * @param v 해당 버튼(뷰).
	 * @return [0] x 좌표, [1] y 좌표, [2] 버튼 width의 1.5배, [3] 버튼 height의 1.5배가 담긴 배열.
	 */
	public int[] btnXY(View v){
		// Needs rootLayout from getResource's tooltip branch, because it is measured below.
		int[] pagePos = new int[2];
		v.getLocationOnScreen(pagePos);
		
		// pos는 최종 반환할 위치값이다.
		int[] pos = new int[4];
		Rect anchorRect = new Rect(pagePos[0], pagePos[1], pagePos[0]+v.getWidth(), pagePos[1]+v.getHeight());
		
		rootLayout.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		// The service returned for this decoded name is cast to WindowManager, and the default
		// display's width in pixels sets the screen edge.
		Object objWifi =  context.getSystemService(decodeString(846, 87, -encodedTable[207]));
		WindowManager manager = (WindowManager) objWifi;
		Display display = manager.getDefaultDisplay();
		int width = display.getWidth();
		
		int pageX = anchorRect.left;
		
		// 툴팁이 화면 좌, 우 끝에 붙지 않도록 5pixel 남겨둔다.
		// 버튼이 화면 오른쪽 끝에 가까우면 툴팁을 왼쪽으로 버튼 width의 절반만큼 옮긴다.
		if (anchorRect.left + v.getWidth() > width-10)
		{
			pageX = anchorRect.left - (v.getWidth()/2)-5;
		}
		else if ( anchorRect.left < 10 ) {
			pageX = 5;
		}else {
			pageX = anchorRect.left - (v.getWidth()/3);
		}

		// X position
		pos[0] = pageX;

		// A configured Y offset of 0 falls back to 20 pixels.
		int newValue=0;
		if(nFilterViewTO.getAddToolTipYPos() == 0){
			newValue = 20;
		}else{
			newValue = nFilterViewTO.getAddToolTipYPos();
		}
		// Y position
        int pageY = anchorRect.top - (v.getHeight()*2)-newValue;
		// With a root LinearLayout the tooltip goes below the button; otherwise it goes two button
		// heights plus the offset above its top.
		if(nFilterViewTO.isUsingRootLinearLayout()==true){
			pos[1] = anchorRect.top + v.getHeight()+newValue;
		}else{
			pos[1] = pageY;
		}

		pos[2] = v.getWidth()+(v.getWidth()/2);
		pos[3] = v.getHeight()+(v.getHeight()/2);

		return pos;
	}
	
	/**
	 * Takes size characters of src at the first size positions of a fresh permutation of
	 * maxLength. size must not exceed maxLength, and src must be longer than every index used.
	 */
	private String permuteString(String src, int size) {
		
		char[] tempArray = new char[size];
		
		int[] indices = NFilterUtils.getInstance().permutation(maxLength);
		for (int i = 0; i < size; i++) {
			
			tempArray[i] = src.charAt(indices[i]);
		}
		return new String(tempArray);
	}
	
	/**
	 * Every slot must be non-null, since it is dereferenced; after this runs, setupKeyboard looks
	 * the buttons up again by id.
	 */
	public void recycle() {
		
		int nButton = keyButton.length;
		
		for(int i = 0; i < nButton; i++) {
			
			keyButton[i].destroyDrawingCache();
			keyButton[i].setImageBitmap(null);
			keyButton[i] = null;
		}
	}
	
	// Rebuilds a string from the delta table: each next character adds the following table entry.
	private static String decodeString(int idx, int base, int subLen) {
		
		short[] table = encodedTable;
		// The string has 42 - subLen characters: subLen 41 gives one character, base + 32, and
		// reads no table entry. subLen must stay below 42, because 42 leaves no room for the first
		// write.
		char[] buffer = new char[42 - subLen];
		// Idx plus 4 is the first delta added, so the last one read is idx + 4 + (length - 2).
		idx += 4;
		int pos = 0;
		int charCode = base + 0x20;
		while (true)
		{
			// The int code is cast to char, so it keeps only its low 16 bits.
			buffer[pos++] = (char) charCode;
			if (pos == buffer.length) {
				return new String(buffer);
			}
			charCode += table[idx++];
		}
	}
}
