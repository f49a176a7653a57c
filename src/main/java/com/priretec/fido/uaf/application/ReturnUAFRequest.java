/*
 * Models the server's reply to a UAF request: a status code, the UAF request text, the operation,
 * an optional lifetime and a custom challenge version, mapped through GJson.gson.
 */
package com.priretec.fido.uaf.application;

import com.google.gson.JsonSyntaxException;

public class ReturnUAFRequest {

    /**
     * A primitive long reads as 0 when the key is absent from the JSON.
     */
    private long statusCode;
    /**
     * Kept boxed so that absence stays null in the stored state, while the getter maps null to 0.
     */
    private Long lifetimeMillis;
    private String uafRequest;
    private String op;
    private String customChallengeVersion;

    public long getLifetimeMillis() {
        // Mapping null to 0 avoids a NullPointerException from unboxing into the long return type.
        return lifetimeMillis == null ? 0 : lifetimeMillis;
    }

    public String getOp() {
        return op;
    }

    public long getStatusCode() {
        return statusCode;
    }

    public String getUafRequest() {
        return uafRequest;
    }

    public void setLifetimeMillis(long lifetimeMillis) {
        this.lifetimeMillis = lifetimeMillis;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public void setStatusCode(long statusCode) {
        this.statusCode = statusCode;
    }

    public void setUafRequest(String uafRequest) {
        this.uafRequest = uafRequest;
    }
    static public ReturnUAFRequest fromJSON(String json) throws Exception {
        try {
            return GJson.gson.fromJson(json, ReturnUAFRequest.class);
        }
        catch (JsonSyntaxException e)
        {
            // Only syntax errors are wrapped, with a message from Authenticator.unmaskString.
            // Other exceptions propagate as they are.
            throw new Exception(Authenticator.unmaskString(""));
        }
    }
    public String toJSON() {
        return GJson.gson.toJson(this);
    }

    @Override
    public String toString() {
        // This prints the raw lifetimeMillis field, so it shows "null" where getLifetimeMillis
        // would return 0.
        return Authenticator.unmaskString("") + statusCode + Authenticator.unmaskString("") +
                uafRequest + Authenticator.unmaskString("") + op +
                Authenticator.unmaskString("") + lifetimeMillis + Authenticator.unmaskString("");
    }

    public String getCustomChallengeVersion() {
        return customChallengeVersion;
    }

    public void setCustomChallengeVersion(String customChallengeVersion) {
        this.customChallengeVersion = customChallengeVersion;
    }
}
