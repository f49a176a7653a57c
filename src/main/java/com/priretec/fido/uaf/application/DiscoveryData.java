/*
 * Bundles the supported UAF versions, the client vendor and version, and the list of available
 * Authenticator objects, and maps them to and from JSON with GJson.gson. Nested Authenticator and
 * Version values are serialized and parsed as part of this object. fromJSON parses into a fresh
 * instance and then copies its four fields onto this one. unmaskString is an independent static
 * helper with its own pair of keys.
 */
package com.priretec.fido.uaf.application;

import com.priretec.fido.uaf.protocol.Version;
import com.google.gson.JsonSyntaxException;

public class DiscoveryData {

    private Version[] supportedUAFVersions;
    private String clientVendor;
    private Version clientVersion;
    private Authenticator[] availableAuthenticators;

    public Version[] getSupportedUAFVersions() {
        return supportedUAFVersions;
    }
    public void setSupportedUAFVersions(Version[] supportedUAFVersions) {
        this.supportedUAFVersions = supportedUAFVersions;
    }
    public String getClientVendor() {
        return clientVendor;
    }
    public void setClientVendor(String clientVendor) {
        this.clientVendor = clientVendor;
    }
    public Version getClientVersion() {
        return clientVersion;
    }
    public void setClientVersion(Version clientVersion) {
        this.clientVersion = clientVersion;
    }
    public Authenticator[] getAvailableAuthenticators() {
        return availableAuthenticators;
    }
    public void setAvailableAuthenticators(Authenticator[] availableAuthenticators) {
        this.availableAuthenticators = availableAuthenticators;
    }
    public String toJSON() {
        return GJson.gson.toJson(this);
    }
    // DiscoveryData json->class
    public void fromJSON(String json) throws JsonSyntaxException {
        // Null input makes Gson return null, so the next line throws NullPointerException and this
        // object is left unchanged.
        DiscoveryData discoveryData = GJson.gson.fromJson(json, getClass());
        // All four fields are replaced, including with null when the JSON lacks that key.
        this.setSupportedUAFVersions(discoveryData.getSupportedUAFVersions());
        this.setClientVendor(discoveryData.getClientVendor());
        this.setClientVersion(discoveryData.getClientVersion());
        this.setAvailableAuthenticators(discoveryData.getAvailableAuthenticators());
    }

    // Undoes the alternating two-key XOR mask, working from the last character backwards.
    public static String unmaskString(String maskedString)  {
        int i = maskedString.length();
        char[] arrayUnmaskedString1 = new char[i];
        for(i--; i >= 0; i--)
        {
            // Here the last index takes 0x61 and the one before it takes 0x6b. For length 2, index
            // 1 uses 0x61 and index 0 uses 0x6b.
            arrayUnmaskedString1[i] = (char) (maskedString.charAt(i) ^ 0x61);
            i--;
            if(i < 0)
                break;
            arrayUnmaskedString1[i] = (char) (maskedString.charAt(i) ^ 0x6b);
        }

        return new String(arrayUnmaskedString1);
    }
}
