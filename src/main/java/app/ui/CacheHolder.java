package app.ui;

import java.util.Hashtable;

import net.branebex.cabriolet.NativeHandler;

/**
 * Holds the in-memory cache of {@link SettingsStore}: each value is kept encrypted by the native
 * handler, under its key.
 */
public class CacheHolder {

    public static Hashtable cache = new Hashtable();

    public static NativeHandler nativeHandler = new NativeHandler();
}
