/*
 * Works out the pixel size of an on-screen keypad's buttons from the host Activity's display,
 * screen-size class and density. Each constructor records the Activity and any width or height
 * overrides, then runs loadDisplayConfig. That method reads the orientation, fills in the real
 * display size unless a custom size was given, and records the layout class and density.
 * buttonSizeConfig or an init overload then runs calculateButtonSize, which divides the stored
 * width and height by the column and row divisors. Callers read the results through the getters.
 * Every log tag and message text, and the default viewMode, is rebuilt at run time by decodeString
 * from the shared byte table.
 */
package com.melvivio.nfilter.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

/**
 * Holds mutable per-Activity state that is not synchronised, so it is meant to be driven from the
 * thread that owns the Activity's configuration.
 */
public class DisplaySizeManager {

	private Activity activity = null;
	/**
	 * Pixels; filled from the real display, a custom keypad width, or the constructor's custom
	 * size, and possibly swapped by swapSizeForOrientation.
	 */
	private int displayWidth = 0;
	private int displayHeight = 0;
	/**
	 * Base height in density-independent units; getBasicHeight scales it by density.
	 */
	private int basicHeight = 50;
	/**
	 * Stays 0 until calculateButtonSize runs with both divisors non-zero.
	 */
	private int btnWidth = 0;
	private int btnHeight = 0;
	/**
	 * Derived as half of btnWidth in calculateButtonSize.
	 */
	private int keyGap = 0;

