/*
 * Signs data with a certificate and private key on top of INISAFESign, behind a license check that
 * throws INIXSAFEException with code 9001 when it fails. Most overloads are adapters: they turn
 * String passwords into char arrays, fill defaults such as an empty keyPath_ref or isCheckExpire
 * false, or load certificate and key files, and then fall through to a few core methods. The core
 * methods decode the password through KeyPadCipher and take the hash algorithm from the
 * certificate. They let the two static algorithm fields override it through applySignatureConfig,
 * call INISAFESign, and zero the decoded password in a finally block. The static fields are shared
 * by every caller in the process, so a setter call affects every later call that goes through
 * applySignatureConfig.
 */
package com.lordara.xsafe.cert;

import android.content.Context;

import com.lordara.core.crypto.INIHandlerKeyPair;
import com.lordara.core.x509.x509CertificateInfo;
import com.lordara.inisafesign.INISAFESign;
import com.lordara.core.wrapper.pkcs.pkcs7.PKCS7Manager;
import com.lordara.pki.util.Base64Util;
import com.lordara.xsafe.INISAFEXSAFE;
import com.lordara.xsafe.util.ContextManager;
import com.lordara.xsafe.util.mlog.IniSafeLog;

import java.io.FileNotFoundException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

/**
 * Every member is static, so the class works as a set of helper functions plus two process-wide
 * settings that every caller shares.
 */
public class XSafeSign {

    /**
     * Process-wide hash algorithm override. Null or the empty default leaves the hash algorithm
     * taken from the certificate in place. Once set, it applies to every later signature built
     * through applySignatureConfig, whichever thread or caller starts it.
     */
    public static String signatureHashAlg = "";
    /**
     * Process-wide signature algorithm override. While it is null or empty, applySignatureConfig
     * makes no setSignatureAlg call, so INISAFESign is left with whatever it holds by default.
     */
    public static String signatureAlg = "";

    /**
     * Shortest char[] form. It goes through the isCheckExpire overload with false, which fills
     * keyPath_ref with an empty string and reaches the byte[] loader that parses the PEM and
     * checks the license.
     */
    public static byte[] sign(byte[] certPEM, byte[] keyData, char[] password, byte[] message, int in_keypad_type) throws Exception {
        return sign(certPEM, keyData, password, message, false, in_keypad_type);
    }

    /**
     * String-password adapter. It converts the String to a char array and reuses the char[] path.
     * Only the decoded copy made later is zeroed; the caller's String stays in memory unchanged.
     */
    @Deprecated
    public static byte[] sign(byte[] cert_pem, byte[] key_pem, String in_pass, byte[] message, int in_keypad_type) throws Exception {
        return sign(cert_pem, key_pem, in_pass.toCharArray(), message, in_keypad_type);
    }

    /**
     * Legacy path. The boolean flag goes to KeyPadCipher.decryptByFlag instead of an integer
     * keypad mode, and INISAFESign receives the certificate and key as raw bytes.
     */
    @Deprecated
    public static byte[] sign(byte[] certPEM, byte[] privateKey, String password, byte[] message, boolean flag) throws Exception {

        if(!INISAFEXSAFE.hasLicense()) {
            throw new INIXSAFEException("Fail to verify license", "9001");
        }

        // Replaces the argument with its decoded String. No char array exists on this path, so
        // nothing is zeroed afterwards.
        password = KeyPadCipher.decryptByFlag(password, flag);
        INISAFESign signObj = new INISAFESign();
        String hashAlg = CertUtil.getHashAlgorithm(certPEM);
    	signObj.setSignatureHashAlg(hashAlg);
        // Order matters here. The certificate's hash is set first, and then applySignatureConfig
        // lets a non-empty global value replace it. In the reverse order the certificate value
        // would overwrite the override.
        applySignatureConfig(signObj);
        return signObj.sign(certPEM, privateKey, password, message);
    }

    /**
     * Same as the previous flag overload, plus isCheckExpire, which is forwarded to INISAFESign
     * unchanged.
     */
    @Deprecated
    public static byte[] sign(byte[] certPEM, byte[] privateKey, String password, byte[] message, boolean isCheckExpire, boolean flag) throws Exception {

        if(!INISAFEXSAFE.hasLicense()) {
            throw new INIXSAFEException("Fail to verify license", "9001");
        }

        String in_pass = KeyPadCipher.decryptByFlag(password, flag);
        INISAFESign signObj = new INISAFESign();
        String hashAlg = CertUtil.getHashAlgorithm(certPEM);
        signObj.setSignatureHashAlg(hashAlg);
        applySignatureConfig(signObj);
        return signObj.sign(certPEM, privateKey, in_pass, message, isCheckExpire);
    }

    /**
     * Adds keyPath_ref, which is forwarded to INISAFESign together with the expiry check. The key
     * bytes are still passed as given.
     */
    @Deprecated
    public static byte[] sign(byte[] certPEM, byte[] privateKey, String password, byte[] message, String keyPath_ref, boolean isCheckExpire, boolean flag) throws Exception {

        if(!INISAFEXSAFE.hasLicense()) {
            throw new INIXSAFEException("Fail to verify license", "9001");
        }

        String in_pass = KeyPadCipher.decryptByFlag(password, flag);
        INISAFESign signObj = new INISAFESign();
        String hashAlg = CertUtil.getHashAlgorithm(certPEM);
        signObj.setSignatureHashAlg(hashAlg);
        applySignatureConfig(signObj);
        return signObj.sign(certPEM, privateKey, in_pass, message, keyPath_ref, isCheckExpire);
    }

    /**
     * Hash-removing variant for in-memory input. signInternal receives removeHash=true and null
     * paths, so it parses the certificate from certDER and signs with keyData as given.
     */
    public static byte[] signAndRemoveHashData(byte[] certDER, byte[] keyData, char[] in_pass, byte[] message, String keyPath_ref, boolean isCheckExpire, int in_keypad_type) throws Exception {
        return signInternal(null, certDER, null, keyData, in_pass, message, keyPath_ref, isCheckExpire, in_keypad_type, true);
    }

    /**
     * Path-based counterpart. Both byte arrays are null, so signInternal loads the certificate
     * from certPath and reads and decrypts the key file at keyPath.
     */
    public static byte[] signAndRemoveHashData(String certPath, String keyPath, char[] in_pass, byte[] message, String keyPath_ref, boolean isCheckExpire, int in_keypad_type) throws Exception {
        return signInternal(certPath, null, keyPath, null, in_pass, message, keyPath_ref, isCheckExpire, in_keypad_type, true);
    }

    /**
     * String-password wrapper. signInternalDeprecated converts the password and then runs the same
     * core.
     */
    @Deprecated
    public static byte[] signAndRemoveHashData(byte[] certDER, byte[] keyData, String in_pass, byte[] message, String keyPath_ref, boolean isCheckExpire, int in_keypad_type) throws Exception {
        return signInternalDeprecated(null, certDER, null, keyData, in_pass, message, keyPath_ref, isCheckExpire, in_keypad_type, true);
    }

