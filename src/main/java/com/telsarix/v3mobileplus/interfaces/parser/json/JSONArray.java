package com.telsarix.v3mobileplus.interfaces.parser.json;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;

/**
 * A JSON array that can be iterated, and changed through its iterator.
 */
public class JSONArray implements Iterable<Object> {
    private final ArrayList<Object> list = new ArrayList<>();

    JSONArray(org.json.JSONArray source) throws JSONException {
        for (int i = 0; i < source.length(); i++) {
            list.add(JSONObject.wrap(source.get(i)));
        }
    }

    @Override
    public Iterator<Object> iterator() {
        return list.iterator();
    }

    org.json.JSONArray toOrgJson() throws JSONException {
        org.json.JSONArray json = new org.json.JSONArray();
        for (Object value : list) {
            json.put(JSONObject.unwrap(value));
        }
        return json;
    }
}
