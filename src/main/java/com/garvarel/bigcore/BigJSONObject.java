package com.garvarel.bigcore;

import org.json.JSONException;
import org.json.JSONObject;

/** The result object handed to the app (the result template filled in). */
public class BigJSONObject extends JSONObject {

    public BigJSONObject(String json) throws JSONException {
        super(json);
    }
}
