/*
 * Holds one process-wide SharedPreferences wrapper, created lazily by getInstance with the first
 * Context passed in, which stores and returns a single private decrypt-key string.
 */
package com.lordara.android.sfilter.plugin.pki.spinpad;

import android.content.Context;
import android.content.SharedPreferences;

/**
* 
* Spinpad 플러그인에서 사용되는 환경설정 값들을 처리함.
*/
public class SpinpadPreferences {

    private SharedPreferences mPreferences;

    private static SpinpadPreferences instance;

    private static final String SPINPAD_PREFERENCES_NAME = "com.lordara.android.sfilter.plugin.pki.spinpad.spinpadpreferences";

    private static final String SPINPAD_KEY_DECRYPT_KEY = "key_decrypt_key";

    private SpinpadPreferences(Context context) {
        mPreferences = context.getSharedPreferences(SPINPAD_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Not synchronized: the first call's Context is kept and later Context arguments are ignored.
     */
    public static SpinpadPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new SpinpadPreferences(context);
        }

        return instance;
    }

    public void setDecryptKey(String key) {
        SharedPreferences.Editor editor = instance.mPreferences.edit();
        editor.putString(SPINPAD_KEY_DECRYPT_KEY, key);
        // commit writes synchronously, so getDecryptKey sees the new value as soon as this
        // returns.
        editor.commit();
    }

    public String getDecryptKey() {
        // Returns null until setDecryptKey has been called.
        return instance.mPreferences.getString(SPINPAD_KEY_DECRYPT_KEY, null);
    }
}
