package com.lordara.xsafe.iniplugin;

import com.lordara.core.crypto.INIHandlerKeyPair;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.core.x509.x509CertificateInfo;
import com.lordara.pki.pkcs10.CertificationRequest;
import com.lordara.pki.util.Base64Util;
import com.lordara.pki.util.Hex;
import com.lordara.pkix.cmp.client.CMPException;
import com.lordara.pkix.cmp.client.PKICMP;
import com.lordara.pkix.cmp.client.PKICMPAdapter;
import com.lordara.pkix.cmp.client.PKICMP_SignGate;
import com.lordara.pkix.cmp.client.PKICMP_SignKorea;
import com.lordara.pkix.cmp.client.PKICMP_YesSign;
import com.lordara.pkix.cmp.client.util.URI;
import com.lordara.provider.crypto.LordaraProvider;
import com.lordara.provider.crypto.rsa.RSAKeyPairGenerator;
import com.lordara.xsafe.cert.CertUtil;
import com.lordara.xsafe.cert.INIXSAFEException;
import com.lordara.xsafe.cert.INIXSAFEProtocolException;
import com.lordara.xsafe.cert.KeyPadCipher;
import com.lordara.xsafe.util.ContextManager;
import com.lordara.xsafe.util.mlog.IniSafeLog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Arrays;

/*****************************************************************************************
 *
 * 이니세이프 연산을 수행하고, 연산 결과를 리턴하는 핸들러 클래스
 *
 */
public class INIPluginCertHandler
{
    /**
     * caType codes accepted by the dispatchers; each value minus one indexes caName, so YESSIGN
     * (1) selects caName[0] and SIGNGATE (5) selects caName[4].
     */
    public final static int YESSIGN = 1;
    public final static int CORSSCERT = 2;
    public final static int SIGNKOREA = 3;
    public final static int INITECHCA = 4;
    public final static int SIGNGATE = 5;
    public final static int INIPASS = 6;

    public final static String[] caList = new String[] {"KISA", "yessign", "CrossCert", "KICA", "NCASign", "SignKorea", "TradeSign", "INIPASS"};
    /**
     * Upper-case fragments that getBaseFolder matches against os.name by position 0 to 3, so
     * reordering this array changes which base folder each OS gets.
     */
    public final static String[] osNameList = new String[] {"WINDOWS", "MAC", "LINUX", "UNIX"};
    /**
     * CA names sent to the CMP servers, indexed by caType - 1, so the order must stay aligned with
     * the caType constants; the dispatchers reject INITECHCA and use caName[3] only in their error
     * message.
     */
    public final static String[] caName = new String[] {"yessignCA", "crossCert", "signKorea", "LordaraCA", "signgateCA", "inipassCA"};

    /**
     * The Windows folder is absolute, while the Mac and Linux folders are appended to user.home by
     * getBaseFolder.
     */
    public final static String windowBaseCertDir = "C:/Program Files/NPKI";
    public final static String macBaseCertDir = "/Library/Preferences/NPKI";
    public final static String linuxBaseCertDir = "/NPKI";
    public final static String certKeyFileName = "signPri.key";
    public final static String certFileName = "signCert.der";

    /**
     * Store alias and password that the issue methods hand to the CMP client, which then reads the
     * new certificate and key back under them; set them before issuing, because the renewal
     * methods pass "User" and "user0909" directly and do not read these fields.
     */
    public String keyEntryAlias = "User";
    public String keyEntryPass = "user0909";

    /**
     * 등록대행기관에 인증서발급 요청한다.
     * @param hostName 등록대행기관 서버 호스트명
     * @param port 등록대행기관 서버 포트번호
     * @param refinfo 등록대행기관에서 발급받은 참조번호
     * @param key 등록대행기관에서 발급받은 인증키
     * @param password 개인키암호
     * @param caType CA 타입 YESSIGN = 1, CORSSCERT = 2, SIGNKOREA = 3, INITECHCA = 4, SIGNGATE = 5, INIPASS = 6
     */
    public CMPResult IssueCertificate(String hostName, int port, String refinfo, String key, char[] password, int caType) throws Exception{
        // A null CaID selects the CaID overload, which in turn reaches the caType dispatcher with
        // no adapter.
        return this.IssueCertificate(hostName, port, refinfo, key, password, caType, null);
    }

    public CMPResult IssueCertificate(
            String hostName, int port, String refinfo, String key,
            char[] password, int caType, String CaID) throws Exception {
        // A null eighth argument can only bind to the PKICMPAdapter overload, since an int nMode
        // cannot be null, so CaID travels on as refInfoKRR, which the dispatcher does not read.
        return this.IssueCertificate(hostName, port, refinfo, key, password, caType, CaID, null);
    }

    @Deprecated
    public CMPResult IssueCertificate(
            String hostName, int port, String refinfo, String key,
            String password, int caType) throws Exception {
        // Converts to char[] and reuses the six-argument char[] overload; the other deprecated
        // String variants follow the same shape.
        return this.IssueCertificate(hostName, port, refinfo, key, password.toCharArray(), caType);
    }

    @Deprecated
    public CMPResult IssueCertificate(
            String hostName, int port, String refinfo, String key,
            String password, int caType, String CaID) throws Exception {
        return this.IssueCertificate(hostName, port, refinfo, key, password.toCharArray(), caType, CaID);
    }

    public CMPResult IssueCertificate(String hostName, int port, String refinfo, String key,
            String password, int caType, String CaID, boolean decrypt) throws Exception {
        // decryptString receives the decrypt flag, and its returned String supplies the password
        // for the CaID overload.
        return this.IssueCertificate(hostName, port, refinfo, key,
                KeyPadCipher.decryptString(password, decrypt).toCharArray(), caType, CaID);
    }

    public CMPResult IssueCertificate(String hostName, int port, String refinfo, String key,
            char[] password, int caType, int nMode) throws Exception {
        // Passes a null CaID so the call binds to the nMode overload, which decrypts before
        // issuing.
        return this.IssueCertificate(hostName, port, refinfo, key, password, caType, null, nMode);
    }

    @Deprecated
    public CMPResult IssueCertificate(String hostName, int port, String refinfo, String key,
            String password, int caType, int nMode) throws Exception {
        return this.IssueCertificate(hostName, port, refinfo, key, password.toCharArray(), caType, nMode);
    }

    public CMPResult IssueCertificate(String hostName, int port, String refinfo, String key,
            char[] password, int caType, String CaID, int nMode) throws Exception {
        // Declared outside the try so that the finally block can reach it; it stays null if
        // decryptByMode throws.
        char[] decryptedPassword = null;

        try
        {
            decryptedPassword = KeyPadCipher.decryptByMode(password, nMode);
            return this.IssueCertificate(hostName, port, refinfo, key, decryptedPassword, caType, CaID);
        }
        finally
        {
            // Runs on both a normal return and an exception from the dispatcher, so the decrypted
            // array is always handed to wipe.
            INIPluginDataUtil.wipe(decryptedPassword);
        }
    }

    @Deprecated
    public CMPResult IssueCertificate(String hostName, int port, String refinfo, String key,
            String password, int caType, String CaID, int nMode) throws Exception {
        return this.IssueCertificate(hostName, port, refinfo, key, password.toCharArray(), caType, CaID, nMode);
    }

    @Deprecated
    public CMPResult IssueCertificate_Lordara(
            String ip, int port, String refinfo, String key,
            String password, String cmpservice, int caType) {
        return this.IssueCertificate_Lordara(ip, port, refinfo, key, password
                .toCharArray(), cmpservice, caType);
    }

    public CMPResult IssueCertificate_Lordara(
            String ip, int port, String refinfo, String key,
            char[] password, String cmpservice, int caType) {
        
        CMPResult result;

        PKICMP cmp;
        
        URI uri;

        LordaraProvider.addAsProvider();
        LordaraProvider.changeMode();

        result = new CMPResult();

        try {
            String strUri = "http://" + ip + ":" + port + "/" + cmpservice;
            uri = new URI(strUri);
            cmp = new PKICMP(2, uri);

            // The CA name here is the fixed "LORDARA_CA" rather than a caName entry. caType is
            // handed to the CMP client as it is.
            cmp.requestIR
                (this.keyEntryAlias, this.keyEntryPass,
                 "LORDARA_CA", refinfo, key, caType);

            // The certificate and the encrypted key are read back from the client store under
            // keyEntryAlias, so they are only available after requestIR has succeeded.
            byte[] userCert = cmp.getUserCert(this.keyEntryAlias);
            result.setUserCert(userCert);
            IniSafeLog.debug("userCert: " + Arrays.toString(userCert));

            // The store entry is unlocked with keyEntryPass, and the key comes out encrypted under
            // the caller's password.
            result.setEncPrivateKey(cmp.getEncUserPrivateKey(this.keyEntryAlias,
                                                             this.keyEntryPass,
                                                             password));

            IniSafeLog.debug("인증서 발급에 성공하였습니다.");
            result.setSuccess(true);
        } catch (Exception e) {
            // Every failure becomes a result with success false rather than an exception, so
            // callers must check the flag.
            result.setSuccess(false);
            result.setErrorMsg(e.toString());
            result.setEx(e);
            e.printStackTrace();
        }

        return result;
    }

