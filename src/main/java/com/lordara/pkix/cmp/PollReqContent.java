package com.lordara.pkix.cmp;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;

import java.util.Vector;

/**
 * The PollReqContent class represents the ASN.1 structure, PollReqContent defined as below in RFC2510.
 *<pre>
 *     PollReqContent      ::= SEQUENCE OF SEQUENCE {
 *                     certReqId              INTEGER
 *     }
 *</pre>
 */
public class PollReqContent implements ASN1Type
{

    /**
     * Sentinel returned by getCertReqID for an out-of-range index; a decoded or added id of -1
     * can't be told apart from it.
     */
    public static final int INVALID_CERTREQ_ID = -1;

    /**
     * Holds Integer objects in wire order; encode writes them back in the same order.
     */
    private Vector certReqIds = new Vector(2);


    /**
     * Constructs an empty PollReqContent object.
     */
    public PollReqContent()
    {
    }

    /**
     * Constructs a PollReqContent object.
     * @param reqIds an integer array which contains certReqIds in ASN.1
     */
    public PollReqContent( int[] reqIds)
    {
        // A null array throws NullPointerException here; an empty array leaves the list empty.
        for (int i = 0; i < reqIds.length; ++i)
            certReqIds.addElement( new Integer( reqIds[i]));
    }


    /**
     * Adds a certReqId to the end of the internal list.
     * @param reqId a CertReqId
     */
    public void addCertReqID(int reqId)
    {
        certReqIds.addElement(new Integer(reqId));
    }


    /**
     * Decode the input bits in DER format.
     *
     * @param d the ASN1 decoder to use.
     * @exception ASN1Exception if an encoding error occurred.
     */
    public void decode(ASN1Decoder d)  throws ASN1Exception
    {
        int node = d.decodeSequenceOf();

        // Cleared only after the outer SEQUENCE OF header is read, so a decode that fails on that
        // header keeps the old ids.
        certReqIds.removeAllElements();
        while(!d.endOf(node)) {
            int subNode = d.decodeSequence();
            // Each inner SEQUENCE is expected to carry exactly one INTEGER that fits in an int.
            int certReqID = d.decodeIntegerAsInt();
            certReqIds.addElement(new Integer(certReqID));
            d.endOf(subNode);
        }
    }

    /**
     *  Encode this object using the specified encoder.
     *
     * @param e the encoder to use.
     * @exception ASN1Exception If an encoding error occurred.
     */
    public void encode(ASN1Encoder e) throws ASN1Exception
    {
        int CertReqId;
        // An empty list still produces an empty SEQUENCE OF, not an omitted field.
        int node = e.encodeSequenceOf();
        int subNode;

        for(int i=0; i<certReqIds.size(); i++) {
            subNode = e.encodeSequence();

            CertReqId = ((Integer)certReqIds.elementAt(i)).intValue();
            e.encodeInteger(CertReqId);

            e.endOf(subNode);
        }
        e.endOf(node);
    }


    /**
     * Returns the certReqId in the specified index location.
     * @param index the zero based index of CertReqId to return.
     * @return An integer value of the requested certReqId
     *         INVALID_CERTREQ_ID if an error occurred with the request.
     */
    public int getCertReqID(int index)
    {
        // Equivalent to index < size(); an empty list makes every index return the sentinel.
        if (index >= 0 && index <= certReqIds.size()-1)
            return ((Integer)certReqIds.elementAt(index)).intValue();
        else
            return INVALID_CERTREQ_ID;
    }

    /**
     * Returns the number of the certReqId data
     *
     * @return number
     */
    public int size()
    {
        return certReqIds.size();
    }

};  // End of PollReqContent class
