package com.lordara.cryptox;

/**
 * Key material that can be wiped from memory.
 */
public interface Zeroizable
{
    public void zeroize();
}