    public CMPResult IssueCertificate_Lordara(
            String ip, int port, String refinfo, String key,
            char[] password, String cmpservice, int caType, int nMode) throws INIXSAFEException {
        char[] decryptedPassword = null;

        try
        {
            // The decrypted array is zeroed after the issue call.
            decryptedPassword = KeyPadCipher.decryptByMode(password, nMode);
            // The callee catches its own errors, so an exception from decryptByMode is the only
            // way this method can throw.
            return this.IssueCertificate_Lordara(ip, port, refinfo, key, decryptedPassword, cmpservice, caType);
        }
        finally
        {
            INIPluginDataUtil.wipe(decryptedPassword);
        }
    }

    @Deprecated
    public CMPResult IssueCertificate_Lordara(
            String ip, int port, String refinfo, String key,
            String password, String cmpservice, int caType, int nMode) throws INIXSAFEException {
        return this.IssueCertificate_Lordara(ip, port, refinfo, key, password.toCharArray(), cmpservice, caType, nMode);
    }

    public CMPResult IssueCertificate_Lordara(
            String ip, int port, String refinfo, String key,
            String password, String cmpservice, int caType, boolean decrypt) throws INIXSAFEException {
        // The decrypted String supplies the password for the char[] overload that takes no nMode.
        return this.IssueCertificate_Lordara(ip, port, refinfo, key,
                KeyPadCipher.decryptString(password, decrypt).toCharArray(), cmpservice, caType);
    }

    /**
     * IssueCertificate_SignGate(클라이언트에서 사용자의 인증서 발급을 받음)
     * @param hostName 등록대행기관 서버 호스트명
     * @param port 등록대행기관 서버 포트번호
     * @param refInfo 등록대행기관에서 발급받은 참조번호
     * @param key 등록대행기관에서 발급받은 인증키
     * @param password 개인키암호
     * @param caType CA 타입 YESSIGN = 1, CORSSCERT = 2, SIGNKOREA = 3, INITECHCA = 4, SIGNGATE = 5, INIPASS = 6
     * @param keyRecovery true 이면 KRR(키복구), false 이면 IR(초기등록) 요청
     */
    public CMPResult IssueCertificate_SignGate(String hostName, int port,
            String refInfo, String key, char[] password, int caType, boolean keyRecovery)
    {
        // Fetches the CA certificate, then runs either key recovery or initial registration, and
        // collects a signing pair and a key-management pair: two certificates and two private
        // keys, both encrypted under the same password.
        CMPResult result;

        PKICMP_SignGate cmp;

        URI uri;

        IniSafeLog.debug("<-- [IssueCertificate_SignGate()]");

        result = new CMPResult();

        try {

            String strUri = "cmp://" + hostName + ":" + port;

            uri = new URI(strUri);
            cmp = new PKICMP_SignGate(1, uri);

            // caName[caType - 1] turns SIGNGATE (5) into "signgateCA"; a caType outside 1 to 6
            // throws here and is reported through the generic catch. The CA certificate is fetched
            // before the IR or KRR.
            cmp.requestGetCACert(caName[caType-1], refInfo, key);

            // KRR(키복구) or IR(초기등록)
            if (keyRecovery) {
                // issueCertificateByCa passes keyRecovery true for reissue, while the issue
                // dispatcher always passes false.
                cmp.requestKRR(this.keyEntryAlias, this.keyEntryPass, "1234561234567", 
                		caName[caType-1], refInfo, key, 2);
            } else {
                cmp.requestIR(this.keyEntryAlias, this.keyEntryPass, "1234561234567", 
                		caName[caType-1], refInfo, key, 2);
            }

            // All four values are read from the client store under keyEntryAlias, which requestIR
            // or requestKRR has just filled.
            byte[] userCert = cmp.getUserCert(this.keyEntryAlias);
            result.setUserCert(userCert);
            IniSafeLog.debug("- userCert: " + Hex.dumpHex(userCert));

            // The key-management certificate goes into userKmCert, kept separate from the signing
            // certificate.
            byte[] userEncCert = cmp.getUserEncCert(this.keyEntryAlias);
            result.setUserKmCert(userEncCert);
            IniSafeLog.debug("- userEncCert: " + Hex.dumpHex(userEncCert));

            byte[] encryptedKey = cmp.getEncUserPrivateKey(this.keyEntryAlias, this.keyEntryPass, password);
            IniSafeLog.debug("- encryptedKey: " + Hex.dumpHex(encryptedKey));
            result.setEncPrivateKey(encryptedKey);

            byte[] encryptedEncKey = cmp.getEncUserEncPrivateKey(this.keyEntryAlias, this.keyEntryPass, password);
            IniSafeLog.debug("- encryptedEncKey: " + Hex.dumpHex(encryptedEncKey));
            result.setKmEncPrivateKey(encryptedEncKey);

            IniSafeLog.debug("인증서 발급에 성공하였습니다.");
            result.setSuccess(true);

            IniSafeLog.debug("--> IssueCertificate_SignGate");
        } catch (CMPException cmpe) {
            // CMPException details are split into the guide message and the error, class and
            // method codes so callers can tell protocol failures apart; any other exception
            // carries only its toString text.
            result.setSuccess(false);
            result.setErrorMsg(cmpe.getGuideMessage());
            result.setErrorCode(cmpe.getErrorCode());
            result.setClassCode(cmpe.getClassCode());
            result.setMethodCode(cmpe.getMethodCode());
            result.setEx(cmpe);
            cmpe.printStackTrace();
        } catch (Exception e) {
            result.setSuccess(false);
            result.setErrorMsg(e.toString());
            result.setEx(e);
            e.printStackTrace();
        }

        return result;
    }

    @Deprecated
    public CMPResult IssueCertificate_SignGate(String ip, int port,
            String refinfo, String key, String password, int caType, boolean keyRecovery) {
    	return this.IssueCertificate_SignGate(ip, port, refinfo, key, password.toCharArray(), caType, keyRecovery);
    }
    
    @Deprecated
    public CMPResult IssueCertificate_SignKorea(String ip, int port, String refinfo,
            String key, String password, int caType) {

        return this.IssueCertificate_SignKorea(ip, port, refinfo, key, password
                .toCharArray(), caType);
    }

    /**
     * IssueCertificate_SignKorea(클라이언트에서 사용자의 인증서 발급을 받음)
     * @param hostName 등록대행기관 서버 호스트명
     * @param port 등록대행기관 서버 포트번호
     * @param refInfo 등록대행기관에서 발급받은 참조번호
     * @param key 등록대행기관에서 발급받은 인증키
     * @param password 개인키암호
     * @param caType CA 타입 YESSIGN = 1, CORSSCERT = 2, SIGNKOREA = 3, INITECHCA = 4, SIGNGATE = 5, INIPASS = 6
     */
    public CMPResult IssueCertificate_SignKorea(String hostName, int port,
            String refInfo, String key, char[] password, int caType) {

        // Same request order as the SignGate path, but registration only, with one certificate and
        // one encrypted private key; the key-management fields of the result stay unset.
        PKICMP_SignKorea cmp;
        
        URI uri;
        
        CMPResult result;

        IniSafeLog.debug("<-- [IssueCertificate_SignKorea()]");

        result = new CMPResult();

        try {

            String strUri = "cmp://" + hostName + ":" + port;

            uri = new URI(strUri);
            cmp = new PKICMP_SignKorea(1, uri);

            // SIGNKOREA (3) gives "signKorea" here; an out-of-range caType fails at this lookup
            // and lands in the generic catch.
            cmp.requestGetCACert(caName[caType-1], refInfo, key);

            cmp.requestIR(this.keyEntryAlias, this.keyEntryPass, "1234561234567", 
            		caName[caType-1], refInfo, key, 1);

            byte[] userCert = cmp.getUserCert(this.keyEntryAlias);
            result.setUserCert(userCert);
            IniSafeLog.debug("- userCert: " + Hex.dumpHex(userCert));

            // Unlike issueYesSignWithAdapter, this path does not test password for null before
            // asking for the encrypted key.
            byte[] encryptedKey = cmp.getEncUserPrivateKey(this.keyEntryAlias, this.keyEntryPass, password);
            IniSafeLog.debug("- encryptedKey: " + Hex.dumpHex(encryptedKey));
            result.setEncPrivateKey(encryptedKey);

            IniSafeLog.debug("인증서 발급에 성공하였습니다.");
            result.setSuccess(true);

            IniSafeLog.debug("--> IssueCertificate_SignKorea");
        } catch (CMPException cmpe) {
            result.setSuccess(false);
            result.setErrorMsg(cmpe.getGuideMessage());
            result.setErrorCode(cmpe.getErrorCode());
            result.setClassCode(cmpe.getClassCode());
            result.setMethodCode(cmpe.getMethodCode());
            result.setEx(cmpe);
            cmpe.printStackTrace();
        } catch (Exception e) {
            result.setSuccess(false);
            result.setErrorMsg(e.toString());
            result.setEx(e);
            e.printStackTrace();
        }

        return result;
    }

