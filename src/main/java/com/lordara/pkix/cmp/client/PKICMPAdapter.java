package com.lordara.pkix.cmp.client;

/**
 * Handed by the caller with a certificate request (PKICMP_YesSign.requestIR); the CMP clients
 * take it on and call nothing of it.
 */
public interface PKICMPAdapter
{
}
