/*
 * Determines the revocation status of one X.509 certificate from CRLs, either supplied by the
 * caller or fetched through the certificate's distribution points. The public status getters call
 * processCert lazily, and the result stays cached in info and processed until reset. For each base
 * CRL a matching delta CRL may be looked up. postGetCRL then uses reason coverage to decide
 * whether that pair is consulted, and getCertStatusInfo checks the delta before the base through
 * setStatusInfo0. The search stops once a revocation is found or all nine reason slots are
 * covered, and otherwise the status becomes 255.
 */
package com.lordara.cpv.crl;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.useful.GeneralName;
import com.lordara.asn1.useful.Name;
import com.lordara.cpv.crl.manager.CRLManager;
import com.lordara.cpv.crl.manager.CRLManagerException;
import com.lordara.cpv.exception.CRLException;
import com.lordara.cpv.manager.TrustManager;
import com.lordara.cpv.util.Debug;
import com.lordara.x509.CRLs;
import com.lordara.x509.extensions.CRLDistPoints;
import com.lordara.x509.extensions.CRLReason;
import com.lordara.x509.extensions.CertificateIssuer;
import com.lordara.x509.extensions.DistPoint;
import com.lordara.x509.extensions.FreshestCRL;
import com.lordara.x509.extensions.IssuingDistPoint;

import java.math.BigInteger;
import java.security.cert.X509CRL;
import java.security.cert.X509CRLEntry;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Enumeration;

public class CRLChecker {

	private X509Certificate cert;

	private boolean verifyCRL;

	private boolean useDeltaCRL;

	/**
	 * Slot i true means reason code i is already covered by a consulted CRL or excluded by the
	 * caller. postGetCRL indexes slots 0 to 8, so any mask array needs at least nine entries.
	 */
	private boolean[] reasonMasks = new boolean[9];

	/**
	 * When non-empty, these CRLs replace distribution-point lookup entirely.
	 */
	private CRLs userCRLs;

	private CRLs userDeltaCRLs;

	private boolean processed;

	/**
	 * Status -1 means no entry was found and 255 means undetermined. Any other value is the
	 * entry's reason code, or 0 when the entry has no reason extension.
	 */
	private CertStatusInfo info;

	private String defaultDirectoryServerUrl;

	/**
	 * When true, a distribution point extension that fails to parse is replaced by a single point
	 * named after the issuer instead of throwing.
	 */
	private boolean lookUpCRLWithNoDP;

	private TrustManager cRLIssuerManager;

	private boolean statusDetermined;

	/**
	 * Passes no issuer trust manager, verifies CRLs and leaves delta CRLs off.
	 */
	public CRLChecker( X509Certificate aCert ) {
		this(aCert, null);
	}

	public CRLChecker( X509Certificate aCert, TrustManager aCRLIssuerManager ) {
		this(aCert, aCRLIssuerManager, true, false);
	}

	public CRLChecker( X509Certificate aCert, TrustManager aCRLIssuerManager,
	                   boolean aVerifyCRL, boolean aUseDeltaCRL ) {
		this.cert = aCert;
		this.cRLIssuerManager = aCRLIssuerManager;
		this.useDeltaCRL = aUseDeltaCRL;
		this.verifyCRL = aVerifyCRL;

		defaultDirectoryServerUrl = "ldap://127.0.0.1";
	}

	/**
	 * A fetch or verification failure propagates, so the caller skips this distribution point.
	 */
	private X509CRL getCRL( CRLDPEntry dp ) throws CRLManagerException,
			CRLVerifyException {
		X509CRL crl = CRLManager.getCRL(dp);
		verifyCRL(crl, dp.getDp());
		return crl;
	}

