/*
 * Represents an ASN.1 object identifier as a dotted decimal string and converts it to and from
 * content octets. Each public constructor and register write into two shared static Hashtables
 * keyed by that string: one holds display names and one holds short names. The public constants
 * fill these tables when the class loads. getName and getShortName look up the current ID there,
 * so an ID read by decode shows the names of any constant with the same digits.
 */
package com.lordara.license.crypto.asn1;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Represent ASN.1 OID (Object Identifiers) Type.
 */
public class ObjectID extends ASN1 {

	/**
	 * Maps dotted OID strings to display names; an empty string marks an ID that has no name.
	 */
	private static Hashtable nameTable;
	private static Hashtable shortNameTable;

	static {
		// The tables are created here, ahead of the constants below, because static initializers
		// run in textual order and each constant's constructor writes into them.
		nameTable = new Hashtable();
		shortNameTable = new Hashtable();
	}

	/**
	 * The three-argument form also records an abbreviation, which getShortName prefers; for
	 * example, commonName.getShortName() returns "CN".
	 */
	public static ObjectID commonName = new ObjectID("2.5.4.3", "\uc77c\ubc18\uba85","CN");
	public static ObjectID country = new ObjectID("2.5.4.6", "\uad6d\uac00\uba85","C");
	public static ObjectID locality = new ObjectID("2.5.4.7",  "\uc9c0\uc5ed\uba85","L");
	public static ObjectID stateOrProvince = new ObjectID("2.5.4.8", "\uc2dc\ub3c4\uba85","ST");
	public static ObjectID streetAddress = new ObjectID("2.5.4.9", "\uc138\ubd80\uc8fc\uc18c","STREET");
	public static ObjectID organization = new ObjectID("2.5.4.10", "\uae30\uad00\uba85","O");
	public static ObjectID organizationalUnit = new ObjectID("2.5.4.11", "\ubd80\uc11c\uba85","OU");
	public static ObjectID title = new ObjectID("2.5.4.12", "\uc9c1\uc704","T");
	public static ObjectID surName = new ObjectID("2.5.4.4", "\uc131","SN");
	public static ObjectID givenName = new ObjectID("2.5.4.42", "\uc774\ub984");
	public static ObjectID initials = new ObjectID("2.5.4.43", "\uc774\ub2c8\uc15c");
	public static ObjectID generationQualifier = new ObjectID("2.5.4.44", "\uc138\ub300 \ud55c\uc815\uc790");
	public static ObjectID uniqueIdentifier = new ObjectID("2.5.4.45", "\uc720\uc77c \uc2dd\ubcc4\uc790");
	public static ObjectID dnQualifier = new ObjectID("2.5.4.46", "DN \ud55c\uc815\uc790");
	public static ObjectID domainComponent = new ObjectID("0.9.2342.19200300.100.1.25", "\ub3c4\uba54\uc778 \uad6c\uc131\uc694\uc18c","DC");

	public static ObjectID pkcs7 = new ObjectID("1.2.840.113549.1.7", "PKCS#7");
	public static ObjectID pkcs7_data = new ObjectID("1.2.840.113549.1.7.1", "PKCS#7 data");
	public static ObjectID pkcs7_signedData = new ObjectID("1.2.840.113549.1.7.2", "PKCS#7 signedData");
	public static ObjectID pkcs7_envelopedData = new ObjectID("1.2.840.113549.1.7.3", "PKCS#7 envelopedData");
	public static ObjectID pkcs7_signedAndEnvelopedData = new ObjectID("1.2.840.113549.1.7.4", "PKCS#7 signedAndEnvelopedData");
	public static ObjectID pkcs7_digestedData = new ObjectID("1.2.840.113549.1.7.5", "PKCS#7 digestedData");
	public static ObjectID pkcs7_encryptedData = new ObjectID("1.2.840.113549.1.7.6", "PKCS#7 encryptedData");

