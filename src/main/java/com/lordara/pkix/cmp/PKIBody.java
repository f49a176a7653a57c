package com.lordara.pkix.cmp;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.DERDecoder;
import com.lordara.pkix.cmp.crmf.CertReqMessages;

import java.util.Vector;

/**
 * The body of a PKIMessage: a CHOICE of contents, each under its own explicit tag.
 * <pre>
 * PKIBody ::= CHOICE {
 *     ir [0] CertReqMessages,        ip [1] CertRepMessage,
 *     cr [2] CertReqMessages,        cp [3] CertRepMessage,
 *     p10cr [4] CertificationRequest,
 *     popdecc [5] POPODecKeyChallContent, popdecr [6] POPODecKeyRespContent,
 *     kur [7] CertReqMessages,       kup [8] CertRepMessage,
 *     krr [9] CertReqMessages,       krp [10] KeyRecRepContent,
 *     rr [11] RevReqContent,         rp [12] RevRepContent,
 *     ccr [13] CertReqMessages,      ccp [14] CertRepMessage,
 *     ckuann [15], cann [16], rann [17], crlann [18],
 *     pkiconf [19] PKIConfirmContent, nested [20] NestedMessageContent,
 *     genm [21] GenMsgContent,       genp [22] GenRepContent,
 *     error [23] ErrorMsgContent,    certConf [24] CertConfirmContent,
 *     pollReq [25] PollReqContent,   pollRep [26] PollRepContent }
 * </pre>
 * The requests, revocation, POP challenge and polling contents are held as their
 * classes, pkiconf as null, genm and genp as a Vector of InfoTypeAndValue, and any
 * other content as its DER encoding (a byte array).
 */
public class PKIBody implements ASN1Type
{
    public static final int IR = 0;
    public static final int IP = 1;
    public static final int CR = 2;
    public static final int CP = 3;
    public static final int P10CR = 4;
    public static final int POPDECC = 5;
    public static final int POPDECR = 6;
    public static final int KUR = 7;
    public static final int KUP = 8;
    public static final int KRR = 9;
    public static final int KRP = 10;
    public static final int RR = 11;
    public static final int RP = 12;
    public static final int CCR = 13;
    public static final int CCP = 14;
    public static final int PKICONF = 19;
    public static final int GENM = 21;
    public static final int GENP = 22;
    public static final int ERROR = 23;
    public static final int CERTCONF = 24;
    public static final int POLLREQ = 25;
    public static final int POLLREP = 26;

    private int type;
    private Object content;

    public PKIBody()
    {
        type = -1;
        content = null;
    }

    /**
     * Returns a new, empty holder for the content of the given type, or null when
     * the content is kept as its encoding.
     */
    private static ASN1Type newContent(int type)
    {
        switch (type)
        {
        case IR:
        case CR:
        case KUR:
        case KRR:
        case CCR:
            return new CertReqMessages();
        case POPDECC:
            return new POPODecKeyChallContent();
        case POPDECR:
            return new POPODecKeyRespContent();
        case RR:
            return new RevReqContent();
        case RP:
            return new RevRepContent();
        case POLLREQ:
            return new PollReqContent();
        case POLLREP:
            return new PollRepContent();
        default:
            return null;
        }
    }

    public void decode(ASN1Decoder dec) throws ASN1Exception
    {
        int tag = dec.peekNextTag();
        if (ASN1Tag.getTagClass(tag) != ASN1Tag.CONTEXT_TAG_CLASS)
            throw new ASN1Exception("Unexpected PKIBody tag: " + ASN1Tag.tagToString(tag));
        type = ASN1Tag.getTagNumber(tag);
        int exp = dec.decodeExplicit(ASN1Tag.makeExplicitTag(type));
        byte[] value = dec.decodeAnyAsByteArray();
        dec.endOf(exp);
        DERDecoder sub = new DERDecoder(value);
        ASN1Type holder = newContent(type);
        if (holder != null)
        {
            holder.decode(sub);
            content = holder;
        }
        else if (type == PKICONF)
        {
            sub.decodeNull();
            content = null;
        }
        else if (type == GENM || type == GENP)
        {
            Vector infos = new Vector();
            int seq = sub.decodeSequenceOf();
            while (!sub.endOf(seq))
            {
                InfoTypeAndValue info = new InfoTypeAndValue();
                info.decode(sub);
                infos.addElement(info);
            }
            content = infos;
        }
        else
        {
            content = value;
        }
    }

    public void encode(ASN1Encoder enc) throws ASN1Exception
    {
        if (type < 0)
            throw new ASN1Exception("PKIBody content not set");
        int exp = enc.encodeExplicit(ASN1Tag.makeExplicitTag(type));
        if (content instanceof ASN1Type)
        {
            ((ASN1Type) content).encode(enc);
        }
        else if (type == PKICONF)
        {
            enc.encodeNull();
        }
        else if (content instanceof Vector)
        {
            Vector infos = (Vector) content;
            int seq = enc.encodeSequenceOf();
            for (int i = 0; i < infos.size(); i++)
                ((InfoTypeAndValue) infos.elementAt(i)).encode(enc);
            enc.endOf(seq);
        }
        else
        {
            enc.encodeAny((byte[]) content);
        }
        enc.endOf(exp);
    }

    public Object getContentBody()
    {
        return content;
    }

    public int getContentType()
    {
        return type;
    }

    /**
     * @exception ASN1Exception if the value is not of the kind held for the type
     */
    public void setContent(int type, Object value) throws ASN1Exception
    {
        ASN1Type holder = newContent(type);
        boolean fits;
        if (holder != null)
            fits = holder.getClass().isInstance(value);
        else if (type == PKICONF)
            fits = true;
        else if (type == GENM || type == GENP)
            fits = value instanceof Vector;
        else
            fits = value instanceof byte[];
        if (!fits)
            throw new ASN1Exception("Unexpected content for PKIBody type " + type);
        this.type = type;
        this.content = (type == PKICONF) ? null : value;
    }
}
