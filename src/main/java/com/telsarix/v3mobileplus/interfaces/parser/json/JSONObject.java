package com.telsarix.v3mobileplus.interfaces.parser.json;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * A JSON object whose nested objects and arrays are this package's own types, so that arrays
 * can be walked and changed through their iterator. Parsing and printing go through org.json.
 */
public class JSONObject {
    private final LinkedHashMap<String, Object> map = new LinkedHashMap<>();

    public JSONObject(String source) throws JSONException {
        this(new org.json.JSONObject(source));
    }

    JSONObject(org.json.JSONObject source) throws JSONException {
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, wrap(source.get(key)));
        }
    }

    static Object wrap(Object value) throws JSONException {
        if (value instanceof org.json.JSONObject) {
            return new JSONObject((org.json.JSONObject) value);
        }
        if (value instanceof org.json.JSONArray) {
            return new JSONArray((org.json.JSONArray) value);
        }
        return value;
    }

    static Object unwrap(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return ((JSONObject) value).toOrgJson();
        }
        if (value instanceof JSONArray) {
            return ((JSONArray) value).toOrgJson();
        }
        return value;
    }

    private Object get(String key) throws JSONException {
        if (!map.containsKey(key)) {
            throw new JSONException("No value for " + key);
        }
        return map.get(key);
    }

    public JSONArray getJSONArray(String key) throws JSONException {
        Object value = get(key);
        if (!(value instanceof JSONArray)) {
            throw new JSONException("Value at " + key + " is not a JSONArray.");
        }
        return (JSONArray) value;
    }

    public boolean getBoolean(String key) throws JSONException {
        Object value = get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if ("true".equalsIgnoreCase(String.valueOf(value)) || "false".equalsIgnoreCase(String.valueOf(value))) {
            return Boolean.parseBoolean(String.valueOf(value));
        }
        throw new JSONException("Value at " + key + " is not a boolean.");
    }

    org.json.JSONObject toOrgJson() throws JSONException {
        org.json.JSONObject json = new org.json.JSONObject();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            json.put(entry.getKey(), unwrap(entry.getValue()));
        }
        return json;
    }

    @Override
    public String toString() {
        try {
            return toOrgJson().toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