	public static ObjectID pkcs7_ctl = new ObjectID("1.3.6.1.4.1.311.10.1", "\uc778\uc99d\uc11c \uc2e0\ub8b0 \ubaa9\ub85d");

	public static ObjectID pkcs9 = new ObjectID("1.2.840.113549.1.9", "PKCS#9");
	public static ObjectID emailAddress = new ObjectID("1.2.840.113549.1.9.1", "\uc804\uc790\uc6b0\ud3b8 \uc8fc\uc18c","EMAIL");
	public static ObjectID unstructuredName = new ObjectID("1.2.840.113549.1.9.2", "\ube44\uc815\ud615 \uba85\uce6d");
	public static ObjectID contentType = new ObjectID("1.2.840.113549.1.9.3", "\ub0b4\uc6a9 \ud0c0\uc785");
	public static ObjectID messageDigest = new ObjectID("1.2.840.113549.1.9.4", "\uba54\uc2dc\uc9c0 \ub2e4\uc774\uc81c\uc2a4\ud2b8");
	public static ObjectID signingTime = new ObjectID("1.2.840.113549.1.9.5", "\uc11c\uba85 \uc77c\uc790");
	public static ObjectID countersignature = new ObjectID("1.2.840.113549.1.9.6", "\uc0c1\ub300 \uc11c\uba85");
	public static ObjectID challengePassword = new ObjectID("1.2.840.113549.1.9.7", "\ucc4c\ub9b0\uc9c0 \ud328\uc2a4\uc6cc\ub4dc");
	public static ObjectID unstructuredAddress = new ObjectID("1.2.840.113549.1.9.8", "\ube44\uc815\ud615 \uc8fc\uc18c");
	public static ObjectID extendedCertificateAttributes = new ObjectID("1.2.840.113549.1.9.9", "\ud655\uc7a5\ud615 \uc778\uc99d\uc11c \uc18d\uc131");
	public static ObjectID signingDescription = new ObjectID("1.2.840.113549.1.9.13", "\uc11c\uba85 \ud574\uc124");
	public static ObjectID symmetricCapabilities = new ObjectID("1.2.840.113549.1.9.15", "\ub300\uce6d \ub2a5\ub825");
	public static ObjectID friendlyName = new ObjectID("1.2.840.113549.1.9.20", "\uba85\uce6d");
	public static ObjectID localKeyID = new ObjectID("1.2.840.113549.1.9.21", "\ub85c\uceec \ud0a4 \uc2dd\ubcc4\uc790");
	public static ObjectID certTypes = new ObjectID("1.2.840.113549.1.9.22", "\uc778\uc99d \ud0c0\uc785");
	public static ObjectID x509Certificate = new ObjectID("1.2.840.113549.1.9.22.1", "X.509 \uc778\uc99d\uc11c");
	public static ObjectID sdsiCertificate = new ObjectID("1.2.840.113549.1.9.22.2", "SDSI \uc778\uc99d\uc11c");
	public static ObjectID crlTypes = new ObjectID("1.2.840.113549.1.9.23", "CRL \ud0c0\uc785");
	public static ObjectID x509Crl = new ObjectID("1.2.840.113549.1.9.23.1", "X.509 CRL");

	public static ObjectID pkcs12_CertBagIds = new ObjectID("1.2.840.113549.1.12.4", "PKCS#12 CertBagIds");
	public static ObjectID pkcs12_x509CertCRLBagId = new ObjectID("1.2.840.113549.1.12.4.1", "PKCS#12 X.509 CertCRLBagId");
	public static ObjectID pkcs12_SDSICertBagId = new ObjectID("1.2.840.113549.1.12.4.2", "PKCS#12 SDSI CertBagId");

