/*
 * Manages biometric key material through one shared instance. importKey CCM-encrypts registration
 * data with a seed-derived key, keeps a 16-byte session key in memory, and re-encrypts the rest
 * through BioKeyCrypto into encryptedData, which updateEntry then stores in SQLite under keyAlias.
 * signWithKey appends that session key, with a length byte, to a SHA-256 digest of the public key,
 * challenge and facet id. decryptStoredKey rebuilds the original CCM key and ciphertext from the
 * stored record and from the wrappedKey and authKeyId set beforehand. Because these steps pass
 * state through fields, they must run in that order.
 */
package com.dalleria.touchen.onepass.sdk.tokenmanager.biotoken;

import android.content.Context;
import android.util.Base64;

import com.priretec.fido.client.asm.protocol.StatusCode;
import com.priretec.fido.uaf.protocol.AttestationCertificateChain;
import com.priretec.fido.uaf.util.Base64URLHelper;
import com.dalleria.common.context.data.AdditionalCertInfoContext;
import com.dalleria.common.error.OPException;
import com.dalleria.common.logger.OPLoggerManager;
import com.dalleria.common.logger.OnePassLogger;
import com.dalleria.common.util.OPByteUtils;
import com.dalleria.ksw.RSKSWCertificate;
import com.dalleria.ksw.RSKSWException;
import com.dalleria.ksw.RSKSWLibrary;
import com.dalleria.ksw.RSKSWUtils;
import com.dalleria.touchen.onepass.biocertmanager.OPBioSQLiteOpenHandler;
import com.dalleria.touchen.onepass.sdk.common.RaonUtil;
import com.dalleria.touchen.onepass.sdk.common.SeedProvider;
import com.dalleria.touchen.onepass.sdk.common.DeviceInfoProvider;
import com.dalleria.touchen.onepass.sdk.tokenmanager.CcmCipher;
import com.dalleria.touchen.onepass.sdk.tokenmanager.BioKeyCrypto;
import com.dalleria.touchen.onepass.sdk.v.AppNameProvider;

import java.io.ByteArrayInputStream;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;

/** Bio용 인증 키 관리 class. */
public class OPBioAuthKeyManager {

    private static final String LOG_TAG = "OPBioAuthKeyManager";

    /**
     * Shared instance created lazily by getInstance; reset and Release set it back to null, so the
     * next getInstance builds a fresh object.
     */
    private static OPBioAuthKeyManager instance = null;
    private String keyAlias = null;
    /**
     * Registration data as BioKeyCrypto ciphertext, set by setPendingData and cleared after one
     * read by consumePendingData.
     */
    private byte[] pendingData = null;
    private String pendingAlias;
    private Context context = null;
    /**
     * keyData[0..8] followed by encData[0..8], built by verifyChallengeHash during importKey;
     * signWithKey reads it, so signing before an import fails on a null field.
     */
    private byte[] sessionKey = null;
    /**
     * BioKeyCrypto ciphertext of keyData[8..16] followed by encData[8..], made by decryptPayload
     * and written to the DB once by updateEntry, which then clears it.
     */
    private byte[] encryptedData = null;

    public static final String NULL_TEXT = "null";
    public static final String UTF8_CHARSET = "UTF-8";
    /**
     * Byte length of a SHA-256 digest, the size of the hash that verifySignedData compares.
     */
    public static final int HASH_LENGTH = 32;
    public static final int KEY_LENGTH = 16;
    /**
     * Used in this class only for its zero length, as an array offset.
     */
    public static final byte[] EMPTY_BYTES = new byte[]{};
    /**
     * Width of the single length byte that sits between the digest and the key bytes in the
     * signing and wrapped-key layouts.
     */
    public static final int FLAG_ONE = 1;
    public static final int FLAG_TWO = 2;
    /**
     * Certificate info whose standard Base64 certificate loadCertificate logs; it is null until
     * setCertInfo is called.
     */
    private AdditionalCertInfoContext certInfo;
    private static final String ALIAS_NAME = "onepassaliasBio";
    /**
     * Facet id that decryptStoredKey passes to verifySignedData; it must be set before that call.
     */
    private String authKeyId;
    /**
     * Encrypted blob that decryptStoredKey hands to verifySignedData; it must be set before that
     * call.
     */
    private byte[] wrappedKey;

    public OPBioAuthKeyManager(Context context) {
        this.context = context;
    }

    /**
     * The Context from the first call is kept, and later arguments are ignored until the instance
     * is cleared. The public constructor still allows separate, unshared objects.
     */
    public static OPBioAuthKeyManager getInstance(Context context) {
        if (instance == null) {
            instance = new OPBioAuthKeyManager(context);
        }

        return instance;
    }

    public String getKeyAlias() {
        OnePassLogger.d(LOG_TAG, StatusCode.m(""), AttestationCertificateChain.m_5(""));
        // A missing alias only logs a warning; null or empty is still returned, and callers such
        // as verifySignedData and decryptStoredKey use it as is.
        if (keyAlias == null || keyAlias.isEmpty()) {
            OnePassLogger.w(LOG_TAG, StatusCode.m(""), AttestationCertificateChain.m_5(""));
        }
        OnePassLogger.d(LOG_TAG, StatusCode.m(""), AttestationCertificateChain.m_5(""));
        return keyAlias;
    }