    /**
     * String-password wrapper for the path form; the conversion happens in signInternalDeprecated.
     */
    @Deprecated
    public static byte[] signAndRemoveHashData(String certPath, String keyPath, String in_pass, byte[] message, String keyPath_ref, boolean isCheckExpire, int in_keypad_type) throws Exception {
        return signInternalDeprecated(certPath, null, keyPath, null, in_pass, message, keyPath_ref, isCheckExpire, in_keypad_type, true);
    }

    /**
     * Same inputs as signAndRemoveHashData but with removeHash=false. Both families end in
     * INISAFESign.signAndRemovePlainData, which receives the flag as its last argument.
     */
    public static byte[] signAndRemovePlainData(byte[] certDER, byte[] keyData, char[] in_pass, byte[] message, String keyPath_ref, boolean isCheckExpire, int in_keypad_type) throws Exception {
        return signInternal(null, certDER, null, keyData, in_pass, message, keyPath_ref, isCheckExpire, in_keypad_type, false);
    }

    /**
     * Path form with removeHash=false; the certificate and key come from files.
     */
    public static byte[] signAndRemovePlainData(String certPath, String keyPath, char[] in_pass, byte[] message, String keyPath_ref, boolean isCheckExpire, int in_keypad_type) throws Exception {
        return signInternal(certPath, null, keyPath, null, in_pass, message, keyPath_ref, isCheckExpire, in_keypad_type, false);
    }

    /**
     * String-password wrapper for the in-memory plain-data variant.
     */
    @Deprecated
    public static byte[] signAndRemovePlainData(byte[] certDER, byte[] keyData, String in_pass, byte[] message, String keyPath_ref, boolean isCheckExpire, int in_keypad_type) throws Exception {
        return signInternalDeprecated(null, certDER, null, keyData, in_pass, message, keyPath_ref, isCheckExpire, in_keypad_type, false);
    }

    /**
     * String-password wrapper for the path-based plain-data variant.
     */
    @Deprecated
    public static byte[] signAndRemovePlainData(String certPath, String keyPath, String in_pass, byte[] message, String keyPath_ref, boolean isCheckExpire, int in_keypad_type) throws Exception {
        return signInternalDeprecated(certPath, null, keyPath, null, in_pass, message, keyPath_ref, isCheckExpire, in_keypad_type, false);
    }

    /**
     * in_pass must be non-null. Otherwise toCharArray throws NullPointerException before any
     * license check runs.
     */
    @Deprecated
    public static byte[] signInternalDeprecated(String certPath, byte[] certDER, String keyPath, byte[] keyData, String in_pass, byte[] message, String keyPath_ref, boolean isCheckExpire, int in_keypad_type, boolean removeHash) throws Exception {

        char[] in_pass_keypad = in_pass.toCharArray();
        return signInternal(certPath, certDER, keyPath, keyData, in_pass_keypad, message, keyPath_ref, isCheckExpire, in_keypad_type, removeHash);
    }

    /**
     * Core of the signAndRemove* family. certPath takes priority over certDER, and a non-null
     * keyPath replaces keyData with the decrypted file contents. Example: with certPath null,
     * certDER set and keyPath null, the certificate is parsed from certDER and keyData reaches
     * INISAFESign unchanged.
     */
    public static byte[] signInternal(String certPath, byte[] certDER, String keyPath, byte[] keyData, char[] in_pass, byte[] message, String keyPath_ref, boolean isCheckExpire, int in_keypad_type, boolean removeHash) throws Exception {

        if(!INISAFEXSAFE.hasLicense()) {
            throw new INIXSAFEException("Fail to verify license", "9001");
        }

        // The finally block zeroes this decoded array, not in_pass. in_pass is still needed below
        // to decrypt the key file.
        char[] inPass = KeyPadCipher.decryptByMode(in_pass, in_keypad_type);

        X509Certificate cert = null;

        // A non-null certPath wins even when certDER is also supplied; certDER is then ignored.
        if(certPath != null) {
            cert = x509CertificateInfo.loadCertificateFromFile(certPath);
        } else {
            cert = x509CertificateInfo.loadCertificate(certDER);
        }

        // the stored key file is decrypted with the password as given, not the keypad-decoded one
        if(keyPath != null) {
            // In this branch the keyData argument is discarded and replaced by the file bytes.
            keyData = CertUtil.filePathToByteArray(keyPath);

            Context context = ContextManager.getContext();
            keyData = CertUtil.getDecryptedPrivateKey(context, keyPath, keyData, in_pass);
        }

        INISAFESign signObj = new INISAFESign();

        // The hash algorithm comes from the parsed certificate, and applySignatureConfig may
        // replace it on the next step.
        String hashAlg = CertUtil.getHashAlgorithm(cert);

        signObj.setSignatureHashAlg(hashAlg);

        applySignatureConfig(signObj);

        // The finally block clears the decoded password whether signing returns or throws. This
        // method never fills the caller's in_pass.
        try {
            return signObj.signAndRemovePlainData(cert, keyData, inPass, message, keyPath_ref, isCheckExpire, removeHash);
        } finally {
            Arrays.fill(inPass, (char)00);
        }
    }

    /**
     * Legacy flag form taking an already parsed certificate and raw key bytes. The decoded
     * password is a String, so no zeroing is done.
     */
    @Deprecated
    public static byte[] sign(X509Certificate cert, byte[] privateKey, String password, byte[] message, boolean flag) throws Exception {

        if(!INISAFEXSAFE.hasLicense()) {
            throw new INIXSAFEException("Fail to verify license", "9001");
        }
        String in_pass = KeyPadCipher.decryptByFlag(password, flag);

        INISAFESign signObj = new INISAFESign();

        String hashAlg = CertUtil.getHashAlgorithm(cert);

        signObj.setSignatureHashAlg(hashAlg);
        applySignatureConfig(signObj);

        return signObj.sign(cert, privateKey, in_pass, message);
    }

    /**
     * Legacy flag form that passes the key file path itself to INISAFESign, so the file is read
     * there and not in this class.
     */
    @Deprecated
    public static byte[] sign(X509Certificate cert, String keyPath, String in_pass, byte[] message, boolean flag) throws Exception {

        if(!INISAFEXSAFE.hasLicense()) {
            throw new INIXSAFEException("Fail to verify license", "9001");
        }
        in_pass = KeyPadCipher.decryptByFlag(in_pass, flag);
        INISAFESign signObj = new INISAFESign();
        String hashAlg = CertUtil.getHashAlgorithm(cert);
	signObj.setSignatureHashAlg(hashAlg);
        applySignatureConfig(signObj);
        return signObj.sign(cert, keyPath, in_pass, message);
    }

    /**
     * Parses the PEM bytes, then delegates to the X509Certificate overload, which checks the
     * license again. A certificate that cannot be parsed fails before any password decoding.
     */
    public static byte[] sign(byte[] certPEM, byte[] privateKey, char[] password, byte[] message, String keyPath_ref, boolean isCheckExpire, int int_keypad_type_mode) throws Exception {

        if(!INISAFEXSAFE.hasLicense()) {
            throw new INIXSAFEException("Fail to verify license", "9001");
        }

        return sign(x509CertificateInfo.loadCertificate(certPEM), privateKey, password, message, keyPath_ref, isCheckExpire, int_keypad_type_mode);
    }

