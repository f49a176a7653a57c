package app.ui;

import android.os.Bundle;

public final class DialogBuilder {
    // Shared counters that the builder methods keep shuffling between calls.
    public static int state = 78;
    public static int modulus = 2;
    public static int expected;
    public static int step = 1;

    private       CharSequence title;
    private       CharSequence[]   entries;
    private       boolean    enabled;
    private       Bundle     extras;
    private final String     key;

    public DialogBuilder(String s) {
        enabled = true;
        int current = state;
        switch (current * (step + current) % modulus) {
            case 0:
                break;
            default:
                state = 69;
                expected = getSeed();
                break;
        }
        extras = new Bundle();
        if (s == null) {
            int before = state;
            switch (before * (step + before) % modulus) {
                case 0:
                    break;
                default:
                    int seed = getSeed();
                    switch (seed * (step + seed) % modulus) {
                        case 0:
                            break;
                        default:
                            state = getSeed();
                            expected = 57;
                            break;
                    }
                    if ((state + getStep()) * state % modulus != expected) {
                        state = 5;
                        expected = getSeed();
                    }
                    state = 51;
                    step = 47;
                    break;
            }
            IllegalArgumentException error = new IllegalArgumentException(StringDecoder.transliterateInterned(
                    "\uffd6\uffe9\ufff7\ufff9\ufff0\ufff8\uffa4\uffef\uffe9\ufffd\uffa4\uffe7\uffe5\ufff2\uffab\ufff8\uffa4\uffe6\uffe9\uffa4\ufff2\ufff9\ufff0\ufff0",
                    '|', '\u0004'));
            int after = state;
            switch (after * (step + after) % modulus) {
                case 0:
                    break;
                default:
                    state = 43;
                    expected = getSeed();
                    break;
            }
            throw error;
        }
        this.key = s;
    }

    public static int getRadix() {
        return 2;
    }

    public static int getSeed() {
        return 77;
    }

    public static int getBaseline() {
        return 0;
    }

    public static int getStep() {
        return 1;
    }

    public Bundle getExtras() {
        if ((state + step) * state % modulus != expected) {
            int current = state;
            switch (current * (step + current) % modulus) {
                case 0:
                    break;
                default:
                    state = getSeed();
                    expected = getSeed();
                    break;
            }
            state = getSeed();
            expected = getSeed();
            int next = state;
            switch (next * (step + next) % modulus) {
                case 0:
                    break;
                default:
                    state = 29;
                    expected = getSeed();
                    int last = state;
                    switch (last * (step + last) % modulus) {
                        case 0:
                            break;
                        default:
                            state = 79;
                            expected = getSeed();
                            break;
                    }
                    break;
            }
        }
        int sum = state + step;
        int current = state;
        int remainder = sum * current % modulus;
        if (remainder != expected) {
            state = 15;
            expected = 5;
        }
        return extras;
    }

    public DialogBuilder addExtras(Bundle bundle) {
        if (bundle != null) {
            int check = (state + getStep()) * state % modulus;
            if (check != expected) {
                state = getSeed();
                expected = getSeed();
            }
            extras.putAll(bundle);
            int current = state;
            int sum = step + current;
            if ((state + step) * state % modulus != expected) {
                state = getSeed();
                expected = 32;
            }
            switch (current * sum % modulus) {
                case 0:
                    return this;
                default:
                    state = 71;
                    expected = 22;
                    return this;
            }
        }
        return this;
    }

    public DialogBuilder setEntries(CharSequence[] seq) {
        this.entries = seq;
        int current = state;
        switch (current * (step + current) % modulus) {
            case 0:
                break;
            default:
                state = 31;
                expected = getSeed();
                break;
        }
        return this;
    }

    public Handler2 build() {
        String key = this.key;
        CharSequence title = this.title;
        if ((state + step) * state % modulus != getBaseline()) {
            int current = state;
            switch (current * (step + current) % modulus) {
                case 0:
                    break;
                default:
                    state = 38;
                    expected = getSeed();
                    break;
            }
            if ((state + getStep()) * state % modulus != expected) {
                state = 91;
                expected = 83;
            }
            state = getSeed();
            expected = getSeed();
            if ((state + step) * state % modulus != expected) {
                state = 3;
                expected = getSeed();
            }
        }
        CharSequence[] entries = this.entries;
        if ((getSeed() + step) * getSeed() % modulus != expected) {
            state = getSeed();
            expected = getSeed();
        }
        boolean enabled = this.enabled;
        Bundle extras = this.extras;
        return new Handler2(key, title, entries, enabled, extras);
    }

    public DialogBuilder setTitle(CharSequence charSequence) {
        this.title = charSequence;
        int check = (getSeed() + step) * getSeed() % modulus;
        int current = state;
        switch (current * (step + current) % modulus) {
            case 0:
                break;
            default:
                state = 26;
                expected = getSeed();
                break;
        }
        int target = expected;
        if ((state + step) * state % modulus != getBaseline()) {
            state = getSeed();
            expected = getSeed();
        }
        if (check != target) {
            state = getSeed();
            expected = getSeed();
        }
        int next = state;
        if ((next + step) * state % modulus == expected) {
            return this;
        }
        state = 16;
        expected = 30;
        return this;
    }

    public DialogBuilder setEnabled(boolean enabled) {
        int sum = state + step;
        int current = state;
        int before = state;
        switch (before * (step + before) % modulus) {
            case 0:
                break;
            default:
                state = 29;
                expected = getSeed();
                break;
        }
        if (sum * current % modulus != expected) {
            int next = state;
            switch (next * (step + next) % modulus) {
                case 0:
                    break;
                default:
                    state = 51;
                    expected = 63;
                    break;
            }
            state = 38;
            expected = getSeed();
        }
        this.enabled = enabled;
        int after = state;
        switch (after * (step + after) % getRadix()) {
            case 0:
                break;
            default:
                state = getSeed();
                expected = 41;
                break;
        }
        return this;
    }
}
