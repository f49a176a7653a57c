package com.lordara.inibase.config;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class ConfigFactoryTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readsTheSdkPropertiesFile() throws Exception
    {
        File file = tmp.newFile("jenga.properties");
        Files.write(file.toPath(), ("OCSP_PORT=8090\nCRL_DIRS= /tmp/crl , /var/crl ,\n"
                + "MSG=cert {0} revoked\n").getBytes());

        Config config = ConfigFactory.getPropertyConfig(file.getPath());
        assertEquals(8090, config.getInt("OCSP_PORT"));
        assertEquals(Arrays.asList("/tmp/crl", "/var/crl"), config.getList("CRL_DIRS"));
        assertEquals("cert 01 revoked", config.get("MSG", "01"));
        try
        {
            config.getInt("MSG");
            fail("a text read as a number");
        }
        catch (ConfigException expected)
        {
        }
    }
}
