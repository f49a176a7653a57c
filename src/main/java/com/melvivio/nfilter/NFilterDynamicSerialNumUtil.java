/*
 * Drives a twelve-slot numeric keypad whose digit positions and blank gaps are randomized each
 * time it is laid out, and reports what was entered to registered listeners. getResource binds the
 * toolbar and function buttons from the inflated root view and sizes them. It then calls
 * buildKeyLayout and applyKeyPad, which draw the digits and clear any entered data. Input lives in
 * the inherited eData, pData and _INDEX_eDATA fields, which remove, resetData and applyKeyPad
 * change and notifyListeners reads. remove and applyKeyPad both end in notifyListeners, which
 * packages the entered bytes, encrypted click data and a dummy string into one NFilterTO per
 * listener.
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

import java.util.Arrays;

public class NFilterDynamicSerialNumUtil extends NFilterNumUtil {
    private ImageButton refreshButton;
    private ImageButton deleteButton;
    private ImageButton doneButton;
    private int cursor;
    private int keyButtonHeight;
    private int keyButtonWidth;
    /**
     * Starts false and is set to true only in remove when masking is enabled; notifyListeners
     * forwards it as the deleting flag, and no code here sets it back to false.
     */
    boolean masked = false;
    ViewGroup rootView;
    /**
     * Length of the permutation requested in genPermutation, matching the ten digits that
     * buildKeyLayout places.
     */
    private final int maxDigits = 10;
    /**
     * Number of key slots; buildKeyLayout fills ten of them with digits and marks the remaining
     * keyCount minus ten, two here, as blanks.
     */
    private final int keyCount = 12;
    /**
     * Computed once per instance; notifyListeners puts it between the public key and the encrypted
     * data unless no-padding mode is set.
     */
    private String encodedKey = NFilterUtils.base64Encode(decodeString(212, 51018, 50).getBytes());

    private final static short[] encodedTable = {26, 41, -113, 86, -8, -7, 7, 15, -7, -15, 12, -6, 20, -26, 20, -14, 13, -9, -8, 11, -13, 15, -9, 19, -4, 1, 5, -84, 70, 9, 6, -7, -10, -68, 82, -13, 14, -4, 6, -3, -15, 2, -69, 26, -26, 52, 13, 6, -71, 26, -26, 69, -33, 29, 19, -19, -14, 18, -2, 18, -3, -13, -69, 26, -26, 1, 1, 1, 1, 1, 1, 1, 1, -9, -8, -7, 7, 15, -7, -15, 20, -14, 13, -9, -8, 11, -13, 19, -13, 11, -4, -11, 2, 2, -5, -8, -7, 7, 15, -7, -15, 3, 13, 5, 0, -5, -2, -14, 20, -14, 13, -9, -8, 11, -13, 5, 11, -1, -9, 14, -17, 22, -22, 1, 10, -7, -8, 35, 3, 8, -15, 13, -36, 39, -8, -24, 31, -11, 3, -14, 15, -32, 13, 6, -71, 73, 10, -83, -8, -7, 12, -6, 20, -26, 20, -14, 13, -9, -8, 11, -3293, -1695, 19460, -15052, 4324, 28, 10700, -21518, 21518, -14491, -3936, 2, 17, -11, 13, -13, 11, 5, 48, 37, -19, 10, -3, -6, 8, -6, 20, -89, 26, -26, -8, 35, 3, 8, -15, 13, -31, 18, 13, -9, -8, 11, -30, 39, -8, -77, 71, -2, 15, -34, 19, 14, -4, 6, -3, -15, 2, -8, 25, -17, 7, -8, 1, 7, -7, 15, -15, -69, 75, -6, 20, -13, 11, -4, -11, 2, 2, -69, 75, -6, 20, 5, -7, 13, -7, -2, -19, 19, 14, -4, 6, -3, -15, 2, 14, -8, -7, 7, 15, -7, -15, 12, -6, 20, -26, 20, -14, 13, -9, -8, 11, -13, 17, 2, -13, -4, -75, 66, 19, -1, 0, -5, -1, 6, 8, 3, 4, 5, 5, -7, 6, 7, -9, -19, 19, 14, -4, 6, -3, -15, 2, 14, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -30, 67, 5, -7, 13, -7, -2, -19, 19, 14, -4, 6, -3, -15, 2, 14, -75, -8, 70, 3, 5, -13, 11, -76, 73, 5, 6, -25, 2, -61, 77, -12, 19, -2, -9, 15, -88, 9, 9, 6, -7, -10, -68, 82, -13, 14, -4, 6, -3, -15, 2, -69, 26, -26, -11, 24, -10, 6, -1, -34, 29, 0, 5, -84, 73, 10, -83, 78, 1, 5, -84, 70, 9, 6, -7, -10, 1, 5, -84, 70, 9, 6, -7, -10, -68, 78, -8, 3, 3, 8, -15, 13, -19, 15, 7, -8, -14, 12, -6, 20, -26, 23, -13, -4, 18, -73, 74, -11, -1, -8, 35, 3, 8, -15, 13, -36, 39, -8, -77, 82, -13, 14, 2, -9, 8, -34, 19, 15, 1, -3, -4, -40, 35, 3, 8, -15, 13, -8, -7, 7, 15, -7, -15, 20, -14, 13, -9, -8, 11, -13, 21, -5, 1, -8, -7, 7, 15, -7, -15, 20, -14, 13, -9, -8, 11, -13, 5, 1, 7, -7, 15, -15, 7, -8, -77, 67, 5, -7, 13, -7, -2, -19, 19, 14, -4, 6, -3, -15, 2, 14, -83, 69, -8, -7, 20, -14, 13, -9, -8, 11, -13, 15, 7, -8, -13, 14, -4, 6, -3, -15, 2, -69, 26, -26, 7, -8, -29, 17, 3, -34, 31, 2, 8, -4, 11, -3, 6, -7, -10, -68, 30, -30, -8, -7, 7, 15, -7, -15, 12, -6, 20, -26, 20, -14, 13, -9, -8, 11, -13, 5, 11, -1, -9};

    // Rebuilds a string from the delta-encoded character table.
    private static String decodeString(int start, int base, int lengthBias) {
        int pos = 0;
        short[] table = encodedTable;
        // Output length is 56 minus lengthBias, so a bias of 50 gives six characters and a bias of
        // 43 gives thirteen.
        int length = 56 - lengthBias;
        char chars[] = new char[length];
        int last = length - 1;
        // Index starts four past start and is incremented before each read, so the first delta
        // comes from table[start + 5]; a six-character result reads table[start + 5] through
        // table[start + 9].
        int index = start + 4;
        // The first character is 51096 minus base; each later character is the previous one plus
        // the next table delta, cast to char.
        int value = 51096 - base;
        while (true) {
            chars[pos] = (char) value;
            int next = pos + 1;
            if (pos == last) {
                return new String(chars);
            }
            index++;
            value = table[index] + value;
            pos = next;
        }
    }

    /**
     * Shared base for derived call arguments: 188 - 3 is 185, 188 >>> 2 is 47, 188 & 0x7F is 60
     * and 188 | 0x101 is 445.
     */
    private static int stringKeyOffset = 188;

    public NFilterDynamicSerialNumUtil(Context context, String packageName, NFilterViewTO nFilterViewTO) {
        super(context, packageName, nFilterViewTO);
        // Gives the inherited key array keyCount slots; updateKeyButtons binds each slot before
        // reset or the layout code uses it.
        keyButton = new NFilterButton[keyCount];
    }

    public NFilterDynamicSerialNumUtil(Context context, NFilterViewTO nFilterViewTO) {
        super(context, nFilterViewTO);
        keyButton = new NFilterButton[keyCount];
    }

    /**
     * Returns false without touching any view if init_nsafer fails; otherwise it binds every
     * button, lays out a fresh keypad and returns true. Because it ends in applyKeyPad, each call
     * discards digits already entered.
     */
    @Override
    public boolean getResource(DisplaySizeManager sizeManager) {
        if (!init_nsafer())
            return false;
        rootView = (ViewGroup) nFilterViewTO.getView();

        if (rootView == null) {
            NFilterLOG.i(decodeString(stringKeyOffset - 3, 51018, encodedTable[165]), decodeString(368, 50988, -encodedTable[52]));
        } else {
            // A non-clickable background is also made transparent; the close-on-tap listener is
            // attached only when both backgroundClickable and BackgroundClickClose are set.
            if (!this.backgroundClickable) {
                rootView.setClickable(this.backgroundClickable);
                if (!this.backgroundClickable) {
                    rootView.setBackgroundColor(Color.TRANSPARENT);
                }
            }
            if (this.backgroundClickable && BackgroundClickClose) {
                rootView.setOnClickListener(new DynamicSerialNumHideClickListener(this));
            }
        }
        // A nonzero keypad height from nFilterViewTO overrides the size manager's height, while
        // the width always comes from the size manager.
        this.keyButtonHeight = (nFilterViewTO.getNumKeyPadButtonHeight() == 0) ? sizeManager.getBtnHeight() : nFilterViewTO.getNumKeyPadButtonHeight();
        this.keyButtonWidth = sizeManager.getBtnWidth();
        int buttonWidth = sizeManager.getBtnWidth();
        int buttonHeight = nFilterViewTO.getNumKeyPadButtonHeight() == 0 ? sizeManager.getBtnHeight() : nFilterViewTO.getNumKeyPadButtonHeight();
        int halfWidth = buttonWidth / 2;
        // Icons take the key height minus a fifth of it by integer division, e.g. 100 gives 80 and
        // 99 gives 99 - 19 = 80.
        int iconHeight = buttonHeight - (buttonHeight / 5);
        RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(resources.getIdentifier(decodeString(451, 50986, encodedTable[133]), decodeString(-encodedTable[187], 50991, 54), this.defPackage));
        if (!this.viewTopLayoutable) {
            relativeLayout.setVisibility(View.GONE);
        } else {
            if (!nFilterViewTO.isCustomTopToolbar()) {
                LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
                // Without a configured toolbar height the toolbar is the icon height plus 10, e.g.
                // 90 for a 100-pixel key.
                layoutParam.height = nFilterViewTO.getTopToolbarHeight() == 0 ? iconHeight + 10 : nFilterViewTO.getTopToolbarHeight();
                relativeLayout.setLayoutParams(layoutParam);
            }

            ImageButton previousButton = (ImageButton) rootView.findViewById(resources.getIdentifier(decodeString(250, 50986, encodedTable[127]), decodeString(-encodedTable[187], 50991, 54), this.defPackage));
            previousButton.setOnClickListener(new DynamicSerialNumClickListener2(this));
            if (nFilterViewTO.getPreButtonLayout() == null) {
                setButtonSize(previousButton, halfWidth, iconHeight);
            } else {
                // A custom layout string is split into a width token and a height token, each
                // parsed with Integer.parseInt; a non-numeric token or fewer than two tokens
                // throws.
                String tokens[] = nFilterViewTO.getPreButtonLayout().split(decodeString(134, 51052, 55));
                setButtonSize(previousButton, Integer.parseInt(tokens[0]), Integer.parseInt(tokens[1]));
            }

            ImageButton nextButton = (ImageButton) rootView.findViewById(resources.getIdentifier(decodeString(encodedTable[117], encodedTable[117] & 0xc72a, -encodedTable[209]), decodeString(-encodedTable[187], 50991, 54), this.defPackage));
            nextButton.setOnClickListener(new DynamicSerialNumActionClickListener(this));
            if (nFilterViewTO.getNextButtonLayout() == null) {
                setButtonSize(nextButton, halfWidth, iconHeight);
            } else {
                String tokens[] = nFilterViewTO.getNextButtonLayout().split(decodeString(134, 51052, 55));
                setButtonSize(nextButton, Integer.parseInt(tokens[0]), Integer.parseInt(tokens[1]));
            }

            ImageButton completeButton = (ImageButton) rootView.findViewById(resources.getIdentifier(decodeString(546, 50986, -encodedTable[209]), decodeString(-encodedTable[187], 50991, 54), this.defPackage));
            completeButton.setOnClickListener(new DynamicSerialNumResetClickListener(this));
            if (nFilterViewTO.getDoneButtonLayout() == null) {
                setButtonSize(completeButton, halfWidth, iconHeight);
            } else {
                String tokens[] = nFilterViewTO.getDoneButtonLayout().split(decodeString(134, 51052, 55));
                setButtonSize(completeButton, Integer.parseInt(tokens[0]), Integer.parseInt(tokens[1]));
            }
        }

        int layotWidth = this.keyButtonWidth;
        int layoutHeight = this.keyButtonHeight;

        this.deleteButton = (ImageButton) rootView.findViewById(resources.getIdentifier(decodeString(467, 50986, -encodedTable[132]), decodeString(-encodedTable[187], 50991, 54), this.defPackage));
        this.deleteButton.setContentDescription(decodeString(217, 50996, 46));

        this.layoutParams = (LinearLayout.LayoutParams) this.deleteButton.getLayoutParams();
        this.layoutParams.width = layotWidth;
        // Function buttons are the key height less a tenth of it, e.g. 100 gives 90; the same
        // layoutParams field is reused for the delete, refresh and done buttons in turn.
        this.layoutParams.height = layoutHeight - layoutHeight / 10;
        this.deleteButton.setLayoutParams(this.layoutParams);

        this.deleteButton.setOnClickListener(new DynamicSerialNumRemoveClickListener(this));
        // The delete button carries click, long-click and touch listeners, each built around this
        // instance.
        this.deleteButton.setOnLongClickListener(new DynamicSerialNumLongClickListener(this));
        this.deleteButton.setOnTouchListener(new DynamicSerialNumTouchListener(this));

        this.refreshButton = (ImageButton) rootView.findViewById(resources.getIdentifier(decodeString(encodedTable[51], 50986, encodedTable[127]), decodeString(-encodedTable[187], 50991, 54), this.defPackage));
        this.refreshButton.setContentDescription(decodeString(226, 50982, 45));
        this.layoutParams = (LinearLayout.LayoutParams) this.refreshButton.getLayoutParams();
        this.layoutParams.width = layotWidth;
        this.layoutParams.height = layoutHeight - layoutHeight / 10;
        this.refreshButton.setLayoutParams(this.layoutParams);
        this.refreshButton.setOnClickListener(new DynamicSerialNumRefreshClickListener(this));


        this.doneButton = (ImageButton) rootView.findViewById(resources.getIdentifier(decodeString(90, 50986, encodedTable[136]), decodeString(-encodedTable[187], 50991, 54), this.defPackage));
        this.doneButton.setContentDescription(decodeString(270, 50985, stringKeyOffset >>> 2));
        this.layoutParams = (LinearLayout.LayoutParams) this.doneButton.getLayoutParams();
        this.layoutParams.width = layotWidth;
        this.layoutParams.height = layoutHeight - layoutHeight / 10;
        this.doneButton.setLayoutParams(this.layoutParams);
        this.doneButton.setOnClickListener(new DynamicSerialNumClickListener(this));
        // In one run mode, matched against a decoded string, the done button is hidden though it
        // keeps its click listener.
        if (nFilterViewTO.getRunMode().equals(decodeString(166, 50999, encodedTable[178]))) {
            this.doneButton.setVisibility(View.GONE);
        }

        // Building and applying the layout also empties entered data and sends an empty
        // notification to listeners.
        int[] keyLayout = buildKeyLayout();
        applyKeyPad(keyLayout);
        return true;
    }

    @Override
    public void configurationChanged(DisplaySizeManager sizeManager) {
        getResource(sizeManager);
    }

    /**
     * Does nothing when the host supplies its own top toolbar; otherwise the button's layout
     * params must be RelativeLayout params or the cast fails.
     */
    private void setButtonSize(ImageButton modifyButton, int buttonWidth, int buttonHeight) {
        if (!nFilterViewTO.isCustomTopToolbar()) {
            RelativeLayout.LayoutParams layoutParam;
            layoutParam = (RelativeLayout.LayoutParams) modifyButton.getLayoutParams();
            layoutParam.width = buttonWidth;
            layoutParam.height = buttonHeight;
            modifyButton.setLayoutParams(layoutParam);
        }
    }

    /**
     * With no entered value it returns at once. Otherwise it clears the last slot, steps the count
     * back, rebuilds the remaining eData entries into one string for the click data, and has
     * nFilterIP drop its last value before notifying with focus 0.
     */
    @Override
    protected void remove() {
        if (_INDEX_eDATA - 1 == -1)
            return;
        eData[_INDEX_eDATA - 1] = null;
        pData[_INDEX_eDATA - 1] = -1;
        if (_INDEX_eDATA > 0)
            _INDEX_eDATA--;

        if (nFilterViewTO.getMasking() != 0) {
            masked = true;
        }
        // Entries are joined in entry order, and the bytes of the joined string become the new
        // click data.
        String noDataList = "";
        for (int i = 0; i < _INDEX_eDATA; i++) {
            if (!eData[i].equals(null)) {
                noDataList += eData[i];
            } else {
                NFilterLOG.i(decodeString(stringKeyOffset | 0x101, 50986, encodedTable[178] + 1), decodeString(155, encodedTable[104], encodedTable[104] | 0x2c));
            }
        }
        nFilterIP.remove();
        nFilterViewTO.setClickData(noDataList.getBytes());
        notifyListeners(0);
        return;
    }

    /**
     * Starts over with fresh arrays of _maxlength. Unlike applyKeyPad, the new pData entries hold
     * 0 rather than -1, and no listener is notified.
     */
    @Override
    public void resetData() {
        eData = new String[_maxlength];
        pData = new byte[_maxlength];
        _INDEX_eDATA = 0;
    }

    /**
     * For each slot the key value picks a drawable named prefix plus the value. Slots whose
     * drawable is missing are hidden, disabled and given the blank image, while the rest become
     * visible, enabled keys.
     */
    private void updateKeyButtons(int[] keyLayout, int[] genPermutation) {
        NFilterLOG.i(decodeString(236, 50997, encodedTable[1]), decodeString(297, 51034, encodedTable[104]));
        String prefix = decodeString(506, 50986, 43);
        for (int i = 0; i < keyCount; i++) {
            final int resIdx = resources.getIdentifier(prefix + keyLayout[i], decodeString(114, 50996, encodedTable[178]), this.defPackage);
            NFilterLOG.i(decodeString(236, 50997, encodedTable[1]), decodeString(518, 50982, 45) + prefix + keyLayout[i]);
            if (resIdx <= 0) {
                // Button ids are numbered from 1, so slot i uses the id suffix i + 1.
                final int resId = resources.getIdentifier(decodeString(143, 50986, 43) + (i + 1), decodeString(-encodedTable[187], 50991, 54), this.defPackage);
                keyButton[i] = (NFilterButton) rootView.findViewById(resId);
                keyButton[i].setVisibility(View.INVISIBLE);
                keyButton[i].setEnabled(false);
                int blankKeyImageId = resources.getIdentifier(prefix + decodeString(278, 51001, 50), decodeString(114, 50996, encodedTable[178]), this.defPackage);
                keyButton[i].setImageDrawable(resources.getDrawable(blankKeyImageId));
                NFilterLOG.i(decodeString(236, 50997, encodedTable[1]), decodeString(encodedTable[12], 50986, encodedTable[127]));
            } else {
                final int resId = resources.getIdentifier(decodeString(143, 50986, 43) + (i + 1), decodeString(-encodedTable[187], 50991, 54), this.defPackage);
                keyButton[i] = (NFilterButton) rootView.findViewById(resId);
                keyButton[i].setVisibility(View.VISIBLE);
                keyButton[i].setEnabled(true);
                // The content description is the digit itself, while the tag holds the 0-based
                // slot index, not the digit.
                keyButton[i].setContentDescription(String.valueOf(keyLayout[i]));
                NFilterLOG.i(decodeString(236, 50997, encodedTable[1]), decodeString(352, 50994, encodedTable[133]));
                keyButton[i].setTag(Integer.valueOf(i));
                NFilterLOG.i(decodeString(283, 50997, encodedTable[1]), decodeString(134, 50981, 46) + i);
                if (keyButton[i] == null) {
                    NFilterLOG.i(decodeString(236, 50997, encodedTable[1]), decodeString(390, 50986, encodedTable[121]));
                }
                // Each key's listener gets the same layout and permutation arrays built for this
                // keypad.
                keyButton[i].setOnClickListener(new DynamicSerialNumKeyClickListener(this, keyLayout, genPermutation));
            }

            // Both sides use keyButtonHeight, so every key is square whatever keyButtonWidth is.
            layoutParams = (LinearLayout.LayoutParams) keyButton[i].getLayoutParams();
            layoutParams.height = keyButtonHeight;
            layoutParams.width = keyButtonHeight;
            keyButton[i].setLayoutParams(layoutParams);
            // A failed drawable or background load is logged and the loop goes on to the next
            // slot, leaving that key with the settings made so far.
            try {
                if (resIdx > 0) {
                    keyButton[i].setImageDrawable(resources.getDrawable(resIdx));
                }
                if (nFilterViewTO.getNumPadBackground() != null) {
                    NFilterLOG.i(decodeString(121, 51018, encodedTable[1] + 1), decodeString(528, 50986, encodedTable[179]) + nFilterViewTO.getNumPadBackground());
                    int bgResId = resources.getIdentifier(nFilterViewTO.getNumPadBackground(), decodeString(114, 50996, encodedTable[178]), this.defPackage);
                    // A background name that resolves to no resource, id 0, is ignored.
                    if (bgResId != 0) {
                        keyButton[i].setBackgroundResource(bgResId);
                    }
                }
            } catch (Exception e) {
                Log.i(decodeString(stringKeyOffset | 0x101, 50986, encodedTable[178] + 1), decodeString(486, 50986, encodedTable[127]) + e);
                NFilterLOG.i(decodeString(236, 50997, encodedTable[1]), decodeString(encodedTable[12], 50986, encodedTable[127]) + i);
            }
        }
    }

    /**
     * A null layout leaves the keypad and entered data untouched. Otherwise it fetches a
     * permutation, rebinds the keys, blanks every entered slot and reports an empty state, since
     * _INDEX_eDATA is 0 when notifyListeners runs.
     */
    void applyKeyPad(int keyLayout[]) {
        if (keyLayout == null)
            return;
        int genPermutation[] = genPermutation();
        updateKeyButtons(keyLayout, genPermutation);
        for (int i = 0; i < _INDEX_eDATA; i++) {
            eData[i] = null;
            pData[i] = -1;
        }
        _INDEX_eDATA = 0;
        notifyListeners(0);
        return;
    }

    /**
     * Releases drawables from the refresh button, the delete button and every key slot; the done
     * button keeps its images. Every keyButton entry must already be bound, so it must follow a
     * getResource call.
     */
    @Override
    protected void reset() {
        ImageButton image;
        image = this.refreshButton;
        image.setImageDrawable(null);
        image.setBackgroundDrawable(null);

        image = this.deleteButton;
        image.setImageDrawable(null);
        image.setBackgroundDrawable(null);

        for (int i = 0, max = keyButton.length; i < max; i++) {
            keyButton[i].setImageDrawable(null);
            keyButton[i].setBackgroundDrawable(null);
        }
    }

    /**
     * Sends one new NFilterTO to each listener in registration order. With input present and a
     * focus other than 0, only field name, keypad type and focus are set.
     */
    void notifyListeners(long focus) {
        int nListeners = this.listeners.size();
        NFilterOnClickListener listener;
        NFilterTO to;
        for (int j = 0; j < nListeners; j++) {
            listener = this.listeners.elementAt(j);
            to = new NFilterTO();
            to.setFieldName(nFilterViewTO.getFieldName());
            to.setKeyPadType(NFilter.KEYPADSERIALNUM);
            to.setFocus(focus);

            // Data fields are filled only when there is input and focus is 0. Empty input
            // sends null plain data, empty strings and length 0.
            if (this._INDEX_eDATA > 0) {
                if (focus == 0) {
                    int i = 0;
                    // Copies exactly the entered count of bytes out of pData.
                    byte plain[] = new byte[this._INDEX_eDATA];
                    for (i = 0; i < this._INDEX_eDATA; i++) {
                        plain[i] = this.pData[i];
                    }
                    String id = decodeString(stringKeyOffset & 0x7F, 51047, 46);
                    // The plain data comes from decrypting the copied bytes and encrypting the
                    // result again as Base64 under the same decoded id.
                    String nClickData = NFilterUtils.getInstance().encryptBase64(id, NFilterUtils.getInstance().decrypt(id, plain));

                    to.setPlainData(nClickData);
                    to.setPlainLength(this._INDEX_eDATA);

                    if (this.isPlainNormalData) {
                        to.setPlainNormalData(nClickData);
                    }
                    to.setDeleting(this.masked);
                    // Encrypted data is the public key followed by the encrypted click data;
                    // without no-padding mode, encodedKey sits between them.
                    if (nFilterViewTO.isNoPadding()) {
                        String data = nFilterIP.encrypt(nFilterViewTO.getClickData());
                        to.setEncData(nFilterIP.GetPublicKey() + data);
                    } else {
                        String data = nFilterIP.encrypt(nFilterViewTO.getClickData());
                        to.setEncData(nFilterIP.GetPublicKey() + this.encodedKey + data);
                        NFilterLOG.i(decodeString(423, 51018, -encodedTable[52]), decodeString(173, 51064, 43) + nFilterIP.GetPublicKey());
                    }
                    // The dummy string has one piece per entered value, so its piece count matches
                    // the plain length.
                    to.setDummyData(buildDummyString(this._INDEX_eDATA));
                }
            } else {
                to.setPlainData(null);
                to.setEncData("");
                to.setDummyData("");
                to.setPlainLength(0);
            }
            listener.onNFilterClick(to);
        }
    }

    /**
     * Asks nFilterIP for gap positions with arguments 1 and keyCount - 1, masks each byte to 0–255
     * and sorts ascending so buildKeyLayout can match them in one left-to-right pass.
     */
    private int[] shuffleKeys() {
        byte[] keymap = nFilterIP.GenKeyGapString(1, keyCount - 1);
        int shuffle[] = new int[keymap.length];
        for (int i = 0; i < keymap.length; i++) {
            shuffle[i] = (keymap[i] & 0x000000ff);
        }
        Arrays.sort(shuffle);
        return shuffle;
    }

    // Places blank keys at the sorted gap positions and fills the rest with digits.
    final int[] buildKeyLayout() {
        // Value 10 marks a blank slot. With gaps {3, 7}, slots 0–2 get 1, 2, 3, slot 3 gets 10,
        // slots 4–6 get 4, 5, 6, slot 7 gets 10 and slots 8–11 get 7, 8, 9, 0.
        int keys[] = new int[keyCount];
        int shuffle[] = shuffleKeys();
        int digits[] = {1, 2, 3, 4, 5, 6, 7, 8, 9, 0};

        int i = 0;
        int j = 0;
        // The gap positions must be distinct and number exactly keyCount minus ten, or digits[j]
        // runs past its ten entries.
        for (int key = 0; key < keyCount; key++) {
            if (key == shuffle[i]) {
                keys[key] = 10;
                i++;
                // After the last gap, i returns to 0; since shuffle[0] is below the current slot,
                // no later slot matches, so each gap is used once.
                if (i == shuffle.length)
                    i = 0;
            } else {
                keys[key] = digits[j];
                j++;
            }
        }

        return keys;
    }

    /**
     * Requests a maxDigits-long permutation and converts its bytes to 0–255. On a null result it
     * replaces nFilterIP up to five times, and if every attempt fails it returns ten zeros.
     */
    private int[] genPermutation() {
        byte keymap[] = nFilterIP.GenPermutation(maxDigits);
        int permutation[] = new int[maxDigits];

        if (keymap == null) {
            for (int j = 0; j < 5; j++) {
                // The new instance stays in nFilterIP, so later encrypt, remove and GetPublicKey
                // calls use it.
                nFilterIP = new NFilterIP(activity);
                keymap = nFilterIP.GenPermutation(maxDigits);
                if (keymap != null) {
                    for (int i = 0; i < keymap.length; i++) {
                        permutation[i] = keymap[i] & 0x000000FF;
                    }
                    return permutation;
                }
            }
            return permutation;
        } else {
            for (int i = 0; i < keymap.length; i++) {
                permutation[i] = keymap[i] & 0x000000FF;
            }
        }
        return permutation;
    }

    /**
     * Concatenates length randomly picked entries from dummy; a length of 0 gives an empty string.
     */
    private String buildDummyString(int length) {
        String dummyData = "";
        int index;

        for (int nData = 0; nData < length; nData++) {
            // Scaling by dummy.length - 1 and truncating gives indexes 0 through dummy.length - 2,
            // e.g. 0 to 8 for ten entries.
            index = (int) (Math.random() * ((double) dummy.length - 1d));
            if (dummyData.equals("")) {
                dummyData = dummy[index];
            } else {
                dummyData += dummy[index];
            }
        }
        return dummyData;
    }

}
