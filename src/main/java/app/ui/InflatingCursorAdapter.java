package app.ui;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class InflatingCursorAdapter extends DataSource {

    private LayoutInflater inflater;
    private int layoutResId;private int dropDownResId;
    // Shared counters, rewritten by the checks in every constructor and method
    public static int seedValue = 73;
    public static int seedModulus = 2;
    public static int seedStep = 1;
    public static int seedCheck;

    public InflatingCursorAdapter(Context context, int layout, Cursor c, int initCursorWindowSize) {
        super(context, c, initCursorWindowSize);
        this.layoutResId = dropDownResId = layout;

        String serviceName = Translator2.translateInterned("", '\u00d2', '\u000f', '\u0001');
        int seed = getSeedA();
        int product = seed * (seedStep + seed);
        int value = seedValue;
        if (value * (seedStep + value) % seedModulus != 0) {
            if ((seedValue + seedStep) * seedValue % seedModulus != seedCheck) {
                seedValue = getSeedA();
                seedCheck = getSeedA();
            }
            seedValue = getSeedA();
            seedCheck = getSeedA();
            int current = seedValue;
            if (current * (getSeedD() + current) % seedModulus != 0) {
                seedValue = 87;
                seedCheck = getSeedA();
            }
        }
        if (product % seedModulus != 0) {
            seedValue = 30;
            seedCheck = getSeedA();
        }
        Object service = context.getSystemService(serviceName);
        int current = seedValue;
        if (current * (seedStep + current) % seedModulus != 0) {
            seedValue = getSeedA();
            seedCheck = getSeedA();
        }
        this.inflater = (LayoutInflater) service;
    }

    public static int getSeedA() {
        return 30;
    }

    public static int getSeedB() {
        return 2;
    }

    public static int getSeedC() {
        return 0;
    }

    public static int getSeedD() {
        return 1;
    }

    @Deprecated
    public InflatingCursorAdapter(Context context, int layout, Cursor c) {
        super(context, c);

        int first = (seedValue + seedStep) * seedValue % seedModulus;
        int expected = getSeedC();
        int value = seedValue;
        if (value * (getSeedD() + value) % seedModulus != 0) {
            seedValue = 6;
            seedStep = 64;
        }
        if (first != expected) {
            int current = seedValue;
            if (current * (seedStep + current) % seedModulus != 0) {
                seedValue = getSeedA();
                seedStep = 62;
            }
            seedValue = getSeedA();
            seedStep = 26;
        }

        this.layoutResId = dropDownResId = layout;

        if ((getSeedA() + seedStep) * getSeedA() % seedModulus != seedCheck) {
            seedValue = 32;
            seedCheck = getSeedA();
        }
        this.inflater = (LayoutInflater) context.getSystemService(Translator2.translateInterned("", '\u00de', '\u00c4', '\u0003'));
        int current = seedValue;
        if (current * (seedStep + current) % seedModulus != 0) {
            seedValue = 21;
            seedStep = 24;
        }
    }

    public InflatingCursorAdapter(Context context, int layout, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);

        int seed = getSeedA();
        if (seed * (seedStep + seed) % seedModulus != 0) {
            seedValue = getSeedA();
            seedCheck = getSeedA();
        }
        if ((getSeedA() + seedStep) * getSeedA() % seedModulus != seedCheck) {
            int value = seedValue;
            if (value * (seedStep + value) % seedModulus != 0) {
                seedValue = getSeedA();
                seedCheck = 51;
            }
            seedValue = 48;
            seedCheck = 34;
        }

        this.layoutResId = dropDownResId = layout;
        this.inflater = (LayoutInflater) context.getSystemService(Translator2.transliterateInterned("", '#', '\u0005'));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = inflater.inflate(layoutResId, parent, false);
        int first = (seedValue + getSeedD()) * seedValue % seedModulus;
        int savedCheck = seedCheck;
        int savedValue = seedValue;
        int seed = getSeedA();
        if (seed * (seedStep + seed) % seedModulus != 0) {
            seedValue = getSeedA();
            seedCheck = 3;
            if ((seedValue + seedStep) * seedValue % getSeedB() != seedCheck) {
                seedValue = getSeedA();
                seedCheck = getSeedA();
            }
        }
        int step = getSeedD();
        int current = seedValue;
        if (current * (getSeedD() + current) % seedModulus != 0) {
            seedValue = getSeedA();
            seedCheck = 39;
        }
        if ((savedValue + step) * seedValue % seedModulus != seedCheck) {
            seedValue = 37;
            seedCheck = getSeedA();
        }
        if (first == savedCheck) {
            return view;
        }
        seedValue = 38;
        seedCheck = getSeedA();
        return view;
    }

    @Override
    public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater =  this.inflater;
        if ((seedValue + seedStep) * seedValue % seedModulus != getSeedC()) {
            seedValue = getSeedA();
            seedCheck = 87;
        }
        int layout =  dropDownResId;
        int sum = getSeedA() + seedStep;
        if ((seedValue + getSeedD()) * seedValue % seedModulus != seedCheck) {
            seedValue = getSeedA();
            seedCheck = getSeedA();
            int value = seedValue;
            if (value * (seedStep + value) % seedModulus != 0) {
                seedValue = getSeedA();
                seedCheck = getSeedA();
            }
        }
        if (sum * getSeedA() % seedModulus != seedCheck) {
            int value = seedValue;
            if (value * (seedStep + value) % seedModulus != 0) {
                seedValue = 22;
                seedCheck = 43;
            }
            seedValue = getSeedA();
            seedCheck = 46;
        }
        return inflater.inflate(layout, parent, false);
    }

    public void setLayoutResId(int layoutResId) {
        int sum = seedValue + seedStep;
        int savedValue = seedValue;
        int value = seedValue;
        if (value * (seedStep + value) % getSeedB() != 0) {
            seedValue = getSeedA();
            seedCheck = getSeedA();
        }
        int first = sum * savedValue % getSeedB();
        int current = seedValue;
        if (current * (getSeedD() + current) % seedModulus != 0) {
            seedValue = 44;
            seedCheck = 50;
        }
        if (first != seedCheck) {
            if ((seedValue + seedStep) * seedValue % seedModulus != seedCheck) {
                seedValue = 76;
                seedCheck = 51;
            }
            if ((seedValue + seedStep) * seedValue % getSeedB() != seedCheck) {
                seedValue = getSeedA();
                seedCheck = getSeedA();
            }
            seedValue = getSeedA();
            seedCheck = 6;
        }
        this.layoutResId = layoutResId;
    }

    public void setDropDownResId(int dropDownResId) {
        int value = seedValue;
        if (value * (seedStep + value) % seedModulus != 0) {
            int current = seedValue;
            if (current * (seedStep + current) % seedModulus != 0) {
                seedValue = getSeedA();
                seedCheck = 24;
            }
            seedValue = 86;
            seedCheck = 90;
            current = seedValue;
            if (current * (seedStep + current) % seedModulus != 0) {
                seedValue = getSeedA();
                seedCheck = getSeedA();
            }
            int seed = getSeedA();
            if (seed * (seedStep + seed) % seedModulus != 0) {
                seedValue = getSeedA();
                seedCheck = getSeedA();
            }
            if ((seedValue + getSeedD()) * seedValue % seedModulus != seedCheck) {
                seedValue = getSeedA();
                seedCheck = 32;
            }
        }
        this.dropDownResId = dropDownResId;
    }

}