    @Deprecated
    public CMPResult IssueCertificate_YesSign(String ip, int port,
            String refinfo, String key, String password, int caType, boolean decrypt)
            throws INIXSAFEException {
        // Decrypts, then goes through issueYesSign, so no adapter is passed.
        password = KeyPadCipher.decryptString(password, decrypt);
        return this.issueYesSign(ip, port, refinfo, key, password
                .toCharArray(), caType);
    }
    
    @Deprecated
    public CMPResult IssueCertificate_YesSign(
    		String ip, int port,
            String refinfo, String key,
            String password, int caType) {
        // Skips decryption and calls the adapter variant directly with a null adapter.
        return this.issueYesSignWithAdapter(ip, port, refinfo, key, password.toCharArray(), caType, null);
    }
    
    /**
     * Adapter-less entry that the issue dispatcher uses for CORSSCERT and INIPASS; like the other
     * per-CA worker methods it is final, so subclasses cannot replace it.
     */
    public final CMPResult issueYesSign(String hostName, int port, String refInfo,
            String key, char[] password, int caType) {
    	return this.issueYesSignWithAdapter(hostName, port, refInfo, key, password, caType, null);
    }
    
    /**
     * YesSign 인증서 발급을 수행한다.
     * @param hostName 등록대행기관 서버 호스트명
     * @param port 등록대행기관 서버 포트번호
     * @param refInfo 등록대행기관에서 발급받은 참조번호
     * @param key 등록대행기관에서 발급받은 인증키
     * @param password 개인키암호 (null 이면 암호화된 개인키를 가져오지 않는다)
     * @param caType CA 타입 YESSIGN = 1, CORSSCERT = 2, SIGNKOREA = 3, INITECHCA = 4, SIGNGATE = 5, INIPASS = 6
     * @param adapter 발급 요청에 전달할 PKICMPAdapter
     */
    public final CMPResult issueYesSignWithAdapter(String hostName, int port, String refInfo,
            String key, char[] password, int caType, PKICMPAdapter adapter) {

        // Fixed request order: CA certificate, then initial registration with the optional
        // adapter, then reads from the client store; the adapter is forwarded only to requestIR.
        PKICMP_YesSign cmp;

        URI uri;

        CMPResult result;

        IniSafeLog.debug("<-- [IssueCertificate_YesSign()]");

        result = new CMPResult();

        try {

            String strUri = "cmp://" + hostName + ":" + port;

            uri = new URI(strUri);
            cmp = new PKICMP_YesSign(1, uri);

            // CORSSCERT and INIPASS also reach this method, so this client receives "crossCert"
            // and "inipassCA" as well as "yessignCA".
            cmp.requestGetCACert(caName[caType-1], refInfo, key);

            cmp.requestIR(this.keyEntryAlias, this.keyEntryPass, "1234561234567",
                    caName[caType-1], refInfo, key, 1, adapter);

            byte[] userCert = cmp.getUserCert(this.keyEntryAlias);
            result.setUserCert(userCert);
            IniSafeLog.debug("- userCert: " + Hex.dumpHex(userCert));

            // A null password skips the encrypted private key, so the result holds only the
            // certificate; the adapter overload of ReIssueCertificate passes null here for
            // YESSIGN.
            if (password != null) {
                byte[] encryptedKey = cmp.getEncUserPrivateKey(this.keyEntryAlias, this.keyEntryPass, password);
                IniSafeLog.debug("- encryptedKey: " + Hex.dumpHex(encryptedKey));
                result.setEncPrivateKey(encryptedKey);
            }

            IniSafeLog.debug("인증서 발급에 성공하였습니다.");
            result.setSuccess(true);

            IniSafeLog.debug("--> IssueCertificate_YesSign");
        } catch (CMPException cmpe) {
            result.setSuccess(false);
            result.setErrorMsg(cmpe.getGuideMessage());
            result.setErrorCode(cmpe.getErrorCode());
            result.setClassCode(cmpe.getClassCode());
            result.setMethodCode(cmpe.getMethodCode());
            result.setEx(cmpe);
            cmpe.printStackTrace();
        } catch (Exception e) {
            result.setSuccess(false);
            result.setErrorMsg(e.toString());
            result.setEx(e);
            e.printStackTrace();
        }

        return result;
    }
    
    /**
     * CA 타입에 따라 인증서 발급을 수행한다.
     * @param hostName 등록대행기관 서버 호스트명
     * @param port 등록대행기관 서버 포트번호
     * @param refInfo 등록대행기관에서 발급받은 참조번호
     * @param key 등록대행기관에서 발급받은 인증키
     * @param password 개인키암호
     * @param caType CA 타입 YESSIGN = 1, CORSSCERT = 2, SIGNKOREA = 3, INITECHCA = 4, SIGNGATE = 5, INIPASS = 6
     * @param adapter YESSIGN 발급 시 전달할 PKICMPAdapter
     */
    public CMPResult IssueCertificate(String hostName, int port, String refInfo,
            String key, char[] password, int caType, String refInfoKRR, PKICMPAdapter adapter) throws Exception {

        // Chooses the issue routine by caType: only YESSIGN gets the adapter, CORSSCERT and
        // INIPASS share the YesSign client without it, SIGNGATE always does initial registration,
        // and refInfoKRR is not read. An unsupported type throws, while a failure inside a routine
        // comes back as a CMPResult with success false.
        CMPResult result = null;

        if (caType == YESSIGN) {
            result = this.issueYesSignWithAdapter(hostName, port, refInfo, key, password, caType, adapter);
        } else if (caType == CORSSCERT || caType == INIPASS) {
            result = this.issueYesSign(hostName, port, refInfo, key, password, caType);
        } else if (caType == SIGNKOREA) {
            result = this.IssueCertificate_SignKorea(hostName, port, refInfo, key, password, caType);
        } else if (caType == SIGNGATE) {
            result = this.IssueCertificate_SignGate(hostName, port, refInfo, key, password, caType, false);
        } else {
            // INITECHCA (4) ends here with "LordaraCA" in the message; 0 or values above 6 throw
            // ArrayIndexOutOfBoundsException at caName before the message is built.
            throw new Exception("지원하지 않는 CA 입니다. (CA: " + caName[caType-1] + ")");
        }

        return result;
    }

    public String getBaseFolder() {
        // os.name is upper-cased and tested for Windows, then Mac, then Linux or Unix. Example:
        // "Mac OS X" becomes "MAC OS X", contains "MAC", and yields user.home +
        // "/Library/Preferences/NPKI". An unmatched OS returns null, so callers must handle a
        // missing folder.
        String baseFolder = null;

        String property = System.getProperty("os.name");
        String[] osName = INIPluginCertHandler.osNameList; 
        String osNameUpperCase = property.toUpperCase();

        if (osNameUpperCase.contains(osName[0])) baseFolder = windowBaseCertDir;
        else if (osNameUpperCase.contains(osName[1])) baseFolder = System.getProperty("user.home") + macBaseCertDir;
        else if (osNameUpperCase.contains(osName[2]) || osNameUpperCase.contains(osName[3])) baseFolder = System.getProperty("user.home") + linuxBaseCertDir;
        else baseFolder = null;

        return baseFolder;
    }

    /**
     * 개인키와 인증서를 PKCS12 포멧으로 저장한다.
     * @param certPaths 인증서 경로 리스트
     * @param keyPath 개인키 경로
     * @param password 개인키 암호
     * @return PKCS12 포멧 바이트코드 
     * @throws Exception
     */
    public byte[] savePKCS12(String[] certPaths, String keyPath, char[] password) throws Exception {

        // The certificate array keeps the order of certPaths, and an empty certPaths yields an
        // empty array. An unreadable file or a wrong key password throws out of this method. One
        // password both unlocks keyPath and, as a String, protects the PKCS#12 output.
        Certificate[] certs = new Certificate[certPaths.length];

        for (int i = 0; i < certPaths.length; i++) {
            certs[i] = x509CertificateInfo.loadCertificateFromFile(certPaths[i]);
        }
        return INIHandlerKeyPair.savePKCS12(certs, INIHandlerKeyPair.loadPrivateKey(keyPath, password), new String(password));
    }

