package com.lordara.cpv.crl;

import java.util.Date;

/**
 * The status of a certificate as read from a CRL: -1 when no entry was found, the CRL reason
 * code (0 to 10) of a revoked or held certificate, or 255 when the status could not be
 * determined.
 */
public class CertStatusInfo {

	private int status = -1;

	private Date revokeDate;

	public CertStatusInfo() {
		super();
	}

	public Date getRevokeDate() {
		return revokeDate;
	}

	public int getStatus() {
		return status;
	}

	public void setRevokeDate( Date revokeDate ) {
		this.revokeDate = revokeDate;
	}

	public void setStatus( int status ) {
		this.status = status;
	}

}
