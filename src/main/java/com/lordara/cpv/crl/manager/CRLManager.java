package com.lordara.cpv.crl.manager;

import com.lordara.cpv.crl.CRLDPEntry;
import com.lordara.x509.extensions.CRLNumber;
import com.lordara.x509.extensions.DeltaCRLIndicator;

import java.security.cert.X509CRL;

/**
 * Static entry to the CRL store: CRLs are fetched and cached by the CRLStoreManager configured
 * from the file set with setStoreManagerConfigPath.
 */
public class CRLManager {

	private static String storeManagerConfigPath;

	public static void setStoreManagerConfigPath( String path ) {
		storeManagerConfigPath = path;
	}

	public static X509CRL getCRL( CRLDPEntry dp ) throws CRLManagerException {
		return CRLStoreManager.getInstance(storeManagerConfigPath).loadCRL(dp);
	}

	/**
	 * Whether deltaCRL is a delta of baseCRL: same issuer, and the delta's base CRL number is
	 * not above the complete CRL's number. A missing delta CRL matches nothing.
	 */
	public static boolean checkCRLMatch( X509CRL baseCRL, X509CRL deltaCRL )
			throws CRLManagerException {
		if( baseCRL == null || deltaCRL == null ) {
			return false;
		}
		if( !baseCRL.getIssuerX500Principal().equals(deltaCRL.getIssuerX500Principal()) ) {
			return false;
		}
		byte[] base = deltaCRL.getExtensionValue(DeltaCRLIndicator.OID);
		byte[] number = baseCRL.getExtensionValue(CRLNumber.OID);
		if( base == null || number == null ) {
			return false;
		}
		try {
			return new DeltaCRLIndicator(base).getCRLNumber()
					.compareTo(new CRLNumber(number).getCRLNumber()) <= 0;
		} catch( Exception e ) {
			throw new CRLManagerException(e);
		}
	}

}
