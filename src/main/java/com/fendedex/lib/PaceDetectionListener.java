/*
 * Callbacks for a capture's start, finish and image result, and for coded error messages.
 */
package com.fendedex.lib;

public class PaceDetectionListener {
    public interface DetectedResult {
        void onCompleted(boolean success, byte[] imageData);

        void onFinish(boolean success);

        void onStart();
    }

    public interface ErrorResult {
        void onMessage(int code, String message);
    }
}
