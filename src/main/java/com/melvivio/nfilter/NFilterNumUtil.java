/*
 * Builds and drives a numeric keypad whose ten digit buttons can be laid out in an order drawn
 * from NFilterIP's permutation. getResource finds the root layout, the toolbar, and the delete and
 * refresh buttons by resource name, sizes them and attaches listeners, then shuffles and paints
 * the keys. configurationChanged only re-sizes the toolbar. Entries live in the parallel arrays
 * eData and pData up to the count _INDEX_eDATA, which remove, applyKeyPad and resetData shrink or
 * clear. notifyListeners turns the live pData prefix into an NFilterTO carrying several encrypted
 * forms and hands one to each registered listener.
 */
package com.melvivio.nfilter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melvivio.nfilter.command.view.NFilterOnClickListener;
import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.command.view.NFilterViewTO;
import com.melvivio.nfilter.util.DisplaySizeManager;
import com.melvivio.nfilter.util.NFAESEncryptor;
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

public class NFilterNumUtil extends NFilterCommonUtil {
	protected int layoutHeight;

	LinearLayout rootLayout;

	/**
	 * Ten digit keys: this sets the size of keyButton and the length of the permutation requested
	 * from nFilterIP.
	 */
	private final int keyButtonCount = 10;

	/**
	 * eData and pData are parallel buffers; slots 0 to _INDEX_eDATA - 1 are the live entries and
	 * _INDEX_eDATA is their count.
	 */
	protected String[] eData = null;
	protected byte[] pData = null;
	protected int _INDEX_eDATA = 0;
	/**
	 * The default of 18 is replaced by the view settings' max length in both constructors before
	 * the buffers are allocated.
	 */
	protected int _maxlength = 18;

	/**
	 * Replaced in getResource by either the configured keypad height or the display manager's
	 * height.
	 */
	private int buttonHeight = 50;

	/**
	 * Scratch params object reused for each button that is resized to buttonHeight.
	 */
	protected LinearLayout.LayoutParams layoutParams = null;

	protected String[] dummy = { decodeString(decodeSeed | 0x108, -decodeTable[234], decodeTable[15]), decodeString(decodeSeed | 0x108, decodeTable[121], decodeTable[15]), decodeString(decodeSeed | 0x108, decodeTable[48], decodeTable[15]), decodeString(decodeSeed | 0x108, decodeTable[45], decodeTable[15]),
			decodeString(decodeSeed | 0x108, decodeTable[116], decodeTable[15]), decodeString(decodeSeed | 0x108, decodeTable[181], decodeTable[15]), decodeString(345, decodeTable[90], decodeTable[15]), decodeString(325, decodeTable[150], decodeTable[15]),
			decodeString(325, -decodeTable[104], decodeTable[15]), decodeString(325, decodeTable[241], decodeTable[15]) };

	/**
	 * Set by remove when masking is non-zero, copied into each NFilterTO, and cleared only through
	 * access$7700.
	 */
	boolean deleting = false;

	/**
	 * Unlike the three-argument constructor, this one leaves isPlainNormalData at false.
	 */
	public NFilterNumUtil(Context context, NFilterViewTO tempViewTO) {
		super(context, tempViewTO);

		_maxlength = tempViewTO.getMaxLength();
		this.keyButton = new ImageButton[keyButtonCount];

		// Buffers hold exactly getMaxLength entries; a max length of 0 gives empty buffers.
		eData = new String[_maxlength];
		pData = new byte[_maxlength];

		this.plainData = tempViewTO.isPlainData();
	}

	/**
	 * Same setup as the two-argument form, but it also passes a package name to the superclass and
	 * copies the plain-normal-data flag.
	 */
	public NFilterNumUtil(Context context, String packageName, NFilterViewTO tempViewTO) {
		super(context, packageName, tempViewTO);

		_maxlength = tempViewTO.getMaxLength();
		this.keyButton = new ImageButton[keyButtonCount];

		eData = new String[_maxlength];
		pData = new byte[_maxlength];

		this.isPlainNormalData = tempViewTO.isPlainNormalData();
		this.plainData = tempViewTO.isPlainData();
	}