	/**
	 * Shared source for every string this class builds; decodeString reads a run of its entries
	 * chosen by a position and a length.
	 */
	private static final byte[] encodedStrings = { 21, -124, 40, -19, 14, 5,
			-16, 12, 72, -30, 0, 0, 0, 0, 30, 15, 3, -9, 78, -89, 10, -6, 85,
			-67, 2, -11, 0, 76, -77, 8, 68, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1,
			-80, -5, 19, -10, 3, 6, 67, -86, 7, 6, 5, 68, -73, -5, 5, -11, 76,
			8, -51, -33, 2, 9, -5, 7, 71, -86, 13, 4, -18, 42, -34, 11, -1, 57,
			12, -73, -5, -6, 84, -79, -3, 9, 4, -9, -6, 19, -19, 11, -6, 1, 78,
			-9, -40, -29, -4, 2, -1, -12, 84, -26, 26, -5, 5, -11, -15, 15, -72,
			3, -4, 2, -1, -12, 84, -26, 0, 12, -18, 8, 43, -51, 16, -15, 13, 0,
			-9, 2, 11, -24, 10, -6, 1, -11, 12, 10, -17, 21, -26, 17, -1, -3, 5,
			12, -11, 44, -87, 14, 5, -16, 12, 72, -26, 0, 16, -15, 13, 0, -9, 2,
			11, -24, 10, -6, 1, -11, 12, 10, -17, 21, -26, 7, 12, 11, -17, 11,
			2, 37, -87, 14, 5, -16, 12, 72, -26, 0, 16, -15, 13, 0, -9, 2, 11,
			-24, 10, -6, 1, -11, 12, 10, -17, 21, -26, 19, 11, -17, 11, 2, 37,
			-87, 14, 5, -16, 12, 72, -26, 0, -4, 22, -15, 80, -35, -44, 1, 8, -3,
			2, -14, 3, 17, -19, 11, -6, 1, 64, -33, -3, 9, 4, -9, -6, 19, -19,
			11, -6, 1, -17, 15, 1, -3, -2, 2, 17, -8, -11, 12, -18, 8, 43, -68,
			-1, -1, 5, -20, 9, -8, 84, -87, 14, 5, -16, 12, 72, -26, 0, -29, -4,
			2, -1, -12, 21, -5, -5, -13, 86, -26, 26, -3, 9, 4, -9, -6, 19, -19,
			11, -6, 1, 78, -26, 26, 16, -15, 13, 0, -9, 2, 11, -24, 10, -6, 1,
			-11, 12, 10, -17, 21, -26, 10, 7, 10, -1, -1, -3, -5, 9, 1, 36, -87,
			14, 5, -16, 12, 72, -26, 0, -2, -17, 11, -13, 13, -11, -5, 13, 4,
			-11, 21, -18, 5, -16, 12, 72, -26, 26, -5, 5, -11, 76, 8, -51, -33,
			2, 9, -5, 7, 71, -86, 13, 4, -18, 42, -34, 11, -1, 69, -9, 6, 12,
			-11, 0, 11, -17, 11, 2, 12, -18, 8, 43, -51, 16, -15, 13, 0, -9, 2,
			11, -24, 10, -6, 1, -11, 12, 10, -17, 21, -26, 12, 6, 12, -11, 0,
			44, -87, 14, 5, -16, 12, 72, -26, 0, 16, -15, 13, 0, -9, 43, -44, 1,
			8, -3, 2, 30, -37, 5, -11, 12, -37, -10, 3, 4, 11, -24, 44, -20,
			-13, 13, -6, 2, -13, -5, 5, -11, 76, -1, -1, -3, 5, 12, -11, -33,
			-9, -5, 10, -11, -5, 89, -73, -10, 83, -78, 9, -4, -11, 12, 3, -13,
			82, -40, -1, 2, -1, 28, 12, -45, 8, 1, -5, -12, 8, 45, -47, -3, 50,
			-44, -3, -8, 41, 14, 0, -36, -33, -9, -5, 10, -11, -5, 89, -73, -10,
			83, 11, -13, 12, 1, 2, -17, 29, -18, 5, -16, 12, 72, -26, 26, -5,
			-4, 8, -9, 16, -15, 13, 0, -9, 2, 11, -24, 10, -6, 1, -11, 12, 10,
			-17, 21, -26, 17, -1, -3, 5, 12, -11, 44, -87, 14, 5, -16, 12, 72,
			-26, 0, -19, 1, 0, 5, 1, 27, -22, -17, 21, 34, -44, 1, 8, -3, 2,
			-21, -13, 10, 17, -16, 2, -15, 11, 12, -18, 8, 43, -51, 16, -15, 13,
			0, -9, 2, 11, -24, 10, -6, 1, -11, 12, 10, -17, 21, -26, 7, 12, 11,
			-17, 11, 2, 37, -87, 14, 5, -16, 12, 72, -26, 0, 14, 5, -16, 12, 72,
			-26, 26, 13, 4, -18, 16, -15, 13, 0, -9, 43, -44, 1, 8, -3, 2, 2,
			-15, 36, -21, -13, 12, 1, 2, -17, 43, -37, -6, 50, -50, 6, 23, -18,
			5, -16, 12, -1, -9, -5, 10, -11, -5, -6, 19, -3, -8, 41, 0, 0, 14,
			-36, -33, -9, -5, 10, -11, -5, 89, -73, -10, 83, 17, -13, -1, 10, -6,
			1, 78, -19, 19, -72, 3, -4, 2, -1, -12, 21, -5, -5, -13, 86, -30, 0,
			3, -4, 2, -1, -12, 84, -30, 0, 0, 0, 0, 30, -4, 22, -15, 16, -15, 13,
			0, -9, 43, -44, 1, 8, -3, 2, 30, -37, 5, -11, 76, -1, -4, 22, -15,
			80, -35, -44, 1, 8, -3, 2, -14, 3, 17, -19, 11, -6, 1, 64, -33, -3,
			9, 4, -9, -6, 19, -19, 11, -6, 1, -17, 19, 11, -13, 10, -15, 16, 2,
			-15, 11, -37, -10, 3, 4, 11, -24, 38, -22, -17, 21, 24, -20, -13, 13,
			-6, 2, -13, 74, 8, -35, -44, 1, -6, 15, -19, 4, 84, -67, -12, 1, -6,
			15, -19, 4, 84, -9, -1, -1, 5, -20, 9, -8, 84, -87, 14, 5, -16, 12,
			72, -26, 0, -18, 6, 38, -29, -4, 2, -1, -12, 84, -26, 0, 12, 11, -17,
			11, 2, 15, -72, 3, -4, 2, -1, -12, 84, -26, 0, -13, 10, -14, 3, 6, 5,
			-18, 5, -16, 12, 72, -26, 26, 16, -15, 13, 0, -9, 2, 11, -24, 10, -6,
			1, -11, 12, 10, -17, 21, -26, 12, 6, 12, -11, 0, 44, -87, 14, 5, -16,
			12, 72, -26, 0, 12, -17, 11, -2, -5, 9, 1, 5, -24, 14, 5, -16, 12,
			72, -26, 26, 15, -1, 19, -19, -1, 2, 20, -3, 1, -17, 19, -9, 3, -4,
			2, -1, -12, -10, 31, -13, -1, -10, 7, -15, 84, -26, 26, 40, -35, -3,
			-8, 15, -13, 15, 3, -9, 78, -89, 10, -6, 85, -67, 2, -11, 0, 76, -77,
			8, 68, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, -80, -5, 19, -10, 3, 6,
			67, -86, 7, 6, 5, 68, -73, -5, 5, -11, 76, 8, -51, -33, 2, 9, -5, 7,
			71, -86, 13, 4, -18, 42, -34, 11, -1, 69, -9, -31, -3, -2, 2, 17, -8,
			-11, 7, -3, 36, -21, -13, 10, 17, -16, 2, -15, 11, 35, -50, 6, 38,
			-29, -4, 2, -1, -12, 84, -26, 26, -1, -9, -5, 10, -11, -5, -6, 18, 8,
			1, -5, -12, 8, 31, 0, 0, 14, -36, -33, -9, -5, 10, -11, -5, 89, -73,
			-10, 83, 7, -3, 32, -31, -3, -2, 2, 17, -8, -11, 50, -50, 6, 38, -29,
			-4, 2, -1, -12, 84, -26, 26, -1, -9, -5, 10, -11, -5, -6, 23, -1, 2,
			-1, 26, 0, 0, 14, -36, -33, -9, -5, 10, -11, -5, 89, -73, -10, 83,
			12, -18, 8, 43, -51, 16, -15, 13, 0, -9, 2, 11, -24, 10, -6, 1, -11,
			12, 10, -17, 21, -26, 19, 11, -17, 11, 2, 37, -87, 14, 5, -16, 12,
			72, -26, 0 };

