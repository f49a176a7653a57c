/*
 * Describes one table-of-contents entry: an AAID, a hash, a URL, a history of StatusReport objects
 * and the time of the last status change. Serialisation goes through the shared Util.gson, so the
 * nested StatusReport array is written and read in the same pass as the entry itself.
 */
package com.priretec.fido.uaf.metadata;

import com.priretec.fido.uaf.util.Util;
import com.google.gson.JsonSyntaxException;

public class MetadataTOCPayloadEntry {
    private String aaid;
    private String hash;
    private String url;
    /**
     * Null when the JSON lacks the field; Gson builds each element by reflection, not through
     * StatusReport.fromJson.
     */
    private StatusReport[] statusReports;
    private String timeOfLastStatusChange;

    public String getAaid() {
        return this.aaid;
    }

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    public String getHash() {
        return this.hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public StatusReport[] getStatusReports() {
        return this.statusReports;
    }

    public void setStatusReports(StatusReport[] statusReports) {
        this.statusReports = statusReports;
    }

    public String getTimeOfLastStatusChange() {
        return this.timeOfLastStatusChange;
    }

    public void setTimeOfLastStatusChange(String timeOfLastStatusChange) {
        this.timeOfLastStatusChange = timeOfLastStatusChange;
    }

    public String toJson() {
        return Util.gson.toJson(this);
    }

    public static MetadataTOCPayloadEntry fromJson(String json) throws Exception {
        try {
            return Util.gson.fromJson(json, MetadataTOCPayloadEntry.class);
        } catch (JsonSyntaxException e) {
            // A syntax error becomes a plain Exception with no cause attached, the same as in the
            // payload class.
            throw new Exception(CodeAccuracyDescriptor.decodeString(""));
        }
    }
}
