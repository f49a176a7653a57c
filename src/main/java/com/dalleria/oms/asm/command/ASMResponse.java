/*
 * Base JSON model for ASM responses. It holds a numeric status and optional extensions, and
 * converts to and from JSON with Gson. Subclasses add a responseData field, which Gson writes
 * alongside these fields.
 */
package com.dalleria.oms.asm.command;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.dalleria.oms.asm.local.ResponseStringDecoder;
import com.dalleria.oms.auth.internal.AuthStringDecoder;

import java.util.Arrays;

public class ASMResponse
{
    /**
     * A primitive, so it reads as 0 when the JSON has no statusCode, and it is always written out.
     */
    private short statusCode;
    private Extension[] exts;

    /**
     * Returns null for null or empty input. Malformed JSON becomes a plain Exception without the
     * original cause.
     */
    public static ASMResponse parse(String message) throws Exception
    {
        Gson gson = new GsonBuilder().create();

        ASMResponse tmp = null;

        try {
            tmp = gson.fromJson(message, ASMResponse.class);
        } catch (JsonSyntaxException jse) {
            throw new Exception(ResponseStringDecoder.decode(""));
        }

        return tmp;
    }

    public Extension[] getExts() {
        return exts;
    }

    public short getStatusCode() {
        return statusCode;
    }

    public void setExts(Extension[] exts) {
        this.exts = exts;
    }

    public void setStatusCode(short statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(AuthStringDecoder.decode(""));
        sb.append(statusCode);
        sb.append(ResponseStringDecoder.decode(""));
        sb.append(Arrays.toString(exts));
        sb.append(AuthStringDecoder.decode(""));

        return sb.toString();
    }

    /**
     * exts is omitted from the output while it is null, because Gson leaves out null fields by
     * default.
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