	/**
	 * Set to 2 and 1 in loadDisplayConfig, matching Android's Configuration landscape and portrait
	 * codes; they read 0 until that method runs.
	 */
	public int ORIENTATION_LANDSCAPE;
	public int ORIENTATION_PORTRAIT;
	/**
	 * Refreshed from the Activity's configuration on every loadDisplayConfig call, so the
	 * orientation argument of init(String, int) does not overwrite it.
	 */
	public int orientation;

	/**
	 * The character code of a space, 32, OR-ed into many position and seed arguments passed to
	 * decodeString.
	 */
	private static int keyBase = ' ';
	private float density = 1.0f;
	private int densityDpi = 0;
	/**
	 * When true, the size passed to the third constructor is kept, and loadRealDisplaySize is
	 * never called.
	 */
	private boolean isCustomDisplaySize = false;
	/**
	 * Set only for screen-size classes 1 to 4; any other class leaves the previous value in place.
	 */
	private String screenlayoutSize = "";
	/**
	 * A non-zero value replaces the real display width but leaves the real height.
	 */
	private int customKeypadWidth = 0;
	/**
	 * Compared in calculateButtonSize to choose between two ways of deriving button height.
	 */
	private String viewMode = decodeString(keyBase | 0x1cb, encodedStrings[24],
			encodedStrings[285]);
	/**
	 * Column and row divisors; calculateButtonSize does nothing while either is 0, which also
	 * avoids dividing by zero.
	 */
	private int widthDiv = 0;
	private int heightDiv = 0;
	/**
	 * Added to the portrait button height only in the viewMode-matching branch of
	 * calculateButtonSize.
	 */
	private int buttonSizeHeightGap = 0;

	/**
	 * The context must be an Activity, because the cast below throws ClassCastException for any
	 * other Context.
	 */
	public DisplaySizeManager(Context context) {
		NFilterLOG.i(decodeString(keyBase | 0x1c8, encodedStrings[20],
				encodedStrings[468]), decodeString(339, encodedStrings[1030],
				encodedStrings[327]));
		this.activity = (Activity) context;
		// Fills in orientation, size, layout class and density; button sizes stay 0 until the
		// divisors are set.
		loadDisplayConfig();
	}

	public DisplaySizeManager(Context context, int customKeypadWidth) {
		NFilterLOG.i(decodeString(keyBase | 0x1c8, encodedStrings[20],
				encodedStrings[468]), decodeString(339, encodedStrings[1030],
				encodedStrings[327]));
		this.activity = (Activity) context;
		// Stored before loadDisplayConfig so loadRealDisplaySize can apply it as the width.
		this.customKeypadWidth = customKeypadWidth;
		loadDisplayConfig();
	}

	/**
	 * The custom height comes before the custom width in the parameter order. If
	 * isCustomDisplaySize is false, both are overwritten by the real display size.
	 */
	public DisplaySizeManager(Context context, boolean isCustomDisplaySize,
			int customHeight, int customWidth) {
		NFilterLOG.i(decodeString(keyBase | 0x1c8, encodedStrings[20],
				encodedStrings[468]), decodeString(339, encodedStrings[1030],
				encodedStrings[327]));
		this.activity = (Activity) context;
		this.isCustomDisplaySize = isCustomDisplaySize;
		// Written before loadDisplayConfig so they survive the load when the custom flag is set.
		this.displayWidth = customWidth;
		this.displayHeight = customHeight;
		loadDisplayConfig();
	}

	/**
	 * Shared by every constructor and init overload. It must run before calculateButtonSize,
	 * because it sets the orientation constants and the size that method reads.
	 */
	private void loadDisplayConfig() {
		NFilterLOG.i(decodeString(keyBase | 0x1c8, encodedStrings[20],
				encodedStrings[468]), decodeString(395, encodedStrings[123],
				encodedStrings[468]));

		// These must be set before the comparison below and before calculateButtonSize tests
		// orientation against them.
		ORIENTATION_LANDSCAPE = 2;
		ORIENTATION_PORTRAIT = 1;
		orientation = activity.getResources().getConfiguration().orientation;
		NFilterLOG
				.i(decodeString(keyBase | 0x29a, encodedStrings[4],
						encodedStrings[468]),
						new StringBuilder(decodeString(keyBase | 0x31e,
								encodedStrings[7], -encodedStrings[82]))
								.append(orientation == ORIENTATION_LANDSCAPE ? decodeString(543,
										encodedStrings[51], encodedStrings[146])
										: decodeString(keyBase | 0x4a,
												encodedStrings[48], keyBase | '\020'))
								.toString());

		// Skipped for a custom size, so the constructor's values stay in place.
		if (!isCustomDisplaySize) {
			loadRealDisplaySize();
		}

		// Runs after the size is known, because its log lines include the width and height.
		readScreenLayout();
	}

