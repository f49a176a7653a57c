/*
 * Mutable settings holder for one keypad. It is a set of plain fields with defaults, each exposed
 * through a getter and setter that store and return the value as given, with no validation or
 * copying. NFilterView reads the keypad type, anyDensity and view from it and writes the run mode
 * into it. It then passes this same object on to the keypad utility it builds, so the utility and
 * the caller share one instance and later setter calls are visible to both.
 */
package com.melvivio.nfilter.command.view;

import android.view.View;

import com.melvivio.nfilter.NFilter;

public class NFilterViewTO {
				/**
				 * Starts as an empty array rather than null, so the getter returns a non-null
				 * value unless a caller stores null.
				 */
				private byte[] serverPublickKey = "".getBytes();
				private String serverXMLPublickKey = "";
				private boolean plainData;
				private boolean plainNormalData;
				/**
				 * Has no initializer, so getFieldName returns null until set; unlike the key and
				 * click data it is not pre-filled.
				 */
				private byte[] fieldName;
				/**
				 * Empty by default, with its string counterpart clickStrData starting as an empty
				 * string. The byte and string forms are separate fields, and setting one does not
				 * update the other.
				 */
				private byte[] clickData = "".getBytes();
				private String clickStrData = "";
				/**
				 * No initializer, so the maximum length is 0 until a caller sets it.
				 */
				private int maxLength;
				/**
				 * Defaults to 1, unlike keyMode and the other int settings here, which start at 0.
				 */
				private int padOption = 1;
				private boolean shiftDoubleTap = false;
				private boolean tooltip = true;
				private int keyMode = 0;
				private boolean okCancelChange = false;
				private boolean honeycombFullscreen = false;
				private boolean idCardNum = false;
				/**
				 * No initializer, so it starts at 0. NFilterView branches only on
				 * NFilter.KEYPADCHAR, KEYPADNUM and KEYPADSERIALNUM, so one of those must be set
				 * before the view is built.
				 */
				private long keypadType;
				private long functionBar = NFilter.FUNCTIONBAR_A;
				/**
				 * Defaults to 10 and is independent of numKeyPadButtonHeight, which starts at 0.
				 */
				private int buttonHeight = 10;
				/**
				 * Empty until NFilterView's constructor calls setRunMode, which replaces any value
				 * a caller set earlier.
				 */
				private String runMode = "";
				private boolean shiftNumber = false;
				/**
				 * Must be set before NFilterView is constructed, because the constructor calls
				 * setVisibility on it once the keypad is wired.
				 */
				private View view;
				private NFilterOnClickListener nFilterOnClickListener;
				/**
				 * Defaults are mixed: the bottom Done button is off, the top layout and background
				 * clicks are on, and background-click closing is off.
				 */
				private boolean bottomDoneButtonable = false;
				private boolean viewTopLayoutable = true;
				private boolean backgroundClickable = true;
				private int maxKeyPadHeight = 0;
				private boolean backgroundClickClose = false;
				/**
				 * null by default, like the button parameter strings and the three button layout
				 * names, whereas runMode and rootLayoutName start as empty strings.
				 */
				private String locale = null;
				/**
				 * The flag and the two custom dimensions are independent fields. Setting
				 * customHeight or customWidth does not turn on customDisplaySize, and all three
				 * default to off or 0.
				 */
				private boolean customDisplaySize = false;
				private int customHeight = 0;
				private int customWidth = 0;
				private int marginHeight = 0;
				/**
				 * No initializer, so the masking choice is 0 until set.
				 */
				private int masking;
				private String rootLayoutName = "";
				private int addToolTipYPos = 0;
				private boolean originalKeyPad = false;
				private String okButtonParam = null;
				private String cancelButtonParam = null;
				private String okCancelLayoutParam = null;
				private boolean extraFlag = false;
				private String numPadBackground = null;
				private int numKeyPadButtonHeight = 0;
				private String numPadSrc = null;
				private boolean noPadding = false;
				private boolean usingRootLinearLayout = false;
				/**
				 * The toolbar flag and topToolbarHeight are set separately. The height stays 0
				 * unless set explicitly, even when the flag is on.
				 */
				private boolean customTopToolbar = false;
				private int topToolbarHeight = 0;

