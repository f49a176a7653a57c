package com.garvarel.bigcore.util;

import com.melvivio.nfilter.util.NFAESEncryptor;

/**
 * Opens a field the nFilter keypad sealed with its AES key: the value is the keypad's hex cipher
 * text and the option the AES key string the keypad session gives for it. Gives an empty array
 * when it cannot be opened.
 */
public class NFilterDec {

    public static byte[] nfilterDec(String value, String option) {
        if (value == null || option == null || option.length() == 0) {
            return new byte[0];
        }
        try {
            return NFAESEncryptor.getInstance().decrypt(option.getBytes(), value.getBytes()).getBytes();
        } catch (Exception e) {
            Log.e(e);
            return new byte[0];
        }
    }
}
