package com.bradezo.crypto.ksc.jni;

/**
 * A public key held in the native library. getNativeData reads its values back into the Java
 * fields, for example after Asym.generateKeyPair.
 */
public abstract class NativePublicKey extends NativeObject {

    abstract void getNativeData() throws NativeException;
}
