package com.cyralia.omnidoc;

import static org.junit.Assert.assertThrows;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OmniDocTest {

    @Test
    public void entriesReachTheNativeLibrary() {
        // libomniDoc is not on this machine: the device setup is the first native call.
        Context context = RuntimeEnvironment.getApplication();
        assertThrows(UnsatisfiedLinkError.class, () -> OmniDocInterface.Gv.initialize(context, "licence"));
        assertThrows(UnsatisfiedLinkError.class,
                () -> ODQuareNexMgr.CertRequestBuilder.initialize(context, "m9100106", "http://127.0.0.1/"));
    }
}
