/*
 * Checks certificate status against a remote VFSVR service configured from properties. Each
 * constructor accepts only VFSVRCertStatusManagerParameters and then runs initialize. initialize
 * takes properties from the caller or from the file at params.propertiesPath, stores version, host
 * and port in static fields, and registers that host with SocketManager. Because those fields are
 * static, every instance shares them, and the most recent initialize wins. The engineIsValid
 * methods call VFSVRClient.verify with those settings and turn the returned status code into a
 * boolean, the inefficacy flag and errorMessage.
 */
package com.lordara.cpv.manager.impl;

import com.lordara.core.INISAFECore;
import com.lordara.cpv.exception.UndeterminedCertStatusException;
import com.lordara.cpv.manager.CertStatusManagerParameters;
import com.lordara.cpv.manager.CertStatusManagerSpi;
import com.lordara.cpv.util.SocketManager;
import com.lordara.cpv.vfsvf.VFSVRClient;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.cert.X509Certificate;
import java.util.Properties;

public class VFSVRCertStatusManager extends CertStatusManagerSpi
{
	/**
	 * Stays null until a caller supplies properties; initialize loads the file only while it is
	 * still null.
	 */
	private Properties pro = null; 
	private VFSVRCertStatusManagerParameters params;

	public VFSVRCertStatusManager(CertStatusManagerParameters caller_params) throws InvalidAlgorithmParameterException 
	{
		super(caller_params);
		if (caller_params instanceof VFSVRCertStatusManagerParameters == false)
			throw new InvalidAlgorithmParameterException("Parameters must be VFSVRCertStatusManagerParameters.");
		params = (VFSVRCertStatusManagerParameters) caller_params;
		initialize();
	}

	public VFSVRCertStatusManager(CertStatusManagerParameters caller_params, Properties caller_pro) throws InvalidAlgorithmParameterException
	{
		super(caller_params);
		if (caller_params instanceof VFSVRCertStatusManagerParameters == false)
			throw new InvalidAlgorithmParameterException("Parameters must be VFSVRCertStatusManagerParameters.");
		params = (VFSVRCertStatusManagerParameters) caller_params;
		// A null argument leaves pro null, so initialize falls back to reading
		// params.propertiesPath.
		if (caller_pro != null) {
			pro = caller_pro;
		}
		initialize();
	}
	
	private void initialize() 
	{
		if (pro == null) {
			pro = new Properties();
			FileInputStream fis = null;
			
			// On a missing or unreadable file the trace is printed and pro stays empty, so every
			// lookup below uses its default.
			try {
				fis = new FileInputStream(params.propertiesPath);
				pro.load(fis);
			} catch (FileNotFoundException e) {
				e.printStackTrace(); 
			} catch (IOException e) {
				e.printStackTrace(); 
			} finally {
				if(fis != null) {
					try {
						fis.close(); 
					} catch (Exception e) {
					}
				}
			}
		}
		
		// If the value fails to parse, the static version keeps whatever it held before.
		String sVersion = pro.getProperty("VFSVF.Version", "2");
		try {
			VFSVRCertStatusManagerParameters.version = Integer.parseInt(sVersion);
		} catch (Exception e) {
			e.printStackTrace();
			INISAFECore.CoreLogger(INISAFECore.DEBUG, "VFSVR 버전 형식이 잘못되었습니다. 입력정보(VFSVR.Version) : " + sVersion);
		}
		
		VFSVRCertStatusManagerParameters.host 	= pro.getProperty("VFSVR.IP", 
										"127.0.0.1").trim();

		// Only the host is trimmed, so a port value such as "4200 " fails to parse and the
		// previous static port is kept.
		String sPort = pro.getProperty("VFSVR.Port", 
				   				"4200");
		
		try {
			VFSVRCertStatusManagerParameters.port 	= Integer.parseInt(sPort);
		} catch (Exception e) {
			e.printStackTrace();
			INISAFECore.CoreLogger(INISAFECore.DEBUG, "VFSVR 포트 형식이 잘못되었습니다. 입력정보(VFSVR.Port) : " + sPort);
		}
		
		// Removal under the label comes before the add, so re-initializing registers the current
		// host and port in place of the earlier entry.
		SocketManager.removeHost("VFSVR Client");
		SocketManager.addHost(VFSVRCertStatusManagerParameters.host, 
							  VFSVRCertStatusManagerParameters.port, 
							  "VFSVR Client");
	}

	/**
	 * Always reports usable; no configuration check happens here.
	 */
	protected boolean engineIsUsable() 
	{
		return true;
	}

	/**
	 * Status mapping: "10" returns true; "30" and "40" return false with errorMessage cleared,
	 * setting inefficacy to false or true respectively; null or any other code returns false with
	 * an error message. For example, "40" gives false, inefficacy true and errorMessage null.
	 */
	protected boolean engineIsValid() 
	{
		boolean retvalue = false;
		try 
		{
			String verify_status = VFSVRClient.verify(clientInfo, 
											req_URI, 
											VFSVRCertStatusManagerParameters.host, 
											VFSVRCertStatusManagerParameters.port, 
											cert);
			if( verify_status == null )
			{
				errorMessage = "OCSP 확인 도중 오류가 발생했습니다.(오류 코드 : " + "999" + ")";
			}
			else if( verify_status.equals( "10" ) )
			{
				errorMessage = null;
				retvalue = true;
			}
			else if( verify_status.equals( "30" ) )
			{
				inefficacy = false;
				errorMessage = null;
			}
			else if( verify_status.equals( "40" ) )
			{
				inefficacy = true;
				errorMessage = null;
			}
			else
			{
				errorMessage = "OCSP 확인 도중 알수 없는 오류가 발생했습니다.(오류 코드 : " + "999" + ")";
			}
		} 
		catch (Exception e) 
		{
      		// Failures from verify are caught and recorded here instead of being thrown, and the
      		// method returns false.
      		errorMessage = e.toString();
		}

		return retvalue;
	}

	/**
	 * Same mapping as above, but the certificate checked is the parameter, which shadows the
	 * inherited cert.
	 */
	protected boolean engineIsValid(X509Certificate cert) throws UndeterminedCertStatusException 
	{
		boolean retvalue = false;
		try 
		{
			String verify_status = VFSVRClient.verify(clientInfo, 
							   				req_URI, 
				   							VFSVRCertStatusManagerParameters.host, 
				   							VFSVRCertStatusManagerParameters.port, 
				   							cert);
			if( verify_status == null )
			{
				errorMessage = "OCSP 확인 도중 오류가 발생했습니다.(오류 코드 : " + "999" + ")";
			}
			else if( verify_status.equals( "10" ) )
			{
				errorMessage = null;
				retvalue = true;
			}
			else if( verify_status.equals( "30" ) )
			{
				inefficacy = false;
				errorMessage = null;
			}
			else if( verify_status.equals( "40" ) )
			{
				inefficacy = true;
				errorMessage = null;
			}
			else
			{
				errorMessage = "OCSP 확인 도중 알수 없는 오류가 발생했습니다.(오류 코드 : " + "999" + ")";
			}
		} 
		catch (Exception e) 
		{
      		errorMessage = e.toString();
		}

		return retvalue;
	}
}
