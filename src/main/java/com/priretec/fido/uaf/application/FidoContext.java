/*
 * Carries one operation's context strings: channel binding, transaction text, policy, user,
 * transaction, facet and device IDs. They are read and written as JSON through GJson.gson. Parsing
 * is a static factory that returns a new object rather than filling an existing one.
 */
package com.priretec.fido.uaf.application;

import com.priretec.fido.uaf.protocol.TrustedFacets;
import com.google.gson.JsonSyntaxException;

public class FidoContext {

    private String channelBinding;
    private String transactionText;
    private String policyID;
    private String userID;
    private String trID;
    private String facetId;
    private String deviceID;

    public static FidoContext fromJSON(String string) throws Exception {
        try {
            // Gson returns null for null input, so callers can receive null here without any
            // exception.
            return GJson.gson.fromJson(string, FidoContext.class);
        } catch (JsonSyntaxException e) {
            // Only malformed JSON is turned into a checked Exception with a message from
            // TrustedFacets.unmaskString. Other runtime exceptions pass through unchanged.
            throw new Exception(TrustedFacets.unmaskString(""));
        }
    }
    public String toJSON() {
        return GJson.gson.toJson(this);
    }
    public String getChannelBinding() {
        return channelBinding;
    }
    public void setChannelBinding(String channelBinding) {
        this.channelBinding = channelBinding;
    }
    public String getTransactionText() {
        return transactionText;
    }
    public void setTransactionText(String transactionText) {
        this.transactionText = transactionText;
    }
    public String getPolicyID() {
        return policyID;
    }
    public void setPolicyID(String policyID) {
        this.policyID = policyID;
    }
    public String getUserID() {
        return userID;
    }
    public void setUserID(String userID) {
        this.userID = userID;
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
    public String getDeviceID() {
        return deviceID;
    }
    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }
    /**
     * trID and facetId are left out of this check, so a context holding only those two still
     * counts as empty.
     */
    public boolean isEmpty() {
        return userID == null && deviceID == null && policyID == null
                && transactionText == null && channelBinding == null;
    }
}
