/*
 * Finds certificate and private-key files under the configured storage roots and keeps them as
 * CertInfo entries in four lists: signing, key-management, GPKI encryption and CA. It also offers
 * lookup, filtering, import, export, password and VID operations, all addressed by an entry's
 * index. A constructor first loads the policy-OID table through init or loadConfiguration, then
 * calls loadCertificates. That method walks getCertSearchPaths and hands each path to an NPKI,
 * PPKI or GPKI loader, chosen by the path text. The loaders share one running index, so the
 * signing, key-management and encryption certificates found in one user directory carry the same
 * index; getCertInfo, getKmCertInfo, getGpkiEncCertInfo and collectCertInfos rely on that pairing.
 * Every import that stores files ends in saveCertFiles, which derives a directory from the
 * certificate, keeps it inside the storage base, and writes the certificate and the encrypted key.
 */
package com.lordara.xsafe.cert;

import android.content.Context;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import com.lordara.core.INISAFECore;
import com.lordara.core.crypto.INICipher;
import com.lordara.core.crypto.INIHandlerKeyPair;
import com.lordara.core.crypto.INIMessageDigest;
import com.lordara.core.exception.INICoreException;
import com.lordara.core.x509.X509CertImpl;
import com.lordara.core.x509.x509CertificateInfo;
import com.lordara.cryptox.util.Hex;
import org.apache.log4j.PropertyConfigurator;
import com.lordara.keystore.KeyStore;
import com.lordara.license.LicenseException;
import com.lordara.license.LicenseManager;
import com.lordara.pki.util.Base64Util;
import com.lordara.xsafe.INISAFEXSAFE;
import com.lordara.xsafe.util.AndroidExternalStorage;
import com.lordara.xsafe.util.ContextManager;
import com.lordara.xsafe.util.Converter;
import com.lordara.xsafe.util.mlog.IniSafeLog;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.PrivateKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import loader.AssetLoader;

public class CertificateManager {
	/**
	 * Because this is true, every "!assertionsOff && ..." guard below short-circuits, and none of
	 * those AssertionError checks ever runs.
	 */
	private static final boolean assertionsOff = true;
	
	public static final String PRODUCT_NAME_SHORT = "INISAFEXSafe";
	
	/**
	 * Static, so it is shared by every instance. setLocale writes it; getLocale reads it to pick
	 * OID_en.properties and the English type labels in getCertType.
	 */
	public static boolean englishLocale = false;
	/**
	 * Static table of "OID[name]" strings. getCertType and AliasOID.getAlias take the text before
	 * '[' as the OID and the text between the brackets as its name. init fills it once while it is
	 * null, and loadConfiguration overwrites it. It stays null when no property source gives a
	 * positive CertPolicyNum.
	 */
	public static String[] certPolicies;
	
	/**
	 * Accepts only regular files whose text after the last dot matches one of these extensions,
	 * ignoring case. For example "signCert.der" and "hong_sig.cer" pass, while "signPri.key" and
	 * directories do not.
	 */
	public static final FileFilter CERT_FILTER = new InnerExtensionFilter(new String[] { "cer", "der", "cert", "0" });
	/**
	 * Picks the private-key candidates that addCertInfo looks for next to a certificate file.
	 */
	public static final FileFilter KEY_FILTER  = new InnerExtensionFilter(new String[] { "key", "priv" });
	/**
	 * A null extension list makes InnerExtensionFilter accept every regular file, but still no
	 * directory.
	 */
	public static final FileFilter ANY_FILE_FILTER = new InnerExtensionFilter(null);
	/**
	 * Accepts directories whose own name contains "USER" in any case, such as "USER" or "user".
	 */
	public static final FileFilter USER_DIRECTORY_FILTER = new InnerDirectoryFilter(new String[] {"USER"} );
	
	/**
	 * Per-instance helpers used by the encrypted-import methods: messageDigest for the SHA1 key
	 * and IV derivation, cipher for the SEED decryption.
	 */
	public final INICipher cipher = new INICipher();
	public final INIMessageDigest messageDigest = new INIMessageDigest();
	
	/**
	 * The loaders only ever append to these lists, and the only clearing in this class is
	 * ClearCACertStorage on caCertList. A second load therefore depends on addCertInfo's user,
	 * issuer and serial check to skip entries already present.
	 */
	public final ArrayList<CertInfo> certList = new ArrayList<CertInfo>();
	public final ArrayList<CertInfo> caCertList = new ArrayList<CertInfo>();
	public final ArrayList<CertInfo> kmCertList = new ArrayList<CertInfo>();
	public final ArrayList<CertInfo> gpkiEncCertList = new ArrayList<CertInfo>();
	/**
	 * Issuer directory names. loadNPKI descends only into directories whose path contains one of
	 * them, and buildCertPath uses them to restore the exact case of the issuer directory for
	 * internal storage.
	 */
	public static final String[] baseDirNames = CertUtil.issuerNames;
	public static String baseCertificatePath = Environment.getExternalStorageDirectory().getPath() + "NPKI/";
	/**
	 * Chooses which issuer DN attribute addCertInfo stores as CertInfo.issuer. "CN" in any case
	 * selects the CN= value; any other value, including null, selects O=.
	 */
	public static String issuerDnFilter = "O";
	/**
	 * Every import method overwrites these two fields with the Base64 text found before and after
	 * "||" in the decrypted payload, so they hold the values from the most recent import.
	 */
	public String encodedPrivateKey;
	public String encodedCertificate;

	/**
	 * Set to true at the start of each loadCertificatesFromPaths. A loader sets it to false when a
	 * certificate fails to load and its path is external and cannot be read.
	 * isExternalStorageAvailable returns it after its own checks.
	 */
	public boolean available;

	static {
		// Runs once when the class loads, and only when a license is present. It only logs: a
		// version below the minimum produces the notice, and any parse failure, such as a version
		// string shorter than three characters, produces the import notice. Class loading is never
		// aborted.
		if (INISAFEXSAFE.hasLicense()) {
			try {
				// Only the first three characters are parsed, so "4.0.1" becomes "4.0", which is
				// 4.0F and passes the 4.0F check, while "3.9.9" becomes 3.9F and triggers the
				// notice.
				float cryptoVersion = Float.parseFloat(INISAFECore.getCryptoVersion().substring(0, 3));
				float pkiVersion = Float.parseFloat(INISAFECore.getPKIVersion().substring(0, 3));
				float coreVersion = Float.parseFloat(INISAFECore.getVersion().substring(0, 3));
				if (cryptoVersion < 4.0F || pkiVersion < 1.1F || coreVersion < 2.1F) {
					IniSafeLog.error("");
					IniSafeLog.error("[Notice]");
					IniSafeLog.error("It needs to import INISAFE Crypto v4.0.0 (and above).");
					IniSafeLog.error("It needs to import INISAFE PKI v1.1.0 (and above).");
					IniSafeLog.error("It needs to import INISAFE Core v2.1.0 (and above).");
					IniSafeLog.error("It needs to import JDK/JRE v1.4 (and above).");
					IniSafeLog.error("Current version of INISAFE Crypto : " + cryptoVersion);
					IniSafeLog.error("Current version of INISAFE PKI : " + pkiVersion);
					IniSafeLog.error("Current version of INISAFE Core : " + coreVersion);
					IniSafeLog.error("");
				}
			} catch (Exception e) {
				IniSafeLog.error("[Notice]");
				IniSafeLog.error("It CANNOT import INISAFE Crypto, INISAFE PKI or INISAFE Core.");
			}
		}
	}

	/**
	 * Forwards to a process-wide core setting, so it affects every CertificateManager and not only
	 * this one.
	 */
	public void setChangeMode(boolean changeMode){
		INISAFECore.setChangeMode(changeMode);
	}

	/**
	 * Without a license it returns at once, leaving every list empty and certPolicies untouched.
	 * The context is stored globally before init, because init reads the OID properties through
	 * that context's assets.
	 */
	public CertificateManager(Context _context) {
		if (!INISAFEXSAFE.hasLicense()) return ;
		ContextManager.setContext(_context);
		init();
		loadCertificates();
	}

	/**
	 * A non-null stream must pass license verification; a LicenseException is logged and rethrown
	 * as code 9001. With a null stream no verification and no hasLicense check take place, and
	 * loading goes ahead.
	 */
	public CertificateManager(Context _context, InputStream licenseFileStream) throws INIXSAFEException {
		if(licenseFileStream != null) {
			try {
				LicenseManager.getVerifier(licenseFileStream, "INISAFEMobilianWeb(J)").doVerify();
			} catch(LicenseException e) {
				IniSafeLog.error("Fail to verify license", e);
				throw new INIXSAFEException("Fail to verify license - " + e, "9001");
			}
		}
		
		ContextManager.setContext(_context);
		init();
		loadCertificates();
	}

	/**
	 * No context is stored here, so init reads "/assets/" from the classpath unless some earlier
	 * call already set a context in ContextManager.
	 */
	@Deprecated
	public CertificateManager() {
		if(!INISAFEXSAFE.hasLicense()) return;
		init();
		loadCertificates();
	}

	@Deprecated
	public CertificateManager(InputStream licenseFileStream) throws INIXSAFEException {
		if(licenseFileStream != null) {
			try {
				LicenseManager.getVerifier(licenseFileStream, "INISAFEMobilianWeb(J)").doVerify();
			} catch(LicenseException e) {
				IniSafeLog.error("Fail to verify license", e);
				throw new INIXSAFEException("Fail to verify license - " + e, "9001");
			}
		}
		init();
		loadCertificates();
	}

	/**
	 * loadConfiguration replaces init here, so the policy table, base path and change mode all
	 * come from the named file.
	 */
	public CertificateManager(Context context, String propertiesFileName) {
		if(!INISAFEXSAFE.hasLicense()) return;
		ContextManager.setContext(context);

		loadConfiguration(propertiesFileName);
		loadCertificates();
	}

	@Deprecated
	public CertificateManager(String propertiesFileName) {
		if(!INISAFEXSAFE.hasLicense()) return;

		loadConfiguration(propertiesFileName);
		loadCertificates();
	}

	public static void setBaseCertificatePath(String path) {
		baseCertificatePath = path;
	}

	public static void setIssuerDnFilter(String filter) {
		issuerDnFilter = filter;
	}

	/**
	 * Only "en", in any case, selects English; every other value selects Korean. A null locale
	 * throws NullPointerException.
	 */
	public static void setLocale(String locale) {
		englishLocale = locale.equalsIgnoreCase("en");
	}

	/**
	 * Because certPolicies is static, the OID properties are loaded once per process and later
	 * calls skip the load. If CertPolicyNum is 0, certPolicies stays null and the next init tries
	 * again.
	 */
	public void init () {
		if(certPolicies == null) {
			Properties oidProp = new Properties();
			InputStream in;
			try {
				// The file is chosen by the locale in effect at the first successful load. A later
				// setLocale does not swap the policy names, because certPolicies is then non-null.
				String properties_name = getLocale() ? "OID_en.properties" : "OID.properties";
				if(ContextManager.getContext() != null) {
					in = AssetLoader.open(ContextManager.getContext().getAssets(), properties_name);
				} else {
					in = getClass().getResourceAsStream("/assets/" + properties_name);
				}
				
				oidProp.load(in);
				if (!assertionsOff && in == null) throw new AssertionError();
				in.close();
				// Entries are numbered from 1 in the file and stored from index 0. With
				// CertPolicyNum=3, the keys CertPolicy.1, CertPolicy.2 and CertPolicy.3 land in
				// slots 0, 1 and 2, and a missing key leaves a null slot.
				int num = Integer.parseInt(oidProp.getProperty("CertPolicyNum", "0"));
				if (num > 0) {
					certPolicies = new String[num];
					for (int i = 0; i < num; i++) {
						certPolicies[i] = oidProp.getProperty("CertPolicy." + (i + 1));
						IniSafeLog.debug("OID " + certPolicies[i]);
					}
				}
			} catch (IOException e) {
				IniSafeLog.error(e.toString(), e);
			}
		}
	}
	
	public boolean getLocale() {
		return englishLocale;
	}
	
	/**
	 * Loads user certificates first and CA certificates second, from the same path list. The CA
	 * list has its own counter starting at 0, so CA indices are independent of user indices.
	 */
	public final void loadCertificates() {
		ArrayList<String> userCertPaths = getCertSearchPaths();
		loadCertificatesFromPaths(userCertPaths);
		loadCaCerts(userCertPaths);
	}

	/**
	 * Reloads only the user lists. The index counter starts again at 0, and entries already
	 * present are skipped by addCertInfo's duplicate check.
	 */
	public void loadUserCert() {
		loadCertificatesFromPaths(getCertSearchPaths());
	}

	/**
	 * userVector is threaded through every loader so that indices keep counting across paths. For
	 * example, two NPKI user directories get 0 and 1, and a following GPKI class1 directory gets
	 * 2.
	 */
	public final void loadCertificatesFromPaths(ArrayList<String> userCertPaths) {
		available = true;
		int userVector = 0;
		
		for (int i = 0; i < userCertPaths.size(); i++) {
			String path = userCertPaths.get(i);
			IniSafeLog.debug("- " + path);
			// GPKI directories hold certificate files directly, so they are filtered to
			// certificate files. NPKI and PPKI roots are listed unfiltered, because their loaders
			// need the issuer and USER subdirectories.
			File[] files = new File(path).listFiles(path.toUpperCase().contains("GPKI") ? CERT_FILTER : null); 
			
			// listFiles returns null for a path that is not a readable directory, and such a path
			// is skipped. The checks run in the order NPKI, PPKI, GPKI on the uppercased path, and
			// a path matching none of them is ignored.
			if(files != null) {
				if(path.toUpperCase().contains("NPKI")) {
					userVector =  loadNPKI(userVector, files);
				}
				else if(path.toUpperCase().contains("PPKI")) {
					userVector = loadPpkiCerts(userVector, files);
				}else if(path.toUpperCase().contains("GPKI")) {
					userVector = loadGpkiCerts(userVector, files);
				}
			}
		}
	}