	private CertStatusInfo getCertStatusInfo( X509Certificate aCert,
	                                          X509CRL baseCRL,
	                                          X509CRL deltaCRL
	                                        ) throws CRLException {
		X509Certificate target = aCert;

		Name targetIssuer = new Name(target.getIssuerDN().toString());
		CertStatusInfo info = new CertStatusInfo();

		if( useDeltaCRL && deltaCRL != null ) {
			setStatusInfo0(info, target, deltaCRL);
		}

		// The base CRL is consulted only while the status is still -1, which setStatusInfo0 leaves
		// untouched when the serial is absent, so a delta entry takes precedence.
		if( info.getStatus() == -1 ) {
			setStatusInfo0(info, target, baseCRL);
		}

		// Mapping to -1 makes callers treat such an entry as no revocation found.
		if( info.getStatus() == 8 ) {
			// invalid status in X.509
			info.setStatus(-1);
		}

		return info;
	}

	/**
	 * With a certificate issuer extension, the entry matches if any listed name equals the target
	 * issuer. Without it, the entry belongs to the CRL issuer and the two names are compared. A
	 * parse failure gives false.
	 */
	private boolean isSameIssuer( X509CRLEntry cRLEntry, Name targetIssuer,
	                              Name crlIssuer ) {
		boolean result = false;
		if( cRLEntry != null && targetIssuer != null ) {
			byte[] octets = cRLEntry.getExtensionValue(CertificateIssuer.OID);
			if( octets != null ) {
				try {
					CertificateIssuer cIssuer = new CertificateIssuer(octets);
					for( Enumeration _diter = cIssuer.elements();
					     _diter.hasMoreElements(); ) {
						GeneralName name = (GeneralName)_diter.nextElement();
						if( name.equals(targetIssuer) ) {
							result = true;
							break;
						}
					}
				} catch( ASN1Exception e ) {
					Debug.handleException(e);
				}

			} else if( targetIssuer.equals(crlIssuer) ) {
				result = true;
			}
		}
		return result;

	}

	private void postGetCRL( X509CRL baseCRL, X509CRL deltaCRL, DistPoint dp ) {
		if( dp == null ) {
			dp = new DistPoint();
		}

		IssuingDistPoint issuingDP = null;
		// Holds the reasons this CRL covers: the point's reasons, intersected with the issuing
		// distribution point's reasons when present.
		boolean[] reasonMasks2 = new boolean[9];
		byte[] octets2 = baseCRL.getExtensionValue(IssuingDistPoint.OID);
		if( octets2 != null ) {
			try {
				issuingDP = new IssuingDistPoint(octets2);
			} catch( ASN1Exception e ) {
				Debug.handleException(e);
				return;
			}
		}

		// Example: the point lists reasons 1 and 3 and the IDP contains only 1, so only slot 1 is
		// set.
		for( int i = 0; i < 9; i++ ) {
			if( issuingDP != null ) {
				if( issuingDP.containReason(i) && dp.isAReason(i) ) {
					reasonMasks2[i] = true;
				}
			} else if( dp.isAReason(i) ) {
				reasonMasks2[i] = true;
			}
		}

		// The CRL is consulted only if it covers at least one reason not yet in reasonMasks.
		boolean toGoNext = false;
		for( int i = 0; i < 9; i++ ) {
			if( reasonMasks2[i] ) {
				if( !reasonMasks[i] ) {
					toGoNext = true;
					break;
				}
			}
		}

		if( toGoNext ) {
			try {
				this.info = getCertStatusInfo(cert, baseCRL, deltaCRL);
			} catch( CRLException e ) {
				Debug.handleException(e);
				return;
			}
			// Any status other than -1 ends the search.
			if( this.info.getStatus() != -1 ) {
				// revoked or on hold.
				statusDetermined = true;
			} else {
				// updated reasonMasks no information is found
				for( int i = 0; i < 9; i++ ) {
					if( reasonMasks2[i] ) {
						reasonMasks[i] = true;
					}
				}
				// All nine slots covered with no entry means the certificate is determined
				// unrevoked, and info stays -1.
				boolean toEnd = true;
				for( int i = 0; i < 9; i++ ) {
					if( !reasonMasks[i] ) {
						toEnd = false;
					}
				}
				if( toEnd ) {
					statusDetermined = true;
				}
			}
		}
	}

