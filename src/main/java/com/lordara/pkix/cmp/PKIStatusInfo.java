package com.lordara.pkix.cmp;

import com.lordara.asn1.ASN1BitString;
import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;

/**
 * <pre>
 * PKIStatusInfo ::= SEQUENCE {
 *     status        PKIStatus,
 *     statusString  PKIFreeText     OPTIONAL,
 *     failInfo      PKIFailureInfo  OPTIONAL }
 *
 * PKIStatus ::= INTEGER { accepted (0), grantedWithMods (1), rejection (2),
 *     waiting (3), revocationWarning (4), revocationNotification (5),
 *     keyUpdateWarning (6) }
 * </pre>
 */
public class PKIStatusInfo implements ASN1Type
{
    public static final int ACCEPTED = 0;
    public static final int GRANTED_WITH_MODS = 1;
    public static final int REJECTION = 2;
    public static final int WAITING = 3;

    private int status;
    private PKIFreeText statusString;
    private ASN1BitString failInfo;

    public PKIStatusInfo()
    {
        status = ACCEPTED;
        statusString = new PKIFreeText();
        failInfo = null;
    }

    public PKIStatusInfo(int status)
    {
        this();
        this.status = status;
    }

    public void decode(ASN1Decoder dec) throws ASN1Exception
    {
        int seq = dec.decodeSequence();
        status = dec.decodeIntegerAsInt();
        statusString.clear();
        failInfo = null;
        // 16 = SEQUENCE (optional statusString), 3 = BIT STRING (optional failInfo)
        if (!dec.nextIsOptional(16))
            statusString.decode(dec);
        if (!dec.nextIsOptional(3))
            failInfo = dec.decodeBitString();
        dec.endOf(seq);
    }

    public void encode(ASN1Encoder enc) throws ASN1Exception
    {
        int seq = enc.encodeSequence();
        enc.encodeInteger(status);
        if (statusString.size() > 0)
            statusString.encode(enc);
        if (failInfo != null)
            enc.encodeBitString(failInfo);
        enc.endOf(seq);
    }

    public int getStatus()
    {
        return status;
    }

    public PKIFreeText getStatusString()
    {
        return statusString;
    }
}
