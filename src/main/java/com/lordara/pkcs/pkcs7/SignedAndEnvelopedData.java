package com.lordara.pkcs.pkcs7;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.cryptox.Cipher;
import com.lordara.cryptox.SecretKeyFactory;
import com.lordara.pki.util.ArrayComparator;
import com.lordara.x509.X509CRLImpl;
import com.lordara.x509.X509CertImpl;

import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.cert.CRLException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * The PKCS #7 SignedAndEnvelopedData type.
 * <pre>
 * SignedAndEnvelopedData ::= SEQUENCE {
 *   version Version,
 *   recipientInfos SET OF RecipientInfo
 *     digestAlgorithms DigestAlgorithmIdentifiers,
 *   encryptedContentInfo EncryptedContentInfo,
 *   certificate [0] IMPLICIT SET OF ExtendedCertificate
 *     OPTIONAL,
 *   crls [1] IMPLICIT SET OF CertificateRevocationList
 *     OPTIONAL,
 *   signerInfos SET OF SignerInfo
 *     }
 * </pre>
 *
 */
public class SignedAndEnvelopedData extends PKCS7EncryptedType {

    private static int getHeaderLength(byte[] aValue) {
        // DER header length, used to skip the tag and length octets so only the contents octets
        // get digested or encrypted. A second byte of 0x80 (indefinite length) or one with the top
        // bit clear (short form) means a two-byte header. Otherwise the low seven bits count the
        // length bytes that follow, so 0x82 gives 2 + 2 = 4. This assumes a single-byte tag and at
        // least two bytes of input.
        if ((aValue[1] == (byte) 0x80) || (aValue[1] & 0x80) == 0) {
            return 2;
        } else {
            return (aValue[1] & 0x7F) + 2;
        }
    }

    /**
     * Puts the set elements in DER SET OF order, ascending by their DER encodings compared with
     * ArrayComparator. The Vector is reordered in place. When inDer is false, nothing happens and
     * insertion order is kept.
     */
    public static void sortDERSet(Vector set, boolean inDer)
            throws ASN1Exception {
        if (inDer) {
            int i;
            // Each element is encoded once up front, and the encodings are swapped in step with
            // the elements so result[k] always matches set.elementAt(k).
            byte result[][] = new byte[set.size()][];
            for (i = 0; i < set.size(); i++) {
                DEREncoder encoder = new DEREncoder();
                ASN1Type t = (ASN1Type) set.elementAt(i);
                try {
                    t.encode(encoder);
                    result[i] = encoder.toByteArray();
                } catch (Exception e) {
                    // Any encoding failure becomes an ASN1Exception, and the set is left unsorted.
                    throw new ASN1Exception(e.toString());
                }
            }
            // Selection-style exchange sort, quadratic in the set size. With zero or one element
            // neither loop runs.
            for (i = 0; i < set.size() - 1; i++) {
                for (int j = i + 1; j < set.size(); j++) {
                    if (ArrayComparator.compare(result[i], result[j]) > 0) {
                        byte[] tmp = result[i];
                        result[i] = result[j];
                        result[j] = tmp;
                        Object tmp2 = set.elementAt(i);
                        set.setElementAt(set.elementAt(j), i);
                        set.setElementAt(tmp2, j);
                    }
                }
            }
        }
    }

    /**
     * A collection of X.509 certificates, which may be optional.
     */
    private Vector certificates;

    /**
     * A collection of certificate revocation lists, which may be
     * optional.
     */
    private Vector crls;

    /*-****************************************
     ** members                              **
     ******************************************/

    /**
     * Used for initial encryption.  The same key must be used to
     * decrypt this data.  This key must be encrypted for each
     * recipient.
     */
    private SecretKey secretKey;

    /**
     * An enumeration including all known digest algorithms.
     */
    private Vector digestAlgorithms;

    /**
     * A collection of information which identifies each recipient
     * for which the data can be encrypted.
     */
    private Vector recipientInfos;

