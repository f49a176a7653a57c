package com.lordara.pkix.cmp.crmf;

import com.lordara.asn1.ASN1BitString;
import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.useful.ASN1Object;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.PublicKeyInfo;

/**
 * Proof of possession of a signing key.
 * <pre>
 * POPOSigningKey ::= SEQUENCE {
 *     poposkInput         [0] POPOSigningKeyInput OPTIONAL,
 *     algorithmIdentifier     AlgorithmIdentifier,
 *     signature               BIT STRING }
 *
 * POPOSigningKeyInput ::= SEQUENCE {
 *     authInfo            CHOICE {
 *         sender              [0] GeneralName,
 *         publicKeyMAC        PKMACValue },
 *     publicKey           SubjectPublicKeyInfo }
 * </pre>
 */
public class POPOSigningKey extends ASN1Object
{
    /**
     * The POPOSigningKeyInput; the signature is made over its encoding.
     */
    static class SigningKeyInput extends ASN1Object
    {
        protected AuthInfo authInfo = new AuthInfo();
        protected PublicKeyInfo pubki = new PublicKeyInfo();

        public void decode(ASN1Decoder dec) throws ASN1Exception
        {
            int seq = dec.decodeSequence();
            authInfo.decode(dec);
            pubki.decode(dec);
            dec.endOf(seq);
            modified = true;
        }

        public void encode(ASN1Encoder enc) throws ASN1Exception
        {
            int seq = enc.encodeSequence();
            authInfo.encode(enc);
            pubki.encode(enc);
            enc.endOf(seq);
        }

        void touch()
        {
            modified = true;
        }
    }

    /** Null when the input is left out (the signature is then over the certificate request). */
    protected SigningKeyInput ski;
    protected AlgorithmID algId;
    protected ASN1BitString signature;

    public POPOSigningKey()
    {
        ski = null;
        algId = new AlgorithmID();
        signature = new ASN1BitString();
    }

    public void decode(ASN1Decoder dec) throws ASN1Exception
    {
        int seq = dec.decodeSequence();
        ski = null;
        if (!dec.nextIsOptional(ASN1Tag.makeContextTag(0)))
        {
            ski = new SigningKeyInput();
            dec.nextIsImplicit(ASN1Tag.makeExplicitTag(0));
            ski.decode(dec);
        }
        algId.decode(dec);
        signature = dec.decodeBitString();
        dec.endOf(seq);
        modified = true;
    }

    public void encode(ASN1Encoder enc) throws ASN1Exception
    {
        int seq = enc.encodeSequence();
        if (ski != null)
        {
            enc.nextIsImplicit(ASN1Tag.makeExplicitTag(0));
            ski.encode(enc);
        }
        algId.encode(enc);
        enc.encodeBitString(signature);
        enc.endOf(seq);
    }

    /**
     * Marks the value changed, making the signing key input first if there is none.
     */
    protected void itsModified()
    {
        if (ski == null)
            ski = new SigningKeyInput();
        ski.touch();
        modified = true;
    }
}
