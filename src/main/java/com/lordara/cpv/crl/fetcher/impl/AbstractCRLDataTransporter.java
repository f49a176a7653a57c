package com.lordara.cpv.crl.fetcher.impl;

import com.lordara.cpv.crl.fetcher.CRLDataTransporter;

import java.net.URL;

/**
 * Holds the distribution point address (and the optional content type to request) for the
 * transporters of each protocol.
 */
public abstract class AbstractCRLDataTransporter implements CRLDataTransporter {

	protected String cdpUrl;

	protected String crlformat;

	protected AbstractCRLDataTransporter() {
	}

	public AbstractCRLDataTransporter( String cdpUrl ) {
		this( cdpUrl, null );
	}

	public AbstractCRLDataTransporter( String cdpUrl, String crlformat ) {
		this.cdpUrl = cdpUrl;
		this.crlformat = crlformat;
	}

	public AbstractCRLDataTransporter( URL cdpUrl ) {
		this( cdpUrl, null );
	}

	public AbstractCRLDataTransporter( URL cdpUrl, String crlformat ) {
		this( cdpUrl.toString(), crlformat );
	}

}
