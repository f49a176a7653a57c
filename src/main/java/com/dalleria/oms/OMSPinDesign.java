/*
 * Holds process-wide PIN screen settings in one lazily created shared instance: input rules,
 * layout and icon resource ids, prompt and error texts, retry count, error display mode, capture
 * prevention, an extra Bundle and optional custom registration and authentication views. Callers
 * configure it through setters, and the PIN UI later reads the values back through getters. Layout
 * and text getters that take a Context fall back, when nothing usable was set, to a by-name lookup
 * in the app's own resources through getResourceID, and text found that way is cached in its
 * field. Every setting lasts until a setter replaces it or initInstance drops the whole instance.
 */
package com.dalleria.oms;

import android.content.Context;
import android.os.Bundle;

import com.dalleria.common.logger.OnePassLogger;
import com.dalleria.oms.asm.api.dialog.ui.pin.NewPinAuthCustomView;
import com.dalleria.oms.asm.api.dialog.ui.pin.NewPinRegCustomView;
import com.dalleria.oms.asm.command.Extension;
import com.dalleria.oms.auth.strings.AuthLogStrings;

public class OMSPinDesign {
	private final String CLASS_NAME = "";
	
	/**
	 * Single instance shared by every caller; getInstance creates it on first use and initInstance
	 * clears it.
	 */
	private static OMSPinDesign mInstance = null;
	
	/**
	 * These four are written together by setPinType, and -1 means setPinType has not been called
	 * yet.
	 */
	private int mKeyType = -1; // Vendor PinType
	private int mKeyShape = -1; // Vendor PinType
	private int mMaxInput = -1; // Vendor PinType
	private int mMinInput = -1; // Vendor PinType

	/**
	 * Both flags start true and change only through setPinFinish and setCancelFinish.
	 */
	private boolean mIsPINCancelFinish = true;
	private boolean mIsPINConfFinish = true;
	
	/**
	 * The sequence and same-digit checks start off, with a length of 4 each; the one-argument
	 * setters change only the flag and keep whatever length was last set.
	 */
	private boolean mIsPwSeq = false;
	private int mPwSeqLength = 4;
	private boolean mIsPwSame = false;
	private int mPwSameLength = 4;
	
	private int mPinMaxLength = 6; // PIN 최대길이 
	
	/**
	 * Resource ids here use 0 to mean "none set"; getPinFailResId relies on that for its fallback.
	 */
	private int mPinCheckResId = 0;
	private int mPinUncheckResId = 0;
	
	private int mLayoutResId = 0;
	private int mRegLayoutResId = 0;
	private int mAuthLayoutResId = 0;
	
	/**
	 * Texts stay null until a setter stores one or a Context-taking getter loads its resource
	 * default.
	 */
	private String mPinInputStr = null;
	private String mPinReInputStr  = null;
	private String mPinMaxLengthStr  = null;
	private String mPinConsecutiveStr  = null;
	private String mPinSameStr  = null;
	private String mPinNotSameStr  = null;
	private String mPinNewInputStr  = null;
	private String mPinNewReInputStr  = null;
	private String mPinMinSizeStr  = null;
	
	private int mVerifyCount = 1; // PIN 인증 실패 시 재시도 횟수. 
	/**
	 * The default of 0 equals SHOW_ERR_MSG_TOAST.
	 */
	private int mShowErrorMsg = 0; // 인증 실패 시 메시지 표시 방법. 
	
	private boolean mIsPreventCapture = false; // 캡쳐방지 옵션.
	
	private Bundle mMTKParams = null;

	public static final int SHOW_ERR_MSG_TOAST = 0;
	public static final int SHOW_ERR_MSG_LAYOUT = 1;
	
	public static OMSPinDesign getInstance()
	{
		// Locking on the class object means two threads making the first call concurrently still
		// end up with the same instance.
		synchronized (OMSPinDesign.class) {
			if(mInstance == null)
				mInstance = new OMSPinDesign();
		}
		return mInstance;
	}