    public void setKeyAlias(String alias) {
        OnePassLogger.d(LOG_TAG, StatusCode.m(""), AttestationCertificateChain.m_5(""));
        OnePassLogger.i(LOG_TAG, StatusCode.m(""), AttestationCertificateChain.m_5("") + alias);
        keyAlias = alias;
        OnePassLogger.d(LOG_TAG, StatusCode.m(""), AttestationCertificateChain.m_5(""));
        return;
    }

    /**
     * 키 등록시 데이터 설정 메소드
     */
    public void importKey(String alias, byte[] data) throws OPException {
        OnePassLogger.d(LOG_TAG, StatusCode.m(""), AttestationCertificateChain.m_5(""));
        OnePassLogger.i(LOG_TAG, StatusCode.m(""), AttestationCertificateChain.m_5("") + alias);
        RSAPublicKey prevPublicKey = null;
        byte[] keyData;
        try {
            // The key is the first 16 characters of the seed as UTF-8, 16 bytes when those
            // characters are ASCII. A seed shorter than 16 characters throws inside the try, which
            // is reported as 6095.
            keyData = new SeedProvider().getSeed().substring(0, KEY_LENGTH).getBytes(UTF8_CHARSET);
        } catch (Exception e) {
            OnePassLogger.e(LOG_TAG, StatusCode.m(""), AttestationCertificateChain.m_5("") + e.getMessage());
            throw new OPException(e.getMessage(), 6095);
        }
        if (keyData == null) {
            OnePassLogger.e(LOG_TAG, StatusCode.m(""), AttestationCertificateChain.m_5(""));
            throw new OPException(StatusCode.m(""), 6052);
        }

        CcmCipher ccm = new CcmCipher();

        // encData is the CCM ciphertext of the caller's data under keyData; decryptStoredKey later
        // rebuilds both keyData and encData to reverse this.
        byte[] encData = ccm.encrypt(data, keyData);
        if (encData == null) {
            OnePassLogger.e(LOG_TAG, AttestationCertificateChain.m_5(""), StatusCode.m(""));
            throw new OPException(AttestationCertificateChain.m_5(""), 6051);
        }

        // The alias is set before the split so that a later updateEntry writes under this alias.
        // The raw data is also parked, encrypted, for consumePendingData.
        setKeyAlias(alias);
        setPendingData(data);

        // Despite its name, this step encrypts and stores the second halves: bytes 8..16 of
        // keyData and encData from byte 8 on, held in encryptedData.
        if (!decryptPayload(prevPublicKey, encData, keyData)) {
            OnePassLogger.e(LOG_TAG, StatusCode.m(""), AttestationCertificateChain.m_5(""));
            throw new OPException(StatusCode.m(""), 6053);
        }

        // Takes the first 8 bytes of keyData and of encData to build the in-memory session key.
        // Together with encryptedData, this holds all the bytes of keyData and encData.
        if (!verifyChallengeHash(prevPublicKey, encData, keyData)) {
            OnePassLogger.e(LOG_TAG, AttestationCertificateChain.m_5(""), StatusCode.m(""));
            throw new OPException(AttestationCertificateChain.m_5(""), 6054);
        }

        OnePassLogger.d(LOG_TAG, StatusCode.m(""), AttestationCertificateChain.m_5(""));

        return;
    }

    /**
     * 데이터를 합치는 메소드
     */
    public byte[] concatArrays(RSAPublicKey pubKey, byte[] signedChallengeHash, byte[] unsignedChallengeHash) {
        OnePassLogger.d(LOG_TAG, StatusCode.m(""), AttestationCertificateChain.m_5(""));

        // Output is unsignedChallengeHash followed by signedChallengeHash, the reverse of the
        // parameter order. For two 8-byte inputs S and U, the result is 16 bytes: U at 0..7 and S
        // at 8..15.
        byte[] seed = new byte[signedChallengeHash.length + unsignedChallengeHash.length];
        Arrays.fill(seed, (byte) 0);
        System.arraycopy(unsignedChallengeHash, 0, seed, 0, unsignedChallengeHash.length);
        System.arraycopy(signedChallengeHash, 0, seed, unsignedChallengeHash.length, signedChallengeHash.length);

        OnePassLogger.d(LOG_TAG, StatusCode.m(""), AttestationCertificateChain.m_5(""));
        return seed;
    }

    /**
     * 두 데이터의 앞 8바이트로 세션 키를 구성하는 메소드
     */
    private boolean verifyChallengeHash(RSAPublicKey pubKey, byte[] signedChallengeHash, byte[] unsignedChallengeHash) {
        OnePassLogger.d(LOG_TAG, AttestationCertificateChain.m_5(""), StatusCode.m(""));

        if (signedChallengeHash == null || signedChallengeHash.length <= 0) {
            OnePassLogger.w(LOG_TAG, AttestationCertificateChain.m_5(""), StatusCode.m(""));
            OnePassLogger.d(LOG_TAG, AttestationCertificateChain.m_5(""), StatusCode.m(""));
            return false;
        }

        if (unsignedChallengeHash == null || unsignedChallengeHash.length <= 0) {
            OnePassLogger.w(LOG_TAG, AttestationCertificateChain.m_5(""), StatusCode.m(""));
            OnePassLogger.d(LOG_TAG, AttestationCertificateChain.m_5(""), StatusCode.m(""));
            return false;
        }
        // Both inputs need at least 8 bytes, or arraycopy throws. A 16-byte keyData K and
        // ciphertext E give sessionKey = K[0..8] ‖ E[0..8].
        byte[] unsignedChallenge = new byte[8];
        System.arraycopy(unsignedChallengeHash, 0, unsignedChallenge, 0, 8);

        byte[] signedChallenge = new byte[8];
        System.arraycopy(signedChallengeHash, 0, signedChallenge, 0, 8);
        sessionKey = null;
        sessionKey = concatArrays(pubKey, signedChallenge, unsignedChallenge);
        if (sessionKey == null) {
            OnePassLogger.w(LOG_TAG, AttestationCertificateChain.m_5(""), StatusCode.m(""));
            OnePassLogger.d(LOG_TAG, AttestationCertificateChain.m_5(""), StatusCode.m(""));
            return false;
        }

        OnePassLogger.d(LOG_TAG, AttestationCertificateChain.m_5(""), StatusCode.m(""));
        return true;
    }