    /**
     * A collection of SignerInfo objects used for verification.
     */
    private Vector signerInfos;

    private int version;

    public SignedAndEnvelopedData() {
        version = 1;
        secretKey = null;
        digestAlgorithms = new Vector();
        recipientInfos = new Vector();
        signerInfos = new Vector();
        encryptedContentInfo = new EncryptedContentInfo();
    }

    /**
     * Adds a X.509 CRL.
     *
     * @param crl an X.509 CRL.
     */
    public void addCRL(X509CRL crl)
            throws ASN1Exception {
        if (crls == null) {
            crls = new Vector();
        }
        // Anything other than X509CRLImpl is re-parsed from its encoding because encode() casts
        // every entry to X509CRLImpl.
        if (!(crl instanceof X509CRLImpl)) {
            try {
                crls.add(new X509CRLImpl(crl.getEncoded()));
            } catch (CRLException e) {
                throw new ASN1Exception(e.toString());
            }
        } else {
            crls.add(crl);
        }
    }

    /**
     * Adds X.509 certificate.
     * @param cert an X.509 certificate.
     */
    public void addCertificate(X509Certificate cert)
            throws ASN1Exception {
        if (certificates == null) {
            certificates = new Vector();
        }
        // Non-X509CertImpl certificates are re-parsed from getEncoded() because encode() casts
        // every entry to X509CertImpl.
        if (!(cert instanceof X509CertImpl)) {
            try {
                X509CertImpl cert2 =
                        new X509CertImpl(cert.getEncoded());
                certificates.add(cert2);
            } catch (CertificateEncodingException e) {
                throw new ASN1Exception(e.toString());
            } catch (CertificateException e) {
                throw new ASN1Exception(e.toString());
            }
        } else {
            certificates.add(cert);
        }
    }

    /**
     * Adds a common message digest algorithm to the list.
     * @param algorithmID a message digest algorithm.
     */
    public void addMessageDigestAlgorithm(AlgorithmID algorithmID) {
        int i;
        // Duplicates, judged by AlgorithmID.equals, are ignored so each digest algorithm appears
        // once in the SET.
        if (digestAlgorithms != null) {
            for (i = 0; i < digestAlgorithms.size(); i++) {
                AlgorithmID algorithm =
                        (AlgorithmID) digestAlgorithms.elementAt(i);
                if (algorithm.equals(algorithmID)) {
                    return;
                }
            }
            digestAlgorithms.add(algorithmID);
        } else {
            digestAlgorithms = new Vector();
            digestAlgorithms.add(algorithmID);
        }
    }

    /**
     * Adds a signerInfo of the real signer.
     * @param signerInfo a signerInfo of the real signer.
     */
    public void addSignerInfo(SignerInfo signerInfo) {
        signerInfos.add(signerInfo);
    }

