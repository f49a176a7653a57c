package app.ui;

import android.view.KeyEvent;

public interface KeyEventListener {

    long getTimestamp();

    /**
     * Handles a {@code KeyEvent}.</p>
     *
     * @param event the key event
     */
    void onKeyEvent(KeyEvent event);

    void setMode(int mode);

    void setTimestamp(long timestamp);

}
