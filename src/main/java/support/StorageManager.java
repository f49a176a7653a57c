package support;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's storage: push messages fetched from the server are kept in a database on the device.
 */
public class StorageManager {

    private static StorageManager instance;

    private static Context context;

    private PushDatabase database;

    /**
     * Gives the Context the database opens with; called before getDatabase.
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
     * The push message table: message token, connection type, key, version, size, content.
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
         * Inserts one message. Returns the new row id, or -1 when it could not be inserted.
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
