/*
 * Authenticate request. It extends the base request with an args field holding an AuthenticateIn,
 * and Gson writes the inherited fields and args together in one JSON object.
 */
package com.dalleria.oms.asm.command;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.dalleria.oms.asm.utility.UtilityStringDecoder;
import com.dalleria.oms.auth.internal.AuthStringDecoder;

public class AuthenticateRequest extends ASMRequest
{
    /**
     * Bound from the JSON key "args". It stays null when that key is absent.
     */
    private AuthenticateIn args;

    /**
     * Parses into this subclass, so the base fields and args are filled from the same object. Null
     * or empty input returns null.
     */
    public static AuthenticateRequest parse(String message) throws Exception
    {
        Gson gson = new GsonBuilder().create();

        AuthenticateRequest tmp = null;

        try {
            tmp = gson.fromJson(message, AuthenticateRequest.class);
        } catch (JsonSyntaxException jse) {
            throw new Exception(UtilityStringDecoder.decode(""));
        }

        return tmp;
    }

    /**
     * Gson runs this constructor when parsing. The request type set here survives only if the JSON
     * has no requestType.
     */
    public AuthenticateRequest() {
        setRequestType("");
    }
    public AuthenticateIn getArgs() {
        return args;
    }

    public void setArgs(AuthenticateIn args) {
        this.args = args;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(AuthStringDecoder.decode(""));
        sb.append(super.toString());
        sb.append(UtilityStringDecoder.decode(""));
        sb.append(args);
        sb.append(AuthStringDecoder.decode(""));

        return sb.toString();
    }

    /**
     * Gives the same output as the inherited method, because Gson serializes by the runtime class
     * either way.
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
