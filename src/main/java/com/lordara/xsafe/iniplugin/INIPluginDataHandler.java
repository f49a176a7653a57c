/*
 * Builds the parameter string that is sent to a verification server, and decrypts the data that
 * comes back from it. Most of the public overloads fill in defaults or load certificates, then
 * delegate through several buildPluginData layers to the 18-argument builder. That builder checks
 * the server certificate against a CA, obtains or derives a session key, and appends URL-encoded
 * fields (vf, vd, sk, cc, sg, alg, dt, er, ts, kecc, iver) chosen by vfMode. Instance fields carry
 * state from one call to the next: sessionId, sessionKey, iv, vfMode, protocolVersion, r1Random,
 * caVerified and the sessions map. A later decrypt therefore has to run on the same instance that
 * built the request. The Ext overloads first unwrap a keypad-protected password and wipe the
 * unwrapped copy in a finally block.
 */
package com.lordara.xsafe.iniplugin;

import android.content.Context;

import com.lordara.core.INISAFECore;
import com.lordara.core.crypto.INICipher;
import com.lordara.core.crypto.INIHandlerKeyPair;
import com.lordara.core.crypto.INIMessageDigest;
import com.lordara.core.crypto.INISecureRandom;
import com.lordara.core.crypto.INISignature;
import com.lordara.core.exception.INICoreException;
import com.lordara.core.x509.x509CertificateInfo;
import com.lordara.pki.util.Base64Util;
import com.lordara.pki.util.Hex;
import com.lordara.xsafe.INISAFEXSAFE;
import com.lordara.xsafe.cert.CertUtil;
import com.lordara.xsafe.cert.CertificateManager;
import com.lordara.xsafe.cert.INIXSAFEException;
import com.lordara.xsafe.cert.INIXSAFEProtocolException;
import com.lordara.xsafe.cert.KeyPadCipher;
import com.lordara.xsafe.util.ContextManager;
import com.lordara.xsafe.util.mlog.IniSafeLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.crypto.SecretKey;

import assetloader.AssetOpener;

/**
 * <p>
 * INISafe Web Plus 검증서버로 보낼 데이터를 생성하고, 검증서버에서 받은 데이터를 복호화한다.
 * </p>
 */
public class INIPluginDataHandler
{
    /**
     * Static, so it is shared by every handler in the process. Decrypt overwrites it with its
     * normalized form, and encryptTimestamp, decrypt paths and key generation all read it rather
     * than the per-instance symAlg.
     */
    public static String                symTransformation              = "SEED/CBC/PKCS5Padding";
    /**
     * Holds the most recent key made by newSessionKey, ReSession or newSessionKeyFromPreMaster.
     * Decrypt(byte[]) falls back to it when sessionId is null.
     */
    public SecretKey                    sessionKey;
    /**
     * Written by the main builder before any key is created, because newSessionKey and
     * newSessionKeyFromPreMaster copy this value into the Session they store.
     */
    public String                       vfMode;
    /**
     * Set by newSessionKey and newSessionKeyFromPreMaster. Decrypt(byte[]) uses it to look up its
     * key, so it refers to the session of the last built request.
     */
    public String                       sessionId;
    /**
     * Set by verifyIssuerCert and verifySubjectIssuer to their result. While it is true, the main
     * builder skips CA verification for every later call on this instance, even if a different
     * server certificate is passed.
     */
    public boolean                      caVerified;
    /**
     * When true, timestampServer is treated as a Base64 time token to be used directly, rather
     * than as a URL to fetch the time from.
     */
    public boolean                      fixTimeMode;
    /**
     * Filled only by the vf 21 branch: 32 random bytes when protocolVersion is at least 100,
     * otherwise 8. decryptVf21 compares the server's secret against it, so the vf 21 request must
     * be built on the same instance first.
     */
    public byte[]                       r1Random;
    /**
     * Shared by all symmetric and RSA operations of this instance.
     */
    public final INICipher              cipher                         = new INICipher();
    public final INISignature           signer                         = new INISignature();
    public final INISecureRandom        random                         = new INISecureRandom();
    /**
     * Default algorithm names used by overloads that take none. The setters below change them for
     * later calls.
     */
    public String                       symAlg                         = "SEED-CBC";
    public String                       keyExAlg                       = "RSA15";
    public String                       keyExHash                      = "SHA1";
    public String                       signAlg                        = "RSA15";
    public String                       sigHashAlg                     = "SHA1";
    /**
     * Copied from the builder's argument on each call, so that newSessionKeyFromPreMaster can
     * record it in the Session.
     */
    public int                          protocolVersion                = 0;
    /**
     * Starts as the 16 ASCII bytes of the fixed plug-in IV. newSessionKeyFromPreMaster replaces it
     * with a derived IV. encryptData and encryptTimestamp read this field, while the decrypt paths
     * use INIPLUGIN_IV or a freshly derived IV.
     */
    public byte[]                       iv                             = "LORDARA PLUGIN..".getBytes();
    /**
     * 시계값을 HTTP통신으로 받아오기 위한 서버의 타임아웃 시간.
     */
    public int                          serverTimeout                  = 0;
    /**
     * Maps a session id to either a Session object (stored by newSessionKey and
     * newSessionKeyFromPreMaster) or a bare SecretKey (stored by Decrypt and ReSession). Each
     * reader casts to one of the two types, so an entry must have the type its reader expects.
     */
    public final HashMap<String, Object> sessions;
    /**
     * When non-null, loadCaCertificates reads from the app's assets. When null, it reads from the
     * classpath resource folder /assets/.
     */
    public Context                      context;

    /**
     * The 16-character IV used for decryption with non-derived session keys. Its byte length fits
     * a 128-bit block cipher such as SEED.
     */
    private static final String         INIPLUGIN_IV                   = "LORDARA PLUGIN..";

    /**
     * The header ends with a newline and the footer has none, so makeCertString yields header,
     * Base64 body and footer with no trailing newline.
     */
    private static final String         PEM_CERT_BEGIN                 = "-----BEGIN CERTIFICATE-----\n";

    private static final String         PEM_CERT_END                   = "-----END CERTIFICATE-----";

    // 필요한 라이브러리 버전 확인
    static
    {
        // Only the first three characters of each version string are parsed. For example "4.0.1"
        // gives "4.0" and then 4.0F. A version string shorter than three characters would throw
        // here and fail class initialization.
        float cryptoVersion = Float.parseFloat(INISAFECore.getCryptoVersion().substring(0, 3));
        float pkiVersion = Float.parseFloat(INISAFECore.getPKIVersion().substring(0, 3));
        float coreVersion = Float.parseFloat(INISAFECore.getVersion().substring(0, 3));
        // A failed check only writes log lines: the fixed messages, then the three parsed numbers.
        // Class loading and construction continue normally.
        if (cryptoVersion < 4.0F || pkiVersion < 1.1F || coreVersion < 2.1F)
        {
            IniSafeLog.error("");
            IniSafeLog.error("[\ud655\uc778 \uc0ac\ud56d]");
            IniSafeLog.error("INISAFE Crypto v4.0.0 \uc774\uc0c1\uc744 \uc801\uc6a9\ud558\uc154\uc57c \ud569\ub2c8\ub2e4.");
            IniSafeLog.error("INISAFE PKI v1.1.0 \uc774\uc0c1\uc744 \uc801\uc6a9\ud558\uc154\uc57c \ud569\ub2c8\ub2e4.");
            IniSafeLog.error("INISAFE Core v2.1.0 \uc774\uc0c1\uc744 \uc801\uc6a9\ud558\uc154\uc57c \ud569\ub2c8\ub2e4.");
            IniSafeLog.error("JDK/JRE\ubc84\uc804\uc740 1.4\uc774\uc0c1\uc744 \uc0ac\uc6a9\ud558\uc154\uc57c \ud569\ub2c8\ub2e4.");
            IniSafeLog.error("\ud604\uc7ac INISAFE Crypto \ubc84\uc804: " + cryptoVersion);
            IniSafeLog.error("\ud604\uc7ac INISAFE PKI \ubc84\uc804: " + pkiVersion);
            IniSafeLog.error("\ud604\uc7ac INISAFE Core \ubc84\uc804: " + coreVersion);
            IniSafeLog.error("");
        }
    }

    /**
     * Skips the license check. The context is kept so that CA certificates can be read from
     * assets.
     */
    public INIPluginDataHandler(final Context context)
    {
        this.context = context;
        this.sessions = new HashMap<>();
    }

    /**
     * 생성자
     *
     * @param is
     *            라이센스 파일 Inputstream
     * @throws Exception
     */
    public INIPluginDataHandler(final Context context, final InputStream is) throws Exception
    {
        this.context = context;

        // On failure a plain Exception is thrown. sessions is assigned only in the success branch,
        // which is legal because the failure branch always throws.
        if (!INISAFEXSAFE.checkLicense(is))
        {
            IniSafeLog.error("라이센스 검증에 실패했습니다.");
            throw new Exception("라이센스 검증에 실패했습니다.");
        }
        else
        {
            IniSafeLog.debug("라이센스 검증에 성공했습니다.");
            this.sessions = new HashMap<>();
        }
    }

    /**
     * 생성자
     *
     * @param licensePath
     *            라이센스 파일 위치
     * @throws Exception
     */
    public INIPluginDataHandler(final Context context, final String licensePath) throws Exception
    {
        this.context = context;

        // Same check as the stream constructor, but reading the license from a path.
        if (!INISAFEXSAFE.checkLicense(licensePath))
        {
            IniSafeLog.error("라이센스 검증에 실패했습니다.");
            throw new Exception("라이센스 검증에 실패했습니다.");
        }
        else
        {
            IniSafeLog.debug("라이센스 검증에 성공했습니다.");
            this.sessions = new HashMap<>();
        }
    }

    /**
     * Leaves context null, so CA certificates come from the classpath /assets/ folder.
     */
    @Deprecated
    public INIPluginDataHandler()
    {
        this.sessions = new HashMap<>();
    }

    /**
     * Deprecated stream-license constructor without a context. CA lookup uses the classpath.
     */
    @Deprecated
    public INIPluginDataHandler(final InputStream is) throws Exception
    {
        if (!INISAFEXSAFE.checkLicense(is))
        {
            IniSafeLog.error("라이센스 검증에 실패했습니다.");
            throw new Exception("라이센스 검증에 실패했습니다.");
        }
        else
        {
            IniSafeLog.debug("라이센스 검증에 성공했습니다.");
            this.sessions = new HashMap<>();
        }
    }

    /**
     * 생성자
     *
     * @param licensePath
     *            라이센스 파일 위치
     * @throws Exception
     */
    @Deprecated
    public INIPluginDataHandler(final String licensePath) throws Exception
    {
        // Deprecated path-license constructor without a context. The rules match the Context
        // variant.
        if (!INISAFEXSAFE.checkLicense(licensePath))
        {
            IniSafeLog.error("라이센스 검증에 실패했습니다.");
            throw new Exception("라이센스 검증에 실패했습니다.");
        }
        else
        {
            IniSafeLog.debug("라이센스 검증에 성공했습니다.");
            this.sessions = new HashMap<>();
        }
    }

    /**
     * Decrypts with the fixed IV. The key is the session's stored entry when sessionId is set,
     * otherwise the sessionKey field.
     */
    public byte[] Decrypt(byte[] dt) throws INIXSAFEProtocolException
    {
        // Normalizes the shared static transformation, for example "SEED-CBC" becomes
        // "SEED/CBC/PKCS5Padding". Because the field is static, this affects every instance.
        symTransformation = toCipherTransformation(symTransformation);

        try
        {
            SecretKey key;

            if (sessionId != null)
            {
                Object entry = sessions.get(sessionId);
                // The entry may be a Session or a bare key. If nothing is stored under the id, the
                // cast yields null and the decrypt below fails with 5019.
                key = entry instanceof Session ? ((Session) entry).getSecretKey() : (SecretKey) entry;
            }
            else
            {
                key = sessionKey;
            }

            // Any failure here, including a null or wrong key, is logged and reported as code
            // 5019.
            byte[] plain = cipher.Symmetric_decrypt(key, INIPLUGIN_IV.getBytes(), symTransformation, dt);
            // After a successful decrypt, the key is stored back as a bare SecretKey unless the
            // entry is a Session. With sessionId null, it is stored under the null map key.
            if (!(sessions.get(sessionId) instanceof Session))
            {
                sessions.put(sessionId, key);
            }
            return plain;
        }
        catch (final Exception e)
        {
            IniSafeLog.error("Fail to decrypt", e);
            throw new INIXSAFEProtocolException("Fail to decrypt", 5019);
        }
    }

    /**
     * Strips literal backslash-n pairs from the input. The regex matches a backslash followed by
     * n, not a newline character. The rest is Base64-decoded and decrypted with Decrypt(byte[]).
     */
    public String IDecrypt(final String data) throws INIXSAFEProtocolException
    {
        byte[] decdt;
        try
        {
            // A plaintext shorter than 2 bytes, or one starting with "r=" but shorter than 22
            // bytes, makes arraycopy throw an unchecked exception that is not converted.
            decdt = Decrypt(Base64Util.decode(data.replaceAll("\\\\n", "").getBytes()));
            final byte[] fchar = new byte[2];
            final byte[] schar = new byte[4];
            System.arraycopy(decdt, 0, fchar, 0, 2);
            // Handles the layout "r=" + 16 bytes + "&dt=" + payload. For example
            // "r=0123456789abcdef&dt=hello" returns "hello". Both markers are compared
            // case-insensitively.
            if ("r=".equalsIgnoreCase(new String(fchar)))
            {
                System.arraycopy(decdt, 18, schar, 0, 4);
                final byte[] thdchar = new byte[decdt.length - 22];
                if ("&dt=".equalsIgnoreCase(new String(schar)))
                {
                    System.arraycopy(decdt, 22, thdchar, 0, decdt.length - 22);
                    return new String(thdchar);
                }
            }
        }
        catch (final INIXSAFEProtocolException iox)
        {
            throw iox;
        }
        // Any plaintext not in that layout is returned whole, decoded with the platform charset.
        return new String(decdt);
    }

    /**
     * Byte-array form of IDecrypt with the same unwrapping rules. It returns the payload after
     * "&dt=" when the 22-byte prefix matches, and the full plaintext otherwise.
     */
    public byte[] IDecrypt_toByte(final String data) throws INIXSAFEProtocolException
    {
        try
        {
            byte[] decdt = Decrypt(Base64Util.decode(data.replaceAll("\\\\n", "").getBytes()));

            final byte fchar[] = new byte[2];
            final byte schar[] = new byte[4];

            System.arraycopy(decdt, 0, fchar, 0, 2);
            if ("r=".equalsIgnoreCase(new String(fchar)))
            {
                System.arraycopy(decdt, 18, schar, 0, 4);
                final byte thdchar[] = new byte[decdt.length - 22];
                if ("&dt=".equalsIgnoreCase(new String(schar)))
                {
                    System.arraycopy(decdt, 22, thdchar, 0, decdt.length - 22);

                    return thdchar;
                }
            }
            return decdt;
        }
        catch (final INIXSAFEProtocolException iox)
        {
            throw iox;
        }
    }

    /**
     * Makes a fresh random key for the base algorithm name (for example "SEED" from
     * "SEED/CBC/PKCS5Padding"). The key goes into the sessionKey field and into sessions as a bare
     * key, replacing any Session under the current sessionId.
     */
    public void ReSession() throws INIXSAFEProtocolException
    {
        try
        {
            com.lordara.cryptox.SecretKey key = (com.lordara.cryptox.SecretKey) (sessionKey = cipher
                    .Symmetric_makeSessionKey(algorithmBaseName(symTransformation)));
            sessions.put(sessionId, key);
        }
        catch (final Exception e)
        {
            IniSafeLog.error("Fail to make session key", e);
            throw new INIXSAFEProtocolException("Fail to make session key", 5004);
        }
    }

    /**
     * vfMode "1" form: signs with the user key and uses the default algorithm fields.
     */
    public final String buildPluginData(String sessionId, String caCert, String serverCertPath, String userCertPath,
                                        String keyPath, char[] password, String plainData, String timestampServer)
            throws INIXSAFEProtocolException
    {
        return buildPluginData(sessionId, "1", caCert, serverCertPath, userCertPath, keyPath, password, plainData,
                timestampServer, symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg);
    }

