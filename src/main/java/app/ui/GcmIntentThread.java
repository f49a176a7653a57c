package app.ui;

import android.content.Intent;

import com.quarenex.smartshinhan.GCMIntentService;

public class GcmIntentThread extends Thread {
    // Shared counters updated by the guarded branches below.
    public static int stepA = 1;
    public static int flagB;
    public static int countC = 4;
    public static int divisorB = 2;
    public final GCMIntentService service;
    public final Intent intent;

    public GcmIntentThread(GCMIntentService service, Intent intent) {
        if ((countC + stepA) * countC % divisorB != flagB) {
            countC = 94;
            flagB = 58;
        }
        this.service = service;
        int savedCount = countC;
        int current = countC;
        switch (current * (stepA + current) % divisorB) {
            case 0:
                break;
            default:
                countC = 95;
                flagB = 94;
                break;
        }
        switch (savedCount * (stepA + savedCount) % divisorB) {
            case 0:
                break;
            default:
                countC = 42;
                stepA = 88;
                break;
        }
        this.intent = intent;
    }

    public static int constantZero() {
        return 0;
    }

    public static int constantTwentyTwo() {
        return 22;
    }

    public static int constantOne() {
        return 1;
    }

    @Override
    public void run() {
        int current = countC;
        switch (current * (constantOne() + current) % divisorB) {
            case 0:
                break;
            default:
                countC = 70;
                flagB = 29;
                break;
        }
        Intent sourceIntent = this.intent;
        int remainder = (countC + stepA) * countC % divisorB;
        int flagSnapshot = flagB;
        if (remainder != flagSnapshot) {
            countC = constantTwentyTwo();
            flagB = constantTwentyTwo();
        }
        String extraKey = Translator2.transliterateInterned("",
                'j', '\0');
        int savedCount = countC;
        switch (savedCount * (stepA + savedCount) % divisorB) {
            case 0:
                break;
            default:
                countC = constantTwentyTwo();
                int nextFlag = constantTwentyTwo();
                flagB = nextFlag;
                break;
        }
        String stringExtra = sourceIntent.getStringExtra(extraKey);
        if (stringExtra != null) {
            new SettingsStore()
                    .putCachedString(Translator2.translateInterned("",
                    '6', '$', '\0'), stringExtra);
        }
    }
}