    /**
     * Decodes the SignedAndEnvelopedData value from a
     * ASN1Decoder.
     * <pre>
     * SignedAndEnvelopedData ::= SEQUENCE {
     *   version Version,
     *   recipientInfos SET OF RecipientInfo
     *     digestAlgorithms DigestAlgorithmIdentifiers,
     *   encryptedContentInfo EncryptedContentInfo,
     *   certificate [0] IMPLICIT SET OF ExtendedCertificate
     *     OPTIONAL,
     *   crls [1] IMPLICIT SET OF CertificateRevocationList
     *     OPTIONAL,
     *   signerInfos SET OF SignerInfo
     *    }
     * </pre>
     *
     * @param decoder the ASN1Decoder to decode the
     *                SignedAndEnvelopedData value.
     */
    @Override
    public void decode(ASN1Decoder decoder)
            throws ASN1Exception {
        int seq, elements;
        // Fields are read in the order the ASN.1 structure fixes. Reordering these steps misaligns
        // every later field.
        seq = decoder.decodeSequence();

        version = decoder.decodeIntegerAsInt();

        elements = decoder.decodeSetOf();
        // New recipients are appended to the existing list and not cleared first, so decoding into
        // a used object accumulates entries.
        while (!decoder.endOf(elements)) {
            RecipientInfo recipientInfo = new RecipientInfo();
            recipientInfo.decode(decoder);
            recipientInfos.add(recipientInfo);
        }

        // Unlike the other sets, the digest algorithm list is reset before decoding.
        digestAlgorithms.removeAllElements();
        elements = decoder.decodeSetOf();
        while (!decoder.endOf(elements)) {
            AlgorithmID algorithmID = new AlgorithmID();
            algorithmID.decode(decoder);
            digestAlgorithms.add(algorithmID);
        }

        encryptedContentInfo.decode(decoder);

        // The optional [0] certificates: when absent the field stays null, so getCertificates()
        // then throws NullPointerException.
        if (decoder.nextIsOptional(ASN1Tag.makeContextTag(0))) {
            certificates = null;
        } else {
            // The context tag replaces the SET tag under IMPLICIT tagging, so it must be announced
            // before decodeSetOf.
            decoder.nextIsImplicit(ASN1Tag.makeContextTag(0));
            elements = decoder.decodeSetOf();
            while (!decoder.endOf(elements)) {
                X509CertImpl cert = new X509CertImpl();
                cert.decode(decoder);
                // Certificates go through addCertificate, which creates the Vector if needed and
                // appends to any already present.
                addCertificate(cert);
            }
        }

        // The optional [1] CRLs work the same way as the certificates, and null means absent.
        if (decoder.nextIsOptional(ASN1Tag.makeContextTag(1))) {
            crls = null;
        } else {
            decoder.nextIsImplicit(ASN1Tag.makeContextTag(1));
            elements = decoder.decodeSetOf();
            while (!decoder.endOf(elements)) {
                X509CRLImpl crl = new X509CRLImpl();
                crl.decode(decoder);
                addCRL(crl);
            }
        }

        elements = decoder.decodeSetOf();
        while (!decoder.endOf(elements)) {
            SignerInfo signerInfo = new SignerInfo();
            signerInfo.decode(decoder);
            addSignerInfo(signerInfo);
        }
        decoder.endOf(seq);
        // Status 3 marks the content as sealed, which is the only state openAndVerify accepts.
        status = 3;
    }

    /**
     * Encodes the SignedAndEnvelopedData value into a
     * ASN1Encoder.
     *
     * @param encoder the ASN1Encoder to encode the
     *                SignedAndEnvelopedData value.
     */
    @Override
    public void encode(ASN1Encoder encoder)
            throws ASN1Exception {
        // SET OF elements are sorted only for a DER encoder. Other encoders keep insertion order.
        boolean inDer = encoder instanceof DEREncoder;
        int i, seq, elements;
        seq = encoder.encodeSequence(true);
        encoder.encodeInteger(version);

        // Recipient infos are written in insertion order and never sorted, even under DER.
        elements = encoder.encodeSetOf(true);
        for (i = 0; i < recipientInfos.size(); i++) {
            RecipientInfo recipientInfo =
                    (RecipientInfo) recipientInfos.elementAt(i);
            recipientInfo.encode(encoder);
        }
        encoder.endOf(elements);

        // Sorting changes the order of the stored Vector itself, not just the output.
        sortDERSet(digestAlgorithms, inDer);
        elements = encoder.encodeSetOf();
        for (i = 0; i < digestAlgorithms.size(); i++) {
            AlgorithmID algorithm =
                    (AlgorithmID) digestAlgorithms.elementAt(i);
            algorithm.encode(encoder);
        }
        encoder.endOf(elements);

        encryptedContentInfo.encode(encoder);

        // Omitted entirely when null. An empty but non-null Vector still writes an empty [0] SET.
        if (certificates != null) {
            sortDERSet(certificates, inDer);
            encoder.nextIsImplicit(ASN1Tag.makeContextTag(0));
            elements = encoder.encodeSetOf();
            for (i = 0; i < certificates.size(); i++) {
                X509CertImpl cert = (X509CertImpl)
                        certificates.elementAt(i);
                cert.encode(encoder);
            }
            encoder.endOf(elements);
        }

        if (crls != null) {
            sortDERSet(crls, inDer);
            encoder.nextIsImplicit(ASN1Tag.makeContextTag(1));
            elements = encoder.encodeSetOf();
            for (i = 0; i < crls.size(); i++) {
                X509CRLImpl crl = (X509CRLImpl)
                        crls.elementAt(i);
                crl.encode(encoder);
            }
            encoder.endOf(elements);
        }

        sortDERSet(signerInfos, inDer);
        elements = encoder.encodeSetOf();
        for (i = 0; i < signerInfos.size(); i++) {
            SignerInfo signer =
                    (SignerInfo) signerInfos.elementAt(i);
            signer.encode(encoder);
        }
        encoder.endOf(elements);

        encoder.endOf(seq);
    }

