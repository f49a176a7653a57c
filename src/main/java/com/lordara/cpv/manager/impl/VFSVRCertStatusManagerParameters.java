package com.lordara.cpv.manager.impl;

import com.lordara.cpv.manager.CertStatusManagerParameters;

/**
 * This class contains VFSVR's property values.
 * 
 */
public class VFSVRCertStatusManagerParameters implements
		CertStatusManagerParameters {
	/** The protocol version */
	public static int version = -1;

	/** VFSVR server host */
	public static String host = null;

	/** VFSVR server port number */
	public static int port = 0;

	public String propertiesPath = null;

	public VFSVRCertStatusManagerParameters(String propertiesPath) {
		this.propertiesPath = propertiesPath;
	}

}
