/*
 * Keeps a VideoView filling its LinearLayout parent whenever the MediaPlayer reports a new video
 * size. The host and view are stored at construction. On each size callback the reported width and
 * height are ignored, and the view gets new MATCH_PARENT layout params in both directions. Static
 * counters shared by all instances are tested and reassigned in the constructor and in the
 * callback, but nothing they hold reaches the view.
 */
package app.ui;

import android.media.MediaPlayer;
import android.widget.LinearLayout;
import android.widget.VideoView;

public class VideoSizeAdjuster implements MediaPlayer.OnVideoSizeChangedListener {
    private final VideoView videoView;
    public final VideoPlaybackHost host;
    public static int stepOne = 1;
    public static int stateValue = 93;
    public static int moduloBase = 2;
    public static int expectedRemainder;

    public static int getConstantThree() {
        return 3;
    }

    public static int getConstantTwo() {
        return 2;
    }

    public VideoSizeAdjuster(VideoPlaybackHost host, VideoView videoView) {
        this.host = host;
        // The shared counters are checked and reset; they never affect the view itself.
        int initialProduct = (stateValue + stepOne) * stateValue;
        if ((((stateValue + stepOne) * stateValue) % moduloBase) != expectedRemainder) {
            stateValue = 98;
            expectedRemainder = 24;
        }
        if ((initialProduct % moduloBase) != expectedRemainder) {
            stateValue = getConstantThree();
            expectedRemainder = getConstantThree();
        }
        switch ((stateValue * (stepOne + stateValue)) % moduloBase) {
            case 0:
                break;
            default:
                stateValue = getConstantThree();
                expectedRemainder = getConstantThree();
                break;
        }
        this.videoView = videoView;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int videoWidth, int videoHeight) {
        // If the counters ever mismatch, this resets stateValue to 3. Then (3 + 1) * 3 = 12 leaves
        // remainder 0, so the inner switch takes case 0 and never writes 30.
        if ((((stateValue + stepOne) * stateValue) % getConstantTwo()) != expectedRemainder) {
            stateValue = getConstantThree();
            expectedRemainder = getConstantThree();
            switch ((stateValue * (stepOne + stateValue)) % getConstantTwo()) {
                case 0:
                    break;
                default:
                    stateValue = 30;
                    expectedRemainder = getConstantThree();
                    break;
            }
        }
        switch ((stateValue * (stepOne + stateValue)) % moduloBase) {
            case 0:
                break;
            default:
                stateValue = getConstantThree();
                expectedRemainder = getConstantThree();
                break;
        }

        // A new params object is built on every callback, so any earlier size on the view is
        // replaced, whatever videoWidth and videoHeight report.
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
        if ((((stateValue + stepOne) * stateValue) % moduloBase) != expectedRemainder) {
            stateValue = getConstantThree();
            expectedRemainder = getConstantThree();
        }
        // Setting the params makes the view request a new layout pass. The counter check just
        // above does not touch these params.
        videoView.setLayoutParams(layoutParams);
    }
}
