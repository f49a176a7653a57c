package app.ui;

public interface ItemCallback {

    /**
     * Receives a StringCache when an item is ready.
     */
    void onItem(StringCache cache);
}
