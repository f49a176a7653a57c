/*
 * Checks an X.509 certificate's status by sending a fixed-format text request over TCP to a daemon
 * chosen from numbered OPPRA.N.* properties, then parsing the daemon's reply. Each constructor
 * checks the parameter type and then runs initialize. That method loads the properties, fills
 * parallel static arrays on OPPRACertStatusManagerParameters and registers each configured host
 * with SocketManager. Those arrays, and the static certPolicy, are shared by every instance, so
 * the settings of the most recently constructed manager apply to all of them. The engineIsValid
 * methods match the certificate's issuer and subject DNs against the arrays and build a version 4
 * or 5 request. They send it, read until the peer closes, and pass the bytes to the matching
 * isValidFromResponse method, which sets the inherited errorMessage and inefficacy fields.
 */
package com.lordara.cpv.manager.impl;

import com.lordara.core.INISAFECore;
import com.lordara.cpv.exception.UndeterminedCertStatusException;
import com.lordara.cpv.manager.CertStatusManagerParameters;
import com.lordara.cpv.manager.CertStatusManagerSpi;
import com.lordara.cpv.util.SocketManager;
import com.lordara.x509.extensions.CertificatePolicies;
import com.lordara.x509.extensions.PolicyInfo;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.security.InvalidAlgorithmParameterException;
import java.security.cert.X509Certificate;
import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * <b>OPPRA 상호 검증 모듈</b>
 */
public class OPPRACertStatusManager extends CertStatusManagerSpi {

    /**
     * OPPRA 매니저 파라미터
     */
    private OPPRACertStatusManagerParameters params;

    /**
     * 로그인 메시지 생성시 필요한 인증서 정책 설정
     */
    private static String certPolicy = null;

    /**
     * OPPRA 설정 값
     */
    private Properties pro = null;

    /**
     * 생성자
     * 
     * @param parameters CertStatusManagerParameters 를 상속받은 파라미터
     * @throws InvalidAlgorithmParameterException parameters 가 <code>OPPRACertStatusManagerParameters</code>
     *         타입이 아닌 경우 발생합니다.
     */
    public OPPRACertStatusManager(final CertStatusManagerParameters parameters) throws InvalidAlgorithmParameterException {
        super(parameters);

        // The superclass constructor has already run with the raw parameters; a wrong type is
        // rejected here, before initialize can touch any shared static configuration.
        if (!(parameters instanceof OPPRACertStatusManagerParameters)) {
            throw new InvalidAlgorithmParameterException("Parameters must be OPPRACertStatusManagerParameters.");
        }

        this.params = (OPPRACertStatusManagerParameters) parameters;
        // initialize must run after params is assigned, because it reads params.propertiesPath
        // when no Properties object was supplied.
        initialize();
    }

    /**
     * 생성자
     * 
     * @param parameters CertStatusManagerParameters 를 상속받은 파라미터
     * @param certPolicy 로그인 메시지 생성시 사용되는 인증서 정책 값
     * @throws InvalidAlgorithmParameterException parameters 가 <code>OPPRACertStatusManagerParameters</code>
     *         타입이 아닌 경우 발생합니다.
     */
    public OPPRACertStatusManager(final CertStatusManagerParameters parameters, final String certPolicy) throws InvalidAlgorithmParameterException {
        super(parameters);

        if (!(parameters instanceof OPPRACertStatusManagerParameters)) {
            throw new InvalidAlgorithmParameterException("Parameters must be OPPRACertStatusManagerParameters.");
        }

        this.params = (OPPRACertStatusManagerParameters) parameters;
        // certPolicy is static, so this value replaces the one used by every existing instance.
        // The one-argument constructor leaves it unchanged, so an earlier value stays in effect
        // there.
        OPPRACertStatusManager.certPolicy = certPolicy;
        initialize();
    }

    /**
     * 생성자
     * 
     * @param parameters CertStatusManagerParameters 를 상속받은 파라미터
     * @param certPolicy 로그인 메시지 생성시 사용되는 인증서 정책 값
     * @param pro OPPRA 설정 값 (null 이면 propertiesPath 에서 읽는다)
     * @throws InvalidAlgorithmParameterException parameters 가 <code>OPPRACertStatusManagerParameters</code>
     *         타입이 아닌 경우 발생합니다.
     */
    public OPPRACertStatusManager(final CertStatusManagerParameters parameters, final String certPolicy, final Properties pro)
            throws InvalidAlgorithmParameterException {
        super(parameters);

        if (!(parameters instanceof OPPRACertStatusManagerParameters)) {
            throw new InvalidAlgorithmParameterException("Parameters must be OPPRACertStatusManagerParameters.");
        }

        this.params = (OPPRACertStatusManagerParameters) parameters;
        OPPRACertStatusManager.certPolicy = certPolicy;
        // A null argument leaves the field null, which makes initialize fall back to reading the
        // file at params.propertiesPath.
        if (pro != null) {
            this.pro = pro;
        }
        initialize();
    }

    /**
     * 생성자
     * 
     * @param parameters CertStatusManagerParameters 를 상속받은 파라미터
     * @param pro OPPRA 설정 값 (null 이면 propertiesPath 에서 읽는다)
     * @throws InvalidAlgorithmParameterException parameters 가 <code>OPPRACertStatusManagerParameters</code>
     *         타입이 아닌 경우 발생합니다.
     */
    public OPPRACertStatusManager(final CertStatusManagerParameters parameters, final Properties pro) throws InvalidAlgorithmParameterException {
        super(parameters);

        if (!(parameters instanceof OPPRACertStatusManagerParameters)) {
            throw new InvalidAlgorithmParameterException("Parameters must be OPPRACertStatusManagerParameters.");
        }

        this.params = (OPPRACertStatusManagerParameters) parameters;
        if (pro != null) {
            this.pro = pro;
        }
        // Same flow as the other constructors, except certPolicy is not touched, so the shared
        // static value from any earlier constructor still drives the login messages.
        initialize();
    }

    /**
     * 생성된 매니저의 파라미터를 초기화한다.<br> .ini 파일로부터 OPPRA 데몬 정보를 읽어온다.
     */
    private void initialize() {
        // OPPRA 데몬 정보 불러오기
        if (pro == null) {
            // If the file is missing or unreadable, the stack trace is printed and loading
            // continues with this empty Properties. In that case no entry survives the scan below,
            // the arrays become length 0, and engineIsUsable then returns false.
            pro = new Properties();

            FileInputStream stream = null;
            try {
                stream = new FileInputStream(this.params.propertiesPath);
                pro.load(stream);
            } catch (final FileNotFoundException fe) {
                fe.printStackTrace();
            } catch (final IOException ioe) {
                ioe.printStackTrace();
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (final Exception e) {
                    }
                }
            }
        }

