/*
 * Runs a numeric secure-keypad screen. onCreate reads many launch extras into fields, packs the
 * input settings into an NFilterViewTO, picks a DisplaySizeManager and a button grid, and creates
 * NFilterNumUtil. It then calls onConfigurationChanged itself, which builds the top layout once
 * through setupTopLayout and sizes it for the current orientation. Each key press comes back
 * through onNFilterClick: the plain bytes are decrypted, turned into masked display text by the
 * masking mode, written to one or more edit fields, and then zeroed. Every extra key, resource
 * name and log text is produced at run time by decodeString from the static byte pool, and
 * hardware keys are swallowed by the KeyListener methods.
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

/**
 * NFilterNum Launcher Activity
 */
public class NFilterNum extends Activity implements KeyListener, NFilterOnClickListener {

  /**
   * Read from a launch extra. setupTopLayout copies it to the top layout, and it takes precedence
   * over rightField when both are true.
   */
  private boolean leftField;
  /* ---------------------------------- */
  /*           VIEW        */
  /* ---------------------------------- */
  DisplaySizeManager displaySizeManager = null;
  /**
   * Kept non-null through StringMisc.fixNull and handed to the top layout as its title.
   */
  private String title = "";
  private String descText = "";
  /**
   * Starts null but is replaced by a fixNull result in onCreate, so the null check in
   * setupTopLayout passes once the layout has been found.
   */
  private String descColor = null;
  /**
   * Stays 0 when the launch extra is absent, and is copied to the top layout unconditionally.
   */
  private int descSize = 0;
  /**
   * Second description text, forwarded to the top layout together with its colour and size.
   */
  private String descSecond = "";
  private String descSecondColor = null;
  /**
   * Copied to the top layout only when non-zero, so a missing extra leaves the layout's own
   * default size in place.
   */
  private int descSecondSize = 0;

  /* ---------------------------------- */
  /*           Value       */
  /* ---------------------------------- */
  Intent startIntent = null;
  /**
   * Package whose resources are searched by name in every getIdentifier call. It stays empty if
   * the package lookup fails.
   */
  String packageName = "";
  /**
   * Only consulted when leftField is false.
   */
  private boolean rightField = false;
  private boolean fullScreenFlag = true; // true: full screen, false: customer layout
  /**
   * When set, the input is limited to 13 characters and shown across two edit fields, split after
   * the sixth character.
   */
  private boolean idCardNum = false;
  /**
   * Created only after the content layout has been found. Without it, onConfigurationChanged
   * cannot resize the keypad.
   */
  NFilterNumUtil numUtil = null;
  /**
   * Passed into the keypad configuration through setPlainData.
   */
  boolean plainDataFlag = false;
  /**
   * Forwarded to the top layout as isCustomDisplay.
   */
  private boolean customDisplayFlag = false;
  /**
   * When true, onCreate runs checkWiFi and setupTopLayout shows and wires the wifi logo.
   */
  private boolean wifi = false;
  /**
   * Defaults to true. Together with one screen layout size, it selects a button height gap of 7
   * instead of 0.
   */
  private boolean noPadding = true;
  /**
   * Refreshed from each key event. Combined with the masking mode, it selects which display-text
   * branch onNFilterClick takes.
   */
  private boolean deleting = false;
  /**
   * When the launch extra sets it, onCreate constructs DroidxRooting and calls rooting(true)
   * before going on with setup.
   */
  boolean rooting = false;
  /**
   * Kept non-null by fixNull and copied to the top layout as its background colour.
   */
  private String bgColor = null;
  /**
   * setupTopLayout calls equals on it without a null check, which relies on fixNull having
   * replaced a missing extra with a non-null value.
   */
  private String customLogoInfo = null;
  /**
   * Forwarded to the top layout as isCustomLogoLayout.
   */
  private boolean customLogo = false;

  /**
   * Display mode for typed characters; it defaults to 1 (every character but the last replaced by
   * a bullet). It is replaced by the parsed auth extra. onNFilterClick handles 0, 1, 2, 4 and 5
   * specially, and any other value with more than one character shows empty text.
   */
  private int masking = 1;
  /**
   * Edit field text size and height. Both stay 0 when not supplied and are copied straight to the
   * top layout.
   */
  private int editViewSize = 0;
  private int editViewHeight = 0;
  /**
   * Default 3 applies both here and as the getIntExtra fallback. It is copied to the top layout's
   * gravity.
   */
  private int gravity = 3;

  /**
   * Read and logged in onCreate; nothing else shown here uses it.
   */
  String extraInfo = "";
  /**
   * When non-empty, names a layout whose characters are shown one per custom EditText, with
   * maxLength slots.
   */
  private String customEditViewLayout = "";
  /**
   * Holds a layout name followed by integer counts, joined by a separator. setupTopLayout splits
   * it apart, and a non-numeric count makes Integer.parseInt throw.
   */
  private String serialNumberEditView = "";

  /**
   * Set in onCreate to 13 for ID-card input or masking 5, otherwise to the length extra, or to 18
   * when that extra is empty.
   */
  private int maxLength = 0;

  /* ---------------------------------- */
  /*           Focus       */
  /* ---------------------------------- */
  private boolean focusable = false;

  /* ---------------------------------- */
  /*           Layout Configuration   */
  /* ---------------------------------- */
  private boolean okCancelChange = false;
  /**
   * Forwarded to the top layout as isDynamicCustomLogoLayout, together with nfLogo.
   */
  private boolean dynamicLogo = false;
  /**
   * Bitmap taken from the launch intent. It is null when the extra is missing, and is assigned to
   * the top layout as is.
   */
  private Bitmap nfLogo = null;

  /**
   * Used for setLocale only when localeEnable is true.
   */
  private String language = null;
  private boolean customDisplay = false;
  /**
   * Custom size pair passed to DisplaySizeManager only when customDisplay is true. Otherwise both
   * stay unused.
   */
  private int customWidth = 0;
  private int customHeight = 0;
  private boolean localeEnable = false;
  /**
   * Passed into the keypad configuration through setOriginalKeyPad.
   */
  private boolean originalKeyPad = false;

  /* ---------------------------------- */
  /*           Additional Keypad   */
  /* ---------------------------------- */
  private String okButtonParam = null;
  /**
   * Optional styling strings. A null value means absent, so neither the configuration nor the top
   * layout receives it.
   */
  private String cancelButtonParam = null;
  private String editTextParam = null;
  /**
   * Optional keypad size values where 0 means absent. onCreate forwards each one only when it is
   * non-zero.
   */
  private int maxKeyPadHeight = 0;
  private int marginHeight = 0;
  /**
   * Optional background and source names. The background is forwarded only when non-null; the
   * source is passed to the configuration as is.
   */
  private String numPadBackground = null;
  private int numKeyPadButtonHeight = 0;
  private String numPadSrc = null;

  /**
   * Read from its own extra and passed into the configuration through setNoPadding.
   */
  private boolean backgroundClickable = false;
  /**
   * Replaced by a getStringExtra result that may be null, which is why setupTopLayout checks for
   * null before comparing.
   */
  private String fontName = "";

  /**
   * Custom keypad geometry. Each value reaches the top layout only when greater than 0, and a
   * non-zero width also selects the width-only DisplaySizeManager constructor.
   */
  private int customKeypadWidth = 0;
  private int customKeypadLeftMargin = 0;
  private int customKeypadRightMargin = 0;
  /**
   * The field starts at 1, but onCreate overwrites it with the extra, whose fallback is 16.
   */
  private int customKeypadGravity = 1;
  /**
   * Defaults to true. When false and screen height plus width exceeds 2080, the button grid
   * arguments are doubled.
   */
  private boolean noSizeLimit = true;

  /**
   * Receives delayed messages 100 and 200 two seconds after input. Message 100 is cancelled on
   * each new input and in finish, so only the latest timer survives.
   */
  MessageHandler handler = new MessageHandler(this);

  // Layout View
  NFilterNumTopLayout topLayout = null;

  // nFilter Parameter [start]
  // plain data
  String plainData = null;
  // encrypted data
  String encData = "";
  // dummy data
  String dummyData = null;
  // Length
  int plainLength = 0;

  // fieldName
  byte[] fieldName = null;

  // plain normal data
  String plainNormalData = null;

  // Decrypted AES Data (for Plain Data)
  String aesEncData = null;

  // Base64 Encoded Client RSA Encrypted Data (for Website Forgery Prevention)
  String clientEncData = null;

  // nFilter Parameter [end]
  View cardView = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The locale is applied and the title bar is removed further down, before setContentView, so
    // that resources and window features take effect for the layout.
    super.onCreate(savedInstanceState);
    // For Activity
    startIntent = getIntent();

    // Launch extra keys are not literals; each is produced by decodeString from the byte pool.
    language = startIntent.getStringExtra(decodeString(encodedBytes[17], encodedBytes[35], 376));
    localeEnable = startIntent.getBooleanExtra(decodeString(encodedBytes[22], encodedBytes[35], 1413), false);
    if (localeEnable) {
      // setLocale updates the base context resources, so the later getIdentifier and
      // setContentView calls resolve in that locale.
      setLocale(language);
    }

