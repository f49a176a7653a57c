/*
 * Builds, reads and writes a PKCS#7 enveloped-data structure, where content is encrypted under one
 * symmetric key and that key is wrapped separately for each recipient. The seal overloads encrypt
 * the inherited content into the EncryptedContentInfo, wrap the raw key bytes through each Sealer
 * and collect the resulting RecipientInfo entries. The open overloads do the reverse: they find
 * the first recipient whose private key the key manager holds, unwrap the symmetric key and
 * decrypt the content. The inherited status field orders these calls, since encode and open
 * require the encrypted state that seal or decode set, and a successful open moves it to the plain
 * state. When no usable IV parameter is available, both directions fall back to the same fixed IV
 * built from the bytes of a constant string.
 */
package com.lordara.pkcs.pkcs7;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.cryptox.Cipher;
import com.lordara.cryptox.SecretKeyFactory;
import com.lordara.cryptox.spec.IvParameterSpec;
import com.lordara.pki.util.ArrayComparator;
import com.lordara.pki.util.Hex;
import com.lordara.provider.crypto.spec.RSAOAEPParameterSpec;

import java.security.PrivateKey;
import java.util.Vector;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class EnvelopedData extends PKCS7EncryptedType {
    /**
     * Static and shared by every instance; when true, the seal and open paths print key sizes,
     * algorithm names and the plaintext itself as hex or text to standard output.
     */
    public static boolean debug = false;

    private SecretKey secretKey = null;

    /**
     * Written as the first INTEGER of the structure; stays 0 unless decode reads another value.
     */
    private int version = 0;

    /**
     * Filled by decode or by the seal overloads, which only append, never clear; encode may
     * reorder it in place.
     */
    private Vector recipientInfos = new Vector();

    /**
     * Each envelope starts with its own empty EncryptedContentInfo, which the seal and decode
     * paths then fill.
     */
    public EnvelopedData() {
        this.encryptedContentInfo = new EncryptedContentInfo();
    }

    /**
     * Reorders the vector in place by the unsigned-byte order of each element's DER encoding, as
     * DER requires for SET OF. Nothing happens when der is false. Each element is encoded once up
     * front, and the keys array is swapped in step with the vector so both stay aligned. For each
     * position i, later elements that compare smaller are swapped in, so position i ends holding
     * the smallest remaining encoding. For example, encodings starting 31 05 and 30 07 end up
     * ordered 30 07 then 31 05.
     */
    public static void sortDERSet(Vector vk, boolean der) throws ASN1Exception {
        if (der) {
            byte[][] keys = new byte[vk.size()][];
            for (int i = 0; i < vk.size(); i++) {
                DEREncoder enc = new DEREncoder();
                ASN1Type item = (ASN1Type) vk.elementAt(i);
                item.encode(enc);
                keys[i] = enc.toByteArray();
            }

            // Pairwise exchange sort, quadratic in the number of elements; equal encodings are
            // never swapped.
            for (int i = 0; i < vk.size() - 1; i++) {
                for (int j = i + 1; j < vk.size(); j++) {
                    if (ArrayComparator.compare(keys[i], keys[j]) > 0) {
                        byte[] temp;
                        temp = keys[i];
                        keys[i] = keys[j];
                        keys[j] = temp;

                        Object obj = vk.elementAt(i);
                        vk.setElementAt(vk.elementAt(j), i);
                        vk.setElementAt(obj, j);
                    }
                }
            }
        }
    }

    /**
     * Expects SEQUENCE { version, SET OF RecipientInfo, EncryptedContentInfo }, in that order.
     */
    public void decode(ASN1Decoder dec) throws ASN1Exception {
        int seq = dec.decodeSequence();
        this.version = dec.decodeIntegerAsInt();

        int set = dec.decodeSetOf();
        // Reads RecipientInfo entries until the set's end; they are appended to whatever the
        // vector already holds, so decoding twice into one object accumulates recipients.
        while (!dec.endOf(set)) {
            RecipientInfo recipInfo = new RecipientInfo();
            recipInfo.decode(dec);
            recipientInfos.add(recipInfo);
        }

        this.encryptedContentInfo.decode(dec);
        dec.endOf(seq);
        // Decoded envelopes count as encrypted, which is the state that open and encode require.
        status = STAT_ENCRYPTED_CONTENT;
    }

    public void encode(ASN1Encoder enc) throws ASN1Exception {
        // Only an envelope that has been sealed or decoded can be written.
        if (status != STAT_ENCRYPTED_CONTENT) {
            throw new ASN1Exception("not enveloped for plain content");
        }
        // With a DER encoder the stored recipient list is sorted in place, so the order seen
        // through getRecipientInfos changes after encoding.
        sortDERSet(this.recipientInfos, (enc instanceof DEREncoder));

        int sequence = enc.encodeSequence(true);
        enc.encodeInteger(this.version);
        int recipients = enc.encodeSetOf(true);
        for (int i = 0; i < this.recipientInfos.size(); i++) {
            RecipientInfo recipInfo = (RecipientInfo) this.recipientInfos
                    .elementAt(i);
            recipInfo.encode(enc);
        }
        enc.endOf(recipients);
        this.encryptedContentInfo.encode(enc);
        enc.endOf(sequence);
    }

    public AlgorithmID getContentEncAlg() {
        return this.encryptedContentInfo.getContentEncryptionAlgorithm();
    }

    public EncryptedContentInfo getEncryptedContentInfo() {
        return this.encryptedContentInfo;
    }

    public Vector getRecipientInfos() {
        return recipientInfos;
    }

    /**
     * Always returns null; the key recovered by open is stored on the chosen RecipientInfo through
     * setRawKey.
     */
    public SecretKey getSecretKey() {
        return null;
    }

    public ASN1OID getType() {
        return PKCS7Factory.envelopedData;
    }

    /**
     * Uses SHA1 as the OAEP digest name.
     */
    public void open(PKCS7KeyManager km) throws PKCS7Exception {
        open(km, "SHA1");
    }

    public void open(PKCS7KeyManager km, String oaepMDName)
            throws PKCS7Exception {
        // Refuses to run unless the state is encrypted; after a successful open the state is
        // plain, so a second call fails here.
        if (STAT_ENCRYPTED_CONTENT != status) {
            throw new PKCS7Exception("The envelope is opened");
        }

        try {
            byte[] symKey = null;
            // Tries the recipients in stored order and stops at the first one for which the key
            // manager returns a private key. Recipients without a key are skipped, and only a miss
            // on the last one raises the error.
            for (int inx = 0; inx < this.recipientInfos.size(); inx++) {
                RecipientInfo recipInfo = (RecipientInfo) this.recipientInfos
                        .elementAt(inx);
                PrivateKey prik = km.getPrivateKey(recipInfo
                        .getIssuerAndSerialNumber());
                if (prik == null) {
                    if (this.recipientInfos.size() - 1 == inx)
                        throw new PKCS7Exception(
                                "KeyManager have no PrivateKey for any recipient");
                    else
                        continue;
                } else {
                    // key encryption algorithm
                    Cipher cipher = Cipher.getInstance(recipInfo
                            .getKeyEncryptionAlgorithm().getAlgName()
                            + "/ECB/AutoPadding", "Lordara");
                    // The OAEP digest comes from the caller and the second argument is passed as
                    // null.
                    RSAOAEPParameterSpec oaepParam = new RSAOAEPParameterSpec(
                            oaepMDName, null);
                    cipher.init(Cipher.DECRYPT_MODE, prik, oaepParam);
                    symKey = cipher.doFinal(recipInfo.getEncryptedKey());
                    // The unwrapped key bytes are recorded on the recipient that matched.
                    recipInfo.setRawKey(symKey);
                    if (debug)
                        System.out
                                .println("[EnvelopedData] RecipientInfo decrypted rawKey size :["
                                        + symKey.length + "]");
                    break;
                }
            }

            String algName = this.encryptedContentInfo
                    .getContentEncryptionAlgorithm().getAlgName();
            if (debug)
                System.out
                        .println("[EnvelopedData] EncryptedContentInfo.Algorithm["
                                + algName + "]");

            // The unwrapped bytes are labelled with the content encryption algorithm name. If the
            // recipient list was empty, symKey is still null here, and the resulting exception is
            // wrapped in a PKCS7Exception by the catch below.
            SecretKeySpec ktsp = new SecretKeySpec(symKey, algName);
            if (debug)
                System.out
                        .println("[EnvelopedData] open method SecretKeySpec Created!");

            // Converts the generic key spec into the key type that the encryption library's
            // decrypt method takes.
            com.lordara.cryptox.SecretKeyFactory kf = com.lordara.cryptox.SecretKeyFactory
                    .getInstance(algName, "Lordara");
            if (debug)
                System.out
                        .println("[EnvelopedData] open method SecretKeyFactory Created!");

            com.lordara.cryptox.SecretKey sk = kf.generateSecret(ktsp);
            if (debug)
                System.out
                        .println("[EnvelopedData] open method SecretKey Created!");

            byte[] contentParam = this.encryptedContentInfo
                    .getContentEncryptionAlgorithm().getParameter();
            if (debug) {
                if (contentParam == null)
                    System.out
                            .println("[EnvelopedData] open method AlgorithmIDParameter [null]");
                else
                    System.out
                            .println("[EnvelopedData] open method AlgorithmIDParameter ["
                                    + Hex.dumpHex(contentParam) + "]");
            }
            // without a usable IV parameter (absent or NULL), fall back to the fixed IV
            if (contentParam != null && !("0500".equals(Hex.dumpHex(contentParam))))
                plainContent = encryptedContentInfo.decrypt(sk);
            else {
                IvParameterSpec iv = new IvParameterSpec(
                        "LORDARA PKCS7LIB".getBytes());
                plainContent = encryptedContentInfo.decrypt(sk, iv);
            }

            if (debug)
                System.out.println("[EnvelopedData] plainContent Hex:["
                        + Hex.dumpHex(plainContent) + "]");

            // Status becomes plain only after decryption succeeds; any earlier exception leaves
            // the envelope encrypted so open can be retried.
            status = STAT_PLAIN_CONTENT;
        } catch (PKCS7Exception ex) {
            ex.printStackTrace();
            ex.printStackTrace(System.out);
            throw ex;
        } catch (Exception ex) {
            ex.printStackTrace();
            ex.printStackTrace(System.out);
            throw new PKCS7Exception(ex.toString());
        }
    }

    /**
     * Same recipient search as the OAEP variant, but the key cipher gets no parameter spec and the
     * content is always decrypted with the caller's IV, whatever the algorithm parameter holds.
     */
    public void open(PKCS7KeyManager km, byte[] IV, String padding)
            throws PKCS7Exception {
        if (STAT_ENCRYPTED_CONTENT != status) {
            throw new PKCS7Exception("The envelope is opened");
        }

        try {
            byte[] kek = null;
            for (int inx = 0; inx < this.recipientInfos.size(); inx++) {
                RecipientInfo recipInfo = (RecipientInfo) this.recipientInfos
                        .elementAt(inx);
                PrivateKey prik = km.getPrivateKey(recipInfo
                        .getIssuerAndSerialNumber());
                if (prik == null) {
                    if (this.recipientInfos.size() - 1 == inx)
                        throw new PKCS7Exception(
                                "KeyManager have no PrivateKey for any recipient");
                    else
                        continue;
                } else {
                    // The padding string is appended directly to the algorithm name, so it must
                    // carry its own separators, for example "/ECB/PKCS1Padding"; with null only
                    // the bare algorithm name is requested.
                    Cipher cipher = Cipher.getInstance(recipInfo
                            .getKeyEncryptionAlgorithm().getAlgName()
                            + ((padding == null) ? "" : padding), "Lordara");
                    cipher.init(Cipher.DECRYPT_MODE, prik);
                    kek = cipher.doFinal(recipInfo.getEncryptedKey());
                    recipInfo.setRawKey(kek);
                    if (debug)
                        System.out
                                .println("[EnvelopedData] RecipientInfo decrypted rawKey size :["
                                        + kek.length + "]");
                    break;
                }
            }

            String algName = this.encryptedContentInfo
                    .getContentEncryptionAlgorithm().getAlgName();
            if (debug)
                System.out
                        .println("[EnvelopedData] EncryptedContentInfo.Algorithm["
                                + algName + "]");

            SecretKeySpec ktsp = new SecretKeySpec(kek, algName);
            if (debug)
                System.out
                        .println("[EnvelopedData] open method SecretKeySpec Created!");

            com.lordara.cryptox.SecretKeyFactory kf = com.lordara.cryptox.SecretKeyFactory
                    .getInstance(algName, "Lordara");
            if (debug)
                System.out
                        .println("[EnvelopedData] open method SecretKeyFactory Created!");

            com.lordara.cryptox.SecretKey sk = kf.generateSecret(ktsp);
            if (debug)
                System.out
                        .println("[EnvelopedData] open method SecretKey Created!");

            IvParameterSpec iv = new IvParameterSpec(IV);
            plainContent = encryptedContentInfo.decrypt(sk, iv);

            if (debug)
                System.out.println("[EnvelopedData] plainContent Hex:["
                        + Hex.dumpHex(plainContent) + "]");

            status = STAT_PLAIN_CONTENT;
        } catch (PKCS7Exception ex) {
            ex.printStackTrace();
            ex.printStackTrace(System.out);
            throw ex;
        } catch (Exception ex) {
            ex.printStackTrace();
            ex.printStackTrace(System.out);
            throw new PKCS7Exception(ex.toString());
        }
    }

    /**
     * Opens with an explicit IV and no padding suffix on the key cipher's transformation.
     */
    public void open2(PKCS7KeyManager km, byte[] iv) throws PKCS7Exception {
        open(km, iv, null);
    }

    /**
     * Encrypts the current content under a caller-supplied key, then wraps that key for each
     * Sealer. The algorithm is set on the EncryptedContentInfo before the try block, so it stays
     * set even if encryption fails.
     */
    public void seal(AlgorithmID ci, SecretKey symkey, Sealer[] seal)
            throws PKCS7Exception {
        if (debug)
            System.out
                    .println("[EnvelopedData] contentAlg:[" + ci.getAlgName()
                            + "]");
        encryptedContentInfo.setContentEncryptionAlgorithm(ci);

        try {
            PKCS7Type content = getContent();
            // The default plaintext is the content's toString in the platform charset; raw bytes
            // replace it for Data content.
            byte[] data = getContent().toString().getBytes();

            if (content instanceof Data) {
                data = ((Data) content).getRawContent();
            }

            if (debug)
                System.out.println("[EnvelopedData] seal plainContent Length : "
                        + content.toString().length());
            if (debug)
                System.out.println("[EnvelopedData] seal plainContent : "
                        + new String(content.toString()));

            // without an algorithm parameter, use the fixed IV
            if (ci.getParameter() != null && ci.getParameter().length > 0) {
                encryptedContentInfo.encrypt(symkey, data);
            } else {
                IvParameterSpec iv = new IvParameterSpec(
                        "LORDARA PKCS7LIB".getBytes());
                encryptedContentInfo.encrypt(symkey, iv, data);
            }

            // Status is set before the recipients are added, so a failing Sealer leaves an
            // encrypted envelope holding only the recipients handled so far.
            status = STAT_ENCRYPTED_CONTENT;

            byte[] symkey_enc = symkey.getEncoded();

            // Each Sealer wraps the same encoded key bytes and then supplies its RecipientInfo; an
            // empty array yields an envelope with no recipients.
            for (int i = 0; i < seal.length; i++) {
                seal[i].encryptKey(symkey_enc);
                recipientInfos.add(seal[i].getRecipientInfo());
            }
        } catch (PKCS7Exception ex) {
            throw ex;
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new PKCS7Exception(ex.toString());
        }
    }

    /**
     * The most general seal, to which both OAEP-taking shortcut overloads delegate. A null key is
     * replaced by a fresh one from a KeyGenerator named after the content algorithm, and an
     * explicit IV overrides the parameter and fixed-IV rule. The OAEP and MGF1 digest names are
     * passed to every Sealer.
     */
    public void seal(AlgorithmID ci, byte[] iv, SecretKey symkey,
            Sealer[] seal, String oaepMDName, String MGF1MDName)
            throws PKCS7Exception {
        if (debug) {
            System.out.print("[EnvelopedData] seal contentAlg:["
                    + ci.getAlgName() + "], IV:[");
            if (ci.getParameter() == null) {
                System.out.println("null]");
            } else {
                System.out.println(Hex.dumpHex(ci.getParameter()) + "]");
            }
        }
        encryptedContentInfo.setContentEncryptionAlgorithm(ci);

        try {
            if (symkey == null) {
                KeyGenerator kg = KeyGenerator
                        .getInstance(ci.getAlgName(), "Lordara");
                symkey = kg.generateKey();
            }

            PKCS7Type content = getContent();
            byte[] data = getContent().toString().getBytes();
            if (content instanceof Data) {
                data = ((Data) content).getRawContent();
            }
            if (debug)
                System.out.println("[EnvelopedData] seal plainContent Length : "
                        + content.toString().length());
            if (debug)
                System.out.println("[EnvelopedData] seal plainContent : "
                        + new String(content.toString()));

            // without an explicit IV and algorithm parameter, use the fixed IV
            if (iv == null) {
                if (ci.getParameter() != null
                        && ci.getParameter().length > 0) {
                    encryptedContentInfo.encrypt(symkey, data);
                } else {
                    IvParameterSpec ivSpec = new IvParameterSpec(
                            "LORDARA PKCS7LIB".getBytes());
                    encryptedContentInfo.encrypt(symkey, ivSpec, data);
                }
            } else {
                IvParameterSpec ivSpec = new IvParameterSpec(iv);
                encryptedContentInfo.encrypt(symkey, ivSpec, data);
            }

            status = STAT_ENCRYPTED_CONTENT;

            byte[] symkey_enc = symkey.getEncoded();

            for (int i = 0; i < seal.length; i++) {
                // The digest names are forwarded as given; this overload does not check them for
                // null.
                seal[i].encryptKey(symkey_enc, oaepMDName, MGF1MDName);
                recipientInfos.add(seal[i].getRecipientInfo());
            }

        } catch (PKCS7Exception ex) {
            throw ex;
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new PKCS7Exception(ex.toString());
        }
    }

    /**
     * Always generates a fresh key and always encrypts with the caller's IV. Unlike the
     * six-argument overload, it does not fall back to the fixed IV when the IV is absent.
     */
    public void seal(AlgorithmID ci, byte[] iv, Sealer[] seal)
            throws PKCS7Exception {
        if (debug) {
            System.out.print("[EnvelopedData] seal contentAlg:["
                    + ci.getAlgName() + "], IV:[");
            if (ci.getParameter() == null) {
                System.out.println("null]");
            } else {
                System.out.println(Hex.dumpHex(ci.getParameter()) + "]");
            }
        }

        encryptedContentInfo.setContentEncryptionAlgorithm(ci);

        try {
            KeyGenerator kg = KeyGenerator
                    .getInstance(ci.getAlgName(), "Lordara");
            SecretKey symkey = kg.generateKey();

            PKCS7Type content = getContent();
            byte[] data = getContent().toString().getBytes();
            if (content instanceof Data) {
                data = ((Data) content).getRawContent();
            }
            if (debug)
                System.out.println("[EnvelopedData] seal plainContent Length : "
                        + content.toString().length());
            if (debug)
                System.out.println("[EnvelopedData] seal plainContent : "
                        + new String(content.toString()));

            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            encryptedContentInfo.encrypt(symkey, ivSpec, data);

            status = STAT_ENCRYPTED_CONTENT;

            byte[] symkey_enc = symkey.getEncoded();

            for (int i = 0; i < seal.length; i++) {
                seal[i].encryptKey(symkey_enc);
                recipientInfos.add(seal[i].getRecipientInfo());
            }
        } catch (PKCS7Exception ex) {
            throw ex;
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new PKCS7Exception(ex.toString());
        }
    }

    /**
     * Generates the key and uses the given IV, or the parameter and fixed-IV rule if the IV is
     * null, with the caller's OAEP and MGF1 digests.
     */
    public void seal(AlgorithmID ci, byte[] iv, Sealer[] seal,
            String oaepMdName, String MGF1MDName) throws PKCS7Exception {
        seal(ci, iv, null, seal, oaepMdName, MGF1MDName);
    }

    /**
     * Generates a fresh key from the algorithm name and chooses the IV by the parameter and
     * fixed-IV rule; key wrapping uses each Sealer's default settings.
     */
    public void seal(AlgorithmID ci, Sealer[] seal) throws PKCS7Exception {
        if (debug) {
            System.out.print("[EnvelopedData] seal contentAlg:["
                    + ci.getAlgName() + "], IV:[");
            if (ci.getParameter() == null) {
                System.out.println("[null]");
            } else {
                System.out.println(Hex.dumpHex(ci.getParameter()) + "]");
            }
        }
        encryptedContentInfo.setContentEncryptionAlgorithm(ci);

        try {
            KeyGenerator kg = KeyGenerator
                    .getInstance(ci.getAlgName(), "Lordara");
            SecretKey symkey = kg.generateKey();

            PKCS7Type content = getContent();
            byte[] data = getContent().toString().getBytes();
            if (content instanceof Data) {
                data = ((Data) content).getRawContent();
            }

            if (debug)
                System.out.println("[EnvelopedData] seal plainContent Length : "
                        + content.toString().length());
            if (debug)
                System.out.println("[EnvelopedData] seal plainContent : "
                        + new String(content.toString()));

            // without an algorithm parameter, use the fixed IV
            if (ci.getParameter() != null && ci.getParameter().length > 0) {
                encryptedContentInfo.encrypt(symkey, data);
            } else {
                IvParameterSpec ivSpec = new IvParameterSpec(
                        "LORDARA PKCS7LIB".getBytes());
                encryptedContentInfo.encrypt(symkey, ivSpec, data);
            }

            status = STAT_ENCRYPTED_CONTENT;

            byte[] symkey_enc = symkey.getEncoded();

            // Recipients are appended after any already present, so sealing twice keeps the
            // entries from the first call.
            for (int i = 0; i < seal.length; i++) {
                seal[i].encryptKey(symkey_enc);
                recipientInfos.add(seal[i].getRecipientInfo());
            }
        } catch (PKCS7Exception ex) {
            throw ex;
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new PKCS7Exception(ex.toString());
        }
    }

    /**
     * Key generation and IV choice are left to the six-argument overload, with only the OAEP and
     * MGF1 digest names given.
     */
    public void seal(AlgorithmID ci, Sealer[] seal, String oaepMdName,
            String MGF1MDName) throws PKCS7Exception {
        seal(ci, null, null, seal, oaepMdName, MGF1MDName);
    }
}
