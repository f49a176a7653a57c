// Stand-in for the SIM vendor's manager (outside code, not served): the methods its callers look up by hidden names are not known, so it has none.
package app.ui;

import android.content.Context;

public class SimManager {

    private static SimManager instance;

    private final Context context;

    private SimManager(Context context) {
        this.context = context;
    }

    public static synchronized SimManager getInstance(Context context) {
        if (instance == null) {
            instance = new SimManager(context);
        }
        return instance;
    }
}
