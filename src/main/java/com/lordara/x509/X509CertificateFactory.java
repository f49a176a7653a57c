/*
 * Builds certificates and CRLs from a stream for the java.security.cert provider interface,
 * accepting either binary encoding or PEM text. Each engine method gives the stream mark/reset
 * support by wrapping it in a BufferedInputStream, marks the start and tries a binary parse. On
 * failure it rewinds to the mark and retries through a PEMInputStream with a fixed label. Single
 * items are parsed by X509CertImpl or X509CRLImpl. Collections come from dummyPKCS7, which walks a
 * signed-data container and keeps only certificates or only CRLs, depending on its flag.
 */
package com.lordara.x509;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.BERDecoder;
import com.lordara.cryptox.util.PEMInputStream;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.CRL;
import java.security.cert.CRLException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactorySpi;
import java.util.Collection;

public class X509CertificateFactory extends CertificateFactorySpi {
	/**
	 * Returns a X.509 CRL (Certificate Revocation List).
	 * @throws CRLException on parsing errors
	 */
	public CRL engineGenerateCRL(InputStream inStream) throws CRLException {
		X509CRLImpl x509CRL;

		// Wrapping gives the stream mark/reset, so the PEM retry can reread the same bytes.
		if (!inStream.markSupported())
			inStream = new BufferedInputStream(inStream);

		// Marks the start with a 30-byte read limit; the reset below returns here before the PEM
		// attempt.
		inStream.mark(30);

		try {
			x509CRL = new X509CRLImpl(inStream);

		} catch (Exception e) {
			try {
				// Rewinds to the mark. An IOException here ends the call as a CRLException,
				// because the PEM retry could not start from the beginning.
				inStream.reset();
			} catch (IOException ioe) {
				throw new CRLException(ioe.toString());
			}

			try {
				// Any exception from the binary parse leads here. The PEM stream gets the X509 CRL
				// label, and a second failure is reported with that exception's text.
				PEMInputStream pemStream = new PEMInputStream(inStream,
						"X509 CRL");
				x509CRL = new X509CRLImpl(pemStream);
			} catch (Exception ex) {
				throw new CRLException("X509CRLImpl.decode() :" + ex.toString());
			}
		}

		return x509CRL;
	}

	/**
	 * Returns a (possibly empty) collection view of CRLs read from the given
	 * input stream <code>inStream</code>.
	 */
	@SuppressWarnings({ "rawtypes" })
	public Collection engineGenerateCRLs(InputStream inStream)
			throws CRLException {
		if (!inStream.markSupported())
			inStream = new BufferedInputStream(inStream);

		inStream.mark(30);

		// Flag 1 makes decode collect only CRLs; the certificates part, if present, is skipped.
		dummyPKCS7 pkcs7 = new dummyPKCS7();
		try {
			// Only an ASN1Exception from this binary attempt leads to the PEM retry; other
			// exceptions propagate, and a first success returns at once.
			pkcs7.decode(new BERDecoder(inStream), 1);
			return pkcs7.crls.getAsVector();
		} catch (ASN1Exception e) {
			try {
				inStream.reset();
			} catch (IOException ioe) {
				throw new CRLException(ioe.toString());
			}

			try {
				// The retry reads through the PKCS7 label and reuses the same dummyPKCS7 instance.
				PEMInputStream pemStream = new PEMInputStream(inStream, "PKCS7");
				pkcs7.decode(new BERDecoder(pemStream), 1);
			} catch (Exception ex) {
				throw new CRLException(ex.toString());
			}
		}

		// Reached only after the PEM retry has decoded without an exception.
		return pkcs7.crls.getAsVector();
	}

