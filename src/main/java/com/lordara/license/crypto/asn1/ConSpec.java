package com.lordara.license.crypto.asn1;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Context-Specific(문맥별) ASN.1 클래스입니다.
 * 문맥별 태그 번호가 붙은 값으로 SEQUENCE(OF)타입과 SET(OF)타입의 멤버가 될 수 있습니다.
 *
 * 태그 방식은 다음의 2가지가 있습니다.
 *   명시적(EXPLICIT) 태그 - 원래 타입의 인코딩이 구조형으로 감싸집니다.
 *   암시적(IMPLICIT) 태그 - 원래 타입의 태그가 문맥별 태그로 대체됩니다.
 *
 * getValue()가 반환하는 값은 상황에 따라 다릅니다.
 *
 * 구성요소가 하나라면 그 구성요소가 반환됨
 * 구성요소가 없다면 디코딩되지 않은 바이트값이 반환됨
 * 구성요소가 여러개라면 내부 배열이 그대로 반환됨
 *
 */
public class ConSpec extends Constructed
{
	private byte[] conSpecBytes;
	private boolean implicitFlag = false;

	/**
	 * 새로운 ConSpec 인스턴스를 생성합니다.
	 */
	protected ConSpec()
	{
		TYPE = (ASN1Type)ASN1Type.ConSpec.clone();
	}

	/**
	 * 새로운 ConSpec 인스턴스를 생성합니다.
	 *
	 * @param tagNo 문맥별 태그 번호
	 * @param component 구성요소
	 */
	public ConSpec(int tagNo, ASN1 component)
	{
		this(tagNo, component, false);
	}

	/**
	 * 새로운 ConSpec 인스턴스를 생성합니다.
	 *
	 * @param tagNo 문맥별 태그 번호
	 * @param component 구성요소
	 * @param implicitFlag 암시적 태그 여부
	 */
	public ConSpec(int tagNo, ASN1 component, boolean implicitFlag)
	{
		this();

		addComponent(component);
		TYPE.TagNo = tagNo;
		this.implicitFlag = implicitFlag;
		// An explicit tag is always constructed; an implicit tag takes on the component's form.
		constructedFlag = !this.implicitFlag ? true:component.constructedFlag;
		indefiniteFlag = component.indefiniteFlag;
	}

	protected void decode(InputStream in, int length)
	throws IOException, ASN1Exception
	{		
		if(constructedFlag)
		{
			super.decode(in, length);
		}
		else
		{
			// Indefinite length (negative) is only allowed for the constructed form.
			if(length < 0)
				throw new ASN1Exception("DER 복호화: 단순형(primitive) 값의 길이가 유효하지 않습니다.");

			conSpecBytes = readContent(in, length);
			// Raw primitive content is kept undecoded until setImplicitTag supplies the real type.
			implicitFlag = true;
		}
	}

	private static byte[] readContent(InputStream in, int length) throws IOException
	{
		// Caps the initial buffer the same way BitString does, so memory follows the bytes
		// actually read.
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
		// Raw bytes are written only for the primitive form; a constructed tag holding raw bytes
		// cannot be encoded.
		if(conSpecBytes != null)
		{
			if(constructedFlag)
				throw new IOException("구조형(Constructed)이며 그 값은 null이 아닙니다.");
			else
				out.write(conSpecBytes);
		}
		else if(streamMode)
		{
			for(int i = 0; i < contentCount; i++)
				(new DERCoder()).encodeTo(contentData[i], out, implicitFlag);
		}
		else
		{
			// Components are written last to first, matching the order Constructed uses in
			// non-stream mode.
			for(int i = contentCount - 1; i >= 0; i--)
				(new DERCoder()).writeEncodedTo(contentData[i], out, implicitFlag);
		}
	}

	/**
	 * 이 인스턴스가 갖는 값을 반환합니다.
	 * 구성요소가 하나면 그 요소를, 없으면 디코딩되지 않은 바이트값을, 여럿이면 구성요소 배열을 반환합니다.
	 *
	 * @return 저장되어있는 값
	 */
	public Object getValue()
	{
	if(contentCount == 1)
			return contentData[0];
		else if(contentCount == 0)
			return conSpecBytes;
		else
			return contentData;
	}

	/**
	 * 이 인스턴스가 IMPLICIT 태그인지를 반환합니다.
	 */
	public boolean hasImplicit()
	{
		return implicitFlag;
	}

	/**
	 * implicit 타입을 설정합니다.
	 *
	 * @param implicitType 암시적으로 적용할 타입
	 */
	public void setImplicitTag(ASN1Type implicitType) throws ASN1Exception
	{
		/* 이미 암시적 타입으로 디코딩된 경우에는 아무것도 하지 않는다.
		 */
		if(!implicitFlag || conSpecBytes != null)
		{

			ASN1 implicitComponent;

			try
			{
				implicitComponent = ASN1Type.create(implicitType);
			}
			catch(Exception e)
			{
				throw new ASN1Exception("타입의 인스턴스 생성 중 오류 발생!");
			}

			if(implicitFlag)
			{
				try
				{
					// Builds the real type from the stored raw content and replaces the bytes with
					// that component.
					if(implicitComponent != null)
						implicitComponent.decode(
							new ByteArrayInputStream(conSpecBytes),
							conSpecBytes.length);
					else
						throw new ASN1Exception("implicitComponent is null");
				}
				catch(IOException e)
				{
					// ByteArrayInputStream의 예외처리. 그냥 RuntimeException으로 처리한다.
					throw new RuntimeException("ByteArrayInputStream 생성 중 오류 발생!");
				}

				super.addComponent(implicitComponent);

				// After decoding, the tag's form follows the decoded type.
				constructedFlag = implicitComponent.constructedFlag;
				conSpecBytes = null;
			}
			else
			{
				if(implicitComponent != null)
				{
					((Constructed)implicitComponent)
					.contentData = contentData;

					((Constructed)implicitComponent)
					.contentCount = contentCount;

					implicitComponent.constructedFlag = true;

					contentData = new ASN1[1];
					contentData[0] = implicitComponent;
					contentCount = 1;
					constructedFlag = true;
					implicitFlag = true;
				}
			}
		}
	}

	public String toString()
	{
		return super.toString() + "[" + TYPE.TagNo + "] " +
		((implicitFlag)?"IMPLICIT":"EXPLICIT");
	}
}