    /**
     * Payload를 암호화하여 보관하는 메소드
     */
    private boolean decryptPayload(RSAPublicKey pubKey, byte[] payload, byte[] unsignedChallengeHash) throws OPException {
        OnePassLogger.d(LOG_TAG, AttestationCertificateChain.m_5(""), StatusCode.m(""));

        if (payload == null || payload.length <= 0) {
            OnePassLogger.w(LOG_TAG, AttestationCertificateChain.m_5(""), StatusCode.m(""));
            OnePassLogger.d(LOG_TAG, AttestationCertificateChain.m_5(""), StatusCode.m(""));
            return false;
        }

        if (unsignedChallengeHash == null || unsignedChallengeHash.length <= 0) {
            OnePassLogger.w(LOG_TAG, AttestationCertificateChain.m_5(""), StatusCode.m(""));
            OnePassLogger.d(LOG_TAG, AttestationCertificateChain.m_5(""), StatusCode.m(""));
            return false;
        }
        // Bytes 8..16 of the key are used here; verifyChallengeHash uses bytes 0..8, so the two
        // together cover the 16-byte key.
        byte[] unsignedChallenge = new byte[8];
        System.arraycopy(unsignedChallengeHash, 8, unsignedChallenge, 0, 8);

        // For a 40-byte ciphertext this copies bytes 8..39 (32 bytes). A payload shorter than 8
        // bytes makes the size negative and throws.
        int challengeByteLength = payload.length - 8;
        byte[] challengeByte = new byte[challengeByteLength];
        System.arraycopy(payload, 8, challengeByte, 0, challengeByteLength);
        byte[] concatArray = concatArrays(pubKey, challengeByte, unsignedChallenge);

        BioKeyCrypto cryptoOperations = new BioKeyCrypto(context, true);
        OPByteUtils.initByteArray(encryptedData);
        // The concatenation K[8..16] ‖ E[8..] goes through the device-bound BioKeyCrypto; a null
        // result makes importKey fail with 6053.
        encryptedData = cryptoOperations.encrypt(concatArray);
        if (encryptedData == null) {
            OnePassLogger.w(LOG_TAG, AttestationCertificateChain.m_5(""), StatusCode.m(""));
            OnePassLogger.d(LOG_TAG, AttestationCertificateChain.m_5(""), StatusCode.m(""));
            return false;
        }

        OnePassLogger.d(LOG_TAG, AttestationCertificateChain.m_5(""), StatusCode.m(""));
        return true;
    }