    /**
     * Produces the 64-byte pre-master secret used by vf 10/11/21 at protocol version 100 and
     * above. hashInvertedSecret expects exactly this length.
     */
    public final byte[] generateMasterSecret() throws INIXSAFEProtocolException
    {
        try
        {
            return new INISecureRandom().doSecureRandom(64);
        }
        catch (Exception e)
        {
            throw new INIXSAFEProtocolException("Fail to generate master secret", 5005);
        }
    }

    /**
     * Encodes the local clock as epoch seconds in decimal digits, then as Base64. For example 123
     * seconds gives "123" and then "MTIz". Callers decode it back to the ASCII digits before
     * encrypting.
     */
    public final String currentTimeToken() throws INIXSAFEProtocolException
    {
        try
        {
            final String x = Long.toString(System.currentTimeMillis() / 1000L);
            return new String(Base64Util.encode(x.getBytes()));
        }
        catch (final Exception e)
        {
            IniSafeLog.error("Fail to get system time", e);
            throw new INIXSAFEProtocolException("Fail to get system time", 5009);
        }
    }

    /**
     * Base64-encodes the string, then URL-encodes it as UTF-8, so '+', '/' and '=' become %2B, %2F
     * and %3D. A typical input is "sym:SEED-CBC;kx:RSA15;kxh:SHA1;sg:RSA15;sgh:SHA1".
     */
    public final String encodeAlgorithmString(String in) throws INIXSAFEProtocolException
    {
        try
        {
            return URLEncoder.encode(new String(Base64Util.encode(in.getBytes())), "UTF-8");
        }
        catch (UnsupportedEncodingException ex)
        {
            IniSafeLog.error("Unsupported URL Encoding", ex);
            throw new INIXSAFEProtocolException("Unsupported URL Encoding", 5006);
        }
        catch (IOException ex)
        {
            IniSafeLog.error("Fail to make algorithm string because of the problem of URL Encode or BASE64 Encode", ex);
            throw new INIXSAFEProtocolException("Fail to encode algorithm string because of the problem of URL Encode or BASE64 Encode",
                    5000);
        }
    }

    /**
     * Sets sessionId, generates a random key, and stores it as a Session tagged with the current
     * vfMode field. The builder therefore assigns vfMode before calling this.
     */
    public final SecretKey newSessionKey(String sid) throws INIXSAFEProtocolException
    {
        sessionId = sid;

        try
        {
            com.lordara.cryptox.SecretKey key = (com.lordara.cryptox.SecretKey) (sessionKey = cipher
                    .Symmetric_makeSessionKey(algorithmBaseName(symTransformation)));
            Session s = new Session(sid, vfMode, key);
            // Removing and then putting simply replaces any earlier entry, whether it was a bare
            // key or a Session.
            sessions.remove(sid);
            sessions.put(sid, s);
        }
        catch (Exception e)
        {
            IniSafeLog.error("It cannot make session key", e);
            throw new INIXSAFEProtocolException("Fail to generate session key", 5004);
        }

        return sessionKey;
    }

    /**
     * Returns the live map itself, so changes made by the caller affect this handler's sessions.
     */
    public HashMap getH()
    {
        return sessions;
    }

    /**
     * Casts directly to SecretKey, so it only works for ids stored as bare keys (by Decrypt or
     * ReSession). A Session entry raises ClassCastException, and a missing id returns null.
     */
    public SecretKey getSessionKey(String sid)
    {
        return (SecretKey) sessions.get(sid);
    }

    /**
     * A string beginning with the PEM header is parsed as certificate text. Anything else is
     * treated as a file path. Every failure, including a null argument, becomes code 5001.
     */
    public X509Certificate loadCert(final String certdn) throws INIXSAFEProtocolException
    {
        try
        {
            if (certdn.startsWith("-----BEGIN CERTIFICATE-----"))
            {
                return x509CertificateInfo.loadCertificate(certdn);
            }
            else
            {
                return x509CertificateInfo.loadCertificateFromFile(certdn);
            }
        }
        catch (final Exception ex)
        {
            IniSafeLog.error("It cannot load Certificate. cert=[" + certdn + "]", ex);
            throw new INIXSAFEProtocolException("Fail to load certificate", 5001);
        }
    }

    /**
     * X509인증서를 PEM포맷 문자열로 만들어주는 메소드
     * @param x509cert
     * @return URL 인코딩된 문자열 (PEM format)
     * @throws INIXSAFEProtocolException
     */
    public String makeCertString(final X509Certificate x509cert) throws INIXSAFEProtocolException
    {
        try
        {
            // The single-argument URLEncoder.encode uses the platform default charset. The newline
            // after the header is encoded as %0A.
            final byte[] b64 = Base64Util.encode(x509cert.getEncoded());
            return URLEncoder.encode(PEM_CERT_BEGIN + new String(b64) + PEM_CERT_END);
        }
        catch (final Exception ex)
        {
            IniSafeLog.error("Fail to convert certificate to PEM", ex);
            throw new INIXSAFEProtocolException("Fail to convert certificate to PEM", 5013);
        }
    }

    /**
     * vfMode "0": no user certificate, private key or timestamp is involved.
     */
    public String makeIniPluginData(String sessionId, String caCert, String serverCertPath, String plainData)
            throws INIXSAFEProtocolException
    {
        return makeIniPluginData(sessionId, "0", caCert, serverCertPath, plainData, symAlg, keyExAlg, keyExHash,
                signAlg, sigHashAlg);
    }

    /**
     * Unwraps the password according to passwordMode and builds a vfMode "1" request. The
     * unwrapped copy is wiped in the finally block whether the build succeeds or fails.
     */
    public String makeIniPluginDataExt(String sessionId, String caCert, String serverCertPath, String userCertPath,
                                       String keyPath, char[] passwd, String plainData, String timestampServer,
                                       int passwordMode) throws INIXSAFEProtocolException
    {
        char[] password = null;
        try
        {
            password = KeyPadCipher.decryptByMode(passwd, passwordMode);
            return buildPluginData(sessionId, caCert, serverCertPath, userCertPath, keyPath, password, plainData,
                    timestampServer);
        }
        catch (INIXSAFEException ex)
        {
            // KeyPadCipher failures are mapped to a protocol exception before leaving this method.
            throw KeyPadCipher.toProtocolException(ex);
        }
        finally
        {
            INIPluginDataUtil.wipe(password);
        }
    }

    /**
     * Affects encryptValidityData and encryptTimestamp on later builds.
     */
    public void setFixTimeMode(final boolean fixtime)
    {
        this.fixTimeMode = fixtime;
    }

    public void setKeyExchangeAlg(String keyExAlg)
    {
        this.keyExAlg = keyExAlg;
    }

    public void setKeyExchangeHashAlg(String keyExHash)
    {
        this.keyExHash = keyExHash;
    }

    /**
     * Zero keeps the time manager's own timeout, because fetchServerTime only applies a nonzero
     * value.
     */
    public void setServerTimeout(int serverTimeout)
    {
        this.serverTimeout = serverTimeout;
    }

    public void setSignatureAlg(String signAlg)
    {
        this.signAlg = signAlg;
    }

    public void setSignatureHashAlg(String sigHashAlg)
    {
        this.sigHashAlg = sigHashAlg;
    }

    public void setSymmetricAlg(String symAlg)
    {
        this.symAlg = symAlg;
    }

    /**
     * Issuer verification runs first and throws 5022 when no listed CA matches. A validity error
     * (5020/5021) takes precedence over a signature mismatch, which is reported last as 5003. The
     * result also sets caVerified.
     */
    public void verifyServerCert(final X509Certificate scert) throws INIXSAFEProtocolException
    {
        boolean b = verifyIssuerCert(scert);
        checkCertValidity(scert);
        if (!b)
        {
            IniSafeLog.error("not correct certificate");
            throw new INIXSAFEProtocolException("Fail to verify CA Certificate.", 5003);
        }
    }

    /**
     * Deprecated String-password form of decryptVf21. It returns "" on any failure.
     */
    @Deprecated
    public String vf21forIdecrypt(final String sid, final String data, final String secret, final String keyPath,
                                  final String password)
    {
        return decryptVf21(sid, data, secret, keyPath, password.toCharArray());
    }

    /**
     * Unwraps the password by mode and decrypts the vf 21 response. The unwrapped copy is wiped
     * afterwards. Failures from decryptVf21 itself show up as an empty string, not as exceptions.
     */
    public String vf21forIdecryptExt(final String sid, final String data, final String secret, final String keyPath,
                                     final char[] vidmemory, final int passwordmode) throws INIXSAFEException
    {
        char[] password = null;
        try
        {
            password = KeyPadCipher.decryptByMode(vidmemory, passwordmode);
            return decryptVf21(sid, data, secret, keyPath, password);
        }
        finally
        {
            INIPluginDataUtil.wipe(password);
        }
    }

    /**
     * Uses the given user certificate as is, with vfMode "1" and no caller key. Unlike the
     * userCertPath variants, no KCDSA adjustment of the signature algorithm is applied.
     */
    public final String buildPluginData(String sessionId, String caCert, String serverCertPath,
                                        X509Certificate userCert, String keyPath, char[] password, String plainData,
                                        String timestampServer) throws INIXSAFEProtocolException
    {
        return buildPluginData(sessionId, "1", caCert, loadCert(serverCertPath), userCert, keyPath, password,
                plainData, timestampServer, null, symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg);
    }

    public String makeIniPluginData(String sessionId, String caCert, X509Certificate serverCert, String plainData)
            throws INIXSAFEProtocolException
    {
        return makeIniPluginData(sessionId, "0", caCert, serverCert, plainData, symAlg, keyExAlg, keyExHash, signAlg,
                sigHashAlg);
    }

    /**
     * Unwraps a possibly keypad-encrypted String password before decrypting the vf 21 response.
     */
    @Deprecated
    public String vf21forIdecrypt(final String sid, final String data, final String secret, final String keyPath,
                                  final String password, boolean keyPadEncrypted) throws INIXSAFEException
    {
        return decryptVf21(sid, data, secret, keyPath,
                KeyPadCipher.decryptString(password, keyPadEncrypted).toCharArray());
    }

    public String makeIniPluginData(String sessionId, String vfMode, String caCert, String serverCertPath,
                                    String plainData) throws INIXSAFEProtocolException
    {
        return makeIniPluginData(sessionId, vfMode, caCert, serverCertPath, plainData, symAlg, keyExAlg, keyExHash,
                signAlg, sigHashAlg);
    }

    /**
     * Checks the certificate against the current local time. The two outcomes are mapped to
     * distinct codes so callers can tell expired (5020) from not-yet-valid (5021).
     */
    public final void checkCertValidity(final X509Certificate x509cert) throws INIXSAFEProtocolException
    {
        try
        {
            x509cert.checkValidity();
        }
        catch (final CertificateExpiredException ex)
        {
            IniSafeLog.error("The certificate is expired.", ex);
            throw new INIXSAFEProtocolException("The certificate is expired.", 5020);
        }
        catch (final CertificateNotYetValidException ex)
        {
            IniSafeLog.error("The certificate is NOT valid yet.", ex);
            throw new INIXSAFEProtocolException("The certificate is NOT valid yet.", 5021);
        }
    }

    public String makeIniPluginData(String sessionId, String vfMode, String caCert, String serverCertPath,
                                    String plainData, int protocolVersion) throws INIXSAFEProtocolException
    {
        return makeIniPluginData(sessionId, vfMode, caCert, serverCertPath, plainData, protocolVersion, symAlg,
                keyExAlg, keyExHash, signAlg, sigHashAlg);
    }

    /**
     * Looks up the selected certificate by index. Element 0 is used as the certificate path and
     * element 1 as the key path. The application context comes from ContextManager, not from
     * this.context.
     */
    public final String buildPluginData(String sessionId, String caCert, String serverCertPath, int selectedIndex,
                                        char[] password, String plainData, String timestampServer) throws Exception
    {
        String[] userKey = new CertificateManager(ContextManager.getContext()).getSeletedUserKey(selectedIndex);
        return buildPluginData(sessionId, "1", caCert, serverCertPath, userKey[0], userKey[1], password, plainData,
                timestampServer, symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg);
    }

    public String makeIniPluginData(String sessionId, String vfMode, String caCert, X509Certificate serverCert,
                                    String plainData) throws INIXSAFEProtocolException
    {
        return makeIniPluginData(sessionId, vfMode, caCert, serverCert, plainData, symAlg, keyExAlg, keyExHash,
                signAlg, sigHashAlg);
    }

    @Deprecated
    public String vf21forIdecryptExt(final String sid, final String data, final String secret, final String keyPath,
                                     final String vidmemory, final int passwordmode) throws INIXSAFEException
    {
        return vf21forIdecryptExt(sid, data, secret, keyPath, vidmemory.toCharArray(), passwordmode);
    }

    /**
     * 서버에서 시간을 받아온다.
     *
     * @return 서버에서 가져온 보안시계의 타임정보
     * @throws INIXSAFEProtocolException
     */
    public final String fetchServerTime(String uri) throws INIXSAFEProtocolException, MalformedURLException
    {
        // A fresh time manager is created on each call, so the timeout must be set before every
        // fetch.
        InterfaceServerTimeManager servertimeobj = new AndroidServerTimeManager(uri);
        if (this.serverTimeout != 0)
        {
            IniSafeLog.debug("Server timeout: " + this.serverTimeout + "ms");
            servertimeobj.setTimeout(serverTimeout);
        }
        String servertime = servertimeobj.getServerTime();
        // A null result is the only failure signal checked here. Callers treat a non-null result
        // as a Base64 time token and decode it.
        if (servertime == null)
        {
            IniSafeLog.error("Fail to get server time from url:" + uri);
            throw new INIXSAFEProtocolException("Fail to get server time from url:" + uri, 5010);
        }
        return servertime;
    }

    /**
     * Routes through the overload that carries protocolVersion, so iver and the pre-master path
     * can apply.
     */
    public String makeIniPluginData(String sessionId, String vfMode, String caCert, X509Certificate serverCert,
                                    String plainData, int protocolVersion) throws INIXSAFEProtocolException
    {
        return makeIniPluginData(sessionId, vfMode, caCert, serverCert, plainData, symAlg, keyExAlg, keyExHash,
                signAlg, sigHashAlg, protocolVersion);
    }

    /**
     * Like the one-argument form, but checks against an explicit CA with an exact, case-sensitive
     * DN match instead of the asset CA list.
     */
    public void verifyServerCert(X509Certificate caCertificate, X509Certificate serverCertificate)
            throws INIXSAFEProtocolException
    {
        boolean b = verifySubjectIssuer(caCertificate, serverCertificate);
        checkCertValidity(serverCertificate);
        if (!b)
        {
            IniSafeLog.error("not correct certificate");
            throw new INIXSAFEProtocolException("Fail to verify CA Certificate.", 5003);
        }
    }

    /**
     * Loads the server certificate from PEM text or a path, then builds without a user
     * certificate.
     */
    public String makeIniPluginData(String sessionId, String vfMode, String caCert, String serverCertPath,
                                    String plainData, String symAlg, String keyExAlg, String keyExHash,
                                    String signAlg, String sigHashAlg) throws INIXSAFEProtocolException
    {
        return makeIniPluginData(sessionId, vfMode, caCert, loadCert(serverCertPath), plainData, symAlg, keyExAlg,
                keyExHash, signAlg, sigHashAlg);
    }

    public String makeIniPluginData(String sessionId, String vfMode, String caCert, String serverCertPath,
                                    String plainData, int protocolVersion, String symAlg, String keyExAlg,
                                    String keyExHash, String signAlg, String sigHashAlg) throws INIXSAFEProtocolException
    {
        return makeIniPluginData(sessionId, vfMode, caCert, loadCert(serverCertPath), plainData, symAlg, keyExAlg,
                keyExHash, signAlg, sigHashAlg, protocolVersion);
    }

    /**
     * Deprecated String-password form of the vfMode "1" Ext builder.
     */
    @Deprecated
    public String makeIniPluginDataExt(String sessionId, String caCert, String serverCertPath, String userCertPath,
                                       String keyPath, String passwd, String plainData, String timestampServer,
                                       int passwordMode) throws INIXSAFEProtocolException
    {
        return makeIniPluginDataExt(sessionId, caCert, serverCertPath, userCertPath, keyPath, passwd.toCharArray(),
                plainData, timestampServer, passwordMode);
    }

