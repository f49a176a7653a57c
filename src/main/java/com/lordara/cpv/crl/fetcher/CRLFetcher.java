package com.lordara.cpv.crl.fetcher;

import com.lordara.cpv.crl.fetcher.impl.FileTransporter;
import com.lordara.cpv.crl.fetcher.impl.FtpTransporter;
import com.lordara.cpv.crl.fetcher.impl.HttpTransporter;

import java.security.cert.X509CRL;

/**
 * Fetches a CRL from a distribution point name with the transporter for its protocol: http,
 * ftp, or a local file path (also "file:" addresses).
 */
public class CRLFetcher {

	public static X509CRL getCRL( String url, boolean isDelta ) throws TransportException {
		String lower = url.toLowerCase();
		CRLDataTransporter transporter;
		if( lower.startsWith("http:") || lower.startsWith("https:") ) {
			transporter = new HttpTransporter(url);
		} else if( lower.startsWith("ftp:") ) {
			transporter = new FtpTransporter(url);
		} else if( lower.startsWith("file:") ) {
			transporter = new FileTransporter(url.substring("file:".length()));
		} else if( lower.startsWith("ldap:") ) {
			throw new TransportException("Protocol ldap is not supported.");
		} else {
			transporter = new FileTransporter(url);
		}
		return transporter.getCRL();
	}

	/**
	 * A directory name distribution point is looked up in the directory server, which needs
	 * LDAP.
	 */
	public static X509CRL getCRLByDirectoryName( String dn, String directoryServer,
	                                             boolean isDelta ) throws TransportException {
		throw new TransportException("Protocol ldap is not supported: " + directoryServer
				+ "/" + dn);
	}

}
