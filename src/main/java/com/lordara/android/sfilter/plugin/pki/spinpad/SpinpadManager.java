/*
 * Unlocks password-protected private key files, either DER PKCS#8 EncryptedPrivateKeyInfo or
 * OpenSSL PEM, and wraps a decrypted key with its certificate in a FileX509Token. checkPassword
 * tries the DER reader first and falls back to the PEM reader. changePassword re-encrypts a DER
 * key under a new password and swaps the file in through a temporary copy. The private readers
 * catch their checked exceptions and return null, so callers test for null rather than catch.
 * decryptPassword stands apart: it AES-decrypts a Base64 string with a caller-supplied key.
 */
package com.lordara.android.sfilter.plugin.pki.spinpad;

import android.text.TextUtils;
import android.util.Log;

import com.lordara.android.sfilter.plugin.pki.filestore.FileX509Token;
import com.lordara.android.sfilter.plugin.pki.ui.CertUtil;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.BERDecoder;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.Attribute;
import com.lordara.cryptox.spec.PBEKeySpec;
import com.lordara.pkcs.pkcs8.EncryptedPrivateKeyInfo;
import com.lordara.pkcs.pkcs8.PrivateKeyInfo;
import com.lordara.pki.util.Base64Util;
import com.lordara.pki.util.OpenSSLPEM;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
* 
* Spinpad 플러그인에서 사용하는 작업들을 추상화한다.
*/
public class SpinpadManager {

    private static final String TAG = "SpinpadManager";

