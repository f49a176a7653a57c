/*
 * Wraps a deregistration request. parseDeregRequest fills the held request, and
 * validateAuthenticators checks it before returning the authenticators to deregister. Parse
 * failures become status 1400, while validation failures propagate unchanged as InvalidException.
 */
package com.priretec.fido.uaf.processor;

import com.priretec.fido.uaf.exception.InvalidException;
import com.priretec.fido.uaf.exception.UAFException;
import com.priretec.fido.uaf.protocol.DeregisterAuthenticator;
import com.priretec.fido.uaf.protocol.DeregistrationRequest;

public class DeregReq {
    private DeregistrationRequest deregReq = new DeregistrationRequest();

    public DeregistrationRequest getDeregReq() {
        return this.deregReq;
    }

    public DeregisterAuthenticator[] getAuthenticators() {
        return this.deregReq.getAuthenticators();
    }

    public String getAppId() {
        return this.deregReq.getHeader().getAppID();
    }

    /**
     * Returns the same object as getDeregReq.
     */
    public DeregistrationRequest getDeregRequest() {
        return this.deregReq;
    }

    public void parseDeregRequest(String deregReqJson) throws UAFException {
        try {
            this.deregReq.parse(deregReqJson);
        } catch (Exception e) {
            throw new UAFException(1400, e.getMessage());
        }
    }

    public DeregisterAuthenticator[] validateAuthenticators() throws UAFException, InvalidException {
        // Validation runs before the list is returned, so an invalid request yields no
        // authenticators.
        this.deregReq.validate();
        return this.deregReq.getAuthenticators();
    }
}