    /**
     * Builds the vd field by RSA-encrypting a time token with the user's private key, then
     * applying Base64 and URL encoding.
     */
    public final String encryptValidityData(final PrivateKey signerPrivateKey, final String timestampServer,
                                            final String keyExAlg, final String hashAlgorithm)
            throws INIXSAFEProtocolException
    {
        byte[] timeToken;

        try
        {
            // The token source is chosen in this order: a fixed token in timestampServer, then a
            // fetch from a non-blank timestampServer URL, then the local clock. In fixed mode a
            // null timestampServer fails with 5015.
            if (fixTimeMode)
            {
                // timestampServer 를 시간 토큰으로 사용한다.
                timeToken = Base64Util.decode(timestampServer.getBytes());
            }
            else if ((timestampServer != null) && !"".equals(timestampServer.trim()))
            {
                timeToken = Base64Util.decode(fetchServerTime(timestampServer).getBytes());
            }
            else
            {
                timeToken = Base64Util.decode(currentTimeToken().getBytes());
            }

            byte[] sig;

            // A null keyExAlg uses plain "RSA", and RSA15 uses PKCS#1 v1.5. RSA20 and RSA21 take
            // hashAlgorithm for their OAEP variants. Any other name fails with 5006.
            if (keyExAlg == null)
            {
                sig = cipher.Asymmetric_encrypt(signerPrivateKey, "RSA", timeToken);
            }
            else if (keyExAlg.equalsIgnoreCase("RSA15"))
            {
                sig = cipher.Asymmetric_encrypt(signerPrivateKey, "RSA/ECB/PKCS1Padding", timeToken);
            }
            else if (keyExAlg.equalsIgnoreCase("RSA20"))
            {
                sig = cipher.Asymmetric_encrypt(signerPrivateKey, "RSA/ECB/OAEP20Padding", hashAlgorithm, timeToken);
            }
            else if (keyExAlg.equalsIgnoreCase("RSA21"))
            {
                sig = cipher.Asymmetric_encrypt(signerPrivateKey, "RSA/ECB/OAEP21Padding", hashAlgorithm, timeToken);
            }
            else
            {
                IniSafeLog.error("Algorithm [" + keyExAlg + "] is NOT supported");
                throw new INIXSAFEProtocolException("Algorithm [" + keyExAlg + "] is NOT supported", 5006);
            }

            final byte[] output = Base64Util.encode(sig);
            return URLEncoder.encode(new String(output));
        }
        catch (final INIXSAFEProtocolException ex)
        {
            throw ex;
        }
        catch (final IOException ex)
        {
            IniSafeLog.error("Fail to BASE64 decode", ex);
            throw new INIXSAFEProtocolException("Fail to BASE64 decode", 5000);
        }
        catch (final Exception e)
        {
            IniSafeLog.error("Fail to make validity data", e);
            throw new INIXSAFEProtocolException("Fail to make validity data", 5015);
        }
    }

    /**
     * Request without user credentials: userCertPath and keyPath are null, the password is empty,
     * and timestampServer is "". Any timestamp field therefore uses the local clock.
     */
    public String makeIniPluginData(String sessionId, String vfMode, String caCert, X509Certificate serverCert,
                                    String plainData, String symAlg, String keyExAlg, String keyExHash,
                                    String signAlg, String sigHashAlg) throws INIXSAFEProtocolException
    {
        return buildPluginData(sessionId, vfMode, caCert, serverCert, null, null, "".toCharArray(), plainData, "",
                null, symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg);
    }

    /**
     * Same as the path-based Ext builder, but with a preloaded user certificate, which skips the
     * KCDSA adjustment.
     */
    public String makeIniPluginDataExt(String sessionId, String caCert, String serverCertPath,
                                       X509Certificate userCert, String keyPath, char[] passwd, String plainData,
                                       String timestampServer, int passwordMode) throws INIXSAFEProtocolException
    {
        char[] password = null;
        try
        {
            password = KeyPadCipher.decryptByMode(passwd, passwordMode);
            return buildPluginData(sessionId, caCert, serverCertPath, userCert, keyPath, password, plainData,
                    timestampServer);
        }
        catch (INIXSAFEException ex)
        {
            throw KeyPadCipher.toProtocolException(ex);
        }
        finally
        {
            INIPluginDataUtil.wipe(password);
        }
    }

    /**
     * Decrypts a server response for a stored Session. The key depends on the session's vf mode
     * and protocol version.
     */
    public byte[] Decrypt(final String sessionID, final byte[] data) throws INIXSAFEProtocolException
    {
        byte[] plain;
        // This runs before the try block. A missing id causes a NullPointerException, and a
        // bare-key entry causes a ClassCastException; neither is wrapped in a protocol exception.
        Session session = (Session) sessions.get(sessionID);

        String vf = session.getVf();

        symTransformation = toCipherTransformation(symTransformation);

        try
        {
            if (vf.equals("10") || vf.equals("11") || vf.equals("21"))
            {
                // For versions 100 and above, the server-to-client key comes from SHA-256 of the
                // inverted pre-master secret, not from the stored SecretKey.
                if (session.getIVer() >= 100)
                {
                    // 서버->클라이언트 키 생성
                    byte[] invertedPreMasterSecret = hashInvertedSecret(session.getPreMasterSecret());

                    // 앞 16바이트는 키, 뒤 16바이트는 IV 로 사용한다.
                    byte[] keyBlock1 = new byte[16];
                    // The 32-byte hash is split into bytes 0 to 15 as the key and 16 to 31 as the
                    // IV, mirroring newSessionKeyFromPreMaster but using the inverted input.
                    byte[] keyBlock2 = new byte[16];
                    System.arraycopy(invertedPreMasterSecret, 0, keyBlock1, 0, 16);
                    System.arraycopy(invertedPreMasterSecret, 16, keyBlock2, 0, 16);
                    plain = cipher.Symmetric_decrypt(keyBlock1, keyBlock2, symTransformation, data);
                }
                else
                {
                    // Older protocol versions decrypt with the session's stored key and the fixed
                    // IV.
                    SecretKey key = session.getSecretKey();
                    plain = cipher.Symmetric_decrypt(key, INIPLUGIN_IV.getBytes(), symTransformation, data);
                }
            }
            else
            {
                // Modes "0" and "1" always use the stored key with the fixed IV.
                SecretKey key = session.getSecretKey();
                plain = cipher.Symmetric_decrypt(key, INIPLUGIN_IV.getBytes(), symTransformation, data);
            }
        }
        catch (final INIXSAFEProtocolException iox)
        {
            throw iox;
        }
        catch (final Exception e)
        {
            IniSafeLog.error("Fail to decrypt", e);
            throw new INIXSAFEProtocolException("Fail to decrypt", 5019);
        }

        return plain;
    }

    /**
     * Fills in the default algorithm fields and loads the server certificate through the
     * userCertPath chain.
     */
    public final String buildPluginData(String sessionId, String vfMode, String caCert, String serverCertPath,
                                        String userCertPath, String keyPath, char[] password, String plainData,
                                        String timestampServer) throws INIXSAFEProtocolException
    {
        return buildPluginData(sessionId, vfMode, caCert, serverCertPath, userCertPath, keyPath, password, plainData,
                timestampServer, symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg);
    }

    /**
     * Request without user credentials that carries protocolVersion through to the builder.
     */
    public String makeIniPluginData(String sessionId, String vfMode, String caCert, X509Certificate serverCert,
                                    String plainData, String symAlg, String keyExAlg, String keyExHash,
                                    String signAlg, String sigHashAlg, int protocolVersion)
            throws INIXSAFEProtocolException
    {
        return buildPluginData(sessionId, vfMode, caCert, serverCert, null, null, "".toCharArray(), plainData, "",
                null, symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg, protocolVersion);
    }

    public final String buildPluginData(String sessionId, String vfMode, String caCert, X509Certificate serverCert,
                                        String userCertPath, String keyPath, char[] password, String plainData,
                                        String timestampServer) throws INIXSAFEProtocolException
    {
        return buildPluginData(sessionId, vfMode, caCert, serverCert, userCertPath, keyPath, password, plainData,
                timestampServer, symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg);
    }

    /**
     * Passes kecc through. It is only emitted in vf 21 requests.
     */
    public String makeIniPluginData(String sessionId, String vfMode, String caCert, X509Certificate serverCert,
                                    String plainData, String symAlg, String keyExAlg, String keyExHash,
                                    String signAlg, String sigHashAlg, int protocolVersion, String kecc)
            throws INIXSAFEProtocolException
    {
        return buildPluginData(sessionId, vfMode, caCert, serverCert, null, null, "".toCharArray(), plainData, "",
                null, symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg, protocolVersion, kecc);
    }

    /**
     * Same lookup as the vfMode "1" selectedIndex form, but with an explicit vfMode.
     */
    public final String buildPluginData(String sessionId, String vfMode, String caCert, String serverCertPath,
                                        int selectedIndex, char[] password, String plainData, String timestampServer)
            throws Exception
    {
        String[] userKey = new CertificateManager(ContextManager.getContext()).getSeletedUserKey(selectedIndex);
        return buildPluginData(sessionId, vfMode, caCert, serverCertPath, userKey[0], userKey[1], password,
                plainData, timestampServer, symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg);
    }

    /**
     * Deprecated String-password vfMode "1" form.
     */
    @Deprecated
    public String makeIniPluginData(String sessionId, String caCert, String serverCertPath, String userCertPath,
                                    String keyPath, String password, String plainData, String timestampServer)
            throws INIXSAFEProtocolException
    {
        return buildPluginData(sessionId, "1", caCert, serverCertPath, userCertPath, keyPath, password.toCharArray(),
                plainData, timestampServer, symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg);
    }

    /**
     * Deprecated form that loads the server certificate and uses the given user certificate, with
     * vfMode "1".
     */
    @Deprecated
    public String makeIniPluginData(String sessionId, String caCert, String serverCertPath,
                                    X509Certificate userCert, String keyPath, String password, String plainData,
                                    String timestampServer) throws INIXSAFEProtocolException
    {
        return buildPluginData(sessionId, "1", caCert, loadCert(serverCertPath), userCert, keyPath,
                password.toCharArray(), plainData, timestampServer, null, symAlg, keyExAlg, keyExHash, signAlg,
                sigHashAlg);
    }

    /**
     * Session-based variant of IDecrypt_toByte. It uses Decrypt(sessionID, data), so it needs a
     * Session entry and applies the same "r=...&dt=" unwrapping.
     */
    public byte[] IDecrypt_toByte(final String sessionID, final String data) throws INIXSAFEProtocolException
    {
        try
        {
            byte decdt[] = Decrypt(sessionID, Base64Util.decode(data.replaceAll("\\\\n", "").getBytes()));
            byte fchar[] = new byte[2];
            byte schar[] = new byte[4];
            System.arraycopy(decdt, 0, fchar, 0, 2);
            if ("r=".equalsIgnoreCase(new String(fchar)))
            {
                System.arraycopy(decdt, 18, schar, 0, 4);
                byte thdchar[] = new byte[decdt.length - 22];
                if ("&dt=".equalsIgnoreCase(new String(schar)))
                {
                    System.arraycopy(decdt, 22, thdchar, 0, decdt.length - 22);
                    return thdchar;
                }
            }
            return decdt;
        }
        catch (final INIXSAFEProtocolException iox)
        {
            throw iox;
        }
    }

    /**
     * Deprecated String-password form of the selectedIndex builder.
     */
    @Deprecated
    public String makeIniPluginData(String sessionId, String caCert, String serverCertPath, int selectedIndex,
                                    String password, String plainData, String timestampServer) throws Exception
    {
        return buildPluginData(sessionId, caCert, serverCertPath, selectedIndex, password.toCharArray(), plainData,
                timestampServer);
    }

    @Deprecated
    public String makeIniPluginDataExt(String sessionId, String caCert, String serverCertPath,
                                       X509Certificate userCert, String keyPath, String passwd, String plainData,
                                       String timestampServer, int passwordMode) throws INIXSAFEProtocolException
    {
        return makeIniPluginDataExt(sessionId, caCert, serverCertPath, userCert, keyPath, passwd.toCharArray(),
                plainData, timestampServer, passwordMode);
    }

    /**
     * Deprecated form that forwards to the vfMode-aware userCertPath builder.
     */
    @Deprecated
    public String makeIniPluginData(String sessionId, String vfMode, String caCert, String serverCertPath,
                                    String userCertPath, String keyPath, String password, String plainData,
                                    String timestampServer) throws INIXSAFEProtocolException
    {
        return buildPluginData(sessionId, vfMode, caCert, serverCertPath, userCertPath, keyPath,
                password.toCharArray(), plainData, timestampServer);
    }

    /**
     * Resolves the server certificate, then continues in the overload that decides whether a user
     * certificate is needed.
     */
    public final String buildPluginData(String sessionId, String vfMode, String caCert, String serverCertPath,
                                        String userCertPath, String keyPath, char[] password, String plainData,
                                        String timestampServer, String symAlg, String keyExAlg, String keyExHash,
                                        String signAlg, String sigHashAlg) throws INIXSAFEProtocolException
    {
        return buildPluginData(sessionId, vfMode, caCert, loadCert(serverCertPath), userCertPath, keyPath, password,
                plainData, timestampServer, symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg);
    }

    /**
     * selectedIndex Ext form. The unwrapped password is wiped after the build.
     */
    public String makeIniPluginDataExt(String sessionId, String caCert, String serverCertPath, int selectedIndex,
                                       char[] passwd, String plainData, String timestampServer, int passwordMode)
            throws Exception
    {
        char[] password = null;
        try
        {
            password = KeyPadCipher.decryptByMode(passwd, passwordMode);
            return buildPluginData(sessionId, caCert, serverCertPath, selectedIndex, password, plainData,
                    timestampServer);
        }
        catch (INIXSAFEException ex)
        {
            throw KeyPadCipher.toProtocolException(ex);
        }
        finally
        {
            INIPluginDataUtil.wipe(password);
        }
    }

    /**
     * Deprecated String-password form that keeps protocolVersion.
     */
    @Deprecated
    public String makeIniPluginData(String sessionId, String vfMode, String caCert, String serverCertPath,
                                    String userCertPath, String keyPath, String password, String plainData,
                                    String timestampServer, int protocolVersion) throws INIXSAFEProtocolException
    {
        return makeIniPluginData(sessionId, vfMode, caCert, serverCertPath, userCertPath, keyPath,
                password.toCharArray(), plainData, timestampServer, protocolVersion);
    }

    /**
     * Session-based IDecrypt. It returns the payload after "&dt=" for a 22-byte "r=" prefix,
     * otherwise the whole plaintext as a platform-charset String.
     */
    public String IDecrypt(final String sessionID, final String data) throws INIXSAFEProtocolException
    {
        byte[] decdt;
        try
        {
            decdt = Decrypt(sessionID, Base64Util.decode(data.replaceAll("\\\\n", "").getBytes()));
            final byte[] fchar = new byte[2];
            final byte[] schar = new byte[4];
            System.arraycopy(decdt, 0, fchar, 0, 2);
            if ("r=".equalsIgnoreCase(new String(fchar)))
            {
                System.arraycopy(decdt, 18, schar, 0, 4);
                final byte[] thdchar = new byte[decdt.length - 22];
                if ("&dt=".equalsIgnoreCase(new String(schar)))
                {
                    System.arraycopy(decdt, 22, thdchar, 0, decdt.length - 22);

                    return new String(thdchar);
                }
            }
        }
        catch (final INIXSAFEProtocolException iox)
        {
            throw iox;
        }

        return new String(decdt);
    }

