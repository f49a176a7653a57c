package com.lordara.provider.pkcs.pkcs5;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.useful.AlgorithmID;

/**
 * PBES2-params of PKCS#5 v2.0:
 * SEQUENCE { keyDerivationFunc AlgorithmIdentifier (PBKDF2-params),
 *            encryptionScheme AlgorithmIdentifier }
 * PBKDF2-params ::= SEQUENCE { salt OCTET STRING, iterationCount INTEGER,
 *            keyLength INTEGER OPTIONAL, prf AlgorithmIdentifier DEFAULT hmacWithSHA1 }
 */
public class PBES2Data
{
    private byte[] salt;
    private int iterationCount;
    /**
     * -1 when the parameters leave it out.
     */
    private int keyLength = -1;
    private AlgorithmID encryptionScheme = new AlgorithmID();

    public PBES2Data(byte[] encoded) throws ASN1Exception
    {
        DERDecoder dec = new DERDecoder(encoded);
        int seq = dec.decodeSequence();

        AlgorithmID kdf = new AlgorithmID();
        kdf.decode(dec);
        if (!"1.2.840.113549.1.5.12".equals(kdf.getAlg()))
            throw new ASN1Exception("PBKDF2 expected, not " + kdf.getAlg());
        if (kdf.getParameter() == null) throw new ASN1Exception("PBKDF2 parameters missing");

        DERDecoder p = new DERDecoder(kdf.getParameter());
        int pseq = p.decodeSequence();
        salt = p.decodeOctetString();
        iterationCount = p.decodeIntegerAsInt();
        if (!p.nextIsOptional(2)) keyLength = p.decodeIntegerAsInt();
        p.endOf(pseq);

        encryptionScheme.decode(dec);
        dec.endOf(seq);
    }

    public byte[] getSalt()
    {
        return salt;
    }

    public int getIterationCount()
    {
        return iterationCount;
    }

    public int getKeyLength()
    {
        return keyLength;
    }

    public AlgorithmID getEncryptionScheme()
    {
        return encryptionScheme;
    }
}