    /**
     * String-password adapter for the keyPath_ref form.
     */
    @Deprecated
    public static byte[] sign(byte[] certPEM, byte[] privateKey, String password, byte[] message, String keyPath_ref, boolean isCheckExpire, int int_keypad_type_mode) throws Exception {
        return sign(certPEM, privateKey, password.toCharArray(), message, keyPath_ref, isCheckExpire, int_keypad_type_mode);
    }

    /**
     * Fills keyPath_ref with an empty string and keeps the caller's expiry choice.
     */
    public static byte[] sign(byte[] certPEM, byte[] privateKey, char[] password, byte[] message, boolean isCheckExpire, int int_keypad_type_mode) throws Exception {
        return sign(certPEM, privateKey, password, message, "", isCheckExpire, int_keypad_type_mode);
    }

    /**
     * String-password adapter for the isCheckExpire form.
     */
    @Deprecated
    public static byte[] sign(byte[] certPEM, byte[] privateKey, String password, byte[] message, boolean isCheckExpire, int int_keypad_type_mode) throws Exception {
        return sign(certPEM, privateKey, password.toCharArray(), message, isCheckExpire, int_keypad_type_mode);
    }

    /**
     * Core for signing with key bytes. It decodes the password by keypad mode, derives the hash
     * algorithm from the certificate, applies the global overrides and calls INISAFESign.sign. The
     * decoded copy is zeroed in finally whether signing succeeds or fails.
     */
    public static byte[] sign(X509Certificate cert, byte[] privateKey, char[] password, byte[] message, String keyPath_ref, boolean isCheckExpire, int int_keypad_type_mode) throws Exception {

        if(!INISAFEXSAFE.hasLicense()) {
            throw new INIXSAFEException("Fail to verify license", "9001");
        }

        char[] in_pass = KeyPadCipher.decryptByMode(password, int_keypad_type_mode);
        INISAFESign signObj = new INISAFESign();

        String hashAlg = CertUtil.getHashAlgorithm(cert);

        signObj.setSignatureHashAlg(hashAlg);
        applySignatureConfig(signObj);

        try {
            return signObj.sign(cert, privateKey, in_pass, message, keyPath_ref, isCheckExpire);
        } finally {
            Arrays.fill(in_pass, (char)00);
        }
    }

    /**
     * String-password adapter for the X509Certificate core.
     */
    @Deprecated
    public static byte[] sign(X509Certificate cert, byte[] privateKey, String password, byte[] message, String keyPath_ref, boolean isCheckExpire, int int_keypad_type_mode) throws Exception {
        return sign(cert, privateKey, password.toCharArray(), message, keyPath_ref, isCheckExpire, int_keypad_type_mode);
    }

    /**
     * Defaults: empty keyPath_ref and no expiry check.
     */
    public static byte[] sign(X509Certificate cert, byte[] privateKey, char[] password, byte[] message, int int_keypad_type_mode) throws Exception {
        return sign(cert, privateKey, password, message, "", false, int_keypad_type_mode);
    }

    /**
     * String-password adapter for the short X509Certificate form.
     */
    @Deprecated
    public static byte[] sign(X509Certificate cert, byte[] privateKey, String password, byte[] message, int int_keypad_type_mode) throws Exception {
        return sign(cert, privateKey, password.toCharArray(), message,int_keypad_type_mode);
    }

    /**
     * File-based form with an empty keyPath_ref.
     */
    public static byte[] sign(String certPath, String keyPath, char[] password, byte[] message, boolean isCheckExpire, int int_keypad_type_mode) throws Exception {
        return sign(certPath, keyPath, password, message, "", isCheckExpire, int_keypad_type_mode);
    }

    /**
     * String-password adapter for the file-based expiry form.
     */
    @Deprecated
    public static byte[] sign(String certPath, String keyPath, String password, byte[] message, boolean isCheckExpire, int int_keypad_type_mode) throws Exception {
        return sign(certPath, keyPath, password.toCharArray(), message, isCheckExpire, int_keypad_type_mode);
    }

    /**
     * Passes password twice: once as the value to decode by keypad mode for signing, and once as
     * key_pass to decrypt the stored key file.
     */
    public static byte[] sign(String certPath, String keyPath, char[] password, byte[] message, String keyPath_ref, boolean isCheckExpire, int int_keypad_type_mode) throws Exception {
        return sign(certPath, keyPath, password, message, keyPath_ref, isCheckExpire, int_keypad_type_mode, password);
    }

    /**
     * String-password adapter; the same converted array later serves as both password and
     * key_pass.
     */
    @Deprecated
    public static byte[] sign(String certPath, String keyPath, String password, byte[] message, String keyPath_ref, boolean isCheckExpire, int int_keypad_type_mode) throws Exception {
        return sign(certPath, keyPath, password.toCharArray(), message, keyPath_ref, isCheckExpire, int_keypad_type_mode);
    }

    // key_pass decrypts the stored key file; password is decoded by the keypad mode for signing
    public static byte[] sign(String certPath, String keyPath, char[] password, byte[] message, String keyPath_ref, boolean isCheckExpire, int int_keypad_type_mode, char[] key_pass) throws Exception {

        if(!INISAFEXSAFE.hasLicense()) {
            throw new INIXSAFEException("Fail to verify license", "9001");
        }

        // Loaded outside the try block. A bad certificate path therefore surfaces as whatever
        // loadCertificateFromFile throws, not as code 2003 or 2006.
        X509Certificate cert = x509CertificateInfo.loadCertificateFromFile(certPath);
        byte[] key_pem;

        // Only NullPointerException and FileNotFoundException are caught. They are logged and
        // rethrown as codes 2006 and 2003; other failures from reading or decrypting the key
        // propagate as thrown.
        try {
            key_pem = CertUtil.filePathToByteArray(keyPath);

            Context context = ContextManager.getContext();
            key_pem = CertUtil.getDecryptedPrivateKey(context, keyPath, key_pem, key_pass);
        } catch(NullPointerException e) {
            IniSafeLog.error(e.toString());
            throw new INIXSAFEException(e.toString(), "2006");
        } catch(FileNotFoundException e) {
            IniSafeLog.error(e.toString());
            throw new INIXSAFEException(e.toString(), "2003");
        }

        // The decrypted key bytes and the still-encoded password go to the X509Certificate core,
        // which decodes the password and later zeroes its own copy.
        return sign(cert, key_pem, password, message, keyPath_ref, isCheckExpire, int_keypad_type_mode);
    }

    /**
     * The same array serves as signing password and key_pass, with an empty keyPath_ref and no
     * expiry check.
     */
    public static byte[] sign(String certPath, String keyPath, char[] password, byte[] message, int int_keypad_type_mode) throws Exception {
        return sign(certPath, keyPath, password, message, "", false, int_keypad_type_mode, password);
    }

    /**
     * String-password adapter for the short file-based form.
     */
    @Deprecated
    public static byte[] sign(String certPath, String keyPath, String password, byte[] message, int int_keypad_type_mode) throws Exception {
        return sign(certPath, keyPath, password.toCharArray(), message, int_keypad_type_mode);
    }

