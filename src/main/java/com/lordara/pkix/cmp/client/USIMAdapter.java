package com.lordara.pkix.cmp.client;

import com.lordara.asn1.useful.AlgorithmID;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;

/**
 * Signs with a private key kept outside the application, on a USIM card.
 */
public interface USIMAdapter
{
    /**
     * Signs the data with the card's key.
     *
     * @param checking whether the card should check the data before signing
     */
    public byte[] sign(AlgorithmID alg, byte[] data, boolean checking)
            throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, SignatureException;
}