    /**
     * Chooses the user certificate and signature algorithms from vfMode, then calls the
     * 15-argument builder with no caller key.
     */
    public final String buildPluginData(String sessionId, String vfMode, String caCert, X509Certificate serverCert,
                                        String userCertPath, String keyPath, char[] password, String plainData,
                                        String timestampServer, String symAlg, String keyExAlg, String keyExHash,
                                        String signAlg, String sigHashAlg) throws INIXSAFEProtocolException
    {
        String effectiveSigHashAlg = sigHashAlg;
        // signing is true only for mode "1". Together with the checks below, only modes "1", "11"
        // and "21" load a user certificate.
        boolean signing = "1".equals(vfMode.trim());
        String effectiveSignAlg = "kcdsa1";
        X509Certificate userCert;
        // The trimmed comparisons here accept padded values, but the builder's switch compares
        // vfMode untrimmed. A padded mode therefore loads a certificate and then matches no case
        // there, giving an empty result.
        if (!signing && !"11".equals(vfMode.trim()) && !"21".equals(vfMode.trim()))
        {
            userCert = null;
            effectiveSignAlg = signAlg;
        }
        else
        {
            // Loads the user certificate from PEM text or a path. Any failure becomes 5001.
            userCert = loadCert(userCertPath);
            // KCDSA 인증서는 kcdsa1 서명을 사용한다.
            if (userCert.getPublicKey().getAlgorithm().contains("KCDSA"))
            {
                // For a KCDSA key, the hash comes from the certificate's own signature algorithm
                // name. "SHA256withRSA" gives "SHA256"; any other name gives "HAS160". The
                // signature algorithm stays "kcdsa1".
                effectiveSigHashAlg = userCert.getSigAlgName().equalsIgnoreCase("SHA256withRSA") ? "SHA256" : "HAS160";
            }
            else
            {
                // For other key types, both the caller's signAlg and sigHashAlg are kept.
                effectiveSignAlg = signAlg;
            }
        }
        return buildPluginData(sessionId, vfMode, caCert, serverCert, userCert, keyPath, password, plainData,
                timestampServer, null, symAlg, keyExAlg, keyExHash, effectiveSignAlg, effectiveSigHashAlg);
    }

    /**
     * Uses the default algorithm fields and keeps protocolVersion.
     */
    public String makeIniPluginData(String sessionId, String vfMode, String caCert, String serverCertPath,
                                    String userCertPath, String keyPath, char[] password, String plainData,
                                    String timestampServer, int protocolVersion) throws INIXSAFEProtocolException
    {
        return makeIniPluginData(sessionId, vfMode, caCert, serverCertPath, userCertPath, keyPath, password,
                plainData, timestampServer, protocolVersion, symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg);
    }

    /**
     * Deprecated String-password form with a preloaded server certificate.
     */
    @Deprecated
    public String makeIniPluginData(String sessionId, String vfMode, String caCert, X509Certificate serverCert,
                                    String userCertPath, String keyPath, String password, String plainData,
                                    String timestampServer) throws INIXSAFEProtocolException
    {
        return buildPluginData(sessionId, vfMode, caCert, serverCert, userCertPath, keyPath, password.toCharArray(),
                plainData, timestampServer);
    }

    /**
     * Deprecated String-password selectedIndex form with an explicit vfMode.
     */
    @Deprecated
    public String makeIniPluginData(String sessionId, String vfMode, String caCert, String serverCertPath,
                                    int selectedIndex, String password, String plainData, String timestampServer)
            throws Exception
    {
        return buildPluginData(sessionId, vfMode, caCert, serverCertPath, selectedIndex, password.toCharArray(),
                plainData, timestampServer);
    }

    /**
     * Deprecated String-password form with explicit algorithms.
     */
    @Deprecated
    public String makeIniPluginData(String sessionId, String vfMode, String caCert, String serverCertPath,
                                    String userCertPath, String keyPath, String password, String plainData,
                                    String timestampServer, String symAlg, String keyExAlg, String keyExHash,
                                    String signAlg, String sigHashAlg) throws INIXSAFEProtocolException
    {
        return buildPluginData(sessionId, vfMode, caCert, serverCertPath, userCertPath, keyPath,
                password.toCharArray(), plainData, timestampServer, symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg);
    }

    /**
     * Deprecated String-password form with explicit algorithms and protocolVersion.
     */
    @Deprecated
    public String makeIniPluginData(String sessionId, String vfMode, String caCert, String serverCertPath,
                                    String userCertPath, String keyPath, String password, String plainData,
                                    String timestampServer, int protocolVersion, String symAlg, String keyExAlg,
                                    String keyExHash, String signAlg, String sigHashAlg) throws INIXSAFEProtocolException
    {
        return makeIniPluginData(sessionId, vfMode, caCert, serverCertPath, userCertPath, keyPath,
                password.toCharArray(), plainData, timestampServer, protocolVersion, symAlg, keyExAlg, keyExHash,
                signAlg, sigHashAlg);
    }

    @Deprecated
    public String makeIniPluginDataExt(String sessionId, String caCert, String serverCertPath, int selectedIndex,
                                       String passwd, String plainData, String timestampServer, int passwordMode)
            throws Exception
    {
        return makeIniPluginDataExt(sessionId, caCert, serverCertPath, selectedIndex, passwd.toCharArray(), plainData,
                timestampServer, passwordMode);
    }

    /**
     * Ext form with an explicit vfMode. It unwraps the password, builds through the userCertPath
     * chain, and wipes the unwrapped copy.
     */
    public String makeIniPluginDataExt(String sessionId, String vfMode, String caCert, String serverCertPath,
                                       String userCertPath, String keyPath, char[] passwd, String plainData,
                                       String timestampServer, int passwordMode) throws INIXSAFEProtocolException
    {
        char[] password = null;
        try
        {
            password = KeyPadCipher.decryptByMode(passwd, passwordMode);
            return buildPluginData(sessionId, vfMode, caCert, serverCertPath, userCertPath, keyPath, password,
                    plainData, timestampServer);
        }
        catch (INIXSAFEException ex)
        {
            throw KeyPadCipher.toProtocolException(ex);
        }
        finally
        {
            INIPluginDataUtil.wipe(password);
        }
    }

    /**
     * Loads the server certificate, then applies the same user-certificate and KCDSA selection as
     * the builder at 992, keeping protocolVersion.
     */
    public String makeIniPluginData(String sessionId, String vfMode, String caCert, String serverCertPath,
                                    String userCertPath, String keyPath, char[] password, String plainData,
                                    String timestampServer, int protocolVersion, String symAlg, String keyExAlg,
                                    String keyExHash, String signAlg, String sigHashAlg) throws INIXSAFEProtocolException
    {
        return makeIniPluginData(sessionId, vfMode, caCert, loadCert(serverCertPath), userCertPath, keyPath, password,
                plainData, timestampServer, protocolVersion, symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg);
    }

    /**
     * Deprecated String-password form with a preloaded server certificate and explicit algorithms.
     */
    @Deprecated
    public String makeIniPluginData(String sessionId, String vfMode, String caCert, X509Certificate serverCert,
                                    String userCertPath, String keyPath, String password, String plainData,
                                    String timestampServer, String symAlg, String keyExAlg, String keyExHash,
                                    String signAlg, String sigHashAlg) throws INIXSAFEProtocolException
    {
        return buildPluginData(sessionId, vfMode, caCert, serverCert, userCertPath, keyPath, password.toCharArray(),
                plainData, timestampServer, symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg);
    }

    /**
     * Protocol version 0 means no iver field is added and the pre-master path is never taken.
     */
    public final String buildPluginData(String sessionId, String vfMode, String caCert, X509Certificate serverCert,
                                        X509Certificate userCert, String keyPath, char[] password, String plainData,
                                        String timestampServer, SecretKey secretKey, String symAlg, String keyExAlg,
                                        String keyExHash, String signAlg, String sigHashAlg)
            throws INIXSAFEProtocolException
    {
        return buildPluginData(sessionId, vfMode, caCert, serverCert, userCert, keyPath, password, plainData,
                timestampServer, secretKey, symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg, 0);
    }

    /**
     * Repeats the user-certificate and KCDSA selection of the 992 builder, but forwards
     * protocolVersion, which that builder drops.
     */
    public String makeIniPluginData(String sessionId, String vfMode, String caCert, X509Certificate serverCert,
                                    String userCertPath, String keyPath, char[] password, String plainData,
                                    String timestampServer, int protocolVersion, String symAlg, String keyExAlg,
                                    String keyExHash, String signAlg, String sigHashAlg) throws INIXSAFEProtocolException
    {
        String effectiveSigHashAlg = sigHashAlg;
        boolean signing = "1".equals(vfMode.trim());
        String effectiveSignAlg = "kcdsa1";
        X509Certificate userCert;
        // Only modes "1", "11" and "21" load a user certificate. For other modes userCert is null
        // and the caller's signAlg is used.
        if (!signing && !"11".equals(vfMode.trim()) && !"21".equals(vfMode.trim()))
        {
            userCert = null;
            effectiveSignAlg = signAlg;
        }
        else
        {
            userCert = loadCert(userCertPath);
            // KCDSA 인증서는 kcdsa1 서명을 사용한다.
            if (userCert.getPublicKey().getAlgorithm().contains("KCDSA"))
            {
                // The hash is taken from the certificate's signature algorithm name: "SHA256" only
                // for "SHA256withRSA", "HAS160" otherwise.
                effectiveSigHashAlg = userCert.getSigAlgName().equalsIgnoreCase("SHA256withRSA") ? "SHA256" : "HAS160";
            }
            else
            {
                effectiveSignAlg = signAlg;
            }
        }
        return makeIniPluginData(sessionId, vfMode, caCert, serverCert, userCert, keyPath, password, plainData,
                timestampServer, protocolVersion, null, symAlg, keyExAlg, keyExHash, effectiveSignAlg,
                effectiveSigHashAlg);
    }

    /**
     * Without kecc, a vf 21 request still contains an empty "&kecc=" field.
     */
    public final String buildPluginData(String sessionId, String vfMode, String caCert, X509Certificate serverCert,
                                        X509Certificate userCert, String keyPath, char[] password, String plainData,
                                        String timestampServer, SecretKey secretKey, String symAlg, String keyExAlg,
                                        String keyExHash, String signAlg, String sigHashAlg, int protocolVersion)
            throws INIXSAFEProtocolException
    {
        return buildPluginData(sessionId, vfMode, caCert, serverCert, userCert, keyPath, password, plainData,
                timestampServer, secretKey, symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg, protocolVersion, null);
    }

    /**
     * keyBytes is null, so the private key is always read from keyPath.
     */
    public final String buildPluginData(String sessionId, String vfMode, String caCert, X509Certificate serverCert,
                                        X509Certificate userCert, String keyPath, char[] password, String plainData,
                                        String timestampServer, SecretKey secretKey, String symAlg, String keyExAlg,
                                        String keyExHash, String signAlg, String sigHashAlg, int protocolVersion,
                                        String kecc) throws INIXSAFEProtocolException
    {
        return buildPluginData(sessionId, vfMode, caCert, serverCert, userCert, keyPath, null, password, plainData,
                timestampServer, secretKey, symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg, protocolVersion, kecc);
    }

