/*
 * Converts one keyed input value into a Base64 entry of the output JSON, decrypting matching keys
 * with SEED in CBC mode under a key derived from an option string read from `paras`. `convert`
 * reads the base key's `_type` value to choose the derivation, decrypts the hex-encoded value, and
 * then encodes the plaintext. The front half of the resident number is skipped, and the decrypted
 * back half is emitted with that front half prefixed. Keys that do not match are Base64-encoded
 * unchanged.
 */
package com.garvarel.bigcore.input;

import android.util.Base64;

import com.garvarel.bigcore.security.KISA_SEED_CBC;
import com.garvarel.bigcore.util.BigScrapHelper;
import com.garvarel.bigcore.util.UT;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class IBKInputConverter extends InputConverter {
    private static final byte[] IVBYTES;

    static {
        IVBYTES = new byte[]{};
    }


    IBKInputConverter() {

    }

    @Override
    public void convert(String key, String value, JSONObject paras, JSONObject returnJson) throws JSONException, InvalidKeySpecException, NoSuchAlgorithmException {

        // The front half is dropped on its own because it is emitted only joined to the decrypted
        // back half further down.
        if(key.equals("주민번호_앞자리"))
            return;

        if (key.contains("")) {

            // Removes the last four characters to get the base name, e.g. a 10-character key gives
            // a 6-character base; a key shorter than four characters makes substring throw
            // StringIndexOutOfBoundsException.
            String realKey = key.substring(0, key.length() - 4);

            String option = paras.optString(realKey + "_option");
            int type = paras.optInt(realKey + "_type", 0);

            if (option == null)
                option = "";

            byte[] decKey = null;

            // Type 0, the default when the parameter is missing, derives with 512 iterations and
            // type 1 with 1024; any other value leaves decKey null for the decrypt call.
            switch (type) {
                case 0:
                    decKey = get라온Key(option);
                    break;
                case 1:
                    decKey = get젝큐Key(option);
                    break;

            }

            // The hex value is decoded twice, once as the ciphertext and once for its length, so
            // the whole buffer is decrypted from offset 0.
            byte[] decResult = KISA_SEED_CBC.SEED_CBC_Decrypt_NoPadding(decKey, IVBYTES, UT._s2h(value), 0, UT._s2h(value).length);

            // A null decryption result becomes an empty array, so an entry is still written for
            // this key.
            if (decResult == null )
                decResult = "".getBytes();

            if(realKey.equals("주민번호_뒷자리")) {
                // The front-half text is concatenated before the decrypted back half, and the
                // combined string is turned into bytes with the platform default charset before
                // Base64.
                returnJson.put("", Base64.encodeToString((paras.optString("주민번호_앞자리") + new String(decResult)).getBytes(), Base64.NO_WRAP));
            } else {
                returnJson.put(key.replace("", ""), Base64.encodeToString(decResult, Base64.NO_WRAP));
            }
        } else {
            returnJson.put(key, BigScrapHelper.base64_EncodeStringtoString(value));
        }
    }

    private static byte[] get젝큐Key(String value) throws NoSuchAlgorithmException, InvalidKeySpecException {
        byte[] salt = new byte[]{};

        return getKey(value, salt, 1024, 128);
    }

    private static byte[] get라온Key(String value) throws NoSuchAlgorithmException, InvalidKeySpecException {
        byte[] salt = new byte[]{};

        return getKey(value, salt, 512, 128);
    }

    /**
     * Derives keyLength bits, so 128 gives a 16-byte key, from the option text and salt over the
     * given iterations; a rejected spec is rethrown with the option text in its message.
     */
    private static byte[] getKey(String value, byte[] salt, int iterations, int keyLength) throws NoSuchAlgorithmException, InvalidKeySpecException {
        PBEKeySpec spec = new PBEKeySpec(value.toCharArray(), salt, iterations, keyLength);
        SecretKeyFactory factory = SecretKeyFactory.getInstance("");

        try {
            SecretKey secKey = factory.generateSecret(spec);
            byte[] encoded = secKey.getEncoded();
            return encoded;
        } catch (InvalidKeySpecException e) {
            throw new InvalidKeySpecException("The key is invalid. value=[" + value + "]", e);
        }
    }
}
