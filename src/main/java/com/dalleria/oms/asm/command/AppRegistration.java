/*
 * JSON model pairing an app ID with a list of key IDs. It is read and written through Gson in the
 * same way as the other command classes.
 */
package com.dalleria.oms.asm.command;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.dalleria.oms.auth.internal.UserNameEntry;
import com.dalleria.oms.auth.utility.crypto.CryptoStringDecoder;

import java.util.Arrays;

public class AppRegistration
{
    private String appID;
    private String[] keyIDs;

    /**
     * Returns null for null or empty input. Malformed JSON is wrapped in a plain Exception, and
     * the Gson cause is dropped.
     */
    public static AppRegistration parse(String message) throws Exception
    {
        Gson gson = new GsonBuilder().create();

        AppRegistration tmp = null;

        try {
            tmp = gson.fromJson(message, AppRegistration.class);
        } catch (JsonSyntaxException jse) {
            throw new Exception(CryptoStringDecoder.decode(""));
        }

        return tmp;
    }

    /**
     * Gson uses this constructor when parsing. Both fields stay null unless the JSON supplies
     * them.
     */
    public AppRegistration() {
    }

    /**
     * Stores the array reference as given, so later changes to the caller's array show through
     * getKeyIDs.
     */
    public AppRegistration(String appID, String[] keyIDs) {
        this.appID = appID;
        this.keyIDs = keyIDs;
    }

    public String getAppID() {
        return appID;
    }

    public String[] getKeyIDs() {
        return keyIDs;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public void setKeyIDs(String[] keyIDs) {
        this.keyIDs = keyIDs;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(UserNameEntry.decode(""));
        sb.append(appID);
        sb.append(CryptoStringDecoder.decode(""));
        // Arrays.toString prints "null" when keyIDs is unset, so toString does not throw on a
        // partly filled object.
        sb.append(Arrays.toString(keyIDs));
        sb.append(UserNameEntry.decode(""));

        return sb.toString();
    }

    /**
     * Null fields are omitted, so an instance with no keyIDs serializes with the appID alone.
     */
    public String toJson()
    {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this);
    }

    public String toPrettyJson()
    {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.toJson(this);
    }
}