	/**
	 * Field initializers run before either constructor body, so the assignment in the constructor
	 * is not overwritten by this false.
	 */
	protected boolean isPlainNormalData = false;

	/**
	 * Static entry point that lets code outside this class clear the deleting flag.
	 */
	static void access$7700(NFilterNumUtil util) {
		util.deleting = false;
	}

	/**
	 * Returns false without touching any view if init_nsafer fails; otherwise it wires every view
	 * and returns true. Each view is fetched with findViewById, so the activity's layout must
	 * already hold these ids.
	 */
	@Override
	public boolean getResource(DisplaySizeManager displaysizemanager) {

		if (!this.init_nsafer()) {
			return false;
		}
		int layoutFRID = this.resources.getIdentifier(this.decodeString(325, decodeTable[372], decodeTable[83]), decodeString(403, decodeTable[323], decodeTable[16]), this.defPackage);
		NFilterLOG.i(decodeString(decodeTable[15], decodeTable[15] | 0x41, decodeTable[20]), decodeString(465, decodeTable[25], decodeTable[114]) + layoutFRID);
		this.rootLayout = (LinearLayout) this.activity.findViewById(layoutFRID);

		// Outside the run mode compared here, and only when a root LinearLayout is used, the
		// keypad is pushed up by a negative top margin equal to the decor view height, e.g. height
		// 1920 gives topMargin -1920.
		if (!this.nFilterViewTO.getRunMode().equals(decodeString(304, decodeSeed & 0x1d7, decodeTable[110])) && this.nFilterViewTO.isUsingRootLinearLayout()) {
			ViewGroup.MarginLayoutParams tf = (ViewGroup.MarginLayoutParams) rootLayout.getLayoutParams();
			tf.topMargin = -activity.getWindow().getDecorView().getHeight();

			this.rootLayout.setLayoutParams(tf);
		}

		NFilterLOG.i(decodeString(374, 46, decodeTable[37]), decodeString(402, decodeTable[300] - 1, decodeTable[181]) + backgroundClickable);

		// The background is made non-clickable and transparent only when backgroundClickable is
		// false and the run mode differs.
		if (!this.nFilterViewTO.getRunMode().equals(decodeString(304, decodeSeed & 0x1d7, decodeTable[110])) && !backgroundClickable) {
			this.rootLayout.setClickable(backgroundClickable);
			if (!backgroundClickable) {
				this.rootLayout.setBackgroundColor(Color.TRANSPARENT);
			}
		}

		// Background taps go to NumHideClickListener only when both backgroundClickable and
		// BackgroundClickClose are set.
		if (backgroundClickable && BackgroundClickClose) {
			this.rootLayout.setOnClickListener(new NumHideClickListener(this));
		}

		// A configured height of 0 means the display manager's value is used: configured 0 with a
		// display height of 120 gives 120, while a configured 90 gives 90.
		buttonHeight = nFilterViewTO.getNumKeyPadButtonHeight() == 0 ? displaysizemanager.getBtnHeight() : nFilterViewTO.getNumKeyPadButtonHeight();

		layoutButtons(displaysizemanager);

		// The delete button takes the shared height and three listeners, for click, long click and
		// touch, each bound to this instance.
		int removeFRID = this.resources.getIdentifier(this.decodeString(210, decodeTable[372], decodeTable[45]), decodeString(403, decodeTable[323], decodeTable[16]), this.defPackage);
		this.removeButton = (ImageButton) this.activity.findViewById(removeFRID);
		this.removeButton.setContentDescription(decodeString(404, 49293, decodeTable[16]));
		layoutParams = (LinearLayout.LayoutParams) this.removeButton.getLayoutParams();
		layoutParams.height = buttonHeight;
		this.removeButton.setLayoutParams(layoutParams);
		this.removeButton.setOnClickListener(new NumRemoveClickListener(this));
		this.removeButton.setOnLongClickListener(new NumUtilLongClickListener(this));
		this.removeButton.setOnTouchListener(new NumUtilTouchListener(this));

		// The refresh button gets the same height and only a click listener.
		int refreshFRID = this.resources.getIdentifier(this.decodeString(345, decodeTable[372], decodeTable[116]), decodeString(403, decodeTable[323], decodeTable[16]), this.defPackage);
		this.refreshButton = (ImageButton) this.activity.findViewById(refreshFRID);
		this.refreshButton.setContentDescription(decodeString(256, 51084, decodeTable[10]));
		layoutParams = (LinearLayout.LayoutParams) this.refreshButton.getLayoutParams();
		layoutParams.height = buttonHeight;
		this.refreshButton.setLayoutParams(layoutParams);
		this.refreshButton.setOnClickListener(new NumUtilClickListener2(this));

		// Draws a key order and paints the keys; applyKeyPad also discards any entries and
		// notifies listeners with focus 0.
		int[] keyCodes = shuffleKeys();
		applyKeyPad(keyCodes);

		return true;
	}

