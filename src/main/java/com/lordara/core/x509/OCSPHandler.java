/*
 * Sends an OCSP request over HTTP, checks the HTTP and OCSP status codes, and keeps the parsed
 * response, its single responses and its certificates in fields for later calls. Each failing HTTP
 * or OCSP status becomes an OCSPException with its own code string. cert_verify, getResponse,
 * getCert and getResType_ExtensionValue read state that getResponseType stores, so one of the
 * getResponseType overloads must run first. getAlgName creates the AlgorithmID that
 * setMDAlgorithmID later changes, so it must come before that call.
 */
package com.lordara.core.x509;

import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.core.ocsp.BasicResponse;
import com.lordara.core.ocsp.OCSPRequest;
import com.lordara.core.ocsp.OCSPResponse;
import com.lordara.core.ocsp.OCSPResponseType;
import com.lordara.core.ocsp.ProtocolRequestFactory;
import com.lordara.core.ocsp.RAWResponse;
import com.lordara.core.ocsp.net.HttpOCSPRequest;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

public class OCSPHandler {
	/**
	 * Set by getResponseType to either a BasicResponse or a RAWResponse, and null before that.
	 */
	private OCSPResponseType resType = null;
	/**
	 * Filled from resType at the end of getResponseType; this field and cert stay null until then.
	 */
	private Enumeration response = null;
	private X509Certificate[] cert = null;
	private AlgorithmID algorithmID = null;
	private Object clone_signAlg = null;	//인증서 서명알고리즘
		
	/**
	 * Checks the stored response against key; any failure, including a null resType, is printed
	 * and rethrown as an unchecked SecurityException.
	 */
	public void cert_verify(PublicKey key) {
		try	{
			resType.verify(key);
		}
		catch (Exception e)	{
			e.printStackTrace();
			throw new SecurityException(e.toString());
		}
	}

	/**
	 * Stores a new AlgorithmID built from oid, keeps the result of its clone() for getSignAlg, and
	 * returns the algorithm name.
	 */
	public String getAlgName(String oid) {
		algorithmID = new AlgorithmID(oid);
		String s = algorithmID.getAlgName();
		clone_signAlg = algorithmID.clone();
		return s;
	}
	
	public X509Certificate[] getCert() {
		return cert;
	}
	
	/**
	 * Reads the extension with the fixed OID from the stored response; the cast needs
	 * getResponseType to have stored a BasicResponse, otherwise a ClassCastException is thrown.
	 */
	public byte[] getResType_ExtensionValue(String s) {
		return  ((BasicResponse)resType).getExtensionValue("1.3.6.1.5.5.7.48.1.2");
	}
	
	public Enumeration getResponse() {
		return response;
	}
	
	/**
	 * Only HTTP 200 yields a response: 403, 500 and 401 map to OCSP_0001, OCSP_0002 and OCSP_0003,
	 * and any other status maps to OCSP_0004. The ores argument is only reassigned locally, so the
	 * fetched response reaches the caller through the fields.
	 */
	public void getResponseType(String to, OCSPRequest oreq, OCSPResponse ores) throws com.lordara.core.ocsp.OCSPException {
	    try {
			ProtocolRequestFactory manager =  new HttpOCSPRequest(to);
			int httpStatus = manager.request(oreq);
							
			if (httpStatus == HttpURLConnection.HTTP_OK) {
				ores = manager.getOCSPResponse();
			}
			else if (httpStatus == HttpURLConnection.HTTP_FORBIDDEN) {
				throw new com.lordara.core.ocsp.OCSPException("OCSP_0001", "HttpStatusCode:Forbidden");
			}
			else if (httpStatus == HttpURLConnection.HTTP_INTERNAL_ERROR) {
				throw new com.lordara.core.ocsp.OCSPException("OCSP_0002", "HttpStatusCode:Internal Server Error");
			}
			else if (httpStatus == HttpURLConnection.HTTP_UNAUTHORIZED) {
				throw new com.lordara.core.ocsp.OCSPException("OCSP_0003", "HttpStatusCode:Unauthorized");
			}
			else {
				throw new com.lordara.core.ocsp.OCSPException("OCSP_0004", "HttpStatusCode:" + httpStatus);
			}

			// Only SUCCESSFUL falls through; each other OCSP response status throws with a code
			// from OCSP_0006 to OCSP_0011, where unknown values get OCSP_0011.
			switch(ores.getStatus())
			{
			case OCSPResponse.SUCCESSFUL:
				break;
			case OCSPResponse.MALFORMED_REQUEST:
				throw new com.lordara.core.ocsp.OCSPException("OCSP_0006", "OCSPManager:request:[MALFORMED_REQUEST])");
			case OCSPResponse.INTERNAL_ERROR:
				throw new com.lordara.core.ocsp.OCSPException("OCSP_0007", "OCSPManager:request:[INTERNAL_ERROR]");
			case OCSPResponse.TRY_LATER:
				throw new com.lordara.core.ocsp.OCSPException("OCSP_0008", "OCSPManager:request:[TRY_LATER]");
			case OCSPResponse.SIG_REQUIRED:
				throw new com.lordara.core.ocsp.OCSPException("OCSP_0009", "OCSPManager:request:[SIG_REQUIRED]");
			case OCSPResponse.UNAUTHORIZED:
				throw new com.lordara.core.ocsp.OCSPException("OCSP_0010", "OCSPManager:request:[UNAUTHORIZED]");
			default:
				throw new com.lordara.core.ocsp.OCSPException("OCSP_0011", "OCSPManager:request:[Unknown]");
			}
		}
	    catch(MalformedURLException m){
	        m.printStackTrace();
	    }
	    catch(IOException i){
	        // An IOException from the HTTP exchange is rethrown as an OCSPException carrying its
	        // text.
	        i.printStackTrace();
	        throw new com.lordara.core.ocsp.OCSPException(i.toString());
		}

		String rtype = ores.getResponseType();	
		if (rtype == null)
			throw new  com.lordara.core.ocsp.OCSPException ("rtype is null");
		
		// The response type OID picks the concrete class, and any value other than this one is
		// cast to RAWResponse.
		if (rtype.equals("1.3.6.1.5.5.7.48.1.1"))
			resType = (BasicResponse) ores.getResponse();
		else
			resType = (RAWResponse)   ores.getResponse();
		// Must follow the assignment above, because both fields are read from the freshly stored
		// resType.
		response = resType.getResponses();
		cert = resType.getCerts();
	}
	
