package com.lordara.pkcs.pkcs11;

import com.lordara.pkcs.pkcs11.jce.PKCS11JCEImpl;
import com.lordara.pkcs.pkcs11.jni.PKCS11JNIImpl;

/**
 * This class represents a PKCS#11 library (cryptoki).
 * All the methods in this class are mapped to PKCS#11 library(cryptoki).
 */


public class Device
{
    /**
     * Guards loadLibrary so the native wrapper is loaded once per class loader; it is read and set
     * only inside the synchronized method.
     */
    private static boolean loaded = false;

    protected String libPath;
    protected PKCS11 module;

    static {
        System.getProperty("file.separator", "/");
    }

    public Device(String libPath, PKCS11 module)
    {
        this.libPath = libPath;
        this.module = module;
    }

    /**
     * Synchronized on the class so concurrent callers cannot both call System.loadLibrary; on
     * failure loaded stays false and a later call retries.
     */
    private synchronized static void loadLibrary() throws PKCS11Exception {
        if (!loaded) {
            try {
                System.loadLibrary("jpkcs11");
                loaded = true;
            } catch (SecurityException ex) {
                throw new PKCS11Exception("Security Violation : " + ex.getMessage());
            } catch (UnsatisfiedLinkError ex) {
                throw new PKCS11Exception("Failed to link PKCS#11 wrapper : " + ex.getMessage());
            }
        }
    }

    /**
     * Native entry point; callers must run loadLibrary first, as setMutexMethod does, or the call
     * fails with UnsatisfiedLinkError.
     */
    private static native void a(MutexMethod mm) throws PKCS11Exception ;


    /**
     * Get Device instance with a provider file.
     * The provider file must be a path of native shared library or an xml file.
     *
     * @param provider a path of native shared library or an xml file.
     */
    public static Device getInstance(String provider) throws PKCS11Exception {

        //check a file name which ends with ".xml"
        boolean modeJCE = false;
        // A provider shorter than four characters gives a negative index and substring throws
        // StringIndexOutOfBoundsException; a null provider throws NullPointerException.
        int index = provider.length() - 4;

        // The check is case-sensitive, so a name ending in ".XML" goes down the native library
        // path.
        if(provider.substring(index, provider.length()).equals(".xml")){
            modeJCE = true;
        }

        //if an xml file is given, then use the JCE implementation
        if(modeJCE){
            PKCS11 module = new PKCS11JCEImpl(provider);
            Device device = new Device(provider, module);

            return device;
        }
        //if a path of a library is given, then use the native library
        else {

            // The wrapper must be loaded before the JNI implementation is built; the JCE path
            // never loads it.
            loadLibrary();

            PKCS11 module = new PKCS11JNIImpl(provider);
            Device device = new Device(provider, module);

            return device;
        }
    }

    /*
     * Loads the native wrapper and registers the given mutex callbacks.
     */
    public static void setMutexMethod(MutexMethod mm)
            throws PKCS11Exception
    {
        loadLibrary();
        a(mm);
    }

    /**
     * instance release
     */
    public void finalize() throws Throwable {
        libPath = null;
        module = null;
    }

    /**
     * Returns information(C_GetInfo) about the library
     */
    public Info
    getInfo()
            throws PKCS11Exception
    {
        return new Info(module.C_GetInfo());
    }

    /**
     * Returns a PKCS11 instance in use
     */
    public PKCS11 getModule()
    {
        return module;
    }

    /**
     * Returns slot list(C_GetSlotList) in the library
     */
    public Slot[] getSlotList(boolean isTokenPresent)
            throws PKCS11Exception
    {
        // Each returned long is a slot identifier, and the array may be empty when no slot
        // matches.
        long[] signatures = module.C_GetSlotList(isTokenPresent);
        Slot[] slots = new Slot[signatures.length];

        for (int i=0; i<signatures.length; i++)
            slots[i] = new Slot(module, signatures[i]);

        return slots;
    }

    /**
     * This method calls the C_Initialize method.
     *
     * @param doEventHandling
     *        passed on to C_Initialize
     */

    public void initialize(boolean doEventHandling)
            throws PKCS11Exception
    {
        // The module must be initialized before the slot and info queries are made on it.
        module.C_Initialize(doEventHandling);
    }

    /**
     * Returns null.
     */
    public String toString()
    {
        return null;
    }
}