    /**
     * message.getBytes() uses the platform default charset, so the bytes that are signed depend on
     * it. On Android the default is UTF-8.
     */
    public static byte[] sign(String certPath, String keyPath, char[] password, String message, int int_keypad_type_mode) throws Exception {
        return sign(certPath, keyPath, password, message.getBytes(), int_keypad_type_mode);
    }

    /**
     * String-password adapter for the String-message form.
     */
    @Deprecated
    public static byte[] sign(String certPath, String keyPath, String password, String message, int int_keypad_type_mode) throws Exception {
        return sign(certPath, keyPath, password.toCharArray(), message, int_keypad_type_mode);
    }

    /**
     * Reads the key file but does not pass it through getDecryptedPrivateKey, unlike the two-path
     * overload. The file bytes go straight to the byte-key core with an empty keyPath_ref and no
     * expiry check.
     */
    public static byte[] sign(X509Certificate cert, String keyPath, char[] password, byte[] message, int int_keypad_type_mode) throws Exception {

        if(!INISAFEXSAFE.hasLicense()) {
            throw new INIXSAFEException("Fail to verify license", "9001");
        }

        byte[] key_pem;

        // Same exception mapping as the other file readers: NullPointerException becomes code 2006
        // and FileNotFoundException becomes code 2003, each logged first.
        try {
            key_pem = CertUtil.filePathToByteArray(keyPath);
        } catch(NullPointerException e) {
            IniSafeLog.error(e.toString());
            throw new INIXSAFEException(e.toString(), "2006");
        } catch(FileNotFoundException e) {
            IniSafeLog.error(e.toString());
            throw new INIXSAFEException(e.toString(), "2003");
        }

        return sign(cert, key_pem, password, message, "", false, int_keypad_type_mode);
    }

    /**
     * String-password adapter for the X509Certificate-plus-key-path form.
     */
    @Deprecated
    public static byte[] sign(X509Certificate cert, String keyPath, String password, byte[] message, int int_keypad_type_mode) throws Exception {
        return sign(cert, keyPath, password.toCharArray(), message, int_keypad_type_mode);
    }

    /**
     * Legacy flag form that hands both paths to INISAFESign. The hash algorithm is read from the
     * certificate path before the overrides are applied.
     */
    @Deprecated
    public static byte[] sign(String certPath, String keyPath, String password, byte[] message, boolean flag) throws Exception {

        if(!INISAFEXSAFE.hasLicense()) {
            throw new INIXSAFEException("Fail to verify license", "9001");
        }

        String in_pass = KeyPadCipher.decryptByFlag(password, flag);
        INISAFESign signObj = new INISAFESign();
        String hashAlg = CertUtil.getHashAlgorithm(certPath);
        signObj.setSignatureHashAlg(hashAlg);
        applySignatureConfig(signObj);
        return signObj.sign(certPath, keyPath, in_pass, message);
    }

    /**
     * Adds isCheckExpire to the legacy two-path form.
     */
    @Deprecated
    public static byte[] sign(String certPath, String keyPath, String password, byte[] message, boolean isCheckExpire, boolean flag) throws Exception {

        if(!INISAFEXSAFE.hasLicense()) {
            throw new INIXSAFEException("Fail to verify license", "9001");
        }

        String in_pass = KeyPadCipher.decryptByFlag(password, flag);
        INISAFESign signObj = new INISAFESign();
        String hashAlg = CertUtil.getHashAlgorithm(certPath);
        signObj.setSignatureHashAlg(hashAlg);
        applySignatureConfig(signObj);
        return signObj.sign(certPath, keyPath, in_pass, message, isCheckExpire);
    }

    /**
     * Adds keyPath_ref to the legacy two-path form with the expiry check.
     */
    @Deprecated
    public static byte[] sign(String certPath, String keyPath, String password, byte[] message, String keyPath_ref, boolean isCheckExpire, boolean flag) throws Exception {

        if(!INISAFEXSAFE.hasLicense()) {
            throw new INIXSAFEException("Fail to verify license", "9001");
        }

        String in_pass = KeyPadCipher.decryptByFlag(password, flag);
        INISAFESign signObj = new INISAFESign();
        String hashAlg = CertUtil.getHashAlgorithm(certPath);
        signObj.setSignatureHashAlg(hashAlg);
        applySignatureConfig(signObj);
        return signObj.sign(certPath, keyPath, in_pass, message, keyPath_ref, isCheckExpire);
    }

    /**
     * The String message is passed unchanged to INISAFESign's String overload, so no byte
     * conversion happens in this class.
     */
    @Deprecated
    public static byte[] sign(String certPath, String keyPath, String password, String message, boolean flag) throws Exception {

        if(!INISAFEXSAFE.hasLicense()) {
            throw new INIXSAFEException("Fail to verify license", "9001");
        }

        String in_pass = KeyPadCipher.decryptByFlag(password, flag);
        INISAFESign signObj = new INISAFESign();
        String hashAlg = CertUtil.getHashAlgorithm(certPath);
        signObj.setSignatureHashAlg(hashAlg);
        applySignatureConfig(signObj);
        return signObj.sign(certPath, keyPath, in_pass, message);
    }

    /**
     * Signs with a stored certificate chosen by index, through sign_pk1. The key file is decrypted
     * with the raw in_pass and then loaded with the decoded inPass, and the hash algorithm comes
     * from the certificate. applySignatureConfig is not called, so the global overrides do not
     * affect this path.
     */
    public static byte[] pkcs1_sign(Context android_context, int index, byte[] message, char[] in_pass,
      String keyPath_ref, boolean flag, int int_keypad_type_mode) throws Exception {

        if(!INISAFEXSAFE.hasLicense()) {
            throw new INIXSAFEException("Fail to verify license", "9001");
        }

        INISAFESign signObj = new INISAFESign();
        // Decoded before the try block. If decoding throws, the finally block never runs and
        // nothing needs clearing.
        char[] inPass = KeyPadCipher.decryptByMode(in_pass, int_keypad_type_mode);
        byte[] signedBytes = null;

        try {
            // The same index selects both the certificate path and the private key path from this
            // CertificateManager.
            CertificateManager certificateManager = new CertificateManager(android_context);

            // 개인키 및 인증서 위치 파라미터에 전달
            String path = certificateManager.getUserCertificatePath(index);
            X509Certificate cert = x509CertificateInfo.loadCertificateFromFile(path);

            String privateKeyPath = certificateManager.getUserPrivateKeyPath(index);
            byte[] private_key = CertUtil.filePathToByteArray(privateKeyPath);
            // The raw in_pass is used here to decrypt the stored file, while the decoded inPass is
            // used below to load the private key.
            private_key = CertUtil.getDecryptedPrivateKey(android_context, privateKeyPath, private_key, in_pass);

            String hashAlg = null;
            signedBytes = signObj.sign_pk1(keyPath_ref, INIHandlerKeyPair.loadPrivateKey(private_key, inPass),
                    (hashAlg = CertUtil.getHashAlgorithm(cert)), message);

            // flag가 true 인경우 바이트값을 base64 로 인코딩 한다.
            if(flag)
                signedBytes = Base64Util.encode(signedBytes, false);
        } finally {
            // Cleared in finally, so the decoded password does not outlive the call even when
            // loading or signing throws.
            if(inPass != null) {
                Arrays.fill(inPass, '\0');
            }
        }

        return signedBytes;
    }

