package com.selvetra.icrp;

/** An ICRP packet could not be built or read; the code is one of IcrpPacketCodec's CODE_ERR_*. */
public class KSICRProtocolException extends Exception
{
	private String code;

	public KSICRProtocolException()
	{
		super();
	}

	public KSICRProtocolException(String code)
	{
		super(code);
		this.code = code;
	}

	public String getCode()
	{
		return code;
	}
}