	/**
	 * Only the toolbar is re-sized here; buttonHeight and the key heights keep the values set in
	 * getResource.
	 */
	@Override
	public void configurationChanged(DisplaySizeManager displaysizemanager) {
		layoutButtons(displaysizemanager);
	}

	/**
	 * Placed between the public key and the encrypted click data in notifyListeners unless
	 * no-padding is set.
	 */
	private String separator = NFilterUtils.base64Encode(decodeString(decodeSeed | 132, 46, decodeTable[17]).getBytes());
	/**
	 * As with isPlainNormalData, this initializer runs before the constructor bodies, so the
	 * constructor's assignment takes effect.
	 */
	private boolean plainData = false;
	private ImageButton refreshButton = null;
	private ImageButton removeButton = null;

	/**
	 * Sizes the top toolbar and its previous, next and done buttons. The default button size is
	 * half the display button width by the button height minus 10, e.g. width 200 and height 120
	 * give 100 x 110, and the toolbar defaults to 110 + 10 = 120.
	 */
	private void layoutButtons(DisplaySizeManager displaysizemanager) {
		int width = displaysizemanager.getBtnWidth();
		int height = nFilterViewTO.getNumKeyPadButtonHeight() == 0 ? displaysizemanager.getBtnHeight() : nFilterViewTO.getNumKeyPadButtonHeight();

		LinearLayout.LayoutParams lParams = null;

		int buttonWidthSize = width / 2;
		int buttonHeightSize = height - 10;

		int bottomFRID = this.resources.getIdentifier(this.decodeString(297, decodeTable[372], decodeTable[114]), decodeString(403, decodeTable[323], decodeTable[16]), this.defPackage);
		RelativeLayout viewBottom = (RelativeLayout) this.activity.findViewById(bottomFRID);
		// With the top layout disabled, the toolbar is hidden and none of its buttons are looked
		// up or given listeners.
		if (!this.viewTopLayoutable) {
			viewBottom.setVisibility(android.view.View.GONE);
		} else {

			// A custom toolbar keeps its own height; setButtonSize also skips resizing in that
			// case.
			if (!this.nFilterViewTO.isCustomTopToolbar()) {
				lParams = (LinearLayout.LayoutParams) viewBottom.getLayoutParams();
				lParams.height = nFilterViewTO.getTopToolbarHeight() == 0 ? buttonHeightSize + 10 : nFilterViewTO.getTopToolbarHeight();
				viewBottom.setLayoutParams(lParams);
			}

			int previousFRID = this.resources.getIdentifier(this.decodeString(decodeSeed | 0x108, decodeTable[372], -decodeTable[234]), decodeString(403, decodeTable[323], decodeTable[16]), this.defPackage);
			ImageButton previousButton = (ImageButton) this.activity.findViewById(previousFRID);
			previousButton.setOnClickListener(new NumSubmitClickListener(this));

			// A configured layout string is split into width then height; it must yield two
			// integer fields or the indexing or parseInt throws.
			if (nFilterViewTO.getPreButtonLayout() == null) {
				setButtonSize(previousButton, buttonWidthSize, buttonHeightSize);
			} else {
				String[] rl = nFilterViewTO.getPreButtonLayout().split(decodeString(decodeSeed | 0x108, decodeTable[114], decodeTable[15]));
				setButtonSize(previousButton, Integer.parseInt(rl[0]), Integer.parseInt(rl[1]));
			}

			int nextFRID = resources.getIdentifier(this.decodeString(273, decodeTable[372], decodeTable[121]), decodeString(403, decodeTable[323], decodeTable[16]), defPackage);
			ImageButton nextButton = (ImageButton) this.activity.findViewById(nextFRID);
			nextButton.setOnClickListener(new NumConfirmClickListener(this));

			if (nFilterViewTO.getNextButtonLayout() == null) {
				setButtonSize(nextButton, buttonWidthSize, buttonHeightSize);
			} else {
				String[] rl = nFilterViewTO.getNextButtonLayout().split(decodeString(decodeSeed | 0x108, decodeTable[114], decodeTable[15]));
				setButtonSize(nextButton, Integer.parseInt(rl[0]), Integer.parseInt(rl[1]));
			}

			int doneFRID = this.resources.getIdentifier(this.decodeString(decodeTable[323], decodeTable[372], decodeTable[121]), decodeString(403, decodeTable[323], decodeTable[16]), this.defPackage);
			ImageButton doneButton = (ImageButton) this.activity.findViewById(doneFRID);
			doneButton.setOnClickListener(new NumUtilClickListener(this));

			if (nFilterViewTO.getDoneButtonLayout() == null) {
				setButtonSize(doneButton, buttonWidthSize, buttonHeightSize);
			} else {
				String[] rl = nFilterViewTO.getDoneButtonLayout().split(decodeString(decodeSeed | 0x108, decodeTable[114], decodeTable[15]));
				setButtonSize(doneButton, Integer.parseInt(rl[0]), Integer.parseInt(rl[1]));
			}

		}
	}

