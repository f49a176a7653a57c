/*
 * Models a request for a UAF message: an operation name, the previous request and a context
 * string. It is serialized with GJson.gson and parsed by a static factory.
 */
package com.priretec.fido.uaf.application;

import com.priretec.fido.uaf.metadata.VerificationMethodDescriptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.dalleria.touchen.onepass.sdk.OPMessageKeys;

public class GetUAFRequest {
    private String op;
    private String previousRequest;
    private String context;

    public String getContext() {
        return context;
    }
    public String getOp() {
        return op;
    }
    public String getPreviousRequest() {
        return previousRequest;
    }
    public void setContext(String context) {
        this.context = context;
    }
    public void setOp(String op) {
        this.op = op;
    }
    public void setPreviousRequest(String previousRequest) {
        this.previousRequest = previousRequest;
    }
    public String toJSON() {
        return GJson.gson.toJson(this);
    }
    static public GetUAFRequest fromJSON(String json) throws Exception {
        // Parsing uses a freshly built Gson rather than GJson.gson. Pretty printing affects only
        // output, so here it parses like a default-configured Gson.
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        try {
            return gson.fromJson(json, GetUAFRequest.class);
        }
        catch (JsonSyntaxException e)
        {
            // Malformed JSON becomes a checked Exception whose message comes from
            // OPMessageKeys.unmaskString.
            throw new Exception(OPMessageKeys.unmaskString(""));
        }
    }

    @Override
    public String toString() {
        // Label strings from two different helper classes alternate around op, previousRequest and
        // context. Null fields print as "null".
        return VerificationMethodDescriptor.unmaskString("") + op + OPMessageKeys.unmaskString("") + previousRequest
                + VerificationMethodDescriptor.unmaskString("") + context + OPMessageKeys.unmaskString("");
    }
}
