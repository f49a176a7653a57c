/*
 * A SEQUENCE OF CertReqMsg that also hands out request ids. createNewRequest numbers new messages
 * 0, 1, 2 and so on from a counter that clear resets and decode advances.
 */
package com.lordara.pkix.cmp.crmf;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;

import java.util.Enumeration;
import java.util.Vector;

public class CertReqMessages
	implements ASN1Type
{
	private Vector requests;
	private int nextCertReqId;

	public CertReqMessages()
	{
		requests = new Vector(2);
		nextCertReqId = 0;
	}

	/**
	 * Appends the message with its own id and does not move the counter.
	 */
	public void add(CertReqMsg message)
	{
		requests.addElement(message);
	}

	public void clear()
	{
		requests.removeAllElements();
		nextCertReqId = 0;
	}

	public CertReqMsg createNewRequest()
	{
		CertReqMsg newMsg = new CertReqMsg();
		newMsg.setCertReqId(nextCertReqId++);
		requests.addElement(newMsg);
		return newMsg;
	}

	public void decode(ASN1Decoder decoder)
		throws ASN1Exception
	{
		clear();
		for(int len = decoder.decodeSequenceOf(); !decoder.endOf(len);)
		{
			CertReqMsg sq = new CertReqMsg();
			sq.decode(decoder);
			requests.addElement(sq);
			// The counter moves once per decoded message, so after three are decoded the next
			// createNewRequest gets id 3, whatever ids were decoded.
			nextCertReqId++;
		}

	}

	public CertReqMsg elementAt(int aIx)
	{
		if(aIx >= 0 && aIx < requests.size())
			return (CertReqMsg)requests.elementAt(aIx);
		else
			return null;
	}

	public Enumeration elements()
	{
		return requests.elements();
	}

	public void encode(ASN1Encoder encoder)
		throws ASN1Exception
	{
		int len = encoder.encodeSequenceOf();
		for(int i = 0; i < requests.size(); i++)
			encoder.encodeAny(((CertReqMsg)requests.elementAt(i)).getEncoded());

		encoder.endOf(len);
	}

	public int size()
	{
		return requests.size();
	}
}
