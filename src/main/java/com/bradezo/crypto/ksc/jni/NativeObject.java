package com.bradezo.crypto.ksc.jni;

/**
 * Base of every object that lives in the native KSC library. The native object is created with the
 * Java object and deleted when the Java object is collected.
 */
public abstract class NativeObject {
    private long nativeObject;

    protected NativeObject() {
        this.nativeObject = nativeCreateObject();
    }

    public final long getNativeObject() {
        return this.nativeObject;
    }

    protected abstract long nativeCreateObject();

    protected abstract void nativeDeleteObject(long obj);

    @Override
    protected void finalize() throws Throwable {
        try {
            if (this.nativeObject != 0) {
                nativeDeleteObject(this.nativeObject);
                this.nativeObject = 0;
            }
        } finally {
            super.finalize();
        }
    }
}
