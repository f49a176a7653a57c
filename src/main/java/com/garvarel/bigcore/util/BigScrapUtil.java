package com.garvarel.bigcore.util;

import org.json.JSONObject;

/** Reads the request fields that tell the institution and the user apart. */
public class BigScrapUtil {

    public static final String KEY_ORG = "기관코드";
    public static final String KEY_USER = "사용자아이디";

    public static String getOrg(JSONObject input) {
        return input == null ? "" : input.optString(KEY_ORG, "");
    }

    public static String getUser(JSONObject input) {
        return input == null ? "" : input.optString(KEY_USER, "");
    }
}
