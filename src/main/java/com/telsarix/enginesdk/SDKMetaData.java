/*
 * Reads the engine_meta.json asset once into a static JSONObject and answers per-file numeric
 * lookups from it. Each top-level key is expected to be a normalized asset path mapping to an
 * object with numbers such as "mtime" and "size". loadSDKMetaData must succeed before the getters
 * are used; while the object is null they throw IllegalArgumentException.
 */
package com.telsarix.enginesdk;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.NoSuchElementException;

import org.json.JSONException;
import org.json.JSONObject;

import ze.IQ;

class SDKMetaData {
    /**
     * Shared by every SDKContext; once set it is never cleared, so later loads skip the read.
     */
    static JSONObject ENGINE_PACKAGE_META_DATA;

    public static final String KEY_LAST_MODIFIED_TIME   = "mtime";
    public static final String KEY_FILE_SIZE            = "size";

    static int loadSDKMetaData(Context context) throws IOException, JSONException {
        if (ENGINE_PACKAGE_META_DATA == null) {
            InputStream is = null;
            java.io.BufferedReader reader = null;
            try {
                if (context == null) {
                    throw new IllegalArgumentException("Invalid Context.");
                }

                is = IQ.Ql(context.getAssets(), SDKContext.ASSET_INTERNAL_PATH_OF_ENGINE + "engine_meta.json");
                // available() serves as a non-empty test; an asset that reports 0 is rejected as
                // having an invalid size.
                if (is.available() > 0) {
                    StringBuilder sb = new StringBuilder();
                    reader = new BufferedReader(new InputStreamReader(is));
                    char buffer[] = new char[1024];
                    int readCount;
                    while ((readCount = reader.read(buffer)) != -1) {
                        // A full read appends the whole buffer, and a shorter read appends only
                        // the readCount chars filled; e.g. 1500 chars arrive as 1024 and then 476.
                        if (readCount == 1024) {
                            sb.append(buffer);
                        } else {
                            sb.append(buffer, 0, readCount);
                        }
                    }

                    String metaPkgData = sb.toString();
                    if (!SDKUtils.isEmptyString(metaPkgData)) {
                        // Malformed JSON throws JSONException out of the method and leaves the
                        // field null, so a later call tries again.
                        ENGINE_PACKAGE_META_DATA = new JSONObject(metaPkgData);

                    } else {
                        throw new IOException("Engine Meta Data is empty.");
                    }
                } else {
                    throw new IOException("Engine Meta Data Size is invalid.");
                }

            } finally {
                // Closes both the stream and the reader; close errors are printed and swallowed so
                // they don't replace an exception already thrown.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return 0;
    }

    static long getLastModifiedTime(String assetFileName) throws IllegalArgumentException, NoSuchElementException {
        if (ENGINE_PACKAGE_META_DATA == null || SDKUtils.isEmptyString(assetFileName)) {
            throw new IllegalArgumentException("Meta data or file path is invalid.");
        }

        String key = new File(assetFileName).getPath();
        try {
            // JSONObject.get throws JSONException for a missing key, and so does getLong for a
            // missing or non-numeric field; both are rethrown as NoSuchElementException.
            JSONObject o = (JSONObject) ENGINE_PACKAGE_META_DATA.get(key);
            return o.getLong(KEY_LAST_MODIFIED_TIME);
        } catch (JSONException e) {
            throw new NoSuchElementException("Meta data file has not data of [" + key + "]");
        }
    }

    /**
     * General form of getLastModifiedTime for any numeric field, e.g. getLong(path,
     * KEY_FILE_SIZE).
     */
    static long getLong(String assetFileName, String key) throws IllegalArgumentException, NoSuchElementException {
        if (ENGINE_PACKAGE_META_DATA == null || SDKUtils.isEmptyString(assetFileName)) {
            throw new IllegalArgumentException("Meta data or file path is invalid.");
        }

        String fileKey = new File(assetFileName).getPath();
        try {
            JSONObject o = (JSONObject) ENGINE_PACKAGE_META_DATA.get(fileKey);
            return o.getLong(key);
        } catch (JSONException e) {
            throw new NoSuchElementException("Meta data file has not data of [" + fileKey + "]");
        }
    }
}
