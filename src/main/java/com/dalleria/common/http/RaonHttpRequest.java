/*
 * Sends a request body over HttpURLConnection and packs the outcome into a Bundle, either on the
 * calling thread or by starting a worker thread that receives a callback or Handler.
 * responseToSync opens the connection and, for the protocol its check matches, installs the socket
 * factory from trustHosts, which builds an SSLContext around a trust manager chosen by Android
 * version. It writes the body, reads the reply line by line and fills the Bundle under the RESULT,
 * COMMAND_ID, ERRORCODE, ERRORMSG, DATA and JWT keys. Timeouts and extra headers come from
 * RaonHttpManager, and each synchronous call overwrites the static requestUrl. The getServerCert
 * overloads pull the encoded peer certificate from a live HTTPS connection or from a cached TLS
 * session.
 */
package com.dalleria.common.http;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.dalleria.common.context.struct.CertInfo;
import com.dalleria.common.logger.OnePassLogger;
import com.dalleria.common.util.OPCommonUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.util.Enumeration;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSessionContext;
import javax.net.ssl.TrustManager;
import javax.security.cert.CertificateEncodingException;
import javax.security.cert.X509Certificate;

public class RaonHttpRequest {
	// Error Code
	public static final short ERROR_NETWORK = 6019;
    public static final short ERROR_PROTOCOL_NORECVDATA = 6021;
    /**
     * 6034 is the ERRORCODE responseToSync stores when it catches an exception; HTTP failures
     * carry the raw status code instead.
     */
    public static final short ERROR_NETWORK_EXCEPTION = 6034;

    public static final int UAF_Operation = 1;
    public static final int UAF_Operation_Completion = 2;
    public static final short ERROR_OPTYPE = 6083;

    /**
     * Bundle keys for every result responseToSync builds; RESULT is a boolean, ERRORCODE an int
     * and the rest strings, and callers should test RESULT first because DATA and ERRORCODE are
     * only present on some paths.
     */
    public static final String RESULT = "RESULT";
    public static final String COMMAND_ID = "COMMAND_ID";
    public static final String ERRORCODE = "ERRORCODE";
    public static final String ERRORMSG = "ERRORMSG";
    public static final String DATA = "DATA";
    public static final String JWT = "";

    public static final String SESSIONKEY = "sessionKey";

    public static int timeout = 0;

    /**
     * Static and overwritten by every responseToSync call without locking, so with several threads
     * it holds whichever URL was set last.
     */
    static String requestUrl = null;

    /**
     * Computed from the manager's second values when the class is initialized, e.g. 30 seconds
     * gives 30000 ms; every connection opened in responseToSync uses these.
     */
    static int connectTimeoutMs = RaonHttpManager.getConnectionTimeoutSec() * 1000;
    static int readTimeoutMs = RaonHttpManager.getReadTimeoutSec() * 1000;

    private static final String logTag = "RaonHTTPRequest";
    /**
     * Returns at once; the ResponseThread started here receives the command, opType, body and
     * callback, so that work runs off the caller's thread.
     */
    public static void response(final Context context, final String commandId, final int opType, final String postData, final IRaonHTTPCallback callback) {
        final ResponseThread mainThread = new ResponseThread(commandId, opType, postData, context, callback);
        mainThread.start();
    }