	private void loadRealDisplaySize() {
		// Index 0 is used as the width and index 1 as the height.
		int displaySize[] = NFilterUtils.getRealDisplaySize(activity);
		// Example: a 1080-pixel-wide display with customKeypadWidth 720 gives displayWidth 720.
		displayWidth = customKeypadWidth != 0 ? customKeypadWidth
				: displaySize[0];
		displayHeight = displaySize[1];
	}

	/**
	 * Rebuilds the display state and recomputes button sizes with the divisors and viewMode
	 * already stored.
	 */
	public void init() {
		NFilterLOG.i(decodeString(keyBase | 0x1c8, encodedStrings[20],
				encodedStrings[468]), decodeString(669, encodedStrings[70],
				-encodedStrings[55]));
		loadDisplayConfig();
		calculateButtonSize();
		return;
	}

	/**
	 * Reorders the stored height and width so they match the requested orientation; any value
	 * other than 1 or 2 leaves them unchanged.
	 */
	private void swapSizeForOrientation(int orientation) {
		NFilterLOG.i(decodeString(398, encodedStrings[24], encodedStrings[468]),
				(new StringBuilder(decodeString(410, encodedStrings[74],
						encodedStrings[8]))).append(displayHeight)
						.append(decodeString(1114, encodedStrings[20],
								-encodedStrings[147])).append(displayWidth)
						.toString());
		int tmpHeight = 0;
		int tmpWidth = 0;
		// Original values are kept because the first assignment in each case changes displayHeight
		// before displayWidth is computed.
		tmpHeight = displayHeight;
		tmpWidth = displayWidth;
		switch (orientation) {
		case 1:
			// Portrait: height becomes the larger side. The next line compares against the new
			// height, so width becomes the smaller side. Example: height 1080 and width 1920
			// become height 1920 and width 1080.
			displayHeight = displayHeight <= displayWidth ? tmpWidth
					: tmpHeight;
			displayWidth = displayHeight <= displayWidth ? tmpHeight
					: tmpWidth;
			NFilterLOG.i(decodeString(900, encodedStrings[178],
					encodedStrings[468]),
					(new StringBuilder(decodeString(410, encodedStrings[74],
							encodedStrings[8]))).append(displayHeight)
							.append(decodeString(1114, encodedStrings[20],
									-encodedStrings[147])).append(displayWidth)
							.toString());
			break;

		case 2:
			// Landscape: height becomes the smaller side and width the larger. Example: height
			// 1920 and width 1080 become height 1080 and width 1920.
			displayHeight = displayHeight <= displayWidth ? tmpHeight
					: tmpWidth;
			displayWidth = tmpHeight <= tmpWidth ? tmpWidth
					: tmpHeight;
			NFilterLOG.i(decodeString(keyBase | 0x15a, encodedStrings[785],
					encodedStrings[468]),
					(new StringBuilder(decodeString(410, encodedStrings[74],
							encodedStrings[8]))).append(displayHeight)
							.append(decodeString(1114, encodedStrings[20],
									-encodedStrings[147])).append(displayWidth)
							.toString());
			break;

		default:
			break;
		}

		NFilterLOG.i(decodeString(398, encodedStrings[24], encodedStrings[468]),
				(new StringBuilder(decodeString(410, encodedStrings[74],
						encodedStrings[8]))).append(displayHeight)
						.append(decodeString(1114, encodedStrings[20],
								-encodedStrings[147])).append(displayWidth)
						.toString());
	}

	public void init(String viewMode) {
		NFilterLOG.i(decodeString(keyBase | 0x1c8, encodedStrings[20],
				encodedStrings[468]), decodeString(keyBase | 0x2dc,
				encodedStrings[0], -encodedStrings[55]));
		NFilterLOG.i(decodeString(keyBase | 0x3d6, encodedStrings[24],
				-encodedStrings[55]), decodeString(keyBase | 0x89, keyBase
				| 0x1e, -encodedStrings[147]));
		// Stored before calculateButtonSize, which compares it to choose a height formula.
		this.viewMode = viewMode;
		loadDisplayConfig();
		calculateButtonSize();
	}

