package app.ui;

public interface ItemCallback {

    /**
     * Receives the settings store when an item is ready.
     */
    void onItem(SettingsStore cache);
}
