/*
 * Drives an on-screen numeric keypad for a view described by an NFilterViewTO, built on
 * NFilterCommonUtil. getResource binds the toolbar, delete, refresh and ten digit buttons from the
 * root view, then lays out the digits in the order from createKeyOrder. Input is kept in
 * eData/pData up to _INDEX_eDATA, and nFilterIP is updated alongside. After a layout, a deletion
 * or a full clear, notifyListeners sends each listener a fresh NFilterTO with plain, encrypted and
 * dummy forms of the input. Text literals are rebuilt at runtime by decodeString from the static
 * difference table stringKeyTable.
 */
package com.melvivio.nfilter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melvivio.nfilter.command.view.NFilterOnClickListener;
import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.command.view.NFilterViewTO;
import com.melvivio.nfilter.util.DisplaySizeManager;
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

public class NFilterDynamicNumUtil extends NFilterCommonUtil {

    protected int layoutHeight;
    /**
     * Number of digit keys; it sizes keyButton, the permutation requested from nFilterIP and the
     * setup loop.
     */
    private final int digitCount = 10;
    /**
     * Per-position input strings, sized to _maxlength in the constructors and in resetData; only
     * indexes below _INDEX_eDATA hold entered values.
     */
    protected     String[]       eData       = null;
    /**
     * Per-position input bytes, parallel to eData; remove and setupKeyButtons write -1 into
     * cleared slots, and notifyListeners decrypts the prefix up to _INDEX_eDATA.
     */
    protected     byte[]         pData       = null;
    /**
     * Count of entered positions, which is also the index of the next free slot; it ranges from 0
     * to the array length.
     */
    protected     int            _INDEX_eDATA =  0;
    /**
     * Capacity of the input arrays; both constructors overwrite the default with the view's
     * configured maximum length.
     */
    protected     int            _maxlength  = 18;
    /**
     * Height applied to the delete, refresh and digit buttons; getResource replaces the default
     * with the configured height or the display manager's button height.
     */
    private int buttonHeight = 50;

    /**
     * Scratch layout parameters reused for each button that gets resized, so it only reflects the
     * last button handled.
     */
    protected LinearLayout.LayoutParams layoutParams = null;

    /**
     * Pool for buildDummyData; every entry is decoded with lengthSeed 55, so each is exactly one
     * character long.
     */
    protected String[] dummy = {decodeString(55, 428, 51048), decodeString(55, 428, 51047),
            decodeString(55, 428, 51046), decodeString(55, 428, 51045), decodeString(55, 428, 51044),
            decodeString(55, 428, 51043), decodeString(55, 412, 51042), decodeString(55, 392, 51041),
            decodeString(55, 392, 51040), decodeString(55, 392, 51039)};

    private int keypadIndex = 0;


    /**
     * Set by remove when masking is enabled, and passed to listeners through
     * NFilterTO.setDeleting.
     */
    boolean deleting = false;
    /**
     * Only the constructor that takes pa reads this from the view TO; when it is true,
     * notifyListeners also fills setPlainNormalData.
     */
    protected boolean isPlainNormalData = false;
    private String encodedKey = NFilterUtils.getInstance().base64Encode(decodeString(50, 259, 51018).getBytes());
    private ImageButton refreshButton = null;
    private ImageButton deleteButton = null;