	/**
	 * The swap runs before loadDisplayConfig. When no custom size was given, that method re-reads
	 * the real size, so the swapped values last only on a custom size.
	 */
	public void init(String viewMode, int orientation) {
		NFilterLOG.i(decodeString(keyBase | 0x1c8, encodedStrings[20],
				encodedStrings[468]), decodeString(keyBase | 0x2dc,
				encodedStrings[0], -encodedStrings[55]));
		NFilterLOG.i(decodeString(keyBase | 0x3d6, encodedStrings[24],
				-encodedStrings[55]), decodeString(1103, -encodedStrings[82],
				-encodedStrings[147]));
		this.viewMode = viewMode;
		switch (orientation) {
		case 1:
			swapSizeForOrientation(1);
			break;

		case 2:
			swapSizeForOrientation(2);
			break;

		default:
			break;
		}
		// Reloads orientation, layout class and density, then recomputes button sizes from the
		// now-final width and height.
		loadDisplayConfig();
		calculateButtonSize();
	}

	/**
	 * Masks Configuration.screenLayout with 0xf to get Android's screen-size class: 0 undefined, 1
	 * small, 2 normal, 3 large, 4 xlarge.
	 */
	private void readScreenLayout() {
		// This switch only logs, with a different message per size class; the if-chain below sets
		// the field.
		switch (activity.getResources().getConfiguration().screenLayout & 0xf) {
		default:
			NFilterLOG.i(decodeString(keyBase | 0x1c8, encodedStrings[20],
					encodedStrings[468]), (new StringBuilder(decodeString(
					keyBase | 0x10f, encodedStrings[4], encodedStrings[30])))
					.append(displayWidth)
					.append(decodeString(keyBase | 0x3d3, encodedStrings[20],
							encodedStrings[10])).append(displayHeight)
					.toString());
			break;

		case 0:
			NFilterLOG.i(decodeString(keyBase | 0x1c8, encodedStrings[20],
					encodedStrings[468]), (new StringBuilder(decodeString(
					keyBase | 0x311, encodedStrings[569], -encodedStrings[61])))
					.append(displayWidth)
					.append(decodeString(keyBase | 0x3d3, encodedStrings[20],
							encodedStrings[10])).append(displayHeight)
					.toString());
			break;

		case 1:
			NFilterLOG.i(decodeString(keyBase | 0x1c8, encodedStrings[20],
					encodedStrings[468]), (new StringBuilder(decodeString(
					keyBase | 0xd9, encodedStrings[14], -encodedStrings[61])))
					.append(displayWidth)
					.append(decodeString(keyBase | 0x3d3, encodedStrings[20],
							encodedStrings[10])).append(displayHeight)
					.toString());
			break;

		case 2:
			NFilterLOG.i(decodeString(keyBase | 0x1c8, encodedStrings[20],
					encodedStrings[468]), (new StringBuilder(decodeString(590,
					encodedStrings[934], -encodedStrings[61])))
					.append(displayWidth)
					.append(decodeString(272, encodedStrings[64],
							encodedStrings[15])).append(displayHeight)
					.toString());
			break;

		case 3:
			NFilterLOG.i(decodeString(keyBase | 0x1c8, encodedStrings[20],
					encodedStrings[468]), (new StringBuilder(decodeString(
					keyBase | 0x383, encodedStrings[14], -encodedStrings[61])))
					.append(displayWidth)
					.append(decodeString(keyBase | 0x3d3, encodedStrings[20],
							encodedStrings[10])).append(displayHeight)
					.toString());
			break;

		case 4:
			NFilterLOG.i(decodeString(keyBase | 0x1c8, encodedStrings[20],
					encodedStrings[468]), (new StringBuilder(decodeString(963,
					encodedStrings[934], -encodedStrings[61])))
					.append(displayWidth)
					.append(decodeString(keyBase | 0x3d3, encodedStrings[20],
							encodedStrings[10])).append(displayHeight)
					.toString());
			break;
		}

		// Each of classes 4, 3, 2 and 1 stores its own decoded label in screenlayoutSize; the
		// final else only logs.
		if ((activity.getResources().getConfiguration().screenLayout & 0xf) == 4) {
			NFilterLOG.i(decodeString(keyBase | 0x1c8, encodedStrings[20],
					encodedStrings[468]), (new StringBuilder(decodeString(535,
					encodedStrings[327], encodedStrings[489]))).append(
					displayWidth)
					.append(decodeString(keyBase | 0x3d3, encodedStrings[20],
							encodedStrings[10])).append(displayHeight)
					.toString());
			screenlayoutSize = decodeString(277, encodedStrings[70], keyBase
					| '\030');
		} else if ((activity.getResources().getConfiguration().screenLayout & 0xf) == 3) {
			NFilterLOG
					.i(decodeString(keyBase | 0x1c8, encodedStrings[20],
							encodedStrings[468]),
							(new StringBuilder(decodeString(
									encodedStrings[10], encodedStrings[1030],
									encodedStrings[489]))).append(displayWidth)
									.append(decodeString(keyBase | 0x3d3,
											encodedStrings[20],
											encodedStrings[10]))
									.append(displayHeight).toString());
			screenlayoutSize = decodeString(keyBase | 0x2c2, encodedStrings[16],
					encodedStrings[146]);
		} else if ((activity.getResources().getConfiguration().screenLayout & 0xf) == 2) {
			NFilterLOG
					.i(decodeString(keyBase | 0x1c8, encodedStrings[20],
							encodedStrings[468]),
							(new StringBuilder(decodeString(keyBase | 0x3c8,
									encodedStrings[327], encodedStrings[489])))
									.append(displayWidth)
									.append(decodeString(272,
											encodedStrings[64],
											encodedStrings[15]))
									.append(displayHeight).toString());
			screenlayoutSize = decodeString(
					664,
					encodedStrings[70],
					encodedStrings[70]
							| '*');
		} else if ((activity.getResources().getConfiguration().screenLayout & 0xf) == 1) {
			NFilterLOG
					.i(decodeString(keyBase | 0x1c8, encodedStrings[20],
							encodedStrings[468]),
							(new StringBuilder(decodeString(734,
									encodedStrings[1030], encodedStrings[489])))
									.append(displayWidth)
									.append(decodeString(keyBase | 0x3d3,
											encodedStrings[20],
											encodedStrings[10]))
									.append(displayHeight).toString());
			screenlayoutSize = decodeString(keyBase | 0x2c6, encodedStrings[16],
					-encodedStrings[61]);
		} else {
			NFilterLOG.i(decodeString(keyBase | 0x1c8, encodedStrings[20],
					encodedStrings[468]), (new StringBuilder(decodeString(862,
					encodedStrings[45], encodedStrings[489]))).append(
					displayWidth)
					.append(decodeString(keyBase | 0x3d3, encodedStrings[20],
							encodedStrings[10])).append(displayHeight)
					.toString());
		}
		// Density is read from the default display's metrics on each call, so a later init picks
		// up any change.
		DisplayMetrics displaymetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(displaymetrics);
		densityDpi = displaymetrics.densityDpi;
		density = displaymetrics.density;
		// 240, 160 and 120 are Android's high, medium and low density values; the branches differ
		// only in the log message.
		if (densityDpi == 240) {
			NFilterLOG
					.i(decodeString(keyBase | 0x1c8, encodedStrings[20],
							encodedStrings[468]),
							(new StringBuilder(decodeString(
									encodedStrings[103],
									encodedStrings[103] - 1,
									encodedStrings[327])))
									.append(String.valueOf(densityDpi))
									.append(decodeString(202,
											encodedStrings[10],
											encodedStrings[15]))
									.append(String.valueOf(density)).toString());
		} else if (densityDpi == 160) {
			NFilterLOG
					.i(decodeString(keyBase | 0x1c8, encodedStrings[20],
							encodedStrings[468]),
							(new StringBuilder(decodeString(
									encodedStrings[27], encodedStrings[565],
									encodedStrings[327])))
									.append(String.valueOf(densityDpi))
									.append(decodeString(202,
											encodedStrings[10],
											encodedStrings[15]))
									.append(String.valueOf(density)).toString());
		} else if (densityDpi == 120) {
			NFilterLOG
					.i(decodeString(keyBase | 0x1c8, encodedStrings[20],
							encodedStrings[468]),
							(new StringBuilder(decodeString(457,
									encodedStrings[789], encodedStrings[327])))
									.append(String.valueOf(densityDpi))
									.append(decodeString(202,
											encodedStrings[10],
											encodedStrings[15]))
									.append(String.valueOf(density)).toString());
		} else {
			NFilterLOG
					.i(decodeString(keyBase | 0x1c8, encodedStrings[20],
							encodedStrings[468]),
							(new StringBuilder(decodeString(659,
									encodedStrings[492], encodedStrings[327])))
									.append(String.valueOf(densityDpi))
									.append(decodeString(202,
											encodedStrings[10],
											encodedStrings[15]))
									.append(String.valueOf(density)).toString());
		}
		return;
	}