    /* Synchronous Response */
    public static Bundle responseToSync(final Context context, String reqUrl, String commandId, String postData) {
        /* HTTP communication using 'HTTPURLConnection' class */
    	StringBuilder sbResponseData = null;
    	// responseToSync blocks for the whole exchange, so it cannot run on the Android main
    	// thread, where network calls are rejected; the Bundle it returns always carries RESULT
    	// and COMMAND_ID.
    	HttpURLConnection urlConn = null;
    	OutputStream osRequestData = null;
    	InputStreamReader isrResponseData = null;
    	BufferedReader bufferReader = null;
        String strJWS = null;

    	OnePassLogger.d(logTag, CertInfo.A(""), CertInfo.A(""));
    	OnePassLogger.i(logTag, CertInfo.A(""), CertInfo.A("") + reqUrl);
    	OnePassLogger.i(logTag, CertInfo.A(""), CertInfo.A("") + commandId);
        OnePassLogger.i(logTag, CertInfo.A(""), CertInfo.A("") + postData);

    	// Result Bundle instance to return
    	Bundle responseBundle = new Bundle();

    	// Starts a timing mark keyed on the command id; the matching checkTimeEnd below runs only
    	// after a successful read, so failed requests leave the mark open.
    	OPCommonUtil.checkTimeStart(CertInfo.A("") + commandId + CertInfo.A(""));

        try
        {
        	// Remember the request URL
        	requestUrl = reqUrl;
        	URL url = new URL(reqUrl);

        	OnePassLogger.i(logTag, CertInfo.A(""), CertInfo.A(""));

        	// When the protocol matches, the connection is treated as HTTPS and gets the factory
        	// from trustHosts; if trustHosts returned null the platform default factory stays in
        	// place.
        	if(CertInfo.A("").equalsIgnoreCase(url.getProtocol())) {
                SSLContext sslContext = trustHosts(context, url.getHost());
                OnePassLogger.i(logTag, CertInfo.A(""), CertInfo.A(""));
                HttpsURLConnection connHttps = (HttpsURLConnection)url.openConnection();

                if(sslContext != null) {
                    connHttps.setSSLSocketFactory(sslContext.getSocketFactory());
                }
                urlConn = connHttps;
        	} else {
                OnePassLogger.i(logTag, CertInfo.A(""), CertInfo.A(""));
        		 urlConn = (HttpURLConnection)url.openConnection();
        	}

        	// Timeouts, method and headers must be set before getOutputStream below, because
        	// opening the stream connects and HttpURLConnection rejects these settings after that.
        	if(urlConn != null){
        		urlConn.setConnectTimeout(connectTimeoutMs);

        		urlConn.setReadTimeout(readTimeoutMs);

        		urlConn.setRequestMethod(CertInfo.A(""));

        		urlConn.setDoInput(true);

        		urlConn.setDoOutput(true);

        		urlConn.setUseCaches(false);
        		urlConn.setDefaultUseCaches(false);
        		// Every entry of the manager's map becomes a request header; a null map means no
        		// extra headers.
        		HashMap<String, String> requestproperty = RaonHttpManager.getRequestProperty();
        		if(requestproperty != null)
        		{
        			for (Object key : requestproperty.keySet()) {
        				OnePassLogger.i(logTag, CertInfo.A(""), CertInfo.A(""));
        				String value = requestproperty.get(key);
        				OnePassLogger.i(logTag, CertInfo.A(""), CertInfo.A("") + key + CertInfo.A("") + value);
                    urlConn.setRequestProperty((String)key, value);
        			}
        		}

                OnePassLogger.i(logTag, CertInfo.A(""), CertInfo.A(""));
    			osRequestData = urlConn.getOutputStream();
        		// getBytes() uses the platform default charset; a null postData throws here and is
        		// reported through the catch as ERROR_NETWORK_EXCEPTION.
        		osRequestData.write(postData.getBytes());

        		osRequestData.flush();
        		osRequestData.close();
        		// Nulled after closing so the finally block does not close it again; it stays
        		// non-null only if writing threw.
        		osRequestData = null;

                OnePassLogger.i(logTag, CertInfo.A(""), CertInfo.A(""));
        		int responseCode = urlConn.getResponseCode();
                OnePassLogger.i(logTag, CertInfo.A(""), CertInfo.A("") + responseCode);
        		// Only 200 and 201 count as success; any other status, e.g. 404, returns early
        		// with RESULT false, ERRORCODE 404 and the reason phrase in ERRORMSG, without
        		// reading the body.
        		if(responseCode != 200 && responseCode != 201){

                    OnePassLogger.i(logTag, CertInfo.A(""), CertInfo.A(""));
        			String responseMsg = urlConn.getResponseMessage();
        			OnePassLogger.i(logTag, CertInfo.A(""), CertInfo.A("") + responseMsg);
        			responseBundle.putBoolean(RESULT, false);
            		responseBundle.putString(COMMAND_ID, commandId);
            		responseBundle.putInt(ERRORCODE, responseCode);
            		responseBundle.putString(ERRORMSG, responseMsg);

            		OnePassLogger.d(logTag, CertInfo.A(""), CertInfo.A(""));
            		return responseBundle;
        		}

        		/* get response data from server */
                OnePassLogger.i(logTag, CertInfo.A(""), CertInfo.A(""));
    			InputStream responseDataInputStream = urlConn.getInputStream();

    			isrResponseData = new InputStreamReader(responseDataInputStream, CertInfo.A(""));

            	OnePassLogger.i(logTag, CertInfo.A(""), CertInfo.A(""));
            	bufferReader = new BufferedReader(isrResponseData);

            	sbResponseData = new StringBuilder();
                // readLine strips line terminators, so each line is followed by the CertInfo.A
                // result instead; a body "a\nb" becomes "a", separator, "b", separator.
                for (String tempStr; (tempStr = bufferReader.readLine()) != null; ) {
                    sbResponseData.append(tempStr + CertInfo.A(""));
                }

                bufferReader.close();
                bufferReader = null;

                OnePassLogger.i(logTag, CertInfo.A(""), CertInfo.A(""));
                OnePassLogger.i(logTag, CertInfo.A(""), CertInfo.A(""));
                OnePassLogger.i(logTag, CertInfo.A(""), CertInfo.A(""));
                // Read after the body is fully consumed; a missing header yields null, which is
                // stored as is under the JWT key.
                strJWS = urlConn.getHeaderField(CertInfo.A(""));

                urlConn.disconnect();
                urlConn = null;

                OPCommonUtil.checkTimeEnd(CertInfo.A("") + commandId + CertInfo.A(""));
                
                // A 200 or 201 with an empty body is a failure with RESULT false and no ERRORCODE
                // or ERRORMSG, so callers cannot assume ERRORCODE exists whenever RESULT is false.
                if(sbResponseData.toString()==null || sbResponseData.toString().equals("")) {
                    OnePassLogger.i(logTag, CertInfo.A(""), CertInfo.A(""));
                    responseBundle.putBoolean(RESULT, false);
                    responseBundle.putString(COMMAND_ID, commandId);
                } else {
                    OnePassLogger.i(logTag, CertInfo.A(""), CertInfo.A("") + sbResponseData.toString());

                    // succeed to get response data from server
                    responseBundle.putBoolean(RESULT, true);
                    responseBundle.putString(COMMAND_ID, commandId);
                    responseBundle.putString(DATA, sbResponseData.toString());
                    responseBundle.putString(JWT, strJWS);

                    // reset StringBuilder instance
                    sbResponseData.setLength(0);
                }
        	}
        }
        catch(Exception e) {
    		// Any exception, from a malformed URL to a timeout or failed TLS handshake, ends here
    		// with RESULT false, ERRORCODE 6034 and the exception message, which may be null.
    		OnePassLogger.e(logTag, CertInfo.A(""), CertInfo.A("") + e.getMessage());
    		responseBundle.putBoolean(RESULT, false);
    		responseBundle.putString(COMMAND_ID, commandId);
    		responseBundle.putInt(ERRORCODE, ERROR_NETWORK_EXCEPTION);
    		responseBundle.putString(ERRORMSG, e.getMessage());
        }
        finally {
        	// Each close sits in its own try so one failure still lets the others run; errors
        	// while closing are ignored.
        	try {
        		if(bufferReader != null) {
        			bufferReader.close();
        		}
			} catch (Exception e) {
			}
        	try {
        		if(isrResponseData != null) {
        			isrResponseData.close();
        		}
			} catch (Exception e) {
			}
        	try {
        		if(osRequestData != null) {
        			osRequestData.close();
        		}
			} catch(Exception e) {

			}
        	if(sbResponseData != null) {
                sbResponseData.setLength(0);
            }
        }

    	OnePassLogger.d(logTag, CertInfo.A(""), CertInfo.A(""));

        return responseBundle;
    }


