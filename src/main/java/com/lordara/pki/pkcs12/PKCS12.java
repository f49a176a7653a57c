package com.lordara.pki.pkcs12;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.Attribute;
import com.lordara.asn1.useful.Attributes;
import com.lordara.cryptox.Cipher;
import com.lordara.cryptox.SecretKeyFactory;
import com.lordara.cryptox.spec.PBEParameterSpec;
import com.lordara.pkcs.pkcs7.ContentInfo;
import com.lordara.pkcs.pkcs7.Data;
import com.lordara.pkcs.pkcs7.EncryptedData;
import com.lordara.pkcs.pkcs7.PKCS7Type;
import com.lordara.pkcs.pkcs8.EncryptedPrivateKeyInfo;
import com.lordara.pkcs.pkcs8.PrivateKeyInfo;
import com.lordara.pkcs.pkcs8.spec.EnhancedPKCS8EncodedKeySpec;
import com.lordara.provider.crypto.spec.PBEKeySpec16;
import com.lordara.provider.pkcs.pkcs5.PBEKey;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.AlgorithmParameters;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * A PKCS#12 file of private keys and their certificates, protected by a password.
 * <pre>
 * PFX ::= SEQUENCE {
 *     version     INTEGER {v3(3)},
 *     authSafe    ContentInfo,
 *     macData     MacData OPTIONAL }
 *
 * AuthenticatedSafe ::= SEQUENCE OF ContentInfo
 * </pre>
 * The file written holds the certificates in one plain SafeContents and the keys,
 * encrypted with pbeWithSHAAnd3-KeyTripleDES-CBC, in another; both bags of a pair
 * carry the alias as friendlyName and the SHA-1 of the certificate as localKeyID.
 * An HMAC-SHA1 under a key derived from the password (PKCS#12 KDF) guards the whole.
 * The PKCS#12 KDF takes the password as a BMPString (RFC 7292 B.1), for the MAC and the bags.
 */
public class PKCS12
{
    private static final int ITERATIONS = 2048;
    private static final String KEY_ENCRYPTION = "PBEWithSHAAnd3KeyTripleDES";

    private Vector keyPairs = new Vector();

    public void addKeyPair(String alias, PrivateKey key, X509Certificate cert)
    {
        keyPairs.addElement(new CertificateAndPrivateKey(alias, key, cert));
    }

    /**
     * Returns the key pairs as CertificateAndPrivateKey elements.
     */
    public Enumeration getKeyPairs()
    {
        return keyPairs.elements();
    }

    /**
     * Reads a PKCS#12 file and adds its key pairs.
     *
     * @return false when the integrity MAC does not match, which is what a wrong
     *         password gives
     */
    public boolean load(char[] password, InputStream in) throws PKCS12Exception, IOException
    {
        try
        {
            DERDecoder dec = new DERDecoder(readAll(in));
            int pfx = dec.decodeSequence();
            dec.decodeIntegerAsInt();
            ContentInfo authSafe = new ContentInfo();
            authSafe.decode(dec);
            if (!(authSafe.getContent() instanceof Data))
                throw new PKCS12Exception("authSafe is not data");
            byte[] safes = ((Data) authSafe.getContent()).getRawContent();
            if (!dec.endOf(pfx))
            {
                MacData macData = new MacData();
                macData.decode(dec);
                dec.endOf(pfx);
                byte[] mac = mac(password, macData.getSalt(), macData.getIteration(), safes);
                if (!Arrays.equals(mac, macData.getDigest()))
                    return false;
            }
            Vector contents = new Vector();
            DERDecoder safeDec = new DERDecoder(safes);
            int seq = safeDec.decodeSequenceOf();
            while (!safeDec.endOf(seq))
            {
                ContentInfo info = new ContentInfo();
                info.decode(safeDec);
                PKCS7Type content = info.getContent();
                byte[] plain = (content instanceof EncryptedData)
                        ? decrypt((EncryptedData) content, password)
                        : ((Data) content).getRawContent();
                SafeContents safe = new SafeContents();
                safe.decode(new DERDecoder(plain));
                contents.addElement(safe);
            }
            pairUp(contents, password);
            return true;
        }
        catch (PKCS12Exception e)
        {
            throw e;
        }
        catch (IOException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PKCS12Exception(e.toString());
        }
    }

    /**
     * Writes the key pairs as a PKCS#12 file protected by the password.
     */
    public void store(char[] password, OutputStream out) throws PKCS12Exception, IOException
    {
        try
        {
            SecureRandom random = new SecureRandom();
            SafeContents certs = new SafeContents();
            SafeContents keys = new SafeContents();
            for (int i = 0; i < keyPairs.size(); i++)
            {
                CertificateAndPrivateKey pair = (CertificateAndPrivateKey) keyPairs.elementAt(i);
                Attributes attrs = bagAttributes(pair);
                certs.add(BagFactory.certBag, pair.getCertificate(), attrs);

                byte[] salt = new byte[8];
                random.nextBytes(salt);
                DEREncoder param = new DEREncoder();
                int p = param.encodeSequence();
                param.encodeOctetString(salt);
                param.encodeInteger(ITERATIONS);
                param.endOf(p);
                AlgorithmID alg = new AlgorithmID(KEY_ENCRYPTION, param.toByteArray());
                EncryptedPrivateKeyInfo epki = new EncryptedPrivateKeyInfo(
                        new PrivateKeyInfo(pair.getPrivateKey()),
                        new PBEKeySpec16(password), alg);
                keys.add(BagFactory.pkcs8ShroudedKeyBag, epki, attrs);
            }
            DEREncoder safesEnc = new DEREncoder();
            int seq = safesEnc.encodeSequenceOf();
            dataInfo(certs).encode(safesEnc);
            dataInfo(keys).encode(safesEnc);
            safesEnc.endOf(seq);
            byte[] safes = safesEnc.toByteArray();

            byte[] salt = new byte[8];
            random.nextBytes(salt);
            MacData macData = new MacData();
            macData.setAlgorithm("SHA1");
            macData.setSalt(salt);
            macData.setIteration(ITERATIONS);
            macData.setDigest(mac(password, salt, ITERATIONS, safes));

            DEREncoder enc = new DEREncoder();
            int pfx = enc.encodeSequence();
            enc.encodeInteger(3);
            ContentInfo authSafe = new ContentInfo();
            authSafe.setContent(new Data(safes));
            authSafe.encode(enc);
            macData.encode(enc);
            enc.endOf(pfx);
            out.write(enc.toByteArray());
        }
        catch (IOException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PKCS12Exception(e.toString());
        }
    }

    /**
     * The friendlyName (BMPString alias) and localKeyID (SHA-1 of the certificate)
     * attributes shared by the bags of a pair.
     */
    private static Attributes bagAttributes(CertificateAndPrivateKey pair) throws Exception
    {
        Attributes attrs = new Attributes();
        Attribute keyId = new Attribute();
        keyId.setAttrName("localKeyID");
        DEREncoder id = new DEREncoder();
        id.encodeOctetString(MessageDigest.getInstance("SHA1").digest(pair.getCertificate().getEncoded()));
        keyId.add(id.toByteArray());
        attrs.add(keyId);
        if (pair.getAlias() != null)
        {
            Attribute name = new Attribute();
            name.setAttrName("friendlyName");
            DEREncoder text = new DEREncoder();
            text.encodeBMPString(pair.getAlias());
            name.add(text.toByteArray());
            attrs.add(name);
        }
        return attrs;
    }

    /**
     * A ContentInfo of type data holding the DER encoding of a SafeContents.
     */
    private static ContentInfo dataInfo(SafeContents safe) throws ASN1Exception
    {
        DEREncoder enc = new DEREncoder();
        safe.encode(enc);
        ContentInfo info = new ContentInfo();
        info.setContent(new Data(enc.toByteArray()));
        return info;
    }

    /**
     * Decrypts a password-encrypted SafeContents.
     */
    private static byte[] decrypt(EncryptedData data, char[] password) throws Exception
    {
        AlgorithmID alg = data.getContentEncryptionAlgorithm();
        Cipher cipher = Cipher.getInstance(alg.getAlgName(), "Lordara");
        AlgorithmParameters params = AlgorithmParameters.getInstance("PBE", "Lordara");
        params.init(alg.getParameter());
        cipher.init(Cipher.DECRYPT_MODE, pbeKey(password), params.getParameterSpec(PBEParameterSpec.class));
        data.decrypt(cipher);
        return ((Data) data.getContent()).getRawContent();
    }

    /**
     * The HMAC-SHA1 of the data under the PKCS#12 MAC key of the password.
     */
    private static byte[] mac(char[] password, byte[] salt, int iterations, byte[] data) throws Exception
    {
        PBKDFForPKCS12 kdf = new PBKDFForPKCS12();
        byte[] key = kdf.process(pbeKey(password), new PBEParameterSpec(salt, iterations),
                MessageDigest.getInstance("SHA1"), 20, PBKDFForPKCS12.MAC_KEY_MATERIAL);
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key, "HmacSHA1"));
        return mac.doFinal(data);
    }

    /**
     * Pairs each private key with the certificate of the same localKeyID; the alias
     * is the key bag's friendlyName.
     */
    private void pairUp(Vector contents, char[] password) throws Exception
    {
        Vector certs = new Vector();
        Vector certIds = new Vector();
        for (int c = 0; c < contents.size(); c++)
        {
            SafeContents safe = (SafeContents) contents.elementAt(c);
            for (int i = 0; i < safe.size(); i++)
            {
                if (safe.getBag(i) instanceof X509Certificate)
                {
                    certs.addElement(safe.getBag(i));
                    certIds.addElement(attributeValue(safe.getAttributes(i), "localKeyID"));
                }
            }
        }
        for (int c = 0; c < contents.size(); c++)
        {
            SafeContents safe = (SafeContents) contents.elementAt(c);
            for (int i = 0; i < safe.size(); i++)
            {
                Object bag = safe.getBag(i);
                PrivateKey key;
                if (bag instanceof EncryptedPrivateKeyInfo)
                    key = ((EncryptedPrivateKeyInfo) bag).decrypt(new PBEKeySpec16(password));
                else if (bag instanceof PrivateKeyInfo)
                    key = privateKey((PrivateKeyInfo) bag);
                else
                    continue;
                byte[] id = attributeValue(safe.getAttributes(i), "localKeyID");
                X509Certificate cert = null;
                for (int k = 0; k < certs.size() && cert == null; k++)
                {
                    if (id == null ? certs.size() == 1 : Arrays.equals(id, (byte[]) certIds.elementAt(k)))
                        cert = (X509Certificate) certs.elementAt(k);
                }
                byte[] name = attributeValue(safe.getAttributes(i), "friendlyName");
                String alias = (name == null) ? null : new DERDecoder(name).decodeBMPString();
                keyPairs.addElement(new CertificateAndPrivateKey(alias, key, cert));
            }
        }
    }

    private static PBEKey pbeKey(char[] password) throws Exception
    {
        return (PBEKey) SecretKeyFactory.getInstance("PKCS5", "Lordara").generateSecret(new PBEKeySpec16(password));
    }

    private static PrivateKey privateKey(PrivateKeyInfo info) throws Exception
    {
        EnhancedPKCS8EncodedKeySpec spec = new EnhancedPKCS8EncodedKeySpec(info.getEncoded());
        return spec.getKeyFactory("Lordara").generatePrivate(spec);
    }

    private static byte[] readAll(InputStream in) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0)
            out.write(buf, 0, n);
        return out.toByteArray();
    }

    /**
     * Returns the first value of the named attribute; for localKeyID the content of
     * its OCTET STRING, otherwise its encoding. Null when absent.
     */
    private static byte[] attributeValue(Attributes attrs, String name) throws ASN1Exception
    {
        Attribute attr = (attrs == null) ? null : attrs.get(name);
        if (attr == null || attr.size() == 0)
            return null;
        return "localKeyID".equals(name) ? new DERDecoder(attr.attributeAt(0)).decodeOctetString()
                : attr.attributeAt(0);
    }
}
