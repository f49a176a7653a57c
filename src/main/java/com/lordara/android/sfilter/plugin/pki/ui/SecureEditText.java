/*
 * EditText that holds a separately stored encrypted char array given through setRealText.
 * getRealText decrypts the array with the keypad cipher, zeroes the decrypted bytes and returns
 * the text as chars. If decryption fails, it returns the stored array unchanged.
 */
package com.lordara.android.sfilter.plugin.pki.ui;

import android.content.Context;
import android.widget.EditText;

import com.lordara.android.sfilter.third.keypad.nshc.NshcKeyPadChiper;

public class SecureEditText extends EditText {
    private char[] realText = null;
    
    public char[] getRealText() {
        try {
            byte[] decrypt = NshcKeyPadChiper.decrypt(realText);
            String s = new String(decrypt);
            for (int i=0; i < decrypt.length; i++) {
            	decrypt[i] = 0;
            }
            return s.toCharArray();
        } catch ( Exception e) {
        }
        return realText;
    }
    
    public void setRealText(char[] realText) {
        this.realText = realText;
    }
    
    public SecureEditText(Context context) {
        super(context);
    }
    
}
