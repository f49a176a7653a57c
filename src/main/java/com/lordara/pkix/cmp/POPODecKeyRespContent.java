/*
 * Holds the ordered integers that answer a challenge list and converts them to and from a DER
 * SEQUENCE OF INTEGER.
 */
package com.lordara.pkix.cmp;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;

import java.math.BigInteger;
import java.util.Enumeration;
import java.util.Vector;

public class POPODecKeyRespContent implements ASN1Type
{
    private Vector integers;

    public POPODecKeyRespContent()
    {
        integers = new Vector();
    }

    public void add(BigInteger value)
    {
        integers.addElement(value);
    }

    public void clear()
    {
        integers.removeAllElements();
    }

    /**
     * Existing entries are removed first, so decoding replaces the list rather than appending to
     * it.
     */
    public void decode(ASN1Decoder decoder) throws ASN1Exception
    {
        int seqOfLen = decoder.decodeSequenceOf();

        integers.removeAllElements();

        while( !decoder.endOf(seqOfLen) )
        {
            BigInteger integer = decoder.decodeInteger();
        
            integers.addElement(integer);
        }
    }

    /**
     * Returns null for an out-of-range index, for example -1 or size(), instead of throwing.
     */
    public BigInteger elementAt(int index)
    {
        return index < 0 || 
               index >= integers.size() ? null 
                                        : (BigInteger)integers.elementAt(index);
    }

    public Enumeration elements()
    {
        return integers.elements();
    }

    public void encode(ASN1Encoder encoder) throws ASN1Exception 
    {
        int seqOfLen = encoder.encodeSequenceOf();

        for (int i = 0 ; i  < integers.size() ; i ++)
        {
            encoder.encodeInteger( (BigInteger)integers.elementAt(i) );
        }

        encoder.endOf(seqOfLen);
    }

    public int size()
    {
        return integers.size();
    }
}
