/*
 * Loads a signed license file into static state and offers separate checks on it: signature, host
 * IP, product name and validity period. The static initializer registers the crypto provider,
 * builds an RSA verifier from the embedded public key and fixes a grace deadline 12 hours after
 * class load. init must run first; it parses the key=value lines between the BEGIN and END
 * markers, stores each field and joins the recognised field lines into the data the signature
 * covers. The verify and check methods then read those shared fields, and each throws
 * LicenseException on failure.
 */
package com.lordara.license.v15;

import com.lordara.asn1.useful.PublicKeyInfo;
import com.lordara.core.INISAFECore;
import com.lordara.pki.util.Base64Util;
import com.lordara.provider.crypto.LordaraProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.security.PublicKey;
import java.security.Signature;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.Vector;

public class LicenseChecker {
    /**
     * Path of the last file that parsed without error; together with lastModifiedDate it lets init
     * skip re-reading the same file.
     */
    private static String licenseFilePath = null;
    /**
     * Compared with the file's lastModified value in init's skip test.
     */
    private static long lastModifiedDate = 0L;
    private static String licenseData = null;

    /**
     * Becomes true once the signature has verified, so later dataVerify calls return at once; init
     * clears it whenever it re-parses.
     */
    private static boolean signAuth = false;

    /**
     * DER-encoded public key info; the static initializer parses it and verifies every license
     * signature against it.
     */
    private static byte[] encodedPublicKey = new byte[]{
                        48,
                        -127,
                        -100,
                        48,
                        13,
                        6,
                        9,
                        42,
                        -122,
                        72,
                        -122,
                        -9,
                        13,
                        1,
                        1,
                        1,
                        5,
                        0,
                        3,
                        -127,
                        -118,
                        0,
                        48,
                        -127,
                        -122,
                        2,
                        -127,
                        -128,
                        103,
                        88,
                        32,
                        61,
                        -23,
                        -9,
                        39,
                        -42,
                        -109,
                        -85,
                        102,
                        -93,
                        -18,
                        28,
                        34,
                        -72,
                        -14,
                        28,
                        -118,
                        127,
                        -16,
                        -30,
                        70,
                        63,
                        53,
                        -4,
                        100,
                        -92,
                        -76,
                        95,
                        100,
                        -11,
                        -9,
                        -35,
                        20,
                        -8,
                        -127,
                        -42,
                        -125,
                        41,
                        115,
                        -28,
                        56,
                        -85,
                        -113,
                        -90,
                        16,
                        44,
                        39,
                        -114,
                        20,
                        44,
                        121,
                        -26,
                        -87,
                        102,
                        -77,
                        0,
                        -71,
                        -34,
                        37,
                        37,
                        96,
                        127,
                        -71,
                        124,
                        -22,
                        65,
                        -88,
                        71,
                        58,
                        91,
                        -63,
                        -92,
                        68,
                        95,
                        -82,
                        64,
                        65,
                        -119,
                        16,
                        108,
                        -107,
                        -39,
                        -115,
                        14,
                        12,
                        -59,
                        -2,
                        114,
                        51,
                        -82,
                        10,
                        -77,
                        17,
                        -106,
                        -111,
                        -121,
                        81,
                        25,
                        -9,
                        -117,
                        116,
                        -108,
                        -51,
                        -8,
                        -19,
                        34,
                        -17,
                        114,
                        79,
                        -97,
                        32,
                        -76,
                        104,
                        -64,
                        21,
                        12,
                        53,
                        -29,
                        26,
                        -40,
                        19,
                        -103,
                        -97,
                        -29,
                        32,
                        19,
                        2,
                        1,
                        3
            };

    /**
     * A single verifier shared by all callers; it is initialised once in the static block and
     * stays null if getInstance failed there.
     */
    private static Signature signer = null;

