/*
 * Decides which certificate entries a list shows, using a policy map from the launching Activity's
 * intent and optional explicit filters. init reads CA certificate files, issuer name fragments,
 * policy OIDs, a validity flag and the CMP action into fields. isInclude runs these checks in
 * order: issuer against the CA certificates, issuer fragments against policy OIDs, the validity
 * period, and, for "UpdateCertificate", an exact issuer, subject and serial match.
 * restrictiveInclude is a separate test against the filter fields. Constructor arguments replace
 * the filter values init read from the map only when they are non-empty.
 */
package com.lordara.android.sfilter.plugin.pki.ui;

import android.app.Activity;
import android.content.Intent;

import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.plugin.pki.CertificateEntry;
import com.lordara.android.sfilter.plugin.pki.CertificateListFilter;
import com.lordara.android.sfilter.util.PolicyMap;
import com.lordara.android.sfilter.util.Util;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.useful.Name;
import com.lordara.x509.extensions.CertificatePolicies;
import com.lordara.x509.extensions.PolicyInfo;

import java.math.BigInteger;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * 인증서 정책에 따라 인증서 리스트를 필터링하는 클래스.
 * 
 */
public class SHTTPPolicyCertificateListFilter implements CertificateListFilter {

    /**
     * Loaded from the files named in CACerts; null when none are configured, which skips the
     * issuer-CA check.
     */
    private X509Certificate[] caCerts = null;

    /**
     * Name fragments matched case-insensitively against the issuer DN string; a match makes the
     * policy OID check mandatory for that entry.
     */
    private String[] issuerOids = null;

    /**
     * Accepted certificate policy IDs, one per line of CertOIDs, compared as given without
     * trimming.
     */
    private String[] policyOids = null;

    /**
     * Only the value "1" turns on the validity period check.
     */
    private String validityCheck = null;

    /**
     * Taken from the CMPAction intent extra; "UpdateCertificate" enables the update matching in
     * isInclude.
     */
    private String action = null;

    /**
     * This and the next two fields are read from intent extras directly, not from the policy map,
     * and only in update mode; the serial number is hexadecimal.
     */
    private String updateSubjectDN = null;

    private String updateIssuerDN = null;

    private String updateSerialNumber = null;

    /**
     * This and the next two fields are set from the policy map in init and may then be replaced by
     * constructor arguments; restrictiveInclude reads them.
     */
    private String filterIssuerDN = null;

    private String filterSubjectDN = null;

    private String filterSerialNumber = null;
    
    /**
     * Compared with entry.getStorageType(); only the five-argument constructor sets it.
     */
    private String filterStorageType = null;

    /**
     * init runs first so that non-empty arguments override the map values; null or empty arguments
     * leave the map values in place.
     */
    public SHTTPPolicyCertificateListFilter(Activity parent,
            String argFilterIssuerDN, String argFilterSubjectDN,
            String argFilterSerialNum) {

        init(parent);
        if (argFilterIssuerDN != null && argFilterIssuerDN.length() > 0) {
            filterIssuerDN = argFilterIssuerDN;
            Logger.debug("[v1.5.42]SHTTPPolicyCertificateListFilter", "SHTTPPolicyCertificateListFilter", "filterSubjectDN=" + argFilterIssuerDN);
        }
        if (argFilterSubjectDN != null && argFilterSubjectDN.length() > 0) {
            filterSubjectDN = argFilterSubjectDN;
            Logger.debug("[v1.5.42]SHTTPPolicyCertificateListFilter", "SHTTPPolicyCertificateListFilter", "filterIssuerDN=" + argFilterSubjectDN);
        }
        if (argFilterSerialNum != null && argFilterSerialNum.length() > 0) {
            filterSerialNumber = argFilterSerialNum;
            Logger.debug("[v1.5.42]SHTTPPolicyCertificateListFilter", "SHTTPPolicyCertificateListFilter", "filterSerialNum=" + argFilterSerialNum);
        }
    }
    
