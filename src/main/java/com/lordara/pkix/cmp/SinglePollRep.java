package com.lordara.pkix.cmp;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;

/**
 *  The SinglePollRep class represents the ASN.1 structure
 *  SinglePollRep defined as below in RFC2510.
 *<pre>
 *   SinglePollRep       ::= SEQUENCE {
 *               certReqId              INTEGER,
 *               checkAfter             INTEGER,  -- time in seconds
 *               reason                 PKIFreeText OPTIONAL
 *     }
 *</pre>
 */
public class SinglePollRep implements ASN1Type
{
    /**
     * Null until a reason is added or decoded; encode omits it when null or empty.
     */
    private PKIFreeText  reason;
    private int certReqID;
    /**
     * A number of seconds, held as an int, with no range check on set or decode.
     */
    private int checkAfter;


    /**
     * Constructs an empty SinglePollRep object.
     */
    public SinglePollRep()
    {
    }


    /**
     * Constructs a SinglePollRep object<br>
     * The object is constructed with the required data set
     *
     * @param reqId an integer value for the certReqID data
     * @param sAfter time in seconds
     */
    public SinglePollRep(int reqId, int sAfter)
    {
        certReqID  = reqId;
        checkAfter = sAfter;
    }

    /**
     * Constructs a SinglePollRep object<br>
     * The object is constructed with the required data set and additional PKIFreeText
     *
     * @param reqId an integer value for the certReqID data
     * @param sAfter time in seconds
     * @param rs a PKIFreeText string
     */
    public SinglePollRep(int reqId, int sAfter, String rs)
    {
        certReqID  = reqId;
        checkAfter = sAfter;
        // A null string is passed straight to PKIFreeText.add.
        appendReason(rs);
    }

    /**
     * Makes a PKIFreeText object if it's not exists yet and adds a string to it.
     * 
     * @param rs a String object
     */
    public void appendReason(String rs)
    {
        // Each call appends, so repeated calls build a multi-entry PKIFreeText rather than
        // replacing it.
        if(reason == null)
            reason = new PKIFreeText();
        reason.add(rs);
    }

    /**
     * Decode the input bits in DER format<br>
     * Set the values to the corresponding data member.
     *
     * @param d the ASN1 decoder to use.
     * @exception ASN1Exception If an encoding error occurred.
     */
    public void decode(ASN1Decoder d) throws ASN1Exception
    {
        int node = d.decodeSequence();
        certReqID  = d.decodeIntegerAsInt();
        checkAfter = d.decodeIntegerAsInt();
        // Anything after the two integers is taken to be the optional reason; with no reason, this
        // endOf call closes the sequence.
        if( !d.endOf(node) ) {
            // An existing reason is reused, and decoding it may append to what's already stored,
            // so decoding twice on one object can build up text.
            if(reason == null)
                reason = new PKIFreeText();
            reason.decode(d);
            d.endOf(node);
        }
    }

    /** 
     * Encode this object using the specified encoder.<br>
     * Skip encoding the data, reason if it's null or has nothing in it.
     *
     * @param e the ASN1 encoder to use.
     * @exception ASN1Exception If an encoding error occurred.
     */
    public void encode(ASN1Encoder e) throws ASN1Exception
    {
        int node = e.encodeSequence();
        e.encodeInteger(certReqID);
        e.encodeInteger(checkAfter);
        // An empty PKIFreeText is left out, since the field is written only when it holds at least
        // one string.
        if( reason != null && reason.size() > 0)
            reason.encode(e);
        e.endOf(node);
    }

    /**
     * Returns the certReqID data in int
     *
     * @return int value for certReqID
     */
    public int getCertReqID()
    {
        return certReqID ;
    }

    /**
     * Returns the checkAfter data in int
     *
     * @return int value for checkAfter
     */
    public int getCheckAfter()
    {
        return checkAfter;
    }


    /**
     * Returns the reason data in an PKIFreeText object
     *
     * @return a PKIFreeText object
     */
    public PKIFreeText getReason()
    {
        // Returns the live object or null; changes made through it affect later encoding.
        return reason;
    }

    /**
     * Sets certreqID data member with an int value
     *
     * @param reqID an integer
     */
    public void setCertReqID(int reqID)
    {
        this.certReqID = reqID ;
    }

    /**
     * Sets checkAfter data member with an int value
     *
     * @param sAfter an integer
     */
    public void setCheckAfter(int sAfter)
    {
        this.checkAfter = sAfter;
    }


};  // End of SinglePollRep class