    /**
     * 전달 받은 데이터에 서명하는 메소드
     */
    public String signWithKey(byte[] toBeSignedData, String challenge, String facetId) {
        OnePassLogger.d(LOG_TAG, StatusCode.m(""), AttestationCertificateChain.m_5(""));

        byte[] signature;
        try {
            BioKeyCrypto cryptoOperations = new BioKeyCrypto(context, true);
            // Without a device public key, no signature can be bound, so the method returns null
            // before any hashing.
            PublicKey prevPublicKey = cryptoOperations.getPublicKey();
            if (prevPublicKey == null) {
                OnePassLogger.w(LOG_TAG, StatusCode.m(""), AttestationCertificateChain.m_5(""));
                OnePassLogger.d(LOG_TAG, StatusCode.m(""), AttestationCertificateChain.m_5(""));
                return null;
            }

            // The public key goes into the digest as the ASCII bytes of its URL-safe Base64 text,
            // while the facet id is decoded from Base64URL to raw bytes.
            byte[] authenticatorData = Base64URLHelper.encodeUrlSafe(prevPublicKey.getEncoded());

            byte[] encChallenge = challenge.getBytes(UTF8_CHARSET);
            byte[] encFacetId = Base64URLHelper.decodeUrlSafe(facetId);
            OnePassLogger.printHex(LOG_TAG, StatusCode.m(""), AttestationCertificateChain.m_5(""), prevPublicKey.getEncoded());
            OnePassLogger.printHex(LOG_TAG, StatusCode.m(""), AttestationCertificateChain.m_5(""), encChallenge);
            OnePassLogger.printHex(LOG_TAG, StatusCode.m(""), AttestationCertificateChain.m_5(""), encFacetId);
            // The digest input is the encoded public key, then the UTF-8 challenge, then the
            // decoded facet id, with no separators; pos tracks the write offset.
            byte[] signedData = new byte[authenticatorData.length + encChallenge.length + encFacetId.length];
            int pos = 0;
            System.arraycopy(authenticatorData, 0, signedData, pos, authenticatorData.length);
            pos += authenticatorData.length;
            System.arraycopy(encChallenge, 0, signedData, pos, encChallenge.length);
            pos += encChallenge.length;
            System.arraycopy(encFacetId, 0, signedData, pos, encFacetId.length);
            OnePassLogger.printHex(LOG_TAG, StatusCode.m(""), AttestationCertificateChain.m_5(""), signedData);

            byte[] appId = RaonUtil.SHA256(signedData);

            pos = 0;
            // With a 16-byte session key this is 49 bytes: the 32-byte digest at 0..31, the value
            // 16 at index 32, and the key at 33..48. verifySignedData reads this same layout.
            byte[] appIdData = new byte[appId.length + FLAG_ONE + sessionKey.length];
            System.arraycopy(appId, 0, appIdData, pos, appId.length);
            pos += appId.length;
            appIdData[pos] = (byte) sessionKey.length;
            pos += FLAG_ONE;
            System.arraycopy(sessionKey, 0, appIdData, pos, sessionKey.length);
            // BioKeyCrypto.sign receives the caller's data and the 49-byte block; its result is
            // returned as URL-safe Base64 text.
            signature = BioKeyCrypto.sign(toBeSignedData, appIdData);
        } catch (Exception e) {

            OnePassLogger.e(LOG_TAG, StatusCode.m(""), AttestationCertificateChain.m_5("") + e.getMessage());
            OnePassLogger.d(LOG_TAG, StatusCode.m(""), AttestationCertificateChain.m_5(""));
            // Any failure, including a null sessionKey or a facet id that is not valid Base64URL,
            // is logged and turned into a null return, with no exception.
            return null;
        }

        OnePassLogger.d(LOG_TAG, StatusCode.m(""), AttestationCertificateChain.m_5(""));

        return Base64URLHelper.encodeUrlSafeToString(signature);
    }

    /**
     * DB에 alias 항목을 새로 저장하는 메소드
     */
    public void saveKeyEntry(String alias) {
        OnePassLogger.d(LOG_TAG, StatusCode.m(""), AttestationCertificateChain.m_5(""));
        OnePassLogger.i(LOG_TAG, StatusCode.m(""), AttestationCertificateChain.m_5("") + alias);

        OPBioSQLiteOpenHandler msd = new OPBioSQLiteOpenHandler(context);
        // Any earlier record under the alias is removed first. The new record stores the text
        // "null" in seven fields, to be filled in by updateEntry, plus the app name, version,
        // package and device info.
        msd.delete(alias);
        msd.insert(alias, NULL_TEXT, NULL_TEXT, NULL_TEXT, NULL_TEXT, NULL_TEXT, NULL_TEXT, NULL_TEXT, AppNameProvider.getAppName(), AppNameProvider.getAppVersion(), AppNameProvider.getPackageName(), DeviceInfoProvider.getDeviceInfo(context));
        OnePassLogger.d(LOG_TAG, StatusCode.m(""), AttestationCertificateChain.m_5(""));
        return;
    }

    /**
     * DB 항목을 갱신하는 메소드
     */
    public void updateEntry(String okid, String lkid, String kid, String did) {
        OnePassLogger.d(LOG_TAG, AttestationCertificateChain.m_5(""), StatusCode.m(""));
        OnePassLogger.i(LOG_TAG, AttestationCertificateChain.m_5(""), StatusCode.m("") + okid);
        OnePassLogger.i(LOG_TAG, AttestationCertificateChain.m_5(""), StatusCode.m("") + lkid);
        OnePassLogger.i(LOG_TAG, AttestationCertificateChain.m_5(""), StatusCode.m("") + kid);
        OnePassLogger.i(LOG_TAG, AttestationCertificateChain.m_5(""), StatusCode.m("") + did);
        OPBioSQLiteOpenHandler msd = new OPBioSQLiteOpenHandler(context);
        // The record is written under the field keyAlias, not under a parameter, so setKeyAlias or
        // importKey must run first. encryptedData must still hold the ciphertext from importKey.
        msd.update(keyAlias, Base64URLHelper.encodeUrlSafeToString(encryptedData), okid, lkid, kid, did);
        // Cleared after writing so that the same ciphertext is not stored again by a second update
        // without a new import.
        encryptedData = null;
        loadAllCertificates();
        OnePassLogger.d(LOG_TAG, AttestationCertificateChain.m_5(""), StatusCode.m(""));
        return;
    }

    /**
     * DB에 등록되어 있는 정보를 삭제할 때 호출되는 메소드
     */
    public void deleteEntry(String aid, String did) {
        OnePassLogger.d(LOG_TAG, AttestationCertificateChain.m_5(""), StatusCode.m(""));
        OnePassLogger.i(LOG_TAG, AttestationCertificateChain.m_5(""), StatusCode.m("") + aid);
        OnePassLogger.i(LOG_TAG, AttestationCertificateChain.m_5(""), StatusCode.m("") + did);
        // A null or empty aid deletes nothing and returns quietly; did may be null here.
        if (aid == null || aid.isEmpty()) {
            OnePassLogger.w(LOG_TAG, AttestationCertificateChain.m_5(""), StatusCode.m(""));
            OnePassLogger.d(LOG_TAG, AttestationCertificateChain.m_5(""), StatusCode.m(""));
            return;
        }

        // 지정된 값이면 전체 삭제
        OPBioSQLiteOpenHandler msd = new OPBioSQLiteOpenHandler(context);
        // When aid equals the marker value, every record is removed and did is ignored.
        if(AttestationCertificateChain.m_5("").equals(aid)){
            msd.deleteAll();
        } else{
            msd.delete(aid, did);
        }
        loadAllCertificates();
        OnePassLogger.d(LOG_TAG, StatusCode.m(""), AttestationCertificateChain.m_5(""));
        return;
    }