    /**
     * INISAFE Web Plus 검증서버로 전송할 데이터를 만든다.
     *
     * @param sessionId
     *            세션 식별자
     * @param vfMode
     *            프로토콜 모드 ("0", "1", "10", "11", "21")
     * @param caCert
     *            서버 인증서를 검증할 CA 인증서. 비어 있으면 assets 의 CA 목록을 사용한다.
     * @param serverCert
     *            서버 인증서
     * @param userCert
     *            사용자 인증서
     * @return 검증서버로 보내지는 값.
     * @throws INIXSAFEProtocolException
     */
    public final String buildPluginData(String sessionId, String vfMode, String caCert, X509Certificate serverCert,
                                        X509Certificate userCert, String keyPath, byte[] keyBytes, char[] password,
                                        String plainData, String timestampServer, SecretKey secretKey, String symAlg,
                                        String keyExAlg, String keyExHash, String signAlg, String sigHashAlg,
                                        int protocolVersion, String kecc) throws INIXSAFEProtocolException
    {
        // A caller-supplied key is used as is and no session entry is created. When it is null,
        // one of the key-creation paths below stores a Session under sessionId.
        SecretKey sessionKey = secretKey;
        // Starts as plainData. Only mode "11" replaces it, and only when plainData is empty.
        String signedData = plainData;
        StringBuffer sb = new StringBuffer();
        // These fields must be set before key creation, because the key methods copy them into the
        // Session they store.
        this.vfMode = vfMode;
        this.protocolVersion = protocolVersion;

        try
        {
            // Verification happens once per instance. Once caVerified is true, later builds trust
            // any server certificate they are given.
            if (!caVerified)
            {
                boolean b;
                try
                {
                    // A non-empty caCert is loaded and must be the exact issuer, compared
                    // case-sensitively. With no caCert, the asset CA list is searched with a
                    // case-insensitive DN match.
                    b = caCert != null && !caCert.equals("") ? verifySubjectIssuer(loadCert(caCert), serverCert)
                            : verifyIssuerCert(serverCert);
                }
                catch (INIXSAFEProtocolException cve)
                {
                    // 5022 means no CA matched. Every verification exception, including 5001 from
                    // loading caCert, is collapsed to false and then reported to the caller as
                    // 5003.
                    if (cve.getErrorCode() == 5022)
                    {
                        IniSafeLog.error("no match ca certificates with server certificate");
                    }
                    b = false;
                }
                if (!b)
                {
                    IniSafeLog.error("not correct certificate");
                    throw new INIXSAFEProtocolException("Fail to verify CA Certificate.", 5003);
                }
            }

            byte[] vf21Key;

            // When the caller supplies a key, vf21Key stays null, so the pre-master fields are not
            // derived from it.
            if (secretKey == null)
            {
                // Only modes "10", "11" and "21" at protocol version 100 and above use a
                // pre-master secret. Deriving from it also replaces the iv field used by every
                // later encryption.
                if ((vfMode.equals("10") || vfMode.equals("11") || vfMode.equals("21")) && protocolVersion >= 100)
                {
                    Session session = (Session) sessions.get(sessionId);

                    // After decryptVf21 has succeeded for this session, the server's decrypted
                    // secret is reused as the pre-master. Otherwise a fresh 64-byte secret is
                    // generated.
                    if (session != null && session.isVF21())
                    {
                        vf21Key = session.getVF21Key();
                        sessionKey = newSessionKeyFromPreMaster(sessionId, vf21Key);
                    }
                    else
                    {
                        vf21Key = generateMasterSecret();
                        sessionKey = newSessionKeyFromPreMaster(sessionId, vf21Key);
                    }
                }
                else
                {
                    // All other cases get a random key stored as a Session tagged with the current
                    // vfMode.
                    sessionKey = newSessionKey(sessionId);
                    vf21Key = null;
                }
            }
            else
            {
                vf21Key = null;
            }

            // The switch compares the exact string. An unrecognized mode matches only the default
            // case and returns an empty string without an error.
            switch (vfMode)
            {
                case "0":
                {
                    // Mode "0" yields "vf=0&vd=&sk=<key>&cc=&sg=&alg=SEED-CBC&dt=<data>&er=". The
                    // vd, cc, sg and er fields are present but empty.
                    sb.append("vf=0");

                    sb.append("&vd=");

                    sb.append("&sk=");
                    // null algorithm names select plain "RSA" for wrapping the session key with
                    // the server's public key.
                    sb.append(encryptSessionKey(serverCert.getPublicKey(), sessionKey, null, null));

                    sb.append("&cc=");

                    sb.append("&sg=");

                    sb.append("&alg=");
                    // The alg value is the literal SEED-CBC regardless of symAlg. dt below is
                    // encrypted with the shared static transformation, not symAlg.
                    sb.append("SEED-CBC");

                    sb.append("&dt=");
                    // Encrypted with the iv field. This is the fixed IV unless an earlier
                    // pre-master derivation on this instance replaced it.
                    sb.append(encryptData(sessionKey, plainData.getBytes(), symTransformation));

                    sb.append("&er=");
                    break;
                }

                case "10":
                {
                    // At version 100 and above, sk carries the 64-byte pre-master secret under
                    // keyExAlg, and no vd field is sent.
                    if (protocolVersion >= 100)
                    {
                        sb.append("vf=10");
                        sb.append("&sk=");
                        sb.append(encryptBytesWithPublicKey(serverCert.getPublicKey(), vf21Key, keyExAlg, keyExHash));
                    }
                    else
                    {
                        // Older versions send an empty vd and wrap the random session key with
                        // keyExAlg and keyExHash.
                        sb.append("vf=10");
                        sb.append("&vd=");

                        sb.append("&sk=");
                        sb.append(encryptSessionKey(serverCert.getPublicKey(), sessionKey, keyExAlg, keyExHash));
                    }

                    sb.append("&cc=");

                    sb.append("&sg=");

                    sb.append("&alg=");
                    // Unlike modes "0" and "1", the alg field lists all five chosen algorithms,
                    // Base64 and URL encoded.
                    sb.append(encodeAlgorithmString("sym:" + symAlg + ";kx:" + keyExAlg + ";kxh:" + keyExHash + ";sg:" + signAlg + ";sgh:" + sigHashAlg));

                    // 평문 앞 16바이트는 난수로 채운다.
                    byte[] not_paddingBytes = generateRandomBytes(16);
                    // The buffer is 16 random bytes followed by the plaintext bytes. For example
                    // "a=1" (3 bytes) gives a 19-byte buffer with the text at offset 16.
                    byte[] paddingBytes = new byte[plainData.getBytes().length + 16];

                    System.arraycopy(not_paddingBytes, 0, paddingBytes, 0, not_paddingBytes.length);
                    System.arraycopy(plainData.getBytes(), 0, paddingBytes, not_paddingBytes.length, plainData.getBytes().length);

                    sb.append("&dt=");
                    // Encrypted with symAlg, which encryptData normalizes, and with the iv field.
                    sb.append(encryptData(sessionKey, paddingBytes, symAlg));

                    sb.append("&er=");

                    sb.append("&ts=");
                    // The timestamp is encrypted under the session key with the static
                    // transformation, not symAlg.
                    sb.append(encryptTimestamp(sessionKey, timestampServer));

                    // iver is added only for a nonzero version. For example protocolVersion 100
                    // appends "&iver=100".
                    if (protocolVersion != 0)
                    {
                        sb.append("&iver=");
                        sb.append(protocolVersion);
                    }
                    break;
                }

                // Mode "1" loads and decrypts the private key separately for vd, sg and er, so the
                // key file is read three times per build.
                case "1":
                {
                    sb.append("vf=1");

                    sb.append("&vd=");
                    // vd is a time token encrypted with the user's private key using plain "RSA",
                    // ignoring keyExAlg.
                    sb.append(encryptValidityData(loadPrivateKey(keyPath, keyBytes, password), timestampServer, null,
                            null));

                    sb.append("&sk=");
                    // Session key wrapped with plain "RSA", ignoring keyExAlg and keyExHash.
                    sb.append(encryptSessionKey(serverCert.getPublicKey(), sessionKey, null, null));

                    sb.append("&cc=");
                    // A null userCert raises an exception inside makeCertString, which is reported
                    // as 5013.
                    sb.append(makeCertString(userCert));

                    sb.append("&sg=");
                    // A null signature algorithm makes signData use SHA1withRSA, so mode "1"
                    // ignores signAlg, including the KCDSA choice made by the callers.
                    sb.append(signData(loadPrivateKey(keyPath, keyBytes, password), plainData, null, null));

                    sb.append("&alg=");
                    // As in mode "0", the alg field is the literal SEED-CBC and dt has no random
                    // prefix.
                    sb.append("SEED-CBC");

                    sb.append("&dt=");
                    sb.append(encryptData(sessionKey, plainData.getBytes(), symTransformation));

                    // er is empty when the key yields no VID random value, because getVidRandom
                    // returns null on any failure.
                    sb.append("&er=");
                    byte[] vidrd = getVidRandom(loadPrivateKey(keyPath, keyBytes, password));
                    if (vidrd != null)
                    {
                        sb.append(encryptData(sessionKey, vidrd, symTransformation));
                    }
                    break;
                }

                case "11":
                {
                    // Versions 100 and above send only sk, carrying the pre-master secret. Older
                    // versions send vd and sk, both using keyExAlg and keyExHash.
                    if (protocolVersion >= 100)
                    {
                        sb.append("vf=11");
                        sb.append("&sk=");
                        sb.append(encryptBytesWithPublicKey(serverCert.getPublicKey(), vf21Key, keyExAlg, keyExHash));
                    }
                    else
                    {
                        sb.append("vf=11");
                        sb.append("&vd=");
                        sb.append(encryptValidityData(loadPrivateKey(keyPath, keyBytes, password), timestampServer,
                                keyExAlg, keyExHash));

                        sb.append("&sk=");
                        sb.append(encryptSessionKey(serverCert.getPublicKey(), sessionKey, keyExAlg, keyExHash));
                    }

                    // 평문이 없으면 서버 시간을 서명한다.
                    if (plainData == null || plainData.equals(""))
                    {
                        // With no plaintext, the signed data becomes "__INIts__=" plus the
                        // URL-encoded decoded server time. This always fetches from
                        // timestampServer, even in fixTimeMode.
                        signedData = "__INIts__=" + URLEncoder.encode(new String(Base64Util.decode(fetchServerTime(timestampServer).getBytes())));
                    }

                    sb.append("&cc=");
                    sb.append(makeCertString(userCert));

                    sb.append("&sg=");
                    // The signature covers signedData with the chosen algorithms. For kcdsa1 the
                    // hash name picks SHA1, SHA256 or HAS160 with KCDSA.
                    sb.append(signData(loadPrivateKey(keyPath, keyBytes, password), signedData, signAlg, sigHashAlg));

                    sb.append("&alg=");
                    sb.append(encodeAlgorithmString("sym:" + symAlg + ";kx:" + keyExAlg + ";kxh:" + keyExHash + ";sg:" + signAlg + ";sgh:" + sigHashAlg));

                    // 평문 앞 16바이트는 난수로 채운다.
                    byte[] not_paddingBytes = generateRandomBytes(16);
                    // dt carries the same signedData that sg signs, after a 16-byte random prefix.
                    // For example a 10-byte signedData gives a 26-byte buffer.
                    byte[] paddingBytes = new byte[signedData.getBytes().length + 16];

                    System.arraycopy(not_paddingBytes, 0, paddingBytes, 0, not_paddingBytes.length);
                    System.arraycopy(signedData.getBytes(), 0, paddingBytes, not_paddingBytes.length, signedData.getBytes().length);

                    sb.append("&dt=");
                    sb.append(encryptData(sessionKey, paddingBytes, symAlg));

                    sb.append("&er=");
                    // The VID random value is encrypted with symAlg here, while mode "1" uses the
                    // static transformation.
                    byte[] vidrd = getVidRandom(loadPrivateKey(keyPath, keyBytes, password));
                    if (vidrd != null)
                    {
                        sb.append(encryptData(sessionKey, vidrd, symAlg));
                    }

                    sb.append("&ts=");
                    // When timestampServer is a URL and fixTimeMode is off, this fetches the time
                    // again, separately from any fetch above.
                    sb.append(encryptTimestamp(sessionKey, timestampServer));

                    if (protocolVersion != 0)
                    {
                        sb.append("&iver=");
                        sb.append(protocolVersion);
                    }
                    break;
                }

                case "21":
                {
                    // Version 100 and above: sk carries the pre-master secret and R1 is 32 bytes.
                    // Older versions send vd and sk and use an 8-byte R1.
                    if (protocolVersion >= 100)
                    {
                        sb.append("vf=21");
                        sb.append("&sk=");
                        sb.append(encryptBytesWithPublicKey(serverCert.getPublicKey(), vf21Key, keyExAlg, keyExHash));

                        r1Random = generateRandomBytes(32);
                    }
                    else
                    {
                        sb.append("vf=21");
                        sb.append("&vd=");
                        sb.append(encryptValidityData(loadPrivateKey(keyPath, keyBytes, password), timestampServer,
                                keyExAlg, keyExHash));

                        sb.append("&sk=");
                        sb.append(encryptSessionKey(serverCert.getPublicKey(), sessionKey, keyExAlg, keyExHash));

                        r1Random = generateRandomBytes(8);

                        // R1 is logged in hex for tracing.
                        IniSafeLog.debug("서버에서 생성한 R1: " + Hex.dumpHex(r1Random));
                    }

                    // R1 을 서버 인증서의 공개키로 암호화해 Handshake_init 으로 보낸다.
                    byte[] ba;
                    try
                    {
                        // R1 is always wrapped with PKCS#1 v1.5 under the server key, independent
                        // of keyExAlg. Failure here is reported as 5017.
                        ba = cipher.Asymmetric_encrypt(serverCert.getPublicKey(), "RSA/ECB/PKCS1Padding", r1Random);
                    }
                    catch (final Exception e)
                    {
                        IniSafeLog.error("Fail to encrypt data to be used Handshake_init", e);
                        throw new INIXSAFEProtocolException("Fail to encrypt data to be used Handshake_init", 5017);
                    }

                    // The handshake string is the base data followed by "&Handshake_init=" and the
                    // URL-encoded Base64 of the wrapped R1. The base data is the server-time field
                    // when plainData is empty, otherwise plainData, since signedData changes only
                    // in mode "11".
                    String handshakeData = (plainData == null || plainData.equals("")
                            ? "__INIts__=" + URLEncoder.encode(new String(Base64Util.decode(fetchServerTime(timestampServer).getBytes())))
                            : signedData) + "&Handshake_init=" + URLEncoder.encode(new String(Base64Util.encode(ba)));

                    sb.append("&cc=");
                    sb.append(makeCertString(userCert));

                    sb.append("&sg=");
                    // The signature covers the whole handshake string, including Handshake_init.
                    sb.append(signData(loadPrivateKey(keyPath, keyBytes, password), handshakeData, signAlg, sigHashAlg));

                    sb.append("&alg=");
                    sb.append(encodeAlgorithmString("sym:" + symAlg + ";kx:" + keyExAlg + ";kxh:" + keyExHash + ";sg:" + signAlg + ";sgh:" + sigHashAlg));

                    // 평문 앞 16바이트는 난수로 채운다.
                    byte[] not_paddingBytes = generateRandomBytes(16);
                    // dt carries the signed handshake string after a 16-byte random prefix, so the
                    // server receives the wrapped R1 both inside dt and inside the signed text.
                    byte[] paddingBytes = new byte[handshakeData.getBytes().length + 16];

                    System.arraycopy(not_paddingBytes, 0, paddingBytes, 0, not_paddingBytes.length);
                    System.arraycopy(handshakeData.getBytes(), 0, paddingBytes, not_paddingBytes.length, handshakeData.getBytes().length);

                    sb.append("&dt=");
                    sb.append(encryptData(sessionKey, paddingBytes, symAlg));

                    sb.append("&er=");
                    byte[] vidrd = getVidRandom(loadPrivateKey(keyPath, keyBytes, password));
                    if (vidrd != null)
                    {
                        sb.append(encryptData(sessionKey, vidrd, symAlg));
                    }

                    sb.append("&ts=");
                    sb.append(encryptTimestamp(sessionKey, timestampServer));

                    // The kecc field is always present in mode "21". Its value is URL-encoded only
                    // when kecc is non-null.
                    sb.append("&kecc=");
                    if (kecc != null)
                    {
                        sb.append(URLEncoder.encode(kecc));
                    }

                    if (protocolVersion != 0)
                    {
                        sb.append("&iver=");
                        sb.append(protocolVersion);
                    }
                    break;
                }

                default:
                    break;
            }
        }
        catch (final INIXSAFEProtocolException ex)
        {
            throw ex;
        }
        catch (IOException ex)
        {
            IniSafeLog.error("IOException", ex);
            throw new INIXSAFEProtocolException("IOException", 5000);
        }

        return sb.toString();
    }

    @Deprecated
    public String makeIniPluginDataExt(String sessionId, String vfMode, String caCert, String serverCertPath,
                                       String userCertPath, String keyPath, String passwd, String plainData,
                                       String timestampServer, int passwordMode) throws INIXSAFEProtocolException
    {
        return makeIniPluginDataExt(sessionId, vfMode, caCert, serverCertPath, userCertPath, keyPath,
                passwd.toCharArray(), plainData, timestampServer, passwordMode);
    }

    /**
     * Ext form with a preloaded server certificate and userCertPath. It unwraps and wipes the
     * password.
     */
    public String makeIniPluginDataExt(String sessionId, String vfMode, String caCert, X509Certificate serverCert,
                                       String userCertPath, String keyPath, char[] passwd, String plainData,
                                       String timestampServer, int passwordMode) throws INIXSAFEProtocolException
    {
        char[] password = null;
        try
        {
            password = KeyPadCipher.decryptByMode(passwd, passwordMode);
            return buildPluginData(sessionId, vfMode, caCert, serverCert, userCertPath, keyPath, password, plainData,
                    timestampServer);
        }
        catch (INIXSAFEException ex)
        {
            throw KeyPadCipher.toProtocolException(ex);
        }
        finally
        {
            INIPluginDataUtil.wipe(password);
        }
    }

    /**
     * Deprecated String-password form with protocolVersion and explicit algorithms.
     */
    @Deprecated
    public String makeIniPluginData(String sessionId, String vfMode, String caCert, X509Certificate serverCert,
                                    String userCertPath, String keyPath, String password, String plainData,
                                    String timestampServer, int protocolVersion, String symAlg, String keyExAlg,
                                    String keyExHash, String signAlg, String sigHashAlg) throws INIXSAFEProtocolException
    {
        return makeIniPluginData(sessionId, vfMode, caCert, serverCert, userCertPath, keyPath, password.toCharArray(),
                plainData, timestampServer, protocolVersion, symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg);
    }

    /**
     * Deprecated String-password form that accepts a caller key. No session entry is created when
     * secretKey is non-null.
     */
    @Deprecated
    public String makeIniPluginData(String sessionId, String vfMode, String caCert, X509Certificate serverCert,
                                    X509Certificate userCert, String keyPath, String password, String plainData,
                                    String timestampServer, SecretKey secretKey, String symAlg, String keyExAlg,
                                    String keyExHash, String signAlg, String sigHashAlg) throws INIXSAFEProtocolException
    {
        return buildPluginData(sessionId, vfMode, caCert, serverCert, userCert, keyPath, password.toCharArray(),
                plainData, timestampServer, secretKey, symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg);
    }

    /**
     * Deprecated String-password form of the serverCert Ext builder.
     */
    @Deprecated
    public String makeIniPluginDataExt(String sessionId, String vfMode, String caCert, X509Certificate serverCert,
                                       String userCertPath, String keyPath, String passwd, String plainData,
                                       String timestampServer, int passwordMode) throws INIXSAFEProtocolException
    {
        return makeIniPluginDataExt(sessionId, vfMode, caCert, serverCert, userCertPath, keyPath,
                passwd.toCharArray(), plainData, timestampServer, passwordMode);
    }

    /**
     * Passes the given certificates directly, with no KCDSA adjustment, and keeps protocolVersion.
     */
    public String makeIniPluginData(String sessionId, String vfMode, String caCert, X509Certificate serverCert,
                                    X509Certificate userCert, String keyPath, char[] password, String plainData,
                                    String timestampServer, int protocolVersion, SecretKey secretKey, String symAlg,
                                    String keyExAlg, String keyExHash, String signAlg, String sigHashAlg)
            throws INIXSAFEProtocolException
    {
        return buildPluginData(sessionId, vfMode, caCert, serverCert, userCert, keyPath, password, plainData,
                timestampServer, secretKey, symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg, protocolVersion);
    }

    /**
     * Deprecated String-password form of the previous method.
     */
    @Deprecated
    public String makeIniPluginData(String sessionId, String vfMode, String caCert, X509Certificate serverCert,
                                    X509Certificate userCert, String keyPath, String password, String plainData,
                                    String timestampServer, int protocolVersion, SecretKey secretKey, String symAlg,
                                    String keyExAlg, String keyExHash, String signAlg, String sigHashAlg)
            throws INIXSAFEProtocolException
    {
        return makeIniPluginData(sessionId, vfMode, caCert, serverCert, userCert, keyPath, password.toCharArray(),
                plainData, timestampServer, protocolVersion, secretKey, symAlg, keyExAlg, keyExHash, signAlg,
                sigHashAlg);
    }

    /**
     * selectedIndex Ext form with an explicit vfMode. The unwrapped password is wiped afterwards.
     */
    public String makeIniPluginDataExt(String sessionId, String vfMode, String caCert, String serverCertPath,
                                       int selectedIndex, char[] passwd, String plainData, String timestampServer,
                                       int passwordMode) throws Exception
    {
        char[] password = null;
        try
        {
            password = KeyPadCipher.decryptByMode(passwd, passwordMode);
            return buildPluginData(sessionId, vfMode, caCert, serverCertPath, selectedIndex, password, plainData,
                    timestampServer);
        }
        catch (INIXSAFEException ex)
        {
            throw KeyPadCipher.toProtocolException(ex);
        }
        finally
        {
            INIPluginDataUtil.wipe(password);
        }
    }

    /**
     * Deprecated String-password form with a caller key and protocolVersion.
     */
    @Deprecated
    public String makeIniPluginData(String sessionId, String vfMode, String caCert, X509Certificate serverCert,
                                    X509Certificate userCert, String keyPath, String password, String plainData,
                                    String timestampServer, SecretKey secretKey, String symAlg, String keyExAlg,
                                    String keyExHash, String signAlg, String sigHashAlg, int protocolVersion)
            throws INIXSAFEProtocolException
    {
        return buildPluginData(sessionId, vfMode, caCert, serverCert, userCert, keyPath, password.toCharArray(),
                plainData, timestampServer, secretKey, symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg,
                protocolVersion);
    }

