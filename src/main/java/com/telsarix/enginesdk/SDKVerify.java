/*
 * Checks the integrity of engine libraries, rule files and a key file in the app's private engine
 * directory by verifying SHA256withRSA signatures. initialize must run first: it records the
 * Context, the ABI and the file paths, and fills the public file-group arrays. verifyFiles then
 * refreshes the key file and the engine manager signature from assets, parses the key file, builds
 * two RSA public keys and checks each path. Key A comes from an embedded modulus; key B is
 * recovered from the key file by decrypting an AES key with key A and then AES-decrypting a
 * modulus. One shared Signature object is initialised, fed the signed bytes and asked to verify
 * for each file in turn.
 */
package com.telsarix.enginesdk;

import android.content.Context;
import android.os.Build;

import com.telsarix.digest.SHA;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class SDKVerify {

    private static final String TAG = "SDKVerify";
    /**
     * Set by initialize; it selects the per-ABI asset folder for the engine manager signature and
     * the library entry searched inside a split APK.
     */
    private static String ABI;

    /**
     * Held statically so the asset-copy helpers can open assets; stays null until initialize runs.
     */
    private static Context context;
    private static final String KEY_FILE_NAME = "keyfile";
    private static final String RULE_SIG_FILE_NAME = "v3mobiled.v3d";
    private static final String RULE_SIG_FILE_NAME2 = "v3mobiled2.v3d";
    private static final String RULE_NAME_FILE_NAME = "v3mobilen.v3d";
    private static final String RULE_MDTI_FILE_NAME = "mdti.mtd";
    private static final String AV_LIB_NAME = "libavengine.so";
    private static final String CODE_PROD_NAME = "code.prod";
    private static final String UP_LIB_NAME = "libupdater.so";
    private static final String UP_LIB_UNDERSCORE_NAME = "libupdater_.so";
    private static final String RC_LIB_NAME = "librcengine.so";
    private static final String RC_RULE_2_FILE_NAME = "rootchecker2.rcd";
    private static final String ENGINE_MANAGER_LIB_NAME = "libEngineManager.so";
    private static final String ENGINE_MANAGER_SIG_NAME = ENGINE_MANAGER_LIB_NAME + ".rsa";
    /**
     * Local copy of the engine manager's detached signature inside the engine directory, filled by
     * initialize.
     */
    private static String ENGINE_MANAGER_SIG_PATH;
    /**
     * Used both as the asset folder and, appended to getFilesDir, as the local engine directory,
     * so asset paths and local paths share the same relative layout.
     */
    private static final String INTERNAL_PATH_OF_ENGINE = "telsarix/engine/";
    private static String KEY_FILE_PATH;

    /**
     * Shared by verify and the parse/update helpers: initVerify selects the key, the helpers
     * stream signed bytes in through update, and verify consumes the result, so these calls must
     * stay in that order for each file.
     */
    private Signature verifier = null;
    /**
     * Both keys are cached once built; getPublicKeyA and getPublicKeyB return the cached value
     * instead of rebuilding it.
     */
    private PublicKey publicKeyA = null;
    private PublicKey publicKeyB = null;
    /**
     * The RSA-decrypted key-file payload is split as 16 bytes of AES key followed by a 32-byte
     * SHA-256 digest of key B's modulus.
     */
    private final int AESKEY_LENGTH = 16;
    private final int SHA256_LENGTH = 32;

    /**
     * Filled by parseKeyFile and consumed by getPublicKeyB; once publicKeyB is cached, later
     * parses no longer affect the key used.
     */
    private byte[] encryptedAESKey;
    private byte[] encryptedRSAKey;

    /**
     * A signed file ends with a trailer read backwards from the end: a 16-byte header, a 256-byte
     * signature, a 4-byte type and a final 4-byte trailer length.
     */
    private static final int CERT_LENGTH_SIZE = 4;
    private static final int CERT_TYPE_SIZE = 4;
    private static final int CERT_HEADER_SIZE = 16;

    /**
     * Trailer type value that getSigInfo accepts; any other value rejects the file.
     */
    public static class CERT_TYPE {
        public static final int SHA256 = 1;

        private CERT_TYPE() {}
    }
    /**
     * Signature size in bytes for SHA256withRSA with a 2048-bit modulus, which is the fixed
     * signature slot size in the trailer.
     */
    public static class SIGNATURE_LENGTH {
        public static final int SHA256 = 256;

        private SIGNATURE_LENGTH() {}
    }
    /**
     * Holds one parsed trailer: four header integers plus the raw signature bytes passed to
     * Signature.verify.
     */
    public class SignatureInfo {
        int         year;
        int         month;
        int         day;
        int         revision;
        byte[]      signature;

        private SignatureInfo() {}
    }
    public static class IntegrityException extends Exception {
        IntegrityException(String message) {
            super(message);
        }
    }
    public static class InvalidDataException extends Exception {
        InvalidDataException(String message) {
            super(message);
        }
    }

    /**
     * Refuses to construct on API levels below GINGERBREAD_MR1 by throwing
     * UnsupportedOperationException.
     */
    public SDKVerify() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD_MR1) {
            throw new UnsupportedOperationException("Cannot support current api level, " +
                    Build.VERSION.SDK_INT + ".");
        }
    }

    /**
     * Calls the hidden ClassLoader.findLibrary through reflection to get the absolute path the
     * app's loader resolves for the EngineManager native library; any failure is logged and yields
     * null.
     */
    static String getEngineManagerPath(Context context) {
        try {
            Method method = ClassLoader.class.getDeclaredMethod("findLibrary", String.class);
            method.setAccessible(true);
            return (String)method.invoke(context.getClassLoader(), "EngineManager");
        } catch (Throwable e) {
            SDKLogger.normalLog(TAG, "fail to get EngineManager path. " + e.toString());
        }
        return null;
    }

    /**
     * Must be called before any verification, because the copy and parse steps read the Context,
     * ABI and path fields it sets. It builds every path as getFilesDir plus the engine folder plus
     * a file name and groups the paths into the public arrays.
     */
    public static void initialize(Context context, String abi) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD_MR1) {
            throw new UnsupportedOperationException("Cannot support current api level, " +
                    Build.VERSION.SDK_INT + ".");
        }
        SDKVerify.context = context;
        String strInternalPathOfEngine =  context.getFilesDir().getAbsolutePath()
                + File.separator + INTERNAL_PATH_OF_ENGINE;
        KEY_FILE_PATH = strInternalPathOfEngine + KEY_FILE_NAME;
        String str_libEngineManager = getEngineManagerPath(context);
        ENGINE_MANAGER_SIG_PATH = strInternalPathOfEngine + ENGINE_MANAGER_SIG_NAME;
        String str_code_prod = strInternalPathOfEngine + CODE_PROD_NAME;
        String str_libavegnine = strInternalPathOfEngine + AV_LIB_NAME;
        String str_librcengine = strInternalPathOfEngine + RC_LIB_NAME;
        String str_libupdater = strInternalPathOfEngine + UP_LIB_NAME;
        String str_v3mobiled = strInternalPathOfEngine + RULE_SIG_FILE_NAME;
        String str_v3mobiled2 = strInternalPathOfEngine + RULE_SIG_FILE_NAME2;
        String str_v3mobilen = strInternalPathOfEngine + RULE_NAME_FILE_NAME;
        String str_mdti = strInternalPathOfEngine + RULE_MDTI_FILE_NAME;
        String str_rootchecker2 = strInternalPathOfEngine + RC_RULE_2_FILE_NAME;

        // The first entry is the loader-resolved library path, not a path in the engine directory,
        // so it can lie inside the installed APK or its split.
        SDK_INIT_FILES = new String[] {
                str_libEngineManager,
                str_code_prod,
        };

        GET_UP_ENGINE_FILES = new String[] {
                str_libupdater,
        };

        GET_AV_ENGINE_FILES = new String[] {
                str_libavegnine,
                str_v3mobilen
        };

        GET_AV_ENGINE_SIG_FILES = new String[] {
                str_v3mobiled,
                str_v3mobiled2
        };

        GET_AV_ENGINE_MTD_FILES = new String[] {
                str_mdti
        };

        GET_RC_ENGINE_FILES = new String[] {
                str_librcengine,
                str_rootchecker2
        };
        ABI = abi;
    }

    /**
     * A null argument counts as success. Otherwise the key-file setup must succeed, both keys must
     * build, and the key file itself must verify with key B before any listed path is checked.
     * Paths containing the key file name are skipped in the loop, and the first failing file
     * returns false. Any thrown error is logged and gives false.
     */
    public boolean verifyFiles(String... filePaths) {
        if (filePaths == null) {
            return true;
        }

        boolean retval = false;
        boolean bKeyVerifyResult;

        // A failure while copying assets or reading the key file ends verification with false
        // before any key is built.
        try {
            copyKeyFile();
            copyEngineManagerSigFile();
            bKeyVerifyResult = parseKeyFile();
        } catch (Throwable e) {
            SDKLogger.normalLog(TAG, "fail to verifyFiles" + e.toString());
            return retval;
        }

        try {
            // Key A needs only the embedded modulus; key B depends on the encrypted material that
            // parseKeyFile just stored.
            PublicKey pubRSA = getPublicKeyA(SDKVerifyKey.PUBLIC_KEY);
            publicKeyA = pubRSA;
            PublicKey pubFile = getPublicKeyB();
            publicKeyB = pubFile;
            if (pubRSA == null || pubFile == null) {
                return retval;
            }

            verifier = Signature.getInstance("SHA256withRSA");
            if (verifier == null) {
                return false;
            }

            // The key file name matches none of the library names in verify, so it is always
            // checked with key B.
            if (!verify(KEY_FILE_PATH)) {
                return false;
            }

            for (String strFilePath : filePaths) {
                if (!strFilePath.contains(KEY_FILE_NAME)) {
                    if (!verify(strFilePath)) {
                        return false;
                    }
                    // Once a listed file passes, the result no longer depends on what parseKeyFile
                    // returned.
                    bKeyVerifyResult = true;
                }
            }
            retval = bKeyVerifyResult;
        } catch (Throwable e) {
            SDKLogger.normalLog(TAG, "fail to verifyFiles" + e.toString());
        }

        return retval;
    }

    /**
     * Validates the trailer with getSigInfo before trusting its length field, then returns where
     * the trailer starts, or -1 when the path is unreadable or the trailer is invalid.
     */
    public int getSignatureStartOffset(String filePath) {
        if (SDKUtils.isEmptyString(filePath)) {
            throw new IllegalArgumentException("filePath cannot be empty.");
        }
        File file = new File(filePath);
        RandomAccessFile handle = null;
        try {
            handle = new RandomAccessFile(file, "r");
            int fileSize = (int)file.length();
            SignatureInfo sigInfo = getSigInfo(handle, fileSize);
            if (sigInfo == null) {
                return -1;
            }
            return getHeaderPos(handle, fileSize);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            SDKLogger.normalLog(TAG, "fail to get signature start offest." + e.getMessage());
        } finally {
            SDKUtils.close(handle);
        }

        return -1;
    }

    /**
     * Returns every byte from the trailer start to the end of the file. For a standard 280-byte
     * trailer that is the header, signature, type and length, not the content before it. Returns
     * null on a bad trailer or a short read.
     */
    public byte[] getSignedData(String filePath) {
        if (SDKUtils.isEmptyString(filePath)) {
            throw new IllegalArgumentException("path cannot be empty.");
        }
        FileInputStream in = null;
        byte[] signedData = null;
        try {
            int offset = getSignatureStartOffset(filePath);
            if (offset < 0) {
                return null;
            }
            in = new FileInputStream(filePath);
            // available() on a fresh FileInputStream stands in for the file length here, so length
            // is the trailer size.
            int length = in.available() - offset;
            if (in.skip(offset) == offset) {
                byte[] buffer = new byte[length];
                if (in.read(buffer, 0, length) != length) {
                    return null;
                }
                signedData = buffer;
            } else {
                throw new IOException("Cannot skip offset: " + offset);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            SDKUtils.close(in);
        }
        return signedData;
    }


    /**
     * Chooses the key by file name, streams the signed bytes into the shared verifier through the
     * matching parse helper, then checks the stored signature. Every exception is logged and
     * reported as a failed check.
     */
    private boolean verify(String strFilePath) {
        try {
            if (strFilePath.contains(CODE_PROD_NAME)) {
                final int KEYLENGTH = 256;
                File file = new File(strFilePath);
                if (file.length() < KEYLENGTH) {
                    SDKLogger.normalLog(TAG, strFilePath + "'s integrity check success");
                    return true;
                }
            }

            // Engine binaries and code.prod are checked against key A; everything else, including
            // rule files and the key file, against key B.
            if (strFilePath.contains(CODE_PROD_NAME)
                    || strFilePath.contains(ENGINE_MANAGER_LIB_NAME)
                    || strFilePath.contains(AV_LIB_NAME)
                    || strFilePath.contains(RC_LIB_NAME)
                    || strFilePath.contains(UP_LIB_NAME)) {
                verifier.initVerify(publicKeyA);
            } else {
                verifier.initVerify(publicKeyB);
            }

            SignatureInfo sigInfo;
            // The engine manager carries no trailer, so its signature comes from the separate .rsa
            // file while its bytes come from the library itself.
            if (strFilePath.contains(ENGINE_MANAGER_LIB_NAME)) {
                sigInfo = parseSigInfoForEngineManager(strFilePath);
            } else {
                sigInfo = parseSigInfo(strFilePath);
            }
            if (sigInfo == null) {
                SDKLogger.normalLog(TAG, strFilePath + "'s integrity check failure");
                return false;
            }

            // Valid only because exactly the signed content was fed to the verifier after
            // initVerify; feeding extra or missing bytes makes this return false.
            boolean verifyResult = verifier.verify(sigInfo.signature);
            if (verifyResult) {
                SDKLogger.normalLog(TAG, strFilePath + "'s integrity check success");
            } else {
                SDKLogger.normalLog(TAG, strFilePath + "'s integrity check failure");
            }

            return verifyResult;
        } catch (Throwable e) {
            e.printStackTrace();
            SDKLogger.normalLog(TAG, strFilePath + "'s integrity check failure");
        }
        return false;
    }

    /**
     * Copies the key file from assets only when the asset's recorded time is newer than the local
     * copy. A missing local file has lastModified 0, so it is copied on first use. A non-zero copy
     * result becomes an IOException.
     */
    private void copyKeyFile() throws IOException {
        File destCheck = new File(KEY_FILE_PATH);
        long assetLastModifiedtime = SDKMetaData.getLastModifiedTime(INTERNAL_PATH_OF_ENGINE + KEY_FILE_NAME);
        if (assetLastModifiedtime > destCheck.lastModified()) {
            destCheck.delete();
            if (SDKUtils.copyFromAsset(context, INTERNAL_PATH_OF_ENGINE + KEY_FILE_NAME,
                    KEY_FILE_PATH, assetLastModifiedtime) != 0) {
                throw new IOException("Cannot copy keyfile from assets.");
            }
        }
    }

    /**
     * Builds the asset path from the ABI, for example
     * telsarix/engine/<abi>/libEngineManager.so.rsa, and copies it to ENGINE_MANAGER_SIG_PATH on
     * every call. An IllegalArgumentException from the copy is rethrown with a clearer message.
     */
    private void copyEngineManagerSigFile() throws IllegalArgumentException {
        String internalSigFilePath = INTERNAL_PATH_OF_ENGINE + ABI + File.separator + ENGINE_MANAGER_SIG_NAME;
        try {
            SDKUtils.copyFromAsset(context, internalSigFilePath,
                    ENGINE_MANAGER_SIG_PATH, SDKMetaData.getLastModifiedTime(internalSigFilePath));
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("libEngineManager signature copy failed", e);
        }
    }

    /**
     * Reads the trailer from the detached .rsa file, which holds only the trailer, and then feeds
     * the whole library into the verifier. A path containing ".apk!" means the library sits inside
     * an APK rather than on disk.
     */
    private SignatureInfo parseSigInfoForEngineManager(String strFilePath) throws  IOException, SignatureException {
        RandomAccessFile handle = null;
        try {
            File file = new File(ENGINE_MANAGER_SIG_PATH);
            handle = new RandomAccessFile(file, "r");
            SignatureInfo sigInfo = getSigInfo(handle, (int)file.length());
            if (sigInfo == null) {
                return null;
            }

            if (strFilePath.contains(".apk!")) {
                updateVerifierForSplitConfigureApk(strFilePath);
            } else {
                updateVerifier(strFilePath);
            }

            return sigInfo;
        } catch (Throwable e) {
            SDKLogger.normalLog(TAG, "parse Signature Info error." + e.toString());
            throw e;
        } finally {
            if (handle != null) {
                try {
                    handle.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Opens the APK part of the path as a zip and streams the first entry ending in
     * <ABI>/libEngineManager.so into the verifier. It throws FileNotFoundException when no such
     * entry exists.
     */
    private void updateVerifierForSplitConfigureApk(String strFilePath) throws IOException, SignatureException {
        InputStream inputStream = null;
        ZipFile apkFile = null;
        try {
            // indexOf plus 4 keeps ".apk" and drops the "!" and the entry path, so
            // "/x/split.apk!/lib/a/libEngineManager.so" becomes "/x/split.apk".
            String splitApkConfigureFilePath = strFilePath.substring(0, strFilePath.indexOf(".apk!") + 4);
            SDKLogger.debugLog(TAG, "libEngineMnanager.so'path in split apk : " + splitApkConfigureFilePath);
            apkFile = new ZipFile(splitApkConfigureFilePath);
            Enumeration<? extends ZipEntry> entries = apkFile.entries();
            ZipEntry nextElement = null;
            // The inputStream check stops the scan at the first matching entry, so nextElement
            // still refers to that entry afterwards.
            while (entries.hasMoreElements() && inputStream == null) {
                nextElement = entries.nextElement();
                if (nextElement.getName().endsWith(ABI + "/" + ENGINE_MANAGER_LIB_NAME)) {
                    SDKLogger.debugLog(TAG, "succeed to find " + ENGINE_MANAGER_LIB_NAME + " : " + nextElement.getName());
                    inputStream = apkFile.getInputStream(nextElement);
                }
            }

            if ((nextElement == null) || (inputStream == null)) {
                throw new FileNotFoundException(ENGINE_MANAGER_LIB_NAME + " not found in " + strFilePath);
            }
            byte[] buffer = new byte[1024];
            int readSize = 0;
            // Reading stops after the entry's declared uncompressed size has been fed in.
            int totalEntrySize = (int)nextElement.getSize();
            while (readSize < totalEntrySize) {
                int bytesRead = inputStream.read(buffer);
                readSize += bytesRead;
                verifier.update(buffer, 0, bytesRead);
            }
            SDKLogger.debugLog(TAG, "update Verifier for : " + strFilePath);
        } finally {
            SDKUtils.close(inputStream);

            if (apkFile != null) {
                try {
                    apkFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Feeds an on-disk file into the verifier in 1024-byte reads until its full length has been
     * consumed. Errors are only printed, so a failed read shows up later as a failed verify.
     */
    private void updateVerifier(String strFilePath) {
        FileInputStream in = null;
        try {
            // read binary to be signed
            File f = new File(strFilePath);
            in = new FileInputStream(f);
            byte[] buf = new byte[1024];
            int readSize = 0;
            int totalEntrySize = (int)f.length();
            while (readSize < totalEntrySize) {
                int bytesRead = in.read(buf);
                readSize += bytesRead;
                verifier.update(buf, 0, bytesRead);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Parses the trailer and then feeds only the content before it into the verifier; the trailer
     * itself is never part of the signed data.
     */
    private SignatureInfo parseSigInfo(String strFilePath) throws IOException, SignatureException{
        RandomAccessFile handle = null;
        try {
            File file = new File(strFilePath);
            handle = new RandomAccessFile(file, "r");
            int fileSize = (int)file.length();
            SignatureInfo signatureInfo = getSigInfo(handle, fileSize);
            if(signatureInfo == null) {
                return null;
            }
            final int READ_BUFFER_SIZE = 1024;
            byte[] buffer = new byte[READ_BUFFER_SIZE];

            int contentSize = getHeaderPos(handle, fileSize);
            int readSize = 0;

            // Chunks are capped at the bytes left, so with contentSize 2500 the reads are 1024,
            // 1024 and 452 bytes, and the loop never reads into the trailer.
            while(readSize < contentSize) {
                handle.seek(readSize);
                int bytesRead = (contentSize - readSize < READ_BUFFER_SIZE)
                        ? handle.read(buffer, 0, contentSize - readSize) : handle.read(buffer, 0, READ_BUFFER_SIZE);
                readSize += bytesRead;
                verifier.update(buffer, 0, bytesRead);    // exception can be thrown
            }

            return signatureInfo;
        } catch (Throwable e) {
            SDKLogger.normalLog(TAG, "parse Signature Info error." + e.toString());
            throw e;
        } finally {
            if(handle != null) {
                try {
                    handle.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Walks backwards from the end of the file. For a 10000-byte file, the length field is read at
     * 9996, the type at 9992, the 256-byte signature at 9736 and the 16-byte header at 9720. Any
     * short read, wrong type, header out of range or exception gives null.
     */
    private SignatureInfo getSigInfo(RandomAccessFile handle, int fileSize) {
        try {
            SignatureInfo info = new SignatureInfo();
            byte[] buffer = new byte[CERT_LENGTH_SIZE];
            int position = fileSize - CERT_LENGTH_SIZE;
            handle.seek(position);
            if(CERT_LENGTH_SIZE != handle.read(buffer, 0, CERT_LENGTH_SIZE)) {
                SDKLogger.normalLog(TAG, "Invalid cert length size");
                return null;
            }

            buffer = new byte[CERT_TYPE_SIZE];
            position = position - CERT_TYPE_SIZE;
            handle.seek(position);
            if(CERT_TYPE_SIZE != handle.read(buffer, 0, CERT_TYPE_SIZE)) {
                SDKLogger.normalLog(TAG, "Invalid cert type size");
                return null;
            }
            // Multi-byte trailer fields are little-endian, decoded by byteArrayToInt.
            if(CERT_TYPE.SHA256 != byteArrayToInt(buffer, 0)) {
                SDKLogger.normalLog(TAG, "Invalid cert type");
                return null;
            }

            info.signature = new byte[SIGNATURE_LENGTH.SHA256];
            position = position - info.signature.length;
            handle.seek(position);
            if(info.signature.length != handle.read(info.signature, 0, info.signature.length)) {
                SDKLogger.normalLog(TAG, "fail to read signature");
                return null;
            }

            buffer = new byte[CERT_HEADER_SIZE];
            position = position - buffer.length;
            handle.seek(position);
            if(buffer.length != handle.read(buffer, 0, buffer.length)) {
                SDKLogger.normalLog(TAG, "fail to read cert header");
                return null;
            }

            // The header holds four consecutive little-endian ints at offsets 0, 4, 8 and 12.
            info.year = byteArrayToInt(buffer, 0);
            info.month = byteArrayToInt(buffer, 4);
            info.day = byteArrayToInt(buffer, 8);
            info.revision = byteArrayToInt(buffer, 12);

            if(!isValidCertHeader(info)) {
                return null;
            }

            return info;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The last 4 bytes give the trailer length, and subtracting it from the file size gives where
     * the trailer begins. This is also the count of signed content bytes, because content starts
     * at offset 0.
     */
    private int getHeaderPos(RandomAccessFile handle, int fileSize) {
        byte[] buffer = new byte[CERT_LENGTH_SIZE];
        int position = fileSize - CERT_LENGTH_SIZE;

        try {
            handle.seek(position);
            if(CERT_LENGTH_SIZE != handle.read(buffer, 0, CERT_LENGTH_SIZE)) {
                SDKLogger.normalLog(TAG, "fail to read cert header");
                return -1;
            }
            // For example, a 10000-byte file whose last bytes are 0x18 0x01 0x00 0x00 stores 280,
            // giving 9720.
            return fileSize - byteArrayToInt(buffer, 0);
        } catch (Throwable e) {
            SDKLogger.normalLog(TAG, "fail to get header position. " + e.getMessage());
            return -1;
        }
    }

    /**
     * Rejects headers whose year, month or day fall outside fixed calendar ranges or whose
     * revision is outside 0 to 99; getSigInfo returns null when this fails.
     */
    private boolean isValidCertHeader(SignatureInfo info) {
        return (info.year >= 2016 && info.year <= 9999)
                && (info.month >= 1 && info.month <= 12)
                && (info.day >= 1 && info.day <= 31)
                && (info.revision >= 0 && info.revision <= 99);
    }

    /**
     * Builds an RSA key with exponent 65537 from the embedded int array, packed big-endian into
     * the modulus bytes.
     */
    private PublicKey getPublicKeyA(int[] modulusWord) throws InvalidKeySpecException, NoSuchAlgorithmException {
        if (publicKeyA != null) {
            return publicKeyA;        // previous pub keys
        }
        try{
            // Signum 1 forces a positive modulus even when the first byte has its top bit set.
            BigInteger modulus = new BigInteger(1, intArrToByte(modulusWord));
            BigInteger publicExponent = new BigInteger("65537");        // This is commonly used value of E.

            RSAPublicKeySpec rsaSpec = new RSAPublicKeySpec(modulus, publicExponent);
            publicKeyA = KeyFactory.getInstance("RSA").generatePublic(rsaSpec);

            return publicKeyA;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Recovers key B from the key file. It RSA-decrypts the AES payload with key A, AES-decrypts
     * the stored modulus and checks it against the SHA-256 digest carried in the payload, throwing
     * InvalidKeyException on a mismatch. The result is cached in publicKeyB.
     */
    private PublicKey getPublicKeyB() throws  NoSuchPaddingException, NoSuchAlgorithmException, IllegalBlockSizeException, BadPaddingException, InvalidKeyException, InvalidKeySpecException {
        if (publicKeyB != null) {
            return publicKeyB;        // previous pub keys
        }

        try {
            byte[] decryptedAESKey = getAESKey(encryptedAESKey);
            // The decrypted payload must hold at least 48 bytes; copyOfRange pads with zeros if it
            // is shorter, which would then fail the digest comparison.
            byte[] aesKey = Arrays.copyOfRange(decryptedAESKey, 0, AESKEY_LENGTH);
            byte[] pubkeyHashB = Arrays.copyOfRange(decryptedAESKey, AESKEY_LENGTH, AESKEY_LENGTH + SHA256_LENGTH);

            Cipher aes = Cipher.getInstance("AES");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
            byte[] bytePubKeyB = aes.doFinal(encryptedRSAKey);

            // This comparison ties key B to key A: only a modulus whose digest sits inside data
            // that key A can decrypt is accepted.
            if (Arrays.equals(pubkeyHashB, SHA.SHA256(bytePubKeyB))) {
                SDKLogger.normalLog(TAG, "key file's public key area verified successfully.");
            } else {
                SDKLogger.normalLog(TAG, "Fail to verify key file's public key area.");
                throw new InvalidKeyException("Fail to verify key file's public key area.");
            }

            BigInteger modulus = new BigInteger(1, bytePubKeyB);
            BigInteger publicExponent = new BigInteger("65537");

            RSAPublicKeySpec rsaSpec = new RSAPublicKeySpec(modulus, publicExponent);
            publicKeyB = KeyFactory.getInstance("RSA").generatePublic(rsaSpec);

            return publicKeyB;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Reads four bytes as a little-endian int, so bytes {0x18, 0x01, 0x00, 0x00} give 280. A null
     * array gives 0 and an offset that is not a multiple of 4 gives -1.
     */
    private int byteArrayToInt(byte[] arr, int offset) {
        int ret = 0;

        if(arr == null) {
            return ret;
        }

        if(offset % 4 != 0) {
            return -1;
        }

        ret |= (arr[3 + offset] & 0xFF) << 24;
        ret |= (arr[2 + offset] & 0xFF) << 16;
        ret |= (arr[1 + offset] & 0xFF) << 8;
        ret |= (arr[0 + offset] & 0xFF);

        return ret;
    }

    /**
     * Packs each int as four big-endian bytes, so {0x01020304} becomes {1, 2, 3, 4}. After each
     * iteration's x++ steps, x is reset to i*4 for the next int.
     */
    private byte[] intArrToByte(int[] intArr) {
        if(intArr == null) {
            return null;
        }

        int length = intArr.length;
        byte[] byteArr = new byte[length * 4];    // 4 is byte size of int type

        for(int i = 0, x = 0; i < length; i++, x = i << 2) {
            byteArr[x++] = (byte) ((intArr[i] >>> 24) & 0xFF);
            byteArr[x++] = (byte) ((intArr[i] >>> 16) & 0xFF);
            byteArr[x++] = (byte) ((intArr[i] >>> 8) & 0xFF);
            byteArr[x++] = (byte) (intArr[i] & 0xFF);
        }

        return byteArr;
    }

    /**
     * Reads the key file as a little-endian length and that many encrypted modulus bytes, then an
     * entry count and entries. Each entry has a 12-byte descriptor followed by its content. The
     * first type-1 entry's content is stored as the encrypted AES payload and parsing stops there.
     */
    private boolean parseKeyFile() {
        FileInputStream in = null;
        try {
            in = new FileInputStream(KEY_FILE_PATH);
            byte[] bArray = new byte[4];    // length of byte array that can contain 1 int.

            // encrypted RSA Key length
            if (in.read(bArray, 0, bArray.length) != bArray.length) {
                return false;
            }

            // This length sizes the next buffer directly, so the key file controls how much is
            // allocated.
            int encryptedRSAKeyLength = byteArrayToInt(bArray, 0);
            bArray = new byte[encryptedRSAKeyLength];

            // encrypted RSA Key
            if (in.read(bArray, 0, bArray.length) != bArray.length) {
                return false;
            }
            encryptedRSAKey = bArray;

            bArray = new byte[4];    // length of byte array that can contain 1 int.

            // entry count
            if (in.read(bArray, 0, bArray.length) != bArray.length) {
                return false;
            }

            // Format of entry type 1
            // | (4)AES-KEY_TYPE | (4)HEADER_LENGTH | (4)CONTENT_LENGTH |

            int keyFileEntryCount = byteArrayToInt(bArray, 0);
            // Only the type at offset 0 and the content length at offset 8 are used; the header
            // length at offset 4 is read but ignored.
            final int ENTRY_SIZE = 12;        // AES-KEY_TYPE(4) + HEADER_LENGTH(4) + CONTENT_LENGTH(4)
            final int AESKEY_KEY_TYPE = 1;

            for (int i = 0; i < keyFileEntryCount; i++) {
                bArray = new byte[ENTRY_SIZE];

                // key entry
                if (in.read(bArray, 0, bArray.length) != bArray.length) {
                    return false;
                }

                int entryType = byteArrayToInt(bArray, 0);
                int entryContentLength = byteArrayToInt(bArray, 8);

                if (AESKEY_KEY_TYPE == entryType) {
                    byte[] entryContent = new byte[entryContentLength];
                    if (in.read(entryContent, 0, entryContentLength) != entryContentLength) {
                        return false;
                    } else {
                        encryptedAESKey = entryContent;
                        return true;
                    }
                } else {
                    // Entries of other types are skipped by their content length so the next
                    // descriptor lines up.
                    if (in.skip(entryContentLength) != entryContentLength) {
                        return false;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return true;
    }

    /**
     * Decrypting with an RSA public key recovers data that was encrypted with the matching private
     * key. This is how key A unlocks the AES payload; padding or key errors propagate to
     * getPublicKeyB.
     */
    private byte[] getAESKey(byte[] encryptedNeedDecryptBytes) throws NoSuchPaddingException, NoSuchAlgorithmException, IllegalBlockSizeException, BadPaddingException, InvalidKeyException, InvalidKeySpecException {
        try {
            publicKeyA = getPublicKeyA(SDKVerifyKey.PUBLIC_KEY);
            Cipher rsa = Cipher.getInstance("RSA");
            rsa.init(Cipher.DECRYPT_MODE, publicKeyA);
            return rsa.doFinal(encryptedNeedDecryptBytes);
        } catch (Throwable e) {
            throw e;
        }
    }

    private byte[] intToByte(int value) {
        byte[] byteArr = new byte[4];

        byteArr[3] = (byte) (value >>> 24);
        byteArr[2] = (byte) (value >>> 16);
        byteArr[1] = (byte) (value >>> 8);
        byteArr[0] = (byte) value;

        return byteArr;
    }

    /**
     * File groups filled by initialize for callers to pass to verifyFiles; they stay null until
     * initialize runs.
     */
    static public String[] SDK_INIT_FILES;
    static public String[] GET_UP_ENGINE_FILES;
    static public String[] GET_AV_ENGINE_FILES;
    static public String[] GET_AV_ENGINE_SIG_FILES;
    static public String[] GET_AV_ENGINE_MTD_FILES;
    static public String[] GET_RC_ENGINE_FILES;
}