    private static int version = 0;
    private static String serialNumber = null;
    private static String site = null;
    private static String usage = null;
    private static String[] ipAddresses = null;
    private static String product = null;
    private static String validity = null;
    /**
     * sDate and eDate are both null for an "unlimited" license; exDate is the grace deadline set
     * once at class load.
     */
    private static Date sDate = null;
    private static Date eDate = null;
    private static Date exDate = null;

    /**
     * originData holds the signed text (recognised field lines in file order, without Key); key
     * holds the Base64-decoded signature.
     */
    private static byte[] originData = null;
    private static byte[] key = null;

    private static PublicKeyInfo publicKeyInfo = null;
    private static PublicKey publicKey = null;

    static {
        // The provider must be registered before Signature.getInstance asks for it by the name
        // "Lordara".
        LordaraProvider.addAsProvider();
        // The mode switch happens only when both flags are set, and cryptoMode is cleared once it
        // succeeds. A missing method only prints a notice about required library and JDK versions.
        if (INISAFECore.changeMode)
            if (INISAFECore.cryptoMode) {
                try {
                    LordaraProvider.changeMode();
                    INISAFECore.cryptoMode = false;
                } catch (NoSuchMethodError realFIPS) {
                    System.out.println("");
                    System.out.println("[확인 사항]");
                    System.out.println("INICrypto v4.0.0 이상을 적용하셔야 합니다.");
                    System.out.println("INICrypto 버전이 4.0.0 이상인 경우에는, JDK/JRE버전은 1.4이상을 사용하셔야 합니다.");
                    System.out.println("");
                }
            }
        System.out.println("LORDARA Product license check system start...");
        // 43200000 ms = 12 × 60 × 60 × 1000, which is 12 hours. The deadline is measured from
        // class load, not from when a license expires.
        long exTime = System.currentTimeMillis() + 43200000L;
        exDate = new Date(exTime);
        // Setup failures are only printed. A later dataVerify call then fails inside its own try
        // and surfaces as a LicenseException.
        try {
            publicKeyInfo = new PublicKeyInfo(encodedPublicKey);
            publicKey = publicKeyInfo.getPublicKey();
            signer = Signature.getInstance("SHA1withRSA", "Lordara");
            signer.initVerify(publicKey);
        } catch (Exception e) {
            System.err.println("[이니텍 라이센스] 올바르지 않은 공개키 정보 입니다.");
            e.printStackTrace();
        }
    }

    /**
     * Requires init to have filled originData and key. Signature.verify resets the verifier to its
     * post-initVerify state, so the same object can be reused after a new init.
     */
    public static void dataVerify()
            throws LicenseException {
        if ((originData == null) || (key == null)) {
            throw new LicenseException("원문 데이터 또는 키 데이터가 없습니다.");
        }
        if (!signAuth)
            try {
                signer.update(originData);

                // This tamper exception is itself caught by the catch below and rethrown wrapped
                // in the general verification-error message.
                if (!signer.verify(key))
                    throw new LicenseException("라이센스의 전자서명값에 문제가 있습니다. 라이센스 정보가 변조되었을 가능성이 있습니다.");

                signAuth = true;
            } catch (Exception e) {
                throw new LicenseException("라이센스에 대한 전자서명 검증 도중 오류가 발생했습니다. Error : " + e.toString());
            }
    }

    /**
     * Returns the field itself; it stays null until a parsed file contains an IP line.
     */
    public static String[] getIPAddresses() {
        return ipAddresses;
    }

    public static String getProduct() {
        return product;
    }

    public static String getSerialNumber() {
        return serialNumber;
    }

    public static String getSite() {
        return site;
    }

    public static String getUsage() {
        return usage;
    }

    public static String getValidity() {
        return validity;
    }

    public static int getVersion() {
        return version;
    }

