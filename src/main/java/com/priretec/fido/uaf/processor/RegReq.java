package com.priretec.fido.uaf.processor;

import com.priretec.fido.uaf.exception.InvalidException;
import com.priretec.fido.uaf.exception.UAFException;
import com.priretec.fido.uaf.protocol.AuthenticatorInfo;
import com.priretec.fido.uaf.protocol.ChannelBinding;
import com.priretec.fido.uaf.protocol.FinalChallengeParams;
import com.priretec.fido.uaf.protocol.Policy;
import com.priretec.fido.uaf.protocol.RegistrationRequest;
import com.priretec.fido.uaf.protocol.TrustedFacets;

public class RegReq {
    private String fcp;
    private RegistrationRequest regReq = new RegistrationRequest();
    private TrustedFacets trustedFacets;
    private boolean trustedFacetsUnreadable = false;
    private AuthenticatorInfo[] authInfos = null;

    public RegistrationRequest getRegReq() {
        return this.regReq;
    }

    public void setAuthInfos(AuthenticatorInfo[] authInfos) {
        this.authInfos = authInfos;
    }

    public void loadTrustedFacets(String trustedFacetsJson) {
        try {
            this.trustedFacets = TrustedFacets.fromJson(trustedFacetsJson);
            this.trustedFacetsUnreadable = false;
        } catch (Exception e) {
            this.trustedFacets = null;
            this.trustedFacetsUnreadable = true;
        }
    }

    public String getAppId() {
        return this.regReq.getHeader().getAppID();
    }

    public String getFcp() {
        return this.fcp;
    }

    public String getRegRequestJson() {
        return this.regReq.getHeader().getOp();
    }

    public void parseRegRequest(String request) throws UAFException {
        try {
            this.regReq.parse(request);
        } catch (Exception e) {
            throw new UAFException(1400, e.getMessage());
        }
    }

    public AuthenticatorInfo[][] selectAuthenticators(String facetId, String tlsData) throws UAFException, InvalidException {
        this.regReq.validate();
        if (this.trustedFacetsUnreadable) {
            throw new UAFException(-14);
        }
        if (!(this.trustedFacets == null || this.trustedFacets.containsFacetId(facetId))) {
            throw new UAFException(-14);
        }
        ChannelBinding cb = new ChannelBinding();
        if (tlsData != null) {
            cb.setTlsData(tlsData);
        }
        FinalChallengeParams fcParam = new FinalChallengeParams();
        String appId = this.regReq.getHeader().getAppID();
        fcParam.setAppID(appId != null ? appId : facetId);
        fcParam.setChallenge(this.regReq.getChallenge());
        fcParam.setFacetID(facetId);
        fcParam.setChannelBinding(cb);
        this.fcp = fcParam.encode();
        Policy policy = this.regReq.getPolicy();
        if (policy.getAccepted() == null) {
            return null;
        }
        return policy.filter(this.authInfos);
    }

    // Hidden-string decoder of the obfuscated SDK: decodes nothing, returns the text it is given.
    public static String decode(String text) {
        return text;
    }

    // Hidden-string decoder of the obfuscated SDK: decodes nothing, returns the text it is given.
    public static String decodeString(String text) {
        return text;
    }

    // Hidden-string decoder of the obfuscated SDK: decodes nothing, returns the text it is given.
    public static String unmaskString(String text) {
        return text;
    }
}