    /* Asynchronous Response */
    public static void responseToAsync(final Context context, final String commandId, final String RequestURL, final String postData, final Handler callback) {
		OnePassLogger.d(logTag, CertInfo.A(""), CertInfo.A(""));
		// The thread receives the Handler; this method returns as soon as the thread starts,
		// before any network work.
		AsyncResponseThread responseThread = new AsyncResponseThread(context, commandId, RequestURL, postData, callback);
		responseThread.start();
		OnePassLogger.e(logTag, CertInfo.A(""), "");
	}

    /* Asynchronous Response */
	public static void response(Context context, String commandID, String RequestURL, String postData, Handler callback) {
		// Only delegates to responseToAsync with the same arguments, adding log lines around the
		// call.
		OnePassLogger.d(logTag, CertInfo.A(""), CertInfo.A(""));
		responseToAsync(context, commandID, RequestURL, postData, callback);
		OnePassLogger.i(logTag, CertInfo.A(""), CertInfo.A(""));
	}

    /**
     * Index 0 of getServerCertificates is the peer's own certificate rather than an issuer; if the
     * connection is not established yet or the array is empty, the exception is logged and null is
     * returned.
     */
    public static byte[] getServerCert(HttpsURLConnection urlConn) {
        OnePassLogger.d(logTag, CertInfo.A(""), CertInfo.A(""));
        byte[] serverCert = null;

        try {
            serverCert = urlConn.getServerCertificates()[0].getEncoded();
        } catch(Exception e) {
            OnePassLogger.d(logTag, CertInfo.A(""), e.getMessage());
        }

        OnePassLogger.d(logTag, CertInfo.A(""), CertInfo.A(""));
        return serverCert;
    }

