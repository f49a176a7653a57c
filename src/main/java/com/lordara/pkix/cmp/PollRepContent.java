/*
 * Keeps an ordered list of SinglePollRep entries and converts it to and from a DER SEQUENCE OF,
 * one element per entry in insertion order.
 */
package com.lordara.pkix.cmp;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;

import java.util.Vector;

public class PollRepContent implements ASN1Type
{
    private Vector reps;

    public static final int INVALID_CERTREQ_ID = -1;

    public PollRepContent()
    {
        reps = new Vector(2);
    }

    public PollRepContent(SinglePollRep rep)
    {   
        reps = new Vector(2);
        
        reps.addElement(rep);
    }

    /**
     * Copies each array element in order; the array itself is not kept, so later changes to it are
     * not seen.
     */
    public PollRepContent(SinglePollRep[] reps)
    {   
        this.reps = new Vector(2);
        
        for (int i = 0 ; i < reps.length ; i ++)
        {
            this.reps.addElement(reps[i]);
        }
    }

    public void add(SinglePollRep rep)
    {
        reps.addElement(rep);
    }

    /**
     * Old entries are removed before reading, so decoding replaces the list.
     */
    public void decode(ASN1Decoder decoder) throws ASN1Exception
    {
        int seqOf = decoder.decodeSequenceOf();

        reps.removeAllElements();

        while( !decoder.endOf(seqOf) )
        {
            SinglePollRep rep = new SinglePollRep();

            rep.decode(decoder);

            reps.addElement(rep);
        }
    }

    public void encode(ASN1Encoder encoder) throws ASN1Exception 
    {
        int seqOf = encoder.encodeSequenceOf();

        for (int i = 0 ; i < reps.size() ; i ++)
        {
            ( (SinglePollRep)reps.elementAt(i) ).encode(encoder);
        }

        encoder.endOf(seqOf);
    }

    /**
     * Returns null outside 0 to size()-1; with an empty list size()-1 is -1, so every index gives
     * null.
     */
    public SinglePollRep getPollRep(int index)
    {
        return index < 0 || 
               index > (reps.size() - 1) ? null 
                                         : (SinglePollRep)reps.elementAt(index);
    }

    public int size()
    {
        return reps.size();
    }
}