	/**
	 * Stores the column and row divisors, then recomputes button sizes straight away. Passing 0
	 * for either one leaves the previous button sizes as they were.
	 */
	public void buttonSizeConfig(int width_div, int height_div) {
		widthDiv = width_div;
		heightDiv = height_div;
		calculateButtonSize();
		return;
	}

	/**
	 * Takes effect at the next calculateButtonSize call, not straight away.
	 */
	public void setButtonSizeHeightGap(int buttonSizeHeightGap) {
		this.buttonSizeHeightGap = buttonSizeHeightGap;
	}

	/**
	 * Needs both divisors non-zero. Width is the display width split evenly. Height depends on
	 * viewMode and orientation, and keyGap is derived last from the new width.
	 */
	private void calculateButtonSize() {
		if (widthDiv != 0) {
			if (heightDiv != 0) {
				btnWidth = calculateButtonWidth();
				// If viewMode is null, equals throws NullPointerException here.
				if (viewMode
						.equals(decodeString(782, encodedStrings[48],
								encodedStrings[235] + 1))) {
					// Landscape example: height 1080 and heightDiv 4 give 1080 / 5.5 = 196.36,
					// truncated to 196. Portrait example: height 1920 and heightDiv 4 give 960 / 4
					// = 240, plus the gap.
					btnHeight = orientation == ORIENTATION_LANDSCAPE ? (int) ((double) displayHeight / ((double) heightDiv + 1.5d))
							: (displayHeight / 2) / heightDiv
									+ buttonSizeHeightGap;
				} else {
					// Both branches compute btnHeight in the same way; the first also writes a log
					// line through android.util.Log.
					if (NFilterUtils
							.getReleaseVersion(Build.VERSION.SDK_INT) == 3) {
						Log.i(decodeString(keyBase | 0x8f,
								encodedStrings[5], encodedStrings[18]),
								(new StringBuilder(decodeString(keyBase
										| 0x190, encodedStrings[0],
										encodedStrings[285]))).append(
										heightDiv).toString());
						btnHeight = orientation == ORIENTATION_LANDSCAPE ? calcLandscapeButtonHeight()
								: calcPortraitButtonHeight();
					} else {
						btnHeight = orientation == ORIENTATION_LANDSCAPE ? calcLandscapeButtonHeight()
								: calcPortraitButtonHeight();
					}
				}
				NFilterLOG.i(decodeString(keyBase | 0x20e, encodedStrings[4],
						encodedStrings[49] - 1),
						(new StringBuilder(decodeString(keyBase | 0x100,
								encodedStrings[20], encodedStrings[49] - 1)))
								.append(btnHeight).toString());
				// Integer half of the button width. Example: btnWidth 154 gives keyGap 77.
				keyGap = btnWidth / 2;
			}
		}
	}