	/**
	 * Reads a 'X509 Certificate' from an input stream <code>inStream</code>.
	 */
	public Certificate engineGenerateCertificate(InputStream inStream)
			throws CertificateException {
		X509CertImpl x509Cert;

		if (!inStream.markSupported())
			inStream = new BufferedInputStream(inStream);

		inStream.mark(30);

		try {
			// Follows the same binary-then-PEM order as engineGenerateCRL, with the CERTIFICATE
			// label and CertificateException for both kinds of failure.
			x509Cert = new X509CertImpl(inStream);
		} catch (Exception e) {
			try {
				inStream.reset();
			} catch (IOException ioe) {
				throw new CertificateException(ioe.toString());
			}

			try {
				PEMInputStream pemStream = new PEMInputStream(inStream,
						"CERTIFICATE");
				x509Cert = new X509CertImpl(pemStream);

			} catch (Exception ex) {
				throw new CertificateException("X509CertImpl.decode() :"
						+ ex.toString());
			}

		}

		return x509Cert;
	}

	/**
	 * @param inStream input stream with the data for decoding.
	 * @return the certificates found. If a parsing error occurs, a
	 *         CertificateException is thrown.
	 */
	@SuppressWarnings({ "rawtypes" })
	public Collection engineGenerateCertificates(InputStream inStream)
			throws CertificateException {
		if (!inStream.markSupported())
			inStream = new BufferedInputStream(inStream);

		inStream.mark(30);

		dummyPKCS7 pkcs7 = new dummyPKCS7();
		try {
			// Flag 0 collects certificates and skips the CRL part.
			pkcs7.decode(new BERDecoder(inStream), 0);
			return pkcs7.certificates.getAsVector();
		} catch (ASN1Exception e) {
			try {
				inStream.reset();
			} catch (IOException ioe) {
				throw new CertificateException(ioe.toString());
			}

			try {
				PEMInputStream pemStream = new PEMInputStream(inStream, "PKCS7");
				pkcs7.decode(new BERDecoder(pemStream), 0);
			} catch (Exception ex) {
				throw new CertificateException(ex.toString());
			}
		}

		return pkcs7.certificates.getAsVector();
	}

	/**
	 * Minimal reader for a signed-data container that fills one of its two lists.
	 */
	protected class dummyPKCS7 {
		/**
		 * certificates is filled only with flag 0 and crls only with flag 1; the engine methods
		 * return the matching one through getAsVector.
		 */
		Certificates certificates = new Certificates();
		CRLs crls = new CRLs();

		/**
		 * flag 0 decodes certificates and flag 1 decodes CRLs; any other value skips both parts.
		 */
		public void decode(ASN1Decoder derObj, int flag) throws ASN1Exception {
			int outerSeq = derObj.decodeSequence();
			{
				ASN1OID id = derObj.decodeObjectIdentifier();
				// Any other content type OID stops decoding with an ASN1Exception, which the
				// engine methods treat as the cue to retry as PEM.
				if (true == "1.2.840.113549.1.7.2".equals(id.get())) {
				} else {
					throw new ASN1Exception("no Certificates, Crl found");
				}
			}

			// Enters the explicit [0] wrapper that holds the content sequence.
			int oid = derObj.decodeExplicit(ASN1Tag.makeContextTag(0));
			{
				int seq1 = derObj.decodeSequence();
				{
					// The three leading elements of the inner sequence are skipped unread.
					derObj.skipNextTag();
					derObj.skipNextTag();
					derObj.skipNextTag();
				}

				// A false result means the [0] element comes next. It is decoded only when flag is
				// 0 and skipped otherwise, so the position stays aligned for the [1] check.
				if (!derObj.nextIsOptional(ASN1Tag.makeExplicitTag(0))) {
					if (flag == 0) {
						derObj.nextIsImplicit(ASN1Tag.makeContextTag(0));
						this.certificates.decode(derObj);
					} else {
						derObj.skipNextTag();
					}
				}

				// Applies the same presence test to the [1] element, which is decoded only when
				// flag is 1.
				if (!derObj.nextIsOptional(ASN1Tag.makeExplicitTag(1))) {
					if (flag == 1) {
						derObj.nextIsImplicit(ASN1Tag.makeExplicitTag(1));
						this.crls.decode(derObj);
					} else {
						derObj.skipNextTag();
					}
				}

				// Skips the element that follows, then closes the constructs in the reverse of the
				// order they were opened.
				derObj.skipNextTag();
				derObj.endOf(seq1);
			}

			derObj.endOf(oid);
			derObj.endOf(outerSeq);
		}
	} /* end of class dummyPKCS7 */
}
