/*
 * Holds the client side of a symmetric session: a random 16-byte master secret, plus a session key
 * and IV derived from it and a server time cut to the minute. The master secret reaches the server
 * either RSA-encrypted with the certificate's public key or encrypted under itself. Unless fixed
 * keys are enabled, generateMS or generateFSKMS must run before makeSessionKey, and that must run
 * before encrypt or decrypt, or those fail for lack of key material. With the integrity check on,
 * a hash of the plaintext is put in front of it before encryption and checked after decryption.
 */
package com.lordara.android.sfilter.core;

import com.lordara.provider.crypto.LordaraProvider;
import com.lordara.provider.crypto.spec.RSAOAEPParameterSpec;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {
    /**
     * Shared digest for deriveSessionKey and generateHSKMS; each digest() call resets it for the
     * next use, and makeHash uses its own instance instead. It stays null if init fails.
     */
    private MessageDigest digest = null;
    // Placeholder key material used when fixed keys are enabled
    private byte[] initialKey = new byte[16];
    /**
     * When keysFixed is set, makeSessionKey points sessionKey and sessionIv at these same arrays
     * instead of deriving them.
     */
    private byte[] initialIv = new byte[16];
    private EnvSetup envSetup = null;
    private long serverTime = -1;
    private Calendar calendar = null;
    /**
     * Mode passed to the last makeSessionKey call; antiSideEffectDecrypt reads it to pick the next
     * time source.
     */
    private int keyMode = -1;
    private RSAPublicKey serverPublicKey = null;
    private String transformation = "SEED/CBC/PKCS5Padding";
    private String cryptoAlgorithm = "SEED";
    private String cipherMode = "CBC";
    private String paddingMode = "PKCS5Padding";
    /**
     * 16 random bytes set by generateMS; while it is null, makeSessionKey derives nothing.
     */
    private byte[] masterSecret = null;
    private byte[] sessionKey = null;
    private byte[] sessionIv = null;
    /**
     * Parity (0 or 1) of the last minute digit of the server time used in the latest derivation.
     */
    private int encryptionParity = 0;
    private boolean keysFixed = false;


    /**
     * Non-negative modes ask for a minute of that parity; negative modes choose which stored
     * server time to use.
     */
    public final static int EVENT_PARITY_TIME = 0;
    public final static int ODD_PARITY_TIME = 1;
    public final static int RECEIVE_TIME = -2;
    public final static int ACCUMUL_RECEIVE_TIME = -1;
    public final static int SIDERECROV_BEFORE_RECEIVE_TIME = -3;
    public final static int SIDERECROV_AFTER_RECEIVE_TIME = -4;

    public CryptoUtil(EnvSetup em) {
        envSetup = em;
        init();
    }

    /**
     * Digest failures are only logged, but a failure reading the certificate propagates out of the
     * constructor.
     */
    private void init() {
        try {
            LordaraProvider.changeMode();
            digest = MessageDigest.getInstance(envSetup.getHashAlgorimCode(), "Lordara");
        } catch (Exception e) {
            Logger.error("[" + ClientVersion.ClientVsn + "]CryptoUtil", "init", envSetup.getHashAlgorimCode() + " Instatinate error", e);
        }

            this.serverPublicKey = (RSAPublicKey) envSetup.getServerCertificate().getPublicKey();

        cryptoAlgorithm = envSetup.getCryptoAlgorithmName();
        cipherMode = envSetup.getCipherModeCode();
        paddingMode = envSetup.getPaddingModeCode();
        transformation = cryptoAlgorithm + "/" + cipherMode + "/" + paddingMode;
    }

    /**
     * Hashes the first 16 bytes of the time string followed by the 16 master-secret bytes. The key
     * is the first 16 hash bytes XOR the master secret, and the IV is the first 16 bytes of the
     * hash of that key XOR the time bytes. The time string and the hash output must each be at
     * least 16 bytes; "yyyy-mm-dd hh:mm" is exactly 16 ASCII bytes.
     */
    private void deriveSessionKey(String dateCrypto) throws UnsupportedException, DelegateDefaultFunction, Exception {
        byte[] _sessionKey = null;
        byte[] _sessionIV = null;

        byte[] _value = new byte[32];
        byte[] _dateCryptoByte = dateCrypto.getBytes();

        byte[] _ms = masterSecret;

        System.arraycopy(_dateCryptoByte, 0, _value, 0, 16);
        System.arraycopy(_ms, 0, _value, 16, 16);

        digest.update(_value);
        byte[] _seedKey = digest.digest();
        byte[] _digestKey = new byte[16];

        for (int i = 0; i < 16; i++) {
            _digestKey[i] = (byte) (_seedKey[i] ^ _ms[i]);
        }
        _sessionKey = _digestKey;

        digest.update(_digestKey);

        byte[] _seedIV = digest.digest();
        byte[] _ivKey = new byte[16];
        for (int i = 0; i < 16; i++) {
            _ivKey[i] = (byte) (_seedIV[i] ^ _dateCryptoByte[i]);
        }
        _sessionIV = _ivKey;

        // Both fields are replaced only after every step succeeded, so a failure keeps the
        // previous key and IV.
        sessionKey = _sessionKey;
        sessionIv = _sessionIV;
    }

    /**
     * Returns null if the provider or the algorithm is missing.
     */
    private byte[] makeHash(byte[] _input) {
        byte[] _digest = null;

        try {
            MessageDigest _md = MessageDigest.getInstance(envSetup.getHashAlgorimCode(), LordaraProvider.NAME);

            _md.update(_input);
            _digest = _md.digest();

        } catch (NoSuchProviderException ne) {
            Logger.error("[" + ClientVersion.ClientVsn + "]CryptoUtil", "makeHash", "NoSuchProviderException", ne);
        } catch (NoSuchAlgorithmException nae) {
            Logger.error("[" + ClientVersion.ClientVsn + "]CryptoUtil", "makeHash", "NoSuchAlgorithmException", nae);
        }
        return _digest;
    }

    final void enableFixedKeys(boolean enable) {
        keysFixed = enable;
    }

    /**
     * Tries decrypt up to three times. After each failure it moves the time source from
     * RECEIVE_TIME to SIDERECROV_AFTER_RECEIVE_TIME to SIDERECROV_BEFORE_RECEIVE_TIME and back,
     * rebuilding the key each time. In other modes the key is not rebuilt, so the retries repeat
     * the same attempt. A key that worked stays in place for later calls.
     */
    public synchronized byte[] antiSideEffectDecrypt(byte[] encrypted) throws BlockDecryptException {
        BlockDecryptException blockExcept = null;

        for (int retry = 0; retry < 3; retry++) {
            try {
                byte[] result = decrypt(encrypted);

                if (retry > 0)
                    Logger.info("[" + ClientVersion.ClientVsn + "]CryptoUtil", "decrypt",
                            "Recorved expected parity(" + keyMode + ")/" + retry);

                return result;
            } catch (BlockDecryptException be) {
                blockExcept = be;
                if (this.keyMode == RECEIVE_TIME) {
                    makeSessionKey(SIDERECROV_AFTER_RECEIVE_TIME);
                } else if (this.keyMode == SIDERECROV_AFTER_RECEIVE_TIME) {
                    makeSessionKey(SIDERECROV_BEFORE_RECEIVE_TIME);
                } else if (this.keyMode == SIDERECROV_BEFORE_RECEIVE_TIME) {
                    makeSessionKey(RECEIVE_TIME);
                }
            }
        }
        if (blockExcept != null)
            throw blockExcept;
        throw new BlockDecryptException();
    }

    /**
     * Builds a new Cipher from the current session key and IV. With the integrity check on, the
     * decrypted bytes are the hash followed by the data: for SHA-256 and 100 bytes, bytes 0–31 are
     * the tag and 32–99 the data. Any failure, including a wrong tag, output shorter than the hash
     * or missing key material, becomes BlockDecryptException, whose info lists the server time and
     * the key-material lengths.
     */
    public synchronized byte[] decrypt(byte[] encrypt) throws BlockDecryptException {
        byte[] plainData = null;
        try {
            Cipher _cipher = Cipher.getInstance(transformation);
            _cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance(cryptoAlgorithm).generateSecret(new SecretKeySpec(sessionKey, cryptoAlgorithm)), new IvParameterSpec(sessionIv));
            byte[] decodedwithPad = _cipher.doFinal(encrypt);
            if (envSetup.getIntegrityCheck()) {
                // An unknown hash name gives size 0, so the empty tag never equals the computed
                // hash and the check fails.
                int hashsize = getHashAlgorithmSize(this.envSetup.getHashAlgorimCode());
                byte[] tMac = new byte[hashsize];
                plainData = new byte[decodedwithPad.length - hashsize];
                System.arraycopy(decodedwithPad, 0, tMac, 0, hashsize);
                System.arraycopy(decodedwithPad, hashsize, plainData, 0, decodedwithPad.length - hashsize);

                byte[] computedMac = makeHash(plainData);

                if (Arrays.equals(tMac, computedMac)) {
                    Logger.debug("CryptoUtil", "decrypt", "Success Integrity Check.");
                } else {
                    Logger.error("CryptoUtil", "decrypt", "Fail Integrity Check..");
                    throw new Exception("복호화된 데이터 무결성 검증에 실패했습니다.");
                }
            } else {
                plainData = decodedwithPad;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            BlockDecryptException be = new BlockDecryptException();

            StringWriter sw = new StringWriter();
            PrintWriter ps = new PrintWriter(sw);

            ps.println("[복호화 상세 정보]");
            ps.println(">> OTP 생성시 사용된 서버 시간 : " + envSetup.getAccumulatedServerTime());
            try {
                ps.println(">> MS : " + (this.masterSecret != null ? this.masterSecret.length + " bytes" : "null"));
                ps.println(">> KEY : " + (sessionKey != null ? sessionKey.length + " bytes" : "null"));
                ps.println(">> IV : " + (sessionIv != null ? sessionIv.length + " bytes" : "null"));
            } catch (Exception e) {
                Logger.error("[" + ClientVersion.ClientVsn + "]CryptoUtil", "invalid key info", "decrypt err", e);
            }
            be.setInfo(sw.toString());
            throw be;
        }


        return plainData;
    }


    /**
     * isfinal decides whether the hash prefix is added when the integrity check is on. Example: 10
     * bytes with SHA-1 become 30 bytes, then 32 after PKCS5 padding with a 16-byte block. Returns
     * null on any failure, including a session key not yet derived.
     */
    public synchronized byte[] encrypt(byte[] plain, boolean isfinal) {
        byte[] encryptedVal = null;

        try {
            byte[] tmpData = plain;
            if (envSetup.getIntegrityCheck()) {
                if (isfinal) {
                    byte[] digest = makeHash(plain);
                    tmpData = new byte[plain.length + digest.length];

                    System.arraycopy(digest, 0, tmpData, 0, digest.length);
                    System.arraycopy(plain, 0, tmpData, digest.length, plain.length);
                }
            }

            Cipher _cipher = Cipher.getInstance(transformation);

            _cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance(cryptoAlgorithm).generateSecret(new SecretKeySpec(sessionKey, cryptoAlgorithm)), new IvParameterSpec(sessionIv));
            encryptedVal = _cipher.doFinal(tmpData);
        } catch (Exception ex) {
            Logger.error("[" + ClientVersion.ClientVsn + "]CryptoUtil", "encrypt", "encryption error", ex);
            return null;
        }

        return encryptedVal;
    }

    /**
     * MS 를 생성하여 서버 공개키로 암호화한 데이터를 반환한다.
     */
    public byte[] generateFSKMS() throws UnsupportedException, DelegateDefaultFunction {
        // Replaces any earlier master secret, so the session key must be derived again afterwards;
        // returns null if the RSA step fails.
        return publicKeyEncrypt(generateMS());
    }

    /**
     * MS 를 MS 자신과 MS 해시값(IV)으로 암호화한다.
     */
    public byte[] generateHSKMS() throws UnsupportedException, DelegateDefaultFunction {

        byte[] encrypted = null;

        // Uses the current master secret as both key and plaintext, so generateMS must have run;
        // any failure returns null.
        byte[] plain = masterSecret;
        try {
            Cipher _cipher = Cipher.getInstance(transformation);

            digest.update(plain);
            // copyOf truncates or zero-pads the hash to the block size; a 32-byte SHA-256 hash
            // gives its first 16 bytes for a 16-byte block.
            byte[] iv = Arrays.copyOf(digest.digest(), _cipher.getBlockSize());

            _cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance(cryptoAlgorithm).generateSecret(new SecretKeySpec(plain, cryptoAlgorithm)), new IvParameterSpec(iv));
            encrypted = _cipher.doFinal(plain);
        } catch (Exception ex) {
            Logger.error("[" + ClientVersion.ClientVsn + "]CryptoUtil", "encrypt", "encryption error", ex);
            return null;
        }
        return encrypted;
    }


    /**
     * Function to generate MS
     */
    protected byte[] generateMS() throws UnsupportedException, DelegateDefaultFunction {
        // A new array on each call; the field and the returned reference are the same bytes.
        masterSecret = new byte[16];

        try {
            java.security.SecureRandom srand = java.security.SecureRandom.getInstance("SHA1PRNG");
            srand.nextBytes(masterSecret);
        } catch (Exception ex) { // fall back to the default secure generator
            Logger.warn("[" + ClientVersion.ClientVsn + "]CryptoUtil", "genMS", "error ", ex);
            new SecureRandom().nextBytes(masterSecret);
        }
        return masterSecret;
    }

    /**
     * Stays 0 until a derivation runs; it is taken before any one-minute shift.
     */
    public int getEncrytionCipherParity() {
        return encryptionParity;
    }


    /*
     *
     * Hash Algorithm 의 Size를 얻어오기 위한 함수. Byte Size를 반환함.
     *
     */
    public int getHashAlgorithmSize(String hashalg) {
        // Names match ignoring case, with or without the hyphen; other names give 0, and null
        // throws NullPointerException.
        int size = 0;
        if (hashalg.equalsIgnoreCase("md5"))
            size = 16;
        else if (hashalg.equalsIgnoreCase("sha1") || hashalg.equalsIgnoreCase("sha-1"))
            size = 20;
        else if (hashalg.equalsIgnoreCase("has-160") || hashalg.equalsIgnoreCase("has160"))
            size = 20;
        else if (hashalg.equalsIgnoreCase("sha-224") || hashalg.equalsIgnoreCase("sha224"))
            size = 28;
        else if (hashalg.equalsIgnoreCase("sha-256") || hashalg.equalsIgnoreCase("sha256"))
            size = 32;
        else if (hashalg.equalsIgnoreCase("sha-384") || hashalg.equalsIgnoreCase("sha384"))
            size = 48;
        else if (hashalg.equalsIgnoreCase("sha-512") || hashalg.equalsIgnoreCase("sha512"))
            size = 64;
        else
            size = 0;
        return size;
    }

    /**
     * make session key to encrypt
     *
     * @param keyMode 세션키 생성에 사용할 서버 시간 선택, 각 케이스별 동작은 아래 기술됨
     *                    RECEIVE_TIME : 서버에서 받은 시간으로 처리한다.
     *                    SIDERECROV_BEFORE_RECEIVE_TIME : 보정 전 수신 서버 시간으로 처리한다.
     *                    SIDERECROV_AFTER_RECEIVE_TIME : 보정 후 수신 서버 시간으로 처리한다.
     *                    EVENT_PARITY_TIME, ODD_PARITY_TIME : 누적 서버 시간의 분 단위 패리티가 다르면 1분 전 시간으로 처리한다.
     *                    그 외 : 누적 서버 시간으로 처리한다.
     */
    public void makeSessionKey(int keyMode) {
        // The mode is recorded first, so antiSideEffectDecrypt sees it even if derivation then
        // fails.
        this.keyMode = keyMode;
        try {
            if (keysFixed) {
                sessionKey = this.initialKey;
                sessionIv = this.initialIv;
            } else if (masterSecret != null) {
                long targetServerTime = 0; // 1분 보정 시에도 기준
                // serverTime 이 아닌 target
                // serverTime 이 처리되어야
                // 함.

                if (keyMode == SIDERECROV_BEFORE_RECEIVE_TIME) {
                    targetServerTime = envSetup.getBefRevsReceivedServerTime();
                } else if (keyMode == SIDERECROV_AFTER_RECEIVE_TIME) {
                    targetServerTime = envSetup.getAftRevsReceivedServerTime();
                } else if (keyMode == RECEIVE_TIME) {
                    targetServerTime = envSetup.getReceivedServerTime();
                } else {
                    targetServerTime = envSetup.getAccumulatedServerTime();
                }

                Timestamp t = new Timestamp(targetServerTime);
                // Timestamp.toString gives local time as yyyy-mm-dd hh:mm:ss.f..., so the first 16
                // characters stop at the minute and character 15 is its last digit.
                String serverTime = t.toString().substring(0, 16);

                char parityChar = serverTime.charAt(15);

                // Digit characters have codes 48–57, so the code's parity equals the digit's: a
                // minute ending in 7 gives 1.
                encryptionParity = parityChar % 2;

                // Example: ODD_PARITY_TIME with a minute ending in 8 has parity 0, so the string
                // is rebuilt from one minute earlier, ending in 7. Negative modes keep the minute
                // unchanged.
                if (keyMode >= 0) {
                    if (parityChar % 2 != keyMode) {
                        serverTime = new Timestamp(targetServerTime - (60 * 1000)).toString().substring(0, 16);
                    }
                } else {
                    serverTime = new Timestamp(targetServerTime).toString().substring(0, 16);
                }

                this.deriveSessionKey(serverTime);
            }
        } catch (Exception ex) {
            // Errors are swallowed here, so the previous key and IV stay in use.
            Logger.error("[" + ClientVersion.ClientVsn + "]CryptoUtil", "makeSessionKey", "error ", ex);
        }

    }


    /**
     * 서버 공개키로 암호화
     */

    public synchronized byte[] publicKeyEncrypt(byte[] _KMS) {
        // Returns null on any failure.
        byte[] encrypted = null;
        try {
            String msCipherAlgo = envSetup.getMsCipherAlgorithmCode();
            Cipher _cipher = Cipher.getInstance(msCipherAlgo, "Lordara");

            // Algorithm names containing OAEP get an OAEP spec built from the configured hash,
            // with a null second argument; others use the cipher's defaults.
            if (msCipherAlgo.indexOf("OAEP") != -1) {
                RSAOAEPParameterSpec spec = new RSAOAEPParameterSpec(this.envSetup.getHashAlgorimCode(), (byte[]) null);
                _cipher.init(Cipher.ENCRYPT_MODE, serverPublicKey, new RSAOAEPParameterSpec(this.envSetup.getHashAlgorimCode(), (byte[]) null));
            } else {
                _cipher.init(Cipher.ENCRYPT_MODE, serverPublicKey);
            }

            encrypted = _cipher.doFinal(_KMS);
        } catch (Exception ex) {
            Logger.error("[" + ClientVersion.ClientVsn + "]CryptoUtil", "crypto", "RSA PublicKey encpriotn failed", ex);
        }

        return encrypted;
    }
}