	/**
	 * Same flow and error codes as the three-argument overload, but the HTTP request goes through
	 * the given proxy.
	 */
	public void getResponseType(String to, OCSPRequest oreq, OCSPResponse ores, String proxy) throws com.lordara.core.ocsp.OCSPException {
	    try {
			ProtocolRequestFactory manager = new HttpOCSPRequest(to, proxy);
			int httpStatus = manager.request(oreq);
			if (httpStatus == HttpURLConnection.HTTP_OK) {
				ores = manager.getOCSPResponse();
			} else if (httpStatus == HttpURLConnection.HTTP_FORBIDDEN) {
				throw new com.lordara.core.ocsp.OCSPException("OCSP_0001", "HttpStatusCode:Forbidden");
			} else if (httpStatus == HttpURLConnection.HTTP_INTERNAL_ERROR) {
				throw new com.lordara.core.ocsp.OCSPException("OCSP_0002", "HttpStatusCode:Internal Server Error");
			} else if (httpStatus == HttpURLConnection.HTTP_UNAUTHORIZED) {
				throw new com.lordara.core.ocsp.OCSPException("OCSP_0003", "HttpStatusCode:Unauthorized");
			} else {
				throw new com.lordara.core.ocsp.OCSPException("OCSP_0004", "HttpStatusCode:" + httpStatus);
			}

			switch(ores.getStatus())
			{
			case OCSPResponse.SUCCESSFUL:
				break;
			case OCSPResponse.MALFORMED_REQUEST:
				throw new com.lordara.core.ocsp.OCSPException("OCSP_0006", "OCSPManager:request:[MALFORMED_REQUEST])");
			case OCSPResponse.INTERNAL_ERROR:
				throw new com.lordara.core.ocsp.OCSPException("OCSP_0007", "OCSPManager:request:[INTERNAL_ERROR]");
			case OCSPResponse.TRY_LATER:
				throw new com.lordara.core.ocsp.OCSPException("OCSP_0008", "OCSPManager:request:[TRY_LATER]");
			case OCSPResponse.SIG_REQUIRED:
				throw new com.lordara.core.ocsp.OCSPException("OCSP_0009", "OCSPManager:request:[SIG_REQUIRED]");
			case OCSPResponse.UNAUTHORIZED:
				throw new com.lordara.core.ocsp.OCSPException("OCSP_0010", "OCSPManager:request:[UNAUTHORIZED]");
			default:
				throw new com.lordara.core.ocsp.OCSPException("OCSP_0011", "OCSPManager:request:[Unknown]");
			}
		}
	    catch(MalformedURLException m){
	        m.printStackTrace();
	    }
	    catch(IOException i){
	        i.printStackTrace();
	        throw new com.lordara.core.ocsp.OCSPException(i.toString());
		}

		String rtype = ores.getResponseType();	
		if (rtype == null)
			throw new  com.lordara.core.ocsp.OCSPException ("rtype is null");
		
		if (rtype.equals("1.3.6.1.5.5.7.48.1.1"))
			resType = (BasicResponse) ores.getResponse();
		else
			resType = (RAWResponse)   ores.getResponse();
		response = resType.getResponses();
		cert = resType.getCerts();
	}

	/**
	 * Returns null until getAlgName has run.
	 */
	public Object getSignAlg() {
		return clone_signAlg;
	}
	
	/**
	 * Throws NullPointerException if getAlgName has not yet created algorithmID.
	 */
	public void setMDAlgorithmID(String s) {
		algorithmID.setAlgorithm(s);
	}
	
}
