/*
 * Keeps an ordered list of AccessDescription entries as a non-critical certificate extension and
 * converts it to and from a DER SEQUENCE OF held in extVal. decodeExtValue rebuilds the list from
 * extVal, and encodeExtValue rewrites extVal from the list. add, clear and loadExtension (through
 * add) set the inherited modified flag. An empty list makes shouldOmitted true.
 */
package com.lordara.x509.extensions;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.Extension;
import com.lordara.asn1.useful.GeneralName;

import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public class SubjectInfoAccess extends Extension implements MultiValueExtension
{
	public static final String OID = "1.3.6.1.5.5.7.1.11";
	public static final ASN1OID timestamping = new ASN1OID("1.3.6.1.5.5.7.48.3");
	public static final ASN1OID caRepository = new ASN1OID("1.3.6.1.5.5.7.48.5");

	private Vector accessDescriptions;

	public SubjectInfoAccess()
	{
		setExtensionID(OID);
		setCritical(false);

		accessDescriptions = new Vector();
	}

	public SubjectInfoAccess(byte[] extValue) throws ASN1Exception
	{
		this();

		/* Don't use setExtensionValue method. */
		extVal = extValue.clone();
		// The stored copy, not the caller's array, is what gets decoded, so later edits to the
		// argument leave this extension unchanged.
		decodeExtValue0();
	}

	public void add(AccessDescription ad)
	{
		modified = true;
		accessDescriptions.addElement(ad);
	}

	public void clear()
	{
		modified = true;
		accessDescriptions.removeAllElements();
	}

	protected void decodeExtValue() throws ASN1Exception
	{
		accessDescriptions.removeAllElements();

		DERDecoder d = new DERDecoder(extVal);
		int i = d.decodeSequenceOf();
		// i marks the end of the outer sequence; each pass decodes one AccessDescription in order
		// until that end is reached, so an empty sequence leaves an empty list.
		while (!d.endOf(i)) {
			AccessDescription ad = new AccessDescription();
			ad.decode(d);
			accessDescriptions.addElement(ad);
		}
	}

	public Enumeration elements()
	{
		return accessDescriptions.elements();
	}

	protected void encodeExtValue() throws ASN1Exception
	{
		DEREncoder e = new DEREncoder();
		
		int i = e.encodeSequenceOf();
		for (int idx=0; idx < accessDescriptions.size(); idx++) {
			AccessDescription ad = (AccessDescription)
				accessDescriptions.elementAt(idx);
			ad.encode(e);
		}
		e.endOf(i);

		// extVal is replaced only after every entry has encoded; if any entry throws, the previous
		// bytes stay.
		extVal = e.toByteArray();
	}

	/**
	 * Reads propPrefix+1, propPrefix+2 and so on, stopping at the first missing number, so a gap
	 * ends the list. Text before the first comma is the access method and text after it is the
	 * name. For example, with prefix "sia." and sia.1="m, uri-a" set but sia.2 absent, the result
	 * is one entry. Returns false when propPrefix+1 is absent.
	 */
	public boolean loadExtension(boolean critical, String extName, X509Certificate caCert, String propPrefix, Properties prop)
	{
		String val;
		int    idx;

		accessDescriptions.removeAllElements();
		setCritical(critical);

		idx = 1;
		while ((val = prop.getProperty(propPrefix + idx)) != null) {
			String accessMethod = val.substring(0, val.indexOf(',')).trim();
			String URI          = val.substring(val.indexOf(',') + 1).trim();
			GeneralName gName = new GeneralName();

			// no syntax check
			gName.setFromString(URI);

			add(new AccessDescription(accessMethod, gName));
			idx++;
		}
		if (idx <= 1)
			return false;

		return true;
	}

	protected boolean shouldOmitted()
	{
		return (accessDescriptions.size() == 0);
	}

	public int size()
	{
		return accessDescriptions.size();
	}

	public void toString(StringBuffer s, int indent)
	{
                indent(s, indent);
                s.append("X509v3 Subject Information Access:");
		if (critical) s.append(" critical");
		s.append('\n');

		if (shouldOmitted()) {
                	indent(s, indent + 1); 
			s.append("<empty>\n");
		} else {
          		for (int idx=0; idx < accessDescriptions.size(); idx++) {
          		       	AccessDescription ad = (AccessDescription)
          		               	accessDescriptions.elementAt(idx);

  	                indent(s, indent + 1);
  	                s.append(ad);
  	                s.append('\n');
  	        }
		}
	}
}
