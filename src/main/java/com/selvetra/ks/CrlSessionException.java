package com.selvetra.ks;

/** A connection to a CRL or ICRP server could not be opened or closed. */
public class CrlSessionException extends Exception
{
	public CrlSessionException(String message)
	{
		super(message);
	}

	public CrlSessionException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
