package common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * 앱 설정: 시작 화면과, 시작 화면을 쓰지 않음(off). 바꾼 값은 save 할 때 저장된다.
 */
public class AppPrefs {

    private static final String PREF_NAME = "app_prefs";
    private static final String KEY_START_PAGE = "start_page";
    private static final String KEY_OFF = "start_page_off";

    private static AppPrefs instance;

    private final Context context;
    private final SharedPreferences prefs;
    private String startPage;
    private boolean off;

    private AppPrefs(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        startPage = prefs.getString(KEY_START_PAGE, "");
        off = prefs.getBoolean(KEY_OFF, false);
    }

    public static synchronized AppPrefs getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AppPrefs(context.getApplicationContext());
        }
        return instance;
    }

    public String getStartPage() {
        return startPage;
    }

    // 시작 화면을 고르면 off 는 풀린다
    public void setStartPage(String page) {
        startPage = page;
        off = false;
    }

    public boolean isOff() {
        return off;
    }

    public void setOff(boolean off) {
        this.off = off;
    }

    /**
     * 바꾼 값을 저장한다. message 는 로그에 남긴다.
     */
    public void save(String message) {
        Log.d(PREF_NAME, message);
        prefs.edit().putString(KEY_START_PAGE, startPage).putBoolean(KEY_OFF, off).commit();
    }
}
