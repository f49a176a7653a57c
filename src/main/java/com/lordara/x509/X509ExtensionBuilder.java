/*
 * Turns an extension OID plus its encoded value into an instance of a specific extension class
 * when one is registered, and into a generic Extension otherwise. The static initializer loads
 * each known extension class by name, asks for its public constructor taking a single byte[], and
 * stores it in constructorsByOid under the dotted OID string. Every build overload ends in one of
 * two lookups in that table. The String form creates a new object, falling back to a generic
 * Extension that carries the OID, the flag and the raw bytes. The Extension form upgrades an
 * existing object or returns it unchanged.
 */
package com.lordara.x509;

import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.useful.Extension;
import com.lordara.asn1.useful.ExtensionBuilder;

import java.lang.reflect.Constructor;
import java.util.Hashtable;

public final class X509ExtensionBuilder implements ExtensionBuilder {
	/**
	 * Keys are dotted OID strings and values are Constructor objects taking one byte[]. The table
	 * is filled once in the static initializer, only read afterwards, and holds up to 22 entries.
	 */
	private static Hashtable constructorsByOid = new Hashtable(32);

	/**
	 * Class objects cached by the initializer; each starts null, so the first branch of every
	 * check below loads the class.
	 */
	private static Class byteArrayClass;
	private static Class authorityInfoAccessClass;
	private static Class subjectInfoAccessClass;
	private static Class subjectKeyIdentifierClass;
	private static Class keyUsageClass;
	private static Class privKeyUsagePeriodClass;
	private static Class subjectAltNameClass;
	private static Class issuerAltNameClass;
	private static Class basicConstraintsClass;
	private static Class crlNumberClass;
	private static Class crlReasonClass;
	private static Class holdInstructionClass;
	private static Class invalidityDateClass;
	private static Class deltaCRLIndicatorClass;
	private static Class issuingDistPointClass;
	private static Class nameConstraintsClass;
	private static Class crlDistPointsClass;
	private static Class certificatePoliciesClass;
	private static Class policyMappingsClass;
	private static Class authorityKeyIdentifierClass;
	private static Class policyConstraintsClass;
	private static Class extKeyUsageClass;
	private static Class inhibitAnyPolicyClass;

