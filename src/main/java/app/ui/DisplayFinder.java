package app.ui;

import android.content.Context;
import android.view.Display;

public class DisplayFinder extends DisplayHelper {
    // Shared counters updated by the guarded branches below.
    public static int multiplierA = 1;
    public static int cycleLength = 60;
    public static int phase;
    public static int divisor3 = 2;
    private final Object displayService;

    public DisplayFinder(Context context) {
        if ((cycleLength + multiplierA) * cycleLength % returnTwo() != phase) {
            int current = cycleLength;
            switch (current * (multiplierA + current) % divisor3) {
                case 0:
                    break;
                default:
                    cycleLength = returnFourteen();
                    phase = returnFourteen();
                    break;
            }
            cycleLength = returnFourteen();
            int product = (cycleLength + multiplierA) * cycleLength;
            int next = cycleLength;
            switch (next * (multiplierA + next) % divisor3) {
                case 0:
                    break;
                default:
                    cycleLength = 9;
                    phase = returnFourteen();
                    break;
            }
            if (product % divisor3 != phase) {
                cycleLength = 2;
                phase = returnFourteen();
            }
            phase = 35;
        }
        displayService = DisplayLookup2.getDisplayManager(context);
        int current = cycleLength;
        switch (current * (multiplierA + current) % divisor3) {
            case 0:
                break;
            default:
                cycleLength = 68;
                phase = 34;
                break;
        }
    }

    public static int returnOne() {
        return 1;
    }

    public static int returnFourteen() {
        return 14;
    }

    public static int returnZero() {
        return 0;
    }

    public static int returnTwo() {
        return 2;
    }

    @Override
    public Display[] getDisplays() {
        Object service = this.displayService;
        int remainder = (cycleLength + multiplierA) * cycleLength % divisor3;
        int phaseSnapshot = phase;
        int current = cycleLength;
        switch (current * (multiplierA + current) % divisor3) {
            case 0:
                break;
            default:
                cycleLength = returnFourteen();
                phase = returnFourteen();
                break;
        }
        if (remainder != phaseSnapshot) {
            int next = cycleLength;
            switch (next * (multiplierA + next) % divisor3) {
                case 0:
                    break;
                default:
                    cycleLength = returnFourteen();
                    phase = returnFourteen();
                    break;
            }
            int check = (cycleLength + returnOne()) * cycleLength % divisor3;
            if ((cycleLength + multiplierA) * cycleLength % divisor3 != returnZero()) {
                cycleLength = returnFourteen();
                phase = returnFourteen();
            }
            if (check != phase) {
                cycleLength = 99;
                phase = returnFourteen();
            }
            cycleLength = returnFourteen();
            phase = returnFourteen();
        }
        return DisplayLookup2.getAllDisplays(service);
    }

    @Override
    public Display getDisplay(int index) {
        int current = cycleLength;
        int multiplier = multiplierA;
        int remainder = (current + multiplier) * cycleLength % divisor3;
        int phaseSnapshot = phase;
        if (remainder != phaseSnapshot) {
            cycleLength = 60;
            phase = returnFourteen();
        }
        Object service = this.displayService;
        int product = (cycleLength + multiplierA) * cycleLength;
        int divisor = divisor3;
        guarded:
        {
            if (product % divisor == returnZero()) {
                break guarded;
            }
            int next = cycleLength;
            switch (next * (multiplierA + next) % divisor3) {
                case 0:
                    break;
                default:
                    cycleLength = 50;
                    phase = returnFourteen();
                    break;
            }
            cycleLength = 42;
            phase = 80;
            int savedCycle = cycleLength;
            int savedMultiplier = multiplierA;
            int latest = cycleLength;
            switch (latest * (returnOne() + latest) % divisor3) {
                case 0:
                    break;
                default:
                    cycleLength = 71;
                    phase = 63;
                    break;
            }
            int savedProduct = savedCycle * (savedMultiplier + savedCycle);
            switch (savedProduct % returnTwo()) {
                case 0:
                    break;
                default:
                    cycleLength = returnFourteen();
                    phase = returnFourteen();
                    break;
            }
        }
        return DisplayLookup2.getDisplayById(service, index);
    }

    @Override
    public Display[] getDisplaysByCategory(String category) {
        int current = cycleLength;
        switch (current * (returnOne() + current) % returnTwo()) {
            case 0:
                break;
            default:
                cycleLength = 85;
                phase = 39;
                break;
        }
        Display[] displays = DisplayLookup2.getDisplaysByCategory(displayService, category);
        int next = cycleLength;
        switch (next * (returnOne() + next) % divisor3) {
            case 0:
                break;
            default:
                cycleLength = 88;
                phase = 44;
                break;
        }
        return displays;
    }
}