    /**
     * Root of the keypad layout, taken from the view TO in getResource; every button lookup
     * searches under it.
     */
    ViewGroup rootView;
    /**
     * Difference table for decodeString: each string starts at a computed character and each
     * following character is reached by subtracting the next entry.
     */
    private static final short[] stringKeyTable = {41, -89, -75, -12, -1, -5, 84, -70, -9, -6, 7, 10, 68, -82, 13, -14, 4, -6, 3,
            15, -2, 69, -26, 26, -52, -13, -6, 71, -26, 26, -69, 33, -29, -19, 19, 14, -18, 2, -18, 3, 13, 69, -26, 26,
            -1, -1, -1, -1, -1, -1, -1, -1, 9, 5, 15, -17, 17, -12, -6, 69, -70, 5, -1, 35, -20, -17, 11, -2, -5, 78,
            -26, 26, -14, 17, -22, 22, -1, -10, 7, 8, -35, -3, -8, 15, -13, 36, -39, 8, 24, -31, 11, -3, 8, 7, -7, -15,
            7, 15, -12, 6, -20, 26, -15, -2, 17, -17, -2, 13, 8, 7, -15, -2, 17, -7, -15, 7, 15, -12, 6, -20, 26, -19,
            13, -11, 4, 11, -2, -2, -5, -10, 3, 4, 11, -24, 38, -22, -17, 21, 24, -20, -13, 13, -6, 2, -13, 68, -57, 2,
            -15, 44, -29, -4, 2, -1, -12, 76, -1, 9, 0, -26, 26, 3293, 1695, -19460, 15052, -4324, -28, -10700, 21518,
            -21518, 14491, 3936, 8, 7, -7, -15, 7, 15, -15, -2, 17, -21, 5, -1, -48, -37, 19, -10, 3, 6, -8, 6, -20, 89,
            -26, 26, 8, 7, -7, -15, 7, 15, -12, 6, -20, 26, -15, -2, 17, -15, 9, -19, 4, -10, 36, -35, 9, 2, -2, -5, 13,
            -11, 33, -26, -20, 41, -17, -3, 68, -84, 2, -3, 16, 69, -30, 0, 0, 30, -1, -5, 84, -70, -9, -6, 7, 10, 68,
            -76, 11, -24, 10, -6, 1, 34, -29, 0, -5, 84, -26, 0, 26, 8, -25, 17, -7, 8, -1, -7, 7, -15, 15, 69, -75, 6,
            -20, 13, -11, 4, 11, -2, -2, 69, -75, 6, -20, -5, 7, -13, 7, 2, 19, -19, -14, 4, -6, 3, 15, -2, -14, 8, 7,
            -15, -2, 17, -7, -15, 7, 15, -12, 6, -20, 26, -5, -1, -7, 7, -15, 15, 8, 7, -15, -2, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 30, -67, -5, 7, -13, 7, 2, 19, -19, -14, 4, -6, 3, 15, -2, -14, 75, 8, -70, -3,
            -5, 13, -11, 76, -73, -5, -6, 25, -2, 61, -77, 12, -19, 2, 9, -15, 88, -9, -10, 36, -35, 9, 2, -2, -5, 13,
            -11, 33, -26, -20, 41, -17, -3, 68, -70, 5, -11, -7, 14, 69, -30, 0, 0, 30, -1, -5, 84, -70, -9, -6, 7, 10,
            68, -78, 8, -3, -3, -8, 15, -13, 19, -15, -7, 8, 14, -12, 6, -20, 26, -23, 13, 4, -18, 73, -74, 11, 1, 8, 7,
            -7, -15, 7, 15, -12, 6, -20, 26, -15, -2, 17, -5, -11, 1, 9, 8, -35, -3, -8, 15, -13, 36, -39, 8, 77, -82,
            13, -14, -2, 9, -8, 34, -19, -15, -1, 3, 4, 40, -35, -3, -8, 15, -13, -71, 2, -15, 34, -19, -14, 4, -6, 3,
            15, -2, 8, 7, -12, 6, -20, 26, -15, -2, -7, 8, 77, -67, -5, 7, -13, 7, 2, 19, -19, -14, 4, -6, 3, 15, -2,
            -14, 83, -69, -7, 8, 29, -17, -3, 34, -31, -2, -8, 4, -11, 3, -6, 7, 10, 68, -30, 30};
    /**
     * Feeds seed arithmetic for several decodeString calls.
     */
    private static int keyMask = 121;

    // 차분 테이블로부터 문자열을 복원한다.
    private static String decodeString(int lengthSeed, int indexSeed, int charSeed) {
        int i = 0;
        // Seeds are turned into positions: length is 56 - lengthSeed, the first character code is
        // 51096 - charSeed, and the first difference read is table[520 - indexSeed], because
        // offset is incremented before use. For example, lengthSeed 46 and indexSeed 476 give a
        // 10-character string whose differences are read from table[44] onward.
        int offset = 519 - indexSeed;
        int length = 56 - lengthSeed;
        int nowKey = 51096 - charSeed;
        short[] table = NFilterDynamicNumUtil.stringKeyTable;
        char[] chars = new char[length];
        int last = length - 1;
        // The character is written before the last-index check, so a length of 1 returns only the
        // starting character and reads no table entry.
        while (true) {
            offset++;
            chars[i] = (char) nowKey;
            if (i == last) {
                return new String(chars);
            }
            i++;
            nowKey -= table[offset];
        }
    }