	private void processCert() throws CRLException {

		// A result is already cached, so repeated calls do no lookup.
		if( processed && this.info != null ) {
			return;
		}

		if( userCRLs != null && userCRLs.size() > 0 ) {
			processCertBySpecifiedCRL();
			return;
		}

		Name targetIssuer = new Name(cert.getIssuerDN().toString());

		byte[] octets = cert.getExtensionValue(CRLDistPoints.OID);
		CRLDistPoints crlDPs;

		// Any exception from parsing takes the fallback or is rethrown as a CRLException.
		try {
			crlDPs = new CRLDistPoints(octets);
		} catch( Exception e ) {
			Debug.handleException(e);
			if( lookUpCRLWithNoDP ) {
				crlDPs = new CRLDistPoints();
				DistPoint dp = new DistPoint();
				dp.addDistPointName(targetIssuer.toString(true));
				crlDPs.add(dp);
			} else {
				throw new CRLException(e);
			}
		}

		// Points are tried in order, and a fetch or verification failure moves on to the next.
		enum1: for( Enumeration iter = crlDPs.elements();
		     iter.hasMoreElements(); ) {
			DistPoint dp = (DistPoint)iter.nextElement();

			CRLDPEntry crlDP = new CRLDPEntry(dp, targetIssuer, false,
					defaultDirectoryServerUrl);

			X509CRL baseCRL;
			X509CRL deltaCRL = null;
			try {
				baseCRL = getCRL(crlDP);
			} catch( CRLManagerException e ) {
				Debug.handleException(e);
				continue;
			} catch( CRLVerifyException e ) {
				Debug.handleException(e);
				continue;
			} catch( Exception e ) {
				continue;
			}

			// Delta candidates come first from the base CRL's freshest CRL extension, then from
			// the certificate's, then from the base's own point. The first delta that
			// checkCRLMatch accepts wins.
			if( useDeltaCRL ) {
				byte[] octet = baseCRL
						.getExtensionValue(FreshestCRL.OID);
				byte[] octetOfCert = cert
						.getExtensionValue(FreshestCRL.OID);
				try {
					if( octet != null ) {
						FreshestCRL freshestCRL = new FreshestCRL(octet);
						enum2: for( Enumeration iter2 = freshestCRL
								.elements(); iter2.hasMoreElements(); ) {
							DistPoint distPoint = (DistPoint)iter2
									.nextElement();
							CRLDPEntry freshestDP = new CRLDPEntry(distPoint,
									targetIssuer, true,
									defaultDirectoryServerUrl);
							// A fetch or verify failure here leaves the whole delta search through
							// the outer catches, and the base CRL is then used alone.
							deltaCRL = getCRL(freshestDP);
							try {
								if( CRLManager.checkCRLMatch(baseCRL,
										deltaCRL) ) {
									break enum2;
								}
							} catch( CRLManagerException e ) {
								Debug.handleException(e);
							}
							// A non-matching delta is discarded before the next candidate.
							deltaCRL = null;
						}
					}

					if( deltaCRL == null && octetOfCert != null ) {
						FreshestCRL freshestCRL = new FreshestCRL(
								octetOfCert);
						enum2: for( Enumeration iter2 = freshestCRL
								.elements(); iter2.hasMoreElements(); ) {
							DistPoint distPoint = (DistPoint)iter2
									.nextElement();
							CRLDPEntry freshestDP = new CRLDPEntry(distPoint,
									targetIssuer, true,
									defaultDirectoryServerUrl);
							deltaCRL = getCRL(freshestDP);
							try {
								if( CRLManager.checkCRLMatch(baseCRL,
										deltaCRL) ) {
									break enum2;
								}
							} catch( CRLManagerException e ) {
								Debug.handleException(e);
							}
							deltaCRL = null;
						}
					}

					// This is tried only when neither the base CRL nor the certificate carries a
					// freshest CRL extension.
					if( deltaCRL == null && octet == null
							&& octetOfCert == null ) {
						// try BruteForce search...

						CRLDPEntry freshestDP = new CRLDPEntry(dp,
								targetIssuer, true, defaultDirectoryServerUrl);
						try {
							deltaCRL = getCRL(freshestDP);
						} catch( CRLManagerException e ) {
						}
						if( !CRLManager.checkCRLMatch(baseCRL, deltaCRL) ) {
							deltaCRL = null;
						}
					}
				} catch( ASN1Exception e ) {
					// without a delta CRL the base CRL alone gives the status
					Debug.handleException(e);
					deltaCRL = null;
				} catch( CRLManagerException e ) {
					Debug.handleException(e);
					deltaCRL = null;
				} catch( CRLVerifyException e ) {
					Debug.handleException(e);
					deltaCRL = null;
				}
			}

			postGetCRL(baseCRL, deltaCRL, dp);
			if( statusDetermined ) {
				break enum1;
			}
		}

		// Status 255 replaces a -1 left by passes that never covered all reasons.
		if( info == null || !statusDetermined ) {
			// status could not be determined
			if( info == null ) {
				info = new CertStatusInfo();
			}
			info.setStatus(255);
		}
		processed = true;
	}

