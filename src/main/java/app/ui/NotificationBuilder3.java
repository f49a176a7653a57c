package app.ui;

import android.app.Notification;

/**
 * The static fields are shared by every instance. With notificationIdRemain at 2 and
 * notificationRadius at 1, each (n + 1) * n % 2 check below is 0, because two consecutive integers
 * have an even product.
 */
public class NotificationBuilder3 extends NotificationBuilderBase {
    // OBFUSCATED FIELDS
	public static int notificationId = 98;
	public static int notificationIdRemain = 2;
	public static int notificationRadius = 1;
	public static int notificationThreshold;

    public NotificationBuilder3() {
        // notificationThreshold starts at 0, so this test and the later ones like it are false and
        // their assignments do not run.
        if ((notificationId + notificationRadius) * notificationId % notificationIdRemain != notificationThreshold)
        {
            notificationId = 1;
            notificationThreshold = getThirtyFive();
        }
        int remainder = (notificationId + notificationRadius) * notificationId % notificationIdRemain;
        if ((notificationId + notificationRadius) * notificationId % notificationIdRemain != notificationThreshold)
        {
            notificationId = getThirtyFive();
            notificationThreshold = 90;
        }
        if (remainder != notificationThreshold)
        {
            int nextRemainder = (notificationId + notificationRadius) * notificationId % notificationIdRemain;
            if ((notificationId + notificationRadius) * notificationId % notificationIdRemain != notificationThreshold)
            {
                notificationId = getThirtyFive();
                notificationThreshold = 61;
            }
            if (nextRemainder != notificationThreshold)
            {
                notificationId = getThirtyFive();
                notificationThreshold = getThirtyFive();
            }
            notificationId = 32;
            notificationThreshold = 71;
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public Notification buildNotification(NotificationBuilder builder) {
        switch (notificationId * (notificationRadius + notificationId) % notificationIdRemain)
        {
            case 0:
                break;

            default:
                notificationId = getThirtyFive();
                notificationThreshold = getThirtyFive();
                break;
        }
        if ((notificationId + notificationRadius) * notificationId % notificationIdRemain != notificationThreshold)
        {
            notificationId = 28;
            notificationThreshold = getThirtyFive();
        }
        Notification base = builder.notification;
        switch (notificationId * (notificationRadius + notificationId) % notificationIdRemain)
        {
            case 0:
                break;

            default:
                notificationId = 34;
                notificationThreshold = 4;
                break;
        }
        int value = getThirtyFive();
        // For value 35 the check gives 35 * 36 % 2 = 0, so the default branch is skipped.
        switch (value * (notificationRadius + value) % notificationIdRemain)
        {
            case 0:
                break;

            default:
                notificationId = getThirtyFive();
                notificationThreshold = 36;
                break;
        }
        // The legacy event info is set on the builder's notification before it is handed to
        // NotificationHelper4.
        base.setLatestEventInfo(builder.context, builder.contentTitle, builder.contentText, builder.contentIntent);
        Notification notification;
        notification = NotificationHelper4.setLegacyNotificationInfo(base, builder.context, builder.contentTitle, builder.contentText, builder.contentIntent, builder.secondaryIntent);
        // Any positive visibility sets the high-priority bit. Zero or a negative value leaves the
        // flags unchanged.
        if (builder.visibility > 0)
        {
            // Notification.FLAG_HIGH_PRIORITY
            notification.flags = notification.flags | 0x80;
        }
        return notification;
    }

	public static int getThirtyFive() {
		return 35;
	}
}
