/*
 * Derives device, caller and facet identifiers and wrap-key material for the authenticator, and
 * wraps hashing and symmetric encryption. Identifiers come from the PackageManager,
 * TelephonyManager and secure settings, and each result is cached in the app's default
 * SharedPreferences so later calls return the stored value. GetRealWrapKey prefers the IMEI from
 * getImei and falls back to getDeviceID. getDeviceID builds its value from the IMEI, SIM serial
 * and a secure setting on older releases, or from getDeviceUUID on newer ones. The private
 * savePreference and loadPreference pair is the only route to the shared preference store.
 */
package com.dalleria.oms.asm.utility;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.priretec.fido.util.StringDecoder;
import com.priretec.fido.crypto.util.ByteUtil;
import com.priretec.fido.crypto.cipher.SymmetricCipher;
import com.priretec.fido.crypto.exception.SymmetricCipherException;
import com.dalleria.common.logger.OnePassLogger;
import com.dalleria.oms.asm.ASMConst;
import com.dalleria.oms.asm.command.DeregisterIn;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.UUID;

public class ASMUtility {
	
	private static final String logTag = "ASMUtility";
	
	/**
	 * Preference keys for the cached identifiers; all of them live in the same default
	 * SharedPreferences file, so the names must stay distinct and stable or cached values are
	 * lost.
	 */
	private static final String omsImeiKey = "onepass_oms_imei";
	private static final String imeiKey = "onepass_sdk_imei";
	private static final String simSerialKey = "onepass_sdk_simserail";
	private static final String deviceIdKey = "onepass_sdk_deviceid";
	private static final String androidIdKey = "onepass_sdk_androidid";
	
	/**
	 * Set once the reflective class lookup in isLoadedSamsungPass succeeds, and never cleared, so
	 * later calls skip the lookup.
	 */
	private static boolean samsungPassLoaded = false;
	
	/**
	 * The four arrays are joined by ByteUtil.combine in the order wrapKey, deviceId, hmac, iv, and
	 * that joined buffer is hashed; reordering the arguments changes the token.
	 */
	public static byte[] generateKHAccessToken( 
			byte[] wrapKey, byte[] deviceId, byte[] hmac, byte[] iv) {
		
		OnePassLogger.d(logTag, DeregisterIn.decodeString(""),
				StringDecoder.decodeString(""));
		
		byte[] digest = null;
		
		byte[] token = ByteUtil.combine(wrapKey, deviceId, hmac, iv);
		
		try {
			// A missing SHA-256 provider surfaces as SymmetricCipherException; it is logged here
			// and the method returns null instead of throwing.
			digest = hashWithSHA256(token);
		} catch (SymmetricCipherException e) {
			OnePassLogger.e(logTag, DeregisterIn.decodeString(""),
					StringDecoder.decodeString("") + e.getMessage());
		}
		
		OnePassLogger.d(logTag, DeregisterIn.decodeString(""),
				StringDecoder.decodeString(""));
		
		return digest;
	}
	