    /**
     * DB에 등록되어 있는 정보를 삭제할 때 호출되는 메소드
     */
    public void deleteEntry(String aid, String did, String matcherType, String deviceIndex) {
        OnePassLogger.d(LOG_TAG, AttestationCertificateChain.m_5(""),
                StatusCode.m(""));
        OnePassLogger.i(LOG_TAG, AttestationCertificateChain.m_5(""),
                StatusCode.m("") + aid);
        OnePassLogger.i(LOG_TAG, AttestationCertificateChain.m_5(""),
                StatusCode.m("") + did);
        OnePassLogger.i(LOG_TAG, AttestationCertificateChain.m_5(""),
                StatusCode.m("") + matcherType);
        OnePassLogger.i(LOG_TAG, AttestationCertificateChain.m_5(""),
                StatusCode.m("") + deviceIndex);
        // All four arguments must be non-empty before anything is deleted, even a full wipe by
        // marker; the first missing one ends the call.
        if (aid == null || aid.isEmpty()) {
            OnePassLogger.w(LOG_TAG, AttestationCertificateChain.m_5(""),
                    StatusCode.m(""));
            OnePassLogger.d(LOG_TAG, AttestationCertificateChain.m_5(""),
                    StatusCode.m(""));
            return;
        }

        if (did == null || did.isEmpty()) {
            OnePassLogger.w(LOG_TAG, AttestationCertificateChain.m_5(""),
                    StatusCode.m(""));
            OnePassLogger.d(LOG_TAG, AttestationCertificateChain.m_5(""),
                    StatusCode.m(""));
            return;
        }

        if (matcherType == null || matcherType.isEmpty()) {
            OnePassLogger.w(LOG_TAG, AttestationCertificateChain.m_5(""),
                    StatusCode.m(""));
            OnePassLogger.d(LOG_TAG, AttestationCertificateChain.m_5(""),
                    StatusCode.m(""));
            return;
        }

        if (deviceIndex == null || deviceIndex.isEmpty()) {
            OnePassLogger.w(LOG_TAG, AttestationCertificateChain.m_5(""),
                    StatusCode.m(""));
            OnePassLogger.d(LOG_TAG, AttestationCertificateChain.m_5(""),
                    StatusCode.m(""));
            return;
        }

        // 지정된 값이면 전체 삭제
        OPBioSQLiteOpenHandler msd = new OPBioSQLiteOpenHandler(context);
        if(AttestationCertificateChain.m_5("").equals(aid)){
            msd.deleteAll();
        } else{
            msd.delete(aid, did, matcherType, deviceIndex);
        }
        loadAllCertificates();
        OnePassLogger.d(LOG_TAG, StatusCode.m(""), AttestationCertificateChain.m_5(""));
        return;
    }

    /**
     * 등록된 alias를 지우는 메소드
     */
    public void removeAlias(String keyAlias) {
        OnePassLogger.d(LOG_TAG, StatusCode.m(""), AttestationCertificateChain.m_5(""));
        OnePassLogger.i(LOG_TAG, StatusCode.m(""), AttestationCertificateChain.m_5("") + keyAlias);
        // The parameter shadows the field of the same name, and the field keyAlias is left
        // unchanged by this method.
        if (keyAlias == null || keyAlias.isEmpty()) {
            OnePassLogger.w(LOG_TAG, StatusCode.m(""), AttestationCertificateChain.m_5(""));
            OnePassLogger.d(LOG_TAG, StatusCode.m(""), AttestationCertificateChain.m_5(""));
            return;
        }

        OPBioSQLiteOpenHandler msd = new OPBioSQLiteOpenHandler(context);
        // The comparison uses a different marker source than deleteEntry. Equality wipes every
        // record; otherwise only the rows for this alias are deleted.
        if (StatusCode.m("").equals(keyAlias)) {
            msd.deleteAll();
        } else {
            msd.delete(keyAlias);
        }
        loadAllCertificates();
        OnePassLogger.d(LOG_TAG, AttestationCertificateChain.m_5(""), StatusCode.m(""));
        return;
    }