    /**
     * String-password adapter for the Context form.
     */
    @Deprecated
    public static byte[] pkcs1_sign(Context android_context, int index, byte[] message, String in_pass,
            String keyPath_ref, boolean flag, int int_keypad_type_mode) throws Exception {
        return pkcs1_sign(android_context, index, message, in_pass.toCharArray(), keyPath_ref, flag, int_keypad_type_mode);
    }

    /**
     * String-password adapter for the form that uses ContextManager.
     */
    @Deprecated
    public static byte[] pkcs1_sign(int index, byte[] message, String in_pass, String keyPath_ref, boolean flag, int int_keypad_type_mode) throws Exception {
        return pkcs1_sign(index, message, in_pass.toCharArray(), keyPath_ref, flag, int_keypad_type_mode);
    }

    /**
     * Same as the Context overload, except the context comes from ContextManager. The key bytes
     * are read from the file, decrypted with the raw in_pass, and then loaded with the decoded
     * password.
     */
    public static byte[] pkcs1_sign(int index, byte[] message, char[] in_pass, String keyPath_ref, boolean flag, int int_keypad_type_mode) throws Exception {

        // The license check comes before any password decoding or file access.
        if(!INISAFEXSAFE.hasLicense()) {
            throw new INIXSAFEException("Fail to verify license", "9001");
        }

        INISAFESign signObj = new INISAFESign();
        char[] inPass = KeyPadCipher.decryptByMode(in_pass, int_keypad_type_mode);
        byte[] signedBytes = null;

        try {

            // ContextManager.getContext() is queried here and again for key decryption, so both
            // calls see the context that is registered at that moment.
            CertificateManager certificateManager = new CertificateManager(ContextManager.getContext());

            // 개인키 및 인증서 위치 파라미터에 전달
            String path = certificateManager.getUserCertificatePath(index);
            X509Certificate cert = x509CertificateInfo.loadCertificateFromFile(path);

            String privateKeyPath = certificateManager.getUserPrivateKeyPath(index);
            byte[] private_key = CertUtil.filePathToByteArray(privateKeyPath);
            private_key = CertUtil.getDecryptedPrivateKey(ContextManager.getContext(), privateKeyPath, private_key, in_pass);

            signedBytes = signObj.sign_pk1(keyPath_ref, INIHandlerKeyPair.loadPrivateKey(private_key, inPass),
                    CertUtil.getHashAlgorithm(cert), message);

            // flag가 true 인경우 바이트값을 base64 로 인코딩 한다.
            if(flag)
                signedBytes = Base64Util.encode(signedBytes, false);
        } finally {
            if(inPass != null) {
                Arrays.fill(inPass, '\0');
            }
        }

        return signedBytes;
    }

    /**
     * String-password adapter for the byte[] authSign core.
     */
    @Deprecated
    public static byte[] authSign(byte[] cert_pem, byte[] key_pem, String in_pass, byte[] message,
                                  String keyPath_ref, boolean isCheckExpire, int int_keypad_type_mode) throws Exception {
        return authSign(cert_pem, key_pem, in_pass.toCharArray(), message, keyPath_ref, isCheckExpire, int_keypad_type_mode);
    }

    /**
     * Core of authSign for in-memory PEM bytes. It follows the same steps as the byte-key sign
     * core (decode, hash selection from the certificate, overrides, zeroing in finally) but calls
     * INISAFESign.authSign.
     */
    public static byte[] authSign(byte[] cert_pem, byte[] key_pem, char[] in_pass, byte[] message,
                                  String keyPath_ref, boolean isCheckExpire, int int_keypad_type_mode) throws Exception {

        if(!INISAFEXSAFE.hasLicense()) {
            throw new INIXSAFEException("Fail to verify license", "9001");
        }

        char[] inPass = KeyPadCipher.decryptByMode(in_pass, int_keypad_type_mode);
        INISAFESign signObj = new INISAFESign();

        String hashAlg = CertUtil.getHashAlgorithm(cert_pem);
        signObj.setSignatureHashAlg(hashAlg);
        applySignatureConfig(signObj);

        try {
            return signObj.authSign(cert_pem, key_pem, inPass, message, keyPath_ref, isCheckExpire);
        } finally {
            Arrays.fill(inPass, (char)0);
        }
    }

    /**
     * String-password adapter for the short path-based authSign.
     */
    @Deprecated
    public static byte[] authSign(String certPath, String keyPath, String in_pass, byte[] message, int int_keypad_type_mode) throws Exception {
        return authSign(certPath, keyPath, in_pass.toCharArray(), message, int_keypad_type_mode);
    }

    /**
     * Defaults: empty keyPath_ref and no expiry check.
     */
    public static byte[] authSign(String certPath, String keyPath, char[] in_pass, byte[] message, int int_keypad_type_mode) throws Exception {
        return authSign(certPath, keyPath, in_pass, message, "", false, int_keypad_type_mode);
    }

    /**
     * Empty keyPath_ref with the caller's expiry choice.
     */
    public static byte[] authSign(String certPath, String keyPath, char[] in_pass, byte[] message, boolean isCheckExpire, int int_keypad_type_mode) throws Exception {
        return authSign(certPath, keyPath, in_pass, message, "", isCheckExpire, int_keypad_type_mode);
    }

    @Deprecated
    public static byte[] authSign(String certPath, String keyPath, String in_pass, byte[] message, boolean isCheckExpire, int int_keypad_type_mode) throws Exception {
        return authSign(certPath, keyPath, in_pass.toCharArray(), message, isCheckExpire, int_keypad_type_mode);
    }

    @Deprecated
    public static byte[] authSign(String certPath, String keyPath, String in_pass, byte[] message, String keyPath_ref, int int_keypad_type_mode) throws Exception {
        return authSign(certPath, keyPath, in_pass.toCharArray(), message, keyPath_ref, int_keypad_type_mode);
    }

    /**
     * Adds keyPath_ref with no expiry check.
     */
    public static byte[] authSign(String certPath, String keyPath, char[] in_pass, byte[] message, String keyPath_ref, int int_keypad_type_mode) throws Exception {
        return authSign(certPath, keyPath, in_pass, message, keyPath_ref, false, int_keypad_type_mode);
    }

    @Deprecated
    public static byte[] authSign(String certPath, String keyPath, String in_pass ,byte[] message, String keyPath_ref, boolean isCheckExpire, int int_keypad_type_mode) throws Exception {
        return authSign(certPath, keyPath, in_pass.toCharArray(), message, keyPath_ref, isCheckExpire, int_keypad_type_mode);
    }

