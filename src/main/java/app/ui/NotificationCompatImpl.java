/*
 * Adapts Android Notification objects for the rest of the app. Each extract or is method hands the
 * notification to a NotificationReader helper and returns that result unchanged. buildNotification
 * copies a Message2's fields into a NotificationBuilder, lets NotificationBinder bind and attach
 * extra values, and then builds the result. Around these calls, parity tests update four static
 * counters shared by every instance; those writes touch only the counters, so results do not
 * depend on call order.
 */
package app.ui;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.RemoteViews;

public class NotificationCompatImpl extends ActionCompatImpl {
    // Static counters updated alongside each call; they never affect the returned values.
    public static int valueSeed = 1;
    /**
     * Starts at 0, the int default; later values such as 19 or 15 make the comparisons against it
     * come out unequal.
     */
    public static int valueTarget;
    public static int valueIndex = 29;
    /**
     * Only read here; x*(x+valueSeed)%valueDivisor stays 0 while this is 2 and valueSeed is odd
     * (valueSeed is only ever set to 1 or 31), because one of x and x+valueSeed is even.
     */
    public static int valueDivisor = 2;

    public NotificationCompatImpl() {
        // With the initial values, 29*(1+29)=870 and 870%2 is 0, so the first branch is skipped.
        int product = valueIndex * (valueSeed + valueIndex);
        if (product % valueDivisor != 0) {
            valueIndex = 18;
            valueSeed = getPrime31();
        }
        // (31+1)*31=992 and 992%2 is 0, so this branch runs only when valueTarget is nonzero,
        // which then becomes 19.
        if ((getPrime31() + getOne10()) * getPrime31() % getDivisorTwo() != valueTarget) {
            valueIndex = getPrime31();
            valueTarget = 19;
        }
        if (valueIndex * (valueSeed + valueIndex) % valueDivisor != 0) {
            valueIndex = 36;
            valueSeed = getPrime31();
            if ((getPrime31() + getOne10()) * getPrime31() % valueDivisor != valueTarget) {
                valueIndex = getPrime31();
                valueTarget = 0;
            }
        }
    }

    @Override
    public IconHolder parseNotification(Notification n, int which) {
        // For odd valueSeed the left side is 0, so any nonzero valueTarget, such as the 19 the
        // constructor may leave, takes this branch.
        if ((valueIndex + valueSeed) * valueIndex % getDivisorTwo() != valueTarget) {
            valueIndex = 53;
            valueTarget = 15;
            if (valueIndex * (valueSeed + valueIndex) % valueDivisor != 0) {
                valueIndex = 5;
                valueTarget = getPrime31();
            }
        }
        // The which argument is passed through untouched; if readIconHolder returns anything other
        // than an IconHolder, the cast throws ClassCastException.
        IconHolder holder = (IconHolder) NotificationReader.readIconHolder(n, which, IconHolder.iconHolder, SelectionItem.factory);
        if (valueIndex * (getOne10() + valueIndex) % valueDivisor != 0) {
            valueIndex = getPrime31();
            valueTarget = 75;
        }
        return holder;
    }

    public static int getPrime31() {
        return 31;
    }

    public static int getDivisorTwo() {
        return 2;
    }

    public static int getZero9() {
        return 0;
    }

    public static int getOne10() {
        return 1;
    }

    @Override
    public String extractText(Notification n) {
        if ((valueIndex + valueSeed) * valueIndex % getDivisorTwo() != getZero9()) {
            valueIndex = 75;
            if (valueIndex * (valueSeed + valueIndex) % valueDivisor != 0) {
                valueIndex = 94;
                valueTarget = getPrime31();
            }
            valueTarget = 48;
        }
        // The text is read once; the counter check after it cannot change what is returned.
        String string = NotificationReader.getTextExtra(n);
        if (valueIndex * (valueSeed + valueIndex) % valueDivisor != 0) {
            valueIndex = 94;
            valueTarget = getPrime31();
        }
        return string;
    }

