/*
 * JSON model for the result of an authenticate operation. It pairs an assertion string with the
 * name of its assertion scheme and converts to and from JSON with Gson.
 */
package com.dalleria.oms.asm.command;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.dalleria.oms.asm.utility.UtilityStringDecoder;
import com.dalleria.oms.auth.local.AuthRecord;

public class AuthenticateOut
{
    private String assertionScheme;
    private String assertion;

    /**
     * Returns null for null or empty input. A syntax error is rethrown as a plain Exception
     * without its cause.
     */
    public static AuthenticateOut parse(String message) throws Exception
    {
        Gson gson = new GsonBuilder().create();

        AuthenticateOut tmp = null;

        try {
            tmp = gson.fromJson(message, AuthenticateOut.class);
        } catch (JsonSyntaxException jse) {
            throw new Exception(UtilityStringDecoder.decode(""));
        }

        return tmp;
    }

    public String getAssertion() {
        return assertion;
    }

    public String getAssertionScheme() {
        return assertionScheme;
    }

    public void setAssertion(String assertion) {
        this.assertion = assertion;
    }

    public void setAssertionScheme(String assertionScheme) {
        this.assertionScheme = assertionScheme;
    }

    /**
     * Prints the assertion before the scheme, the reverse of the field order.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(AuthRecord.decode(""));
        sb.append(assertion);
        sb.append(UtilityStringDecoder.decode(""));
        sb.append(assertionScheme);
        sb.append(AuthRecord.decode(""));

        return sb.toString();
    }

    /**
     * Either field is omitted while null, so a half-filled result serializes without that key.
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