    /**
     * Reads both files and decrypts the key with the raw in_pass. It then passes that raw in_pass
     * to the byte[] overload, which decodes it by keypad mode for signing. The certificate bytes
     * are passed as read from the file.
     */
    public static byte[] authSign(String certPath, String keyPath, char[] in_pass, byte[] message, String keyPath_ref, boolean isCheckExpire, int int_keypad_type_mode) throws Exception {

        if(!INISAFEXSAFE.hasLicense()) {
            throw new INIXSAFEException("Fail to verify license", "9001");
        }
        byte[] cert_pem;
        byte[] key_pem;

        // Both file reads and the key decryption are inside the try, so a missing certificate file
        // also maps to code 2003 here.
        try {

            cert_pem = CertUtil.filePathToByteArray(certPath);

            key_pem = CertUtil.filePathToByteArray(keyPath);

            Context context = ContextManager.getContext();

            key_pem = CertUtil.getDecryptedPrivateKey(context, keyPath, key_pem, in_pass);

        } catch(NullPointerException e) {
            IniSafeLog.error(e.toString());
            throw new INIXSAFEException(e.toString(), "2006");
        } catch(FileNotFoundException e) {
            IniSafeLog.error(e.toString());
            throw new INIXSAFEException(e.toString(), "2003");
        }

        return authSign(cert_pem, key_pem, in_pass, message, keyPath_ref, isCheckExpire, int_keypad_type_mode);
    }

    /**
     * Option form: empty extraOption and no expiry check.
     */
    public static byte[] authSign(String certPath, String keyPath, char[] in_pass, byte[] message, String keyPath_ref, String option, int int_keypad_type_mode) throws Exception {
        return authSign(certPath, keyPath, in_pass, message, keyPath_ref, option, "", false, int_keypad_type_mode);
    }

    @Deprecated
    public static byte[] authSign(String certPath, String keyPath, String in_pass, byte[] message, String keyPath_ref, String option, int int_keypad_type_mode) throws Exception {
        return authSign(certPath, keyPath, in_pass.toCharArray(), message, keyPath_ref, option, int_keypad_type_mode);
    }

    /**
     * Option form with an empty extraOption and the caller's expiry choice.
     */
    public static byte[] authSign(String certPath, String keyPath, char[] in_pass, byte[] message, String keyPath_ref, String option, boolean isCheckExpire, int int_keypad_type_mode) throws Exception {
        return authSign(certPath, keyPath, in_pass, message, keyPath_ref, option, "", isCheckExpire, int_keypad_type_mode);
    }

    @Deprecated
    public static byte[] authSign(String certPath, String keyPath, String in_pass, byte[] message, String keyPath_ref, String option, boolean isCheckExpire, int int_keypad_type_mode) throws Exception {
        return authSign(certPath, keyPath, in_pass.toCharArray(), message, keyPath_ref, option, isCheckExpire, int_keypad_type_mode);
    }

    /**
     * Option and extraOption form with no expiry check.
     */
    public static byte[] authSign(String certPath, String keyPath, char[] in_pass, byte[] message, String keyPath_ref, String option, String extraOption, int int_keypad_type_mode) throws Exception {
        return authSign(certPath, keyPath, in_pass, message, keyPath_ref, option, extraOption, false, int_keypad_type_mode);
    }

    @Deprecated
    public static byte[] authSign(String certPath, String keyPath, String in_pass, byte[] message, String keyPath_ref, String option, String extraOption, int int_keypad_type_mode) throws Exception {
        return authSign(certPath, keyPath, in_pass.toCharArray(), message, keyPath_ref, option, extraOption, int_keypad_type_mode);
    }

    /**
     * Core for authSign with options. The paths go directly to INISAFESign with the decoded
     * password. No hash algorithm is set here and applySignatureConfig is not called, so the
     * global overrides are not applied.
     */
    public static byte[] authSign(String certPath, String keyPath, char[] in_pass, byte[] message, String keyPath_ref, String option, String extraOption, boolean isCheckExpire, int int_keypad_type_mode) throws Exception {

        if(!INISAFEXSAFE.hasLicense()) {
            throw new INIXSAFEException("Fail to verify license", "9001");
        }
        char[] inPass = KeyPadCipher.decryptByMode(in_pass, int_keypad_type_mode);
        INISAFESign signobj = new INISAFESign();

        try {
            return signobj.authSign(certPath, keyPath, inPass, message, keyPath_ref, option, extraOption, isCheckExpire);
        } finally {
            // Zeroes the decoded copy whether INISAFESign returns or throws.
            Arrays.fill(inPass, (char)00);
        }
    }

    @Deprecated
    public static byte[] authSign(String certPath, String keyPath, String in_pass, byte[] message, String keyPath_ref, String option, String extraOption, boolean isCheckExpire, int int_keypad_type_mode) throws Exception {
        return authSign(certPath, keyPath, in_pass.toCharArray(), message, keyPath_ref, option, extraOption, isCheckExpire, int_keypad_type_mode);
    }

    /**
     * Legacy flag form of authSign. The hash algorithm is taken from the certificate path, then
     * the overrides are applied.
     */
    @Deprecated
    public static byte[] authSign(String certPath, String keyPath, String in_pass, byte[] message, boolean flag) throws Exception {

        if(!INISAFEXSAFE.hasLicense()) {
            throw new INIXSAFEException("Fail to verify license", "9001");
        }
        String inPass = KeyPadCipher.decryptByFlag(in_pass, flag);
        INISAFESign signobj = new INISAFESign();
        String hashAlg = CertUtil.getHashAlgorithm(certPath);
        signobj.setSignatureHashAlg(hashAlg);
        applySignatureConfig(signobj);
        return signobj.authSign(certPath, keyPath, inPass, message);
    }

    /**
     * Adds isCheckExpire to the legacy flag form.
     */
    @Deprecated
    public static byte[] authSign(String certPath, String keyPath, String in_pass, byte[] message, boolean isCheckExpire, boolean flag) throws Exception {

        if(!INISAFEXSAFE.hasLicense()) {
            throw new INIXSAFEException("Fail to verify license", "9001");
        }
        String inPass = KeyPadCipher.decryptByFlag(in_pass, flag);
        INISAFESign signobj = new INISAFESign();
        String hashAlg = CertUtil.getHashAlgorithm(certPath);
        signobj.setSignatureHashAlg(hashAlg);
        applySignatureConfig(signobj);
        return signobj.authSign(certPath, keyPath, inPass, message, isCheckExpire);
    }

    /**
     * Adds keyPath_ref to the legacy flag form.
     */
    @Deprecated
    public static byte[] authSign(String certPath, String keyPath, String in_pass, byte[] message, String keyPath_ref, boolean flag) throws Exception {

        if(!INISAFEXSAFE.hasLicense()) {
            throw new INIXSAFEException("Fail to verify license", "9001");
        }
        String inPass = KeyPadCipher.decryptByFlag(in_pass, flag);
        INISAFESign signobj = new INISAFESign();
        String hashAlg = CertUtil.getHashAlgorithm(certPath);
        signobj.setSignatureHashAlg(hashAlg);
        applySignatureConfig(signobj);
        return signobj.authSign(certPath, keyPath, inPass, message, keyPath_ref);
    }

