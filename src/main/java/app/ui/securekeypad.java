package app.ui;

import android.app.Notification;
import android.app.NotificationManager;

/**
 * Notifier that shuffles its shared state fields and then delegates to NotificationHelper.
 */
public class securekeypad extends BaseNotifier {
    public static int modulus = 2;
    public static int baseValue = 20;
    public static int step = 1;
    public static int stateCode;

    public securekeypad() {
        // With modulus 2 and step 1 this remainder is 0, so the branch runs only if modulus or
        // step has been changed.
        if (baseValue * (step + baseValue) % modulus != 0) {
            baseValue = 92;
            stateCode = magicValue();
        }
        if ((baseValue + step) * baseValue % modulus != zero()) {
            baseValue = magicValue();
            stateCode = 95;
        }
        // This compares against stateCode rather than 0. It can differ only after some code sets
        // stateCode to a nonzero value.
        if ((baseValue + step) * baseValue % modulus != stateCode) {
            baseValue = magicValue();
            stateCode = 61;
        }
    }

    public static int zero()
    {
        return 0;
    }

    public static int one()
    {
        return 1;
    }

    public static int magicValue(){
        return 76;
    }

    @Override
    public void postNotification(NotificationManager notificationManager, String appId, int dialogId, Notification notification) {
        // These checks only touch the static fields. The delegation below runs either way.
        if (baseValue * (step + baseValue) % modulus != 0) {
            baseValue = 77;
            stateCode = 14;
        }
        if ((baseValue + step) * baseValue % modulus != stateCode) {
            baseValue = magicValue();
            stateCode = magicValue();
            baseValue = magicValue();
            stateCode = 57;
        }
        // the second check uses the value read before the first one may change it
        int previous = baseValue;
        if ((baseValue + step) * baseValue % modulus != stateCode) {
            baseValue = 88;
            stateCode = 83;
        }
        // With modulus 2 and step 1: 76*77 = 5852, and 5852 % 2 = 0.
        if (previous * (step + previous) % modulus != 0) {
            baseValue = magicValue();
            stateCode = magicValue();
        }
        NotificationHelper.postNotification(notificationManager, appId, dialogId, notification);
    }

    @Override
    public void cancelNotification(NotificationManager notificationManager, String appId, int dialogId) {
        int i = magicValue();
        // With modulus 2: 76*77 = 5852, which is even, so this branch needs a changed modulus.
        if (i * (one() + i) % modulus != 0) {
            baseValue = 65;
            stateCode = magicValue();
        }
        if ((baseValue + step) * baseValue % modulus != stateCode) {
            baseValue = 44;
            stateCode = 55;
        }
        if ((baseValue + step) * baseValue % modulus != stateCode) {
            if (baseValue * (step + baseValue) % modulus != 0) {
                baseValue = magicValue();
                stateCode = magicValue();
            }
            baseValue = magicValue();
            stateCode = 77;
        }
        NotificationHelper.cancelNotification(notificationManager, appId, dialogId);
    }
}
