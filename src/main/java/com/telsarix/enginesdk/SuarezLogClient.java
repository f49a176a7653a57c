/*
 * Sends an already-encrypted log blob over HTTPS inside a second layer. Two random 16-character
 * keys are encrypted with the embedded public key, and the blob is AES-encrypted with those keys.
 * A header from makeHeader is then prepended, and the whole body is Base64-encoded. sendSuarezLog
 * runs the send on a worker thread wrapped in static command 37, and waits at most 60 seconds,
 * holding the task in the inherited future field meanwhile.
 */
package com.telsarix.enginesdk;

import android.content.Context;
import android.util.Base64;

import com.telsarix.digest.AES;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class SuarezLogClient extends EngineLogClient {
    private static final String TAG = "SuarezLogClient";
    private static final int PRODUCT_CODE = 5;
    /**
     * Base64 text of the public key that encryptWithPublicKey uses for both AES keys.
     */
    private static final String PUBLIC_KEY_BASE64_STR = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDJNJoruC9/e7egwU4z+euV6xtMpCgn9e9DhFl2+88mdpq8/UuXa4O7cT7+lgg6Fd1F/D8Z8hXLYKrRM5lUonv75+T3+y4yHAM6xxKvKtuI8UWlRA6y6psNSLV0tLKP4AkAzrx+dVqrySUylFXFi4xrJQDn0Y1HQEHQb1amLKiYgwIDAQAB";

    SuarezLogClient(Context context) {
        super(context);
    }

    public int sendSuarezLog(byte[] encSuarezLog, String fileName) {
        // A null argument returns -15, distinct from the -1 used for every later failure.
        if (encSuarezLog == null || fileName == null) return -15;

        try {
            future = Executors.newSingleThreadExecutor().submit(new Callable<Integer>() {
                @Override
                public Integer call() {
                    SDKCommandManager.CommandInfo ci = SDKCommandManager.createStaticCommand(37, Updater.getCommandHistoryPath(context));
                    int ret = sendRequest(encSuarezLog, fileName);
                    // sendRequest catches its own exceptions and returns -1, so this line also
                    // runs when the send fails.
                    SDKCommandManager.destroyStaticCommand(ci);

                    return ret;
                }
            });
            // 60000 ms is 60 seconds; a timeout, an interrupt or a task exception lands in the
            // catch below and yields -1.
            return (Integer) future.get(60000, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cleared on every exit, including success, after the result has been read.
            future = null;
        }

        return -1;
    }

    private int sendRequest(byte[] encSuarezLog, String fileName) {
        try {
            String aesKey1 = SDKUtils.randomString(16);
            String aesKey2 = SDKUtils.randomString(16);
            byte[] encKey1 = encryptWithPublicKey(aesKey1, PUBLIC_KEY_BASE64_STR);
            byte[] encKey2 = encryptWithPublicKey(aesKey2, PUBLIC_KEY_BASE64_STR);
            byte[] encData = AES.encrypt(encSuarezLog, aesKey1.getBytes(), aesKey2.getBytes());
            byte[] header = makeHeader(encKey1, encKey2, fileName, PRODUCT_CODE);
            if (header == null) return -1;

            // Request body is the header followed by the AES-encrypted log
            byte[] requestData = new byte[header.length + encData.length];
            // For example, a 300-byte header and 1024 bytes of encData give 1324 bytes, with
            // encData starting at offset 300.
            System.arraycopy(header, 0, requestData, 0, header.length);
            System.arraycopy(encData, 0, requestData, header.length, encData.length);

            // NO_WRAP keeps the encoded body on one line with no line breaks.
            String contents = Base64.encodeToString(requestData, Base64.NO_WRAP);

            return httpsRequest(contents);
        } catch(Exception e) {
            e.printStackTrace();
            SDKLogger.normalLog(TAG, "Suarez log send request failed");
        }

        return -1;
    }
}
