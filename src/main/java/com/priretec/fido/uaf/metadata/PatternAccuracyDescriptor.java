/*
 * Carries three pattern-entry limits (a minimum complexity held as a long, and retry and slowdown
 * counts held as shorts) and converts them to and from JSON. Unlike the table-of-contents classes
 * it builds a new pretty-printing Gson on each fromJson and toJson call, so its JSON output spans
 * several indented lines rather than one.
 */
package com.priretec.fido.uaf.metadata;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.dalleria.touchen.onepass.sdk.OPMessageKeys;

public class PatternAccuracyDescriptor {
    private long minComplexity;
    private short maxRetries;
    private short blockSlowdown;

    public static PatternAccuracyDescriptor fromJson(String json) throws Exception {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        try {
            return gson.fromJson(json, PatternAccuracyDescriptor.class);
        } catch (JsonSyntaxException e) {
            // Parse failures surface as a plain Exception without the Gson cause.
            throw new Exception(VerificationMethodDescriptor.decodeString(""));
        }
    }

    public short getBlockSlowdown() {
        return this.blockSlowdown;
    }

    public short getMaxRetries() {
        return this.maxRetries;
    }

    public long getMinComplexity() {
        return this.minComplexity;
    }

    public void setBlockSlowdown(short blockSlowdown) {
        this.blockSlowdown = blockSlowdown;
    }

    public void setMaxRetries(short maxRetries) {
        this.maxRetries = maxRetries;
    }

    public void setMinComplexity(long minComplexity) {
        this.minComplexity = minComplexity;
    }

    public String toJson() {
        return new GsonBuilder().setPrettyPrinting().create().toJson(this);
    }

    @Override
    public String toString() {
        // Builds a one-line summary by interleaving the three fields with fixed label text; insert
        // at offset 0 on an empty builder acts the same as an append.
        return new StringBuilder().insert(0, OPMessageKeys.decodeString("")).append(this.minComplexity).append(VerificationMethodDescriptor.decodeString("")).append(this.maxRetries).append(OPMessageKeys.decodeString("")).append(this.blockSlowdown).append(VerificationMethodDescriptor.decodeString("")).toString();
    }
}
