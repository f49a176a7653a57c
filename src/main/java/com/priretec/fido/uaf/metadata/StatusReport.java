/*
 * Records one authenticator status change: an AuthenticatorStatus value plus effective-date,
 * certificate and URL strings, converted to and from JSON through the shared Util.gson.
 */
package com.priretec.fido.uaf.metadata;

import com.priretec.fido.uaf.util.Util;
import com.google.gson.JsonSyntaxException;
import com.dalleria.touchen.onepass.sdk.structs.StringDecoder;

public class StatusReport {
    /**
     * Left null when the JSON has no status field.
     */
    private AuthenticatorStatus status;
    private String effectiveDate;
    private String certificate;
    private String url;

    public AuthenticatorStatus getStatus() {
        return this.status;
    }

    public void setStatus(AuthenticatorStatus status) {
        this.status = status;
    }

    public String getEffectiveDate() {
        return this.effectiveDate;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public String getCertificate() {
        return this.certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String toJson() {
        return Util.gson.toJson(this);
    }

    public static StatusReport fromJson(String json) throws Exception {
        try {
            return Util.gson.fromJson(json, StatusReport.class);
        } catch (JsonSyntaxException e) {
            // Syntax errors are rethrown as a plain Exception without the original cause.
            throw new Exception(StringDecoder.decodeString(""));
        }
    }
}
