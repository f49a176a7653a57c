/*
 * Argument block for an authenticate request: an app ID, optional key IDs, the final challenge and
 * optional transactions. AuthenticateRequest nests it under its args field, and Gson reads and
 * writes it as part of that request.
 */
package com.dalleria.oms.asm.command;

import com.priretec.fido.uaf.protocol.Transaction;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.dalleria.oms.asm.local.StringDecoderTag;
import com.dalleria.oms.auth.local.AuthLogStrings;

import java.util.Arrays;

public class AuthenticateIn
{
    private String appID;
    /**
     * Null when the JSON omits keyIDs. An empty JSON array instead gives a zero-length array.
     */
    private String[] keyIDs;
    private String finalChallenge;
    /**
     * The field name is singular, but it holds an array. The JSON key must be "transaction" to
     * bind.
     */
    private Transaction[] transaction;

    /**
     * Returns null for null or empty input. Malformed JSON is wrapped in a plain Exception, and
     * the original cause is lost.
     */
    public static AuthenticateIn parse(String message) throws Exception
    {
        Gson gson = new GsonBuilder().create();

        AuthenticateIn tmp = null;

        try {
            tmp = gson.fromJson(message, AuthenticateIn.class);
        } catch (JsonSyntaxException jse) {
            throw new Exception(AuthLogStrings.decode(""));
        }

        return tmp;
    }

    public String getAppID() {
        return appID;
    }

    public String getFinalChallenge() {
        return finalChallenge;
    }

    public String[] getKeyIDs() {
        return keyIDs;
    }

    public Transaction[] getTransaction() {
        return transaction;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public void setFinalChallenge(String finalChallenge) {
        this.finalChallenge = finalChallenge;
    }

    public void setKeyIDs(String[] keyIDs) {
        this.keyIDs = keyIDs;
    }

    public void setTransaction(Transaction[] transaction) {
        this.transaction = transaction;
    }

    /**
     * Both arrays go through Arrays.toString, which prints "null" for an unset array, and elements
     * rely on their own toString.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoderTag.decode(""));
        sb.append(appID);
        sb.append(AuthLogStrings.decode(""));
        sb.append(Arrays.toString(keyIDs));
        sb.append(StringDecoderTag.decode(""));
        sb.append(finalChallenge);
        sb.append(AuthLogStrings.decode(""));
        sb.append(Arrays.toString(transaction));
        sb.append(StringDecoderTag.decode(""));

        return sb.toString();
    }

    /**
     * Fields still null, such as an absent transaction array, are left out of the JSON.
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
