/*
 * Represents the server's answer to the client: a status code, a description, an optional redirect
 * location, session key, post data, a new UAF request, expired key IDs, extra tokens and a custom
 * challenge. It is mapped to and from JSON with GJson.gson. Tokens can be set as a whole array or
 * appended one at a time, and each append replaces the array with a longer copy.
 */
package com.priretec.fido.uaf.application;

import com.dalleria.touchen.onepass.sdk.context.CustomChallengeContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ServerResponse {
    private int statusCode;
    private String description;
    private String location;
    private String sessionKey;
    /**
     * Starts null, and addAdditionalToken handles that case by creating a one-element array.
     */
    private Token[] additionalTokens = null;
    private String postData;
    private String newUAFRequest;
    CustomChallengeContext customChallenge;
    private String[] expiredKeyIds;

    public int getStatusCode() {
        return statusCode;
    }
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }

    public String toJSON() {
        return GJson.gson.toJson(this);
    }

    static public ServerResponse fromJSON(String json) {
        // Unlike the other fromJSON methods, this one lets JsonSyntaxException propagate unchecked
        // and returns null for null input.
        return GJson.gson.fromJson(json, ServerResponse.class);

    }

    public Token[] getAdditionalTokens() {
        return additionalTokens;
    }

    public void setAdditionalTokens(Token[] tokens) {
        this.additionalTokens = tokens;
    }

    // Returns a copy of the array, of the same runtime type, with the object appended.
    private Object[] appendToArray(Object object, Object[] objects) {
        List<Object> objectList = new ArrayList<Object>(Arrays.asList(objects));
        objectList.add(object);
        // Copying with Arrays.copyOf keeps the runtime component type, so toArray fills a Token[]
        // and the caller's cast works. With two tokens, copyOf makes a Token[3] whose last slot is
        // then set by toArray. A plain toArray() would return Object[] and the cast would fail.
        return objectList.toArray(Arrays.copyOf(objects, objectList.size()));
    }

    public void addAdditionalToken(Token token) {
        // With no array yet, there is nothing to copy the element type from, so a Token[1] is
        // built directly.
        if (this.additionalTokens == null) {
            this.additionalTokens = new Token[1];
            this.additionalTokens[0] = token;
        } else {
            // Each add allocates a new array, so appending n tokens one by one costs O(n²) copying
            // in total, and any reference a caller still holds to the old array stays unchanged.
            this.additionalTokens =(Token[]) appendToArray(token, this.additionalTokens);
        }
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPostData() {
        return postData;
    }

    public void setPostData(String postData) {
        this.postData = postData;
    }

    public String getNewUAFRequest() {
        return newUAFRequest;
    }

    public void setNewUAFRequest(String newUAFRequest) {
        this.newUAFRequest = newUAFRequest;
    }

    public void setCustomChallenge(CustomChallengeContext customChallenge) { this.customChallenge = customChallenge; }
    public CustomChallengeContext getCustomChallenge() {
        return customChallenge;
    }

    public String[] getExpiredKeyIds() {
        return expiredKeyIds;
    }

    public void setExpiredKeyIds(String[] expiredKeyIds) {
        this.expiredKeyIds = expiredKeyIds;
    }
    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }
}