        // Entries are collected into these parallel vectors first, because the final array sizes
        // are only known after invalid slots are dropped. Index i in every vector belongs to the
        // same configured daemon.
        final Vector versions = new Vector();
        final Vector ipList = new Vector();
        final Vector ports = new Vector();
        final Vector issuerList = new Vector();
        final Vector subjectList = new Vector();
        final Vector advancedList = new Vector();

        // OPPRA 기관코드
        OPPRACertStatusManagerParameters.raCode = pro.getProperty("OPPRA.RACode", "0000").trim();

        // Slots OPPRA.1 through OPPRA.100 are scanned, and gaps are allowed. For example, if only
        // OPPRA.1.* and OPPRA.3.* are complete, two entries result at indices 0 and 1, and their
        // order decides which one the issuer/subject match finds first.
        for (int i = 1; i <= 100; i++) {

            final String version = pro.getProperty("OPPRA." + i + ".Version", "");
            final String ip = pro.getProperty("OPPRA." + i + ".IP", "");
            final String port = pro.getProperty("OPPRA." + i + ".Port", "");
            final String issuer = pro.getProperty("OPPRA." + i + ".Issuer", "");
            final String subject = pro.getProperty("OPPRA." + i + ".Subject", "");
            final String advanced = pro.getProperty("OPPRA." + i + ".Advanced", "false");

            // Version, IP, Port and Issuer are required. Advanced defaults to "false", so it only
            // causes a skip when it is present with an empty value. Subject may be empty, which
            // later means "any subject".
            if (version.equals("") || ip.equals("") || port.equals("") || issuer.equals("") || advanced.equals("")) {
                continue;
            }

            int intVersion;
            int intPort;

            // get versions
            try {
                // A non-numeric version or port logs a warning and drops only this slot; the
                // remaining slots are still read.
                intVersion = Integer.parseInt(version);
            } catch (final Exception e) {
                e.printStackTrace();
                INISAFECore.CoreLogger(INISAFECore.WARN, "OPPRA 버전 형식이 잘못되었습니다. 입력정보(OPPRA." + i + ".Version) : " + version);
                continue;
            }

            // get ports
            try {
                intPort = Integer.parseInt(port);
            } catch (final Exception e) {
                e.printStackTrace();
                INISAFECore.CoreLogger(INISAFECore.WARN, "OPPRA 포트 형식이 잘못되었습니다. 입력정보(OPPRA." + i + ".Port) : " + port);
                continue;
            }

            // The vectors are appended only after both numbers parse, which keeps all six vectors
            // the same length and aligned by index.
            versions.add(new Integer(intVersion));
            ipList.addElement(ip);
            ports.addElement(new Integer(intPort));
            issuerList.addElement(issuer);
            subjectList.addElement(subject);
            advancedList.addElement(advanced);
        }

        // 기존 데몬 소켓을 삭제한다.
        SocketManager.removeHost("OPPRA Client");

        // The previous hosts registered under "OPPRA Client" were removed just above, and the
        // static arrays are replaced here. Each construction therefore discards the configuration
        // of earlier instances rather than merging with it.
        OPPRACertStatusManagerParameters.versions = new int[ipList.size()];
        OPPRACertStatusManagerParameters.ipAddrs = new String[ipList.size()];
        OPPRACertStatusManagerParameters.ports = new int[ipList.size()];
        OPPRACertStatusManagerParameters.issuers = new String[issuerList.size()];
        OPPRACertStatusManagerParameters.subjects = new String[subjectList.size()];
        OPPRACertStatusManagerParameters.advanced = new String[advancedList.size()];