    /**
     * Adds both keyPath_ref and isCheckExpire to the legacy flag form.
     */
    @Deprecated
    public static byte[] authSign(String certPath, String keyPath, String in_pass, byte[] message, String keyPath_ref, boolean isCheckExpire, boolean flag) throws Exception {

        if(!INISAFEXSAFE.hasLicense()) {
            throw new INIXSAFEException("Fail to verify license", "9001");
        }
        String inPass = KeyPadCipher.decryptByFlag(in_pass, flag);
        INISAFESign signobj = new INISAFESign();
        String hashAlg = CertUtil.getHashAlgorithm(certPath);
        signobj.setSignatureHashAlg(hashAlg);
        applySignatureConfig(signobj);
        return signobj.authSign(certPath, keyPath, inPass, message, keyPath_ref, isCheckExpire);
    }

    /**
     * Legacy option form. INISAFESign is created inline, with no hash algorithm set and no
     * overrides applied.
     */
    @Deprecated
    public static byte[] authSign(String certPath, String keyPath, String in_pass, byte[] message, String keyPath_ref, String option, boolean flag) throws Exception {

        if(!INISAFEXSAFE.hasLicense()) {
            throw new INIXSAFEException("Fail to verify license", "9001");
        }
        String inPass = KeyPadCipher.decryptByFlag(in_pass, flag);
        return new INISAFESign().authSign(certPath, keyPath, inPass, message, keyPath_ref, option);
    }

    /**
     * Legacy option form with an expiry check, with the same inline construction.
     */
    @Deprecated
    public static byte[] authSign(String certPath, String keyPath, String in_pass, byte[] message, String keyPath_ref, String option, boolean isCheckExpire, boolean flag) throws Exception {

        if(!INISAFEXSAFE.hasLicense()) {
            throw new INIXSAFEException("Fail to verify license", "9001");
        }
        String inPass = KeyPadCipher.decryptByFlag(in_pass, flag);
        return new INISAFESign().authSign(certPath, keyPath, inPass, message, keyPath_ref, option, isCheckExpire);
    }

    /**
     * Legacy option form with extraOption.
     */
    @Deprecated
    public static byte[] authSign(String certPath, String keyPath, String in_pass, byte[] message, String keyPath_ref, String option, String extraOption, boolean flag) throws Exception {

        if(!INISAFEXSAFE.hasLicense()) {
            throw new INIXSAFEException("Fail to verify license", "9001");
        }
        String inPass = KeyPadCipher.decryptByFlag(in_pass, flag);
        return new INISAFESign().authSign(certPath, keyPath, inPass, message, keyPath_ref, option, extraOption);
    }

    /**
     * Legacy option form with extraOption and an expiry check.
     */
    @Deprecated
    public static byte[] authSign(String certPath, String keyPath, String in_pass, byte[] message, String keyPath_ref, String option, String extraOption, boolean isCheckExpire, boolean flag) throws Exception {

        if(!INISAFEXSAFE.hasLicense()) {
            throw new INIXSAFEException("Fail to verify license", "9001");
        }
        String inPass = KeyPadCipher.decryptByFlag(in_pass, flag);
        return new INISAFESign().authSign(certPath, keyPath, inPass, message, keyPath_ref, option, extraOption, isCheckExpire);
    }

    /**
     * String-password adapter. It resolves to the char[] addSign taking a byte message, which
     * Base64-decodes the message before signing.
     */
    @Deprecated
    public static byte[] addSign(String certPEM, String keyPEM, String keypass, byte[] message) throws Exception {
        return addSign(certPEM, keyPEM, keypass.toCharArray(), message);
    }

    /**
     * Adds a signature to a message that arrives Base64-encoded and is decoded before signing. The
     * certificate is loaded from certPath. key_pem stays null when keyPath is null; when a key is
     * read, its file bytes are passed without a getDecryptedPrivateKey step.
     */
    public static byte[] addSign(byte[] message, String certPath, String keyPath, char[] in_pass,
                    String keyPath_ref, boolean isCheckExpire, int int_keypad_type_mode) throws Exception {

        if(!INISAFEXSAFE.hasLicense()) {
            throw new INIXSAFEException("Fail to verify license", "9001");
        }
        // The password is decoded before any file is opened. A failure in loading or reading below
        // therefore throws before the try, and the finally block that zeroes it does not run.
        char[] inPass = KeyPadCipher.decryptByMode(in_pass, int_keypad_type_mode);
        byte[] key_pem = null;
        X509Certificate cert = x509CertificateInfo.loadCertificateFromFile(certPath);

        if(keyPath != null) {
            try {
                key_pem = CertUtil.filePathToByteArray(keyPath);
            } catch(NullPointerException e) {
                IniSafeLog.error(e.toString());
                throw new INIXSAFEException(e.toString(), "2006");
            } catch(FileNotFoundException e) {
                IniSafeLog.error(e.toString());
                throw new INIXSAFEException(e.toString(), "2003");
            }
        }

        INISAFESign signObj = new INISAFESign();
        byte[] decodedMessage = Base64Util.decode(message);
        String hashAlg = CertUtil.getHashAlgorithm(cert);
        signObj.setSignatureHashAlg(hashAlg);
        applySignatureConfig(signObj);

        try {
            // The decoded message, the parsed certificate and the raw key file bytes go to
            // INISAFESign.addSign.
            return signObj.addSign(decodedMessage, cert, key_pem, inPass, keyPath_ref, isCheckExpire);
        } finally {
            if(inPass != null) {
                Arrays.fill(inPass, (char)00);
            }
        }
    }

    /**
     * String-password adapter for the path-based addSign.
     */
    @Deprecated
    public static byte[] addSign(byte[] message, String certPath, String keyPath, String in_pass,
        String keyPath_ref, boolean isCheckExpire, int int_keypad_type_mode) throws Exception {

        return addSign(message, certPath, keyPath, in_pass.toCharArray(), keyPath_ref, isCheckExpire, int_keypad_type_mode);
    }

    /**
     * Path form. cert_pem and key_pem are null, so the core loads the certificate from certPath
     * and reads and decrypts the key at keyPath.
     */
    public static byte[] addSignAndRemoveHashData(byte[] hashType, String certPath, String keyPath, char[] in_pass, String keyPath_ref, boolean isCheckExpire, int int_keypad_type_mode) throws Exception {
        return addSignAndRemoveHashData(hashType, certPath, null, keyPath, null, in_pass, keyPath_ref, isCheckExpire, int_keypad_type_mode);
    }

    /**
     * String-password adapter for the path form.
     */
    @Deprecated
    public static byte[] addSignAndRemoveHashData(byte[] hashType, String certPath, String keyPath, String in_pass, String keyPath_ref, boolean isCheckExpire, int int_keypad_type_mode) throws Exception {
        return addSignAndRemoveHashData(hashType, certPath, keyPath, in_pass.toCharArray(), keyPath_ref, isCheckExpire, int_keypad_type_mode);
    }

    /**
     * In-memory form. The paths are null, so cert_pem is parsed and key_pem is used as given.
     */
    public static byte[] addSignAndRemoveHashData(byte[] hashType, byte[] cert_pem, byte[] key_pem, char[] in_pass, String keyPath_ref, boolean isCheckExpire, int int_keypad_type_mode) throws Exception {
        return addSignAndRemoveHashData(hashType, null, cert_pem, null, key_pem, in_pass, keyPath_ref, isCheckExpire, int_keypad_type_mode);
    }

