/*
 * Static Android helpers that detect device and package ABIs, query network and storage, copy
 * assets and directory trees, unpack a zip asset, exchange text over an HttpURLConnection and map
 * storage document URIs to file paths. getApplicationABI intersects getDeviceSupportedABIs with
 * the ABIs found in the installed APK by getPackageNativeLibraryABIs. copyFromAsset relies on
 * copyStream, while copy and extractFromAsset use delete to remove a partly written output after a
 * failure. isDownloadDirDocumentUri chains getPathFromDocumentUri into isDownloadPath. The only
 * shared state is the log tag, and writeStream must run before readStream on the same connection.
 */
package com.telsarix.enginesdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.provider.DocumentsContract;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import ze.IQ;

public class SDKUtils {

	/**
	 * Tag passed to SDKLogger for every log line written by this class.
	 */
	private final static String TAG = "SDKUtils";

	/**
	 *
	 * Return Supported Device ABI list
	 *
	 * @param context
	 * @return
	 * @throws IllegalArgumentException context is not valid
	 */
	public static String[] getDeviceSupportedABIs(Context context) throws IllegalArgumentException {

		// A null context is rejected here even though the ABI lookup below never reads it.
		if (context == null) {
			throw new IllegalArgumentException("Invalid application context.");
		}

		try {

			// Before Lollipop the platform exposes only a primary and a secondary ABI, so a
			// two-element array is built; later versions return the platform list in preference
			// order. Null comes back only if reading these fields throws.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				return new String[]{
					Build.CPU_ABI,
					Build.CPU_ABI2
				};
			} else {
				return Build.SUPPORTED_ABIS;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 *
	 * Return maximum supporting & application supporting ABI
	 *
	 * @param context
	 * @param packageName
	 * @return maximum supporting & application supporting ABI, null if not supported
	 * @throws IllegalArgumentException context or packageName is not valid
	 */
	public static String getApplicationABI(Context context, String packageName) throws IllegalArgumentException {

		// Both a null context and a blank package name fail with the same message.
		if (context == null || isEmptyString(packageName)) {
			throw new IllegalArgumentException("Invalid application context.");
		}

		try {

			// Device ABIs come first because the outer loop below follows their order, so the
			// device's most preferred ABI that the package also ships wins.
			String[] deviceSupportedABIs = getDeviceSupportedABIs(context);

			if (deviceSupportedABIs == null) {
				return null;
			}

			String[] applicationABIs = getPackageNativeLibraryABIs(context, packageName);

			if (applicationABIs == null) {
				return null;
			}

			// An empty result means the APK has no recognised native library entries, so the
			// device's most preferred ABI is returned.
			if (applicationABIs.length == 0) {
				return deviceSupportedABIs[0];
			}

			String targetABI = null;

			// Example: device {arm64-v8a, armeabi-v7a, armeabi} with package {armeabi, x86} fails
			// on arm64-v8a and armeabi-v7a, then matches armeabi and returns "armeabi". If nothing
			// matches, the loops end and null is returned.
			for (String deviceSupportedABI : deviceSupportedABIs) {

				for (String applicationABI : applicationABIs) {

					if (deviceSupportedABI.equals(applicationABI)) {

						if (applicationABI.equals("armeabi-v7a")) {
							targetABI = "armeabi";
						} else {
							targetABI = applicationABI;
						}

						return targetABI;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 *
	 * Return Application Native Library ABI
	 *
	 * @param context
	 * @param packageName
	 * @return
	 * @throws IllegalArgumentException context is not valid
	 */
	public static String[] getPackageNativeLibraryABIs(Context context, String packageName)
			throws IllegalArgumentException {

		// The package's APK is opened as a zip, and every entry name is checked against the
		// library directory prefixes in SDKConstants.
		if (context == null || isEmptyString(packageName)) {
			throw new IllegalArgumentException("Invalid application context.");
		}

		ZipFile zipFile = null;

		try {

			// GET_UNINSTALLED_PACKAGES also matches packages that are not fully installed. An
			// unknown package throws, which ends in the catch and a null result.
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);

			if (info == null) {
				return null;
			}

			// sourceDir is the path of the package's APK, which is a zip archive.
			zipFile = new ZipFile(info.sourceDir);

			Set<String> abiSet = new HashSet<String>();

			Enumeration<? extends ZipEntry> e = zipFile.entries();

			if (e == null) {
				return null;
			}

			while (e.hasMoreElements()) {

				ZipEntry entry = e.nextElement();

				String name = entry.getName();

				// Only the first matching prefix counts, so this branch order decides the result
				// if one prefix constant begins with another. The mapped names are fixed strings,
				// so every ARM32 entry reports "armeabi".
				if (name.startsWith(SDKConstants.ABI_LIB_ARM32)) {
					abiSet.add("armeabi");
				} else if (name.startsWith(SDKConstants.ABI_LIB_ARM64)) {
					abiSet.add("arm64-v8a");
				} else if (name.startsWith(SDKConstants.ABI_LIB_X86)) {
					abiSet.add("x86");
				} else if (name.startsWith(SDKConstants.ABI_LIB_X86_64)) {
					abiSet.add("x86_64");
				}
			}

			// The set removes duplicates because each ABI appears once per library file. The array
			// order is whatever the HashSet gives, and it is empty when no entry matched.
			return abiSet.toArray(new String[abiSet.size()]);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			try {

				if (zipFile != null) {
					zipFile.close();
				}
			} catch (IOException ie) {
				ie.printStackTrace();
			}
		}
		// Reached only after an exception; the zip file was already closed in finally.
		return null;
	}

	/**
	 *
	 * Returns if string is null or Number of characters is zero
	 *
	 * @param str
	 * @return If string is null or Number of characters is zero then return true, if not then return false
	 */
	public static boolean isEmptyString(String str) {

		// Trimming makes whitespace-only text count as empty, so "  " returns true.
		return (str == null || str.trim().length() == 0);
	}

	/**
	 *
	 * Return connected network status
	 *
	 * @param context
	 * @return Return connected network status (ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_DUMMY)<br />
	 * If network error then return -1
	 * @throws IllegalArgumentException context is not valid
	 */
	@SymIndex.STIndex(index = 182)
	public static int getConnectedNetworkType(Context context) throws IllegalArgumentException
	{
		if (context == null) {
			throw new IllegalArgumentException("Invalid application context.");
		}

		try {

			// Any failure in the lookup, including a missing service, is reported as -1 rather
			// than thrown.
			ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

			if (connectivityManager == null) {
				return -1;
			}

			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

			// A network that exists but is not connected also yields -1, not its type.
			if (networkInfo != null && networkInfo.isConnected()) {
				return networkInfo.getType();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 *
	 * Delete file
	 *
	 * @param file
	 * @return if file is directory, it will be called recursively.<br />
	 * Return value is result of directory, file delete
	 */
	public static boolean delete(File file) {

		// Directories are emptied depth-first, because File.delete removes only an empty
		// directory.
		if (file == null) {
			return false;
		}

		if (file.isDirectory()) {

			// list() returns null when the directory cannot be read, and that counts as failure.
			String[] arr = file.list();

			if (arr == null) {
				return false;
			}

			// The first child that cannot be deleted stops the walk, so items already deleted stay
			// gone and the rest stay in place.
			for (String f : arr) {

				if (!SDKUtils.delete(new File(file, f))){
					return false;
				}
			}
		}
		// For a plain file, or a directory now empty, this one call gives the result.
		return file.delete();
	}

	/**
	 *
	 * Copy from InputStream to OutputStream
	 *
	 * @param is
	 * @param os
	 * @return If copy success return ture, faild or not correct take parameter is false
	 * @throws IOException
	 */
	public static boolean copyStream(InputStream is, OutputStream os) throws IOException {

		// A null stream on either side returns false without throwing; read and write errors
		// propagate to the caller.
		if (is == null || os == null) {
			return false;
		}

		byte[] buf = new byte[1024];
		int totalReadBytes = 0;
		int readBytes = 0;

		// available() is read once before copying and used only for the success check below.
		// Neither stream is closed here, so the caller owns both.
		int availableBytes = is.available();

		while ((readBytes = is.read(buf)) != -1) {

			os.write(buf, 0, readBytes);
			totalReadBytes += readBytes;
		}

		// Success means at least as many bytes were copied as available() reported before the
		// first read, since available() may report less than the full length. Counting in int
		// limits this to streams under 2 GB.
		return (availableBytes <= totalReadBytes);
	}

	/**
	 *
	 * Extracts a zip asset next to the given name in the files directory
	 *
	 * @param context
	 * @param assetFileName
	 * @return 0 on success, -1 on failure
	 */
	public static int extractFromAsset(Context context, String assetFileName) {

		String canonicalName;

		final int BUFFER = 1024;
		byte [] buffer = new byte[BUFFER];

		// Entries are unpacked relative to the parent of filesDir/assetFileName. For "data.zip"
		// that is filesDir itself, and for "sub/data.zip" it is filesDir/sub. A null context
		// throws here, before the try.
		File exportDir = new File(context.getFilesDir() + File.separator + assetFileName);

		ZipInputStream zipInputStream = null;
		FileOutputStream fileOutputStream = null;

		InputStream source = null;
		File extractedFile = null;

		try {

			// The stream for the asset path is wrapped in a ZipInputStream, so it must hold zip
			// data.
			source = IQ.Ql(context.getAssets(), new File(assetFileName).getPath());

			zipInputStream = new ZipInputStream(source);

			// The canonical directory ends with a separator so the prefix test below cannot match
			// a sibling folder whose name only starts the same way.
			canonicalName = new File(exportDir.getParent()).getCanonicalPath() + File.separator;

			ZipEntry zipEntry = null;

			while ((zipEntry = zipInputStream.getNextEntry()) != null) {

				String name = zipEntry.getName();
				extractedFile = new File(canonicalName + name);

				// Entry names such as "../x" resolve outside the target directory; they throw,
				// which ends in the catch and returns -1.
				if (!extractedFile.getCanonicalPath().startsWith(canonicalName)) {
					throw new SecurityException("zip path traversal vulnerability found!");
				}

				// Directory entries are only created, and the entry is closed before moving on.
				// extractedFile is cleared so the failure path never deletes a directory that was
				// created successfully.
				if (zipEntry.isDirectory()) {

					extractedFile.mkdirs();

					if (!extractedFile.isDirectory()) {
						throw new IOException("Cannot create directory: " + extractedFile.getPath());
					}

					zipInputStream.closeEntry();

					extractedFile = null;
					continue;
				}

				// Parent folders are created on demand because a zip may list a file before its
				// directory entry, or not list the directory at all.
				if (!extractedFile.getParentFile().exists() && !extractedFile.getParentFile().mkdirs()) {
					throw new IOException("Failed mkdirs(" + extractedFile + ")");
				}

				int count = 0;
				int totalCount = 0;
				fileOutputStream = new FileOutputStream(extractedFile);

				while ((count = zipInputStream.read(buffer)) != -1) {

					fileOutputStream.write(buffer, 0, count);
					totalCount += count;
				}

				// The written byte count must equal the size recorded in the entry; any difference
				// is treated as a failed write.
				if (totalCount != zipEntry.getSize()) {
					throw new IOException("Cannot extract file: " + name + ", fwrite failed.");
				}

				fileOutputStream.close();
				fileOutputStream = null;

				zipInputStream.closeEntry();

				extractedFile = null;
			}

			// finally still closes the zip and asset streams before this 0 reaches the caller.
			return 0;

		} catch (Throwable e) {

			// Every Throwable, including the SecurityException above, ends here. Only the entry
			// being written is removed; files extracted earlier stay on disk.
			e.printStackTrace();

			try {

				if (zipInputStream != null) {
					zipInputStream.closeEntry();
				}
			} catch (Throwable te) { }

			try {

				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
			} catch (Throwable te) { }

			try {

				// extractedFile is non-null only while a file entry is in progress, so this
				// deletes just the partial output.
				if (extractedFile != null) {
					SDKUtils.delete(extractedFile);
				}

				if (zipInputStream != null) {
					zipInputStream.close();
				}
			} catch (Throwable te) { }

			try {

				if (source != null) {
					source.close();
				}
			} catch (Throwable te) { }

			try {

				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
			} catch (Throwable te) { }
		} finally {

			try {

				if (zipInputStream != null) {
					zipInputStream.close();
				}
			} catch (Exception te) { }

			try {

				if (source != null) {
					source.close();
				}
			} catch (Exception te) { }

			try {

				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
			} catch (Throwable te) { }

		}
		// Reached only after the catch block, so -1 always means some entry failed.
		return -1;
	}

	/**
	 *
	 * Return random string
	 *
	 * @param length
	 * @return Random string
	 */
	public static String randomString(int length) {

		String tmp = "abcdefghijklmnopqrstuvwxyzABCDEEFGHIJKLMNOPQRSTUVWXYZ0123456789";

		char[] tmpArray = tmp.toCharArray();

		// Lengths below 1 throw IllegalArgumentException, which callers must catch or avoid.
		if (length < 1) {
			throw new IllegalArgumentException("length < 1 ");
		}

		StringBuilder strBuild = new StringBuilder();
		Random random = new Random();

		for (int i = 0; i < length; i++) {
			// Each character is picked independently and uniformly by index from the alphabet
			// array, using a new java.util.Random per call.
			strBuild.append(tmpArray[random.nextInt(tmpArray.length)]);
		}
		return strBuild.toString();
	}

	/**
	 *
	 * Returns the available size on the internal storage
	 *
	 * @return available size
	 */
	@SuppressWarnings("deprecation")
	public static long getAvailableInternalSize() {

		long availableSize = -1;

		StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());

		int sdkVer = Build.VERSION.SDK_INT;
		int minJELLY_BEAN_MR2 = Build.VERSION_CODES.JELLY_BEAN_MR2;

		// getAvailableBytes exists only from API 18. Older versions multiply block size by free
		// block count, done in long so large volumes do not overflow.
		if (sdkVer >= minJELLY_BEAN_MR2) {
			availableSize = statFs.getAvailableBytes();
		} else {

			long blockSize = statFs.getBlockSize();
			long availableBlocks = statFs.getAvailableBlocks();

			// Example: 4096-byte blocks times 1,000,000 free blocks gives 4,096,000,000 bytes,
			// which is more than an int can hold.
			availableSize = blockSize * availableBlocks;
		}
		return availableSize;
	}

	/**
	 *
	 * Returns the total size on the internal storage
	 *
	 * @return Total size
	 */
	@SuppressWarnings("deprecation")
	public static long getTotalInternalSize() {

		long totalSize = -1;

		StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());

		int sdkVer = Build.VERSION.SDK_INT;
		int minJELLY_BEAN_MR2 = Build.VERSION_CODES.JELLY_BEAN_MR2;

		if (sdkVer >= minJELLY_BEAN_MR2) {
			totalSize = statFs.getTotalBytes();
		} else {

			long blockSize = statFs.getBlockSize();
			long blockCount = statFs.getBlockCount();

			totalSize = blockSize * blockCount;
		}
		return totalSize;
	}

	/**
	 *
	 * Returns the available size on the external storage
	 *
	 * @return Available size<br />
	 * If failed return -1
	 */
	@SuppressWarnings("deprecation")
	public static long getAvailableExternalSize() {

		long availableSize = -1;

		String extStorageState = Environment.getExternalStorageState();

		// Any state other than mounted, including read-only, leaves the result at -1 without
		// touching StatFs.
		if (extStorageState.equals(Environment.MEDIA_MOUNTED)) {

			StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());

			int sdkVer = Build.VERSION.SDK_INT;
			int minJELLY_BEAN_MR2 = Build.VERSION_CODES.JELLY_BEAN_MR2;

			if (sdkVer >= minJELLY_BEAN_MR2) {
				availableSize = statFs.getAvailableBytes();
			} else {

				long blockSize = statFs.getBlockSize();
				long availableBlocks = statFs.getAvailableBlocks();

				availableSize = blockSize * availableBlocks;
			}
		}
		return availableSize;
	}

	/**
	 *
	 * Returns the total size on the external storage
	 *
	 * @return total size<br />
	 * If failed return -1
	 */
	@SuppressWarnings("deprecation")
	public static long getTotalExternalSize() {

		long totalSize = -1;

		String extStorageState = Environment.getExternalStorageState();

		if (extStorageState.equals(Environment.MEDIA_MOUNTED)) {

			StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());

			int sdkVer = Build.VERSION.SDK_INT;
			int minJELLY_BEAN_MR2 = Build.VERSION_CODES.JELLY_BEAN_MR2;

			if (sdkVer >= minJELLY_BEAN_MR2) {
				totalSize = statFs.getTotalBytes();
			} else {

				long blockSize = statFs.getBlockSize();
				long blockCount = statFs.getBlockCount();

				totalSize = blockSize * blockCount;
			}
		}
		return totalSize;
	}

	/**
	 *
	 * Operate Asset to local
	 *
	 * @param context
	 * @param inputFilePath
	 * @param outputFilePath
	 * @param changeTime
	 * @return If operate success then this method return 0, failed then this method return -252, -11
	 * @throws IllegalArgumentException Parameters is not valid
	 */
	public static int copyFromAsset(
			Context context,
			String inputFilePath,
			String outputFilePath,
			long changeTime
	) throws IllegalArgumentException {

		// changeTime must be zero or positive. Zero means the file keeps the time it gets when
		// written, and a positive value becomes its last-modified time in milliseconds.
		if (context == null || isEmptyString(inputFilePath)
				|| isEmptyString(outputFilePath) || changeTime < 0) {

			throw new IllegalArgumentException("Invalid parameter.");
		}

		InputStream is = null;
		OutputStream os = null;
		File outputFile = null;

		try {

			outputFile = new File(outputFilePath);

			// A path with no parent makes getParentFile() return null, which ends in the catch and
			// returns -252 instead of -11.
			outputFile.getParentFile().mkdirs();

			if (outputFile.getParentFile().isDirectory() == false) {
				return -11;
			}

			is = IQ.Ql(context.getAssets(), new File(inputFilePath).getPath());

			os = new FileOutputStream(outputFile);

			// copyStream returns false for a short copy or a null stream; this turns both cases
			// into an exception so the catch removes the output file.
			if (SDKUtils.copyStream(is, os) == false) {
				throw new IOException("File Copy failed.");
			}

			// The time is set after the copy finishes, because writing to the file afterwards
			// would change its modification time again.
			if (changeTime != 0 && outputFile.setLastModified(changeTime) == false) {
				throw new IOException("Change File Time failed.");
			}

			return 0;
		} catch (Exception e) {

			// Any failed copy deletes the output, so a caller never sees a half-written file. The
			// log records whether that delete worked.
			if (outputFile != null) {

				if (outputFile.delete() == false) {
					SDKLogger.normalLog(TAG, "Copy failed: [" + outputFilePath + "], delete failed.");
				} else {
					SDKLogger.normalLog(TAG, "Copy failed: [" + outputFilePath + "]");
				}
			}

			e.printStackTrace();
		} finally {

			try {

				if (is != null) {
					is.close();
				}
			} catch (Exception e1) {

			}

			try {

				if (os != null) {
					os.close();
				}
			} catch (Exception e1) {

			}
		}
		// Reached only after the catch, so -252 always reports an exception during the copy; -11
		// is returned only for a missing parent directory.
		return -252;
	}

	/**
	 *
	 * Close InputStream or OutputStream
	 *
	 * @param closeable
	 */
	public static void close(Closeable closeable) {

		// Null is ignored and close errors are printed, never thrown, so this can be called from
		// finally blocks.
		if (closeable == null) {
			return;
		}

		try {

			closeable.close();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 *
	 * Check scoped storage
	 *
	 * @param context
	 * @return
	 */
	public static boolean isScopedStorageRequired(Context context) {

		// Scoped storage applies only when both the device and the app's targetSdkVersion are at
		// Android Q or later.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
			return false;
		}

		int targetSdkVer = context.getApplicationInfo().targetSdkVersion;
		if (targetSdkVer < Build.VERSION_CODES.Q) {
			return false;
		}

		// From Android R, apps granted all-files access (isExternalStorageManager) are treated as
		// not scoped.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && targetSdkVer >= Build.VERSION_CODES.R) {
			if (Environment.isExternalStorageManager()) {
				return false;
			}
		}

		/* This flag can provide us a way for the application to opt out of scoped storage */
		if (Environment.isExternalStorageLegacy()) {
			SDKLogger.debugLog(TAG, "LegacyExternalStorage true");
			return false;
		}

		SDKLogger.debugLog(TAG, "ScopedStorage mode");

		return true;
	}

	public static boolean checkFileUriAccessPermission(Context context, Uri fileUri) {

		boolean hasPermission = false;

		// Checks only read access for this process's pid and uid, so a write-only grant does not
		// count.
		int res = context.checkUriPermission(
				fileUri,
				Process.myPid(),
				Process.myUid(),
				Intent.FLAG_GRANT_READ_URI_PERMISSION
		);

		if (res == PackageManager.PERMISSION_GRANTED) {
			hasPermission = true;
		}

		return hasPermission;
	}

	/**
	 *
	 * Recursively copies the contents of srcFile into destFile,
	 * skipping files whose size and modification time already match
	 *
	 * @param srcFile
	 * @param destFile
	 * @return 0 on success, otherwise an error code
	 * @throws IllegalArgumentException Parameters is not valid
	 */
	public static int copy(File srcFile, File destFile) throws IllegalArgumentException {

		// Copies the children of srcFile into destFile, which must already exist; srcFile itself
		// is not recreated inside it.
		if (srcFile == null || destFile == null) {
			throw new IllegalArgumentException("Invalid parameter.");
		}

		int BUFFER_SIZE = 1024;
		byte[] buffer = new byte[BUFFER_SIZE];

		FileInputStream is = null;
		FileOutputStream os = null;

		File out = null;

		try {

			// listFiles() returns null for a non-directory or an unreadable one; the loop then
			// throws, which is caught and returns -252.
			File[] files = srcFile.listFiles();

			for (File file : files) {

				String destDirPath = destFile.getAbsolutePath() + File.separator + file.getName();

				out = new File(destDirPath);

				if (file.isDirectory() == true) {

					if (out.exists() == false && out.mkdirs() == false) {
						throw new IOException("Failed mkdirs(" + destDirPath + ")");
					}

					// A failure deep in the tree returns its code at once. Only the level that
					// failed deletes its partial output; completed files stay.
					int result = copy(file, out);

					if (result != 0) {
						return result;
					}

					continue;
				}

				long availableByte = file.length();
				long currentByte = out.length();

				long originalLastModifiedTime = file.lastModified();
				long copyLastModifiedTime = out.lastModified();

				// A destination file is skipped when it exists with the same length and
				// modification time. This works because every copy below copies the source time
				// onto its output.
				if ((out.exists() == true) && (availableByte == currentByte) && (originalLastModifiedTime == copyLastModifiedTime)) {
					continue;
				}

				if (out.getParentFile().exists() == false && out.getParentFile().mkdirs() == false) {
					throw new IOException("Failed mkdirs(" + destDirPath + ")");
				}

				is = new FileInputStream(file);

				os = new FileOutputStream(out);

				int bufferSize = 0;
				long totalBufferSize = 0;

				while ((bufferSize = is.read(buffer)) != -1) {

					os.write(buffer, 0, bufferSize);
					totalBufferSize += bufferSize;
				}

				if (availableByte != totalBufferSize) {
					throw new IOException("Failed to copy file(" + destDirPath + ")");
				}

				// Copying the source time makes the next run skip this file.
				if (out.setLastModified(originalLastModifiedTime) == false) {
					throw new IOException("Failed to set modified time(" + destDirPath + ")");
				}

				os.close();
				os = null;

				is.close();
				is = null;
			}

			return 0;
		} catch (Exception e) {

		} finally {

			SDKUtils.close(is);
			SDKUtils.close(os);
		}

		// out is the last entry being handled, so a failure deletes that partial file or directory
		// tree.
		if (out != null) {
			SDKUtils.delete(out);
		}

		// Any exception, including a short read or a failed mkdirs, gives -252.
		return -252;
	}

	public static PublicKey getPublicKey(byte[] publicKeyBase64, String algorithm) throws NoSuchAlgorithmException, InvalidKeySpecException {

		// The input is Base64 text as bytes, without line breaks, decoding to an X.509
		// SubjectPublicKeyInfo structure. The algorithm name, such as "RSA", picks the KeyFactory.
		byte[] decoded = Base64.decode(publicKeyBase64, Base64.NO_WRAP);

		return KeyFactory.getInstance(algorithm).generatePublic(new X509EncodedKeySpec(decoded));
	}

	public static String buildRequest(String key, String value) throws UnsupportedEncodingException {

		StringBuilder stringBuilder = new StringBuilder();

		SDKLogger.debugLog(TAG, "buildRequest start.");

		try {

			// A null key or value throws IllegalArgumentException, which is logged and rethrown by
			// the catch below.
			if(key == null || value == null) {
				throw new IllegalArgumentException("Cannot build requests - invalid key or value.");
			}

			// Both parts are form-encoded as UTF-8. For example, key "a b" and value "x&y" give
			// "a+b=x%26y".
			stringBuilder.append(URLEncoder.encode(key, "UTF-8")).append("=").append(URLEncoder.encode(value, "UTF-8"));

			return stringBuilder.toString();

		} catch (Throwable e) {

			// Every error is logged and then rethrown unchanged, so callers see the original
			// exception.
			SDKLogger.debugLog(TAG, "buildRequest error. " + e.toString());

			throw e;
		}
	}

	public static void writeStream(HttpURLConnection conn, String writeStreamStr) throws IOException {

		BufferedWriter bufferedWriter = null;

		try {

			OutputStream outputStream;
			OutputStreamWriter outputStreamWriter;

			// Opening the output stream makes this a request with a body. writeStreamStr is
			// encoded with the platform's default charset.
			outputStream = conn.getOutputStream();

			outputStreamWriter = new OutputStreamWriter(outputStream);

			bufferedWriter = new BufferedWriter(outputStreamWriter);

			bufferedWriter.write(writeStreamStr);

			// Closing the writer flushes the text and closes the connection's output stream, which
			// must happen before the response is read. The second close in finally has no further
			// effect.
			bufferedWriter.close();

		} catch (IOException e) {

			throw e;
		} finally {

			try {

				if (bufferedWriter != null) {
					bufferedWriter.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static String readStream(HttpURLConnection conn) throws IOException {

		BufferedReader br = null;
		StringBuilder strBuilder = new StringBuilder();
		String line = null;

		try {

			// getResponseCode sends the request and waits for the status, so any body must be
			// written first.
			int httpResp = conn.getResponseCode();

			if(httpResp == HttpURLConnection.HTTP_OK) {

				br = new BufferedReader(new InputStreamReader(conn.getInputStream()));

				// readLine drops line breaks, so "a\nb" comes back as "ab".
				do {

					line = br.readLine();

					if (line != null) {
						strBuilder.append(line);
					}
				} while (line != null);

				br.close();

			}else {

				// Every status other than 200, including other 2xx codes, throws ConnectException,
				// an IOException carrying the code.
				throw new ConnectException("HTTP Error, Response: " + httpResp);
			}

			return strBuilder.toString();

		} catch (IOException e) {

			throw e;
		} finally {

			try {

				if (br != null) {
					br.close();
				}
			} catch (IOException e) {

				e.printStackTrace();
			}
		}
	}

	public static boolean isDownloadPath(String path) {

		// The path must name an existing file or folder; blank or missing paths are false.
		if (SDKUtils.isEmptyString(path)) {
			return false;
		}

		File file = new File(path);

		if (!file.exists()) {
			return false;
		}

		// The platform Downloads directory plus three fixed mount paths are checked, so the same
		// folder is caught under several aliases.
		String[] path_str = new String[4];

		path_str[0] = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
		path_str[1] = "/sdcard/Download";
		path_str[2] = "/storage/emulated/0/Download";
		path_str[3] = "/storage/emulated/legacy/Download";

		try {
			// The canonical form resolves symbolic links and ".." so the prefix test below
			// compares real locations.
			String file_canon = file.getCanonicalPath();

			for (int i = 0; i < path_str.length; i ++) {
				SDKLogger.normalLog(TAG, file_canon + " : " + path_str[i]);
				if (file_canon.startsWith(path_str[i])) {
					return true;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	public static boolean isDownloadDirDocumentUri(Context context, Uri uri) {

		if (context == null || uri == null) {
			return false;
		}

		// Only paths that getPathFromDocumentUri can resolve can be matched; other URIs return
		// false.
		String dir = SDKUtils.getPathFromDocumentUri(context, uri);
		if (dir == null) {
			return false;
		}
		return isDownloadPath(dir);
	}

	public static String getPathFromDocumentUri(Context context, Uri uri) {

		if (context == null || uri == null) {
			return null;
		}

		// Below Android N this always returns null.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			return null;
		}

		// Check if ExternalStorageProvider
		if (!isExternalStorageDocument(uri)) {
			// Only document URIs from the external storage provider carry "volume:path" IDs that
			// this method can turn into a file path.
			return null;
		}

		String docId = null;

		// Example: segments [tree, primary:Music, document, primary:Music/Rock, children] end in
		// "children", so the second-to-last segment, "primary:Music/Rock", becomes the ID.
		List<String> pathSegments = uri.getPathSegments();

		// tree uri pointing at the children of a document
		if (pathSegments != null && pathSegments.size() >= 4) {
			if ("children".equals(pathSegments.get(pathSegments.size() - 1))) {
				docId = pathSegments.get(pathSegments.size() - 2);
			}
		}

		if (docId == null) {
			// A document URI gives its own ID; otherwise the URI is read as a tree URI for a
			// picked folder.
			if (DocumentsContract.isDocumentUri(context, uri)) {
				docId = DocumentsContract.getDocumentId(uri);
			} else {
				// When upper folder is selected
				docId = DocumentsContract.getTreeDocumentId(uri);
			}
		}

		if (docId == null) {
			return null;
		}

		// primary:DCIM/Vault
		String[] split = docId.split(":");

		// IDs with no colon cannot be split into volume and path. Only the text between the first
		// and second colon is used as the path.
		if (split.length < 2) {
			SDKLogger.normalLog(TAG, "fail to make path from uri: " + uri.toString());
			return null;
		}

		String type = split[0];

		// Only the primary volume is resolved. "primary:DCIM" becomes the external storage
		// directory plus "/DCIM", and other volumes return null.
		if ("primary".equalsIgnoreCase(type)) {
			return Environment.getExternalStorageDirectory() + "/" + split[1];
		}

		return null;
	}

	public static boolean isExternalStorageDocument(Uri uri) {

		// The authority string is the fixed identifier of Android's external storage documents
		// provider.
		return "com.android.externalstorage.documents".equals(uri.getAuthority());
	}

	public static byte[] intToByteArray(int value) {

		byte[] arr = new byte[4];
		// Bytes are stored least significant first (little-endian). For example, 0x01020304 gives
		// {0x04, 0x03, 0x02, 0x01}.
		arr[0] = (byte) value;
		arr[1] = (byte) (value >> 8);
		arr[2] = (byte) (value >> 16);
		arr[3] = (byte) (value >> 24);

		return arr;
	}
}