	public static void initInstance()
	{
		// The next getInstance builds a fresh object, so every setting, custom views included,
		// returns to its default.
		mInstance = null;
	}
	
	public void setPinFinish(boolean pinfinish){
		mIsPINConfFinish = pinfinish;
	}

	public boolean isPinConfFinish(){
		return mIsPINConfFinish;
	}

	public void setCancelFinish(boolean cancelFinish){
		mIsPINCancelFinish = cancelFinish;
	}

	public boolean isCancelFinish(){
		return mIsPINCancelFinish;
	}
	
	public void setPinType(int keyType, int keyShape, int maxInput, int minInput){
		mKeyType = keyType;
		mKeyShape = keyShape;
		mMaxInput = maxInput;
		mMinInput = minInput;		
	}

	/**
	 * Only the flag changes here; mPwSameLength keeps its previous value, which is 4 unless the
	 * two-argument form was used.
	 */
	public void setUseSamePin(boolean useSamePin){
		mIsPwSame = useSamePin;
	}
	
	public void setUseSamePin(boolean useSamePin, int pwSameLength){
		mIsPwSame = useSamePin;
		mPwSameLength = pwSameLength;
	}
	
	public boolean isUseSamePin(){
		return mIsPwSame;
	}
	
	public int getPwSameLength(){
		return mPwSameLength;
	}
	
	public void setUseConsecutivePin(boolean useConsecutivePin){
		mIsPwSeq = useConsecutivePin;
	}
	
	public boolean isUseConsecutivePin(){
		return mIsPwSeq;
	}
	
	public void setUseConsecutivePin(boolean useConsecutivePin, int pwSeqLength){
		mIsPwSeq = useConsecutivePin;
		mPwSeqLength = pwSeqLength;
	}
	
	public int getPwSeqLength(){
		return mPwSeqLength;
	}
	
	public void setPinMaxLength(int Length){
		mPinMaxLength = Length;
	}
	
	public int getPinMaxLength(){
		return mPinMaxLength;
	}
	
	public void setPinLayoutResId(int pinLayoutResId) {
		mLayoutResId = pinLayoutResId;
	}
	
	public int getPinLayoutResId() {
		return mLayoutResId;
	}
	
	/**
	 * Pin 입력 화면 디자인 설정, PIN 등록 시 
	 * @param regPinLayoutResId
	 */
	public void setRegLayoutResId(int regPinLayoutResId) {
		mRegLayoutResId = regPinLayoutResId;
	}
	
	/**
	 * Picks the first positive id in order: registration layout, then shared layout, then a
	 * by-name lookup. For example, with mRegLayoutResId 0 and mLayoutResId set, the shared layout
	 * is returned; zero and negative values count as unset.
	 */
	public int getRegLayoutResId(Context context) {
		if(mRegLayoutResId > 0)
			return mRegLayoutResId;
		else if(mLayoutResId > 0)
			return mLayoutResId;
		else{
			// The id is looked up again on every call here and is not stored, unlike the text
			// getters.
			int rid = getResourceID(Extension.decodeString(""), 
					AuthLogStrings.m(""),
					context);
			return rid;
		}
	}
	
	/**
	 * Pin 입력 화면 디자인 설정, PIN 인증 시 
	 * @param authPinLayoutResId
	 */
	public void setAuthLayoutResId(int authPinLayoutResId) {
		mAuthLayoutResId = authPinLayoutResId;
	}
	
	public int getAuthLayoutResId(Context context) {
		// Same order as getRegLayoutResId, but the authentication layout comes first.
		if(mAuthLayoutResId > 0)
			return mAuthLayoutResId;
		else if(mLayoutResId > 0)
			return mLayoutResId;
		else{
			int rid = getResourceID(Extension.decodeString(""), 
					AuthLogStrings.m(""),
					context);
			return rid;
		}
	}
	
	public void setPinCheckResId(int stringResId) {
		mPinCheckResId = stringResId;
	}
	
	public int getPinCheckResId() {
		return mPinCheckResId;
	}
	
	public void setPinUncheckResId(int stringResId) {
		mPinUncheckResId = stringResId;
	}
	
