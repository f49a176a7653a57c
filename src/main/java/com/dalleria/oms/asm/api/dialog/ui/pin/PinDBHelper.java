package com.dalleria.oms.asm.api.dialog.ui.pin;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The PIN authenticator's store: per key id the enciphered PIN pass code, and for the private
 * certificate PIN also its salt.
 */
public class PinDBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "oms_pin.db";
	private static final int DB_VERSION = 1;

	public PinDBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE pin (key_id TEXT NOT NULL, certificate INTEGER NOT NULL, passcode BLOB, salt BLOB,"
				+ " PRIMARY KEY (key_id, certificate))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public boolean insert(String keyId, byte[] passcode) {
		return put(keyId, 0, passcode, null);
	}

	// the private certificate PIN, with its salt
	public boolean insert(String keyId, byte[] passcode, byte[] salt) {
		return put(keyId, 1, passcode, salt);
	}

	public byte[] select(String keyId) {
		PinDBData data = read(keyId, 0);
		return data == null ? null : data.getEncHash();
	}

	public byte[] selectCertificatePin(String keyId) {
		PinDBData data = read(keyId, 1);
		return data == null ? null : data.getEncHash();
	}

	public PinDBData getData(String keyId) {
		return read(keyId, 0);
	}

	public void delete(String keyId) {
		getWritableDatabase().delete("pin", "key_id = ? AND certificate = 0", new String[] { keyId });
	}

	public void deleteCertificatePin(String keyId) {
		getWritableDatabase().delete("pin", "key_id = ? AND certificate = 1", new String[] { keyId });
	}

	private boolean put(String keyId, int certificate, byte[] passcode, byte[] salt) {
		if (keyId == null) {
			return false;
		}
		ContentValues values = new ContentValues();
		values.put("key_id", keyId);
		values.put("certificate", certificate);
		values.put("passcode", passcode);
		values.put("salt", salt);
		return getWritableDatabase().insertWithOnConflict("pin", null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
	}

	private PinDBData read(String keyId, int certificate) {
		if (keyId == null) {
			return null;
		}
		Cursor c = getReadableDatabase().rawQuery("SELECT passcode, salt FROM pin WHERE key_id = ? AND certificate = ?",
				new String[] { keyId, String.valueOf(certificate) });
		try {
			return c.moveToFirst() ? new PinDBData(c.getBlob(0), c.getBlob(1)) : null;
		} finally {
			c.close();
		}
	}
}