	public static ObjectID pkcs12_Version1 = new ObjectID("1.2.840.113549.1.12.10", "PKCS#12 Version1");
	public static ObjectID pkcs12_Version1_BagIds = new ObjectID("1.2.840.113549.1.12.10.1", "PKCS#12 Version1 BagIds");
	public static ObjectID pkcs12_keyBag = new ObjectID("1.2.840.113549.1.12.10.1.1", "PKCS#12 KeyBag");
	public static ObjectID pkcs12_pkcs8ShroudedKeyBag = new ObjectID("1.2.840.113549.1.12.10.1.2", "PKCS#12 PKCS8ShroudedKeyBag");
	public static ObjectID pkcs12_certBag = new ObjectID("1.2.840.113549.1.12.10.1.3", "PKCS#12 CertBag");
	public static ObjectID pkcs12_crlBag = new ObjectID("1.2.840.113549.1.12.10.1.4", "PKCS#12 CRLBag");
	public static ObjectID pkcs12_secretBag = new ObjectID("1.2.840.113549.1.12.10.1.5", "PKCS#12 SecretBag");
	public static ObjectID pkcs12_safeContentsBag = new ObjectID("1.2.840.113549.1.12.10.1.6", "PKCS#12 SafeContentsBag");

	public static ObjectID id_pkix_cps = new ObjectID("1.3.6.1.5.5.7.2.1", "id-pkix-cps");
	public static ObjectID id_pkix_unotice = new ObjectID("1.3.6.1.5.5.7.2.2", "id-pkix-unotice");

	public static ObjectID id_kisa_identifyData = new ObjectID("1.2.410.200004.10.1.1", "id-kisa-identifyData");

	public static ObjectID id_VID = new ObjectID("1.2.410.200004.10.1.1.1", "id-VID");

	/**
	 * Dotted decimal form such as "1.2.840.113549.1.7.1"; equals, hashCode and both table lookups
	 * use it as the key.
	 */
	private String objectID;

	/**
	 * Leaves objectID null until decode or setValue assigns it, and registers nothing.
	 */
	protected ObjectID() {
		this.TYPE = ASN1Type.OID;
	}

	public ObjectID(String objectID)  {
		this();
		this.objectID = objectID;
			// Hashtable.put rejects null and replaces earlier entries, so a null ID throws
			// NullPointerException and reusing a constant's ID here blanks that constant's names.
			nameTable.put(objectID, "");
			shortNameTable.put(objectID, "");
	}

	public ObjectID(String objectID, String objectName)  {
		this();
		this.objectID = objectID;   
			nameTable.put(objectID, objectName);
			shortNameTable.put(objectID, "");
	}

	public ObjectID(String objectID, String objectName, String shortName)  {
		this();
		this.objectID = objectID;   
			nameTable.put(objectID, objectName);
			shortNameTable.put(objectID, shortName);
	}

	/**
	 * Returns arc i as a long, or 0 when the ID has fewer arcs, so "1" gives a first byte of
	 * 1*40+0 = 40; a non-numeric arc throws NumberFormatException.
	 */
	private long getNum(String[] arr, int i) {
		if (i >= arr.length){
			return 0;
		}
		return Long.parseLong(arr[i]);
	}

	/**
	 * True only for an ID stored with a non-empty display name; IDs made with the one-argument
	 * constructor count as unregistered.
	 */
	public static boolean hasRegisteredName(String oidStr) {
		Object name = nameTable.get(oidStr);
		return name != null && ((String)name).length() > 0;
	}

	/**
	 * Overwrites any existing display name and resets the short name to empty, so getShortName
	 * afterwards returns regName.
	 */
	public static void register(ObjectID oid, String regName) {
			// the tables are keyed by the dotted OID string
			nameTable.put(oid.getID(), regName);
			shortNameTable.put(oid.getID(), "");
	}

