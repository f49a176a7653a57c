/*
 * Fetches a CRL from an ftp: or file: URL and parses it with the "Lordara" X.509
 * CertificateFactory. getCRL() turns the stored cdpUrl string into a URL and delegates to
 * getCRL(URL), which checks the scheme, opens a URLConnection, parses its input stream and closes
 * the stream in finally. Checked failures become TransportException after being logged via
 * Debug.handleException. Any other scheme raises an unchecked UnsupportedOperationException
 * instead.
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

public class FtpTransporter extends AbstractCRLDataTransporter {

	public FtpTransporter( String cdpUrl ) {
		super( cdpUrl );
	}

	public FtpTransporter( URL cdpUrl ) {
		super( cdpUrl );
	}

	@Override
	public X509CRL getCRL() throws TransportException {

		URL url = null;
		X509CRL ret = null;

		try {
			// The string is re-parsed on every call; a malformed value surfaces as
			// TransportException.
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
		InputStream is = null;
		X509CRL x509crl = null;

		String protocl = url.getProtocol();
		// The scheme test ignores case; for example "http" fails both checks and reaches the else
		// branch.
		if ( protocl.toLowerCase().equals( "ftp" )
		    || protocl.toLowerCase().equals( "file" ) ) {
			try {
				// The JDK protocol handler for the URL's scheme performs the actual FTP or file
				// transfer.
				URLConnection conn = url.openConnection();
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
				if ( is != null ) {
					try {
						is.close();
					}
					catch ( Exception e ) {
					}
				}
			}

		}
		else {
			// Being unchecked, this escapes callers that catch only TransportException.
			throw new UnsupportedOperationException( "Protocol " + protocl
			    + " is not supported." );
		}

		return x509crl;
	}

	public static void main( String[] args ) {
		try {
			Security.addProvider( new LordaraProvider() );

			CRLDataTransporter t = new FtpTransporter( "ftp://crl.example/pub/TestCA.crl" );
			X509CRL crl = t.getCRL();

			System.out.println( crl.toString() );
		}
		catch ( Exception e ) {
			e.printStackTrace();
		}
	}
}