    /**
     * Returns the crls.
     *
     * @return Returns an enumeration containing the
     *                certificate revocation lists.
     */
    public Enumeration getCRLs() {
        // Throws NullPointerException when no CRLs were added or decoded.
        return crls.elements();
    }

    public Vector getCRLsAsVector() {
        // Returns the live Vector, which may be null, so changes affect later encoding.
        return crls;
    }

    /**
     * Returns the certificates.
     *
     * @return Returns an enumeration containing the
     *                certificates.
     */
    public Enumeration getCertificates() {
        // Throws NullPointerException when no certificates are present.
        return certificates.elements();
    }

    protected Vector getCertificatesAsVector() {
        return certificates;
    }


    public Enumeration getMessageDigestAlgorithm() {
        return digestAlgorithms.elements();
    }

    protected Vector getMessageDigestAlgorithmAsVector() {
        return digestAlgorithms;
    }

    /**
     * Returns the SecretKey used to encrypt the ContentInfo.
     *
     * @return the SecretKey pointer
     */
    public SecretKey getSecretKey() {
        return secretKey;
    }

    /**
     * Returns the signerInfos.
     *
     * @return Returns an enumeration containing the
     *                signerInfos.
     */
    public Enumeration getSignerInfos() {
        return signerInfos.elements();
    }

    /**
     * Retrieves the PKCS #7 type.
     *
     * @return the signedAndEnvelopedData type.
     */
    @Override
    public ASN1OID getType() {
        return (PKCS7Factory.signedAndEnvelopedData);
    }


    public VerifyingSigner[] openAndVerify(PKCS7TrustManager pkcs7TrustManager,
                                           PKCS7KeyManager privateKeyManager,
                                           PKCS7KeyManager certificateKeyManager)
            throws PKCS7Exception {
        return openAndVerify(pkcs7TrustManager, privateKeyManager,
                certificateKeyManager, null);
    }

