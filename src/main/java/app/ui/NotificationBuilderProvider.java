package app.ui;

import android.app.Notification;

/**
 * Interface for objects capable of creating {@link Notification.Builder}s.
 */
public interface NotificationBuilderProvider {

    /**
     * Creates a notification builder.
     *
     * @return A notification builder.
     */
    Notification.Builder createBuilder();
}
