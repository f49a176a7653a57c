package com.lordara.cpv.manager.impl;

import com.lordara.cpv.manager.CertStatusManagerParameters;

/**
 * This class contains OCSPGD's property values.
 * 
 */
public class OCSPGDCertStatusManagerParameters implements
		CertStatusManagerParameters {
	/** The protocol version */
	public static int version = -1;

	/** OCSP responder ip address */

	public static String ipAddr = null;

	/** OCSP responder port number */
	public static int port = 0;

	public static boolean dbQuery = false;

	public static String certRegURL = null;

	public static String raCode = null;

	public static String[] issuers = null;

	/**
	 * Only propertiesPath is per instance; the static fields above are shared by every instance,
	 * so setting one affects all.
	 */
	public String propertiesPath = null;

	public OCSPGDCertStatusManagerParameters(String propertiesPath) {
		this.propertiesPath = propertiesPath;
	}

}