    /**
     * Reads only the first session id the client session context enumerates, an order that is not
     * defined, so with several cached sessions the certificate may come from any of them; null
     * results when the context is null, no session exists, or reading the legacy
     * javax.security.cert peer chain fails.
     */
    public static byte[] getServerCert(SSLContext sslContext) {
        OnePassLogger.d(logTag, CertInfo.A(""), CertInfo.A(""));
        byte[] serverCert = null;

        if(sslContext != null) {
            SSLSessionContext sslSessionContext = sslContext.getClientSessionContext();
            Enumeration enumeration = sslSessionContext.getIds();

            if(enumeration == null || !enumeration.hasMoreElements()) {
                OnePassLogger.d(logTag, CertInfo.A(""), CertInfo.A(""));
                return null;
            }

            byte[] sslSessionId = (byte[])enumeration.nextElement();

            try {
                SSLSession sslSession = sslSessionContext.getSession(sslSessionId);

                X509Certificate cert = sslSession.getPeerCertificateChain()[0];
                serverCert = cert.getEncoded();
                OnePassLogger.i(logTag, CertInfo.A(""), CertInfo.A(""));

                OnePassLogger.i(logTag, CertInfo.A(""), CertInfo.A("") + cert.getIssuerDN());
                OnePassLogger.i(logTag, CertInfo.A(""), CertInfo.A("") + cert.getSubjectDN());
            } catch(SSLPeerUnverifiedException e) {
                OnePassLogger.e(logTag, CertInfo.A(""), CertInfo.A("") + e.getMessage());
            } catch(CertificateEncodingException e) {
                OnePassLogger.e(logTag, CertInfo.A(""), CertInfo.A("") + e.getMessage());
            } catch(Exception e) {
                OnePassLogger.e(logTag, CertInfo.A(""), CertInfo.A("") + e.getMessage());
            }
        }

        OnePassLogger.d(logTag, CertInfo.A(""), CertInfo.A(""));
        return serverCert;
    }

	/**
	 * Returns null when getInstance fails, with the protocol name taken from CertInfo.A. Key
	 * managers are null, so no client certificate is offered and only the custom trust manager
	 * judges the server. The KeyStoreException, CertificateException and IOException catches can
	 * only come from the trust manager constructors, since getInstance and init do not declare
	 * them.
	 */
	public static SSLContext trustHosts(Context context, String host) {
        OnePassLogger.d(logTag, CertInfo.A(""), CertInfo.A(""));
        SSLContext sslContext = null;

        try {
            OnePassLogger.i(logTag, CertInfo.A(""), CertInfo.A(""));
            sslContext = SSLContext.getInstance(CertInfo.A(""));

            //Custom Trust Manager (add TrustManager)
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                sslContext.init(null, new TrustManager[]{new HostTrustManager(context)}, new SecureRandom());
            } else {
                sslContext.init(null, new TrustManager[]{new LegacyHostTrustManager(context)}, new SecureRandom());
            }
        } catch(NoSuchAlgorithmException e) {
            OnePassLogger.e(logTag, CertInfo.A(""), CertInfo.A("") + e.getMessage());
        } catch(KeyManagementException e) {
            OnePassLogger.e(logTag, CertInfo.A(""), CertInfo.A("") + e.getMessage());
        } catch(KeyStoreException e) {
            OnePassLogger.e(logTag, CertInfo.A(""), CertInfo.A("") + e.getMessage());
        } catch(CertificateException e) {
            OnePassLogger.e(logTag, CertInfo.A(""), CertInfo.A("") + e.getMessage());
        } catch(IOException e) {
            OnePassLogger.e(logTag, CertInfo.A(""), CertInfo.A("") + e.getMessage());
        }

        OnePassLogger.d(logTag, CertInfo.A(""), CertInfo.A(""));
        return sslContext;
    }
}
