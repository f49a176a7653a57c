package com.lordara.asn1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.GeneralName;
import com.lordara.asn1.useful.GeneralNames;
import com.lordara.asn1.useful.IPAddressName;
import com.lordara.asn1.useful.Name;
import com.lordara.asn1.useful.Time;

import java.math.BigInteger;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

import org.junit.Test;

public class ASN1CodecTest
{
    @Test
    public void nameRoundTripsThroughDerAndMatchesTheJdk() throws Exception
    {
        Name name = new Name("CN=Hong Gildong,OU=personal4IB,O=yessign,C=kr");
        byte[] der = name.getEncoded();

        // the JDK reads the same encoding back
        assertEquals("CN=Hong Gildong,OU=personal4IB,O=yessign,C=kr",
            new X500Principal(der).getName(X500Principal.RFC2253));

        Name back = new Name(der);
        assertEquals(name, back);
        assertEquals("Hong Gildong", back.get("CN")[0]);
        assertArrayEquals(der, back.getEncoded());
    }

    @Test
    public void taggedAndOptionalFieldsDecodeAsEncoded() throws Exception
    {
        DEREncoder enc = new DEREncoder();
        int seq = enc.encodeSequence();
        new AlgorithmID("SHA256withRSA").encode(enc);
        int ex = enc.encodeExplicit(ASN1Tag.makeContextTag(1));
        enc.encodeInteger(new BigInteger("123456789012345678901234567890"));
        enc.endOf(ex);
        GeneralNames names = new GeneralNames();
        GeneralName gn = new GeneralName();
        gn.setFromString("uri:http://ca.example.com/crl");
        names.add(gn);
        enc.nextIsImplicit(ASN1Tag.makeContextTag(2));
        names.encode(enc);
        new Time(new Date(1700000000000L)).encode(enc);
        enc.endOf(seq);

        DERDecoder dec = new DERDecoder(enc.toByteArray());
        seq = dec.decodeSequence();
        AlgorithmID alg = new AlgorithmID();
        alg.decode(dec);
        assertEquals("1.2.840.113549.1.1.11", alg.getAlg());
        assertNull(alg.getParameter());
        // [0] is absent, [1] is present
        assertEquals(true, dec.nextIsOptional(ASN1Tag.makeExplicitTag(0)));
        assertEquals(false, dec.nextIsOptional(ASN1Tag.makeExplicitTag(1)));
        ex = dec.decodeExplicit(ASN1Tag.makeContextTag(1));
        assertEquals(new BigInteger("123456789012345678901234567890"), dec.decodeInteger());
        assertEquals(true, dec.endOf(ex));
        dec.nextIsImplicit(ASN1Tag.makeContextTag(2));
        GeneralNames back = new GeneralNames();
        back.decode(dec);
        assertEquals("http://ca.example.com/crl", back.elementAt(0).toString(false, false));
        Time t = new Time();
        t.decode(dec);
        assertEquals(1700000000000L, t.getTime().getTime());
        assertEquals(true, dec.endOf(seq));
    }

    @Test
    public void attributesAreWrittenInDerSetOrder() throws Exception
    {
        com.lordara.asn1.useful.Attributes attrs = new com.lordara.asn1.useful.Attributes();
        com.lordara.asn1.useful.Attribute digest = new com.lordara.asn1.useful.Attribute();
        digest.setAttrName("messageDigest");
        digest.add(new byte[] { 0x04, 0x01, 0x07 });
        com.lordara.asn1.useful.Attribute type = new com.lordara.asn1.useful.Attribute();
        type.setAttrName("contentType");
        type.add(new byte[] { 0x06, 0x09, 0x2a, (byte)0x86, 0x48, (byte)0x86, (byte)0xf7, 0x0d, 0x01, 0x07, 0x01 });
        attrs.add(type);
        attrs.add(digest);

        DEREncoder enc = new DEREncoder();
        attrs.encode(enc);
        com.lordara.asn1.useful.Attributes back = new com.lordara.asn1.useful.Attributes();
        back.decode(new DERDecoder(enc.toByteArray()));
        java.util.Enumeration e = back.elements();
        // encodings compare as octet strings: the shorter messageDigest (30 12 ...) goes first
        assertEquals("1.2.840.113549.1.9.4", ((com.lordara.asn1.useful.Attribute)e.nextElement()).getID());
        assertArrayEquals(new byte[] { 0x04, 0x01, 0x07 }, back.get("messageDigest").attributeAt(0));
    }

    @Test
    public void berIndefiniteLengthIsReadOnlyByTheBerDecoder() throws Exception
    {
        // SEQUENCE (indefinite) { OCTET STRING (constructed, indefinite) { "ab", "c" } }
        byte[] ber = { 0x30, (byte)0x80, 0x24, (byte)0x80, 0x04, 0x02, 'a', 'b', 0x04, 0x01, 'c',
            0x00, 0x00, 0x00, 0x00 };

        BERDecoder dec = new BERDecoder(ber);
        int seq = dec.decodeSequence();
        assertArrayEquals("abc".getBytes(), dec.decodeOctetString());
        assertEquals(true, dec.endOf(seq));

        try {
            new DERDecoder(ber).decodeSequence();
            fail("DER must refuse an indefinite length");
        } catch (ASN1Exception expected) {
        }
    }

    @Test
    public void anIpNameWithoutAnAddressIsTheWholeAddressSpace() throws Exception
    {
        com.lordara.asn1.useful.IPAddressName any = new com.lordara.asn1.useful.IPAddressName((byte[])null);
        com.lordara.asn1.useful.IPAddressName host = new com.lordara.asn1.useful.IPAddressName("10.1.2.3");
        assertEquals(false, host.equals(any));
        assertEquals(1, host.constrains(any));
        assertEquals(2, any.constrains(host));
    }

    @Test
    public void ipv4AndIpv6NamesAreUnrelated() throws Exception
    {
        IPAddressName v4 = new IPAddressName("10.1.2.3");
        // its first four bytes are those of v4
        IPAddressName v6net = new IPAddressName("a01:203::/32");
        assertEquals(3, v4.constrains(v6net));
        assertEquals(3, v6net.constrains(v4));
        // a subnet of one version holds no address or subnet of the other
        IPAddressName v4net = new IPAddressName("10.0.0.0/255.0.0.0");
        assertEquals(3, v4net.constrains(new IPAddressName("a00::1")));
        assertEquals(3, v4net.constrains(new IPAddressName("a00::/8")));
    }

    @Test
    public void equalIpNamesHashAlike() throws Exception
    {
        // a subnet is its address under the mask: the host bits outside it don't count
        IPAddressName net = new IPAddressName("10.1.2.0/255.255.255.0");
        IPAddressName sameNet = new IPAddressName("10.1.2.3/255.255.255.0");
        assertEquals(net, sameNet);
        assertEquals(net.hashCode(), sameNet.hashCode());
        assertEquals(new IPAddressName((byte[])null), new IPAddressName((byte[])null));
        assertEquals(new IPAddressName((byte[])null).hashCode(), new IPAddressName((byte[])null).hashCode());
    }

    @Test
    public void truncatedOrMistaggedInputIsRefused() throws Exception
    {
        try {
            new DERDecoder(new byte[] { 0x04, 0x05, 1, 2 }).decodeOctetString();
            fail("length beyond the data");
        } catch (ASN1Exception expected) {
        }
        try {
            new DERDecoder(new byte[] { 0x02, 0x01, 5 }).decodeOctetString();
            fail("INTEGER read as OCTET STRING");
        } catch (ASN1Exception expected) {
        }
    }
}
