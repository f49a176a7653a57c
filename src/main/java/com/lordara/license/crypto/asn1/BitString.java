package com.lordara.license.crypto.asn1;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * ASN.1 BIT STRING(bit string type) 클래스입니다.
 * 이 값은 0 이상의 임의의 길이를 갖는 비트열로 bit[0], bit[1]..순으로 그 값을 매깁니다.
 */
public class BitString extends ASN1
{
	private byte[] value;
	private int padLength;

	/**
	 * 새로운 BitString 인스턴스를 생성합니다.
	 */
	public BitString()
	{
		TYPE = ASN1Type.BitString;
		value = null;
	}

	/**
	 * "0101001"형식의 문자열로부터 새로운 BitString 인스턴스를 생성합니다.
	 *
	 * @param bitString 비트열 문자열
	 */
	public BitString(String bitString)
	{
		this();

		int i;
		int blen = bitString.length();

		// Number of unused low bits in the last byte; e.g. 10 bits give 6 padding bits and 2
		// bytes.
		padLength = ((8 - (blen % 8)) % 8);

		value = new byte[(blen + 7) / 8];

		for(i = 0; i < blen; i++)
		{
			// Bits are shifted in from the right, so the first character ends up as the most
			// significant bit.
			value[i/8] <<= 1;

			if(bitString.charAt(i) == '1') ++value[i/8];
		}

		// Left-aligns the partial last byte so its padding sits in the low bits.
		if(padLength > 0) value[i/8] <<= padLength;
	}

	/**
	 * Bit String으로부터 새로운 BitString 인스턴스를 생성합니다.
	 *
	 * @param value 바이트의 배열
	 */
	public BitString(byte[] value)
	{
		this();
		this.value = value;
		// Every bit of every byte counts as significant.
		padLength = 0;
	}

	/**
	 * Bit String으로부터 새로운 BitString 인스턴스를 생성합니다.
	 *
	 * @param value 비트열의 배열
	 * @param lastLength 마지막 바이트 값의 패딩될 길이
	 */
	public BitString(byte[] value, int lastLength)
	{
		this();
		this.value = value;
		padLength = lastLength;
	}

	/**
	 * Boolean값의 배열로 부터 새로운 BitString 인스턴스를 생성합니다.
	 *
	 * @param booleanValue 비트값 배열
	 */
	public BitString(boolean[] booleanValue)
	{
		this();

		int i;
		int blen = booleanValue.length;

		padLength = ((8 - (blen % 8)) % 8);
		value = new byte[(blen + 7) / 8];

		for(i = 0; i < blen; i++)
		{
			value[i/8] <<= 1;
			if(booleanValue[i])
				++value[i/8];
		}

		if(padLength > 0) value[i/8] <<= padLength;
	}

	/*
	 * 첫 바이트는 패딩 비트 수, 나머지는 비트열 값입니다.
	 */
	public void decode(InputStream in, int length) throws IOException
	{
		if(length < 1)
			throw new IOException("BIT STRING의 길이가 유효하지 않습니다.");

		// The first content byte is the number of unused bits; read() returns -1 on end of input
		// and that value is stored as is.
		padLength = in.read();
		value = readContent(in, length - 1);
	}

	private static byte[] readContent(InputStream in, int length) throws IOException
	{
		// Initial capacity is capped so a large declared length does not allocate up front; growth
		// follows the bytes actually read.
		ByteArrayOutputStream content = new ByteArrayOutputStream(Math.min(length, 4096));
		byte[] chunk = new byte[4096];
		int remaining = length;

		while(remaining > 0)
		{
			int n = in.read(chunk, 0, Math.min(remaining, chunk.length));
			if(n < 0)
				throw new IOException("데이터의 길이가 부족합니다.");
			content.write(chunk, 0, n);
			remaining -= n;
		}

		return content.toByteArray();
	}

	protected void encode(OutputStream out) throws IOException
	{
		out.write(value);
		out.write(padLength);
	}

	/**
	 * 이 인스턴스가 가지고 있는 비트열값을 2진문자열로 반환합니다.
	 *
	 * @return String 비트열로 구성된 문자열
	 */
	public String getBinaryString()
	{
		StringBuffer returnValue = new StringBuffer();
		int i, j;

		// Every byte but the last is printed in full; in the last byte only the bits above
		// padLength are printed.
		for(i = 0; i < value.length-1; i++)
		{
			for(j = 7; j >= 0; j--)
			{
				if((value[i] & 1<<j) != 0)
					returnValue.append('1');
				else
					returnValue.append('0');
			}
		}

		for(j = 7; j >= padLength; j--)
		{
			if((value[i] & 1<<j) != 0)
				returnValue.append('1');
			else
				returnValue.append('0');
		}

		return returnValue.toString();
	}

	/**
	 * 이 인스턴스에서 값이 갖고 있는 패딩 비트 길이를 반환합니다.
	 *
	 * @return 패딩설정된 비트 길이
	 */
	public int getPaddingBitSize()
	{
		return padLength;
	}

	/**
	 * 이 인스턴스에서 저장된 값을 반환합니다.
	 *
	 * @return 저장되어있는 byte 배열
	 */
	public Object getValue()
	{
		return value;
	}

	/**
	 * 이 인스턴스의 내용을 설정합니다.
	 *
	 * @param newValue byte 배열이어야 합니다.
	 * @exception ClassCastException 오브젝트가 byte 배열이 아니면 발생합니다.
	 */
	public void setValue(Object newValue)
	{
		value = (byte[])(byte[])newValue;
	}

	public String toString()
	{
		return super.toString() + value.length +
		" 바이트(" + padLength + " 비트 패딩 포함)";
	}
}