        // Each surviving entry is copied into the static arrays and its ip/port is registered with
        // SocketManager under the same "OPPRA Client" label that the removal above targets.
        for (int i = 0; i < OPPRACertStatusManagerParameters.ipAddrs.length; i++) {
            OPPRACertStatusManagerParameters.versions[i] = ((Integer) versions.elementAt(i)).intValue();
            OPPRACertStatusManagerParameters.ipAddrs[i] = (String) ipList.elementAt(i);
            OPPRACertStatusManagerParameters.ports[i] = ((Integer) ports.elementAt(i)).intValue();
            OPPRACertStatusManagerParameters.issuers[i] = (String) issuerList.elementAt(i);
            OPPRACertStatusManagerParameters.subjects[i] = (String) subjectList.elementAt(i);
            OPPRACertStatusManagerParameters.advanced[i] = (String) advancedList.elementAt(i);

            // 새로운 데몬 소켓을 추가한다.
            SocketManager.addHost(OPPRACertStatusManagerParameters.ipAddrs[i], OPPRACertStatusManagerParameters.ports[i], "OPPRA Client");
        }
    }

    /**
     * 보내기용 로그인 메세지를 만듭니다.
     * 
     * @param cert 로그인할 인증서
     * @return 전송포멧 데이터
     */
    private static String makeLoginMessage_v40(final X509Certificate cert) {
        // Builds the version 4 request: a 24-character header followed by a '$'-separated body.
        // The body starts with the RA code, then a fixed service name, the two-digit policy code,
        // count "1", the padded serial, and "$000$001$". No issuer code is included, unlike the
        // version 5 builders.
        int i;
        // This local copy shadows the static field, so a policy code derived from the certificate
        // below applies to this call only and never fills in the shared value.
        String certPolicy = OPPRACertStatusManager.certPolicy;

        // get Issuer Name.
        final String strIssuerName = cert.getIssuerDN().toString();
        if (strIssuerName.indexOf("yessign") >= 0 || strIssuerName.indexOf("TradeSign") >= 0 || strIssuerName.indexOf("CrossCert") >= 0
                || strIssuerName.indexOf("SignKorea") >= 0 || strIssuerName.indexOf("signGATE") >= 0 || strIssuerName.indexOf("NCASign") >= 0) {
        }

        // get Serial No. (max 12byte)
        String strTmp = cert.getSerialNumber().toString(10).toUpperCase();
        // The decimal serial is left-padded with zeros to 12 characters; for example, 12345
        // becomes "000000012345". A serial already 12 or more digits long is kept whole, since the
        // loop then runs zero times.
        final int nCount = strTmp.length();
        for (i = 0; i < 12 - nCount; i++) {
            strTmp = "0" + strTmp;
        }

        // get Time
        final String timeStamp = new Timestamp(System.currentTimeMillis()).toString() + "000";

        // Set CertPolicy
        if ((certPolicy == null) || certPolicy.equals("")) {

            // Reached only when no policy code was configured. The code is then derived from the
            // certificate's policies extension, and "04" is the fallback for every case that is
            // missing, unparseable or unmatched.
            INISAFECore.CoreLogger(INISAFECore.DEBUG, " OID.ini 필드가 추가되어 있지 않습니다. 디폴트 값으로 CertPolicy 값을 셋팅합니다.");

            final byte[] cpBytes = cert.getExtensionValue("2.5.29.32");
            String cp = null;

            if ((cpBytes != null) && (cpBytes.length != 0)) {
                try {
                    final CertificatePolicies cps = new CertificatePolicies(cpBytes);
                    final Enumeration en = cps.elements();

                    // 마지막 정책 OID 를 사용한다.
                    while (en.hasMoreElements()) {
                        // Each iteration overwrites cp, so only the last policy OID in the
                        // extension decides the code; earlier OIDs are ignored.
                        final PolicyInfo pi = (PolicyInfo) en.nextElement();

                        cp = pi.getPolicyID().getName();
                        cp = cp.trim();
                    }

                    if (cp != null) {
                        // Fixed OID lists map to "05", "02", "01" or "68", checked in this order;
                        // any other OID falls through to "04".
                        if (cp.equals("1.2.410.200005.1.1.5") || cp.equals("1.2.410.200004.5.1.1.7") || cp.equals("1.2.410.200004.5.4.1.2")) {
                            certPolicy = "05";
                        } else if (cp.equals("1.2.410.200005.1.1.2")) {
                            certPolicy = "02";
                        } else if (cp.equals("1.2.410.200005.1.1.1") || cp.equals("1.2.410.200004.5.1.1.5") || cp.equals("1.2.410.200004.5.4.1.1")) {
                            certPolicy = "01";
                        } else if (cp.equals("1.2.410.200005.1.1.6.8")) {
                            certPolicy = "68";
                        } else {
                            certPolicy = "04";
                        }
                    } else {
                        certPolicy = "04";
                    }
                } catch (final Exception es1) {
                    // Any failure while parsing the extension, including a PolicyInfo without a
                    // policy ID, is swallowed and gives "04".
                    cp = null;
                    certPolicy = "04";
                }
            } else {
                cp = null;
                certPolicy = "04";
            }
        }

        // Header : Type + Time + Count
        String MSG_RESULT = "50";
        // Timestamp.toString has the form yyyy-mm-dd hh:mm:ss.f…, so these fixed offsets pick out
        // the digits and skip the separators. For example, "yyyy-MM-dd HH:mm:ss.S" yields
        // "yyyyMMddHHmmss", which is 14 characters.
        MSG_RESULT += timeStamp.substring(0, 4); // Year
        MSG_RESULT += timeStamp.substring(5, 7); // Month
        MSG_RESULT += timeStamp.substring(8, 10); // Day
        MSG_RESULT += timeStamp.substring(11, 13); // Hour
        MSG_RESULT += timeStamp.substring(14, 16); // Minute
        MSG_RESULT += timeStamp.substring(17, 19); // Second
        // Together with "50", the 14 time digits and the 4-digit length appended below, the header
        // is always 24 characters long.
        MSG_RESULT += "0001";

        // Body
        final String body = OPPRACertStatusManagerParameters.raCode + "$" + "SFilterSVR" + "$" + certPolicy + "$" + "1" + "$" + strTmp
                + "$000$001$";

        // Set Length
        final String RespAllLen = java.lang.Integer.toString(body.length());
        // The body length in characters is left-padded to four digits. With a 4-character RA code,
        // a 2-character policy and a 12-digit serial, the body is 4+1+10+1+2+1+1+1+12+9 = 42
        // characters, giving "0042".
        final int strLen2 = RespAllLen.length();
        String strDataLen = RespAllLen;
        for (i = 0; i < 4 - strLen2; i++) {
            strDataLen = "0" + strDataLen;
        }

        MSG_RESULT += strDataLen;

        INISAFECore.CoreLogger(INISAFECore.DEBUG, "OPPRA v4 요청 전문=[ " + MSG_RESULT + body + " ]");
        // The result is the header, then the length, then the body, with no separator between
        // them.
        return (MSG_RESULT + body);
    }

    /**
     * 보내기용 로그인 메세지를 만듭니다.
     * 
     * @param cert 로그인할 인증서
     * @return 전송포멧 데이터
     */
    private static String makeLoginMessage_v50(final X509Certificate cert) {
        // Builds the plain version 5 request. It has the same header as version 4, but the body is
        // a fixed service name and "01", then an issuer code, the policy code, count "1", the
        // padded serial and "$000$001$". No RA code is included.
        int i;
        String certPolicy = OPPRACertStatusManager.certPolicy;

        // get Issuer Name.
        final String strIssuerName = cert.getIssuerDN().toString();

        // The issuer DN is searched for six fixed substrings in order, and the first hit picks a
        // code from "01" to "06". An issuer matching none of them gets "99".
        String ci = "99";
        if (strIssuerName.indexOf("yessign") >= 0) {
            ci = "01";
        } else if (strIssuerName.indexOf("TradeSign") >= 0) {
            ci = "02";
        } else if (strIssuerName.indexOf("CrossCert") >= 0) {
            ci = "03";
        } else if (strIssuerName.indexOf("SignKorea") >= 0) {
            ci = "04";
        } else if (strIssuerName.indexOf("signGATE") >= 0) {
            ci = "05";
        } else if (strIssuerName.indexOf("NCASign") >= 0) {
            ci = "06";
        }

        // get Serial No. (max 12byte)
        String strTmp = cert.getSerialNumber().toString(10).toUpperCase();
        // Same padding rule as version 4: decimal serial, left-filled with zeros up to 12 digits,
        // and never truncated.
        final int nCounts = strTmp.length();
        for (i = 0; i < 12 - nCounts; i++) {
            strTmp = "0" + strTmp;
        }

        // get Time
        final String timeStamp = new Timestamp(System.currentTimeMillis()).toString() + "000";

        // Set CertPolicy
        if ((certPolicy == null) || certPolicy.equals("")) {

            INISAFECore.CoreLogger(INISAFECore.DEBUG, " OID.ini 필드가 추가되어 있지 않습니다. 디폴트 값으로 CertPolicy 값을 셋팅합니다.");

            final byte[] cpBytes = cert.getExtensionValue("2.5.29.32");
            String cp = null;

            // The policy derivation repeats the version 4 rules exactly, including the use of the
            // last OID and "04" as the fallback.
            if ((cpBytes != null) && (cpBytes.length != 0)) {
                try {
                    final CertificatePolicies cps = new CertificatePolicies(cpBytes);
                    final Enumeration en = cps.elements();

                    // 마지막 정책 OID 를 사용한다.
                    while (en.hasMoreElements()) {
                        final PolicyInfo pi = (PolicyInfo) en.nextElement();

                        cp = pi.getPolicyID().getName();
                        cp = cp.trim();
                    }

                    if (cp != null) {
                        if (cp.equals("1.2.410.200005.1.1.5") || cp.equals("1.2.410.200004.5.1.1.7") || cp.equals("1.2.410.200004.5.4.1.2")) {
                            certPolicy = "05";
                        } else if (cp.equals("1.2.410.200005.1.1.2")) {
                            certPolicy = "02";
                        } else if (cp.equals("1.2.410.200005.1.1.1") || cp.equals("1.2.410.200004.5.1.1.5") || cp.equals("1.2.410.200004.5.4.1.1")) {
                            certPolicy = "01";
                        } else if (cp.equals("1.2.410.200005.1.1.6.8")) {
                            certPolicy = "68";
                        } else {
                            certPolicy = "04";
                        }
                    } else {
                        certPolicy = "04";
                    }
                } catch (final Exception es1) {
                    cp = null;
                    certPolicy = "04";
                }
            } else {
                cp = null;
                certPolicy = "04";
            }
        }

        // Header : Type + Time + Count
        String result = "50";
        // The offsets are the same as in version 4, giving "50" plus yyyyMMddHHmmss plus "0001".
        result += timeStamp.substring(0, 4); // Year
        result += timeStamp.substring(5, 7); // Month
        result += timeStamp.substring(8, 10); // Day
        result += timeStamp.substring(11, 13); // Hour
        result += timeStamp.substring(14, 16); // Minute
        result += timeStamp.substring(17, 19); // Second
        result += "0001";

        // Body
        final String data = "SHTTPServer$01$" + ci + '$' + certPolicy + '$' + "1" + '$' + strTmp + "$000$001$";

        // Set Length
        final String RespAllLen = java.lang.Integer.toString(data.length());
        // For a 12-digit serial the body length is 15+2+1+2+1+1+1+12+9 = 44, encoded as "0044";
        // the policy and issuer codes are always two characters on every path here.
        final int strLen2 = RespAllLen.length();
        String strDataLen = RespAllLen;
        for (i = 0; i < 4 - strLen2; i++) {
            strDataLen = "0" + strDataLen;
        }

        // Unlike the other two builders, this one does not log the message it builds.
        return result + strDataLen + data;
    }

    /**
     * 보내기용 로그인 메세지를 만듭니다.
     * 
     * @param cert 로그인할 인증서
     * @param enc true 이면 확장 필드를 덧붙인다
     * @return 전송포멧 데이터
     */
    private static String makeLoginMessage_v50(final X509Certificate cert, final boolean enc) {
        // Builds the version 5 request used by engineIsValid(). It matches the two-argument
        // builder except that enc appends extra empty-ended fields. It is chosen when the matched
        // entry's Advanced property is "true", ignoring case.
        int i;
        String certPolicy = OPPRACertStatusManager.certPolicy;

        // get Issuer Name.
        final String strIssuerName = cert.getIssuerDN().toString();

        // Same ordered issuer-substring lookup as the other version 5 builder, with "99" when
        // nothing matches.
        String ci = "99";
        if (strIssuerName.indexOf("yessign") >= 0) {
            ci = "01";
        } else if (strIssuerName.indexOf("TradeSign") >= 0) {
            ci = "02";
        } else if (strIssuerName.indexOf("CrossCert") >= 0) {
            ci = "03";
        } else if (strIssuerName.indexOf("SignKorea") >= 0) {
            ci = "04";
        } else if (strIssuerName.indexOf("signGATE") >= 0) {
            ci = "05";
        } else if (strIssuerName.indexOf("NCASign") >= 0) {
            ci = "06";
        }

        // get Serial No. (max 12byte)
        String strTmp = cert.getSerialNumber().toString(10).toUpperCase();
        // The serial is padded to at least 12 decimal digits, as in the other builders.
        final int nCounts = strTmp.length();
        for (i = 0; i < 12 - nCounts; i++) {
            strTmp = "0" + strTmp;
        }

        // get Time
        final String timeStamp = new Timestamp(System.currentTimeMillis()).toString() + "000";

        // Set CertPolicy
        if ((certPolicy == null) || certPolicy.equals("")) {

            INISAFECore.CoreLogger(INISAFECore.DEBUG, " OID.ini 필드가 추가되어 있지 않습니다. 디폴트 값으로 CertPolicy 값을 셋팅합니다.");

            final byte[] cpBytes = cert.getExtensionValue("2.5.29.32");
            String cp = null;

            // An empty or unparseable policies extension yields "04", as in the other builders.
            if ((cpBytes != null) && (cpBytes.length != 0)) {
                try {
                    final CertificatePolicies cps = new CertificatePolicies(cpBytes);
                    final Enumeration en = cps.elements();

                    // 마지막 정책 OID 를 사용한다.
                    while (en.hasMoreElements()) {
                        final PolicyInfo pi = (PolicyInfo) en.nextElement();

                        cp = pi.getPolicyID().getName();
                        cp = cp.trim();
                    }

                    if (cp != null) {
                        if (cp.equals("1.2.410.200005.1.1.5") || cp.equals("1.2.410.200004.5.1.1.7") || cp.equals("1.2.410.200004.5.4.1.2")) {
                            certPolicy = "05";
                        } else if (cp.equals("1.2.410.200005.1.1.2")) {
                            certPolicy = "02";
                        } else if (cp.equals("1.2.410.200005.1.1.1") || cp.equals("1.2.410.200004.5.1.1.5") || cp.equals("1.2.410.200004.5.4.1.1")) {
                            certPolicy = "01";
                        } else if (cp.equals("1.2.410.200005.1.1.6.8")) {
                            certPolicy = "68";
                        } else {
                            certPolicy = "04";
                        }
                    } else {
                        certPolicy = "04";
                    }
                } catch (final Exception es1) {
                    cp = null;
                    certPolicy = "04";
                }
            } else {
                cp = null;
                certPolicy = "04";
            }
        }

        // Header : Type + Time + Count
        final StringBuffer buff = new StringBuffer();
        // The header is built piecewise here, but it is the same 24 characters as in the
        // string-concatenation builders.
        buff.append("50");
        buff.append(timeStamp.substring(0, 4)); // Year
        buff.append(timeStamp.substring(5, 7)); // Month
        buff.append(timeStamp.substring(8, 10)); // Day
        buff.append(timeStamp.substring(11, 13)); // Hour
        buff.append(timeStamp.substring(14, 16)); // Minute
        buff.append(timeStamp.substring(17, 19)); // Second
        buff.append("0001");

        // Body
        final StringBuffer service = new StringBuffer();
        // The body is assembled field by field with '$' separators; the order must stay service
        // name, "01", issuer code, policy, count, serial.
        service.append("SHTTPServer$01$");

        // Set ProductCode
        service.append(ci);

        // Set CERTPOCY
        service.append('$');
        service.append(certPolicy);

        // Set Count
        service.append('$');
        service.append("1");

        // Set Serial
        service.append('$');
        service.append(strTmp);

        // The enc tail is 20 characters instead of 9. With a 12-digit serial the body grows from
        // 44 to 55 characters, so the length field becomes "0055" instead of "0044".
        if (enc) {
            service.append("$000$001$00001$$$$$$");
        } else {
            service.append("$000$001$");
        }

        final String data = service.toString();
        // Set Length
        final String txtTemp = java.lang.Integer.toString(data.length());
        // The four-digit length is computed from the finished body, so it already includes
        // whichever tail was chosen above.
        final int strLength = txtTemp.length();
        String strDataLen = txtTemp;
        for (i = 0; i < 4 - strLength; i++) {
            strDataLen = "0" + strDataLen;
        }

        buff.append(strDataLen);

        INISAFECore.CoreLogger(INISAFECore.DEBUG, "OPPRA v5 요청 전문=[ " + buff.toString() + data + " ]");
        // The returned text is the 24-character header plus the body, the same layout that the
        // response parsers expect back.
        return buff.toString() + data;
    }

    /**
     * 구분자로 문자열을 나눈다. 큰따옴표로 묶인 부분은 하나의 항목으로 처리한다.
     */
    public static String[] split(final String text, final char dlmt) {
        // Splits text on dlmt, treating a double-quoted run as one item with the quotes removed.
        // Null or empty input returns null rather than an empty array, and both response parsers
        // check for that.
        final Vector ret = new Vector();
        // 여는 따옴표 안에 있는지 여부
        boolean tr = false;
        // 닫는 따옴표를 만났는지 여부
        boolean closed = false;
        if ((text == null) || text.equals("")) {
            return null;
        }
        final char[] buffer = text.toCharArray();
        int start = 0;
        int counter = 0;
        // counter counts the characters of the current item; an opening quote advances start past
        // itself and is not counted.
        for (int i = 0; i < buffer.length; i++) {
            counter++;
            // A quote inside a quoted run closes it, and the closing is handled by the emit check
            // below on the same character.
            if (buffer[i] == '"') {
                if (tr == false) {
                    start += 1;
                    tr = true;
                    counter--;
                    closed = false;
                } else {
                    closed = true;
                    tr = false;
                }
            }

            // Emits on a delimiter outside quotes, or on a closing quote. For example, "a$b$"
            // gives "a" and "b". A quoted run such as "\"x$y\"$z" gives "x$y", then an empty item
            // at the following delimiter, then "z".
            if (((buffer[i] == dlmt) && (tr == false)) || (closed == true)) {
                ret.addElement(new String(buffer, start, --counter));
                start = i + 1;
                counter = 0;
                closed = false;
            }
        }

        // Whatever follows the last emitted item, for example "z" above, is added here.
        if (start < buffer.length) {
            ret.addElement(text.substring(start));
        }

        // A trailing delimiter adds one final empty item, so "a$b$" yields three items: "a", "b"
        // and "".
        if (text.charAt(text.length() - 1) == dlmt) {
            ret.addElement("");
        }

        // return string array
        return (String[]) ret.toArray(new String[0]);
    }

    @Override
    protected boolean engineIsUsable() {
        // 사용자 인증서 소유, Issuer 설정을 체크
        if (this.cert == null) {
            // Without a certificate there is nothing to match, so the method reports unusable with
            // a message instead of throwing.
            errorMessage = "검증할 사용자 인증서가 설정되지 않았습니다.";
            return false;
        }

        // An empty array means initialize found no complete OPPRA.N entry, for example because the
        // properties file could not be read.
        if ((OPPRACertStatusManagerParameters.issuers == null) || (OPPRACertStatusManagerParameters.issuers.length == 0)) {
            errorMessage = "OPPRA 를 제공할 수 있는 등록된 CA(Issuer) 정보가 설정되지 않았습니다.";
            return false;
        }

        String issuerDN = this.cert.getIssuerDN().toString();

        // OPPRA 를 제공할 수 있는 등록된 CA(Issuer) 인 경우
        for (int i = 0; i < OPPRACertStatusManagerParameters.issuers.length; i++) {
            // Only the issuer substring is checked here. engineIsValid also requires the subject
            // to match, so a certificate accepted here can still get false from engineIsValid with
            // the "not registered" message.
            if (issuerDN.indexOf(OPPRACertStatusManagerParameters.issuers[i]) >= 0) {
                return true;
            }
        }

        // OPPRA 를 제공할 수 있는 등록된 CA(Issuer) 가 아닌 경우
        errorMessage = "현재 인증서는 OPPRA 에 등록된 CA(Issuer)에서 발급한 인증서가 아닙니다.";
        return false;
    }

    @Override
    protected boolean engineIsValid() throws UndeterminedCertStatusException {
        // Validates this.cert against the first configured daemon whose issuer, and subject if one
        // is set, match it. It returns false for an unregistered issuer, throws
        // UndeterminedCertStatusException for an unsupported version or any network failure, and
        // otherwise returns the parsed reply.
        int versionOfOPPRA = 0;
        String hostIP = null;
        int hostPort = 0;
        String advanced = null;

        // OPPRA 서버 정보 조회
        boolean isOPPRA = false;
        // inefficacy is cleared before each check, so a value set by an earlier response cannot
        // carry over to this result.
        inefficacy = false;

        final String issuerDN = this.cert.getIssuerDN().toString();
        final String subjectDN = this.cert.getSubjectDN().toString();
        // Entries are tried in configuration order and the loop stops at the first match. An empty
        // Subject matches every subject DN, so a more specific subject entry must come earlier to
        // be chosen.
        for (int i = 0; i < OPPRACertStatusManagerParameters.issuers.length; i++) {
            if ((issuerDN.indexOf(OPPRACertStatusManagerParameters.issuers[i]) >= 0)
                    && (OPPRACertStatusManagerParameters.subjects[i].equals("") || (subjectDN.indexOf(OPPRACertStatusManagerParameters.subjects[i]) >= 0))) {
                versionOfOPPRA = OPPRACertStatusManagerParameters.versions[i];
                hostIP = OPPRACertStatusManagerParameters.ipAddrs[i];
                hostPort = OPPRACertStatusManagerParameters.ports[i];
                advanced = OPPRACertStatusManagerParameters.advanced[i];

                isOPPRA = true;

                break;
            }
        }

        // OPPRA 를 제공할 수 있는 등록된 CA(Issuer) 가 아닌 경우
        if (!isOPPRA) {
            errorMessage = "현재 인증서는 OPPRA 에 등록된 CA(Issuer)에서 발급한 인증서가 아닙니다.";
            return false;
        }

        // 요청 전문 생성
        String requMsg = "";
        // Version 5 entries with Advanced "true", ignoring case, get the extended request. Any
        // version other than 4 or 5 throws before a connection is opened.
        if (versionOfOPPRA == 5) {
            if (advanced.equalsIgnoreCase("true")) {
                requMsg = makeLoginMessage_v50(this.cert, true);
            } else {
                requMsg = makeLoginMessage_v50(this.cert, false);
            }
        } else if (versionOfOPPRA == 4) {
            requMsg = makeLoginMessage_v40(this.cert);
        } else {
            throw new UndeterminedCertStatusException("버전 " + versionOfOPPRA + " 은(는) 현재 OPPRA 에서 지원하지 않는 버전입니다.");
        }

        if (requMsg == null) {
            throw new UndeterminedCertStatusException("OPPRA 인증서 상태 조회 요청 전문 생성에 실패했습니다.");
        }

        INISAFECore.CoreLogger(INISAFECore.DEBUG, "2. OPPRA 조회 요청 전문 생성에 성공했습니다.");
        INISAFECore.CoreLogger(INISAFECore.DEBUG, ">> 요청 전문 : " + requMsg);

        // =========================================================
        // 2. OPPRA 서비스 데몬에 접속하기 위한 소켓을 생성한다(TCP/IP 소켓).
        // =========================================================
        INISAFECore.CoreLogger(INISAFECore.DEBUG, "3. OPPRA 서비스 데몬에 접속하기 위한 소켓을 생성합니다.");

        Socket socket = null;
        InputStream inStream = null;
        OutputStream outStream = null;

        try {
            // The socket comes from SocketManager for the matched host and port. Every failure in
            // this block is turned into UndeterminedCertStatusException after the pieces obtained
            // so far are closed.
            socket = SocketManager.getSocket(hostIP, hostPort);

            // 데이터 수신/송신을 위한 타임아웃을 15초로 설정한다.
            socket.setSoTimeout(15000);
            // The 15-second timeout bounds each read. Linger on with 0 makes close reset the
            // connection at once rather than wait to flush unsent data.
            socket.setSoLinger(true, 0);

            inStream = socket.getInputStream();
            outStream = socket.getOutputStream();
        } catch (final Exception e) {
            if (socket != null) {
                try {
                    socket.close();
                } catch (final Exception ee) {
                }
            }

            if (inStream != null) {
                try {
                    inStream.close();
                } catch (final Exception ie) {
                }
            }

            if (outStream != null) {
                try {
                    outStream.close();
                } catch (final Exception oe) {
                }
            }

            throw new UndeterminedCertStatusException("OPPRA 서버 연결에 실패했습니다. IP=[" + hostIP + "], " + "PORT=[" + hostPort + "]");
        }

        INISAFECore.CoreLogger(INISAFECore.DEBUG, "4. OPPRA 조회 요청 전문을 전송합니다.");

        try {
            // The request is sent as bytes in the platform default charset. A write failure closes
            // all three resources and throws, with the request text in the message.
            outStream.write(requMsg.getBytes());
        } catch (final Exception e) {
            if (socket != null) {
                try {
                    socket.close();
                } catch (final Exception ee) {
                }
            }

            if (inStream != null) {
                try {
                    inStream.close();
                } catch (final Exception ie) {
                }
            }

            if (outStream != null) {
                try {
                    outStream.close();
                } catch (final Exception oe) {
                }
            }

            throw new UndeterminedCertStatusException("OPPRA 서버로 인증서 상태 조회 요청 전문 송신에 실패했습니다. " + "요청 전문 : " + requMsg);
        }

        INISAFECore.CoreLogger(INISAFECore.DEBUG, "5. OPPRA 조회 응답 전문을 수신합니다.");

        // =========================================================
        // 3. 소켓이 상대편에 의해서 close 되거나 read size 가 0이 될 때까지 계속 Data 를 읽는다.
        // =========================================================
        final ByteArrayOutputStream respMsg = new ByteArrayOutputStream();

        try {
            byte[] buffer = new byte[512];
            int readSize = 0;
            // The loop reads until read returns -1, which happens when the daemon closes the
            // connection. If the daemon stays silent or open past the 15-second timeout, the read
            // throws, and whatever arrived so far is only reported in the exception.
            do {
                // 데이터를 읽는다.
                readSize = inStream.read(buffer);
                if (readSize > 0) {
                    respMsg.write(buffer, 0, readSize);
                }
            } while (readSize > 0);
        } catch (final Exception e) {
            // The partial reply is included in the exception text, so the caller can see how far
            // the exchange got.
            byte[] buffer = respMsg.toByteArray();
            if (buffer == null) {
                buffer = new byte[0];
            }
            throw new UndeterminedCertStatusException("OPPRA 서버로 부터 인증서 상태 조회 응답 전문 수신 중 오류가 발생했습니다. " + "응답 전문 : " + new String(buffer));
        } finally {
            // ---------------------------------------------------------------------
            // 4. Disconnect using socket, inputstream.
            // ---------------------------------------------------------------------
            if (socket != null) {
                try {
                    socket.close();
                } catch (final Exception e) {
                }
            }

            if (inStream != null) {
                try {
                    inStream.close();
                } catch (final Exception ie) {
                }
            }

            if (outStream != null) {
                try {
                    outStream.close();
                } catch (final Exception oe) {
                }
            }
        }

        // The connection is already closed by the finally block above; the closes after this log
        // line only repeat that work, and their exceptions are ignored.
        INISAFECore.CoreLogger(INISAFECore.DEBUG, ">> 응답 전문 : " + respMsg);

        INISAFECore.CoreLogger(INISAFECore.DEBUG, "6. OPPRA 소켓 통신을 종료합니다.");
        try {
            socket.close();
            inStream.close();
            outStream.close();
        } catch (final Exception ex) {
        }

        INISAFECore.CoreLogger(INISAFECore.DEBUG, "7. OPPRA 응답 전문을 파싱 후 결과를 리턴합니다.");

        boolean ret = false;
        // The version check is repeated to pick the parser, which must match the request format
        // sent above.
        if (versionOfOPPRA == 5) {
            ret = isValidFromResponse_v50(respMsg.toByteArray());
        } else if (versionOfOPPRA == 4) {
            ret = isValidFromResponse_v40(respMsg.toByteArray());
        } else {
            throw new UndeterminedCertStatusException("버전 " + versionOfOPPRA + " 은(는) 현재 OPPRA 에서 지원하지 않는 버전입니다.");
        }

        return ret;
    }

    @Override
    protected boolean engineIsValid(final X509Certificate cert) throws UndeterminedCertStatusException {
        // Same flow as engineIsValid() but for the given certificate. It never reads the Advanced
        // setting, so version 5 entries always get the request without the extended tail.
        int versionOfOPPRA = 0;
        String hostIP = null;
        int hostPort = 0;

        // OPPRA 서버 정보 조회
        boolean isOPPRA = false;
        // Reset here for the same reason as in engineIsValid(): only the parser for this reply may
        // set it to true.
        inefficacy = false;

        final String issuerDN = cert.getIssuerDN().toString();
        final String subjectDN = cert.getSubjectDN().toString();
        // The first entry whose issuer substring and optional subject substring both match is
        // used, in the same order as in engineIsValid().
        for (int i = 0; i < OPPRACertStatusManagerParameters.issuers.length; i++) {
            if ((issuerDN.indexOf(OPPRACertStatusManagerParameters.issuers[i]) >= 0)
                    && (OPPRACertStatusManagerParameters.subjects[i].equals("") || (subjectDN.indexOf(OPPRACertStatusManagerParameters.subjects[i]) >= 0))) {
                versionOfOPPRA = OPPRACertStatusManagerParameters.versions[i];
                hostIP = OPPRACertStatusManagerParameters.ipAddrs[i];
                hostPort = OPPRACertStatusManagerParameters.ports[i];

                isOPPRA = true;

                break;
            }
        }

        // OPPRA 를 제공할 수 있는 등록된 CA(Issuer) 가 아닌 경우
        if (!isOPPRA) {
            errorMessage = "현재 인증서는 OPPRA 에 등록된 CA(Issuer)에서 발급한 인증서가 아닙니다.";
            return false;
        }

        INISAFECore.CoreLogger(INISAFECore.DEBUG, "1. OPPRA 버전 정보를 체크합니다.");

        // 요청 전문 생성
        String requMsg = "";
        if (versionOfOPPRA == 5) {
            // The two-argument version 5 builder is used regardless of the entry's Advanced
            // setting.
            requMsg = makeLoginMessage_v50(cert);
        } else if (versionOfOPPRA == 4) {
            requMsg = makeLoginMessage_v40(cert);
        } else {
            throw new UndeterminedCertStatusException("버전 " + versionOfOPPRA + " 은(는) 현재 OPPRA 에서 지원하지 않는 버전입니다.");
        }

        if (requMsg == null) {
            throw new UndeterminedCertStatusException("OPPRA 인증서 상태 조회 요청 전문 생성에 실패했습니다.");
        }

        INISAFECore.CoreLogger(INISAFECore.DEBUG, "2. OPPRA 조회 요청 전문 생성에 성공했습니다.");
        INISAFECore.CoreLogger(INISAFECore.DEBUG, ">> 요청 전문 : " + requMsg);

        // =========================================================
        // 2. OPPRA 서비스 데몬에 접속하기 위한 소켓을 생성한다(TCP/IP 소켓).
        // =========================================================
        INISAFECore.CoreLogger(INISAFECore.DEBUG, "3. OPPRA 서비스 데몬에 접속하기 위한 소켓을 생성합니다.");

        Socket socket = null;
        InputStream inStream = null;
        OutputStream outStream = null;

        try {
            socket = SocketManager.getSocket(hostIP, hostPort);

            // 데이터 수신/송신을 위한 타임아웃을 15초로 설정한다.
            socket.setSoTimeout(15000);
            socket.setSoLinger(true, 0);

            inStream = socket.getInputStream();
            outStream = socket.getOutputStream();
        } catch (final Exception e) {
            if (socket != null) {
                try {
                    socket.close();
                } catch (final Exception ee) {
                }
            }

            // Unlike engineIsValid(), this path only closes the socket on a failure and prints the
            // cause before throwing.
            e.printStackTrace();

            throw new UndeterminedCertStatusException("OPPRA 서버 연결에 실패했습니다. IP=[" + hostIP + "], " + "PORT=[" + hostPort + "]");
        }

        INISAFECore.CoreLogger(INISAFECore.DEBUG, "4. OPPRA 조회 요청 전문을 전송합니다.");

        try {
            outStream.write(requMsg.getBytes());
        } catch (final Exception e) {
            if (socket != null) {
                try {
                    socket.close();
                } catch (final Exception ee) {
                }
            }

            // On a write failure only the socket is closed here, and the cause is printed before
            // the exception is thrown.
            e.printStackTrace();

            throw new UndeterminedCertStatusException("OPPRA 서버로 인증서 상태 조회 요청 전문 송신에 실패했습니다. " + "요청 전문 : " + requMsg);
        }

        INISAFECore.CoreLogger(INISAFECore.DEBUG, "5. OPPRA 조회 응답 전문을 수신합니다.");

        // =========================================================
        // 3. 소켓이 상대편에 의해서 close 되거나 read size 가 0이 될 때까지 계속 Data 를 읽는다.
        // =========================================================
        ByteArrayOutputStream respMsg = new ByteArrayOutputStream();

        try {
            byte[] buffer = new byte[512];
            int readSize = 0;
            // As in engineIsValid(), the response is complete only when the daemon closes the
            // connection; a timeout turns into UndeterminedCertStatusException.
            do {
                // 데이터를 읽는다.
                readSize = inStream.read(buffer);
                if (readSize > 0) {
                    respMsg.write(buffer, 0, readSize);
                }
            } while (readSize > 0);
        } catch (final Exception e) {
            e.printStackTrace();

            byte[] buffer = respMsg.toByteArray();
            if (buffer == null) {
                buffer = new byte[0];
            }
            throw new UndeterminedCertStatusException("OPPRA 서버로 부터 인증서 상태 조회 응답 전문 수신 중 오류가 발생했습니다. " + "응답 전문 : " + new String(buffer));
        } finally {
            // ---------------------------------------------------------------------
            // 4. Disconnect using socket, inputstream.
            // ---------------------------------------------------------------------
            if (socket != null) {
                try {
                    socket.close();
                } catch (final Exception e) {
                }
            }

            if (inStream != null) {
                try {
                    inStream.close();
                } catch (final Exception ie) {
                }
            }

            if (outStream != null) {
                try {
                    outStream.close();
                } catch (final Exception oe) {
                }
            }
        }

        INISAFECore.CoreLogger(INISAFECore.DEBUG, ">> 응답 전문 : " + respMsg);

        INISAFECore.CoreLogger(INISAFECore.DEBUG, "6. OPPRA 소켓 통신을 종료합니다.");
        try {
            socket.close();
            inStream.close();
            outStream.close();
        } catch (final Exception ex) {
        }

        INISAFECore.CoreLogger(INISAFECore.DEBUG, "7. OPPRA 응답 전문을 파싱 후 결과를 리턴합니다.");

        boolean ret = false;
        // The reply is parsed with the parser that matches the version used to build the request.
        if (versionOfOPPRA == 5) {
            ret = isValidFromResponse_v50(respMsg.toByteArray());
        } else if (versionOfOPPRA == 4) {
            ret = isValidFromResponse_v40(respMsg.toByteArray());
        } else {
            throw new UndeterminedCertStatusException("버전 " + versionOfOPPRA + " 은(는) 현재 OPPRA 에서 지원하지 않는 버전입니다.");
        }

        return ret;
    }

    /**
     * 전송 결과를 처리한다.<br> 1. 정상전송 파라미터 비교<br> 2. 상태값 비교
     * <br>
     */
    public boolean isValidFromResponse_v40(final byte[] pStatus) {
        // Returns true only for status code "10". A false return with errorMessage null means the
        // daemon gave a definite status ("30" or "40", which differ in inefficacy); a non-null
        // errorMessage means the reply could not be read or reported failure.
        boolean retValue = false;

        if (pStatus == null) {
            errorMessage = "OPPRA 에서 온 응답 메시지 길이가 0 입니다.";
        } else {
            INISAFECore.CoreLogger(INISAFECore.DEBUG, "OPPRA v4 응답 전문=[ " + new String(pStatus) + " ]");

            // Replies shorter than 27 bytes cannot hold the 3-byte result code read at offsets 24
            // to 26.
            if (pStatus.length < 27) {
                errorMessage = "OPPRA 에서 온 응답 메시지가 정상적이지 않습니다. 응답 전문 : " + new String(pStatus);
                INISAFECore.CoreLogger(INISAFECore.DEBUG, "OPPRA v4 에서 온 응답 메시지가 정상적이지 않습니다");
            } else {
                // The result code follows a 24-byte prefix, the same length as the request header
                // built by the message builders, and only "000" lets parsing continue.
                final String strResult = new String(pStatus, 24, 3);

                if (strResult.equals("000")) {
                    // The payload starts at offset 28, so the byte after the result code is
                    // skipped, and the rest is split on '$' with the quote handling of split.
                    final String[] strResponseResult = split(new String(pStatus, 28, pStatus.length - 28), '$');

                    if (strResponseResult == null) {
                        errorMessage = "OPPRA 에서 온 응답 메시지가 정상적이지 않습니다. 응답 전문 : " + new String(pStatus);
                    } else {
                        // 11번째 항목이 인증서 상태 코드
                        if (strResponseResult.length > 10) {
                            // The status code is the eleventh '$'-separated item (index 10). Fewer
                            // than 11 items is treated as a malformed reply.
                            final String strStatusCode = strResponseResult[10];
                            if (strStatusCode.equals("10")) {
                                errorMessage = null;
                                retValue = true;
                            } else if (strStatusCode.equals("30")) {
                                // "30" leaves the result false with inefficacy false, and clears
                                // errorMessage because the status was determined.
                                inefficacy = false;
                                errorMessage = null;
                            } else if (strStatusCode.equals("40")) {
                                // "40" also returns false and clears errorMessage, but sets
                                // inefficacy to true, which is the only way inefficacy becomes
                                // true in this class.
                                inefficacy = true;
                                errorMessage = null;
                            } else {
                                errorMessage = "알수 없는 인증서 상태 코드(" + strStatusCode + ") 입니다. 응답 전문 : " + new String(pStatus);
                            }
                        } else {
                            errorMessage = "OPPRA 에서 온 응답 메시지가 정상적이지 않습니다. 응답 전문 : " + new String(pStatus);
                        }
                    }
                } else {
                    errorMessage = "OPPRA 를 통해 인증서 검증에 실패했습니다. 응답 전문 : " + new String(pStatus);
                }
            }
        }

        return retValue;
    }

    /**
     * 전송 결과를 처리한다.<br> 1. 정상전송 파라미터 비교<br> 2. 상태값 비교
     * <br>
     */
    public boolean isValidFromResponse_v50(final byte[] pStatus) {
        // Parses a version 5 reply with the same offsets, status item and outcomes as the version
        // 4 parser; it differs only in what it logs.
        boolean retValue = false;

        if (pStatus == null) {
            errorMessage = "OPPRA 에서 온 응답 메시지 길이가 0 입니다.";
        } else {
            INISAFECore.CoreLogger(INISAFECore.DEBUG, "OPPRA v5 응답 전문=[ " + new String(pStatus) + " ]");
            if (pStatus.length < 27) {
                errorMessage = "OPPRA 에서 온 응답 메시지가 정상적이지 않습니다. 응답 전문 : " + new String(pStatus);
                // A short reply is logged at WARN level here, while the version 4 parser logs it
                // at DEBUG.
                INISAFECore.CoreLogger(INISAFECore.WARN, "OPPRA v5 응답  전문=[ " + new String(pStatus) + " ]");
            } else {
                // The bytes at offsets 24 to 26 must read "000"; any other result code sets the
                // "verification failed" message and returns false.
                final String strResult = new String(pStatus, 24, 3);

                if (strResult.equals("000")) {
                    // The split starts at offset 28, and a null result, meaning an empty payload,
                    // is reported as malformed.
                    final String[] strResponseResult = split(new String(pStatus, 28, pStatus.length - 28), '$');

                    if (strResponseResult == null) {
                        errorMessage = "OPPRA 에서 온 응답 메시지가 정상적이지 않습니다. 응답 전문 : " + new String(pStatus);
                        INISAFECore.CoreLogger(INISAFECore.DEBUG, "OPPRA v5 에서 온 응답 메시지가 정상적이지 않습니다");
                    } else {
                        // 11번째 항목이 인증서 상태 코드
                        if (strResponseResult.length > 10) {
                            // "10" returns true; "30" and "40" return false with errorMessage
                            // null, and "40" alone sets inefficacy to true. Any other code is
                            // reported with the full reply in errorMessage.
                            final String strStatusCode = strResponseResult[10];
                            if (strStatusCode.equals("10")) {
                                errorMessage = null;
                                retValue = true;
                            } else if (strStatusCode.equals("30")) {
                                inefficacy = false;
                                errorMessage = null;
                            } else if (strStatusCode.equals("40")) {
                                inefficacy = true;
                                errorMessage = null;
                            } else {
                                errorMessage = "알수 없는 인증서 상태 코드(" + strStatusCode + ") 입니다. 응답 전문 : " + new String(pStatus);
                            }
                        } else {
                            errorMessage = "OPPRA 에서 온 응답 메시지가 정상적이지 않습니다. 응답 전문 : " + new String(pStatus);
                        }
                    }
                } else {
                    errorMessage = "OPPRA 를 통해 인증서 검증에 실패했습니다. 응답 전문 : " + new String(pStatus);
                }
            }
        }

        return retValue;
    }
}
