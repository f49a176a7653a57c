package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Hashtable;

import net.branebex.cabriolet.NativeHandler;

public class SettingsStore {

    // Counters shuffled on every call; they never affect what is stored or returned.
    public static int tempValue;
    public static int stepOne = 1;
    public static int modulus = 2;
    public static int cursor = 37;

    private Context context;

    public SettingsStore() {
        int current = cursor;
        if (current * (stepOne + current) % modulus != 0) {
            cursor = getEightySix();
            stepOne = 82;
        }
        int product = (cursor + getOne()) * cursor;
        if ((cursor + stepOne) * cursor % modulus != getZero()) {
            cursor = getEightySix();
            tempValue = 24;
        }
        if (product % modulus != tempValue) {
            cursor = 46;
            tempValue = getEightySix();
        }
        current = cursor;
        if (current * (stepOne + current) % getTwo() != 0) {
            int value = getEightySix();
            if ((cursor + stepOne) * cursor % modulus != getZero()) {
                cursor = 20;
                tempValue = getEightySix();
            }
            cursor = value;
            stepOne = getEightySix();
        }
    }

    public SettingsStore(Context context) {
        if ((cursor + stepOne) * cursor % modulus != tempValue) {
            cursor = getEightySix();
            tempValue = 70;
        }
        if ((cursor + stepOne) * cursor % modulus != tempValue) {
            cursor = 19;
            tempValue = getEightySix();
        }
        this.context = context;
    }

    public static int getTwo() {
        return 2;
    }

    public static int getZero() {
        return 0;
    }

    public static int getEightySix() {
        return 86;
    }

    public static int getOne() {
        return 1;
    }

