/*
 * Handles certificate issue, update and delete requests for the filter: doProcess reads
 * CertPolicyMode from the URL policy, starts the PKI activity with an intent describing the
 * operation, and blocks in lock() until unlock(Intent) delivers the result. Issue and update then
 * save the request and reload the same URL with a shttpPkiCmp marker only on success, while delete
 * does so whatever the result; when the marked request arrives, the saved request is returned. In
 * issue mode with a package and subject DN, it instead builds a PKCS#10 request, exchanges it over
 * SHTTP for a certificate, and passes the certificate and private key to the activity without
 * waiting. notifiedMsg and savedRequest are shared between the waiting thread and unlock.
 */
package com.lordara.android.sfilter.plugin.pki.action;

import android.content.Context;
import android.content.Intent;

import com.lordara.android.sfilter.core.BasicPluginActionResult;
import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.core.PluginRequestFilterResult;
import com.lordara.android.sfilter.core.SHTTPClient;
import com.lordara.android.sfilter.plugin.pki.PKIAction;
import com.lordara.android.sfilter.plugin.pki.RemoteBrowserController;
import com.lordara.android.sfilter.util.PolicyMap;
import com.lordara.android.sfilter.util.URLDecoder;
import com.lordara.android.sfilter.util.UltraBase64;
import com.lordara.android.sfilter.util.Util;
import com.lordara.pki.pkcs10.CertificationRequest;