	public static byte[] getCallerID(Context context) {
		OnePassLogger.d(logTag, DeregisterIn.decodeString(""),
				StringDecoder.decodeString(""));
		
		// Stays -1 only on the paths that return early, so the UID lookup below always runs with a
		// real UID.
		int uid = -1;
		try {
			String packageName = context.getPackageName();
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			uid = info.uid;
		}
		catch(PackageManager.NameNotFoundException e) {
			OnePassLogger.e(logTag, DeregisterIn.decodeString(""),
					StringDecoder.decodeString("")+e.getMessage());
			
			OnePassLogger.d(logTag, DeregisterIn.decodeString(""),
					StringDecoder.decodeString(""));
			
			return null;
		}
		catch(Exception e) {
			OnePassLogger.e(logTag, DeregisterIn.decodeString(""),
					StringDecoder.decodeString("") + e.getMessage());
			
			OnePassLogger.d(logTag, DeregisterIn.decodeString(""),
					StringDecoder.decodeString(""));
			
			return null;
		}
		
		// Several packages may share one UID; only the first returned name is used to pick the
		// signing certificate.
		String[] packageNames = context.getPackageManager().getPackagesForUid(uid);
		if(packageNames == null) {
			OnePassLogger.w(logTag, DeregisterIn.decodeString(""),
					StringDecoder.decodeString(""));
		
			OnePassLogger.d(logTag, DeregisterIn.decodeString(""),
					StringDecoder.decodeString(""));
		
			return null;
		}
		
		try {
			// Only the first signature of the package is read, so for multi-signer packages the
			// result depends on signer order; an empty package array throws here and ends in the
			// catch below, returning null.
			byte[] cert = context.getPackageManager().getPackageInfo(packageNames[0], PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
			InputStream input = new ByteArrayInputStream(cert);
			
			CertificateFactory cf = CertificateFactory.getInstance(DeregisterIn.decodeString(""));
			X509Certificate c = (X509Certificate) cf.generateCertificate(input);
			
			MessageDigest digest = MessageDigest.getInstance(StringDecoder.decodeString(""));
			
			OnePassLogger.d(logTag, DeregisterIn.decodeString(""),
					StringDecoder.decodeString(""));
			
			// The digest covers the re-encoded certificate from the factory, not the raw signature
			// bytes.
			return digest.digest(c.getEncoded());		
		} catch (Exception e) {
			OnePassLogger.e(logTag, DeregisterIn.decodeString(""),
					StringDecoder.decodeString("") + e.getMessage());
			
			OnePassLogger.d(logTag, DeregisterIn.decodeString(""),
					StringDecoder.decodeString(""));
			
			return null;
		}
	}
	
	/**
	 * Follows the same steps as getCallerID but starts from an Activity and catches only
	 * NameNotFoundException in the first lookup, so other exceptions there propagate to the
	 * caller.
	 */
	public static byte[] getASMFacetID(Activity activity) {
		OnePassLogger.d(logTag, StringDecoder.decodeString(""),
				DeregisterIn.decodeString(""));
		
		int uid = -1;
		try {
			ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
			uid = info.uid;
		}
		catch(PackageManager.NameNotFoundException e) {
			OnePassLogger.e(logTag, StringDecoder.decodeString(""),
					DeregisterIn.decodeString("")+e.getMessage());
			
			OnePassLogger.d(logTag, StringDecoder.decodeString(""),
					DeregisterIn.decodeString(""));
			
			return null;
		}
		
		String[] packageNames = activity.getPackageManager().getPackagesForUid(uid);
		if(packageNames == null) {
			OnePassLogger.w(logTag, StringDecoder.decodeString(""),
					DeregisterIn.decodeString(""));
			
			OnePassLogger.d(logTag, StringDecoder.decodeString(""),
					DeregisterIn.decodeString(""));
			
			return null;
		}
		
		try {
			byte[] cert = activity.getPackageManager().getPackageInfo(packageNames[0], PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
			InputStream input = new ByteArrayInputStream(cert);
			
			CertificateFactory cf = CertificateFactory.getInstance(StringDecoder.decodeString(""));
			X509Certificate c = (X509Certificate) cf.generateCertificate(input);
			
			MessageDigest digest = MessageDigest.getInstance(DeregisterIn.decodeString(""));
			
			OnePassLogger.d(logTag, StringDecoder.decodeString(""),
					DeregisterIn.decodeString(""));
			
			return digest.digest(c.getEncoded());		
		} catch (Exception e) {
			OnePassLogger.e(logTag, StringDecoder.decodeString(""),
					DeregisterIn.decodeString("") + e.getMessage());
			
			OnePassLogger.d(logTag, StringDecoder.decodeString(""),
					DeregisterIn.decodeString(""));
			
			return null;
		}
	}

	/**
	 * The context is not used; the result is the bytes of a fixed decoded string in the platform
	 * default charset.
	 */
	public static byte[] getPersonaId(Context context) {
		return StringDecoder.decodeString("").getBytes();
	}
	
	/**
	 * Loads a class by name at run time, creates it with its no-argument constructor and calls a
	 * two-String method on it with the challenge and AAID, so the feature works only when that
	 * class is on the classpath.
	 */
	public static String getNewFinalChallengeParmas(String finalChallenge, String aaid) {
		OnePassLogger.d(logTag, StringDecoder.decodeString(""),
				DeregisterIn.decodeString(""));
		
		Object ret = null;
		try {
			String className = StringDecoder.decodeString("");
			// Class.forName reports a missing class by throwing, which lands in the catch below.
			Class c = Class.forName(className);
			if(c == null) {
				OnePassLogger.w(logTag, DeregisterIn.decodeString(""),
						StringDecoder.decodeString(""));
				
				OnePassLogger.d(logTag, DeregisterIn.decodeString(""),
						StringDecoder.decodeString(""));
				return null;
			}
			
			Object obj = c.newInstance();
			if(obj == null) {
				OnePassLogger.w(logTag, DeregisterIn.decodeString(""),
						StringDecoder.decodeString(""));
				
				OnePassLogger.d(logTag, DeregisterIn.decodeString(""),
						StringDecoder.decodeString(""));
				return null;
			}
			
			Method m = obj.getClass().getMethod(DeregisterIn.decodeString(""), String.class, String.class);
			if(m == null) {
				OnePassLogger.w(logTag, StringDecoder.decodeString(""),
						DeregisterIn.decodeString(""));
				
				OnePassLogger.d(logTag, StringDecoder.decodeString(""),
						DeregisterIn.decodeString(""));
				return null;
			}
			
			ret = m.invoke(obj, finalChallenge, aaid);
			
			OnePassLogger.d(logTag, StringDecoder.decodeString(""),
					DeregisterIn.decodeString(""));
			
			// On any exception the catch returns ret, which is still null unless invoke had
			// already run.
			return (String) ret;
		}
		catch(Exception e) {
			OnePassLogger.e(logTag, StringDecoder.decodeString(""),
					DeregisterIn.decodeString("") + e.getMessage());
			
			OnePassLogger.d(logTag, StringDecoder.decodeString(""),
					DeregisterIn.decodeString(""));
			
			return (String) ret;
		}
	}
	
	public static int getResourceID(String dir, String fileName, Context context) {
			// Resources.getIdentifier returns 0 when no resource of that name and type exists in
			// this package.
			return context.getResources().getIdentifier(fileName, dir, context.getPackageName());
	}

	/**
	 * Only a positive result is remembered; while the class is absent every call retries the
	 * lookup and logs the failure.
	 */
	public static boolean isLoadedSamsungPass() {
		OnePassLogger.d(logTag, DeregisterIn.decodeString(""),
				StringDecoder.decodeString(""));
		
		if(samsungPassLoaded) {
			OnePassLogger.i(logTag, DeregisterIn.decodeString(""), 
					StringDecoder.decodeString(""));
			OnePassLogger.d(logTag, DeregisterIn.decodeString(""),
					StringDecoder.decodeString(""));
			return true;
		}
		
		try {
			Class c = Class.forName(DeregisterIn.decodeString(""));
			if(c != null) {
				OnePassLogger.i(logTag, StringDecoder.decodeString(""),
						DeregisterIn.decodeString(""));
				samsungPassLoaded = true;
				OnePassLogger.d(logTag, StringDecoder.decodeString(""),
						DeregisterIn.decodeString(""));
			
				return true;
			}
		} catch (Exception e) {
			OnePassLogger.e(logTag, StringDecoder.decodeString(""),
					DeregisterIn.decodeString("") + e.getMessage());
		}
		
		OnePassLogger.d(logTag, StringDecoder.decodeString(""),
				DeregisterIn.decodeString(""));
		return false;
	}
	
	/**
	 * Declared to throw SymmetricCipherException so callers handle one exception type for both
	 * hashing and ciphering.
	 */
	public static byte[] hashWithSHA256(byte[] token) throws SymmetricCipherException {
        OnePassLogger.d(logTag, StringDecoder.decodeString(""),
        		DeregisterIn.decodeString(""));
        
        byte[] digest = null;
        
        try {
                MessageDigest md = MessageDigest.getInstance("SHA-256");
                md.update(token);
                digest = md.digest();

                OnePassLogger.d(logTag, StringDecoder.decodeString(""),
                		DeregisterIn.decodeString(""));
        }
        catch (NoSuchAlgorithmException e) {
                OnePassLogger.e(logTag, StringDecoder.decodeString(""), 
                		DeregisterIn.decodeString("") + e.getMessage());

                OnePassLogger.d(logTag, StringDecoder.decodeString(""),
                		DeregisterIn.decodeString(""));

                throw new SymmetricCipherException(StringDecoder.decodeString(""));
        }
        
        return digest;
	}
	
	/**
	 * The wrap key is passed to SymmetricCipher as its password argument; encryptwithWrapKey and
	 * decryptwithWrapKey must be given the same key for a round trip to work.
	 */
	public static byte[] encryptwithWrapKey(byte[] dek, byte[] password) throws SymmetricCipherException {
		OnePassLogger.d(logTag, DeregisterIn.decodeString(""),
				StringDecoder.decodeString(""));
		return SymmetricCipher.encrypt(dek, password);
	}

	
	public static byte[] decryptwithWrapKey(byte[] edek, byte[] password) throws SymmetricCipherException {
		OnePassLogger.d(logTag, DeregisterIn.decodeString(""),
				StringDecoder.decodeString(""));
		return SymmetricCipher.decrypt(edek, password);
	}
	
	
	/**
	 * Returns true when either the brand or the manufacturer matches its decoded name, ignoring
	 * case; a null brand or manufacturer gives false before any comparison.
	 */
	public static boolean isSamsungDevice() {
		OnePassLogger.d(logTag, DeregisterIn.decodeString(""),
				StringDecoder.decodeString(""));
		
        String deviceBrand = android.os.Build.BRAND;
        String deviceManufacturer = android.os.Build.MANUFACTURER;

        OnePassLogger.i(logTag, DeregisterIn.decodeString(""),
        		StringDecoder.decodeString("") + deviceBrand);
        
        OnePassLogger.i(logTag, DeregisterIn.decodeString(""),
        		StringDecoder.decodeString("") + deviceManufacturer);
        
        OnePassLogger.d(logTag, DeregisterIn.decodeString(""),
        		StringDecoder.decodeString(""));
        
        if (( deviceBrand == null ) || (deviceManufacturer == null))	return false;
        
        if (deviceBrand.compareToIgnoreCase(DeregisterIn.decodeString("")) == 0)
                return true;
        
        if (deviceManufacturer.compareToIgnoreCase(StringDecoder.decodeString("")) == 0)
                return true;
        
		return false;
    }
	
	
	/**
	 * Lookup order is the OMS key, then the SDK key, then the TelephonyManager; only a non-empty
	 * cached value short-circuits, and a fresh read is stored only under the SDK key.
	 */
	private static String getImei(Context context) {
		String imei = "";

		OnePassLogger.d(logTag, DeregisterIn.decodeString(""),
				StringDecoder.decodeString(""));

		String loadedImei = loadPreference( omsImeiKey, context);
		if( ( loadedImei !=null ) && (!loadedImei.isEmpty()) ) {
			OnePassLogger.i(logTag, DeregisterIn.decodeString(""),
					StringDecoder.decodeString(""));
			
			OnePassLogger.d(logTag, DeregisterIn.decodeString(""),
					StringDecoder.decodeString(""));
			
			return loadedImei;
		}
		
		loadedImei = loadPreference( imeiKey, context);
		if( ( loadedImei !=null ) && (!loadedImei.isEmpty()) ) {
			OnePassLogger.i(logTag, DeregisterIn.decodeString(""),
					StringDecoder.decodeString(""));
			
			OnePassLogger.d(logTag, DeregisterIn.decodeString(""),
					StringDecoder.decodeString(""));
			
			return loadedImei;
		}
		
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(DeregisterIn.decodeString(""));
			// String concatenation turns a null device ID into the text "null", so imei is never
			// null; if the call throws, imei stays empty.
			imei += telephonyManager.getDeviceId();
		}
		catch(Exception e) {
			OnePassLogger.e(logTag, StringDecoder.decodeString(""),
					DeregisterIn.decodeString("") + e.getMessage());
		}
		
		OnePassLogger.i(logTag, StringDecoder.decodeString(""),
				DeregisterIn.decodeString(""));
		
		// The value is saved even when it is empty, but an empty cached value is ignored on the
		// next call, so the telephony read is retried until something non-empty is obtained.
		savePreference(imeiKey, imei, context);
		
		OnePassLogger.d(logTag, StringDecoder.decodeString(""),
				DeregisterIn.decodeString(""));
		
		return imei;
	}
	

	public static byte[] GetRealWrapKey(Context context) {
		OnePassLogger.d(logTag, DeregisterIn.decodeString(""),
				StringDecoder.decodeString(""));
		
		// Falls back to the generated device ID when no usable IMEI is available
		byte[] ret = null;
		String imei = getImei(context);
		// Besides null or empty, two decoded placeholder strings are treated as unusable, compared
		// ignoring case.
		if( (imei==null) || (imei.isEmpty())
				|| DeregisterIn.decodeString("").equalsIgnoreCase(imei) || StringDecoder.decodeString("").equalsIgnoreCase(imei) ) 
			ret = getDeviceID(context);
		else 
			ret = imei.getBytes();

		OnePassLogger.d(logTag, DeregisterIn.decodeString(""),
				StringDecoder.decodeString(""));
		
		return ret;
		
	}
	
	
	/**
	 * Passing null makes the two-argument overload fetch the IMEI itself when it has to build a
	 * new ID.
	 */
	public static byte[] getDeviceID(Context context) {
		return getDeviceID(null, context);
	}

	/**
	 * Same cache-then-read pattern as getImei: a non-empty cached serial is returned at once,
	 * otherwise the telephony value is read, saved and returned.
	 */
	public static String GetSimSerial(Context context) {
		String simSerial = "";

		OnePassLogger.d(logTag, DeregisterIn.decodeString(""),
				StringDecoder.decodeString(""));

		String loadedSimSerial = loadPreference( simSerialKey, context);
		if( ( loadedSimSerial !=null ) && (!loadedSimSerial.isEmpty()) ) {
			return loadedSimSerial;
		}
		
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(DeregisterIn.decodeString(""));
			simSerial += telephonyManager.getSimSerialNumber();	
		}
		catch(Exception e) {
			OnePassLogger.e(logTag, StringDecoder.decodeString(""),
					DeregisterIn.decodeString("") + e.getMessage());
		}
		
		OnePassLogger.i(logTag, StringDecoder.decodeString(""),
				DeregisterIn.decodeString(""));
		
		savePreference(simSerialKey, simSerial, context);
		OnePassLogger.d(logTag, StringDecoder.decodeString(""),
				DeregisterIn.decodeString(""));
		return simSerial;
	}
	
