/*
 * Drives a character keypad inside a host container view. It finds the toolbar and key buttons by
 * resource name, then fills up to 36 keys in four rows from one of four key tables, chosen by the
 * current keyboard mode. getResource and configurationChanged both run layoutToolbar, then
 * setupButtons, then changeKeyMode(resetMode). That order matters because changeKeyMode and
 * layoutKeys read toggleButton and the size fields, which the earlier steps set. Typed input sits
 * in fixed-size buffers indexed by inputIndex, and notifyListeners turns it into one NFilterTO per
 * listener. Package-level static helpers take the instance as an argument and read or change its
 * state; all literal text comes from decode over stringTable.
 */
package com.melvivio.nfilter;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;
import com.melvivio.nfilter.util.StringMisc;

import java.util.Arrays;

/**
 * Fields used below but not declared here (context, resources, defPackage, keyButton, listeners,
 * nFilterIP, nFilterViewTO, activity and the layout flags) come from NFilterCommonUtil.
 */
public class NFilterDynamicCharUtil extends NFilterCommonUtil
{
	// Encoded string data read by decode()
	static final short[] stringTable = {34, 88, 86, 73, -2, 15, -38, 19, 19, -11, 13, -17, -29, 29, -4, 15, -29, 22, 17, -21,
			-69, 26, -26, -8, -7, 7, 15, -7, -15, 21, -5, 1, -2, 15, -38, 19, 19, -11, 13, -17, -29, 29, -4, 15, -47,
			43, 0, 3, -12, -2, 19, -15, -1, -17, 22, 17, -21, -69, 26, -26, 1, 1, 1, 1, 1, 1, 1, 1, -9, -69, 1, -8, -7,
			7, 15, -7, -15, 12, -6, 20, -26, 5, 11, -1, -9, 10, -83, 78, 1, 5, -84, 78, 7, -9, 0, -76, 26, -26, -5, 14,
			-17, 22, -22, 1, 10, -7, -8, -7, 7, 15, -7, -15, 12, -6, 20, -26, 20, -3, -15, 2, 2, -8, 25, -12, 1, -2,
			-13, 14, 2, -9, 8, -34, 19, 15, 1, -3, -4, -5, 5, -19, 11, -44, 45, -8, 8, 2, 3, 7, -57, 26, -26, 5, -7, 13,
			-7, -2, 8, 2, -11, 1, -37, 30, 0, -30, 5, -7, 13, -7, -2, -69, 75, -6, 20, -69, 26, -8, -7, 7, 15, -7, -15,
			12, -6, 20, -26, 5, 1, 7, -7, 15, -15, -3293, -1695, 19460, -15052, 4324, 28, 10700, -21518, 21518, -14491,
			-3936, -14, 15, -36, 28, -11, 8, 5, -42, 29, 19, -19, -65, 78, 7, -9, 0, -8, -7, 3, 18, -6, -15, 12, -6, 20,
			-26, 7, 15, -7, -15, 20, -11, 1, -3, -13, -13, 11, -4, -11, 2, 2, 26, -20, -6, 20, -57, 30, 0, -30, 5, -7,
			17, -82, 83, -14, 15, -84, 78, 7, -9, 0, -76, 26, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 53, -13,
			14, 2, -9, 8, -34, 19, 15, 1, -3, -4, -49, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 5, -7, 17, 1, -83, 78, 7,
			-9, 0, -76, 26, 0, -26, 5, -7, 13, -7, -2, -8, -7, 12, -6, 20, -26, -8, 35, 3, 8, -15, 13, -47, 37, -7, 17,
			-29, 31, -11, 3, -76, 67, 5, -7, 13, -7, -2, -19, 19, 14, -4, 6, -3, -15, 2, 14, 1, 5, -84, 70, 9, 6, -7,
			-10, -68, 82, -13, 14, -4, 6, -3, -15, 2, -69, 17, 9, -26, 11, 0, 3, -12, -2, 19, -11, 6, -1, -46, 45, -8,
			8, 2, 3, 7, -57, 26, -26, 1, 5, -84, 70, 9, 6, -7, -10, -68, 76, -11, 24, -10, 6, -1, -34, 29, 0, 5, -84,
			26, 0, -26, 1, 7, -7, 15, -15, -69, 75, -6, 20, -13, 11, -4, -11, 2, 2, -69, 75, -6, 20, 5, -7, 13, -7, -2,
			-19, 19, 14, -4, 6, -3, -15, 2, 14, -13, 11, -4, -11, 2, 2, -19, 19, 14, -33, 23, -2, 1, 12, -39, 20, 17,
			-11, 2, 5, -78, 30, 0, -30, 1, 1, -15, 3, 0, 5, 5, -7, -71, 68, -3, 19, -19, -8, -7, 7, 15, -7, -15, 12, -6,
			20, -26, 17, 2, -13, -13, 11, -4, -11, 2, 2, -3, -11, -2, 6, -8, 11, -76, 75, -6, 20, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, -15, 3, 0, 5, 5, -7, -71, 68, -3, 19, -19, -8, -7, 15, -11, -8, -7, 13, -12, 23, -56, 45, -8,
			8, 2, 3, 7, -57, 26, -26, -8, -7, 22, -8, -7, 20, -8, -7, 3, 18, -6, -15, 12, -6, 20, -26, 7, 15, -7, -15,
			20, -11, 1, -3, -7, 22, -5, 0, -11, 13, 12, -13, 0, -37, 45, -8, 8, 2, 3, 7, -57, 26, -26, -2, 20, -2, -14,
			-69, 66, 23, -89, 26, -26, -8, -7, 7, 15, -7, -15, 12, -6, 20, -26, 20, -11, 1, -3, 14, 12, -1, -8, 3, -2,
			14, -3, -17, 19, -11, 6, -1, -43, 37, -7, 13, -7, -2, -1, -2, 15, -38, 19, 19, -11, 13, -17, -29, 29, -4,
			15, -42, 44, -13, 0, -18, 22, 17, -21, -69, 26, -26, -8, -7, 7, 15, -7, -15, 12, -6, 20, -26, 19, -13, 11,
			-4, -11, 2, 2, -11, 24, -10, 6, -1, -84, 54, 15, 13, 1, -10, 6, -1, -78, 26, 0, -8, 35, 3, 8, -15, 13, -47,
			37, -7, 17, -29, 31, -11, 3, -76, 0, 82, -13, 14, 2, -9, 8, -34, 19, 15, 1, -3, -4, -8, -7, 7, 15, -7, -15,
			12, -6, 20, -26, 20, -3, -11, -2, 6, -8, 11, -8, -7, 7, 15, -7, -15, 12, -6, 20, -26, 4, 5, -7, 13, -7, -2,
			-8, -7, 7, 15, -7, -15, 12, -6, 20, -26, 15, -9, 19, -4, -4, -40, 35, 3, 8, -15, 13, -8, 35, 3, 8, -15, 13,
			-47, 37, -7, 17, -29, 31, -11, 3, -76, 82, -13, 11, -4, -11, 2, 2, -19, 19, 14, -4, 6, -3, -15, 2, 14, -83,
			30, 0, -11, 1, -3, 14, -84, 75, -6, 20, 3, 0, -16, 27, 0, -3, 8, -11, 7, -8, -7, 3, 18, -6, -15, 12, -6, 20,
			-26, 3, 5, 10, -83, 46, 39, -9, 0, -75, 0, 0, 0, 0, -3, -15, 2, 2, -69, 66, -1, 17, -8, -7, 7, 15, -7, -15,
			3, 13, 5, 0, -5, -2, -14, 12, -6, 20, -26, 5, 11, -1, -9, 0, 0, 0, 0, 0, 0, 0, 0, -3, 70, 15, -7, -15, 12,
			-6, 20, -26, 21, -5, 1, -80, 3, 0, 0, 0, 0, 0, 0, 0, 0, 0, -26, -14, 5, -10, 11, 8};

	/**
	 * Created only in setupButtons when double-tap shift is enabled; otherwise it stays null.
	 */
	GestureDetector gestureDetector;

	// 최대 length
	int maxLength = 18;

