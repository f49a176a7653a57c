package com.lordara.pkcs.pkcs11;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This class represents the PKCS#11 error exceptions. Exception messages are looked up in the
 * PKCS11Exception_Text bundle by error code.
 *
 *
 * @see PKCS11Constants
 */
public class PKCS11Exception extends Exception
{
    /**
     * Loaded at class initialization; if the bundle is missing, getBundle throws and this
     * exception class cannot be used at all.
     */
    private static ResourceBundle errorTextBundle =
		ResourceBundle.getBundle("com.lordara.i18n.pkcs.pkcs11.PKCS11Exception_Text");

    /**
     * -1 marks a message-only exception; getMessage then returns the plain message.
     */
    private long errorCode = -1;

    /**
     * constructor
     */
    public PKCS11Exception(long errorCode)
    {
        this.errorCode = errorCode;
    }

    /**
     * constructor with a message
     */
    public PKCS11Exception(String message){
        super(message);
    }

    /**
     * returns the error code
     */
    public long
    getErrorCode()
    {
        return errorCode;
    }

    /**
     * returns a message string of an exception
     */
    public String
    getMessage()
    {
        String ret;

        // Error codes from the code constructor are expected to be non-negative; a negative code
        // falls back to the plain message, which is null here.
        if(errorCode < 0) ret = super.getMessage();
        else {
            // Only the low 32 bits form the lookup key; for example code 0x1F00000005 would
            // produce the same key as code 5.
            ret = "0x" + ExclusiveLock.formatHex((int)errorCode);

            if(errorTextBundle == null)
                ret = "PKCS11 Return : " + ret;
            else {
                try
                {
                    String stmp = errorTextBundle.getString(ret);
                    if(stmp != null) ret = stmp;
                    else ret = "PKCS11 Return : " + ret + " : " + "No text available";
                }
                catch(MissingResourceException e)
                {
                     /* If there is no error code in the error message properties file, */
                     /* instead return the error code. */
                }
            }
        }

        return ret;
    }
}
