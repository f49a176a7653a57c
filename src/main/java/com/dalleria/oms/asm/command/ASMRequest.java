/*
 * Base JSON model for requests to the ASM. It holds the version, request type, authenticator index
 * and extensions, and converts to and from JSON with Gson. Subclasses add their own argument
 * fields, and Gson serializes them through the runtime class, including the inherited fields here.
 */
package com.dalleria.oms.asm.command;

import com.priretec.fido.uaf.protocol.Version;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.dalleria.oms.asm.context.LockStatusContext;

import java.util.Arrays;

public class ASMRequest
{
    /**
     * Set to 1.0 by the constructor. Gson builds instances with that no-arg constructor, so the
     * default stays unless the JSON supplies asmVersion.
     */
    private Version asmVersion;
    private String requestType;
    /**
     * A boxed Short, so it stays null when the JSON omits it. Callers that unbox it, such as
     * byteValue in the open-settings handler, need it present.
     */
    private Short authenticatorIndex;           // 실제는 byte 값.
    private Extension[] exts;

    /**
     * Gson returns null for null or empty input instead of throwing. A JsonSyntaxException is
     * replaced by a plain Exception that does not keep the original cause.
     */
    public static ASMRequest parse(String message) throws Exception
    {
        Gson gson = new GsonBuilder().create();

        ASMRequest tmp = null;

        try {
            tmp = gson.fromJson(message, ASMRequest.class);
        } catch (JsonSyntaxException jse) {
            throw new Exception(LockStatusContext.decode(""));
        }

        return tmp;
    }

    public ASMRequest() {
        asmVersion = new Version();
        asmVersion.setMajor((short)1);
        asmVersion.setMinor((short)0);
    }

    public Version getAsmVersion() {
        return asmVersion;
    }

    public Short getAuthenticatorIndex() {
        return authenticatorIndex;
    }

    public Extension[] getExts() {
        return exts;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setAuthenticatorIndex(Short authenticatorIndex) {
        this.authenticatorIndex = authenticatorIndex;
    }

    public void setExts(Extension[] exts) {
        this.exts = exts;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append(LockStatusContext.decode(""));
        sb.append(requestType);
        sb.append(LockStatusContext.decode(""));
        sb.append(asmVersion);
        sb.append(LockStatusContext.decode(""));
        sb.append(authenticatorIndex);
        sb.append(LockStatusContext.decode(""));
        sb.append(Arrays.toString(exts));
        sb.append(LockStatusContext.decode(""));

        return sb.toString();
    }

    /**
     * Gson leaves out null fields by default, so a missing index or missing extensions produce no
     * key in the output.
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
