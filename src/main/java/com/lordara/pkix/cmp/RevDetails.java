package com.lordara.pkix.cmp;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.useful.ASN1Object;
import com.lordara.asn1.useful.Extension;
import com.lordara.asn1.useful.Extensions;
import com.lordara.pkix.cmp.crmf.CertTemplate;
import com.lordara.x509.X509CertImpl;
import com.lordara.x509.extensions.ReasonFlags;

import java.math.BigInteger;
import java.util.Date;

/**
 * The RevDetails class represents the ASN.1 structure, RevDetails defined as below in RFC2510.
 *<pre>
 *     RevDetails ::= SEQUENCE {
 *           certDetails     CertTemplate,
 *               -- allows requester to specify as much as they can
 *           revocationReason ReasonFlags OPTIONAL,
 *           badSinceDate    GeneralizedTime OPTIONAL,
 *           crlEntryDetails Extensions -- if appropriate, e.g., 
 *                       --CRL entry extensions accessible via request for 
 *                       --convenience of requester
 *                       --e.g., pointers to key histories, etc.
 *     }
 *</pre>
 */

public class RevDetails extends ASN1Object
{

    /**
     * Created eagerly because certDetails is mandatory; it is always decoded and always encoded.
     */
    private CertTemplate certTemplate = new CertTemplate();
    private ReasonFlags reasonFlags = null;
    private Date        badSinceDate = null;
    /**
     * An empty Extensions means the field is absent: encode skips it when size is zero, and decode
     * clears it when the tag isn't present.
     */
    private Extensions  extensions;

    /**
     * Constructs an empty RevDetails object.
     */
    public RevDetails()
    {
        extensions = new Extensions();
    }

    /**
     * Adds more Extension to the end of the internal array.
     *
     * @param attr an Extension
     */

    public void addExtension(Extension attr)
    {
        // Sets the inherited modified flag so the cached encoding from getEncoded can be rebuilt
        // after the change.
        modified = true;
        extensions.add(attr);
    }

    /**
     *  Decode the input bits in DER format.
     *
     * @param d the ASN1 decoder to use.
     * @exception ASN1Exception if an encoding error occurred.
     */
    public void decode(ASN1Decoder d) throws ASN1Exception
    {
        int node = -1;

        node = d.decodeSequence();
        // Fields must be read in schema order; each optional check below peeks at the next tag
        // before the decoder moves on.
        certTemplate.decode(d);
        // 3 = BIT STRING
        if( d.nextIsOptional(3) == true)
            reasonFlags = null;
        else {
            // An existing ReasonFlags object is reused rather than replaced, so references handed
            // out earlier see the new value.
            if( reasonFlags == null) reasonFlags = new ReasonFlags();
            reasonFlags.decode(d);
        }
        // 24 = GeneralizedTime
        if( d.nextIsOptional(24) == true)
            badSinceDate = null;
        else
            badSinceDate = d.decodeGeneralizedTime();
        // 16 = SEQUENCE
        if( d.nextIsOptional(16) == true)
            extensions.clear();
        else
            extensions.decode(d);
        d.endOf(node);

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

        node = e.encodeSequence();


        // The template goes in as its ready-made encoding rather than through a nested encode
        // call.
        e.encodeAny(certTemplate.getEncoded());
        // Optional fields are written only when set, so a null field round-trips as absent.
        if( reasonFlags != null)
            reasonFlags.encode(e);
        if( badSinceDate != null)
            e.encodeGeneralizedTime(badSinceDate);
        if (extensions.size() > 0)
            extensions.encode(e);
        e.endOf(node);
    }

    /**
     * Returns a copy of the badSince date.
     */
    public Date getBadSinceDate()
    {
        // Returns a fresh Date so callers can't change the stored value.
        return (badSinceDate == null ? null : new Date(badSinceDate.getTime()));
    }

    /**
     * Returns an internal CertTemplate object.
     */
    public CertTemplate getDetail()
    {
        // Returns the live template; changes made through it bypass the modified flag.
        return certTemplate;
    }

    /**
     * Returns an extension bits value of the specified string.
     * It returns null if there is no such extension.
     *
     * @param oid the string OID holding the extension
     * @return The extension code in bytes. null if error occur
     */
    public byte[] getExtensionValue(String oid)
    {
        return extensions.getExtensionValue(oid);
    }

    /**
     * Returns an Extensions object stored in this RevDetails.
     *
     * @return Extensions object
     */
    public Extensions getExtensions()
    {
        return extensions;
    }

    /**
     * Get the first reason of the reason code.
     */    
    public int getFirstReason()
    {
        // Returns 0 when no reason is present, the same as the result for a zero reason code.
        return( reasonFlags == null ? 0 : reasonFlags.getFirstReason());
    }
    
    /**
     * Get reason
     */    
    public boolean[] getReason()
    {
        return( reasonFlags == null ? null : reasonFlags.getReason());
    }
    
    /**
     * Get reason as integer
     */    
    public int getReasonAsInt()
    {
        // Returns 0 both when no reason is set and when the flags encode to zero.
        return( reasonFlags == null ? 0 : reasonFlags.getReasonAsInt());
    }

    public BigInteger getSerial()
    {
        return certTemplate.getSerialNumber();
    }

    /**
     * check if the reason is set
     */    
    public boolean isAReason(int rNum)
    {
        return( reasonFlags == null ? false : reasonFlags.isAReason(rNum));
    }
    
    /**
     * Sets a badSince date.
     */
    public void setBadSinceDate(Date date)
    {
        modified = true;
        // Stores a copy; a null date throws NullPointerException before anything changes, though
        // modified is already true.
        badSinceDate = new Date(date.getTime());
    }

    /**
     * Sets a certTemplate with the specified certificate.
     */
    public void setFromCertificate(X509CertImpl cert)
    {
        modified = true;
        certTemplate.setFromCertificate(cert);
    }

    /**
     * Sets reason with the specified reason code.
     */    
    public void setReason(int rNum)
    {
        modified = true;
        // The flags object is created lazily, so its absence is what keeps revocationReason out of
        // the encoding.
        if( reasonFlags == null)
            reasonFlags = new ReasonFlags();
        reasonFlags.set(rNum);
    }

    /**
     * Sets a certTemplate serial number.
     */
    public void setSerial(BigInteger serial)
    {
        modified = true;
        certTemplate.setSerialNumber(serial);
    }
    
    
};  // End of RevDetails class
