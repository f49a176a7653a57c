/*
 * Declares a contract for posting and cancelling notifications through a NotificationManager, and
 * for supplying an integer notification id.
 */
package app.ui;

import android.app.Notification;
import android.app.NotificationManager;

public interface NotificationSender {

    void postNotification(NotificationManager manager, String sms, int noti_num, Notification noti_obj);
    void cancelNotification(NotificationManager manager, String sms, int noti_num);
    int getNotificationId();
}