import java.io.IOException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class CMPAction implements PKIAction
{
	private boolean locked = false;
	private Object lockObject = new Object();
	/**
	 * Null while a result is awaited; unlock sets it to "cancel", "success" or "unknown", and only
	 * a non-null value ends the wait.
	 */
	private String notifiedMsg = null;
	
	/**
	 * Request replayed when the browser comes back with the shttpPkiCmp marker.
	 */
	private HttpRequest savedRequest = null;

	@Override
	public PluginRequestFilterResult doProcess(final Context appCtx, final Class activityCls, final SHTTPClient client,
			HttpRequest req, final PolicyMap clientPlugin, final PolicyMap urlPlugin)
			throws IOException, Exception
	{
		// Broadcast requests skip both stopping the page and the marker reload.
		boolean isBroadcastRequest = req.getParams().getBooleanParameter("IsBroadcastRequest", false);
		RemoteBrowserController rbc = new RemoteBrowserController(appCtx, req);
		
		String path = req.getRequestLine().getUri();
		if(path.startsWith("http://"))
		{
			int slashIdx = path.indexOf("/", 7);
			if( slashIdx == -1 )
				path = "/";
			else
				path = path.substring(slashIdx);
		}

		String query = null;
		int qmIndex = path.indexOf("?");
		if( qmIndex != -1 )
		{
			query = path.substring(qmIndex+1, path.length());
			path = path.substring(0, qmIndex);
		}

		// This is the marker request produced by the reload further down; the saved request is
		// returned instead of repeating the operation.
		if( query != null && query.indexOf("shttpPkiCmp") != -1 )
		{
			return new BasicPluginActionResult(savedRequest);
		}
		
		// An absent mode (-1) or any value other than 1 to 3 launches nothing and goes straight to
		// the placeholder response at the end.
		int resultPolicyMode = urlPlugin.getInt("CertPolicyMode", -1);
		
		Intent launchIntent = new Intent(appCtx, activityCls);
		launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		launchIntent.putExtra("SHTTPLSPService", "CMP");
		launchIntent.putExtra("SHTTPLocalProxyPort", client.getParams().getIntParameter("SHTTPLocalProxyPort", -1));
		launchIntent.putExtra("ActionType", "Plugin");
		launchIntent.putExtra("UrlPolicyMap", urlPlugin.getHashMap());

		// 1: issue, 2: update, 3: delete
		if( resultPolicyMode == 1 )
		{
			launchIntent.putExtra("CMPAction", "IssueCertificate");
			
			String pkgId        = urlPlugin.getString("Package", null);
			String pkcs10CertDN = urlPlugin.getString("PKCS10CertDN", null);
			
			String refVal       = urlPlugin.getString("IssueRefID", null);
			String authCode     = urlPlugin.getString("IssuePassword", null);

			
			if( pkgId != null )
			{
				launchIntent.putExtra("Package", pkgId);
					
				if( pkcs10CertDN != null )
					launchIntent.putExtra("PKCS10CertDN", pkcs10CertDN);
			}
			
			// Direct issue path: the key pair and certificate are obtained here, and no lock()
			// wait follows.
			if( pkgId != null && pkcs10CertDN != null )
			{
				ArrayList<NameValuePair> reqParam = new ArrayList<NameValuePair>();
				reqParam.add(new BasicNameValuePair("CertURL", path));
				

				CertificationRequest certReq = new CertificationRequest();
		        certReq.setSubject(pkcs10CertDN);
		        // RSA key pair and SHA1withRSA signature, both from the named provider.
		        KeyPairGenerator kpGen = KeyPairGenerator.getInstance("RSA", "Lordara");
		        KeyPair kp = kpGen.generateKeyPair();
		        certReq.setPublicKey(kp.getPublic());
		        certReq.sign(kp.getPrivate(), "SHA1withRSA", "Lordara");
				reqParam.add(new BasicNameValuePair("_shttp_client_pkcs10_", UltraBase64.encodeToString(certReq.getEncoded(), false)));
				
		        reqParam.add(new BasicNameValuePair("refval",     refVal));
		        reqParam.add(new BasicNameValuePair("authcode",   authCode));
		        
		        UrlEncodedFormEntity entity = new UrlEncodedFormEntity(reqParam);
		        Logger.debug("[v1.5.42]PKIPlugin", "req_pkcs10", "Request PKI Policy URL : " + path);
		        HttpPost pkcs10Req = new HttpPost("/shttp/handshake/cert/req_pkcs10");
		        pkcs10Req.setEntity(entity);

		        HttpResponse respShttp = client.executeSHTTP(pkcs10Req, null);
		    	String strResponse = EntityUtils.toString(respShttp.getEntity());
		    	
		    	// The response is URL-decoded and an optional "CertData=" prefix is removed before
		    	// the rest is parsed as a certificate.
		    	strResponse = URLDecoder.decode(strResponse);
		    	
		    	if( strResponse.startsWith("CertData=") )
		    		strResponse = strResponse.substring("CertData=".length());
		    	
		    	Logger.debug("[v1.5.42]PKIPlugin", "req_pkcs10", "req_pkcs10 response : " + strResponse);

		    	X509Certificate x509 = Util.convertX509Certificate(strResponse.getBytes());
		            
		        byte[][] returnValue = new byte[2][];
		        returnValue[0] = x509.getEncoded();
		        returnValue[1] = kp.getPrivate().getEncoded();
		    	
		        // Flag 1 with "OK" reports success; the certificate and the encoded private key
		        // travel as intent extras.
		        launchIntent.putExtra("INICACMP_RESULT_FLAG", 1);
		        launchIntent.putExtra("INICACMP_RESULT_MESSAGE", "OK");
		        launchIntent.putExtra("INICACMP_RESULT_CERTIFICATE", returnValue[0]);
		        launchIntent.putExtra("INICACMP_RESULT_PRIVATEKEY", returnValue[1]);	
		        
	        	appCtx.startActivity(launchIntent);
	        	return BasicPluginActionResult.NoneResult;
			}

			// notifiedMsg is cleared before the activity starts, so a result left over from an
			// earlier request cannot end the wait at once.
			if(!isBroadcastRequest) rbc.stopLoading();
			notifiedMsg = null;
			appCtx.startActivity(launchIntent);
				
			lock();
			
			if(!isBroadcastRequest) {
				Logger.debug("[v1.5.42]PKIPlugin", "issue.notifiedMsg=" + notifiedMsg, req.getRequestLine().getUri());
				if( "success".equals(notifiedMsg) )
				{
					this.savedRequest = req;
					// The URI is escaped before being placed in the JavaScript string literal. The
					// marker is appended with "&" when a query exists and with "?" otherwise; for
					// example "/cert?x=1" gives location.href="/cert?x=1&shttpPkiCmp".
					String eUri = escapeJsString(req.getRequestLine().getUri());
					int questionIndex = eUri.indexOf("?");
					String jsString;
					if( questionIndex != -1 )
						jsString =  "javascript:location.href=\"" + eUri + "&shttpPkiCmp" + "\"";
					else
						jsString =  "javascript:location.href=\"" + eUri + "?shttpPkiCmp" + "\"";
					rbc.loadUrl(jsString);
				}
			}
		}
		else if( resultPolicyMode == 2 )
		{
			if(!isBroadcastRequest) rbc.stopLoading();
			launchIntent.putExtra("CMPAction", "UpdateCertificate");
			notifiedMsg = null;
			appCtx.startActivity(launchIntent);
			
			lock();
			
			if(!isBroadcastRequest) 
			{
				Logger.debug("[v1.5.42]PKIPlugin", "update.notifiedMsg=" + notifiedMsg, req.getRequestLine().getUri());
				if( "success".equals(notifiedMsg) )
				{
					this.savedRequest = req;
					String eUri = escapeJsString(req.getRequestLine().getUri());
					int questionIndex = eUri.indexOf("?");
					String jsString;
					if( questionIndex != -1 )
						jsString =  "javascript:location.href=\"" + eUri + "&shttpPkiCmp" + "\"";
					else
						jsString =  "javascript:location.href=\"" + eUri + "?shttpPkiCmp" + "\"";
					if(!isBroadcastRequest) rbc.loadUrl(jsString);
				}
			}
		}
		else if( resultPolicyMode == 3 )
		{
			if(!isBroadcastRequest) rbc.stopLoading();
			
			launchIntent.putExtra("CMPAction", "DeleteCertificate");
			notifiedMsg = null;
			appCtx.startActivity(launchIntent);
			
			lock();
			
			if(!isBroadcastRequest) {
				Logger.debug("[v1.5.42]PKIPlugin", "remove.notifiedMsg=" + notifiedMsg, req.getRequestLine().getUri());
				this.savedRequest = req;
				String eUri = escapeJsString(req.getRequestLine().getUri());
				int questionIndex = eUri.indexOf("?");
				String jsString;
				if( questionIndex != -1 )
					jsString =  "javascript:location.href=\"" + eUri + "&shttpPkiCmp" + "\"";
				else
					jsString =  "javascript:location.href=\"" + eUri + "?shttpPkiCmp" + "\"";
				if(!isBroadcastRequest) rbc.loadUrl(jsString);
			}
		}
		// Every path except the direct issue path, including an unknown mode, ends here with a
		// status-999 placeholder response.
		return new BasicPluginActionResult(
				new BasicHttpResponse(HttpVersion.HTTP_1_1, 999, "This message can't arrived to requester") );
	}

	@Override
	public void endOfTransaction(final Context appCtx, final Class activityCls, HttpRequest req, HttpResponse resp, final PolicyMap clientPlugin,final PolicyMap urlPlugin) throws IOException,
			Exception
	{
		// Nothing needs finishing after the transaction.
		return;
	}
	
	private static String escapeJsString(String s)
	{
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
					|| "/?&=.-_:~,;+!*()@".indexOf(c) >= 0)
			{
				sb.append(c);
			}
			else
			{
				String hex = Integer.toHexString(c);
				sb.append("\\u");
				for (int k = hex.length(); k < 4; k++)
					sb.append('0');
				sb.append(hex);
			}
		}
		return sb.toString();
	}
	
	/**
	 * The wait loops until unlock() has set notifiedMsg; an interrupt returns early with
	 * notifiedMsg still null.
	 */
	protected void lock()
	{
		 Logger.debug("[v1.5.42]PKIPlugin.CMPAction", "lock", "");
		 // A result set before this check ends the loop without waiting, so an early unlock does
		 // not leave the caller blocked.
		 locked = true;
		  synchronized(lockObject)
		  {
		   try
		   {
		    while (notifiedMsg == null) lockObject.wait();
		    } catch (InterruptedException e)
		    { /*Ignore*/}
		  }
	}
	
	@Override
	public void unlock(Intent data)
	{
		locked = false;
		int resultFlag = 0;
		if(data != null) {
			resultFlag = data.getIntExtra("PKIActivityResultFlag", 0); // 0 is cancel, 1 is completed
		}
		
		// A null intent counts as cancel, and any flag other than 0 or 1 becomes "unknown"; each
		// of the three values ends the wait in lock().
		if(resultFlag == 0)
			notifiedMsg = "cancel";
		else if(resultFlag == 1)
			notifiedMsg = "success";
		else
			notifiedMsg = "unknown";

		 // notifiedMsg is written before notifyAll, so the woken thread sees a non-null value and
		 // leaves its loop.
		 synchronized(lockObject)
		  {
		     try
		     {
		           lockObject.notifyAll();
		     } catch (Exception e)
		     {/*Ignore*/}
		   }
	}
}