	protected void decode(InputStream in, int length) throws IOException {
		StringBuffer value = new StringBuffer();
		// One content byte holds the first two arcs, so objectLength counts the bytes left after
		// it; a length of zero skips both steps and yields an empty ID.
		int objectLength = length - 1;
		if (objectLength >= 0) {
			int c = in.read() & 0xff;
			int a, b;
			// The first byte is 40*a+b; for example, 85 gives "2.5" and 42 gives "1.2". Any value
			// of 80 or more goes to a=2, so b can exceed 39.
			if (c < 40) {
				a = 0;
			}
			else if (c < 80) {
				a = 1;
			}
			else {
				a = 2;
			}
			b = c - a * 40;
			value.append(a);
			value.append(".");
			value.append(b);
		}
		while (objectLength > 0) { 
			value.append(".");
			int ret = 0;
			int c;
			// Each arc is base 128 with the high group first, and bit 0x80 is set on every byte
			// but the last; for example, 0x86 0x48 gives 6, then (6<<7)|0x48 = 840.
			do {
				c = in.read();
				ret = (ret << 7) | (c & 0x7f);
			} while (--objectLength > 0 && (c & 0x80) == 0x80);
			value.append(ret);
		}

		objectID = new String(value);
	}

	protected void encode(OutputStream out) throws IOException {
		String objectID = this.objectID;
		StringTokenizer st = new StringTokenizer(objectID, ".");
		String[] arr = new String[st.countTokens()];
		for (int i = 0; i < arr.length; i++) {
			arr[i] = st.nextToken();
		}
		long value;
		// Writes arcs from the last one down to the third, each with its lowest seven bits before
		// its higher groups, which carry 0x80; for example, 840 is written as 0x48 then 0x86.
		for (int i = arr.length - 1; i > 1;i--) {
			value = getNum(arr, i);
			out.write((int) (value & 0x7f));
			for (value >>>= 7; value > 0; value >>>= 7) {
				out.write((int) (value & 0x7f | 0x80));
			}
		}
		if (arr.length > 0) {
			// The first two arcs share one byte, written last; for example, "1.2.840..." ends with
			// 1*40+2 = 42.
			out.write((int) (getNum(arr, 0) * 40 + getNum(arr, 1)));
		}
	}

	public boolean equals(Object obj) {
		if(!(obj instanceof ObjectID))
			return false;
		// Compares only the dotted strings; the names stored in the tables play no part.
		return objectID.equals(((ObjectID)obj).objectID);
	}

	public String getID() {
			return objectID;
	}

	/**
	 * Falls back to the dotted ID when no display name is stored, so the result is empty only if
	 * the ID itself is.
	 */
	public String getName() {
        String objectName = (String)nameTable.get(objectID);
		if(objectName == null || objectName.length() == 0) 
			return objectID;
		return objectName;
	}

	/**
	 * This method returns a short name for OID.
	 * If short name is not regeistered then long name will be returned.
	 * @return The short name for OID.
	 */
	public String getShortName() {
        // Tries the abbreviation, then the display name, then the ID; for example, commonName
        // gives "CN", and an ID unknown to both tables gives itself.
        String shortName = (String)shortNameTable.get(objectID);
		if(shortName == null || shortName.length() == 0)
			shortName = (String)nameTable.get(objectID);

		if(shortName == null || shortName.length() == 0)
			shortName = objectID;

		return shortName;
	}

	public Object getValue() { return objectID; }

	public int hashCode() {
		// Skips dots and folds each other character as h*37+c; for example, "2.5" gives 50*37+53 =
		// 1903. Equal IDs give equal hashes, as equals requires.
		int h = 0;
		for (int i = 0; i < objectID.length(); i++) {
			char c = objectID.charAt(i);
			if (c != '.'){
				h = h * 37 + c;
			}
		}
		return h;
	}

	/**
	 * A non-String argument throws ClassCastException; the tables are left unchanged.
	 */
	public void setValue(Object obj) { objectID = (String) obj; }

	/** Return the OID name */
	public String toString() {
		String objectName = getName();
		// With TYPE unset, only the name is returned; otherwise the name follows the prefix from
		// the ASN1 toString.
		if (TYPE != null) {
			return super.toString() + objectName;
		}
		else {
			return objectName;
		}
	}
}