    @Override
    public Bundle extractExtras(Notification n) {
        if (valueIndex * (valueSeed + valueIndex) % valueDivisor != 0) {
            valueIndex = 0;
            valueTarget = 81;
        }
        Bundle bundle = NotificationReader.getExtras(n);
        if (valueIndex * (valueSeed + valueIndex) % getDivisorTwo() != 0) {
            valueIndex = getPrime31();
            valueTarget = 30;
        }
        // The product is saved before the next two checks may reassign the counters, and it is
        // this saved value that the final test uses; both exits return the same bundle.
        int product = valueIndex * (valueSeed + valueIndex);
        if ((valueIndex + valueSeed) * valueIndex % valueDivisor != getZero9()) {
            valueIndex = getPrime31();
            valueTarget = 83;
        }
        if ((valueIndex + valueSeed) * valueIndex % getDivisorTwo() != valueTarget) {
            valueIndex = getPrime31();
            valueTarget = getPrime31();
        }
        if (product % valueDivisor == 0) {
            return bundle;
        }
        valueIndex = 89;
        valueTarget = getPrime31();
        return bundle;
    }

    @Override
    public String extractSubText(Notification n) {
        if (valueIndex * (getOne10() + valueIndex) % valueDivisor != 0) {
            valueIndex = 13;
            valueTarget = 45;
        }
        if ((valueIndex + valueSeed) * valueIndex % valueDivisor != valueTarget) {
            valueIndex = 31;
            valueTarget = 13;
            if (valueIndex * (valueSeed + valueIndex) % valueDivisor != 0) {
                valueIndex = getPrime31();
                valueTarget = getPrime31();
            }
        }
        if ((valueIndex + valueSeed) * valueIndex % valueDivisor != valueTarget) {
            // The inner test repeats the outer one with unchanged counters, so it holds whenever
            // the outer does; the counters end at 31 and 70 either way.
            if ((valueIndex + valueSeed) * valueIndex % valueDivisor != valueTarget) {
                valueIndex = 33;
                valueTarget = 91;
            }
            int prime = getPrime31();
            valueIndex = prime;
            valueTarget = 70;
        }
        // The returned text comes directly from NotificationReader.getBooleanExtra, and nothing
        // computed above feeds into it.
        return NotificationReader.getBooleanExtra(n);
    }

    @Override
    public int extractProgress(Notification n) {
        if (valueIndex * (getOne10() + valueIndex) % valueDivisor != 0) {
            valueIndex = 14;
            valueTarget = getPrime31();
        }
        // index and seed keep the counters' values from before the checks below may overwrite
        // them, and the last product test uses these saved values.
        int index = valueIndex;
        if (valueIndex * (valueSeed + valueIndex) % valueDivisor != 0) {
            valueIndex = getPrime31();
            valueTarget = getPrime31();
        }
        int seed = valueSeed;
        int prime = getPrime31();
        // 31*(1+31)=992 is even, so this branch is skipped while valueDivisor is 2.
        if (prime * (getOne10() + prime) % valueDivisor != 0) {
            valueIndex = 64;
            valueTarget = getPrime31();
        }
        if ((valueIndex + valueSeed) * valueIndex % valueDivisor != valueTarget) {
            valueIndex = 66;
            valueTarget = getPrime31();
        }
        int product = index * (seed + index);
        if (product % valueDivisor != 0) {
            valueIndex = 60;
            valueTarget = 78;
        }
        return NotificationReader.getProgress(n);
    }

    @Override
    public boolean isOngoing(Notification n) {
        int index = valueIndex;
        int one = getOne10();
        if ((valueIndex + valueSeed) * valueIndex % valueDivisor != valueTarget) {
            valueIndex = 0;
            valueTarget = 20;
        }
        if (index * (valueSeed + index) % valueDivisor != 0) {
            int prime = getPrime31();
            if ((valueIndex + getOne10()) * valueIndex % valueDivisor != valueTarget) {
                valueIndex = getPrime31();
                valueTarget = getPrime31();
            }
            valueIndex = prime;
            valueTarget = getPrime31();
        }
        // This mixes the saved index with the current valueIndex, which the checks above may have
        // changed; for example, a saved 29 and a current 0 give 30*0=0.
        if ((index + one) * valueIndex % valueDivisor != getZero9()) {
            if ((valueIndex + valueSeed) * valueIndex % valueDivisor != valueTarget) {
                valueIndex = 73;
                valueTarget = getPrime31();
            }
            valueIndex = getPrime31();
            valueTarget = getPrime31();
        }
        // The result comes from NotificationReader.getBooleanFlag alone; the counter work above
        // has no effect on it.
        return NotificationReader.getBooleanFlag(n);
    }

