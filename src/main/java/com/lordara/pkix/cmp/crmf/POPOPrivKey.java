/*
 * Models a three-way CHOICE proving possession of a private key: a BIT STRING carried in this
 * message, an INTEGER naming a subsequent message, or a BIT STRING holding a DH MAC. The field
 * selected records the alternative and indexes choiceTags.
 */
package com.lordara.pkix.cmp.crmf;

import com.lordara.asn1.ASN1BitString;
import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;

public class POPOPrivKey implements ASN1Type {
	
	public static final int THIS_MSG = 0;
	public static final int SUBSEQ_MSG = 1;
    public static final int ENCRYPTED_CERT = 0;
    public static final int CHALLENGE_RESP = 1;
    public static final int DHMAC = 2;

	protected ASN1BitString bitStr;
	protected int subSeqMsg;

	private int[] choiceTags;
	protected int selected;

	protected POPOPrivKey() {
		this.bitStr= new ASN1BitString();

		this.choiceTags= new int[] {128, 129, 130};

		this.selected= -1;
	}

	public void decode(ASN1Decoder d) throws ASN1Exception {
		int tagToExtract= d.decodeChoice(this.choiceTags);

		// decodeChoice returning 0 means none of the three tags matched.
		if(tagToExtract == 0) {throw new ASN1Exception("Unexpected tag");}

		d.nextIsImplicit(tagToExtract);
		if(tagToExtract == this.choiceTags[THIS_MSG]) {
			this.bitStr= d.decodeBitString();
			this.selected= THIS_MSG;
		} else if(tagToExtract == this.choiceTags[SUBSEQ_MSG]) {
			this.subSeqMsg= d.decodeIntegerAsInt();
			this.selected= SUBSEQ_MSG;
		} else if(tagToExtract == this.choiceTags[DHMAC]) {
			this.bitStr= d.decodeBitString();
			this.selected= DHMAC;
		}
	}

	public void encode(ASN1Encoder e) throws ASN1Exception {
		e.encodeChoice(0, this.choiceTags);

		// OR-ing 0x80 turns the index into its context tag, e.g. SUBSEQ_MSG 1 gives 0x81 = 129,
		// matching choiceTags; an unset selected of -1 reaches the exception below.
		e.nextIsImplicit(this.selected | 0x80);

		if(this.selected == THIS_MSG || this.selected == DHMAC) {
			e.encodeBitString(this.bitStr);
		} else if(this.selected == SUBSEQ_MSG) {
			e.encodeInteger(this.subSeqMsg);
		} else {
			throw new ASN1Exception("Unexpected Choice Alternative: "+this.selected);
		}
	}
}
