/*
 * Models one certificate request message: an inner request (id, template, optional controls), an
 * optional proof of possession and optional registration info. getCertRequest encodes the inner
 * request separately and caches the bytes, which encode then embeds as they are. Setters raise the
 * inherited modified flag so the cache is rebuilt. Controls and registration info are added
 * through overloads taking raw bytes, strings or encodable values.
 */
package com.lordara.pkix.cmp.crmf;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.ASN1Object;
import com.lordara.pkix.cmp.crmf.control.PKIXControl;
import com.lordara.pkix.cmp.crmf.reginfo.PKIXRegInfo;

public class CertReqMsg extends ASN1Object
{
	/**
	 * Written as the first INTEGER of the inner request; set by setCertReqId or by decode.
	 */
	private int certReqId;
	private CertTemplate certTemplate;
	private Controls controls;
	private ProofOfPossession proofOfPossession;
	private RegInfos regInfos;
	/**
	 * Cached encoding of the inner request, null until first built or after an encoding failure.
	 */
	private byte certRequest[];

	public CertReqMsg()
	{
		controls = new Controls();
		proofOfPossession = null;
		regInfos = new RegInfos();
		certRequest = null;
	}

	public void addControl(ASN1OID type, PKIXControl value)
		throws ASN1Exception
	{
		controls.add(new Control(type, value.getEncoded()));
	}

	public void addControl(ASN1OID type, String value)
		throws ASN1Exception
	{
		controls.add(new Control(type, value));
	}

	public void addControl(ASN1OID type, byte value[])
	{
		controls.add(new Control(type, value));
	}

	public void addControl(Control p)
	{
		controls.add(p);
	}

	public void addControl(String type, PKIXControl value)
		throws ASN1Exception
	{
		controls.add(new Control(new ASN1OID(type), value));
	}

	public void addControl(String type, String value)
		throws ASN1Exception
	{
		controls.add(new Control(new ASN1OID(type), value));
	}

	public void addControl(String type, byte value[])
	{
		controls.add(new Control(new ASN1OID(type), value));
	}

	public void addRegInfo(ASN1OID type, PKIXRegInfo value)
		throws ASN1Exception
	{
		regInfos.add(new RegInfo(type, value.getEncoded()));
	}

	public void addRegInfo(ASN1OID type, String value)
		throws ASN1Exception
	{
		regInfos.add(new RegInfo(type, value));
	}

	public void addRegInfo(ASN1OID type, byte value[])
	{
		regInfos.add(new RegInfo(type, value));
	}

	public void addRegInfo(RegInfo p)
	{
		regInfos.add(p);
	}

	public void addRegInfo(String type, PKIXRegInfo value)
		throws ASN1Exception
	{
		regInfos.add(new RegInfo(new ASN1OID(type), value));
	}

	public void addRegInfo(String type, String value)
		throws ASN1Exception
	{
		regInfos.add(new RegInfo(new ASN1OID(type), value));
	}

	public void addRegInfo(String type, byte value[])
	{
		regInfos.add(new RegInfo(new ASN1OID(type), value));
	}

	public boolean containsPOP()
	{
		return proofOfPossession != null;
	}

	public void decode(ASN1Decoder decoder)
		throws ASN1Exception
	{
		// Two nested sequences: len bounds the whole message and len2 the inner request with id,
		// template and optional controls.
		int len = decoder.decodeSequence();
		int len2 = decoder.decodeSequence();
		certReqId = decoder.decodeIntegerAsInt();
		if(certTemplate == null)
			certTemplate = new CertTemplate();
		certTemplate.decode(decoder);
		controls.clear();
		// If the optional controls element does not follow, controls stays empty after the clear
		// above.
		if(!decoder.nextIsOptional(16))
			controls.decode(decoder);
		decoder.endOf(len2);
		// A next tag with its high bit set is read as the proof of possession; otherwise the field
		// keeps whatever it held before.
		if((decoder.peekNextTag() & 0x80) > 0)
		{
			if(proofOfPossession == null)
				proofOfPossession = new ProofOfPossession();
			proofOfPossession.decode(decoder);
		}
		regInfos.clear();
		if(!decoder.nextIsOptional(16))
			regInfos.decode(decoder);
		decoder.endOf(len);
	}

	public void encode(ASN1Encoder encoder)
		throws ASN1Exception
	{
		int len = encoder.encodeSequence();
		// The inner request always comes through getCertRequest, so it is re-encoded only when
		// stale; registration info is written only when non-empty.
		encoder.encodeAny(getCertRequest());
		if(proofOfPossession != null)
			proofOfPossession.encode(encoder);
		if(regInfos.size() > 0)
			regInfos.encode(encoder);
		encoder.endOf(len);
	}

	public int getCertReqId()
	{
		return certReqId;
	}

	/**
	 * Example: id 2 with no controls gives SEQUENCE { INTEGER 2, template }, and controls are
	 * appended only when non-empty. On an encoding error the cache is cleared and null returned.
	 */
	public byte[] getCertRequest()
	{
		// re-encode when nothing is cached or the request or its template has changed
		if(certRequest == null || certTemplate.isModified() || modified)
			try
			{
				DEREncoder encoder = new DEREncoder();
				int distancetoSeq = encoder.encodeSequence();
				encoder.encodeInteger(certReqId);
				encoder.encodeAny(certTemplate.getEncoded());
				if(controls.size() > 0)
					controls.encode(encoder);
				encoder.endOf(distancetoSeq);
				certRequest = encoder.toByteArray();
			}
			catch(ASN1Exception e)
			{
				e.printStackTrace();
				certRequest = null;
			}
		return certRequest;
	}

	public CertTemplate getCertTemplate()
	{
		return certTemplate;
	}

	public byte[] getControlValue(String type)
	{
		return controls.getControlValue(type);
	}

	public Controls getControls()
	{
		return controls;
	}

	/**
	 * Creates an empty proof of possession on first call, which makes containsPOP true and causes
	 * encode to write it even if it was never filled in.
	 */
	public ProofOfPossession getProofOfPossession()
	{
		if(proofOfPossession == null)
			proofOfPossession = new ProofOfPossession();
		return proofOfPossession;
	}

	public byte[] getRegInfoValue(String type)
	{
		return regInfos.getRegInfoValue(type);
	}

	public RegInfos getRegistrationInfo()
	{
		return regInfos;
	}

	/**
	 * Raising the flag makes the next getCertRequest re-encode with the new id.
	 */
	public void setCertReqId(int i)
	{
		super.modified = true;
		certReqId = i;
	}

	public void setCertTemplate(CertTemplate template)
	{
		super.modified = true;
		certTemplate = template;
	}

	public void setProofOfPossession(ProofOfPossession p)
	{
		super.modified = true;
		proofOfPossession = p;
	}
}