    // Window features must be requested before setContentView; the platform throws if they come
    // after content is set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Each NFilterLOG.i call takes a decoded tag and a decoded message, with a value appended in
    // most places.
    NFilterLOG.i(decodeString(encodedBytes[84], encodedBytes[1456], decodeSeed | 0x304),
        decodeString(encodedBytes[108], encodedBytes[68], decodeSeed));

    try {
      // The package name comes from PackageManager and is later used to look up every layout and
      // view id by name.
      packageName = this.getPackageManager().getPackageInfo(
          this.getPackageName(), 0).packageName;
      if (packageName.equals("")
          && packageName.equals(null)) {
        NFilterLOG.i(decodeString(encodedBytes[84], encodedBytes[1456], decodeSeed | 0x304),
            decodeString(encodedBytes[355], encodedBytes[1456], 578));
      }
    } catch (PackageManager.NameNotFoundException e) {
      // If the lookup throws, the exception is only logged and packageName keeps its empty initial
      // value.
      NFilterLOG.i(decodeString(encodedBytes[84], encodedBytes[1456], decodeSeed | 0x304),
          decodeString(encodedBytes[727], encodedBytes[1456], 1659) + e);
    }

    // layout resource looked up by name in the host package
    int personalinfoDrawable = getResources().getIdentifier(
        decodeString(encodedBytes[221], encodedBytes[241] - 1, 840),
        decodeString(encodedBytes[17], encodedBytes[35], encodedBytes[35] | 0x22), packageName);
    // A zero identifier means the named layout does not exist in the package. In that case nothing
    // but a log line runs, no content view is set and numUtil stays null.
    if (personalinfoDrawable == 0) {
      NFilterLOG.i(decodeString(encodedBytes[84], encodedBytes[1456], decodeSeed | 0x304),
          decodeString(encodedBytes[221], encodedBytes[241] - 1, 1355));
    } else {
      NFilterLOG.i(decodeString(encodedBytes[84], encodedBytes[1456], decodeSeed | 0x304),
          decodeString(encodedBytes[108], encodedBytes[35], 183) + personalinfoDrawable);

      // Every findViewById lookup later in this class depends on this layout having been inflated
      // first.
      setContentView(personalinfoDrawable);

      NFilterLOG.i(decodeString(encodedBytes[84], encodedBytes[1456], decodeSeed | 0x304),
          decodeString(encodedBytes[61], encodedBytes[524], 279));
      // client public key : app -> nFilter(surface), NFilterData(for webview)
      byte[] serverPublicKey = startIntent
          .getByteArrayExtra(decodeString(encodedBytes[174], encodedBytes[1023] - 1, 1674));

      // client XML public key : app -> nFilter(surface), NFilterData(for
      // webview, Local Mode)
      String serverXMLPublicKey = StringMisc.fixNull(startIntent
          .getStringExtra(decodeString(encodedBytes[84], encodedBytes[84] | 0x41, 338)));

      // configuration change parameter
      boolean plainNormalData = startIntent.getBooleanExtra(
          decodeString(encodedBytes[221], encodedBytes[221] | 0x42, encodedBytes[65]), true);

      // This local plainNormalData shadows the String field of the same name. It is only logged
      // here and used in the button-grid choice below.
      NFilterLOG.i(decodeString(encodedBytes[84], encodedBytes[1456], decodeSeed | 0x304),
          decodeString(encodedBytes[727], -encodedBytes[378], 1045) + plainNormalData);

      // configuration change parameter
      boolean isfName = startIntent.getBooleanExtra(
          decodeString(encodedBytes[355], encodedBytes[1023] - 1, 1574), true);

      NFilterLOG.i(decodeString(encodedBytes[84], encodedBytes[1456], decodeSeed | 0x304),
          decodeString(encodedBytes[19], -encodedBytes[378], 1193) + isfName);

      // Defaults to true when the extra is missing. It feeds both the grid choice here and the
      // height gap in onConfigurationChanged.
      noPadding = startIntent.getBooleanExtra(
          decodeString(encodedBytes[355], encodedBytes[1023] - 1, 703), true);

      NFilterLOG.i(decodeString(encodedBytes[84], encodedBytes[1456], decodeSeed | 0x304),
          decodeString(encodedBytes[19], -encodedBytes[378], -encodedBytes[378] | 0x3b6) + noPadding);

      // configuration change parameter
      boolean okCancelPadding = startIntent.getBooleanExtra(
          decodeString(encodedBytes[59], encodedBytes[564], encodedBytes[564] << 2), false);

      // configuration change parameter
      plainDataFlag = startIntent.getBooleanExtra(
          decodeString(encodedBytes[88], encodedBytes[564], encodedBytes[564] | 0x603), false);

      // Decides whether DisplaySizeManager is built with customWidth and customHeight, and whether
      // init receives the orientation.
      customDisplay = startIntent.getBooleanExtra(
          decodeString(encodedBytes[63], encodedBytes[1509] - 1, 480), false);

      customWidth = startIntent.getIntExtra(
          decodeString(encodedBytes[22], encodedBytes[1509] - 1, 947), 0);

      customHeight = startIntent.getIntExtra(
          decodeString(encodedBytes[108], encodedBytes[1509] - 1, 1444), 0);

      // configuration change parameter
      idCardNum = startIntent.getBooleanExtra(
          decodeString(encodedBytes[88], -encodedBytes[378], encodedBytes[6]), false);

      // configuration change parameter
      String fieldNameCharArray = startIntent.getStringExtra(
          decodeString(encodedBytes[66], encodedBytes[241] - 1, 518));

      customDisplayFlag = startIntent.getBooleanExtra(
          decodeString(encodedBytes[5], encodedBytes[1509] - 1, 1334), false);

      customLogo = startIntent.getBooleanExtra(
          decodeString(encodedBytes[174], encodedBytes[1509] - 1, 926), false);
      NFilterLOG.i(decodeString(encodedBytes[84], encodedBytes[1456], decodeSeed | 0x304),
          decodeString(encodedBytes[291], -encodedBytes[378], 357) + customLogo);

      //nFilter Title
      title = StringMisc.fixNull(startIntent.getStringExtra(
          decodeString(encodedBytes[9], encodedBytes[1023], 371)));
      NFilterLOG.i(decodeString(encodedBytes[291], encodedBytes[1456], -encodedBytes[306]),
          decodeString(encodedBytes[101], encodedBytes[1023], encodedBytes[1023] | 0x423) + title);

      descText = StringMisc.fixNull(startIntent.getStringExtra(
          decodeString(encodedBytes[66], encodedBytes[1509], decodeSeed | 0x122)));
      //descTextColor
      descColor = StringMisc.fixNull(startIntent.getStringExtra(
          decodeString(encodedBytes[88], encodedBytes[1509], decodeSeed | 0x320)));
      NFilterLOG.i(decodeString(encodedBytes[84], encodedBytes[1456], decodeSeed | 0x304),
          decodeString(encodedBytes[5], encodedBytes[1509], decodeSeed | 0x102) + descColor);

      //descTextSize
      descSize = startIntent.getIntExtra(
          decodeString(encodedBytes[81], encodedBytes[1509], encodedBytes[1509] | 0x320), 0);

      //descText2
      descSecond = StringMisc.fixNull(startIntent.getStringExtra(
          decodeString(encodedBytes[144], encodedBytes[1509], 1541)));
      descSecondColor = StringMisc.fixNull(startIntent.getStringExtra(
          decodeString(encodedBytes[59], encodedBytes[1509], 911)));
      NFilterLOG.i(decodeString(encodedBytes[84], encodedBytes[1456], decodeSeed | 0x304),
          decodeString(encodedBytes[84], encodedBytes[1509], encodedBytes[1509] | 0x59b) + descSecondColor);

      descSecondSize = startIntent.getIntExtra(
          decodeString(encodedBytes[6], encodedBytes[1509], decodeSeed | 0x222), 0);

      //Rooting Detection
      rooting = startIntent.getBooleanExtra(
          decodeString(encodedBytes[17], -encodedBytes[75], encodedBytes[17]), false);
      NFilterLOG.i(decodeString(encodedBytes[291], encodedBytes[1456], -encodedBytes[306]),
          decodeString(encodedBytes[144], -encodedBytes[378], 1071) + rooting);

      // Runs before any layout is built, so whatever DroidxRooting.rooting does happens before the
      // keypad is shown.
      if (rooting == true) {
        DroidxRooting dr = new DroidxRooting(this);
        dr.rooting(true);
      }

      focusable = startIntent.getBooleanExtra(
          decodeString(encodedBytes[88], -encodedBytes[216], 1532), false);

      // Read into leftField; setupTopLayout lets it override rightField.
      leftField = startIntent.getBooleanExtra(
          decodeString(encodedBytes[88], encodedBytes[35], 1240), false);

      NFilterLOG.i(decodeString(encodedBytes[84], encodedBytes[1456], decodeSeed | 0x304),
          decodeString(encodedBytes[22], encodedBytes[35], 665) + leftField);

      rightField = startIntent.getBooleanExtra(
          decodeString(encodedBytes[144], -encodedBytes[306], 248), false);

      NFilterLOG.i(decodeString(encodedBytes[84], encodedBytes[1456], decodeSeed | 0x304),
          decodeString(encodedBytes[5], -encodedBytes[306], 156) + rightField);

      //full screen, Layout  flag (boolean)
      fullScreenFlag = startIntent.getBooleanExtra(
          decodeString(encodedBytes[84], -encodedBytes[972], 1383), true);

      NFilterLOG.i(decodeString(encodedBytes[84], encodedBytes[1456], decodeSeed | 0x304),
          decodeString(encodedBytes[244], -encodedBytes[378], -encodedBytes[378] | 0x20) + fullScreenFlag);

      // Used only by checkWiFi, as the fallback when no stored wifi flag can be read.
      boolean CardeNumpad = startIntent.getBooleanExtra(
          decodeString(encodedBytes[17], -encodedBytes[378], encodedBytes[694]), false);

      //WIFI parameter(boolean)
      wifi = startIntent.getBooleanExtra(
          decodeString(encodedBytes[108], encodedBytes[485] + 1, decodeSeed | 0x50c), false);

      // Runs during onCreate, before the top layout exists, so any alert from it is created while
      // the screen is still being built.
      if (wifi)
        checkWiFi(CardeNumpad);

      String auth = StringMisc.fixNull(startIntent.getStringExtra(
          decodeString(encodedBytes[101], encodedBytes[35] + 1, (encodedBytes[35] + 1) | 0x430)));
      NFilterLOG.i(decodeString(encodedBytes[84], encodedBytes[1456], decodeSeed | 0x304),
          decodeString(encodedBytes[108], encodedBytes[35] + 1, decodeSeed | 0x22) + auth);

      // An empty auth extra keeps the default masking of 1. A non-numeric value makes
      // Integer.parseInt throw, and nothing in onCreate catches it.
      if (!auth.equals("")) {
        masking = Integer.parseInt(auth);
      }

      // Reset before the branches so that each path below assigns exactly one length.
      maxLength = 0;

      //maxLength
      if (idCardNum) {
        // The ID-card input length is fixed at 13, split by splitText into six characters and the
        // remaining seven.
        maxLength = 13;
      } else if (masking == 5) {
        // Masking 5 uses the same fixed 13 as ID-card input, whatever the length extra says.
        maxLength = 13;
      } else {
        String length = StringMisc.fixNull(startIntent.getStringExtra(
            decodeString(encodedBytes[0], encodedBytes[35], 1611)));
        if (!length.equals("")) {
          // Taken from the string extra; as with auth, a non-numeric value throws
          // NumberFormatException.
          maxLength = Integer.parseInt(length);
          NFilterLOG.i(decodeString(encodedBytes[84], encodedBytes[1456], decodeSeed | 0x304),
              decodeString(encodedBytes[108], encodedBytes[35] + 1, 936) + maxLength);
        } else {
          // Fallback when the length extra is absent or empty.
          maxLength = 18;
          NFilterLOG.i(decodeString(encodedBytes[84], encodedBytes[1456], decodeSeed | 0x304),
              decodeString(encodedBytes[74], encodedBytes[241] - 1, 823) + maxLength);
        }
      }
      // Layout Background Color
      bgColor = StringMisc.fixNull(startIntent.getStringExtra(
          decodeString(encodedBytes[101], encodedBytes[591], 306)));
      NFilterLOG.i(decodeString(encodedBytes[84], encodedBytes[1456], decodeSeed | 0x304),
          decodeString(encodedBytes[108], encodedBytes[591], 1264) + bgColor);

      //LogoSizeInfo
      customLogoInfo = StringMisc.fixNull(startIntent.getStringExtra(
          decodeString(encodedBytes[144], encodedBytes[1509] - 1, 1322)));
      NFilterLOG.i(decodeString(encodedBytes[84], encodedBytes[1456], decodeSeed | 0x304),
          decodeString(encodedBytes[174], encodedBytes[1509] - 1, 1707) + customLogoInfo);
      //Display EditView size
      editViewSize = startIntent.getIntExtra(
          decodeString(encodedBytes[22], encodedBytes[802], decodeSeed | 0x18), 0);
      //Display EditView Height
      editViewHeight = startIntent.getIntExtra(
          decodeString(encodedBytes[6], encodedBytes[802], encodedBytes[802] | 0x20a), 0);
      //Display EditView Gravity
      gravity = startIntent.getIntExtra(
          decodeString(encodedBytes[101], encodedBytes[101] | 0x41, encodedBytes[834]), 3);
      // swap ok and cancel button vertical layout
      okCancelChange = startIntent.getBooleanExtra(
          decodeString(encodedBytes[6], encodedBytes[241], 897), false);
      // Dynamic logo flag, forwarded to the top layout with nfLogo.
      dynamicLogo = startIntent.getBooleanExtra(
          decodeString(encodedBytes[727], -encodedBytes[75], -encodedBytes[75] | 0x193), false);
      // Display LogoImage
      nfLogo = (Bitmap) startIntent.getParcelableExtra(
          decodeString(encodedBytes[17], encodedBytes[241] - 1, encodedBytes[569]));
      // nshc original key pad layout
      originalKeyPad = startIntent.getBooleanExtra(
          decodeString(encodedBytes[6], encodedBytes[241], 464), false);

      NFilterLOG.i(decodeString(encodedBytes[144], encodedBytes[1456], 1692),
          decodeString(encodedBytes[722], -encodedBytes[378], 1232) + originalKeyPad);

      extraInfo = StringMisc.fixNull(startIntent.getStringExtra(
          decodeString(encodedBytes[0], encodedBytes[1023], 1137)));
      NFilterLOG.i(decodeString(encodedBytes[291], encodedBytes[1456], -encodedBytes[306]),
          decodeString(encodedBytes[101], encodedBytes[1023], 494) + extraInfo);

      customEditViewLayout = StringMisc.fixNull(startIntent.getStringExtra(
          decodeString(encodedBytes[6], encodedBytes[802], 206)));
      // Parsed later by setupTopLayout into a layout name and an int array.
      serialNumberEditView = StringMisc.fixNull(startIntent.getStringExtra(
          decodeString(encodedBytes[291], encodedBytes[291] | 0x40, 803)));

      //additional keypad

      // custom OK button parameter
      okButtonParam = startIntent.getStringExtra(
          decodeString(encodedBytes[5], encodedBytes[241], 1456));

      // custom Cancel button parameter
      cancelButtonParam = startIntent.getStringExtra(
          decodeString(encodedBytes[63], encodedBytes[1509] - 1, encodedBytes[1509] - 1 - 4));

      // custom EditText parameter
      editTextParam = startIntent.getStringExtra(
          decodeString(encodedBytes[5], encodedBytes[802], decodeSeed << 2));

      // custom keypad max height parameter
      maxKeyPadHeight = startIntent.getIntExtra(
          decodeString(encodedBytes[59], encodedBytes[35] + 1, 1163), 0);

      // Margin height for the keypad; forwarded to the configuration only when non-zero.
      marginHeight = startIntent.getIntExtra(
          decodeString(encodedBytes[22], encodedBytes[35] + 1, 1586), 0);

      // background image
      numPadBackground = startIntent.getStringExtra(
          decodeString(encodedBytes[174], encodedBytes[241] - 1, 1208));

      // Button height override for the keypad; 0 keeps the configuration default.
      numKeyPadButtonHeight = startIntent.getIntExtra(
          decodeString(encodedBytes[74], encodedBytes[241] - 1, (encodedBytes[241] - 1) | 0x421), 0);

      numPadSrc = startIntent.getStringExtra(
          decodeString(encodedBytes[59], encodedBytes[1023] - 1, 1726));

      NFilterLOG.i(decodeString(encodedBytes[144], encodedBytes[1456], 1692),
          decodeString(encodedBytes[174], encodedBytes[241], 1115) + okButtonParam);
      NFilterLOG.i(decodeString(encodedBytes[144], encodedBytes[1456], 1692),
          decodeString(encodedBytes[291], encodedBytes[1509] - 1, (encodedBytes[1509] - 1) | 0x580)
              + cancelButtonParam);
      NFilterLOG.i(decodeString(encodedBytes[144], encodedBytes[1456], 1692),
          decodeString(encodedBytes[174], encodedBytes[802], 553) + editTextParam);
      NFilterLOG.i(decodeString(encodedBytes[144], encodedBytes[1456], 1692),
          decodeString(encodedBytes[84], encodedBytes[241] - 1, encodedBytes[61]) + numPadBackground);
      NFilterLOG.i(decodeString(encodedBytes[144], encodedBytes[1456], 1692),
          decodeString(encodedBytes[221], encodedBytes[221] | 0x42, 173) + numPadSrc);

      // Read from its own extra; onCreate hands it to setNoPadding.
      backgroundClickable = startIntent.getBooleanExtra(
          decodeString(encodedBytes[88], encodedBytes[88] | 0x46, 1549), false);

      // Unlike most string extras this one skips fixNull, so a missing extra leaves fontName null.
      fontName = startIntent.getStringExtra(
          decodeString(encodedBytes[81], encodedBytes[1509], encodedBytes[1509] | 0x13b));
      customKeypadWidth = startIntent.getIntExtra(
          decodeString(encodedBytes[63], encodedBytes[1509] - 1, 884), 0);

      customKeypadLeftMargin = startIntent.getIntExtra(
          decodeString(-encodedBytes[7], encodedBytes[1509] - 1, 515), 0);
      customKeypadRightMargin = startIntent.getIntExtra(
          decodeString(encodedBytes[727], encodedBytes[1509] - 1, 632), 0);
      // The fallback 16 differs from the field initializer 1, so an absent extra yields 16.
      customKeypadGravity = startIntent.getIntExtra(
          decodeString(encodedBytes[84], encodedBytes[1509] - 1, 1637), 16);

      // Defaults to true, which turns off the enlarged grid on screens whose height plus width
      // exceeds 2080.
      noSizeLimit = startIntent.getBooleanExtra(
          decodeString(encodedBytes[22], -encodedBytes[378], 144), true);
      // Collects the keypad settings that NFilterNumUtil receives in its constructor.
      NFilterViewTO configValue = new NFilterViewTO();

      // When the key extra is absent, serverPublicKey is null. Reading its length then throws, and
      // the catch leaves the key unset.
      try {
        if (serverPublicKey.length != 0 && serverPublicKey != null)
          configValue.setServerPublickKey(serverPublicKey);
      } catch (Exception e) {
        // the public key is optional
      }

      try {
        if (!serverXMLPublicKey.equals("") || serverXMLPublicKey != null)
          configValue.setServerXMLPublickKey(serverXMLPublicKey);
      } catch (Exception e) {
        // the XML public key is optional
      }
      // getBytes uses the platform default charset to turn the field name into bytes.
      if (fieldNameCharArray != null) {
        // nFilter parent application's input element
        configValue.setFieldName(fieldNameCharArray.getBytes());
      }

      configValue
          .setPlainNormalData(okCancelPadding);

      // Same value as maxLength for ID-card input, repeated explicitly here.
      if (idCardNum) configValue.setMaxLength(13);
      else configValue.setMaxLength(maxLength);

      configValue.setIDCardNum(idCardNum);
      // The same decoded run-mode string is later passed to displaySizeManager.init when no custom
      // display is used.
      configValue.setRunMode(decodeString(encodedBytes[81], encodedBytes[383], 1402));
      configValue.setMasking(masking);

      configValue.setOriginalKeyPad(originalKeyPad);

      // additional keypad
      configValue.setOkButtonParam(okButtonParam);
      configValue.setCancelButtonParam(cancelButtonParam);
      configValue.setNumPadSrc(numPadSrc);
      configValue.setNoPadding(backgroundClickable);
      configValue.setPlainData(plainDataFlag);

      // Zero or null below means "not supplied", so the configuration keeps its own defaults.
      if (maxKeyPadHeight != 0)
        configValue.setMaxKeyPadHeight(maxKeyPadHeight);

      if (marginHeight != 0)
        configValue.setMarginHeight(marginHeight);

      if (numPadBackground != null)
        configValue.setNumPadBackground(numPadBackground);

      if (numKeyPadButtonHeight != 0)
        configValue.setNumKeyPadButtonHeight(numKeyPadButtonHeight);

      //displayManager
      if (customDisplay) {
        // Priority is custom display size first, then custom keypad width, then the device's own
        // size.
        displaySizeManager = new DisplaySizeManager(this, customDisplay, customWidth, customHeight);
      } else if (customKeypadWidth != 0) {
        displaySizeManager = new DisplaySizeManager(this, customKeypadWidth);
      } else {
        displaySizeManager = new DisplaySizeManager(this);
      }

      // Release class derived from SDK_INT. Values 3 and 4 together with a matching screen layout
      // size select the large-screen grid.
      int fHeight = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);

