/*
 * Models a CHOICE between a full GeneralNames (context tag 0xa0) and a relative RDN (context tag
 * 0xa1), and decodes, encodes and prints it. decode clears both fields, fills only the branch
 * whose tag it finds, and records that branch in chosenIndex. encode and writeName do not read
 * chosenIndex: they pick the relative name whenever it is non-null and fall back to the full name
 * otherwise.
 */
package com.lordara.x509.extensions;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.useful.GeneralNames;
import com.lordara.asn1.useful.RDN;
import com.lordara.cryptox.util.StringUtil;

final class DistributionPointName implements ASN1Type {
	protected GeneralNames fullName = new GeneralNames();
	protected RDN relativeName = new RDN();
	protected int chosenIndex = -1;
	private int[] choiceTags = new int[] { 0xa0, 0xa1 };

	public final void writeName(StringBuffer s, int indent) {
		if (relativeName.isNull()) {
			if (this.fullName.size() == 0) {
				StringUtil.indent(s, indent);
				s.append("Full Name : <empty>\n");
			} else {
				StringUtil.indent(s, indent);
				s.append("Full Name :\n");
				this.fullName.toString(s, indent + 1, true);
			}
		} else {
			StringUtil.indent(s, indent);
			s.append("Name Relative to CRL Issuer : ");
			s.append(this.relativeName.toString());
			s.append('\n');
		}

	}

	public final void decode(ASN1Decoder d) throws ASN1Exception {
		this.fullName.clear();
		this.relativeName.clear();
		// decodeChoice returns the tag it found; any tag not in choiceTags is rejected below, and
		// the error message names that tag.
		int tag = d.decodeChoice(this.choiceTags);
		if (tag == this.choiceTags[0]) {
			d.nextIsImplicit(this.choiceTags[0]);
			this.fullName.decode(d);
			this.chosenIndex = 0;
		} else {
			if (tag != this.choiceTags[1]) {
				throw new ASN1Exception("Unexpected tag: " + ASN1Tag.tagToString(tag));
			}

			d.nextIsImplicit(this.choiceTags[1]);
			this.relativeName.decode(d);
			this.chosenIndex = 1;
		}

	}

	public final void encode(ASN1Encoder e) throws ASN1Exception {
		e.encodeChoice(this.relativeName.isNull() ? 0 : 1, this.choiceTags);
		if (!this.relativeName.isNull()) {
			e.nextIsImplicit(this.choiceTags[1]);
			this.relativeName.encode(e);
		} else {
			e.nextIsImplicit(this.choiceTags[0]);
			this.fullName.encode(e);
		}

	}
}