    @Deprecated
    public byte[] savePKCS12(String[] certPaths, String keyPath, String password) throws Exception {
        return this.savePKCS12(certPaths, keyPath, password.toCharArray());
    }

    @Deprecated
    public byte[] savePKCS12(String[] certPaths, String keyPath, String password, boolean decrypt) throws Exception {
        return this.savePKCS12(certPaths, keyPath, KeyPadCipher.decryptString(password, decrypt).toCharArray());
    }

    /**
     * 개인키와 인증서를 PKCS12 포멧에서 읽은 후 복원한다.
     * @param path PKCS#12 경로
     * @param password 암호
     * @throws Exception
     */
    public byte[][] loadPKCS12(String path, char[] password) throws Exception{

        // The char[] password is turned into a String for the library call.
        return INIHandlerKeyPair.loadPKCS12(path, new String(password));
    }

    @Deprecated
    public byte[][] loadPKCS12(String path, String password) throws Exception {
        return this.loadPKCS12(path, password.toCharArray());
    }

    @Deprecated
    public byte[][] loadPKCS12(String path, String password, boolean decrypt) throws Exception {
        return this.loadPKCS12(path, KeyPadCipher.decryptString(password, decrypt).toCharArray());
    }
    
    @Deprecated
    public PKCS10Result makePKCS10RequestMessage(String signerDN, String signAlg, String password, int keyLen)
    {
        // A null fifth argument binds to the X509Certificate overload, so the request is built
        // with no IDN certificate.
        return this.makePKCS10RequestMessage(signerDN, signAlg, password.toCharArray(), keyLen, null);
    }

    @Deprecated
    public PKCS10Result makePKCS10RequestMessage(String signerDN, String signAlg, String password, int keyLen,
            boolean decrypt) throws INIXSAFEException
    {
        return this.makePKCS10RequestMessage(signerDN, signAlg,
                KeyPadCipher.decryptString(password, decrypt).toCharArray(), keyLen, null);
    }

    @Deprecated
    public PKCS10Result makePKCS10RequestMessage(String signerDN, String signAlg, String encryptPassword,
            int keyLen, int nMode) throws INIXSAFEException
    {
        char[] decryptedPassword = null;

        try
        {
            decryptedPassword = KeyPadCipher.decryptByMode(encryptPassword.toCharArray(), nMode);
            // Same binding as the deprecated String form: no IDN certificate, and the decrypted
            // array is wiped in finally even if building throws.
            return makePKCS10RequestMessage(signerDN, signAlg, decryptedPassword, keyLen, null);
        }
        finally
        {
            INIPluginDataUtil.wipe(decryptedPassword);
        }
    }

    public PKCS10Result makePKCS10RequestMessage(String signerDN, String signAlg, char[] password, int keyLen)
    {
        // Goes straight to the full builder with no IDN certificate and the default hash and key
        // algorithms.
        return this.makePKCS10RequestMessage(signerDN, signAlg, password, keyLen, null, null, null);
    }
    
    /**
     * PKCS10 포멧을 생성한다.
     * @param signerDN
     * @param signAlg (null or "") 이면 default: "1.2.840.113549.1.1.5" 설정
     * @param encryptPassword
     * @param keyLen
     * @param nMode 암호 복호화 모드
     * @return String pkcs10Message, byte[] encryptedKey
     * @throws INIXSAFEException 
     */
    public PKCS10Result makePKCS10RequestMessage(
            String signerDN, String signAlg, char[] encryptPassword, 
            int keyLen, int nMode) throws INIXSAFEException
    {

        char[] decryptedPassword = null;

        try
        {
            // Decrypts with nMode and builds the request without an IDN certificate; the finally
            // block wipes the decrypted array on every exit.
            decryptedPassword = KeyPadCipher.decryptByMode(encryptPassword, nMode);
            return makePKCS10RequestMessage(signerDN, signAlg, decryptedPassword, keyLen, null);
        }
        finally
        {
            INIPluginDataUtil.wipe(decryptedPassword);
        }
    }

    public PKCS10Result makePKCS10RequestMessage(
            String signerDN, String signAlg, char[] encryptPassword, 
            int keyLen, int nMode, X509Certificate scert) throws INIXSAFEException
    {
        // Same as the overload above, except that scert is forwarded as the IDN certificate.
        char[] decryptedPassword = null;

        try
        {
            decryptedPassword = KeyPadCipher.decryptByMode(encryptPassword, nMode);
            return makePKCS10RequestMessage(signerDN, signAlg, decryptedPassword, keyLen, scert);
        }
        finally
        {
            INIPluginDataUtil.wipe(decryptedPassword);
        }
    }
    
    public PKCS10Result makePKCS10RequestMessage(String signerDN, String signAlg, char[] encryptPassword, int keyLen, X509Certificate scert)
    {
    	// diAlg and keyAlg are passed as null so that the builder applies its defaults.
    	return this.makePKCS10RequestMessage(signerDN, signAlg, encryptPassword, keyLen, scert, null, null);
    }

    /**
     * PKCS#10 전자서명 메시지를 생성한다.
     * @param signerDN 사용자 DN값
     * @param signAlg 서명 알고리즘 (null or "")일 시 default "SHA1WITHRSA" 알고리즘으로 생성
     * @param encryptPassword 개인키 암호화 패스워드
     * @param keyLen RSA 키 길이
     * @param diSigner IDN 정보 설정에 사용할 인증서
     * @param diAlg IDN 정보 해시 알고리즘 (null or "") 일 시 default "1.3.14.3.2.26"
     * @param keyAlg 키 알고리즘 (null or "") 일 시 default "RSA"
     * @return String pkcs10Message, byte[] encryptedKey
     */
    public PKCS10Result makePKCS10RequestMessage(
            String signerDN, String signAlg, char[] encryptPassword, 
            int keyLen, X509Certificate diSigner, String diAlg, String keyAlg)
    {
        // Generates a fresh RSA key pair, fills and signs the request, and returns the Base64 text
        // of its DER encoding together with the new private key encrypted under encryptPassword.
        CertificationRequest request = new CertificationRequest();

        RSAKeyPairGenerator kpg = new RSAKeyPairGenerator();
        
        // Key generation sits outside the try, so a keyLen the generator rejects reaches the
        // caller as an exception rather than as an error PKCS10Result.
        kpg.initialize(keyLen);
        KeyPair keys = kpg.generateKeyPair();

        PublicKey publicKey = keys.getPublic();

        PrivateKey privateKey = keys.getPrivate();

        String pkcs10Message;

        // Null and empty strings both select the default OID; any other value is passed to
        // AlgorithmID unchanged.
        if (signAlg == null || "".equals(signAlg))
            signAlg = "1.2.840.113549.1.1.5"; // 기본으로 SHA1WITHRSA하게 설정

        if (diAlg == null || "".equals(diAlg))
            diAlg = "1.3.14.3.2.26";

        if (keyAlg == null || "".equals(keyAlg))
            keyAlg = "1.2.840.113549.1.1.1";

        try
        {

            // The public key, subject and IDN info are set before sign so that the signature
            // covers them, and getEncoded is called only after signing.
            request.setPublicKey(publicKey);
            request.setSubject(signerDN);
            // diSigner is null in every overload that takes no certificate.
            request.setIDNInfo(privateKey, diSigner, "1234561234567", new AlgorithmID(diAlg), new AlgorithmID(keyAlg));
            request.sign(privateKey, new AlgorithmID(signAlg));
            pkcs10Message = new String(Base64Util.encode(request.getEncoded()));

            IniSafeLog.debug("- PKCS10 Message : " + pkcs10Message);

            // The generated private key leaves this method only in this encrypted form.
            byte[] enc_privateKey = request.getEncPrivateKey(encryptPassword);
            IniSafeLog.debug("- encryptedKey:" +
                               Hex.dumpHex(enc_privateKey));
            IniSafeLog.debug("PKCS#10 전문 및 개인키 생성에 성공하였습니다.");
            
            return new PKCS10Result(pkcs10Message, enc_privateKey, encryptPassword);
            
        }
        catch (Exception cage)
        {
            IniSafeLog.debug(cage.getMessage());
            // Any failure after key generation is returned as a PKCS10Result that carries the
            // exception, not thrown.
            return new PKCS10Result(cage);
        }
    }
    
    @Deprecated
    public boolean checkPrivateKeyPassword(String keypath, String password, boolean decrypt) throws INIXSAFEException {
        password = KeyPadCipher.decryptString(password, decrypt);
        return this.checkPrivateKeyPassword(keypath, password.toCharArray());
    }
    
    @Deprecated
    public boolean checkPrivateKeyPassword(String keypath, String password) {
    	return this.checkPrivateKeyPassword(keypath, password.toCharArray());
    }