	public int getPinUncheckResId() {
		return mPinUncheckResId;
	}
	
	public String getPinInputStr(Context context) {
		// Both null and empty mean unset, so storing "" through the setter brings back the
		// resource default on the next call. Once loaded, the text is kept in the field and
		// returned until a setter replaces it.
		if(mPinInputStr == null || mPinInputStr.isEmpty()){
			int resId = getResourceID(Extension.decodeString(""), 
					AuthLogStrings.m(""),
					context);
			mPinInputStr = context.getString(resId);
		}
		return mPinInputStr;
	}
	
	public void setPinInputStr(String inputStr) {
		mPinInputStr = inputStr;
	}
	
	public String getPinReInputStr(Context context) {
		if(mPinReInputStr == null || mPinReInputStr.isEmpty()){
			int resId = getResourceID(Extension.decodeString(""), 
					AuthLogStrings.m(""),
					context);
			mPinReInputStr = context.getString(resId);
		}
		return mPinReInputStr;
	}
	
	public void setPinReInputStr(String inputStr) {
		mPinReInputStr = inputStr;
	}
	
	/**
	 * Unlike the other text getters, this one has no resource fallback and returns null if nothing
	 * was set.
	 */
	public String getPinMaxLengthStr() {
		return mPinMaxLengthStr;
	}
	
	public void setPinMaxLengthStr(String inputStr) {
		mPinMaxLengthStr = inputStr;
	}
	
	public String getPinConsecutiveStr(Context context) {
		if(mPinConsecutiveStr == null || mPinConsecutiveStr.isEmpty()){
			// getResourceID takes the resource type first and the name second, so the order of
			// these two arguments decides what is looked up.
			int resId = getResourceID(AuthLogStrings.m(""), 
					Extension.decodeString(""),
					context);
			mPinConsecutiveStr = context.getString(resId);
		}
		return mPinConsecutiveStr;
	}
	
	public void setPinConsecutiveStr(String inputStr) {
		mPinConsecutiveStr = inputStr;
	}
	
	public String getPinSameStr(Context context) {
		if(mPinSameStr == null || mPinSameStr.isEmpty()){
			int resId = getResourceID(Extension.decodeString(""), 
					AuthLogStrings.m(""),
					context);
			mPinSameStr = context.getString(resId);
		}
		return mPinSameStr;
	}
	
	public void setPinSameStr(String inputStr) {
		mPinSameStr = inputStr;
	}
	
	public String getPinNotSameStr(Context context) {
		if(mPinNotSameStr == null || mPinNotSameStr.isEmpty()){
			int resId = getResourceID(Extension.decodeString(""), 
					AuthLogStrings.m(""),
					context);
			mPinNotSameStr = context.getString(resId);
		}
		return mPinNotSameStr;
	}
	
	public void setPinNotSameStr(String inputStr) {
		mPinNotSameStr = inputStr;
	}
	
	public String getPinNewInputStr(Context context) {
		if(mPinNewInputStr == null || mPinNewInputStr.isEmpty()){
			int resId = getResourceID(AuthLogStrings.m(""), 
					Extension.decodeString(""),
					context);
			mPinNewInputStr = context.getString(resId);
		}
		return mPinNewInputStr;
	}
	
	public void setPinNewInputStr(String inputStr) {
		mPinNewInputStr = inputStr;
	}
	
	public String getPinNewReInputStr(Context context) {
		if(mPinNewReInputStr == null || mPinNewReInputStr.isEmpty()){
			int resId = getResourceID(Extension.decodeString(""), 
					AuthLogStrings.m(""),
					context);
			mPinNewReInputStr = context.getString(resId);
		}
		return mPinNewReInputStr;
	}
	
	public void setPinNewReInputStr(String inputStr) {
		mPinNewReInputStr = inputStr;
	}
	
	public String getPinMinSizeStr(Context context) {
		if(mPinMinSizeStr == null || mPinMinSizeStr.isEmpty()){
			int resId = getResourceID(Extension.decodeString(""), 
					AuthLogStrings.m(""),
					context);
			mPinMinSizeStr = context.getString(resId);
		}
		return mPinMinSizeStr;
	}
	