    /**
     * Reads the DER EncryptedPrivateKeyInfo at keyPath, decrypts it with password, then pulls the
     * attribute bit string out of the re-encoded PrivateKeyInfo. Any failure to open, parse or
     * decrypt returns null instead of a token.
     */
    public static FileX509Token makeFileX509Token(boolean isAdmin, X509Certificate certificate, String alias,
                                                  String keyPath, char[] password) {
        byte[] encryptedPrivateKey = null;
        PrivateKey privateKey;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(keyPath);
            EncryptedPrivateKeyInfo encryptedPrivateKeyInfo = new EncryptedPrivateKeyInfo(fis);
            privateKey = encryptedPrivateKeyInfo.decrypt(new PBEKeySpec(
                    password));

            // For a certificate that CertUtil.isKROID accepts, when the caller is not admin, the
            // attribute is required: an ASN1Exception from parsing escapes to the outer catch and
            // the whole method returns null.
            if (CertUtil.isKROID(certificate) && !isAdmin) {
                encryptedPrivateKey =  extractAttributeBytes(privateKey.getEncoded());
            }
            else {
                // In every other case the attribute is optional, and a parse failure still yields
                // a token whose fourth argument is null.
                try {
                    encryptedPrivateKey =  extractAttributeBytes(privateKey.getEncoded());
                }
                catch (Exception exception) {
                    encryptedPrivateKey = null;
                }
            }

            return new FileX509Token(alias, certificate, privateKey, encryptedPrivateKey);

        }
        catch (Exception exception) {
            // A wrong password, unreadable file or malformed structure all end here, so null is
            // the only failure signal.
            return null;
        }
        finally {
            if (fis != null) {
                try {
                    fis.close();
                }
                catch (Exception exception) {}
            }
        }
    }
    
    /**
     * Returns the key decrypted from an OpenSSL PEM file, or null for an empty path or password, a
     * missing file, an empty read, or any exception.
     */
    private static PrivateKey readPemPrivateKey(String keyPath,
            String password) {
        byte[] keyData = null;
        PrivateKey privateKey = null;
        if (TextUtils.isEmpty(keyPath) || TextUtils.isEmpty(password)) {
            return privateKey;
        }
        
        File fileKey = new File(keyPath);
        if (!fileKey.exists()) {
            return privateKey;
        }
        
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(keyPath);
            // available() on a local FileInputStream is taken as the file size, so one read fills
            // the buffer with the whole PEM text.
            int availableLen = fis.available();
            if (availableLen > Integer.MAX_VALUE
                    || availableLen < Integer.MIN_VALUE) {
                return privateKey;
            }
            keyData = new byte[availableLen];
            int readLen = fis.read(keyData);
            // A zero-length file gives readLen 0 (or -1), so no PEM parsing is tried and null is
            // returned.
            if (readLen > 0) {
                privateKey = OpenSSLPEM.getDecryptedPrivateKey(new String(keyData), 
                		new PBEKeySpec(password.toCharArray()));
            }
        } catch (IOException e) {

        } catch (Exception e) {

        } finally {
            try {
                if (fis != null)
                    fis.close();
            } catch (IOException e) {

            }
        }
        return privateKey;
    }

    /**
     * DER counterpart of readPemPrivateKey, with the same null rules. Only the listed checked
     * exceptions are swallowed, so an unchecked exception from parsing still reaches the caller.
     * checkPassword relies on this and catches it.
     */
    private static PrivateKey readPrivateKey(String keyPath, String password) {

        byte[] keyData = null;
        PrivateKey privateKey = null;

        if (TextUtils.isEmpty(keyPath) || TextUtils.isEmpty(password)) {
            return privateKey;
        }

        if(!new File(keyPath).exists()){
        	return privateKey;
        }
        
        char[] passwd = password.toCharArray();
        FileInputStream fis = null;
        DataInputStream dis = null;
        try {
            fis = new FileInputStream(keyPath);
            dis = new DataInputStream(fis);
            int availableLen = dis.available();
            if (availableLen > Integer.MAX_VALUE
                    || availableLen < Integer.MIN_VALUE) {
                return privateKey;
            }
            keyData = new byte[availableLen];
            // readFully blocks until the whole buffer is filled and throws EOFException, an
            // IOException, if the file is shorter.
            dis.readFully(keyData);
            EncryptedPrivateKeyInfo encryptedPrivateKeyInfo = new EncryptedPrivateKeyInfo(keyData);
            privateKey = encryptedPrivateKeyInfo.decrypt(
            		new PBEKeySpec(passwd));
        } catch (IOException e) {
        } catch (ASN1Exception e) {
        } catch (InvalidKeyException e) {
        } catch (NoSuchAlgorithmException e) {
        } catch (InvalidKeySpecException e) {
        } catch (NoSuchPaddingException e) {
        } catch (InvalidAlgorithmParameterException e) {
        } catch (IllegalBlockSizeException e) {
        } catch (NoSuchProviderException e) {
        } catch (BadPaddingException e) {
        } catch (InvalidParameterSpecException e) {
        } finally {
            try {
                if (dis != null)
                    dis.close();
                if (fis != null)
                    fis.close();
            } catch (IOException e) {
            }
        }

        return privateKey;
    }

    /**
     * Decrypts the DER key with oldPassword and re-encodes it encrypted under newPassword. Returns
     * the new DER bytes, or null on empty arguments, a missing file or any failure, including a
     * wrong old password. The file is not written here.
     */
    private static byte[] reencryptPrivateKey(String keyPath, String oldPassword, String newPassword) {
        byte[] encryptedKey = null;
        if (TextUtils.isEmpty(keyPath) || TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
            return encryptedKey;
        }

        File fileKey = new File(keyPath);
        if (!fileKey.exists()) {
            return encryptedKey;
        }

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(fileKey);
            EncryptedPrivateKeyInfo encryptedPrivateKeyInfo = new EncryptedPrivateKeyInfo(fis);
            // The encryption AlgorithmID is read before decryption so the new
            // EncryptedPrivateKeyInfo uses the same PBE scheme as the original file.
            AlgorithmID algorithmID = encryptedPrivateKeyInfo.getAlgorithmID();
            
            PrivateKey privateKey = encryptedPrivateKeyInfo.decrypt(new PBEKeySpec(oldPassword.toCharArray()));
            
            PBEKeySpec keySpec = new PBEKeySpec(newPassword.toCharArray());
            PrivateKeyInfo privateKeyInfo = new PrivateKeyInfo(privateKey);
            // The private key algorithm identifier is set from the key's own algorithm name, so
            // the rebuilt PrivateKeyInfo names the key type explicitly.
            privateKeyInfo.setPrivateKeyAlgorithm(new AlgorithmID(privateKey.getAlgorithm()));
            encryptedPrivateKeyInfo = new EncryptedPrivateKeyInfo(
                            privateKeyInfo,
                            keySpec,
                            algorithmID);
            encryptedKey = encryptedPrivateKeyInfo.getEncoded();
        } catch (FileNotFoundException e) {
        } catch(ASN1Exception e) {
        }
        catch (InvalidKeyException e) {
        }
        catch (NoSuchAlgorithmException e) {
        }
        catch (InvalidKeySpecException e) {
        }
        catch (NoSuchPaddingException e) {
        }
        catch (InvalidAlgorithmParameterException e) {
        }
        catch (IllegalBlockSizeException e) {
        }
        catch (NoSuchProviderException e) {
        }
        catch (BadPaddingException e) {
        }
        catch (InvalidParameterSpecException e) {
        }
        catch (IOException e) {

        } finally {
            try {
                if (fis != null)
                    fis.close();
            } catch (IOException e) {

            }
        }
        return encryptedKey;
    }

    /**
     * Parses a DER PrivateKeyInfo and returns the first value of the attribute with the given OID,
     * decoded as a BIT STRING. Returns null when the attribute is absent, empty or not a bit
     * string. An unparseable PrivateKeyInfo throws ASN1Exception instead.
     */
    private static byte[] extractAttributeBytes(byte[] key) throws ASN1Exception {
        byte[] attibuteKey = null;
        com.lordara.pkcs.pkcs8.PrivateKeyInfo privateKeyInfo = new com.lordara.pkcs.pkcs8.PrivateKeyInfo(key);
        Attribute attribute = privateKeyInfo.getAttribute("1.2.410.200004.10.1.1.3");
        if (attribute != null && attribute.size() > 0) {
            try {
                BERDecoder decoder = new BERDecoder(attribute.attributeAt(0));
                // Only attributeAt(0) is read; any further values of the same attribute are
                // ignored.
                attibuteKey = decoder.decodeBitString().getAsByteArray();
            }
            catch (Exception e) {
            }
        }

        return attibuteKey;
    }

    /**
     * Base64-decodes cryptPassword and decrypts it with AES, using the default-charset bytes of
     * decryptKey as the raw key. A key that is not 16, 24 or 32 bytes fails in init with
     * InvalidKeyException, and the result is null.
     */
    public static String decryptPassword(String decryptKey, String cryptPassword) {
        String password = null;

        // SecretKeySpec rejects an empty byte array with IllegalArgumentException, which is thrown
        // before the try and so reaches the caller.
        SecretKeySpec KeySpec = new SecretKeySpec(decryptKey.getBytes(),"AES");
        
        try {
            // A Base64 result that is null or empty skips decryption, and null is returned.
            byte[] bytePassword = Base64Util.decode(cryptPassword.getBytes());

            if (bytePassword != null && bytePassword.length > 0) {
                Cipher decryptCipher = Cipher.getInstance("AES");
                decryptCipher.init(Cipher.DECRYPT_MODE, KeySpec);
                byte[] plainText = decryptCipher.doFinal(bytePassword);
                password = new String(plainText);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            password = null;
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
            password = null;
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            password = null;
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
            password = null;
        } catch (BadPaddingException e) {
            e.printStackTrace();
            password = null;
        }

        return password;
    }

    /**
     * True when password opens the key at keyPath as either DER PKCS#8 or PEM. The unchecked
     * exceptions that readPrivateKey lets through send control straight to the PEM attempt.
     */
    public static boolean checkPassword(String keyPath, String password) {
        PrivateKey privateKey = null;

        try {
            privateKey = readPrivateKey(keyPath, password);
        }
        catch (Exception exception) {
            try {
                privateKey = readPemPrivateKey(keyPath, password);
            }
            catch (Exception exception1) {
            }
        }

        // A null from the DER reader, meaning a wrong password or a file that is not DER, leads to
        // a PEM attempt, so PEM files pass only through this fallback.
        if (privateKey == null) {
            privateKey = readPemPrivateKey(keyPath, password);
        }

        return (privateKey == null) ? false : true;
    }

    /**
     * Replaces the DER key file at keyPath with a copy encrypted under newPassword and returns
     * true on success. On any failure the original file is left in place and the temporary file is
     * removed.
     */
    public static boolean changePassword(String keyPath, String oldPassword, String newPassword) {
        boolean success = false;
        if (TextUtils.isEmpty(keyPath) || TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
            return success;
        }

        byte[] encryptedKey = reencryptPrivateKey(keyPath, oldPassword, newPassword);
        if (encryptedKey == null) {
            return success;
        }

        int len = 0;
        byte[] buf = new byte[512];

        ByteArrayInputStream bais = null;
        FileOutputStream fos = null;
        // For "/dir/key.der" the new bytes go to "/dir/key.der.tmp" first, so a failed write never
        // truncates the original key.
        File tmpFile = new File(keyPath + ".tmp");
        try {
            bais = new ByteArrayInputStream(encryptedKey);
            File file = new File(keyPath);
            file.createNewFile();
            fos = new FileOutputStream(tmpFile);

            while((len = bais.read(buf)) != -1) {
                fos.write(buf, 0, len);
                fos.flush();
            }
            // sync forces the bytes to storage before the rename, so the renamed file is not left
            // empty or partial if the device stops right after the swap.
            fos.getFD().sync();
            fos.close();
            fos = null;
            // renameTo over the existing key is the step that makes the change visible. If it
            // fails, the temporary file is deleted and false is returned.
            if (!tmpFile.renameTo(file)) {
                tmpFile.delete();
                return success;
            }

            Log.d(TAG, "changePassword -> success");
            success = true;
        } catch (Exception e) {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                }
                fos = null;
            }
            tmpFile.delete();
        } finally {
            try {
                if (bais != null)
                    bais.close();
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
            }
        }

        return success;
    }

    /**
     * Builds the path of a companion key with the "spinpad_" prefix in the same directory. For
     * "/dir/key.der" that is "/dir/spinpad_key.der". Returns its absolute path only when both
     * files exist, and null otherwise.
     */
    public static String getSpinpadPrivateKeyPath(String keyPath) {
        String spinpadKeyPath = null;
        File file = new File(keyPath);
        if (file.exists()) {
            String parent = file.getParent();
            String filename = SpinpadConstant.PRIVATE_KEY_NAME_PREFIX + file.getName();
            File spinpadKeyFile = new File(parent, filename);
            if (spinpadKeyFile.exists()) {
                spinpadKeyPath = spinpadKeyFile.getAbsolutePath();
            }
        }

        return spinpadKeyPath;
    }

};
