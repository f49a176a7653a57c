package com.lordara.cpv.manager.impl;

import com.lordara.asn1.ASN1Exception;
import com.lordara.cpv.crl.CRLChecker;
import com.lordara.cpv.exception.CRLException;
import com.lordara.cpv.exception.UndeterminedCertStatusException;
import com.lordara.cpv.manager.CertStatusManagerParameters;
import com.lordara.cpv.manager.CertStatusManagerSpi;
import com.lordara.cpv.util.Debug;
import com.lordara.x509.extensions.BasicConstraints;
import com.lordara.x509.extensions.CRLDistPoints;

import java.security.InvalidAlgorithmParameterException;
import java.security.cert.X509Certificate;

/**
 * This class represents the object, which check the certificate status using the
 * CRL(Certificate Revocation List).
 */
public class EnhancedCRLCertStatusManager
	extends CertStatusManagerSpi
{
	/**
	 * Held as the concrete type so flags and user-defined CRL maps are read without a cast on
	 * every check.
	 */
	private EnhancedCRLCertStatusManagerParameters params;

	/**
	 * Make a instance of EnhancedCRLCertStatusManager
	 *
	 * @param p the set of parameters which are using for certificate status
	 * 		check using CRL
	 * @exception InvalidAlgorithmParameterException if the parameter type is not
	 * 		EnhancedCRLCertStatusManagerParameters type instance
	 */
	public EnhancedCRLCertStatusManager(CertStatusManagerParameters p)
		throws InvalidAlgorithmParameterException
	{
		// The superclass receives p before its type is checked. A wrong type still throws below,
		// so no instance is built with other parameters.
		super(p);

		// Checking the type of parameter
		if ( ! (p instanceof EnhancedCRLCertStatusManagerParameters) ) {
			throw new InvalidAlgorithmParameterException
				("Parameters must be CRLCertStatusCheckerParameters.");
		} // end if

		params = (EnhancedCRLCertStatusManagerParameters) p;
	} // end EnhancedCRLCertStatusManager(CertStatusManagerParameters)

	/**
	 * Method indicating this certificate status manager is usable or not
	 *
	 * @return true If this certificate status manager is usable
	 */
	@Override
	protected boolean engineIsUsable() {
		// Always usable; no availability check is made, so problems surface only from
		// engineIsValid.
		return true;
	} // end engineIsUsable()

	/**
	 * Method checking the certificate status using the CRL
	 *
	 * @return The boolean value indicating certificate status.
	 * 		If the certificate is valid, this method returns true
	 * @exception UndeterminedCertStatusException
	 * 		if the certificate status cannot be determined
	 */
	@Override
	protected boolean engineIsValid()
		throws UndeterminedCertStatusException
	{
		// Checks the certificate in the inherited cert field. A BasicConstraints or CRLDistPoints
		// extension that fails to parse counts as absent. With ignoreOldVersionCert false, that
		// ends in UndeterminedCertStatusException rather than a parse error. With it true, version
		// 1 and 2 certificates count as valid without a CRL lookup unless user-defined CRLs are
		// enabled. CA certificates count as valid when ignoreCACert is set.
		BasicConstraints bc = null;
		CRLDistPoints crldp = null;
		byte[] bcBytes = null, crldpBytes = null;

		// Getting BasicConstraints extension
		bcBytes = cert.getExtensionValue(BasicConstraints.OID);
		if ( bcBytes != null ) {
			try {
				bc = new BasicConstraints(bcBytes);
			} catch(ASN1Exception e) {
				// Ignore this exception.
				Debug.handleException(e);
			} // end try
		} // end if

		// If the certificate does not have BasicConstraints extension, Warning!
		// IgnoreOldVersionCert => if it is true, ignore this certificate
		if ( (bc == null) && !params.isIgnoreOldVersionCert()) {
			throw new UndeterminedCertStatusException
				("Certificate does not have BasicConstraints extension.(Maybe old version certificate.)");
		} // end if

		// Getting CRLDistributionPoint extension
		crldpBytes = cert.getExtensionValue(CRLDistPoints.OID);
		if ( crldpBytes != null ) {
			try {
				crldp = new CRLDistPoints(crldpBytes);
			} catch(ASN1Exception e) {
				// Ignore this exception.
				Debug.handleException(e);
			} // end try
		} // end if

		// If the certificate does not have CRLDistributionPoint extension, Warning!
		// IgnoreOldVersionCert => if it is true, ignore this certificate
		if ( (crldp == null) && !params.isIgnoreOldVersionCert()) {
			throw new UndeterminedCertStatusException
				("Certificate does not have CRLDistributionPoint extension.(Maybe old version certificate.)");
		} // end if

		// Certificate status
		boolean certStatus = false;

		// The version of certificate
		int certVer = cert.getVersion();

		/*
		 * If the certificate is old version certificate and UseUserDefinedCRL is
		 * false, ignore the certificate.
		 */
		if ( params.isIgnoreOldVersionCert() // Ignoring the old version certificate
			&& (certVer == 1 ||         // the certificate is old version
				certVer == 2 ) && // certificate
				!params.isUseUserDefinedCRL()) { // UserDefinedCRL is not used

			// Ignoring this certificate
			certStatus = true;

		} else if ((bc != null) // If the certificate have BasicConstraints extension
			&& params.isIgnoreCACert() // and do ignore CA certificate
			&& (bc.isCA())) { // Checking case == CA certificate

			// Ignore this certificate
			certStatus = true;

		} else {
			// Using the CRLChecker for checking the certificate status
			CRLChecker cc = new CRLChecker(cert,
				params.getCrlIssuerManager(), // CrlIssuerManager
				params.isVerifyCRL(), // Verifying completeCRL
				params.isUseDeltaCRL()); // Using DeltaCRL
			cc.setLookUpCRLWithNoDP(params.isLookUpCRLWithNoDP());
			cc.setDefaultDirectoryServerUrl(params.getDefaultDirectoryServerUrl());

			// Adding concerned reasons
			if ( params.getConcernedReason() != null ) {
				// Each reason is passed on one at a time; a null or empty array adds none.
				for ( int i = 0; i < params.getConcernedReason().length; i++ ) {
					cc.setConcernedReason(params.getConcernedReason()[i]);
				} // end for
			} // end if

			// Adding user defined CRLs, if it is set "useUserDefinedCRLs" to "true"
			if ( params.isUseUserDefinedCRL() ) {
				// The getters return an empty CRLs when none were added for this certificate, so
				// the checker never receives null here.
				cc.setUserCRLs(params.getUserDefinedCompleteCRLs(cert));
				cc.setUserDeltaCRLs(params.getUserDefinedDeltaCRLs(cert));
			} // end if

			try {
				if ( cc != null ) {
					// Only -1 yields true. 255 throws, and any other status leaves certStatus
					// false, so the certificate is reported as not valid.
					int status = cc.getCertStatus();
				 	if ( status == -1 ) { // Valid
						certStatus = true;
					} else if ( (status == -1 ) ||
					 			(status == 255) ) {
					 	// The status of certificate cannot be determined
					 	throw new UndeterminedCertStatusException("Certificate status cannot be checked.");
					} // end if
				} else {
					// If the CRLChecker object is null, throw UndeterminedException
					throw new UndeterminedCertStatusException
						("an error occurred during making object of CRLChecker.");
				} // end if
			} catch(CRLException e) {
				// A CRLException is wrapped so callers see only UndeterminedCertStatusException.
				Debug.handleException(e);
				throw new UndeterminedCertStatusException(e);
			} // end try
		} // end if

		return certStatus;
	} // end engineIsValid()

    @Override
    protected boolean engineIsValid(X509Certificate cert)
            throws UndeterminedCertStatusException{
        // Same checks as engineIsValid() but for the certificate passed in instead of the
        // inherited cert field; keep both methods in step when changing either.
        BasicConstraints bc = null;
        CRLDistPoints crldp = null;
        byte[] bcBytes = null, crldpBytes = null;

        // Getting BasicConstraints extension
        bcBytes = cert.getExtensionValue(BasicConstraints.OID);
        if ( bcBytes != null ) {
            try {
                bc = new BasicConstraints(bcBytes);
            } catch(ASN1Exception e) {
                // Ignore this exception.
                Debug.handleException(e);
            } // end try
        } // end if

        // If the certificate does not have BasicConstraints extension, Warning!
        // IgnoreOldVersionCert => if it is true, ignore this certificate
        if ( (bc == null) && !params.isIgnoreOldVersionCert()) {
            throw new UndeterminedCertStatusException
                ("Certificate does not have BasicConstraints extension.(Maybe old version certificate.)");
        } // end if

        // Getting CRLDistributionPoint extension
        crldpBytes = cert.getExtensionValue(CRLDistPoints.OID);
        if ( crldpBytes != null ) {
            try {
                crldp = new CRLDistPoints(crldpBytes);
            } catch(ASN1Exception e) {
                // Ignore this exception.
                Debug.handleException(e);
            } // end try
        } // end if

        // If the certificate does not have CRLDistributionPoint extension, Warning!
        // IgnoreOldVersionCert => if it is true, ignore this certificate
        if ( (crldp == null) && !params.isIgnoreOldVersionCert()) {
            throw new UndeterminedCertStatusException
                ("Certificate does not have CRLDistributionPoint extension.(Maybe old version certificate.)");
        } // end if

        // Certificate status
        boolean certStatus = false;

        // The version of certificate
        int certVer = cert.getVersion();

        /*
         * If the certificate is old version certificate and UseUserDefinedCRL is
         * false, ignore the certificate.
         */
        if ( params.isIgnoreOldVersionCert() // Ignoring the old version certificate
            && (certVer == 1 ||         // the certificate is old version
                certVer == 2 ) && // certificate
                !params.isUseUserDefinedCRL()) { // UserDefinedCRL is not used

            // Ignoring this certificate
            certStatus = true;

        } else if ((bc != null) // If the certificate have BasicConstraints extension
            && params.isIgnoreCACert() // and do ignore CA certificate
            && (bc.isCA())) { // Checking case == CA certificate

            // Ignore this certificate
            certStatus = true;

        } else {
            // Using the CRLChecker for checking the certificate status
            CRLChecker cc = new CRLChecker(cert,
                params.getCrlIssuerManager(), // CrlIssuerManager
                params.isVerifyCRL(), // Verifying completeCRL
                params.isUseDeltaCRL()); // Using DeltaCRL
            cc.setLookUpCRLWithNoDP(params.isLookUpCRLWithNoDP());
            cc.setDefaultDirectoryServerUrl(params.getDefaultDirectoryServerUrl());

            // Adding concerned reasons
            if ( params.getConcernedReason() != null ) {
                for ( int i = 0; i < params.getConcernedReason().length; i++ ) {
                    cc.setConcernedReason(params.getConcernedReason()[i]);
                } // end for
            } // end if

            // Adding user defined CRLs, if it is set "useUserDefinedCRLs" to "true"
            if ( params.isUseUserDefinedCRL() ) {
                // The lookup is by this certificate. CRLs added for any certificate with the same
                // encoding are found, since Certificate.equals compares encodings.
                cc.setUserCRLs(params.getUserDefinedCompleteCRLs(cert));
                cc.setUserDeltaCRLs(params.getUserDefinedDeltaCRLs(cert));
            } // end if

            try {
                if ( cc != null ) {
                    int status = cc.getCertStatus();
                    if ( status == -1 ) { // Valid
                        certStatus = true;
                    } else if ( (status == -1 ) ||
                                (status == 255) ) {
                        // The status of certificate cannot be determined
                        throw new UndeterminedCertStatusException("Certificate status cannot be checked.");
                    } // end if
                } else {
                    // If the CRLChecker object is null, throw UndeterminedException
                    throw new UndeterminedCertStatusException
                        ("an error occurred during making object of CRLChecker.");
                } // end if
            } catch(CRLException e) {
                Debug.handleException(e);
                throw new UndeterminedCertStatusException(e);
            } // end try
        } // end if

        return certStatus;
    }
} // end class EnhancedCRLCertStatusManager