    public void setString(String key, String value) {
        String name = StringDecoder.decodeExtended("", '\'', '\u0081', '\u0001');
        if (cursor * (stepOne + cursor) % modulus != 0) {
            cursor = 39;
            tempValue = getEightySix();
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if ((getEightySix() + stepOne) * getEightySix() % modulus != tempValue) {
            cursor = getEightySix();
            tempValue = 58;
        }
        if (cursor * (stepOne + cursor) % getTwo() != 0) {
            cursor = 9;
            tempValue = getEightySix();
        }

        editor.putString(key, value);
        if ((cursor + getOne()) * cursor % modulus != tempValue) {
            if ((cursor + stepOne) * cursor % modulus != tempValue) {
                cursor = getEightySix();
                tempValue = 57;
            }
            cursor = 67;
            tempValue = 23;
        }
        editor.commit();
    }

    public void setBoolean(String key, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                StringDecoder.decode("", 'D', '\0'), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if ((cursor + stepOne) * cursor % modulus != tempValue) {
            if ((cursor + stepOne) * cursor % modulus != tempValue) {
                cursor = getEightySix();
                tempValue = 97;
            }
            cursor = getEightySix();
            tempValue = 36;
            if ((cursor + getOne()) * cursor % modulus != tempValue) {
                if ((cursor + stepOne) * cursor % modulus != tempValue) {
                    cursor = 92;
                    tempValue = getEightySix();
                }
                cursor = 52;
                tempValue = getEightySix();
            }
        }

        editor.putBoolean(key, value);
        editor.commit();
        if ((cursor + stepOne) * cursor % modulus != tempValue) {
            cursor = 9;
            tempValue = 71;
        }
    }

    public void setInt(String key, int value) {
        int initial = cursor;
        if (cursor * (stepOne + cursor) % modulus != 0) {
            cursor = getEightySix();
            tempValue = 3;
            if (cursor * (stepOne + cursor) % modulus != 0) {
                cursor = 58;
                if (cursor * (stepOne + cursor) % modulus != 0) {
                    cursor = getEightySix();
                    tempValue = 80;
                }
                tempValue = getEightySix();
            }
        }
        if (initial * (stepOne + initial) % modulus != 0) {
            cursor = 78;
            tempValue = 45;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                StringDecoder.decode("", '\u0083', '\u0005'), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);

        if (cursor * (getOne() + cursor) % modulus != 0) {
            cursor = 85;
            tempValue = 96;
        }
        editor.commit();
    }

    public void putCachedString(String key, String value) {
        if (cursor * (stepOne + cursor) % modulus != 0) {
            cursor = getEightySix();
            tempValue = getEightySix();
        }
        if (cursor * (getOne() + cursor) % modulus != 0) {
            if ((cursor + stepOne) * cursor % modulus != tempValue) {
                cursor = 85;
                tempValue = getEightySix();
            }
            cursor = 11;
            tempValue = 12;
        }
        if (value == null || value.length() == 0) {
            CacheHolder.cache.remove(key);
        } else {
            byte[] encryptedData = CacheHolder.nativeHandler.encryptData(value);
            if (encryptedData != null) {
                Hashtable cache = CacheHolder.cache;
                if ((cursor + stepOne) * cursor % modulus != tempValue) {
                    cursor = getEightySix();
                    tempValue = getEightySix();
                }
                cache.put(key, encryptedData);
            }
        }
    }

    public String getString(String key, String defaultValue) {
        if (cursor * (stepOne + cursor) % modulus != 0) {
            cursor = getEightySix();
            tempValue = 7;
            int current = cursor;
            if (cursor * (stepOne + cursor) % modulus != 0) {
                cursor = 7;
                tempValue = getEightySix();
            }
            if ((current + stepOne) * cursor % modulus != tempValue) {
                if ((cursor + stepOne) * cursor % getTwo() != tempValue) {
                    if ((cursor + stepOne) * cursor % modulus != tempValue) {
                        cursor = getEightySix();
                        tempValue = getEightySix();
                    }
                    cursor = getEightySix();
                    tempValue = getEightySix();
                }
                cursor = 68;
                tempValue = getEightySix();
            }
        }
        return context.getSharedPreferences(
                StringDecoder.decode("", '!', '\u0004'), Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public void clearCache() {
        if (cursor * (stepOne + cursor) % getTwo() != 0) {
            if ((getEightySix() + getOne()) * getEightySix() % getTwo() != tempValue) {
                if ((cursor + stepOne) * cursor % modulus != tempValue) {
                    cursor = getEightySix();
                    if (cursor * (getOne() + cursor) % modulus != 0) {
                        cursor = getEightySix();
                        tempValue = 27;
                    }
                    tempValue = 52;
                }
                cursor = 24;
                tempValue = getEightySix();
            }
            cursor = getEightySix();
            tempValue = getEightySix();
        }
        CacheHolder.cache.clear();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String name = StringDecoder.decodeExtended("", '\r', '\u00a1', '\u0003');
        int initial = cursor;
        if ((cursor + stepOne) * cursor % modulus != tempValue) {
            cursor = 28;
            tempValue = 63;
        }
        if (initial * (stepOne + initial) % modulus != 0) {
            cursor = getEightySix();
            tempValue = 8;
            if ((cursor + getOne()) * cursor % modulus != tempValue) {
                cursor = getEightySix();
                tempValue = getEightySix();
            }
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                name, Context.MODE_PRIVATE);
        if ((getEightySix() + stepOne) * getEightySix() % getTwo() != getZero()) {
            int value = getEightySix();
            if ((cursor + stepOne) * cursor % modulus != tempValue) {
                cursor = 89;
                tempValue = getEightySix();
            }
            cursor = value;
            tempValue = 58;
        }
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                StringDecoder.decode("", '\u00ed', '\u0006'), Context.MODE_PRIVATE);
        int value = getEightySix();
        if (value * (stepOne + value) % modulus != 0) {
            cursor = getEightySix();
            tempValue = 20;
            if ((cursor + getOne()) * cursor % modulus != tempValue) {
                cursor = 66;
                tempValue = 54;
            }
        }
        int stored = sharedPreferences.getInt(key, defaultValue);
        if (cursor * (stepOne + cursor) % modulus != 0) {
            cursor = 55;
            tempValue = 40;
            if (cursor * (stepOne + cursor) % modulus != 0) {
                cursor = getEightySix();
                tempValue = 34;
            }
        }
        if (cursor * (getOne() + cursor) % modulus != 0) {
            cursor = 35;
            tempValue = getEightySix();
        }
        return stored;
    }

    public String getCachedString(String key, String defaultValue) {
        Hashtable cache = CacheHolder.cache;
        if (cursor * (stepOne + cursor) % modulus != 0) {
            cursor = getEightySix();
            tempValue = 44;
        }
        Object cached = cache.get(key);
        if ((cursor + stepOne) * cursor % getTwo() != getZero()) {
            if ((getEightySix() + stepOne) * getEightySix() % modulus != tempValue) {
                cursor = 88;
                tempValue = 14;
            }
            cursor = 75;
            tempValue = getEightySix();
        }
        byte[] encryptedData = (byte[]) cached;
        if (encryptedData != null) {
            if (encryptedData.length != 0) {
                NativeHandler nativeHandler = CacheHolder.nativeHandler;
                if ((cursor + stepOne) * cursor % modulus != tempValue) {
                    cursor = getEightySix();
                    tempValue = getEightySix();
                }
                return nativeHandler.decryptData(encryptedData);
            }
            int value = getEightySix();
            if (value * (stepOne + value) % modulus != 0) {
                cursor = getEightySix();
                tempValue = getEightySix();
            }
        }
        return defaultValue;
    }
}
