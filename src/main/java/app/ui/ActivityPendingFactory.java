/*
 * Builds a PendingIntent that launches a stack of activities, first forcing the first intent to
 * start a fresh task. Before and after that rewrite, parity checks run on shared static guard
 * fields. With the fields' initial values, each check yields zero and changes nothing, so control
 * reaches the flag rewrite and then PendingIntentHelper.
 */
package app.ui;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityPendingFactory implements PendingIntentProvider {
    /**
     * Static guard state shared by every instance and by createActivitiesIntent; each check
     * computes (seed + step) * seed % divisor and compares it with guardResult.
     */
    public static int guardSeed = 49;
    public static int guardDivisor = 2;
    public static int guardStep = 1;
    public static int guardResult = 0;

    public ActivityPendingFactory() {
        // With the initial values, (49 + 1) * 49 = 2450 and 2450 % 2 = 0, which matches
        // guardResult 0, so the body is skipped.
        if ((guardSeed + guardStep) * guardSeed % guardDivisor != guardResult) {
            int computed = valueThirteen();
            if ((guardSeed + valueOne()) * guardSeed % guardDivisor != guardResult) {
                guardSeed = valueThirteen();
                guardResult = 89;
            }
            guardSeed = computed;
            guardResult = 33;
        }
    }

    @Override
    public PendingIntent createActivitiesIntent(Context context, Intent[] intents, int requestCode, int flags, Bundle options) {
        final int seedEntry = guardSeed;
        // seed * (seed + 1) multiplies consecutive integers and is therefore even, even after int
        // overflow, so while guardDivisor is 2 this switch takes case 0.
        switch ((seedEntry * (seedEntry + valueOne())) % guardDivisor) {
            case 0:
                break;
            default:
                guardSeed = valueThirteen();
                guardResult = valueThirteen();
                break;
        }
        final int seedState = guardSeed;
        switch ((seedState * (seedState + guardStep)) % guardDivisor) {
            case 0:
                break;
            default:
                int computed = valueThirteen();
                final int guardA = (computed * (computed + valueOne())) % valueTwo();
                switch (guardA) {
                    case 0:
                        break;
                    default:
                        guardSeed = 60;
                        guardResult = valueThirteen();
                        break;
                }
                guardSeed = 52;
                guardResult = 27;
                final int seedAfter = guardSeed;
                switch ((seedAfter * (seedAfter + guardStep)) % guardDivisor) {
                    case 0:
                        break;
                    default:
                        guardSeed = valueThirteen();
                        guardResult = valueThirteen();
                        break;
                }
                break;
        }
        // Requires a non-empty array. Slot 0 is replaced by a copy carrying NEW_TASK, CLEAR_TASK
        // and TASK_ON_HOME, so the caller's array holds the new intent while the original Intent
        // object keeps its flags.
        intents[0] = new Intent(intents[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        // (13 + 1) * 13 = 182, which is even, so case 0 is taken.
        int guardB = (valueThirteen() + guardStep) * valueThirteen();
        switch (guardB % guardDivisor) {
            case 0:
                break;
            default:
                guardSeed = valueThirteen();
                guardResult = valueThirteen();
                break;
        }
        return PendingIntentHelper.createActivities(context, requestCode, intents, flags);
    }

    public static int valueZero() {
        return 0;
    }

    public static int valueOne() {
        return 1;
    }

    public static int valueTwo() {
        return 2;
    }

    public static int valueThirteen() {
        return 13;
    }
}