    /**
     * 복호화한 데이터의 해시를 검증하고 뒤따르는 값을 꺼내는 메소드
     */
    private String verifySignedData(byte[] payload, String facetId) throws OPException {
        OnePassLogger.d(LOG_TAG, AttestationCertificateChain.m_5(""), StatusCode.m(""));
        OnePassLogger.i(LOG_TAG, AttestationCertificateChain.m_5(""), StatusCode.m("") + facetId);
        String userId = null;
        try {
            BioKeyCrypto cryptoOperations = new BioKeyCrypto(context, true);
            // The decrypted blob is expected to hold a 32-byte digest, a length byte, and then
            // that many data bytes, the layout signWithKey builds.
            byte[] decryptData = cryptoOperations.decrypt(payload);

            // Expected digest is SHA-256 over the UTF-8 text of alias plus facet id; a null alias
            // becomes the text "null" through string concatenation.
            byte[] appIdHash = RaonUtil.SHA256((getKeyAlias() + facetId).getBytes(UTF8_CHARSET));
            byte[] appId = new byte[HASH_LENGTH];
            System.arraycopy(decryptData, EMPTY_BYTES.length, appId, EMPTY_BYTES.length, appId.length);

            OnePassLogger.printHex(LOG_TAG, AttestationCertificateChain.m_5(""), StatusCode.m(""), appIdHash);
            OnePassLogger.printHex(LOG_TAG, AttestationCertificateChain.m_5(""), StatusCode.m(""), appId);
            // A digest mismatch means the blob was not made for this alias and facet id, so the
            // method throws 6040, which the first catch rethrows unchanged.
            if (!Arrays.equals(appId, appIdHash)) {
                OnePassLogger.e(LOG_TAG, AttestationCertificateChain.m_5(""), StatusCode.m(""));
                OnePassLogger.d(LOG_TAG, AttestationCertificateChain.m_5(""), StatusCode.m(""));
                throw new OPException(AttestationCertificateChain.m_5(""), 6040);
            }

            int pos = 0;
            pos += appId.length;
            // Java bytes are signed, so a length byte above 127 reads as negative and ends in an
            // ERROR_UNKNOWN exception. For the value 16, bytes 33..48 are copied.
            int userIdLength = decryptData[pos];
            pos += FLAG_ONE;
            byte[] userIdData = new byte[userIdLength];
            System.arraycopy(decryptData, pos, userIdData, EMPTY_BYTES.length, userIdLength);
            // The extracted bytes come back as URL-safe Base64 text, and decryptStoredKey decodes
            // them again.
            userId = Base64URLHelper.encodeUrlSafeToString(userIdData);
            OnePassLogger.i(LOG_TAG, StatusCode.m(""), AttestationCertificateChain.m_5("") + userIdLength);
            OnePassLogger.i(LOG_TAG, StatusCode.m(""), AttestationCertificateChain.m_5(""));
        } catch (OPException e) {
            OnePassLogger.e(LOG_TAG, StatusCode.m(""), AttestationCertificateChain.m_5("") + e.getMessage());
            OnePassLogger.d(LOG_TAG, StatusCode.m(""), AttestationCertificateChain.m_5(""));
            throw e;
        } catch (Exception e) {
            OnePassLogger.e(LOG_TAG, StatusCode.m(""), AttestationCertificateChain.m_5("") + e.getMessage());
            OnePassLogger.d(LOG_TAG, StatusCode.m(""), AttestationCertificateChain.m_5(""));
            throw new OPException(e.getMessage(), OPException.ERROR_UNKNOWN);
        }
        OnePassLogger.d(LOG_TAG, StatusCode.m(""),
                AttestationCertificateChain.m_5(""));
        return userId;
    }

    /**
     * 저장된 Wrapping Key를 복호화하는 메소드
     */
    public byte[] decryptStoredKey() throws OPException {
        OnePassLogger.d(LOG_TAG, StatusCode.m(""), AttestationCertificateChain.m_5(""));
        OPBioSQLiteOpenHandler osd = new OPBioSQLiteOpenHandler(context);
        // Reads the encryptedData that updateEntry stored under the current alias. A null result
        // fails at isEmpty and becomes error 6044.
        String encEncryptedData = osd.select(getKeyAlias());
        byte[] challenge = null;
        try {
            // This runs before the empty check, so a bad wrappedKey or authKeyId fails first, with
            // 6040 or ERROR_UNKNOWN.
            String signedData = verifySignedData(wrappedKey, authKeyId);
            BioKeyCrypto cryptoOperations = new BioKeyCrypto(context, true);
            if (encEncryptedData.isEmpty()) {
                OnePassLogger.e(LOG_TAG, StatusCode.m(""), AttestationCertificateChain.m_5(""));
                OnePassLogger.d(LOG_TAG, StatusCode.m(""), AttestationCertificateChain.m_5(""));
                throw new OPException(StatusCode.m(""), 6072);
            }

            // Yields K[8..16] ‖ E[8..], the concatenation that decryptPayload encrypted during
            // importKey.
            byte[] decryptedData = cryptoOperations.decrypt(Base64URLHelper.decodeUrlSafe(encEncryptedData));

            byte[] signedBytes = Base64URLHelper.decodeUrlSafe(signedData);

            // The array first serves as the 16-byte CCM key and is then reused for the decrypted
            // result.
            challenge = new byte[8 + 8];

            // With a 16-byte session key, the size equals decryptedData.length: 8 bytes from the
            // session key plus decryptedData.length - 8 stored bytes.
            byte[] encryptedPayload = new byte[decryptedData.length + signedBytes.length - challenge.length];

            // When signedBytes is the session key K[0..8] ‖ E[0..8], the four copies rebuild the
            // key K (signed part first, then stored part) and the ciphertext E, each piece in its
            // original position.
            System.arraycopy(signedBytes, 0, challenge, 0, 8);
            System.arraycopy(decryptedData, 0, challenge, 8, 8);
            System.arraycopy(signedBytes, 8, encryptedPayload, 0, 8);
            System.arraycopy(decryptedData, 8, encryptedPayload, 8, decryptedData.length - 8);

            CcmCipher ccmOperations = new CcmCipher();

            // CCM decryption with the rebuilt key gives back the data first passed to importKey.
            challenge = ccmOperations.decrypt(encryptedPayload, challenge);

        } catch (OPException e) {
            OnePassLogger.e(LOG_TAG, AttestationCertificateChain.m_5(""),
                    StatusCode.m("") + e.getMessage());
            OnePassLogger.d(LOG_TAG, AttestationCertificateChain.m_5(""), StatusCode.m(""));
            throw e;
        } catch (Exception e) {
            OnePassLogger.e(LOG_TAG, AttestationCertificateChain.m_5(""),
                    StatusCode.m("") + e.getMessage());
            OnePassLogger.d(LOG_TAG, AttestationCertificateChain.m_5(""), StatusCode.m(""));
            // Any exception other than OPException, such as a short array or a Base64 decode
            // failure, is reported as 6044.
            throw new OPException(e.getMessage(), 6044);
        }

        OnePassLogger.d(LOG_TAG, AttestationCertificateChain.m_5(""), StatusCode.m(""));
        return challenge;
    }

