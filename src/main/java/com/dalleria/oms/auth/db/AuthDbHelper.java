package com.dalleria.oms.auth.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The authenticator's database: each authenticator's wrap key and salt, the secrets held for a
 * holder id (pass codes), and the registered keys (KeyID, app, user name, wrapped key, counter).
 * A request's changes run in one transaction, as in AsmDbHelper.
 */
public class AuthDbHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "oms_auth.db";
	private static final int DB_VERSION = 1;

	private static AuthDbHelper sInstance;

	public static synchronized AuthDbHelper getInstance(Context context) {
		// one store per application (a new application, as under test, opens its own)
		if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
			sInstance = new AuthDbHelper(context.getApplicationContext());
		}
		return sInstance;
	}

	private final Context mContext;

	private AuthDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		mContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE auth_record (aaid TEXT PRIMARY KEY, wrap_key BLOB, salt BLOB)");
		db.execSQL("CREATE TABLE key_holder (holder_id BLOB PRIMARY KEY, pass_code BLOB, key BLOB)");
		db.execSQL("CREATE TABLE auth_key (aaid TEXT NOT NULL, key_id BLOB NOT NULL, app_id TEXT, user_name BLOB,"
				+ " key_handle BLOB, sign_counter INTEGER DEFAULT 0)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	// --- transaction of one request

	public void beginTransaction() {
		SQLiteDatabase db = getWritableDatabase();
		if (!db.inTransaction()) {
			db.beginTransaction();
		}
	}

	public void setTransactionSuccessful() {
		SQLiteDatabase db = getWritableDatabase();
		if (db.inTransaction()) {
			db.setTransactionSuccessful();
		}
	}

	public void endTransaction() {
		SQLiteDatabase db = getWritableDatabase();
		if (db.inTransaction()) {
			db.endTransaction();
		}
	}

	public void reset() {
		endTransaction();
		beginTransaction();
	}

	public void open() {
		reset();
	}

	public void commit() {
		setTransactionSuccessful();
		endTransaction();
	}

	@Override
	public synchronized void close() {
		endTransaction();
	}

	// --- authenticators

	public boolean addAuthenticator(String aaid, byte[] wrapKey, byte[] salt) {
		ContentValues values = new ContentValues();
		values.put("aaid", aaid);
		values.put("wrap_key", wrapKey);
		values.put("salt", salt);
		return getWritableDatabase().insertWithOnConflict("auth_record", null, values,
				SQLiteDatabase.CONFLICT_REPLACE) != -1;
	}

	public String[] getAuthenticatorList() {
		ArrayList<String> list = new ArrayList<String>();
		Cursor c = getReadableDatabase().rawQuery("SELECT aaid FROM auth_record", null);
		try {
			while (c.moveToNext()) {
				list.add(c.getString(0));
			}
		} finally {
			c.close();
		}
		return list.isEmpty() ? null : list.toArray(new String[0]);
	}

	public AuthRecord getAuthRecord(byte[] aaid) {
		if (aaid == null) {
			return null;
		}
		Cursor c = getReadableDatabase().rawQuery("SELECT aaid, wrap_key, salt FROM auth_record WHERE aaid = ?",
				new String[] { new String(aaid) });
		try {
			return c.moveToFirst() ? new AuthRecord(c.getString(0).getBytes(), c.getBlob(1), c.getBlob(2)) : null;
		} finally {
			c.close();
		}
	}

	public AuthRecord findRecord(byte[] aaid) {
		return getAuthRecord(aaid);
	}

	public AuthRecord loadAuthRecord(byte[] aaid) {
		return getAuthRecord(aaid);
	}

	// --- key holders

	public KeyHolderRecord getKeyHolder(byte[] holderId) {
		if (holderId == null) {
			return null;
		}
		Cursor c = getReadableDatabase().rawQuery("SELECT pass_code, key FROM key_holder WHERE holder_id = ?",
				new String[] { hex(holderId) });
		try {
			if (!c.moveToFirst()) {
				return null;
			}
			KeyHolderRecord r = new KeyHolderRecord(holderId);
			r.setPassCode(c.getBlob(0));
			r.setKey(c.getBlob(1));
			return r;
		} finally {
			c.close();
		}
	}

	public KeyHolderRecord findKeyHolder(byte[] holderId) {
		return getKeyHolder(holderId);
	}

	public KeyHolderRecord loadKeyHolder(byte[] holderId) {
		return getKeyHolder(holderId);
	}

	public boolean saveKeyHolder(KeyHolderRecord record) {
		ContentValues values = new ContentValues();
		values.put("holder_id", hex(record.getHolderId()));
		values.put("pass_code", record.getPassCode());
		values.put("key", record.getKey());
		return getWritableDatabase().insertWithOnConflict("key_holder", null, values,
				SQLiteDatabase.CONFLICT_REPLACE) != -1;
	}

	public boolean updateKeyHolder(KeyHolderRecord record) {
		return saveKeyHolder(record);
	}

	// --- registered keys

	public boolean saveKey(String aaid, byte[] keyId, String appId, byte[] userName, byte[] keyHandle) {
		ContentValues values = new ContentValues();
		values.put("aaid", aaid);
		values.put("key_id", keyId);
		values.put("app_id", appId);
		values.put("user_name", userName);
		values.put("key_handle", keyHandle);
		return getWritableDatabase().insert("auth_key", null, values) != -1;
	}

	// The wrapped key registered under this KeyID, or null.
	public byte[] findKey(String aaid, byte[] keyId) {
		Cursor c = getReadableDatabase().rawQuery("SELECT key_handle FROM auth_key WHERE aaid = ? AND hex(key_id) = ?",
				new String[] { aaid, hex(keyId) });
		try {
			return c.moveToFirst() ? c.getBlob(0) : null;
		} finally {
			c.close();
		}
	}

	public byte[] findKey(byte[] aaid, byte[] keyId) {
		return findKey(new String(aaid), keyId);
	}

	public byte[] findUserName(String aaid, byte[] keyId) {
		Cursor c = getReadableDatabase().rawQuery("SELECT user_name FROM auth_key WHERE aaid = ? AND hex(key_id) = ?",
				new String[] { aaid, hex(keyId) });
		try {
			return c.moveToFirst() ? c.getBlob(0) : null;
		} finally {
			c.close();
		}
	}

	// Counts a signature with the key and returns the new count.
	public int nextSignCounter(String aaid, byte[] keyId) {
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL("UPDATE auth_key SET sign_counter = sign_counter + 1 WHERE aaid = ? AND hex(key_id) = ?",
				new Object[] { aaid, hex(keyId) });
		Cursor c = db.rawQuery("SELECT sign_counter FROM auth_key WHERE aaid = ? AND hex(key_id) = ?",
				new String[] { aaid, hex(keyId) });
		try {
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}

	public boolean removeKey(String aaid, String appId, byte[] keyId) {
		return getWritableDatabase().delete("auth_key", "aaid = ? AND app_id = ? AND hex(key_id) = ?",
				new String[] { aaid, appId, hex(keyId) }) > 0;
	}

	// Drops every registered key and held secret; the authenticators stay.
	public void clearAll() {
		SQLiteDatabase db = getWritableDatabase();
		db.delete("auth_key", null, null);
		db.delete("key_holder", null, null);
	}

	private static String hex(byte[] data) {
		StringBuilder sb = new StringBuilder();
		for (byte b : data) {
			sb.append(String.format("%02X", b));
		}
		return sb.toString();
	}
}