	/**
	 * Expects the layout <issuer dir>/<dir containing USER>/<user dir>/<files>. Each user
	 * directory gives at most one signing entry in certList and one key-management entry in
	 * kmCertList, both under the same index. The method returns the next free index.
	 */
	public int loadNPKI(int userVector, File[] certDirs) {
		String SignCert = null;
		String kmCert = null;
		for(File certDir : certDirs) {
			for(String nameFilter : baseDirNames) {
				// Matching is a case-insensitive substring test on the full path text against each
				// issuer name, and it also requires the entry to be a directory.
				if(certDir.toString().toUpperCase().contains(nameFilter.toUpperCase()) && certDir.isDirectory()) {
					File[] UserDir = certDir.listFiles();
					for(File userFile : UserDir) {
						// The "USER" test runs on the whole uppercased path string, not just the
						// entry's own name.
						if(userFile.toString().toUpperCase().contains("USER") && userFile.isDirectory()) {
							String userPaths = userFile.toString();
							File[] userDirectorys = new File(userPaths).listFiles();
							if (userDirectorys == null) continue;
							for(File userDir : userDirectorys) {
								IniSafeLog.debug("- NPKI - User Dir : " + userDir.toString());
								File[] filelist = userDir.listFiles(CERT_FILTER);
								// Reset for each user directory, so one directory's files never
								// pair with another's.
								SignCert = null;
								kmCert = null;
								if(userDir.isDirectory() && filelist != null) {
									for(File f : filelist) {
										String file = f.getAbsolutePath();
										IniSafeLog.debug("- NPKI - User Cert : " + file);
										// Matching is on the lowercased absolute path. If several
										// files match, the last one listed wins. A path containing
										// both words counts as signing only, because of the
										// else-if.
										if(file.toLowerCase().contains("signcert"))
											SignCert = file;
										else if(file.toLowerCase().contains("kmcert"))
											kmCert = file;
									}
									
									try {
										// Four cases: signing only goes to certList; signing plus
										// key-management goes to both lists under one index;
										// key-management only goes to kmCertList; neither means
										// continue without using up an index.
										if(SignCert != null && SignCert.length() > 0) {
											IniSafeLog.debug("- NPKI - make to SignCerts : (cnt)" + userVector + " : "  + SignCert);
											addCertInfo(userVector, SignCert, certList);
											if(kmCert != null && kmCert.length() > 0) {
												IniSafeLog.debug("- NPKI - make to KMCerts : (cnt)" + userVector + " : "  + kmCert);
												addCertInfo(userVector, kmCert, kmCertList);
											}
										} else if(kmCert != null && kmCert.length() > 0) {
											IniSafeLog.debug("- NPKI - make to KMCerts : (kmCnt)" + userVector + " : "  + kmCert);
											addCertInfo(userVector, kmCert, kmCertList);
										} else {
											continue;
										}
										userVector++;
									} catch (Exception e) {
										e.printStackTrace();
										// Only an external signing path that cannot be read turns
										// off the available flag; other load failures are just
										// printed.
										if(CertUtil.isExternalPath(SignCert) && !CertUtil.canFileRead(SignCert)) {
											available = false;
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return userVector;
	}
	
	/**
	 * Receives the certificate files of one GPKI class directory. It registers at most one signing
	 * and one encryption certificate for the whole directory, under a single index, and returns
	 * the next free index.
	 */
	public final int loadGpkiCerts(int userVector, File[] files) {
		
		boolean sorted = false;
		// Bubble sort by file name using case-sensitive String.compareTo. For example
		// ["b_sig.cer", "a_sig.cer"] becomes ["a_sig.cer", "b_sig.cer"]. Because later matches
		// below overwrite earlier ones, the alphabetically last "sig" file and the last "env" file
		// are the ones chosen, on every run.
		while (!sorted) {
			sorted = true;
			for (int i = 0; i < files.length - 1; i++) {
				if (files[i].getName().compareTo(files[i + 1].getName()) > 0) {
					File f = files[i];
					files[i] = files[i + 1];
					files[i + 1] = f;
					sorted = false;
				}
			}
		}

		String SignCert = null;
		String EnvCert = null;
		for (File certFile : files) {
			String filePath = certFile.getAbsolutePath();
			try {
				// The two tests are independent, and they run on the whole lowercased absolute
				// path, so directory names that contain "sig" or "env" also count.
				if (filePath.toLowerCase().contains("sig")) {
					SignCert = filePath;
				}
				if (filePath.toLowerCase().contains("env")) {
					EnvCert = filePath;
				}
			} catch (Exception e) {
			}
		}
		try {
			// Same case table as loadNPKI: signing with an optional encryption partner, encryption
			// alone, or nothing, in which case the index is returned unchanged.
			if ((SignCert != null) && (SignCert.length() > 0)) {
				IniSafeLog.debug("- GPKI - make to SignCerts : (cnt)" + userVector + " : " + SignCert);
				addCertInfo(userVector, SignCert, certList);
				if (EnvCert != null && EnvCert.length() > 0) {
					IniSafeLog.debug("- GPKI - make to GPKIEnc : (cnt)" + userVector + " : " + EnvCert);
					addCertInfo(userVector, EnvCert, gpkiEncCertList);
				}
			} else if ((EnvCert != null) && (EnvCert.length() > 0)) {
				IniSafeLog.debug("- GPKI - make to GPKIEnc : (envCnt)" + userVector + " : " + EnvCert);
				addCertInfo(userVector, EnvCert, gpkiEncCertList);
			} else {
				return userVector;
			}
			userVector++;
		} catch (Exception e) {
			e.printStackTrace();
			if ((CertUtil.isExternalPath(SignCert)) && (!CertUtil.canFileRead(SignCert)))
				available = false;
		}
		return userVector;
	}
	

	/**
	 * Each entry under the PPKI root may contain a child named exactly "USER". The user
	 * directories inside it are handled much like in loadNPKI, except that the signing and
	 * key-management tests are separate ifs, so a name containing both words sets both.
	 */
	public final int loadPpkiCerts(int userVector, File[] certDirs) {
		String SignCert = null;
		String kmCert = null;
		// The platform separator is used to form "<entry>/USER" before checking that it is a
		// directory.
		String sep = System.getProperty("file.separator");
		for(File certDir:certDirs) {
			File userDirs = new File(certDir.getAbsolutePath() + sep + "USER");
			if( !userDirs.isDirectory()) {
				continue;
			}

			File[] files = userDirs.listFiles();
			if (files == null) continue;
			for(File userDir : files){
				IniSafeLog.debug("- PPKI - User Dir : " + userDir);

				if(userDir.isDirectory()) {
					File[] filelist = userDir.listFiles(CERT_FILTER);
					SignCert = null;
					kmCert = null;
					if(filelist != null) {
						for(File f : filelist) {
							String file = f.getAbsolutePath();
							IniSafeLog.debug("- PPKI - User Cert : " + file);
							try {
								if(file.toLowerCase().contains("signcert"))
									SignCert = file;
								if(file.toLowerCase().contains("kmcert"))
									kmCert = file;
							}
							catch(Exception e) {
							}
						}
						try {
						// Same four-way case table as loadNPKI, including keeping the index
						// unchanged when a directory has neither certificate.
						if(SignCert != null && SignCert.length() > 0) {
							IniSafeLog.debug("- PPKI - make to SignCerts : (cnt)" + userVector + " : "  + SignCert);
							addCertInfo(userVector, SignCert, certList);
							if(kmCert != null && kmCert.length() > 0) {
								IniSafeLog.debug("- PPKI - make to KMCerts : (cnt)" + userVector + " : "  + kmCert);
								addCertInfo(userVector, kmCert, kmCertList);
							}
						} else if(kmCert != null && kmCert.length() > 0) {
							IniSafeLog.debug("- PPKI - make to KMCerts : (kmCnt)" + userVector + " : "  + kmCert);
							addCertInfo(userVector, kmCert, kmCertList);
						} else {
							continue;
						}
						userVector++;
						} catch (Exception e) {
							e.printStackTrace();
							if(CertUtil.isExternalPath(SignCert) && !CertUtil.canFileRead(SignCert)) {
								available = false;
							}
						}
					}
				}
			}
		}
		return userVector;
	}
	
	/**
	 * Parses the certificate file and derives a display user, an issuer value and a serial number.
	 * It returns silently when infoList already holds the same triple. Otherwise it pairs a
	 * private-key file from the same directory and appends a new CertInfo with the given index. A
	 * certificate that cannot be read throws code 6302, which every loader catches.
	 */
	public void addCertInfo(int userVector, String certPath, ArrayList<CertInfo> infoList)
			throws INIXSAFEException {
		X509Certificate X509Cert;
		try {
			X509Cert = x509CertificateInfo.loadCertificateFromFile(certPath);
		} catch (Exception e) {
			IniSafeLog.error("Fail to load certificate : " + certPath);
			throw new INIXSAFEException("인증서를 읽는데 실패하였습니다: " + certPath, "6302");
		}
		
		String certUser = getCertCommonName(X509Cert);
		String fullDN = X509Cert.getSubjectDN().toString();
		String issuerDN = X509Cert.getIssuerDN().toString();
		String certIssuer;
		// With the CN setting, a failure to extract propagates to the caller. With O=, a DN with
		// no "O=" or no comma after its value makes extractFieldValue throw, and the full issuer
		// DN is used instead. For example "CN=x,O=Y" has no comma after "Y", so certIssuer becomes
		// "CN=x,O=Y".
		if (issuerDnFilter != null && issuerDnFilter.equalsIgnoreCase("CN")) {
			certIssuer = extractFieldValue("CN=", issuerDN);
		} else {
			try {
				certIssuer = extractFieldValue("O=", issuerDN);
			} catch(Exception e) {
				certIssuer = issuerDN;
			}
		}
		String certsn = X509Cert.getSerialNumber().toString();

		// Duplicates are checked only within the target list. Re-reading the same file yields an
		// equal user, issuer and serial, so nothing is added again.
		if(infoList != null) {
			for(CertInfo info : infoList) {
				Boolean isEqualUser = certUser.equals(info.user);
				Boolean isEqualIssuer = certIssuer.equals(info.issuer);
				Boolean isEqualSerial = certsn.equals(info.getSerialNumber());
				if(isEqualUser && isEqualIssuer && isEqualSerial) {
					return;
				}
			}
		}

		String certType = getCertType(X509Cert);

		// CertValidateCheck returns false both for expired and for not-yet-valid certificates, so
		// isExpired is true in either case.
		boolean isExpired = !CertValidateCheck(X509Cert);

		// vaildDate holds notAfter and expDate holds notBefore, both formatted as yyyy-MM-dd in
		// the default locale. They are passed to the CertInfo constructor in that order.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		String vaildDate = sdf.format(X509Cert.getNotAfter());
		String expDate = sdf.format(X509Cert.getNotBefore());
		
		File baseDirFile = (new File(certPath)).getParentFile();
		if (!assertionsOff && baseDirFile == null) throw new AssertionError();
		File[] privateFile = baseDirFile.listFiles(KEY_FILTER);
		if (!assertionsOff && privateFile == null) throw new AssertionError();
		String priKeyPath = null;

		// A non-zero GPKI class means the key is matched by base name, ignoring case.
		// "hong_sig.cer" pairs with "hong_sig.key" but not with "hong_env.key". Both names are
		// known to contain a dot, since they passed CERT_FILTER and KEY_FILTER.
		if (CertUtil.getGPKIClass(X509Cert) != 0) {
			// GPKI keys share the certificate's base file name
			if (privateFile.length > 0) {

				for (File prifile : privateFile) {
					String tmp1 = prifile.getName();
					String key = tmp1.substring(0, tmp1.lastIndexOf("."));
					String tmp2 = new File(certPath).getName();
					String key2 = tmp2.substring(0, tmp2.lastIndexOf("."));
					if (prifile.exists() && key.equalsIgnoreCase(key2)) {
						priKeyPath = prifile.getAbsolutePath();
					}
				}
			}
		} else {
			// For other certificates the file-name prefixes must agree: "sign..." with "sign..."
			// and "km..." with "km...". For example signCert.der pairs with signPri.key. The last
			// matching file wins, and priKeyPath stays null when none matches.
			String certFileName = new File(certPath).getName().toLowerCase();
			for (File prifile : privateFile) {
				String priCode = prifile.getName().toLowerCase();

				if ((priCode.startsWith("sign") && certFileName.startsWith("sign")) || (priCode.startsWith("km") && certFileName.startsWith("km")))
					priKeyPath = prifile.getAbsolutePath();
			}
		}
		String oid_code = x509CertificateInfo.getCertOID(X509Cert);

		int isSD = 0;
		// isSD is 1 when certPath does not contain CertUtil.getExternalBasePath(), and 0 when it
		// does.
		if(!certPath.contains(CertUtil.getExternalBasePath())) isSD = 1;
		
		// The certificate's parent directory is stored as the CertInfo path; deleteUserCert later
		// passes that value to CertUtil.deleteUserCert.
		infoList.add(new CertInfo(userVector, certUser, certIssuer, certType, isExpired, vaildDate, expDate, certsn, baseDirFile.getAbsolutePath(), certPath, priKeyPath, oid_code, fullDN, issuerDN, isSD));
	}

	/**
	 * Reads the file twice: once into Properties, and once through log4j's PropertyConfigurator,
	 * so logging settings can live in the same file. Base_PKI_Path becomes null when the key is
	 * missing. certPolicies is replaced only when CertPolicyNum is positive; otherwise the earlier
	 * table is kept.
	 */
	public final void loadConfiguration(String configFileName) {
		Properties props = loadProperties(configFileName);

		PropertyConfigurator.configure(configFileName);

		String cryptoChangeMode = props.getProperty("CryptoChangeMode", "true");
		// Any value other than "false", in any case, turns the mode on. For example "no" gives
		// true.
		boolean changeMode = !cryptoChangeMode.equalsIgnoreCase("false");
		INISAFECore.setChangeMode(changeMode);
		IniSafeLog.debug("Crypto 암호검증 사용 여부 옵션(false: 검증모드, true: 비검증모드) : CryptoChangeMode [ " + cryptoChangeMode + " ]");
		baseCertificatePath = props.getProperty("Base_PKI_Path");
		IniSafeLog.debug("Base_NPKI_Path: " + baseCertificatePath);

		int certPolicyNum = Integer.parseInt(props.getProperty("CertPolicyNum", "0"));
		if(certPolicyNum > 0) {
			certPolicies = new String[certPolicyNum];
			for(int i = 0; i < certPolicyNum; i++) {
				certPolicies[i] = props.getProperty("CertPolicy." + (i + 1));
			}
		}
	}


	/**
	 * Never returns null: a missing or unreadable file is logged and yields an empty Properties,
	 * so every getProperty falls back to its default.
	 */
	public final Properties loadProperties(String propFileName) {
		IniSafeLog.debug("설정파일 경로: " + propFileName);
		Properties props = new Properties();
		FileInputStream in = null;

		try {
			in = new FileInputStream(propFileName);
			props.load(in);
		} catch (Exception ex) {
			IniSafeLog.error(ex.toString(), ex);
		} finally {		
			if(in != null) {
				try {
					in.close();
				} catch(Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		return props;
	}

	/**
	 * Appends "|" after every entry, trailing one included. Two entries "a" and "b" give "a|b|",
	 * and an empty list gives "".
	 */
	public String getUserCertList() {
		StringBuilder ret = new StringBuilder();
		String[] certLists = getUserCertLists();

		if(certLists == null || certLists.length == 0) return "";
		for(String certList : certLists) {
			ret.append(certList);
			ret.append("|");
		}
		return ret.toString();
	}

	/**
	 * Returns null rather than an empty array when certList is empty.
	 */
	public String[] getUserCertLists() {
		IniSafeLog.debug("<-- [getUserCertLists()]");
		ArrayList<String> certList = new ArrayList<String>();
		int len = this.certList.size();

		IniSafeLog.debug("- Size of CertStorage : " + len);

		for(int i = 0; i < len; i++) {
			certList.add(this.certList.get(i).toString());
		}
		if(certList.size() <= 0)
			return null;
		String[] certStr = certList.toArray(new String[certList.size()]);
		IniSafeLog.debug("--> [getUserCertLists()]");
		return certStr;
	}


	/**
	 * The index is the CertInfo.index assigned by the loaders, not a position in certList.
	 */
	public String getUserCertificatePath(int userVector) {
		CertInfo info = getCertInfo(userVector);
		if(info != null) return info.certPath;
		return null;
	}

	public String getUserPrivateKeyPath(int userVector) {
		CertInfo info = getCertInfo(userVector);
		if(info != null) return info.priPath;
		return null;
	}

	/**
	 * Returns {DER certificate, raw bytes of the key file}, or null when either path is missing,
	 * for example when no entry has that index or no key file was paired. NullPointerException
	 * maps to 2006, FileNotFoundException to 2003, and any other exception is logged and gives
	 * null.
	 */
	public byte[][] getCertificateData(int idx) throws INIXSAFEException {
		IniSafeLog.debug("<-- [getCertificateData()]");
		IniSafeLog.debug("- idx : " + idx);
		byte[][] certData = null;

		try {
			String certPath = getUserCertificatePath(idx);
			String priPath = getUserPrivateKeyPath(idx);
			if(certPath != null && priPath != null) {
				certData = new byte[2][];
				certData[0] = CertUtil.getCertificate(certPath).getEncoded();
				certData[1] = CertUtil.filePathToByteArray(priPath);
			}
		} catch(NullPointerException npe) {
			IniSafeLog.error(npe.toString());
			throw new INIXSAFEException(npe.toString(), "2006");
		} catch(FileNotFoundException fe) {
			IniSafeLog.error(fe.toString());
			throw new INIXSAFEException(fe.toString(), "2003");
		} catch(Exception e) {
			IniSafeLog.error(e.toString(), e);
		}
		IniSafeLog.debug("--> [getCertificateData method]");
		return certData;
	}

	/**
	 * Like the one-argument form, but the key bytes also pass through
	 * CertUtil.getDecryptedPrivateKey with the password. certData is assigned only after both
	 * steps succeed, so a failure returns null rather than a half-filled array.
	 */
	public byte[][] getCertificateData(int idx, char[] password) throws INIXSAFEException {
		IniSafeLog.debug("<-- [getCertificateData()]");
		IniSafeLog.debug("- idx : " + idx);
		byte[][] certData = null;

		try {
			String certPath = getUserCertificatePath(idx);
			String priPath = getUserPrivateKeyPath(idx);
			if(certPath != null && priPath != null) {
				byte[][] tmp = new byte[2][];
				tmp[0] = CertUtil.getCertificate(certPath).getEncoded();
				tmp[1] = CertUtil.filePathToByteArray(priPath);
				tmp[1] = CertUtil.getDecryptedPrivateKey(ContextManager.getContext(), priPath, tmp[1], password);
				certData = tmp;
			}
		} catch(NullPointerException npe) {
			IniSafeLog.error(npe.toString());
			throw new INIXSAFEException(npe.toString(), "2006");
		} catch(FileNotFoundException fe) {
			IniSafeLog.error(fe.toString());
			throw new INIXSAFEException(fe.toString(), "2003");
		} catch(Exception e) {
			IniSafeLog.error(e.toString(), e);
		}
		IniSafeLog.debug("--> [getCertificateData method]");
		return certData;
	}

	/**
	 * Same as getCertificateData, but the paths come from the kmCertList entry with this index.
	 */
	public byte[][] getKmCertificateData(int idx) throws INIXSAFEException {
		IniSafeLog.debug("<-- [getCertificateData()]");
		IniSafeLog.debug("- idx : " + idx);
		byte[][] certData = null;

		try {
			String certPath = getUserKMCertificatePath(idx);
			String priPath = getUserKMPrivateKeyPath(idx);
			if(certPath != null && priPath != null) {
				certData = new byte[2][];
				certData[0] = CertUtil.getCertificate(certPath).getEncoded();
				certData[1] = CertUtil.filePathToByteArray(priPath);
			}
		} catch(NullPointerException npe) {
			IniSafeLog.error(npe.toString());
			throw new INIXSAFEException(npe.toString(), "2006");
		} catch(FileNotFoundException fe) {
			IniSafeLog.error(fe.toString());
			throw new INIXSAFEException(fe.toString(), "2003");
		} catch(Exception e) {
			IniSafeLog.error(e.toString(), e);
		}
		IniSafeLog.debug("--> [getCertificateData method]");
		return certData;
	}

	public byte[][] getKmCertificateData(int idx, char[] password) throws INIXSAFEException {
		IniSafeLog.debug("<-- [getCertificateData()]");
		IniSafeLog.debug("- idx : " + idx);
		byte[][] certData = null;

		try {
			String certPath = getUserKMCertificatePath(idx);
			String priPath = getUserKMPrivateKeyPath(idx);
			if(certPath != null && priPath != null) {
				byte[][] tmp = new byte[2][];
				tmp[0] = CertUtil.getCertificate(certPath).getEncoded();
				tmp[1] = CertUtil.filePathToByteArray(priPath);
				tmp[1] = CertUtil.getDecryptedPrivateKey(ContextManager.getContext(), priPath, tmp[1], password);
				certData = tmp;
			}
		} catch(NullPointerException npe) {
			IniSafeLog.error(npe.toString());
			throw new INIXSAFEException(npe.toString(), "2006");
		} catch(FileNotFoundException fe) {
			IniSafeLog.error(fe.toString());
			throw new INIXSAFEException(fe.toString(), "2003");
		} catch(Exception e) {
			IniSafeLog.error(e.toString(), e);
		}
		IniSafeLog.debug("--> [getCertificateData method]");
		return certData;
	}

	/**
	 * Returns element 0 of getCertificateData, optionally converted to PEM. When that call returns
	 * null, tmp[0] throws NullPointerException, which maps to 2006; other failures map to 2002.
	 */
	public byte[] getCertificate(int idx, boolean isBase64Encoding) throws INIXSAFEException {
		IniSafeLog.debug("<-- [getCertificate()]");
		IniSafeLog.debug("- idx : " + idx);
		byte[] certData = null;

		try {
			byte[][] tmp = getCertificateData(idx);
			if(tmp[0] != null) {
				certData = isBase64Encoding ? Converter.derCertToPemCert(tmp[0]) : tmp[0];
			}
		} catch(NullPointerException npe) {
			IniSafeLog.error(npe.toString());
			throw new INIXSAFEException(npe.toString(), "2006");
		}  catch(Exception e) {
			IniSafeLog.error(e.toString(), e);
			throw new INIXSAFEException("Failed to get certificate.", "2002");
		}
		IniSafeLog.debug("--> [getCertificate method]");
		return certData;
	}

	/**
	 * Reads the certificate at this index and returns the VID that X509CertImpl extracts,
	 * Base64-encoded on request. Every failure is rethrown carrying only its message.
	 */
	public byte[] getKISA_VID(int idx, boolean isBase64Encoding) throws INIXSAFEException {
		try {
			X509Certificate cert = x509CertificateInfo.loadCertificateFromFile(getUserCertificatePath(idx));
			byte[] vid = new X509CertImpl(cert.getEncoded()).getVid();
			return isBase64Encoding ? Base64Util.encode(vid) : vid;
		} catch(Exception e) {
			throw new INIXSAFEException(e.getMessage());
		}
	}

	/**
	 * Decrypts a Base64 SEED/CBC/PKCS5Padding payload shaped as "<Base64 private
	 * key>||<certificate>" and saves both parts. It never throws; every failure is logged and
	 * returns false.
	 */
	public boolean importCertificate(char[] serialNumber, char[] auth_str, String encCert)  {
		IniSafeLog.debug("<-- [" + getClass().getName() + ".importCertificate()]");
		IniSafeLog.debug("- ssnStr : " + (serialNumber == null ? "null" : "***"));
		IniSafeLog.debug("- authStr : " + (auth_str == null ? "null" : "***"));
		IniSafeLog.debug("- encinfo : " + encCert);

		byte[] decodedEncCert;
		byte[] iv;
		byte[] key;
		try {
			decodedEncCert = Base64Util.decode(encCert.getBytes());
			// Sixteen bytes is the SEED key and block size. SHA1 yields 20 bytes, so the first 16
			// are copied. The IV is SHA1(auth); the key is SHA1(SHA1(auth)) when serialNumber is
			// null, otherwise SHA1(serialNumber).
			iv = new byte[8 * 2];
			key = new byte[8 * 2];
			byte[] auth_byte = null;
			byte[] serialNumber_byte = null;

			try {
				auth_byte = Converter.charArrayToByteArray(auth_str);
				byte[] authDigest = messageDigest.doDigest(auth_byte, "SHA1");
				System.arraycopy(authDigest, 0, iv, 0, iv.length);		
				if(serialNumber == null) {
					byte[] rootKey = messageDigest.doDigest(authDigest, "SHA1");
					System.arraycopy(rootKey, 0, key, 0, key.length);
				} else {
					serialNumber_byte = Converter.charArrayToByteArray(serialNumber);
					byte[] rootKey = messageDigest.doDigest(serialNumber_byte, "SHA1");
					System.arraycopy(rootKey, 0, key, 0, key.length);
				}
			} finally {
				// The byte copies of the secrets are zeroed whether or not derivation succeeded.
				// The caller's char arrays are left as they are.
				if(auth_byte != null) Arrays.fill(auth_byte, (byte)0);
				if(serialNumber_byte != null) Arrays.fill(serialNumber_byte, (byte)0);
			}
		} catch(Exception e) {
			IniSafeLog.error(e.toString(), e);
			return false;
		}

		byte[] decryptedCert = null;
		try {
			decryptedCert = cipher.Symmetric_decrypt( key, iv, "SEED/CBC/PKCS5Padding", decodedEncCert);
		} catch (Exception e) {
			IniSafeLog.error(e.toString(), e);
			return false;
		}


		// The bytes are decoded with the platform default charset and split at the first "||".
		// "AAA||BBB" gives key text "AAA" and certificate text "BBB".
		String op_cert = new String(decryptedCert);
		int delIndex = op_cert.indexOf("||");
		if(delIndex > -1) {
			encodedPrivateKey = op_cert.substring(0, delIndex);
			encodedCertificate = op_cert.substring(delIndex + 2);
		}
		else {
			IniSafeLog.error("There is no exported certificate. To export certificate has to precede.");
			return false;
		}
		try {
			// Saving goes through saveCertFiles with accordType 0 and repeat false, so existing
			// files at the target path are overwritten.
			saveCertificate(x509CertificateInfo.loadCertificate(encodedCertificate), Base64Util.decode(encodedPrivateKey.getBytes()));
		} catch(Exception e) {
			IniSafeLog.error("Error occurred during loading certificate.", e);
			return false;
		}

		IniSafeLog.debug("--> [importCertificate method]");
		return true;
	}

	/**
	 * Same derivation and format as importCertificate, but failures throw instead: 2004 for
	 * decoding or derivation, 1001 for decryption, 2002 when "||" is missing, and 2001 for save
	 * errors. An INIXSAFEException from saving passes through unchanged.
	 */
	public boolean importCertificateEX(char[] ssn, char[] authStr, String encInfo) throws INIXSAFEException {
		IniSafeLog.debug("<-- [" + getClass().getName() + ".importCertificateEX()]");
		IniSafeLog.debug("- ssnStr : " + (ssn == null ? "null" : "***"));
		IniSafeLog.debug("- authStr : " + (authStr == null ? "null" : "***"));
		IniSafeLog.debug("- encinfo : " + encInfo);
		
		byte[] decodedEncCert;
		byte[] iv;
		byte[] key;
		try {
			decodedEncCert = Base64Util.decode(encInfo.getBytes());
			iv = new byte[8 * 2];
			key = new byte[8 * 2];
			byte[] auth_byte = null;
			byte[] serialNumber_byte = null;
			try {
				auth_byte = Converter.charArrayToByteArray(authStr);
				byte[] authDigest = messageDigest.doDigest(auth_byte, "SHA1");
				System.arraycopy(authDigest, 0, iv, 0, iv.length);
				if(ssn == null) {
					byte[] rootKey = messageDigest.doDigest(authDigest, "SHA1");
					System.arraycopy(rootKey, 0, key, 0, key.length);
				} else {
					serialNumber_byte = Converter.charArrayToByteArray(ssn);
					byte[] rootKey = messageDigest.doDigest(serialNumber_byte, "SHA1");
					System.arraycopy(rootKey, 0, key, 0, key.length);
				}
			} finally {
				if(auth_byte != null) Arrays.fill(auth_byte, (byte)0);
				if(serialNumber_byte != null) Arrays.fill(serialNumber_byte, (byte)0);
			}
		} catch(Exception e) {
			IniSafeLog.error("Error occurred during reading encrypted certificate or private key." + e.toString(), e);
			throw new INIXSAFEException("암호화된 인증서 또는 개인키를 읽는 중 오류가 발생하였습니다.", "2004");
		}

		byte[] decryptedCert = null;
		try {
			
			decryptedCert = cipher.Symmetric_decrypt( key, iv, "SEED/CBC/PKCS5Padding", decodedEncCert);
			
	    } catch (Exception e) {
			IniSafeLog.error("Failure to Decrypt: " + "복호화 오류가 발생하였습니다." + e.toString(), e);
			throw new INIXSAFEException("Failure to Decrypt: " + "복호화 오류가 발생하였습니다.", "1001");
		}
		
		
		String op_cert = new String(decryptedCert);
		int delIndex = op_cert.indexOf("||");
		if(delIndex > -1) {
			encodedPrivateKey = op_cert.substring(0, delIndex);
			encodedCertificate = op_cert.substring(delIndex + 2);
		}
		else {
			IniSafeLog.error("There is no exported certificate. To export certificate has to precede.");
			throw new INIXSAFEException("Failure to Get Certificate: " + "게시된 인증서가 없습니다. PC에서 인증서 보내기를 수행하십시오.", "2002");
		}

		try {
			saveCertificate(x509CertificateInfo.loadCertificate(encodedCertificate), Base64Util.decode(encodedPrivateKey.getBytes()));
		} catch(INIXSAFEException e) {
			throw e;
		} catch(Exception e) {
			IniSafeLog.error("Failure to Save Certificate.", e);
			throw new INIXSAFEException("Failure to Save Certificate: " + "인증서를 저장하는 중 오류가 발생하였습니다.", "2001");
		}
		IniSafeLog.debug("--> [importCertificateEX method]");
		return true;
	}

	/**
	 * The key always comes from SHA1(SHA1(auth)), with no serial-number option. When
	 * passwdForVerify is non-empty, the decoded key must first open with it through
	 * loadPrivateKey, so a wrong password throws before any file is written. On success it returns
	 * the certificate and key paths written.
	 */
	public String[] importCertificateReturnPath(char[] authStr, String encInfo, char[] passwdForVerify, int accordType)
			throws INIXSAFEException {
		IniSafeLog.debug("<-- [" + getClass().getName() + ".importCertificateReturnPath()]");
		IniSafeLog.debug("- authStr : " + (authStr == null ? "null" : "***"));
		IniSafeLog.debug("- encinfo : " + encInfo);
		String[] retPaths = null;

		byte[] decodedEncCert;
		byte[] iv;
		byte[] key;
		byte[] auth_byte = null;
		try {
			decodedEncCert = Base64Util.decode(encInfo.getBytes());
			iv = new byte[8 * 2];
			auth_byte = Converter.charArrayToByteArray(authStr);
			byte[] authDigest = messageDigest.doDigest(auth_byte, "SHA1");
			System.arraycopy(authDigest, 0, iv, 0, iv.length);
			key = new byte[8 * 2];
			byte[] rootKey = messageDigest.doDigest(authDigest, "SHA1");
			System.arraycopy(rootKey, 0, key, 0, key.length);
		} catch(Exception e) {
			IniSafeLog.error("Error occurred during reading encrypted certificate or private key." + e.toString(), e);
			throw new INIXSAFEException("암호화된 인증서 또는 개인키를 읽는 중 오류가 발생하였습니다.", "2004");
		} finally {
			// Zeroed in finally, so the byte copy of auth is cleared on success and on failure
			// alike.
			if(auth_byte != null) Arrays.fill(auth_byte, (byte)0);
		}

		byte[] decryptedCert = null;
		try {
			decryptedCert = cipher.Symmetric_decrypt( key, iv, "SEED/CBC/PKCS5Padding", decodedEncCert);
		} catch (Exception e) {
			IniSafeLog.error("Failure to Decrypt: " + "복호화 오류가 발생하였습니다." + e.toString(), e);
			throw new INIXSAFEException("Failure to Decrypt: " + "복호화 오류가 발생하였습니다.", "1001");
		}

		String op_cert = new String(decryptedCert);
		int delIndex = op_cert.indexOf("||");
		if(delIndex > -1) {
			encodedPrivateKey = op_cert.substring(0, delIndex);
			encodedCertificate = op_cert.substring(delIndex + 2);
		}
		else {
			IniSafeLog.error("There is no exported certificate. To export certificate has to precede.");
			throw new INIXSAFEException("Failure to Get Certificate: " + "게시된 인증서가 없습니다. PC에서 인증서 보내기를 수행하십시오.", "2002");
		}

		try {
			X509Certificate cert = x509CertificateInfo.loadCertificate(encodedCertificate);
			byte[] priKeyByte = Base64Util.decode(encodedPrivateKey.getBytes());
			
			// loadPrivateKey wraps its failures in INIXSAFEException, which the first catch below
			// rethrows unchanged.
			if(passwdForVerify != null && passwdForVerify.length > 0) loadPrivateKey(priKeyByte, passwdForVerify, accordType);
			retPaths= saveCertFiles(cert, priKeyByte, 0, false);
		} catch(INIXSAFEException e) {
			throw e;
		} catch(Exception e) {
			IniSafeLog.error("Failure to Save Certificate.", e);
			throw new INIXSAFEException("Failure to Save Certificate: " + "인증서를 저장하는 중 오류가 발생하였습니다.", "2001");
		}

		IniSafeLog.debug("--> [importCertificateEX method]");
		return retPaths;
	}

	@Deprecated
	public String exportCertificate_v10(String certPath, String priPath
			, String protectedAuthStr, String destPath)
	throws Exception {
		return CertUtil.exportCertificate_v10(certPath, priPath, protectedAuthStr, destPath);
	}
	
	@Deprecated
	public String exportCertificate_v10(String certPath, String priPath
			, String protectedAuthStr, String destPath
			, String orgSSNStr, String orgAuthStr)
	throws Exception {
		return CertUtil.exportCertificate_v10(certPath, priPath
				, protectedAuthStr, destPath, orgSSNStr, orgAuthStr);
	}

	@Deprecated
	public String exportCertificate_v10(String certPath, String priPath
			, String protectedAuthStr, String destPath
			, String orgSSNStr, String orgAuthStr, boolean isEncrypt)
	throws Exception {
		// Both strings go through KeyPadCipher.decrypt together. Element 0 becomes orgSSNStr and
		// element 1 orgAuthStr for the six-argument delegate.
		String[] ssn_auth = KeyPadCipher.decrypt(orgSSNStr, orgAuthStr, isEncrypt);
		return exportCertificate_v10(certPath, priPath, protectedAuthStr, destPath, ssn_auth[0], ssn_auth[1]);
	}

	/**
	 * Resolves the index to paths; a missing index passes nulls on to CertUtil.
	 */
	@Deprecated
	public String exportCertificate_v10(int idx, String currentPwd, String certTag) throws Exception {
		String userCert = getUserCertificatePath(idx);
		String userPri = getUserPrivateKeyPath(idx);

		return exportCertificate_v10(userCert, userPri, currentPwd, certTag);
	}

	@Deprecated
	public String exportCertificate_v10(int idx, String currentPwd, String certTag, String orgSSNStr, String orgAuthStr) throws Exception {
		String userCert = getUserCertificatePath(idx);
		String userPri = getUserPrivateKeyPath(idx);

		return exportCertificate_v10(userCert, userPri, currentPwd, certTag, orgSSNStr, orgAuthStr);
	}

	@Deprecated
	public String exportCertificate_v10(int idx, String currentPwd, String certTag, String orgSSNStr, String orgAuthStr, boolean isEncrypt) throws Exception {
		String[] ssn_auth = KeyPadCipher.decrypt(orgSSNStr, orgAuthStr, isEncrypt);
		return exportCertificate_v10(idx, currentPwd, certTag, ssn_auth[0], ssn_auth[1]);
	}

	@Deprecated
	public String exportCertificate_v11(int idx, String currentPwd) throws INIXSAFEException {
		String userCert = getUserCertificatePath(idx);
		String userPri = getUserPrivateKeyPath(idx);

		return exportCertificate_v11(userCert, userPri, currentPwd);
	}

	@Deprecated
	public String exportCertificate_v11(int idx, String currentPwd, String srcSSN, String srcUSERPWD) throws INIXSAFEException {
		String userCert = getUserCertificatePath(idx);
		String userPri = getUserPrivateKeyPath(idx);

		return exportCertificate_v11(userCert, userPri, currentPwd, srcSSN, srcUSERPWD);
	}

	@Deprecated
	public String exportCertificate_v11(int idx, String currentPwd, String srcSSN, String srcUSERPWD, boolean isEncrypt) throws INIXSAFEException {
		String[] ssn_auth = KeyPadCipher.decrypt(srcSSN, srcUSERPWD, isEncrypt);
		return exportCertificate_v11(idx, currentPwd, ssn_auth[0], ssn_auth[1]);
	}

	@Deprecated
	public String exportCertificate_v11(int idx, String currentPwd, String srcSSN, String srcUSERPWD, int accordType) throws INIXSAFEException {
		return exportCertificate_v11(getUserCertificatePath(idx), getUserPrivateKeyPath(idx), currentPwd, srcSSN, srcUSERPWD, accordType);
	}
	
	@Deprecated
	public String exportCertificate_v11(String userCert, String userPri, String resultPass) throws INIXSAFEException {
		try {
			// Any failure in CertUtil is reported as code 4000, whatever its actual cause.
			return CertUtil.exportCertificate_v11(userCert, userPri, resultPass);
		} catch(Exception e) {
			throw new INIXSAFEException("개인키 비밀번호가 맞지 않습니다.", "4000");
		}
	}

	@Deprecated
	public String exportCertificate_v11(String CERTPATH, String PRIPATH, String resultPass, String srcSSN, String srcUSERPWD) throws INIXSAFEException {
		try {
			return CertUtil.exportCertificate_v11(CERTPATH, PRIPATH, resultPass, srcSSN, srcUSERPWD);
		} catch(Exception e) {
			throw new INIXSAFEException("개인키 비밀번호가 맞지 않습니다.", "4000");
		}
	}

	@Deprecated
	public String exportCertificate_v11(String CERTPATH, String PRIPATH, String resultPass, String srcSSN, String srcUSERPWD, boolean isEncrypt) throws INIXSAFEException {
		String[] ssn_auth = KeyPadCipher.decrypt(srcSSN, srcUSERPWD, isEncrypt);
		return exportCertificate_v11(CERTPATH, PRIPATH, resultPass, ssn_auth[0], ssn_auth[1]);
	}

	/**
	 * Each secret is decrypted separately with accordType and zeroed in finally. Failures are
	 * wrapped as they are, not mapped to 4000.
	 */
	@Deprecated
	public String exportCertificate_v11(String CERTPATH, String PRIPATH, String resultPass, String srcSSN, String srcUSERPWD, int accordType) throws INIXSAFEException {
		char[] orgSSN = KeyPadCipher.decrypt(srcSSN.toCharArray(), accordType);
		char[] orgPwd = KeyPadCipher.decrypt(srcUSERPWD.toCharArray(), accordType);
		try {
			return CertUtil.exportCertificate_v11(CERTPATH, PRIPATH, resultPass, orgSSN, orgPwd);
		} catch(Exception e) {
			throw new INIXSAFEException(e);
		} finally {
			if(orgSSN != null) Arrays.fill(orgSSN, '\0');
			if(orgPwd != null) Arrays.fill(orgPwd, '\0');
		}
	}

	@Deprecated
	public String exportCertificate_v12(int idx, String currentPwd) throws INIXSAFEException {
		return exportCertificate_v12(idx, currentPwd.toCharArray());
	}

	/**
	 * Gathers every certificate that shares the index, in the order signing, key-management, GPKI
	 * encryption, so they are exported together. The two arrays stay parallel: userPri[i] is the
	 * key of userCert[i]. The signing path is added even when it is null.
	 */
	public String exportCertificate_v12(int idx, char[] currentPwd) throws INIXSAFEException {
		ArrayList<String> certPaths = new ArrayList<String>();
		ArrayList<String> priPaths = new ArrayList<String>();

		certPaths.add(getUserCertificatePath(idx));
		priPaths.add(getUserPrivateKeyPath(idx));

		String kmPath = getUserKMCertificatePath(idx);
		if(kmPath != null) {
			certPaths.add(kmPath);
			priPaths.add(getUserKMPrivateKeyPath(idx));
		}

		String gpkiPath = getUserGPKIEncCertificatePath(idx);
		if (gpkiPath != null) {
			certPaths.add(gpkiPath);
			priPaths.add(getUserGPKIEncPrivateKeyPath(idx));
		}

		String[] userCert = new String[certPaths.size()];
		String[] userPri = new String[certPaths.size()];
		certPaths.toArray(userCert);
		priPaths.toArray(userPri);

		return exportCertificate_v12(userCert, userPri, currentPwd);
	}

	public String exportCertificate_v12(int idx, char[] currentPwd, char[] newPwd, int accordType) throws INIXSAFEException {
		ArrayList<String> certPaths = new ArrayList<String>();
		ArrayList<String> priPaths = new ArrayList<String>();
	
		certPaths.add(getUserCertificatePath(idx));
		priPaths.add(getUserPrivateKeyPath(idx));
	
		String kmPath = getUserKMCertificatePath(idx);
		if(kmPath != null) {
			certPaths.add(kmPath);
			priPaths.add(getUserKMPrivateKeyPath(idx));
		}
	
		String gpkiPath = getUserGPKIEncCertificatePath(idx);
		if (gpkiPath != null) {
			certPaths.add(gpkiPath);
			priPaths.add(getUserGPKIEncPrivateKeyPath(idx));
		}
	
		String[] userCert = new String[certPaths.size()];
		String[] userPri = new String[certPaths.size()];
		certPaths.toArray(userCert);
		priPaths.toArray(userPri);
	
		return exportCertificate_v12(userCert, userPri, currentPwd, newPwd, accordType);
	}

	@Deprecated
	public String exportCertificate_v12(int idx, String currentPwd, boolean isEncrypt) throws INIXSAFEException {
		return exportCertificate_v12(idx, currentPwd.toCharArray(), isEncrypt);
	}

	public String exportCertificate_v12(int idx, char[] currentPwd, boolean isEncrypt) throws INIXSAFEException {
		return exportCertificate_v12(idx, KeyPadCipher.decrypt(currentPwd, isEncrypt));
	}

	@Deprecated
	public String exportCertificate_v12(int idx, String currentPwd, int accordType) throws INIXSAFEException {
		return exportCertificate_v12(idx, currentPwd.toCharArray(), accordType);
	}

	/**
	 * The same array is passed as both the current and the new password, so the exported keys keep
	 * their password.
	 */
	public String exportCertificate_v12(int idx, char[] currentPwd, int accordType) throws INIXSAFEException {
		return exportCertificate_v12(idx, currentPwd, currentPwd, accordType);
	}

	@Deprecated
	public String exportCertificate_v12(int idx, String currentPwd, String newPwd, int accordType) throws INIXSAFEException {
		return exportCertificate_v12(idx, currentPwd.toCharArray(), newPwd.toCharArray(), accordType);
	}

	@Deprecated
	public String exportCertificate_v12(String[] userCert, String[] userPri, String currentPwd) throws INIXSAFEException {
		return exportCertificate_v12(userCert, userPri, currentPwd.toCharArray());
	}

	public String exportCertificate_v12(String[] userCert, String[] userPri, char[] currentPwd) throws INIXSAFEException {
		// The current password is also passed as the new one, so the key password is unchanged in
		// the export.
		return exportCertificateV12Internal(userCert, userPri, currentPwd, currentPwd);
	}

	@Deprecated
	public String exportCertificate_v12(String[] userCert, String[] userPri, String currentPwd, String newPwd) throws INIXSAFEException {
		return exportCertificateV12Internal(userCert, userPri, currentPwd.toCharArray(), newPwd.toCharArray());
	}

	@Deprecated
	public String exportCertificate_v12(String[] userCert, String[] userPri, String currentPwd, boolean isEncrypt) throws INIXSAFEException {
		return exportCertificate_v12(userCert, userPri, currentPwd.toCharArray(), isEncrypt);
	}

	public String exportCertificate_v12(String[] userCert, String[] userPri, char[] currentPwd, boolean isEncrypt) throws INIXSAFEException {
		return exportCertificate_v12(userCert, userPri, KeyPadCipher.decrypt(currentPwd, isEncrypt));
	}

	@Deprecated
	public String exportCertificate_v12(String[] userCert, String[] userPri, String currentPwd, String newPwd, boolean isEncrypt)
			throws INIXSAFEException {
		return exportCertificate_v12(userCert, userPri, currentPwd.toCharArray(), newPwd.toCharArray(), isEncrypt);
	}

	public String exportCertificate_v12(String[] userCert, String[] userPri, char[] currentPwd, char[] newPwd, boolean isEncrypt)
			throws INIXSAFEException {
		// The two secrets are decrypted as a pair: element 0 is the current password, element 1
		// the new one.
		char[][] pwds = KeyPadCipher.decrypt(currentPwd, newPwd, isEncrypt);
		return exportCertificateV12Internal(userCert, userPri, pwds[0], pwds[1]);
	}

	@Deprecated
	public String exportCertificate_v12(String[] userCert, String[] userPri, String currentPwd, int accordType) throws INIXSAFEException {
		return exportCertificate_v12(userCert, userPri, currentPwd.toCharArray(), accordType);
	}

	public String exportCertificate_v12(String[] userCert, String[] userPri, char[] currentPwd, int accordType) throws INIXSAFEException {
		return exportCertificate_v12(userCert, userPri, currentPwd, currentPwd, accordType);
	}

	@Deprecated
	public String exportCertificate_v12(String[] userCert, String[] userPri, String currentPwd, String newPwd, int accordType) throws INIXSAFEException {
		return exportCertificate_v12(userCert, userPri, currentPwd.toCharArray(), newPwd.toCharArray(), accordType);
	}

	public String exportCertificate_v12(String[] userCert, String[] userPri, char[] currentPwd, char[] newPwd, int accordType)
			throws INIXSAFEException {
		// Each password is decrypted separately; the decrypted arrays are zeroed after the export,
		// whether or not it succeeded.
		char[] orgCurrentPwd = KeyPadCipher.decrypt(currentPwd, accordType);
		char[] orgNewPwd = KeyPadCipher.decrypt(newPwd, accordType);
		try {
			return exportCertificateV12Internal(userCert, userPri, orgCurrentPwd, orgNewPwd);
		} finally {
			if(orgCurrentPwd != null) Arrays.fill(orgCurrentPwd, '\0');
			if(orgNewPwd != null) Arrays.fill(orgNewPwd, '\0');
		}
	}

	public final String exportCertificateV12Internal(String[] userCert, String[] userPri, char[] currentPwd, char[] newPwd) throws INIXSAFEException {
		try {
			// Any failure from CertUtil, whatever its cause, is reported as code 4000.
			return CertUtil.exportCertificate_v12(userCert, userPri, currentPwd, newPwd);
		} catch(Exception e) {
			throw new INIXSAFEException("개인키 비밀번호가 맞지 않습니다.", "4000");
		}
	}

	@Deprecated
	public void ClearCACertStorage() {
		caCertList.clear();
	}

	@Deprecated
	public boolean CheckVIDEx(int idx, String ssn, String authStr, int accordType
			, boolean isApp) throws INIXSAFEException {
		return checkVID(idx, ssn.toCharArray(), authStr.toCharArray(), accordType, isApp);
	}

	@Deprecated
	public boolean CheckVIDEx(int idx, String ssn, String authStr, int accordType) throws INIXSAFEException {
		return checkVID(idx, ssn.toCharArray(), authStr.toCharArray(), accordType);
	}

	/**
	 * Only ssn is decrypted with accordType; encPVKPwd is passed as given. A missing index throws
	 * 6303, NullPointerException maps to 2006, and other failures give false. The decrypted ssn is
	 * zeroed in finally.
	 */
	public boolean checkVID(int idx, char[] ssn, char[] encPVKPwd, int accordType) throws INIXSAFEException {
		char[] orgSsn = KeyPadCipher.decrypt(ssn, accordType);
		CertInfo info = getCertInfo(idx);
		if(info == null)
			throw new INIXSAFEException("인덱스(" + idx + ")에 해당하는 인증서 정보가 없습니다.", "6303");
		try {
			return CertUtil.checkVID(info.certPath, info.priPath, encPVKPwd, orgSsn);
		} catch(NullPointerException npe) {
			IniSafeLog.error(npe.toString());
			throw new INIXSAFEException(npe.toString(), "2006");
		} catch(Exception e) {
			IniSafeLog.error(e.toString(), e);
			return false;
		} finally {
			if(orgSsn != null) Arrays.fill(orgSsn, '\0');
		}
	}

	@Deprecated
	public boolean CheckVID(String certPath, String priKeyPath, String orgAuthStr, String vidRandom
			, String orgSNStr) 
	throws INIXSAFEException {
		// The first element of the decrypted pair, prefixed with vidRandom, becomes the password
		// argument, and the second element becomes the identity argument. For example vidRandom
		// "R" and a first element "pw" give "Rpw".
		char[][] ssn_auth = KeyPadCipher.decrypt(orgSNStr.toCharArray(), orgAuthStr.toCharArray(), true);
		try {
			return CertUtil.checkVID(certPath, priKeyPath, (vidRandom + new String(ssn_auth[0])).toCharArray(), ssn_auth[1]);
		} catch(NullPointerException npe) {
			IniSafeLog.error(npe.toString());
			throw new INIXSAFEException(npe.toString(), "2006");
		} catch(Exception e) {
			IniSafeLog.error(e.toString(), e);
			return false;
		}
	}

	@Deprecated
	public boolean CheckVID(int idx, String orgAuthStr, String vidRandom, String orgSNStr) throws INIXSAFEException {
		char[][] ssn_auth = KeyPadCipher.decrypt(orgSNStr.toCharArray(), orgAuthStr.toCharArray(), true);
		CertInfo info = getCertInfo(idx);
		if(info == null)
			throw new INIXSAFEException("인덱스(" + idx + ")에 해당하는 인증서 정보가 없습니다.", "6303");
		try {
			return CertUtil.checkVID(info.certPath, info.priPath, (vidRandom + new String(ssn_auth[0])).toCharArray(), ssn_auth[1]);
		} catch(NullPointerException npe) {
			IniSafeLog.error(npe.toString());
			throw new INIXSAFEException(npe.toString(), "2006");
		} catch(Exception e) {
			IniSafeLog.error(e.toString(), e);
			return false;
		}
	}

	public boolean checkVID(int idx, char[] ssn, char[] encPVKPwd,
			int about, boolean isEncrypt) throws INIXSAFEException {
		IniSafeLog.debug("CheckVIDEx : orgSSN length = " + (encPVKPwd == null ? 0 : encPVKPwd.length));
		// With isEncrypt the password is decrypted with about first; ssn is decrypted by the
		// four-argument overload in both cases.
		return checkVID(idx, ssn, isEncrypt ? KeyPadCipher.decrypt(encPVKPwd, about) : encPVKPwd, about);
	}

	@Deprecated
	public boolean CheckVID(int idx, String vidRandom, String authStr) throws INIXSAFEException {
		return checkVID(idx, vidRandom.toCharArray(), authStr.toCharArray());
	}

	@Deprecated
	public boolean CheckVID(int idx, String vidRandom, String authStr, boolean isEncrypt) throws Exception {
		return checkVID(idx, vidRandom.toCharArray(), authStr.toCharArray(), isEncrypt);
	}

	public boolean checkVID(int idx, char[] ssn, char[] encPVKPwd) throws INIXSAFEException {
		// accordType 0 is passed, so ssn goes through KeyPadCipher.decrypt with type 0.
		return checkVID(idx, ssn, encPVKPwd, 0);
	}

	public boolean checkVID(int idx, char[] ssn, char[] encPVKPwd, boolean isEncrypt) throws Exception {
		// ssn is decrypted by isEncrypt here and then once more with accordType 0 in the delegate.
		return checkVID(idx, KeyPadCipher.decrypt(ssn, isEncrypt), encPVKPwd);
	}

	@Deprecated
	public byte[] getVIDRandom(String priPath, String orgAuth)
			throws INIXSAFEException {
		
		char[] orgAuthStr = orgAuth.toCharArray();
		
		return getVIDRandom(priPath, orgAuthStr);
	}

	public byte[] getVIDRandom(String priPath, char[] orgAuthStr)
			throws INIXSAFEException {

		try {
			// Loads the key from the file with the given password and reads its VID random value.
			// Only INICoreException maps to 1004; anything else propagates.
			return INIHandlerKeyPair.getVIDRandom(INIHandlerKeyPair.loadPrivateKey(priPath, orgAuthStr));
		} catch(INICoreException e) {
			IniSafeLog.error("Error occurred during reading Random value from private key." );
			throw new INIXSAFEException("개인키에서 Random 값 읽어오는 중 오류가 발생했습니다.", "1004");
		}
	}

	@Deprecated
	public byte[] getVIDRandom(int idx, String orgAuth, boolean originPriLen, int about)
			throws INIXSAFEException {
		char[] orgAuthStr = orgAuth.toCharArray();
		return getVIDRandom(idx, orgAuthStr, originPriLen, about);
	}
	
	public byte[] getVIDRandom(int idx, char[] orgAuthStr, boolean originPriLen, int about)
		throws INIXSAFEException {
		
			// The decrypted copy is used to open the key. The original orgAuthStr is what
			// CertUtil.getDecryptedPrivateKey receives. The copy is zeroed in finally.
			char[] encPVKPasswd = KeyPadCipher.decrypt(orgAuthStr, about);
		
			try {
				String priPath = getUserPrivateKeyPath(idx);
				byte[] priBytes = CertUtil.filePathToByteArray(priPath);
				priBytes = CertUtil.getDecryptedPrivateKey(ContextManager.getContext(), priPath, priBytes, orgAuthStr);
			
				// The second argument is the inverse of originPriLen.
				return INIHandlerKeyPair.getVIDRandom(INIHandlerKeyPair.loadPrivateKey(priBytes, encPVKPasswd), !originPriLen);
			} catch(Exception e) {
				IniSafeLog.error(e.toString(), e);
				throw new INIXSAFEException("개인키에서 Random 값 읽어오는 중 오류가 발생했습니다.", "1004");
			} finally {
				if(encPVKPasswd != null) Arrays.fill(encPVKPasswd, '\0');
			}
	}

	public byte[] getVIDRandom(int idx, char[] password)
		throws INIXSAFEException {
		// Throws 6303 when no entry has this index; otherwise the paired key path is used
		// directly.
		CertInfo info = getCertInfo(idx);
			if(info == null)
				throw new INIXSAFEException("인덱스(" + idx + ")에 해당하는 인증서 정보가 없습니다.", "6303");
			return getVIDRandom(info.priPath, password);
	}

	@Deprecated
	public byte[] getVIDRandom(int idx, String password) throws INIXSAFEException {
		return getVIDRandom(idx, password.toCharArray());
	}

	/**
	 * Errors from loading are logged, and null is returned in their place.
	 */
	public X509Certificate viewCertificateInfo(int idx) {
		String certPath = getUserCertificatePath(idx);

		X509Certificate X509Cert = null;
		try {
			X509Cert = x509CertificateInfo.loadCertificateFromFile(certPath);
		} catch(Exception e) {
			IniSafeLog.error(e.toString(), e);
		}
		return X509Cert;
	}


	/**
	 * Deletes through info.path, the certificate's parent directory as stored by addCertInfo.
	 * Returns false when no entry has the index. The in-memory lists are not updated here.
	 */
	public boolean deleteUserCert(int idx) throws INIXSAFEException {
		CertInfo info = getCertInfo(idx);
		if(info == null)
			return false;
		return CertUtil.deleteUserCert(info.path);
	}

	/**
	 * checkValidity compares against the current time. Expired and not-yet-valid both give false,
	 * and both are logged.
	 */
	public boolean CertValidateCheck(X509Certificate cert) {
		boolean CertStatus = false;

		try {
			cert.checkValidity();
			CertStatus = true;
		} catch (CertificateExpiredException CEE) {
			IniSafeLog.error(CEE.toString());
		} catch (CertificateNotYetValidException CNYVE) {
			IniSafeLog.error(CNYVE.toString());
		}

		return CertStatus;
	}

	/**
	 * Returns the text after the first '=' when the key is subjectdn, issuerdn or serialnumber,
	 * ignoring case; otherwise it logs and returns "". "SerialNumber=1234" gives "1234", while
	 * "1234" with no '=' gives an empty key and so "".
	 */
	public String checkCertFilter(X509Certificate cert, String filterStr) {
		int delimiterIdx;
		if(filterStr.contains("=")) {
			delimiterIdx = filterStr.indexOf("=");
		} else {
			delimiterIdx = 0;
		}
		String filterType = filterStr.substring(0, delimiterIdx);
		if(filterType != null && (filterType.equalsIgnoreCase("subjectdn") || filterType.equalsIgnoreCase("issuerdn")
				|| filterType.equalsIgnoreCase("serialnumber"))) {
			delimiterIdx++;
			return filterStr.substring(delimiterIdx, filterStr.length());
		}
		IniSafeLog.error("Filter value is NOT in a supported formats(SubjectDN, IssuerDN, SerialNumber).");
		IniSafeLog.error("[Ex] SerialNumber=1234");
		IniSafeLog.error("Your filter value is [ " + filterStr + " ].");
		return "";
	}

	public String getUserCertFilter(String filter) {
		return getUserCertFilter(filter, false);
	}

	public String getUserCertFilter(String filterStr, boolean isHex) {

		StringBuilder ret = new StringBuilder();
		// A null list, from a null filter, an unreadable certificate or an unknown key, gives "".
		// Otherwise every match gets a trailing "|".
		ArrayList<String> certList = getUserCertFilterList(filterStr, isHex);
		if(certList == null) return "";

		for(int i = 0; i < certList.size(); i++) {
			ret.append(certList.get(i));
			ret.append("|");
		}
		return ret.toString();
	}

	public String[] getUserCertListFilter(String filterStr) {
		return getUserCertListFilter(filterStr, false);
	}

	public String[] getUserCertListFilter(String filterStr, boolean isHex) {
		// Returns null both for failures and for an empty result, never an empty array.
		ArrayList<String> certList = getUserCertFilterList(filterStr, isHex);
		if(certList == null || certList.size() == 0)
			return null;
		return certList.toArray(new String[certList.size()]);
	}

	/**
	 * The filter is "|"-separated key=value tokens that must all match, with values compared whole
	 * and ignoring case. Returns null for a null filter, an unreadable certificate or an unknown
	 * key, and an empty list when nothing matches. When certList is empty, user certificates are
	 * loaded first.
	 */
	public final ArrayList<String> getUserCertFilterList(String filterStr, boolean isHex) {

		IniSafeLog.debug("<-- [" + getClass().getName() + ".getUserCertList()]");
		IniSafeLog.debug("- filter : " + filterStr);

		String cert_filterStr = null;
		if(filterStr == null) return null;

		ArrayList<String> certList = new ArrayList<String>();

		if(this.certList == null || this.certList.size() == 0) {
			ArrayList<String> userCertPaths = getCertSearchPaths();
			loadCertificatesFromPaths(userCertPaths);
		}
		int len = this.certList.size();

		String filter = null;
		X509Certificate X509Cert = null;
		for(int index = 0; index < len; index++) {
			CertInfo info = this.certList.get(index);
			try {
				X509Cert = x509CertificateInfo.loadCertificateFromFile(info.certPath);
			} catch(Exception e) {
				IniSafeLog.error("Error occurred during loading certificate.", e);
				e.printStackTrace();
				return null;
			}
			// A fresh tokenizer per certificate. tokenIdx counts matching tokens, and the entry is
			// added only when that count reaches numTokens. For example "issuerDN=...|expire=0"
			// requires both to match.
			StringTokenizer st = new StringTokenizer(filterStr, "|");
			int numTokens = st.countTokens();
			int tokenIdx = 0;
			outter:
				while(st.hasMoreTokens()) {
					String filterToken = st.nextToken();
					int delimiterIdx = filterToken.indexOf("=");
					// A token without '=' reuses the key and value left over from the previous
					// token, because cert_filterStr and filter are declared outside both loops.
					if(delimiterIdx != -1) {
						cert_filterStr = filterToken.substring(0, delimiterIdx);
						filter = filterToken.substring(delimiterIdx + 1);
						IniSafeLog.debug("- filter_str : " + cert_filterStr + " , filter : " + filter);
					}
					String user_filter = null;
	
					if(cert_filterStr.equalsIgnoreCase("subjectDN"))
						user_filter = X509Cert.getSubjectDN().toString();
					else if(cert_filterStr.equalsIgnoreCase("issuerDN"))
						user_filter = X509Cert.getIssuerDN().toString();
					else if(cert_filterStr.equalsIgnoreCase("serialNumber")) {
						// BigInteger.toString(16) gives lowercase hex without leading zeros, so
						// 255 becomes "ff". The case-insensitive comparison also accepts "FF".
						if(isHex) {
							user_filter = X509Cert.getSerialNumber().toString(16);
						} else {
							user_filter = X509Cert.getSerialNumber().toString();
						}
					} else if(cert_filterStr.equalsIgnoreCase("expire")) {
						// "0" means currently valid; "1" means expired or not yet valid.
						user_filter = CertValidateCheck(X509Cert) ? "0" : "1";
					} else {
						IniSafeLog.error("Filter value is NOT in a supported formats(SubjectDN, IssuerDN, SerialNumber).");
						IniSafeLog.error("[Ex] SerialNumber=1234");
						IniSafeLog.error("Your filter value is [ " + filterToken + " ].");
						return null;
					}
					IniSafeLog.debug("- user_filter : " + user_filter);
					if(user_filter.equalsIgnoreCase(filter)) {
						tokenIdx++;
						if(tokenIdx == numTokens) {
							IniSafeLog.debug("- Add : " + info.toString());
							certList.add(info.toString());
						}
					} else {
						// The first mismatch skips the remaining tokens for this certificate.
						break outter;
					}
				}
		}
		if(certList.size() <= 0) {
			IniSafeLog.error("There is NO certificate matched by filter, dn=[" + filterStr + "].");
		}
		IniSafeLog.debug("--> [getUserCertList method]");
		
		return certList;
	}

	@Deprecated
	public boolean importCertificate(String auth_str, String encCert) {
		return importCertificate(auth_str.toCharArray(), encCert);
	}

	public boolean importCertificate(char[] auth_str, String encCert) {
		// A null serial number makes importCertificate derive the key from SHA1(SHA1(auth)).
		return importCertificate(null, auth_str, encCert);
	}
	
	@Deprecated
	public boolean importCertificate(String serialNumber, String auth_str, String encCert) {
		return importCertificate(serialNumber.toCharArray(), auth_str.toCharArray(), encCert);
	}

	@Deprecated
	public boolean importCertificateEX(String authStr, String encInfo) throws INIXSAFEException {
		return importCertificateEX(authStr.toCharArray(), encInfo);
	}

	public boolean importCertificateEX(char[] authStr, String encInfo) throws INIXSAFEException {
		return importCertificateEX(null, authStr, encInfo);
	}

	@Deprecated
	public boolean importCertificateEX(String ssn, String authStr, String encInfo) throws INIXSAFEException {
		return importCertificateEX(ssn.toCharArray(), authStr.toCharArray(), encInfo);
	}

	@Deprecated
	public String[] importCertificateReturnPath(String authStr, String encInfo) throws INIXSAFEException {
		return importCertificateReturnPath(authStr.toCharArray(), encInfo);
	}

	public String[] importCertificateReturnPath(char[] authStr, String encInfo) throws INIXSAFEException {
		return importCertificateReturnPath(authStr, encInfo, null, 0);
	}

	@Deprecated
	public String[] importCertificateReturnPath(String authStr, String encInfo, String passwdForVerify, int accordType) throws INIXSAFEException {
		return importCertificateReturnPath(authStr.toCharArray(), encInfo, passwdForVerify.toCharArray(), accordType);
	}

	@Deprecated
	public boolean importCertificate_v12(String encPfx, String auth_str, int accordType) throws INIXSAFEException {
		return importCertificate_v12(encPfx, auth_str.toCharArray(), accordType);
	}

	public ArrayList<byte[][]> importCertificate_v12_ReturnData(String filePath, String auth_str, int accordType) throws INIXSAFEException {
		// The password is decrypted with accordType and the decrypted copy is zeroed in finally.
		// Any exception, INIXSAFEException included, is wrapped again.
		char[] orgAuthStr = KeyPadCipher.decrypt(auth_str.toCharArray(), accordType);
		try {
			return importCertificate_v12_ReturnData(filePath, orgAuthStr);
		} catch (Exception e) {
			throw new INIXSAFEException(e);
		} finally {
			if(orgAuthStr != null) Arrays.fill(orgAuthStr, '\0');
		}
	}

	@SuppressWarnings("unchecked")
	public ArrayList<byte[][]> importCertificate_v12_ReturnData(String filePath, char[] auth_str) throws INIXSAFEException {
		IniSafeLog.debug("<-- [" + getClass().getName() + ".importCertificate_v12()]");
		IniSafeLog.debug("- pkcs12 : " + filePath);
		ArrayList<byte[][]> dataList = new ArrayList<byte[][]>();
		try{
			Vector<byte[][]> returnVector = INIHandlerKeyPair.loadsPKCS12(filePath, new String(auth_str));
			int	len = returnVector.size();
			IniSafeLog.debug("#### " + len + " certificates from PKCS12.");
			for(int i = 0; i < len; i++) {
				dataList.add(returnVector.get(i));
			}
		} catch(Exception e) {
			String type = String.valueOf(e.getMessage());
			if (!assertionsOff && type == null) throw new AssertionError();
			switch(type){
				case "NoSuchProviderException":
					throw new INIXSAFEException("지원하지 않는 Provider입니다.", "4002");
				case "NoSuchAlgorithmException":
					throw new INIXSAFEException("지원하지 않는 알고리즘입니다.", "4001");
				case "PKCS12Exception":
					throw new INIXSAFEException("PKCS12 형식이 아닙니다.", "4003");
				case "ASN1Exception":
					throw new INIXSAFEException("잘못된 데이터입니다.", "4004");
				case "BadPaddingException":
					throw new INIXSAFEException("개인키 비밀번호가 맞지 않습니다.", "4000");
				default :
					throw new INIXSAFEException(e);
			}
		}
		IniSafeLog.debug("--> [importCertificate_v12 method]");
		return dataList;
	}

	@Deprecated
	public boolean importCertificate_v12(String filePath, String auth_str) throws INIXSAFEException {
		return importCertificate_v12(filePath, auth_str.toCharArray());
	}

	@Deprecated
	public boolean importCertificate_v12(String filePath, String auth_str, boolean isEncrypt) throws INIXSAFEException {
		return importCertificate_v12(filePath, auth_str.toCharArray(), isEncrypt);
	}

	public boolean importCertificate_v12(String filePath, char[] auth_str, boolean isEncrypt) throws INIXSAFEException {
		return importCertificate_v12(filePath, KeyPadCipher.decrypt(auth_str, isEncrypt));
	}

	/**
	 * Saves each PKCS12 entry, with data[0] the certificate encoding and data[1] the key. Entries
	 * saved before a failing one stay on disk. Save errors pass through unchanged; other errors
	 * are mapped by message as in importCertificate_v12_ReturnData.
	 */
	@SuppressWarnings("unchecked")
	public boolean importCertificate_v12(String filePath, char[] auth_str) throws INIXSAFEException {
		IniSafeLog.debug("<-- [" + getClass().getName() + ".importCertificate_v12()]");
		IniSafeLog.debug("- pkcs12 : " + filePath);

		try{
			Vector<byte[][]> returnVector = INIHandlerKeyPair.loadsPKCS12(filePath, new String(auth_str));
			int	len = returnVector.size();
			IniSafeLog.debug("#### " + len + " certificates from PKCS12.");
			for(int i = 0; i < len; i++) {
				byte[][] data = returnVector.get(i);
				saveCertificate(x509CertificateInfo.loadCertificate(data[0]), data[1]);
			}
		} catch(INIXSAFEException ae) {
			throw ae;
		} catch(Exception e) {
			String type = String.valueOf(e.getMessage());
			switch(type){
				case "NoSuchProviderException":
					throw new INIXSAFEException("지원하지 않는 Provider입니다.", "4002");
				case "NoSuchAlgorithmException":
					throw new INIXSAFEException("지원하지 않는 알고리즘입니다.", "4001");
				case "PKCS12Exception":
					throw new INIXSAFEException("PKCS12 형식이 아닙니다.", "4003");
				case "ASN1Exception":
					throw new INIXSAFEException("잘못된 데이터입니다.", "4004");
				case "BadPaddingException":
					throw new INIXSAFEException("개인키 비밀번호가 맞지 않습니다.", "4000");
				default :
					throw new INIXSAFEException(e);
			}
		}
		
		IniSafeLog.debug("--> [importCertificate_v12 method]");
		return true;
	}

	public boolean importCertificate_v12(String filePath, char[] auth_str, int accordType) throws INIXSAFEException {
		char[] orgAuthStr = KeyPadCipher.decrypt(auth_str, accordType);
		try {
			return importCertificate_v12(filePath, orgAuthStr);
		} finally {
			if(orgAuthStr != null) Arrays.fill(orgAuthStr, '\0');
		}
	}


	public void saveCertificate(X509Certificate cert, byte[] priKey, char[] auth) throws INIXSAFEException {
		// accordType 0 with repeat false: nothing is pre-deleted, and any existing files are
		// overwritten.
		saveCertFiles(cert
				, priKey
				, 0
				, false);
	}

	public void saveCertificate(X509Certificate cert, byte[] priKey) throws INIXSAFEException {

		saveCertFiles(cert
				, priKey
				, 0
				, false);
	}
	
	/**
	 * With repeat true, saveCertFiles returns null and this returns false when both target files
	 * already exist; otherwise they are written and it returns true.
	 */
	public boolean saveCertificate(X509Certificate cert, byte[] priKey, boolean repeat) throws INIXSAFEException {
		return saveCertFiles(cert
				, priKey
				, 0
				, repeat) != null;
	}

	/**
	 * The key is re-encrypted from the old password to the new one before saving. Any failure is
	 * wrapped, and both decrypted passwords are zeroed.
	 */
	public void saveCertificate(byte[] cert, byte[] priKey, char[] oldPwd, char[] newPwd, int accordType) throws INIXSAFEException {
		char[] orgOldPwd = KeyPadCipher.decrypt(oldPwd, accordType);
		char[] orgNewPwd = KeyPadCipher.decrypt(newPwd, accordType);
		try {
			byte[] changedPriKey = INIHandlerKeyPair.doPrivateKeyChangePassword(priKey, orgOldPwd, orgNewPwd);
			saveCertFiles(x509CertificateInfo.loadCertificate(cert), changedPriKey, 0, false);
		} catch(Exception e) {
			throw new INIXSAFEException(e);
		} finally {
			if(orgOldPwd != null) Arrays.fill(orgOldPwd, '\0');
			if(orgNewPwd != null) Arrays.fill(orgNewPwd, '\0');
		}
	}

	@Deprecated
	public void saveCertificate(byte[] cert, byte[] priKey, String oldPwd, String newPwd, int accordType) throws INIXSAFEException {
		saveCertificate(cert, priKey, oldPwd.toCharArray(), newPwd.toCharArray(), accordType);
	}

	public String[] saveCertificateExt(X509Certificate cert, byte[] priKey, int accordType) throws INIXSAFEException {
		// accordType reaches saveCertFiles, where the value 1 deletes the existing files before
		// writing.
		return saveCertFiles(cert
				, priKey
				, accordType
				, false);
	}


	@Deprecated
	public static PrivateKey loadPrivateKey(CertInfo certInfo, String pfxPwd, boolean originPriLen) 
	throws Exception {
		// Maps originPriLen true to accordType 1 and false to 0.
		if (originPriLen) {
			return loadPrivateKey(certInfo, pfxPwd.toCharArray(), 1);
		}
		return loadPrivateKey(certInfo, pfxPwd.toCharArray(), 0);
	}

	@Deprecated
	public static PrivateKey loadPrivateKey(CertInfo certInfo, String pfxPwd, int accordType) 
	throws Exception {
		return loadPrivateKey(certInfo, pfxPwd.toCharArray(), accordType);
	}
	
	/**
	 * Reads the key file at certInfo.priPath and passes it through CertUtil.getDecryptedPrivateKey
	 * with the raw password. It then opens the key with the KeyPadCipher-decrypted password.
	 * NullPointerException maps to 2006 and FileNotFoundException to 2003; other exceptions are
	 * rethrown as they are.
	 */
	public static PrivateKey loadPrivateKey(CertInfo certInfo, char[] pfxPwd, int accordType) 
			throws Exception {
		
		char[] orgAuthStr = KeyPadCipher.decrypt(pfxPwd, accordType);
		
		try {
			String path = certInfo.priPath;
			byte[] encPri = CertUtil.filePathToByteArray(path);
			encPri = CertUtil.getDecryptedPrivateKey(ContextManager.getContext(), path, encPri, pfxPwd);
			return INIHandlerKeyPair.loadPrivateKey(encPri, orgAuthStr);
		} catch(NullPointerException npe) {
			IniSafeLog.error(npe.toString());
			throw new INIXSAFEException(npe.toString(), "2006");
		} catch(FileNotFoundException fe) {
			IniSafeLog.error(fe.toString());
			throw new INIXSAFEException(fe.toString(), "2003");
		} catch (Exception e) {
			IniSafeLog.error("INIXSAFE Exception: " + e.toString());
			throw e;
		} finally {
			if(orgAuthStr != null) Arrays.fill(orgAuthStr, '\0');
		}
	}

	@Deprecated
	public PrivateKey loadPrivateKey(byte[] priKey, String pfxPwd, int accordType) throws Exception {
		return loadPrivateKey(priKey, pfxPwd.toCharArray(), accordType);
	}

	public PrivateKey loadPrivateKey(byte[] priKey, char[] pfxPwd, int accordType) throws Exception {
		char[] orgAuthStr = KeyPadCipher.decrypt(pfxPwd, accordType);
		try {
			// When two-factor encryption is enabled, the bytes are first unwrapped with
			// KeyStore.decrypt for this context. Any failure is wrapped in INIXSAFEException.
			byte[] keyBytes = INISAFEXSAFE.isUseTwoFactorEncryption()
					? KeyStore.decrypt(ContextManager.getContext(), priKey) : priKey;
			return INIHandlerKeyPair.loadPrivateKey(keyBytes, orgAuthStr);
		} catch(Exception e) {
			throw new INIXSAFEException(e);
		} finally {
			if(orgAuthStr != null) Arrays.fill(orgAuthStr, '\0');
		}
	}

	/**
	 * Writes a certificate and its encrypted key under the storage base, in the directory from
	 * buildCertPath. The case of each segment is aligned to directories already on disk, and the
	 * result must stay inside the base. Returns {certificate path, key path}, or null when repeat
	 * is true and both files already exist.
	 */
	public final String[] saveCertFiles(
			X509Certificate 	cert
			, byte[] 			priKey
			, int 				accordType
			, boolean 			repeat)
			
			throws INIXSAFEException {
		
		// At least one storage option must be on, or it throws 6301.
		if(!INISAFEXSAFE.isUseExternalStorage() && !INISAFEXSAFE.isUseInternalStorage()) {
			throw new INIXSAFEException("외부 또는 내부 저장소에 인증서를 저장할 수 없습니다. 외부 또는 내부 저장소 사용 옵션을 설정해 주세요.", "6301");
		}
		
		String Base_NPKI_Path = "";
		
		// When both storage options are on, internal storage wins.
		if(INISAFEXSAFE.isUseInternalStorage()) {
			Base_NPKI_Path = CertUtil.getInternalBasePath(ContextManager.getContext());
		} else {
			Base_NPKI_Path = CertUtil.getExternalBasePath();
		}
		
		String path = "", changePath = "";
		path= buildCertPath(cert);
		
		IniSafeLog.debug("base_path: " + Base_NPKI_Path);
		// The relative path is split on "/". "NPKI/<issuer>/USER/<subject DN>" gives four
		// segments, and segment 0 is joined straight onto the base path.
		String[] definePath = path.split("/");
		changePath = Base_NPKI_Path + definePath[0];		
		IniSafeLog.debug("paths len : " + definePath.length + " , changePath : " + changePath);
		// follow the case of directories that already exist
		for(int i = 1; i <= definePath.length - 1; i++) {
			File targetPath = new File(changePath);
			IniSafeLog.debug("[Path] : " + definePath[i]);
			if(targetPath.isDirectory()) {
				File targetPathFiles[] = targetPath.listFiles();
				if(targetPathFiles != null) {
					for(File f : targetPathFiles) {
						String directoryName = f.getName();
						IniSafeLog.debug("- list File name : " + directoryName);
						if(directoryName.equalsIgnoreCase(definePath[i])) {
							if(directoryName.equals(definePath[i])) {
								IniSafeLog.debug("- equals case : " + definePath[i]);
								break;
							}
							else {
								IniSafeLog.debug("- equals Ignore case : " + definePath[i]);
								definePath[i] = directoryName;
							}
						}
					}
				}
				changePath += "/" + definePath[i];
			}
			else {
				changePath += "/" + definePath[i];
			}
		}
		
		String sparePath = null;
		// sparePath is set when the first-level directory still holds an issuer directory that
		// differs from the chosen segment 1 only by case. It is changePath with that segment
		// swapped for the other spelling.
		String[] fileLists = new File(Base_NPKI_Path + definePath[0]).list();
		
		if(fileLists != null) {
			for(String fileName : fileLists) {
				if(fileName.equalsIgnoreCase(definePath[1]) && !fileName.equals(definePath[1])) {
					sparePath = changePath.replaceFirst("/" + definePath[1], "/" + fileName);
					break;
				}
			}
		}
		
		IniSafeLog.debug("[changePath] : " + changePath);
		if(sparePath != null) IniSafeLog.debug("[sparePath] : " + sparePath);
		
		// NFC normalization turns decomposed Hangul, stored as separate jamo, into precomposed
		// syllables, so equal names compare equal.
		String changeUTF8Path = Normalizer.normalize(changePath, Normalizer.Form.NFC);

		// Both paths are compared in canonical form, so a subject DN whose text resolves outside
		// the base, such as one containing "../", is rejected with 2006.
		if(!isWithinDirectory(Base_NPKI_Path, changeUTF8Path)) {
			IniSafeLog.error("Certificate path is outside of the base path : " + changeUTF8Path);
			throw new INIXSAFEException("지정된 경로를 찾을 수 없습니다.", "2006");
		}

		File changePathDir = new File(changeUTF8Path);
		// mkdirs also returns false when the directory already exists, so the branch below runs
		// for existing directories too.
		boolean result = changePathDir.mkdirs();

		if(!result) {
			// move files out of a non-NFC duplicate of the target directory
			File currentDir = changePathDir.getParentFile();
			File[] currentFileLists = currentDir.listFiles();
			String findDir = definePath[definePath.length-1];

			if(currentFileLists != null) {
				
				for(File file : currentFileLists) {
					String userDir = file.getName();
					IniSafeLog.debug("[directory name] : " + userDir);
					// A sibling qualifies when its NFC form equals the last segment while its own
					// name is not NFC, meaning it is the decomposed spelling of the same
					// directory.
					if(Normalizer.normalize(userDir, Normalizer.Form.NFC).equals(findDir) && !Normalizer.isNormalized(userDir, Normalizer.Form.NFC)) {
						File[] files = file.listFiles();
					
						if(files != null) {
						for(File f : files) {
							String userFile = f.getName();
							String copyFilePath = "";
							// Only names containing ".der" or ".key" are moved to their NFC path.
							// When the rename fails but the NFC file already exists, the old copy
							// is deleted.
							if(userFile.toLowerCase().contains(".der") || userFile.toLowerCase().contains(".key")) {
								copyFilePath = Normalizer.normalize(f.getPath(), Normalizer.Form.NFC);
								boolean rename = f.renameTo(new File(copyFilePath));
								IniSafeLog.debug("- copy : " + rename);
								if(!rename && new File(copyFilePath).exists()) {
									boolean del = f.delete();
									IniSafeLog.debug("- delete : " + del);
								}
							}
						}
						}
						// A duplicate directory left empty after the moves is removed.
						if(file.list().length == 0) {
							boolean del = file.delete();
							IniSafeLog.debug("[directory delete] : " + del);
						}
					}
				}
			}
		}
							
		// Reached both after creation and after migration; without the directory, throws 2006.
		if(!changePathDir.exists()) {
			throw new INIXSAFEException("지정된 경로를 찾을 수 없습니다.", "2006");
		}

		StringBuilder certSavePath = new StringBuilder(changeUTF8Path);
		certSavePath.append(File.separator);
		StringBuilder priSavePath = new StringBuilder(changeUTF8Path);
		priSavePath.append(File.separator);
		
		StringBuilder sparesCertSavePath = new StringBuilder(certSavePath);
		StringBuilder sparePriSavePath = new StringBuilder(priSavePath);
		
		// GPKI files are named "<CN>_sig" or "<CN>_env" with .cer and .key extensions. A signing
		// certificate with CN "hong" gives hong_sig.cer and hong_sig.key, which is the base-name
		// pairing addCertInfo and loadGpkiCerts expect.
		if(CertUtil.getGPKIClass(cert) != 0)
		{
			String certExt = "";
			String priExt = "";

			if(!CertUtil.isSignCert(cert)) {
				certExt = "_env.cer";
				priExt = "_env.key";
			} else {
				certExt = "_sig.cer";
				priExt = "_sig.key";
			}
			String certFileName = getCertCommonName(cert);

			certSavePath.append(certFileName);
			certSavePath.append(certExt);

			priSavePath.append(certFileName);
			priSavePath.append(priExt);
			
			if(sparePath != null) {
				sparesCertSavePath.append(certFileName);
				sparesCertSavePath.append(certExt);
				
				sparePriSavePath.append(certFileName);
				sparePriSavePath.append(priExt);
			}
		} else {
			String certName = "";
			String priName = "";

			// NPKI and PPKI use fixed names, signCert.der with signPri.key or kmCert.der with
			// kmPri.key, which are what the loaders and addCertInfo search for.
			if(CertUtil.isSignCert(cert)) {
				certName = "signCert.der";
				priName = "signPri.key";
			}
			else {
				certName = "kmCert.der";
				priName = "kmPri.key";
			}

			certSavePath.append(certName);
			priSavePath.append(priName);
			
			if(sparePath != null) {
				sparesCertSavePath.append(certName);
				sparePriSavePath.append(priName);
			}
		}
		
		
		// A second containment check, because a GPKI file name taken from the CN could itself
		// contain path separators.
		if(!isWithinDirectory(changeUTF8Path, certSavePath.toString()) || !isWithinDirectory(changeUTF8Path, priSavePath.toString())) {
			IniSafeLog.error("Certificate file name is outside of the certificate path : " + certSavePath);
			throw new INIXSAFEException("지정된 경로를 찾을 수 없습니다.", "2006");
		}

		// Files are written unless repeat is set and both already exist; if either one is missing,
		// both are rewritten.
		if(!repeat || !new File(certSavePath.toString()).exists() || !new File(priSavePath.toString()).exists()) {
			IniSafeLog.debug("Save to " + certSavePath);
			IniSafeLog.debug("Save to " + priSavePath);
			
			String[] result2 = new String[2];

			try {
				
				String certRet = certSavePath.toString();
				String priRet = priSavePath.toString();
				String certHome = sparesCertSavePath.toString();
				String priHome = sparePriSavePath.toString();
				
				// accordType 1 deletes the existing files first. Any other value overwrites them
				// in place through FileOutputStream.
				if(accordType == 1) {
					deleteFile(certRet);
					deleteFile(priRet);
					if(sparePath != null) {
						deleteFile(certHome);
						deleteFile(priHome);
					}
				}

				// The key is passed through CertUtil.encryptPrivateKey together with its
				// destination path before writing. The same encoded bytes are reused for the spare
				// copy.
				byte[] encodedPriKey = CertUtil.encryptPrivateKey(ContextManager.getContext(), priRet, priKey);
				writeCertFiles(certRet, cert.getEncoded(), priRet, encodedPriKey);
				if(sparePath != null) {
					File file = new File(sparePath);
					// The spare copy is written only to external storage, and only when the spare
					// directory exists.
					if(file.exists() && !INISAFEXSAFE.isUseInternalStorage()) {
						writeCertFiles(certHome, cert.getEncoded(), priHome, encodedPriKey);
					}
				}
				
				result2[0] = certRet;
				result2[1] = priRet;
				
				return result2;
			} catch(CertificateEncodingException cee) {
				IniSafeLog.error("Error occurred during encoding certificate." + cee.toString(), cee);
				throw new INIXSAFEException("인증서 인코딩 중 오류가 발생하였습니다.", "1002");
			} catch(Exception e) {
				e.printStackTrace();
				IniSafeLog.error("Error occurred during saving certificate." + e.toString(), e);
				throw new INIXSAFEException("인증서 저장 중 오류가 발생하였습니다. ", "2001");
			}
		}

		return null;
	}
	
	/**
	 * Canonical paths resolve "..", so the prefix test is on real locations. Adding the separator
	 * stops "/a/b" from accepting "/a/bc", while a target equal to the base itself is accepted. An
	 * IOException counts as outside.
	 */
	private static boolean isWithinDirectory(String baseDir, String target) {
		try {
			String base = new File(String.valueOf(baseDir)).getCanonicalPath();
			String path = new File(target).getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return path.equals(base) || path.startsWith(prefix);
		} catch(IOException e) {
			IniSafeLog.error(e.toString(), e);
			return false;
		}
	}

	/**
	 * A missing file is ignored, and a failed delete is only logged.
	 */
	public final void deleteFile(String filepath) {
		IniSafeLog.debug("delFile : " + filepath);
		File f = new File(filepath);
		if(f.exists()) {
			boolean ret = f.delete();
			IniSafeLog.debug("result : " + ret);
		}
	}
	
	
	/**
	 * The certificate is written first, so if the key file cannot be opened the certificate file
	 * is already on disk. FileNotFoundException maps to 2003, other IOException to 2001, and both
	 * streams are closed in finally with close errors ignored.
	 */
	public final void writeCertFiles(String certPath, byte[] encCert, String priPath, byte[] encPri) throws INIXSAFEException {
		FileOutputStream tmpFos = null;
		FileOutputStream tmpFos2 = null;

		try {
			tmpFos = new FileOutputStream(certPath);
			IniSafeLog.debug("- data: " + Hex.dumpHex(encCert));
			tmpFos.write(encCert);
			tmpFos.flush();
			tmpFos2 = new FileOutputStream(priPath);
			IniSafeLog.debug("- data length: " + (encPri == null ? 0 : encPri.length));
			tmpFos2.write(encPri);
			tmpFos2.flush();
		} catch(FileNotFoundException fe) {
			IniSafeLog.error("CANNOT find certificate or private key file." + fe.toString(), fe);
			throw new INIXSAFEException("인증서/개인키 파일 또는 폴더를 찾을 수 없습니다.", "2003");
		} catch(IOException io) {
			IniSafeLog.error("Error occurred during saving certificate." + io.toString(), io);
			throw new INIXSAFEException("인증서를 저장하는 중 오류가 발생하였습니다.", "2001");
		} finally {
			try {
				if(tmpFos != null)
					tmpFos.close();
				if(tmpFos2 != null)
					tmpFos2.close();
			} catch (Exception e) {}
		}
	}

	public String[] getCACertFilter(String caFilter) {
		// No OID filter, issuer matching by alias rather than full DN, and no validity filtering.
		String[] resultCertList = getCACertFilter(caFilter, null, false, 0);
		if(resultCertList == null || resultCertList.length <= 0)
			IniSafeLog.error("There is NO certificate matched by filter, CA=[" + caFilter + "].");
		return resultCertList;
	}

	public String[] getCACertFilter(String caFilter, int validityOption) {
		String[] resultCertList = getCACertFilter(caFilter, null, false, validityOption);
		if(resultCertList == null || resultCertList.length <= 0)
			IniSafeLog.error("There is NO certificate matched by filter, CA=[" + caFilter + "].");
		return resultCertList;
	}

	public String[] getCACertFilter(String caFilter, String oidFilter) {
		return getCACertFilter(caFilter, oidFilter, false, 0);
	}

	public String[] getCACertFilter(String caFilter, String oidFilter, int validityOption) {
		return getCACertFilter(caFilter, oidFilter, false, validityOption);
	}

	public String[] getCACertFilter(String caFilter, String oidFilter, boolean isFullMatch) {
		return getCACertFilter(caFilter, oidFilter, isFullMatch, 0);
	}

	/**
	 * Searches certList, the user certificates, loading them first if it is empty. An entry must
	 * match both the CA filter and the OID filter; per the Alias Javadoc, a null or empty filter
	 * lets everything pass. Returns null when both filters are null, when any certificate fails to
	 * load, or when nothing matches.
	 */
	public String[] getCACertFilter(String caFilter, String oidFilter, boolean isFullMatch, int validityOption) {
		IniSafeLog.debug("<-- [" + getClass().getName() + ".getCACertFilter()]");
		if(caFilter == null && oidFilter == null) return null;

		AliasCA aliasCA = new AliasCA();
		AliasOID aliasOID = new AliasOID();
		ArrayList<String> resultList = new ArrayList<String>();

		if(certList == null || certList.size() == 0) {
			loadCertificatesFromPaths(getCertSearchPaths());
		}
		int len = certList.size();
		for(int i = 0; i < len; i++) {
			CertInfo info = certList.get(i);
			X509Certificate cert;
			try {
				cert = x509CertificateInfo.loadCertificateFromFile(info.certPath);
			} catch(Exception e) {
				IniSafeLog.error("Error occurred during loading certificate.", e);
				return null;
			}
			// option 1 keeps only certificates that are currently valid
			if(validityOption == 1 && !CertValidateCheck(cert)) {
				continue;
			}
			if(isFullMatch) {
				if(aliasCA.isMatchedFullCertByFilter(cert, caFilter) && aliasOID.isMatchedCertByFilter(cert, oidFilter)) {
					IniSafeLog.debug("- Add : " + info.toString());
					resultList.add(info.toString());
				}
			} else if(aliasCA.isMatchedCertByFilter(cert, caFilter) && aliasOID.isMatchedCertByFilter(cert, oidFilter)) {
				IniSafeLog.debug("- Add : " + info.toString());
				resultList.add(info.toString());
			}
		}
		if(resultList.size() <= 0)
			return null;
		String[] result = resultList.toArray(new String[resultList.size()]);
		IniSafeLog.debug("--> [getCACertFilter method]");
		return result;
	}

	public String[] getOIDCertFilter(String filterStr) {
		IniSafeLog.debug("<-- [" + getClass().getName() + ".getOIDCertFilter()]");
		// The CA filter is null, so only the policy OID or its alias decides the match.
		String[] resultCertList = getCACertFilter(null, filterStr);
		if(resultCertList == null || resultCertList.length <= 0)
			IniSafeLog.error("There is NO certificate matched by filter, OID=[" + filterStr + "].");
		IniSafeLog.debug("--> [getOIDCertFilter method]");
		return resultCertList;
	}

	public String getCACertList() {
		IniSafeLog.debug("<-- [getCACertList()]");
		StringBuilder ret = new StringBuilder();
		IniSafeLog.debug("- Size of CACertStorage : " + caCertList.size());
		// Same format as getUserCertList: every entry followed by "|", and "" for an empty list.
		for(int i = 0; i < caCertList.size(); i++) {
			ret.append(caCertList.get(i).toString());
			ret.append("|");
		}
		IniSafeLog.debug("--> [getCACertList method]");
		return ret.toString();
	}

	public ArrayList<CertInfo> getCaCertList() {
		// The field itself is returned, not a copy, so changes made by the caller change this
		// manager's list.
		return caCertList;
	}

	public ArrayList<CertInfo> getCertList() {
		return certList;
	}

	public ArrayList<CertInfo> getKMCertList() {
		return kmCertList;
	}

	public ArrayList<CertInfo> getGPKIEncCertList() {
		return gpkiEncCertList;
	}

	/**
	 * Each key=value pair from Converter.toKeyValueList narrows the list in turn, so several pairs
	 * act as AND. Keys are matched in uppercase and unknown keys are ignored. EXPIRED ignores its
	 * value.
	 */
	public ArrayList<CertInfo> getCertListFilter(ArrayList<CertInfo> infoList, String filterStr) {
		String[][] filtersArray = Converter.toKeyValueList(filterStr);
		if(filtersArray == null) return null;

		for (String[] filter : filtersArray) {
			String filterType = filter[0];
			String filterValue = filter[1];

			switch (filterType.toUpperCase()) {
				case "ISSUER_CN":
					infoList = getCertListIssuerCnFilter(infoList, filterValue);
					break;
				case "ISSUER_DN":
					infoList = getCertListIssuerDnFilter(infoList, filterValue);
					break;
				case "EXPIRED":
					infoList = getCertListExpiredFilter(infoList);
					break;
				case "SUBJECT_DN":
					infoList = getCertListSubjectDnFilter(infoList, filterValue);
					break;
				case "OID":
					infoList = getCertListOidFilter(infoList, filterValue);
					break;
				case "OID_ALIAS":
					infoList = getCertListOidAliasFilter(infoList, filterValue);
					break;
				case "SERIAL_NUMBER":
					infoList = getCertListSerialNumberFilter(infoList, filterValue);
					break;
				default:
					break;
			}
		}
		return infoList;
	}

	/**
	 * Keeps only entries whose expired flag is false, meaning valid right now when they were
	 * loaded.
	 */
	public ArrayList<CertInfo> getCertListExpiredFilter(ArrayList<CertInfo> infoList) {
		ArrayList<CertInfo> filtered = new ArrayList<CertInfo>();
		for(CertInfo info : infoList) {
			if(!info.expired) filtered.add(info);
		}
		return filtered;
	}

	public ArrayList<CertInfo> getCertListIssuerCnFilter(ArrayList<CertInfo> infoList, String filter) {
		ArrayList<CertInfo> filtered = new ArrayList<CertInfo>();
		for(CertInfo info : infoList) {
			if(CertUtil.isMatched(CertUtil.getIssuerCn(info.issuerDn), filter)) filtered.add(info);
		}
		return filtered;
	}

	public ArrayList<CertInfo> getCertListIssuerDnFilter(ArrayList<CertInfo> infoList, String filter) {
		ArrayList<CertInfo> filtered = new ArrayList<CertInfo>();
		for(CertInfo info : infoList) {
			if(CertUtil.isMatched(info.issuerDn, filter)) filtered.add(info);
		}
		return filtered;
	}

	public ArrayList<CertInfo> getCertListOidAliasFilter(ArrayList<CertInfo> infoList, String filter) {
		ArrayList<CertInfo> filtered = new ArrayList<CertInfo>();
		for(CertInfo info : infoList) {
			// getAlias returns null for an OID missing from certPolicies, and that null is what
			// CertUtil.isMatched receives.
			if(CertUtil.isMatched(new AliasOID().getAlias(info.oid), filter)) filtered.add(info);
		}
		return filtered;
	}

	public ArrayList<CertInfo> getCertListOidFilter(ArrayList<CertInfo> infoList, String filter) {
		ArrayList<CertInfo> filtered = new ArrayList<CertInfo>();
		for(CertInfo info : infoList) {
			if(CertUtil.isMatched(info.oid, filter)) filtered.add(info);
		}
		return filtered;
	}

	public ArrayList<CertInfo> getCertListSerialNumberFilter(ArrayList<CertInfo> infoList, String filter) {
		ArrayList<CertInfo> filtered = new ArrayList<CertInfo>();
		for(CertInfo info : infoList) {
			if(CertUtil.isMatched(info.serialNumber, filter)) filtered.add(info);
		}
		return filtered;
	}

	public ArrayList<CertInfo> getCertListSubjectDnFilter(ArrayList<CertInfo> infoList, String filter) {
		ArrayList<CertInfo> filtered = new ArrayList<CertInfo>();
		for(CertInfo info : infoList) {
			if(CertUtil.isMatched(info.subjectDn, filter)) filtered.add(info);
		}
		return filtered;
	}

	/**
	 * An OID listed in certPolicies gives its name. "1.2.3[Foo]" splits into OID "1.2.3" and name
	 * "Foo". Any other OID gives the common label, and a certificate with no OID gives the private
	 * label.
	 */
	public String getCertType(X509Certificate cert) {
		String oid_code = x509CertificateInfo.getCertOID(cert);
		if(oid_code != null && oid_code.length() > 0) {
			for(String policy : certPolicies) {
				int cut_len = policy.indexOf("[");
				String policyOID = policy.substring(0, cut_len);
				String policyName = policy.substring(cut_len + 1, policy.length() - 1);
				try {
					// Properties files are read as ISO-8859-1, so UTF-8 text arrives as one char
					// per byte; re-encoding to 8859_1 and decoding as UTF-8 restores the intended
					// characters.
					policyName = new String(policyName.getBytes("8859_1"), "UTF-8");
				} catch(UnsupportedEncodingException e) {
					IniSafeLog.error(e.toString(), e);
				}
				if(policyOID.equals(oid_code)) {
					return policyName;
				}
			}
			return getLocale() ? "Common Certificate" : "일반 인증서";
		}
		return getLocale() ? "Private Certificate" : "사설 인증서";
	}

	/**
	 * Linear scan of certList; the last entry with a matching index wins, and null is returned
	 * when none matches.
	 */
	public CertInfo getUserCertInfo(int idx) {
		int certListsize = certList.size();
		CertInfo certInfo = null;
		for(int i = 0; i < certListsize; i++) {
			CertInfo tmpInfo = certList.get(i);
			if(tmpInfo.index == idx)
				certInfo = tmpInfo;
		}
		return certInfo;
	}

	public String getUserGPKIEncCertList() {
		IniSafeLog.debug("<-- [getUserGPKIEncCertList()]");
		StringBuilder ret = new StringBuilder();
		int len = gpkiEncCertList.size();
		IniSafeLog.debug("- Size of GPKIEncCertStorage : " + len);
		// Same format as the other list strings, with "|" after every GPKI encryption entry.
		for(int i = 0; i < len; i++) {
			ret.append(gpkiEncCertList.get(i).toString());
			ret.append("|");
		}
		IniSafeLog.debug("--> [getUserGPKIEncCertList()]");
		return ret.toString();
	}

	public String getUserGPKIEncCertificatePath(int idx) {
		CertInfo info = getGpkiEncCertInfo(idx);
		if(info != null) return info.certPath;
		return null;
	}

	public String getUserGPKIEncPrivateKeyPath(int idx) {
		CertInfo info = getGpkiEncCertInfo(idx);
		if(info != null) return info.priPath;
		return null;
	}

	public String getUserKMCertList() {
		IniSafeLog.debug("<-- [" + getClass().getName() + ".getUserKMCertList()]");
		StringBuilder ret = new StringBuilder();
		int len = kmCertList.size();
		IniSafeLog.debug("- Size of KMCertStorage : " + len);
		// Same format, with "|" after every key-management entry.
		for(int i = 0; i < len; i++) {
			ret.append(kmCertList.get(i).toString());
			ret.append("|");
		}
		IniSafeLog.debug("--> [" + getClass().getName() + ".getUserKMCertList()]");
		return ret.toString();
	}

	public String getUserKMCertificatePath(int idx) {
		CertInfo info = getKmCertInfo(idx);
		if(info != null) return info.certPath;
		return null;
	}

	public String getUserKMPrivateKeyPath(int idx) {
		CertInfo info = getKmCertInfo(idx);
		if(info != null) return info.priPath;
		return null;
	}

	public String[] getSeletedUserKey(int idx) {
		// Element 0 is the certificate path and element 1 the key path; both are null when the
		// index is unknown.
		String[] keyPaths = new String[2];
		String certPath = getUserCertificatePath(idx);
		String priPath = getUserPrivateKeyPath(idx);
		keyPaths[0] = certPath;
		keyPaths[1] = priPath;
		return keyPaths;
	}

	/**
	 * Checks run in order: the storage is writable, the write permission is granted, and an NPKI
	 * directory exists and is writable. The directory is created when absent, which is a side
	 * effect. The last step returns available, so an earlier unreadable external certificate also
	 * makes this false.
	 */
	public boolean isExternalStorageAvailable() {
		if(!AndroidExternalStorage.isWritable()) {
			return false;
		}
		// -1 is PackageManager.PERMISSION_DENIED
		if(ContextCompat.checkSelfPermission(ContextManager.getContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == -1) {
			return false;
		}
		File npkiDir = new File(CertUtil.getExternalBasePath() + "NPKI");
		if(npkiDir.exists()) {
			if(!npkiDir.canWrite()) {
				return false;
			}
		} else if(!npkiDir.mkdir()) {
			return false;
		}
		return available;
	}

	/**
	 * Changes the password on every key under the index, in the order signing, key-management,
	 * GPKI encryption. On the first failure the keys already changed are switched back by swapping
	 * the passwords, without checking the result. The error code then follows the failing key
	 * path: signpri gives 4007, kmpri 4008, _env 4009, anything else 6304. For example, a
	 * key-management failure at i=1 restores entry 0 and throws 4008.
	 */
	public boolean changePassword(int idx, char[] oldPwd, char[] newPwd) throws INIXSAFEException {
		ArrayList<CertInfo> infos = collectCertInfos(idx);
		int size = infos.size();
		IniSafeLog.debug(size + " CertInfos are matched by Index " + idx);
		int restored = 0;
		for(int i = 0; i < size; i++) {
			String priPath = infos.get(i).priPath;
			if(!CertUtil.changePassword(ContextManager.getContext(), infos.get(i), oldPwd, newPwd)) {
				IniSafeLog.debug("Failed to change password of " + i + "-PriKey.(" + priPath + ")");
				// restore the keys already changed
				for(; restored < i; restored++) {
					CertUtil.changePassword(ContextManager.getContext(), infos.get(restored), newPwd, oldPwd);
				}
				if(priPath.toLowerCase().contains("signpri")) {
					throw new INIXSAFEException("개인키 비밀번호 변경 중 오류가 발생하였습니다.(SignCert)", "4007");
				}
				if(priPath.toLowerCase().contains("kmpri")) {
					throw new INIXSAFEException("개인키 비밀번호 변경 중 오류가 발생하였습니다.(KMCert)", "4008");
				}
				if(priPath.toLowerCase().contains("_env")) {
					throw new INIXSAFEException("개인키 비밀번호 변경 중 오류가 발생하였습니다.(GPKIEncCert)", "4009");
				}
				throw new INIXSAFEException("개인키 비밀번호 변경 중 오류가 발생하였습니다.(GPKIEncCert)", "6304");
			}
		}
		return true;
	}

	@Deprecated
	public boolean changePassword(int idx, String oldPwd, String newPwd) {
		// Same rollback as the char[] form, but it uses the path-only CertUtil overload and
		// returns false instead of throwing. An index with no entries returns false, because
		// changed starts false.
		ArrayList<CertInfo> infos = collectCertInfos(idx);
		int size = infos.size();
		IniSafeLog.debug(size + " CertInfos are matched by Index " + idx);
		int restored = 0;
		boolean changed = false;
		for(int i = 0; i < size; i++) {
			changed = CertUtil.changePassword(infos.get(i).priPath, oldPwd.toCharArray(), newPwd.toCharArray());
			if(changed) {
				continue;
			}
			IniSafeLog.debug("Failed to change password of " + i + "-PriKey.");
			for(; restored < i; restored++) {
				CertUtil.changePassword(infos.get(restored).priPath, newPwd.toCharArray(), oldPwd.toCharArray());
			}
			break;
		}
		return changed;
	}

	@Deprecated
	public boolean changePasswordEX(int idx, String oldPwd, String newPwd) throws Exception {
		return changePassword(idx, oldPwd.toCharArray(), newPwd.toCharArray());
	}

	@Deprecated
	public boolean changePasswordEX(int idx, char[] oldPwd, char[] newPwd) throws Exception {
		return changePassword(idx, oldPwd, newPwd);
	}

	public boolean changePassword(int idx, char[] oldPwd, char[] newPwd, boolean isEncrypt) throws Exception {
		// Decrypts the pair first: element 0 is the old password, element 1 the new one.
		char[][] pwds = KeyPadCipher.decrypt(oldPwd, newPwd, isEncrypt);
		return changePassword(idx, pwds[0], pwds[1]);
	}

	@Deprecated
	public boolean changePassword(int idx, String oldPwd, String newPwd, boolean isEncrypt) throws Exception {
		String[] pwds = KeyPadCipher.decrypt(oldPwd, newPwd, isEncrypt);
		String orgOldPwd = pwds[0];
		String orgNewPwd = pwds[1];
		return changePassword(idx, orgOldPwd.toCharArray(), orgNewPwd.toCharArray());
	}

	public boolean changePassword(int idx, char[] oldPwd, char[] newPwd, int accordType) throws Exception {
		// Both passwords are decrypted with accordType and zeroed after the change, whether or not
		// it succeeded.
		char[] orgOldPwd = KeyPadCipher.decrypt(oldPwd, accordType);
		char[] orgNewPwd = KeyPadCipher.decrypt(newPwd, accordType);
		try {
			return changePassword(idx, orgOldPwd, orgNewPwd);
		} finally {
			if(orgOldPwd != null) Arrays.fill(orgOldPwd, '\0');
			if(orgNewPwd != null) Arrays.fill(orgNewPwd, '\0');
		}
	}

	@Deprecated
	public boolean changePassword(int idx, String oldPwd, String newPwd, int accordType) throws Exception {
		return changePassword(idx, oldPwd.toCharArray(), newPwd.toCharArray(), accordType);
	}

	/**
	 * Returns the key bytes re-encrypted under the new password; no file is read or written.
	 */
	public byte[] changePassword(byte[] priKey, char[] oldPwd, char[] newPwd, int accordType) throws INIXSAFEException {
		char[] orgOldPwd = KeyPadCipher.decrypt(oldPwd, accordType);
		char[] orgNewPwd = KeyPadCipher.decrypt(newPwd, accordType);
		try {
			return INIHandlerKeyPair.doPrivateKeyChangePassword(priKey, orgOldPwd, orgNewPwd);
		} catch(INICoreException e) {
			throw new INIXSAFEException(e);
		} finally {
			if(orgOldPwd != null) Arrays.fill(orgOldPwd, '\0');
			if(orgNewPwd != null) Arrays.fill(orgNewPwd, '\0');
		}
	}

	@Deprecated
	public byte[] changePassword(byte[] priKey, String oldPwd, String newPwd, int accordType) throws INIXSAFEException {
		return changePassword(priKey, oldPwd.toCharArray(), newPwd.toCharArray(), accordType);
	}

	@Deprecated
	public boolean checkPassword(int idx, String password) throws Exception {
		return checkPassword(idx, password.toCharArray());
	}

	public boolean checkPassword(int idx, char[] password) throws Exception {
		return checkPassword(idx, password, 0);
	}

	@Deprecated
	public boolean checkPassword(int idx, String password, boolean isEncrypt) throws Exception {
		return checkPassword(idx, password.toCharArray(), isEncrypt);
	}

	public boolean checkPassword(int idx, char[] password, boolean isEncrypt) throws Exception {
		return checkPassword(idx, KeyPadCipher.decrypt(password, isEncrypt));
	}

	@Deprecated
	public boolean checkPassword(int idx, String password, int accordType) throws Exception {
		return checkPassword(idx, password.toCharArray(), accordType);
	}

	/**
	 * Every key under the index must pass; an index with no entries returns true, because the loop
	 * never runs. INIXSAFEException is logged and rethrown, and any other exception gives false.
	 */
	public boolean checkPassword(int idx, char[] password, int accordType) throws Exception {
		try {
			ArrayList<CertInfo> infos = collectCertInfos(idx);
			int size = infos.size();
			IniSafeLog.debug(size + " CertInfos are matched by Index " + idx);
			for(int i = 0; i < size; i++) {
				CertInfo info = infos.get(i);
				// The password and accordType go to CertUtil unchanged; this method does no
				// decryption itself.
				if(!CertUtil.checkPassword(ContextManager.getContext(), info.priPath, password, accordType)) {
					return false;
				}
			}
			return true;
		} catch(INIXSAFEException e) {
			IniSafeLog.error(e.toString());
			throw e;
		} catch(Exception e) {
			// any other failure counts as a wrong password
		}
		return false;
	}

	@Deprecated
	public boolean checkSignCertPassword(int idx, String password) throws Exception {
		return checkPassword(idx, password.toCharArray());
	}

	public boolean checkSignCertPassword(int idx, char[] password) throws Exception {
		return checkPassword(idx, password);
	}

	@Deprecated
	public boolean checkSignCertPassword(int idx, String password, int accordType) throws INIXSAFEException {
		return checkSignCertPassword(idx, password.toCharArray(), accordType);
	}

	/**
	 * Checks only the signing key. The file is unwrapped with the password as given, then checked
	 * with the KeyPadCipher-decrypted password. A missing index throws 6303 inside the try, so it
	 * also ends up as false.
	 */
	public boolean checkSignCertPassword(int idx, char[] password, int accordType) throws INIXSAFEException {
		byte[] decryptedPrivateKey;
		try {
			CertInfo info = getCertInfo(idx);
			if(info == null)
				throw new INIXSAFEException("인덱스(" + idx + ")에 해당하는 인증서 정보가 없습니다.", "6303");
			byte[] priBytes = CertUtil.filePathToByteArray(info.priPath);
			decryptedPrivateKey = CertUtil.getDecryptedPrivateKey(ContextManager.getContext(), info.priPath, priBytes, password);
		} catch(Exception e) {
			return false;
		}
		return checkSignCertPassword(decryptedPrivateKey, password, accordType);
	}

	@Deprecated
	public boolean checkSignCertPassword(int idx, String password, boolean isEncrypt) throws Exception {
		return checkSignCertPassword(idx, password.toCharArray(), isEncrypt);
	}

	public boolean checkSignCertPassword(int idx, char[] password, boolean isEncrypt) throws Exception {
		return checkSignCertPassword(idx, KeyPadCipher.decrypt(password, isEncrypt));
	}

	@Deprecated
	public boolean checkSignCertPassword(byte[] priKey, String password) {
		return CertUtil.checkPassword(priKey, password.toCharArray());
	}

	public boolean checkSignCertPassword(byte[] priKey, char[] password) {
		return CertUtil.checkPassword(priKey, password);
	}

	@Deprecated
	public boolean checkSignCertPassword(byte[] priKey, String password, int accordType) throws INIXSAFEException {
		return checkSignCertPassword(priKey, password.toCharArray(), accordType);
	}

	public boolean checkSignCertPassword(byte[] priKey, char[] password, int accordType) throws INIXSAFEException {
		// The decrypted copy is zeroed after the check, whatever the result.
		char[] orgPassword = KeyPadCipher.decrypt(password, accordType);
		boolean checked = checkSignCertPassword(priKey, orgPassword);
		if(orgPassword != null) Arrays.fill(orgPassword, '\0');
		return checked;
	}

	@Deprecated
	public boolean checkSignCertPassword(byte[] priKey, String password, boolean isEncrypt) throws Exception {
		return checkSignCertPassword(priKey, password.toCharArray(), isEncrypt);
	}

	public boolean checkSignCertPassword(byte[] priKey, char[] password, boolean isEncrypt) throws Exception {
		return checkSignCertPassword(priKey, KeyPadCipher.decrypt(password, isEncrypt));
	}

	/**
	 * For paths containing "NPKI" or "PPKI" (case-sensitive, unlike the user loader), every
	 * certificate file directly inside each immediate subdirectory goes to caCertList. User
	 * certificates deeper under USER are not reached. The index advances only on success, and
	 * failures are silently skipped.
	 */
	public final void loadCaCerts(ArrayList<String> certPaths) {
		IniSafeLog.debug("<-- [" + getClass().getName() + ".loadCACert()]");
		int caVector = 0;
		for(int i = 0; i < certPaths.size(); i++) {
			String path = certPaths.get(i);
			if(new File(path).isDirectory()) {
				if(path.contains("NPKI")) {
					File[] dirs = new File(path).listFiles();
					if(dirs != null) {
						for(File dir : dirs) {
							if(dir.isDirectory()) {
								File[] certFiles = dir.listFiles(CERT_FILTER);
								if (!assertionsOff && certFiles == null) throw new AssertionError();
								for(File certFile : certFiles) {
									String file = certFile.getAbsolutePath();
									try {
										IniSafeLog.debug("- add : " + caVector + " : " + file);
										addCertInfo(caVector, file, caCertList);
										caVector++;
									} catch(Exception e) {
									}
								}
							}
						}
					}
				} else if(path.contains("PPKI") && new File(path).isDirectory()) {
					File[] dirs = new File(path).listFiles();
					if(dirs != null) {
						for(File dir : dirs) {
							if(dir.isDirectory()) {
								File[] certFiles = dir.listFiles(CERT_FILTER);
								if (!assertionsOff && certFiles == null) throw new AssertionError();
								for(File certFile : certFiles) {
									String file = certFile.getAbsolutePath();
									try {
										IniSafeLog.debug("- add : " + caVector + " : " + file);
										addCertInfo(caVector, file, caCertList);
										caVector++;
									} catch(Exception e) {
									}
								}
							}
						}
					}
				}
			}
		}
		IniSafeLog.debug("--> [" + getClass().getName() + ".loadCACert()]");
	}

	/**
	 * KR-OID certificates map to "NPKI/<issuer O>/USER/<subject DN>", GPKI certificates to
	 * "GPKI/Certificate/class<n>", and all others to a fixed PPKI issuer directory. On internal
	 * storage the issuer is replaced by its exact spelling from baseDirNames. The subject DN text
	 * becomes a directory name as it stands.
	 */
	public final String buildCertPath(X509Certificate cert) {
		if(CertUtil.isKROID(cert)) {
			String issuer = extractFieldValue("O=", cert.getIssuerDN().toString());
			if(INISAFEXSAFE.isUseInternalStorage()) {
				for(String dirName : baseDirNames) {
					if(issuer.equalsIgnoreCase(dirName)) {
						issuer = dirName;
						break;
					}
				}
			}
			return "NPKI/" + issuer + "/USER/" + cert.getSubjectDN().getName();
		}
		if(CertUtil.isGPKICert(cert)) {
			return "GPKI/Certificate/class" + CertUtil.getGPKIClass(cert);
		}
		return "PPKI/Lordara/LORDARA CA/USER/" + cert.getSubjectDN().getName();
	}

	/**
	 * Internal paths come before external ones, and that order decides which certificates get the
	 * lower indices. Only existing directories are returned, as absolute paths: NPKI, GPKI class1
	 * and class2, and the PPKI issuer directory.
	 */
	public final ArrayList<String> getCertSearchPaths() {
		IniSafeLog.debug("<-- [" + getClass().getName() + ".getUserCertPath()]");
		ArrayList<String> paths = new ArrayList<String>();
		if(INISAFEXSAFE.isUseInternalStorage()) {
			String internalBasePath = CertUtil.getInternalBasePath(ContextManager.getContext());
			IniSafeLog.debug("- Internal base path : " + internalBasePath);
			if(internalBasePath != null) {
				File npkiDir = new File(internalBasePath + "NPKI");
				if(npkiDir.isDirectory()) paths.add(npkiDir.getAbsolutePath());
				File gpkiClass1Dir = new File(internalBasePath + "GPKI/Certificate/class1");
				if(gpkiClass1Dir.isDirectory()) paths.add(gpkiClass1Dir.getAbsolutePath());
				File gpkiClass2Dir = new File(internalBasePath + "GPKI/Certificate/class2");
				if(gpkiClass2Dir.isDirectory()) paths.add(gpkiClass2Dir.getAbsolutePath());
				File ppkiDir = new File(internalBasePath + "PPKI/Lordara");
				if(ppkiDir.isDirectory()) paths.add(ppkiDir.getAbsolutePath());
			}
		}
		if(INISAFEXSAFE.isUseExternalStorage()) {
			String externalBasePath = CertUtil.getExternalBasePath();
			IniSafeLog.debug("External base path : " + externalBasePath);
			File npkiDir = new File(externalBasePath + "NPKI");
			if(npkiDir.isDirectory()) paths.add(npkiDir.getAbsolutePath());
			File gpkiClass1Dir = new File(externalBasePath + "GPKI/Certificate/class1");
			if(gpkiClass1Dir.isDirectory()) paths.add(gpkiClass1Dir.getAbsolutePath());
			File gpkiClass2Dir = new File(externalBasePath + "GPKI/Certificate/class2");
			if(gpkiClass2Dir.isDirectory()) paths.add(gpkiClass2Dir.getAbsolutePath());
			File ppkiDir = new File(externalBasePath + "PPKI/Lordara");
			if(ppkiDir.isDirectory()) paths.add(ppkiDir.getAbsolutePath());
		}
		IniSafeLog.debug("--> [" + getClass().getName() + ".getUserCertPath()]");
		return paths;
	}

	/**
	 * Uppercase "CN=" is tried before lowercase, then "OU=" and "ou=". A CN value runs to the next
	 * comma or to the end, so "CN=hong,OU=x,O=y" gives "hong". An OU value needs a comma after it.
	 * With neither attribute present, the whole DN is returned.
	 */
	public final String getCertCommonName(X509Certificate cert) {
		String dn = cert.getSubjectDN().toString();
		IniSafeLog.debug("Full DN: " + dn);
		// prefer CN, fall back to OU
		int start = dn.indexOf("CN=");
		if(start != -1) {
			int end = dn.indexOf(",", start);
			if(end == -1) end = dn.length();
			dn = dn.substring(start + 3, end);
		} else if((start = dn.indexOf("cn=")) != -1) {
			int end = dn.indexOf(",", start);
			if(end == -1) end = dn.length();
			dn = dn.substring(start + 3, end);
		} else if((start = dn.indexOf("OU=")) != -1) {
			int end = dn.indexOf(",", start);
			dn = dn.substring(start + 3, end);
		} else if((start = dn.indexOf("ou=")) != -1) {
			int end = dn.indexOf(",", start);
			dn = dn.substring(start + 3, end);
		}
		return dn;
	}

	/**
	 * Returns the text between the field and the next comma, so ("O=", "CN=a,O=b,C=c") gives "b".
	 * It throws when the field or the comma after it is missing, and addCertInfo's O= path relies
	 * on that to fall back to the full DN.
	 */
	public final String extractFieldValue(String field, String dn) {
		int start = dn.indexOf(field);
		int end = dn.indexOf(',', start);
		return dn.substring(start + field.length(), end);
	}

	/**
	 * The order signing, key-management, GPKI encryption matters: changePassword's rollback and
	 * error mapping depend on it.
	 */
	public final ArrayList<CertInfo> collectCertInfos(int idx) {
		ArrayList<CertInfo> infos = new ArrayList<CertInfo>();
		CertInfo signInfo = getCertInfo(idx);
		if(signInfo != null) infos.add(signInfo);
		CertInfo kmInfo = getKmCertInfo(idx);
		if(kmInfo != null) infos.add(kmInfo);
		CertInfo gpkiEncInfo = getGpkiEncCertInfo(idx);
		if(gpkiEncInfo != null) infos.add(gpkiEncInfo);
		return infos;
	}

	public final CertInfo getKmCertInfo(int idx) {
		// Linear scan; the last entry with a matching index wins, and null is returned when none
		// matches.
		int len = kmCertList.size();
		CertInfo certInfo = null;
		for(int i = 0; i < len; i++) {
			CertInfo tmpInfo = kmCertList.get(i);
			if(tmpInfo.index == idx)
				certInfo = tmpInfo;
		}
		return certInfo;
	}

	public final CertInfo getGpkiEncCertInfo(int idx) {
		CertInfo certInfo = null;
		// Same last-match-wins scan over gpkiEncCertList.
		for(int i = 0; i < gpkiEncCertList.size(); i++) {
			CertInfo tmpInfo = gpkiEncCertList.get(i);
			if(tmpInfo.index == idx)
				certInfo = tmpInfo;
		}
		return certInfo;
	}

	@Deprecated
	public String getClassName() {
		return "CertificateManager";
	}

	@Deprecated 
	public static void reloadCertificates() {
    }
	
	public CertInfo getCertInfo(int idx) {
		
		// Linear scan of certList by CertInfo.index. The last match is kept and null is returned
		// when none exists; nearly every index-based method depends on this lookup.
		int certListsize = certList.size();
		CertInfo certInfo = null;
		
		for(int i = 0; i < certListsize; i++) {
			CertInfo tmpInfo = certList.get(i);
			int idx2 = tmpInfo.index;
			if(idx2 == idx)
				certInfo = tmpInfo;
		}
		
		return certInfo;
	}

	/**
	 * 확장자(대소문자 무시)로 파일을 고른다. 확장자 목록이 null 이면 모든 파일.
	 */
	public static class InnerExtensionFilter implements FileFilter {
		/**
		 * A null array accepts every regular file; otherwise these are compared without case
		 * against the text after the last dot.
		 */
		private final String[] extensions;

		public InnerExtensionFilter(String[] extensions) {
			this.extensions = extensions;
		}

		/**
		 * Directories are rejected first. "a.tar.der" yields "der" and passes, and a name with no
		 * dot fails.
		 */
		public boolean accept(File file) {
			if (!file.isFile()) return false;
			if (extensions == null) return true;
			String name = file.getName();
			int dot = name.lastIndexOf('.');
			if (dot < 0) return false;
			for (String e : extensions) {
				if (name.substring(dot + 1).equalsIgnoreCase(e)) return true;
			}
			return false;
		}
	}

	/**
	 * 이름에 주어진 낱말(대소문자 무시) 하나를 담은 디렉토리를 고른다.
	 */
	public static class InnerDirectoryFilter implements FileFilter {
		private final String[] names;

		public InnerDirectoryFilter(String[] names) {
			this.names = names;
		}

		/**
		 * Both sides are uppercased with Locale.ENGLISH, so the match does not depend on the
		 * device locale's casing rules.
		 */
		public boolean accept(File file) {
			if (!file.isDirectory()) return false;
			for (String n : names) {
				if (file.getName().toUpperCase(Locale.ENGLISH).contains(n.toUpperCase(Locale.ENGLISH))) return true;
			}
			return false;
		}
	}

	/**
	 * 인증기관 필터. 필터는 "|" 로 나눈 인증기관 이름(또는 발급자 DN)들이며, 없거나 비어 있으면 모두 통과한다.
	 */
	public static class AliasCA {

		/**
		 * 발급자 O 값이나 그 한글 이름이 필터의 한 이름과 같은지 (대소문자 무시)
		 */
		public boolean isMatchedCertByFilter(X509Certificate cert, String filter) {
			// Matches either the raw issuer O value or its Korean name from CertUtil.
			String issuerO = CertUtil.getIssuerO(cert);
			return CertUtil.isMatched(issuerO, filter) || CertUtil.isMatched(CertUtil.getConvertIssuerLanguageToKorean(issuerO), filter);
		}

		/**
		 * 발급자 DN 전체가 필터의 한 DN 과 같은지
		 */
		public boolean isMatchedFullCertByFilter(X509Certificate cert, String filter) {
			return CertUtil.isMatchedFullCertByFilter(cert, filter);
		}
	}

	/**
	 * 인증서 정책 OID 필터. 별칭은 certPolicies 의 "OID[이름]" 항목에서 OID 에 붙은 이름이다.
	 */
	public static class AliasOID {

		/**
		 * @return OID 의 별칭, 없으면 null
		 */
		public String getAlias(String oid) {
			// Returns null for a null OID or an unloaded table. The first entry whose text before
			// '[' equals the OID wins, and a '[' at position 0 never matches. If the charset
			// conversion is unsupported, the raw bracket text is returned instead.
			if (oid == null || certPolicies == null) return null;
			for (String policy : certPolicies) {
				int cut = policy.indexOf("[");
				if (cut > 0 && policy.substring(0, cut).equals(oid)) {
					try {
						return new String(policy.substring(cut + 1, policy.length() - 1).getBytes("8859_1"), "UTF-8");
					} catch (UnsupportedEncodingException e) {
						return policy.substring(cut + 1, policy.length() - 1);
					}
				}
			}
			return null;
		}

		/**
		 * 인증서 정책 OID 나 그 별칭이 필터("|" 로 나눈 값)의 하나와 같은지. 필터가 없거나 비어 있으면 모두 통과한다.
		 */
		public boolean isMatchedCertByFilter(X509Certificate cert, String filter) {
			// A certificate matches on its policy OID or on that OID's alias. An OID missing from
			// certPolicies has a null alias.
			String oid = x509CertificateInfo.getCertOID(cert);
			return CertUtil.isMatched(oid, filter) || CertUtil.isMatched(getAlias(oid), filter);
		}
	}
}
