/*
 * Checks a registration response. processRegResponse parses and validates the response, requires
 * the Reg operation, parses and validates the final challenge parameters, then collects the
 * registration assertions and has each one parse itself. The getters and the server-data MAC check
 * read this parsed state, so they must follow a successful processRegResponse. The policy,
 * metadata statements and server-side challenge parameters arrive through setters, and two disable
 * methods clear flags that start out true.
 */
package com.priretec.fido.uaf.processor;

import com.priretec.fido.uaf.exception.InvalidException;
import com.priretec.fido.uaf.exception.UAFException;
import com.priretec.fido.uaf.metadata.CodeAccuracyDescriptor;
import com.priretec.fido.uaf.metadata.MetadataStatement;
import com.priretec.fido.uaf.protocol.AAIDList;
import com.priretec.fido.uaf.protocol.AuthenticatorRegistrationAssertion;
import com.priretec.fido.uaf.protocol.FinalChallengeParams;
import com.priretec.fido.uaf.protocol.Policy;
import com.priretec.fido.uaf.protocol.RegistrationResponse;
import com.priretec.fido.uaf.protocol.ServerData;
import com.dalleria.touchen.onepass.sdk.structs.StringDecoder;

import java.util.ArrayList;
import java.util.Map;

public class RegResp {
    private RegistrationResponse regResp = null;
    private boolean pathValidationOn = true;
    private boolean channelBindingOn = true;
    private FinalChallengeParams fcp;
    private FinalChallengeParams fcpFromServer;
    private ArrayList<AuthenticatorRegistrationAssertion> assertions = new ArrayList<>();
    private Policy serverPolicy;
    private Map<String, MetadataStatement> mStatements;

    public void processRegResponse(String regRespJson) throws UAFException {
        // Each call replaces the previous response object before parsing.
        RegistrationResponse response = this.regResp = new RegistrationResponse();
        try {
            response.parse(regRespJson);
        } catch (Exception e) {
            throw new UAFException(1400, e.getMessage());
        }
        try {
            this.regResp.validate();
        } catch (InvalidException e) {
            throw new UAFException(1400, e.getMessage());
        }
        // Rejects any response whose header operation is not exactly Reg, case included.
        if (!this.regResp.getHeader().getOp().equals("Reg")) {
            throw new UAFException(1400, CodeAccuracyDescriptor.decodeString(""));
        }
        String fcp = this.regResp.getFcParams();
        // Parsed into a fresh object that replaces any earlier one, so getFcpJson always reflects
        // the latest response.
        FinalChallengeParams params = this.fcp = new FinalChallengeParams();
        try {
            params.parse(fcp);
        } catch (Exception e) {
            throw new UAFException(1400, e.getMessage());
        }
        try {
            this.fcp.validate();
        } catch (InvalidException e) {
            throw new UAFException(1400, e.getMessage());
        }
        // An empty assertion array in the response is rejected before anything is collected.
        if (getAssertionCount() == 0) {
            throw new UAFException(1400, StringDecoder.decodeString(""));
        }
        addAssertions(this.regResp.getAssertionArray());
        verifyAssertions();
    }

    /**
     * Fails with status 1400 at the first assertion that does not parse, and returns 0 when all of
     * them do.
     */
    int verifyAssertions() throws UAFException {
        for (int i = 0; i < this.assertions.size(); i++) {
            if (!this.assertions.get(i).parseAssertion()) {
                throw new UAFException(1400, StringDecoder.decodeString(""));
            }
        }
        return 0;
    }

    public int verifyServerData(String aaid, String mac) {
        // Checks the given MAC against the header's server data, using ServerData built from the
        // AAID and the current final-challenge JSON; the result is 0 on a match and 1491
        // otherwise.
        if (new ServerData(aaid, getFcpJson()).verifyMac(this.regResp.getHeader().getServerData(), mac)) {
            return 0;
        }
        return 1491;
    }

    public void setFcpFromServer(FinalChallengeParams fcpFromServer) {
        this.fcpFromServer = fcpFromServer;
    }

    public FinalChallengeParams getFcp() {
        return this.fcp;
    }

    public void setServerPolicy(Policy policy) {
        this.serverPolicy = policy;
    }

    /**
     * Private, so the list grows only through processRegResponse, though repeated calls still
     * append to the earlier assertions.
     */
    private void addAssertions(AuthenticatorRegistrationAssertion[] asserarr) {
        for (int i = 0; i < asserarr.length; i++) {
            this.assertions.add(asserarr[i]);
        }
    }

    public void setMStatements(Map<String, MetadataStatement> mStatements) {
        this.mStatements = mStatements;
    }

    public int getAssertionCount() {
        return this.regResp.getAssertionArray().length;
    }

    public AAIDList getAaidList() {
        AAIDList aaidList = new AAIDList();
        for (int i = 0; i < this.assertions.size(); i++) {
            aaidList.addAaid(this.assertions.get(i).getAaid());
        }
        return aaidList;
    }

    public String getAppId() {
        return this.regResp.getHeader().getAppID();
    }

    public String getFcpJson() {
        return this.fcp.toJson();
    }

    public String getServerData() {
        return this.regResp.getHeader().getServerData();
    }

    /**
     * Returns true at the first code whose bits under the mask equal 15879 or 15880. For example,
     * mask -1 keeps each code as it is, so code 15880 matches, while mask 0 turns every code into
     * 0 and the method returns false. An empty array returns false.
     */
    public boolean isSupportedCode(short[] codes, short mask) {
        for (short code : codes) {
            long masked = (long) (mask & code);
            if (masked == 15879 || masked == 15880) {
                return true;
            }
        }
        return false;
    }

    public boolean hasServerData() {
        // Only null counts as absent, so an empty string still reports true.
        if (this.regResp.getHeader().getServerData() != null) {
            return true;
        }
        return false;
    }

    public AuthenticatorRegistrationAssertion[] getAssertions() {
        return this.assertions.toArray(new AuthenticatorRegistrationAssertion[this.assertions.size()]);
    }

    public void disablePathValidation() {
        this.pathValidationOn = false;
    }

    public void disableChannelBinding() {
        this.channelBindingOn = false;
    }
}