    /**
     * Allocates ten key slots and input arrays sized to the view's maximum length;
     * isPlainNormalData stays false on this path.
     */
    public NFilterDynamicNumUtil(Context context, NFilterViewTO nFViewTO) {
        super(context, nFViewTO);
        _maxlength = nFViewTO.getMaxLength();

        keyButton = new NFilterButton[digitCount];
        eData     = new String[_maxlength];
        pData     = new byte[_maxlength];
    }

    /**
     * Same as the other constructor, but it passes pa to the superclass and also copies the
     * plain-normal-data flag from the view TO.
     */
    public NFilterDynamicNumUtil(Context context, String pa, NFilterViewTO nFViewTO) {
        super(context, pa, nFViewTO);
        _maxlength = nFViewTO.getMaxLength();

        keyButton = new NFilterButton[digitCount];
        eData     = new String[_maxlength];
        pData     = new byte[_maxlength];
        isPlainNormalData = nFViewTO.isPlainNormalData();
    }

    @Override
    protected void remove() {
        // With no input there is nothing to remove, and listeners are not notified.
        if (_INDEX_eDATA - 1 == -1) {
            return;
        }

        // Clears the last entered slot before the count drops, so that position is no longer part
        // of the input.
        eData[(_INDEX_eDATA - 1)] = null;
        pData[(_INDEX_eDATA - 1)] = -1;
        if (_INDEX_eDATA > 0) {
            _INDEX_eDATA -= 1;
        }

        // The deleting flag only becomes true when the view uses masking.
        if (nFilterViewTO.getMasking() != 0) {
            deleting = true;
        }

        String str = "";

        // Concatenates the remaining entries in order into the click data that nFilterIP later
        // encrypts in notifyListeners.
        for (int i = 0; i < _INDEX_eDATA; i++) {
            if (!eData[i].equals(null)) {
                str = str + this.eData[i];
            } else {
                int mask = keyMask & 0xb7;
                NFilterLOG.i(decodeString(mask, mask - 4, 50986), decodeString(stringKeyTable[149], 359, stringKeyTable[158]));
            }
        }

        // The helper's own state is trimmed first, and the click data is replaced before listeners
        // run, so their encrypted output matches the shortened input.
        nFilterIP.remove();
        nFilterViewTO.setClickData(str.getBytes());
        notifyListeners(0);
    }