    /**
     * Deprecated String-password form with kecc.
     */
    @Deprecated
    public String makeIniPluginData(String sessionId, String vfMode, String caCert, X509Certificate serverCert,
                                    X509Certificate userCert, String keyPath, String password, String plainData,
                                    String timestampServer, SecretKey secretKey, String symAlg, String keyExAlg,
                                    String keyExHash, String signAlg, String sigHashAlg, int protocolVersion,
                                    String kecc) throws INIXSAFEProtocolException
    {
        return buildPluginData(sessionId, vfMode, caCert, serverCert, userCert, keyPath, password.toCharArray(),
                plainData, timestampServer, secretKey, symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg,
                protocolVersion, kecc);
    }

    /**
     * Deprecated form with no session id. It builds under the empty-string session id and searches
     * the asset CA list.
     */
    @Deprecated
    public String makeIniPluginData(String vfMode, String keyPath, String password, X509Certificate userCert,
                                    X509Certificate serverCert, String plainData, String timestampServer,
                                    SecretKey secretKey, String symAlg) throws INIXSAFEProtocolException
    {
        return buildPluginData(vfMode, keyPath, password.toCharArray(), userCert, serverCert, plainData,
                timestampServer, secretKey, symAlg);
    }

    /**
     * Deprecated String-password form of the no-session-id builder, using the default symAlg.
     */
    @Deprecated
    public String makeIniPluginData(String vfMode, String keyPath, String password, X509Certificate userCert,
                                    X509Certificate serverCert, String plainData, String timestampServer,
                                    SecretKey secretKey) throws INIXSAFEProtocolException
    {
        return makeIniPluginData(vfMode, keyPath, password.toCharArray(), userCert, serverCert, plainData,
                timestampServer, secretKey);
    }

    /**
     * Returns the text before the first '/'. For example "SEED/CBC/PKCS5Padding" gives "SEED", and
     * "SEED-CBC" is returned unchanged.
     */
    public final String algorithmBaseName(final String transformation)
    {
        final int sep = transformation.indexOf("/");

        if (sep == -1)
        {
            return transformation;
        }
        return transformation.substring(0, sep);
    }

    /**
     * Uses "" as the session id and null as caCert, so keys are stored under "" and the asset CA
     * list is consulted.
     */
    public String makeIniPluginData(String vfMode, String keyPath, char[] password, X509Certificate userCert,
                                    X509Certificate serverCert, String plainData, String timestampServer,
                                    SecretKey secretKey) throws INIXSAFEProtocolException
    {
        return buildPluginData("", vfMode, null, serverCert, userCert, keyPath, password, plainData, timestampServer,
                secretKey, symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg);
    }

    /**
     * Deprecated String-password no-session-id form with explicit algorithms.
     */
    @Deprecated
    public String makeIniPluginData(String vfMode, String keyPath, String password, X509Certificate userCert,
                                    X509Certificate serverCert, String plainData, String timestampServer,
                                    SecretKey secretKey, String symAlg, String keyExAlg, String keyExHash,
                                    String signAlg, String sigHashAlg) throws INIXSAFEProtocolException
    {
        return buildPluginData(vfMode, keyPath, password.toCharArray(), userCert, serverCert, plainData,
                timestampServer, secretKey, symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg);
    }

    /**
     * Deprecated String-password selectedIndex Ext form.
     */
    @Deprecated
    public String makeIniPluginDataExt(String sessionId, String vfMode, String caCert, String serverCertPath,
                                       int selectedIndex, String passwd, String plainData, String timestampServer,
                                       int passwordMode) throws Exception
    {
        return makeIniPluginDataExt(sessionId, vfMode, caCert, serverCertPath, selectedIndex, passwd.toCharArray(),
                plainData, timestampServer, passwordMode);
    }

    /**
     * The legacy form first turns a possibly keypad-encrypted String password into plain
     * characters, then builds a vfMode "1" request.
     */
    @Deprecated
    public String makeIniPluginData(String sessionId, String caCert, String serverCertPath, String userCertPath,
                                    String keyPath, String password, String plainData, String timestampServer,
                                    boolean keyPadEncrypted) throws INIXSAFEProtocolException
    {
        return buildPluginData(sessionId, caCert, serverCertPath, userCertPath, keyPath,
                KeyPadCipher.decryptLegacyForProtocol(password, keyPadEncrypted).toCharArray(), plainData,
                timestampServer);
    }

    /**
     * Ext form with explicit algorithms. The unwrapped password is wiped after the build.
     */
    public String makeIniPluginDataExt(String sessionId, String vfMode, String caCert, String serverCertPath,
                                       String userCertPath, String keyPath, char[] passwd, String plainData,
                                       String timestampServer, String symAlg, String keyExAlg, String keyExHash,
                                       String signAlg, String sigHashAlg, int passwordMode)
            throws INIXSAFEProtocolException
    {
        char[] password = null;
        try
        {
            password = KeyPadCipher.decryptByMode(passwd, passwordMode);
            return buildPluginData(sessionId, vfMode, caCert, serverCertPath, userCertPath, keyPath, password,
                    plainData, timestampServer, symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg);
        }
        catch (INIXSAFEException ex)
        {
            throw KeyPadCipher.toProtocolException(ex);
        }
        finally
        {
            INIPluginDataUtil.wipe(password);
        }
    }

    /**
     * Legacy keypad-aware form with a preloaded user certificate and vfMode "1".
     */
    @Deprecated
    public String makeIniPluginData(String sessionId, String caCert, String serverCertPath,
                                    X509Certificate userCert, String keyPath, String password, String plainData,
                                    String timestampServer, boolean keyPadEncrypted) throws Exception
    {
        return buildPluginData(sessionId, caCert, serverCertPath, userCert, keyPath,
                KeyPadCipher.decryptLegacyForProtocol(password, keyPadEncrypted).toCharArray(), plainData,
                timestampServer);
    }

    /**
     * Legacy keypad-aware selectedIndex form.
     */
    @Deprecated
    public String makeIniPluginData(String sessionId, String caCert, String serverCertPath, int selectedIndex,
                                    String password, String plainData, String timestampServer,
                                    boolean keyPadEncrypted) throws Exception
    {
        return buildPluginData(sessionId, caCert, serverCertPath, selectedIndex,
                KeyPadCipher.decryptLegacyForProtocol(password, keyPadEncrypted).toCharArray(), plainData,
                timestampServer);
    }

    /**
     * Legacy keypad-aware form with an explicit vfMode and user certificate path.
     */
    @Deprecated
    public String makeIniPluginData(String sessionId, String vfMode, String caCert, String serverCertPath,
                                    String userCertPath, String keyPath, String password, String plainData,
                                    String timestampServer, boolean keyPadEncrypted) throws Exception
    {
        return buildPluginData(sessionId, vfMode, caCert, serverCertPath, userCertPath, keyPath,
                KeyPadCipher.decryptLegacyForProtocol(password, keyPadEncrypted).toCharArray(), plainData,
                timestampServer);
    }

    /**
     * Deprecated String-password form of the explicit-algorithm Ext builder.
     */
    @Deprecated
    public String makeIniPluginDataExt(String sessionId, String vfMode, String caCert, String serverCertPath,
                                       String userCertPath, String keyPath, String passwd, String plainData,
                                       String timestampServer, String symAlg, String keyExAlg, String keyExHash,
                                       String signAlg, String sigHashAlg, int passwordMode)
            throws INIXSAFEProtocolException
    {
        return makeIniPluginDataExt(sessionId, vfMode, caCert, serverCertPath, userCertPath, keyPath,
                passwd.toCharArray(), plainData, timestampServer, symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg,
                passwordMode);
    }

    /**
     * Ext form with a preloaded server certificate and explicit algorithms. The unwrapped password
     * is wiped afterwards.
     */
    public String makeIniPluginDataExt(String sessionId, String vfMode, String caCert, X509Certificate serverCert,
                                       String userCertPath, String keyPath, char[] passwd, String plainData,
                                       String timestampServer, String symAlg, String keyExAlg, String keyExHash,
                                       String signAlg, String sigHashAlg, int passwordMode)
            throws INIXSAFEProtocolException
    {
        char[] password = null;
        try
        {
            password = KeyPadCipher.decryptByMode(passwd, passwordMode);
            return buildPluginData(sessionId, vfMode, caCert, serverCert, userCertPath, keyPath, password, plainData,
                    timestampServer, symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg);
        }
        catch (INIXSAFEException ex)
        {
            throw KeyPadCipher.toProtocolException(ex);
        }
        finally
        {
            INIPluginDataUtil.wipe(password);
        }
    }

    /**
     * Legacy keypad-aware form with a preloaded server certificate.
     */
    @Deprecated
    public String makeIniPluginData(String sessionId, String vfMode, String caCert, X509Certificate serverCert,
                                    String userCertPath, String keyPath, String password, String plainData,
                                    String timestampServer, boolean keyPadEncrypted) throws Exception
    {
        return buildPluginData(sessionId, vfMode, caCert, serverCert, userCertPath, keyPath,
                KeyPadCipher.decryptLegacyForProtocol(password, keyPadEncrypted).toCharArray(), plainData,
                timestampServer);
    }

    /**
     * Legacy keypad-aware selectedIndex form with an explicit vfMode.
     */
    @Deprecated
    public String makeIniPluginData(String sessionId, String vfMode, String caCert, String serverCertPath,
                                    int selectedIndex, String password, String plainData, String timestampServer,
                                    boolean keyPadEncrypted) throws Exception
    {
        return buildPluginData(sessionId, vfMode, caCert, serverCertPath, selectedIndex,
                KeyPadCipher.decryptLegacyForProtocol(password, keyPadEncrypted).toCharArray(), plainData,
                timestampServer);
    }

    /**
     * Legacy keypad-aware form with explicit algorithms.
     */
    @Deprecated
    public String makeIniPluginData(String sessionId, String vfMode, String caCert, String serverCertPath,
                                    String userCertPath, String keyPath, String password, String plainData,
                                    String timestampServer, String symAlg, String keyExAlg, String keyExHash,
                                    String signAlg, String sigHashAlg, boolean keyPadEncrypted)
            throws INIXSAFEProtocolException
    {
        return buildPluginData(sessionId, vfMode, caCert, serverCertPath, userCertPath, keyPath,
                KeyPadCipher.decryptLegacyForProtocol(password, keyPadEncrypted).toCharArray(), plainData,
                timestampServer, symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg);
    }

    /**
     * Deprecated String-password form of the serverCert explicit-algorithm Ext builder.
     */
    @Deprecated
    public String makeIniPluginDataExt(String sessionId, String vfMode, String caCert, X509Certificate serverCert,
                                       String userCertPath, String keyPath, String passwd, String plainData,
                                       String timestampServer, String symAlg, String keyExAlg, String keyExHash,
                                       String signAlg, String sigHashAlg, int passwordMode)
            throws INIXSAFEProtocolException
    {
        return makeIniPluginDataExt(sessionId, vfMode, caCert, serverCert, userCertPath, keyPath,
                passwd.toCharArray(), plainData, timestampServer, symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg,
                passwordMode);
    }

    /**
     * Legacy keypad-aware form with a preloaded server certificate and explicit algorithms.
     */
    @Deprecated
    public String makeIniPluginData(String sessionId, String vfMode, String caCert, X509Certificate serverCert,
                                    String userCertPath, String keyPath, String password, String plainData,
                                    String timestampServer, String symAlg, String keyExAlg, String keyExHash,
                                    String signAlg, String sigHashAlg, boolean keyPadEncrypted)
            throws INIXSAFEProtocolException
    {
        return buildPluginData(sessionId, vfMode, caCert, serverCert, userCertPath, keyPath,
                KeyPadCipher.decryptLegacyForProtocol(password, keyPadEncrypted).toCharArray(), plainData,
                timestampServer, symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg);
    }

    /**
     * No-session-id Ext form. It uses session id "" and the asset CA list, and wipes the unwrapped
     * password.
     */
    public String makeIniPluginDataExt(String vfMode, String keyPath, char[] passwd, X509Certificate userCert,
                                       X509Certificate serverCert, String plainData, String timestampServer,
                                       SecretKey secretKey, int passwordMode) throws INIXSAFEProtocolException
    {
        char[] password = null;
        try
        {
            password = KeyPadCipher.decryptByMode(passwd, passwordMode);
            return makeIniPluginData(vfMode, keyPath, password, userCert, serverCert, plainData, timestampServer,
                    secretKey);
        }
        catch (INIXSAFEException ex)
        {
            throw KeyPadCipher.toProtocolException(ex);
        }
        finally
        {
            INIPluginDataUtil.wipe(password);
        }
    }

    /**
     * Legacy keypad-aware no-session-id form using the default algorithms.
     */
    @Deprecated
    public String makeIniPluginData(String vfMode, String keyPath, String password, X509Certificate userCert,
                                    X509Certificate serverCert, String plainData, String timestampServer,
                                    SecretKey secretKey, boolean keyPadEncrypted) throws INIXSAFEProtocolException
    {
        return makeIniPluginData(vfMode, keyPath,
                KeyPadCipher.decryptLegacyForProtocol(password, keyPadEncrypted).toCharArray(), userCert, serverCert,
                plainData, timestampServer, secretKey);
    }

    /**
     * Legacy keypad-aware no-session-id form with an explicit symAlg.
     */
    @Deprecated
    public String makeIniPluginData(String vfMode, String keyPath, String password, X509Certificate userCert,
                                    X509Certificate serverCert, String plainData, String timestampServer,
                                    SecretKey secretKey, String symAlg, boolean keyPadEncrypted)
            throws INIXSAFEProtocolException
    {
        return buildPluginData(vfMode, keyPath,
                KeyPadCipher.decryptLegacyForProtocol(password, keyPadEncrypted).toCharArray(), userCert, serverCert,
                plainData, timestampServer, secretKey, symAlg);
    }

    /**
     * Legacy keypad-aware no-session-id form with explicit algorithms.
     */
    @Deprecated
    public String makeIniPluginData(String vfMode, String keyPath, String password, X509Certificate userCert,
                                    X509Certificate serverCert, String plainData, String timestampServer,
                                    SecretKey secretKey, String symAlg, String keyExAlg, String keyExHash,
                                    String signAlg, String sigHashAlg, boolean keyPadEncrypted)
            throws INIXSAFEProtocolException
    {
        return buildPluginData(vfMode, keyPath,
                KeyPadCipher.decryptLegacyForProtocol(password, keyPadEncrypted).toCharArray(), userCert, serverCert,
                plainData, timestampServer, secretKey, symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg);
    }

    /**
     * Legacy keypad-aware form that reaches the full builder with a caller key, protocolVersion
     * and kecc.
     */
    @Deprecated
    public String makeIniPluginData(String sessionId, String vfMode, String caCert, X509Certificate serverCert,
                                    X509Certificate userCert, String keyPath, String password, String plainData,
                                    String timestampServer, SecretKey secretKey, String symAlg, String keyExAlg,
                                    String keyExHash, String signAlg, String sigHashAlg, int protocolVersion,
                                    String kecc, boolean keyPadEncrypted) throws INIXSAFEProtocolException
    {
        return buildPluginData(sessionId, vfMode, caCert, serverCert, userCert, keyPath,
                KeyPadCipher.decryptLegacyForProtocol(password, keyPadEncrypted).toCharArray(), plainData,
                timestampServer, secretKey, symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg, protocolVersion, kecc);
    }

    /**
     * Deprecated String-password form of the no-session-id Ext builder.
     */
    @Deprecated
    public String makeIniPluginDataExt(String vfMode, String keyPath, String passwd, X509Certificate userCert,
                                       X509Certificate serverCert, String plainData, String timestampServer,
                                       SecretKey secretKey, int passwordMode) throws INIXSAFEProtocolException
    {
        return makeIniPluginDataExt(vfMode, keyPath, passwd.toCharArray(), userCert, serverCert, plainData,
                timestampServer, secretKey, passwordMode);
    }