	public void setPinMinSizeStr(String inputStr) {
		mPinMinSizeStr = inputStr;
	}
	

	public int getVerifyCount() {
		return mVerifyCount;
	}
	
	public void setVerifyCount(int verifyCount) {
		mVerifyCount = verifyCount;
	}
	
	public int getShowErrorMsgType() {
		return mShowErrorMsg;
	}
	
	public void setShowErrorMsgType(int viewType) {
		mShowErrorMsg = viewType;
	}
	
	public void setPreventCapture(boolean isPreventCapture){
		mIsPreventCapture = isPreventCapture;
	}
	
	public boolean isPreventCapture(){
		return mIsPreventCapture;
	}
	
	public Bundle getMTKParams() {
		return mMTKParams;
	}
	
	public void setMTKParams(Bundle params) {
		mMTKParams = params;
	}
	
	private String mPinFailMsgCntStr = null;
	public void setPinFailMsgCntStr(String msg) {
		mPinFailMsgCntStr = msg;
	}
	
	/**
	 * The template is loaded and cached the same way as the other texts, but the counts are
	 * applied on every call.
	 */
	public String getPinFailMsgCntStr(int failCount, int maxCount, Context context) {
		if(mPinFailMsgCntStr == null || mPinFailMsgCntStr.isEmpty()){
			int resId = getResourceID(AuthLogStrings.m(""), 
					Extension.decodeString(""),
					context);
			mPinFailMsgCntStr = context.getString(resId);
		}
		// A suffix is added to the template before formatting, and failCount then maxCount fill
		// the format specifiers in that order; the cached template itself is never changed by
		// formatting.
		return String.format(mPinFailMsgCntStr + AuthLogStrings.m(""), failCount, maxCount);
	}
	
	private String mPinFailMsgStr = null;
	public void setPinErrorMsg(String msg) {
		mPinFailMsgStr = msg;
	}
	
	public String getPinFailMsg(Context context) {
		if(mPinFailMsgStr == null || mPinFailMsgStr.isEmpty()){
			int resId = getResourceID(Extension.decodeString(""), 
					AuthLogStrings.m(""),
					context);
			mPinFailMsgStr = context.getString(resId);
		}
		return mPinFailMsgStr;
	}

	private int mPinFailResId = 0;
	public void setPinFailResId(int resId) {
		mPinFailResId = resId;
	}
	public int getPinFailResId() {
		// A stored 0 falls back to the checked-dot resource, so with mPinFailResId 0 and
		// mPinCheckResId set to X, X is returned; with both 0 the result is 0.
		return mPinFailResId == 0? getPinCheckResId() : mPinFailResId;
	}	
	private boolean mIsShakeAni = false;
	public void usePinFailShakeAnimation(boolean enable) {
		mIsShakeAni = enable;
	}
	public boolean isPinFailShakeAnimation() {
		return mIsShakeAni;
	}
	
	private int [] mResIds = null;
	public void setCloseResIds(int[] closeResIds)
	{
		// The array is stored as given, not copied, so later changes the caller makes to it show
		// through getCloseResIds.
		mResIds = closeResIds;
	}
	public int[] getCloseResIds()
	{
		return mResIds;
	}
	
	private boolean mIsShowErrorIcon = false;
	public void setShowErrorIcon(boolean isShowErrorIcon) {
		mIsShowErrorIcon = isShowErrorIcon;
	}
	
	public boolean isShowErrorIcon() {
		return mIsShowErrorIcon;
	}
	
	private int mPinErrorIconResId = 0;
	public void setErrorIconResId(int resId) {
		mPinErrorIconResId = resId;
	}
	
	public int getErrorIconResId() {
		return mPinErrorIconResId;
	}

