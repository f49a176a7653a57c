package app.ui;

import android.widget.TextView;

public class TextLineFormatter implements TextViewCallback {
    public static int divisor = 2;   // Base divisor for modulo operations
    public static int counter = divisor * 15;  // Shared state value   // 15*2==30
    public static int step = divisor - 1;         // Offset added to the state value   // 2-1==1

    // Value compared against the modulo checks
    public static int stateFlag;

    public TextLineFormatter() {
        int initialCounter = counter;
        int initialStep = step;

        // Adjust the state when the modulo check does not match
        if ((counter + step) * counter % divisor != stateFlag) {
            counter = nextValue();
            if (counter * (step + counter) % divisor != 0) {
                counter = nextValue();
                stateFlag = nextValue();
            }
            stateFlag = nextValue();
        }

        // Uses the values captured before the first block, so a counter changed by it does not
        // affect this left factor.
        if ((initialCounter + initialStep) * counter % divisor != stateFlag) {
            counter = 90;
            stateFlag = nextValue();
        }

        if ((counter + step) * counter % divisor != stateFlag) {
            counter = 89;
            stateFlag = nextValue();
        }
    }

    // Method to retrieve the next control value
    public static int nextValue() {
        // A constant, so every call and every assignment from it yields 29.
        return 29;
    }


    /*
     * Apply text formatting to the provided TextView.
     *
     * @param textView The TextView that needs to be formatted.
     */
    @Override
    public void apply(TextView textView) {
        // Set the TextView to display a single line of text.
        textView.setSingleLine();

        // Every pass ends at the return below, because both inner blocks always throw.
        while (true) {
            try {
                // Negative size always throws, so the catch block runs.
                int[] numbers = new int[-1];
            } catch (Exception e) {
                // Runs on the NegativeArraySizeException from the allocation above.
                counter = nextValue();
                try {
                    // Always throws a NullPointerException.
                    while (true) {
                        ((String) null).length();
                    }
                } catch (Exception e2) {
                    int value = nextValue();
                    // 29 * (1 + 29) = 870, and 870 % 2 = 0, so this branch is skipped while step
                    // and divisor keep their initial values.
                    if (counter * (step + counter) % divisor != 0) {
                        counter = 51;
                        stateFlag = nextValue(); // Update the state flag.
                    }
                    // Leaves the shared counter at 29 for every later instance and call.
                    counter = value;
                    return;
                }
            }

            if (counter * (step + counter) % divisor != 0) {
                counter = nextValue();
                stateFlag = nextValue();
            }

            try {
                while (true) {
                    ((String) null).length();
                }
            } catch (Exception e) {
                counter = nextValue();
                if ((counter + step) * counter % divisor != stateFlag) {
                    counter = nextValue();
                    stateFlag = 1;
                }
            }
        }
    }


}
