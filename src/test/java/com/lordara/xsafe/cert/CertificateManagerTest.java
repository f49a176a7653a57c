package com.lordara.xsafe.cert;

import com.lordara.xsafe.SandboxProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.app.Application;

import java.io.ByteArrayInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

/**
 * The certificate manager up to its licence check: an unsigned licence file is refused; without a licence the
 * other constructors return before loading anything. Robolectric: the class's initialiser reads
 * Environment.getExternalStorageDirectory(), which a plain JVM cannot answer. A plain Application:
 * the crypto SDK's tests share this JVM, and the app's own Application registers its provider JVM-wide;
 * the manager's cipher registers it from this sandbox too, so a registration made here is taken back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CertificateManagerTest
{
    @Rule
    public SandboxProvider provider = new SandboxProvider();

    @Test
    public void refusesAnUnsignedLicenceFile() throws Exception
    {
        String unsigned = "<version>\n2.03\n</version>\n<licensed-products>\nCOMMON\n</licensed-products>\n";
        try
        {
            new CertificateManager(RuntimeEnvironment.getApplication(), new ByteArrayInputStream(unsigned.getBytes()));
            fail("licence accepted");
        }
        catch (INIXSAFEException e)
        {
            assertEquals("9001", e.getErrorCode());
        }
    }

    @Test
    public void withoutALicenceTheOtherConstructorsLoadNothing()
    {
        assertFalse(new CertificateManager(RuntimeEnvironment.getApplication()).available);
        assertFalse(new CertificateManager(RuntimeEnvironment.getApplication(), "none.properties").available);
    }
}
