package com.priretec.fido.client.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;

import com.priretec.fido.uaf.exception.UAFException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UAFFacetIDTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void facetOfTheCallerStandsForTheRequestsAppId() throws Exception {
        assertEquals("https://rp.test/facets",
                UAFFacetID.resolveFacetId(context, "https://rp.test/facets", "android:apk-key-hash:abc"));
        assertNull(UAFFacetID.resolveFacetId(context, "", "android:apk-key-hash:abc"));
    }

    @Test
    public void appWhoseSigningCertificateCannotBeReadHasNoFacet() throws Exception {
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .signatures = new Signature[] {new Signature(new byte[] {0x30, 0x00})};
        try {
            UAFFacetID.resolveFacetId(context, "https://rp.test/facets", null);
            fail();
        } catch (UAFException e) {
            assertEquals(-14, e.getErrorCode());
        }
    }
}
