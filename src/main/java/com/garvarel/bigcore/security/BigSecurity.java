package com.garvarel.bigcore.security;

import android.util.Base64;

import com.garvarel.bigcore.util.BigScrapHelper;
import com.garvarel.bigcore.util.Log;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Seals and opens request values with the engine's AES key (BigScrapHelper.getKey, the key the
 * service scripts are sealed with), as Base64 text.
 */
public class BigSecurity {

    private static BigSecurity instance;

    public static synchronized BigSecurity getInstance() {
        if (instance == null) {
            instance = new BigSecurity();
        }
        return instance;
    }

    private byte[] run(int mode, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(mode, new SecretKeySpec(BigScrapHelper.getKey().getBytes(), "AES"));
        return cipher.doFinal(data);
    }

    public String encrypt(byte[] plain) {
        try {
            return Base64.encodeToString(run(Cipher.ENCRYPT_MODE, plain), Base64.NO_WRAP);
        } catch (Exception e) {
            Log.e(e);
            return "";
        }
    }

    /** The plain text of a sealed value; empty when it cannot be opened. */
    public String decrypt(String sealed) {
        try {
            return new String(run(Cipher.DECRYPT_MODE, Base64.decode(sealed, Base64.NO_WRAP)));
        } catch (Exception e) {
            Log.e(e);
            return "";
        }
    }
}
