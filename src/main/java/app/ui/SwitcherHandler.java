package app.ui;

import android.os.Handler;
import android.os.Message;

import com.quarenex.smartshinhan.main.view.NumberImageSwitcher;

/**
 * Drives the rolling of a {@link NumberImageSwitcher}: on start and on each step it shows the next
 * image, and when the rolling count is reached it shows the last number's image.
 */
public class SwitcherHandler extends Handler {

    private static final int MSG_ANIM_START = 1;
    private static final int MSG_ANIM_PROCESS = 2;
    private static final int MSG_ANIM_STOP = 3;

    public final NumberImageSwitcher switcher;

    public SwitcherHandler(NumberImageSwitcher switcher) {
        this.switcher = switcher;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_ANIM_START:
                post(new ImageSwitchTask(this));
                break;
            case MSG_ANIM_PROCESS:
                postDelayed(new ImageSwitchTask(this), switcher.numberAnimDuration);
                break;
            case MSG_ANIM_STOP:
                postDelayed(new ImageUpdater(this), switcher.numberAnimDuration);
                break;
            default:
                break;
        }
    }
}
