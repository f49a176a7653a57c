package app.ui;

import java.util.List;

import com.quarenex.smartshinhan.main.view.AnimatedNumber;
import com.quarenex.smartshinhan.main.view.NumberImageSwitcher;

/**
 * Shows and starts the switcher at the given position of an AnimatedNumber, then queues the next
 * position (what 2); past the last switcher it shows the unit image instead.
 */
public class NumberAnimationTask implements Runnable {

    public final AnimatedNumberHandler handler;
    public final int position;

    public NumberAnimationTask(AnimatedNumberHandler handler, int position) {
        this.handler = handler;
        this.position = position;
    }

    @Override
    public void run() {
        AnimatedNumber number = handler.number;
        List<NumberImageSwitcher> switchers = AnimatedNumber.access$000(number)
                ? AnimatedNumber.access$100(number) : AnimatedNumber.access$200(number);
        if (position < switchers.size()) {
            NumberImageSwitcher switcher = switchers.get(position);
            handler.post(new SwitcherRevealTask(this, switcher));
            switcher.start();
            AnimatedNumber.access$300(number).sendMessage(AnimatedNumber.access$300(number).obtainMessage(2, position + 1, 0));
        } else {
            handler.post(new ImageReveal(this, AnimatedNumber.access$500(number)));
        }
    }
}
