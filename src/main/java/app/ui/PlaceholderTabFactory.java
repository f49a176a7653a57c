/*
 * Supplies TabHost tab content as a bare View with zero minimum width and height, built from the
 * Context given to the constructor. The constructor and createTabContent run parity checks that
 * may overwrite the public static seeds, which all instances share. With the seeds' initial values
 * none of these checks fire.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

public class PlaceholderTabFactory implements TabHost.TabContentFactory {
    public static int modulus = provideTwo();
    /**
     * Used to create each tab's View, so it is set before createTabContent can run.
     */
    private final Context context;
    
    public static int seedA = 32;
    public static int seedB = provideOne();
    public static int expectedMark = 0;

    public PlaceholderTabFactory(Context ctx) {
        int shifted = seedA + provideOne();
        int base = provideBaseValue();
        if (base * (seedB + base) % modulus != 0) {
            seedA = provideBaseValue(); expectedMark = 25;
        }

        // With the initial values, shifted is 33 and seedA is 32; 33*32 = 1056 leaves 0, which
        // equals expectedMark, so nothing is reassigned.
        if (shifted * seedA % modulus != expectedMark) {
            seedA = provideBaseValue(); expectedMark = provideBaseValue();
        }

        if ((seedA + seedB) * seedA % modulus != expectedMark) {
            seedA = 79; expectedMark = provideBaseValue();
            int current = seedA;
            if (current * (provideOne() + current) % modulus != 0) {
                seedA = 75; expectedMark = 76;
            }
        }

        this.context = ctx; 
    }

    public static int provideOne() { return 1; }
    public static int provideTwo() { return 2; }
    public static int provideBaseValue() { return 97; }

    @Override
    public View createTabContent(String tag) {
        int current = seedA;
        if (current * (seedB + current) % modulus != 0) {
            seedA = provideBaseValue(); expectedMark = provideBaseValue();
            if ((seedA + seedB) * seedA % provideTwo() != expectedMark) {
                seedA = provideBaseValue(); expectedMark = provideBaseValue();
                int check = (seedA + seedB) * seedA % modulus;
                int updated = seedA;
                if (updated * (provideOne() + updated) % modulus != 0) {
                    seedA = provideBaseValue(); expectedMark = provideBaseValue();
                }
                if (check != expectedMark) {
                    seedA = 82; expectedMark = provideBaseValue();
                }
            }
        }

        // A new View is made on every call, so each tab gets its own empty content view.
        View v = new View(context);
        v.setMinimumWidth(0);
        v.setMinimumHeight(0);
        return v;
    }
}