	/**
	 * Each user CRL is verified without a distribution point and skipped on failure. The first
	 * user delta that verifies and matches is paired with it.
	 */
	private void processCertBySpecifiedCRL() {

		for( Enumeration iter = userCRLs.elements();
		     iter.hasMoreElements(); ) {
			X509CRL baseCRL = (X509CRL)iter.nextElement();
			try {
				verifyCRL(baseCRL);
			} catch( CRLVerifyException e ) {
				Debug.handleException(e);
				continue;
			}

			X509CRL deltaCRL = null;

			if( useDeltaCRL && userDeltaCRLs != null
					&& userDeltaCRLs.size() > 0 ) {

				enum2: for( Enumeration iter2 = userDeltaCRLs.elements();
						iter2.hasMoreElements(); ) {
					deltaCRL = (X509CRL)iter2.nextElement();

					try {
						verifyCRL(deltaCRL);
						if( CRLManager.checkCRLMatch(baseCRL, deltaCRL) ) {
							break enum2;
						}
					} catch( CRLManagerException e ) {
						Debug.handleException(e);
					} catch( CRLVerifyException e ) {
						Debug.handleException(e);
						deltaCRL = null;
					}
					// Reached only when the delta did not match, since a match breaks out first.
					deltaCRL = null;
				}

			}

			// A null point makes postGetCRL substitute an empty DistPoint.
			postGetCRL(baseCRL, deltaCRL, null);
			// a later CRL must not overwrite the status found
			if( statusDetermined ) {
				break;
			}
		}

		// Here status 255 is set only when no CRL was ever consulted. Otherwise the last computed
		// info is kept.
		if( info == null ) {
			if( info == null ) {
				info = new CertStatusInfo();
			}
			info.setStatus(255);
		}
		processed = true;
	}

	private void setStatusInfo0( CertStatusInfo statusInfo,
	                             X509Certificate target, X509CRL crl
	                           ) throws CRLException {
		Name targetIssuer = new Name(target.getIssuerDN().toString());
		Name crlIssuer = new Name(crl.getIssuerDN().toString());
		BigInteger sn = target.getSerialNumber();

		// The lookup is by serial number, and the issuer is then confirmed so an entry for another
		// issuer's certificate is ignored.
		X509CRLEntry cRLEntry = crl.getRevokedCertificate(sn);
		if( cRLEntry == null ) {
			// no information. unknown
		} else if( isSameIssuer(cRLEntry, targetIssuer, crlIssuer) ) {
			statusInfo.setRevokeDate(cRLEntry.getRevocationDate());
			try {
				byte[] octets2 = cRLEntry.getExtensionValue(CRLReason.OID);
				if( octets2 != null ) {
					CRLReason cRLReason = new CRLReason(octets2);
					statusInfo.setStatus(cRLReason.getCRLReason());
				} else {
					// An entry without a reason extension counts as reason 0.
					statusInfo.setStatus(0);
				}
			} catch( ASN1Exception e ) {
				Debug.handleException(e);
				// An unreadable reason fails the whole status check rather than guessing a reason.
				throw new CRLException(e);
			}
		}
	}

	private void verifyCRL( X509CRL crl ) throws CRLVerifyException {
		verifyCRL(crl, null);
	}

