package com.dalleria.oms.asm.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalleria.oms.asm.core.AsmRegistrationRecord;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The ASM's database: the authenticators it offers (their GetInfo metadata), the registrations
 * (app, caller, persona, KeyID, public key) and each authenticator's user verification token.
 * The key handle the ASM hands the authenticator for a registration is its KeyID.
 * A request's changes run in one transaction: reset/prepare open it, commit keeps it, close drops
 * what was not committed.
 */
public class AsmDbHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "oms_asm.db";
	private static final int DB_VERSION = 1;

	private static AsmDbHelper sInstance;

	private final Gson gson = new Gson();

	public static synchronized AsmDbHelper getInstance(Context context) {
		// one store per application (a new application, as under test, opens its own)
		if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
			sInstance = new AsmDbHelper(context.getApplicationContext());
		}
		return sInstance;
	}

	private final Context mContext;

	private AsmDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		mContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE authenticator (idx INTEGER PRIMARY KEY, aaid TEXT UNIQUE NOT NULL, info TEXT NOT NULL)");
		db.execSQL("CREATE TABLE registration (aaid TEXT NOT NULL, app_id TEXT, caller_id TEXT, persona_id TEXT,"
				+ " key_id TEXT NOT NULL, public_key TEXT, timestamp INTEGER)");
		db.execSQL("CREATE TABLE uv_token (aaid TEXT PRIMARY KEY, token BLOB)");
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

	public void prepare() {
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

	public boolean addAuthenticator(AuthenticatorInfo2 info) {
		ContentValues values = new ContentValues();
		values.put("idx", info.getAuthenticatorIndex());
		values.put("aaid", info.getAaid());
		values.put("info", gson.toJson(info));
		return getWritableDatabase().insertWithOnConflict("authenticator", null, values,
				SQLiteDatabase.CONFLICT_REPLACE) != -1;
	}

	public AuthenticatorInfo2[] getAuthenticatorRecords() {
		ArrayList<AuthenticatorInfo2> list = new ArrayList<AuthenticatorInfo2>();
		Cursor c = getReadableDatabase().rawQuery("SELECT info FROM authenticator ORDER BY idx", null);
		try {
			while (c.moveToNext()) {
				list.add(gson.fromJson(c.getString(0), AuthenticatorInfo2.class));
			}
		} finally {
			c.close();
		}
		return list.isEmpty() ? null : list.toArray(new AuthenticatorInfo2[0]);
	}

	public AuthenticatorInfo2 getAuthenticator(short authenticatorIndex) {
		return queryAuthenticator("SELECT info FROM authenticator WHERE idx = ?", String.valueOf(authenticatorIndex));
	}

	public AuthenticatorInfo2 getAuthenticator(String aaid) {
		return queryAuthenticator("SELECT info FROM authenticator WHERE aaid = ?", aaid);
	}

	public AuthenticatorInfo2 findAuthenticator(short authenticatorIndex) {
		return getAuthenticator(authenticatorIndex);
	}

	private AuthenticatorInfo2 queryAuthenticator(String sql, String arg) {
		Cursor c = getReadableDatabase().rawQuery(sql, new String[] { arg });
		try {
			return c.moveToFirst() ? gson.fromJson(c.getString(0), AuthenticatorInfo2.class) : null;
		} finally {
			c.close();
		}
	}

	public byte[] getAaidBytes(String aaid) {
		return getAuthenticator(aaid) == null ? null : aaid.getBytes();
	}

	// --- registrations

	public boolean saveRecord(AsmRegistrationRecord record) {
		ContentValues values = new ContentValues();
		values.put("aaid", record.getAaid());
		values.put("app_id", record.getAppId());
		values.put("caller_id", record.getCallerId());
		values.put("persona_id", record.getPersonaId());
		values.put("key_id", record.getKeyId());
		values.put("public_key", record.getPublicKey());
		values.put("timestamp", record.getTimestamp());
		return getWritableDatabase().insert("registration", null, values) != -1;
	}

	public ArrayList<AsmRegistrationRecord> getRecords() {
		ArrayList<AsmRegistrationRecord> list = new ArrayList<AsmRegistrationRecord>();
		Cursor c = getReadableDatabase().rawQuery(
				"SELECT aaid, app_id, caller_id, persona_id, key_id, public_key, timestamp FROM registration", null);
		try {
			while (c.moveToNext()) {
				AsmRegistrationRecord r = new AsmRegistrationRecord();
				r.setAaid(c.getString(0));
				r.setAppId(c.getString(1));
				r.setCallerId(c.getString(2));
				r.setPersonaId(c.getString(3));
				r.setKeyId(c.getString(4));
				r.setPublicKey(c.getString(5));
				r.setTimestamp(c.getLong(6));
				list.add(r);
			}
		} finally {
			c.close();
		}
		return list;
	}

	public String[] getAppIds(String aaid, String callerId, String personaId) {
		return queryStrings("SELECT DISTINCT app_id FROM registration WHERE aaid = ? AND caller_id = ? AND persona_id = ?",
				aaid, callerId, personaId);
	}

	public String[] getKeyIds(String aaid, String appId) {
		return queryStrings("SELECT key_id FROM registration WHERE aaid = ? AND app_id = ?", aaid, appId);
	}

	public String[] getNames(String aaid) {
		return queryStrings("SELECT key_id FROM registration WHERE aaid = ?", aaid);
	}

	public String[] getKeyHandles(String aaid, String appId, String callerId, String personaId) {
		return queryStrings("SELECT key_id FROM registration WHERE aaid = ? AND app_id = ? AND caller_id = ? AND persona_id = ?",
				aaid, appId, callerId, personaId);
	}

	public String getKeyHandle(String aaid, String appId, String callerId, String personaId, String keyId) {
		String[] found = queryStrings("SELECT key_id FROM registration WHERE aaid = ? AND app_id = ? AND caller_id = ?"
				+ " AND persona_id = ? AND key_id = ?", aaid, appId, callerId, personaId, keyId);
		return found == null ? null : found[0];
	}

	// The authenticator's key (AAID bytes) the KeyHandle access tokens of its registrations are bound to.
	public byte[] getKeyHandle(String aaid) {
		return getAuthKey(aaid);
	}

	public byte[] getAuthKey(String aaid) {
		return getAuthenticator(aaid) == null ? null : aaid.getBytes();
	}

	public boolean removeKey(String appId, String keyId) {
		return getWritableDatabase().delete("registration", "app_id = ? AND key_id = ?", new String[] { appId, keyId }) > 0;
	}

	// Drops every registration and user verification token; the authenticators stay.
	public void clearAll() {
		SQLiteDatabase db = getWritableDatabase();
		db.delete("registration", null, null);
		db.delete("uv_token", null, null);
	}

	private String[] queryStrings(String sql, String... args) {
		for (String arg : args) {
			if (arg == null) {
				return null;
			}
		}
		ArrayList<String> list = new ArrayList<String>();
		Cursor c = getReadableDatabase().rawQuery(sql, args);
		try {
			while (c.moveToNext()) {
				list.add(c.getString(0));
			}
		} finally {
			c.close();
		}
		return list.isEmpty() ? null : list.toArray(new String[0]);
	}

	// --- user verification tokens

	public byte[] getUvToken(String aaid) {
		Cursor c = getReadableDatabase().rawQuery("SELECT token FROM uv_token WHERE aaid = ?", new String[] { aaid });
		try {
			return c.moveToFirst() ? c.getBlob(0) : null;
		} finally {
			c.close();
		}
	}

	public boolean saveUvToken(String aaid, byte[] token) {
		ContentValues values = new ContentValues();
		values.put("aaid", aaid);
		values.put("token", token);
		return getWritableDatabase().insertWithOnConflict("uv_token", null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
	}

	// A token is accepted when the authenticator has none yet (first enrolment, then kept) or it is the one kept.
	public boolean verifyUvToken(String aaid, byte[] token) {
		if (token == null) {
			return false;
		}
		byte[] saved = getUvToken(aaid);
		if (saved == null) {
			return saveUvToken(aaid, token);
		}
		return java.security.MessageDigest.isEqual(saved, token);
	}
}
