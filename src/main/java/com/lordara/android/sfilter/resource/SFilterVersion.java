/*
 * Four public version string constants, one per component, for callers to read.
 */
package com.lordara.android.sfilter.resource;

public class SFilterVersion
{
	public static final String MobilianVsn = "v1.5.23";	/* MobiLian */
	public static final String MpCertVsn = "v1.5.41";	/* mpCert */
	public static final String MpSignVsn = "v1.5.7";	/* mpSign */
	public static final String MpWebVsn = "v1.5.3";		/* mpWeb */
	
}