	/**
	 * A cached ID wins over everything, so the imei argument is only used when no ID has been
	 * stored yet and the release is Android P or older.
	 */
	public static byte[] getDeviceID(String imei, Context context) {
		OnePassLogger.d(logTag, StringDecoder.decodeString(""),
				DeregisterIn.decodeString(""));
		
		String loadedDeviceId = loadPreference( deviceIdKey, context );
		OnePassLogger.i(logTag, StringDecoder.decodeString(""),
				DeregisterIn.decodeString(""));
		
		if( ( loadedDeviceId !=null ) && (!loadedDeviceId.isEmpty()) ) {
			OnePassLogger.i(logTag, StringDecoder.decodeString(""),
					DeregisterIn.decodeString(""));
			
			OnePassLogger.d(logTag, StringDecoder.decodeString(""),
					DeregisterIn.decodeString(""));
			
			return loadedDeviceId.getBytes();
		}
		
		byte[] deviceId = null;
		
		String strID = "";
		
		try {
			// Up to Android P the ID mixes IMEI, SIM serial and a secure setting; newer releases
			// use getDeviceUUID.
			if ( android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.P ) {
            	if(imei == null)
            		imei = getImei(context);

				OnePassLogger.i(logTag, StringDecoder.decodeString(""),
						DeregisterIn.decodeString(""));
            	
                String szSimSerail = GetSimSerial(context);

				OnePassLogger.i(logTag, StringDecoder.decodeString(""),
						DeregisterIn.decodeString(""));
                
                // Prefixing "" turns a null setting into the text "null" so hashCode below cannot
                // fail on it.
                String m_szAndroidID = "" + Settings.Secure.getString(context.getContentResolver(),
								StringDecoder.decodeString(""));

				OnePassLogger.i(logTag, DeregisterIn.decodeString(""),
						StringDecoder.decodeString(""));

				// Android ID hash in the high half; IMEI hash (upper 32 bits) combined with the SIM serial hash in the low half
				long i_szAndroidID = m_szAndroidID.hashCode();
				long i_imei = (long) imei.hashCode() << 32;
                // Example: an IMEI hash of 5 shifted gives 0x0000000500000000, and OR with a SIM
                // serial hash of 7 gives 0x0000000500000007 as the UUID's low 64 bits.
                long i_szSimSerail = szSimSerail.hashCode() | i_imei;
				
                strID = (new UUID(i_szAndroidID, i_szSimSerail)).toString();
            }
            else {
            	strID = getDeviceUUID(context);
            }
			
			// The UUID text is 36 characters, so the stored ID is 48 Base64 characters with no
			// line breaks; the cached string is returned in this encoded form on later calls.
			deviceId = Base64.encode(strID.getBytes(), Base64.NO_WRAP);
		}
		catch(Exception e) {
			OnePassLogger.e(logTag, DeregisterIn.decodeString(""),
					StringDecoder.decodeString("") + e.getMessage());
		}
		
		savePreference(deviceIdKey, new String(deviceId), context);
		OnePassLogger.d(logTag, DeregisterIn.decodeString(""),
				StringDecoder.decodeString(""));
		
		return deviceId;
	}
	

