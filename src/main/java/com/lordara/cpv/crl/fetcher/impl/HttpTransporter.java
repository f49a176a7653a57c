/*
 * Downloads a CRL over plain HTTP and parses it with the "Lordara" X.509 CertificateFactory.
 * getCRL() builds a URL from cdpUrl and delegates to getCRL(URL), which opens a URLConnection,
 * optionally sets a request header from crlformat, parses the response stream and closes it in
 * finally. Checked failures are logged through Debug.handleException and wrapped in
 * TransportException. https and every other scheme throw an unchecked
 * UnsupportedOperationException rather than TransportException, with different messages.
 */
package com.lordara.cpv.crl.fetcher.impl;

import com.lordara.cpv.crl.fetcher.CRLDataTransporter;
import com.lordara.cpv.crl.fetcher.TransportException;
import com.lordara.cpv.util.Debug;
import com.lordara.provider.crypto.LordaraProvider;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.NoSuchProviderException;
import java.security.Security;
import java.security.cert.CRLException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;

public class HttpTransporter extends AbstractCRLDataTransporter {

	public HttpTransporter( String cdpUrl ) {
		super( cdpUrl );
	}

	public HttpTransporter( String cdpUrl, String crlformat ) {
		super( cdpUrl, crlformat );
	}

	public HttpTransporter( URL cdpUrl ) {
		super( cdpUrl );
	}

	public HttpTransporter( URL cdpUrl, String crlformat ) {
		super( cdpUrl, crlformat );
	}

	@Override
	public X509CRL getCRL() throws TransportException {

		URL url = null;
		X509CRL ret = null;

		try {
			// A malformed cdpUrl is wrapped in TransportException here.
			url = new URL( cdpUrl );
			ret = getCRL( url );
		}
		catch ( MalformedURLException e ) {
			Debug.handleException( e );
			throw new TransportException( e );
		}
		catch ( TransportException e ) {
			Debug.handleException( e );
			throw e;
		}

		return ret;
	}

	public X509CRL getCRL( URL url ) throws TransportException {
		String protocl = url.getProtocol();

		X509CRL x509crl = null;
		// Only the "http" scheme is fetched; the comparison ignores case.
		if ( protocl.toLowerCase().equals( "http" ) ) {
			InputStream is = null;
			try {
				URLConnection conn = url.openConnection();
				// crlformat is optional; when null no header is added and the connection's
				// defaults apply.
				if ( crlformat != null ) {
					// The value goes out verbatim as the "Content-type" request header; with
					// main's arguments the header is "x-www-form-urlencoded".
					conn.setRequestProperty( "Content-type", crlformat );
				}
				is = conn.getInputStream();

				CertificateFactory cf = null;
				cf = CertificateFactory.getInstance( "X.509", "Lordara" );
				x509crl = (X509CRL) cf.generateCRL( is );
			}
			catch ( CertificateException e ) {
				Debug.handleException( e );
				throw new TransportException( e );
			}
			catch ( CRLException e ) {
				Debug.handleException( e );
				throw new TransportException( e );
			}
			catch ( NoSuchProviderException e ) {
				Debug.handleException( e );
				throw new TransportException( e );
			}
			catch ( IOException e ) {
				Debug.handleException( e );
				throw new TransportException( e );
			}
			finally {
				// is is null when the connection failed before a stream was obtained; close
				// failures are ignored.
				if ( is != null ) {
					try {
						is.close();
					}
					catch ( Exception e ) {
					}
				}
			}
		}
		else if (url.getProtocol().toLowerCase().equals("https")){
			throw new UnsupportedOperationException( "Protocol " + protocl
			    + " is not supported yet." );
		}
		else {
			throw new UnsupportedOperationException( "Protocol " + protocl
			    + " is not supported." );
		}
		return x509crl;
	}

	public static void main( String[] args ) {
		try {
			Security.addProvider( new LordaraProvider() );
			CRLDataTransporter t = new HttpTransporter( "http://203.0.113.15:28088/CRL/SAMPLECA.crl",
			    "x-www-form-urlencoded" );
			X509CRL crl = t.getCRL();

			System.out.println( crl.toString() );
		}
		catch ( Exception e ) {
			e.printStackTrace();
		}

	}
}
