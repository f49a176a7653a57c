/*
 * Keeps X.509 CRLs fetched from certificate distribution points in a disk store, optionally
 * mirrored in an in-memory table, behind a process-wide singleton. getInstance builds the single
 * instance from a properties file or object and runs init, which fixes the store path, cache mode,
 * digest algorithm and debug flag in the shared static configuration. loadCRL turns a distribution
 * point into candidate names through getKeyUrl. checkOutCRL serves each name from the cache, or,
 * when the CRL is absent or past its next update, has storeCRL fetch and save CRLs for all names
 * before reading again. On disk each name string is digested and hex-encoded into a directory
 * holding cert.crl or cert_delta.crl.
 */
package com.lordara.cpv.crl.manager;

import com.lordara.asn1.useful.GeneralName;
import com.lordara.asn1.useful.GeneralNames;
import com.lordara.asn1.useful.Name;
import com.lordara.asn1.useful.RDN;
import com.lordara.cryptox.util.Hex;
import com.lordara.cpv.crl.CRLAutoClear;
import com.lordara.cpv.crl.CRLDPEntry;
import com.lordara.cpv.crl.fetcher.CRLFetcher;
import com.lordara.cpv.crl.fetcher.TransportException;
import com.lordara.cpv.util.Debug;
import com.lordara.cpv.util.PropertyUtil;
import com.lordara.x509.CRLs;
import com.lordara.x509.extensions.DistPoint;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class CRLStoreManager {

    /**
     * Short-form store path key, read only when crl.store.path is absent.
     */
    public static final String PATH_CRL_STORE_SF = "CRLStorePath";

    public static final String PATH_CRL_STORE = "crl.store.path";

    /**
     * Short-form cache switch, read by init as an integer only when memory.cache.use is not true;
     * any nonzero value turns the cache on.
     */
    public static final String USE_MEMORY_CACHE_SF = "MemoryCacheUse";

    /**
     * Read by init only when default.hashAlg is absent or equals SHA1.
     */
    public static final String HASH_ALGORITHM_SF = "HashAlgorithm";

    public static final String HASH_ALGORITHM = "default.hashAlg";

    /**
     * The value "1" makes init start CRLAutoClear; any other value leaves it off.
     */
    public static final String CRL_AUTO_CLEAR = "CRLAutoClear";

    /**
     * The value "1" makes init set Debug.debug on; any other value sets it off.
     */
    public static final String CRL_ERROR_DEBUG = "CRLErrorDebug";

    public static final String USE_MEMORY_CACHE = "memory.cache.use";

    public static final String DEFAULT_PATH_CRL_STORE_SF = "lordara_crl";

    /**
     * Relative to user.home, which init prepends when neither store path key is set.
     */
    public static final String DEFAULT_PATH_CRL_STORE = "lordara"
            + System.getProperty("file.separator") + "crls";

    /**
     * Holds full CRLs under the name string and delta CRLs under the same string plus "_DELTA". It
     * is filled only while the memory cache is on.
     */
    private Hashtable crlTable = new Hashtable();

    private static CRLStoreManager instance = null;

    /**
     * Static and assigned by the constructors; since getInstance builds at most one instance, it
     * holds that instance's configuration.
     */
    private static Properties conf = null;

    /**
     * init overwrites this from the configuration, so the constructor argument does not last.
     */
    private boolean useMemoryCache = false;

    /**
     * Digest algorithm used to turn name strings into store directory names, chosen in init.
     */
    private String hashAlg = null;

    private String configPath;

    private CRLStoreManager() {
        this(false);
    }

    /**
     * Starts with an empty configuration, which the other constructors fill or replace.
     */
    private CRLStoreManager(boolean useMemoryCache) {
        conf = new Properties();
        this.useMemoryCache = useMemoryCache;
    }

    /**
     * The caller's Properties object itself becomes the configuration, so init's default store
     * path is written into it.
     */
    private CRLStoreManager(Properties conf) {
        this();
        CRLStoreManager.conf = conf;
    }

    /**
     * A file that cannot be read or parsed is only logged, leaving an empty configuration that
     * init fills with defaults.
     */
    private CRLStoreManager(String path) {
        this();
        this.configPath = path;
        FileInputStream fin = null;
        try {
            fin = new FileInputStream(this.configPath);
            conf.load(fin);
        } catch (Exception e) {
            Debug.handleException(e);
        } finally {
            try {
                fin.close();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * The first call decides the configuration; later calls return the existing instance and
     * ignore the argument.
     */
    public static synchronized CRLStoreManager getInstance(String path) {
        if (instance == null) {
            if (path != null) {
                instance = new CRLStoreManager(path);
            } else {
                instance = new CRLStoreManager();
            }
            instance.init();
        }
        return instance;
    }

    /**
     * As with the path variant, only the first call's configuration is used; null gives an empty
     * one.
     */
    public static synchronized CRLStoreManager getInstance(
            Properties configuration) {
        if (instance == null) {
            if (configuration != null) {
                instance = new CRLStoreManager(configuration);
            } else {
                instance = new CRLStoreManager();
            }
            instance.init();
        }
        return instance;
    }

    /**
     * Refreshes when nothing is cached or the next-update time has passed. storeCRL fetches for
     * every name of the entry, not only keyURL, so the reread can still return null if nothing was
     * saved under this key.
     */
    private X509CRL checkOutCRL(String keyURL, CRLDPEntry crldpEntry)
            throws CRLManagerException {
        X509CRL crl = loadCRLCache(keyURL, crldpEntry.isForDeltaCRL());
        if (crl == null || crl.getNextUpdate().before(new Date())) {
            storeCRL(crldpEntry);
            crl = loadCRLCache(keyURL, crldpEntry.isForDeltaCRL());
        }
        return crl;
    }

    /**
     * Checks the memory table first. On a miss it reads the disk store and copies a found CRL into
     * the table, so the next call skips the file read.
     */
    private X509CRL loadCRLCache(String issuer, boolean isDelta)
            throws CRLManagerException {
        X509CRL crl = null;
        if (useMemoryCache) {
            String findKey = issuer;
            if (isDelta) {
                findKey += "_DELTA";
            }
            if (crlTable.containsKey(findKey)) {
                crl = (X509CRL) crlTable.get(findKey);
                if (crl != null) {
                    return crl;
                }
            }
        }
        String hashedName;
        String crlName;
        try {
            // An unknown algorithm or missing "Lordara" provider becomes a CRLManagerException
            // here.
            MessageDigest md = MessageDigest.getInstance(hashAlg, "Lordara");
            md.update(issuer.getBytes("UTF8"));
            byte[] digested = md.digest();
            hashedName = Hex.dumpHex(digested);
            crlName = "cert.crl";
            if (isDelta) {
                crlName = "cert_delta.crl";
            }
        } catch (Exception e) {
            Debug.handleException(e);
            throw new CRLManagerException(e);
        }
        crl = loadStoredCRL(hashedName, crlName);
        if (useMemoryCache && crl != null)
            crlTable.put(isDelta ? issuer + "_DELTA" : issuer, crl);
        return crl;
    }

    /**
     * The store directory: crl.store.path, or CRLStorePath when that is not set.
     */
    private File getStoreFile() {
        // After init at least one of the two keys is set, so storePath is not null.
        String storePath = conf.getProperty(PATH_CRL_STORE);
        if (storePath == null) {
            storePath = conf.getProperty(PATH_CRL_STORE_SF);
        }
        return new File(storePath);
    }

    /**
     * Reads <store>/<hashedName>/<crlName>, where hashedName is already a hash directory name.
     * Returns null when the file is absent or cannot be parsed.
     */
    private X509CRL loadStoredCRL(String hashedName, String crlName) {
        File storeFile = getStoreFile();
        X509CRL crl = null;
        File entryPath = new File(storeFile, hashedName);
        File crlFile = new File(entryPath, crlName);
        if (!entryPath.exists() || !crlFile.exists()) {
            return null;
        }
        FileInputStream fin = null;
        try {
            fin = new FileInputStream(crlFile);
            CertificateFactory cf = CertificateFactory.getInstance("X.509",
                    "Lordara");
            crl = (X509CRL) cf.generateCRL(fin);
        } catch (Exception e) {
            Debug.handleException(e);
        } finally {
            try {
                fin.close();
            } catch (Exception ex) {
            }
        }
        return crl;
    }

    /**
     * The memory table is updated before the disk write, so a failed write still leaves the CRL in
     * memory while the exception propagates.
     */
    private void storeCRLCache(String issuer, X509CRL crl, boolean isDelta)
            throws CRLManagerException {
        if (useMemoryCache) {
            if (isDelta) {
                crlTable.put(issuer + "_DELTA", crl);
            } else {
                crlTable.put(issuer, crl);
            }
        }
        File storeFile = getStoreFile();
        File entryPath;
        String crlName;
        try {
            MessageDigest md = MessageDigest.getInstance(hashAlg, "Lordara");
            md.update(issuer.getBytes("UTF8"));
            byte[] digested = md.digest();
            issuer = Hex.dumpHex(digested);
            crlName = "cert.crl";
            if (isDelta) {
                crlName = "cert_delta.crl";
            }
        } catch (Exception e) {
            Debug.handleException(e);
            throw new CRLManagerException(e);
        }
        entryPath = new File(storeFile, issuer);
        File crlFile = new File(entryPath, crlName);
        // The hash directory is created on the first save for a name; a failure to create it shows
        // up as a write error below.
        if (!entryPath.exists()) {
            entryPath.mkdirs();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(crlFile);
            // Writes the DER encoding over any existing file, so a newer CRL replaces the older
            // one for the same name.
            fos.write(crl.getEncoded());
            fos.flush();
        } catch (Exception e) {
            Debug.handleException(e);
            throw new CRLManagerException(e);
        } finally {
            try {
                fos.close();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Tries every candidate name without stopping at the first success, saving each fetched CRL
     * under its name string. A TransportException is logged and the next name is tried.
     */
    protected void storeCRL(CRLDPEntry crldpEntry) throws CRLManagerException {
        String issuer = null;
        String resultURL = null;
        GeneralName[] names = getKeyUrl(crldpEntry.getDp(), crldpEntry
                .getIssuerName());
        X509CRL crl = null;
        GeneralName name = null;
        for (int i = 0; i < names.length; i++) {
            name = names[i];
            try {
                resultURL = issuer = (name.toString().toLowerCase()
                        .startsWith("ldap")) ? name.toString(true) : issuer;
                // The cache key is the name's default string form, the same key loadCRL passes to
                // checkOutCRL, so both hash to the same directory.
                resultURL = issuer = name.toString();
                // type 4: directory name
                if (name.getType() == 4) {
                    crl = CRLFetcher.getCRLByDirectoryName(issuer, crldpEntry
                            .getDefaultDirectoryServer(), crldpEntry
                            .isForDeltaCRL());
                } else {
                    // fetched from the address itself; issuer, with its "URI: " type, is the cache key
                    crl = CRLFetcher.getCRL(name.toString(false), crldpEntry.isForDeltaCRL());
                }
                if (resultURL != null && crl != null) {
                    storeCRLCache(resultURL, crl, crldpEntry.isForDeltaCRL());
                }
            } catch (TransportException e) {
                Debug.handleException(e);
            }
        }
        // Judges by the values left after the loop: a TransportException leaves crl as the
        // previous name set it, and an empty name list leaves resultURL null, which throws.
        if (resultURL == null || crl == null) {
            throw new CRLManagerException("Available CRL cannot be found.");
        }
    }

    /**
     * With the memory cache on, the keys are table keys, and loadCRLCache finds "_DELTA" keys
     * directly in the table. With it off, the keys are hash directory names, and only each
     * directory's cert.crl is read.
     */
    protected CRLs loadCachedCRLs() throws CRLManagerException {
        CRLs crls = new CRLs();
        Enumeration _list = getKeys();
        String hashKey = null;
        while (_list.hasMoreElements()) {
            hashKey = (String) _list.nextElement();
            X509CRL crl = useMemoryCache ? loadCRLCache(hashKey, false)
                    : loadStoredCRL(hashKey, "cert.crl");
            if (crl != null) {
                crls.add(crl);
            }
        }
        return crls;
    }

    /**
     * Loads each key's CRL as loadCachedCRLs() does and keeps those whose issuer is the principal.
     */
    protected CRLs loadCachedCRLs(Name principal) throws CRLManagerException {
        CRLs crls = new CRLs();
        Enumeration _list = getKeys();
        String hashKey = null;
        while (_list.hasMoreElements()) {
            hashKey = (String) _list.nextElement();
            X509CRL crl = useMemoryCache ? loadCRLCache(hashKey, false)
                    : loadStoredCRL(hashKey, "cert.crl");
            if (crl != null && principal.equals(crl.getIssuerX500Principal())) {
                crls.add(crl);
            }
        }
        return crls;
    }

    /**
     * Returns the first non-null CRL in name order. A CRLManagerException thrown by storeCRL
     * during checkOutCRL ends the search at once.
     */
    protected X509CRL loadCRL(CRLDPEntry crldpEntry) throws CRLManagerException {
        X509CRL crl = null;
        GeneralName name = null;
        GeneralName[] names = getKeyUrl(crldpEntry.getDp(), crldpEntry
                .getIssuerName());
        String nameStr;
        for (int i = 0; i < names.length; i++) {
            name = names[i];
            nameStr = name.toString();
            if (nameStr.toLowerCase().startsWith("ldap")) {
                nameStr = name.toString(true);
            }
            crl = checkOutCRL(name.toString(), crldpEntry);
            if (crl != null)
                break;
        }
        if (crl == null) {
            throw new CRLManagerException("Available CRL cannot be found.");
        }
        return crl;
    }

    /**
     * Follows the X.509 distribution point rules. A fullName is used as it stands; without one,
     * nameRelativeToCRLIssuer is appended to the cRLIssuer name or to the certificate issuer. With
     * no distribution point name, the cRLIssuer names are used. Each case where no name can be
     * formed throws CRLManagerException.
     */
    private GeneralName[] getKeyUrl(DistPoint dp, Name issuerName)
            throws CRLManagerException {
        ArrayList nameList = new ArrayList();
        GeneralName cur;
        GeneralName issuerDNName;
        Name certIssuerName;
        // Entered when a distribution point name of either form is present; otherwise only
        // cRLIssuer can supply names.
        if (dp.containsFullName() || dp.getRDN() != null) {
            GeneralNames names = dp.getFullName();
            if (names == null || names.size() <= 0) {
                if (dp.getRDN() == null) {
                    throw new CRLManagerException(
                            "nameRelativeToCRLIssuer field cannot be found. It must be present when fullName field omited.");
                }
                RDN rdn = dp.getRDN();
                GeneralNames crlIssuerNames = dp.getIssuer();
                // Combining with the relative name needs exactly one non-null directory name in
                // cRLIssuer.
                if (crlIssuerNames != null && crlIssuerNames.size() > 0) {
                    if (crlIssuerNames.size() != 1) {
                        throw new CRLManagerException(
                                "cRLIssuer contains only one distinguished name when use nameRelativeToCRLIssuer.");
                    }
                    issuerDNName = crlIssuerNames.elementAt(0);
                    if (issuerDNName.isNullName()) {
                        throw new CRLManagerException(
                                "cRLIssuer contains only one distinguished name when use nameRelativeToCRLIssuer.");
                    }
                    // type 4: directory name
                    if (issuerDNName.getType() != 4) {
                        throw new CRLManagerException(
                                "cRLIssuer must be a directory name when use nameRelativeToCRLIssuer.");
                    }
                    if (rdn.isNull()) {
                        throw new CRLManagerException(
                                "nameRelativeToCRLIssuer is null.");
                    }
                    certIssuerName = (Name) issuerDNName.getGeneralNameInterface();
                    // Cloned so that adding the RDN does not change the distribution point's own
                    // cRLIssuer name.
                    certIssuerName = (Name) certIssuerName.clone();
                    certIssuerName.add(rdn);
                    nameList.add(new GeneralName(certIssuerName));
                } else {
                    if (issuerName == null || issuerName.isNullDN()) {
                        throw new CRLManagerException(
                                "Certificate issuer name is null.");
                    }
                    // Cloned so that the certificate issuer name held by the entry stays
                    // unchanged.
                    certIssuerName = (Name) issuerName.clone();
                    certIssuerName.add(rdn);
                    nameList.add(new GeneralName(certIssuerName));
                }
            } else {
                Enumeration en = names.elements();
                while (en.hasMoreElements()) {
                    cur = (GeneralName) en.nextElement();
                    nameList.add(cur);
                }
            }
        } else {
            GeneralNames names = dp.getIssuer();
            if (names == null || names.size() <= 0) {
                throw new CRLManagerException("cRLIssuer is null.");
            }
            Enumeration en = names.elements();
            while (en.hasMoreElements()) {
                cur = (GeneralName) en.nextElement();
                nameList.add(cur);
            }
        }
        return (GeneralName[]) nameList.toArray(new GeneralName[0]);
    }

    /**
     * Reads the configuration into fields and global flags. The constructors only load properties,
     * so every getInstance path calls this once on the new instance.
     */
    private void init() {
        useMemoryCache = PropertyUtil.getBoolean(conf, USE_MEMORY_CACHE, false);
        if (!useMemoryCache) {
            if (PropertyUtil.getInt(conf, USE_MEMORY_CACHE_SF, 0) == 0) {
                useMemoryCache = false;
            } else {
                useMemoryCache = true;
            }
        }
        String autoClearPath = "";
        // Ensures at least one store path key is set. With neither key set, the long-form key gets
        // user.home plus DEFAULT_PATH_CRL_STORE. With only the short-form key set, its value stays
        // the store and that directory becomes the auto-clear path.
        if (conf.getProperty(PATH_CRL_STORE) == null) {
            if (conf.getProperty(PATH_CRL_STORE_SF) == null) {
                String fSep = System.getProperty("file.separator");
                conf.setProperty(PATH_CRL_STORE, System
                        .getProperty("user.home")
                        + fSep + DEFAULT_PATH_CRL_STORE);
            } else {
                autoClearPath = conf.getProperty(PATH_CRL_STORE_SF);
            }
        }
        // For example, default.hashAlg=SHA256 with HashAlgorithm=MD5 gives SHA256, while an unset
        // default.hashAlg with HashAlgorithm=MD5 gives MD5.
        hashAlg = conf.getProperty(HASH_ALGORITHM, "SHA1");
        if (hashAlg.equals("SHA1")) {
            hashAlg = conf.getProperty(HASH_ALGORITHM_SF, "SHA1");
        }
        // autoClearPath stays empty unless only the short-form store key was set.
        if (conf.getProperty(CRL_AUTO_CLEAR, "0").trim().equals("1"))
            CRLAutoClear.startClear(autoClearPath);

        if (conf.getProperty(CRL_ERROR_DEBUG, "0").trim().equals("1"))
            Debug.debug = true;
        else
            Debug.debug = false;
    }

    /**
     * Hashtable.keys never returns null, so with the memory cache on, only the table is listed,
     * even when it is empty. Otherwise each subdirectory of the store gives one key.
     */
    private Enumeration getKeys() {
        Enumeration keys = null;
        if (useMemoryCache && crlTable.keys() != null) {
            keys = crlTable.keys();
        } else {
            Vector fileList = new Vector();
            File storeFile = getStoreFile();
            File[] subDirs = storeFile.listFiles();
            for (int i = 0; subDirs != null && i < subDirs.length; i++) {
                if (subDirs[i].isDirectory())
                    fileList.add(subDirs[i].getName());
            }
            keys = fileList.elements();
        }
        return keys;
    }
}
