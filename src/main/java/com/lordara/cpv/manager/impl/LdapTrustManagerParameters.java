/*
 * Keeps LDAP server URLs in the order added; LdapTrustManager walks them through elements() and
 * queries each server in turn until one returns an issuer certificate.
 */
package com.lordara.cpv.manager.impl;

import com.lordara.cpv.manager.TrustManagerParameters;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LdapTrustManagerParameters implements TrustManagerParameters {

	private ArrayList ldapServerUrls = new ArrayList();

	public LdapTrustManagerParameters() {}

	public void addServerUrl(String url) {
		ldapServerUrls.add(url);
	} // end addServerUrl(String)

	protected Iterator elements() {
		return ldapServerUrls.iterator();
	} // end elements()

	public List getTrustCertList() {
		// Returns the backing list itself, not a copy, so later addServerUrl calls show through
		// it.
		return ldapServerUrls;
	} // end getTrustCertList()

} // end class LdapTrustManagerParameters