    /**
     * Wrapping Key 설정
     */
    public void setWrappedKey(byte[] wrappedKey) {
        // Must be set before decryptStoredKey, which reads it without a null check.
        this.wrappedKey = wrappedKey;
    }

    /**
     * AuthKeyId 설정
     */
    public void setAuthKeyId(String authKeyId) {
        this.authKeyId = authKeyId;
    }

    /**
     * Bio용 Certificate 설정
     */
    public void setCertInfo(AdditionalCertInfoContext certInfo) {
        this.certInfo = certInfo;
    }

    /**
     * Bio용 Certificate 리턴
     */
    public byte[] loadCertificate() {
        OnePassLogger.d(LOG_TAG, StatusCode.m(""), AttestationCertificateChain.m_5(""));
        byte[] attestationCert = null;

        OPBioSQLiteOpenHandler osd = new OPBioSQLiteOpenHandler(context);
        try {
            // Only logs stored certificates when logging is writable; it does not change what is
            // returned.
            loadAllCertificates();

            // The certificate is looked up under the field keyAlias and decoded from URL-safe
            // Base64.
            attestationCert = Base64URLHelper.decodeUrlSafe(osd.getCertficate(keyAlias));

            // The extra logging reads certInfo, which is null until setCertInfo is called. Such a
            // failure is caught below and still returns the certificate decoded above.
            if (OPLoggerManager.GetIsWritableLog()) {
                OnePassLogger.i(LOG_TAG, StatusCode.m(""), AttestationCertificateChain.m_5(""));
                logCertificate(Base64.decode(certInfo.getCertificate(), Base64.NO_WRAP), context);

                OnePassLogger.i(LOG_TAG, StatusCode.m(""), AttestationCertificateChain.m_5(""));
                logCertificate(attestationCert, context);
            }
        } catch (Exception e) {
            // Errors are logged, not thrown: the return is null if the lookup or decode failed, or
            // the decoded certificate if only the logging failed.
            OnePassLogger.e(LOG_TAG, StatusCode.m(""), AttestationCertificateChain.m_5("") + e.getMessage());
        }
        OnePassLogger.d(LOG_TAG, StatusCode.m(""), AttestationCertificateChain.m_5(""));
        return attestationCert;
    }

    /**
     * Bio용 EncPrivateKey 리턴
     */
    public byte[] loadEncryptedPrivateKey() {
        OnePassLogger.d(LOG_TAG, AttestationCertificateChain.m_5(""), StatusCode.m(""));
        OPBioSQLiteOpenHandler osd = new OPBioSQLiteOpenHandler(context);
        byte[] encryptedPrivateKey = null;
        // This method has no try block, so a decode or lookup failure propagates to the caller.
        encryptedPrivateKey = Base64URLHelper.decodeUrlSafe(osd.getEncPrivaekey(keyAlias));
        OnePassLogger.d(LOG_TAG, AttestationCertificateChain.m_5(""), StatusCode.m(""));
        return encryptedPrivateKey;
    }

    /**
     * 등록정보를 암호화하여 보관하는 메소드
     */
    public void setPendingData(byte[] password) throws OPException {
        OnePassLogger.d(LOG_TAG, AttestationCertificateChain.m_5(""), StatusCode.m(""));
        // A null argument clears any parked data rather than encrypting it.
        if (password == null) {
            pendingData = null;
            OnePassLogger.w(LOG_TAG, AttestationCertificateChain.m_5(""), StatusCode.m(""));
            OnePassLogger.d(LOG_TAG, AttestationCertificateChain.m_5(""), StatusCode.m(""));
            return;
        }

        BioKeyCrypto cryptoOperations = new BioKeyCrypto(context, true);
        // The data is kept only as BioKeyCrypto ciphertext, so the plaintext is not held in this
        // field.
        pendingData = cryptoOperations.encrypt(password);
        OnePassLogger.d(LOG_TAG, AttestationCertificateChain.m_5(""), StatusCode.m(""));
    }

