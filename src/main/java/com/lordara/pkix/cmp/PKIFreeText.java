/*
 * Holds an ordered list of strings written as an ASN.1 SEQUENCE OF UTF8String. add and clear raise
 * the inherited modified flag, decode replaces the list from a decoder without touching that flag,
 * and encode writes the entries back in the same order.
 */
package com.lordara.pkix.cmp;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.useful.ASN1Object;

import java.util.Enumeration;
import java.util.Vector;

public class PKIFreeText extends ASN1Object
{
	private Vector<String> texts;

	/*
	 * constructor
	 * */
	public PKIFreeText()
	{
		texts = new Vector<String> (4);
	}

	public void add(String txt)
	{
		modified = true;
		texts.addElement(txt);
	}

	public void clear()
	{
		texts.removeAllElements();
		modified = true;
	}

	public void decode(ASN1Decoder dec)
		throws ASN1Exception
	{
		// Emptying the list first makes decode replace earlier content rather than append to it.
		texts.removeAllElements();
		int seqEnd = dec.decodeSequenceOf();
		while (!dec.endOf(seqEnd)) {
			/*
			 * tolerate texts that arrive EUC-KR encoded instead of UTF-8
			 * */
			String str = dec.decodeUTF8StringBadEncoding("EUC-KR");
			texts.addElement(str);
		}
	}

	public Enumeration elements()
	{
		return texts.elements();
	}
	
	public void encode(ASN1Encoder enc)
		throws ASN1Exception
	{
		int seqEnd = enc.encodeSequenceOf();
		for (int i=0; i<texts.size(); i++)
			enc.encodeUTF8String(texts.elementAt(i));
		enc.endOf(seqEnd);
	}

	public String[] getAllTexts()
	{
		int len = texts.size();
		// An empty list yields null rather than a zero-length array, so callers must check for
		// null.
		String strings[] = null;
		if (len > 0) {
			strings = new String[len];
			for (int i=0; i<texts.size(); i++)
				strings[i] = texts.elementAt(i);
		}
		return strings;
	}

	public int length()
	{
		// Sums String.length of each entry, so "ab" and "cde" give 5; no separators are counted.
		int len = 0;
		for (int i=0; i<texts.size(); i++)
			len += texts.elementAt(i).length();
		return len;
	}

	public int size()
	{
		return texts.size();
	}

	public String toString()
	{
		StringBuffer buf = new StringBuffer(80);
		for (int i=0; i<texts.size(); i++) {
			buf.append(texts.elementAt(i));
			buf.append('\n');
		}
		return new String(buf);
	}

}
