/*
 * Authenticate response. It extends the base response with a responseData field holding an
 * AuthenticateOut, and Gson writes statusCode, exts and responseData in one JSON object.
 */
package com.dalleria.oms.asm.command;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.dalleria.oms.asm.local.AuthenticatorInfo2;
import com.dalleria.oms.asm.AsmLogTextResolver;

public class AuthenticateResponse extends ASMResponse
{
    /**
     * Bound from the JSON key "responseData". It stays null when that key is missing.
     */
    private AuthenticateOut responseData;

    /**
     * Parses the inherited statusCode and exts along with responseData. Null or empty input
     * returns null.
     */
    public static AuthenticateResponse parse(String message) throws Exception
    {
        Gson gson = new GsonBuilder().create();

        AuthenticateResponse tmp = null;

        try {
            tmp = gson.fromJson(message, AuthenticateResponse.class);
        } catch (JsonSyntaxException jse) {
            throw new Exception(AsmLogTextResolver.decode(""));
        }

        return tmp;
    }

    public AuthenticateOut getResponseData() {
        return responseData;
    }

    public void setResponseData(AuthenticateOut responseData) {
        this.responseData = responseData;
    }

    /**
     * Embeds the base toString, then responseData through its own toString, which prints "null"
     * when it is unset.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(AuthenticatorInfo2.decode(""));
        sb.append(super.toString());
        sb.append(AsmLogTextResolver.decode(""));
        sb.append(responseData);
        sb.append(AuthenticatorInfo2.decode(""));

        return sb.toString();
    }

    /**
     * Omits responseData while it is null, but statusCode is always written.
     */
    @Override
    public String toJson()
    {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this);
    }

    @Override
    public String toPrettyJson()
    {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.toJson(this);
    }
}
