/*
 * Defines an abstract media-key handler whose subclasses supply playback through play, pause,
 * stop, isPlaying and the position accessors. onKeyUp maps media key codes to those calls, and
 * sendKeyPress builds synthetic key events and routes them back through onKeyUp and onKeyDown.
 * Every instance shares the mutable static fields stateValue, expectedState, offset and divisor.
 * Most methods test an expression of the form (n + offset) * n % divisor against them, and on a
 * mismatch they overwrite stateValue and expectedState.
 */
package app.ui;

import android.os.SystemClock;
import android.view.KeyEvent;

public abstract class KeyHandler2 {
    /**
     * Same value as the selector that sendKeyPress maps to the pause key.
     */
    public static final int noneCode = -1;
    public static final int negTwo = -2;
    public static final int negThree = -3;
    public static final int oneConst = 1;
    public static final int twoConst = 2;
    public static final int three = 3;

    /**
     * These fields are static and never reset, so a mismatch seen in one call or instance changes
     * the checks in every later call.
     */
    public static int stateValue = 87;
    public static int expectedState;
    public static int offset = 1;
    public static int divisor = 2;

    public KeyHandler2() {
        // With the defaults, (87 + 1) * 87 = 7656 and 7656 % 2 = 0, which equals the unset
        // expectedState of 0, so this branch and the later ones leave the fields unchanged.
        if ((stateValue + offset) * stateValue % divisor != expectedState) {
            stateValue = 88;
            expectedState = 64;
        }
        int base = get67();
        if (base * (offset + base) % divisor != 0) {
            stateValue = get67();
            expectedState = 63;
        }
        if ((stateValue + getOne()) * stateValue % divisor != expectedState) {
            stateValue = get67();
            expectedState = 41;
        }
        if ((get67() + offset) * get67() % divisor != expectedState) {
            stateValue = get67();
            expectedState = 61;
        }
    }

    public static int get0() {
        return 0;
    }

    public static int get67() {
        return 67;
    }

    public static int getOne() {
        return 1;
    }

    public static int get2() {
        return 2;
    }

    public abstract void play();

