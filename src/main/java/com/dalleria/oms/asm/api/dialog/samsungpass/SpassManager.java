package com.dalleria.oms.asm.api.dialog.samsungpass;

import java.util.ArrayList;

/**
 * Samsung Pass screen settings: whether the platform's own fingerprint UI is used, and the device
 * models that show the SDK's own UI instead.
 */
public class SpassManager {

	private static boolean mIsSystemUI = false;
	private static final ArrayList<String> mOnUIModelList = new ArrayList<String>();

	public static boolean GetIsSystemUI() {
		return mIsSystemUI;
	}

	public static ArrayList<String> GetOnUIModelList() {
		return mOnUIModelList;
	}
}
