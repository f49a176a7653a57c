package com.quarenex.smartshinhan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import com.lordara.android.sfilter.third.keypad.nshc.NshcKeyPadChiper;
import com.lordara.provider.crypto.LordaraProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.security.Provider;
import java.security.Security;
import java.util.concurrent.ThreadPoolExecutor;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class NFilterPKIActivityTest {

    // 72 characters, as the keypad requires
    private static final String PUBLIC_KEY =
            "0123456789ABCDEF0123456789ABCDEF0123456789ABCDEF0123456789ABCDEF01234567";

    private static Field aesKey() throws Exception {
        Field field = NshcKeyPadChiper.class.getDeclaredField("aesKey");
        field.setAccessible(true);
        return field;
    }

    private Provider previous;

    @Before
    public void noKey() throws Exception {
        // the app's crypto start installs the provider the keypad cipher uses; one that another
        // test installed from outside this sandbox is put back afterwards
        previous = Security.getProvider(LordaraProvider.NAME);
        Security.removeProvider(LordaraProvider.NAME);
        LordaraProvider.addAsProvider();
        aesKey().set(null, null);
    }

    @After
    public void restoreProvider() {
        Security.removeProvider(LordaraProvider.NAME);
        if (previous != null) {
            Security.addProvider(previous);
        }
    }

    private static NFilterPKIActivity start(LoopbackServer server) {
        return Robolectric.buildActivity(NFilterPKIActivity.class, new Intent()
                .putExtra(NFilterPKIActivity.EXTRA_KEY_URL, server.url("/key.xml"))
                .putExtra(NFilterPKIActivity.EXTRA_KEY_ID, "0123456789abcdef0123456789abcdef")).setup().get();
    }

    /** Starts the screen on a served key document and waits until the key loader has handed the key on. */
    private static NFilterPKIActivity startWithKey(LoopbackServer server) throws Exception {
        // the attribute name is hidden (given here as the handler reads it)
        server.serve("/key.xml", "<mode \u01d3\u01d4\u01e2\u01d2=\"pki\">" + PUBLIC_KEY + "</mode>");
        NFilterPKIActivity activity = start(server);
        LoopbackServer.idleUntil(() -> {
            try {
                return aesKey().get(null) != null
                        && ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0;
            } catch (Exception e) {
                return false;
            }
        });
        assertNotNull(aesKey().get(null));
        return activity;
    }

    @Test
    public void theFieldsClickStopsAtTheHiddenLabelNamesBeforeTheKeypadOpens() throws Exception {
        try (LoopbackServer server = new LoopbackServer()) {
            NFilterPKIActivity activity = startWithKey(server);

            // the field's click (ViewUpdateTask) first clears the screen's labels, looked up by hidden
            // names (blank: no such views), and stops there, before it opens the char keypad
            assertThrows(NullPointerException.class, () -> activity.activeText.performClick());
            assertEquals(0, activity.activeText.getText().length());
        }
    }

    @Test
    public void theFieldOpensTheKeypadsAesValueToThePinAlone() throws Exception {
        try (LoopbackServer server = new LoopbackServer()) {
            NFilterPKIActivity activity = startWithKey(server);
            byte[] key = (byte[]) aesKey().get(null);

            // what the keypad hands on (NFAESEncryptor, were its names not hidden): the password
            // encrypted under that key, as the platform's bare "AES" does it, in hex
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            StringBuilder hex = new StringBuilder();
            for (byte b : cipher.doFinal("1234".getBytes())) {
                hex.append(String.format("%02x", b));
            }
            activity.activeText.setRealText(hex.toString().toCharArray());

            assertEquals("1234", new String(activity.activeText.getRealText()));
        }
    }

    @Test
    public void aMissingKeyDocumentLeavesTheKeypadWithoutKey() throws Exception {
        try (LoopbackServer server = new LoopbackServer()) {
            start(server);
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(aesKey().get(null));
        }
    }
}