	static {
		Class class1;
		// "[B" is the JVM binary name of byte[], the single parameter type every registered
		// constructor must accept.
		if (byteArrayClass == null)
			class1 = byteArrayClass = classForName("[B");
		else
			class1 = byteArrayClass;

		// Parameter-type list reused for every getConstructor lookup below.
		Class aclass[] = { class1 };
		// classForName sits outside the try. A missing extension class therefore throws
		// NoClassDefFoundError out of the initializer, and X509ExtensionBuilder itself fails to
		// initialize.
		if (authorityInfoAccessClass == null)
			class1 = authorityInfoAccessClass = classForName("com.lordara.x509.extensions.AuthorityInfoAccess");
		else
			class1 = authorityInfoAccessClass;

		// A class without a public byte[] constructor makes getConstructor throw. The exception is
		// swallowed and that OID stays unmapped, so build falls back to a generic Extension for
		// it.
		try {
			Constructor c = class1.getConstructor(aclass);
			if (c != null)
				constructorsByOid.put("1.3.6.1.5.5.7.1.1", c);
		} catch (Exception exception) {
		}

		// Every block repeats the same steps: cache the class, fetch its byte[] constructor, put
		// it under its OID. A new extension type needs one more such block, and a repeated OID key
		// would replace the earlier constructor, since Hashtable.put overwrites.
		if (subjectInfoAccessClass == null)
			class1 = subjectInfoAccessClass = classForName("com.lordara.x509.extensions.SubjectInfoAccess");
		else
			class1 = subjectInfoAccessClass;

		try {
			Constructor c = class1.getConstructor(aclass);
			if (c != null)
				constructorsByOid.put("1.3.6.1.5.5.7.1.11", c);
		} catch (Exception exception) {
		}

		if (subjectKeyIdentifierClass == null)
			class1 = subjectKeyIdentifierClass = classForName("com.lordara.x509.extensions.SubjectKeyIdentifier");
		else
			class1 = subjectKeyIdentifierClass;

		try {
			Constructor c = class1.getConstructor(aclass);
			if (c != null)
				constructorsByOid.put("2.5.29.14", c);
		} catch (Exception exception) {
		}

		if (keyUsageClass == null)
			class1 = keyUsageClass = classForName("com.lordara.x509.extensions.KeyUsage");
		else
			class1 = keyUsageClass;

		try {
			Constructor c = class1.getConstructor(aclass);
			if (c != null)
				constructorsByOid.put("2.5.29.15", c);
		} catch (Exception exception) {
		}

		if (privKeyUsagePeriodClass == null)
			class1 = privKeyUsagePeriodClass = classForName("com.lordara.x509.extensions.PrivKeyUsagePeriod");
		else
			class1 = privKeyUsagePeriodClass;

		try {
			Constructor c = class1.getConstructor(aclass);
			if (c != null)
				constructorsByOid.put("2.5.29.16", c);
		} catch (Exception exception) {
		}

		if (subjectAltNameClass == null)
			class1 = subjectAltNameClass = classForName("com.lordara.x509.extensions.SubjectAltName");
		else
			class1 = subjectAltNameClass;

		try {
			Constructor c = class1.getConstructor(aclass);
			if (c != null)
				constructorsByOid.put("2.5.29.17", c);
		} catch (Exception exception) {
		}

		if (issuerAltNameClass == null)
			class1 = issuerAltNameClass = classForName("com.lordara.x509.extensions.IssuerAltName");
		else
			class1 = issuerAltNameClass;

		try {
			Constructor c = class1.getConstructor(aclass);
			if (c != null)
				constructorsByOid.put("2.5.29.18", c);
		} catch (Exception exception) {
		}

		if (basicConstraintsClass == null)
			class1 = basicConstraintsClass = classForName("com.lordara.x509.extensions.BasicConstraints");
		else
			class1 = basicConstraintsClass;

		try {
			Constructor c = class1.getConstructor(aclass);
			if (c != null)
				constructorsByOid.put("2.5.29.19", c);
		} catch (Exception exception) {
		}

		if (crlNumberClass == null)
			class1 = crlNumberClass = classForName("com.lordara.x509.extensions.CRLNumber");
		else
			class1 = crlNumberClass;

		try {
			Constructor c = class1.getConstructor(aclass);
			if (c != null)
				constructorsByOid.put("2.5.29.20", c);
		} catch (Exception exception) {
		}

		if (crlReasonClass == null)
			class1 = crlReasonClass = classForName("com.lordara.x509.extensions.CRLReason");
		else
			class1 = crlReasonClass;

		try {
			Constructor c = class1.getConstructor(aclass);
			if (c != null)
				constructorsByOid.put("2.5.29.21", c);
		} catch (Exception exception) {
		}

		if (holdInstructionClass == null)
			class1 = holdInstructionClass = classForName("com.lordara.x509.extensions.HoldInstruction");
		else
			class1 = holdInstructionClass;

		try {
			Constructor c = class1.getConstructor(aclass);
			if (c != null)
				constructorsByOid.put("2.5.29.23", c);
		} catch (Exception exception) {
		}

		if (invalidityDateClass == null)
			class1 = invalidityDateClass = classForName("com.lordara.x509.extensions.InvalidityDate");
		else
			class1 = invalidityDateClass;

		try {
			Constructor c = class1.getConstructor(aclass);
			if (c != null)
				constructorsByOid.put("2.5.29.24", c);
		} catch (Exception exception) {
		}

		if (deltaCRLIndicatorClass == null)
			class1 = deltaCRLIndicatorClass = classForName("com.lordara.x509.extensions.DeltaCRLIndicator");
		else
			class1 = deltaCRLIndicatorClass;

		try {
			Constructor c = class1.getConstructor(aclass);
			if (c != null)
				constructorsByOid.put("2.5.29.27", c);
		} catch (Exception exception) {
		}

		if (issuingDistPointClass == null)
			class1 = issuingDistPointClass = classForName("com.lordara.x509.extensions.IssuingDistPoint");
		else
			class1 = issuingDistPointClass;

		try {
			Constructor c = class1.getConstructor(aclass);
			if (c != null)
				constructorsByOid.put("2.5.29.28", c);
		} catch (Exception exception) {
		}

		if (nameConstraintsClass == null)
			class1 = nameConstraintsClass = classForName("com.lordara.x509.extensions.NameConstraints");
		else
			class1 = nameConstraintsClass;

		try {
			Constructor c = class1.getConstructor(aclass);
			if (c != null)
				constructorsByOid.put("2.5.29.30", c);
		} catch (Exception exception) {
		}

		if (crlDistPointsClass == null)
			class1 = crlDistPointsClass = classForName("com.lordara.x509.extensions.CRLDistPoints");
		else
			class1 = crlDistPointsClass;

		try {
			Constructor c = class1.getConstructor(aclass);
			if (c != null)
				constructorsByOid.put("2.5.29.31", c);
		} catch (Exception exception) {
		}

		if (certificatePoliciesClass == null)
			class1 = certificatePoliciesClass = classForName("com.lordara.x509.extensions.CertificatePolicies");
		else
			class1 = certificatePoliciesClass;

		try {
			Constructor c = class1.getConstructor(aclass);
			if (c != null)
				constructorsByOid.put("2.5.29.32", c);
		} catch (Exception exception) {
		}

		if (policyMappingsClass == null)
			class1 = policyMappingsClass = classForName("com.lordara.x509.extensions.PolicyMappings");
		else
			class1 = policyMappingsClass;

		try {
			Constructor c = class1.getConstructor(aclass);
			if (c != null)
				constructorsByOid.put("2.5.29.33", c);
		} catch (Exception exception) {
		}

		if (authorityKeyIdentifierClass == null)
			class1 = authorityKeyIdentifierClass = classForName("com.lordara.x509.extensions.AuthorityKeyIdentifier");
		else
			class1 = authorityKeyIdentifierClass;

		try {
			Constructor c = class1.getConstructor(aclass);
			if (c != null)
				constructorsByOid.put("2.5.29.35", c);
		} catch (Exception exception) {
		}

		if (policyConstraintsClass == null)
			class1 = policyConstraintsClass = classForName("com.lordara.x509.extensions.PolicyConstraints");
		else
			class1 = policyConstraintsClass;

		try {
			Constructor c = class1.getConstructor(aclass);
			if (c != null)
				constructorsByOid.put("2.5.29.36", c);
		} catch (Exception exception) {
		}

		if (extKeyUsageClass == null)
			class1 = extKeyUsageClass = classForName("com.lordara.x509.extensions.ExtKeyUsage");
		else
			class1 = extKeyUsageClass;

		try {
			Constructor c = class1.getConstructor(aclass);
			if (c != null)
				constructorsByOid.put("2.5.29.37", c);
		} catch (Exception exception) {
		}

		// Last registration; after this block the table is complete and is never changed again.
		if (inhibitAnyPolicyClass == null)
			class1 = inhibitAnyPolicyClass = classForName("com.lordara.x509.extensions.InhibitAnyPolicy");
		else
			class1 = inhibitAnyPolicyClass;

		try {
			Constructor c = class1.getConstructor(aclass);
			if (c != null)
				constructorsByOid.put("2.5.29.54", c);
		} catch (Exception exception) {
		}

	}

	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError with the original as cause. Because
	 * that is an Error, it leaves the static initializer unwrapped and class initialization fails.
	 */
	private static Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw (NoClassDefFoundError) (new NoClassDefFoundError()).initCause(classnotfoundexception);
		}
	}

	@Override
	public final Extension build(ASN1OID oid, boolean critical, byte[] value) {
		// Delegates using oid.get(), the dotted string form that matches the table keys.
		return build(oid.get(), critical, value);
	}

	@Override
	public final Extension build(ASN1OID oid, byte[] value) {
		// Two-argument forms mark the extension non-critical.
		return build(oid.get(), false, value);
	}

	@Override
	public final Extension build(Extension oldExt) {
		Extension ext;

		try {
			// getExtOID is used directly as the key, so it must be in the same dotted form as the
			// registered strings.
			Constructor c = (Constructor) constructorsByOid.get(oldExt
					.getExtOID());
			// An unmapped OID returns the very same object passed in.
			if (c == null)
				return oldExt;

			ext = (Extension) c.newInstance(new Object[] { oldExt
					.getExtValue() });
			ext.setCritical(oldExt.isCritical());
		} catch (Exception exception) {
			// Any failure is printed and the original object is returned, including a constructor
			// that rejects the value, which newInstance reports wrapped in an
			// InvocationTargetException.
			exception.printStackTrace();
			ext = oldExt;
		}
		return ext;
	}

	@Override
	public final Extension build(String extOid, boolean critical, byte[] value) {
		Extension ext;

		try {
			// A null extOid makes Hashtable.get throw NullPointerException, which the catch below
			// handles like any other failure.
			Constructor c = (Constructor) constructorsByOid.get(extOid);
			if (c == null) {
				// An unregistered OID gets a generic Extension that keeps the raw bytes. For
				// example, "1.2.3" with critical false yields an Extension with ID "1.2.3",
				// critical false and the given value.
				ext = new Extension();
				ext.setExtensionID(extOid);
				ext.setCritical(critical);
				ext.setExtension(value);
			} else {
				// For a registered OID the specific class parses value itself; critical is applied
				// afterwards, because the constructor takes only the bytes.
				ext = (Extension) c.newInstance(new Object[] { value });
				ext.setCritical(critical);
			}
		} catch (Exception exception) {
			// A failing constructor falls back to the same generic form as the unregistered case,
			// so the caller still receives an Extension unless the fallback itself throws.
			exception.printStackTrace();

			ext = new Extension();
			ext.setExtensionID(extOid);
			ext.setCritical(critical);
			ext.setExtension(value);
		}

		return ext;
	}

	@Override
	public final Extension build(String extOid, byte[] value) {
		// Delegates with critical set to false.
		return build(extOid, false, value);
	}

}
