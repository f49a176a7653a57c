package com.dalleria.oms;

import android.os.Handler;

import com.dalleria.oms.callback.IOnePassFingerPrintErrorMessageCallback;

/**
 * Fingerprint screen settings of the host app: texts, colours, images, layout, animation,
 * BiometricPrompt use. Texts left null and ids left 0 mean the SDK's own.
 */
public class OMSFingerPrintManager {

	public enum AnimationType {
		NONE, UP_DOWN, DOWN_UP
	}

	private static boolean mUseBiometric = false;
	private static int mFingerPrintLayout = 0;
	private static Handler mCancelHandler = null;
	private static AnimationType mSpassAnimationType = AnimationType.NONE;
	private static int mErrorIconResId = 0;
	private static boolean mShowErrorIcon = false;
	private static boolean mUseAniGIF = false;
	private static String mBiometricTitle = null;
	private static String mBiometricSubTitle = null;
	private static String mBiometricDescription = null;
	private static String mBiometricCancel = null;
	private static int mTitleColor = 0;
	private static int mHintColor = 0;
	private static int mFailColor = 0;
	private static int mSuccessTextColor = 0;
	private static String mTitleText = null;
	private static String mFailTitleText = null;
	private static String mHintText = null;
	private static String mFailHintText = null;
	private static String mFailText = null;
	private static String mSuccessText = null;
	private static int mHintImgResId = 0;
	private static int mFailImgResId = 0;
	private static int mOverTryImgResId = 0;
	private static int mSuccessImgResId = 0;
	private static IOnePassFingerPrintErrorMessageCallback mErrorMessageCallback = null;
	private static boolean mPostDelayedSuccessStatus = false;
	private static long mPostDelayMillis = 0;

	public static boolean IsUseBiometric() {
		return mUseBiometric;
	}

	public static int GetFingerPrintLayout() {
		return mFingerPrintLayout;
	}

	public static Handler GetCancelHandler() {
		return mCancelHandler;
	}

	public static AnimationType GetSpassAnimationType() {
		return mSpassAnimationType;
	}

	public static void SetAnimationType(AnimationType type) {
		mSpassAnimationType = type;
	}

	public static int GetErrorIconResId() {
		return mErrorIconResId;
	}

	public static void SetErrorIconResId(int resId) {
		mErrorIconResId = resId;
	}

	public static boolean IsShowErrorIcon() {
		return mShowErrorIcon;
	}

	public static boolean IsUseAniGIF() {
		return mUseAniGIF;
	}

	public static String GetBiometricTitle() {
		return mBiometricTitle;
	}

	public static String GetBiometricSubTitle() {
		return mBiometricSubTitle;
	}

	public static String GetBiometricDescription() {
		return mBiometricDescription;
	}

	public static String GetBiometricCancel() {
		return mBiometricCancel;
	}

	public static int GetTitleColor() {
		return mTitleColor;
	}

	public static int GetHintColor() {
		return mHintColor;
	}

	public static int GetFailColor() {
		return mFailColor;
	}

	public static int GetSuccessTextColor() {
		return mSuccessTextColor;
	}

	public static String GetTitleText() {
		return mTitleText;
	}

	public static String GetFailTitleText() {
		return mFailTitleText;
	}

	public static String GetHintText() {
		return mHintText;
	}

	public static String GetFailHintText() {
		return mFailHintText;
	}

	public static String GetFailText() {
		return mFailText;
	}

	public static String GetSuccessText() {
		return mSuccessText;
	}

	public static int GetHintImgResId() {
		return mHintImgResId;
	}

	public static int GetFailImgResId() {
		return mFailImgResId;
	}

	public static int GetOverTryImgResId() {
		return mOverTryImgResId;
	}

	public static int GetSucccesImgResId() {
		return mSuccessImgResId;
	}

	public static IOnePassFingerPrintErrorMessageCallback GetErrorMessageCallback() {
		return mErrorMessageCallback;
	}

	public static boolean IsPostDelayedSuccessStatus() {
		return mPostDelayedSuccessStatus;
	}

	public static long GetPostDelayMillis() {
		return mPostDelayMillis;
	}
}