				private String preButtonLayout = null;
				private String nextButtonLayout = null;
				private String doneButtonLayout = null;

				/**
				 * Defaults to true. NFilterView doubles button sizes on large screens only when
				 * this is false.
				 */
				private boolean anyDensity = true;

				public boolean isBottomDoneButtonable() {
								return bottomDoneButtonable;
				}

				/**
				 * Done 버튼을 하단에 붙일 것인지 지정하는 값, 기본값 = false
				 * @param bottomDoneButtonable
				 */
				public void setBottomDoneButtonable(boolean bottomDoneButtonable) {
								this.bottomDoneButtonable = bottomDoneButtonable;
				}

				public boolean isViewTopLayoutable() {
								return viewTopLayoutable;
				}

				/**
				 * Title에 키패드에 해당하는 이름 및 close 버튼을 붙일 것인지 선택하는 값, 기본값 = true
				 * @param viewTopLayoutable
				 */
				public void setViewTopLayoutable(boolean viewTopLayoutable) {
								this.viewTopLayoutable = viewTopLayoutable;
				}

				public boolean isBackgroundClickable() {
								return backgroundClickable;
				}

				public void setBackgroundClickable(boolean backgroundClickable) {
								this.backgroundClickable = backgroundClickable;
				}

				public boolean isASCII() {
								return false;
				}

				public void setASCII(boolean ASCII) {
				}

				public boolean isShiftNumber() {
								return shiftNumber;
				}

				public void setShiftNumber(boolean shiftNumber) {
								this.shiftNumber = shiftNumber;
				}

				/**
				 * Returns the stored array itself, so a caller that modifies the result changes
				 * the key held here.
				 */
				public byte[] getServerPublickKey() {
								return serverPublickKey;
				}

				/**
				 * 서버에서 전송받은 publickey를 세팅합니다.
				 * @param serverPublickKey
				 */
				public void setServerPublickKey(byte[] serverPublickKey) {
								// Stores the reference without copying, so later changes to the
								// caller's array are visible through the getter.
								this.serverPublickKey = serverPublickKey;
				}

				public String getServerXMLPublickKey() {
								return serverXMLPublickKey;
				}

				/**
				 * 서버에서 전송받은 XML publickey를 세팅합니다.
				 * @param serverXMLPublickKey
				 */
				public void setServerXMLPublickKey(String serverXMLPublickKey) {
								this.serverXMLPublickKey = serverXMLPublickKey;
				}

				public byte[] getFieldName() {
								return fieldName;
				}

				/**
				 * 보안필드 이름
				 * @param fieldName
				 */
				public void setFieldName(byte[] fieldName) {
								this.fieldName = fieldName;
				}

				/**
				 * Returns the same array reference that was last stored, not a copy.
				 */
				public byte[] getClickData() {
								return clickData;
				}

				/**
				 * 보안필드 내의 실시간 입력 데이터를 저장
				 * @param clickData
				 */
				public void setClickData(byte[] clickData) {
								this.clickData = clickData;
				}

				public boolean isPlainNormalData() {
								return plainNormalData;
				}

				public void setPlainNormalData(boolean plainNormalData) {
								this.plainNormalData = plainNormalData;
				}

				public boolean isPlainData() {
								return plainData;
				}

				public void setPlainData(boolean plainData) {
								this.plainData = plainData;
				}

				public View getView() {
								return view;
				}

				public void setView(View view) {
								this.view = view;
				}

				/**
				 * Read by NFilterView to choose between the character, numeric and serial-number
				 * keypad utilities.
				 */
				public long getKeypadType() {
								return keypadType;
				}

				/**
				 * 보안필드 타입을 결정
				 * @param keypadType
				 */
				public void setKeypadType(long keypadType) {
								this.keypadType = keypadType;
				}

				public int getButtonHeight() {
								return buttonHeight;
				}

				/**
				 * 버튼의 높이 정의
				 * @param buttonHeight
				 */
				public void setButtonHeight(int buttonHeight) {
								this.buttonHeight = buttonHeight;
				}

				public int getMaxLength() {
								return maxLength;
				}