    /**
     * Throws on a null, empty or nonexistent path. A repeat call for the same path with a matching
     * timestamp does nothing.
     */
    public static void init(String licenseFilePath)
            throws LicenseException {

        if ((licenseFilePath == null) || (licenseFilePath.equals(""))) {
            throw new LicenseException("라이센스 파일 경로를 지정하지 않았습니다.");
        }
        File checkFile = new File(licenseFilePath);
        if (!checkFile.exists()) {
            throw new LicenseException(licenseFilePath + " 에 파일이 존재하지 않습니다.");
        }
        // The file is parsed again whenever the path differs or the file's modification time does
        // not match the stored value.
        if ((LicenseChecker.licenseFilePath != null) && (LicenseChecker.licenseFilePath.equals(licenseFilePath)) &&
                (lastModifiedDate == checkFile.lastModified())) {
            return;
        }
        BufferedReader in = null;
        try {
            // Clears the cached signature result so the new data must be verified again. Fields
            // are not cleared, so a field missing from the new file keeps the value from the
            // previous parse. The file is read as euc-kr.
            signAuth = false;
            in = new BufferedReader(new InputStreamReader(new FileInputStream(licenseFilePath), "euc-kr"));

            String line = null;
            // The outer loop skips lines until a BEGIN marker. Each block gets a fresh buffer, so
            // if a file holds several blocks, the last one sets originData.
            while ((line = in.readLine()) != null) {
                StringBuffer strBuf = new StringBuffer();
                if (line.equals("-----BEGIN LORDARA LICENSE-----")) {
                    while ((line = in.readLine()) != null) {
                        // Fields are matched by prefix, and each substring offset equals the
                        // prefix length; for example, "Version=" has 8 characters, so substring(8)
                        // is the value.
                        if (line.indexOf("Version=") == 0) {
                            version = Integer.parseInt(line.substring(8));
                        } else if (line.indexOf("SerialNumber=") == 0) {
                            serialNumber = line.substring(13);
                        } else if (line.indexOf("Site=") == 0) {
                            site = line.substring(5);
                        } else if (line.indexOf("Usage=") == 0) {
                            usage = line.substring(6);
                        } else if (line.indexOf("IP=") == 0) {
                            // The IP value is a comma-separated list; each entry is later matched
                            // octet by octet in ipVerify.
                            ipAddresses = split(line.substring(3), ',');
                        } else if (line.indexOf("Product=") == 0) {
                            product = line.substring(8);
                        } else if (line.indexOf("Validity=") == 0) {
                            validity = line.substring(9);
                            if (validity.equals("unlimited")) {
                                sDate = null;
                                eDate = null;
                            } else {
                                // The value must be two parts separated by "~", each made of three
                                // "-"-separated numbers; a missing part throws.
                                String[] tempDate = split(line.substring(9), '~');
                                if ((tempDate == null) || (tempDate.length < 2)) {
                                    throw new LicenseException("유효기간 정보가 정상적이지 않은 라이센스 파일입니다. 정보 : " + line.substring(9));
                                }

                                String[] tempY = split(tempDate[0].trim(), '-');
                                if ((tempY == null) || (tempY.length != 3)) {
                                    throw new LicenseException("유효기간 정보가 정상적이지 않은 라이센스 파일입니다. 정보 : " + tempDate[0]);
                                }

                                // The three parsed numbers go unchanged into the
                                // java.sql.Date(int, int, int) constructor.
                                sDate = new Date(Integer.parseInt(tempY[0]), Integer.parseInt(tempY[1]), Integer.parseInt(tempY[2]));

                                tempY = split(tempDate[1].trim(), '-');
                                if ((tempY == null) || (tempY.length != 3)) {
                                    throw new LicenseException("유효기간 정보가 정상적이지 않은 라이센스 파일입니다. 정보 : " + tempDate[1]);
                                }

                                eDate = new Date(Integer.parseInt(tempY[0]), Integer.parseInt(tempY[1]), Integer.parseInt(tempY[2]));
                            }
                        } else if (line.indexOf("Key=") == 0) {
                            // The signature line is decoded but kept out of the signed data by the
                            // continue.
                            key = Base64Util.decode(line.substring(4).getBytes());
                            continue;
                        } else if (line.indexOf("-----END LORDARA LICENSE-----") == 0) {
                            break;
                        } else {
                            // only the recognised fields are part of the signed data
                            continue;
                        }

                        // Recognised lines are appended exactly as read with no separators, so the
                        // signer must have signed this same concatenation.
                        strBuf.append(line);
                    }

                    // If the END marker is missing, the lines read up to end of file still become
                    // originData.
                    originData = strBuf.toString().getBytes();
                }
            }

            // The path is recorded only after a parse with no error; after a failure the next call
            // parses again.
            LicenseChecker.licenseFilePath = licenseFilePath;
        } catch (Exception e) {
            // Every failure, including the validity-format LicenseExceptions and
            // NumberFormatException, is rewrapped with the parse-error message.
            throw new LicenseException("라이센스 파일을 파싱하는 도중 오류가 발생 했습니다. Error : " + e.toString());
        } finally {
            if (in != null)
                try {
                    in.close();
                } catch (Exception e) {
                }
        }
    }

