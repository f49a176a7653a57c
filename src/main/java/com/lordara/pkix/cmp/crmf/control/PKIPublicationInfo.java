package com.lordara.pkix.cmp.crmf.control;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.useful.ASN1Object;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Context Control for CRMF request
 * 
 * This control can be used by the end entity to inform the CA how published a
 * newly issued certificate. The definition is as follows.
 * 
 * id-regCtrl-pkiPublicationInfo OBJECT IDENTIFIER ::= { id-regCtrl 3 }
 * 
 * PKIPublicationInfo ::= SEQUENCE { action INTEGER { dontPublish (0)
 * pleasePublish (1) }, pubInfos SEQUENCE SIZE (1..MAX) OF SinglePubInfo
 * OPTIONAL }
 * 
 */
public class PKIPublicationInfo extends ASN1Object implements PKIXControl
{
	/**
	 * Action code, that indicates no publication of the new certificate
	 */
	public static final int	DONT_PUBLISH	= 0;

	/**
	 * Action code, that indicates publication of the new certificate
	 */
	public static final int	PLZ_PUBLISH		= 1;

	/**
	 * Starts as dontPublish; any add() switches it to pleasePublish, while clear() leaves it as it
	 * is.
	 */
	private int				action			= DONT_PUBLISH;
	private Vector			pubInfos		= new Vector(4);

	/**
	 * The default Constructor.
	 * 
	 */
	public PKIPublicationInfo()
	{
	}

	/**
	 * Decodes first and caches a copy of the input bytes, so later changes to the caller's array
	 * do not affect the cached encoding.
	 */
	public PKIPublicationInfo(byte[] enc) throws ASN1Exception
	{
		decode(new DERDecoder(enc));
		encoded = enc.clone();
		modified = false;
	}

	/**
	 * Add a publication location indicator.
	 * 
	 * @param method
	 *            Indicator for the target store.
	 * 
	 */
	public void add(int method)
	{
		modified = true;
		// Adding any location implies publication, so the action is raised to pleasePublish.
		action = PLZ_PUBLISH;
		pubInfos.addElement(new SinglePubInfo(method));
	}

	/**
	 * Add a publication location indicator.
	 * 
	 * @param method
	 *            Indicatior for the target store.
	 * @param location
	 *            The URL of the target store.
	 * 
	 */
	public void add(int method, String location)
	{
		modified = true;
		action = PLZ_PUBLISH;
		pubInfos.addElement(new SinglePubInfo(method, location));
	}

	/**
	 * Add a publication location indicator.
	 * 
	 * @param spi
	 *            A publication location indicator.
	 */
	public void add(SinglePubInfo spi)
	{
		modified = true;
		action = PLZ_PUBLISH;
		pubInfos.addElement(spi);
	}

	/**
	 * Only the list is emptied and marked modified; action is untouched, so with pleasePublish
	 * and no entries encode() writes only the action.
	 */
	public void clear()
	{
		modified = true;
		pubInfos.removeAllElements();
	}

	/**
	 * Decodes this from the given <code>ASN1Decoder</code>
	 * 
	 */
	public void decode(ASN1Decoder decoder) throws ASN1Exception
	{
		int st = decoder.decodeSequence();
		action = decoder.decodeIntegerAsInt();
		// Tag 16 is SEQUENCE; when the optional pubInfos is absent the list is emptied, otherwise
		// decoded entries are appended to any already held.
		if (decoder.nextIsOptional(16))
		{
			pubInfos.removeAllElements();
		} else
		{
			int seq = decoder.decodeSequenceOf();
			while (!decoder.endOf(seq))
			{
				SinglePubInfo spi = new SinglePubInfo();
				spi.decode(decoder);
				pubInfos.addElement(spi);
			}
		}
		decoder.endOf(st);
	}

	/**
	 * Returns an <code>Enumeration</code> of <code>SinglePubInfo</code>.
	 * 
	 * @return An <code>Enumeration</code> of <code>SinglePubInfo</code>.
	 * @see SinglePubInfo
	 */
	public Enumeration elements()
	{
		return pubInfos.elements();
	}

	/**
	 * Encodes this.
	 * 
	 */
	public void encode(ASN1Encoder encoder) throws ASN1Exception
	{
		int st = encoder.encodeSequence();

		encoder.encodeInteger(action);

		// pubInfos is written only for pleasePublish with at least one entry, keeping the SIZE
		// (1..MAX) rule; with dontPublish any held entries are silently dropped.
		if (action != DONT_PUBLISH && pubInfos.size() > 0)
		{
			int seq = encoder.encodeSequenceOf();
			for (int i = 0; i < pubInfos.size(); i++)
			{
				encoder.encodeAny(((SinglePubInfo) pubInfos.elementAt(i)).getEncoded());
			}
			encoder.endOf(seq);
		}

		encoder.endOf(st);
	}

	/**
	 * Returns the current action code.
	 * 
	 * @return action The action code.
	 */
	public int getAction()
	{
		return action;
	}

	/**
	 * Returns the current location indicator.
	 * 
	 * @param i
	 *            The index
	 * @return A location indicator or <code>null</code>, if no one or 'i'
	 *         is out of the range.
	 * @see SinglePubInfo
	 */
	public SinglePubInfo getPubInfo(int i)
	{
		// Out-of-range indexes, including any index on an empty list, return null instead of
		// throwing.
		return (i >= 0 && i <= (pubInfos.size() - 1)) ? (SinglePubInfo) pubInfos.elementAt(i) : null;
	}

	/**
	 * Sets the action code.
	 * 
	 * @param aCode
	 *            The action code.
	 */
	public void setAction(int aCode)
	{
		modified = true;
		action = aCode;
	}

	/**
	 * Returns the number of location indicator.
	 * 
	 * @return The number of location indicators.
	 */
	public int size()
	{
		return pubInfos.size();
	}
}
