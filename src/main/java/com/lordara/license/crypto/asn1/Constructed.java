package com.lordara.license.crypto.asn1;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

/**
 * 그 값이 다른 값으로 이루어져 있는 구조형 ASN.1 클래스입니다.
 * 예들 들어 SEQUENCE, SEQUENCE OF, SET, SET OF 등이 있습니다.
 */
public abstract class Constructed extends ASN1
{
	/**
	 * Initial capacity only; addComponent doubles the array as needed.
	 */
	private static final int MAX_COUNT = 5;

	ASN1[] contentData = new ASN1[MAX_COUNT];
	int contentCount = 0;

	/**
	 * 이 인스턴스에 새로운 값을 추가합니다. 내부 배열이 가득 차면 두 배로 확장됩니다.
	 *
	 * @param component 구성요소인 ASN.1 인스턴스
	 */
	public void addComponent(ASN1 component)
	{
		addComponent(component, contentCount);
		// Adding any component marks the value as constructed.
		constructedFlag = true;
	}

	/**
	 * 이 인스턴스의 지정한 위치에 새로운 값이 추가됩니다.
	 *
	 * @param component 구성요소인 ASN.1 인스턴스
	 * @param pos 추가되는 위치
	 */
	public synchronized void addComponent(ASN1 component, int pos)
	{
		if(contentCount >= contentData.length)
		{
			ASN1[] temp = contentData;
			contentData = new ASN1[temp.length * 2];
			System.arraycopy(temp, 0, contentData, 0, temp.length);
		}

		// Shifts later entries up one slot to open the gap at pos.
		if(pos != contentCount)
			System.arraycopy(contentData, pos,
			contentData, pos + 1, contentCount - pos);

		contentData[pos] = component;
		contentCount++;
		constructedFlag = true;
	}

	/**
	 * 이 인스턴스에 있는 구성요소의 수를 반환합니다.
	 *
	 * @return 구성요소의 수
	 */
	public int countComponents()
	{
		return contentCount;
	}

	protected void decode(InputStream in, int length) throws IOException, ASN1Exception
	{
		ASN1 content = null;
		int[] read = new int[1];

		constructedFlag = true;

		/* 
		 * Indefinite Length Decoding
		 */
		if(length < 0)
		{
			int b;
			indefiniteFlag = true;

			// Components are read until a 0x00 byte; the first end-of-contents byte is consumed
			// here and the second is checked below.
			while((b = in.read()) != 0x00)
			{
				((DERDecodeInputStream)in).unread(b);

				content = (new DERCoder()).read(in, read);
				addComponent(content);
			}

			if(in.read() != 0x00)
				throw new ASN1Exception("DER 복호화: 무한(indefinite) 길이의 두 번째 바이트가 0이 아닙니다.");
		}

		/* 
		 * Definite Length Decoding
		 */
		for(int i = 0; i < length; i += read[0])
		{
			content = (new DERCoder()).read(in, read);
			addComponent(content);
		}
	}

	protected void encode(OutputStream out) throws IOException
	{
		if(streamMode)
		{
			for(int i = 0; i < contentCount; i++)
				(new DERCoder()).encodeTo(contentData[i], out, false);
		}
		else
		{
			for(int i = contentCount - 1; i >= 0; i--)
				(new DERCoder()).writeEncodedTo(contentData[i], out);
		}
	}

	/**
	 * 이 인스턴스의 구성요소를 반환합니다.
	 *
	 * @param pos 사용하려는 인덱스
	 * @return ASN1 반환값
	 * @exception ArrayIndexOutOfBoundsException 인덱스가 범위를 벗어나면 발생
	 */
	public ASN1 getComponentAt(int pos)
	{
		if(pos > contentCount)
			throw new ArrayIndexOutOfBoundsException();

		return contentData[pos];
	}

	/**
	 * 이 인스턴스의 구성요소를 열거합니다.
	 *
	 * @return Enumeration 구성요소
	 */
	public synchronized Enumeration getComponents()
	{
		// Only the first contentCount entries are enumerated; the rest of the array is spare
		// capacity.
		return new MultipleArray(contentData, contentCount);
	}

	/**
	 * 이 인스턴스에서 정의하고 있는 구성요소의 값이 반환됩니다.
	 *
	 * @return Object 저장되어있는 값
	 */
	public Object getValue()
	{
		return contentData;
	}

	/**
	 * 이 인스턴스에서 지정한 위치의 구성요소가 지워집니다.
	 *
	 * @param pos 지우려는 요소
	 * @exception ArrayIndexOutOfBoundsException 인덱스가 범위를 벗어나면 발생
	 */
	public synchronized void removeComponent(int pos)
	{
		if(pos >= contentCount)
			throw new ArrayIndexOutOfBoundsException();

		contentData[pos] = null;

		if(contentCount - pos - 1 > 0)
			System.arraycopy(contentData, pos + 1, contentData, pos, contentCount - pos - 1);

		// Clears the vacated last slot after the shift.
		contentData[--contentCount] = null;
	}

	/**
	 * 이 인스턴스에서 지정한 구성요소가 지워집니다. 없으면 아무것도 지워지지 않습니다.
	 *
	 * @param component 지우려는 구성요소
	 */
	public synchronized void removeComponent(ASN1 component)
	{
		int i;

		for(i = 0; i < contentCount; i++)
		{
			if(component.equals(contentData[i]))
			{
				removeComponent(i);
				break;
			}
		}
	}

	/**
	 * 이 인스턴스에 지정한 위치의 구성요소를 설정합니다.
	 *
	 * @param pos 설정하려는 위치
	 * @param component 설정하려는 구성요소
	 * @exception ArrayIndexOutOfBoundsException 인덱스가 범위를 벗어나면 발생
	 */
	public void setComponent(int pos, ASN1 component)
	{
		if(pos > contentCount)
			throw new ArrayIndexOutOfBoundsException();

		contentData[pos] = component;
		constructedFlag = true;
	}

	public void setValue(Object newValue)
	{
		contentData = (ASN1[])(ASN1[])newValue;
		// The given array becomes the internal storage and every slot counts as a component.
		contentCount = contentData.length;
		constructedFlag = true;
	}
}
