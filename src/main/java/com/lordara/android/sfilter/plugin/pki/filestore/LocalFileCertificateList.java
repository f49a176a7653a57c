package com.lordara.android.sfilter.plugin.pki.filestore;

import android.app.Activity;

import com.lordara.android.sfilter.plugin.pki.CertificateEntry;
import com.lordara.android.sfilter.plugin.pki.CertificateList;
import com.lordara.android.sfilter.third.store.OtherStorageCertEntity;
import com.lordara.android.sfilter.third.store.OtherStorageCertificateEntry;
import com.lordara.android.sfilter.third.store.OtherStorageFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Vector;

/**
 * The Class LocalFileCertificateList.
 */
public class LocalFileCertificateList extends CertificateList{
	
	/** The loaded. */
	private boolean loaded = false;
	
	/** The base path. */
	private String basePath = null;
	
	/** The activity. */
	protected Activity activity;
	
	/**
	 * The Constructor.
	 * 
	 * @param basePath the base path
	 * @param activity the activity
	 */
	public LocalFileCertificateList(String basePath, Activity activity) {
		this.basePath = basePath;
		this.activity = activity;
	}
	
	/**
	 * The Constructor.
	 * 
	 * @param basePath the base path
	 */
	public LocalFileCertificateList(String basePath) {
		this.basePath = basePath;
	}
	
	/** The entries. */
	private Vector<CertificateEntry> entries = new Vector<CertificateEntry>();

	/** The entry array. */
	private CertificateEntry[] entryArray = null;
	
	/**
	 * Creates the default certificate entry.
	 * 
	 * @param certPath the cert path
	 * @return the certificate entry
	 */
	protected CertificateEntry createDefaultCertificateEntry(String certPath) {
		return new DefaultFileCertificateEntry(certPath);
	}
	
	/**
	 * Creates the gpki certificate entry.
	 * 
	 * @param certPath the cert path
	 * @return the certificate entry
	 */
	protected CertificateEntry createGPKICertificateEntry(String certPath) {
		return new GPKIFileCertificateEntry(certPath);
	}
	
	/**
	 * Creates the other certificate entry.
	 * 
	 * @param entity the entity
	 * @return the certificate entry
	 */
	protected CertificateEntry createOtherCertificateEntry(OtherStorageCertEntity entity) {
		return new OtherStorageCertificateEntry(entity, activity);
	}
	
	/* (non-Javadoc)
	 * @see com.lordara.android.sfilter.plugin.pki.CertificateList#getList()
	 */
	@Override
	public CertificateEntry[] getList() {
		// load runs on the first call only, also when basePath is not a directory.
		if(!loaded) {
			load();
		}
		// The array is built once and the vector is then dropped; calling load after this would
		// hit a null vector.
		if(entryArray == null) {
			entryArray = entries.toArray(new CertificateEntry[entries.size()]);
			entries = null;	
		}
		return entryArray;
	}
	
	/**
	 * Load.
	 */
	protected void load() {
		
		// Entries from the other storages come first, in HashMap key order, which has no fixed
		// order.
		HashMap<String, OtherStorageCertEntity> OtherCertEntities = OtherStorageFactory.getInstance().getOtherCertEntities();
		if(OtherCertEntities != null) {
			for(String id : OtherCertEntities.keySet()) {
				CertificateEntry entry = createOtherCertificateEntry(OtherCertEntities.get(id));
				if(entry != null) {
					entries.add(entry);
				}
			}
		}
		
		File baseDir = new File(basePath);
		if(baseDir.exists() && baseDir.isDirectory()) {
			tryLoadDefaultEntry(basePath + "/NPKI/yessign/USER/");
			tryLoadDefaultEntry(basePath + "/NPKI/CrossCert/USER/");
			tryLoadDefaultEntry(basePath + "/NPKI/TradeSign/USER/");
			tryLoadDefaultEntry(basePath + "/NPKI/KICA/USER/");
			tryLoadDefaultEntry(basePath + "/NPKI/ncasign/USER/");
			tryLoadDefaultEntry(basePath + "/NPKI/SignKorea/USER/");
			File ppkiBaseDir = new File(basePath + "/PPKI/Lordara");
			// listFiles returns null when the PPKI folder is missing, so that case is skipped.
			File[] subEntries = ppkiBaseDir.listFiles();
			if(subEntries != null && subEntries.length > 0) {
				for(int i=0; i<subEntries.length; i++) {
					if(subEntries[i].isDirectory()) {
						tryLoadDefaultEntry(basePath + "/PPKI/Lordara/" + subEntries[i].getName() + "/USER/");
					}
				}
			} 
			tryLoadGPKIEntry(basePath + "/GPKI/certificate/class1/");
			tryLoadGPKIEntry(basePath + "/GPKI/certificate/class2/");
		}
		loaded = true;
	}
	
	/**
	 * Try load.
	 * 
	 * @param path the path
	 */
	protected void tryLoadDefaultEntry(String path) {
		// Every child of the folder becomes a candidate; it is kept only if its certificate loads
		// without throwing.
		File dir = new File(path);
		File[] files = dir.listFiles();
		if(files != null) {
			for(int i=0; i<files.length; i++) {
				CertificateEntry entry = null;
				try {
					entry = createDefaultCertificateEntry(files[i].getAbsolutePath());
					if(entry.getCertificate() == null) {
						entry = null;
					}
				}catch (Exception e) {
					entry = null;
				}
				if(entry != null) {
					entries.add(entry);
				}
			}	
		}
	}
	
	/**
	 * Try load.
	 * 
	 * @param path the path
	 */
	protected void tryLoadGPKIEntry(String path) {
		File dir = new File(path);
		File[] files = dir.listFiles();
		if(files != null && files.length > 0) {
			for(int i=0; i<files.length; i++) {
				CertificateEntry entry = null;
				File cf = files[i];
				String certFilePath = cf.getAbsolutePath();
				// Only "_sig.cer" files start an entry, so each GPKI pair is listed once through
				// its signing half.
				if(cf.isFile() && certFilePath.endsWith("_sig.cer")) {
					try {
						
						// Removes the 8-character "_sig.cer" suffix, e.g. ".../abc_sig.cer"
						// becomes ".../abc".
						String certPath = certFilePath.substring(0, certFilePath.length() - 8);
						entry = createGPKICertificateEntry(certPath);
						if(entry.getCertificate() == null) {
							entry = null;
						}
					}catch (Exception e) {
						entry = null;
					}
					
					if(entry != null) {
						entries.add(entry);
					}
				}
			}	
		}
	}
}