				/**
				 * 보안필드 최대 길이
				 * @param maxLength
				 */
				public void setMaxLength(int maxLength) {
								this.maxLength = maxLength;
				}

				public int getPadOption() {
								return padOption;
				}

				public void setPadOption(int padOption) {
								this.padOption = padOption;
				}

				public NFilterOnClickListener getnFilterOnClickListener() {
								return nFilterOnClickListener;
				}

				public void setnFilterOnClickListener(NFilterOnClickListener nFilterOnClickListener) {
								this.nFilterOnClickListener = nFilterOnClickListener;
				}

				public boolean isShiftDoubleTap() {
								return shiftDoubleTap;
				}

				/**
				 * Shift 더블클릭 이벤트 처리 여부
				 * @param shiftDoubleTap
				 */
				public void setShiftDoubleTap(boolean shiftDoubleTap) {
								this.shiftDoubleTap = shiftDoubleTap;
				}

				public boolean isTooltip() {
								return tooltip;
				}

				public void setTooltip(boolean tooltip) {
								this.tooltip = tooltip;
				}

				public boolean isIDCardNum() {
								return idCardNum;
				}

				/**
				 * 주민등록번호 타입의 숫자패드를 만들 것인지에 대한 것
				 * @param isIDCardNum
				 */
				public void setIDCardNum(boolean isIDCardNum) {
								this.idCardNum = isIDCardNum;
				}

				public String getClickStrData() {
								return clickStrData;
				}

				public void setClickStrData(String clickStrData) {
								this.clickStrData = clickStrData;
				}

				public int getKeyMode() {
								return keyMode;
				}

				public void setKeyMode(int keyMode) {
								this.keyMode = keyMode;
				}

				public String getRunMode() {
								return runMode;
				}

				/**
				 * Called by NFilterView during construction with its own value, overwriting
				 * whatever was set before.
				 */
				public void setRunMode(String runMode) {
								this.runMode = runMode;
				}

				public long getFunctionBar() {
								return functionBar;
				}

				public void setFunctionBar(long functionBar) {
								this.functionBar = functionBar;
				}

				public boolean isHoneycombFullscreen() {
								return honeycombFullscreen;
				}

				/**
				 * The parameter name differs from the field it sets; the value is stored in
				 * honeycombFullscreen.
				 */
				public void setHoneycombFullscreen(boolean isHoneycombFullscreen) {
								this.honeycombFullscreen = isHoneycombFullscreen;
				}

				public boolean isOkCancelChange() {
								return okCancelChange;
				}

				public void setOkCancelChange(boolean isOkCancelChange) {
								this.okCancelChange = isOkCancelChange;
				}

				public int getMaxKeyPadHeight() {
								return maxKeyPadHeight;
				}

				public void setMaxKeyPadHeight(int maxKeyPadHeight) {
								this.maxKeyPadHeight = maxKeyPadHeight;
				}

				public int getMarginHeight() {
								return marginHeight;
				}

				public void setMarginHeight(int marginHeight) {
								this.marginHeight = marginHeight;
				}

				public boolean isBackgroundClickClose() {
								return backgroundClickClose;
				}

				public void setBackgroundClickClose(boolean backgroundClickClose) {
								this.backgroundClickClose = backgroundClickClose;
				}

				public String getLocale() {
								return locale;
				}

				public void setLocale(String locale) {
								this.locale = locale;
				}

				public boolean isCustomDisplaySize() {
								return customDisplaySize;
				}

				/**
				 * 화면 사이즈 재조정
				 * @param customDisplaySize
				 */
				public void setCustomDisplaySize(boolean customDisplaySize) {
								this.customDisplaySize = customDisplaySize;
				}

				public int getCustomHeight() {
								return customHeight;
				}

				/**
				 * 화면 height 사이즈 커스텀 지정
				 * @param customHeight
				 */
				public void setCustomHeight(int customHeight) {
								this.customHeight = customHeight;
				}

				public int getCustomWidth() {
								return customWidth;
				}

				/**
				 * 화면 width 사이즈 커스텀 지정
				 * @param customWidth
				 */
				public void setCustomWidth(int customWidth) {
								this.customWidth = customWidth;
				}

