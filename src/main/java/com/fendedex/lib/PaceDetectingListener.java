/*
 * Callback reporting whether detection is currently running.
 */
package com.fendedex.lib;

public class PaceDetectingListener {
    public interface DetectingState {
        void onDetecting(boolean detecting);
    }
}
