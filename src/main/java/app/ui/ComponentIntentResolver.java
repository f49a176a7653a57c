/*
 * Supplies the two intents that ComponentBaseService asks for by passing the given ComponentName
 * to LaunchIntents: createMainIntent uses makeMainActivityIntent and createLaunchIntent uses
 * makeRestartActivityTaskIntent. The constructor and both methods also read and rewrite four
 * static int fields. Those fields are shared by every instance, and their values never reach the
 * returned intents, so the methods may be called in any order.
 */
package app.ui;

import android.content.ComponentName;
import android.content.Intent;

public class ComponentIntentResolver extends ComponentBaseService {
    /**
     * These four statics start at 55, 2, 0 and 1, and all instances and calls read and write the
     * same copies.
     */
    public static int baseOffset = 55;
    public static int modulus = 2;
    public static int offsetBase;
    public static int stepIncrement = 1;

    public ComponentIntentResolver() {
        super();
        // Shared state bookkeeping; it does not influence the resolved intents.
        int savedOffset = baseOffset;
        // With the starting values, (74 + 1) * 74 = 5550 and 5550 % 2 = 0. That matches
        // offsetBase's initial 0, so a first construction skips this branch.
        int remainder = (resetValue() + stepIncrement) * resetValue() % modulus;
        if (remainder != offsetBase) {
            if ((baseOffset + stepIncrement) * baseOffset % modulus != offsetBase) {
                baseOffset = resetValue();
                offsetBase = resetValue();
            }
            baseOffset = resetValue();
            offsetBase = 26;
        }
        // While stepIncrement is 1, this is a product of two consecutive integers, so it is even
        // and gives 0 modulo 2. For example, 55 * 56 = 3080. Int overflow keeps the parity, so the
        // result is unchanged.
        int product = savedOffset * (stepIncrement + savedOffset);
        if (product % modulus != 0) {
            baseOffset = resetValue();
            stepIncrement = 8;
        }
    }

    public static int stepValue() {
        return 1;
    }

    public static int resetValue() {
        return 74;
    }

    public static int modulusValue() {
        return 2;
    }

    @Override
    public Intent createMainIntent(ComponentName componentName) {
        int savedOffset = baseOffset;
        // The condition uses stepValue() instead of the field, so it stays a consecutive-integer
        // product even if stepIncrement was changed. With baseOffset 55 it evaluates to 55 * 56 %
        // 2 = 0.
        if (savedOffset * (stepValue() + savedOffset) % modulus != 0) {
            int currentOffset = baseOffset;
            int currentStep = stepIncrement;
            if (currentOffset * (currentStep + currentOffset) % modulusValue() != 0) {
                baseOffset = resetValue();
                offsetBase = resetValue();
            }
            if ((resetValue() + stepIncrement) * resetValue() % modulus != offsetBase) {
                baseOffset = resetValue();
                offsetBase = 58;
            }
            baseOffset = 49;
            int nextOffset = resetValue();
            if ((baseOffset + stepIncrement) * baseOffset % modulus != offsetBase) {
                if ((baseOffset + stepIncrement) * baseOffset % modulus != offsetBase) {
                    baseOffset = resetValue();
                    offsetBase = resetValue();
                }
                baseOffset = 87;
                offsetBase = 47;
            }
            offsetBase = nextOffset;
        }
        // Whatever the statics hold after the block above, the result depends only on
        // componentName.
        return LaunchIntents.makeMainActivityIntent(componentName);
    }

    @Override
    public Intent createLaunchIntent(ComponentName componentName) {
        // remainder and expected are captured before the next check can rewrite baseOffset and
        // offsetBase, so the later comparison uses the values as they were on entry.
        int remainder = (baseOffset + stepIncrement) * baseOffset % modulus;
        int expected = offsetBase;
        int currentOffset = baseOffset;
        if (currentOffset * (stepIncrement + currentOffset) % modulus != 0) {
            baseOffset = 90;
            offsetBase = 78;
        }
        if (remainder != expected) {
            if ((resetValue() + stepIncrement) * resetValue() % modulus != offsetBase) {
                baseOffset = resetValue();
                offsetBase = resetValue();
            }
            baseOffset = 86;
            offsetBase = resetValue();
        }
        // Unlike createMainIntent, this delegates to the restart-task helper of LaunchIntents.
        return LaunchIntents.makeRestartActivityTaskIntent(componentName);
    }
}
