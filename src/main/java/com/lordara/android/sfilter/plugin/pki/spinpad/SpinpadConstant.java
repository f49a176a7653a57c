package com.lordara.android.sfilter.plugin.pki.spinpad;

/**
* 
* Spinpad 플러그인에서 사용되는 상수값들을 정의한다.
*/
public class SpinpadConstant {
	/**
	 * Prepended to a key file name to find its companion key; see getSpinpadPrivateKeyPath.
	 */
	public static final String PRIVATE_KEY_NAME_PREFIX = "spinpad_";
}
