package support;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 앱의 저장소: 서버에서 받은 푸시 메세지를 기기의 데이터베이스에 둔다.
 */
public class StorageManager {

    private static StorageManager instance;

    private static Context context;

    private PushDatabase database;

    /**
     * 데이터베이스를 열 Context 를 알려 준다. getDatabase 보다 먼저 불려야 한다.
     */
    public static synchronized void init(Context appContext) {
        if (context == null && appContext != null) {
            context = appContext.getApplicationContext();
        }
    }

    public static synchronized StorageManager getInstance() {
        if (instance == null) {
            instance = new StorageManager();
        }
        return instance;
    }

    public synchronized PushDatabase getDatabase() {
        if (database == null) {
            database = new PushDatabase(context);
        }
        return database;
    }

    /**
     * 푸시 메세지 표: 메세지 토큰, 연결 종류, 키, 버전, 크기, 내용.
     */
    public static class PushDatabase extends SQLiteOpenHelper {

        private static final String DB_NAME = "push.db";
        private static final String TABLE = "push_message";

        PushDatabase(Context context) {
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, token TEXT,"
                    + " conn_type TEXT, msg_key TEXT, version TEXT, data_size TEXT, content TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        /**
         * 메세지 하나를 넣는다. 넣은 줄의 번호를, 넣지 못하면 -1 을 돌려준다.
         */
        public long insertEntry(String token, String connType, String key, String version, String dataSize,
                String content) {
            ContentValues values = new ContentValues();
            values.put("token", token);
            values.put("conn_type", connType);
            values.put("msg_key", key);
            values.put("version", version);
            values.put("data_size", dataSize);
            values.put("content", content);
            return getWritableDatabase().insert(TABLE, null, values);
        }
    }
}
