/*
 * Sends a threat-permission hex string to the log server as an encrypted payload.
 * sendThreatPermissionInfo runs the send on a new single-thread executor and waits up to one
 * minute for the result. sendRequest makes a random AES key and IV and encrypts both with the
 * embedded public key. It encrypts the value with AES, builds a header from the encrypted key, the
 * encrypted IV, a file ID and the product code, appends the ciphertext and posts it in Base64
 * through httpsRequest.
 */
package com.telsarix.enginesdk;

import android.content.Context;
import android.util.Base64;

import com.telsarix.digest.AES;

import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Threat Permission 정보를 암호화하여 로그 서버로 전송한다.
 */
class ThreatPermissionClient extends EngineLogClient {
    private static final String TAG = "ThreatPermissionClient";
    /**
     * Base64 public key that encryptWithPublicKey uses for both the AES key and the IV.
     */
    private static final String PUBLIC_KEY_BASE64 = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCvo76N8OHVnaLGXNmczdiWfjMiWvyAPyNHe2EVBAdfGJ02MMU5R+5pUd3lFm9y9muGLspG3EPM1fNfnUgwEyIQoR5PufNPxW0gryShhupBq4yGi5vUfHahdvDOtdPEb0c2l7ZPpXKpaB0ABKln9btYvP503mJEPRsa/vfl8pBetQIDAQAB";
    /**
     * Passed to makeHeader so the header names the sending product.
     */
    private static final int PRODUCT_CODE = 4;

    ThreatPermissionClient(Context context) {
        super(context);
    }

    /**
     * Threat Permission 관련 로그를 생성 및 로그 서버로 전송한다.
     * @param hexValue Threat Permission Info
     * @return 로그 전송 성공 여부
     */
    int sendThreatPermissionInfo(final String hexValue) {
        // Stays -1 if submitting fails, the one-minute wait times out or is interrupted, or the
        // task throws.
        int result = -1;

        try {
            ExecutorService executor = Executors.newSingleThreadExecutor();

            // Threat Permission 관련 logging을 비동기로 실행
            Callable<Integer> call = new Callable<Integer>() {
                @Override
                public Integer call() {
                    // The static command is created before the request and destroyed after it.
                    // sendRequest catches every Throwable, so the destroy step is reached whenever
                    // creation succeeded.
                    SDKCommandManager.CommandInfo command =
                            SDKCommandManager.createStaticCommand(SDKCommand.ANTI_VIRUS.SEND_HTTPS_REQUEST,
                                    AntiVirus.getCommandHistoryPath(context));

                    int retry = sendRequest(hexValue);

                    SDKCommandManager.destroyStaticCommand(command);

                    return retry;
                }
            };

            // future and context are inherited fields. future is reset to null in finally, so it
            // is null again once this method returns.
            future = executor.submit(call);
            // The wait is 60000 ms. A TimeoutException lands in the catch below and the method
            // returns -1.
            result = (Integer) future.get(60000L, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            // continue main process
            e.printStackTrace();
        } finally {
            future = null;
        }

        return result;
    }

    /**
     * Threat Permission 로그 전송 요청한다.
     * @param hexValue Threat Permission
     * @return 전송 성공 여부
     */
    private int sendRequest(String hexValue) {
        try {
            // A fresh 16-character key and IV are made for each request. Their bytes feed AES, and
            // the strings themselves are encrypted with the public key for the header.
            String aesKey = SDKUtils.randomString(16);
            String aesIV = SDKUtils.randomString(16);

            byte[] encryptedKey =  encryptWithPublicKey(aesKey, PUBLIC_KEY_BASE64);
            byte[] encryptedIV =  encryptWithPublicKey(aesIV, PUBLIC_KEY_BASE64);

            // encrypt
            byte[] encrypted = AES.encrypt(hexValue, aesKey.getBytes(), aesIV.getBytes());
            String fileID = makeThreatPermissionFileName();

            // With no Android ID there is no file ID, and nothing is sent.
            if (fileID == null) {
                return -1;
            }

            // packing
            byte[] header = makeHeader(encryptedKey, encryptedIV, fileID, PRODUCT_CODE);

            if (header == null) {
                return -1;
            }

            // The payload is laid out as the header bytes followed directly by the AES ciphertext.
            byte[] payload = new byte[header.length + encrypted.length];
            System.arraycopy(header, 0, payload, 0, header.length);
            System.arraycopy(encrypted, 0, payload, header.length, encrypted.length);

            // NO_WRAP keeps the Base64 text on a single line without line breaks.
            String payloadValue = Base64.encodeToString(payload, Base64.NO_WRAP);

            return httpsRequest(payloadValue);
        } catch (Throwable t) {
            SDKLogger.normalLog(TAG, "Threat Permission send request failed");
            return -1;
        }
    }

    /**
     * Builds the ID as the Android ID minus its first two characters, an underscore and the
     * current epoch milliseconds. For example, ID "xxAB12" at time 1234 gives "AB12_1234".
     * Locale.US keeps the digits ASCII. Any exception yields null.
     */
    private String makeThreatPermissionFileName() {
        String filename = null;

        try {
            String uniqueID;
            uniqueID = MetadataManager.getString(MetadataManager.ID.METADATA_ID_ANDROID_ID);

            if (uniqueID == null) {
                return null;
            }

            long timeStamp = System.currentTimeMillis();
            filename = String.format(Locale.US,"%s_%d", uniqueID.substring(2), timeStamp);
        } catch (Exception e) {}
        return filename;
    }
}
