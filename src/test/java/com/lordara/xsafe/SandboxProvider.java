package com.lordara.xsafe;

import java.security.Security;

import org.junit.rules.ExternalResource;

/**
 * Takes back a "Lordara" provider registration made during a Robolectric test: code in the sandbox
 * registers the crypto provider JVM-wide from the sandbox's class loader, and the crypto SDK's plain
 * tests share this JVM.
 */
public class SandboxProvider extends ExternalResource
{
    private boolean registeredBefore;

    @Override
    protected void before()
    {
        registeredBefore = Security.getProvider("Lordara") != null;
    }

    @Override
    protected void after()
    {
        if (!registeredBefore)
        {
            Security.removeProvider("Lordara");
        }
    }
}