      // Example: a 1200 by 1920 display gives 3120, above 2080, so with noSizeLimit false the grid
      // becomes 6, 8 instead of 3, 4.
      int sum = displaySizeManager.getHeight() + displaySizeManager.getWidth();

      // Here both 3 and 4 need the layout size to match. onConfigurationChanged instead accepts 3
      // on its own.
      if ((fHeight == 3 || fHeight == 4) &&
          displaySizeManager.getScreenlayoutSize().equals(
              decodeString(encodedBytes[17], -encodedBytes[1291], 488))) {

        // 3, 4 is the default pair; every branch but the second ends up with it unless the size
        // rule doubles it.
        displaySizeManager.buttonSizeConfig(3, 4);

        if (!noSizeLimit) {
          if (sum > 2080)
            displaySizeManager.buttonSizeConfig(6, 8);
        }

      } else if (!noPadding && !plainNormalData && !isfName && (displaySizeManager.getScreenlayoutSize()
          .equals(decodeString(encodedBytes[9], encodedBytes[636], 1338)))) {
        // Chosen only when padding is off, both launch flags are false, and the layout size
        // matches this second decoded value.
        displaySizeManager.buttonSizeConfig(3, 5);
      } else if (noPadding && (displaySizeManager.getScreenlayoutSize()
          .equals(decodeString(encodedBytes[9], encodedBytes[697] + 1, 1365)))) {
        // The gap is set before the grid is configured. onConfigurationChanged sets it again on
        // each orientation pass.
        displaySizeManager.setButtonSizeHeightGap(7);
        displaySizeManager.buttonSizeConfig(3, 4);
      } else {
        displaySizeManager.buttonSizeConfig(3, 4);
      }

