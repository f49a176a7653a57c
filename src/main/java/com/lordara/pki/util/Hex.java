package com.lordara.pki.util;

/**
 * The PKI classes' name for the hexadecimal dumps of {@link com.lordara.cryptox.util.Hex}.
 */
public class Hex extends com.lordara.cryptox.util.Hex
{
}
