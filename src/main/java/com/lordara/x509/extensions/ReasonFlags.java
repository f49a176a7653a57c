package com.lordara.x509.extensions;

import com.lordara.asn1.ASN1BitString;
import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;

import java.util.StringTokenizer;

/**
 * <pre>
 * ReasonFlags ::= BIT STRING {
 *     unused                  (0),
 *     keyCompromise           (1),
 *     cACompromise            (2),
 *     affiliationChanged      (3),
 *     superseded              (4),
 *     cessationOfOperation    (5),
 *     certificateHold         (6),
 *     privilegeWithdrawn      (7),
 *     aACompromise            (8) }
 * </pre>
 */
public class ReasonFlags implements ASN1Type
{
    public static final String[] REASONS = { "unused", "keyCompromise", "cACompromise",
            "affiliationChanged", "superseded", "cessationOfOperation", "certificateHold",
            "privilegeWithdrawn", "aACompromise" };

    private boolean[] reasons = new boolean[REASONS.length];

    public void decode(ASN1Decoder dec) throws ASN1Exception
    {
        boolean[] bits = dec.decodeBitString().getAsBooleanArray();
        reasons = new boolean[REASONS.length];
        for (int i = 0; i < bits.length && i < reasons.length; i++)
            reasons[i] = bits[i];
    }

    public void encode(ASN1Encoder enc) throws ASN1Exception
    {
        // Trailing zero bits are dropped, as DER requires for named bit lists.
        enc.encodeBitString(new ASN1BitString(reasons, true));
    }

    /**
     * Returns the number of the first reason set, or 0 when none is.
     */
    public int getFirstReason()
    {
        for (int i = 0; i < reasons.length; i++)
            if (reasons[i])
                return i;
        return 0;
    }

    public boolean[] getReason()
    {
        return reasons.clone();
    }

    /**
     * Returns the reasons as a bit mask, bit n standing for reason n.
     */
    public int getReasonAsInt()
    {
        int ret = 0;
        for (int i = 0; i < reasons.length; i++)
            if (reasons[i])
                ret |= (1 << i);
        return ret;
    }

    public boolean isAReason(int reason)
    {
        return reason >= 0 && reason < reasons.length && reasons[reason];
    }

    public boolean isClean()
    {
        return getReasonAsInt() == 0;
    }

    public void set(int reason)
    {
        reasons[reason] = true;
    }

    /**
     * Sets the reasons listed in a string of names or numbers separated by
     * commas or blanks, e.g. "keyCompromise, 2".
     */
    public void setReasons(String list)
    {
        StringTokenizer st = new StringTokenizer(list, " ,\t\r\n");
        while (st.hasMoreTokens())
        {
            String token = st.nextToken();
            for (int i = 0; i < REASONS.length; i++)
            {
                if (REASONS[i].equalsIgnoreCase(token) || String.valueOf(i).equals(token))
                    reasons[i] = true;
            }
        }
    }

    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < reasons.length; i++)
        {
            if (reasons[i])
            {
                if (buf.length() > 0)
                    buf.append(", ");
                buf.append(REASONS[i]);
            }
        }
        return new String(buf);
    }

    public void unset(int reason)
    {
        reasons[reason] = false;
    }
}
