package com.lordara.cryptox.util;

/**
 * Text helpers for the toString output of the ASN.1 and X.509 classes.
 */
public class StringUtil
{
    /**
     * Appends indent levels of indentation, two spaces each.
     */
    public static void indent(StringBuffer buf, int indent)
    {
        for (int i = 0; i < indent; i++) buf.append("  ");
    }
}