	/**
	 * The Context is used only for this lookup and is never kept.
	 */
	private int getResourceID(String defType,
	String resID, Context context)	{
		int rid = 0;
		// Searches the app's own package; getIdentifier returns 0 when no resource matches the
		// name and type.
		rid = context.getResources().getIdentifier(resID, defType, context.getPackageName());
		return rid;
	} 
	
	
	
	
	///////////////////////////////////////////////////////////////////
	// 커스텀 뷰 방식의 디자인 설정
	//
	
	private boolean mEnableCustomView = false; // 신규 디자인 적용 여부
	/**
	 * Stays 0 unless the private setStandbyTimer changes it; per the getter's doc, 0 means off and
	 * 1 or more means on.
	 */
	private int standbyTimer = 0;// 타이머 사용 유무
	
	// Register
	private NewPinRegCustomView mRegCustomView = null;
	
	// Authentication
	private NewPinAuthCustomView mAuthCustomView = null;

	/**
	 * OMS OMSPinDesign class에서 제공하는 기능으로 PIN을 등록 하기 위한 디자인 변경을 사용할지 사용하지 않을 지 설정 인스턴스.
	 * 
	 * @param bEnableCustomView  true 사용 false 미사용
	 */
	public void enableCustomView(boolean bEnableCustomView) {
		// The new value is logged before it is stored.
		OnePassLogger.i(CLASS_NAME, Extension.decodeString(""),
				AuthLogStrings.m("") + bEnableCustomView);
		mEnableCustomView = bEnableCustomView;
	}

	/**
	 * OMS OMSPinDesign Class에서 제공하는 기능으로 PIN 을 등록 하기 위한 디자인 변경을 사용할지 Flag으로 이용.
	 * 
	 * @return  true 사용 false 미사용
	 */
	public boolean isEnableCustomView() {
		// Logs on every read, so frequent polling repeats the log line.
		OnePassLogger.i(CLASS_NAME, Extension.decodeString(""),
				AuthLogStrings.m("") + mEnableCustomView);
		return mEnableCustomView;
	}

	/**
	 * OMSPinDesign class에서 제공하는 PIN 입력 UI을 표시 할 사용시
	 *
	 * @return  0 사용 안함, 1 이상 사용
	 */
	public int getStandbyTimer()
	{
		return this.standbyTimer;
	}

	/**
	 * OMSPinDesign class에서 제공하는 PIN 입력 UI을 표시 할  사용 설정
	 * @param timer 0 사용 안함, 1 이상 사용
	 */
	private void setStandbyTimer(int timer)
	{
		this.standbyTimer = timer;
	}



	/**
	 * 커스터마이징된 PIN 등록 화면을 설정하는 Setting 함수.
	 * @param regCustomView : 커스터마이징된 PIN 등록 Class + View
	 */
	public void setRegCustomView(NewPinRegCustomView regCustomView) {

		OnePassLogger.i(CLASS_NAME, Extension.decodeString(""),
				AuthLogStrings.m("") );
		
		// The view is held by the shared instance until it is replaced, set to null or dropped by
		// initInstance.
		mRegCustomView = regCustomView;
	}

	/**
	 * 커스터마이징된 PIN 인증 화면을 설정하는 Setting 함수.
	 * @param authCustomView: 커스터마이징된 PIN 인증 Class + View
	 */
	public void setAuthCustomView(NewPinAuthCustomView authCustomView) {

		OnePassLogger.i(CLASS_NAME, AuthLogStrings.m(""),
				Extension.decodeString(""));
		// Kept separately from the registration view, so each flow can have its own custom view or
		// none.
		mAuthCustomView = authCustomView;
	}

	/**
	 *  커스터마이징된 PIN 등록 화면 Custom View를 가져오는  Getter 함수
	 * @return mRegCustomView : 커스터마이징된 PIN 등록 Class + View
	 */
	public NewPinRegCustomView getRegCustomView() {
		return this.mRegCustomView;
	}

	/**
	 *  커스터마이징된 PIN 인증 화면 Custom View를 가져오는  Getter 함수
	 * @return mAuthCustomView : 커스터마이징된 PIN 인증 Class + View
	 */
	public NewPinAuthCustomView getAuthCustomView() {
		return this.mAuthCustomView;
	}
	
}
