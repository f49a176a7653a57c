package com.lordara.pkix.cmp;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The RevReqContent class represents the ASN.1 structure, RevReqContent defined as below in RFC2510.
 *<pre>
 *     RevReqContent ::= [PKIBody]
 *     RevReqContent ::= SEQUENCE of RevDetails
 *</pre>
 */

public class RevReqContent implements ASN1Type
{

    /**
     * RevDetails entries in request order; RevRepContent keeps its statuses in this same order.
     */
    private Vector details = new Vector();

    /**
     * Constructs an empty RevReqContent object.
     */
    public RevReqContent()
    {
    }

    /**
     * Adds a RevDetails object to the end of the vector,details.
     *
     * @param det a RevDetails object
     */
    public void add(RevDetails det)
    {
        details.addElement(det);
    }

    /**
     * Clear all the RevDetails in this object.
     */
    public void clear()
    {
        details.removeAllElements();
    }

    /**
     *  Decode the input bits in DER format.
     *
     * @param d the ASN1 decoder to use.
     * @exception ASN1Exception if an encoding error occurred.
     */
    public void decode(ASN1Decoder d)  throws ASN1Exception
    {
        int node = d.decodeSequenceOf();
        // Cleared after the SEQUENCE OF header is read, then filled one entry per RevDetails
        // found.
        details.removeAllElements();
        while( !d.endOf(node) ) {
            // Each entry gets a fresh RevDetails, so decoded entries share no state.
            RevDetails det = new RevDetails();
            det.decode(d);
            details.addElement(det);
        }

    }

    /**
     * Returns elements of details as an Enumeration
     *
     * @return an enumertation of RevDetails object
     */
    public Enumeration elements()
    {
        return details.elements();
    }

    /**
     * Encode this object using the specified encoder.
     *
     * @param e the encoder to use.
     * @exception ASN1Exception if an encoding error occurred.
     */
    public void encode(ASN1Encoder e) throws ASN1Exception
    {
        int node = e.encodeSequenceOf();
        for(int i=0; i<details.size(); i++) {
            RevDetails det = (RevDetails)details.elementAt(i);
            // Uses each entry's getEncoded, which may return a cached encoding guarded by that
            // entry's modified flag.
            e.encodeAny( det.getEncoded());
        } 
        e.endOf(node);        
    }

    /**
     * Returns a RevDetails object at the specified location.
     *
     * @param index - Zero based index of RevDetails object to return
     */
    
    public RevDetails getDetailsAt(int index)
    {
        // Returns null for an out-of-range index, including every index on an empty list.
        return (index >= 0 && index < details.size() ?
                (RevDetails)details.elementAt(index) : null);
    }



    /**
     * Returns the number of RevDetails in the vector
     *
     * @return size
     */

    public int size()
    {
        return details.size();
    }

};  // End of RevReqContent class