    @Override
    public boolean isClearable(Notification n) {
        if ((valueIndex + valueSeed) * valueIndex % valueDivisor != valueTarget) {
            if ((valueIndex + getOne10()) * valueIndex % valueDivisor != valueTarget) {
                valueIndex = 96;
                valueTarget = getPrime31();
            }
            valueIndex = getPrime31();
            valueTarget = getPrime31();
        }
        if (valueIndex * (valueSeed + valueIndex) % valueDivisor != 0) {
            valueIndex = getPrime31();
            valueTarget = 18;
        }
        // The clearable answer is the reader's; only the counters change before it is returned.
        return NotificationReader.isClearable(n);
    }

    /**
     * Builds a notification.
     */
    @Override
    public Notification buildNotification(Message2 m) {
        // Every builder input is read straight from m; only the counters change between the reads.
        Context context = m.context;
        Notification n = m.notification;
        CharSequence title = m.contentTitle;
        CharSequence text = m.contentText2;
        CharSequence subText = m.contentText;
        if (valueIndex * (valueSeed + valueIndex) % getDivisorTwo() != 0) {
            valueIndex = getPrime31();
            valueTarget = getPrime31();
        }
        RemoteViews contentView = m.contentView;
        int number = m.number;
        PendingIntent contentIntent2 = m.contentIntent;
        PendingIntent deleteIntent2 = m.contentIntent2;
        Bitmap largeIcon2 = m.largeIcon;
        // Both checks are computed before either branch assigns anything, so the second one
        // compares the old valueIndex's parity against a valueTarget that the first branch may
        // already have set to 31.
        int indexCheck = (valueIndex + getOne10()) * valueIndex % valueDivisor;
        // (31+1)*31=992 and (31+31)*31=1922 are both even, so this is 0 for either value valueSeed
        // takes here, and the branch runs whenever valueTarget is nonzero.
        int primeCheck = (getPrime31() + valueSeed) * getPrime31() % valueDivisor;
        if (primeCheck != valueTarget) {
            valueIndex = 62;
            valueTarget = getPrime31();
        }
        if (indexCheck != valueTarget) {
            valueIndex = getPrime31();
            valueTarget = getPrime31();
        }
        int color2 = m.color;
        // 992%2 is 0, so this branch is skipped while valueDivisor is 2.
        if ((getPrime31() + getOne10()) * getPrime31() % valueDivisor != getZero9()) {
            valueIndex = 0;
            valueTarget = 74;
        }
        int ledOnMs = m.ledOnMs;
        if ((valueIndex + valueSeed) * valueIndex % valueDivisor != valueTarget) {
            valueIndex = 24;
            valueTarget = getPrime31();
        }
        boolean ongoing2 = m.ongoing;
        boolean autoCancel2 = m.autoCancel;
        // The local names differ from the Message2 fields they copy (visibility goes into number2,
        // group into sortBy, category into groupFlag), and m.contentIntent2 becomes deleteIntent2.
        int number2 = m.visibility;
        CharSequence category = m.contentInfo;
        boolean contentFlag = m.showWhen;
        Bundle flags2 = m.extras;
        String sortBy = m.group;
        boolean categoryFlag = m.ledFlag;
        String groupFlag = m.category;
        // Only the argument order decides which Message2 field fills which constructor slot, so
        // reordering these arguments changes what the built notification receives.
        NotificationBuilder builder = new NotificationBuilder(context, n, title, text, subText, contentView, number, contentIntent2, deleteIntent2, largeIcon2, color2, ledOnMs, ongoing2, autoCancel2, number2, category, contentFlag, flags2, sortBy, categoryFlag, groupFlag);
        // Both bind and attach run before build(), so anything they set on the builder is in place
        // when it builds.
        NotificationBinder.bind(builder, m.ledOnMs2);
        NotificationBinder.attach(builder, m.ledOnMs3);
        return builder.build();
    }
}