    @Override
    public boolean getResource(DisplaySizeManager dm) {
        // If the common initialisation fails, nothing is bound and the caller gets false.
        if (!init_nsafer()) {
            return false;
        }

        // The view must be a ViewGroup; a null view stops setup with false.
        rootView = (ViewGroup) nFilterViewTO.getView();
        if (rootView == null) {
            NFilterLOG.i(getClass().getName() + decodeString(stringKeyTable[149], -stringKeyTable[86], 51064),
                    decodeString(keyMask & 0xa0, 282, 50986));
            return false;
        }

        if (nFilterViewTO.isUsingRootLinearLayout()) {
            // 루트 뷰를 화면 높이만큼 위로 올린다.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();

            NFilterLOG.i(getClass().getName() + decodeString(stringKeyTable[149], -stringKeyTable[86], 51064),
                    decodeString(-stringKeyTable[185], 466, 50984) + params.topMargin);
            NFilterLOG.i(getClass().getName() + decodeString(stringKeyTable[149], -stringKeyTable[86], 51064),
                    decodeString(stringKeyTable[75], 392, 50996) + dm.getHeight());

            // A negative top margin equal to the screen height shifts the root up by one full
            // display height; for a 1920-pixel display the margin becomes -1920.
            params.topMargin = -dm.getHeight();
            rootView.setLayoutParams(params);
        }

        // A non-clickable background also gets a transparent colour, so touches and visuals pass
        // through the root.
        if (!backgroundClickable) {
            rootView.setClickable(backgroundClickable);
            if (!backgroundClickable) {
                rootView.setBackgroundColor(Color.TRANSPARENT);
            }
        }

        // The close listener is attached only when the background is clickable and
        // background-click closing is enabled.
        if (backgroundClickable && BackgroundClickClose) {
            rootView.setOnClickListener(new DynamicNumCloseListener(this));
        }

        // A configured height of 0 means no override, so the display manager's button height is
        // used.
        buttonHeight = nFilterViewTO.getNumKeyPadButtonHeight() == 0 ? dm.getBtnHeight() : nFilterViewTO.getNumKeyPadButtonHeight();

        int buttonWidth = dm.getBtnWidth();
        // Same fallback for the toolbar base height, here computed by funKeyTOPHeight with
        // arguments 5 and 0.
        int numHeightResult = nFilterViewTO.getNumKeyPadButtonHeight() == 0 ? funKeyTOPHeight(dm, 5, 0) : nFilterViewTO.getNumKeyPadButtonHeight();
        // Halves the width by subtracting half, rounding toward the larger half: 201 becomes 201 -
        // 100 = 101.
        buttonWidth -= buttonWidth / 2;
        // Toolbar buttons are 10 pixels shorter than the base height; the toolbar row itself adds
        // the 10 back when no explicit height is set.
        int toolbarHeight = numHeightResult - 10;

        ViewGroup topLinearLayout = (ViewGroup) this.rootView.findViewById(
                this.resources.getIdentifier(decodeString(stringKeyTable[149] - 1, 348, 50986),
                        decodeString(54, 467, 50991), this.defPackage));

        // With the top layout hidden, none of the three toolbar buttons is looked up or wired.
        if (!viewTopLayoutable) {
            topLinearLayout.setVisibility(View.GONE);
        } else {
            // Row and button sizes are left alone when the view supplies a custom toolbar;
            // setButtonSize makes the same check.
            if (!this.nFilterViewTO.isCustomTopToolbar()) {
                LinearLayout.LayoutParams topLinearLayoutParams = (LinearLayout.LayoutParams) topLinearLayout.getLayoutParams();
                topLinearLayoutParams.height = (nFilterViewTO.getTopToolbarHeight() == 0 ? toolbarHeight + 10
                        : nFilterViewTO.getTopToolbarHeight());
                topLinearLayout.setLayoutParams(topLinearLayoutParams);
            }
            ImageButton backButton =
                    (ImageButton) this.rootView.findViewById(this.resources.getIdentifier(decodeString(-stringKeyTable[86], 428, 50986),
                            decodeString(54, 467, 50991), this.defPackage));
            // Each of the three toolbar buttons gets its own listener class; each class receives
            // this helper.
            backButton.setOnClickListener(new DynamicNumConfirmListener(this));
            if (this.nFilterViewTO.getPreButtonLayout() == null) {
                setButtonSize(backButton, buttonWidth, toolbarHeight);
            } else {
                // A custom layout string is split and its first two parts are parsed as width and
                // height; fewer than two numeric parts throws.
                String[] s = nFilterViewTO.getPreButtonLayout().split(decodeString(55, 428, 51052));
                setButtonSize(backButton, Integer.parseInt(s[0]), Integer.parseInt(s[1]));
            }
            ImageButton nextButton =
                    (ImageButton) this.rootView.findViewById(this.resources.getIdentifier(decodeString(stringKeyTable[134], 324, 50986),
                            decodeString(54, 467, 50991), this.defPackage));
            nextButton.setOnClickListener(new DynamicNumResetListener(this));
            if (this.nFilterViewTO.getNextButtonLayout() == null) {
                setButtonSize(nextButton, buttonWidth, toolbarHeight);
            } else {
                String[] s = nFilterViewTO.getNextButtonLayout().split(decodeString(55, 428, 51052));
                setButtonSize(nextButton, Integer.parseInt(s[0]), Integer.parseInt(s[1]));
            }
            ImageButton doneButton =
                    (ImageButton) this.rootView.findViewById(this.resources.getIdentifier(decodeString(stringKeyTable[134], stringKeyTable[6], 50986),
                            decodeString(54, 467, 50991), this.defPackage));
            doneButton.setOnClickListener(new DynamicNumRefreshListener(this));
            if (this.nFilterViewTO.getDoneButtonLayout() == null) {
                setButtonSize(doneButton, buttonWidth, toolbarHeight);
            } else {
                String[] s = nFilterViewTO.getDoneButtonLayout().split(decodeString(55, 428, 51052));
                setButtonSize(doneButton, Integer.parseInt(s[0]), Integer.parseInt(s[1]));
            }
        }

        // Delete supports click, long click and touch, each through a listener that holds this
        // helper.
        deleteButton =
                (ImageButton) rootView.findViewById(resources.getIdentifier(decodeString(stringKeyTable[85], 221, 50986),
                        decodeString(54, 467, 50991), defPackage));
        deleteButton.setContentDescription(decodeString(46, 254, 50996));
        layoutParams = (LinearLayout.LayoutParams) deleteButton.getLayoutParams();
        layoutParams.height = buttonHeight;
        deleteButton.setLayoutParams(layoutParams);
        deleteButton.setOnClickListener(new DynamicNumRemoveClickListener(this));
        deleteButton.setOnLongClickListener(new DynamicNumLongClickListener(this));
        deleteButton.setOnTouchListener(new DynamicNumTouchListener(this));

        // Refresh uses the same button height and gets a single click listener.
        refreshButton = (ImageButton) rootView.findViewById(resources.getIdentifier(decodeString(stringKeyTable[63], 412, 50986),
                decodeString(54, 467, 50991), defPackage));
        refreshButton.setContentDescription(decodeString(stringKeyTable[149] + 1, 245, 50982));
        layoutParams = (LinearLayout.LayoutParams) refreshButton.getLayoutParams();
        layoutParams.height = buttonHeight;
        refreshButton.setLayoutParams(layoutParams);
        refreshButton.setOnClickListener(new DynamicNumClickListener(this));

        // Binding ends by shuffling the digits, which also clears any input and notifies
        // listeners.
        setupKeyButtons(createKeyOrder());

        return true;
    }