	/**
	 * These six long constants are only compared for equality with keyboardMode and with the value
	 * passed to changeKeyMode; no arithmetic is done on them.
	 */
	private final long lowerKeyModeA = -6247240307665525874L;
	private final long numericKeyMode = -4249568308525616876L;
	private final long symbolKeyMode = -7938207085153043026L;
	private final long sentinelDefault = 854218771530054135L;
	private final long upperKeyMode = -8357371130264045198L;
	private final long resetMode = -339311549335331991L;

	/**
	 * Used only as flagMask & 0x28 to form a decode argument: 0xF2 & 0x28 = 0x20 = 32. This field
	 * is static and not final, so changing it changes that argument for every instance.
	 */
	private static int flagMask = 0xF2;

	/**
	 * The constructor replaces functionBar with the view TO's value; when it equals
	 * hiddenFunctionBar, setupButtons hides the exit key.
	 */
	private final long defaultFunctionBar = 2986451623921606016L;
	private final long hiddenFunctionBar = 4634733121445232331L;
	long functionBar = defaultFunctionBar;

	/**
	 * The mode state that changeKeyMode rewrites and that setKeyImage, getKeyImageId and
	 * decodeTagBytes read to pick tables and image prefixes.
	 */
	long keyboardMode = numericKeyMode;

	/**
	 * Four rows of 10, 10, 9 and 7 entries, the same as rowLimits in layoutKeys, so the 36 entries
	 * line up one to one with the 36 keyButton slots.
	 */
	private final String[][] keyTableNormal = {
			{ decode(51047, 41, 799), decode(51046, 41, 799), decode(51045, 41, 788), decode(51044, 41, 788),
					decode(51043, 41, 788), decode(51042, 41, 788), decode(51041, 41, 788), decode(51040, 41, 774),
					decode(51039, 41, 761), decode(51048, 41, 799) },
			{ decode(50983, 41, 594), decode(50977, 41, 543), decode(50995, 41, 605), decode(50982, 41, 594),
					decode(50980, 41, 564), decode(50975, 41, 524), decode(50979, 41, 564), decode(50991, 41, 600),
					decode(50985, 41, 600), decode(50984, 41, 594) },
			{ decode(50999, 41, 605), decode(50981, 41, 564), decode(50996, 41, 605), decode(50994, 41, 605),
					decode(50993, 41, 605), decode(50992, 41, 600), decode(50990, 41, 600), decode(50989, 41, 600),
					decode(50988, 41, 600) },
			{ decode(50974, 41, 524), decode(50976, 41, 543), decode(50997, 41, 605), decode(50978, 41, 543),
					decode(50998, 41, 605), decode(50986, 41, 600), decode(50987, 41, 600) } };
	/**
	 * Same row shape as keyTableNormal; used in lowerKeyModeA when shiftNumber is false.
	 */
	private final String[][] keyTableAlt = {
			{ decode(51063, 41, 826), decode(51032, 41, 750), decode(51061, 41, 819), decode(51060, 41, 819),
					decode(51059, 41, 819), decode(51002, 41, 605), decode(51058, 41, 804), decode(51054, 41, 804),
					decode(51056, 41, 804), decode(51055, 41, 804) },
			{ decode(51015, 41, 618), decode(51009, 41, 605), decode(51027, 41, 707), decode(51014, 41, 618),
					decode(51012, 41, 605), decode(51007, 41, 605), decode(51011, 41, 605), decode(51023, 41, 674),
					decode(51017, 41, 618), decode(51016, 41, 618) },
			{ decode(51031, 41, 723), decode(51013, 41, 618), decode(51028, 41, 707), decode(51026, 41, 707),
					decode(51025, 41, 707), decode(51024, 41, 674), decode(51022, 41, 659), decode(51021, 41, 659),
					decode(51020, 41, 659) },
			{ decode(51006, 41, 605), decode(51008, 41, 605), decode(51029, 41, 707), decode(51010, 41, 605),
					decode(51030, 41, 723), decode(51018, 41, 659), decode(51019, 41, 659) } };
	/**
	 * Built from the same decode calls as keyTableNormal's first row and keyTableAlt's other three
	 * rows; used in lowerKeyModeA when shiftNumber is true.
	 */
	private final String[][] keyTableShift = {
			{ decode(51047, 41, 799), decode(51046, 41, 799), decode(51045, 41, 788), decode(51044, 41, 788),
					decode(51043, 41, 788), decode(51042, 41, 788), decode(51041, 41, 788), decode(51040, 41, 774),
					decode(51039, 41, 761), decode(51048, 41, 799) },
			{ decode(51015, 41, 618), decode(51009, 41, 605), decode(51027, 41, 707), decode(51014, 41, 618),
					decode(51012, 41, 605), decode(51007, 41, 605), decode(51011, 41, 605), decode(51023, 41, 674),
					decode(51017, 41, 618), decode(51016, 41, 618) },
			{ decode(51031, 41, 723), decode(51013, 41, 618), decode(51028, 41, 707), decode(51026, 41, 707),
					decode(51025, 41, 707), decode(51024, 41, 674), decode(51022, 41, 659), decode(51021, 41, 659),
					decode(51020, 41, 659) },
			{ decode(51006, 41, 605), decode(51008, 41, 605), decode(51029, 41, 707), decode(51010, 41, 605),
					decode(51030, 41, 723), decode(51018, 41, 659), decode(51019, 41, 659) } };
	/**
	 * Used in symbolKeyMode; its first row repeats the decode calls of keyTableAlt's first row.
	 */
	private final String[][] keyTableSymbol = {
			{ decode(51063, 41, 826), decode(51032, 41, 750), decode(51061, 41, 819), decode(51060, 41, 819),
					decode(51059, 41, 819), decode(51002, 41, 605), decode(51058, 41, 804), decode(51054, 41, 804),
					decode(51056, 41, 804), decode(51055, 41, 804) },
			{ decode(51051, 41, 799), decode(51035, 41, 752), decode(51053, 41, 799), decode(50973, 41, 524),
					decode(50971, 41, 501), decode(51005, 41, 605), decode(51003, 41, 605), decode(51004, 41, 605),
					decode(51038, 41, 761), decode(51037, 41, 752) },
			{ decode(51062, 41, 826), decode(51057, 41, 804), decode(51036, 41, 752), decode(51034, 41, 752),
					decode(51052, 41, 799), decode(51050, 41, 799), decode(51049, 41, 799), decode(51033, 41, 750),
					decode(50972, 41, 524) },
			{ decode(50970, 41, 501), decode(51000, 41, 605), decode(51001, 41, 605), decode(51060, 41, 819),
					decode(51061, 41, 819), decode(51032, 41, 750), decode(51063, 41, 826) } };
	/**
	 * Pool that randomString draws from to build dummy data of the same length as the input.
	 */
	private final String[] randomChars = { decode(50983, 41, 594), decode(50977, 41, 543), decode(50995, 41, 605),
			decode(50982, 41, 594), decode(50980, 41, 564), decode(50975, 41, 524), decode(50979, 41, 564),
			decode(50991, 41, 600), decode(50985, 41, 600), decode(50984, 41, 594), decode(51031, 41, 723),
			decode(51013, 41, 618), decode(51028, 41, 707), decode(51026, 41, 707), decode(51025, 41, 707),
			decode(51024, 41, 674), decode(51022, 41, 659), decode(51021, 41, 659), decode(51020, 41, 659),
			decode(50970, 41, 501), decode(51000, 41, 605), decode(50972, 41, 524), decode(51005, 41, 605),
			decode(51003, 41, 605), decode(50973, 41, 524), decode(50971, 41, 501), decode(51036, 41, 752),
			decode(51034, 41, 752) };

	/**
	 * Copied from DisplaySizeManager in getResource and at the end of layoutToolbar; setupButtons
	 * and layoutKeys size keys from these values, so they must be set before those run.
	 */
	private int btnHeight = 0;
	private int btnWidth = 0;
	private int keyGap = 0;
	private int spareValue = 0;