	/**
	 * Expects the button to sit in a RelativeLayout; it does nothing when a custom toolbar is in
	 * use.
	 */
	private void setButtonSize(ImageButton button, int w, int h) {
		if (!this.nFilterViewTO.isCustomTopToolbar()) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) button.getLayoutParams();
			layoutParams.width = w;
			layoutParams.height = h;
			button.setLayoutParams(layoutParams);
		}
	}

	/**
	 * Drops the last entry and returns at once when there are none. It clears that slot (pData
	 * becomes -1), lowers the count, joins the remaining eData strings as the new click data,
	 * calls nFilterIP.remove, and notifies with focus 0. For example, with count 3, slot 2 is
	 * cleared, the count becomes 2, and the click data is eData[0] + eData[1].
	 */
	@Override
	protected void remove() {

		if (_INDEX_eDATA - 1 == -1) {
			return;
		}

		eData[_INDEX_eDATA - 1] = null;
		pData[_INDEX_eDATA - 1] = -1;

		if (_INDEX_eDATA > 0) {
			_INDEX_eDATA--;
		}

		// Once set, deleting stays true for later notifications until access$7700 clears it.
		if (nFilterViewTO.getMasking() != 0) {
			deleting = true;
		}

		String ta = "";
		for (int i = 0; i < _INDEX_eDATA; i++) {
			if (!eData[i].equals(null)) {
				ta += eData[i];
			} else {
				NFilterLOG.i(decodeString(-decodeTable[429], decodeTable[372], decodeTable[7]), decodeString(315, 51064, decodeTable[71]));
			}
		}

		// Runs after the count is lowered and before listeners see the new click data.
		nFilterIP.remove();

		nFilterViewTO.setClickData(ta.getBytes());

		notifyListeners(0L);
	}

	/**
	 * Replaces both buffers with fresh arrays and zeros the count; unlike applyKeyPad, it sends no
	 * notification.
	 */
	@Override
	public void resetData() {
		eData = new String[_maxlength];
		pData = new byte[_maxlength];
		_INDEX_eDATA = 0;
	}

	/**
	 * Static entry point for repainting the keys with a given order.
	 */
	static void access$7900(NFilterNumUtil util, int[] keyCodes) {
		util.applyKeyPad(keyCodes);
	}

	/**
	 * Gives each of the ten key buttons a drawable, height, tag, description and click listener,
	 * then discards all entries and notifies listeners with focus 0. A null key order returns
	 * before anything changes.
	 */
	private void applyKeyPad(int[] keyCodes) {
		String trimed;

		if (keyCodes != null) {
			NFilterLOG.i(decodeString(224, decodeTable[300], decodeTable[5]), decodeString(187, decodeTable[236], decodeTable[0]));
		} else {
			return;
		}

		int resourceID = -1;

		trimed = decodeString(191, decodeTable[372], -decodeTable[6]);

		for (int i = 0; i < keyButtonCount; i++) {
			int value;
			// In the original layout, button i shows digit i + 1 and the last shows 0, with an
			// optional getNumPadSrc suffix on the image name. Otherwise button i shows
			// keyCodes[i]; for example, keyCodes[3] = 7 makes the fourth button show the image for
			// 7.
			if (isOriginalKeyPad) {

				if (i == keyButtonCount - 1) {
					value = 0;
				} else {
					value = i + 1;
				}

				if (nFilterViewTO.getNumPadSrc() != null) {
					resourceID = this.resources.getIdentifier(trimed + value + nFilterViewTO.getNumPadSrc(), decodeString(decodeSeed | 284, -decodeTable[24], decodeTable[110]), this.defPackage);
				} else
					resourceID = this.resources.getIdentifier(trimed + value, decodeString(decodeSeed | 284, -decodeTable[24], decodeTable[110]), this.defPackage);

			} else {
				value = keyCodes[i];
				resourceID = this.resources.getIdentifier(trimed + value, decodeString(decodeSeed | 284, -decodeTable[24], decodeTable[110]), this.defPackage);
			}

			// If no drawable matches, this button is skipped: it gets no size, tag or listener on
			// this pass.
			if (resourceID > 0) {

			} else {
				NFilterLOG.i(decodeString(224, decodeTable[300], decodeTable[5]), decodeString(453, decodeTable[372], decodeTable[116]) + trimed + value);
				continue;
			}

			// Buttons are looked up once by name with a 1-based suffix and cached in keyButton;
			// later calls reuse them.
			if (this.keyButton[i] == null) {

				int num = this.resources.getIdentifier(decodeString(decodeTable[159], decodeTable[372], decodeTable[69]) + (i + 1), decodeString(403, decodeTable[323], decodeTable[16]),
						this.defPackage);
				this.keyButton[i] = (ImageButton) this.activity.findViewById(num);
			}

			if (this.keyButton[i] == null) {
				NFilterLOG.i(decodeString(224, decodeTable[300], decodeTable[5]), decodeString(106, decodeTable[372], -decodeTable[43]));
			}

			layoutParams = (LinearLayout.LayoutParams) this.keyButton[i].getLayoutParams();
			layoutParams.height = buttonHeight;
			this.keyButton[i].setLayoutParams(layoutParams);

			// The tag holds the digit in the original layout but the button index in the shuffled
			// one; each listener also receives keyCodes.
			if (isOriginalKeyPad) {
				this.keyButton[i].setTag(value);
				NFilterLOG.i(decodeString(224, decodeTable[300], decodeTable[5]), decodeString(254, decodeTable[323], decodeTable[241]) + keyCodes[i]);
			} else {
				this.keyButton[i].setTag(i);
				NFilterLOG.i(decodeString(224, decodeTable[300], decodeTable[5]), decodeString(132, decodeTable[323], decodeTable[14]) + i);
			}

			this.keyButton[i].setContentDescription(value + "");

			this.keyButton[i].setOnClickListener(new NumPadKeyClickListener(this, keyCodes));

			// A failure to load the image is logged, and the loop carries on with the next button.
			try {
				this.keyButton[i].setImageDrawable(this.resources.getDrawable(resourceID));
			} catch (Exception e) {
				Log.i(decodeString(-decodeTable[429], decodeTable[372], decodeTable[7]), decodeString(decodeTable[116], decodeTable[372], decodeTable[116]) + e);
				NFilterLOG.i(decodeString(224, decodeTable[300], decodeTable[5]), decodeString(453, decodeTable[372], decodeTable[116]) + i);
			}


		}

		// Entered values are discarded on every repaint, so a reshuffle also empties the input.
		for (int i = 0; i < _INDEX_eDATA; i++) {
			eData[i] = null;
			pData[i] = -1;
		}

		_INDEX_eDATA = 0;

		notifyListeners(0);
	}

	/**
	 * Strips images and backgrounds from the refresh, delete and key buttons; the key loop reads
	 * every keyButton slot.
	 */
	@Override
	protected void reset() {
		refreshButton.setImageDrawable(null);
		refreshButton.setBackgroundResource(0);

		removeButton.setImageDrawable(null);
		removeButton.setBackgroundResource(0);

		int max = keyButton.length;
		for (int i = 0; i < max; i++) {
			keyButton[i].setImageDrawable(null);
			keyButton[i].setBackgroundResource(0);
		}
	}

	/**
	 * Static entry point for sending a notification with a chosen focus value.
	 */
	static void access$8000(NFilterNumUtil util, long focus) {
		util.notifyListeners(focus);
	}

	/**
	 * Builds a fresh NFilterTO for each listener. With entries and focus 0, it fills the
	 * encrypted, plain and dummy fields. With entries and a non-zero focus, only name, type and
	 * focus are set. With no entries, it sets empty enc and dummy data, null plain data and length
	 * 0.
	 */
	void notifyListeners(long focus) {
		int max = listeners.size();
		for (int i = 0; i < max; i++) {
			NFilterOnClickListener listener = listeners.elementAt(i);
			NFilterTO clickData = new NFilterTO();

			clickData.setFieldName(nFilterViewTO.getFieldName());
			clickData.setKeyPadType(NFilter.KEYPADNUM);
			clickData.setFocus(focus);

			if (_INDEX_eDATA > 0) {
				if (focus == 0) {
					// Copies only the live prefix, e.g. 4 entries give a 4-byte array.
					byte[] tpData = new byte[_INDEX_eDATA];

					for (int j = 0; j < _INDEX_eDATA; j++)
						tpData[j] = pData[j];

					String temp = decodeString(413, decodeTable[121], decodeTable[20]);
					// The prefix is decrypted with the string temp, re-encoded to Base64 with the
					// same string, then decrypted again to raw bytes for the nSafer and AES
					// encryptions.
					byte[] plain = NFilterUtils.getInstance().decrypt(temp, tpData);

					String decryptedPlain = NFilterUtils.getInstance().encryptBase64(temp, plain);
					try {
						byte[] temp2 = NFilterUtils.getInstance().decrypt(decryptedPlain);
						clickData.setClientEncData(NFilterUtils.getInstance().nSaferEncrypt(temp2));
						// The AES key comes from AESKeyGenerator, fed with the server public key.
						clickData.setAESEncData(NFAESEncryptor.getInstance().encrypt(AESKeyGenerator(nFilterIP.getServerPublicKey()), temp2));

						// clear the decrypted bytes
						for (int j = 0; j < temp2.length; j++) {
							temp2[j] = 0;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					// decryptedPlain is the Base64 result of encryptBase64, not the raw bytes.
					if (plainData) {
						clickData.setPlainData(decryptedPlain);
					}

					clickData.setPlainLength(_INDEX_eDATA);

					if (isPlainNormalData) {
						clickData.setPlainNormalData(decryptedPlain);
					}

					clickData.setDeleting(deleting);

					// The click data last set on nFilterViewTO is encrypted by nFilterIP and
					// prefixed with its public key.
					String orgClickData = nFilterIP.encrypt(nFilterViewTO.getClickData());

					if (nFilterViewTO.isNoPadding()) {
						clickData.setEncData(nFilterIP.GetPublicKey() + orgClickData);
					} else {
						clickData.setEncData(nFilterIP.GetPublicKey() + separator + orgClickData);

						NFilterLOG.i(decodeString(decodeTable[0] + 1, 46, decodeTable[90]), decodeString(285, decodeTable[15], decodeTable[114]) + nFilterIP.GetPublicKey());
						NFilterLOG.i(decodeString(decodeTable[0] + 1, 46, decodeTable[90]), decodeString(433, decodeTable[15], decodeTable[7]) + new String(NFilterUtils.base64Decode(separator)));
						NFilterLOG.i(decodeString(decodeTable[0] + 1, 46, decodeTable[90]), decodeString(427, decodeTable[15], decodeTable[5]) + orgClickData);
					}

					// Dummy data takes one character per entry from the SHA-256 string of the raw
					// prefix, at permuted positions.
					clickData.setDummyData(pickPermutedChars(NFilterUtils.getInstance().getSHA256(new String(tpData)), _INDEX_eDATA));
				}
			} else {
				clickData.setPlainData(null);
				clickData.setEncData("");
				clickData.setDummyData("");
				clickData.setPlainLength(0);
			}
			listener.onNFilterClick(clickData);
		}
	}

	static int[] access$8100(NFilterNumUtil util) {
		return util.shuffleKeys();
	}

	/**
	 * Requests a permutation of length ten from nFilterIP and reads each byte as unsigned (0 to
	 * 255). If that returns null, nFilterIP is replaced up to five times until one call succeeds;
	 * the replacement stays in place for later calls. If every attempt fails, keyOrder is returned
	 * as allocated, with all elements 0.
	 */
	private int[] shuffleKeys() {
		byte[] temp = nFilterIP.GenPermutation(keyButtonCount);
		int[] keyOrder = new int[keyButtonCount];

		if (temp == null) {
			for (int i = 0; i < 5; i++) {
				nFilterIP = new NFilterIP(activity);

				temp = nFilterIP.GenPermutation(keyButtonCount);

				if (temp != null) {
					for (int j = 0; j < temp.length; j++) {
						keyOrder[j] = temp[j] & 0xFF;
					}

					return keyOrder;
				}
			}

			return keyOrder;
		}

		for (int i = 0; i < temp.length; i++) {
			keyOrder[i] = temp[i] & 0xFF;
		}

		return keyOrder;

	}

	/**
	 * The parameter shadows the field of the same name; callers pass the current entry count.
	 * Positions come from a permutation sized by _maxlength, e.g. max length 18 with count 4 takes
	 * the characters at seed[0] to seed[3].
	 */
	private String pickPermutedChars(String str, int _INDEX_eDATA) {
		char[] buf = new char[_INDEX_eDATA];

		int[] seed = NFilterUtils.getInstance().permutation(_maxlength);

		for (int i = 0; i < _INDEX_eDATA; i++) {
			buf[i] = str.charAt(seed[i]);
		}

		return new String(buf);
	}

	/**
	 * A mutable static that calls combine with constants through | and & to form decodeString
	 * arguments.
	 */
	private static int decodeSeed = 97;

	// Builds a string of p2 + 1 chars, starting at p1 + 32 and adding successive deltas from decodeTable
	private static String decodeString(int p0, int p1, int p2) {
		// Because _di starts at 468 - p0 and is incremented before use, the deltas are read from
		// index 469 - p0 onward, e.g. p0 = 465 starts at index 4; with p2 = 0, one char is built
		// and the table is not read.
		int _si = -1;
		int _di = 468 + (-p0);
		short[] tb = decodeTable;
		int _bl = 32 + p1;

		int max = p2 + 1;
		char[] temp = new char[max];

		int last = max - 1;
		while (true) {
			_si = _si + 1;
			_di = _di + 1;
			temp[_si] = (char) _bl;
			if (_si == last)
				break;
			_bl = _bl + tb[_di];
		}
		return new String(temp);
	}

	/**
	 * Delta table read by decodeString; its entries are also indexed directly to supply
	 * decodeString's arguments.
	 */
	private static final short[] decodeTable = { 55, 41, 111, 52, -13, 14, -4, 6, -3, -15, 2, -28, -5, -36, 26, 0, 1, 5, -84, 70,
			9, 6, -7, -10, -68, 82, -13, 14, -4, 6, -3, -15, 2, -69, 26, -26, 52, 13, 6, -71, 26, -26, 69, -33, 29, 19,
			-19, -14, 18, -2, 18, -3, -13, -69, 26, -26, 1, 1, 1, 1, 1, 1, 1, 1, -9, 1903, -5, -1, 2, 8, -4, 11, -3, 6,
			-7, -10, -33, 41, -3, -6, 8, -10, 1, 10, -7, -69, 26, 0, 14, -17, 22, -22, 1, 10, -7, -8, 35, 3, 8, -15, 13,
			-36, 39, -8, -24, 31, -11, 3, -8, -7, 7, 15, -7, -15, 12, -6, 20, -26, 15, 2, -17, 17, 2, -13, -8, -7, 15,
			2, -17, 7, 15, -7, -15, 12, -6, 20, -26, 19, -13, 11, -4, -11, 2, 2, -8, -7, 15, 7, -8, -14, 23, -13, -4,
			18, -3293, -1695, 19460, -15052, 4324, 28, 10700, -21518, 21518, -14491, -3936, 2, 17, -11, 13, -13, 11, 5,
			-8, -7, 7, 15, -7, -15, 15, 2, -17, 21, -5, 1, 48, 37, -19, 10, -3, -6, 8, -6, 20, -89, 26, -26, -8, -7, 7,
			15, -7, -15, 12, -6, 20, -26, 15, 2, -17, 15, -9, 19, -4, -2940, 2500, 10, -36, 35, -9, -2, 2, 5, -13, 11,
			-33, 26, 20, -41, 17, 3, -68, 84, -2, 3, -16, -69, 30, 0, 0, -30, -8, 25, -17, 7, -8, 5, -7, 13, -7, -2,
			-19, 19, 14, -4, 6, -3, -15, 2, 14, -8, -7, 15, 2, -17, 7, 15, -7, -15, 12, -6, 20, -26, 5, 1, 7, -7, 15,
			-15, -8, -7, 15, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -30, 67, 5, -7, 13, -7, -2, -19, 19,
			14, -4, 6, -3, -15, 2, 14, -75, -8, 70, 3, 5, -13, 11, -76, 73, 5, 6, -25, 2, -61, 77, -12, 19, -2, -9, 15,
			-88, 9, 10, -36, 35, -9, -2, 2, 5, -13, 11, -33, 26, 20, -41, 17, 3, -68, 70, -5, 11, 7, -14, -69, 30, 0, 0,
			-30, 1, 5, -84, 70, 9, 6, -7, -10, -68, 78, -8, 3, 3, 8, -15, 13, -19, 15, 7, -8, -14, 12, -6, 20, -26, 23,
			-13, -4, 18, -73, 74, -11, -1, -8, -7, 7, 15, -7, -15, 12, -6, 20, -26, 15, 2, -17, 5, 11, -1, -9, -8, 35,
			3, 8, -15, 13, -36, 39, -8, -77, 82, -13, 14, 2, -9, 8, -34, 19, 15, 1, -3, -4, -40, 35, 3, 8, -15, 13, -8,
			-7, 12, -6, 20, -26, 15, 2, 7, -8, -77, 67, 5, -7, 13, -7, -2, -19, 19, 14, -4, 6, -3, -15, 2, 14, -83, 69,
			3, 0, -16, 27, 0, -3, 8, -11, 7 };

}
