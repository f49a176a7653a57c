/*
 * Keeps one shared TDSManager that reads a signed tds.ini and decides whether this device takes
 * part. initialize builds the instance: the constructor copies tds.ini and its certificate from
 * assets into the working directory when the asset copy is newer, then runs parseTDS. parseTDS
 * checks the file against the certificate and reads the app's package section into an activation
 * flag and a per-thousand ratio. checkTDSAvailability turns the ratio into the availability flag,
 * and update reruns parsing and that check. The constructor never calls checkTDSAvailability, so
 * availability stays false until checkTDSAvailability or update runs.
 */
package com.telsarix.enginesdk;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.InvalidPropertiesFormatException;
import java.util.Properties;

class TDSManager {
    
    private static final String TAG = "TDSManager";
    
    private static final String TDS_CERT_FILE = "tdscer";
    private static final String TDS_FILE = "tds.ini";
    private static final String TDS_ASSET_PATH = "telsarix/engine/tds.ini";    
    private static final String TDS_CERT_FILE_ASSET = "telsarix/engine/tdscer";
    
    private static final String RATIO_KEY = "ratio";
    private static final String ACTIVATION_KEY = "activation";
    
    private static final int DEFAULT_RATIO = 1000;
    private static final int ACTIVATION_VALUE_ON = 1;
    private static final boolean DEFAULT_ACTIVATION = true;
    
    /**
     * Set in initialize before the constructor runs, because parseTDS looks up the INI section by
     * this name.
     */
    private static String PACKAGE_NAME;

    /**
     * volatile so that the unlocked first check in initialize, and getInstance, see either null or
     * a fully built instance.
     */
    private static volatile TDSManager INSTANCE;

    /**
     * Kept between 0 and DEFAULT_RATIO by parseTDS. It counts devices per thousand.
     */
    private int ratio = 0;
    private boolean activation = false;
    /**
     * Written only by checkTDSAvailability and clear, and read through getTDSAvailability.
     */
    private boolean availability = false;
    private String tdsPath;
    private String tdsCertPath;
    private INIParser iniParser;
    private SDKVerify verifier;

    /**
     * Both paths are the working directory plus a file name. Any failure in copying, verifying or
     * parsing is logged, resets the fields through clear and is rethrown, so initialize never
     * stores a half-built instance.
     */
    private TDSManager(Context context)
        throws SDKVerify.IntegrityException, IOException {
        iniParser = new INIParser();
        verifier = new SDKVerify();

        try {
            tdsPath = SDKContext.getWorkingDirectory(context) + TDS_FILE;
            tdsCertPath = SDKContext.getWorkingDirectory(context) + TDS_CERT_FILE;
            patchTDS(context);
            parseTDS();
        } catch (Throwable t) {
            SDKLogger.normalLog(TAG, "tds.ini error, " + t.toString());
            clear();
            throw t;
        }
    }

    /**
     * Returns null before initialize, after an initialize whose constructor threw, and after
     * destroy.
     */
    static TDSManager getInstance() {
        return INSTANCE;
    }

    /**
     * Uses double-checked locking, so later calls do nothing, even with another context. After a
     * failed attempt INSTANCE is still null, so the next call tries again.
     */
    static void initialize(SDKContext context)
        throws SDKVerify.IntegrityException, IOException {
        if (context == null)
            throw new IllegalArgumentException("context cannot be null");

        if (INSTANCE == null) {
            synchronized (TDSManager.class) {
                if (INSTANCE == null) {
                    Context appContext = context.getBaseContext();
                    // Must run before the constructor, because parseTDS inside it reads
                    // PACKAGE_NAME.
                    PACKAGE_NAME = appContext.getPackageName();
                    INSTANCE = new TDSManager(appContext);
                }
            }
        }
    }

    /**
     * A ratio counts per thousand. 1000 makes every device an adopter and 0 makes none. Any other
     * value picks a bucket from the device ID alone, so the result is stable for a device.
     */
    void checkTDSAvailability() {
        try {
            // The edge ratios decide the result without reading the device ID.
            if (ratio == DEFAULT_RATIO) {
                availability = true;
                return;
            } else if (ratio == 0) {
                availability = false;
                return;
            } else {
                // Check Adopter
                long adopterID;
                String FreezeDevice = MetadataManager.getString(MetadataManager.ID.METADATA_ID_ANDROID_ID);

                // A device with no Android ID is never an adopter.
                if (FreezeDevice == null) {
                    availability = false;
                    return;
                }

                // Drops the first two characters and reads the rest as hex. A shorter or non-hex
                // string throws, and the catch below logs it and rethrows.
                BigInteger longAdopterID = new BigInteger(FreezeDevice.substring(2), 16);
                // Worked example: if the ID gives 123456789, then 123456789 % 1000 = 789, which
                // is an adopter only when ratio > 789. The result is the same on every call.
                adopterID = Math.abs(longAdopterID.longValue() % (DEFAULT_RATIO));

                if (adopterID < ratio) {
                    SDKLogger.normalLog(TAG, "TDS Adopter percentage: " + ratio + ", adopter id: " + adopterID);
                    availability = true;
                    return;
                } else {
                    // not an adopter
                    availability = false;
                    return;
                }
            }
        }
        catch(Throwable t) {
            // On failure availability is not written, so it keeps its previous value.
            SDKLogger.normalLog(TAG, "Failed to TDS Availability function, Throwable: "+ t.toString());
            throw t;
        }
    }
    