	/**
	 * Computed during instance initialization; stringTable is static, so it is already filled.
	 * Both parts are added after the public key in notifyListeners when padding is in use.
	 */
	private String encodedKeyPart = NFilterUtils.getInstance().base64Encode(decode(50978, stringTable[856], 856).getBytes());
	private String encodedPublicPart = NFilterUtils.getInstance().base64Encode(decode(51018, -stringTable[204], -stringTable[204] | 0x300).getBytes());

	boolean inputLocked = false;
	/**
	 * Holds one byte per typed character; inputIndex is the last filled slot and -1 when empty, so
	 * the typed count is inputIndex + 1. inputParts is a parallel array whose entries remove()
	 * joins back together.
	 */
	byte[] inputBytes = null;
	String[] inputParts = null;
	int inputIndex = -1;

	private String pendingText = "";
	/**
	 * When true, notifyListeners also stores decStr as plain normal data.
	 */
	private boolean plainNormal = false;
	/**
	 * Set by remove() when masking is on, copied into each NFilterTO and cleared again through
	 * clearDeletingFlag.
	 */
	boolean deletingFlag = false;

	/**
	 * Static, so shared by every instance. sharedLayoutParams is given a new object for each key
	 * in layoutKeys, so keys never share one LayoutParams even though the field is shared.
	 */
	private static int cachedMargin = 0;
	private static LinearLayout.LayoutParams sharedLayoutParams = null;

	/**
	 * Assigned in setupButtons; changeKeyMode dereferences it, so setupButtons must run first.
	 */
	private ImageButton toggleButton = null;
	private String tagString = "";
	/**
	 * In lowerKeyModeA, chooses keyTableShift over keyTableAlt and changes the image prefixes.
	 */
	boolean shiftNumber = false;

	/**
	 * Created only when the view TO asks for a tooltip; showToolTip and hideToolTip dereference it
	 * without a null check.
	 */
	NFilterToolTipView toolTipView = null;
	ViewGroup containerView = null;

	private Bitmap keyBitmap = null;

	/**
	 * Created once per instance and reused each time setupButtons rebuilds gestureDetector.
	 */
	private GestureListener gestureListener = new GestureListener(this);
	private DoubleTapListener doubleTapListener = new DoubleTapListener(this);

	/**
	 * Both constructors do the same setup after super(). The input buffers are sized from
	 * getMaxLength(): with max length 0 they are empty and hasRemainingSpace reports false at
	 * once, because 0 == -1 + 1.
	 */
	@SuppressWarnings("static-access")
	public NFilterDynamicCharUtil(final Context context, NFilterViewTO nFilterViewTO)
	{
		super(context, nFilterViewTO);

		// One slot per key across the four rows (10 + 10 + 9 + 7).
		keyButton = new NFilterButton[36];

		maxLength = nFilterViewTO.getMaxLength();
		plainNormal = nFilterViewTO.isPlainNormalData();
		functionBar = nFilterViewTO.getFunctionBar();
		shiftNumber = nFilterViewTO.isShiftNumber();

		// Allocated only after maxLength is read; a negative max length would throw
		// NegativeArraySizeException here.
		inputBytes = new byte[maxLength];
		inputParts = new String[maxLength];
	}

	/**
	 * Same as the other constructor, but packageName is passed to the superclass constructor.
	 */
	@SuppressWarnings("static-access")
	public NFilterDynamicCharUtil(final Context context, String packageName, NFilterViewTO nFilterViewTO)
	{
		super(context, packageName, nFilterViewTO);

		keyButton = new NFilterButton[36];

		maxLength = nFilterViewTO.getMaxLength();
		plainNormal = nFilterViewTO.isPlainNormalData();
		functionBar = nFilterViewTO.getFunctionBar();
		shiftNumber = nFilterViewTO.isShiftNumber();

		inputBytes = new byte[maxLength];
		inputParts = new String[maxLength];
	}

	/**
	 * Lets code outside the instance end the deleting state that remove() starts.
	 */
	static void clearDeletingFlag(NFilterDynamicCharUtil util)
	{
		util.deletingFlag = false;
	}

	@Override
	public boolean getResource(final DisplaySizeManager displaySizeManager)
	{
		// If init_nsafer fails, returns false before touching any view, so no layout or listener
		// setup happens.
		if (!init_nsafer())
			return false;

		containerView = (ViewGroup) nFilterViewTO.getView();
		if (nFilterViewTO.isTooltip())
		{
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			toolTipView = new NFilterToolTipView(context);
			toolTipView.setLayoutParams(layoutParams);

			if (containerView == null)
				NFilterLOG.i(decode(50999, 32, 93), decode(50986, stringTable[221], 524));
			else
			{
				containerView.addView(toolTipView, layoutParams);
				// Moves the container up by the decor view's height using a negative top margin.
				// btnXY places the tooltip below the anchor in this layout.
				if (nFilterViewTO.isUsingRootLinearLayout())
				{
					ViewGroup.MarginLayoutParams marginlayoutParams = (ViewGroup.MarginLayoutParams) containerView.getLayoutParams();
					marginlayoutParams.topMargin = -activity.getWindow().getDecorView().getHeight();
					containerView.setLayoutParams(marginlayoutParams);
				}
				// A non-clickable background is also made transparent. Only a clickable background
				// with BackgroundClickClose set gets the hide-on-click listener.
				if (!backgroundClickable)
				{
					containerView.setClickable(backgroundClickable);
					containerView.setBackgroundColor(Color.TRANSPARENT);
				}
				if (backgroundClickable && BackgroundClickClose)
					containerView.setOnClickListener(new DynamicCharHideClickListener(this));

				tagString = StringMisc.fixNull((String) containerView.getTag());
				NFilterLOG.i(decode(50999, 32, 93), new StringBuilder(decode(50988, stringTable[122], 233)).append(tagString).toString());
			}
		}

		// layoutToolbar copies the same three values again, so either copy is enough for
		// setupButtons.
		btnHeight = displaySizeManager.getBtnHeight();
		btnWidth = displaySizeManager.getBtnWidth();
		keyGap = displaySizeManager.getKeyGap();

		// The order is required: toolbar sizes first, then buttons (which sets toggleButton), then
		// a mode reset that lays out the keys.
		layoutToolbar(displaySizeManager);

		setupButtons();

		changeKeyMode(resetMode);

		return true;
	}

	/**
	 * Redoes the layout steps of getResource without init_nsafer or tooltip setup. resetMode
	 * redraws the current mode with new random gaps, unless getKeyMode() forces a change (mode 1
	 * from numeric, mode 2 from numeric).
	 */
	@Override
	public void configurationChanged(final DisplaySizeManager displaySizeManager)
	{
		layoutToolbar(displaySizeManager);
		setupButtons();

		NFilterLOG.i(decode(50997, stringTable[17], 292), new StringBuilder(decode(51029, stringTable[196], 774)).append(keyboardMode).toString());

		changeKeyMode(resetMode);
	}

	/**
	 * position is the four-element array from btnXY: x, y, bitmap width, bitmap height. The
	 * background resource id is looked up by name on every call.
	 */
	static void showToolTip(NFilterDynamicCharUtil util, int resourceId, int[] position)
	{
		util.toolTipView.setVisibility(View.VISIBLE);
		util.toolTipView.setResourceID(resourceId);
		util.toolTipView.setX(position[0]);
		util.toolTipView.setY(position[1]);
		util.toolTipView.setBitmapWidth(position[2]);
		util.toolTipView.setBitmapHeight(position[3]);
		int identifier = util.resources.getIdentifier(decode(50986, stringTable[13], -stringTable[90]),
				decode(50996, stringTable[0], stringTable[0] | 0x318), util.defPackage);
		util.toolTipView.setBgResourceID(identifier);
	}

	/**
	 * Hides the tooltip with GONE, so it takes no layout space until showToolTip makes it visible.
	 */
	static void hideToolTip(NFilterDynamicCharUtil util)
	{
		util.toolTipView.setVisibility(View.GONE);
	}

