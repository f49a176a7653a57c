/*
 * Reads a CRL from a local file path held in cdpUrl and parses it with the X.509
 * CertificateFactory of the provider named "Lordara". getCRL opens the path, hands the stream to
 * generateCRL and closes it in finally whether parsing succeeds or fails. Each of the four caught
 * checked failures is logged through Debug.handleException and rethrown wrapped in
 * TransportException. The provider has to be registered with Security before getCRL runs, as main
 * does.
 */
package com.lordara.cpv.crl.fetcher.impl;

import com.lordara.cpv.crl.fetcher.CRLDataTransporter;
import com.lordara.cpv.crl.fetcher.TransportException;
import com.lordara.cpv.util.Debug;
import com.lordara.provider.crypto.LordaraProvider;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.net.URL;
import java.security.NoSuchProviderException;
import java.security.Security;
import java.security.cert.CRLException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;

public class FileTransporter extends AbstractCRLDataTransporter {

	public FileTransporter( String cdpUrl ) {
		super( cdpUrl );
	}

	public FileTransporter( URL cdpUrlL ) {
		// The URL form always throws, so only the String constructor yields a usable instance.
		throw new UnsupportedOperationException( "Not supported" );
	}

	@Override
	public X509CRL getCRL() throws TransportException {

		FileInputStream url = null;
		X509CRL x509crl = null;

		try {
			// cdpUrl is taken as a plain filesystem path here, not parsed as a URL.
			url = new FileInputStream( cdpUrl );
			CertificateFactory cf = null;
			// Needs the provider registered under the name "Lordara"; if it is absent this raises
			// NoSuchProviderException, which surfaces as TransportException.
			cf = CertificateFactory.getInstance( "X.509", "Lordara" );
			x509crl = (X509CRL) cf.generateCRL( url );

		}
		catch ( FileNotFoundException e ) {
			Debug.handleException( e );
			throw new TransportException( e );
		}
		catch ( CertificateException e ) {
			Debug.handleException( e );
			throw new TransportException( e );
		}
		catch ( NoSuchProviderException e ) {
			Debug.handleException( e );
			throw new TransportException( e );
		}
		catch ( CRLException e ) {
			Debug.handleException( e );
			throw new TransportException( e );
		}
		finally {
			// url stays null only when opening the file threw; close errors are swallowed so they
			// cannot replace the result or the exception already thrown.
			if ( url != null ) {
				try {
					url.close();
				}
				catch ( Exception e ) {
				}
			}
		}
		return x509crl;

	}

	public static void main( String[] args ) {
		try {
			Security.addProvider( new LordaraProvider() );

			CRLDataTransporter t = new FileTransporter( "D:/eclipse/"
			    + "workspace/Carbon/crls/TestCA.crl" );
			System.out.println( t.getCRL().toString() );
		}
		catch ( Exception e ) {
			e.printStackTrace();
		}
	}

}