    boolean getTDSAvailability(){
        return availability;
    }
    
    /**
     * Returns 0 on success and -1 on any failure. A failed parse can still have changed activation
     * or ratio, and then availability keeps its old value.
     */
    int update() {
        int result;
        try {
            parseTDS();
            checkTDSAvailability();
            
            result = 0;
        } catch (Throwable t) {
            result = -1;
        }

        return result;
    }

    /**
     * Holds the class lock so it cannot interleave with initialize. After it, a new initialize
     * builds a fresh instance.
     */
    void destroy() {
        synchronized (TDSManager.class) {
            clear();
            INSTANCE = null;
        }
    }

    /**
     * File.lastModified gives 0 for a missing file, so a missing working copy is always replaced
     * when the asset time is positive. A copy that returns nonzero aborts with IOException.
     */
    private void patchTDS(Context context) throws IOException {
        // tds.ini copy
        File tdsFile = new File(tdsPath);
        long lastModified = tdsFile.lastModified();
        long assetLastModified = SDKMetaData.getLastModifiedTime(TDS_ASSET_PATH);

        // Patch external tds.ini
        if (assetLastModified > lastModified) {
            // Remove previous files.
            tdsFile.delete();
            if (SDKUtils.copyFromAsset(context, TDS_ASSET_PATH, tdsPath, assetLastModified) != 0) {
                throw new IOException("Cannot copy " + TDS_FILE + " from assets.");
            }
        }

        // tdscer copy
        File tdscerFile = new File(this.tdsCertPath);
        long certFileLastModified = tdscerFile.lastModified();
        long certAssetLastModified = SDKMetaData.getLastModifiedTime(TDS_CERT_FILE_ASSET);

        // Patch external tdscer
        if (certAssetLastModified > certFileLastModified) {
            // Remove previous files.
            tdscerFile.delete();
            if (SDKUtils.copyFromAsset(context, TDS_CERT_FILE_ASSET, this.tdsCertPath, certAssetLastModified) != 0) {
                throw new IOException("Cannot copy " + TDS_CERT_FILE + " from assets.");
            }
        }
    }

    /**
     * Synchronized so that parses run by update do not overlap. Order matters: the signature is
     * verified first, then only the bytes before the signature are parsed.
     */
    private synchronized void parseTDS() throws SDKVerify.IntegrityException, IOException {
        // check integrity
        if (!verifier.verifyFiles(tdsPath, tdsCertPath)) {
            throw new SDKVerify.IntegrityException("tds.ini integrity check has failed.");
        }

        int signatureStartIndex = verifier.getSignatureStartOffset(tdsPath);
        // An offset of 0 means nothing comes before the signature, which is treated as empty
        // contents.
        if (signatureStartIndex <= 0) { // invalid index
            throw new SDKVerify.IntegrityException("cannot find signature tds.ini or empty contents.");
        }

        // Parsing stops at the signature offset, so signature bytes are never read as INI text. A
        // null map means the text is not in INI format.
        HashMap<String, Properties> parsedINI = iniParser.parse(tdsPath, signatureStartIndex);
        if (parsedINI == null)
            throw new InvalidPropertiesFormatException("Invalid tds.ini data format.");

        // TDS file has no data of this product.
        if (!parsedINI.containsKey(PACKAGE_NAME)) {
            this.activation = DEFAULT_ACTIVATION;
            this.ratio = DEFAULT_RATIO;
            return;
        }

        Properties packageProperties = parsedINI.get(PACKAGE_NAME);
        // Only the value 1, after trimming, turns activation on. A missing key throws
        // NullPointerException from trim, and a non-number throws NumberFormatException. Both
        // reach the caller's handler.
        this.activation = Integer.parseInt(packageProperties.getProperty(ACTIVATION_KEY).trim()) == ACTIVATION_VALUE_ON;
        if (this.activation) {  // activation ON
            // The accepted range is 0..1000 inclusive. For example, 250 enables adopter IDs
            // 0..249.
            int ratioValue = Integer.parseInt(packageProperties.getProperty(RATIO_KEY));
            if (ratioValue < 0 || ratioValue > DEFAULT_RATIO) {
                // Ratio is zeroed before throwing, so a later availability check enables no
                // device.
                ratio = 0;
                throw new InvalidPropertiesFormatException("Invalid tds.ini - Invalid ratio value.");
            }
            else
                this.ratio = ratioValue;
        } else {                // activation OFF
            // Activation off forces ratio 0, which makes checkTDSAvailability report false.
            this.ratio = 0;
        }
    }

    private void clear() {
        this.verifier = null;
        this.iniParser = null;
        this.ratio = 0;
        this.activation = false;
        this.tdsPath = null;
        this.availability = false;
    }
}
