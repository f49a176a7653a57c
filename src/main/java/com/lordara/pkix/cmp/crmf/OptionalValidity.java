/*
 * Holds an optional validity window of two bounds, notBefore and notAfter, and converts it to and
 * from an ASN.1 SEQUENCE in which each bound sits inside its own explicit context tag, [0] or [1].
 * The setters and getters exchange Date values and create or reuse the internal Time objects; null
 * means the bound is absent. The generalized-time flag is only stored and reported back.
 */
package com.lordara.pkix.cmp.crmf;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.useful.Time;

import java.util.Date;

public class OptionalValidity implements ASN1Type {
	private Time notBefore;
	private Time notAfter;	
	private boolean forceGeneralizedTime;
	
	public OptionalValidity() {
		this.notBefore = null;
		this.notAfter = null;
	
	}

	/**
	 * A bound is read only when the decoder does not report the next element as optional;
	 * otherwise that field is reset to null, so values from an earlier decode do not survive. An
	 * existing Time object is reused rather than replaced.
	 */
	public void decode(ASN1Decoder d) throws ASN1Exception {
		int sad= d.decodeSequence();
		
		if(d.nextIsOptional(ASN1Tag.makeExplicitTag(0))) {
			this.notBefore= null;
		} else {
			int snb1= d.decodeExplicit(ASN1Tag.makeContextTag(0));
			
			if(this.notBefore == null) {
				this.notBefore= new Time();
			}
			
			this.notBefore.decode(d);
			d.endOf(snb1);
		}
		
		if(d.nextIsOptional(ASN1Tag.makeExplicitTag(1))) {
			this.notAfter= null;
		} else {
			int snb2= d.decodeExplicit(ASN1Tag.makeContextTag(1));
			
			if(this.notAfter == null) {
				this.notAfter= new Time();
			}
			
			this.notAfter.decode(d);
			d.endOf(snb2);
		}
		
		d.endOf(sad);
	}

	/**
	 * When both bounds are null nothing is written, not even an empty SEQUENCE; a single null
	 * bound is just left out of the sequence.
	 */
	public void encode(ASN1Encoder e) throws ASN1Exception {
		if(this.notBefore == null && this.notAfter == null) {
			return;
		}
		
		int sek= e.encodeSequence();
		
		if(this.notBefore != null) {
			int snf1= e.encodeExplicit(ASN1Tag.makeContextTag(0));
			this.notBefore.encode(e);
			e.endOf(snf1);
		}
		
		if(this.notAfter != null) {
			int sef2= e.encodeExplicit(ASN1Tag.makeContextTag(1));
			this.notAfter.encode(e);
			e.endOf(sef2);
		}
		
		e.endOf(sek);
		
	}

	public Date getNotAfter() {
		return (this.notAfter == null) ? null : this.notAfter.getTime();
	}

	public Date getNotBefore() {
		return (this.notBefore == null) ? null : this.notBefore.getTime();
	}

	public void setForceGeneralizedTime(boolean force) {
		this.forceGeneralizedTime= force;
	}

	public void setNotAfter(Date time) {
		if(time == null) {
			this.notAfter= null;
		} else {
			if(this.notAfter == null) {
				this.notAfter= new Time(time);
			} else {
				this.notAfter.setTime(time);
			}
		}
	}

	public void setNotBefore(Date t) {
		if(t == null) {
			this.notBefore= null;
		} else {
		   if(this.notBefore == null) {
		   		this.notBefore= new Time(t);
		   } else {
		   		this.notBefore.setTime(t);
		   }
		}
	}

	public boolean useGeneralizedTime() {
		return this.forceGeneralizedTime;
	}

}