				public int getMasking() {
								return masking;
				}

				/**
				 * 키패드형태의 마스킹 문자 선택
				 * @param masking
				 */
				public void setMasking(int masking) {
								this.masking = masking;
				}

				public String getRootLayoutName() {
								return rootLayoutName;
				}

				public void setRootLayoutName(String rootLayoutName) {
								this.rootLayoutName = rootLayoutName;
				}

				public int getAddToolTipYPos() {
								return addToolTipYPos;
				}

				public void setAddToolTipYPos(int addToolTipYPos) {
								this.addToolTipYPos = addToolTipYPos;
				}

				public boolean isOriginalKeyPad() {
								return originalKeyPad;
				}

				public void setOriginalKeyPad(boolean isOriginalKeyPad) {
								this.originalKeyPad = isOriginalKeyPad;
				}

				public String getOkButtonParam() {
								return okButtonParam;
				}

				public void setOkButtonParam(String okButtonParam) {
								this.okButtonParam = okButtonParam;
				}

				public String getCancelButtonParam() {
								return cancelButtonParam;
				}

				public void setCancelButtonParam(String cancelButtonParam) {
								this.cancelButtonParam = cancelButtonParam;
				}

				public String getOkCancelLayoutParam() {
								return okCancelLayoutParam;
				}

				public void setOkCancelLayoutParam(String okCancelLayoutParam) {
								this.okCancelLayoutParam = okCancelLayoutParam;
				}

				public String getNumPadBackground() {
								return numPadBackground;
				}

				public void setNumPadBackground(String numPadBackground) {
								this.numPadBackground = numPadBackground;
				}

				public int getNumKeyPadButtonHeight() {
								return numKeyPadButtonHeight;
				}

				public void setNumKeyPadButtonHeight(int numKeyPadButtonHeight) {
								this.numKeyPadButtonHeight = numKeyPadButtonHeight;
				}

				public String getNumPadSrc() {
								return numPadSrc;
				}

				/**
				 * The selector name passed in is stored as numPadSrc and returned unchanged by
				 * getNumPadSrc.
				 */
				public void setNumPadSrc(String srcSelectorName) {
								this.numPadSrc = srcSelectorName;
				}

				public boolean isNoPadding() {
								return noPadding;
				}

				public void setNoPadding(boolean noPadding) {
								this.noPadding = noPadding;
				}

				public boolean isUsingRootLinearLayout() {
								return usingRootLinearLayout;
				}

				public void setUsingRootLinearLayout(boolean isUsingRootLinearLayout) {
								this.usingRootLinearLayout = isUsingRootLinearLayout;
				}

				public boolean isCustomTopToolbar() {
								return customTopToolbar;
				}

				/**
				 * 커스텀 제작한 top toolbar의 높이를 키패드의 높이에 적용되도록 설정
				 * @param isCustomTopToolbar 
				 */
				public void setCustomTopToolbar(boolean isCustomTopToolbar) {
								this.customTopToolbar = isCustomTopToolbar;
				}

				public int getTopToolbarHeight() {
								return topToolbarHeight;
				}

				public void setTopToolbarHeight(int topToolbarHeight) {
								this.topToolbarHeight = topToolbarHeight;
				}

				public String getPreButtonLayout() {
								return preButtonLayout;
				}

				public void setPreButtonLayout(String preButtonLayout) {
								this.preButtonLayout = preButtonLayout;
				}

				public String getNextButtonLayout() {
								return nextButtonLayout;
				}

				public void setNextButtonLayout(String nextButtonLayout) {
								this.nextButtonLayout = nextButtonLayout;
				}

				public String getDoneButtonLayout() {
								return doneButtonLayout;
				}

				public void setDoneButtonLayout(String doneButtonLayout) {
								this.doneButtonLayout = doneButtonLayout;
				}

				/**
				 * Set this before constructing NFilterView, which reads it only during
				 * construction when deciding whether to double button sizes.
				 */
				public void setAnyDensity(boolean isAnyDensity) {
								this.anyDensity = isAnyDensity;
				}

				public boolean isAnyDensity() {
								return anyDensity;
				}
}
