package com.lordara.core.ocsp.extensions;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.OIDDictionary;
import com.lordara.asn1.useful.Extension;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Lists the OCSP response types a client accepts, as OIDs, with a lookup table for quick
 * membership checks.
 */
public class AcceptableResponses extends Extension {
	/**
	 * The object identifier of this type of extension.
	 */
	public static final String OID = "1.3.6.1.5.5.7.48.1.4";
	/**
	 * The OID of <i>Basic</i> OCSP responses.
	 */
	public static final String BASIC = "1.3.6.1.5.5.7.48.1.1";
	/**
	 * The built-in <b>AcceptableResponses</b> as defined in RFC2560.
	 * It is pre-initialized as non-critical and has only <i>Basic</i> OCSP
	 * response type in it.
	 */
	public static final AcceptableResponses	RFC2560;
	
	private Vector		ids;
	private Hashtable	lookup;

	static {
		RFC2560 = new AcceptableResponses();
		RFC2560.addAcceptableType(BASIC);
		
		try {
			// Encodes once up front so the shared instance already holds its value; any failure is
			// ignored.
			RFC2560.getExtValue();
		} catch (Exception e) {
		}
	}
	/**
	 * Constructs an AcceptableResponses extension object.
	 * The criticality is initially set to false. To change this, use
	 * the {@link Extension#setCritical(boolean)} method.
	 */
	public AcceptableResponses() {
		this(false);
	}
	/**
	 * Constructs an AcceptableResponses extension object.
	 * 
	 * @param	critical		the initial value of this extension's
	 * 							criticality.
	 */
	public AcceptableResponses(boolean critical) {
		super.setExtensionID(OID);
		super.setCritical(critical);
		this.ids = new Vector();
		this.lookup = new Hashtable();
	}
	/**
	 * Constructs an AcceptableResponses extension object from the encoded
	 * value. The criticality of this extension is set to false.
	 * 
	 * @param value		the encoded value of the extension.
	 * @exception ASN1Exception if error occurs while decoding.
	 */
	public AcceptableResponses(byte[] value) throws ASN1Exception {
		this();
		this.extVal = value.clone();
		this.decodeExtValue0();
	}
	/**
	 * Adds an acceptable response type.
	 * 
	 * @param	oid							the response type in OID form.
	 */
	public void addAcceptableType(String oid) {
		// Names are turned into OIDs through the dictionary; an unknown name is dropped silently.
		if (!ASN1OID.isOID(oid)) {
			oid = OIDDictionary.getOIDbyName(oid);
			if (oid == null)
				return;
		}
		
		this.modified = true;
		ASN1OID objID = new ASN1OID(oid);
		// Duplicates are added to the list again, so the encoding repeats them while the lookup
		// keeps one entry.
		this.ids.addElement(objID);
		this.lookup.put(oid, objID);
	}
	/**
	 * Decodes the extension.
	 * 
	 * @exception ASN1Exception		thrown if ASN.1 decoding failed.
	 */
	@Override
	protected void decodeExtValue() throws ASN1Exception {
		DERDecoder decoder = new DERDecoder(this.extVal);
		// Only the list is cleared; lookup keeps entries from before decoding.
		this.ids.clear();
		int sp = decoder.decodeSequenceOf();
		while (!decoder.endOf(sp)) {
			ASN1OID objID = decoder.decodeObjectIdentifier();
			this.ids.addElement(objID);
			this.lookup.put(objID.get(), objID);
		}
	}
	/**
	 * Encodes the extension value.
	 * 
	 * @exception ASN1Exception		thrown if ASN.1 encoding failed.
	 */
	@Override
	protected void encodeExtValue() throws ASN1Exception {
		DEREncoder encoder = new DEREncoder();
		int sp = encoder.encodeSequenceOf();
		Enumeration e = this.ids.elements();
		while (e.hasMoreElements())
			encoder.encodeObjectIdentifier((ASN1OID) e.nextElement());
		encoder.endOf(sp);
		this.extVal = encoder.toByteArray();
	}
	/**
	 * Returns all the acceptable response types.
	 * 
	 * @return	the OID of all the acceptable response types.
	 */
	public String[] getAcceptableTypes() {
		String[] oids = new String[this.ids.size()];
		for (int i = 0; i < this.ids.size(); i++)
			oids[i] = ((ASN1OID) this.ids.elementAt(i)).getName();
		return oids;
	}
	/**
	 * Checks if the given response type is in the list.
	 * The response type can be specified in the OID form, and also in the
	 * known name defined in {@link com.lordara.asn1.OIDDictionary}.
	 * 
	 * @param	oid							the response type in OID form.
	 * @return	true if the given response type is acceptable.
	 */
	public boolean isAcceptableType(String oid) {
		// Names resolve the same way as in addAcceptableType, and an unknown name counts as not
		// acceptable.
		if (!ASN1OID.isOID(oid)) {
			oid = OIDDictionary.getOIDbyName(oid);
			if (oid == null)
				return false;
		}
		return this.lookup.get(oid) != null;
	}
	/**
	 * Checks if this extension is ASN.1 omitted.
	 * An AcceptableResponses extension is omitted when it contains no
	 * acceptable response types at all.
	 */
	@Override
	protected boolean shouldOmitted() {
		return this.ids.size() == 0;
	}
}
