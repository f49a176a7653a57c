package com.lordara.pkix.cmp;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.ASN1Type;
import com.lordara.pkix.cmp.crmf.control.CertId;
import com.lordara.x509.CRLs;

import java.security.cert.X509CRL;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The RevRepContent class represents the ASN.1 structure, RevRepContent defined as below in RFC2510.
 *<pre>
 *   RevRepContent ::= SEQUENCE {
 *       status       SEQUENCE SIZE (1..MAX) OF PKIStatusInfo,
 *               --in same order as was sent in RevReqContent
 *       revCerts [0] SEQUENCE SIZE (1..MAX) OF CertId OPTIONAL,
 *               --IDs for which revocation was requested
 *               --(same order as status)
 *       crls     [1] SEQUENCE SIZE (1..MAX) OF CertificateLists OPTIONAL
 *               --the resulting CRLs (there may be more than one)
 *    }
 *</pre>
 */

public class RevRepContent implements ASN1Type
{

    /**
     * statuses holds PKIStatusInfo entries; certIds holds CertId entries in matching order; crls
     * holds the CRLs.
     */
    private Vector statuses;
    private Vector certIds;
    private CRLs crls;

    /**
     * Constructs an empty RevRepContent object.
     */
    public RevRepContent()
    {
        statuses = new Vector();
        certIds  = new Vector();
        crls     = new CRLs();
    }


    /**
     * Adds a CRL to the end of the internal array, crls.
     *
     * @param crl a CRL
     */
    public void addCRL(X509CRL crl)
    {
        crls.add(crl);
    }

    /**
     * Adds CertId to the end of the vector, certIds.
     *
     * @param id a CertId object
     */
    public void addCertId(CertId id)
    {
        certIds.addElement(id);
    }

    /**
     * Adds a PKIStatusInfo<br>
     * The PKIStatusInfo object will be added to the end of the vector, statuses.
     *
     * @param status a status specified by caller
     */
    public void addStatus(PKIStatusInfo status)
    {
        statuses.addElement(status);
    }

    /**
     * Clear all the CRLs in this object.
     */
    public void clearCRLs()
    {
        crls.clear();
    }
	
    /**
     * Clear all the CertIds in this object.
     */
    public void clearCertId()
    {
        certIds.removeAllElements();
    }

    /**
     * Clear all the Status elements in this object.
     */
    public void clearStatuses()
    {
        statuses.removeAllElements();
    }

    /**
     *  Decode the input bits in DER format.
     *
     * @param d the ASN1 decoder to use.
     * @exception ASN1Exception if an encoding error occurred.
     */
    public void decode(ASN1Decoder d)  throws ASN1Exception
    {
        int node = -1;

        // All three lists are cleared first, so optional parts missing from the input leave them
        // empty rather than stale.
        statuses.removeAllElements();
        certIds.removeAllElements();
        crls.clear();

        node = d.decodeSequence();

        int subNode = d.decodeSequenceOf();
        while (!d.endOf(subNode)) {
            PKIStatusInfo status = new PKIStatusInfo();
            status.decode( d);
            statuses.addElement( status);
        }

        // revCerts is present only if the next tag is explicit [0]; inside that wrapper is a plain
        // SEQUENCE OF CertId.
        if( false == d.nextIsOptional(ASN1Tag.makeExplicitTag(0))) {
            subNode = d.decodeExplicit(ASN1Tag.makeContextTag(0));
            int subNode2 = d.decodeSequenceOf();
            while(!d.endOf(subNode2)) {
                CertId cId = new CertId();
                cId.decode(d);
                certIds.addElement(cId);
            }
            // Closes the [0] wrapper after the inner sequence has been consumed by endOf in the
            // loop.
            d.endOf(subNode);
        }
        // crls sits under explicit [1], and CRLs decodes its own inner sequence.
        if( false == d.nextIsOptional(ASN1Tag.makeExplicitTag(1))) {
            subNode = d.decodeExplicit(ASN1Tag.makeContextTag(1));
            crls.decode(d);
            d.endOf(subNode);
        }
        d.endOf( node);
    }

    /**
     * Encode this object using the specified encoder.
     *
     * @param e the encoder to use.
     * @exception ASN1Exception if an encoding error occurred.
     */
    public void encode(ASN1Encoder e) throws ASN1Exception
    {
        int node = -1;
        int subNode;

        node = e.encodeSequence();

        subNode = e.encodeSequenceOf();
        // status is always written, even with no entries, though the schema asks for at least one.
        for(int i=0; i<statuses.size(); i++) {
            ((PKIStatusInfo)statuses.elementAt(i)).encode(e);
        }
        e.endOf(subNode);

        // Optional parts are left out when empty, which matches the SIZE(1..MAX) bounds and the
        // empty-after-decode rule.
        if(certIds.size() > 0) {
            subNode = e.encodeExplicit(ASN1Tag.makeContextTag(0));
            int subNode2 = e.encodeSequenceOf();
            for(int i=0; i<certIds.size(); i++) {
                // Each CertId goes in as its own prebuilt encoding.
                e.encodeAny(((CertId)certIds.elementAt(i)).getEncoded());
            }
            e.endOf(subNode2);
            e.endOf(subNode);
        }

        if(crls.size() > 0) {
            subNode = e.encodeExplicit(ASN1Tag.makeContextTag(1));
            crls.encode(e);
            e.endOf(subNode);
        }

        e.endOf(node);
    }

    /**
     * Returns elements of crls as an Enumeration
     *
     * @return an enumertation of X509CRL object
     */
    public Enumeration getCRLs()
    {
        // The enumeration is backed by the live list, so changing the list while walking it gives
        // undefined results.
        return crls.elements();
    }

    /**
     * Returns a CertId object at the specified location.
     *
     * @return a CertId object
     */
    public CertId getCertIDAt(int index)
    {
        // Out-of-range indexes give null instead of throwing.
        return (index >= 0 && index < certIds.size() ?
                (CertId)certIds.elementAt(index) : null);
    }

    /**
     * Returns elements of certIds as an Enumeration.
     *
     * @return an Enumeration of CertId objects
     */
    public Enumeration getCertIds()
    {
        return certIds.elements();
    }

    /**
     * Returns a PKIStatusInfo object representing the status of the specified index.
     *
     * @return a PKIStatusInfo object
     */
    public PKIStatusInfo getStatusAt(int index)
    {
        return (index >= 0 && index < statuses.size() ?
                (PKIStatusInfo)statuses.elementAt(index) : null);
    }

    /**
     * Returns elements of statuses as an Enumeration.
     *
     * @return an Enumertation of PKIStatusInfo elements
     */
    public Enumeration getStatuses()
    {
        return statuses.elements();
    }

    /**
     * Returns the number of CRLs in the Enumeration.
     *
     * @return number
     */
    public int nOfCRLs()
    {
        return crls.size();
    }

    /**
     * Returns the number of CertId element in the Enumeration.
     * 
     * @return size
     */
    public int nOfCertId()
    {
        return certIds.size();
    }



    /**
     * Returns the number of Status in the Enumeration.
     *
     * @return size
     */
    public int nOfStatuses()
    {
        return statuses.size();
    }




};  // End of RevRepContent class