    /**
     * Decrypts the SecretKey for the first recipient whose private key
     * is held by the given PKCS7 KeyManager of recipient.
     * And then decrypts encrypedContentInfo by using the SecretKey ,
     * and saves into the plainContent.
     * This method allows two parameter for two KeyManager.
     * The first KeyManager has recipient's private key. It is used in
     * decrypting SecretKey from the recipient.
     * The other KeyManager is used to find the signers' certificates,
     * which are used in signature verification.
     * The digests of the plainContent are then verified by each signer.
     *
     * @param pcertManager
     * @param precipKeyManager
     * @param pcertificateManager
     * @param provider
     * @return the verifying signers.
     * @throws PKCS7Exception
     */
    public VerifyingSigner[] openAndVerify(PKCS7TrustManager pcertManager,
                                           PKCS7KeyManager precipKeyManager,
                                           PKCS7KeyManager pcertificateManager,
                                           String provider)
            throws PKCS7Exception {
        // Only a sealed or freshly decoded object can be opened. After a successful open, status
        // is 2 and a second call fails.
        if (status != 3) {
            throw new PKCS7Exception("The envelope is opened");
        }

        try {
            int i;
            byte[] plain = null;

            // The first recipient whose private key the manager knows is used. The loop throws
            // after the last recipient is tried with no key found.
            for (i = 0; i < recipientInfos.size(); i++) {
                RecipientInfo recipientInfo = (RecipientInfo) recipientInfos.elementAt(i);
                PrivateKey recipientKey =
                        precipKeyManager.getPrivateKey(recipientInfo.getIssuerAndSerialNumber());


                if (null != recipientKey) {
                    // The provider argument is appended to the algorithm name rather than used as
                    // the provider name. The provider is always "Lordara".
                    Cipher cipher = Cipher.getInstance(
                            recipientInfo.getKeyEncryptionAlgorithm().getAlgName() +
                                    ((null == provider) ? "" : provider), "Lordara");
                    // Mode 2 is passed to init for unwrapping the content-encryption key with the
                    // recipient's private key.
                    cipher.init(Cipher.DECRYPT_MODE, recipientKey);
                    plain = cipher.doFinal(recipientInfo.getEncryptedKey());
                    break;
                }

                //if there are not corresponding key in keystore
                if ((recipientInfos.size() - 1) == i) {
                    // if there is no valid encrypted key and key manager
                    // immediately end the decrypting.
                    throw new PKCS7Exception("KeyManager have no PrivateKey for any recipient");
                }
            }

            SecretKeySpec secretKeySpec = new SecretKeySpec(plain,
                    encryptedContentInfo.getContentEncryptionAlgorithm().getAlgName());


            SecretKeyFactory keyf = SecretKeyFactory.getInstance(encryptedContentInfo.getContentEncryptionAlgorithm().getAlgName(),
                    "Lordara");
            // This local secretKey hides the field. The field stays unchanged by opening.
            com.lordara.cryptox.SecretKey secretKey = keyf.generateSecret(secretKeySpec);

            plainContent = encryptedContentInfo.decrypt(secretKey);
            // Status 2 marks the content as decrypted and available via getContent().
            status = 2;


            DEREncoder contentEncoder = new DEREncoder();

            getContent().encode(contentEncoder);
            byte[] contentData = contentEncoder.toByteArray();
            // Digests cover only the contents octets of the DER-encoded content, without its tag
            // and length, matching signAndSeal.
            int offset = getHeaderLength(contentData);
            Hashtable htDigest = new Hashtable();


            // One digest is made per listed algorithm and keyed by name, so each signer picks the
            // digest for its own algorithm. A signer whose algorithm is not listed gets null.
            for (i = 0; i < digestAlgorithms.size(); i++) {

                AlgorithmID signAlgorithm = (AlgorithmID) digestAlgorithms.elementAt(i);

                MessageDigest signature;
                byte[] digest;
                signature = MessageDigest.getInstance(signAlgorithm.getAlgName(), "Lordara");
                signature.update(contentData, offset, contentData.length - offset);
                digest = signature.digest();
                htDigest.put(signAlgorithm.getAlgName(), digest);
            }


            VerifyingSigner[] signers = new VerifyingSigner[signerInfos.size()];
            for (i = 0; i < signerInfos.size(); i++) {
                signers[i] = new VerifyingSigner((SignerInfo) signerInfos.elementAt(i));
                signers[i].setCertificate(pcertificateManager,
                        (certificates == null) ? new Vector().elements() : getCertificates());
                signers[i].setContentType(encryptedContentInfo.getContentType());
                // Signers are verified in signerInfos order, which after DER encoding is the
                // sorted order.
                signers[i].decryptAndVerify((byte[]) htDigest.get(signers[i].getDigestAlgorithm().getAlgName()),
                        secretKey,
                        encryptedContentInfo.getContentEncryptionAlgorithm());

            }
            return signers;
        } catch (Exception e) {
            e.printStackTrace();
            throw new PKCS7Exception(e.toString());
        }
    }