	private void verifyCRL( X509CRL crl, DistPoint dp )
			throws CRLVerifyException {
		// Verification is skipped when disabled or when there is no CRL.
		if( crl != null && verifyCRL ) {
			CRLVerifier crlVerifier = new CRLVerifier(crl, dp, cert,
					cRLIssuerManager);
			crlVerifier.verify();
		}
	}

	public TrustManager getCRLIssuerManager() {
		return cRLIssuerManager;
	}

	public X509Certificate getCert() {
		return cert;
	}

	public int getCertStatus() throws CRLException {
		if( !processed ) {
			processCert();
		}
		// Returns -1 only if info is null, since processing otherwise always fills info.
		return info == null ? -1 : info.getStatus();
	}

	public String getDefaultDirectoryServerUrl() {
		return defaultDirectoryServerUrl;
	}

	public Date getRevokeDate() throws CRLException {
		if( !processed ) {
			processCert();
		}
		return info.getRevokeDate();
	}

	public CertStatusInfo getStatusInfo() throws CRLException {
		if( !processed ) {
			processCert();
		}
		return info;
	}

	public CRLs getUserCRLs() {
		return userCRLs;
	}

	public CRLs getUserDeltaCRLs() {
		return userDeltaCRLs;
	}

	public boolean isLookUpCRLWithNoDP() {
		return lookUpCRLWithNoDP;
	}

	public boolean isRevoked() throws CRLException {
		if( !processed ) {
			processCert();
		}
		// Both -1 (no entry) and 255 (undetermined) count as not revoked.
		return (info == null ? false : info.getStatus() != -1
				&& info.getStatus() != 255);
	}

	public boolean isUseDeltaCRL() {
		return useDeltaCRL;
	}

	public boolean isVerifyCRL() {
		return verifyCRL;
	}

	/**
	 * Clears the results and the reason coverage, including masks set by setConcernedReason. CRL
	 * sources and option flags are kept.
	 */
	public void reset() {
		this.info = null;
		statusDetermined = false;
		reasonMasks = new boolean[9];
		processed = false;
	}

	public void setCRLIssuerManager( TrustManager issuerManager ) {
		cRLIssuerManager = issuerManager;
	}

	public void setCert( X509Certificate cert ) {
		this.cert = cert;
	}

	/**
	 * The first call marks every reason covered and then clears this one, so only cleared reasons
	 * must still be found. Example: calling with 1 and then 3 leaves only slots 1 and 3 false. A
	 * reason outside the array throws ArrayIndexOutOfBoundsException.
	 */
	public void setConcernedReason( int reason ) {
		boolean isNotSpecifiedConcernedReason = true;
		for( int i = 0; i < reasonMasks.length; i++ ) {
			if( reasonMasks[i] ) {
				isNotSpecifiedConcernedReason = false;
				break;
			}
		}

		if( isNotSpecifiedConcernedReason ) {
			// then all of their value should be set true.
			for( int i = 0; i < reasonMasks.length; i++ ) {
				reasonMasks[i] = true;
			}
		}
		reasonMasks[reason] = false;
	}

	public void setConcernedReasonMask( boolean[] reasonMasks ) {
		// The array is kept by reference, and postGetCRL later sets its slots in place.
		this.reasonMasks = reasonMasks;
	}

	public void setDefaultDirectoryServerUrl( String defaultDirectoryServerUrl ) {
		this.defaultDirectoryServerUrl = defaultDirectoryServerUrl;
	}

	public void setLookUpCRLWithNoDP( boolean lookUpCRLWithNoDP ) {
		this.lookUpCRLWithNoDP = lookUpCRLWithNoDP;
	}

	public void setUseDeltaCRL( boolean useDeltaCRL ) {
		this.useDeltaCRL = useDeltaCRL;
	}

	public void setUserCRLs( CRLs userCRLs ) {
		this.userCRLs = userCRLs;
	}

	public void setUserDeltaCRLs( CRLs userDeltaCRLs ) {
		this.userDeltaCRLs = userDeltaCRLs;
	}

	public void setVerifyCRL( boolean verifyCRL ) {
		this.verifyCRL = verifyCRL;
	}

}