    /**
     * 보관된 등록정보를 복호화하여 반환하고 비우는 메소드
     */
    public byte[] consumePendingData() throws OPException {
        OnePassLogger.d(LOG_TAG, AttestationCertificateChain.m_5(""), StatusCode.m(""));
        byte[] ret = null;
        BioKeyCrypto cryptoOperations = new BioKeyCrypto(context, true);
        // One-shot read: the field is cleared after decryption, so a second call passes null to
        // decrypt.
        ret = cryptoOperations.decrypt(pendingData);
        pendingData = null;
        OnePassLogger.d(LOG_TAG, AttestationCertificateChain.m_5(""), StatusCode.m(""));
        return ret;
    }

    /**
     * DB에 저장된 모든 Certificate을 Log로 남기는 메소드
     */
    private void loadAllCertificates() {
        OnePassLogger.d(LOG_TAG, AttestationCertificateChain.m_5(""), StatusCode.m(""));
        // When logging is off, this returns before opening the database, so the delete and update
        // paths that call it cost nothing extra.
        if (!OPLoggerManager.GetIsWritableLog()) {
            OnePassLogger.w(LOG_TAG, AttestationCertificateChain.m_5(""), StatusCode.m(""));
            OnePassLogger.d(LOG_TAG, AttestationCertificateChain.m_5(""), StatusCode.m(""));
            return;
        }

        OPBioSQLiteOpenHandler osd = new OPBioSQLiteOpenHandler(context);

        String[] certList = osd.getAllCertificateList();
        if (certList == null) {
            OnePassLogger.w(LOG_TAG, AttestationCertificateChain.m_5(""), StatusCode.m(""));
            OnePassLogger.d(LOG_TAG, AttestationCertificateChain.m_5(""), StatusCode.m(""));
            return;
        }
        try {
            OnePassLogger.i(LOG_TAG, AttestationCertificateChain.m_5(""), StatusCode.m("") + certList.length);
            // Null entries are skipped, and any parse failure stops the loop and is logged once by
            // the catch.
            for (String encCert : certList) {
                if (encCert != null) {
                    logCertificate(Base64URLHelper.decodeUrlSafe(encCert), context);
                }
            }
        } catch (Exception e) {
            OnePassLogger.e(LOG_TAG, AttestationCertificateChain.m_5(""), StatusCode.m("") + e.getMessage());
        }
        OnePassLogger.d(LOG_TAG, AttestationCertificateChain.m_5(""), StatusCode.m(""));
        return;
    }

    /**
     * BioKeyManager Instance 초기화
     */
    public void reset() {
        // Clears the alias, pending data and shared instance. sessionKey, encryptedData,
        // wrappedKey, authKeyId and certInfo stay set on any object still referenced.
        keyAlias = null;
        pendingData = null;
        instance = null;
        pendingAlias = null;
    }

    public static void Release() {
        // reset already sets instance to null; the assignment that follows repeats it.
        if (instance != null) {
            instance.reset();
            instance = null;
        }
    }

    public static void logCertificate(byte[] encodedCert, Context context) {
        try {
            // Returns before the native library is initialised, so nothing is parsed when logging
            // is off.
            if (!OPLoggerManager.GetIsWritableLog()) {
                return;
            }
            // The native certificate library is initialised with the application context before
            // RSKSWCertificate parses the bytes.
            RSKSWLibrary.initJniLib(context.getApplicationContext());
            RSKSWCertificate cert = new RSKSWCertificate(encodedCert, null);

            OnePassLogger.i(LOG_TAG, StatusCode.m(""), AttestationCertificateChain.m_5("") + cert.getSubjectDn()
                    + StatusCode.m("") + cert.getPolicy() + AttestationCertificateChain.m_5("")
                    + cert.getIssuerOrg() + StatusCode.m("") + cert.getNotAfterDate() + AttestationCertificateChain.m_5("")
                    + cert.getSerialNumber());

            // The same bytes are parsed a second time by the platform CertificateFactory, and its
            // text form is logged. Library and general exceptions are both logged and swallowed.
            CertificateFactory certFactory = CertificateFactory.getInstance(StatusCode.m(""));
            X509Certificate x509Cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(encodedCert));

            OnePassLogger.i(LOG_TAG, AttestationCertificateChain.m_5(""), x509Cert.toString());
        } catch (RSKSWException e) {
            OnePassLogger.e(LOG_TAG, StatusCode.m(""), AttestationCertificateChain.m_5("") + e.getMessage());
            OnePassLogger.e(LOG_TAG, StatusCode.m(""), AttestationCertificateChain.m_5("") + e.errorCode);
            OnePassLogger.d(LOG_TAG, StatusCode.m(""), AttestationCertificateChain.m_5(""));
        } catch (Exception e) {
            OnePassLogger.e(LOG_TAG, StatusCode.m(""), AttestationCertificateChain.m_5("") + e.getMessage());
        }
    }

    public static String encodeBytes(byte[] bytes) {
        try {
            // A null input returns null instead of reaching the library encoder.
            if (bytes == null) {
                OnePassLogger.i(LOG_TAG, StatusCode.m(""), AttestationCertificateChain.m_5(""));
                return null;
            }
            // Encoding is delegated to RSKSWUtils with mode 4. Any exception it throws is logged
            // and turned into a null return.
            return RSKSWUtils.encode(bytes, 4);
        } catch (Exception e) {
            OnePassLogger.e(LOG_TAG, StatusCode.m(""), AttestationCertificateChain.m_5("") + e.getMessage());
            return null;
        }
    }
}
