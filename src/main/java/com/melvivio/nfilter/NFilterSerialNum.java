/*
 * Runs a full-screen keypad screen for entering a serial or ID-card number. onCreate reads every
 * option from the launching Intent, builds an NFilterViewTO and an NFilterSerialNumUtil, and sizes
 * the buttons through displaySizeManager. It then calls onConfigurationChanged, which builds
 * topLayout once through setupTopLayout and lays it out for the current orientation. Each keypress
 * returns through onNFilterClick, which turns the decrypted bytes into a masked display string and
 * writes it into one, two or per-character fields. Every Intent key and resource name is produced
 * by decodeString from the static byte table, and the KeyListener methods swallow hardware key
 * input.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.melvivio.antivirus.DroidxRooting;
import com.melvivio.nfilter.command.view.NFilterOnClickListener;
import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.command.view.NFilterViewTO;
import com.melvivio.nfilter.util.DisplaySizeManager;
import com.melvivio.nfilter.util.NFilterAlert;
import com.melvivio.nfilter.util.NFilterConnectivityManager;
import com.melvivio.nfilter.util.NFilterDataBase;
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;
import com.melvivio.nfilter.util.RecycleUtils;
import com.melvivio.nfilter.util.StringMisc;

import java.util.Locale;
import java.util.Map;

public class NFilterSerialNum extends Activity implements KeyListener, NFilterOnClickListener {

	/**
	 * Built in onCreate, either from the caller's explicit width and height or from the device
	 * defaults. It supplies the screen-size class and button sizes to both onCreate and
	 * onConfigurationChanged, and it is handed to util.getResource.
	 */
	DisplaySizeManager displaySizeManager = null;

	private String title = "";
	private String descText = "";
	private String descColor = null;
	private int descSize = 0;
	private String descSecond = "";
	private String descSecondColor = null;
	private int descSecondSize = 0;
	Intent intent = null;
	String packageName = "";

	/**
	 * When both field-order flags are set, setupTopLayout lets leftFieldFirst win and ignores this
	 * one.
	 */
	private boolean rightFieldFirst = false;
	private boolean leftFieldFirst;
	/**
	 * Defaults to true unless the Intent says otherwise. On the large-screen path of
	 * onConfigurationChanged it chooses between the xlarge full-screen layout and the
	 * hidden-views, posted-runnable layout.
	 */
	private boolean fullScreen = true;
	private boolean isIDCardNum = false;
	NFilterSerialNumUtil util = null;

	/**
	 * Read from the Intent and passed on through NFilterViewTO.setPlainData.
	 */
	boolean plainDataFlag = false;

	private boolean customDisplay = false;
	private boolean wifiCheck = false;

	private boolean buttonLayoutFlag = true;

	/**
	 * Copied from NFilterTO.isDeleting on each keypress. While it is true, onNFilterClick masks
	 * every character, except in the two ID modes, which keep the first six visible.
	 */
	private boolean deleting = false;
	boolean rootingCheck = false;
	private String bgColor = null;
	private String customLogoInfo = null;
	private boolean customLogoLayout = false;
	/**
	 * Display masking mode. It stays 1 unless the Intent supplies a numeric string, and it is
	 * compared against the NFilter masking constants and the literal 5 in onNFilterClick.
	 */
	private int masking = 1;
	private int editViewSize = 0;
	private int editViewHeight = 0;
	/**
	 * Field default of 3, matching the default used when the Intent extra is read.
	 */
	private int gravity = 3;

	String extraText = "";

	private String customEditViewLayoutName = "";

	private String serialNumberEditViewLayoutSpec = "";
	/**
	 * Number of input characters. It sets the NFilterViewTO max length and the number of
	 * per-character fields that onNFilterClick fills.
	 */
	private int layoutCount = 0;
	private boolean focusable = false;
	private boolean isOkCancelChange = false;

	private boolean isDynamicCustomLogoLayout = false;
	private Bitmap nfLogo = null;

	private String language = null;
	// display size customizing
	private boolean hasDisplayArgs = false;
	private int displayWidth = 0;
	private int displayHeight = 0;

	private boolean localeFlag = false;
	// custom button and edit text parameters
	private String okButtonParam = null;
	private String cancelButtonParam = null;
	private String editTextParam = null;
	private int maxKeyPadHeight = 0;
	private int marginHeight = 0;
	private boolean noPadding = false;
	private String typefaceAsset = "";

	// custom keypad
	private int customKeypadWidth = 0;
	private int customKeypadLeftMargin = 0;
	private int customKeypadRightMargin = 0;
	/**
	 * Field default of 1, but onCreate always overwrites it, using 16 when the extra is absent.
	 */
	private int customKeypadGravity = 1;
	private boolean defaultButtonSize = true;

	/**
	 * Receives messages 100 and 200, which onNFilterClick schedules 2000 ms after a keypress.
	 * Message 100 is removed on the next keypress that carries data and again in finish, so it
	 * fires only after input pauses.
	 */
	SerialNumMaskHandler messageHandler = new SerialNumMaskHandler(this);

	/**
	 * Created lazily by setupTopLayout on the first configuration pass and reused on later
	 * rotations.
	 */
	NFilterSerialNumTopLayout topLayout = null;

	/**
	 * Encrypted form of the typed value, as given by the last NFilterTO. onNFilterClick decrypts
	 * it into bytes only long enough to build the display string.
	 */
	String plainData = null;
	String encData = "";
	String dummyData = null;

	/**
	 * Character count reported by the last NFilterTO. It drives the masking loops and the cursor
	 * positions, and ReplaceDecrypt also uses it as its loop bound.
	 */
	int plainLength = 0;

	byte[] fieldName = null;

	String plainNormalData = null;

	/**
	 * Encrypted results from the last keypress, kept here for later retrieval.
	 */
	String aesEncData = null;
	String clientEncData = null;

	/**
	 * Container view found by name on the non-full-screen large layout, so that a runnable can be
	 * posted to it after layout.
	 */
	View layoutView = null;

	/**
	 * Reads the Intent options, configures button sizes, creates util and runs the first layout
	 * pass. If the layout resource is not found, none of these steps run and the activity shows no
	 * content.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		intent = getIntent();

		// The language option is read and applied before setContentView, so that resources
		// inflated afterwards use the chosen locale.
		language = intent.getStringExtra(decodeString(encodedTable[6], 1431, encodedTable[51]));
		localeFlag = intent.getBooleanExtra(decodeString(encodedTable[6], encodedTable[6] | 0x143, encodedTable[20]), false);

		if(localeFlag) { // apply the language option
			setLocale(language);
		}

		// Android requires window features to be requested before setContentView. Calling it after
		// would throw.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		NFilterLOG.i(decodeString(encodedTable[326], 785, -encodedTable[34]), decodeString(-encodedTable[530], 1625, -encodedTable[88]));
		// 리소스 패키지명 읽어옴

		try {
			// The package name is used for every getIdentifier lookup below, because layouts and
			// view ids are resolved by name at run time.
			packageName = getPackageManager().getPackageInfo(getPackageName(), 0).packageName;
			if (packageName.equals("") && packageName.equals(null)) {
				NFilterLOG.i(decodeString(encodedTable[326], 676, encodedTable[673]), decodeString(encodedTable[326], 1166, encodedTable[80]));
			}
		} catch (PackageManager.NameNotFoundException e) {
			NFilterLOG.i(decodeString(encodedTable[326], 676, encodedTable[673]), decodeString(encodedTable[326], -encodedTable[88], encodedTable[454]) + e);
		}
		// The layout is looked up by a built name in the layout resource type. A result of 0 means
		// no such resource, and then only a log line is written.
		int rid = getResources().getIdentifier(decodeString(encodedTable[141], 930, encodedTable[673]), decodeString(encodedTable[6], 1707, encodedTable[51]), packageName);
		if (rid == 0) {
			NFilterLOG.i(decodeString(encodedTable[326], 676, encodedTable[673]), decodeString(encodedTable[141], 438, encodedTable[89]));
		} else {
			NFilterLOG.i(decodeString(encodedTable[326], 676, encodedTable[673]), decodeString(encodedTable[6], 1635, -encodedTable[88]) + rid);

			setContentView(rid);

			NFilterLOG.i(decodeString(encodedTable[326], 676, encodedTable[673]), decodeString(-encodedTable[376], 1539, encodedTable[115]));
			// The server key may arrive as raw bytes, as an XML string or under a second string
			// key. fixNull turns the missing string extras into empty strings for the checks
			// further down.
			byte[] serverPublicKeyValue = intent.getByteArrayExtra(decodeString(encodedTable[58], encodedTable[80], encodedTable[303]));

			String serverPublicXMLKeyValue = StringMisc.fixNull(intent.getStringExtra(decodeString(encodedTable[58], encodedTable[58] | 0x5b8, -encodedTable[34])));

			String KM_VALUE_SERVERPUBKEY = StringMisc.fixNull(intent.getStringExtra(decodeString(encodedTable[7], encodedTable[84], encodedTable[51])));

			// Both flags default to true. Together with buttonLayoutFlag they choose the 3x5
			// button grid further down, which is used only when all three are false.
			boolean plainNormalDataFlag = intent.getBooleanExtra(decodeString(encodedTable[58], 1780, encodedTable[89]), true);

			NFilterLOG.i(decodeString(encodedTable[326], 676, encodedTable[673]), decodeString(encodedTable[45], 705, encodedTable[454]) + plainNormalDataFlag);

			boolean nFilterMethodFlag = intent.getBooleanExtra(decodeString(encodedTable[58], encodedTable[58] | 0x60, encodedTable[80]), true);

			NFilterLOG.i(decodeString(encodedTable[326], 676, encodedTable[673]), decodeString(encodedTable[45], 582, encodedTable[114]) + nFilterMethodFlag);

			buttonLayoutFlag = intent.getBooleanExtra(decodeString(encodedTable[58], 1060, encodedTable[80]), true);

			NFilterLOG.i(decodeString(encodedTable[326], 676, encodedTable[673]), decodeString(encodedTable[45], 727, encodedTable[114]) + buttonLayoutFlag);

			boolean sendPlainNormalData = intent.getBooleanExtra(decodeString(encodedTable[49], encodedTable[49] | 0x5c7, -encodedTable[99]), false);

			plainDataFlag = intent.getBooleanExtra(decodeString(encodedTable[49], encodedTable[452], -encodedTable[821]), false);
			// receive width and height size of screen

			hasDisplayArgs = intent.getBooleanExtra(decodeString(encodedTable[14], 1306, encodedTable[11]), false);
			// The explicit width and height are only used when hasDisplayArgs is true. Otherwise
			// DisplaySizeManager takes its own measurements.
			displayWidth = intent.getIntExtra(decodeString(encodedTable[14], 803, encodedTable[20]), 0);
			displayHeight = intent.getIntExtra(decodeString(encodedTable[14], 304, -encodedTable[88]), 0);

			// for split Edit Text
			isIDCardNum = intent.getBooleanExtra(decodeString(encodedTable[45], 1767, -encodedTable[821]), false);
			// This may be null. It is passed to the NFilterViewTO only when present, converted
			// with the platform default charset.
			String fieldNameStr = intent.getStringExtra(decodeString(encodedTable[141], encodedTable[141] | 0x4b1, -encodedTable[1549]));
			customDisplay = intent.getBooleanExtra(decodeString(encodedTable[14], 459, encodedTable[589]), false);
			customLogoLayout = intent.getBooleanExtra(decodeString(encodedTable[14], 824, encodedTable[303]), false);
			NFilterLOG.i(decodeString(encodedTable[326], 676, encodedTable[673]), decodeString(encodedTable[45], 1450, encodedTable[332]) + customLogoLayout);

			title = StringMisc.fixNull(intent.getStringExtra(decodeString(encodedTable[16], encodedTable[16] | 0x598, -encodedTable[1421])));
			NFilterLOG.i(decodeString(encodedTable[326], encodedTable[326] | 0x5c0, encodedTable[80]), decodeString(encodedTable[16], 632, -encodedTable[50]) + title);
			descText = StringMisc.fixNull(intent.getStringExtra(decodeString(encodedTable[12], encodedTable[12] | 0x503, -encodedTable[1549])));

			descColor = StringMisc.fixNull(intent.getStringExtra(decodeString(encodedTable[12], encodedTable[12] | 0x2e1, -encodedTable[821])));

			NFilterLOG.i(decodeString(encodedTable[326], 676, encodedTable[673]), decodeString(encodedTable[12], 1322, encodedTable[589]) + descColor);

			descSize = intent.getIntExtra(decodeString(encodedTable[12], 882, encodedTable[326]), 0);

			descSecond = StringMisc.fixNull(intent.getStringExtra(decodeString(encodedTable[12], 155, encodedTable[23])));
			descSecondColor = StringMisc.fixNull(intent.getStringExtra(decodeString(encodedTable[12], 839, -encodedTable[99])));

			NFilterLOG.i(decodeString(encodedTable[326], 676, encodedTable[673]), decodeString(encodedTable[12], 198, -encodedTable[34]) + descSecondColor);

			descSecondSize = intent.getIntExtra(decodeString(encodedTable[12], 1024, encodedTable[48]), 0);
			// rooting Value

			rootingCheck = intent.getBooleanExtra(decodeString(seedOffset - 5, 1775, encodedTable[51]), false);

			NFilterLOG.i(decodeString(encodedTable[326], encodedTable[326] | 0x5c0, encodedTable[80]), decodeString(encodedTable[45], encodedTable[45] | 0x280, encodedTable[23]) + rootingCheck);
			// The rooting check runs only when the caller asks for it, and it runs before any
			// layout is built.
			if (rootingCheck) {
				DroidxRooting dr = new DroidxRooting(this);
				dr.rooting(true);
			}

			focusable = intent.getBooleanExtra(decodeString(encodedTable[115], 164, -encodedTable[821]), false);

			// number of input digits: 13 for ID card numbers, 18 when not given
			layoutCount = 0;
			// The ID-card mode fixes 13 characters. Otherwise the string extra is parsed as an
			// integer, so a non-numeric value throws NumberFormatException out of onCreate. An
			// absent value gives 18.
			if (isIDCardNum) {
				layoutCount = 13;
			} else {
				String min = StringMisc.fixNull(intent.getStringExtra(decodeString(encodedTable[6], encodedTable[1546] + 1, encodedTable[213])));
				if (!min.equals("")) {
					layoutCount = Integer.parseInt(min);
					NFilterLOG.i(decodeString(encodedTable[326], 676, encodedTable[673]), decodeString(encodedTable[40], 814, -encodedTable[88]) + layoutCount);
				} else {
					layoutCount = 18;
					NFilterLOG.i(decodeString(encodedTable[326], 676, encodedTable[673]), decodeString(encodedTable[141], encodedTable[141] | 0x384, encodedTable[27]) + layoutCount);
				}
			}

			// Field-order preference. setupTopLayout applies it to topLayout.leftField and
			// rightField.
			leftFieldFirst = intent.getBooleanExtra(decodeString(encodedTable[6], encodedTable[6] | 0x232, -encodedTable[821]), false);

			NFilterLOG.i(decodeString(encodedTable[326], 676, encodedTable[673]), decodeString(encodedTable[6], 1098, encodedTable[20]) + leftFieldFirst);

			rightFieldFirst = intent.getBooleanExtra(decodeString(encodedTable[76], 1570, encodedTable[23]), false);
			NFilterLOG.i(decodeString(encodedTable[326], 676, encodedTable[673]), decodeString(encodedTable[76], seedOffset | 0x644, encodedTable[589]) + rightFieldFirst);

			fullScreen = intent.getBooleanExtra(decodeString(encodedTable[30], encodedTable[30] | 0x16c, -encodedTable[34]), true);
			NFilterLOG.i(decodeString(encodedTable[326], 676, encodedTable[673]), decodeString(encodedTable[45], 1712, encodedTable[618]) + fullScreen);

			// wifiDefault matters only when checkWiFi cannot read its stored value. It then
			// decides whether the check runs and whether true is saved.
			boolean wifiDefault = intent.getBooleanExtra(decodeString(encodedTable[45], 1751, encodedTable[51]), false);
			wifiCheck = intent.getBooleanExtra(decodeString(encodedTable[15], 216, -encodedTable[88]), false);

			if (wifiCheck)
				checkWiFi(wifiDefault);

			// An empty string keeps the default masking of 1. Any other value must parse as an
			// int, or onCreate throws.
			String masking_str = StringMisc.fixNull(intent.getStringExtra(decodeString(encodedTable[40], 626, -encodedTable[50])));
			NFilterLOG.i(decodeString(encodedTable[326], encodedTable[326] | 0x5c0, encodedTable[80]), decodeString(encodedTable[40], 1591, -encodedTable[88]) + masking_str);
			if (!masking_str.equals("")) {
				masking = Integer.parseInt(masking_str);
			}

			bgColor = StringMisc.fixNull(intent.getStringExtra(decodeString(encodedTable[44], 1501, -encodedTable[50])));
			NFilterLOG.i(decodeString(encodedTable[326], 676, encodedTable[673]), decodeString(encodedTable[44], 529, -encodedTable[88]) + bgColor);

			customLogoInfo = StringMisc.fixNull(intent.getStringExtra(decodeString(encodedTable[14], encodedTable[14] | 0x1c2, encodedTable[23])));
			NFilterLOG.i(decodeString(encodedTable[326], 676, encodedTable[673]), decodeString(encodedTable[14], encodedTable[52], encodedTable[303]) + customLogoInfo);
			// edit text value width

			editViewSize = intent.getIntExtra(decodeString(encodedTable[114], 1601, encodedTable[20]), 0);

			// edit text view height

			editViewHeight = intent.getIntExtra(decodeString(encodedTable[114], 1153, encodedTable[48]), 0);

			gravity = intent.getIntExtra(decodeString(encodedTable[161], 1761, -encodedTable[50]), 3);

			// for OK, CANCEL Button switching

			isOkCancelChange = intent.getBooleanExtra(decodeString(encodedTable[52], 853, encodedTable[48]), false);
			isDynamicCustomLogoLayout = intent.getBooleanExtra(decodeString(seedOffset - 5, 1368, encodedTable[454]), false);

			// This cast assumes the extra, if present, is a Bitmap. A missing extra gives null,
			// which setupTopLayout copies to topLayout as it is.
			nfLogo = (Bitmap) intent.getParcelableExtra(decodeString(encodedTable[141], 1756, encodedTable[51]));

			extraText = StringMisc.fixNull(intent.getStringExtra(decodeString(encodedTable[16], encodedTable[16] | 0x27a, encodedTable[213])));
			NFilterLOG.i(decodeString(encodedTable[326], encodedTable[326] | 0x5c0, encodedTable[80]), decodeString(encodedTable[16], 1235, -encodedTable[50]) + extraText);

			customEditViewLayoutName = StringMisc.fixNull(intent.getStringExtra(decodeString(encodedTable[114], 1612, encodedTable[48])));

			// When non-empty, this spec takes precedence over customEditViewLayoutName in both
			// setupTopLayout and onNFilterClick.
			serialNumberEditViewLayoutSpec = StringMisc.fixNull(intent.getStringExtra(decodeString(encodedTable[58], 972, encodedTable[332])));

			// for Custom Button Text
			okButtonParam = intent.getStringExtra(decodeString(encodedTable[52], 257, encodedTable[589]));
			cancelButtonParam = intent.getStringExtra(decodeString(encodedTable[14], 1735, encodedTable[11]));
			editTextParam = intent.getStringExtra(decodeString(encodedTable[52], 954, -encodedTable[34]));

			maxKeyPadHeight = intent.getIntExtra(decodeString(encodedTable[40], 612, -encodedTable[99]), 0);
			marginHeight = intent.getIntExtra(decodeString(encodedTable[40], -encodedTable[1], encodedTable[20]), 0);
			NFilterLOG.i(decodeString(encodedTable[326], 398, encodedTable[303]), decodeString(encodedTable[52], 640, encodedTable[303]) + okButtonParam);
			NFilterLOG.i(decodeString(encodedTable[326], 398, encodedTable[303]), decodeString(encodedTable[14], 226, encodedTable[332]) + cancelButtonParam);
			NFilterLOG.i(decodeString(encodedTable[326], 398, encodedTable[303]), decodeString(encodedTable[52], encodedTable[52] | 0x212, encodedTable[822]) + editTextParam);

			// Passed to NFilterViewTO.setNoPadding when it is built below.
			noPadding = intent.getBooleanExtra(decodeString(encodedTable[141], 147, -encodedTable[821]), false);

			// typeface
			typefaceAsset = intent.getStringExtra(decodeString(encodedTable[12], 1424, encodedTable[326]));

			// (custom Keypad)
			customKeypadWidth = intent.getIntExtra(decodeString(encodedTable[14], 866, encodedTable[11]), 0);
			customKeypadLeftMargin = intent.getIntExtra(decodeString(encodedTable[14], 1214, encodedTable[822]), 0);
			customKeypadRightMargin = intent.getIntExtra(decodeString(encodedTable[14], 1131, encodedTable[454]), 0);
			// When the extra is absent the gravity is 16, and that value replaces the field
			// default of 1.
			customKeypadGravity = intent.getIntExtra(decodeString(encodedTable[14], encodedTable[2], -encodedTable[34]), 16);

			defaultButtonSize = intent.getBooleanExtra(decodeString(encodedTable[45], 1673, encodedTable[20]), true);

			// Collects the key material and input options that NFilterSerialNumUtil receives in
			// its constructor.
			NFilterViewTO nFilterVOTO = new NFilterViewTO();
			// server public key, field name and input options
			try {
				// Each key is set inside its own try block, so an exception from one setter leaves
				// that key unset without stopping onCreate. If both XML key strings are given, the
				// one set later, at the third block, is the one that remains.
				if (!KM_VALUE_SERVERPUBKEY.equals("")) {
					nFilterVOTO.setServerXMLPublickKey(KM_VALUE_SERVERPUBKEY);
				}
			} catch (Exception e) {
			}

			try {
				if (serverPublicKeyValue.length != 0 && serverPublicKeyValue != null) {
					nFilterVOTO.setServerPublickKey(serverPublicKeyValue);
				}
			} catch (Exception e) {
			}
			try {
				if (!serverPublicXMLKeyValue.equals("")) {
					nFilterVOTO.setServerXMLPublickKey(serverPublicXMLKeyValue);
				}
			} catch (Exception e) {
			}
			if (fieldNameStr != null)
				nFilterVOTO.setFieldName(fieldNameStr.getBytes());
			// The sendPlainNormalData flag is forwarded here unchanged.
			nFilterVOTO.setPlainNormalData(sendPlainNormalData);

			// Both branches give 13 in ID-card mode, because layoutCount was already set to 13
			// above.
			if (isIDCardNum) {
				nFilterVOTO.setMaxLength(13);
			} else {
				nFilterVOTO.setMaxLength(layoutCount);
			}

			nFilterVOTO.setIDCardNum(isIDCardNum);
			// The run mode string is built by decodeString. The same call is passed to
			// displaySizeManager.init in onConfigurationChanged.
			nFilterVOTO.setRunMode(decodeString(encodedTable[43], 373, encodedTable[326]));

			nFilterVOTO.setMasking(masking);

			nFilterVOTO.setOkButtonParam(okButtonParam);
			nFilterVOTO.setCancelButtonParam(cancelButtonParam);
			nFilterVOTO.setNoPadding(noPadding);
			nFilterVOTO.setPlainData(plainDataFlag);

			// A zero value means not given, and then the NFilterViewTO setter is not called.
			if (maxKeyPadHeight != 0) {
				nFilterVOTO.setMaxKeyPadHeight(maxKeyPadHeight);
			}
			if (marginHeight != 0) {
				nFilterVOTO.setMarginHeight(marginHeight);
			}

			// With explicit size arguments the manager is given the caller's width and height.
			// Otherwise it is constructed from the activity alone.
			if (hasDisplayArgs) {
				// 매개변수가 있을 경우, 폭과 높이를 직접 전달해야 합니다.

				displaySizeManager = new DisplaySizeManager(this, hasDisplayArgs, displayWidth, displayHeight);
			} else {
				displaySizeManager = new DisplaySizeManager(this);
			}

			// Maps the SDK level to a release bucket, and buckets 3 and 4 select the large-screen
			// sizing.
			int IsReleaseVersion = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);

			// customizing based on relative size, not density.
			int resolution = displaySizeManager.getHeight() + displaySizeManager.getWidth();

			// Sizes relative to the summed pixel dimensions. For example, a 1080x1920 screen gives
			// 3000, which is over 2080, so when defaultButtonSize is false the 3x4 configuration
			// is replaced by 6x8.
			if ((IsReleaseVersion == 3 || IsReleaseVersion == 4) &&
				displaySizeManager.getScreenlayoutSize().equals(decodeString(encodedTable[89], 1241, encodedTable[51]))) {

				displaySizeManager.buttonSizeConfig(3, 4);

				if (!defaultButtonSize && resolution > 2080) {
					displaySizeManager.buttonSizeConfig(6, 8);
				}

			} else {

				// The 3x5 grid is chosen only when all three layout flags are false and the screen
				// falls in the size class built here. Otherwise the grid is 3x4, with a height gap
				// of 7 for the class tested in the inner branch.
				if (!buttonLayoutFlag && !plainNormalDataFlag && !nFilterMethodFlag &&
					displaySizeManager.getScreenlayoutSize().equals(decodeString(encodedTable[51], 455, -encodedTable[1421]))) {
					displaySizeManager.buttonSizeConfig(3, 5);
				} else {

					if (buttonLayoutFlag &&
						displaySizeManager.getScreenlayoutSize().equals(decodeString(encodedTable[589], 428, -encodedTable[1421]))) {
						displaySizeManager.setButtonSizeHeightGap(7);
					}
					displaySizeManager.buttonSizeConfig(3, 4);
				}
			}

			// create Util
			util = new NFilterSerialNumUtil(this, packageName, nFilterVOTO);

			// Only a true result from getResource attaches the keypad listeners and starts the
			// first layout pass. On false the screen stays as inflated, with topLayout still null.
			if (util.getResource(displaySizeManager)) {
				util.nFilterAddListener();

				// A view found by name is made visible but transparent and non-clickable, so it
				// does not paint over the keypad or take its taps.
				View Smartguard = findViewById(getResources().getIdentifier(decodeString(encodedTable[141], encodedTable[141] | 0x74, encodedTable[822]), decodeString(encodedTable[45], 100, encodedTable[720]), packageName));
				Smartguard.setVisibility(View.VISIBLE);
				Smartguard.setBackgroundColor(Color.TRANSPARENT);
				Smartguard.setClickable(false);

				// A child of that view is hidden. The first layout pass then runs by calling
				// onConfigurationChanged directly, and that call is also where setupTopLayout
				// first creates topLayout.
				Smartguard.findViewById(getResources().getIdentifier(decodeString(encodedTable[141], 1645, encodedTable[11]), decodeString(encodedTable[45], 100, encodedTable[720]), packageName))
					.setVisibility(View.GONE);

				// apply the layout for the current configuration
				onConfigurationChanged(getResources().getConfiguration());

			}
		}
	}

	/**
	 * Builds topLayout exactly once, guarded by the null check, because onConfigurationChanged
	 * calls this method on every rotation. All options are copied onto topLayout before init() is
	 * called, and the description text view and buttons are only touched after it.
	 */
	private void setupTopLayout() {

		if (topLayout == null) {

			topLayout = new NFilterSerialNumTopLayout(this, packageName);

			topLayout.title = title;

			NFilterLOG.i(decodeString(encodedTable[326], encodedTable[326] | 0x110, encodedTable[822]),
					(decodeString(encodedTable[12], 664, encodedTable[589]) + descSize + decodeString(88, 1003, encodedTable[822]) + editViewHeight
							+ decodeString(88, 560, -encodedTable[99]) + gravity));
			topLayout.descSize = descSize;

			topLayout.descSecond = descSecond;

			topLayout.descSecondColor = descSecondColor;
			// A zero size means not given, so topLayout keeps its own default second-description
			// size.
			if (descSecondSize != 0) {
				topLayout.descSecondSize = descSecondSize;
			}
			// width and height for edit text
			topLayout.editViewSize = editViewSize;

			topLayout.editViewHeight = editViewHeight;
			topLayout.gravity = gravity;
			// for OK, CANCEL Button switching
			topLayout.isOkCancelChange = isOkCancelChange;
			topLayout.isDynamicCustomLogoLayout = isDynamicCustomLogoLayout;
			topLayout.nfLogo = nfLogo;

			// custom Edit Text layout
			NFilterLOG.i(decodeString(encodedTable[326], 1246, encodedTable[44]), decodeString(encodedTable[14], 1684, encodedTable[618]) + customEditViewLayoutName);

			NFilterLOG.i(decodeString(encodedTable[326], 1246, encodedTable[44]), decodeString(encodedTable[58], encodedTable[58] | 0x408, encodedTable[618]) + serialNumberEditViewLayoutSpec);

			// The spec is split on a built separator. The first token is a layout name and the
			// rest are integers. For example, tokens name, 3, 4 and 6 give params {3, 4, 6}. A
			// non-numeric token throws NumberFormatException.
			if (serialNumberEditViewLayoutSpec != null && !serialNumberEditViewLayoutSpec.equals("")) {

				// spec: layout name followed by the digit count of each field
				String str = serialNumberEditViewLayoutSpec;
				String separator = decodeString(encodedTable[291], encodedTable[291] << 1, encodedTable[662]);

				String[] temp = str.split(separator);

				topLayout.serialNumberEditViewLayoutName = temp[0];
				// The total character count comes from layoutCount, not from the sum of the
				// params.
				topLayout.serialNumberEditViewLayoutCount = layoutCount;

				int[] params = new int[temp.length - 1]; // index 1로 부터 시작
				for (int i = 0; i < params.length; i++) {
					params[i] = Integer.parseInt(temp[i + 1]);
				}

				topLayout.serialNumberEditViewLayoutInput = params;
			} else if (customEditViewLayoutName != null && !customEditViewLayoutName.equals("")) {
				topLayout.customEditViewLayoutName = customEditViewLayoutName;
				topLayout.customEditViewLayoutCount = layoutCount;
			}

			topLayout.isCustomDisplay = customDisplay;
			topLayout.isCustomLogoLayout = customLogoLayout;
			topLayout.isIDCardNum = isIDCardNum;

			if (bgColor != null) {
				topLayout.bgColor = bgColor;
			}
			if (descColor != null) {
				topLayout.descColor = descColor;
			}
			// customLogoInfo went through fixNull, so it is never null here, and an empty string
			// keeps topLayout's default.
			if (!customLogoInfo.equals("")) {
				topLayout.customLogoInfo = customLogoInfo;
			}

			// custom strings on buttons
			if (okButtonParam != null) {
				topLayout.okButtonParam = okButtonParam;
			}
			if (cancelButtonParam != null) {
				topLayout.cancelButtonParam = cancelButtonParam;
			}
			if (editTextParam != null) {
				topLayout.editTextParam = editTextParam;
			}

			// Only positive values override topLayout's keypad geometry defaults. For gravity, the
			// Intent default of 16 always passes this test.
			if (customKeypadWidth > 0) {
				topLayout.customKeypadWidth = customKeypadWidth;
			}
			if (customKeypadLeftMargin > 0) {
				topLayout.customKeypadLeftMargin = customKeypadLeftMargin;
			}
			if (customKeypadRightMargin > 0) {
				topLayout.customKeypadRightMargin = customKeypadRightMargin;
			}
			if (customKeypadGravity > 0) {
				topLayout.customKeypadGravity = customKeypadGravity;
			}

			// Copied last so that init() sees it. onNFilterClick also reads the activity's own
			// copy to decide focus.
			topLayout.focusable = focusable;

			topLayout.init();

			// A typeface name that matches the built name, ignoring case, selects
			// Typeface.DEFAULT. Any other name is loaded from the app assets, which throws at
			// runtime if the file does not exist.
			if (typefaceAsset != null && !typefaceAsset.equals("")) {
				if (decodeString(encodedTable[12], 432, -encodedTable[50]).equalsIgnoreCase(typefaceAsset)) {
					topLayout._tv_desc.setTypeface(Typeface.DEFAULT);
				} else {
					Typeface font = Typeface.createFromAsset(this.getAssets(), typefaceAsset);
					topLayout._tv_desc.setTypeface(font);
				}
			}
			topLayout._tv_desc.setText(descText);
			// Both button listeners receive this activity, so the confirm and cancel actions can
			// reach its stored encrypted data and its result.
			topLayout._ok_btn.setOnClickListener(new SerialNumConfirmClickListener(this));

			topLayout._cancel_btn.setOnClickListener(new SerialNumCancelClickListener(this));

			// The Wi-Fi icon is shown and made clickable only when the Wi-Fi check was requested.
			// Its click listener receives a layout id and a popup view id, both resolved by name.
			if (wifiCheck) {
				int resId = getResources().getIdentifier(decodeString(encodedTable[141], seedOffset | 0x2c4, encodedTable[27]), decodeString(encodedTable[6], 1707, encodedTable[51]), packageName);
				int popupId = getResources().getIdentifier(decodeString(encodedTable[141], seedOffset | 0x404, encodedTable[48]), decodeString(encodedTable[45], 100, encodedTable[720]), packageName);
				ImageView wifiImage = (ImageView) findViewById(getResources().getIdentifier(decodeString(encodedTable[141], seedOffset | 0x340, encodedTable[822]), decodeString(encodedTable[45], 100, encodedTable[720]), packageName));

				wifiImage.setVisibility(View.VISIBLE);
				wifiImage.setOnClickListener(new WifiAlertClickListener(this, resId, popupId));
			}

			// The left-field preference wins when both flags are true. When neither is set,
			// topLayout's own defaults stay unchanged.
			if (leftFieldFirst) {
				topLayout.leftField = true;
				topLayout.rightField = false;
			} else if (rightFieldFirst) {
				topLayout.leftField = false;
				topLayout.rightField = true;
			}

		}
	}

	/**
	 * Runs on each keypress. It stores the new state from nFilterTO, builds a masked display
	 * string from the decrypted bytes and writes it into whichever field set the layout uses. It
	 * then schedules the delayed handler messages and zeroes the byte copy.
	 */
	@Override
	public void onNFilterClick(NFilterTO nFilterTO) {

		plainLength = nFilterTO.getPlainLength();
		plainData = nFilterTO.getPlainData();

		plainNormalData = nFilterTO.getPlainNormalData();

		deleting = nFilterTO.isDeleting();

		fieldName = nFilterTO.getFieldName();

		// When plainData is null, realData stays empty, so every field below is cleared.
		String realData = "";
		byte[] bData = null;

		if (plainData != null) {
			// Removing the pending message 100 first means that only the latest keypress has a
			// message due after 2000 ms.
			messageHandler.removeMessages(100);

			// The decrypted bytes are held only in bData, which is zeroed at the end of this
			// method.
			bData = NFilterUtils.getInstance().decrypt(plainData);

			// masking 0: show all, 1: mask all but the last char, 2: mask all,
			// 4: show the first six chars, 5: same as 4 with a separator after the sixth char
			dummyData = nFilterTO.getDummyData();

			// While deleting, every character is masked, except that the two ID modes keep the
			// first six. For example, deleting in MASKING_ID with plainLength 9 shows six
			// characters and then three mask characters. MASKING_ONE_FIELD_ID puts a built
			// separator after the sixth. At fewer than 7 characters, everything is shown.
			if (masking == NFilter.MASKING_ALL || deleting) {
				if (masking == NFilter.MASKING_ID && deleting || masking == NFilter.MASKING_ONE_FIELD_ID && deleting) {

					if (plainLength >= 7) {
						if (masking == NFilter.MASKING_ONE_FIELD_ID) {
							realData = new String(bData, 0, 6) + decodeString(-encodedTable[64], 198, encodedTable[662]);
						} else {
							realData = new String(bData, 0, 6);
						}

						for (int i = 0; i < plainLength; i++) {
							if (i < 6) { // do nothing
							} else
								realData += Character.toString(MASK_CHAR);
						}
					} else {
						realData = new String(bData); // show all password
					}
				} else {
					for (int i = 0; i < plainLength; i++) {
						realData += Character.toString(MASK_CHAR);
					}
				}
			} else {
				// When not deleting, the ID modes mask the middle and show the last character. For
				// example, MASKING_ID with plainLength 9 gives six characters, two masks and the
				// ninth character. MASKING_ONE_FIELD_ID with length 7 gives six characters, the
				// separator and the seventh character.
				if (masking == NFilter.MASKING_NON) {
					realData = new String(bData);
				} else if (masking == NFilter.MASKING_ID || masking == NFilter.MASKING_ONE_FIELD_ID) {
					if (plainLength > 7 || masking == NFilter.MASKING_ONE_FIELD_ID && plainLength >= 7) {
						if (masking == NFilter.MASKING_ONE_FIELD_ID) {
							realData = new String(bData, 0, 6) + decodeString(-encodedTable[64], 198, encodedTable[662]);
						} else {
							realData = new String(bData, 0, 6);
						}

						for (int i = 0; i < plainLength; i++) {
							if (i < 6) { // do nothing
							} else {
								realData += i == plainLength - 1 ? new String(bData, plainLength - 1, 1) : Character.toString(MASK_CHAR);
							}
						}
					} else {
						realData = new String(bData);
					}
				} else if (plainLength == 1) { // 최초 값 입력시
					realData += new String(bData);
				} else if (masking == NFilter.MASKING_NON) { // 끝의 문자만 보여주기
					realData += new String(bData, (plainLength - 1), 1);
				} else if (masking == NFilter.MASKING_DEFAULT) { // 마지막 문자만 보여주고 나머지는 마스킹
					for (int i = 0; i < plainLength; i++) {
						realData += i == plainLength - 1 ? new String(bData, plainLength - 1, 1) : Character.toString(MASK_CHAR);
					}
				}
			}
		}

		// The three encrypted forms are stored on every call, whether or not plainData was null.
		aesEncData = nFilterTO.getAESEncData();
		clientEncData = nFilterTO.getClientEncData();
		encData = nFilterTO.getEncData();

		// Per-character layouts give each field one character of realData, and mask characters and
		// the separator count as characters too. For example, with layoutCount 4 and "••3", the
		// fields get "•", "•", "3" and "". customEditText must hold at least layoutCount fields.
		if (serialNumberEditViewLayoutSpec != null && !serialNumberEditViewLayoutSpec.equals("")) {
			String regex = "";

			String[] temp = splitSerialParts(realData, regex, layoutCount); // 한 문자씩 분리.

			for (int i = 0; i < temp.length; i++) {
				topLayout.customEditText[i].setText(temp[i]);
			}
		} else if (customEditViewLayoutName != null && !customEditViewLayoutName.equals("")) {
			String regex = "";

			String[] temp = splitSerialParts(realData, regex, layoutCount); // 한 문자씩 분리.

			for (int i = 0; i < temp.length; i++) {
				topLayout.customEditText[i].setText(temp[i]);
			}

		} else if (isIDCardNum) {

			// ID-card mode splits the display string at six characters into the two fields. The
			// regex value only tells splitSerialParts which mode to use.
			String regex = decodeString(encodedTable[45], encodedTable[16], encodedTable[51]);

			String[] temp = splitSerialParts(realData, regex, 2);

			topLayout._editText.setText(temp[0]);
			topLayout._editText2.setText(temp[1]);

			// focus handling for cursor movement

			if (temp[1] == "") {
				if (focusable) {
					topLayout._editText.requestFocus();
					topLayout._editText.setClickable(false);
				}
				if (temp[0].length() == 6) {
					topLayout._editText2.requestFocus();
				}
				topLayout._editText.setSelection(temp[0].length()); // cursor position set to the end of text
			} else {
				if (focusable) {
					topLayout._editText2.requestFocus();
					topLayout._editText2.setClickable(false);
				}
				if (temp[1].length() == 0) {
					topLayout._editText.requestFocus();
				}
				topLayout._editText2.setSelection(temp[1].length()); // cursor position set to the end of text
			}

			// Message 100 is scheduled after any input. Message 200 is scheduled only once the
			// input passes 7 characters, that is, once it reaches into the second field.
			if (plainLength != 0) {
				messageHandler.sendEmptyMessageDelayed(100, 2000);
			}

			if (plainLength > 7) {
				messageHandler.sendEmptyMessageDelayed(200, 2000);
			}
		} else {

			topLayout._editText.setText(realData);
			// Mode 5 adds a separator after the sixth character, so above 7 characters the cursor
			// goes one past plainLength. For example, plainLength 9 gives a 10-character string
			// with the cursor at 10. At exactly 7, the else branch uses realData.length().
			if (masking == 5 && plainLength < 7) {
				topLayout._editText.setSelection(plainLength);
			} else if (masking == 5 && plainLength > 7) {
				topLayout._editText.setSelection(plainLength + 1); // plus 1 for position of separator
				messageHandler.sendEmptyMessageDelayed(100, 2000);
			} else {
				topLayout._editText.setSelection(realData.length());
				messageHandler.sendEmptyMessageDelayed(100, 2000);
			}

		}

		// Overwrites the decrypted bytes so the plain value does not stay in this array after the
		// display string is built.
		if (bData != null) {
			for (int i = 0; i < bData.length; i++) {
				bData[i] = 0;
			}
		}

	}

	/*****************************************************************************
	 * 문자열을 특정 규칙에 따라 분리하는 메쏘드
	 * callhost : onNFilterClick
	 *****************************************************************************/

	private static String[] splitSerialParts(String parentStr, String myregex, int layout) {
		// Has two modes, chosen by comparing myregex to a built string rather than using it as a
		// regex. In ID mode, "1234567" gives "123456" and "7", and up to six characters give the
		// whole string and "". Otherwise the result has exactly layout single-character entries,
		// with "" past the end.
		String[] resultes;
		int layoutCount = layout;
		String regex = myregex;

		String str = parentStr;
		int length = str.length();

		if (regex.equals(decodeString(encodedTable[45], encodedTable[16], encodedTable[51]))) {
			resultes = new String[2];

			if (length <= 6) {
				resultes[0] = str;
				resultes[1] = "";
			} else {
				resultes[0] = str.substring(0, 6);
				resultes[1] = str.substring(6);
			}
		} else {
			resultes = new String[layoutCount];
			for (int i = 0; i < layoutCount; i++) {
				int tempInt = i + 1;
				try {
					// substring throws when i + 1 exceeds the length, and the catch turns each
					// missing position into an empty string. For example, "ab" with layout 3 gives
					// "a", "b" and "".
					resultes[i] = str.substring(i, tempInt);
				} catch (StringIndexOutOfBoundsException e) {
					resultes[i] = "";
				}
			}
		}

		return resultes;
	}

	/**
	 * Also called directly from onCreate. It builds topLayout if needed, reinitialises
	 * displaySizeManager for the new orientation, picks a button grid and the topLayout layout
	 * method, then reloads util resources with the new sizes.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		NFilterLOG.i(decodeString(encodedTable[326], 413, encodedTable[303]), decodeString(encodedTable[52], 480, encodedTable[7]) + newConfig.orientation);

		setupTopLayout();

		// The height gap is reset to 0 for screen classes other than the one built here, so a gap
		// of 7 from an earlier pass does not carry over.
		if (buttonLayoutFlag &&
			displaySizeManager.getScreenlayoutSize().equals(decodeString(encodedTable[589], 428, -encodedTable[1421]))) {
			displaySizeManager.setButtonSizeHeightGap(7);
		} else {
			displaySizeManager.setButtonSizeHeightGap(0);
		}

		// With caller-supplied dimensions, the manager is reinitialised with the orientation so it
		// can swap width and height. Otherwise it is given the same run-mode string passed to the
		// NFilterViewTO.
		if (hasDisplayArgs) {
			displaySizeManager.init("", newConfig.orientation);
		} else {
			displaySizeManager.init(decodeString(encodedTable[43], 373, encodedTable[326]));
		}

		switch (newConfig.orientation) {
			case Configuration.ORIENTATION_PORTRAIT :
				int IsReleaseVersion = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);

				// customizing based on relative size, not density (portrait)
				int resolution = displaySizeManager.getHeight() + displaySizeManager.getWidth();

				NFilterLOG.i(decodeString(encodedTable[326], 1334, encodedTable[45]),
						(decodeString(encodedTable[5], 1440, -encodedTable[88]) + IsReleaseVersion));

				// Because && binds tighter than ||, bucket 3 enters this branch for any screen
				// class, and bucket 4 enters it only for the size class built here.
				if (IsReleaseVersion == 3 || IsReleaseVersion == 4 &&
					displaySizeManager.getScreenlayoutSize().equals(decodeString(encodedTable[89], 1241, encodedTable[51]))) {
					if (fullScreen) {

						// Full screen uses a 3x6 grid, or 6x12 when defaultButtonSize is false and
						// the width plus height exceeds 2080.
						displaySizeManager.buttonSizeConfig(3, 6);

						if (!defaultButtonSize && resolution > 2080) {
							displaySizeManager.buttonSizeConfig(6, 12);
						}

						topLayout.xlargeFullScreenOrientationPortait(displaySizeManager.getBtnHeight());

					} else {
						// The non-full-screen large layout uses a 3x8 grid, or 6x16 on screens
						// over 2080. It hides two views and defers the rest of the work to a
						// runnable posted on layoutView, which runs after the view has been laid
						// out.
						displaySizeManager.buttonSizeConfig(3, 8);

						if (!defaultButtonSize && resolution > 2080) {
							displaySizeManager.buttonSizeConfig(6, 16);
						}

						layoutView = findViewById(getResources().getIdentifier(decodeString(encodedTable[141], 172, encodedTable[43]), decodeString(encodedTable[45], 100, encodedTable[720]), packageName));
						View smartgurad = findViewById(getResources().getIdentifier(decodeString(encodedTable[141], seedOffset | 0x4c0, encodedTable[114]), decodeString(encodedTable[45], 100, encodedTable[720]), packageName));
						smartgurad.setVisibility(View.INVISIBLE);

						View statusalpha = findViewById(getResources().getIdentifier(decodeString(encodedTable[141], encodedTable[141] | 0x74, encodedTable[822]), decodeString(encodedTable[45], 100, encodedTable[720]), packageName));
						statusalpha.setVisibility(View.INVISIBLE);

						// run after the view has its position and size
						layoutView.post(new SerialNumLayoutRunnable2(this));
					}
				} else {

					// The small portrait layout is used only for the size class built here at
					// density 160. Everything else gets the normal portrait layout.
					if (displaySizeManager.getScreenlayoutSize().equals(decodeString(encodedTable[326], 700, encodedTable[51])) && displaySizeManager.getDensityDpi() == 160) {
						topLayout.smallOrientationPortait(displaySizeManager.getBtnHeight());
					} else {
						topLayout.normalOrientationPortait(displaySizeManager.getBtnHeight());
					}
				}
				// For this size class, the small portrait layout is applied after whichever layout
				// the branches above chose, so it can override it.
				if (displaySizeManager.getScreenlayoutSize().equals(decodeString(encodedTable[589], 428, -encodedTable[1421]))) {
					topLayout.smallOrientationPortait(displaySizeManager.getBtnHeight());
				}

				// Resources are reloaded with the new button sizes, and the boolean result is not
				// checked here.
				util.getResource(displaySizeManager);
				break;
			case Configuration.ORIENTATION_LANDSCAPE :

				int IsReleaseVersion2 = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);

				// customizing based on relative size, not density (landscape)
				int resolution2 = displaySizeManager.getHeight() + displaySizeManager.getWidth();

				NFilterLOG.i(decodeString(encodedTable[326], 269, encodedTable[59]),
						(decodeString(encodedTable[5], 1440, -encodedTable[88]) + IsReleaseVersion2));
				// The landscape branch follows the same bucket and size-class test as portrait,
				// with the same precedence.
				if (IsReleaseVersion2 == 3 || IsReleaseVersion2 == 4 &&
					displaySizeManager.getScreenlayoutSize().equals(decodeString(encodedTable[89], 1241, encodedTable[51]))) {
					if (fullScreen) {
						displaySizeManager.buttonSizeConfig(3, 6);

						if (!defaultButtonSize && resolution2 > 2080) {
							displaySizeManager.buttonSizeConfig(6, 12);
						}

						topLayout.xlargeFullScreenOrientationLandscape(displaySizeManager.getBtnHeight());
					} else {
						displaySizeManager.buttonSizeConfig(3, 8);

						if (!defaultButtonSize && resolution2 > 2080) {
							displaySizeManager.buttonSizeConfig(6, 16);
						}

						// The container is looked up under a different built name than in
						// portrait. The same two views are then hidden, and the deferred runnable
						// is of the delay type.
						layoutView = findViewById(getResources().getIdentifier(decodeString(encodedTable[141], 245, encodedTable[589]), decodeString(encodedTable[45], 100, encodedTable[720]), packageName));
						View smartgurad = findViewById(getResources().getIdentifier(decodeString(encodedTable[141], seedOffset | 0x4c0, encodedTable[114]), decodeString(encodedTable[45], 100, encodedTable[720]), packageName));
						smartgurad.setVisibility(View.INVISIBLE);
						View statusalpha = findViewById(getResources().getIdentifier(decodeString(encodedTable[141], encodedTable[141] | 0x74, encodedTable[822]), decodeString(encodedTable[45], 100, encodedTable[720]), packageName));
						statusalpha.setVisibility(View.INVISIBLE);

						// run after the view has its position and size
						layoutView.post(new SerialNumLayoutDelayRunnable(this));
					}
				} else {

					// This size class applies the normal landscape layout first and then adjusts
					// it with the small landscape layout. Other classes get only the normal
					// landscape layout.
					if (displaySizeManager.getScreenlayoutSize().equals(decodeString(encodedTable[589], 428, -encodedTable[1421]))) {
						topLayout.normalOrientationLandscape();
						topLayout.smallOrientationLandscape();
					} else {
						topLayout.normalOrientationLandscape();
					}
				}
				util.getResource(displaySizeManager);
				break;

			default :
				break;
		}

		// The framework's handling runs last, after the keypad has been resized.
		super.onConfigurationChanged(newConfig);
	}

	// 문자열을 제대로 Byte Encrpt
	public String ReplaceEncrypt(int plainLength, byte[] bStr) {

		// Shifts each code point of the first plainLength bytes, decoded with the default charset,
		// by its index plus 134. For example, 'A' (65) at index 0 becomes 199 and at index 1
		// becomes 200. Only the first char of Character.toChars is kept.
		String tempString = "";
		int count = 0;

		for (int i = 0; i < plainLength; i++) {
			count = i + 5;
			int sub = new String(bStr, 0, plainLength).codePointAt(i);
			int k = sub + count + 129;
			char a[] = Character.toChars(k);
			String ms = a[0] + "";
			tempString += ms;
		}

		return tempString;
	}

	// 문자열을 제대로 Byte Decrpt
	public String ReplaceDecrypt(byte[] rdata) {

		// Reverses ReplaceEncrypt by walking from plainLength - 1 down to 0 and subtracting index
		// plus 134. For example, 199 at index 0 gives 65. The result is reversed so the characters
		// come back in their original order. The loop bound is the plainLength field, not the
		// array length.
		String tempString = "";
		int count = 0;

		for (int i = plainLength - 1; i >= 0; i--) {
			count = i + 5;

			int tem = new String(rdata).codePointAt(i);
			int k = tem - count - 129;

			char a[] = Character.toChars(k);
			String ms = a[0] + "";
			tempString += ms;
		}

		StringBuffer sb = new StringBuffer(tempString);

		return sb.reverse().toString();

	}

	// Wifi checking functionality
	public void checkWiFi(boolean wifiCheck2) {
		// Defaults to true. It is replaced by the stored value when NFilterDataBase can be read.
		boolean wifiVal = true;

		NFilterDataBase nFilterDataBase = null;

		try {
			nFilterDataBase = new NFilterDataBase(this);
			wifiVal = nFilterDataBase.getFileValue();

			NFilterLOG.i(decodeString(encodedTable[326], 346, encodedTable[44]), decodeString(encodedTable[115], 1579, encodedTable[589]) + wifiVal);

		} catch (Exception e) {
			NFilterLOG.i(decodeString(encodedTable[326], 346, encodedTable[44]), decodeString(seedOffset + 3, 1390, encodedTable[45]));

			if (wifiCheck2) {
				wifiVal = true;
				nFilterDataBase.setFileValue(wifiVal);
				NFilterLOG.i(decodeString(encodedTable[326], 346, encodedTable[44]), decodeString(encodedTable[115], 1191, encodedTable[27]) + wifiVal);
			} else {
				wifiVal = false;
				NFilterLOG.i(decodeString(encodedTable[326], 346, encodedTable[44]), decodeString(encodedTable[115], 1109, encodedTable[454]) + wifiVal);
			}
		}
		NFilterLOG.i(decodeString(encodedTable[326], 346, encodedTable[44]), decodeString(encodedTable[115], encodedTable[115] | 0x3cd, encodedTable[589]) + wifiVal);
		// A non-null map from wifiConnectivity is shown in an alert dialog. A null map means there
		// is nothing to show.
		if (wifiVal) {
			NFilterConnectivityManager connectivity = new NFilterConnectivityManager();
			Map<String, String> table = connectivity.wifiConnectivity(this);

			if (null != table) {
				NFilterAlert alert = new NFilterAlert(this, "");
				alert.defaultCreate(table);
			}
		}
	}

	// locale customizing
	public void setLocale(String lang) {
		// Sets both the JVM default locale and the base context's resource configuration, using a
		// fresh Configuration with only the locale set. lang must not be null, because new Locale
		// throws on null.
		Locale myLocale = new Locale(lang);
		Locale.setDefault(myLocale);
		Configuration config = new Configuration();
		config.locale = myLocale;
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
	}

	@Override
	protected void onDestroy() {
		// Recycles the view tree from the decor view down before the framework tears down the
		// activity.
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());

		super.onDestroy();
	}

	@Override
	public void finish() {
		// The pending display message is removed before the activity finishes, and
		// NFilter.initalize() runs on every finish path.
		messageHandler.removeMessages(100);
		NFilter.initalize();
		super.finish();
	}

	// processing OS back key
	@Override
	public void onBackPressed() {
		// Reuses the launching Intent as the result and adds the int 110 under a built key, so the
		// caller gets RESULT_CANCELED with that code.
		Intent returnIntent = getIntent();

		returnIntent.putExtra(decodeString(encodedTable[1380], 1507, encodedTable[326]), 110);
		setResult(Activity.RESULT_CANCELED, returnIntent);
		super.onBackPressed();
	}

	// Override functions
	@Override
	public int getInputType() {
		// TYPE_NULL tells views that use this listener not to open a soft keyboard.
		return InputType.TYPE_NULL;
	}
	@Override
	public boolean onKeyDown(View view, Editable text, int keyCode, KeyEvent event) {
		// Returning true consumes the event, so hardware keys cannot type into the fields.
		return true; // do not perform the default action
	}
	@Override
	public boolean onKeyUp(View view, Editable content, int keyCode, KeyEvent event) {
		return true; // do not perform the default action
	}
	@Override
	public boolean onKeyOther(View view, Editable content, KeyEvent event) {
		return true; // do not perform the default action
	}
	@Override
	public void clearMetaKeyState(View view, Editable content, int states) {
	}

	/**
	 * Bullet character U+2022, used for each masked position.
	 */
	private static final char MASK_CHAR = '\u2022';

	// builds a string from a start value and the running deltas of encodedTable
	private static String decodeString(int offset, int seedId, int offset2) {
		// The result has 50 - offset2 characters, so offset2 must be below 50. For example,
		// offset2 = 47 gives three characters. The first char is 120 - offset, and each next one
		// adds table[seedId + 4 + k] - 3 to the previous one, reading indices seedId + 5 upward.
		int length = 50 - offset2;
		byte[] table = encodedTable;
		byte[] value = new byte[length];
		int last = length - 1;
		int seed = 120 - offset;
		int index = seedId + 4;
		int i = 0;

		while (true) {
			index++;
			value[i] = (byte) seed;
			if (i == last) {
				// This String constructor sets each char's high byte to 0, so every char is its
				// byte value masked to 0 to 255.
				return new String(value, 0);
			}
			i++;
			seed = seed + table[index] - 3;
		}
	}

	/**
	 * A mutable static that several call sites pass as an argument or combine into one. Changing
	 * it changes the strings those calls build.
	 */
	private static int seedOffset = 57;

	/**
	 * Read only by decodeString as running deltas, and also indexed directly at call sites to form
	 * arguments. Entries must keep their positions, because every call site depends on them.
	 */
	private static final byte encodedTable[] = { 68, -89, 61, -120, -8, 2, 12, 0, -3, -2, -30, 33, 20, -11, 21, 1, 4, -2, 1, -30,
			38, -5, -27, 40, -5, 12, -76, 29, 3, -11, 16, 7, -14, 16, -31, 40, -16, 13, 0, -3, 11, -29, 29, 23, 22, 15,
			-5, -20, 36, 8, -43, 44, 9, -4, -7, -28, 54, -18, 5, 14, 7, -8, 9, 2, -75, 29, 21, 1, 4, -2, 1, 1, -3, 23,
			-6, -12, 6, 6, 14, -14, 24, -10, 14, 8, -1, -8, 11, 8, -39, 32, 22, -16, -4, 12, -9, 20, -8, 5, 8, -35, 32,
			7, 1, 4, 15, -2, 5, -2, 3, 2, 6, 5, 2, -29, 19, 18, -10, 3, 12, -31, 24, 20, -8, 1, -15, 19, 18, -10, 3, 12,
			8, -5, -4, 23, -11, 16, -6, -5, 14, -10, 18, 10, -5, -11, 5, 5, 20, -8, 16, -10, 14, 8, 4, -28, 20, 6, 3, 8,
			8, -4, 4, 17, -13, -13, 21, 1, 15, 2, -7, 12, -9, 21, 1, -15, 4, 13, -4, -5, -4, 23, -11, 16, -6, -5, 14,
			-10, 18, 10, -5, -11, 15, -3, 23, -6, -12, 6, -2, 20, -12, 20, -10, 12, 9, 4, 17, -13, -13, 21, 1, 15, 2,
			-7, -30, 47, 0, 6, 6, -79, 29, 3, -23, -11, 0, 6, -33, 44, -10, 4, 13, -4, 2, 1, 16, -8, 5, 10, -39, 54, 2,
			3, -2, 2, -27, 20, 20, -14, 15, -74, 33, -27, -5, -4, 15, -3, 23, -23, 23, -11, 16, -6, -5, 14, -1, -38, 54,
			2, 3, -2, 2, -27, 20, 20, -14, 15, -5, 38, 6, 11, -12, 16, -28, 21, 16, -6, -5, 14, -38, 40, -4, 20, -79,
			82, 6, -6, -1, 12, 9, -16, 22, -8, 9, 2, -27, 34, 6, 5, -16, 11, 14, 21, 1, 4, -2, 1, -19, 21, -2, 19, -9,
			-5, 38, 6, 11, -12, 16, -33, 42, -5, -74, 82, 2, -23, 30, 4, -23, 22, -1, 21, -76, 4, 6, -9, 1, 14, -4, -29,
			44, -10, 4, 13, -4, -5, 38, 6, 11, -12, 16, -28, 21, 16, -6, -5, 14, -27, 42, -5, -74, 70, 8, 0, 1, 11, -17,
			21, -32, 38, -62, 4, 5, 20, -8, 16, -10, 14, 8, 10, 2, -6, 23, -19, 15, 1, -8, -25, 50, -6, 3, 10, -13, 18,
			-10, 3, 12, -5, 38, 6, 11, -12, 16, -28, 21, 16, -6, -5, 14, -27, 42, -5, -5, 38, 6, 11, -12, 16, -28, 21,
			16, -6, -5, 14, -27, 10, -5, -3, -9, 14, 3, 4, 4, -2, 23, -6, 11, 4, 8, -81, 73, 12, 9, -4, -7, -65, 79, -8,
			27, -7, 9, 2, -40, -2, -8, 20, -8, 1, 21, 1, 4, -2, 1, -38, 40, 13, 0, -1, -8, 27, 21, 1, 4, -2, 1, 2, 6,
			-5, 11, 2, -40, 47, 2, -5, 6, 1, 17, 0, -14, 22, -8, 9, 2, -40, 40, -4, 16, -4, 1, 2, -57, 30, 47, 2, -5, 6,
			1, 17, 0, -14, 22, -8, 9, 2, -75, 81, -6, 21, -49, 47, 2, -5, 6, 1, -59, -6, 29, 3, 8, -33, 47, 0, 6, 6,
			-79, 29, 3, -23, -1, -37, 33, 16, -8, 5, 10, -29, 24, 27, -7, 9, 2, -33, 20, 20, -14, 15, -74, 33, -27, 18,
			-12, 74, 14, -14, 24, -10, 14, 8, -86, 33, 3, 3, -27, -4, 4, 17, -43, 38, -1, 10, -5, 13, -29, 37, -2, 3, 2,
			6, 5, 2, -29, 19, 18, -10, 3, 12, -31, 24, 20, -8, 1, -15, 19, 18, -10, 3, 12, 8, -80, 29, 3, -9, 26, -42,
			29, 23, -38, 20, 6, -25, 32, 7, 1, 4, 15, -9, 21, -5, 1, 8, -4, -8, 14, -5, -4, -66, 29, 7, -1, -1, -38, 54,
			2, 3, -2, 2, -27, 20, 20, -14, 15, -74, 33, -27, 13, -44, 49, 0, -3, -2, 23, -85, 29, 4, 17, -13, -13, 25,
			20, -18, -66, 33, 3, 3, -27, -5, 38, 6, 11, -12, 16, -28, 21, 16, -6, -5, 14, -27, 42, -5, -74, 82, 2, -40,
			50, -10, -1, 22, -12, 4, 6, -2, -9, 14, 13, -29, 37, -2, 3, 2, 6, 5, 2, -47, 48, 14, -50, 36, 12, 8, -7, 14,
			8, -86, 29, 3, 13, -29, 37, -2, 3, 2, 6, 5, 2, -29, 19, 18, -10, 3, 12, -24, 29, -9, 14, 3, -22, 19, 18,
			-10, 3, 12, 8, -80, 29, 3, 4, 17, -13, -29, 47, 0, 6, 6, -5, 6, 6, 11, -12, 16, -16, 8, 8, -5, 14, 6, -5,
			-5, 16, -8, 27, -7, 9, 2, -5, 38, 6, 11, -12, 16, -33, 42, -5, -74, 82, 2, -40, 50, -10, -1, 22, -12, 21, 1,
			4, -2, 1, -34, 32, 7, 1, 4, 15, -9, 26, -41, 28, 12, -4, 16, -9, -69, 29, 21, 1, 4, -2, 1, 2, 6, -5, 11,
			-32, 24, 27, -7, 9, 2, 4, 17, -13, -13, 21, 1, 15, 2, -7, -30, 47, 0, 6, 6, -1, -37, 33, 16, -8, 5, 10, -38,
			40, -4, 16, -4, 1, 21, 1, 4, -2, 1, 1, -3, 23, -6, -12, 6, 22, -11, -2, 19, -9, 4, 17, -13, -13, 25, 20,
			-18, -5, -4, 18, 10, -5, -11, 18, -6, 18, 6, -5, 6, -4, -9, 23, -11, 18, 3, -8, 8, -4, 4, 8, -81, 73, 12, 9,
			-4, -7, -65, 80, -9, 26, -41, 28, 12, -4, 16, -9, -69, 29, -5, 6, 6, 11, -12, 16, -16, 18, 10, -5, -11, 23,
			-11, 16, -6, -5, 14, -10, 16, -8, 27, -7, 9, 2, -1, -37, 33, 16, -8, 5, 10, -29, 24, 27, -7, 9, 2, -33, 20,
			20, -14, 15, -11, 16, -6, -5, 14, -27, 42, -5, -8, 6, 16, -42, 34, 8, 14, -27, 22, -1, 21, 6, 6, -4, -12,
			14, 14, 12, -13, -66, 21, 11, 3, 18, -12, 72, 2, 8, 14, -27, 22, -1, 21, -44, 32, 7, 1, 4, 15, -81, 33, 3,
			3, -27, 4, 17, -13, -13, 21, 1, 15, 2, -7, -14, 25, 20, -18, -11, 16, -6, -5, 14, -27, 42, -5, -8, 6, 16,
			-42, 34, 8, 14, -27, 22, -1, 21, -84, 33, 3, -27, 5, -2, 3, 2, 6, 5, 2, -29, 19, 18, -10, 3, 12, -24, 29,
			-9, 14, 3, -22, 19, 18, -10, 3, 12, 8, -5, -4, 8, 8, -5, 14, 6, -5, -5, 22, 0, 3, 8, -4, 4, 17, -43, 38, -1,
			10, -5, -65, 29, 3, 6, 6, -4, -12, 14, 14, 12, -13, -66, 11, -4, 2, 76, 13, -25, 21, -32, 38, -61, -6, 29,
			3, 21, 1, 4, -2, 1, 1, -3, 23, -6, -12, 6, 17, -6, 1, 4, 15, -4, -9, 20, -8, 5, 8, 2, 8, 14, -27, 22, -1,
			21, -44, 32, 7, 1, 4, 15, 22, 15, -5, -20, 36, 8, -43, 44, 9, -4, -7, -28, 54, -18, 5, 14, 7, -8, 9, 2, -75,
			81, 10, -6, 3, 6, 6, -4, -12, 14, 14, 12, -13, -66, 11, 68, 13, -25, 21, -32, 38, -61, -6, 29, 3, -10, 15,
			-5, 21, 1, 4, -2, 1, 1, -3, 23, -6, -12, 6, 11, -4, 4, 17, -4, -9, 20, -8, 5, 8, 7, -1, -81, 29, 3, -23, -9,
			-8, 20, -8, 1, -5, 38, 6, 11, -12, 16, -28, 21, 16, -6, -5, 14, -27, 42, -5, -74, 82, 2, -23, 30, 4, -23,
			22, -1, 21, -76, 4, -5, -4, 23, -11, 16, -6, -5, 14, -10, 18, 10, -5, -11, 24, -2, 4, -14, 20, -12, 20, -10,
			12, 9, -18, 16, -8, 27, -7, 9, 2, 4, 17, -13, 21, 1, 4, -2, 1, -38, 40, 13, 0, -1, -8, 27, -35, 25, 20, -18,
			4, 17, -13, -29, 47, 0, 6, 6, -79, 29, 3, -23, -5, 38, 6, 11, -12, 16, -28, 21, 16, -6, -5, 14, -27, 10, -5,
			-42, 82, 6, -6, -1, 12, 9, -16, 22, -8, 9, 2, -27, 34, 6, 5, -16, 11, 14, 56, -8, -10, 15, -1, -3, -29, 53,
			1, 4, -2, 1, -30, 38, -5, 11, -32, 24, 27, -7, 9, 2, 3, 53, -37, 38, 6, 11, -12, 16, -43, 32, 22, -16, -28,
			34, 21, -11, -66, 40, 54, -18, 5, 14, 7, -8, 9, 2, -45, 3, 3, 3, 3, 3, 3, 3, 4, 17, -13, 6, 12, 2, 9, 6, -9,
			1, 14, -4, -8, 14, -5, -4, -14, 16, 4, -7, 9, 2, -75, 33, 3, 3, 13, -45, 53, 1, 4, -2, 1, -30, 38, -5, 11,
			-32, 24, 27, -7, 9, 2, -81, 29, -11, 16, 7, -14, 16, -31, 40, -16, 13, 0, -3, 11, -29, 29, 23, -33, 0, -3,
			-1, -8, 11, 8, -29, 36, 6, -2, -9, 14, -37, 32, 22, -16, 8, -33, 47, 0, 6, 6, 1, 16, -8, 5, 10, -4, 2, -5,
			38, 6, 11, -12, 16, -28, 21, 16, -6, -5, 14, -38, 40, -4, 20, -79, 82, 2, -40, 50, -10, -1, 22, -12, 3, -23,
			86, -11, 18, -46, 47, 2, 9, -12, 12, 9, -27, 22, -1, 21, -76, -5, 79, -8, 27, -7, 9, 2, -40, -2, -33, 12,
			-6, 29, 3, -6, 1, 4, 15, -43, 38, -1, 10, -5, 6, 6, -4, -12, 14, 14, 12, -13, -66, 20, 12, 3, -9, 21, -5, 1,
			8, -4, -68, 29, 3, -23, 2, 8, 14, -27, 22, -1, 21, -33, 25, 20, -18, 2, 8, 14, -27, 22, -1, 21, -40, 24, 27,
			-7, 9, 2, 3, 3, 40, 6, 5, 5, 8, -46, 3, 3, -8, 27, -7, 9, 2, -40, -2, -33, 29, 3, -5, -4, 10, 18, -4, -12,
			23, -11, 16, -6, -5, 14, -10, 24, -2, 4, -6, 1, 4, 15, -43, 38, -1, 10, -5, -65, 29, 3, 13, -15, 16, 14,
			-18, 4, 12, 8, -7, 14, 8, 21, 1, 4, -2, 1, -37, 34, 8, 14, -27, 22, -1, 21, -40, 24, 27, -7, 9, 2, -81, 33,
			3, -27, -8, 27, -7, 9, 2, 13, -40, 42, 2, -6, 23, -19, 15, 1, -8, -25, 50, -6, 3, 10, -13, 18, -10, 3, 12,
			-75, 29, 3, 1, 16, -8, 5, 10, -39, 54, 2, 3, -2, 2, -27, 20, 20, -14, 15, 13, -25, 21, 0, 6, -5, -23, 38,
			-5, 11, 14, -14, 24, -10, 14, 8, -2, -30, 33, 20, -11, -19, 42, -5, 49, 0, -3, -2, -9, 5, -2, 3, 2, 6, 5, 2,
			-47, 48, 14, -50, 36, 12, 8, -7, 14, 8 };
}
