package app.ui;

import android.content.Context;
import android.os.Build;
import android.view.Display;

import java.util.WeakHashMap;

/**
 * The {@code DisplayHelper} is a simple abstraction that allows us to get a
 * {@link Display} with the same method regardless of the API level.</p>
 */
public abstract class DisplayHelper {

    private static final WeakHashMap<Context, DisplayHelper> instances;
    public static int divisor = 2;
    public static int offset = 1;

    public static int counter = 69;
    public static int check;
    public static String encodedKey = "";

    static {
        String decoded = Translator2.translitInterned(encodedKey,
                '\u001f',
                '\u0002');
        if (counter * (offset + counter) % divisor != 0) {
            counter = 41;
            check = constantFour();
        }
        encodedKey = decoded;
        instances = new WeakHashMap<>();
        if ((counter + offset) * counter % divisor != check) {
            counter = constantFour();
            check = 85;
        }
        if (counter * (offset + counter) % divisor != 0) {
            counter = constantFour();
            check = constantFour();
        }
    }

    public DisplayHelper() {
        // Arithmetic checks that only adjust the shared static values.
        if ((counter + offset) * counter % divisor != constantZero()) {
            counter = 79;
            check = 86;
        }
        if ((counter + offset) * counter % divisor != check) {
            counter = constantFour();
            check = constantFour();
        }
    }

    public static int constantFour() {
        return 4;
    }

    public static int constantZero() {
        return 0;
    }

    /**
     * For creating and retrieving a {@code DisplayHelper}.</p>
     *
     * @param context Used to retrieve system display services
     *
     * @return a {@code DisplayHelper} which functions for that context
     */
    public static DisplayHelper getInstance(Context context) {

        synchronized (instances) {

            DisplayHelper instance = instances.get(context);

            if (instance == null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                    instance = new ApiLevel17DisplayHelper(context);
                else
                    instance = new LegacyDisplayHelper(context);

                // Always cache it back to the map since we will need it again!
                instances.put(context, instance);
            }

            return instance;
        }
    }

    public abstract Display getDisplay(int displayId);

    public abstract Display[] getDisplays();

    public abstract Display[] getDisplaysByCategory(String category);
}
