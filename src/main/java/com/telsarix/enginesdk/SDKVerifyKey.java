package com.telsarix.enginesdk;

/**
 * Modulus words of the vendor's RSA key that signs the engine files. The key is not in this
 * tree, so it is left empty and no engine file verifies.
 */
class SDKVerifyKey {
    static final int[] PUBLIC_KEY = {};
}
