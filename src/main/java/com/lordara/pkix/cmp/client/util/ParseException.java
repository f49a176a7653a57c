package com.lordara.pkix.cmp.client.util;

/**
 * A URI string could not be parsed.
 */
public class ParseException extends Exception
{
    public ParseException(String message)
    {
        super(message);
    }
}
