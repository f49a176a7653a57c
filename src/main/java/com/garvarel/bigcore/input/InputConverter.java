/*
 * Chooses a converter per agent name from a static registry, falling back to the entry under
 * "default". The base behaviour decrypts marked keys through BigSecurity and Base64-encodes every
 * other value, writing the result into returnJson under the key.
 */
package com.garvarel.bigcore.input;

import com.garvarel.bigcore.security.BigSecurity;
import com.garvarel.bigcore.util.BigScrapHelper;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class InputConverter {
    private static HashMap<String, InputConverter> singleton;

    static {
        singleton = new HashMap<>();
        singleton.put("default", new InputConverter());
        singleton.put("", new QuareNexInputConverter());
        singleton.put("", new IBKInputConverter());
    }

    /**
     * Names with no registered entry get the shared default converter, so every caller with an
     * unknown agent uses the same instance.
     */
    public static InputConverter getInstance(String damoaAgent){
        if(singleton.containsKey(damoaAgent)){
            return singleton.get(damoaAgent);
        }

        return singleton.get("default");
    }

    public void convert(String key, String value, JSONObject paras, JSONObject returnJson) throws JSONException, InvalidKeySpecException, NoSuchAlgorithmException {
        if (key.contains("")) {
            returnJson.put(key.replace("", ""), BigSecurity.getInstance().decrypt(value));
        } else {
            returnJson.put(key, BigScrapHelper.base64_EncodeStringtoString(value));
        }
    }

    /**
     * For marked keys the bytes are turned into a String with the platform default charset and
     * routed through the String overload, which subclasses may override; other keys are
     * Base64-encoded straight from the bytes.
     */
    public void convert(String key, byte[] value, JSONObject paras, JSONObject returnJson) throws JSONException, InvalidKeySpecException, NoSuchAlgorithmException {
        if (key.contains("")) {
            convert(key, new String(value), paras, returnJson);
        } else {
            returnJson.put(key, BigScrapHelper.base64_EncodeByteArraytoString(value));
        }
    }
}