	/**
	 * Splits the width into widthDiv equal integer parts and drops the remainder pixels.
	 */
	private int calculateButtonWidth() {
		// Equal to displayWidth % widthDiv. Example: 1080 with widthDiv 7 gives 1080 - 154 * 7 =
		// 2.
		int remain = displayWidth - (displayWidth / widthDiv) * widthDiv;
		int applySize = displayWidth - remain;
		// Example continued: 1078 / 7 = 154, the same result as 1080 / 7 in integer division.
		int perWidth = applySize / widthDiv;
		NFilterLOG.i(
				decodeString(477, encodedStrings[45], encodedStrings[67]),
				(new StringBuilder(decodeString(keyBase | 0x1d2,
						encodedStrings[48], -encodedStrings[147])))
						.append(displayWidth).toString());
		NFilterLOG.i(
				decodeString(477, encodedStrings[45], encodedStrings[67]),
				(new StringBuilder(decodeString(775, encodedStrings[20],
						encodedStrings[476])))
						.append(applySize).toString());
		NFilterLOG.i(
				decodeString(477, encodedStrings[45], encodedStrings[67]),
				(new StringBuilder(decodeString(218, encodedStrings[15],
						-encodedStrings[28])))
						.append(remain).toString());
		NFilterLOG.i(
				decodeString(477, encodedStrings[45], encodedStrings[67]),
				(new StringBuilder(decodeString(keyBase | 0x240,
						encodedStrings[69], encodedStrings[221])))
						.append(perWidth).toString());
		return perWidth;
	}

	/**
	 * Gives half the height split over the rows when getReleaseVersion returns 3 or the device is
	 * a tablet. Otherwise it takes the full height minus a looked-up resource dimension and splits
	 * it over heightDiv + 1 rows.
	 */
	private int calcLandscapeButtonHeight() {
		byte len = encodedStrings[48];
		NFilterLOG
				.i(decodeString(keyBase | 0x28a, encodedStrings[7],
						encodedStrings[327]),
						(new StringBuilder(decodeString(256, len, len
								| '1')))
								.append(displayWidth)
								.append(decodeString(keyBase | 0x28b,
										encodedStrings[10], encodedStrings[7]))
								.append(decodeString(keyBase | 0x3df,
										encodedStrings[29], encodedStrings[10]))
								.append(displayHeight).toString());
		NFilterLOG
				.i(decodeString(keyBase | 0x28a, encodedStrings[7],
						encodedStrings[327]),
						(new StringBuilder(decodeString(842,
								encodedStrings[74], encodedStrings[2])))
								.append(heightDiv)
								.append(decodeString(keyBase | 0x28b,
										encodedStrings[10], encodedStrings[7]))
								.append(decodeString(keyBase | 0x3df,
										encodedStrings[29], encodedStrings[10]))
								.append(displayHeight).toString());
		NFilterLOG.i(
				decodeString(keyBase | 0x28a, encodedStrings[7],
						encodedStrings[327]),
				(new StringBuilder(decodeString(keyBase | 0x99,
						encodedStrings[64], -encodedStrings[55])))
						.append(NFilterUtils.isTablet(activity)).toString());
		int landscapeButtonHeight = 0;
		if (NFilterUtils
				.getReleaseVersion(Build.VERSION.SDK_INT) == 3) {
			landscapeButtonHeight = ((displayHeight / 2) / heightDiv);
		} else {
			// Example: a non-tablet with height 1080, a dimension of 0 and heightDiv 4 gives 1080
			// / 5 = 216; a tablet with height 1080 gives 540 / 4 = 135.
			landscapeButtonHeight = NFilterUtils.isTablet(activity) ? ((displayHeight / 2) / heightDiv)
					: ((displayHeight - getResourceDimension()) / (heightDiv + 1));
		}
		NFilterLOG
				.i(decodeString(keyBase | 0x28a, encodedStrings[7],
						encodedStrings[327]),
						(new StringBuilder(decodeString(keyBase | 0x43,
								encodedStrings[219], encodedStrings[81])))
								.append(landscapeButtonHeight).toString());
		return landscapeButtonHeight;
	}

