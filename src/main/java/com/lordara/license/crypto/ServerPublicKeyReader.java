/*
 * Reads an RSA public key out of a certificate given as a stream or byte array. getPublicKey first
 * parses the stream as binary DER with extractPublicKey; if that throws, it rewinds, reads the
 * available bytes as text, and getBytesFromPEMCertificate decodes the Base64 body between the PEM
 * markers for a second parse. extractPublicKey walks the DER with SimpleDERCoder to the public key
 * BIT STRING, which getBitString unwraps before the modulus and exponent are read. While caching
 * is true, the parsed key is kept in pubKey and returned on later calls.
 */
package com.lordara.license.crypto;

import com.lordara.license.crypto.asn1.ASN1Util;
import com.lordara.license.crypto.asn1.SimpleDERCoder;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;

public class ServerPublicKeyReader
{
    boolean caching = true;

    InputStream myIn;

    RSAPublicKey pubKey = null;

    public ServerPublicKeyReader(InputStream in)
    {
        myIn = in;
    }

    public ServerPublicKeyReader(byte[] allByte)
    {
        this(new ByteArrayInputStream(allByte));
    }

    private byte[] getBitString(SimpleDERCoder coderBitString)
            throws IOException
    {
        // BIT STRING
        byte[] unusedBitReset = { (byte) 0xff, (byte) 0xfe, (byte) 0xfc,
                (byte) 0xf8, (byte) 0xf0, (byte) 0xe0, (byte) 0xc0,
                (byte) 0x80, (byte) 0x00 };
        byte[] tmp;

        // The first content octet of a BIT STRING is the count of unused trailing bits; it indexes
        // the mask table above, which is applied to the last octet.
        int unused = coderBitString.getOctet();
        int len = coderBitString.getLength();

        // The length includes that count octet, so only len - 1 data octets follow; for example, a
        // length of 271 yields 270 bytes.
        tmp = coderBitString.getOctets(len - 1);
        if (tmp != null && unused > 0)
        {
            byte bLastBit = tmp[tmp.length - 1];
            tmp[tmp.length - 1] = (byte) (unusedBitReset[unused] & bLastBit);
        }
        return tmp;
    }

    //
    // 인증서로부터 공개키를 추출한다.
    protected RSAPublicKey extractPublicKey(InputStream in)
            throws IOException, CryptoException
    {
        //
        // Certificate Format
        // SIGNED (CERTIFICATE, ALGORITHMID, BITSTRING)

        {
            // SIGNED
            SimpleDERCoder coderSigned = new SimpleDERCoder(in);
            coderSigned.decodeTagAndLength();

            // CERTIFICATE
            byte[] baCert = coderSigned.getOctets();
            SimpleDERCoder coderCert = new SimpleDERCoder(baCert);
            coderCert.decodeTagAndLength();

            // TBSCertificate: skip the fields before the subject public key info
            coderCert.decodeTagAndLength();
            // The parse is positional: exactly six TBSCertificate fields are assumed to come
            // before the subject public key info.
            coderCert.skip();
            coderCert.skip();
            coderCert.skip();
            coderCert.skip();
            coderCert.skip();
            coderCert.skip();

            // subject public key info: skip ALGORITHMID
            coderCert.decodeTagAndLength();
            coderCert.skip();

            // PUBLICKEY(BITSTRING)
            coderCert.decodeTagAndLength();

            // BitString
            byte[] tmp = getBitString(coderCert);

            // INTEGER
            // RSAPublicKey
            //
            // RSAPublicKey ::= SEQUENCE {
            // modulus INTEGER,
            // exponent INTEGER }
            SimpleDERCoder coderInt = new SimpleDERCoder(tmp);
            // The first call enters the RSAPublicKey SEQUENCE and the second reads the modulus
            // INTEGER header, leaving its content octets next.
            coderInt.decodeTagAndLength();
            coderInt.decodeTagAndLength();

            // BigInteger reads the octets as two's complement, so the leading zero octet that DER
            // adds to a large modulus keeps the value positive.
            BigInteger modulus = new BigInteger(coderInt.getOctets());

            coderInt.decodeTagAndLength();
            BigInteger exponent = new BigInteger(coderInt.getOctets());

            return (new RSAPublicKey(modulus, exponent));
        }
    }

    /**
     * The END marker is searched for only after the BEGIN marker. If it is missing, substring
     * throws, and getPublicKey reports that as a CryptoException.
     */
    protected byte[] getBytesFromPEMCertificate(String strPEMCert)
            throws IOException
    {
        // start of real certificate block
        int iStart = strPEMCert.indexOf("-----BEGIN CERTIFICATE-----");

        // POST CERT Block
        int iEnd = strPEMCert.indexOf("-----END CERTIFICATE-----", iStart
                + "-----BEGIN CERTIFICATE-----".length());

        // Real Certificate Block
        String strCert = strPEMCert.substring(iStart
                + "-----BEGIN CERTIFICATE-----".length(), iEnd);

        return ASN1Util.decodeBase64(strCert.getBytes());
    }

    /**
     * returns the public key of the certificate
     * 
     * @return the public key of the certificate
     * @throws CryptoException if the public key of the certificate is not
     *             specified.
     */
    public RSAPublicKey getPublicKey() throws CryptoException
    {
        try
        {
            // With caching on, a stored key is returned without touching myIn again.
            if (caching && this.pubKey != null)
                return this.pubKey;

            if (myIn == null)
            {
                throw new CryptoException("Can't find certificate");
            }
            // The buffered wrapper provides mark and reset, so the PEM attempt can start again
            // from the beginning after a failed binary parse.
            BufferedInputStream in = new BufferedInputStream(myIn);

            in.mark(0);

            try
            {
                // Certificate가 Binary 형식이다보면,
                this.pubKey = extractPublicKey(in);
            } catch (Exception e)
            {
                // 안될경우에는 BASE64 인코딩의 텍스트 형태로 있다보면 이런 방식으로 처리한다.
                in.reset();
                try
                {
                    int avail = in.available();
                    if (avail > Integer.MAX_VALUE || avail < Integer.MIN_VALUE)
                    {
                        throw new Exception();
                    }
                    byte[] rawCert = new byte[avail];
                    in.read(rawCert);
                    // The bytes are decoded with the platform default charset before the markers
                    // are searched for.
                    String strPEMCert = new String(rawCert); // platform encoding
                    this.pubKey = extractPublicKey(
                            new ByteArrayInputStream(
                                    getBytesFromPEMCertificate(strPEMCert)));
                } catch (Exception e2)
                {
                    e2.printStackTrace();
                    // The message carries the text-format failure, not the first binary-parse
                    // error, which is discarded.
                    throw new CryptoException("Invalid X509Certificate format "
                            + e2.toString());
                }
            }

            return this.pubKey;
        } catch (Exception e)
        {
            e.printStackTrace();
            // Every exception, including the CryptoException thrown above, is wrapped once more,
            // so the caller's message holds the inner exception's toString.
            throw new CryptoException(e.toString());
        }
    }
}
