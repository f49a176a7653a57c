package com.lordara.cpv.manager.impl;

import com.lordara.cpv.manager.CertStatusManagerParameters;

/**
 * This class contains OPPRA's property values.
 * 
 */
public class OPPRACertStatusManagerParameters implements
		CertStatusManagerParameters {
	/** OPPRA institution (RA) code */
	public static String raCode = null;

	/** The protocol version of each OPPRA daemon */
	public static int[] versions = null;

	/** OPPRA daemon ip addresses */
	public static String[] ipAddrs = null;

	/** OPPRA daemon port numbers */
	public static int[] ports = null;

	/** Issuer DN part each daemon answers for */
	public static String[] issuers = null;

	/** Subject DN part each daemon answers for ("" for any) */
	public static String[] subjects = null;

	/** Advanced mode of each daemon ("true" or "false") */
	public static String[] advanced = null;

	public String propertiesPath = null;

	public OPPRACertStatusManagerParameters(String propertiesPath) {
		this.propertiesPath = propertiesPath;
	}

}