	/**
	 * Uses half the display height split evenly over the rows, regardless of the device type.
	 */
	private int calcPortraitButtonHeight() {
		NFilterUtils
				.getReleaseVersion(Build.VERSION.SDK_INT);
		// Example: height 1920 and heightDiv 4 give 960 / 4 = 240. Two integer divisions truncate
		// twice, so height 1000 and heightDiv 3 give 500 / 3 = 166.
		int portraitButtonHeight = ((displayHeight / 2) / heightDiv);
		NFilterLOG
				.i(decodeString(keyBase | 0x28a, encodedStrings[7],
						encodedStrings[327]),
						(new StringBuilder(decodeString(keyBase | 0x10,
								encodedStrings[0], encodedStrings[81])))
								.append(portraitButtonHeight).toString());
		return portraitButtonHeight;
	}

	/**
	 * Looks up a resource by name, type and package, in getIdentifier's argument order, each built
	 * by decodeString, and returns its size in pixels.
	 */
	private int getResourceDimension() {
		int resourceId = activity
				.getResources()
				.getIdentifier(
						decodeString(201, encodedStrings[15],
								encodedStrings[468]),
						decodeString(594, encodedStrings[16],
								encodedStrings[30]),
						decodeString(262, encodedStrings[5],
								encodedStrings[235] + 1));
		// getIdentifier returns 0 when no such resource exists, so the result falls back to 0 and
		// the landscape formula then uses the full height.
		if (resourceId > 0) {
			return activity.getResources().getDimensionPixelSize(resourceId);
		} else {
			return 0;
		}
	}

	/**
	 * Returns 0 until calculateButtonSize has run with both divisors set.
	 */
	public int getKeyGap() {
		return keyGap;
	}

	public int getBtnHeight() {
		return btnHeight;
	}

	public int getBtnWidth() {
		return btnWidth;
	}

	/**
	 * Scales the base height by the current density and truncates. Example: density 1.5 gives 75,
	 * density 2.0 gives 100.
	 */
	public int getBasicHeight() {
		return (int) (basicHeight * density);
	}

	/**
	 * Holds a label only after readScreenLayout has seen a size class from 1 to 4.
	 */
	public String getScreenlayoutSize() {
		return screenlayoutSize;
	}

	/**
	 * May hold the custom keypad width or a swapped value rather than the physical display width.
	 */
	public int getWidth() {
		return displayWidth;
	}

	public int getHeight() {
		return displayHeight;
	}

	public int getDensityDpi() {
		return densityDpi;
	}

	// Rebuilds a string from the encoded table by running differences.
	private static String decodeString(int pos, int len, int seed) {
		// Output byte k equals seed + 32 minus the sum of the k table entries that start at index
		// 1118 - pos. The caller must keep that range, len + 1 entries long, inside the table.
		byte table[] = encodedStrings;
		int value = seed + 32;
		int index = 1117 - pos;
		int out = -1;
		// The result always has len + 2 bytes, so a len of 0 still yields two characters.
		int size = len + 2;
		byte result[] = new byte[size];
		int last = size - 1;
		do {
			out++;
			index++;
			// The narrowing cast keeps only the low 8 bits, so running differences past the byte
			// range wrap around.
			result[out] = (byte) value;
			// The check comes before the subtraction, so the last byte is stored without reading a
			// further table entry.
			if (out == last)
				break;
			value -= table[index];
		} while (true);
		// The deprecated String(byte[], int) constructor with a high byte of 0 maps each byte,
		// taken as 0 to 255, straight to one char, with no charset decoding.
		return new String(result, 0);
	}
}
