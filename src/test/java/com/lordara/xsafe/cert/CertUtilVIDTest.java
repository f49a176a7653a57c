package com.lordara.xsafe.cert;

import com.lordara.core.crypto.INIHandlerKeyPair;
import com.lordara.provider.crypto.LordaraProvider;
import com.lordara.provider.crypto.rsa.RSAPrivateCrtKeyImpl;
import com.lordara.x509.TestPki;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.spongycastle.asn1.ASN1Encodable;
import org.spongycastle.asn1.ASN1EncodableVector;
import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.asn1.DERBitString;
import org.spongycastle.asn1.DEROctetString;
import org.spongycastle.asn1.DERPrintableString;
import org.spongycastle.asn1.DERSequence;
import org.spongycastle.asn1.DERSet;
import org.spongycastle.asn1.DERTaggedObject;
import org.spongycastle.asn1.DERUTF8String;
import org.spongycastle.asn1.pkcs.Attribute;
import org.spongycastle.asn1.pkcs.PrivateKeyInfo;
import org.spongycastle.asn1.x509.AlgorithmIdentifier;
import org.spongycastle.asn1.x509.Extension;
import org.spongycastle.asn1.x509.GeneralName;
import org.spongycastle.asn1.x509.GeneralNames;
import org.spongycastle.x509.X509V3CertificateGenerator;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The identity number check (VID): the certificate's subjectAltName holds
 * h(h(DER SEQUENCE { idn, random })), the random sits in the encrypted private key file's attributes.
 */
public class CertUtilVIDTest
{
    private static final String IDN = "8001011234567";

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private static DERSequence seq(ASN1Encodable... items)
    {
        ASN1EncodableVector v = new ASN1EncodableVector();
        for (ASN1Encodable item : items)
            v.add(item);
        return new DERSequence(v);
    }

    @Test
    public void identityNumberIsCheckedAgainstTheCertificatesVID() throws Exception
    {
        LordaraProvider.addAsProvider();
        KeyPair user = TestPki.rsaKeyPair();
        byte[] random = new byte[20];
        new java.util.Random(7).nextBytes(random);

        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        byte[] vid = sha1.digest(sha1.digest(seq(new DERPrintableString(IDN), new DERBitString(random)).getEncoded()));
        DERSequence identifyData = seq(new DERUTF8String("Hong Gildong"),
                seq(seq(new ASN1ObjectIdentifier("1.2.410.200004.10.1.1.1"),
                        seq(new AlgorithmIdentifier(new ASN1ObjectIdentifier("1.3.14.3.2.26")),
                                new DERTaggedObject(true, 0, new DEROctetString(vid))))));
        X509V3CertificateGenerator gen = new X509V3CertificateGenerator();
        gen.setSerialNumber(BigInteger.valueOf(9));
        gen.setIssuerDN(new X500Principal(TestPki.CA_DN));
        gen.setSubjectDN(new X500Principal(TestPki.USER_DN));
        gen.setNotBefore(new Date(System.currentTimeMillis() - TestPki.DAY));
        gen.setNotAfter(new Date(System.currentTimeMillis() + 365 * TestPki.DAY));
        gen.setPublicKey(user.getPublic());
        gen.setSignatureAlgorithm("SHA256withRSA");
        gen.addExtension(Extension.subjectAlternativeName, false, new GeneralNames(new GeneralName(GeneralName.otherName,
                seq(new ASN1ObjectIdentifier("1.2.410.200004.10.1.1"), new DERTaggedObject(true, 0, identifyData)))));
        File certFile = dir.newFile("signCert.der");
        Files.write(certFile.toPath(), gen.generate(TestPki.rsaKeyPair().getPrivate()).getEncoded());

        PrivateKeyInfo plain = PrivateKeyInfo.getInstance(user.getPrivate().getEncoded());
        byte[] withRandom = new PrivateKeyInfo(plain.getPrivateKeyAlgorithm(), plain.parsePrivateKey(),
                new DERSet(new Attribute(new ASN1ObjectIdentifier("1.2.410.200004.10.1.1.3"),
                        new DERSet(new DERBitString(random))))).getEncoded();
        File keyFile = dir.newFile("signPri.key");
        Files.write(keyFile.toPath(),
                INIHandlerKeyPair.getEncryptedPrivateKey(new RSAPrivateCrtKeyImpl(withRandom), "pass1234!"));

        assertTrue(CertUtil.checkVID(certFile.getPath(), keyFile.getPath(), IDN, "pass1234!"));
        assertFalse(CertUtil.checkVID(certFile.getPath(), keyFile.getPath(), "8001011234568", "pass1234!"));
    }
}
