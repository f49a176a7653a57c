/*
 * File-based certificate entry for one directory that holds signCert.der and signPri.key, plus an
 * optional KM pair, kmCert.der and kmPri.key. It loads the certificate lazily and decrypts the
 * password-protected PKCS#8 private key to hand a FileX509Token to a challenger. To change a
 * password, it re-encrypts the key into a temp file and swaps it in behind a backup copy. It can
 * also delete the directory's files. A KM entry is the same class with km set, which switches the
 * file names it reads. On deserialization, a certificate of another X509Certificate class is
 * converted to X509CertImpl.
 */
package com.lordara.android.sfilter.plugin.pki.filestore;

import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.plugin.pki.CertificateEntry;
import com.lordara.android.sfilter.plugin.pki.X509TokenChallenger;
import com.lordara.android.sfilter.plugin.pki.ui.CertUtil;
import com.lordara.android.sfilter.third.store.OtherCertificateConsist;
import com.lordara.android.sfilter.util.Util;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.BERDecoder;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.Attribute;
import com.lordara.cryptox.spec.PBEKeySpec;
import com.lordara.pkcs.pkcs8.EncryptedPrivateKeyInfo;
import com.lordara.pkcs.pkcs8.PrivateKeyInfo;
import com.lordara.x509.X509CertImpl;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.security.AlgorithmParameters;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.crypto.spec.PBEParameterSpec;

public class DefaultFileCertificateEntry implements CertificateEntry, Serializable {
    private static final long serialVersionUID = 4431092270715892434L;

    private X509Certificate certificate = null;
    /**
     * Serves as the entry ID and as the base of every file path. It also decides the NPKI/PPKI
     * type.
     */
    private String entryDir = null;
    private String certificateType = null;
    private boolean km = false;

    public DefaultFileCertificateEntry(String entryDir) {
        this.entryDir = entryDir;
        
        // A path containing an /NPKI/ or \NPKI\ segment counts as NPKI, and any other path counts
        // as PPKI; for example, /sdcard/NPKI/a/b gives Default/NPKIFile.
        if (entryDir.indexOf("/NPKI/") == -1 && entryDir.indexOf("\\NPKI\\") == -1) {
            certificateType = "Default/PPKIFile";
        }
        else {
            certificateType = "Default/NPKIFile";
        }
    }
    
    /**
     * Used by getKmCertificateEntry to build the KM counterpart over the same directory.
     */
    protected DefaultFileCertificateEntry(boolean km, String entryDir) {
        this(entryDir);
        this.km = km;
    }

    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        stream.defaultReadObject();

