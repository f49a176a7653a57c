/*
 * Keeps one process-wide registry that maps entry IDs to certificate entities and is created on
 * the first getInstance call. Registering an ID that is already present replaces its entity.
 * getOtherCertEntities returns the live map, so changes made through it reach every user of the
 * registry.
 */
package com.lordara.android.sfilter.third.store;

import java.util.HashMap;

public class OtherStorageFactory {

	private HashMap<String,OtherStorageCertEntity> certEntities;
	private static OtherStorageFactory instance = null;

	private OtherStorageFactory() {
		certEntities = new HashMap<String, OtherStorageCertEntity>();
	}

	public static OtherStorageFactory getInstance() {
		if (instance == null) {
			instance = new OtherStorageFactory();
		}
		return instance;
	}

	public void clear() {
		certEntities.clear();
	}

	public HashMap<String, OtherStorageCertEntity> getOtherCertEntities() {
		return this.certEntities;
	}

	public OtherStorageCertEntity getOtherCertEntity(int index) {
		// Looks up the decimal form of the index, so index 3 finds only an entity registered under
		// "3" and returns null otherwise.
		return this.certEntities.get(String.valueOf(index));
	}

	public void registCertiEntity(String entryId,
			OtherStorageCertEntity certEntity) {
		this.certEntities.put(entryId, certEntity);
	}
}
