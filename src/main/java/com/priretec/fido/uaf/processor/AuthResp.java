/*
 * Checks an authentication response on the server side. processAuthResponse parses and validates
 * the response, parses and validates its final challenge parameters, then collects the sign
 * assertions and has each one parse itself. Most getters read the parsed response or the collected
 * assertions, so they need processAuthResponse to have run first. The server-data MAC check,
 * transaction-hash caching and the lookup maps supplied through setters are separate steps the
 * caller invokes around it.
 */
package com.priretec.fido.uaf.processor;

import com.priretec.fido.client.asm.protocol.StatusCode;
import com.priretec.fido.uaf.exception.InvalidException;
import com.priretec.fido.uaf.exception.UAFException;
import com.priretec.fido.uaf.metadata.CodeAccuracyDescriptor;
import com.priretec.fido.uaf.metadata.MetadataStatement;
import com.priretec.fido.uaf.protocol.AAIDList;
import com.priretec.fido.uaf.protocol.AuthenticationResponse;
import com.priretec.fido.uaf.protocol.AuthenticatorSignAssertion;
import com.priretec.fido.uaf.protocol.FinalChallengeParams;
import com.priretec.fido.uaf.protocol.ServerData;
import com.priretec.fido.uaf.protocol.Transaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AuthResp {
    /**
     * Null until processAuthResponse runs; any getter that reads it throws NullPointerException
     * before then.
     */
    private AuthenticationResponse authResp = null;
    private boolean channelBindingOn = true;
    private FinalChallengeParams fcp;
    private FinalChallengeParams fcpFromServer;
    /**
     * Filled by processAuthResponse and addAssertions; entries pile up across calls and are never
     * cleared here.
     */
    private ArrayList<AuthenticatorSignAssertion> assertions = new ArrayList<>();
    private Map<String, MetadataStatement> mStatements;
    private byte[][] cachedTRHashList;
    private Map<String, AuthPubKey> pubkeyMap;

    public void processAuthResponse(String resp) throws UAFException {
        // Each call starts by replacing the previous response object with a new one.
        AuthenticationResponse response = this.authResp = new AuthenticationResponse();
        try {
            response.parse(resp);
        } catch (Exception e) {
            throw new UAFException(1400, e.getMessage());
        }
        try {
            this.authResp.validate();
        } catch (InvalidException e) {
            throw new UAFException(1400, e.getMessage());
        }
        if (!this.authResp.getHeader().getOp().equals("")) {
            throw new UAFException(1400, CodeAccuracyDescriptor.decodeString(""));
        }
        // The final challenge parameters are read in raw form and parsed separately, so a fault in
        // them is reported as its own status 1400.
        String fcParams = this.authResp.getFcParamsRaw();
        FinalChallengeParams params = this.fcp = new FinalChallengeParams();
        try {
            params.parse(fcParams);
        } catch (Exception e) {
            throw new UAFException(1400, e.getMessage());
        }
        try {
            this.fcp.validate();
        } catch (InvalidException e) {
            throw new UAFException(1400, e.getMessage());
        }
        // Counts the assertions in the parsed response, not in the collected list, so an empty
        // assertion array stops processing here.
        if (getAssertionCount() == 0) {
            throw new UAFException(1400, StatusCode.decodeString(""));
        }
        addAssertions(this.authResp.getAssertions());
        verifyAssertions();
    }

    /**
     * Stops at the first assertion whose parseAssertion returns false and reports status 1400;
     * returns 0 when all pass, including when the list is empty.
     */
    int verifyAssertions() throws UAFException {
        for (int i = 0; i < this.assertions.size(); i++) {
            if (!this.assertions.get(i).parseAssertion()) {
                throw new UAFException(1400, CodeAccuracyDescriptor.decodeString(""));
            }
        }
        return 0;
    }

    public void setPubkeyMap(Map<String, AuthPubKey> pubkeyMap) {
        this.pubkeyMap = pubkeyMap;
    }

    public void setFcpFromServer(FinalChallengeParams fcpFromServer) {
        this.fcpFromServer = fcpFromServer;
    }

    public void setMStatements(Map<String, MetadataStatement> mStatements) {
        this.mStatements = mStatements;
    }

    /**
     * Stores two digests per transaction, the decoded-content digest first and then the
     * raw-content digest, so three transactions give six entries; a null array keeps any earlier
     * cache.
     */
    public void cacheTransactionHashes(Transaction[] trs) {
        if (trs != null) {
            ArrayList<byte[]> hashes = new ArrayList<>();
            for (int i = 0; i < trs.length; i++) {
                hashes.add(trs[i].digestDecodedContent());
                hashes.add(trs[i].digestContent());
            }
            this.cachedTRHashList = hashes.toArray(new byte[hashes.size()][]);
        }
    }

    public AuthenticatorSignAssertion[] getAssertions() {
        // Returns a new array, so changing it does not alter the collected list.
        return this.assertions.toArray(new AuthenticatorSignAssertion[this.assertions.size()]);
    }

    public String getFcpJson() {
        return this.fcp.toJson();
    }

    public String getAppId() {
        return this.authResp.getHeader().getAppID();
    }

    public String getServerData() {
        return this.authResp.getHeader().getServerData();
    }

    public FinalChallengeParams getFcp() {
        return this.fcp;
    }

    public int getAssertionCount() {
        return this.authResp.getAssertions().length;
    }

    public AAIDList getAaidList() {
        AAIDList aaidList = new AAIDList();
        for (int i = 0; i < this.assertions.size(); i++) {
            aaidList.addAaid(this.assertions.get(i).getAaid());
        }
        return aaidList;
    }

    public String[] getAssertionKeyIds() {
        // An empty list gives null, not an empty array.
        if (this.assertions.size() < 1) {
            return null;
        }
        String[] asserKeyIds = new String[this.assertions.size()];
        for (int i = 0; i < this.assertions.size(); i++) {
            asserKeyIds[i] = this.assertions.get(i).getEncodedKeyId();
        }
        return asserKeyIds;
    }

    public Map<String, String> getAssertionMap() {
        // Keyed by AAID, so when two assertions share an AAID only the later key ID is kept.
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < this.assertions.size(); i++) {
            map.put(this.assertions.get(i).getAaid(), this.assertions.get(i).getEncodedKeyId());
        }
        return map;
    }

    public int verifyServerData(String aaid, String mac) {
        // Rebuilds ServerData from the AAID and the current final-challenge JSON, then checks the
        // given MAC against the header's server data; 0 means a match and 1491 means no match.
        if (new ServerData(aaid, getFcpJson()).verifyMac(this.authResp.getHeader().getServerData(), mac)) {
            return 0;
        }
        return 1491;
    }

    public boolean hasServerData() {
        // Only null counts as absent, so an empty string still reports true.
        if (this.authResp.getHeader().getServerData() != null) {
            return true;
        }
        return false;
    }

    /**
     * Public, so callers can add assertions beyond those from the response, and verifyAssertions
     * then checks all of them.
     */
    public void addAssertions(AuthenticatorSignAssertion[] asserarr) {
        for (int i = 0; i < asserarr.length; i++) {
            this.assertions.add(asserarr[i]);
        }
    }

    public void disableChannelBinding() {
        this.channelBindingOn = false;
    }
}
