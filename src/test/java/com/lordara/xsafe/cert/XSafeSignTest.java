package com.lordara.xsafe.cert;

import com.lordara.xsafe.INISAFEXSAFE;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

public class XSafeSignTest
{
    @Test
    public void signWithoutLicenceIsRefused() throws Exception
    {
        assertFalse(INISAFEXSAFE.hasLicense());
        try
        {
            XSafeSign.sign("signCert.der", "signPri.key", "qwer1234!".toCharArray(), "transfer".getBytes(), KeyPadCipher.MODE_NONE);
            fail("signed without a licence");
        }
        catch (INIXSAFEException e)
        {
            assertEquals("9001", e.getErrorCode());
        }
    }
}