	/**
	 * The value cached under androidIdKey is a UUID string, not the raw setting, so it is parsed
	 * back with UUID.fromString, which throws on a malformed stored value.
	 */
	public static String getDeviceUUID(Context context) {
		OnePassLogger.d(logTag, StringDecoder.decodeString(""),
				DeregisterIn.decodeString(""));
		
		String szAndroidID = loadPreference( androidIdKey, context );
		
		UUID uuid;
		
		if( ( szAndroidID !=null ) && (!szAndroidID.isEmpty()) ) {
			uuid = UUID.fromString(szAndroidID);
		}
		else {
			final Context tempContext = context;
			szAndroidID = android.provider.Settings.Secure.getString(context.getContentResolver(), StringDecoder.decodeString(""));
			
			try {
				// A null setting fails this inequality test and then throws on getBytes, which the
				// catch turns into a random UUID.
				if (!DeregisterIn.decodeString("").equals(szAndroidID)) {
				    // nameUUIDFromBytes gives a name-based UUID, so the same setting value always
				    // yields the same UUID.
				    uuid = UUID.nameUUIDFromBytes(szAndroidID.getBytes(StringDecoder.decodeString("")));
				} else {
					final String deviceId = ((TelephonyManager)tempContext.getSystemService(DeregisterIn.decodeString(""))).getDeviceId( );
				    // With no device ID available the UUID is random, and only the cached copy
				    // keeps it the same across calls.
				    uuid = deviceId!=null ? UUID.nameUUIDFromBytes(deviceId.getBytes(StringDecoder.decodeString(""))) : UUID.randomUUID();
				}		
			} catch (Exception e) {
				OnePassLogger.e(logTag, DeregisterIn.decodeString(""),
						StringDecoder.decodeString("") + e.getMessage());
				uuid = UUID.randomUUID();
			}
			
			// Saving here is what makes random or derived UUIDs stable across later calls.
			savePreference(androidIdKey, uuid.toString(), context);	
		}
		
		OnePassLogger.d(logTag, DeregisterIn.decodeString(""),
				StringDecoder.decodeString(""));
		return uuid.toString();
	}
	