    public void signAndSeal(SigningSigner[] signers, AlgorithmID cipherAlgorithm, Sealer[] recips)
            throws PKCS7Exception {
        signAndSeal(signers, cipherAlgorithm, recips, null);
    }

    public void signAndSeal(SigningSigner[] signers, AlgorithmID cipherAlgorithm, Sealer[] recips, String provider)
            throws PKCS7Exception {
        signAndSeal(signers, null, cipherAlgorithm, recips, provider);
    }

    public void signAndSeal(SigningSigner[] signers, SecretKey secret, AlgorithmID cipherAlgorithm, Sealer[] recips,
                            String provider)
            throws PKCS7Exception {
        try {

            DEREncoder contentEncoder = new DEREncoder();

            getContent().encode(contentEncoder);
            byte[] contentData = contentEncoder.toByteArray();
            // Digests are computed before encryption over the same byte range that openAndVerify
            // digests after decrypting. Both sides must agree on skipping the header.
            int offset = getHeaderLength(contentData);
            Hashtable htDigest = new Hashtable();


            for (int i = 0; i < digestAlgorithms.size(); i++) {

                AlgorithmID signAlgorithm =
                        (AlgorithmID) digestAlgorithms.elementAt(i);
                MessageDigest signature;
                byte[] digest;
                signature =
                        MessageDigest.getInstance(signAlgorithm.getAlgName(), "Lordara");

                signature.update(contentData, offset, contentData.length - offset);
                digest = signature.digest();
                htDigest.put(signAlgorithm.getAlgName(), digest);
            }
            // A null secret means a fresh key is generated for the cipher algorithm.
            if (secret == null) {
                secret =
                        KeyGenerator.getInstance(cipherAlgorithm.getAlgName(), "Lordara").
                                generateKey();
            }
            secretKey = secret;
            // Earlier signer infos are discarded, but certificates added by previous calls remain.
            signerInfos = new Vector();

            for (int i = 0; i < signers.length; i++) {
                signers[i].setContentType(encryptedContentInfo.getContentType());
                // Each signer's encrypted digest uses the same content key as the content, so the
                // key must be set before this loop.
                signers[i].encryptAndSign((byte[]) htDigest.get(signers[i].getDigestAlgorithm().getAlgName()),
                        secret, cipherAlgorithm);

                // Each signer's certificate is added to the certificates set, creating it if
                // needed. Repeated calls add duplicates.
                this.addCertificate(signers[i].getCertificate());
                this.signerInfos.add(signers[i].getSignerInfo());

            }

            encryptedContentInfo.setContentEncryptionAlgorithm(cipherAlgorithm);

            // The plain content header is skipped so only the contents octets are encrypted.
            // getPlainContent() is called twice, once for the offset and once for the data.
            byte[] plainData = getPlainContent();
            offset = getHeaderLength(plainData);
            encryptedContentInfo.encrypt(secretKey,
                    getPlainContent(), offset,
                    plainData.length - offset);
            // Status is set to 3 before recipients are added. If key wrapping fails, the object
            // still reports as sealed.
            status = 3;

            // The raw key bytes are handed to each Sealer to be wrapped for its recipient, in the
            // order of recips. Recipients add to any already present.
            byte[] encryptedKey = secretKey.getEncoded();
            for (int i = 0; i < recips.length; i++) {
                recips[i].encryptKey(encryptedKey, provider);
                recipientInfos.add(recips[i].getRecipientInfo());
            }

        } catch (Exception e) {
            e.printStackTrace();
            throw new PKCS7Exception(e.toString());
        }
    }

}