	private void layoutToolbar(final DisplaySizeManager displaySizeManager)
	{
		final int btnWidth = displaySizeManager.getBtnWidth();
		// This local shadows the btnHeight field; the field is only refreshed at the end of the
		// method.
		final int btnHeight = funKeyTOPHeight(displaySizeManager, 6, 0);
		// Removes a seventh of the height, with integer division: 70 gives 70 - 10 = 60. The large
		// toolbar buttons are twice the key width.
		final int btnSunHeight = btnHeight - btnHeight / 7;
		final int largeSunButton = btnWidth * 2;

		final ViewGroup linearLayout = (ViewGroup) containerView.findViewById(resources.getIdentifier(decode(50986, 32, 902), decode(50991, -stringTable[784], -stringTable[784] | 0x313), defPackage));

		if (linearLayout == null) {
			NFilterLOG.i(decode(51061, stringTable[365], flagMask & 0x28), decode(50991, stringTable[161], stringTable[3] - 1));
		} else {
			NFilterLOG.i(decode(51061, stringTable[365], flagMask & 0x28), new StringBuilder(decode(50991, stringTable[196], 840)).append(linearLayout.getId()).toString());
		}
		
		// When the top toolbar is disabled, it is only hidden, and its buttons get no listeners.
		if (!viewTopLayoutable)
		{
			linearLayout.setVisibility(View.GONE);
		}
		else
		{
			if (nFilterViewTO.isCustomTopToolbar() == false)
			{
				final android.widget.LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) linearLayout.getLayoutParams();
				// A zero toolbar height from the view TO means "derive it": for example 60 + 10 =
				// 70.
				lp.height = (nFilterViewTO.getTopToolbarHeight() == 0) ? btnSunHeight + 10 : nFilterViewTO.getTopToolbarHeight();
				linearLayout.setLayoutParams(lp);
			}

			final ImageButton prev = (ImageButton) containerView.findViewById(resources.getIdentifier(decode(50986, stringTable[196], 431), decode(50991, -stringTable[784], -stringTable[784] | 0x313), defPackage));
			prev.setOnClickListener(new DynamicCharActionClickListener(this));

			// A custom size string is split on the same decoded separator used in key tags. Both
			// parts go through Integer.parseInt, so a missing or non-numeric part throws.
			if (nFilterViewTO.getPreButtonLayout() == null) {
				setButtonSize(prev, largeSunButton, btnSunHeight);
			} else {
				final String[] pb = nFilterViewTO.getPreButtonLayout().split(decode(51052, 41, 799));
				setButtonSize(prev, Integer.parseInt(pb[0]), Integer.parseInt(pb[1]));
			}

			final ImageButton next = (ImageButton) containerView.findViewById(resources.getIdentifier(decode(50986, stringTable[835], 156), decode(50991, -stringTable[784], -stringTable[784] | 0x313), defPackage));
			next.setOnClickListener(new DynamicCharRepeatClickListener(this));

			if (nFilterViewTO.getNextButtonLayout() == null) {
				setButtonSize(next, largeSunButton, btnSunHeight);
			} else {
				final String[] nb = nFilterViewTO.getNextButtonLayout().split(decode(51052, 41, 799));
				setButtonSize(next, Integer.parseInt(nb[0]), Integer.parseInt(nb[1]));
			}

			final ImageButton done = (ImageButton) containerView.findViewById(resources.getIdentifier(decode(50986, stringTable[835], 854), decode(50991, -stringTable[784], -stringTable[784] | 0x313), defPackage));
			done.setOnClickListener(new DynamicCharResetClickListener(this));

			if (nFilterViewTO.getDoneButtonLayout() == null) {
				setButtonSize(done, largeSunButton, btnSunHeight);
			} else {
				final String[] cb = nFilterViewTO.getDoneButtonLayout().split(decode(51052, 41, 799));
				setButtonSize(done, Integer.parseInt(cb[0]), Integer.parseInt(cb[1]));
			}
		}

