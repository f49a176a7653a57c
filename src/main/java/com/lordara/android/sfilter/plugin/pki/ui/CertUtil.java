package com.lordara.android.sfilter.plugin.pki.ui;

import android.os.Environment;
import android.widget.EditText;

import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.resource.MessageResource;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.cryptox.spec.PBEKeySpec;
import com.lordara.pkcs.pkcs8.EncryptedPrivateKeyInfo;
import com.lordara.pkcs.pkcs8.PrivateKeyInfo;
import com.lordara.x509.extensions.CertificatePolicies;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.AlgorithmParameters;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.spec.PBEParameterSpec;
import javax.security.auth.x500.X500Principal;

/**
 * PKI UI 에서 쓰는 인증서 유틸리티: 주체/발급자 이름, 공인인증서 정책 OID, NPKI 폴더 저장, 비밀번호 입력값 처리.
 */
public class CertUtil {

	/** 공인인증서 발급기관 이름 (NPKI 폴더 이름과 주체 DN 에 쓰임) */
	public static final String[] issuerNames = new String[] { "CrossCert", "KICA", "KISA", "NCASign", "SignKorea", "TradeSign", "yessign" };

	/**
	 * 공인인증서 정책 OID 표: OID, 발급기관, 대상, 용도.
	 */
	private static final String[][] KR_POLICIES = new String[][] {
			{ "1.2.410.200005.1.1.1", "yessign", "개인", "범용" },
			{ "1.2.410.200005.1.1.4", "yessign", "개인", "은행/보험용" },
			{ "1.2.410.200005.1.1.6.2", "yessign", "개인", "신용카드용" },
			{ "1.2.410.200005.1.1.5", "yessign", "법인", "범용" },
			{ "1.2.410.200005.1.1.2", "yessign", "법인", "은행/보험용" },
			{ "1.2.410.200004.5.1.1.5", "SignKorea", "개인", "범용" },
			{ "1.2.410.200004.5.1.1.9", "SignKorea", "개인", "증권/보험용" },
			{ "1.2.410.200004.5.1.1.7", "SignKorea", "법인", "범용" },
			{ "1.2.410.200004.5.2.1.2", "KICA", "개인", "범용" },
			{ "1.2.410.200004.5.2.1.7.1", "KICA", "개인", "은행/보험용" },
			{ "1.2.410.200004.5.2.1.1", "KICA", "법인", "범용" },
			{ "1.2.410.200004.5.3.1.9", "NCASign", "개인", "범용" },
			{ "1.2.410.200004.5.3.1.2", "NCASign", "법인", "범용" },
			{ "1.2.410.200004.5.4.1.1", "CrossCert", "개인", "범용" },
			{ "1.2.410.200004.5.4.1.101", "CrossCert", "개인", "은행/보험용" },
			{ "1.2.410.200004.5.4.1.2", "CrossCert", "법인", "범용" },
			{ "1.2.410.200012.1.1.1", "TradeSign", "개인", "범용" },
			{ "1.2.410.200012.1.1.101", "TradeSign", "개인", "은행/보험용" },
			{ "1.2.410.200012.1.1.3", "TradeSign", "법인", "범용" } };

	private static MessageResource messageResource = null;

	public static void setMessagaeResource(MessageResource resource) {
		messageResource = resource;
	}

	/**
	 * 비밀번호 입력 필드를 비운다.
	 */
	public static void clear(EditText field) {
		if (field != null) {
			field.setText("");
		}
	}

	public static boolean isEmpty(char[] value) {
		return value == null || value.length == 0;
	}

	public static boolean isNotEmptyAndEqual(char[] a, char[] b) {
		return !isEmpty(a) && !isEmpty(b) && java.util.Arrays.equals(a, b);
	}

	/**
	 * NPKI 폴더가 놓이는 저장소 경로.
	 */
	public static String getNPKIParentPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * 주체의 CN 값. 끝의 ')' 뒤에 붙은 식별 번호는 뗀다.
	 */
	public static String getSimpleSubjectDN(X509Certificate cert) {
		String cn = getAttribute(cert.getSubjectX500Principal(), "CN");
		if (cn == null) {
			return cert.getSubjectX500Principal().getName();
		}
		int paren = cn.lastIndexOf(')');
		return paren != -1 ? cn.substring(0, paren + 1) : cn;
	}

	/**
	 * 발급자의 O 값. 없으면 발급자 DN 전체.
	 */
	public static String getIssuerO(X509Certificate cert) {
		String o = getAttribute(cert.getIssuerX500Principal(), "O");
		return o != null ? o : cert.getIssuerX500Principal().getName();
	}

	/**
	 * 인증서 정책(certificatePolicies)의 첫 번째 OID. 없으면 null.
	 */
	public static String getOid(X509Certificate cert) {
		List<String> oids = getPolicyOids(cert);
		return oids.isEmpty() ? null : oids.get(0);
	}

	/**
	 * 공인인증서 정책 표에 있는 OID 인지 여부.
	 */
	public static boolean existOID(String oid) {
		return findPolicy(oid) != null;
	}

	/**
	 * 행정전자서명(GPKI) 인증서 구분.
	 * @return 0: GPKI 아님, 1: 범용, 2: 일반
	 */
	public static int getGPKIClass(X509Certificate cert) {
		for (String oid : getPolicyOids(cert)) {
			if (oid.startsWith("1.2.410.100001.2.1.")) {
				return 1;
			} else if (oid.startsWith("1.2.410.100001.2.2.") || oid.startsWith("1.2.410.100001.5.")) {
				return 2;
			}
		}
		return 0;
	}