	private static void savePreference( String aKey, String aValue, Context context ) {
		OnePassLogger.d(logTag, StringDecoder.decodeString(""),
				DeregisterIn.decodeString(""));
		
		OnePassLogger.i(logTag, StringDecoder.decodeString(""),
				DeregisterIn.decodeString("") + aKey);
		
		OnePassLogger.i(logTag, StringDecoder.decodeString(""),
				DeregisterIn.decodeString(""));
		
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString( aKey, aValue );
		// commit writes synchronously, so the value is on disk before the method returns and a
		// load straight after sees it.
		editor.commit();
		
		OnePassLogger.d(logTag, StringDecoder.decodeString(""),
				DeregisterIn.decodeString(""));
	}
	
	private static String loadPreference( String aKey, Context context ) {
		OnePassLogger.d(logTag, StringDecoder.decodeString(""),
				DeregisterIn.decodeString(""));
		
		OnePassLogger.i(logTag, StringDecoder.decodeString(""),
				DeregisterIn.decodeString("") + aKey);

		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

		String value = "";
		// A missing key gives an empty string, so callers test only for empty, never for null.
		if(sharedPreferences.contains(aKey)) {
			value = sharedPreferences.getString( aKey, "" );
		}
		
		OnePassLogger.i(logTag, StringDecoder.decodeString(""),
				DeregisterIn.decodeString(""));
		
		OnePassLogger.d(logTag, StringDecoder.decodeString(""),
				DeregisterIn.decodeString(""));
		return value;
	}

	/**
	 * Linear scan of ASMConst.aaidsPrivAuthnr using exact, case-sensitive equals; a null argument
	 * matches no non-null entry and gives false.
	 */
	public static boolean isPrivateCertAuthnr(String androidKeyStoreAaid) {
		for(String aaid : ASMConst.aaidsPrivAuthnr) {
			if(aaid.equals(androidKeyStoreAaid)) return true;
		}
		
		return false;
	}
	
}