    /**
     * 개인키의 암호가 맞는지 확인한다.
     * @param keypath
     * @param password
     * @return
     */
    public boolean checkPrivateKeyPassword(String keypath, char[] password) {

        // Tries loadPrivateKey first and, if it throws, loadUserPrivateKey; true means one of the
        // two opened the file with this password. Because every exception is swallowed, a wrong
        // password, a missing file and an unknown format all give false.
        try {
            INIHandlerKeyPair.loadPrivateKey(keypath, password);
            return true;
        } catch (Exception e) {
            try {
                INIHandlerKeyPair.loadUserPrivateKey(keypath, password);
                return true;
            } catch (Exception e1) {
                return false;
            }
        }
    }


    /**
     * 이니세이프 암호 변경을 수행한다.
     * @param strKeyPath
     * @param password
     * @param newPassword
     * @return
     */
    @Deprecated
    public boolean changePassword(String strKeyPath, String password,
            String newPassword) {
        return this.changePassword(strKeyPath, password.toCharArray(), newPassword.toCharArray());
    }
    
    /**
     * 이니세이프 암호 변경을 수행한다.
     * @param strKeyPath
     * @param password
     * @param newPassword
     * @return
     */
    public boolean changePassword(String strKeyPath, char[] password,
            char[] newPassword) {
        OutputStream out = null;
        try {

            // The re-encrypted key is built fully in memory before the file is opened, so a wrong
            // old password throws here and leaves the key file untouched.
            byte[] changedKeyBuff = INIHandlerKeyPair.doPrivateKeyChangePassword(strKeyPath,
                                                                                 new String(password),
                                                                                 new String(newPassword));

            byte[] buff = new byte[512];
            ByteArrayInputStream in = new ByteArrayInputStream(changedKeyBuff);

            File file = new File(strKeyPath);
            IniSafeLog.debug("비밀번호 변경할 개인키 경로: "
                               + file.getAbsolutePath());
            // createNewFile matters only when the file is missing; FileOutputStream then truncates
            // an existing file, so the old content is replaced, not appended to.
            file.createNewFile();
            out = new FileOutputStream(file);

            // Copies in 512-byte chunks; a 1,234-byte key, for example, is written as 512, 512 and
            // 210 bytes.
            int read = 0;
            while ((read = in.read(buff)) != -1) {
                out.write(buff, 0, read);
                out.flush();
            }

            return true;

        } catch (Exception e) {
            // Every failure, including a wrong old password, is logged and reported as false.
            IniSafeLog.error(e.toString(), e);
            return false;
        } finally {
            // Closing is attempted whenever the stream was opened; a close failure is only logged
            // and does not change the value already being returned.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                IniSafeLog.error(e.toString(), e);
            }
        }
    }

    /**
     * 이니세이프 암호 변경을 수행한다.
     * @param strKeyPath
     * @param encOldPassword enc 된 old 패스워드
     * @param encNewPassword enc 된 신규 패스워드
     * @return
     */
    @Deprecated
    public boolean changePassword(String strKeyPath, String encOldPassword,
            String encNewPassword, boolean decrypt) throws INIXSAFEException {
        // Index 0 is used as the old password and index 1 as the new one.
        String []oldAndNewPassword = KeyPadCipher.decryptPairToStrings(encOldPassword, encNewPassword, decrypt);
        encOldPassword = oldAndNewPassword[0];
        encNewPassword = oldAndNewPassword[1];
        return this.changePassword(strKeyPath, encOldPassword.toCharArray(), encNewPassword.toCharArray());
    }
        
    public void setKeyEntryAlias(String alias) {
        // Only the issue methods read this field; the renewal methods use their own literal alias.
        this.keyEntryAlias = alias;
    }

    public void setKeyEntryPass(String keyEntryPass) {
        this.keyEntryPass = keyEntryPass;
    }

    /**
     * 이니세이프 인증서 재발급을 수행한다.
     * @param host        CA접속정보 IP
     * @param port        CA접속정보 Port
     * @param refInfo     CA접속정보 참조번호
     * @param authCode    CA접속정보 인증번호
     * @param pwd         개인키암호
     * @param caType CA 타입 YESSIGN = 1, CORSSCERT = 2, SIGNKOREA = 3, INITECHCA = 4, SIGNGATE = 5, INIPASS = 6
     */
    @Deprecated
    public CMPResult ReIssueCertificate(String host, int port, String refInfo,
    		String authCode, String pwd, int caType, boolean decrypt)
            throws Exception {
        pwd = KeyPadCipher.decryptString(pwd, decrypt);
        return this.ReIssueCertificate(host, port, refInfo, authCode, pwd.toCharArray(), caType);
    }

    @Deprecated
    public CMPResult ReIssueCertificate(
            String host, int port, String refInfo, String authCode,
            String pwd, int caType) throws Exception {

        return this.ReIssueCertificate(host, port, refInfo, authCode, pwd.toCharArray(), caType);
    }

    public CMPResult ReIssueCertificate(
            String host, int port, String refInfo, String authCode,
            char[] pwd, int caType) throws Exception {

        // Reissue goes through issueCertificateByCa, which uses key recovery for SIGNGATE and a
        // fresh initial registration for the other supported types.
        return this.issueCertificateByCa(host, port, refInfo, authCode, pwd, caType, null);
    }
    
    /**
     * 이니세이프 인증서 재발급을 수행한다. 개인키암호 없이 요청한다.
     * @param caType CA 타입 YESSIGN = 1, CORSSCERT = 2, SIGNKOREA = 3, INITECHCA = 4, SIGNGATE = 5, INIPASS = 6
     * @param host        CA접속정보 IP
     * @param port        CA접속정보 Port
     * @param refInfo     CA접속정보 참조번호
     * @param authCode    CA접속정보 인증번호
     * @param adapter     발급 요청에 전달할 PKICMPAdapter
     */
    public CMPResult ReIssueCertificate(int caType, String host, int port, String refInfo,
    		String authCode, PKICMPAdapter adapter)
            throws Exception {
        // Passes a null password, so for YESSIGN only the certificate comes back and no encrypted
        // key is produced.
        return issueCertificateByCa(host, port, refInfo, authCode, null, caType, adapter);
    }

    @Deprecated
    public CMPResult ReIssueCertificate(String host, int port, String refInfo, String authCode, String password, int caType, int nMode)
            throws Exception {
        return this.ReIssueCertificate(host, port, refInfo, authCode, password.toCharArray(), caType, nMode);
    }
    
    /**
     * 이니세이프 인증서 재발급을 수행한다.
     * @param host        CA접속정보 IP
     * @param port        CA접속정보 Port
     * @param refInfo     CA접속정보 참조번호
     * @param authCode    CA접속정보 인증번호
     * @param password    개인키암호
     * @param caType CA 타입 YESSIGN = 1, CORSSCERT = 2, SIGNKOREA = 3, INITECHCA = 4, SIGNGATE = 5, INIPASS = 6
     * @param nMode       암호 복호화 모드
     */
    public CMPResult ReIssueCertificate(String host, int port, String refInfo, String authCode, char[] password, int caType, int nMode)
            throws Exception {
        char[] decryptedPassword = null;

        try
        {
            // Failures inside the issue routines come back in the result, so only decryptByMode or
            // an unsupported caType makes this method throw; the decrypted array is wiped either
            // way.
            decryptedPassword = KeyPadCipher.decryptByMode(password, nMode);
            return this.ReIssueCertificate(host, port, refInfo, authCode, decryptedPassword, caType);
        }
        finally
        {
            INIPluginDataUtil.wipe(decryptedPassword);
        }
    }

    /**
     * Routes reissue by caType. YESSIGN and INIPASS go through the adapter dispatcher, where only
     * YESSIGN actually uses the adapter. SIGNGATE uses key recovery. The rest take the
     * seven-argument path with no adapter, where INITECHCA throws.
     */
    public final CMPResult issueCertificateByCa(String host, int port, String refInfo, String key, char[] password, int caType, PKICMPAdapter adapter)
            throws Exception
    {
        if (caType == YESSIGN || caType == INIPASS) 
        {
        	return this.IssueCertificate(host, port, refInfo, key, password, caType, null, adapter);
        }
        else if (caType == SIGNGATE) 
        {
        	return this.IssueCertificate_SignGate(host, port, refInfo, key, password, caType, true);
        }
        
        // CORSSCERT and SIGNKOREA arrive here and are issued by initial registration; the adapter
        // is dropped on this path.
        return this.IssueCertificate(host, port, refInfo, key, password, caType, null);
    }

    /**
     * 인증서 재발급(갱신)을 수행한다.
     * @param host            CA 접속정보 IP
     * @param port            CA 접속정보 Port
     * @param refInfo         CA 접속정보 참조번호
     * @param authCode        CA 접속정보 인증번호
     * @param userCertPath    사용자 서명용 인증서 경로(signCert.der)
     * @param userKeyPath     사용자 서명용 개인키 경로(signPri.key)
     * @param userEncCertPath 사용자 암호용 인증서 경로(encCert.der)
     * @param userEncKeyPath  사용자 암호용 개인키 경로(encPri.key)
     * @param password        개인키 비밀번호
     * @param caType          CA 타입
     * @return CMPResult : CMPResult class
     */
    @Deprecated
    public CMPResult UpdateCertificate_SignGate(String host, int port, String refInfo, String authCode,
    		String userCertPath, String userKeyPath, String userEncCertPath, String userEncKeyPath, 
    		String password, int caType) throws Exception {
    	return this.UpdateCertificate_SignGate(host, port, refInfo, authCode, userCertPath, 
    			userKeyPath, userEncCertPath, userEncKeyPath, password.toCharArray(), caType);
    }

    public CMPResult UpdateCertificate_SignGate(String host, int port,
            String refInfo, String authCode, String userCertPath,
            String userKeyPath, String userEncCertPath, String userEncKeyPath,
            char[] password, int caType) throws Exception
    {
        // The one password both opens the existing keys and encrypts the renewed ones, so the key
        // files keep their password.
        return this.updateSignGateWithKeys(host, port, refInfo, authCode, userCertPath, userKeyPath, 
                userEncCertPath, userEncKeyPath, password, password, caType);
    }
    
    @Deprecated
    public CMPResult UpdateCertificate_SignKorea(String host, int port, String refInfo, String authCode,
                String userCertPath, String userKeyPath, String password, String encPassword, int caType) throws Exception {
        // Keeps the two passwords apart: password opens the existing key and encPassword encrypts
        // the renewed one.
        return updateSignKoreaWithKeys(host, port, refInfo, authCode, userCertPath, userKeyPath, 
                password.toCharArray(), encPassword.toCharArray(), caType);
    }

    @Deprecated
    public CMPResult UpdateCertificate_SignKorea(String host, int port, String refInfo, String authCode,
                String userCertPath, String userKeyPath, String password, int caType) throws Exception {
        return this.UpdateCertificate_SignKorea(host, port, refInfo, authCode, userCertPath, userKeyPath,
                password.toCharArray(), caType);
    }
    
    public CMPResult UpdateCertificate_SignKorea(String host, int port,
                String refInfo, String authCode, String userCertPath,
                String userKeyPath, char[] password, int caType) throws Exception
    {
        // Passes the same password twice, so the renewed key keeps the old password.
        return this.updateSignKoreaWithKeys(host, port, refInfo, authCode, userCertPath, userKeyPath, 
                password, password, caType);
    }

    @Deprecated
    public CMPResult UpdateCertificate_YesSign(String host, int port,
                String refInfo, String authCode, String userCertPath,
                String userKeyPath, String password, int caType) throws Exception {
        return UpdateCertificate_YesSign(host, port, refInfo, authCode, userCertPath,
                userKeyPath, password.toCharArray(), caType);
    }

    @Deprecated
    public CMPResult UpdateCertificate_YesSign(String host, int port,
                String refInfo, String authCode, String userCertPath,
                String userKeyPath, String password, int caType, boolean decrypt) throws Exception {
        return UpdateCertificate_YesSign(host, port, refInfo, authCode, userCertPath,
                userKeyPath, KeyPadCipher.decryptString(password, decrypt).toCharArray(), caType);
    }
    
    public CMPResult UpdateCertificate_YesSign(String host, int port,
            String refInfo, String authCode, String userCertPath,
            String userKeyPath, char[] password, int caType) throws Exception
    {
        // Same single-password pattern; CORSSCERT and INIPASS also reach this YesSign renewal
        // through the dispatchers.
        return this.updateYesSignWithKeys(host, port, refInfo, authCode, userCertPath, 
                userKeyPath, password, password, caType);
    }
    
    public CMPResult UpdateCertificate(
            String host, int port,
            String refInfo, String authCode,
            String userCertPath, String userKeyPath,
            char[] password, int caType) throws Exception
    {
        // Only the single-key CAs are handled; SIGNGATE (5) and INITECHCA (4) throw here, and
        // caType 5 gives a message naming "signgateCA". SIGNGATE needs the overload that takes the
        // key-management paths.
        if (caType == YESSIGN || caType == CORSSCERT || caType == INIPASS) 
        {
            return this.UpdateCertificate_YesSign(host, port, refInfo, authCode, userCertPath, 
                    userKeyPath, password, caType);
        }
        else if (caType == SIGNKOREA) 
        {
            return this.UpdateCertificate_SignKorea(host, port, refInfo, authCode, userCertPath, 
                    userKeyPath, password, caType);
        }

        throw new Exception("지원하지 않는 CA입니다.(CA: " + caName[caType-1] + ")");
    }

    public CMPResult UpdateCertificate(
            String host, int port,
            String refInfo, String authCode,
            String userCertPath, String userKeyPath,
            String userEncCertPath, String userEncKeyPath,
            char[] password, int caType) throws Exception
    {
        // SIGNGATE is taken here because it needs the key-management certificate and key paths;
        // other types drop those paths and fall through to the single-key dispatcher.
        if (caType == SIGNGATE)
        {
        	return this.UpdateCertificate_SignGate(host, port, refInfo, authCode, userCertPath, 
        			userKeyPath, userEncCertPath, userEncKeyPath, password, caType);
        }

        return this.UpdateCertificate(host, port, refInfo, authCode, userCertPath, userKeyPath, password, caType);
    }

    @Deprecated
    public CMPResult UpdateCertificate(
            String host, int port, String refInfo, String authCode,
            String userCertPath, String userKeyPath, String password, int caType) throws Exception {
        return this.UpdateCertificate(
        		host, port, refInfo, authCode, userCertPath, userKeyPath, password.toCharArray(), caType);
    }

    @Deprecated
    public CMPResult UpdateCertificate(
            String host, int port, String refInfo, String authCode,
            String userCertPath, String userKeyPath,
            String userEncCertPath, String userEncKeyPath,
            String password, int caType) throws Exception
    {
        return this.UpdateCertificate(host, port, refInfo, authCode, userCertPath,
                userKeyPath, userEncCertPath, userEncKeyPath, password.toCharArray(), caType);
    }

    @Deprecated
    public CMPResult UpdateCertificate(
            String serverIP, int serverPort, String serverRefNum, String serverAuthKey,
            String userCertPath, String userKeyPath,
            String userEncCertPath, String userEncKeyPath,
            String UserCertPasswd, String EncKeyPasswd,
            int caType) throws Exception
    {
        // Goes straight to updateCertificateByCa so that the two passwords stay distinct.
        return this.updateCertificateByCa(serverIP, serverPort, serverRefNum, serverAuthKey, userCertPath,
                userKeyPath, userEncCertPath, userEncKeyPath, UserCertPasswd.toCharArray(),
                EncKeyPasswd.toCharArray(), caType);
    }

    public CMPResult UpdateCertificate(
            String host, int port,
            String refInfo, String authCode,
            String userCertPath, String userKeyPath,
            String userEncCertPath, String userEncKeyPath,
            String password, int caType, boolean decrypt) throws Exception
    {
        return this.UpdateCertificate(host, port, refInfo, authCode, userCertPath, userKeyPath,
                userEncCertPath, userEncKeyPath, KeyPadCipher.decryptString(password, decrypt).toCharArray(), caType);
    }
    
    public final CMPResult updateSignGateWithKeys(String serverIP, int serverPort, String serverRefNum,
    		String serverAuthKey, String UserCertPath, String UserKeyPath, String UserEncCertPath,
    		String UserEncKeyPath, char[] UserCertPasswd, char[] EncKeyPasswd, int caType) throws Exception {
        
        // Renews both certificates. The existing signing and key-management keys are opened with
        // UserCertPasswd and loaded with the current certificates into the client store; the
        // pre-update and update requests follow. The new certificates and the new private keys,
        // encrypted under EncKeyPasswd, are returned.
        CMPResult result;

        PKICMP_SignGate client;
        
        URI uri;

        IniSafeLog.debug("<-- [UpdateCertificate_SignGate()]");

        result = new CMPResult();

        try
        {
            uri = new URI("cmp://" + serverIP + ":" + serverPort);
            client = new PKICMP_SignGate(1, uri);

            // 1. 사용자 서명용 개인키 파일을 읽어 복호화한다.
            byte[] sign_key = CertUtil.filePathToByteArray(UserKeyPath);
            // getDecryptedPrivateKey takes the shared context, the path and the raw file bytes;
            // its output is parsed again with the same password by loadPrivateKey.
            byte[] sign_key_bin = CertUtil.getDecryptedPrivateKey(ContextManager.getContext(), 
                                                                    UserKeyPath, 
                                                                    sign_key, 
                                                                    UserCertPasswd);

            // 2. 사용자 암호용 개인키 파일을 읽어 복호화한다.
            byte[] encKey = CertUtil.filePathToByteArray(UserEncKeyPath);
            // The key-management key is also opened with UserCertPasswd; EncKeyPasswd is never
            // used for reading.
            byte[] enc_key_bin = CertUtil.getDecryptedPrivateKey(ContextManager.getContext(),
                                                                   UserEncKeyPath, 
                                                                   encKey, 
                                                                   UserCertPasswd);

            // 3. 사용자 서명용 개인키를 PrivateKey 객체로 변환
            PrivateKey privateSignKey = INIHandlerKeyPair.loadPrivateKey(sign_key_bin, UserCertPasswd);

            // 4. 사용자 암호용 개인키를 PrivateKey 객체로 변환
            PrivateKey privateEnvKey = INIHandlerKeyPair.loadPrivateKey(enc_key_bin, UserCertPasswd);

            // Store setup comes first, because requestPreKUR and requestKUR refer to the entry by
            // the same "User" alias and "user0909" password.
            client.initKeyStore(
                    caName[caType - 1],
                    serverRefNum, serverAuthKey, // reference/authcode number
                    UserCertPath, // 사용자 서명용 인증서 경로
                    privateSignKey, // 사용자 서명용 개인키
                    UserEncCertPath, // 사용자 암호용 인증서 경로
                    privateEnvKey, // 사용자 암호용 개인키
                    UserCertPasswd, // 사용자 서명용 개인키 비밀번호
                    "User", // 이니세이프 키스토어 alias
                    "user0909"); // 이니세이프 키스토어 비밀번호

            // Every renewal path here runs requestPreKUR before requestKUR.
            client.requestPreKUR("User", "user0909");

            client.requestKUR
                ("User", "user0909", "1234561234567", 2);

            // Results are read under the literal alias "User", matching initKeyStore, not
            // keyEntryAlias.
            byte[] userCert = client.getUserCert("User");
            IniSafeLog.debug("userCert: " + Hex.dumpHex(userCert));
            result.setUserCert(userCert);

            byte[] userKmCert = client.getUserEncCert("User");
            IniSafeLog.debug("- userKmCert: " + Hex.dumpHex(userKmCert));
            result.setUserKmCert(userKmCert);

            // The new keys leave the store encrypted under EncKeyPasswd, which is how a caller
            // gives renewed keys a different password.
            result.setEncPrivateKey(client.getEncUserPrivateKey("User", "user0909", EncKeyPasswd));

            result.setKmEncPrivateKey(client.getEncUserEncPrivateKey("User", "user0909", EncKeyPasswd));

            IniSafeLog.debug("인증서 발급에 성공하였습니다.");
            result.setSuccess(true);

            IniSafeLog.debug("--> [UpdateCertificate_SignGate()]");
        }
        catch (CMPException cmpe) 
        {
            result.setSuccess(false);
            result.setErrorMsg(cmpe.getGuideMessage());
            result.setErrorCode(cmpe.getErrorCode());
            result.setClassCode(cmpe.getClassCode());
            result.setMethodCode(cmpe.getMethodCode());
            result.setEx(cmpe);

            cmpe.printStackTrace();
        } 
        catch (Exception e) 
        {
            // Despite the throws clause, failures do not escape: a wrong UserCertPasswd or a
            // missing key file also becomes a result with success false.
            result.setSuccess(false);
            result.setErrorMsg(e.toString());
            result.setEx(e);

            e.printStackTrace();
        }

        return result;
    }
    

    public final CMPResult updateSignKoreaWithKeys(String serverIP, int serverPort, String serverRefNum,
            String serverAuthKey, String UserCertPath, String UserKeyPath, char[] UserCertPasswd, 
            char[] EncKeyPasswd, int caType) throws Exception {
        
        // Single-key renewal: the signing key is opened with UserCertPasswd, loaded with its
        // certificate into the client store, renewed through the pre-update and update requests,
        // and returned encrypted under EncKeyPasswd.
        CMPResult result;

        PKICMP_SignKorea client;
        
        URI uri;

        IniSafeLog.debug("<-- [UpdateCertificate_SignKorea()]");

        result = new CMPResult();

        try
        {
            uri = new URI("cmp://" + serverIP + ":" + serverPort);
            client = new PKICMP_SignKorea(1, uri);

            // 1. 사용자 서명용 개인키 파일을 읽어 복호화한다.
            byte[] sign_key = CertUtil.filePathToByteArray(UserKeyPath);
            byte[] sign_key_bin = CertUtil.getDecryptedPrivateKey(ContextManager.getContext(), 
                                                                    UserKeyPath, 
                                                                    sign_key, 
                                                                    UserCertPasswd);
            
            // 2. 사용자 서명용 개인키를 PrivateKey 객체로 변환
            PrivateKey privateSignKey = INIHandlerKeyPair.loadPrivateKey(sign_key_bin, UserCertPasswd);

            client.initKeyStore(
                    caName[caType - 1],
                    serverRefNum, serverAuthKey,
                    UserCertPath, // 사용자 서명용 인증서 경로
                    privateSignKey, // 사용자 서명용 개인키
                    UserCertPasswd,
                    "User", // 이니세이프 키스토어 alias
                    "user0909"); // 이니세이프 키스토어 비밀번호

            client.requestPreKUR("User", "user0909");

            // The return value is discarded; the only effect seen here is that an unreadable
            // certificate file throws into the generic catch before the update request is sent.
            x509CertificateInfo.loadCertificateFromFile(UserCertPath);

            client.requestKUR
                ("User", "user0909", "1234561234567", 1);

            byte[] userCert = client.getUserCert("User");
            result.setUserCert(userCert);
            IniSafeLog.debug("userCert: " + Arrays.toString(userCert));

            result.setEncPrivateKey(client.getEncUserPrivateKey("User", "user0909", EncKeyPasswd));

            IniSafeLog.debug("인증서 발급에 성공하였습니다.");
            result.setSuccess(true);

            IniSafeLog.debug("--> [UpdateCertificate_SignKorea()]");
        } 
        catch (CMPException cmpe) 
        {
            result.setSuccess(false);
            result.setErrorMsg(cmpe.getGuideMessage());
            result.setErrorCode(cmpe.getErrorCode());
            result.setClassCode(cmpe.getClassCode());
            result.setMethodCode(cmpe.getMethodCode());
            result.setEx(cmpe);

            cmpe.printStackTrace();
        } 
        catch (Exception e) 
        {
            result.setSuccess(false);
            result.setErrorMsg(e.toString());
            result.setEx(e);

            e.printStackTrace();
        }

        return result;
    }

    public final CMPResult updateYesSignWithKeys(String serverIP, int serverPort, String serverRefNum,
            String serverAuthKey, String UserCertPath, String UserKeyPath, char[] UserCertPasswd,
            char[] EncKeyPasswd, int caType) throws Exception
    
    {
        // Same steps as the SignKorea renewal, but on the YesSign client; CORSSCERT and INIPASS
        // are renewed here too.
        IniSafeLog.debug("<-- [UpdateCertificate_YesSign()]");

        CMPResult result;

        PKICMP_YesSign client;

        URI uri;

        result = new CMPResult();

        try
        {
            uri = new URI("cmp://" + serverIP + ":" + serverPort);
            client = new PKICMP_YesSign(1, uri);

            // 1. 사용자 서명용 개인키 파일을 읽어 복호화한다.
            byte[] sign_key = CertUtil.filePathToByteArray(UserKeyPath);

            // 2. 사용자 서명용 개인키를 PrivateKey 객체로 변환
            PrivateKey privateSignKey = INIHandlerKeyPair.loadPrivateKey(
                    CertUtil.getDecryptedPrivateKey(ContextManager.getContext(), 
                                                    UserKeyPath, 
                                                    sign_key, 
                                                    UserCertPasswd), UserCertPasswd);

            // caName[caType - 1] picks the CA entry the store is set up for; INIPASS (6), for
            // example, gives "inipassCA".
            client.initKeyStore(
                    caName[caType - 1],
                    serverRefNum, serverAuthKey,
                    UserCertPath, // 사용자 서명용 인증서 경로
                    privateSignKey, // 사용자 서명용 개인키
                    UserCertPasswd,
                    "User", // 이니세이프 키스토어 alias
                    "user0909"); // 이니세이프 키스토어 비밀번호

            client.requestPreKUR("User", "user0909"); 
            
            // Parsed only so that a bad certificate file aborts before requestKUR; the parsed
            // certificate is not kept.
            x509CertificateInfo.loadCertificateFromFile(UserCertPath);
            client.requestKUR("User", "user0909", "1234561234567", 1);

            byte[] userCert = client.getUserCert("User");
            result.setUserCert(userCert);

            IniSafeLog.debug("userCert: " + Arrays.toString(userCert));

            result.setEncPrivateKey(client.getEncUserPrivateKey("User", "user0909", EncKeyPasswd));

            IniSafeLog.debug("인증서 발급에 성공하였습니다.");

            result.setSuccess(true);
            IniSafeLog.debug("--> [UpdateCertificate_YesSign()]");
        } 
        catch (CMPException cmpe) 
        {
            result.setSuccess(false);
            result.setErrorMsg(cmpe.getGuideMessage());
            result.setErrorCode(cmpe.getErrorCode());
            result.setClassCode(cmpe.getClassCode());
            result.setMethodCode(cmpe.getMethodCode());
            result.setEx(cmpe);

            cmpe.printStackTrace();
        } 
        catch (Exception e) 
        {
            // As in the other renewals, all errors, including decryption of the old key, are
            // turned into a failed result.
            result.setSuccess(false);
            result.setErrorMsg(e.toString());
            result.setEx(e);

            e.printStackTrace();
        }
        return result;
    }

    /**
     * CA 타입에 따라 인증서 갱신을 수행한다.
     */
    public final CMPResult updateCertificateByCa(String host, int port, String refInfo, String authCode,
            String userCertPath, String userKeyPath, String userEncCertPath, String userEncKeyPath,
            char[] password, char[] encPassword, int caType) throws Exception
    {
        // The YesSign branch also serves CORSSCERT and INIPASS. SIGNGATE is the only branch that
        // reads the key-management paths. The two passwords travel separately, so renewed keys can
        // get a new password.
        if (caType == YESSIGN || caType == CORSSCERT || caType == INIPASS)
        {
            return this.updateYesSignWithKeys(host, port, refInfo, authCode, userCertPath, userKeyPath,
                    password, encPassword, caType);
        }
        else if (caType == SIGNKOREA)
        {
            return this.updateSignKoreaWithKeys(host, port, refInfo, authCode, userCertPath, userKeyPath,
                    password, encPassword, caType);
        }
        else if (caType == SIGNGATE)
        {
            return this.updateSignGateWithKeys(host, port, refInfo, authCode, userCertPath, userKeyPath,
                    userEncCertPath, userEncKeyPath, password, encPassword, caType);
        }

        // INITECHCA throws here with "LordaraCA" in the message. Out-of-range values fail on the
        // caName index before the message is built.
        throw new Exception("지원하지 않는 CA입니다.(CA: " + caName[caType-1] + ")");
    }
    
    public CMPResult IssueCertificate(String host, int port, String refinfo, String key, String password,
            int caType, boolean decrypt) throws Exception {
        // Decrypts once and reuses the six-argument issue overload.
        password = KeyPadCipher.decryptString(password, decrypt);
        return this.IssueCertificate(host, port, refinfo, key, password
                .toCharArray(), caType);
    }

    public CMPResult UpdateCertificate(
            String host, int port, String refinfo, String key,
            String keyStorePath, String UserKeyPath, String UserCertPasswd,
            int caType, boolean decrypt) throws Exception
    {
        // keyStorePath is forwarded as the user certificate path.
        UserCertPasswd = KeyPadCipher.decryptString(UserCertPasswd, decrypt);
        return this.UpdateCertificate(host, port, refinfo, key, keyStorePath, UserKeyPath,
                UserCertPasswd.toCharArray(), caType);
    }

    public CMPResult UpdateCertificate(String serverIP, int serverPort,
				String serverRefNum, String serverAuthKey, String UserCertPath,
				String UserKeyPath, char[] UserCertPasswd, int caType, int nMode) throws Exception
    {
        // Empty key-management paths are passed because only the SIGNGATE route reads them.
        return this.UpdateCertificate(serverIP, serverPort, serverRefNum, serverAuthKey, 
        		UserCertPath, UserKeyPath, "", "", UserCertPasswd, caType, nMode);
    }

    public CMPResult UpdateCertificate(String serverIP, int serverPort,
				String serverRefNum, String serverAuthKey, String UserCertPath,
				String UserKeyPath, String UserEncCertPath, String UserEncKeyPath,
				char[] UserCertPasswd, int caType, int nMode) throws Exception
    {
        // The same password array is supplied for both the existing and the renewed keys.
        return this.UpdateCertificate(serverIP, serverPort, serverRefNum, serverAuthKey, 
        		UserCertPath, UserKeyPath, UserEncCertPath, UserEncKeyPath, UserCertPasswd, UserCertPasswd, caType, nMode);
    }

    public CMPResult UpdateCertificate(
            String serverIP, int serverPort, String serverRefNum,
            String serverAuthKey, String UserCertPath, String UserKeyPath,
            String UserEncCertPath, String UserEncKeyPath, char[] UserCertPasswd, 
            char[] userEncKeyPasswd, int caType, int nMode) throws Exception 
    {
        // Both arrays live outside the try so that finally can wipe them, whichever step fails.
        char[] decryptedPassword = null;
        char[] decryptedEncPassword = null;

        CMPResult result = null;

        try
        {
            decryptedPassword = KeyPadCipher.decryptByMode(UserCertPasswd, nMode);
            // Both passwords are decrypted with the same nMode; if the first decryption throws,
            // the second array stays null.
            decryptedEncPassword = KeyPadCipher.decryptByMode(userEncKeyPasswd, nMode);

            // The per-CA routines catch their own errors, so the catch blocks below mainly see
            // decryption failures and the unsupported-caType exception, which are logged and
            // rethrown unchanged.
            result = this.updateCertificateByCa
                            (serverIP, serverPort,
                             serverRefNum, serverAuthKey,
                             UserCertPath, UserKeyPath,
                             UserEncCertPath, UserEncKeyPath,
                             decryptedPassword, decryptedEncPassword, caType);
        }
        catch (INIXSAFEProtocolException ex)
        {
            IniSafeLog.error("INIXSAFEProtocolException: " + ex.toString());
            throw ex;
        }
        catch (Exception ex)
        {
            IniSafeLog.error("INIXSAFE Exception: " + ex.toString());
            throw ex;
        }
        finally
        {
            // Also runs after a rethrow, so both decrypted arrays are wiped on every exit.
            INIPluginDataUtil.wipe(decryptedPassword);
            
            INIPluginDataUtil.wipe(decryptedEncPassword);
        }

        return result;
    }

    @Deprecated
    public CMPResult UpdateCertificate(String serverIP, int serverPort,
            String serverRefNum, String serverAuthKey, String UserCertPath,
            String UserKeyPath, String UserCertPasswd, int caType, int nMode)
            throws Exception {
        return this.UpdateCertificate(serverIP, serverPort, serverRefNum,
                serverAuthKey, UserCertPath, UserKeyPath, UserCertPasswd.toCharArray(),
                caType, nMode);
    }

    @Deprecated
    public CMPResult UpdateCertificate(String serverIP, int serverPort,
            String serverRefNum, String serverAuthKey, String UserCertPath,
            String UserKeyPath, String UserEncCertPath, String UserEncKeyPath,
            String UserCertPasswd, int caType, int nMode) throws Exception {
        return this.UpdateCertificate(serverIP, serverPort, serverRefNum,
                serverAuthKey, UserCertPath, UserKeyPath, UserEncCertPath,
                UserEncKeyPath, UserCertPasswd.toCharArray(), caType, nMode);
    }

    @Deprecated
    public CMPResult UpdateCertificate(String serverIP, int serverPort, 
            String serverRefNum, String serverAuthKey, String UserCertPath,
            String UserKeyPath, String UserEncCertPath, String UserEncKeyPath, 
            String UserCertPasswd, String EncKeyPasswd,
            int caType, int nMode) throws Exception 
    {
        return this.UpdateCertificate(serverIP, serverPort, serverRefNum,
						serverAuthKey, UserCertPath, UserKeyPath,
						UserEncCertPath, UserEncKeyPath, UserCertPasswd.toCharArray(),
						EncKeyPasswd.toCharArray(), caType, nMode);
    }

    public CMPResult UpdateCertificate(
            String host, int port, String refinfo, String key, String userCertPath,
            String userKeyPath, String encUserCertPath, String encUserKeyPath,
            String userPassword, String encPassword, int caType, boolean decrypt)
            throws Exception 
    {
        // Both passwords go through decryptString with the same flag and then straight to
        // updateCertificateByCa, so they stay separate.
        userPassword = KeyPadCipher.decryptString(userPassword, decrypt);
        encPassword = KeyPadCipher.decryptString(encPassword, decrypt);
        
        return this.updateCertificateByCa(
        		host, port, refinfo, key,
                userCertPath, userKeyPath, encUserCertPath, encUserKeyPath,
                userPassword.toCharArray(), encPassword.toCharArray(), caType);
    }
}
