/*
 * Models a two-way ASN.1 CHOICE between a sender GeneralName and a PKMACValue. selected records
 * which alternative was decoded or will be encoded, and each getter returns null unless its
 * alternative is the selected one.
 */
package com.lordara.pkix.cmp.crmf;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.useful.GeneralName;

public class AuthInfo
	implements ASN1Type
{
	public static final int UNSPECIFIED = -1;
	public static final int SENDER = 0;
	public static final int PUBLICKEY_MAC = 1;
	protected GeneralName sender;
	protected PKMACValue pMac;
	/**
	 * Tag values of the two alternatives: the first wraps sender as an explicit tag, the second
	 * identifies the PKMACValue.
	 */
	private int choiceTags[] = {
		160, 48
	};
	/**
	 * Starts as UNSPECIFIED, and in that state encode throws.
	 */
	protected int selected;

	protected AuthInfo()
	{
		sender = new GeneralName();
		pMac = new PKMACValue();
		selected = UNSPECIFIED;
	}

	public void decode(ASN1Decoder decoder)
		throws ASN1Exception
	{
		// The result is compared with the tag values themselves, and 0 means neither alternative
		// matched.
		int altId = decoder.decodeChoice(choiceTags);
		if(altId == 0)
			throw new ASN1Exception("Unexpected tag");
		if(altId == choiceTags[1])
		{
			pMac.decode(decoder);
			selected = PUBLICKEY_MAC;
		} else
		{
			int len = decoder.decodeExplicit(choiceTags[0]);
			sender.decode(decoder);
			decoder.endOf(len);
			selected = SENDER;
		}
	}

	public void encode(ASN1Encoder encoder)
		throws ASN1Exception
	{
		encoder.encodeChoice(0, choiceTags);
		if(selected == SENDER)
		{
			int len = encoder.encodeExplicit(choiceTags[0]);
			sender.encode(encoder);
			encoder.endOf(len);
		} else
		if(selected == PUBLICKEY_MAC)
			encoder.encodeAny(pMac.getEncoded());
		else
			throw new ASN1Exception((new StringBuilder()).append("Unexpected Choice Alternative: ").append(selected).toString());
	}

	public int getAuthInfoType()
	{
		return selected;
	}

	public PKMACValue getPKMACValue()
	{
		if(selected == PUBLICKEY_MAC)
			return pMac;
		else
			return null;
	}

	public GeneralName getSender()
	{
		if(selected == SENDER)
			return sender;
		else
			return null;
	}
}