    public SHTTPPolicyCertificateListFilter(Activity parent,
            String argFilterIssuerDN, String argFilterSubjectDN,
            String argFilterSerialNum, String argFilterStorageType) {

        this(parent, argFilterIssuerDN, argFilterSubjectDN, argFilterSerialNum);
        if (argFilterStorageType != null && argFilterStorageType.length() > 0) {
            filterStorageType = argFilterStorageType;
            Logger.debug("[v1.5.42]SHTTPPolicyCertificateListFilter", "SHTTPPolicyCertificateListFilter", "filterStorageType=" + argFilterStorageType);
        }
    }

    /**
     * Requires parent to have an intent. The unchecked cast expects the UrlPolicyMap extra to be a
     * HashMap of strings; a missing extra gives an empty map, so every policy setting stays null.
     * The update fields and filterStorageType are not reset here.
     */
    protected void init(Activity parent) {

        caCerts = null;
        issuerOids = null;
        policyOids = null;
        validityCheck = null;
        action = null;

        Intent intent = parent.getIntent();
        PolicyMap map;
        HashMap<String, String> serializableExtra = (HashMap<String, String>) intent.getSerializableExtra("UrlPolicyMap");
        if ( serializableExtra != null ) {
            map = new PolicyMap(serializableExtra);
        } else {
            map = new PolicyMap();
        }
        
        String strCACerts = map.getString("CACerts", null);
        String strCertOIDIssuers = map.getString("CertOIDIssuers", null);
        String strCertOIDs = map.getString("CertOIDs", null);
        String strViewValidCert = map.getString("ViewValidCert", null);
        filterSubjectDN = map.getString("CertSubjectDN", null);
        filterIssuerDN = map.getString("CertIssuerDN", null);
        filterSerialNumber = map.getString("CertSerialNumber", null);

        Logger.debug("[v1.5.42]SHTTPPolicyCertificateListFilter", "init", "filterSubjectDN="+map.getString("CertSubjectDN", null));
        Logger.debug("[v1.5.42]SHTTPPolicyCertificateListFilter", "init", "filterIssuerDN="+map.getString("CertIssuerDN", null));
        Logger.debug("[v1.5.42]SHTTPPolicyCertificateListFilter", "init", "filterSerialNum="+map.getString("CertSerialNumber", null));
        
        Logger.debug("[v1.5.42]SHTTPPolicyCertificateListFilter", "init", "CACerts="+strCACerts);
        Logger.debug("[v1.5.42]SHTTPPolicyCertificateListFilter", "init", "CertOIDIssuers="+strCertOIDIssuers);
        Logger.debug("[v1.5.42]SHTTPPolicyCertificateListFilter", "init", "CertOIDs="+strCertOIDs);
        Logger.debug("[v1.5.42]SHTTPPolicyCertificateListFilter", "init", "ViewValidCert="+strViewValidCert);

        action = intent.getStringExtra("CMPAction");

        // CACerts is a "|"-separated list of names, each loaded from
        // <filesDir>/SHTTP/CACerts/<name>.der; "rootA|rootB" loads rootA.der and rootB.der. An
        // empty string yields no tokens, so caCerts stays null.
        if (strCACerts != null) {
            ArrayList<X509Certificate> caCertList = new ArrayList<X509Certificate>();
            StringTokenizer st = new StringTokenizer(strCACerts, "|");
            while (st.hasMoreTokens()) {
                String filename = st.nextToken();
                X509Certificate cert = Util.convertX509Certificate(parent.getFilesDir() + "/SHTTP/CACerts/" + filename + ".der");
                caCertList.add(cert);
            }
            if (caCertList.size() > 0) {
                caCerts = new X509Certificate[caCertList.size()];
                for (int i = 0; i < caCertList.size(); i++) {
                    Logger.debug("SHTTPPolicyCertificateListFilter", "caCertInit", caCertList.get(i).toString());
                    caCerts[i] = caCertList.get(i);
                }
            }
        }

        // Tokens are kept as name fragments to look for in issuer DNs.
        if (strCertOIDIssuers != null) {
            ArrayList<String> issuerList = new ArrayList<String>();
            StringTokenizer st = new StringTokenizer(strCertOIDIssuers, "|");
            while (st.hasMoreTokens()) {
                String filename = st.nextToken();
                issuerList.add(filename);
            }
            if (issuerList.size() > 0) {
                issuerOids = new String[issuerList.size()];
                for (int i = 0; i < issuerList.size(); i++) {
                    issuerOids[i] = issuerList.get(i);
                }
            }
        }

        // Policy OIDs are separated by newlines, unlike the "|" used above.
        if (strCertOIDs != null) {
            ArrayList<String> oidList = new ArrayList<String>();
            StringTokenizer st = new StringTokenizer(strCertOIDs, "\n");
            while (st.hasMoreTokens()) {
                String oid = st.nextToken();
                oidList.add(oid);
            }
            if (oidList.size() > 0) {
                policyOids = new String[oidList.size()];
                for (int i = 0; i < oidList.size(); i++) {
                    policyOids[i] = oidList.get(i);
                }
            }
        }

        if ("UpdateCertificate".equals(action)) {
            updateSubjectDN = intent.getStringExtra("CertSubjectDN");
            updateIssuerDN = intent.getStringExtra("CertIssuerDN");
            updateSerialNumber = intent.getStringExtra("CertSerialNumber");
            
            Logger.debug("[v1.5.42]SHTTPPolicyCertificateListFilter", "updateCertificate", "CertSubjectDN="+updateSubjectDN);
            Logger.debug("[v1.5.42]SHTTPPolicyCertificateListFilter", "updateCertificate", "CertIssuerDN="+updateIssuerDN);
            Logger.debug("[v1.5.42]SHTTPPolicyCertificateListFilter", "updateCertificate", "CertSerialNumber="+updateSerialNumber);
        }

        validityCheck = strViewValidCert;
    }

