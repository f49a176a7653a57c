/*
 * Holds a metadata table-of-contents payload (a next-update string, a number and an array of
 * entries) and converts it to and from JSON through the shared Util.gson instance, with each entry
 * read and written as a nested MetadataTOCPayloadEntry.
 */
package com.priretec.fido.uaf.metadata;

import com.priretec.fido.uaf.util.Util;
import com.google.gson.JsonSyntaxException;
import com.dalleria.touchen.onepass.sdk.OPMessageKeys;

public class MetadataTOCPayload {
    private String nextUpdate;
    private int no;
    /**
     * Left null by fromJson when the JSON has no entries field.
     */
    private MetadataTOCPayloadEntry[] entries;

    public int getNo() {
        return this.no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public String getNextUpdate() {
        return this.nextUpdate;
    }

    public void setNextUpdate(String nextUpdate) {
        this.nextUpdate = nextUpdate;
    }

    public MetadataTOCPayloadEntry[] getEntries() {
        return this.entries;
    }

    public void setEntries(MetadataTOCPayloadEntry[] entries) {
        this.entries = entries;
    }

    public String toJson() {
        return Util.gson.toJson(this);
    }

    public static MetadataTOCPayload fromJson(String json) throws Exception {
        try {
            return Util.gson.fromJson(json, MetadataTOCPayload.class);
        } catch (JsonSyntaxException e) {
            // Malformed JSON reaches the caller as a plain Exception, and the Gson exception is
            // not attached as its cause.
            throw new Exception(OPMessageKeys.decodeString(""));
        }
    }
}
