package app.ui;

import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {

    @Test
    public void cachedValuesGoThroughTheNativeCipher() {
        // The cipher is the native library, which this machine lacks: the cache reaches it and fails.
        SettingsStore store = new SettingsStore(RuntimeEnvironment.getApplication());
        assertThrows(LinkageError.class, () -> store.putCachedString("session", "value"));
    }
}
