/*
 * Carries name/value string pairs in one UTF8String, each packed as name?value% with '?' and '%'
 * inside values escaped. encode() builds the string from the properties and caches it in
 * encodedPairs. decode() parses a received string into the properties and keeps it as that cache.
 * put() drops the cache, so the next encode() rebuilds it.
 */
package com.lordara.pkix.cmp.crmf.reginfo;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.useful.ASN1Object;

import java.util.Enumeration;
import java.util.Properties;

/**
 * UTF8Pairs regInfo to the CRMF extension transfer the miscellaneous
 * information of the Certificate Request.
 * 
 * <pre>
 * UTF8Pairs ::= UTF8String
 * </pre>
 * 
 * 
 */
public class UTF8Pairs extends ASN1Object implements PKIXRegInfo
{
	private String		encodedPairs;
	private Properties	properties;

	public UTF8Pairs()
	{
		super();
		modified = true;
		properties = new Properties();
	}

	public UTF8Pairs(String name, String value)
	{
		this();
		properties.put(name, value);
	}

	public UTF8Pairs(Properties properties)
	{
		modified = true;
		// The caller's Properties object is kept, not copied, and is first read at the first
		// encode().
		this.properties = properties;
	}

	public void decode(ASN1Decoder decoder) throws ASN1Exception
	{
		int ptr = 0;
		encodedPairs = decoder.decodeUTF8String();

		properties.clear();
		do
		{
			int delimIdx = encodedPairs.indexOf('?', ptr);
			// Rejects any input with no '?' from ptr on, including an empty string; the do-while
			// always makes at least one pass.
			if (delimIdx < 0)
			{
				throw new ASN1Exception("Invalid RegInfo.UTF8Pairs");
			}
			String name = encodedPairs.substring(ptr, delimIdx);

			int valueStart = delimIdx + 1;
			delimIdx = encodedPairs.indexOf('?', valueStart);
			if (delimIdx < 0)
			{
				// Final pair: the value ends at the last character, its closing '%'. In "a?x%b?y%"
				// (length 8) this gives ptr 7 and value "y".
				ptr = encodedPairs.length() - 1;
			} else
			{
				// The value ends at the last '%' before the next '?'. In "a?x%b?y%" that '%' is at
				// index 3, so the value is "x", and ptr++ starts the next name at 4.
				ptr = encodedPairs.lastIndexOf('%', delimIdx);
				if (ptr < 0)
				{
					throw new ASN1Exception("Invalid RegInfo.UTF8Pairs");
				}
			}
			// Escapes written by encode() are undone here, so "%3F" becomes '?' and "%%" becomes '%'.
			String value = unescape(encodedPairs.substring(valueStart, ptr));
			properties.put(name, value);
			ptr++;
		} while (ptr < encodedPairs.length());
	}

	public void encode(ASN1Encoder encoder) throws ASN1Exception
	{
		if (encodedPairs == null)
		{
			StringBuffer sb = new StringBuffer(128);
			Enumeration e = properties.propertyNames();
			String sname, sval;
			while (e.hasMoreElements())
			{
				sname = (String) e.nextElement();
				sval = properties.getProperty(sname);
				sb.append(sname);
				sb.append('?');
				// For example, name "a" with value "x?y" is written as "a?x%3Fy%".
				for (int i = 0; i < sval.length(); i++)
				{
					char ch = sval.charAt(i);
					switch (ch)
					{
						case '?':
							sb.append("%3F");
							break;
						case '%':
							sb.append("%%");
							break;
						default:
							sb.append(ch);
					}
				}
				sb.append('%');
			}
			encodedPairs = new String(sb);
		}
		encoder.encodeUTF8String(encodedPairs);
	}

	private static String unescape(String s)
	{
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char ch = s.charAt(i);
			if (ch == '%' && s.startsWith("%3F", i))
			{
				sb.append('?');
				i += 2;
			} else if (ch == '%' && s.startsWith("%%", i))
			{
				sb.append('%');
				i++;
			} else
			{
				sb.append(ch);
			}
		}
		return sb.toString();
	}

	public String get(String key)
	{
		return properties.getProperty(key);
	}

	public String put(String name, String value)
	{
		modified = true;
		encodedPairs = null;
		return (String) properties.put(name, value);
	}
}
