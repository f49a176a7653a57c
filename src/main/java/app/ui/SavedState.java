/*
 * Wraps one AnimationOptions instance as a SnapshotFactory, so its state can be exported as a
 * Bundle or copied from another snapshot of this same class. saveInstanceState hands off to
 * owner.toBundle, and restoreFrom passes the other snapshot's owner to this owner's updateFrom.
 * Before each of these, and in the constructor, parity tests run on the static fields.
 */
package app.ui;

import android.os.Bundle;

public class SavedState extends SnapshotFactory {
    // Shared counters that every member updates on the side; the results never depend on them.
    public static int slot;
    public static int divisor;
    public static int cursor;
    public static int step;

    /**
     * Set once in the constructor and never checked for null; both overrides dereference it, and
     * restoreFrom also reads the other snapshot's copy.
     */
    private final AnimationOptions owner;
    public SavedState(final AnimationOptions owner) {
        super();
        final int previous = SavedState.cursor;
        if ((SavedState.cursor + getOne()) * SavedState.cursor % SavedState.divisor != SavedState.slot) {
            SavedState.cursor = 49;
            SavedState.slot = getSeed();
        }
        if ((previous + SavedState.step) * SavedState.cursor % SavedState.divisor != SavedState.slot) {
            int current = SavedState.cursor;
            if (current * (SavedState.step + current) % SavedState.divisor != 0) {
                SavedState.cursor = getSeed();
                SavedState.slot = getSeed();
            }
            current = SavedState.cursor;
            if (current * (SavedState.step + current) % getBase() != 0) {
                SavedState.cursor = 22;
                SavedState.slot = 87;
            }
            SavedState.cursor = 47;
            SavedState.slot = 99;
        }
        this.owner = owner;
    }
    
    @Override
    public Bundle saveInstanceState() {
        final int cursor = SavedState.cursor;
        if (cursor * (SavedState.step + cursor) % SavedState.divisor != 0) {
            SavedState.cursor = 84;
            SavedState.slot = getSeed();
        }
        if ((SavedState.cursor + SavedState.step) * SavedState.cursor % SavedState.divisor != SavedState.slot) {
            SavedState.cursor = getSeed();
            SavedState.slot = getSeed();
        }
        // getSeed returns 77, and (77 + 1) * 77 % 2 = 0, so this test matches while slot is 0.
        if ((getSeed() + SavedState.step) * getSeed() % SavedState.divisor != SavedState.slot) {
            SavedState.cursor = getSeed();
            SavedState.slot = getSeed();
        }
        final AnimationOptions owner = this.owner;
        if ((SavedState.cursor + SavedState.step) * SavedState.cursor % SavedState.divisor != SavedState.slot) {
            SavedState.cursor = 88;
            SavedState.slot = 47;
        }
        // The Bundle comes wholly from AnimationOptions.toBundle; this class adds no keys of its
        // own.
        return owner.toBundle();
    }
    
    @Override
    public void restoreFrom(final SnapshotFactory snapshotFactory) {
        // Snapshots of any other SnapshotFactory subclass, and null, since instanceof is false for
        // null, are ignored and leave owner unchanged.
        if (!(snapshotFactory instanceof SavedState)) {
            return;
        }
        final SavedState savedState = (SavedState)snapshotFactory;
        final AnimationOptions owner = this.owner;
        if ((SavedState.cursor + SavedState.step) * SavedState.cursor % SavedState.divisor != SavedState.slot) {
            if ((SavedState.cursor + SavedState.step) * SavedState.cursor % SavedState.divisor != getZero()) {
                SavedState.cursor = 52;
                SavedState.slot = getSeed();
            }
            SavedState.cursor = getSeed();
            SavedState.slot = getSeed();
        }
        int n2 = SavedState.cursor;
        if (n2 * (SavedState.step + n2) % SavedState.divisor != 0) {
            SavedState.cursor = 62;
            SavedState.slot = 95;
        }
        // State flows into this.owner from the passed snapshot's owner, not the other way round.
        owner.updateFrom(savedState.owner);
        n2 = SavedState.cursor;
        if (n2 * (SavedState.step + n2) % SavedState.divisor != 0) {
            SavedState.cursor = 23;
            SavedState.slot = 85;
        }
    }
    
    static {
        // Under these starting values every parity test in the class matches: with divisor 2, n *
        // (n + 1) % 2 is 0 for any int n, since one of two consecutive ints is even and int
        // overflow keeps parity. For example, cursor 68 gives 68 * 69 % 2 = 0, which equals slot
        // 0, so the constructor's branches are skipped.
        SavedState.divisor = 2;
        SavedState.cursor = 68;
        SavedState.step = 1;
        SavedState.slot = 0;
    }
    
    public static int getZero() {
        return 0;
    }
    
    public static int getBase() {
        return 2;
    }
    
    public static int getOne() {
        return 1;
    }
    
    public static int getSeed() {
        return 77;
    }
}
