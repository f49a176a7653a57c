/*
 * Converts one keyed input value for the output JSON: matching keys are decrypted by NFilterDec
 * using the option stored under the base key plus "_option" and then Base64-encoded, while other
 * keys are Base64-encoded unchanged.
 */
package com.garvarel.bigcore.input;

import android.util.Base64;

import com.garvarel.bigcore.util.BigScrapHelper;
import com.garvarel.bigcore.util.NFilterDec;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import org.json.JSONException;
import org.json.JSONObject;

public class QuareNexInputConverter extends InputConverter {
    QuareNexInputConverter() {

    }

    @Override
    public void convert(String key, String value, JSONObject paras, JSONObject returnJson) throws JSONException, InvalidKeySpecException, NoSuchAlgorithmException {
        if (key.contains("")) {
            // Drops the last four characters to get the base key; a key shorter than four
            // characters throws StringIndexOutOfBoundsException.
            String realKey = key.substring(0, key.length() - 4);
            String option = paras.optString(realKey + "_option");

            if (option == null)
                option = "";

            byte[] result = NFilterDec.nfilterDec(value, option);
            returnJson.put(key.replace("", ""), Base64.encodeToString(result, Base64.NO_WRAP));
        } else {
            returnJson.put(key, BigScrapHelper.base64_EncodeStringtoString(value));
        }
    }
}
