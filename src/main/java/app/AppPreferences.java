package app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings, kept in one SharedPreferences file: the popup ids already shown, the
 * day until which the launch popup stays hidden, the keypad settings and the sound switch.
 */
public class AppPreferences {

    private static final String PREF_NAME = "app_preferences";
    private static final String KEY_POPUP_HIDDEN_UNTIL = "region";
    private static final String KEY_ZIP_CODE = "zip_code";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_SAVED_IMG_POPUP_ID = "avatar_url";
    private static final String KEY_SAVED_APP_POPUP_ID = "user_name";
    private static final String KEY_SOUND = "sound";

    private static AppPreferences instance;

    private final Context context;
    private final SharedPreferences prefs;

    private AppPreferences(Context context) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized AppPreferences getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AppPreferences(context);
        }
        return instance;
    }

    // The day (yyyyMMdd) until which the launch popup is not shown again
    public void setPopupHiddenUntil(String value) {
        prefs.edit().putString(KEY_POPUP_HIDDEN_UNTIL, value).apply();
    }

    public String getPopupHiddenUntil() {
        return prefs.getString(KEY_POPUP_HIDDEN_UNTIL, null);
    }

    public void setZipCode(String value) {
        prefs.edit().putString(KEY_ZIP_CODE, value).apply();
    }

    public void setLanguage(String value) {
        prefs.edit().putString(KEY_LANGUAGE, value).apply();
    }

    // The image popup id already shown, read back by getSavedImgPopupId
    public void setSavedImgPopupId(String value) {
        prefs.edit().putString(KEY_SAVED_IMG_POPUP_ID, value).apply();
    }

    public String getSavedImgPopupId() {
        return prefs.getString(KEY_SAVED_IMG_POPUP_ID, null);
    }

    // The app popup id already shown
    public void setSavedAppPopupId(String value) {
        prefs.edit().putString(KEY_SAVED_APP_POPUP_ID, value).apply();
    }

    public boolean isSoundEnabled() {
        return prefs.getBoolean(KEY_SOUND, true);
    }
}
