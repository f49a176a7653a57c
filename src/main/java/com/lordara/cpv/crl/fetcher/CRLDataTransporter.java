package com.lordara.cpv.crl.fetcher;

import java.security.cert.X509CRL;

/**
 * Fetches the CRL at one distribution point address.
 */
public interface CRLDataTransporter {

	public X509CRL getCRL() throws TransportException;

}
