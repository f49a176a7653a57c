/*
 * Holds relying-party context for an operation: device ID, user name, transaction ID, facet ID,
 * registration data and transaction text. It converts to and from JSON with GJson.gson. Parsing is
 * static and returns a new instance; malformed input becomes a checked Exception.
 */
package com.priretec.fido.uaf.application;

import com.priretec.fido.uaf.protocol.TrustedFacets;
import com.google.gson.JsonSyntaxException;

public class RpContext {

    private String deviceId;
    private String userName;
    private String trID;
    private String facetId;
    private String registrationData;
    private String transactionText;

    public String getDeviceId() {
        return deviceId;
    }
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
    public String getUserName() {
        return userName;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }
    public String getTrID() {
        return trID;
    }
    public void setTrID(String trID) {
        this.trID = trID;
    }
    public String getFacetId() {
        return facetId;
    }
    public void setFacetId(String facetId) {
        this.facetId = facetId;
    }
    public String getRegistrationData() {
        return registrationData;
    }
    public void setRegistrationData(String registrationData) {
        this.registrationData = registrationData;
    }


    public String getTransactionText() {
        return transactionText;
    }
    public void setTransactionText(String transactionText) {
        this.transactionText = transactionText;
    }
    static public RpContext fromJSON(String json) throws Exception {
        try {
            // Null input yields null rather than an exception, so callers must check the result.
            return GJson.gson.fromJson(json, RpContext.class);
        }
        catch (JsonSyntaxException e)
        {
            // The message comes from TrustedFacets.unmaskString. Only JsonSyntaxException is
            // caught.
            throw new Exception(TrustedFacets.unmaskString(""));
        }
    }
    public boolean isEmpty() {
        // trID and facetId are not checked, so a context that has only those set still reports
        // empty.
        return deviceId == null && userName == null && registrationData == null && transactionText == null ;
    }

    public String toJSON() {
        return GJson.gson.toJson(this);
    }
}
