package com.lordara.license;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class LicenseManagerTest
{
    private static final String VERSION = "<version>\n2.03\n</version>\n";
    private static final String PRODUCTS = "<licensed-products>\nCOMMON\n</licensed-products>\n";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private int refusal(String path)
    {
        try
        {
            LicenseManager.getVerifier(path, "INISAFEMobilianWeb(J)").doVerify();
            fail("licence accepted");
        }
        catch (LicenseException e)
        {
            return e.getErrorCode();
        }
        return 0;
    }

    private String file(String text) throws Exception
    {
        File f = tmp.newFile();
        Files.write(f.toPath(), text.getBytes());
        return f.getPath();
    }

    @Test
    public void refusesAMissingUnsignedOrForeignSignedLicenceFile() throws Exception
    {
        assertEquals(LicenseException.NOT_EXIST_FILE, refusal(new File(tmp.getRoot(), LicenseManager.DEFAULT_LICENSEFILE).getPath()));
        assertEquals(LicenseException.INVALID_LICENSEFILE, refusal(file(VERSION + PRODUCTS)));
        String forged = Base64.getEncoder().encodeToString(new byte[128]);
        assertEquals(LicenseException.INVALID_SIGN,
                refusal(file(VERSION + PRODUCTS + "<signature>\n" + forged + "\n</signature>\n")));
    }
}