    /**
     * No-session-id Ext form with an explicit symAlg.
     */
    public String makeIniPluginDataExt(String vfMode, String keyPath, char[] passwd, X509Certificate userCert,
                                       X509Certificate serverCert, String plainData, String timestampServer,
                                       SecretKey secretKey, String symAlg, int passwordMode)
            throws INIXSAFEProtocolException
    {
        char[] password = null;
        try
        {
            password = KeyPadCipher.decryptByMode(passwd, passwordMode);
            return buildPluginData(vfMode, keyPath, password, userCert, serverCert, plainData, timestampServer,
                    secretKey, symAlg);
        }
        catch (INIXSAFEException ex)
        {
            throw KeyPadCipher.toProtocolException(ex);
        }
        finally
        {
            INIPluginDataUtil.wipe(password);
        }
    }

    /**
     * Deprecated String-password form of the previous method.
     */
    @Deprecated
    public String makeIniPluginDataExt(String vfMode, String keyPath, String passwd, X509Certificate userCert,
                                       X509Certificate serverCert, String plainData, String timestampServer,
                                       SecretKey secretKey, String symAlg, int passwordMode)
            throws INIXSAFEProtocolException
    {
        return makeIniPluginDataExt(vfMode, keyPath, passwd.toCharArray(), userCert, serverCert, plainData,
                timestampServer, secretKey, symAlg, passwordMode);
    }

    /**
     * No-session-id Ext form with explicit algorithms. The unwrapped password is wiped afterwards.
     */
    public String makeIniPluginDataExt(String vfMode, String keyPath, char[] passwd, X509Certificate userCert,
                                       X509Certificate serverCert, String plainData, String timestampServer,
                                       SecretKey secretKey, String symAlg, String keyExAlg, String keyExHash,
                                       String signAlg, String sigHashAlg, int passwordMode)
            throws INIXSAFEProtocolException
    {
        char[] password = null;
        try
        {
            password = KeyPadCipher.decryptByMode(passwd, passwordMode);
            return buildPluginData(vfMode, keyPath, password, userCert, serverCert, plainData, timestampServer,
                    secretKey, symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg);
        }
        catch (INIXSAFEException ex)
        {
            throw KeyPadCipher.toProtocolException(ex);
        }
        finally
        {
            INIPluginDataUtil.wipe(password);
        }
    }

    /**
     * Deprecated String-password form of the previous method.
     */
    @Deprecated
    public String makeIniPluginDataExt(String vfMode, String keyPath, String passwd, X509Certificate userCert,
                                       X509Certificate serverCert, String plainData, String timestampServer,
                                       SecretKey secretKey, String symAlg, String keyExAlg, String keyExHash,
                                       String signAlg, String sigHashAlg, int passwordMode)
            throws INIXSAFEProtocolException
    {
        return makeIniPluginDataExt(vfMode, keyPath, passwd.toCharArray(), userCert, serverCert, plainData,
                timestampServer, secretKey, symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg, passwordMode);
    }

    /**
     * Full Ext form. It unwraps the password by mode and passes every argument to the builder.
     */
    public String makeIniPluginDataExt(String sessionId, String vfMode, String caCert, X509Certificate serverCert,
                                       X509Certificate userCert, String keyPath, char[] passwd, String plainData,
                                       String timestampServer, SecretKey secretKey, String symAlg, String keyExAlg,
                                       String keyExHash, String signAlg, String sigHashAlg, int protocolVersion,
                                       String kecc, int passwordMode) throws INIXSAFEProtocolException
    {
        char[] password = null;
        try
        {
            password = KeyPadCipher.decryptByMode(passwd, passwordMode);
            return buildPluginData(sessionId, vfMode, caCert, serverCert, userCert, keyPath, password, plainData,
                    timestampServer, secretKey, symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg, protocolVersion,
                    kecc);
        }
        catch (INIXSAFEException ex)
        {
            throw KeyPadCipher.toProtocolException(ex);
        }
        finally
        {
            INIPluginDataUtil.wipe(password);
        }
    }

    /**
     * Deprecated String-password form of the full Ext builder.
     */
    @Deprecated
    public String makeIniPluginDataExt(String sessionId, String vfMode, String caCert, X509Certificate serverCert,
                                       X509Certificate userCert, String keyPath, String passwd, String plainData,
                                       String timestampServer, SecretKey secretKey, String symAlg, String keyExAlg,
                                       String keyExHash, String signAlg, String sigHashAlg, int protocolVersion,
                                       String kecc, int passwordMode) throws INIXSAFEProtocolException
    {
        return makeIniPluginDataExt(sessionId, vfMode, caCert, serverCert, userCert, keyPath, passwd.toCharArray(),
                plainData, timestampServer, secretKey, symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg,
                protocolVersion, kecc, passwordMode);
    }

    /**
     * Works from in-memory credentials. The user certificate is parsed from bytes, and the private
     * key comes from keyBytes because keyPath is null.
     */
    public String makeIniPluginDataExt(String sessionId, String vfMode, String caCert, String serverCertPath,
                                       byte[] userCertBytes, byte[] keyBytes, char[] passwd, String plainData,
                                       String timestampServer, int passwordMode) throws INIXSAFEProtocolException
    {
        X509Certificate userCert = null;
        char[] password = null;
        try
        {
            password = KeyPadCipher.decryptByMode(passwd, passwordMode);
            X509Certificate serverCert = loadCert(serverCertPath);
            // Only modes "1", "11" and "21" parse the user certificate. For other modes userCert
            // stays null.
            if ("1".equals(vfMode.trim()) || "11".equals(vfMode.trim()) || "21".equals(vfMode.trim()))
            {
                try
                {
                    userCert = x509CertificateInfo.loadCertificate(userCertBytes);
                }
                catch (Exception e)
                {
                    IniSafeLog.error("It cannot load Certificate.", e);
                    throw new INIXSAFEProtocolException("Fail to load certificate", 5001);
                }
                // KCDSA 인증서는 kcdsa1 서명을 사용한다.
                if (userCert.getPublicKey().getAlgorithm().contains("KCDSA"))
                {
                    // For a KCDSA key, the signAlg and sigHashAlg arguments are overwritten:
                    // kcdsa1 with SHA256 when the certificate's signature name is "SHA256withRSA",
                    // otherwise HAS160.
                    signAlg = "kcdsa1";
                    if (userCert.getSigAlgName().equalsIgnoreCase("SHA256withRSA"))
                    {
                        sigHashAlg = "SHA256";
                    }
                    else
                    {
                        sigHashAlg = "HAS160";
                    }
                }
            }
            // Uses protocol version 0 and no caller key or kecc, so the pre-master path is never
            // taken here.
            return buildPluginData(sessionId, vfMode, caCert, serverCert, userCert, null, keyBytes, password,
                    plainData, timestampServer, null, symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg, 0, null);
        }
        catch (INIXSAFEException ex)
        {
            throw KeyPadCipher.toProtocolException(ex);
        }
        finally
        {
            INIPluginDataUtil.wipe(password);
        }
    }

    /**
     * Deprecated String-password form of the byte-credential Ext builder.
     */
    @Deprecated
    public String makeIniPluginDataExt(String sessionId, String vfMode, String caCert, String serverCertPath,
                                       byte[] userCertBytes, byte[] keyBytes, String passwd, String plainData,
                                       String timestampServer, int passwordMode) throws INIXSAFEProtocolException
    {
        return makeIniPluginDataExt(sessionId, vfMode, caCert, serverCertPath, userCertBytes, keyBytes,
                passwd.toCharArray(), plainData, timestampServer, passwordMode);
    }

    /**
     * Full byte-credential form. Unlike the previous one, it makes no KCDSA adjustment, so signAlg
     * and sigHashAlg are used as given.
     */
    public String makeIniPluginDataExt(String sessionId, String vfMode, String caCert, X509Certificate serverCert,
                                       byte[] userCertBytes, byte[] keyBytes, char[] passwd, String plainData,
                                       String timestampServer, SecretKey secretKey, String symAlg, String keyExAlg,
                                       String keyExHash, String signAlg, String sigHashAlg, int protocolVersion,
                                       String kecc, int passwordMode) throws INIXSAFEProtocolException
    {
        X509Certificate userCert = null;
        char[] password = null;
        try
        {
            password = KeyPadCipher.decryptByMode(passwd, passwordMode);
            if ("1".equals(vfMode.trim()) || "11".equals(vfMode.trim()) || "21".equals(vfMode.trim()))
            {
                try
                {
                    userCert = x509CertificateInfo.loadCertificate(userCertBytes);
                }
                catch (Exception e)
                {
                    IniSafeLog.error("It cannot load Certificate.", e);
                    throw new INIXSAFEProtocolException("Fail to load certificate", 5001);
                }
            }
            return buildPluginData(sessionId, vfMode, caCert, serverCert, userCert, null, keyBytes, password,
                    plainData, timestampServer, secretKey, symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg,
                    protocolVersion, kecc);
        }
        catch (INIXSAFEException ex)
        {
            throw KeyPadCipher.toProtocolException(ex);
        }
        finally
        {
            INIPluginDataUtil.wipe(password);
        }
    }

    /**
     * Deprecated String-password form of the full byte-credential builder.
     */
    @Deprecated
    public String makeIniPluginDataExt(String sessionId, String vfMode, String caCert, X509Certificate serverCert,
                                       byte[] userCertBytes, byte[] keyBytes, String passwd, String plainData,
                                       String timestampServer, SecretKey secretKey, String symAlg, String keyExAlg,
                                       String keyExHash, String signAlg, String sigHashAlg, int protocolVersion,
                                       String kecc, int passwordMode) throws INIXSAFEProtocolException
    {
        return makeIniPluginDataExt(sessionId, vfMode, caCert, serverCert, userCertBytes, keyBytes,
                passwd.toCharArray(), plainData, timestampServer, secretKey, symAlg, keyExAlg, keyExHash, signAlg,
                sigHashAlg, protocolVersion, kecc, passwordMode);
    }

    /**
     * Uses session id "" and no caCert, so the asset CA list is searched, and takes the remaining
     * algorithms from the fields.
     */
    public final String buildPluginData(String vfMode, String keyPath, char[] password, X509Certificate userCert,
                                        X509Certificate serverCert, String plainData, String timestampServer,
                                        SecretKey secretKey, String symAlg) throws INIXSAFEProtocolException
    {
        return buildPluginData("", vfMode, null, serverCert, userCert, keyPath, password, plainData, timestampServer,
                secretKey, symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg);
    }

    /**
     * Same as the previous method, but with every algorithm given explicitly.
     */
    public final String buildPluginData(String vfMode, String keyPath, char[] password, X509Certificate userCert,
                                        X509Certificate serverCert, String plainData, String timestampServer,
                                        SecretKey secretKey, String symAlg, String keyExAlg, String keyExHash,
                                        String signAlg, String sigHashAlg) throws INIXSAFEProtocolException
    {
        return buildPluginData("", vfMode, null, serverCert, userCert, keyPath, password, plainData, timestampServer,
                secretKey, symAlg, keyExAlg, keyExHash, signAlg, sigHashAlg);
    }

    /**
     * 시큐어 랜덤을 지정된 사이즈만큼 생성한다.
     *
     * @param nSize
     * @return
     * @throws INIXSAFEProtocolException
     */
    public final byte[] generateRandomBytes(int nSize) throws INIXSAFEProtocolException
    {
        try
        {
            // Uses this instance's shared random source. Failure becomes 5016.
            return random.doSecureRandom(nSize);
        }
        catch (Exception ex)
        {
            throw new INIXSAFEProtocolException("Fail to generate random number", 5016);
        }
    }

    /**
     * <p>
     * preMasterSecret 의 SHA256 해시로 클라이언트->서버 세션키와 IV 를 만든다.
     * </p>
     *
     * @param pre
     *            preMasterSecret
     * @return 세션키
     */
    public final SecretKey newSessionKeyFromPreMaster(String sid, byte[] pre) throws INIXSAFEProtocolException
    {
        // sessionId is updated first, so Decrypt(byte[]) will later use this session.
        sessionId = sid;

        try
        {
            IniSafeLog.debug("Client -> Server 키 생성");

            // SHA-256 gives 32 bytes. Bytes 0 to 15 become the client-to-server key and bytes 16
            // to 31 the IV.
            byte[] message = new INIMessageDigest().doDigest(pre, "SHA256");

            byte[] symKey = new byte[16];
            byte[] ivBytes = new byte[16];
            System.arraycopy(message, 0, symKey, 0, 16);
            System.arraycopy(message, 16, ivBytes, 0, 16);

            // Builds the key for the base algorithm name of the static transformation, for example
            // "SEED".
            sessionKey = cipher.Symmetric_makeSessionKey(symKey, algorithmBaseName(symTransformation));
            // Replacing the iv field makes every later encryptData and encryptTimestamp call on
            // this instance use the derived IV.
            this.iv = ivBytes;

            // An existing entry is cast to Session and updated with the current vfMode, the
            // pre-master and the version. A bare-key entry fails the cast and is reported as 5004.
            if (sessions.containsKey(sid))
            {
                Session session = (Session) sessions.get(sid);
                session.setVf(vfMode);
                session.setPreMasterSecret(pre);
                session.setIVer(protocolVersion);
                sessions.put(sid, session);
            }
            else
            {
                // New sessions record the vfMode and protocolVersion fields, which the builder
                // assigns before calling this method.
                Session session = new Session(sid, vfMode, pre, protocolVersion);
                sessions.put(sid, session);
            }
        }
        catch (final Exception e)
        {
            IniSafeLog.error("It cannot make session key", e);
            throw new INIXSAFEProtocolException("Fail to generate session key", 5004);
        }

        return sessionKey;
    }

    /**
     * <p>
     * 서버->클라이언트 키 블록을 만든다. SHA256(preMasterSecret ^ 0xFF...FF)
     * </p>
     *
     * @param pre
     *            preMasterSecret (64바이트)
     * @return 32바이트 해시값
     * @throws INIXSAFEProtocolException
     */
    public final byte[] hashInvertedSecret(byte[] pre) throws INIXSAFEProtocolException
    {
        IniSafeLog.debug("Server -> Client 키 생성");

        // Exactly 64 bytes are read. A shorter input throws outside the try block, and a longer
        // one has only its first 64 bytes used.
        byte[] invertPreMasterSecret = new byte[64];
        for (int i = 0; i < 64; i++)
        {
            // XOR with 0xFF flips every bit, so 0x00 becomes 0xFF and 0x5A becomes 0xA5. The same
            // secret therefore yields a server-to-client key that differs from SHA256(pre).
            invertPreMasterSecret[i] = (byte) (pre[i] ^ 0xFF);
        }

        try
        {
            return new INIMessageDigest().doDigest(invertPreMasterSecret, "SHA256");
        }
        catch (Exception e)
        {
            IniSafeLog.error("It cannot make session key", e);
            throw new INIXSAFEProtocolException("Fail to generate session key", 5004);
        }
    }

    public final String toCipherTransformation(final String transformation)
    {
        // A one-entry table with case-insensitive lookup. "seed-cbc" maps to
        // "SEED/CBC/PKCS5Padding", and any other value is returned unchanged. The local array
        // named cipher shadows the field.
        final String[] sym = { "SEED-CBC" };
        final String[] cipher = { "SEED/CBC/PKCS5Padding" };

        for (int i = 0; i < sym.length; i++)
        {
            if (transformation.equalsIgnoreCase(sym[i]))
            {
                return cipher[i];
            }
        }
        return transformation;
    }

    public final byte[] getVidRandom(PrivateKey privateKey)
    {
        byte[] vidRandom;

        try
        {
            // A null value or any exception from the key pair results in null, so callers leave
            // the er field empty.
            vidRandom = INIHandlerKeyPair.getVIDRandom(privateKey);
            if (vidRandom == null)
            {
                return null;
            }
        }
        catch (Exception ex)
        {
            IniSafeLog.error("It cannot get VID Random value..", ex);
            return null;
        }

        try
        {
            // The value is Base64-decoded when possible. If decoding throws, the raw bytes are
            // returned instead.
            return Base64Util.decode(vidRandom);
        }
        catch (Exception ex)
        {
            IniSafeLog.error("It cannot get VID Random value..", ex);
        }
        return vidRandom;
    }