    /**
     * Passes as soon as one license entry matches one address of this host; otherwise it throws.
     */
    public static void ipVerify()
            throws LicenseException {
        if (ipAddresses == null) {
            throw new LicenseException("라이센스에 IP 정보가 없습니다.");
        }
        try {
            // Takes every address registered for the local host name, so a multi-homed host can
            // match on any of its addresses.
            InetAddress[] myAddressList = InetAddress.getAllByName(InetAddress.getLocalHost().getHostName());
            for (int i = 0; i < ipAddresses.length; i++) {
                String[] generated = split(ipAddresses[i].trim(), '.');
                for (int j = 0; j < myAddressList.length; j++) {
                    byte[] tempResult = myAddressList[j].getAddress();
                    int[] myIP = new int[4];
                    // The & 0xFF turns each signed byte into 0–255; for example, byte -64 becomes
                    // 192.
                    myIP[0] = (tempResult[0] & 0xFF);
                    myIP[1] = (tempResult[1] & 0xFF);
                    myIP[2] = (tempResult[2] & 0xFF);
                    myIP[3] = (tempResult[3] & 0xFF);
                    // An entry without exactly four dot-separated parts throws here, and the catch
                    // below rewraps it.
                    if ((generated == null) || (generated.length != 4)) {
                        throw new LicenseException("본 호스트에는 라이센스에 정의된 IP 가 존재하지 않습니다.");
                    }

                    boolean ipPass = false;

                    // "*" matches any octet, and each later octet is tested only if the earlier
                    // ones matched; for example, "10.0.*.*" passes any address that starts with
                    // 10.0.
                    ipPass = ((generated[0].equals("*")) || (Integer.parseInt(generated[0]) - myIP[0] == 0));

                    if (ipPass == true)
                        ipPass = ((generated[1].equals("*")) || (Integer.parseInt(generated[1]) - myIP[1] == 0));

                    if (ipPass == true)
                        ipPass = ((generated[2].equals("*")) || (Integer.parseInt(generated[2]) - myIP[2] == 0));

                    if (ipPass == true)
                        ipPass = ((generated[3].equals("*")) || (Integer.parseInt(generated[3]) - myIP[3] == 0));

                    if (ipPass == true) {
                        return;
                    }
                }

            }

            // Reached when no entry matched. Like every exception in this try, it is rewrapped by
            // the catch below.
            throw new LicenseException("본 호스트에는 라이센스에 정의된 IP 가 존재하지 않습니다.");
        } catch (Exception e) {
            throw new LicenseException("IP 유효성 체크 도중 오류가 발생했습니다. Error : " + e.toString());
        }
    }

    /**
     * The comparison ignores case because both sides are upper-cased; productStr must be non-null.
     */
    public static void productVerify(String productStr)
            throws LicenseException {
        if (product == null) {
            throw new LicenseException("라이센스에 제품에 대한 정보가 없습니다.");
        }
        if (!product.toUpperCase().equals(productStr.toUpperCase()))
            throw new LicenseException("라이센스에 정의된 제품(" + product + ") 과 사용하고자 하는 제품(" + productStr + ") 이 일치하지 않습니다.");
    }

