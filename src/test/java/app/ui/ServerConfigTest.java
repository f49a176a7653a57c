package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServerConfigTest {

    @Test
    public void initKeepsOneSettingsStoreOverTheContext() {
        Context context = RuntimeEnvironment.getApplication();
        ServerConfig config = ServerConfig.getInstance();
        config.init(context);
        SettingsStore store = config.getPreferences();
        store.setString("server", "127.0.0.1");
        store.setInt("port", 8084);
        store.setBoolean("first", true);

        config.init(context);

        assertSame(store, config.getPreferences());
        assertEquals("127.0.0.1", config.getPreferences().getString("server", null));
        assertEquals(8084, config.getPreferences().getInt("port", 0));
        assertEquals(true, config.getPreferences().getBoolean("first", false));
    }
}