    @Override
    public void configurationChanged(DisplaySizeManager dm) {
        // Rebinds the whole keypad, so a configuration change reshuffles the keys and discards the
        // current input.
        getResource(dm);
    }

    private void setButtonSize(ImageButton button, int width, int height) {
        // These sizes apply only under RelativeLayout parameters, and they are skipped for a
        // custom toolbar.
        if (!nFilterViewTO.isCustomTopToolbar()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) button.getLayoutParams();
            params.width = width;
            params.height = height;
            button.setLayoutParams(params);
        }
    }

    void setupKeyButtons(int[] a) {
        // A null order aborts before any button is touched, and the input is kept.
        if (a == null) {
            return;
        }

        NFilterLOG.i(decodeString(stringKeyTable[0], stringKeyTable[0] | 0xc2, 50997),
                decodeString(stringKeyTable[158], stringKeyTable[158] | 0xc6, 51034));

        // Resource-name prefix; each drawable is looked up as prefix plus digit, for example
        // prefix + 7.
        String buttonBefore = decodeString(51, 202, 50986);

        for (int i = 0; i < digitCount; i++) {
            int drawableId;

            int numberValue;
            // In fixed mode, slots 0 to 8 show digits 1 to 9 and slot 9 shows 0, so the order
            // array is only used for logging.
            if (isOriginalKeyPad) {
                if (i == 9) {
                    numberValue = 0;
                } else {
                    numberValue = i + 1;
                }

                // An optional suffix selects an alternative drawable set for the fixed layout.
                if (nFilterViewTO.getNumPadSrc() != null) {
                    drawableId = resources.getIdentifier(buttonBefore + numberValue + nFilterViewTO.getNumPadSrc(),
                            decodeString(-stringKeyTable[184], 448, 50996), defPackage);
                } else {
                    drawableId = resources.getIdentifier(buttonBefore + numberValue,
                            decodeString(-stringKeyTable[184], 448, 50996), defPackage);
                }
            } else {
                // In shuffled mode the slot shows the permuted digit; with a = {3, 0, ...}, slot 0
                // shows 3 and slot 1 shows 0.
                numberValue = a[i];
                drawableId = resources.getIdentifier(buttonBefore + numberValue,
                        decodeString(-stringKeyTable[184], 448, 50996), defPackage);
            }
            // A missing drawable skips the slot entirely, so that button keeps its earlier image,
            // tag and listener.
            if (drawableId <= 0) {
                NFilterLOG.i(decodeString(stringKeyTable[0], stringKeyTable[0] | 0xc2, 50997),
                        decodeString(stringKeyTable[63], 516, 50986) + buttonBefore + numberValue);
                continue;
            }
            // Buttons are looked up once by name prefix plus 1 to 10 and cached in keyButton for
            // later calls.
            if (keyButton[i] == null) {
                int buttonId = resources.getIdentifier(decodeString(47, -stringKeyTable[166], 50986) + (i + 1),
                        decodeString(54, 467, 50991), defPackage);
                keyButton[i] = ((NFilterButton) this.rootView.findViewById(buttonId));
            }
            if (keyButton[i] == null) {
                NFilterLOG.i(decodeString(stringKeyTable[0], stringKeyTable[0] | 0xc2, 50997),
                        decodeString(stringKeyTable[75], keyMask - 4, 50986));
            }

            layoutParams = (LinearLayout.LayoutParams) keyButton[i].getLayoutParams();
            layoutParams.height = buttonHeight;
            keyButton[i].setLayoutParams(layoutParams);
            // Fixed mode tags a button with its digit; shuffled mode tags it with its slot index,
            // and the listener receives the order array a.
            if (isOriginalKeyPad) {
                keyButton[i].setTag(numberValue);
                NFilterLOG.i(decodeString(stringKeyTable[0], stringKeyTable[0] | 0xc2, 50997),
                        decodeString(stringKeyTable[237], 307, 50991) + a[i]);
            } else {
                keyButton[i].setTag(i);
                NFilterLOG.i(decodeString(stringKeyTable[0], stringKeyTable[0] | 0xc2, 50997),
                        decodeString(stringKeyTable[522], 143, 50991) + i);
            }
            keyButton[i].setContentDescription(String.valueOf(numberValue));
            // A new listener is created per button on every call, each holding the current order
            // array.
            keyButton[i].setOnClickListener(new DynamicNumKeyClickListener(this, a));
            try {
                keyButton[i].setImageDrawable(resources.getDrawable(drawableId));

                // The background resource is applied only when the name resolves to a nonzero
                // identifier.
                if (nFilterViewTO.getNumPadBackground() != null) {
                    NFilterLOG.i(decodeString(stringKeyTable[0] + 1, 441, 51018),
                            decodeString(-stringKeyTable[185], stringKeyTable[158], stringKeyTable[158] | 0xc72a)
                                    + nFilterViewTO.getNumPadBackground());
                    int rid = resources.getIdentifier(nFilterViewTO.getNumPadBackground(),
                            decodeString(-stringKeyTable[184], 448, 50996), defPackage);
                    if (rid != 0) {
                        keyButton[i].setBackgroundResource(rid);
                    }
                }
            } catch (Exception e) {
                int mask = keyMask & 0xb7;
                Log.i(decodeString(mask, mask - 4, 50986),
                        decodeString(stringKeyTable[63], -stringKeyTable[64], 50986) + e);
                NFilterLOG.i(decodeString(stringKeyTable[0], stringKeyTable[0] | 0xc2, 50997),
                        decodeString(stringKeyTable[63], 516, 50986) + i);
            }
        }

        // A new layout invalidates the entered positions, so they are cleared and the count is
        // reset.
        for (int i = 0; i < _INDEX_eDATA; i++) {
            eData[i] = null;
            pData[i] = -1;
        }

        _INDEX_eDATA = 0;

        // Focus 0 with an empty input sends listeners the empty-state values.
        notifyListeners(0);
    }

    @Override
    public void resetData() {
        // Replaces both arrays with fresh ones and zeroes the count without notifying listeners or
        // touching nFilterIP.
        eData = new String[ _maxlength ];
        pData = new byte[ _maxlength ];
        _INDEX_eDATA = 0;
    }

    @Override
    protected void reset() {
        // Drops images and backgrounds from every bound button; each keyButton entry must be
        // non-null here.
        refreshButton.setImageDrawable(null);
        refreshButton.setBackgroundDrawable(null);

        deleteButton.setImageDrawable(null);
        deleteButton.setBackgroundDrawable(null);

        int keyButtonSize = keyButton.length;

        for (int i=0; i<keyButtonSize; i++) {
            keyButton[i].setImageDrawable(null);
            keyButton[i].setBackgroundDrawable(null);
        }
    }

    // 현재 입력 상태를 등록된 리스너들에게 전달한다.
    void notifyListeners(long focus) {
        int listenerCount = listeners.size();
        for (int j = 0; j < listenerCount; j++) {
            NFilterOnClickListener listener = this.listeners.elementAt(j);

            NFilterTO clickData = new NFilterTO();
            clickData.setFieldName( nFilterViewTO.getFieldName() );
            clickData.setKeyPadType(NFilter.KEYPADNUM);
            clickData.setFocus(focus);

            // Any input data is attached only when something is entered and focus is 0; a nonzero
            // focus sends only field name, type and focus.
            if (_INDEX_eDATA > 0) {
                if (focus == 0) {
                    // Copies just the entered prefix of pData, so unused slots never reach
                    // decryption.
                    byte[] sbox = new byte[_INDEX_eDATA];
                    for (int i = 0; i < _INDEX_eDATA; i++) {
                        sbox[i] = pData[i];
                    }
                    // The entered bytes are decrypted with a decoded key string and then
                    // re-encrypted to Base64 with the same key to form the plain-data field.
                    String plainDataString = NFilterUtils.getInstance().encryptBase64(
                            decodeString(46, 476, 51047),
                            NFilterUtils.getInstance().decrypt(decodeString(46, 476, 51047),
                                    sbox));

                    clickData.setPlainData(plainDataString);
                    clickData.setPlainLength(_INDEX_eDATA);
                    if(isPlainNormalData ) {
                        clickData.setPlainNormalData( plainDataString );
                    }
                    clickData.setDeleting(deleting);
                    // The encrypted part comes from the click data that remove or the key listener
                    // stored on the view TO, not from pData.
                    String encString = nFilterIP.encrypt(nFilterViewTO.getClickData());

                    String encodedKeyString = NFilterUtils.getInstance().base64Encode(decodeString(50, 259, 51018).getBytes());
                    // Without padding the result is public key + ciphertext; otherwise the Base64
                    // of a decoded string is placed between them.
                    if (nFilterViewTO.isNoPadding()) {
                        clickData.setEncData(nFilterIP.GetPublicKey() + encString);
                    } else {
                        clickData.setEncData(nFilterIP.GetPublicKey() + encodedKeyString + encString);

                        NFilterLOG.i(decodeString(stringKeyTable[31], -stringKeyTable[340], 51018),
                                decodeString(stringKeyTable[149] - 1, 336, 51064) + nFilterIP.GetPublicKey());
                        NFilterLOG.i(decodeString(stringKeyTable[31], -stringKeyTable[340], 51018),
                                decodeString(keyMask & 0xb7, 496, 51064)
                                        + new String(NFilterUtils.getInstance().base64Decode(encodedKeyString)));
                        NFilterLOG.i(decodeString(stringKeyTable[31], -stringKeyTable[340], 51018),
                                decodeString(stringKeyTable[0], 490, 51064) + encString);
                    }

                    // Dummy data matches the entry length, one character per entered position.
                    clickData.setDummyData(buildDummyData(_INDEX_eDATA));
                }
            } else {
                // With no input every data field is reset, so listeners can tell the field is
                // empty.
                clickData.setPlainData(null);
                clickData.setEncData("");
                clickData.setDummyData("");
                clickData.setPlainLength(0);
            }

            listener.onNFilterClick(clickData);
        }
    }

    // 키 배치 순열을 만든다. 실패하면 NFilterIP를 새로 만들어 최대 5번 다시 시도한다.
    final int[] createKeyOrder() {
        int[] a = new int[digitCount];
        // GenPermutation returns bytes, and the caller needs ints in digit order.
        byte[] b = nFilterIP.GenPermutation(digitCount);
        if (b == null) {
            for (int i = 0; i < 5; i++) {
                nFilterIP = new NFilterIP(activity);

                b = nFilterIP.GenPermutation(digitCount);
                if (b != null) {
                    for (int j = 0; j < b.length; j++) {
                        // Masking with 0xFF reads each byte as unsigned; a byte of -6 would become
                        // 250.
                        a[j] = (b[j] & 0xFF);
                    }
                    return a;
                }
            }

            // If all five retries fail, the array stays all zeros, and nFilterIP is left as the
            // last instance created.
            return a;
        }

        for (int i = 0; i < b.length; i++) {
            a[i] = (b[i] & 0xFF);
        }

        return a;
    }

    private String buildDummyData(int length) {
        String str = "";
        for (int j = 0; j < length; j++) {
            // Picks a random index in the range 0 to dummy.length - 2 for each character, then
            // appends that entry.
            int randKey = (int) (Math.random() * (dummy.length - 1));
            if (str.equals("")) {
                str = dummy[randKey];
            } else {
                str = str + dummy[randKey];
            }
        }
        return str;
    }
}