    /**
     * Splits msg on chr, except inside double quotes. An opening quote moves the field start past
     * itself, and a closing quote ends the field. Returns null for null or empty input. For
     * example, "a,b" gives ["a","b"], ",a" gives ["","a"], and "a," gives ["a"]: a leading empty
     * field is kept and a trailing one is dropped.
     */
    private static String[] split(String msg, char chr) {
        String[] resultSet = null;
        int startPos = 0;
        int cursor = 0;
        int threaPos = 0;
        int leng = 0;
        boolean dqFlag = false;
        boolean extraFlag = false;
        Vector tempVector = new Vector();

        if ((msg == null) || (msg.equals(""))) return resultSet;

        char[] tempChar = msg.toCharArray();

        while (cursor < tempChar.length) {
            threaPos++;

            if (tempChar[cursor] == '"') {
                if (!dqFlag) {
                    startPos++;
                    dqFlag = true;
                    threaPos--;
                } else {
                    extraFlag = true;
                    dqFlag = false;
                }

            }

            // When a field ends, threaPos has counted the separator or closing quote, so
            // decrementing it gives the field length.
            if (((tempChar[cursor] == chr) && (!dqFlag)) || (extraFlag)) {
                leng = --threaPos;
                tempVector.addElement(new String(tempChar, startPos, leng));

                startPos = cursor + 1;
                threaPos = 0;
                extraFlag = false;
            }

            cursor++;
        }

        // The text after the last separator is added only if it is non-empty.
        if (startPos < tempChar.length) {
            tempVector.addElement(msg.substring(startPos));
        }
        resultSet = new String[tempVector.size()];
        for (int i = 0; i < resultSet.length; i++) {
            resultSet[i] = ((String) tempVector.elementAt(i));
        }
        return resultSet;
    }

    /**
     * Requires init to have set validity. "unlimited" always passes; any other value needs both
     * parsed dates.
     */
    public static void validityCheck()
            throws LicenseException {
        if (validity == null) {
            throw new LicenseException("라이센스에 유효기간 정보가 없습니다.");
        }
        if (validity.equals("unlimited")) {
            return;
        }
        if ((sDate == null) || (eDate == null)) {
            throw new LicenseException("라이센스에 유효기간 정보가 없습니다.");
        }
        Date currentTime = new Date(System.currentTimeMillis());
        // Builds a date from the current time's components, dropping the time of day, so the
        // comparisons work on whole dates.
        Date today = new Date(currentTime.getYear(), currentTime.getMonth(), currentTime.getDay());

        // The check passes only when sDate compares not earlier than today and eDate not later
        // than today; if either test fails, the grace deadline decides.
        boolean isFirstCheckPass = sDate.compareTo(today) >= 0;
        boolean isLastCheckPass = eDate.compareTo(today) <= 0;

        if ((!isFirstCheckPass) || (!isLastCheckPass)) {
            // Past the grace deadline the check throws; before it, the call only prints a warning
            // and returns normally.
            if (exDate.getTime() < currentTime.getTime()) {
                throw new LicenseException("본 제품(" + product + ")에 대한 라이센스가 만료되어 더이상 사용하실 수 없습니다. 임시로 12시간 사용하시려면 Java Application(예 : WAS)을 reboot 해주십시오.");
            }

            // Timestamp is used for its toString output, which gives the deadline as a readable
            // date and time.
            Timestamp ts = new Timestamp(exDate.getTime());
            System.err.println("[이니텍 제품 라이센스] " + product + "(라이센스 파일 : " + licenseFilePath + ") 에 대한 라이센스가 만료 되었습니다. 본 제품을 임시로 사용할 수 있는 시간은 " + ts.toString() + " 까지 입니다.");
        }
    }
}
