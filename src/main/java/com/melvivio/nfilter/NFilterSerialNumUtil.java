/*
 * Drives a twelve-key on-screen numeric keypad whose key positions are shuffled, on top of the
 * numeric keypad class it extends. getResource binds the root layout, the toolbar, the action
 * buttons and the twelve keys by resource name, sizes them, wires their listeners, and then calls
 * applyKeyPad with the layout that shuffleKeys returns. remove and applyKeyPad change the
 * inherited eData, pData and _INDEX_eDATA buffers and then call notifyListeners. notifyListeners
 * turns the buffer into a fresh NFilterTO with several encrypted forms for each registered
 * listener. Every resource name, log tag and text is built at run time by decodeString from
 * decodeTable2.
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
import com.melvivio.nfilter.util.NFAESEncryptor;
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;

public class NFilterSerialNumUtil extends NFilterNumUtil{
	
	/**
	 * Holds differences between successive character codes: decodeString reads a run of
	 * consecutive entries and adds them up. Some entries are also passed directly as decodeString
	 * arguments, so changing any entry changes every string whose run covers it and every call
	 * that indexes it.
	 */
	private static final short[] decodeTable2={
		   0,  -70,  103,   19,  -13,   14,   -4,    6,   -3,  -15,    
		    2,  -28,   -5,  -36,   26,    0,   -2,   15,  -34,   19,   
		   14,   -4,    6,   -3,  -15,    2,   -8,   -7,    7,   15, 
		   -7,  -15,   12,   -6,   20,  -26,   20,  -14,   13,   -9,   
		   -8,   11,  -13,   15,   -9,   19,   -4,    1,    5,  -84,    
		   70,    9,    6,   -7,  -10,  -68,   82,  -13,   14,   -4,   
		    6,   -3,  -15,    2,  -69,   26,  -26,   52,   13,    6,   
		  -71,   26,  -26,   69,  -33,   29,   19,  -19,  -14,   18, 
		   -2,   18,   -3,  -13,  -69,   26,  -26,   -8,   -7,   15,    
		    7,   -8,  -14,   20,  -14,   13,   -9,   -8,   11,  -13, 
		   23,  -13,   -4,   18,    1,    1,    1,    1,    1,    1,  
		    1,    1,   -9,   -8,   -7,    7,   15,   -7,  -15,   20, 
		  -14,   13,   -9,   -8,   11,  -13,   19,  -13,   11,   -4,   
		  -11,    2,    2, 1903,   -5,   -1,    2,    8,   -4,   11,   
		   -3,    6,   -7,  -10,  -33,   41,   -3,   -6,    8,  -10,    
		    1,   10,   -7,  -69,   26,    0,   -8,   -7,    7,   15, 
		   -7,  -15,    3,   13,    5,    0,   -5,   -2,  -14,   20,    
		  -14,   13,   -9,   -8,   11,  -13,    5,   11,   -1,   -9, 
		   14,  -17,   22,  -22,    1,   10,   -7,   -8,   35,    3,    
		    8,  -15,   13,  -36,   39,   -8,  -24,   31,  -11,    3,   
		  -14,   15,  -32,   13,    6,  -71,   73,   10,  -83,   -8, 
		   -7,   12,   -6,   20,  -26,   20,  -14,   13,   -9,   -8, 
		   11, -3293,-1695,19460,-15052, 4324,   28,10700,-21518,21518,
		-14491,-3936,    2,   17,  -11,   13,  -13,   11,    5,   48,  
		   37,  -19,   10,   -3,   -6,    8,   -6,   20,  -89,   26,
		   -26,-2940, 2500,   -8,   25,  -17,    7,   -8,    5,   -7,
		    13,   -7,   -2,  -19,   19,   14,   -4,    6,   -3,  -15,
		     2,   14,   -8,   -7,    7,   15,   -7,  -15,   12,   -6,
		    20,  -26,   20,  -14,   13,   -9,   -8,   11,  -13,   17,
		     2,  -13,    6,    8,    3,    4,    5,    5,   -7,    6,
		     7,   -9,  -19,   19,   14,   -4,    6,   -3,  -15,    2,
		    14,    0,    0,    0,    0,    0,    0,    0,    0,    0,
		     0,    0,    0,    0,    0,    0,    0,    0,  -30,   67,
		     5,   -7,   13,   -7,   -2,  -19,   19,   14,   -4,    6,
		    -3,  -15,    2,   14,  -75,   -8,   70,    3,    5,  -13,
		    11,  -76,   73,    5,    6,  -25,    2,  -61,   77,  -12,
		    19,   -2,   -9,   15,  -88,    9,    9,    6,   -7,  -10,
		   -68,   82,  -13,   14,   -4,    6,   -3,  -15,    2,  -69,
		     26,  -26,   -1,  -14,  -25,   11,    1,    5,  -84,   70,
		      9,    6,   -7,  -10,  -68,   78,   -8,    3,    3,    8,
		    -15,   13,  -19,   15,    7,   -8,  -14,   12,   -6,   20, 
		    -26,   23,  -13,   -4,   18,  -73,   74,  -11,   -1,   -8,
		     35,    3,    8,  -15,   13,  -36,   39,   -8,  -77,   82,
		    -13,   14,    2,   -9,    8,  -34,   19,   15,    1,   -3, 
		     -4,    9,   -3,    4,   -2,    1,   12,  -21,   12,   -6,
		     20,   -55,   51,   -1,    0,   -5,   -1,  -78,   29,    1,
		    -30,   -3805,  -40,   35,    3,    8,  -15,   13,   -8,   -7, 
		      7,   15,   -7,  -15,   20,  -14,   13,   -9,   -8,   11,  
		    -13,   21,   -5,    1,   -8,   -7,    7,   15,   -7,  -15,   
		     20,  -14,   13,   -9,   -8,   11,  -13,    5,    1,    7,   
		     -7,   15,  -15,    7,   -8,   -77,   67,    5,   -7,   13,  
		     -7,   -2,  -19,   19,   14,   -4,    6,   -3,  -15,    2,   
		      14,  -83,   69,    3,    0,  -16,   27,    0,   -3,    8,  
		      -11,    7,   -8,   -7,   20,  -14,   13,   -9,   -8,   11,   
		     -13,   15,    7,   -8,  -13,   14,   -4,    6,   -3,  -15,   
		       2,  -69,   26,  -26,   -8,   -7,    7,   15,   -7,  -15,   
		      12,   -6,   20,  -26,   20,  -14,   13,   -9,   -8,   11,   
		     -13,    5,   11,   -1,   -9 };
	
		/**
		 * Masked with constants to form decodeString arguments; for example 191 & 0x6e is 46 and
		 * 191 & 0x7f is 63, so changing it changes every string built from it.
		 */
		private static int seedValue = 191;
		LinearLayout rootLayout2 ;
		private int keyButtonHeight;
		private int buttonWidth;
		/**
		 * Added to the computed button height to give the default toolbar height.
		 */
		private final int spacing = 10; 
		/**
		 * Sizes keyButton and bounds the loops in applyKeyPad and shuffleKeys; shuffleKeys fills
		 * exactly this many slots.
		 */
		private final int keyCount = 12;
		/**
		 * Computed once per instance as Base64 text; it sits between the public key and the
		 * encrypted data in the padded encData form, and it is Base64-decoded again only for
		 * logging.
		 */
		private String separator = NFilterUtils.base64Encode(decodeString(301, seedValue & 0x6e, decodeTable2[48]).getBytes());
		/**
		 * Copied from the view settings in each constructor; when true, the plainData value is
		 * copied into every NFilterTO that carries data.
		 */
		private boolean plainDataEnabled = false;
		/**
		 * These three stay null until getResource binds them, and reset dereferences refreshButton
		 * and removeButton.
		 */
		private ImageButton refreshButton = null;
		private ImageButton removeButton = null;
		private ImageButton doneButton = null;
		/**
		 * Set to true by remove when masking is nonzero, and sent as the deleting flag of every
		 * later NFilterTO that carries data.
		 */
		boolean deleting2 = false;
		
	/**
	 * Allocates keyButton here, so applyKeyPad can store the bound buttons into it.
	 */
	public NFilterSerialNumUtil(Context activity, NFilterViewTO nFilterViewTO)
	{
		super(activity, nFilterViewTO);
		keyButton = new ImageButton[keyCount];
		plainDataEnabled = nFilterViewTO.isPlainData();
	}

	/**
	 * Same as the other constructor, but it passes a package name to the parent constructor.
	 */
	public NFilterSerialNumUtil(Context activity,String mPackageName, NFilterViewTO nFilterViewTO)
	{
		super(activity, mPackageName, nFilterViewTO);
		keyButton = new ImageButton[keyCount];
		plainDataEnabled = nFilterViewTO.isPlainData();
	}
	
	/**
	 * Builds the whole keypad, and returns false before touching any view when init_nsafer fails.
	 * The call order matters: both keyButtonHeight and buttonWidth must be set before the action
	 * buttons and applyKeyPad use them.
	 */
	@Override
	public boolean getResource(DisplaySizeManager displaySizeManager)
	{
		if (init_nsafer() == false) {
			return false;
		}
		
		// getIdentifier returns 0 when no resource with that name and type exists in defPackage.
		int id = resources.getIdentifier(decodeString(467, decodeTable2[395], decodeTable2[233]), decodeString(420, decodeTable2[206], decodeTable2[47]), defPackage);
		NFilterLOG.i(decodeString(decodeTable2[197], 65, decodeTable2[51]), decodeString(550, decodeTable2[56], decodeTable2[32]) + id);
		rootLayout2 = (LinearLayout) activity.findViewById(id);

		// Pulls the root layout up by the decor view's full height through a negative top margin,
		// so a decor height of 1920 gives a top margin of -1920. If the decor view has not been
		// laid out yet, its height is 0 and so is the margin.
		if (!nFilterViewTO.getRunMode().equals(decodeString(322, 65, decodeTable2[28])) 
				&& nFilterViewTO.isUsingRootLinearLayout()) {
			// 상단 여백 수정
			ViewGroup.MarginLayoutParams marginParam = (ViewGroup.MarginLayoutParams) rootLayout2
					.getLayoutParams();
			int marginTop = -activity.getWindow().getDecorView().getHeight();
			marginParam.topMargin = marginTop;
			rootLayout2.setLayoutParams(marginParam);
		}

		NFilterLOG.i(decodeString(367, 46, decodeTable2[38]), decodeString(419, decodeTable2[329] - 1, decodeTable2[481]) + backgroundClickable);
		
		// This is the same run-mode comparison as above and below; only outside that mode, and
		// when the background is not clickable, the root stops taking clicks and becomes
		// transparent.
		if (!nFilterViewTO.getRunMode().equals(decodeString(322, 65, decodeTable2[28]))
			&& !backgroundClickable) {
			rootLayout2.setClickable(backgroundClickable);
			if (!backgroundClickable) {
				rootLayout2.setBackgroundColor(Color.TRANSPARENT);
			}
		}

		// The background listener is attached only when both flags are set.
		if (backgroundClickable && BackgroundClickClose) {
			rootLayout2.setOnClickListener(new SerialNumHideClickListener(this));
		}
	     
		// A configured height of 0 means unset, so the display manager's height is used.
		if (nFilterViewTO.getNumKeyPadButtonHeight() == 0) {
			keyButtonHeight = displaySizeManager.getBtnHeight();
		}else{
			keyButtonHeight = nFilterViewTO.getNumKeyPadButtonHeight();
		}
		buttonWidth = displaySizeManager.getBtnWidth();
		NFilterLOG.i(decodeString(538, -decodeTable2[70], decodeTable2[151]), decodeString(113, seedValue & 0x7f, decodeTable2[34]) + keyButtonHeight);
		// This runs before the action buttons below, and it sets keyButtonHeight again with the same
		// rule.
		layoutButtons(displaySizeManager); // 각 버튼(완료, 확인, 리셋 등) 배치
		
		// Each action button uses the full button width and loses a tenth of the key height to
		// integer division, so a height of 125 gives 125 - 12 = 113.
		int numberButtonWidth = buttonWidth;
		int numberButtonHeight = keyButtonHeight;

		// action buttob b
		id = resources.getIdentifier(decodeString(decodeTable2[50], decodeTable2[395], decodeTable2[3]), decodeString(420, decodeTable2[206], decodeTable2[47]), defPackage);
		removeButton = (ImageButton) activity.findViewById(id);
		removeButton.setContentDescription(decodeString(421, 49293, decodeTable2[47]));
		layoutParams = (LinearLayout.LayoutParams) removeButton.getLayoutParams();
		layoutParams.width = numberButtonWidth;
		layoutParams.height = numberButtonHeight - (numberButtonHeight / 10);
		removeButton.setLayoutParams(layoutParams);
		removeButton.setOnClickListener(new RemoveClickListener(this));
		// The remove button gets click, long-click and touch listeners, and all three hold this
		// instance.
		removeButton.setOnLongClickListener(new LongClickRepeatListener(this));
		removeButton.setOnTouchListener(new TouchReleaseListener(this));
	
		// action buttob a
		id = resources.getIdentifier(decodeString(441, decodeTable2[395], decodeTable2[34]), decodeString(420, decodeTable2[206], decodeTable2[47]), defPackage);
		refreshButton = (ImageButton) activity.findViewById(id);
		refreshButton.setContentDescription(decodeString(303, 51084, decodeTable2[10]));
		layoutParams = (LinearLayout.LayoutParams) refreshButton.getLayoutParams();
		layoutParams.width = numberButtonWidth;
		layoutParams.height = numberButtonHeight - (numberButtonHeight / 10);
		refreshButton.setLayoutParams(layoutParams);
		refreshButton.setOnClickListener(new SerialNumClickListener2(this));

		// done button
		id = resources.getIdentifier(decodeString(398, decodeTable2[395], -decodeTable2[196]), decodeString(420, decodeTable2[206], decodeTable2[47]), defPackage);
		doneButton = (ImageButton) activity.findViewById(id);
		doneButton.setContentDescription(decodeString(93, 54837, decodeTable2[47]));
		layoutParams = (LinearLayout.LayoutParams) doneButton.getLayoutParams();
		layoutParams.width = numberButtonWidth;
		layoutParams.height = numberButtonHeight - (numberButtonHeight / 10);
		doneButton.setLayoutParams(layoutParams);
		doneButton.setOnClickListener(new SerialNumResetClickListener(this));
		// In the same run mode that skips the margin and background changes, the done button is
		// removed from the layout with GONE.
		if (nFilterViewTO.getRunMode().equals(decodeString(322, 65, decodeTable2[28]))) {
			doneButton.setVisibility(View.GONE);
		}

		
		// Must run last, because applyKeyPad sizes the keys from keyButtonHeight and then calls
		// notifyListeners with an emptied buffer.
		applyKeyPad(shuffleKeys());

		return true;
	}

	/**
	 * Only the toolbar and its three buttons are resized; the keys and the action buttons keep the
	 * sizes set in getResource.
	 */
	@Override
	public void configurationChanged(DisplaySizeManager displaySizeManager)
	{
		layoutButtons(displaySizeManager);
	}

	/**
	 * Sizes the top toolbar and its three buttons and attaches their listeners. It also sets the
	 * keyButtonHeight field, but this local buttonWidth shadows the field.
	 */
	private void layoutButtons(DisplaySizeManager displaySizeManager)
	{
		int buttonWidth = displaySizeManager.getBtnWidth();
		if (nFilterViewTO.getNumKeyPadButtonHeight() == 0) {
			keyButtonHeight = displaySizeManager.getBtnHeight();
		}else{
			keyButtonHeight = nFilterViewTO.getNumKeyPadButtonHeight();
		}
		// Toolbar buttons get half the button width; with a key height of 100 they are 80 high,
		// and the default toolbar is 90.
		int numberButtonWidth = buttonWidth / 2;
		int buttonHeight = keyButtonHeight;
		int numberButtonHeight = buttonHeight - (buttonHeight / 5); // 버튼높이*0.8

		// This toolbar must be a RelativeLayout whose own params are LinearLayout params, or the
		// casts below throw ClassCastException.
		int id = resources.getIdentifier(decodeString(86, decodeTable2[395], -decodeTable2[525]), decodeString(420, decodeTable2[206], decodeTable2[47]), defPackage);
		RelativeLayout toolbarSerial = (RelativeLayout)activity.findViewById(id);

		// When viewTopLayoutable is false, the toolbar is hidden and none of its buttons are bound
		// or given listeners.
		if(viewTopLayoutable){
			LinearLayout.LayoutParams layoutParams;

			// A custom toolbar keeps its own height; otherwise a configured toolbar height of 0
			// falls back to the computed one.
			if (!nFilterViewTO.isCustomTopToolbar()) {
				layoutParams = (LinearLayout.LayoutParams) toolbarSerial.getLayoutParams(); // toolbar의 layout을 받아옴
				
				if(nFilterViewTO.getTopToolbarHeight() == 0) {
					layoutParams.height = numberButtonHeight + spacing;
				}else {
					layoutParams.height = nFilterViewTO.getTopToolbarHeight();
				}
				
				toolbarSerial.setLayoutParams(layoutParams); // toolbar에 layoutParams를 적용시킴
			}
			
			id = resources.getIdentifier(decodeString(282, decodeTable2[395], decodeTable2[34]), decodeString(420, decodeTable2[206], decodeTable2[47]), defPackage);
			ImageButton buttonPrevious = (ImageButton) activity.findViewById(id); // 안드로이드에서 주어진 아이디를 통해서 조회
			buttonPrevious.setOnClickListener(new SerialNumSubmitClickListener(this));
			// custom 적용안할 경우 버튼 사이즈 설정
			if(nFilterViewTO.getPreButtonLayout() == null) {
				setButtonSize(buttonPrevious, numberButtonWidth, numberButtonHeight);
			}else {
				String buttonStr = nFilterViewTO.getPreButtonLayout(); 
				// The custom layout string is split on a decoded delimiter into width and height.
				// A non-numeric part throws NumberFormatException, and fewer than two parts throw
				// ArrayIndexOutOfBoundsException.
				String[] button = buttonStr.split(decodeString(354, decodeTable2[32], decodeTable2[0])); 
				setButtonSize(buttonPrevious, Integer.parseInt(button[0]), Integer.parseInt(button[1]));	
			}
			
			id = resources.getIdentifier(decodeString(528, decodeTable2[395], decodeTable2[481]), decodeString(420, decodeTable2[206], decodeTable2[47]), defPackage);
			ImageButton buttonNext = (ImageButton) activity.findViewById(id);
			buttonNext.setOnClickListener(new SerialNumClickListener(this));


			if(nFilterViewTO.getNextButtonLayout() == null) {
				setButtonSize(buttonNext, numberButtonWidth, numberButtonHeight);
			}else {
				String buttonStr = nFilterViewTO.getNextButtonLayout(); 
				String[] button = buttonStr.split(decodeString(354, decodeTable2[32], decodeTable2[0])); 
				setButtonSize(buttonNext, Integer.parseInt(button[0]), Integer.parseInt(button[1]));	
			}
			
			id = resources.getIdentifier(decodeString(decodeTable2[0], decodeTable2[395], decodeTable2[481]), decodeString(420, decodeTable2[206], decodeTable2[47]), defPackage);
			ImageButton buttonDone = (ImageButton) activity.findViewById(id);
			buttonDone.setOnClickListener(new SerialNumUtilClickListener(this)); 

			if(nFilterViewTO.getDoneButtonLayout() == null) {
				setButtonSize(buttonDone, numberButtonWidth, numberButtonHeight);
			}else {
				String buttonStr = nFilterViewTO.getDoneButtonLayout(); 
				String[] button = buttonStr.split(decodeString(354, decodeTable2[32], decodeTable2[0])); 
				setButtonSize(buttonDone, Integer.parseInt(button[0]), Integer.parseInt(button[1]));
			}
		}else {
			toolbarSerial.setVisibility(View.GONE);
		}
			
	}

	// 키패드 전용
	private void setButtonSize(ImageButton button, int buttonWidth, int buttonHeight) {
		// toolbar layout 적용 안할 경우 실행
		if (!nFilterViewTO.isCustomTopToolbar()) { 
			// Does nothing when a custom toolbar is set, so in that case the custom button layout
			// strings have no effect either. Otherwise the button must sit in a RelativeLayout for
			// this cast to hold.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) button.getLayoutParams();
			layoutParams.width = buttonWidth;
			layoutParams.height = buttonHeight;
			button.setLayoutParams(layoutParams);
		}
	}
		
	/**
	 * Removes the last entered entry and does nothing when the buffer is empty, because the test
	 * is the same as _INDEX_eDATA != 0.
	 */
	@Override
	protected void remove()
	{
		// 현재 선택된 NFilter 개체의 값을 지운다.
		if (_INDEX_eDATA - 1 != -1) {
			// With three entries, slot 2 is cleared, the count drops to 2, and result becomes
			// eData[0] followed by eData[1].
			eData[_INDEX_eDATA - 1] = null;
			pData[_INDEX_eDATA - 1] = -1;
			if(_INDEX_eDATA > 0){
				_INDEX_eDATA--;
			}
				
			// Any nonzero masking value marks this and later notifications as deletions.
			if(nFilterViewTO.getMasking() != 0)
				deleting2 = true;
			String result = "";
			for (int i = 0; i < _INDEX_eDATA; i++) {
				if (eData[i].equals(null)) {
					NFilterLOG.i(decodeString(92, decodeTable2[395], decodeTable2[7]), decodeString(333, 51064, decodeTable2[41]));
				}
				else {
					result += eData[i];
				}
			}
			nFilterIP.remove();
			// Click data is rebuilt from the remaining entries with the platform default charset
			// before the listeners are told.
			nFilterViewTO.setClickData(result.getBytes());
			// Focus 0 makes notifyListeners build the full encrypted payload when entries remain.
			notifyListeners(0);
		}
	}
	
	/**
	 * The new arrays hold nulls and zeros, not the -1 markers that remove and applyKeyPad write.
	 */
	@Override
	public void resetData()
	{
		eData = new String[_maxlength];
		pData = new byte[_maxlength];
		_INDEX_eDATA = 0;
	}
		
 
	
	/**
	 * Takes the twelve-slot layout from shuffleKeys and does nothing when it is null. It binds key
	 * buttons 1 to 12 in order, sets each one's image, size and listener, and then empties the
	 * input buffer.
	 */
	void applyKeyPad(int[] value) { 
		if (value != null) {
			// When the permutation is null, it is retried up to five times, and each try replaces
			// nFilterIP with a new NFilterIP. If every try fails, original stays all zeros.
			byte[]  byteArray = nFilterIP.GenPermutation(10); 
			int[] original = new int[10]; 
			int buttonIndex = 0;
			if (byteArray == null) {
				for (int i = 0; i < 5; i++) {
					nFilterIP = new NFilterIP(activity);
					byteArray = nFilterIP.GenPermutation(10); 
					if (byteArray != null) {
						for (int j = 0; j < byteArray.length; j++) {
							// The mask reads each byte as unsigned, so a byte of -1 becomes 255.
							original[j] = byteArray[j] & 0xFF;
						}
						break;
					}
				}
			}else {
				for (int i = 0; i < byteArray.length; i++) {
					original[i] = byteArray[i] & 0xFF;
				}
			}
			
			NFilterLOG.i(decodeString(296, decodeTable2[329], decodeTable2[5]), decodeString(243, -decodeTable2[328], -decodeTable2[451]));
			
			String prefixString = decodeString(decodeTable2[182], decodeTable2[395], decodeTable2[32]);
			
			int id = 0;
			// The key's view name is a decoded prefix plus buttonIndex + 1, and its drawable name
			// is prefixString plus the layout value; a value of 7 gives prefixString + "7".
			for (buttonIndex = 0; buttonIndex < keyCount; buttonIndex++) {
				
				id = resources.getIdentifier( prefixString + value[buttonIndex], decodeString(374, -decodeTable2[55], decodeTable2[28]), defPackage);
				   
				NFilterLOG.i(decodeString(296, decodeTable2[329], decodeTable2[5]), decodeString(decodeTable2[151], decodeTable2[56], decodeTable2[151]) + prefixString + value[buttonIndex]);
				// A layout value with no drawable hides and disables its key and gives it a filler
				// image, so that slot never takes a click.
				if(id <= 0){ 
					int _buttonIndex = resources.getIdentifier( decodeString(345, decodeTable2[395], decodeTable2[32]) + (buttonIndex+1), decodeString(420, decodeTable2[206], decodeTable2[47]), defPackage);
					keyButton[buttonIndex] = (ImageButton) activity.findViewById(_buttonIndex); 
					keyButton[buttonIndex].setVisibility(View.INVISIBLE);
					keyButton[buttonIndex].setEnabled(false);
					int fillerid =resources.getIdentifier( prefixString + decodeString(262, seedValue & 0x7f, decodeTable2[48]), 
							decodeString(374, -decodeTable2[55], decodeTable2[28]), defPackage);
					keyButton[buttonIndex].setImageDrawable(resources.getDrawable(fillerid));
					NFilterLOG.i(decodeString(296, decodeTable2[329], decodeTable2[5]), decodeString(507, decodeTable2[395], decodeTable2[34])); 

				} else{
					int _buttonIndex = resources.getIdentifier( decodeString(345, decodeTable2[395], decodeTable2[32]) + (buttonIndex+1), decodeString(420, decodeTable2[206], decodeTable2[47]), defPackage);
					keyButton[buttonIndex] = (ImageButton) activity.findViewById(_buttonIndex); 
					keyButton[buttonIndex].setVisibility(View.VISIBLE);
					keyButton[buttonIndex].setEnabled(true);
					 
					NFilterLOG.i(decodeString(296, decodeTable2[329], decodeTable2[5]), decodeString(seedValue - 3, decodeTable2[50], -decodeTable2[525])); 
					// The tag records the key's position, from 0 to 11, and not the value shown on
					// it.
					keyButton[buttonIndex].setTag(buttonIndex);
					NFilterLOG.i(decodeString(257, decodeTable2[329], decodeTable2[5]), decodeString(354, -decodeTable2[208], decodeTable2[51]) + buttonIndex);
					if(keyButton[buttonIndex] == null)
						NFilterLOG.i(decodeString(296, decodeTable2[329], decodeTable2[5]), decodeString(seedValue & 0x3e8, decodeTable2[395], -decodeTable2[74]));
					// Each enabled key gets its own listener that holds the shared layout and
					// permutation arrays.
					keyButton[buttonIndex].setOnClickListener(new SerialNumButtonClickListener(this, value, original)); 
				}
				
				// Keys are square, with both width and height set to keyButtonHeight.
				layoutParams = (LinearLayout.LayoutParams) keyButton[buttonIndex].getLayoutParams();
				layoutParams.height = keyButtonHeight;
				layoutParams.width = keyButtonHeight;
				keyButton[buttonIndex].setLayoutParams(layoutParams);
				// id still holds this key's drawable lookup, so keys that got the filler image are
				// skipped here.
				if(id > 0){
					// A failure to load a drawable is logged and the loop goes on to the next key.
					try {
						keyButton[buttonIndex].setImageDrawable(resources.getDrawable( id ));
					} catch (Exception e) {
						Log.i(decodeString(92, decodeTable2[395], decodeTable2[7]), decodeString(decodeTable2[452], decodeTable2[395], decodeTable2[34]) + e);
						NFilterLOG.i(decodeString(296, decodeTable2[329], decodeTable2[5]), decodeString(507, decodeTable2[395], decodeTable2[34]) + buttonIndex);
					}
				}
			}
		
			
			/*
			 * 화면에 모아지고 있는 데이터들을 모두 지운다.
			 */
			for (int i = 0; i < _INDEX_eDATA; i++) {
				// The entered data is discarded because the key layout has just changed.
				eData[i] = null;
				pData[i] = -1;
			}
			_INDEX_eDATA = 0;

			// With the buffer empty, listeners receive an NFilterTO with no plain data, an empty
			// encData and an empty dummy value.
			notifyListeners(0);
		}
	}
	
	@Override
	protected void reset()
	{
		// doneButton is not cleared here. This method also throws if it is called before
		// getResource has bound the buttons.
		refreshButton.setImageDrawable(null);
		refreshButton.setBackgroundDrawable(null);

		removeButton.setImageDrawable(null);
		removeButton.setBackgroundDrawable(null);

		// Expects every keyButton slot to be bound, which applyKeyPad does for all twelve.
		for (int i = 0, size = keyButton.length; i < size; i++) {
			keyButton[i].setImageDrawable(null);
			keyButton[i].setBackgroundDrawable(null);
		}
	}

	/**
	 * For each listener, a new NFilterTO is built, and all the encryption below runs again. A
	 * nonzero focus with entries present sends only the field name, type and focus.
	 */
	void notifyListeners(long focus)
	{
		int listenerCount = listeners.size();
		for (int ii = 0; ii < listenerCount; ii++) {
			NFilterOnClickListener listener = listeners.elementAt(ii);

			NFilterTO to = new NFilterTO();
			to.setFieldName(nFilterViewTO.getFieldName());
			to.setKeyPadType(NFilter.KEYPADSERIALNUM);
			to.setFocus(focus);

			if (_INDEX_eDATA > 0) {
				if (focus == 0) {
					// Copies only the filled part of pData, so three entries give a three-byte
					// array.
					byte[] bf = new byte[_INDEX_eDATA];
					for (int i = 0; i < _INDEX_eDATA; i++) {
						bf[i] = pData[i];
					}
					// The same decoded string is passed as the key argument to both the decrypt
					// call and the encryptBase64 call.
					String plainData = NFilterUtils.getInstance().encryptBase64(decodeString(450, decodeTable2[233], decodeTable2[51]),
							NFilterUtils.getInstance().decrypt(decodeString(450, decodeTable2[233], decodeTable2[51]), bf));
					try {
						// The bytes from this call feed both the client encryption and the AES
						// encryption, whose key is derived from the server public key. The array
						// is zeroed afterwards.
						byte[] nsaferData = NFilterUtils.getInstance().decrypt(plainData);
						to.setClientEncData(NFilterUtils.getInstance().nSaferEncrypt(nsaferData));
						to.setAESEncData(NFAESEncryptor.getInstance().encrypt(AESKeyGenerator(nFilterIP.getServerPublicKey()), nsaferData));
						// 평문 delete
						for (int i = 0; i < nsaferData.length; i++) {
							nsaferData[i] = 0;
						}
					} catch (Exception e3) {
						e3.printStackTrace();
					}
					// Two separate flags decide whether plainData is also sent as plain data and
					// as plain normal data.
					if (plainDataEnabled) {
						to.setPlainData(plainData);
					}
					// Holds the count of entries, not the length of any encrypted form.
					to.setPlainLength(_INDEX_eDATA);
					if(isPlainNormalData) {
						to.setPlainNormalData(plainData);
					}
					to.setDeleting(deleting2); //add delete flag
					// Encrypts the click data last set on the view settings, for example by
					// remove.
					String rawdata = nFilterIP.encrypt(nFilterViewTO.getClickData());
					// The no-padding form joins the key and data directly. The other form adds
					// separator and URL-encodes the result.
					if(nFilterViewTO.isNoPadding()) {
						to.setEncData(nFilterIP.GetPublicKey()+rawdata);
					}else {
						try {
							// If the charset named by the decoded string is not supported, the
							// parts are logged and encData is left unset on this NFilterTO.
							String encDataValue = URLEncoder.encode(nFilterIP.GetPublicKey() + separator + rawdata, decodeString(seedValue & 0x3ec, seedValue & 0x75, decodeTable2[295]));
							to.setEncData(encDataValue); 
						} catch (UnsupportedEncodingException e) {
							NFilterLOG.i(decodeString(seedValue & 0x3c7, seedValue & 0x6e, decodeTable2[182]), decodeString(315, decodeTable2[0], decodeTable2[32]) + nFilterIP.GetPublicKey());
							NFilterLOG.i(decodeString(seedValue & 0x3c7, seedValue & 0x6e, decodeTable2[182]), decodeString(487, decodeTable2[0], decodeTable2[7]) + new String(NFilterUtils.base64Decode(separator)));
							NFilterLOG.i(decodeString(seedValue & 0x3c7, seedValue & 0x6e, decodeTable2[182]), decodeString(481, decodeTable2[0], decodeTable2[5]) + rawdata);
							e.printStackTrace();
						}
					}
					String secretKey = null;
					// Hashes the entered bytes after converting them to a String with the default
					// charset.
					secretKey = NFilterUtils.getInstance().getSHA256(new String(bf));
					// The dummy value has one character per entry, taken from the hash at permuted
					// positions.
					to.setDummyData(pickPermutedChars(secretKey, _INDEX_eDATA));
				}
			}
			else {
				to.setPlainData(null);
				to.setEncData("");
				to.setDummyData("");
				to.setPlainLength( 0 );
			}

			listener.onNFilterClick(to);
		}
	}

	// 키패드를 섞는다.
	final int[] shuffleKeys() { 
		// Builds the twelve-slot layout: positions taken from GenKeyGapString get the value 10,
		// and the other slots get the digits 1 to 9 and then 0 in order.
		byte[] temp1 = nFilterIP.GenKeyGapString(1, 11);
		
		int[] temp = new int[temp1.length];
		int i = 0;
		for(i = 0; i < temp1.length; i++) {
			// The mask reads bytes as unsigned positions, and the sort puts them in ascending
			// order so they can be matched in one pass.
			temp[i] = temp1[i] & 0xFF;
		}
		Arrays.sort(temp);
		int[] numTable = new int[keyCount];
		
		int[] spaceList = new int[]{1,2,3,4,5,6,7,8,9,0}; 
		int posIndex = 0;
		int max = 0;
		for( i = 0; i < keyCount; i++ )
		{
			int temppos = temp[posIndex];
			// For positions [3, 8], the result is 1,2,3,10,4,5,6,7,10,8,9,0.
			if( i == temppos)
			{
				numTable[i] = 10;
				posIndex++;
				// Wrapping keeps temp[posIndex] in range. It means the positions must include
				// exactly two distinct values from 0 to 11; otherwise more than ten digits are
				// needed and spaceList[max] throws.
				if (posIndex == temp.length) {
					posIndex = 0;
				}
			} else
			{
				numTable[i] = spaceList[max];
				max++;
			}
		}
		return numTable;
	}

	/**
	 * Picks collectResultLength characters of value at the first positions of a fresh permutation
	 * of _maxlength. With shuffle [5, 0, 9], it returns the characters at 5, 0 and 9.
	 */
	private String pickPermutedChars(String value, int collectResultLength)
	{
		char[] resultData = new char[collectResultLength];
		int[] shuffle = NFilterUtils.getInstance().permutation(_maxlength);

		for (int i = 0; i < collectResultLength; i++) {
			// Every index used must be below value.length(), or charAt throws
			// StringIndexOutOfBoundsException.
			resultData[i] = value.charAt(shuffle[i]);
		}

		return new String(resultData);
	}
	
	// 테이블의 차분값을 누적하여 문자열을 만든다.
	private static String decodeString(int offset, int xor, int len) {
		// Returns len + 1 characters built from running sums over the table; it reads len entries
		// starting at index 554 - offset.
		short[] data = decodeTable2;
		int pos = 0;
		int length = len + 1;
		char[] string = new char[length];
		int arraypos = 554 - offset;
		// The first code is 32 plus the parameter named xor. If that were 33 and the entries read
		// were 1 and 2, the codes would be 65, 66 and 68.
		int value = 32 + xor;
		while(true) {
			int next = pos + 1;
			string[pos] = (char)value;
			// The loop stops after writing the last character, so it never reads the entry past
			// the run.
			if(next == length) {
				return new String(string);
			}
			// Each sum is cast to char when stored, so any value outside 0 to 65535 wraps into
			// that range.
			value += data[arraypos];
			arraypos++;
			pos = next;
		}
	}
}
