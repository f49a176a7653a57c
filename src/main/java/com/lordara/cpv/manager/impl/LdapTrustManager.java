package com.lordara.cpv.manager.impl;

import com.lordara.asn1.useful.Name;
import com.lordara.cpv.manager.TrustManagerParameters;
import com.lordara.cpv.manager.TrustManagerSpi;
import com.lordara.cpv.util.Debug;
import com.lordara.x509.X509CertImpl;
import com.lordara.x509.extensions.AuthorityKeyIdentifier;
import com.lordara.x509.extensions.SubjectKeyIdentifier;

import java.security.InvalidAlgorithmParameterException;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.naming.NamingEnumeration;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.InitialDirContext;
import javax.naming.ldap.LdapContext;

/**
 * This class represents the object, which trust manager engine using the
 * ldap repository.
 *
 */
public class LdapTrustManager
	extends TrustManagerSpi {
	LdapTrustManagerParameters params;

	/**
	 * Make a instance of LdapTrustManager
	 */
	public LdapTrustManager(TrustManagerParameters ldapParams)
		throws InvalidAlgorithmParameterException {
		super(ldapParams);

		if ( !(ldapParams instanceof LdapTrustManagerParameters) ) {
			throw new InvalidAlgorithmParameterException
				("Parameters must be LdapTrustManagerParameters.");
		} // end if

		params = (LdapTrustManagerParameters) ldapParams;
	} // end LdapTrustManager(TrustManagerParameters)

	/**
	 * Searches one server for the entry named after the CRL issuer. A certificate whose
	 * SubjectKeyIdentifier equals the CRL's AuthorityKeyIdentifier is returned at once. Otherwise
	 * the first certificate whose subject equals the issuer name is returned. Any failure is
	 * logged and gives null, so the caller moves on to the next server.
	 */
	private X509Certificate getIssuerCert(String server, X509CRL crl) {
		LdapContext ctx = null;
		Name crlIssuerName = new Name(crl.getIssuerDN().getName());

		InitialDirContext dirCtx = null;
		try {
			dirCtx = new InitialDirContext ();
			ctx = (LdapContext) dirCtx.lookup(server + "/" + crlIssuerName.toString(true));
			Attributes attrs = ctx.getAttributes("");
			ArrayList list = new ArrayList();

			for (NamingEnumeration e = attrs.getAll(); e.hasMoreElements() ;) {
				Attribute attr = (Attribute)e.next();

				// Both plain and ";binary" attribute names are accepted, since a directory may
				// return either form.
				if (attr.getID().equals("cACertificate") ||
							attr.getID().equals("cACertificate;binary") ||
							attr.getID().equals("userCertificate") ||
							attr.getID().equals("userCertificate;binary")) {

					for (int i = 0; i < attr.size(); i++) {
						X509Certificate tmp_cert =
								new X509CertImpl((byte [] )attr.get(i));

						byte [] aki =
							tmp_cert.getExtensionValue(SubjectKeyIdentifier.OID);
						byte [] crl_aki =
							crl.getExtensionValue(AuthorityKeyIdentifier.OID);

						// If either side lacks the extension, the certificate goes only to the
						// name-match list. One whose identifiers fail to parse is skipped
						// entirely.
						if (crl_aki != null && aki != null) {
							try {
								SubjectKeyIdentifier skid =
										new SubjectKeyIdentifier(aki);
								AuthorityKeyIdentifier akid =
										new AuthorityKeyIdentifier(crl_aki);
									if ( Arrays.equals(skid.getKID(), akid.getKID()) ) {
										return tmp_cert;
								} // end if
							} catch(Exception le ) {
								// Skip certificates whose key identifiers cannot be parsed
								continue;
							} // end try
						} // end if
						if ( tmp_cert != null ) {
							list.add(tmp_cert);
						} // end if
					} // end for
				} // end if
			} // end for

			if (list.size() > 0) {
				for (Iterator it = list.listIterator(); it.hasNext() ;) {
					X509Certificate cert = (X509Certificate) it.next();

					if (new Name(cert.getSubjectDN().getName()).equals(crlIssuerName)) {
							return cert;
					} // end if
				} // end if
			} // end if

		} catch (Exception e) {
			Debug.handleException(e);
		} finally {
			// Both contexts are closed on every path, and close errors are ignored.
			if (dirCtx != null) {
				try {
					dirCtx.close();
				} catch (Exception e) { /* NOP */
				} // end try
			} // end if

			if (ctx != null) {
				try {
					ctx.close();
				} catch (Exception e) { /* NOP */
				} // end try
			} // end finally
		} // end try

		return null;
	} // end getIssuerCert(String, X509CRL)

	/**
	 * Same search for the issuer of a CA certificate, using its issuer name and
	 * AuthorityKeyIdentifier.
	 */
	private X509Certificate getIssuerCert(String server, X509Certificate caCert) {
		LdapContext ctx = null;
		Name crlIssuerName = new Name(caCert.getIssuerDN().getName());

		InitialDirContext dirCtx = null;
		try {
			dirCtx = new InitialDirContext ();
			ctx = (LdapContext) dirCtx.lookup(server + "/" + crlIssuerName.toString(true));
			Attributes attrs = ctx.getAttributes("");
			ArrayList list = new ArrayList();

			for (NamingEnumeration e = attrs.getAll(); e.hasMoreElements() ;) {
				Attribute attr = (Attribute)e.next();

				if (attr.getID().equals("cACertificate") ||
							attr.getID().equals("cACertificate;binary") ||
							attr.getID().equals("userCertificate") ||
							attr.getID().equals("userCertificate;binary")) {

					for (int i = 0; i < attr.size(); i++) {
						X509Certificate tmp_cert =
								new X509CertImpl((byte [] )attr.get(i));

						byte [] aki =
							tmp_cert.getExtensionValue(SubjectKeyIdentifier.OID);
						byte [] crl_aki =
							caCert.getExtensionValue(AuthorityKeyIdentifier.OID);

						if (crl_aki != null && aki != null) {
							try {
								SubjectKeyIdentifier skid =
										new SubjectKeyIdentifier(aki);
								AuthorityKeyIdentifier akid =
										new AuthorityKeyIdentifier(crl_aki);
									if ( Arrays.equals(skid.getKID(), akid.getKID()) ) {
										return tmp_cert;
								} // end if
							} catch(Exception le ) {
								// Skip certificates whose key identifiers cannot be parsed
								continue;
							} // end try
						} // end if
						if ( tmp_cert != null ) {
							list.add(tmp_cert);
						} // end if
					} // end for
				} // end if
			} // end for

			if (list.size() > 0) {
				for (Iterator it = list.listIterator(); it.hasNext() ;) {
					X509Certificate cert = (X509Certificate) it.next();
					if (new Name(cert.getSubjectDN().getName()).equals(crlIssuerName)) {
							return cert;
					} // end if
				} // end if
			} // end if

		} catch (Exception e) {
			Debug.handleException(e);
    } finally {
			if (dirCtx != null) {
				try {
					dirCtx.close();
				} catch (Exception e) { /* NOP */ }
			}
			if (ctx != null) {
				try {
					ctx.close();
				} catch (Exception e) { /* NOP */ }
			}
		}
		return null;
	} // end getIssuerCert(String, X509Certificate)

	/**
	 * Method for obtaining the issuer certificate of specific CRL
	 *
	 * @param crl The CRL
	 * @return The issuer certificate of CRL,
	 * 		null if issuer certificate does not exists.
	 */
	@Override
	protected X509Certificate engineFindIssuerCert(X509CRL crl) {
		X509Certificate cert = null;

		// Servers are tried in insertion order; the first one that yields a certificate wins.
		for (Iterator it = params.elements(); it.hasNext() ;) {
			cert = getIssuerCert(((String) it.next()), crl);
			if (cert != null) { return cert; }
		}

		return null;
	} // end engineFindIssuerCert(X509CRL)

	/**
	 * Method for obtaining the issuer certificate of trust certificate
	 *
	 * @param caCert The Trust certificate
	 * @return The issuer certificate, or the given certificate
	 * 		if no issuer certificate is found
	 */
	@Override
	protected X509Certificate engineFindIssuerCert(X509Certificate caCert) {
		X509Certificate cert = null;

		for (Iterator it = params.elements(); it.hasNext() ;) {
			cert = getIssuerCert(((String) it.next()), caCert);
			if (cert != null) { return cert; }
		}

		// Unlike the CRL variant, this returns caCert itself when no server finds an issuer, so it
		// never returns null.
		return caCert;
	} // end engineFindIssuerCert(X509Certificate)

	@Override
	protected List engineGetTurstedCertificate() {
		return params.getTrustCertList();
	} // end engineGetTurstedCertificate()
} // end class LdapTrustManager
