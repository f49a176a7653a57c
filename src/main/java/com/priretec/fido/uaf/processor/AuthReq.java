/*
 * Drives the client side of an authentication request. parseAuthRequest fills the held
 * AuthenticationRequest, and optional calls supply the trusted facets and the available
 * authenticators. selectAuthenticators then checks the calling facet, encodes the final challenge
 * parameters into fcp and filters the authenticators by the request policy. getFcp returns a value
 * only after selectAuthenticators has reached the encoding step.
 */
package com.priretec.fido.uaf.processor;

import com.priretec.fido.uaf.exception.InvalidException;
import com.priretec.fido.uaf.exception.UAFException;
import com.priretec.fido.uaf.protocol.AuthenticationRequest;
import com.priretec.fido.uaf.protocol.AuthenticatorInfo;
import com.priretec.fido.uaf.protocol.ChannelBinding;
import com.priretec.fido.uaf.protocol.FinalChallengeParams;
import com.priretec.fido.uaf.protocol.Policy;
import com.priretec.fido.uaf.protocol.TrustedFacets;

public class AuthReq {
    private String fcp;
    private AuthenticationRequest authReq = new AuthenticationRequest();
    private TrustedFacets trustedFacets;
    /**
     * Set when the trusted-facet JSON failed to parse, so selection rejects every facet instead of
     * treating the list as absent.
     */
    private boolean trustedFacetsUnreadable = false;
    /**
     * Stays null until setAuthInfos is called, and the policy filter then receives null.
     */
    private AuthenticatorInfo[] authInfos = null;

    public AuthenticationRequest getAuthReq() {
        return this.authReq;
    }

    public void setAuthInfos(AuthenticatorInfo[] authInfos) {
        this.authInfos = authInfos;
    }

    public void loadTrustedFacets(String trustedFacetsJson) {
        try {
            this.trustedFacets = TrustedFacets.fromJson(trustedFacetsJson);
            // Cleared on success, so a later good load undoes an earlier failure.
            this.trustedFacetsUnreadable = false;
        } catch (UAFException e) {
            this.trustedFacets = null;
            this.trustedFacetsUnreadable = true;
            e.printStackTrace();
        }
    }

    public String getAppId() {
        return this.authReq.getHeader().getAppID();
    }

    public String getChallenge() {
        return this.authReq.getChallenge();
    }

    public String getFcp() {
        return this.fcp;
    }

    /**
     * Returns the header's operation field, not the request JSON.
     */
    public String getAuthRequestJson() {
        return this.authReq.getHeader().getOp();
    }

    public Policy getPolicy() {
        return this.authReq.getPolicy();
    }

    public boolean checkPolicyFlag() {
        return this.authReq.getPolicy().checkFlag();
    }

    public void parseAuthRequest(String request) throws UAFException {
        try {
            this.authReq.parse(request);
        } catch (Exception e) {
            // Any parse failure is reported as status 1400 carrying the underlying message.
            throw new UAFException(1400, e.getMessage());
        }
    }

    public AuthenticatorInfo[][] selectAuthenticators(String facetId, String tlsData) throws UAFException, InvalidException {
        this.authReq.validate();
        if (this.trustedFacetsUnreadable) {
            throw new UAFException(-14);
        }
        // When no facet list has been loaded, any facet passes; once one is loaded, the facet ID
        // must be listed in it, or the call fails with status -14.
        if (!(this.trustedFacets == null || this.trustedFacets.containsFacetId(facetId))) {
            throw new UAFException(-14);
        }
        ChannelBinding cb = new ChannelBinding();
        if (tlsData != null) {
            cb.setTlsData(tlsData);
        }
        FinalChallengeParams fcParam = new FinalChallengeParams();
        String appId = this.authReq.getHeader().getAppID();
        // When the header has no app ID, the facet ID doubles as the app ID.
        if (appId != null) {
            fcParam.setAppID(appId);
        } else {
            fcParam.setAppID(facetId);
        }
        fcParam.setChallenge(this.authReq.getChallenge());
        fcParam.setFacetID(facetId);
        fcParam.setChannelBinding(cb);
        // Stored before the policy check, so getFcp has a value even when this method returns
        // null.
        this.fcp = fcParam.encode();
        Policy policy = this.authReq.getPolicy();
        // A policy without an accepted list yields null rather than an empty selection.
        if (policy.getAccepted() == null) {
            return null;
        }
        return policy.filter(this.authInfos);
    }
}