		// Refreshes the size fields so that setupButtons, which runs next, uses the current
		// display values.
		this.btnHeight = displaySizeManager.getBtnHeight();
		this.btnWidth = displaySizeManager.getBtnWidth();
		this.keyGap = displaySizeManager.getKeyGap();
	}

	/**
	 * Has no effect with a custom top toolbar. Otherwise the button's params must be
	 * RelativeLayout.LayoutParams, or the cast throws.
	 */
	private void setButtonSize(ImageButton button, int width, int height)
	{
		if (nFilterViewTO.isCustomTopToolbar() == false)
		{
			final RelativeLayout.LayoutParams buttonLayoutParams = (RelativeLayout.LayoutParams) button.getLayoutParams();
			buttonLayoutParams.width = width;
			buttonLayoutParams.height = height;
			button.setLayoutParams(buttonLayoutParams);
		}
	}

	private void setupButtons()
	{
		// Double-Tap Gesture Setting
		if (nFilterViewTO.isShiftDoubleTap())
		{
			// With double tap enabled, the toggle key later gets a touch listener instead of a
			// click listener.
			gestureDetector = new GestureDetector(context, gestureListener);
			gestureDetector.setOnDoubleTapListener(doubleTapListener);
		}

		// The back key is one key gap wider than a key and keeps the right margin from its
		// inflated layout.
		final LinearLayout.LayoutParams layoutParam_31pxs = new LinearLayout.LayoutParams(btnWidth + keyGap, btnHeight);
		final ImageButton back = (ImageButton) containerView.findViewById(resources.getIdentifier(decode(50986, stringTable[122], 750), decode(50991, -stringTable[784], -stringTable[784] | 0x313), defPackage));
		layoutParam_31pxs.rightMargin = ((LinearLayout.LayoutParams) back.getLayoutParams()).rightMargin;
		back.setLayoutParams(layoutParam_31pxs);
		back.setContentDescription(decode(50996, 32, 501));
		back.setOnClickListener(new DynamicCharClickListener3(this));
		back.setOnLongClickListener(new DynamicCharLongClickListener(this));
		back.setOnTouchListener(new DynamicCharActionUpListener(this));

		final ImageButton func = (ImageButton) containerView.findViewById(resources.getIdentifier(decode(50986, stringTable[412], stringTable[412] | 0xE2), decode(50991, -stringTable[784], -stringTable[784] | 0x313), defPackage));
		final LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) func.getLayoutParams();
		lp2.height = btnHeight;
		func.setLayoutParams(lp2);
		func.setContentDescription(decode(50982, stringTable[342], 492));
		func.setOnClickListener(new DynamicCharClickListener2(this));

		final ImageButton enter = (ImageButton) containerView.findViewById(resources.getIdentifier(decode(50986, stringTable[79], stringTable[281]), decode(50991, -stringTable[784], -stringTable[784] | 0x313), defPackage));
		// Only the enter button is checked for null; every other button is assumed to exist in the
		// container.
		if (enter != null)
		{
			if (bottomDoneButtonable)
			{
				enter.setVisibility(View.VISIBLE);
				final LinearLayout.LayoutParams layoutParam_32pxs = (LinearLayout.LayoutParams) enter.getLayoutParams();
				layoutParam_32pxs.height = btnHeight;
				enter.setLayoutParams(layoutParam_32pxs);
				enter.setContentDescription(decode(51017, -stringTable[784], 142));
				enter.setOnClickListener(new DynamicCharClickListener(this));
			}
			else
				enter.setVisibility(View.GONE);
		}

		// Mode toggle button
		toggleButton = (ImageButton) containerView.findViewById(resources.getIdentifier(decode(50986, stringTable[21], 307), decode(50991, -stringTable[784], -stringTable[784] | 0x313), defPackage));

		// back's params were replaced above, so this reads layoutParam_31pxs; the toggle key gets
		// the same size and right margin as back.
		final LinearLayout.LayoutParams lpAlfa = (LinearLayout.LayoutParams) back.getLayoutParams();
		final LinearLayout.LayoutParams lpAlfa2 = new LinearLayout.LayoutParams(btnWidth + keyGap, btnHeight);
		lpAlfa2.rightMargin = lpAlfa.rightMargin;
		toggleButton.setLayoutParams(lpAlfa2);
		toggleButton.setContentDescription(decode(50981, -stringTable[466], -stringTable[466] | 0x44));
		if (!nFilterViewTO.isShiftDoubleTap())
			toggleButton.setOnClickListener(new DynamicCharKeyModeClickListener(this));
		else
			toggleButton.setOnTouchListener(new DynamicCharTouchListener2(this));

		final ImageButton moreKey = (ImageButton) containerView.findViewById(resources.getIdentifier(decode(50986, stringTable[412], stringTable[412] | 0xA5), decode(50991, -stringTable[784], -stringTable[784] | 0x313), defPackage));
		moreKey.setContentDescription(decode(50981, stringTable[342], 412));
		final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) moreKey.getLayoutParams();
		lp.height = btnHeight;
		final int padOption = nFilterViewTO.getPadOption();
		// With PAD_OPTION_2 the more key is hidden; its height is changed on the object but never
		// applied.
		if (padOption == NFilter.PAD_OPTION_2)
			moreKey.setVisibility(View.GONE);
		else
		{
			moreKey.setLayoutParams(lp);
			moreKey.setOnClickListener(new DynamicCharImageToggleListener(this));
		}

		final ImageButton exit = (ImageButton) containerView.findViewById(resources.getIdentifier(decode(50986, stringTable[122], 172), decode(50991, -stringTable[784], -stringTable[784] | 0x313), defPackage));
		exit.setContentDescription(decode(50997, 32, 761));
		final LinearLayout.LayoutParams lp4 = (LinearLayout.LayoutParams) exit.getLayoutParams();
		lp4.height = btnHeight;
		// && binds tighter than ||. So exit is hidden either when PAD_OPTION_2 is combined with a
		// non-zero key mode, or when the function bar is the hidden one. PAD_OPTION_2 with key
		// mode 0 and the default bar keeps exit visible.
		if (padOption == NFilter.PAD_OPTION_2 && nFilterViewTO.getKeyMode() != 0 || functionBar == hiddenFunctionBar)
		{
			exit.setVisibility(View.GONE);
		}
		else
		{
			exit.setLayoutParams(lp4);
			exit.setOnClickListener(new DynamicCharToggleListener(this));
		}

		final ImageButton reset = (ImageButton) containerView.findViewById(resources.getIdentifier(decode(50986, stringTable[21], 819), decode(50991, -stringTable[784], -stringTable[784] | 0x313), defPackage));
		reset.setContentDescription(decode(50981, -stringTable[466], -stringTable[466] | 0x1c));
		final LinearLayout.LayoutParams lp5 = (LinearLayout.LayoutParams) reset.getLayoutParams();
		lp5.height = btnHeight;
		// With PAD_OPTION_2 the reset key is hidden and gets neither a tag nor a listener.
		if (padOption != NFilter.PAD_OPTION_2)
		{
			reset.setLayoutParams(lp5);
			reset.setTag(decode(51064, 41, 826));
			reset.setOnClickListener(new DynamicCharButtonClickListener(this));
		}
		else
		{
			reset.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Deletes the last typed character. For example, with inputIndex 2, slot 2 is cleared,
	 * inputIndex becomes 1, and click data is rebuilt from inputParts[0..1]. Does nothing when
	 * input is empty (-1), and swallows any exception.
	 */
	@Override
	protected void remove()
	{
		try
		{
			if (inputIndex >= 0)
			{
				// With masking on, marks the change as a deletion; notifyListeners passes this to
				// every listener.
				if (nFilterViewTO.getMasking() != 0)
					deletingFlag = true;

				inputBytes[inputIndex] = '\0';
				inputIndex--;
				// Without padding, notifyListeners encrypts inputBytes directly, so the joined
				// inputParts string and nFilterIP.remove() are only needed in padding mode.
				if (!nFilterViewTO.isNoPadding())
				{
					String strKeyCode = "";
					for (int i = 0; i <= inputIndex; i++)
					{
						if (inputParts[i] != null)
							strKeyCode += inputParts[i];
						else
							NFilterLOG.i(decode(50986, stringTable[332], 141), decode(stringTable[46], stringTable[161], stringTable[161] | 0x2c0));
					}
					nFilterIP.remove();
					nFilterViewTO.setClickData(strKeyCode.getBytes());
				}
				// Focus 0 makes notifyListeners send the updated input state to every listener.
				notifyListeners(0L);
			}
		}
		catch (Exception e)
		{}
	}

	/**
	 * Starts empty buffers of maxLength and sets inputIndex to -1, so hasRemainingSpace and
	 * notifyListeners see no input. The keyboard mode is left as it is.
	 */
	@Override
	public void resetData()
	{
		inputBytes = new byte[maxLength];
		inputParts = new String[maxLength];

		inputIndex = -1;
	}

	/**
	 * Static entry point that forwards to the private changeKeyMode.
	 */
	static void applyKeyMode(NFilterDynamicCharUtil util, long value)
	{
		util.changeKeyMode(value);
	}

	/**
	 * Works in two steps. First, for any request except symbol, getKeyMode() 1 or 2 can rewrite
	 * both the requested value and keyboardMode. Then the value picks a key table, an image prefix
	 * and useCharImages before the toggle icon is set and layoutKeys runs. A null table makes
	 * layoutKeys only log.
	 */
	private void changeKeyMode(long value)
	{
		NFilterLOG.i(decode(50997, -stringTable[204], 605), decode(51035, stringTable[13], 402));

		String[][] keyTable;
		String prefix = "";
		boolean useCharImages = true;

		if (value != symbolKeyMode)
		{
			int keyMode = nFilterViewTO.getKeyMode();
			// With key mode 2, an upper request becomes a reset in lowerKeyModeA, whether or not
			// symbol mode was active. Example: numeric plus upper fails the first test, matches
			// the second, and ends up laying out keyTableAlt or keyTableShift through the reset
			// branch.
			if (keyMode == 2 && keyboardMode == symbolKeyMode && value == upperKeyMode)
			{
				value = resetMode;
				keyboardMode = lowerKeyModeA;
			}
			else if (keyMode == 2 && value == upperKeyMode)
			{
				value = resetMode;
				keyboardMode = lowerKeyModeA;
			}
			else if (keyMode == 2 && keyboardMode == numericKeyMode)
			{
				keyboardMode = lowerKeyModeA;
			}
			else if (keyMode == 1 && keyboardMode == symbolKeyMode && value == upperKeyMode)
			{
				value = upperKeyMode;
				keyboardMode = numericKeyMode;
			}
			else if (keyMode == 1 && keyboardMode == numericKeyMode)
			{
				value = upperKeyMode;
				keyboardMode = numericKeyMode;
			}
		}

		int padOption = nFilterViewTO.getPadOption();
		// A symbol request skips the rewrite above and goes straight to this branch.
		if (value == symbolKeyMode)
		{
			// PAD_OPTION_2 has no symbol layout. The recursive reset does the full layout itself,
			// and the null table left here makes the outer layoutKeys call only log. The recursion
			// ends because resetMode is not symbolKeyMode.
			if (padOption == NFilter.PAD_OPTION_2)
			{
				changeKeyMode(resetMode);
				useCharImages = true;
				prefix = "";
				keyTable = null;
			}
			else
			{
				keyboardMode = symbolKeyMode;
				keyTable = keyTableSymbol;
				prefix = decode(50986, -stringTable[6], 357);
				useCharImages = true;
			}
		}
		else if (value == upperKeyMode)
		{
			// Leaving numeric, lower or symbol mode all lead to the numeric layout with
			// keyTableNormal.
			if (keyboardMode == numericKeyMode || keyboardMode == lowerKeyModeA)
			{
				keyboardMode = numericKeyMode;
				keyTable = keyTableNormal;
				prefix = decode(50986, -stringTable[6], -stringTable[6] | 0x151);
				useCharImages = true;
			}
			else if (keyboardMode == symbolKeyMode)
			{
				keyboardMode = numericKeyMode;
				keyTable = keyTableNormal;
				prefix = decode(50986, -stringTable[6], -stringTable[6] | 0x151);
				useCharImages = true;
			}
			else
			{
				prefix = "";
				keyTable = null;
			}
		}
		else if (value == sentinelDefault)
		{
			// A toggle between numeric and lower with useCharImages false. Keys get new tags and
			// images but keep their current layout params and listeners.
			useCharImages = false;
			
			if (keyboardMode == numericKeyMode || keyboardMode == lowerKeyModeA)
			{
				// Flips the mode: numeric becomes lowerKeyModeA and lowerKeyModeA becomes numeric.
				keyboardMode = (keyboardMode == numericKeyMode) ? lowerKeyModeA : numericKeyMode;
				keyTable = (keyboardMode == numericKeyMode) ? keyTableNormal : (shiftNumber) ? keyTableShift : keyTableAlt;
				prefix = (keyboardMode == numericKeyMode) ? decode(50986, -stringTable[6], -stringTable[6] | 0x151) : decode(50986, -stringTable[6], 360);
				useCharImages = false;
			}
			else
			{
				prefix = "";
				keyTable = null;
			}
		}
		else if (value == resetMode)
		{
			// Redraws the current mode with its own table and prefix and fresh margins; it is the
			// path that getResource and configurationChanged use.
			if (keyboardMode == numericKeyMode || keyboardMode == lowerKeyModeA)
			{
				keyTable = keyboardMode == numericKeyMode ? keyTableNormal : shiftNumber ? keyTableShift : keyTableAlt;
				prefix = keyboardMode == numericKeyMode ? decode(50986, -stringTable[6], -stringTable[6] | 0x151) : decode(50986, -stringTable[6], 360);
				useCharImages = true;
			}
			else if (keyboardMode == symbolKeyMode)
			{
				keyTable = keyTableSymbol;
				prefix = decode(50986, -stringTable[6], 357);
				useCharImages = true;
			}
			else
			{
				prefix = "";
				keyTable = null;
			}
		}
		else
		{
			prefix = "";
			keyTable = null;
		}

		// The toggle icon has one image for lowerKeyModeA and another for all other modes;
		// failures for the second image are ignored.
		if (keyboardMode == lowerKeyModeA)
		{
			toggleButton.setImageResource(resources.getIdentifier(decode(50986, stringTable[18], 354), decode(50996, stringTable[0], stringTable[0] | 0x318), defPackage));
		}
		else
		{
			try
			{
				toggleButton.setImageResource(resources.getIdentifier(decode(50986, stringTable[467], 707), decode(50996, stringTable[0], stringTable[0] | 0x318), defPackage));
			}
			catch (Exception e)
			{
				;
			}
		}

		// Cleared before every layout.
		pendingReset = false;
		NFilterLOG.i(decode(50997, -stringTable[204], 605), new StringBuilder(decode(51001, stringTable[21], 689)).append(pendingReset).toString());

		this.layoutKeys(keyTable, prefix, useCharImages);
	}

	private boolean pendingReset = false;

	/**
	 * Sets the image of key i (row j, column k). In symbol mode the resource name is prefix plus
	 * the key index. Otherwise it is prefix plus the keyTableNormal entry for that position,
	 * whatever the current table. Logs and does nothing when keyTable is null.
	 */
	private void setKeyImage(String[][] keyTable, String prefix, int i, int j, int k)
	{
		String keyPropertyName;
		if (keyTable == null)
			NFilterLOG.i(decode(50997, stringTable[835], 482), new StringBuilder(decode(50997, stringTable[21], 674)).append(prefix).toString());
		else
		{
			// For example, the first key of row 1 has i = 10, so its name is prefix + "10".
			if (keyboardMode == symbolKeyMode)
				keyPropertyName = prefix + i;
			else
				keyPropertyName = prefix + keyTableNormal[j][k];

			int identifier = resources.getIdentifier(keyPropertyName, decode(50996, stringTable[0], stringTable[0] | 0x318), defPackage);
			int imageId;

			// Resources.getIdentifier returns 0 when no resource matches, so a value of 0 or less
			// triggers the fallback below.
			if (identifier <= 0)
			{
				try
				{
					// A fallback name is tried only for the ten first-row keys (i < 10) in numeric
					// or lower mode. Any other key with no image gets id 0.
					if (keyboardMode != numericKeyMode && keyboardMode != lowerKeyModeA || i >= 10)
					{
						imageId = 0;
					}
					else
					{
						// Numeric mode, or lower mode with shiftNumber, uses the prefix decoded
						// with 379; lower mode without shiftNumber uses the one decoded with 357.
						if (keyboardMode != numericKeyMode && (keyboardMode != lowerKeyModeA || !shiftNumber))
							keyPropertyName = decode(50986, -stringTable[6], 357);
						else
							keyPropertyName = decode(50986, -stringTable[6], 379);

						// The fallback runs only for i < 10, which in layoutKeys means j = 0 and k
						// = i. So keyTable[j][i] is the current table's entry for this key.
						if (keyboardMode == lowerKeyModeA && !shiftNumber)
							imageId = resources.getIdentifier(keyPropertyName + i, decode(50996, stringTable[0], stringTable[0] | 0x318), defPackage);
						else
							imageId = resources.getIdentifier(keyPropertyName + keyTable[j][i], decode(50996, stringTable[0], stringTable[0] | 0x318), defPackage);

						// A missing fallback image is only logged; imageId stays 0 and is still
						// applied.
						if (imageId <= 0)
						{
							NFilterLOG.i(decode(50997, stringTable[835], 482), decode(50986, stringTable[79], stringTable[79] | 0x220) + keyPropertyName + keyTable[j][k]);
							Log.e(decode(51018, stringTable[82], 594), decode(50986, stringTable[79], stringTable[79] | 0x220) + keyPropertyName + keyTable[j][k]);
						}
					}
				}
				catch (Exception e)
				{
					Log.e(decode(51018, stringTable[82], 594), decode(50986, stringTable[79], stringTable[79] | 0x220) + keyPropertyName + keyTable[j][k] + decode(50997, stringTable[342], 317) + e.getMessage());
					imageId = identifier;
				}
			}
			else
			{
				imageId = identifier;
			}

			// On OutOfMemoryError the key keeps its previous image. The handler requests GC and
			// logs heap figures, dividing by 1048576 (1024 * 1024) to get megabytes.
			try
			{
				keyButton[i].setImageResource(imageId);
			}
			catch (OutOfMemoryError oom) {
				System.gc();
				Log.e(decode(50986, stringTable[332], 141), decode(50995, stringTable[856], 752) + oom.getMessage());
				Log.d(decode(50986, stringTable[332], 141), decode(50993, stringTable[17], 921) + Debug.getNativeHeapSize());
				Log.d(decode(50986, stringTable[332], 141), decode(50993, stringTable[221], 273) + Debug.getNativeHeapFreeSize());
				Log.d(decode(50986, stringTable[332], 141), decode(50993, stringTable[10], stringTable[10] | 0x370) + Debug.getNativeHeapAllocatedSize());
				Log.d(decode(50986, stringTable[332], 141), decode(51012, stringTable[835], 788) + Runtime.getRuntime().totalMemory() / 1048576L + decode(51019, -stringTable[784], -stringTable[784] | 0x150));
				Log.d(decode(50986, stringTable[332], 141), decode(51019, stringTable[13], 372) + Runtime.getRuntime().maxMemory() / 1048576L + decode(51019, -stringTable[784], -stringTable[784] | 0x150));
				Log.d(decode(50986, stringTable[332], 141), decode(51026, stringTable[196], 330) + Runtime.getRuntime().freeMemory() / 1048576L + decode(51019, -stringTable[784], -stringTable[784] | 0x150));
				Log.d(decode(50986, stringTable[332], 141), decode(51026, stringTable[196], 330) + Runtime.getRuntime().freeMemory());
				Log.d(decode(50986, stringTable[332], 141), decode(51031, stringTable[17], stringTable[17] | 0x209) + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1048576L + decode(51019, -stringTable[784], -stringTable[784] | 0x150));
			}
			catch (Exception e)
			{
				Log.e(decode(51018, stringTable[82], 594), decode(50986, stringTable[79], stringTable[79] | 0x220) + keyPropertyName + keyTable[j][k] + decode(50997, stringTable[342], 317) + e.getMessage());
			}
		}
	}

	/**
	 * False once the buffer is full. For example, maxLength 18 with inputIndex 17 gives 18 == 18.
	 */
	static boolean hasRemainingSpace(NFilterDynamicCharUtil util)
	{
		return util.maxLength != util.inputIndex + 1;
	}

	/**
	 * Resolves the image id for a key at index. The prefix depends on the mode and on whether the
	 * key is in the first row (index 0 to 9). When the chosen prefix equals the one decoded with
	 * 357, the name uses the index digits; otherwise it uses the key's lowercased character from
	 * its tag. Returns 0 if no such resource exists.
	 */
	static int getKeyImageId(NFilterDynamicCharUtil util, View view, int index)
	{
		String prefix = "";
		// In numeric mode, index 12 falls in the second row and takes the prefix decoded with
		// 0x151.
		if (util.keyboardMode == util.numericKeyMode)
		{
			if (index > 9)
				prefix = decode(50986, -stringTable[6], -stringTable[6] | 0x151);
			else
				prefix = decode(50986, -stringTable[6], 379);
		}
		else if (util.keyboardMode == util.lowerKeyModeA)
		{
			if (util.shiftNumber)
			{
				if (index > 9)
					prefix = decode(50986, -stringTable[6], 360);
				else
					prefix = decode(50986, -stringTable[6], 379);
			}
			else if (index > 9)
				prefix = decode(50986, -stringTable[6], 360);
			else
				prefix = decode(50986, -stringTable[6], 357);
		}
		else if (util.keyboardMode == util.symbolKeyMode)
		{
			prefix = decode(50986, -stringTable[6], 357);
		}
		// In symbol mode, and in lower mode without shiftNumber for first-row keys, the name is
		// built from the index. Everything else uses the character the tag points to.
		byte[] bytes = prefix.equals(decode(50986, -stringTable[6], 357)) ? String.valueOf(index).getBytes()
				: util.decodeTagBytes(view.getTag());
		return util.resources.getIdentifier(prefix + new String(bytes).toLowerCase(),
				decode(50996, stringTable[0], stringTable[0] | 0x318), util.defPackage);
	}

	/**
	 * Static access to decodeTagBytes for callers holding only the instance.
	 */
	static byte[] getTagBytes(NFilterDynamicCharUtil util, Object tag)
	{
		return util.decodeTagBytes(tag);
	}

	/**
	 * The tag must be a String of the form "row", separator, "column", as layoutKeys writes it.
	 * For example, row 2 and column 5 gives the bytes of table[2][5] from the table for the
	 * current mode, encoded with the default charset. Any other mode returns null.
	 */
	private byte[] decodeTagBytes(Object tag)
	{
		// Non-string tags throw ClassCastException; a null tag throws NullPointerException on
		// split.
		String[] indices = ((String) tag).split(decode(51052, 41, 799));
		byte[] bytes;
		if (keyboardMode == numericKeyMode)
		{
			bytes = keyTableNormal[Integer.parseInt(indices[0])][Integer.parseInt(indices[1])].getBytes();
		}
		else if (keyboardMode == lowerKeyModeA)
		{
			if (shiftNumber)
			{
				bytes = keyTableShift[Integer.parseInt(indices[0])][Integer.parseInt(indices[1])].getBytes();
			}
			else
			{
				bytes = keyTableAlt[Integer.parseInt(indices[0])][Integer.parseInt(indices[1])].getBytes();
			}
		}
		else if (keyboardMode == symbolKeyMode)
		{
			bytes = keyTableSymbol[Integer.parseInt(indices[0])][Integer.parseInt(indices[1])].getBytes();
		}
		else
		{
			bytes = null;
		}
		return bytes;
	}

	/**
	 * Lays out the 36 keys row by row, using a running index from 0 to 35. A null table logs the
	 * mode and changes nothing.
	 */
	private void layoutKeys(final String[][] keyTable, final String prefix, final boolean useCharImages)
	{
		if (keyTable == null)
		{
			NFilterLOG.i(decode(50982, stringTable[332], 418), decode(50997, stringTable[196], 618) + keyboardMode);
			return;
		}
		
		// Keys per row, and the gap size passed per row to getKeyGapArray.
		int rowLimits[] = { 10, 10, 9, 7 };
		int rowGapValue[] = { 2, 2, 4, 2 };
		int index = 0;

		for (int j = 0; j < 4; j++)
		{
			// For example, row 2 asks nFilterIP.GenKeyGapString for (3, 8); the result is a new
			// set of gap positions on each layout.
			final int keyGapArray[] = getKeyGapArray(rowGapValue[j], rowLimits[j]);
			for (int k = 0; k < rowLimits[j]; k++)
			{
				// Buttons are found once by resource name with a 1-based suffix (1 to 36) and
				// cached in keyButton, so later layouts reuse them.
				if (keyButton[index] == null)
					keyButton[index] = (NFilterButton) containerView.findViewById(resources.getIdentifier(decode(50986, stringTable[332], 600) + (index + 1), decode(50991, -stringTable[784], -stringTable[784] | 0x313), defPackage));

				// The tag is written before the description because decodeTagBytes reads it back.
				// keyboardMode has already been updated, so the description matches the new table.
				keyButton[index].setTag(j + decode(51052, 41, 799) + k);
				keyButton[index].setContentDescription(new String(decodeTagBytes(keyButton[index].getTag())));
				setKeyImage(keyTable, prefix, index, j, k);
				// Only full layouts rebuild params and listeners; the numeric and lower toggle
				// keeps the previous margins.
				if (useCharImages)
				{
					ImageButton nsafer_key = keyButton[index];
					nsafer_key.invalidate();

					// Set Margin
					sharedLayoutParams = new LinearLayout.LayoutParams(btnWidth, btnHeight, 1f);
					// This 2dp right margin is used only to fill cachedMargin for the one-time
					// log; both margins are set to 1dp just below.
					sharedLayoutParams.rightMargin = (int) NFilterUtils.getInstance().convertDpToPixel(2.0F, context);

					// loggedOnce is per instance, but cachedMargin is static, so it is filled only
					// while it is still 0.
					if (loggedOnce == false) {
						if (cachedMargin == 0) {
							cachedMargin = sharedLayoutParams.rightMargin;
						}
						loggedOnce = true;
						NFilterLOG.i(decode(51018, stringTable[25], stringTable[25] | 0x80), decode(50982, stringTable[18], 468) + cachedMargin);
					}
					
					sharedLayoutParams.leftMargin = (int) NFilterUtils.getInstance().convertDpToPixel(1.0F, context);
					sharedLayoutParams.rightMargin = (int) NFilterUtils.getInstance().convertDpToPixel(1.0F, context);
					
					// Gap positions can repeat. If the array is {3, 3} and k is 3, the count is 2
					// and one side gets 2 * keyGap + 1dp.
					int iCount = countOccurrences(keyGapArray, k);
					if (iCount != 0)
					{
						int rnds = (int) (Math.random() * 3);
						// rnds is 0, 1 or 2, and rnds / 2 is 0 for both 0 and 1. So the gap goes
						// on the right about two times in three and on the left only when rnds is
						// 2.
						boolean isRight = (rnds / 2 == 0) ? true : false;
						if (isRight)
							sharedLayoutParams.rightMargin = iCount * keyGap + (int) NFilterUtils.getInstance().convertDpToPixel(1.0F, context);
						else
							sharedLayoutParams.leftMargin = iCount * keyGap + (int) NFilterUtils.getInstance().convertDpToPixel(1.0F, context);
					}
					else
						sharedLayoutParams.rightMargin = (int) NFilterUtils.getInstance().convertDpToPixel(1.0F, context);

					nsafer_key.setLayoutParams(sharedLayoutParams);
					// Each full layout attaches new listeners, and the touch listener is given
					// this key's index.
					nsafer_key.setOnClickListener(new DynamicCharEmptyClickListener(this));
					nsafer_key.setOnTouchListener(new DynamicCharTouchListener(this, index));
				}
				index++;
			}
		}
		
	}
	
	// Sorted gap positions for one key row
	private int[] getKeyGapArray(int gapSize, int keyLimit)
	{
		// Bytes are read as unsigned, so a byte of -3 becomes 253. The values are sorted
		// ascending, and duplicates are kept so countOccurrences can count repeated gaps at one
		// position.
		byte[] b = nFilterIP.GenKeyGapString(gapSize - 1, keyLimit - 1);
		int k[] = new int[b.length];
		for (int i = 0; i < b.length; i++)
			k[i] = (b[i] & 0xFF);
		Arrays.sort(k);
		return k;
	}

	/**
	 * Counts the entries equal to b with a linear scan; an empty array gives 0.
	 */
	private static int countOccurrences(int a[], int b)
	{
		int c = 0;
		for (int i = 0; i < a.length; i++)
			if (a[i] == b)
				c++;
		return c;
	}
	
	/**
	 * Builds a separate NFilterTO for each listener, so the encryption steps below run once per
	 * listener. Only focus 0 carries input data; any other focus sends just the field name, keypad
	 * type and focus.
	 */
	final void notifyListeners(final long focus)
	{
		NFilterLOG.i(decode(51018, stringTable[10], 217), decode(51035, stringTable[46], stringTable[46] | 0x293));

		for (int i = 0, len = listeners.size(); i < len; i++)
		{
			NFilterOnClickListener l = listeners.elementAt(i);

			NFilterTO nFilterTO = new NFilterTO();
			nFilterTO.setFieldName(nFilterViewTO.getFieldName());
			nFilterTO.setKeyPadType(NFilter.KEYPADCHAR);
			nFilterTO.setFocus(focus);

			if (focus == 0)
			{
				if (inputIndex != -1)
				{
					// Copies only the typed part of inputBytes, inputIndex + 1 bytes, leaving out
					// the unused tail of the buffer.
					byte bytes[] = new byte[inputIndex + 1];
					for (int j = 0; j < inputIndex + 1; j++)
						bytes[j] = inputBytes[j];
					// The bytes go through NFilterUtils decrypt and encryptBase64 to form decStr,
					// then decrypt again to form decData; decData is what gets encrypted in
					// no-padding mode.
					bytes = NFilterUtils.getInstance().decrypt(decode(51047, 32, 865), bytes);
					String decStr = NFilterUtils.getInstance().encryptBase64(decode(51047, 32, 865), bytes);
					byte[] decData = NFilterUtils.getInstance().decrypt(decStr);
					String order;
					String pos;
					// No padding sends the public key plus nFilterIP's encryption of decData.
					// Otherwise it sends the public key, the two Base64 parts and the encryption
					// of the click data that remove() and input keep up to date.
					if (nFilterViewTO.isNoPadding())
					{
						order = nFilterIP.encrypt(decData);
						pos = nFilterIP.GetPublicKey() + order;
						nFilterTO.setEncData(pos);
						NFilterLOG.i(decode(50986, stringTable[196], stringTable[196] | 0x1a0), order);
					}
					else
					{
						order = nFilterIP.encrypt(nFilterViewTO.getClickData());
						pos = nFilterIP.GetPublicKey() + encodedPublicPart + encodedKeyPart + order;
						nFilterTO.setEncData(pos);
						NFilterLOG.i(decode(50984, stringTable[161], 390), order);
					}
					// The plain length is the real count; the dummy string has the same length,
					// made from randomChars.
					nFilterTO.setPlainLength(inputIndex + 1);
					nFilterTO.setDummyData(randomString(inputIndex + 1));
					nFilterTO.setPlainData(decStr);
					if (plainNormal)
						nFilterTO.setPlainNormalData(decStr);

					nFilterTO.setDeleting(deletingFlag);
					// Zeroes decData after use so this local array no longer holds the bytes.
					for (int k = 0; k < decData.length; k++)
						decData[k] = 0;
				}
				else
				{
					// With no input, listeners get empty encrypted and dummy data, length 0 and
					// null plain data.
					NFilterLOG.i(decode(50982, stringTable[161], stringTable[161] | 0x301), decode(50981, stringTable[122], 723));
					nFilterTO.setEncData("");
					nFilterTO.setPlainLength(0);
					nFilterTO.setDummyData("");
					nFilterTO.setPlainData(null);
				}

			}
			l.onNFilterClick(nFilterTO);
		}
	}

	/**
	 * Per-instance guard so layoutKeys logs the cached margin only once.
	 */
	private boolean loggedOnce = false;

	/**
	 * Returns x, y, width * 1.5 and height * 1.5 for the tooltip above or below the anchor key.
	 * For example, a 60 by 80 key gives a bitmap size of 90 by 120.
	 */
	public int[] btnXY(View anchor)
	{
		int location[] = new int[2];
		// Screen coordinates of the anchor; anchorRect spans its full width and height from there.
		anchor.getLocationOnScreen(location);
		Rect anchorRect = new Rect(location[0], location[1], 
				location[0] + anchor.getWidth(), location[1]
				+ anchor.getHeight()
		);

		int newWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
		int newHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
		containerView.measure(newWidth, newHeight);

		int xPos = 0;
		int yPos = 0;

		WindowManager wm = (WindowManager) context.getSystemService(decode(50977, -stringTable[204], stringTable[46]));
		// 화면 객체를 이용해서 결과 값을 받기 위해 Display 객체 준비
		Display display = wm.getDefaultDisplay();
		// 화면 폭 구하기
		int screenWidth = display.getWidth();
		// Edge margin in pixels for the horizontal clamping below.
		int W = 10;

		// Near the right edge, the tooltip shifts left by half a key plus 5. For example, left
		// 500, width 60 and screen 540: 560 > 530, so x = 500 - 30 - 5 = 465. Within 10px of the
		// left edge it is pinned at 5; otherwise x = left - width / 3.
		if (anchorRect.left + anchor.getWidth() > screenWidth - W)
			xPos = anchorRect.left - anchor.getWidth() / 2 - 5;
		else if (anchorRect.left < W)
			xPos = 5;
		else
			xPos = anchorRect.left - anchor.getWidth() / 3;

		int marginValue = 0;
		// A zero extra offset from the view TO means the default of 20.
		if (nFilterViewTO.getAddToolTipYPos() == 0)
			marginValue = 20;
		else
			marginValue = nFilterViewTO.getAddToolTipYPos();
		// With the root linear layout the tooltip goes below the key. Otherwise it goes above by
		// twice the key height: top 1000, height 80, margin 20 gives 1000 - 160 - 20 = 820.
		if (nFilterViewTO.isUsingRootLinearLayout() == true)
			yPos = anchorRect.top + anchor.getHeight() + marginValue;
		else
			yPos = anchorRect.top - (anchor.getHeight() << 1) - marginValue;

		return new int[] { xPos, yPos, anchor.getWidth() + anchor.getWidth() / 2, anchor.getHeight() + anchor.getHeight() / 2 };
	}

	/**
	 * Returns length characters from randomChars, or an empty string for length 0.
	 */
	private String randomString(final int length)
	{
		String randomKey = "";
		for (int i = 0; i < length; i++)
		{
			// Math.random() is below 1, so index ranges from 0 to 26.
			int index = (int) (Math.random() * 27);
			if (randomKey.equals(""))
				randomKey = randomChars[index];
			else
				randomKey = randomKey + randomChars[index];
		}
		return randomKey;
	}

	// Builds a string by accumulating deltas from stringTable
	private static String decode(int code, int lengthKey, int offsetKey)
	{
		// The first character is 51096 - code, and the result has 42 - lengthKey characters. Each
		// later character adds the next delta, starting at stringTable[925 - offsetKey], so length
		// - 1 entries are read. With lengthKey 41 the result is one character and no entry is
		// read; with 32 it is ten characters and nine deltas. lengthKey must be below 42, and the
		// read range must stay inside stringTable, or an exception is thrown.
		int current = 51096 - code;
		short[] data = stringTable;
		int length = 42 - lengthKey;
		int position = 924 - offsetKey;
		int index = -1;
		char[] chars = new char[length];
		int last = length - 1;
		while (true)
		{
			index++;
			position++;
			chars[index] = (char) current;
			if (index == last)
				return new String(chars);
			current += data[position];
		}
	}

}
