/*
 * Reads a DER-encoded certificate from a fixed local path and wraps it in CertificateInfo. It then
 * prints the serial number in hex, followed by the subject and issuer DNs, each fetched with two
 * opposite flag pairs. Any failure to open or parse the file, or in CertificateInfo, propagates
 * out of main.
 */
package com.lordara.example.inibase;

import com.lordara.inibase.helper.CertificateInfo;
import com.lordara.x509.X509CertImpl;

import java.io.File;
import java.io.FileInputStream;
import java.security.cert.X509Certificate;

public class ExampleCertificateInfo_v104 {
    
    /**
     * Parses the certificate straight from the file stream through the X509CertImpl constructor.
     * The stream is closed in finally whether parsing succeeds or throws. A parse error propagates
     * to the caller, while an error on close is only printed.
     */
    private static X509Certificate loadX509CertificateFile(File file) throws Exception {
        X509Certificate x509Certificate = null;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            x509Certificate = new X509CertImpl(fileInputStream);
        } finally {
            // The variable is still null when the FileInputStream constructor itself threw, so
            // there is nothing to close.
            if (fileInputStream != null) try { fileInputStream.close(); } catch (Exception ignore) { ignore.printStackTrace(); }
        }
        return x509Certificate;
    }
    
    public static void main(String[] args) throws Exception {
        
        System.out.println("* INIBase v1.0.4");
        System.out.println("* com.lordara.inibase.helper.CertificateInfo");
        
        // Absolute path: if the file is absent, the FileInputStream constructor throws
        // FileNotFoundException, which ends main.
        File fp = new File("C:/signCert.der");
        X509Certificate x509Certificate = loadX509CertificateFile(fp);
        CertificateInfo ci = new CertificateInfo(x509Certificate);
        
        String serialEvenNumberHex = ci.getSerialEvenNumberHex();
        System.out.println("- CertificateInfo.getSerialEvenNumberHex() -> " + serialEvenNumberHex);
        
        // Each DN is requested twice, with the flags (true, false) and then (false, true); the
        // printed labels are fixed text.
        String upperCaseSubjectDN = ci.getOptionalSubjectDN(true, false);
        String lowerCaseSubjectDN = ci.getOptionalSubjectDN(false, true);
        System.out.println("- CertificateInfo.getUpperCaseSubjectDN(true, false) -> " + upperCaseSubjectDN);
        System.out.println("- CertificateInfo.getLowerCaseSubjectDN(false, true) -> " + lowerCaseSubjectDN);

        String upperCaseIssuerDN = ci.getOptionalIssuerDN(true, false);
        String lowerCaseIssuerDN = ci.getOptionalIssuerDN(false, true);
        System.out.println("- CertificateInfo.getUpperCaseIssuerDN(true, false) -> " + upperCaseIssuerDN);
        System.out.println("- CertificateInfo.getLowerCaseIssuerDN(false, true) -> " + lowerCaseIssuerDN);
    }

}