    /**
     * Each configured check can reject the entry by returning false at once; a check whose
     * settings are null is skipped, so an empty policy accepts every entry outside update mode.
     */
    @Override
    public boolean isInclude(CertificateEntry entry) {
        Name issuerDN = null;
        // The issuer DN must equal the subject DN of one of the CA certificates. An exception in
        // this block is only logged, and the entry goes on to the later checks instead of being
        // rejected.
        if (caCerts != null) {
            boolean include = false;
            try {
                issuerDN = (Name) entry.getCertificate().getIssuerDN();
                if (issuerDN != null) {
                    for (int i = 0; i < caCerts.length; i++) {
                        if (issuerDN.equals(caCerts[i].getSubjectDN())) {
                            include = true;
                            break;
                        }
                    }
                }

                if (!include) {
                    Logger.debug("[v1.5.42]SHTTPPolicyCertificateListFilter", "certListFilter1", "Can't find issuer certificate : " + issuerDN);
                    return false;
                }
            } catch (Exception e) {
                Logger.error("[v1.5.42]SHTTPPolicyCertificateListFilter", "certListFilter1", "Filter check error : " + issuerDN);
            }
        }

        // For each fragment found in the issuer DN, the certificate must have a policy ID listed
        // in policyOids; issuers matching no fragment pass. CertOIDs must be present whenever a
        // fragment matches, because otherwise the loop throws and the entry is rejected. Any
        // exception in this block rejects the entry, unlike the CA check above.
        if (issuerOids != null) {
            Name name = null;
            try {
                name = (Name) entry.getCertificate().getIssuerDN();
                String nameString = name.toString();
                for (int i = 0; i < issuerOids.length; i++) {
                    if (nameString.toLowerCase().indexOf(issuerOids[i].toLowerCase()) != -1) {
                        boolean include = false;
                        byte[] ext = entry.getCertificate().getExtensionValue("2.5.29.32");
                        String val = null;
                        if (ext != null && ext.length > 0) {
                            CertificatePolicies policies = new CertificatePolicies(ext);
                            Enumeration<PolicyInfo> en = policies.elements();
                            while (en.hasMoreElements()) {
                                ASN1OID asn1OID = en.nextElement().getPolicyID();
                                if (asn1OID != null && asn1OID.getName() != null) {
                                    val = asn1OID.getName().trim();
                                    for (int j = 0; j < policyOids.length; j++) {
                                        if (val.equals(policyOids[j])) {
                                            include = true;
                                            break;
                                        }
                                    }
                                    if (include) {
                                        break;
                                    }
                                }
                            }
                        }
                        // Rejects the entry when it has no policies extension or no listed policy
                        // ID; the log shows only the last policy ID seen.
                        if (!include) {
                            Logger.debug("[v1.5.42]SHTTPPolicyCertificateListFilter", "certListFilter3", "Not included in filter OIDs : " + val);
                            return false;
                        }
                    }
                }
            } catch (Exception e) {
                Logger.error("[v1.5.42]SHTTPPolicyCertificateListFilter", "certListFilter2", "Filter check error : " + name);
                return false;
            }
        }

        // checkValidity compares against the current time, so an entry outside its validity period
        // is hidden.
        if ("1".equals(validityCheck)) {
            try {
                entry.getCertificate().checkValidity();
            } catch (CertificateNotYetValidException e) {
                Logger.debug("[v1.5.42]SHTTPPolicyCertificateListFilter", "certListFilter4", "Certificate not yet valid : " + entry.getCertificate().getSubjectDN());
                return false;
            } catch (CertificateExpiredException e) {
                Logger.debug("[v1.5.42]SHTTPPolicyCertificateListFilter", "certListFilter4", "Certificate expired : " + entry.getCertificate().getSubjectDN());
                return false;
            }
        }

        // Each non-blank expected value must match. DNs are compared as Name objects built from
        // the strings, and the serial number is parsed as hex, so "1a2b" must equal 6699. Text
        // that is not hex throws NumberFormatException out of this method.
        if ("UpdateCertificate".equals(action)) {
            Name issuerDN2 = (Name) entry.getCertificate().getIssuerDN();
            Name subjectDN2 = (Name) entry.getCertificate().getSubjectDN();
            BigInteger serialNumber = entry.getCertificate().getSerialNumber();

            if (updateIssuerDN != null && !updateIssuerDN.trim().equals("") && !issuerDN2.equals(new Name(updateIssuerDN))) {
                return false;
            }

            if (updateSubjectDN != null && !updateSubjectDN.trim().equals("") && !subjectDN2.equals(new Name(updateSubjectDN))) {
                return false;
            }

            if (updateSerialNumber != null && !updateSerialNumber.trim().equals("") && !serialNumber.equals(new BigInteger(updateSerialNumber, 16))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true only when at least one filter is set and every set filter matches; with no
     * filter set it returns false. The serial number is parsed as hex ("0A" is 10). Subject and
     * issuer are compared as exact strings against Name.toString(), not as Name objects, so their
     * formatting must match exactly.
     */
    @Override
    public boolean restrictiveInclude(CertificateEntry entry) {
        boolean include = false;
        
        if (filterSerialNumber != null && filterSerialNumber.trim().length() > 0) {
            if (!entry.getCertificate().getSerialNumber().equals(new BigInteger(filterSerialNumber, 16))) {
                return false;
            } else {
                include = true;
            }
        }
        if (filterSubjectDN != null && filterSubjectDN.trim().length() > 0) {
            Name subjectDN = (Name) entry.getCertificate().getSubjectDN();
            if (!filterSubjectDN.equals(subjectDN.toString())) {
                return false;
            } else {
                include = true;
            }
        }
        if (filterIssuerDN != null && filterIssuerDN.trim().length() > 0) {
            Name issuerDN = (Name) entry.getCertificate().getIssuerDN();                
            if (!filterIssuerDN.equals(issuerDN.toString())) {
                return false;
            } else {
                include = true;
            }
        }
        if (filterStorageType != null && filterStorageType.trim().length() > 0) {
            String storageType = entry.getStorageType();                
            if (!filterStorageType.equals(storageType)) {
                return false;
            } else {
                include = true;
            }
        }
        
        return include;
    }
}