      // getResource reports whether the keypad resources were prepared. Only on success are
      // listeners attached, the overlay view adjusted and the first layout pass run.
      numUtil = new NFilterNumUtil(this, packageName, configValue);
      if (numUtil.getResource(displaySizeManager)) {
        numUtil.nFilterAddListener();

        // An overlay view found by name is brought forward, made transparent and not clickable,
        // and one of its children is hidden.
        View view = findViewById(getResources().getIdentifier(
            decodeString(encodedBytes[59], encodedBytes[59] | 0x40, 293),
            decodeString(encodedBytes[111], -encodedBytes[378], 1575), packageName));
        view.bringToFront();
        view.setVisibility(View.VISIBLE);
        view.setBackgroundColor(Color.TRANSPARENT);
        view.setClickable(false);

        view.findViewById(getResources().getIdentifier(
            decodeString(encodedBytes[5], encodedBytes[5] | 0x42, 1395),
            decodeString(encodedBytes[111], -encodedBytes[378], 1575), packageName)).setVisibility(View.GONE);

        // Called by hand so the first top-layout build and orientation sizing happen during
        // creation. Later calls reuse topLayout because setupTopLayout builds it only once.
        onConfigurationChanged(getResources().getConfiguration());
      }
    }
  }

  /**
   * Builds the top layout only while topLayout is null, so repeated orientation passes keep the
   * same views.
   */
  private void setupTopLayout() {
    if (topLayout == null) {
      // 1. Top Layout setting
      this.topLayout = new NFilterNumTopLayout(this, packageName);
      // Every property is assigned before topLayout.init(), and the description view and buttons
      // are used only after init.
      topLayout.title = this.title;

      NFilterLOG.i(decodeString(-encodedBytes[7], encodedBytes[1456], 1434),
          decodeString(encodedBytes[5], encodedBytes[1509], 1062) + descSize
              + decodeString(-encodedBytes[7], encodedBytes[65], encodedBytes[65] | 0x2f8) + editViewHeight
              + decodeString(encodedBytes[59], encodedBytes[65], encodedBytes[65] | 0x4e6) + gravity);
      topLayout.descSize = descSize;
      topLayout.descSecond = descSecond;
      topLayout.descSecondColor = descSecondColor;
      // A size of 0 means none was supplied, so the top layout keeps its own default.
      if (descSecondSize != 0) topLayout.descSecondSize = descSecondSize;

      topLayout.editViewSize = editViewSize;
      topLayout.editViewHeight = editViewHeight;
      topLayout.gravity = gravity;
      topLayout.isOkCancelChange = okCancelChange;
      topLayout.isDynamicCustomLogoLayout = dynamicLogo;
      topLayout.nfLogo = nfLogo;
      NFilterLOG.i(decodeString(-encodedBytes[7], encodedBytes[1456], 1434),
          decodeString(encodedBytes[244], encodedBytes[1509] - 1, 133) + customEditViewLayout);
      NFilterLOG.i(decodeString(-encodedBytes[7], encodedBytes[1456], 1434),
          decodeString(encodedBytes[244], encodedBytes[1023] - 1, 726) + serialNumberEditView);

      // Example: "name", then 3, 4 and 6 joined by the separator give layout name "name" and
      // inputs {3, 4, 6}.
      if (serialNumberEditView != null && !serialNumberEditView.equals("")) {
        // first part is the layout name, the rest are the input counts
        String[] data = serialNumberEditView.split(decodeString(encodedBytes[65], encodedBytes[101], 1532));

        topLayout.serialNumberEditViewLayoutName = data[0];
        // The layout count is maxLength, not the sum of the parsed inputs.
        topLayout.serialNumberEditViewLayoutCount = maxLength;
        int[] input = new int[data.length - 1];
        for (int i = 0; i < input.length; i++) {
          // A non-numeric part throws NumberFormatException, which is not caught here.
          input[i] = Integer.parseInt(data[i + 1]);
        }
        topLayout.serialNumberEditViewLayoutInput = input;
      } else {
        // The custom edit layout is applied only when no serial-number layout string was given.
        if (customEditViewLayout != null && !customEditViewLayout.equals("")) {
          topLayout.customEditViewLayoutName = customEditViewLayout;
          topLayout.customEditViewLayoutCount = maxLength;
        }
      }

      topLayout.isCustomDisplay = customDisplayFlag;
      topLayout.isCustomLogoLayout = customLogo;

      topLayout.isIDCardNum = idCardNum;

      // bgColor and descColor have gone through fixNull, so these checks pass and an empty string
      // is still assigned.
      if (bgColor != null)
        topLayout.bgColor = bgColor;

      if (descColor != null)
        topLayout.descColor = descColor;

      // An empty customLogoInfo leaves the top layout's own logo info unchanged.
      if (!customLogoInfo.equals(""))
        topLayout.customLogoInfo = customLogoInfo;

      if (okButtonParam != null)
        topLayout.okButtonParam = okButtonParam;

      if (cancelButtonParam != null)
        topLayout.cancelButtonParam = cancelButtonParam;

      if (editTextParam != null)
        topLayout.editTextParam = editTextParam;

      // Keypad width, margins and gravity override the layout only when positive.
      if (customKeypadWidth > 0)
        topLayout.customKeypadWidth = customKeypadWidth;

      if (customKeypadLeftMargin > 0)
        topLayout.customKeypadLeftMargin = customKeypadLeftMargin;

      if (customKeypadRightMargin > 0)
        topLayout.customKeypadRightMargin = customKeypadRightMargin;

      if (customKeypadGravity > 0)
        topLayout.customKeypadGravity = customKeypadGravity;

      topLayout.focusable = focusable;
      //2. Each Textview Setting color, size
      topLayout.init();
      // A fontName equal to the decoded default name, ignoring case, selects Typeface.DEFAULT. Any
      // other value is loaded from assets, and Typeface.createFromAsset throws if that asset
      // cannot be read.
      if (fontName != null && !fontName.equals("")) {
        if (decodeString(encodedBytes[101], encodedBytes[1509], 1361).equalsIgnoreCase(fontName))
          topLayout._tv_desc.setTypeface(Typeface.DEFAULT);
        else {
          Typeface plTypeface = Typeface.createFromAsset(getAssets(), fontName);
          topLayout._tv_desc.setTypeface(plTypeface);
        }
      }
      // Description
      topLayout._tv_desc.setText(descText);
      //OK Listener
      topLayout._ok_btn.setOnClickListener(new OkClickListener(this));
      //Cancel Listener
      topLayout._cancel_btn.setOnClickListener(new CancelClickListener(this));

      // Two identifiers go to LogoClickListener: the first uses the same resource type as the
      // content layout lookup, the second the same type as the view-id lookups.
      if (wifi) {
        int revokedR = getResources().getIdentifier(
            decodeString(encodedBytes[74], encodedBytes[241] - 1, decodeSeed | 0x318),
            decodeString(encodedBytes[17], encodedBytes[35], encodedBytes[35] | 0x22), packageName);
        int Revoked = getResources().getIdentifier(
            decodeString(encodedBytes[6], encodedBytes[241] - 1, 678),
            decodeString(encodedBytes[111], -encodedBytes[378], 1575), packageName);

        ImageView wifiLogoR = (ImageView) findViewById(getResources().getIdentifier(
            decodeString(-encodedBytes[7], encodedBytes[241] - 1, 861),
            decodeString(encodedBytes[111], -encodedBytes[378], 1575), packageName));

        // The wifi logo is shown and made clickable only when the wifi option is on.
        wifiLogoR.setVisibility(View.VISIBLE);

        wifiLogoR.setOnClickListener(new LogoClickListener(this, revokedR, Revoked));
      }

      // When neither flag is set, the top layout's own leftField and rightField values stay as
      // they were.
      if (leftField) {
        topLayout.leftField = true;
        topLayout.rightField = false;
      } else if (rightField) {
        topLayout.leftField = false;
        topLayout.rightField = true;
      }
    }
  }

  @Override
  protected void onResume() {
    // The decor view is invalidated before super.onResume so the whole window is redrawn on
    // return.
    getWindow().getDecorView().invalidate();
    super.onResume();
  }

  // Builds the displayed (masked) text for the current masking mode
  @Override
  public void onNFilterClick(NFilterTO nFilterTO) {
    // The key event values are stored in fields so they outlive this call; the display text is
    // built locally.
    String string; // displayed text
    byte[] plain;
    plainLength = nFilterTO.getPlainLength();
    plainData = nFilterTO.getPlainData();
    plainNormalData = nFilterTO.getPlainNormalData();
    // getDeleting for control Handler
    deleting = nFilterTO.isDeleting();
    fieldName = nFilterTO.getFieldName();

    // Decrypted AES Data (for Plain Data)
    aesEncData = nFilterTO.getAESEncData();

    // Base64 Encoded Client RSA Encrypted Data (for Website Forgery Prevention)
    clientEncData = nFilterTO.getClientEncData();

    // A null plainData means no input: the text is empty and nothing is decrypted or zeroed.
    if (plainData != null) {
      // Cancelling the pending message 100 restarts its two-second timer on every key.
      handler.removeMessages(100);
      // The decrypted bytes live only in this array, which is zeroed at the end of the method.
      plain = NFilterUtils.getInstance().decrypt(plainData);

      // dummy data
      dummyData = nFilterTO.getDummyData();

      // Full display branches run only when the mode is not 2 and the event is not a deletion.
      if (masking != 2 && !deleting) {
        // Mode 0 shows every typed character as is.
        if (masking == 0) {
          string = new String(plain);
        } else if (masking == 4) {
          // Example with "123456789" (length 9): the first six stay, positions 6 and 7 become
          // bullets, and the last stays, giving "123456••9". Seven characters or fewer are shown
          // in full.
          if (plainLength > 7) {
            string = new String(plain, 0, 6);
            for (int i = 0; i < plainLength; i++) {
              if (i > 5)
                string += (i == plainLength - 1) ? new String(plain, plainLength - 1, 1)
                    : Character.toString((char) 0x2022);
            }
          } else {
            string = new String(plain);
          }
        } else if (masking == 5) {
          // Example with length 7: "123456" plus the decoded separator, then the final character,
          // since position 6 is also the last.
          if (plainLength >= 7) {
            string = new String(plain, 0, 6)
                + decodeString(encodedBytes[65], encodedBytes[6], encodedBytes[6] | 0x5d2);
            for (int i = 0; i < plainLength; i++) {
              if (i > 5)
                string += (i == plainLength - 1) ? new String(plain, plainLength - 1, 1)
                    : Character.toString((char) 0x2022);
            }
          } else {
            string = new String(plain);
          }
        } else if (plainLength == 1) {
          string = "";
          string += new String(plain);
        } else if (masking == 0) {
          string = "";
          string += new String(plain, plainLength - 1, 1);
        } else if (masking == 1) {
          // mask all but the last character
          string = "";
          for (int i = 0; i < plainLength; i++) {
            string += (i == plainLength - 1) ? new String(plain, plainLength - 1, 1)
                : Character.toString((char) 0x2022);
          }
        } else {
          // Any other mode with more than one character shows empty text.
          string = "";
        }
      } else if ((masking != 4 || !deleting) && (masking != 5 || !deleting)) {
        string = "";
        for (int i = 0; i < plainLength; i++) {
          string += Character.toString((char) 0x2022);
        }
      } else if (plainLength >= 7) {
        if (masking == 5) {
          string = new String(plain, 0, 6)
              + decodeString(encodedBytes[65], encodedBytes[6], encodedBytes[6] | 0x5d2);
        } else {
          string = new String(plain, 0, 6);
        }
        for (int i = 0; i < plainLength; i++) {
          if (i > 5)
            string += Character.toString((char) 0x2022);
        }
      } else {
        // A deletion in mode 4 or 5 with fewer than seven characters shows the remaining plain
        // text.
        string = new String(plain);
      }
    } else {
      string = "";
      plain = null;
    }

    // The encrypted value is kept for the rest of the activity, whichever display path follows.
    encData = nFilterTO.getEncData();
    // map the text onto each custom EditText
    if (customEditViewLayout != null && !customEditViewLayout.equals("")) {
      // With an empty delimiter, splitText returns maxLength single characters padded with "".
      // Example: maxLength 4 and "•2" give "•", "2", "", "". customEditText must hold at least
      // maxLength views.
      String[] customStringArray = splitText(string, "", maxLength);
      for (int i = 0; i < customStringArray.length; i++) {
        topLayout.customEditText[i].setText(customStringArray[i]);
      }
    } else if (serialNumberEditView != null && !serialNumberEditView.equals("")) {
      String[] customStringArray = splitText(string, "", maxLength);
      for (int i = 0; i < customStringArray.length; i++) {
        topLayout.customEditText[i].setText(customStringArray[i]);
      }
    } else if (idCardNum) {
      // Splits into the first six characters and the rest, one part per edit field.
      String[] dataArray = splitText(string, decodeString(encodedBytes[17], -encodedBytes[378], 1712), 2);

      topLayout._editText.setText(dataArray[0]);
      topLayout._editText2.setText(dataArray[1]);
      if (dataArray[1] == "") {
        if (focusable) {
          topLayout._editText.requestFocus();
          topLayout._editText.setClickable(false);
        }
        // Once the first field holds six characters, focus moves to the second field.
        if (dataArray[0].length() == 6) {
          topLayout._editText2.requestFocus();
        }
        // Keeps the cursor at the end of whichever field is being filled.
        topLayout._editText.setSelection(dataArray[0].length());
      } else {
        if (focusable) {
          topLayout._editText2.requestFocus();
          topLayout._editText2.setClickable(false);
        }
        if (dataArray[1].length() == 0) {
          topLayout._editText.requestFocus();
        }
        topLayout._editText2.setSelection(dataArray[1].length());
      }
      // Message 100 is queued for any input when masking is not 0. Message 200 is added once more
      // than seven characters exist.
      if (plainLength != 0 && masking != 0) {
        handler.sendEmptyMessageDelayed(100, 2000L);
      }
      if (plainLength > 7 && masking != 0) {
        handler.sendEmptyMessageDelayed(200, 2000L);
      }
    } else {
      topLayout._editText.setText(string);

      // In mode 5 with fewer than seven characters there is no separator yet, so plainLength
      // equals the text length.
      if (masking == 5 && plainLength < 7)
        topLayout._editText.setSelection(plainLength);
      else if (masking == 5 && plainLength > 7) {
        // In mode 5 the displayed text carries one extra separator character. Example: 9
        // characters give 10 displayed, so the cursor goes to 10.
        topLayout._editText.setSelection(plainLength + 1);
        handler.sendEmptyMessageDelayed(100, 2000L);
      } else {
        // Other modes put the cursor at the end of the text and start the timer only when
        // something is shown.
        topLayout._editText.setSelection(string.length());
        if (string.length() > 0)
          handler.sendEmptyMessageDelayed(100, 2000L);
      }
    }

    // clear the decrypted plain bytes
    if (plain != null) {
      // The decrypted bytes are overwritten with zeros after the display text has been built from
      // them.
      for (int i = 0; i < plain.length; i++) {
        plain[i] = (byte) 0;
      }
    }
  }

  /**
   * Two modes. A delimiter equal to the ID-card separator gives a two-part split after six
   * characters; any other delimiter gives `length` single-character slots.
   */
  private static String[] splitText(String data, String delimeter, int length) {
    String strArray[] = null;
    int fixedLength = data.length();
    if (delimeter.equals(decodeString(encodedBytes[17], -encodedBytes[378], 1712))) {
      strArray = new String[2];
      // Six or fewer characters all stay in the first part, and the second part is empty.
      if (fixedLength <= 6) {
        strArray[0] = data;
        strArray[1] = "";
      } else {
        strArray[0] = data.substring(0, 6);
        strArray[1] = data.substring(6);
      }
    } else {
      // Slots beyond the end of the text make substring throw; the catch turns them into "".
      // Characters past `length` are dropped.
      strArray = new String[length];
      for (int i = 0; i < strArray.length; i++) {
        try {
          strArray[i] = data.substring(i, i + 1);
        } catch (StringIndexOutOfBoundsException e) {
          strArray[i] = "";
        }
      }
    }
    return strArray;
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    // Runs both from onCreate and on orientation changes. It builds the top layout if needed and
    // then resizes it for the new orientation.
    NFilterLOG.i(decodeString(encodedBytes[144], encodedBytes[1456], 1683),
        decodeString(encodedBytes[456], encodedBytes[241], 1313) + newConfig.orientation);

    // setting Layout
    setupTopLayout();

    // The gap is reset to 0 in every other case, so a gap from an earlier pass does not linger.
    if (noPadding && displaySizeManager.getScreenlayoutSize()
        .equals(decodeString(encodedBytes[9], encodedBytes[697] + 1, 1365))) {
      displaySizeManager.setButtonSizeHeightGap(7);
    }
    else displaySizeManager.setButtonSizeHeightGap(0);

    // The custom display path passes the orientation to init; otherwise init receives the run-mode
    // string also given to the configuration.
    if (customDisplay) {
      displaySizeManager.init("", newConfig.orientation);
    } else {
      displaySizeManager.init(decodeString(encodedBytes[81], encodedBytes[383], 1402));
    }

    // Orientations other than portrait and landscape skip straight to super.
    switch (newConfig.orientation) {

      case Configuration.ORIENTATION_PORTRAIT: {

        // Unlike onCreate, release class 3 qualifies on its own here; only 4 also needs the layout
        // size match.
        int fHeight = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);
        int sum = displaySizeManager.getHeight() + displaySizeManager.getWidth();

        NFilterLOG.i(decodeString(encodedBytes[68], encodedBytes[1456], 1100),
            decodeString(encodedBytes[108], encodedBytes[485], 367) + fHeight);

        if (fHeight == 3 || (fHeight == 4 &&
            displaySizeManager.getScreenlayoutSize().equals(
                decodeString(encodedBytes[17], -encodedBytes[1291], 488)))) {

          // Full screen uses a 3, 6 grid (6, 12 on large unlimited screens). Half screen uses 3, 8
          // (6, 16), hides two views and posts HalfScreenLayoutRunnable.
          if (fullScreenFlag) {
            displaySizeManager.buttonSizeConfig(3, 6);
            if (!noSizeLimit) {
              if (sum > 2080)
                displaySizeManager.buttonSizeConfig(6, 12);
            }
            topLayout.xlargeFullScreenOrientationPortait(displaySizeManager.getBtnHeight());

          } else {

            displaySizeManager.buttonSizeConfig(3, 8);
            if (!noSizeLimit) {
              if (sum > 2080)
                displaySizeManager.buttonSizeConfig(6, 16);
            }

            // cardView is looked up again on every pass and then used as the target for the posted
            // runnable.
            cardView = findViewById(getResources().getIdentifier(
                decodeString(encodedBytes[291], encodedBytes[241] - 1, 610),
                decodeString(encodedBytes[111], -encodedBytes[378], 1575), packageName));
            findViewById(getResources().getIdentifier(
                decodeString(encodedBytes[244], encodedBytes[241] - 1, 1609),
                decodeString(encodedBytes[111], -encodedBytes[378], 1575), packageName))
                .setVisibility(View.INVISIBLE);
            findViewById(getResources().getIdentifier(
                decodeString(encodedBytes[59], encodedBytes[59] | 0x40, 293),
                decodeString(encodedBytes[111], -encodedBytes[378], 1575), packageName))
                .setVisibility(View.INVISIBLE);
            // post queues the runnable on the UI thread, so it runs after this configuration pass
            // has finished.
            cardView.post(new HalfScreenLayoutRunnable(this));
          }

        } else {
          // Only a screen with this layout size at 160 dpi uses the small portrait layout; all
          // others use the normal one.
          if (displaySizeManager.getScreenlayoutSize().equals(
              decodeString(encodedBytes[17], encodedBytes[1456], 1050))
              && displaySizeManager.getDensityDpi() == 160) {
            topLayout.smallOrientationPortait(displaySizeManager.getBtnHeight());
          }
          else topLayout.normalOrientationPortait(displaySizeManager.getBtnHeight());

        }

        // For the layout size also checked in onCreate's gap rule, the small portrait layout is
        // applied on top of the earlier choice.
        if (displaySizeManager.getScreenlayoutSize().equals(
            decodeString(encodedBytes[9], encodedBytes[697] + 1, 1365))) {
          topLayout.smallOrientationPortait(displaySizeManager.getBtnHeight());
        }

        // The keypad resources are rebuilt with the new sizes; the boolean result is ignored here.
        numUtil.getResource(displaySizeManager);

        break;
      }

      case Configuration.ORIENTATION_LANDSCAPE: {
        // Mirrors the portrait case with the landscape layout methods and
        // HalfScreenLayoutRunnable2.
        int fHeight = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);
        int sum = displaySizeManager.getHeight() + displaySizeManager.getWidth();

        NFilterLOG.i(decodeString(encodedBytes[68], encodedBytes[1456], 1100),
            decodeString(encodedBytes[108], encodedBytes[485], 367) + fHeight);

        if (fHeight == 3 || (fHeight == 4 &&
            displaySizeManager.getScreenlayoutSize().equals(
                decodeString(encodedBytes[17], -encodedBytes[1291], 488)))) {

          if (fullScreenFlag) {
            displaySizeManager.buttonSizeConfig(3, 6);
            if (!noSizeLimit) {
              if (sum > 2080)
                displaySizeManager.buttonSizeConfig(6, 12);
            }

            topLayout.xlargeFullScreenOrientationLandscape(displaySizeManager.getBtnHeight());
          } else {
            displaySizeManager.buttonSizeConfig(3, 8);
            if (!noSizeLimit) {
              if (sum > 2080)
                displaySizeManager.buttonSizeConfig(6, 16);
            }

            cardView = findViewById(getResources().getIdentifier(
                decodeString(encodedBytes[291], encodedBytes[241] - 1, 610),
                decodeString(encodedBytes[111], -encodedBytes[378], 1575), packageName));
            findViewById(getResources().getIdentifier(
                decodeString(encodedBytes[244], encodedBytes[241] - 1, 1609),
                decodeString(encodedBytes[111], -encodedBytes[378], 1575), packageName))
                .setVisibility(View.INVISIBLE);
            findViewById(getResources().getIdentifier(
                decodeString(encodedBytes[59], encodedBytes[59] | 0x40, 293),
                decodeString(encodedBytes[111], -encodedBytes[378], 1575), packageName))
                .setVisibility(View.INVISIBLE);

            cardView.post(new HalfScreenLayoutRunnable2(this));
          }
        } else {
          if (displaySizeManager.getScreenlayoutSize().equals(
              decodeString(encodedBytes[9], encodedBytes[697] + 1, 1365))) {
            // For that layout size, the normal landscape setup runs first and the small one then
            // adjusts it.
            topLayout.normalOrientationLandscape();
            topLayout.smallOrientationLandscape();
          } else topLayout.normalOrientationLandscape();

        }
        numUtil.getResource(displaySizeManager);

        break;
      }

      default:
        break;
    }

    // super runs last, after the layout has been adjusted.
    super.onConfigurationChanged(newConfig);

  }

  /**
   * Shifts each of the first d characters by its index plus 134. Example: "12" gives code points
   * 49+134=183 and 50+135=185. d must not exceed the decoded length, or codePointAt throws.
   */
  public String ReplaceEncrypt(int d, byte[] plainDatas) {
    String string = "";
    for (int i = 0; i < d; i++) {
      string += Character
          .toChars(new String(plainDatas, 0, d).codePointAt(i)
              + (i + 5 + 129))[0];
    }

    return string;
  }

  /**
   * Walks from plainLength-1 down to 0, subtracting index plus 134, then reverses the result so
   * the characters come back in their original order. It relies on plainLength having been set by
   * onNFilterClick.
   */
  public String ReplaceDecrypt(byte[] rdata) {
    String string = "";
    for (int i = plainLength - 1; i >= 0; i--) {
      string += Character.toChars(new String(rdata).codePointAt(i)
          - (i + 5 + 129))[0];
    }
    StringBuffer strBuffer = new StringBuffer(string);

    return new String(strBuffer.reverse());
  }

  /**
   * Reads a stored wifi flag. If reading throws, the fallback is CardeNumpad, and only a true
   * fallback is written back to storage.
   */
  public void checkWiFi(boolean CardeNumpad) {

    NFilterDataBase nFilterDataBase = null;
    boolean wifiPermission;
    try {
      nFilterDataBase = new NFilterDataBase(this);
      // read the stored flag
      wifiPermission = nFilterDataBase.getFileValue();
      NFilterLOG.i(decodeString(-encodedBytes[7], encodedBytes[1456], 1524),
          decodeString(encodedBytes[5], -encodedBytes[216], -encodedBytes[216] | 0xa9) + wifiPermission);

    } catch (Exception e) {
      NFilterLOG.i(decodeString(-encodedBytes[7], encodedBytes[1456], 1524),
          decodeString(encodedBytes[788], encodedBytes[82], 417));
      // no stored flag
      if (CardeNumpad) {
        wifiPermission = true;
        // Persisting true here means later launches read the stored value instead of taking this
        // fallback path again.
        nFilterDataBase.setFileValue(true);
        NFilterLOG.i(decodeString(-encodedBytes[7], encodedBytes[1456], 1524),
            decodeString(encodedBytes[74], -encodedBytes[216], 538) + true);

      } else {
        wifiPermission = false;
        NFilterLOG.i(decodeString(-encodedBytes[7], encodedBytes[1456], 1524),
            decodeString(encodedBytes[727], -encodedBytes[216], 654) + false);
      }
    }
    NFilterLOG.i(decodeString(-encodedBytes[7], encodedBytes[1456], 1524),
        decodeString(encodedBytes[5], -encodedBytes[216], 784) + wifiPermission);

    // An alert is created from the connectivity map only when permission is on and the map is not
    // null.
    if (wifiPermission) {
      NFilterConnectivityManager nFilterconnectivity = new NFilterConnectivityManager();
      Map<String, String> wifiValue = nFilterconnectivity.wifiConnectivity(this);

      if (wifiValue != null) {
        NFilterAlert alert = new NFilterAlert(this, "");
        alert.defaultCreate(wifiValue);
      }
    }

  }

  public void setLocale(String lang) {

    // Changes the process-wide default locale as well as the base context resources.
    Locale myLocale = new Locale(lang);

    Locale.setDefault(myLocale);

    Configuration config = new Configuration();

    config.locale = myLocale;

    // Only the locale field of the new Configuration is set before it is applied to the base
    // resources.
    getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

  }

  @Override
  protected void onDestroy() {
    // Clear Resources.
    RecycleUtils.recursiveRecycle(getWindow().getDecorView());
    displaySizeManager = null;
    topLayout = null;
    numUtil = null;
    handler = null;
    super.onDestroy();
  }

  @Override
  public void finish() {
    // Only message 100 is cancelled before NFilter.initalize() resets shared state and the
    // activity closes.
    handler.removeMessages(100);
    NFilter.initalize();
    super.finish();
  }

  @Override
  public void onBackPressed() {
    Intent intent = getIntent();
    // return cancel value
    int retVal = NFilter.CANCELED;
    // The launching intent is reused to carry NFilter.CANCELED back under a decoded key, together
    // with RESULT_CANCELED.
    intent.putExtra(decodeString(encodedBytes[81], encodedBytes[149], 300), retVal);
    setResult(RESULT_CANCELED, intent);
    super.onBackPressed();
  }

  @Override
  public void clearMetaKeyState(View view, Editable content, int states) {
  }

  @Override
  public int getInputType() {
    // TYPE_NULL means no soft keyboard input type, so typing happens only through the custom
    // keypad.
    return InputType.TYPE_NULL;
  }

  @Override
  public boolean onKeyDown(View view, Editable text, int keyCode,
      KeyEvent event) {
    // Returning true consumes hardware key presses, so they never reach the edit fields.
    return true;
  }

  @Override
  public boolean onKeyOther(View view, Editable text, KeyEvent event) {
    return true;
  }

  @Override
  public boolean onKeyUp(View view, Editable text, int keyCode, KeyEvent event) {
    return true;
  }

  /**
   * Byte pool read by decodeString; each call walks a run of it starting at index 1730 minus its
   * key. Some call sites also pass negated entries from it as arguments.
   */
  private static final byte[] encodedBytes = { 2,-15,-10,-66,-2,12,13,-21,-10,4,-1,-20,2,-6,33,-22,-15,5,2,30,-33,-20,11,-21,-1,-4,2,-1,30,-38,5,27,-40,5,-12,76,-29,-3,5,-38,-6,-11,12,-16,33,-42,5,5,-38,-6,-11,12,-16,33,-10,5,11,-16,-7,14,-16,31,-40,16,-13,0,3,-11,29,-29,-23,-22,-15,5,20,-36,-8,43,-44,-9,4,7,28,-54,18,-5,-14,-7,8,-9,-2,75,-29,-21,-1,-4,2,-1,-1,3,-23,6,12,-6,-6,-14,14,-24,10,-14,-8,1,8,-11,-8,39,-32,-22,16,4,-12,5,4,-18,-10,5,11,-24,2,-4,14,-20,12,-20,10,-12,-9,18,-16,8,-27,7,-9,-2,9,-20,8,-5,-8,35,-32,-7,-1,-4,-15,2,-5,2,-3,-2,-6,-5,-2,29,-19,-18,10,-3,-12,31,-24,-20,8,-1,15,-19,-18,10,-3,-12,-8,-4,28,-20,-6,-3,-8,-8,4,-4,-17,13,13,-21,-1,-15,-2,7,-12,9,-21,-1,15,-4,-13,4,5,-38,-6,-11,12,-16,33,-42,5,74,-70,-8,0,-1,-11,17,-21,32,-38,62,-4,-4,-17,13,13,-21,-1,-15,-2,7,30,-47,0,-6,-6,79,-29,-3,23,11,0,-6,33,-44,10,-4,-13,4,-2,-1,-16,8,-5,-10,39,-54,-2,-3,2,-2,27,-20,-20,14,-15,74,-33,27,1,38,-54,-2,-3,2,-2,27,-20,-20,14,-15,-21,-1,-4,2,-1,19,-21,2,-19,9,5,-38,-6,-11,12,-16,33,-42,5,74,-82,-2,23,-30,-4,23,-22,1,-21,76,-4,-6,9,-1,-14,4,29,-44,10,-4,-13,4,-5,-20,8,-16,10,-14,-8,5,4,-10,-18,4,12,-18,-5,14,-24,2,-4,-10,-2,6,-23,19,-15,-1,8,25,-50,6,-3,-10,13,-18,10,-3,-12,3,9,-14,-3,-4,-4,2,-23,6,-11,-4,-8,81,-73,-12,-9,4,7,65,-79,8,-27,7,-9,-2,40,2,8,-20,8,-1,-21,-1,-4,2,-1,38,-40,-13,0,1,8,-27,-21,-1,-4,2,-1,-2,-6,5,-11,-2,40,-47,-2,5,-6,-1,-17,0,14,-22,8,-9,-2,40,-40,4,-16,4,-1,-2,57,-30,-47,-2,5,-6,-1,-17,0,14,-22,8,-9,-2,75,-81,6,-21,49,-47,-2,5,-6,-1,59,6,-29,-3,-8,33,-47,0,-6,-6,79,-29,-3,23,-18,12,-74,-14,14,-24,10,-14,-8,86,-33,-3,-3,27,4,-4,-17,43,-38,1,-10,5,-13,33,-38,6,-1,-5,-8,10,-14,30,-29,-23,38,-20,-6,65,-33,-3,-3,-3,-3,-3,-3,27,-10,5,26,-20,-6,31,-34,-5,-11,1,-14,0,-9,4,7,-13,29,-37,2,-3,-2,-6,-5,-2,29,-19,-18,10,-3,-12,31,-24,-20,8,-1,15,-19,-18,10,-3,-12,-8,80,-29,-3,9,-26,42,-29,-23,38,-20,-6,25,-32,-7,-1,-4,-15,9,-21,5,-1,-8,4,8,-14,5,4,66,-29,-7,1,-10,5,31,-29,-23,38,-20,-6,31,-54,-2,-3,2,-2,35,-32,-7,-1,-4,-15,1,38,-54,-2,-3,2,-2,27,-20,-20,14,-15,74,-33,27,5,-38,-6,-11,12,-16,44,-40,4,-20,79,-82,-6,6,1,-12,-9,16,-22,8,-9,-2,27,-34,-6,-5,16,-11,-14,-13,44,-49,0,3,2,-23,85,-29,-4,-17,13,13,-25,-20,18,66,-33,-3,-3,27,-4,-6,2,9,-14,-13,29,-37,2,-3,-2,-6,-5,-2,47,-48,-14,50,-36,-12,-8,7,-14,-8,86,-29,-3,-13,29,-37,2,-3,-2,-6,-5,-2,29,-19,-18,10,-3,-12,24,-29,9,-14,-3,22,-19,-18,10,-3,-12,-8,80,-29,-3,-4,-17,13,29,-47,0,-6,-6,5,-6,-6,-11,12,-16,16,-8,-8,5,-14,-6,5,5,-16,8,-27,7,-9,-2,5,-38,-6,-11,12,-16,33,-42,5,74,-82,-2,40,-50,10,1,-22,12,-21,-1,-4,2,-1,34,-32,-7,-1,-4,-15,9,-26,41,-28,-12,4,-16,9,69,-29,-21,-1,-4,2,-1,-2,-6,5,-11,32,-24,-27,7,-9,-2,-4,-17,13,13,-21,-1,-15,-2,7,30,-47,0,-6,-6,1,37,-33,-16,8,-5,-10,38,-40,4,-16,4,-1,-21,-1,-4,2,-1,-1,3,-23,6,12,-6,-22,11,2,-19,9,-4,-17,13,13,-25,-20,18,5,4,-18,-10,5,11,-18,6,-18,-6,5,-6,4,9,-23,11,-18,-3,8,-8,4,5,-6,-6,-11,12,-16,16,-18,-10,5,11,-16,8,-27,7,-9,-2,-4,-8,81,-73,-12,-9,4,7,65,-80,9,-26,41,-28,-12,4,-16,9,69,-29,11,-16,6,5,-14,27,-42,5,8,-6,-16,42,-34,-8,-14,27,-22,1,-21,-6,-6,4,12,-14,-14,-12,13,66,-21,-11,-3,-2,-8,-14,29,-20,-22,1,33,-20,-20,14,-15,-18,12,-72,-2,-8,-14,27,-22,1,-21,44,-32,-7,-1,-4,-15,81,-33,-3,-3,27,-4,-17,13,13,-21,-1,-15,-2,7,14,-25,-20,18,11,-16,6,5,-14,27,-42,5,8,-6,-16,42,-34,-8,-14,27,-22,1,-21,84,-33,-3,27,-5,2,-3,-2,-6,-5,-2,29,-19,-18,10,-3,-12,24,-29,9,-14,-3,22,-19,-18,10,-3,-12,-8,5,4,-8,-8,5,-14,-6,5,5,-22,0,-3,-8,4,-4,-17,43,-38,1,-10,5,65,-29,-3,-6,-6,4,12,-14,-14,-12,13,66,-11,4,-2,-76,-13,25,-21,32,-38,61,6,-29,-3,-21,-1,-4,2,-1,-1,3,-23,6,12,-6,-17,6,-1,-4,-15,4,9,-20,8,-5,-8,5,4,-18,-10,5,11,-15,3,-23,6,12,-6,2,-20,12,-20,10,-12,-9,-2,-8,-14,27,-22,1,-21,44,-32,-7,-1,-4,-15,-22,-15,5,20,-36,-8,43,-44,-9,4,7,28,-54,18,-5,-14,-7,8,-9,-2,75,-81,-10,6,-3,-2,-8,-14,29,-20,-22,1,33,-20,-20,14,-15,74,-33,27,-6,-6,4,12,-14,-14,-12,13,66,-11,-68,-13,25,-21,32,-38,61,6,-29,-3,10,-15,5,-21,-1,-4,2,-1,-1,3,-23,6,12,-6,-11,4,-4,-17,4,9,-20,8,-5,-8,-7,1,81,-29,-3,23,9,8,-20,8,-1,-4,-17,13,-21,-1,-4,2,-1,38,-40,-13,0,1,8,-27,35,-25,-20,18,-6,6,-1,-5,-8,10,-14,30,-29,-23,38,-20,-6,-4,-17,13,29,-47,0,-6,-6,79,-29,-3,23,-56,8,10,-15,1,3,29,-53,-1,-4,2,-1,30,-38,5,-11,32,-24,-27,7,-9,-2,-3,-53,37,-38,-6,-11,12,-16,43,-32,-22,16,28,-34,-21,11,66,-40,-54,18,-5,-14,-7,8,-9,-2,45,-3,-3,-3,-3,-3,-3,-3,-4,-17,13,-6,-12,-2,-9,-6,9,-1,-14,4,8,-14,5,4,14,-16,-4,7,-9,-2,75,-33,-3,-3,-13,45,-53,-1,-4,2,-1,30,-38,5,-11,32,-24,-27,7,-9,-2,81,-29,11,-16,-7,14,-16,31,-40,16,-13,0,3,-11,29,-29,-23,33,0,3,1,8,-11,-8,29,-36,-6,2,9,-14,37,-32,-22,16,-8,33,-47,0,-6,-6,-1,-16,8,-5,-10,4,-2,5,4,-18,-10,5,11,-5,-5,-20,8,-16,10,-14,-8,-3,23,-86,11,-18,46,-47,-2,-9,12,-12,-9,27,-22,1,-21,76,5,-79,8,-27,7,-9,-2,40,2,33,-12,6,-29,-3,6,-1,-4,-15,43,-38,1,-10,5,-6,-6,4,12,-14,-14,-12,13,66,-20,-12,-3,9,-21,5,-1,-8,4,68,-29,-3,23,-2,-8,-14,27,-22,1,-21,33,-25,-20,18,-2,-8,-14,27,-22,1,-21,40,-24,-27,7,-9,-2,-3,-3,-40,-6,-5,-5,-8,46,-3,-3,8,-27,7,-9,-2,40,2,33,-29,-3,-2,12,13,-21,-10,4,-1,-20,2,-6,33,-22,-15,5,66,-33,27,6,-1,-4,-15,43,-38,1,-10,5,65,-29,-3,-13,15,-16,-14,18,-4,-12,-8,7,-14,-8,-21,-1,-4,2,-1,37,-34,-8,-14,27,-22,1,-21,40,-24,-27,7,-9,-2,81,-33,-3,27,8,-27,7,-9,-2,-13,40,-42,-2,6,-23,19,-15,-1,8,25,-50,6,-3,-10,13,-18,10,-3,-12,75,-29,-3,5,-38,-6,-11,12,-16,44,-40,4,-20,79,-82,-2,40,-50,10,1,-22,12,-1,-16,8,-5,-10,39,-54,-2,-3,2,-2,27,-20,-20,14,-15,-13,25,-21,0,-6,5,23,-38,5,-11,-14,14,-24,10,-14,-8,-10,5,26,-20,-6,31,-34,-5,-11,1,-14,0,-9,4,7,65,-33,27,2,30,-33,-20,11,19,-42,5,-49,0,3,2,9,-5,2,-3,-2,-6,-5,-2,47,-48,-14,50,-36,-12,-8,7,-14,-8 };
  /**
   * OR-ed with constants to form key arguments, so every such key depends on this value.
   */
  private static int decodeSeed = 0xc1;

  // decodes fakeLen + 1 characters from the encoded byte pool
  private static String decodeString(int fakeLen, int stOff, int key) {
    byte[] bytePool = encodedBytes;

    int    i = 0; // byte array index

    // The result always has fakeLen+1 characters.
    byte[] stringBytes = new byte[fakeLen+1];

    // The first character is stOff+32. Each later one is the previous value minus the pool byte
    // minus 3, so with fakeLen 2 the characters are c, c-p[k]-3 and that minus p[k+1]-3.
    int offset = stOff + 32;
    // key selects where in the pool the walk starts; 1730-key+fakeLen must stay within the pool
    // bounds.
    int index = 1730 - key;

    while(true) {

        // The cast keeps only the low eight bits of offset, so values outside the byte range wrap
        // around.
        stringBytes[i] = (byte) offset;

        if(i == fakeLen) break;

        offset = offset - bytePool[index] - 3;

        index += 1;

        i += 1;

    }

    // This String constructor with a high byte of 0 maps each byte to a character from 0 to 255
    // directly, without charset decoding.
    return new String(stringBytes, 0);
  }
}