        // A certificate restored as some other X509Certificate class is re-parsed from its
        // encoding. If that fails, the restored object is kept and the failure is only logged.
        if (certificate != null && !(certificate instanceof X509CertImpl)) {
            String prevType = certificate.getClass().toString();
            try {
                certificate = Util.convertX509Certificate(certificate.getEncoded());
                Logger.debug("[v1.5.42]DefaultFileCertificateEntry", "readObject", 
                        "Class converted. : " + prevType + " -> " + certificate.getClass());
            }
            catch (Exception e) {
                Logger.debug("[v1.5.42]DefaultFileCertificateEntry", "readObject", 
                        "Convert failed. : " + certificate.getClass());
            }
        }
    }

    private void writeObject(ObjectOutputStream stream) throws IOException {
        stream.defaultWriteObject();
    }

    @Override
    public boolean changePassword(char[] currentPassword, char[] newPassword) {
        FileInputStream keyStream = null;
        OutputStream output = null;

        try {
            File keyFile = new File(getPrivateKeyPath());
            keyStream = new FileInputStream(keyFile);
            
            EncryptedPrivateKeyInfo epki = null;
            epki = new EncryptedPrivateKeyInfo(keyStream);
            epki.getAlgorithmID();
            
            // Any decrypt failure lands in the catch and returns false before any file has been
            // written.
            PrivateKey privateKey = epki.decrypt(new PBEKeySpec(currentPassword));
            
            PBEKeySpec keySpec = new PBEKeySpec(newPassword);
            PrivateKeyInfo pinfo = new PrivateKeyInfo(privateKey);
            
            // The new key is encrypted under this algorithm with a fresh random 8-byte salt and
            // 2048 iterations, so repeating a change gives a different encoding each time.
            AlgorithmID ekAlgId = new AlgorithmID("1.2.410.200004.1.15");
            AlgorithmParameters ekAlgParams = AlgorithmParameters.getInstance("PBE");
            SecureRandom random = SecureRandom.getInstance("X9.17", "Lordara");
            byte[] salt = new byte[8];
            random.nextBytes(salt);
            ekAlgParams.init(new PBEParameterSpec(salt, 2048));
            
            ekAlgId.setParameter(ekAlgParams.getEncoded());
            
            EncryptedPrivateKeyInfo epkinfo = new EncryptedPrivateKeyInfo(pinfo, keySpec, ekAlgId); 
            byte [] nbuf = new byte[512];
            ByteArrayInputStream mbai = new ByteArrayInputStream(epkinfo.getEncoded());
            
            // Writing to a .tmp file next to the key leaves the original key file intact until the
            // swap.
            File tmpFile = new File(getPrivateKeyPath() + ".tmp");
            tmpFile.createNewFile();
            int readLen = 0;

            output = new FileOutputStream(tmpFile);
            while (true) {
                readLen = mbai.read(nbuf);
                if(readLen == -1) break;

                output.write(nbuf, 0, readLen);
                output.flush();
            }

            // Closes the streams before the renames, so neither file is still open when it is
            // moved.
            keyStream.close();
            output.close();
            mbai.close();

            File orgbakFile = new File(getPrivateKeyPath() + ".orgbak");
            // Swap order: the key file is renamed to .orgbak, then .tmp is renamed to the key
            // name. If the second rename fails, the backup is renamed back.
            if (keyFile.renameTo(orgbakFile)) {
                if (tmpFile.renameTo(keyFile)) {
                    // The KM key, when present, must accept the same currentPassword. If its
                    // change fails, the new sign key is deleted and the backup restored, returning
                    // false.
                    CertificateEntry kmCertEntry = getKmCertificateEntry();
                    if (kmCertEntry != null) {
                        boolean kmChanged = kmCertEntry.changePassword(currentPassword, newPassword);
                        if (!kmChanged) {
                            Logger.error("[v1.5.42]DefaultFileCertificateEntry", "changePassword", "Km Entry is invalid");
                            Logger.debug("[v1.5.42]DefaultFileCertificateEntry", "changePassword", 
                                    "Recorv result (delete) : " +keyFile.delete() + ", (orgbak -> key) : " + orgbakFile.renameTo(keyFile));
                            return false;
                        }
                    }
                    
                    // The backup is removed only after the sign key and any KM key have both
                    // changed.
                    Logger.debug("[v1.5.42]DefaultFileCertificateEntry", "changePassword", 
                            "Removed bak file : " + orgbakFile.delete());
                    return true;
                }
                else {
                    Logger.error("[v1.5.42]DefaultFileCertificateEntry", "changePassword", "rename error (tmp -> key)");
                    Logger.debug("[v1.5.42]DefaultFileCertificateEntry", "changePassword", 
                            "Recorv result (orgbak -> key) : " + orgbakFile.renameTo(keyFile));
                }
            }

            Logger.warn("[v1.5.42]DefaultFileCertificateEntry", "changePassword", "File rename proc error");
        }
        catch (Exception e) {
            Logger.error("[v1.5.42]DefaultFileCertificateEntry", "", e.getMessage());
        }
        finally {
            try {
                keyStream.close();
            }
            catch (Exception e) {
            }
        }

        return false;
    }

    @Override
    public void checkVid() {
    }

    @Override
    public OtherCertificateConsist getCertConsist() {
        return null;
    }

    @Override
    public java.security.cert.X509Certificate getCertificate() {
        // Loaded once and cached. It stays null, and is retried on the next call, unless both the
        // certificate file and the matching private key file exist.
        if (this.certificate == null) {
            String certPath = null;
            
            if(!isKm()) {
                certPath = this.entryDir + "/signCert.der";
            }
            else {
                certPath = this.entryDir + "/kmCert.der";
            }
            
            if (new File(certPath).exists() && new File(getPrivateKeyPath()).exists()) {
                this.certificate = Util.convertX509Certificate(certPath);
            }
        }
        
        return this.certificate;
    }

    @Override
    public String getCertifycateType() {
        // The type the constructor chose for the path.
        return certificateType;
    }

    @Override
    public String getEntryID() {
        return entryDir;
    }

    @Override
    public CertificateEntry getKmCertificateEntry() {
        // Only a sign entry has a KM counterpart, and only when kmCert.der and kmPri.key are both
        // regular files; a KM entry always gets null.
        return !isKm() &&
                new File(this.entryDir + "/kmCert.der").isFile() && 
                new File(this.entryDir + "/kmPri.key").isFile() ? 
                        new DefaultFileCertificateEntry(true, this.entryDir) : null;
    }

    @Override
    public String getPrivateKeyPath() {
        if(!isKm()) {
            return this.entryDir + "/signPri.key";
        } else {
            return this.entryDir + "/kmPri.key";
        }
    }

    @Override
    public String getStorageType() {
        return "SDCARD";
    }

    @Override
    public byte[] getVidR(char[] password) {
        return null;
    }

    @Override
    public boolean isKm() {
        return km;
    }

    /**
     * Reads the attribute with this OID from the decrypted key structure and returns its first
     * value's BER bit string as bytes. It returns null when the attribute is missing, is empty, or
     * fails to decode. An unparsable PrivateKeyInfo throws ASN1Exception instead.
     */
    protected byte[] parseVID(byte[] privateKeyValue) throws ASN1Exception {
        byte[] vid = null;

        PrivateKeyInfo pinfo = new PrivateKeyInfo(privateKeyValue);
        Attribute attr = null;
        
        attr = pinfo.getAttribute("1.2.410.200004.10.1.1.3");
        
        if (attr != null && attr.size() > 0){
            try {
                BERDecoder decoder = new BERDecoder(attr.attributeAt(0));
                    
                vid = decoder.decodeBitString().getAsByteArray();
            }
            catch (Exception e) {
                vid = null;
            }
        }

        return vid;
    }

    @Override
    public boolean removeEntry() {
        boolean removeRet = true;

        // The non-short-circuit & makes every delete run even after one fails. The result is true
        // only if both sign files and the directory were deleted.
        removeRet = removeRet & new File(this.entryDir + "/signCert.der").delete();
        removeRet = removeRet & new File(this.entryDir + "/signPri.key").delete();

        // KM files and CA certificates are removed without affecting the result
        new File(this.entryDir + "/kmCert.der").delete();
        new File(this.entryDir + "/kmPri.key").delete();
        new File(this.entryDir + "/CaPubs").delete();

        // Deleting the directory fails if any other file is still in it.
        removeRet = removeRet & new File(this.entryDir).delete();

        return removeRet;
    }

    @Override
    public boolean removeEntry(String dn) {
        return false;
    }

    @Override
    public byte[] signPkcs1(char[] password, byte[] reqData) {
        return null;
    }

    @Override
    public byte[] signPkcs7(char[] password, byte[] reqData) {
        return null;
    }

    @Override
    public void tryLoadToken(X509TokenChallenger challenger) throws InvalidChallengerException {
        if (!(challenger instanceof DefaultNPKIX509TokenChallenger)) {
            throw new InvalidChallengerException("Challenger is able to accept only DefaultNPKIX509TokenChallenger");
        }

        DefaultNPKIX509TokenChallenger orgChal = (DefaultNPKIX509TokenChallenger)challenger;

        byte[] vid = null;

        EncryptedPrivateKeyInfo epki = null;
        PrivateKey privateKey = null;

        FileInputStream keyStream = null;

        try {
            keyStream = new FileInputStream(getPrivateKeyPath());
            epki = new EncryptedPrivateKeyInfo(keyStream);
            // A decrypt failure goes to the catch and is reported through onLoadFailed(this).
            privateKey = epki.decrypt(new PBEKeySpec(orgChal.getPassword()));

            // For a sign certificate that passes isKROID, a VID parse error fails the whole load.
            // Otherwise a parse error is only logged and vid stays null.
            if (CertUtil.isKROID(getCertificate()) && !isKm()) {
                vid = parseVID(privateKey.getEncoded());
            }
            else {
                try {
                    vid = parseVID(privateKey.getEncoded());
                }
                catch (Exception e) {
                    Logger.debug("[v1.5.42]DefaultFileCertificateEntry", "tryLoadToken", 
                            "VIDR parse failed. but the certificate does not apply to npki. " + getCertificate().getSubjectDN());
                }
            }

            // The token carries the entry ID, the certificate, the decrypted key and the VID,
            // which may be null.
            FileX509Token token = new FileX509Token(getEntryID(), getCertificate(), privateKey, vid);
            
            Logger.debug("[v1.5.42]DefaultFileCertificateEntry", "tryLoadToken", "loaded");
            challenger.onLoadSuccess(token);
        }
        catch (Exception e) {
            Logger.debug("[v1.5.42]DefaultFileCertificateEntry", "tryLoadToken", "", e);
            challenger.onLoadFailed(this);
        }
        finally {
            try {
                // Any close failure is ignored, including the case where the stream was never
                // opened.
                keyStream.close();
            }
            catch (Exception e) {
            }
        }
    }
}