	/**
	 * 공인인증서(KR 정책 OID 와 공인 발급기관 이름을 함께 가진 인증서)인지 여부.
	 */
	public static boolean isKROID(X509Certificate cert) {
		boolean krPolicy = false;
		for (String oid : getPolicyOids(cert)) {
			if (oid.startsWith("1.2.410.2")) {
				krPolicy = true;
				break;
			}
		}
		if (!krPolicy) {
			return false;
		}
		String dn = (cert.getSubjectX500Principal().getName() + "," + cert.getIssuerX500Principal().getName()).toLowerCase();
		for (String name : issuerNames) {
			if (dn.contains(name.toLowerCase())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 정책 OID 로 본 인증서 구분: [0] 발급기관, [1] 대상(개인/법인), [2] 용도.
	 * 표에 없는 정책은 발급자 O 와 빈 문자열로 채운다.
	 */
	public static String[] getKRPolicyStringArray(X509Certificate cert) {
		String[] policy = findPolicy(getOid(cert));
		if (policy == null) {
			return new String[] { getIssuerO(cert), "", "" };
		}
		return new String[] { policy[1], policy[2], policy[3] };
	}

	public static String getKRPolicyString(X509Certificate cert) {
		String[] p = getKRPolicyStringArray(cert);
		return (p[0] + " " + p[1] + " " + p[2]).trim();
	}

	/**
	 * 인증서와 암호화된 개인키를 NPKI 폴더(NPKI/발급기관/USER/주체DN/)에 signCert.der, signPri.key 로 저장한다.
	 */
	public static void storeX509EntrySet(X509Certificate cert, EncryptedPrivateKeyInfo epki) throws Exception {
		File dir = new File(getNPKIParentPath() + "/NPKI/" + getNPKIFolderName(cert) + "/USER/"
				+ cert.getSubjectX500Principal().getName(X500Principal.RFC2253).toLowerCase());
		if (!dir.exists() && !dir.mkdirs()) {
			throw new IOException("Cannot make " + dir);
		}
		write(new File(dir, "signCert.der"), cert.getEncoded());
		write(new File(dir, "signPri.key"), epki.getEncoded());
		Logger.debug("[v1.5.42]CertUtil", "storeX509EntrySet", dir.getAbsolutePath());
	}

	/**
	 * 개인키를 비밀번호로 암호화(SEED PBE, salt 8 바이트, 반복 2048 회)하여 인증서와 함께 저장한다.
	 */
	public static void storeX509EntrySet(X509Certificate cert, PrivateKey privateKey, char[] password) throws Exception {
		AlgorithmID algId = new AlgorithmID("1.2.410.200004.1.15");
		AlgorithmParameters params = AlgorithmParameters.getInstance("PBE");
		SecureRandom random = SecureRandom.getInstance("X9.17", "Lordara");
		byte[] salt = new byte[8];
		random.nextBytes(salt);
		params.init(new PBEParameterSpec(salt, 2048));
		algId.setParameter(params.getEncoded());

		storeX509EntrySet(cert, new EncryptedPrivateKeyInfo(new PrivateKeyInfo(privateKey), new PBEKeySpec(password), algId));
	}

	private static String getNPKIFolderName(X509Certificate cert) {
		String[] policy = findPolicy(getOid(cert));
		if (policy != null) {
			return "NCASign".equals(policy[1]) ? "ncasign" : policy[1];
		}
		String dn = (cert.getIssuerX500Principal().getName()).toLowerCase();
		for (String name : issuerNames) {
			if (dn.contains(name.toLowerCase())) {
				return "NCASign".equals(name) ? "ncasign" : name;
			}
		}
		return getIssuerO(cert);
	}

	private static void write(File file, byte[] data) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}

	private static String[] findPolicy(String oid) {
		if (oid == null) {
			return null;
		}
		for (String[] p : KR_POLICIES) {
			if (p[0].equals(oid)) {
				return p;
			}
		}
		return null;
	}

	private static String getAttribute(X500Principal principal, String type) {
		String dn = principal.getName(X500Principal.RFC2253);
		StringBuffer cur = new StringBuffer();
		List<String> rdns = new ArrayList<String>();
		for (int i = 0; i < dn.length(); i++) {
			char c = dn.charAt(i);
			if (c == '\\' && i + 1 < dn.length()) {
				cur.append(dn.charAt(++i));
			} else if (c == ',' || c == '+') {
				rdns.add(cur.toString());
				cur.setLength(0);
			} else {
				cur.append(c);
			}
		}
		rdns.add(cur.toString());
		for (String rdn : rdns) {
			int eq = rdn.indexOf('=');
			if (eq != -1 && type.equalsIgnoreCase(rdn.substring(0, eq).trim())) {
				return rdn.substring(eq + 1).trim();
			}
		}
		return null;
	}

	/**
	 * certificatePolicies 확장(2.5.29.32)의 정책 OID 들.
	 */
	private static List<String> getPolicyOids(X509Certificate cert) {
		List<String> oids = new ArrayList<String>();
		byte[] ext = cert.getExtensionValue("2.5.29.32");
		if (ext == null) {
			return oids;
		}
		try {
			// OCTET STRING { SEQUENCE OF PolicyInformation { OID, ... } }; some certificate classes
			// hand back the inner SEQUENCE without the OCTET STRING
			if ((ext[0] & 0xff) == 0x04) {
				ext = new DERDecoder(ext).decodeOctetString();
			}
			for (ASN1OID oid : new CertificatePolicies(ext).getPolicyIDs()) {
				oids.add(oid.get());
			}
		} catch (ASN1Exception | RuntimeException e) {
			Logger.debug("[v1.5.42]CertUtil", "getPolicyOids", "policy parse error", e);
		}
		return oids;
	}
}