    public final boolean verifyIssuerCert(final X509Certificate signerCertificate) throws INIXSAFEProtocolException
    {
        final X509Certificate[] caCertificates = loadCaCertificates();
        // DNs are normalized by removing a space after each comma, so "CN=CA, O=X" becomes
        // "CN=CA,O=X", and then compared case-insensitively.
        final String issuerDN = signerCertificate.getIssuerDN().toString().replaceAll(", ", ",");
        IniSafeLog.debug("issuerDN: " + issuerDN);

        // The first CA whose subject matches the issuer is the only one tried. A failed signature
        // check does not go on to other CAs with the same DN.
        for (final X509Certificate caCertificate : caCertificates)
        {
            final String caSubjectDN = caCertificate.getSubjectDN().toString().replaceAll(", ", ",");
            if (caSubjectDN.equalsIgnoreCase(issuerDN))
            {
                try
                {
                    // Verifies the certificate's to-be-signed bytes and signature with the CA
                    // public key, using the algorithm named in the certificate. A false result is
                    // returned and is not thrown.
                    boolean verified = signer.doVerify(caCertificate.getPublicKey(),
                            signerCertificate.getTBSCertificate(),
                            signerCertificate.getSignature(),
                            signerCertificate.getSigAlgName());
                    // 검증에 성공한 경우에만 이후 검증을 생략한다.
                    caVerified = verified;
                    return verified;
                }
                catch (final CertificateEncodingException | INICoreException e)
                {
                    IniSafeLog.error("Fail to encode/decode certificate", e);
                    throw new INIXSAFEProtocolException("Fail to encode/decode certificate", 5000);
                }
            }
        }
        IniSafeLog.info("일치하는 CA인증서가 없음");
        // Also reached when the CA list is empty.
        throw new INIXSAFEProtocolException("no match ca certificates with server certificate", 5022);
    }

    public final boolean verifySubjectIssuer(final X509Certificate caCertificate,
                                             final X509Certificate serverCertificate) throws INIXSAFEProtocolException
    {
        final String caSubjectDN = caCertificate.getSubjectDN().toString().replaceAll(", ", ",");
        IniSafeLog.debug("subjectDN: " + caSubjectDN);
        final String issuerDN = serverCertificate.getIssuerDN().toString().replaceAll(", ", ",");
        IniSafeLog.debug("issuerDN: " + issuerDN);

        // Unlike verifyIssuerCert, this comparison is case-sensitive after the same comma-space
        // normalization.
        if (!caSubjectDN.equals(issuerDN))
        {
            IniSafeLog.error("일치하는 CA인증서가 없음");
            throw new INIXSAFEProtocolException("no match ca certificates with server certificate", 5022);
        }

        try
        {
            // The result sets caVerified, so a success lets the builder skip verification on later
            // calls.
            boolean verified = signer.doVerify(caCertificate.getPublicKey(),
                    serverCertificate.getTBSCertificate(),
                    serverCertificate.getSignature(),
                    serverCertificate.getSigAlgName());
            // 검증에 성공한 경우에만 이후 검증을 생략한다.
            caVerified = verified;
            return verified;
        }
        catch (final CertificateEncodingException | INICoreException e)
        {
            IniSafeLog.error("Fail to encode/decode certificate", e);
            throw new INIXSAFEProtocolException("Fail to encode/decode certificate", 5000);
        }
    }

    /**
     * assets 의 list.properties 에 나열된 CA 인증서들을 읽는다.
     */
    public final X509Certificate[] loadCaCertificates() throws INIXSAFEProtocolException
    {
        InputStream is;
        BufferedReader in;
        final List<String> certFiles = new ArrayList<>();

        try
        {
            // The list file name comes from the app's assets when a context is set, otherwise from
            // the classpath /assets/ folder.
            if (context != null)
            {
                is = AssetOpener.open(context.getAssets(), "list.properties");
            }
            else
            {
                is = this.getClass().getResourceAsStream("/assets/list.properties");
            }

            in = new BufferedReader(new InputStreamReader(is));

            String cfile;

            // Each line is taken as a certificate file name, including blank lines, which then
            // fail to load below.
            while ((cfile = in.readLine()) != null)
            {
                certFiles.add(cfile);
            }
        }
        catch (final IOException e)
        {
            // A read failure on the list file becomes 5000.
            IniSafeLog.error("IOException", e);
            throw new INIXSAFEProtocolException("IOException", 5000);
        }

        final int size = certFiles.size();
        // The array has one slot per listed line, in file order, and that order decides which CA
        // is tried first for a matching DN.
        final X509Certificate[] certs = new X509Certificate[size];

        for (int i = 0; i < size; i++)
        {
            final String cfile = certFiles.get(i);

            try
            {
                // Each certificate is opened from the same source as the list file.
                if (context != null)
                {
                    is = AssetOpener.open(context.getAssets(), cfile);
                }
                else
                {
                    is = this.getClass().getResourceAsStream("/assets/" + cfile);
                }
                certs[i] = x509CertificateInfo.loadCertificate(is);
            }
            catch (final Exception e)
            {
                // One unreadable certificate aborts the whole load with 5002, so a single bad
                // entry disables CA verification.
                IniSafeLog.error("Fail to load all CA certs", e);
                throw new INIXSAFEProtocolException("Fail to load all CA certs listed from list.properties file", 5002);
            }
        }
        return certs;
    }

    public final String encryptSessionKey(final PublicKey serverPublicKey, final SecretKey sessionKey,
                                          final String keyExAlg, final String hashAlgorithm)
            throws INIXSAFEProtocolException
    {
        String sk;

        try
        {
            byte[] sig;

            // Same algorithm mapping as encryptValidityData, applied to the session key's encoded
            // bytes under the server public key.
            if (keyExAlg == null)
            {
                sig = cipher.Asymmetric_encrypt(serverPublicKey, "RSA", sessionKey.getEncoded());
            }
            else if (keyExAlg.equalsIgnoreCase("RSA15"))
            {
                sig = cipher.Asymmetric_encrypt(serverPublicKey, "RSA/ECB/PKCS1Padding", sessionKey.getEncoded());
            }
            else if (keyExAlg.equalsIgnoreCase("RSA20"))
            {
                sig = cipher.Asymmetric_encrypt(serverPublicKey, "RSA/ECB/OAEP20Padding", hashAlgorithm,
                        sessionKey.getEncoded());
            }
            else if (keyExAlg.equalsIgnoreCase("RSA21"))
            {
                sig = cipher.Asymmetric_encrypt(serverPublicKey, "RSA/ECB/OAEP21Padding", hashAlgorithm,
                        sessionKey.getEncoded());
            }
            else
            {
                // The generic catch below also catches this 5006, so the caller sees 5007.
                IniSafeLog.error("Algorithm [" + keyExAlg + "] is NOT supported");
                throw new INIXSAFEProtocolException("Algorithm [" + keyExAlg + "] is NOT supported", 5006);
            }

            // Base64 first, then URL encoding, so the value can be placed directly after "sk=".
            final byte[] output = Base64Util.encode(sig);

            sk = URLEncoder.encode(new String(output));
        }
        catch (final Exception ex)
        {
            IniSafeLog.error("Fail to encrypt session key", ex);
            throw new INIXSAFEProtocolException("Fail to encrypt session key", 5007);
        }
        return sk;
    }

    /**
     * Same mapping as encryptSessionKey, used for raw bytes such as the 64-byte pre-master secret.
     * An unsupported name also ends up as 5007.
     */
    public final String encryptBytesWithPublicKey(final PublicKey publicKey, final byte[] dataToEncrypt,
                                                  final String keyExAlg, final String hashAlgorithm)
            throws INIXSAFEProtocolException
    {
        String encryptedDataStr;
        try
        {
            byte[] encryptedData;

            if (keyExAlg == null)
            {
                encryptedData = cipher.Asymmetric_encrypt(publicKey, "RSA", dataToEncrypt);
            }
            else if (keyExAlg.equalsIgnoreCase("RSA15"))
            {
                encryptedData = cipher.Asymmetric_encrypt(publicKey, "RSA/ECB/PKCS1Padding", dataToEncrypt);
            }
            else if (keyExAlg.equalsIgnoreCase("RSA20"))
            {
                encryptedData = cipher.Asymmetric_encrypt(publicKey, "RSA/ECB/OAEP20Padding", hashAlgorithm, dataToEncrypt);
            }
            else if (keyExAlg.equalsIgnoreCase("RSA21"))
            {
                encryptedData = cipher.Asymmetric_encrypt(publicKey, "RSA/ECB/OAEP21Padding", hashAlgorithm, dataToEncrypt);
            }
            else
            {
                IniSafeLog.error("Algorithm [" + keyExAlg + "] is NOT supported");
                throw new INIXSAFEProtocolException("Algorithm [" + keyExAlg + "] is NOT supported", 5006);
            }

            byte[] output = Base64Util.encode(encryptedData);
            encryptedDataStr = URLEncoder.encode(new String(output));
        }
        catch (Exception ex)
        {
            IniSafeLog.error("Fail to encrypt session key", ex);
            throw new INIXSAFEProtocolException("Fail to encrypt session key", 5007);
        }
        return encryptedDataStr;
    }

    public final String encryptData(final SecretKey key, final byte[] dataToEncrypt, final String transformation)
            throws INIXSAFEProtocolException
    {
        String dt;

        try
        {
            // Accepts "SEED-CBC" or a full transformation. Encryption uses the iv field, which may
            // be the fixed IV or one derived from a pre-master secret.
            final String cipherTrans = toCipherTransformation(transformation);
            final byte[] output = Base64Util.encode(cipher.Symmetric_encrypt(key, iv, cipherTrans, dataToEncrypt));
            dt = URLEncoder.encode(new String(output));
        }
        catch (final Exception e)
        {
            IniSafeLog.error("Fail to encrypt data", e);
            throw new INIXSAFEProtocolException("Fail to encrypt data", 5008);
        }

        return dt;
    }

    public final String signData(final PrivateKey key, final String dt, final String signAlgorithm,
                                 final String hashAlgorithm) throws INIXSAFEProtocolException
    {
        String sg;

        try
        {
            byte[] signed;

            // A null signAlgorithm means SHA1withRSA.
            if (signAlgorithm == null)
            {
                signed = signer.doSign(key, dt.getBytes(), "SHA1withRSA");
            }
            else
            {
                if (signAlgorithm.equalsIgnoreCase("kcdsa1"))
                {
                    // For kcdsa1, "SHA1" and "SHA256" pick those hashes, and any other hash name,
                    // "HAS160" included, picks HAS160withKCDSA. A null hash name fails with 5014.
                    if (hashAlgorithm.equalsIgnoreCase("SHA1"))
                    {
                        signed = signer.doSign(key, dt.getBytes(), "SHA1withKCDSA");
                    }
                    else if (hashAlgorithm.equalsIgnoreCase("SHA256"))
                    {
                        signed = signer.doSign(key, dt.getBytes(), "SHA256withKCDSA");
                    }
                    else
                    {
                        signed = signer.doSign(key, dt.getBytes(), "HAS160withKCDSA");
                    }
                }
                else
                {
                    // Other algorithm names are passed as given to the library's four-argument
                    // signing call.
                    signed = signer.doSign(key, signAlgorithm, dt.getBytes(), hashAlgorithm);
                }
            }

            final byte[] output = Base64Util.encode(signed);

            sg = URLEncoder.encode(new String(output));
        }
        catch (final Exception ex)
        {
            IniSafeLog.error("Fail to make signature", ex);
            throw new INIXSAFEProtocolException("Fail to make signature", 5014);
        }
        return sg;
    }

    public final String encryptTimestamp(final SecretKey key, final String timestampServer)
            throws INIXSAFEProtocolException
    {
        try
        {
            // The time token is chosen exactly as in encryptValidityData: a fixed token, then a
            // fetch from the URL, then the local clock.
            byte[] timeToken = fixTimeMode ? Base64Util.decode(timestampServer.getBytes())
                    : timestampServer != null && !"".equals(timestampServer.trim())
                    ? Base64Util.decode(fetchServerTime(timestampServer).getBytes())
                    : Base64Util.decode(currentTimeToken().getBytes());
            // Always uses the static transformation and the iv field, whatever symAlg is.
            byte[] output = Base64Util.encode(cipher.Symmetric_encrypt(key, iv, symTransformation, timeToken));
            return URLEncoder.encode(new String(output));
        }
        catch (final INIXSAFEProtocolException ex)
        {
            throw ex;
        }
        catch (final IOException ex)
        {
            IniSafeLog.error("Fail to BASE64 decode", ex);
            throw new INIXSAFEProtocolException("Fail to BASE64 decode", 5000);
        }
        catch (final Exception e)
        {
            IniSafeLog.error("Fail to encrypt Ts(time) data", e);
            throw new INIXSAFEProtocolException("Fail to encrypt Ts(time) data", 5011);
        }
    }

    public final PrivateKey loadPrivateKey(final String vid, final byte[] keyBytes, final char[] storePassword)
            throws INIXSAFEProtocolException
    {
        try
        {
            // A non-empty vid is read as a file path. Otherwise keyBytes is used. Both empty and
            // null vid fall back to keyBytes.
            byte[] encKeyCopy = (vid != null) && vid.length() > 0 ? CertUtil.filePathToByteArray(vid) : keyBytes;
            // The key is decrypted with the app context from ContextManager and the store
            // password, then parsed with the same password. Any failure becomes 5012.
            return INIHandlerKeyPair.loadPrivateKey(
                    CertUtil.getDecryptedPrivateKey(ContextManager.getContext(), vid, encKeyCopy, storePassword),
                    storePassword);
        }
        catch (Exception ex)
        {
            IniSafeLog.error("Fail to load private key", ex);
            throw new INIXSAFEProtocolException("Fail to load private key", 5012);
        }
    }

    /**
     * vf21 응답을 복호화한다. 서버가 보낸 비밀값에서 R1 을 확인한 뒤 서버->클라이언트 키로 데이터를 복호화한다.
     *
     * @return 복호화된 데이터, 실패하면 빈 문자열
     */
    public final String decryptVf21(final String sid, final String cephredtext, final String encoded_secret,
                                    final String keyPath, final char[] vidmemory)
    {
        // Runs before the try block, so a missing session raises a NullPointerException. The VF21
        // flag is set even if decryption later fails.
        Session session = (Session) sessions.get(sid);
        session.setVF21(true);
        String plaintext;

        try
        {
            PrivateKey vidPrvKey = loadPrivateKey(keyPath, null, vidmemory);

            // secret is the server's RSA-wrapped value, and ciphertext is the response data.
            byte[] secret = Base64Util.decode(encoded_secret.getBytes());
            byte[] ciphertext = Base64Util.decode(cephredtext.getBytes());

            // The user's private key unwraps the secret, whose leading bytes must repeat R1.
            byte[] decrypted = cipher.Asymmetric_decrypt(vidPrvKey, "RSA/ECB/PKCS1Padding", secret);

            // R1 확인
            int length = r1Random.length;
            // Only the first r1Random.length bytes are compared: 8 or 32, depending on the version
            // used when building. Any mismatch throws, and the method returns "".
            byte[] serverR1 = new byte[length];
            System.arraycopy(decrypted, 0, serverR1, 0, length);
            for (int i = 0; i < length; i++)
            {
                if (r1Random[i] != serverR1[i])
                {
                    IniSafeLog.error("R1 검증에 실패했습니다.");
                    IniSafeLog.error("클라이언트에서 생성한 R1: " + Hex.dumpHex(r1Random));
                    IniSafeLog.error("서버에서 받아온 R1: " + Hex.dumpHex(serverR1));
                    throw new Exception("R1 검증에 실패했습니다.");
                }
            }
            // The whole decrypted secret is stored as the session's VF21 key. The next build for
            // modes 10/11/21 at version 100 or above reuses it as the pre-master.
            session.setVF21Key(decrypted);
            sessions.put(sid, session);

            // Derives the server-to-client key and IV from the inverted secret. This needs at
            // least 64 decrypted bytes.
            byte[] clientKey = hashInvertedSecret(decrypted);

            byte[] keyBlock1 = new byte[16];
            byte[] keyBlock2 = new byte[16];
            System.arraycopy(clientKey, 0, keyBlock1, 0, 16);
            System.arraycopy(clientKey, 16, keyBlock2, 0, 16);

            byte[] plainByte = cipher.Symmetric_decrypt(keyBlock1, keyBlock2, symTransformation, ciphertext);
            String plain = new String(plainByte);
            // Skips the first '&' and the three characters after it. For example "r=abc&dt=hello"
            // has '&' at index 5, so substring(9) gives "hello". With no '&', the first three
            // characters are dropped.
            plaintext = plain.substring(plain.indexOf("&") + 4);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Every failure, including an R1 mismatch, prints a stack trace and results in an
            // empty string.
            plaintext = "";
        }
        return plaintext;
    }
}