    /**
     * String-password adapter for the in-memory form, calling the core directly.
     */
    @Deprecated
    public static byte[] addSignAndRemoveHashData(byte[] hashType, byte[] cert_pem, byte[] key_pem, String in_pass, String keyPath_ref, boolean isCheckExpire, int int_keypad_type_mode) throws Exception {
        return addSignAndRemoveHashData(hashType, null, cert_pem, null, key_pem, in_pass.toCharArray(), keyPath_ref, isCheckExpire, int_keypad_type_mode);
    }

    /**
     * @param hashType      Base64 인코딩된 서명 대상 데이터
     * @param cert_pem      인증서
     * @param key_pem       개인키
     * @param in_pass       개인키 암호
     * @param keyPath_ref   keyPath_ref
     * @param isCheckExpire 인증서 유효기간 체크 여부
     * @return (byte[]) 서명값
     * @throws Exception
     */
    public static byte[] addSignAndRemoveHashData(byte[] hashType,String certPath, byte[] cert_pem, String keyPath, byte[] key_pem, char[] in_pass, String keyPath_ref, boolean isCheckExpire, int int_keypad_type_mode) throws Exception {

        if(!INISAFEXSAFE.hasLicense()) {
            throw new INIXSAFEException("Fail to verify license", "9001");
        }
        char[] inPass = KeyPadCipher.decryptByMode(in_pass, int_keypad_type_mode);
        X509Certificate cert = null;

        // certPath takes priority over cert_pem. A non-null keyPath replaces key_pem with the
        // decrypted file, and, as in signInternal, the key is decrypted with the raw in_pass.
        if(certPath != null) {
            cert = x509CertificateInfo.loadCertificateFromFile(certPath);
        } else {
            cert = x509CertificateInfo.loadCertificate(cert_pem);
        }

        if(keyPath != null) {
            key_pem = CertUtil.filePathToByteArray(keyPath);

            Context context = ContextManager.getContext();
            key_pem = CertUtil.getDecryptedPrivateKey(context, keyPath, key_pem, in_pass);
        }

        // hashType is Base64-decoded in place, so INISAFESign receives the decoded bytes and not
        // the encoded input.
        hashType = Base64Util.decode(hashType);

        INISAFESign signObj = new INISAFESign();

        String hashAlg = CertUtil.getHashAlgorithm(cert);

        signObj.setSignatureHashAlg(hashAlg);
        applySignatureConfig(signObj);

        try {
            // Passes true as the last argument, the same value that signInternal passes as
            // removeHash for the signAndRemoveHashData entry points.
            return signObj.addSignAndRemovePlainData(hashType, cert, key_pem, inPass, keyPath_ref, isCheckExpire, true);
        } finally {
            if(inPass != null) {
                Arrays.fill(inPass, (char)00);
            }
        }
    }

    /**
     * String-password adapter for the full addSignAndRemoveHashData core.
     */
    @Deprecated
    public static byte[] addSignAndRemoveHashData(byte[] hashType,String certPath, byte[] cert_pem, String keyPath, byte[] key_pem, String in_pass, String keyPath_ref, boolean isCheckExpire, int in_keypad_type) throws Exception {
        return addSignAndRemoveHashData(hashType, certPath, cert_pem, keyPath, key_pem, in_pass.toCharArray(), keyPath_ref, isCheckExpire, in_keypad_type);
    }

    /**
     * Envelopes data for the certificate parsed from cert_pem with PKCS7Manager.envelop_encrypt,
     * passing null for its last two arguments. When flag is true the result is returned as Base64
     * bytes.
     */
    public static byte[] pkcs7_envelop_encrypt(byte[] data, byte[] cert_pem, String derpath, byte[] envelopedData, byte[] signedData, boolean flag) throws Exception {

        if(!INISAFEXSAFE.hasLicense()) {
            throw new INIXSAFEException("Fail to verify license", "9001");
        }

        X509Certificate cert = x509CertificateInfo.loadCertificate(cert_pem);

        PKCS7Manager envObj = new PKCS7Manager();

        byte[] enveloped_bytes = envObj.envelop_encrypt(data, cert, null, null);

        // flag가 true 인경우 바이트값을 base64 로 인코딩 한다.
        if(flag) {
            enveloped_bytes = Base64Util.encode(enveloped_bytes, false);
        }

        return enveloped_bytes;
    }

    /**
     * Sets the global hash override for later calls that go through applySignatureConfig. Passing
     * null or an empty string restores the hash algorithm taken from the certificate.
     */
    public static void setSignatureHashAlg(String signatureHashAlg) {
        XSafeSign.signatureHashAlg = signatureHashAlg;
    }

    /**
     * Sets the global signature algorithm override. Passing null or an empty string stops
     * applySignatureConfig from calling setSignatureAlg.
     */
    public static void setSignatureAlg(String signatureAlg) {
        XSafeSign.signatureAlg = signatureAlg;
    }

    // overrides the algorithms on the signer when they were set globally
    public static void applySignatureConfig(INISAFESign signObj) {

        // Each field is treated as unset when null or empty. A set value replaces what the signer
        // already holds, so callers run this after setting the hash algorithm from the
        // certificate.
        if(signatureHashAlg != null && !"".equals(signatureHashAlg)) {
            signObj.setSignatureHashAlg(signatureHashAlg);
        }

        if(signatureAlg != null && !"".equals(signatureAlg)) {
            signObj.setSignatureAlg(signatureAlg);
        }
    }

    /**
     * Base64-decodes the message and then signs it with INISAFESign.addSign. Any exception from
     * that call is printed and swallowed, so the caller gets null instead of an exception. A
     * license failure or a decode error still throws, because both happen before the try.
     */
    public static byte[] addSign(String certPEM, String keyPEM, char[] keypass, byte[] message) throws Exception {

        if(!INISAFEXSAFE.hasLicense()) {
            throw new INIXSAFEException("Fail to verify license", "9001");
        }

        byte[] decodedMessage = Base64Util.decode(message);
        byte[] result = null;

        try {
            INISAFESign signObj = new INISAFESign();
            result = signObj.addSign(certPEM, keyPEM, keypass, decodedMessage);

        } catch(Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * String-password adapter. The String message selects the overload that does no Base64
     * decoding.
     */
    @Deprecated
    public static byte[] addSign(String certPEM, String keyPEM, String keypass, String message) throws Exception {
        return addSign(certPEM, keyPEM, keypass.toCharArray(), message);
    }

    /**
     *
     * @param certPEM 사용자 인증서
     * @param keyPEM 사용자 개인키
     * @param keypass 개인키 암호
     * @param message 서명할 메세지
     * @return
     * @throws Exception
     */
    public static byte[] addSign(String certPEM, String keyPEM, char[] keypass, String message) throws Exception {
        // The message string and keypass go to INISAFESign as given, with no keypad decoding and
        // no algorithm override in this method.
        INISAFESign sign = new INISAFESign();
        return sign.addSign(certPEM, keyPEM, keypass, message);

    }
}
