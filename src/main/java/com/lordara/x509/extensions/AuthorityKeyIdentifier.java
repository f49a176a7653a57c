package com.lordara.x509.extensions;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.Extension;
import com.lordara.asn1.useful.GeneralNames;
import com.lordara.cryptox.util.Hex;

import java.math.BigInteger;

/**
 * <pre>
 * OID = "2.5.29.35"
 *
 * AuthorityKeyIdentifier ::= SEQUENCE {
 *     keyIdentifier             [0] KeyIdentifier           OPTIONAL,
 *     authorityCertIssuer       [1] GeneralNames            OPTIONAL,
 *     authorityCertSerialNumber [2] CertificateSerialNumber OPTIONAL }
 * </pre>
 */
public class AuthorityKeyIdentifier extends Extension
{
    public static final String OID = "2.5.29.35";
    private byte[] keyId = null;
    private GeneralNames issuer = null;
    private BigInteger serial = null;

    public AuthorityKeyIdentifier()
    {
        setExtensionID(OID);
        setCritical(false);
    }

    public AuthorityKeyIdentifier(byte[] bytes) throws ASN1Exception
    {
        this();
        extVal = bytes.clone();
        decodeExtValue0();
    }

    protected void decodeExtValue() throws ASN1Exception
    {
        keyId = null;
        issuer = null;
        serial = null;
        DERDecoder dec = new DERDecoder(extVal);
        int seq = dec.decodeSequence();
        if (!dec.nextIsOptional(ASN1Tag.makeContextTag(0)))
        {
            dec.nextIsImplicit(ASN1Tag.makeContextTag(0));
            keyId = dec.decodeOctetString();
        }
        if (!dec.nextIsOptional(ASN1Tag.makeExplicitTag(1)))
        {
            issuer = new GeneralNames();
            dec.nextIsImplicit(ASN1Tag.makeExplicitTag(1));
            issuer.decode(dec);
        }
        if (!dec.nextIsOptional(ASN1Tag.makeContextTag(2)))
        {
            dec.nextIsImplicit(ASN1Tag.makeContextTag(2));
            serial = dec.decodeInteger();
        }
        dec.endOf(seq);
    }

    protected void encodeExtValue() throws ASN1Exception
    {
        DEREncoder enc = new DEREncoder();
        int seq = enc.encodeSequence();
        if (keyId != null)
        {
            enc.nextIsImplicit(ASN1Tag.makeContextTag(0));
            enc.encodeOctetString(keyId);
        }
        if (issuer != null)
        {
            enc.nextIsImplicit(ASN1Tag.makeExplicitTag(1));
            issuer.encode(enc);
        }
        if (serial != null)
        {
            enc.nextIsImplicit(ASN1Tag.makeContextTag(2));
            enc.encodeInteger(serial);
        }
        enc.endOf(seq);
        extVal = enc.toByteArray();
    }

    public GeneralNames getIssuer()
    {
        return issuer;
    }

    public byte[] getKID()
    {
        return (keyId == null) ? null : keyId.clone();
    }

    public BigInteger getSerial()
    {
        return serial;
    }

    public void toString(StringBuffer buf, int ind)
    {
        indent(buf, ind);
        buf.append("X509v3 Authority Key Identifier:");
        if (critical)
            buf.append(" critical");
        buf.append('\n');
        if (keyId != null)
        {
            indent(buf, ind + 1);
            buf.append("Key ID: ");
            Hex.dumpHex(buf, keyId, 0, keyId.length, ':');
            buf.append('\n');
        }
        if (issuer != null)
        {
            indent(buf, ind + 1);
            buf.append("Issuer:\n");
            issuer.toString(buf, ind + 2, true);
        }
        if (serial != null)
        {
            indent(buf, ind + 1);
            buf.append("Serial Number: ").append(serial.toString(16)).append('\n');
        }
    }
}