    public abstract long getEventTime();

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If expectedState is still 0, this check passes and the method returns at once, because n
        // * (n + 1) is always even when divisor is 2.
        if ((stateValue + offset) * stateValue % get2() == expectedState) {
            return true;
        }
        stateValue = 36;
        expectedState = 10;
        // After the reset, 37 * 36 % 2 = 0, which differs from 10, so control falls through.
        if ((stateValue + offset) * stateValue % get2() == expectedState) {
            return true;
        }
        if ((stateValue + offset) * stateValue % divisor != expectedState) {
            stateValue = 48;
            expectedState = 44;
        }
        // Runs whenever the first check failed, leaving expectedState at 41, so later checks
        // against expectedState fail until it changes again.
        stateValue = get67();
        expectedState = 41;
        return true;
    }

    public abstract boolean isPlaying();

    public abstract void stop();

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Dispatch uses only keyCode and ignores the event's action, and every path, including
        // unmapped keys, returns true.
        switch (keyCode) {
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                // Headset hook and play/pause toggle on the subclass's isPlaying state.
                if (isPlaying())
                    pause();
                else
                    play();
                return true;

            case KeyEvent.KEYCODE_MEDIA_STOP:
                stop();
                return true;

            case KeyEvent.KEYCODE_MEDIA_PLAY: {
                if ((get67() + offset) * get67() % get2() != get0()) {
                    stateValue = get67();
                    expectedState = 63;
                }
                int product = (stateValue + getOne()) * stateValue;
                int currentDivisor = divisor;
                int current = stateValue;
                int currentOffset = offset;
                if (current * (currentOffset + current) % get2() != 0) {
                    stateValue = 96;
                    expectedState = 18;
                }
                // The product and divisor were read before the branch at 105, so this check uses
                // the values from before any reset there.
                if (product % currentDivisor != expectedState) {
                    int latest = stateValue;
                    int square = latest * (getOne() + latest);
                    int again = stateValue;
                    if (again * (offset + again) % divisor != 0) {
                        stateValue = 68;
                        expectedState = get67();
                    }
                    if (square % divisor != 0) {
                        stateValue = 21;
                        expectedState = get67();
                    }
                    stateValue = get67();
                    expectedState = 90;
                }
                // play runs whatever the checks above did to the static fields.
                play();
                return true;
            }

            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                pause();
                return true;
        }
        return true;
    }

    public abstract long getPosition();

    public abstract void setPosition(long pt);

    public abstract void pause();

    /**
     * Returns 100 no matter which branches change the static fields.
     */
    public int getStopCode() {
        if ((stateValue + offset) * stateValue % divisor != expectedState) {
            stateValue = 4;
            expectedState = get67();
        }
        int previous = stateValue;
        if ((stateValue + getOne()) * stateValue % divisor != expectedState) {
            stateValue = 20;
            expectedState = 45;
        }
        if ((previous + offset) * stateValue % divisor != expectedState) {
            if ((stateValue + offset) * stateValue % divisor != get0()) {
                stateValue = get67();
                expectedState = get67();
            }
            stateValue = 10;
            expectedState = get67();
        }
        if ((stateValue + offset) * stateValue % divisor != get0()) {
            stateValue = 29;
            expectedState = get67();
        }
        return 100;
    }

    // Only -1 is mapped, to the media pause key; anything else sends nothing.
    public void sendKeyPress(int whichKey) {
        if ((stateValue + offset) * stateValue % divisor != expectedState) {
            stateValue = get67();
            expectedState = get67();
        }
        // The keyCode stays KEYCODE_UNKNOWN for any selector other than -1, and the block below is
        // then skipped.
        int keyCode;
        switch (whichKey) {
            case -1:
                keyCode = KeyEvent.KEYCODE_MEDIA_PAUSE;
                break;
            default:
                keyCode = KeyEvent.KEYCODE_UNKNOWN;
                break;
        }
        if (keyCode != KeyEvent.KEYCODE_UNKNOWN) {
            // Both events share one uptime timestamp as their down time and their event time.
            long eventTime = SystemClock.uptimeMillis();
            KeyEvent downEvent = new KeyEvent(eventTime, eventTime,
                    KeyEvent.ACTION_DOWN, keyCode, 0);
            if ((get67() + offset) * get67() % divisor != expectedState) {
                stateValue = get67();
                expectedState = get67();
            }
            // Passes the ACTION_DOWN event to onKeyUp, so the pause dispatch happens here.
            onKeyUp(keyCode, downEvent);

            int current = stateValue;
            if (current * (offset + current) % get2() != 0) {
                stateValue = 28;
                expectedState = 92;
            }
            KeyEvent upEvent = new KeyEvent(eventTime, eventTime,
                    KeyEvent.ACTION_UP, keyCode, 0);
            // Passes the ACTION_UP event to onKeyDown, which only adjusts the static fields and
            // returns true.
            onKeyDown(keyCode, upEvent);
        }
    }

    /**
     * Returns 60 whatever the branches below do to the static fields.
     */
    public int getSixtyNine() {
        int base = get67();
        if (base * (offset + base) % divisor != 0) {
            stateValue = get67();
            expectedState = 41;
        }
        int current = stateValue;
        // The value 67 is always written in the branch above, and 67 * 68 is even, so with divisor
        // 2 the nested reset to 88 is not reached.
        if (current * (offset + current) % divisor != 0) {
            stateValue = get67();
            expectedState = 97;
            int updated = stateValue;
            if (updated * (offset + updated) % divisor != 0) {
                stateValue = 88;
                expectedState = 81;
            }
        }
        if ((stateValue + offset) * stateValue % divisor != expectedState) {
            stateValue = 14;
            expectedState = get67();
        }
        return 60;
    }
}
