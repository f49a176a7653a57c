package com.dalleria.oms.auth.x;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalleria.oms.auth.db.AuthDbHelper;
import com.priretec.fido.crypto.cipher.SymmetricCipher;

/**
 * Re-wraps the keys of an authenticator when the user's biometric (and so its wrap key) changes:
 * each key handle opened with the old wrap key is wrapped again under the new one.
 * Returns 0 when every key was re-wrapped, 1 otherwise (nothing is changed then).
 */
public class BioInfoUpdater {

	public int update(Context context, byte[] oldWrapKey, byte[] newWrapKey, String svcId, String siteId) {
		if (oldWrapKey == null || newWrapKey == null || svcId == null) {
			return 1;
		}
		SQLiteDatabase db = AuthDbHelper.getInstance(context).getWritableDatabase();
		db.beginTransaction();
		try {
			Cursor c = db.rawQuery("SELECT rowid, key_handle FROM auth_key WHERE aaid = ?", new String[] { svcId });
			try {
				while (c.moveToNext()) {
					ContentValues values = new ContentValues();
					values.put("key_handle", SymmetricCipher.encrypt(SymmetricCipher.decrypt(c.getBlob(1), oldWrapKey), newWrapKey));
					db.update("auth_key", values, "rowid = ?", new String[] { String.valueOf(c.getLong(0)) });
				}
			} finally {
				c.close();
			}
			db.setTransactionSuccessful();
			return 0;
		} catch (Exception e) {
			return 1;
		} finally {
			db.endTransaction();
		}
	}
}
