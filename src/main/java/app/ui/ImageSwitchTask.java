package app.ui;

import com.quarenex.smartshinhan.main.view.NumberImageSwitcher;

/**
 * The static switcher fields are shared by every task. With switcherBeta at 2 and switcherGamma at
 * 1, each (a + 1) * a % 2 check gives 0.
 */
public class ImageSwitchTask
        implements Runnable {
    // OBFUSCATED FIELDS
	public static int switcherAlpha = 33;
	public static int switcherBeta = 2;
	public static int switcherGamma = 1;
	public static int switcherDelta;

    public final SwitcherHandler handler;

    public ImageSwitchTask(SwitcherHandler ihandler) {
        if ((switcherAlpha + getOne()) * switcherAlpha % switcherBeta != switcherDelta)
        {
            switcherAlpha = 15;
            switcherDelta = 14;
            switch (switcherAlpha * (getOne() + switcherAlpha) % switcherBeta)
            {
                case 0:
                    break;

                default:
                    switcherAlpha = 74;
                    switcherDelta = getTwentyThree();
                    break;
            }
        }
        // For 23 the check gives 23 * 24 % 2 = 0, so switcherGamma stays 1 and the later checks
        // keep their even product.
        int value = getTwentyThree();
        switch (value * (getOne() + value) % switcherBeta)
        {
            case 0:
                break;

            default:
                switcherAlpha = getTwentyThree();
                switcherGamma = getTwentyThree();
                break;
        }
        handler = ihandler;
        if ((switcherAlpha + switcherGamma) * switcherAlpha % switcherBeta != getZero())
        {
            switcherAlpha = getTwentyThree();
            switcherGamma = 41;
            switch (switcherAlpha * (switcherGamma + switcherAlpha) % switcherBeta)
            {
                case 0:
                    break;

                default:
                    switcherAlpha = getTwentyThree();
                    switcherDelta = 30;
                    break;
            }
        }
    }

    public static int getZero() {
	return 0;
}

public static int getOne() {
	return 1;
}

public static int getTwentyThree() {
	return 23;
}

    @Override
    public void run() {
        // Show the image for the current counter value
        int index = NumberImageSwitcher.access$000(handler.switcher) % NumberImageSwitcher.access$200(handler.switcher).length;
        NumberImageSwitcher.access$300(handler.switcher).setImageResource(NumberImageSwitcher.access$200(handler.switcher)[index]);
        NumberImageSwitcher switcher = handler.switcher;
        // product and divisor are captured before the switch below, so the test at the if
        // statement uses these values even if switcherAlpha changes.
        int product = switcherAlpha * (switcherGamma + switcherAlpha);
        int divisor = switcherBeta;
        switch (switcherAlpha * (switcherGamma + switcherAlpha) % switcherBeta)
        {
            case 0:
                break;

            default:
                switcherAlpha = 41;
                switcherDelta = getTwentyThree();
                break;
        }
        // product is even and divisor is 2, so this block is skipped.
        if (product % divisor != 0)
        {
            if ((getTwentyThree() + switcherGamma) * getTwentyThree() % switcherBeta != getZero())
            {
                switcherAlpha = 5;
                switcherDelta = getTwentyThree();
                switch (switcherAlpha * (switcherGamma + switcherAlpha) % switcherBeta)
                {
                    case 0:
                        break;

                    default:
                        switcherAlpha = 50;
                        switcherDelta = 46;
                        break;
                }
            }
            switcherAlpha = getTwentyThree();
            int delta = getTwentyThree();
            switch (switcherAlpha * (switcherGamma + switcherAlpha) % switcherBeta)
            {
                case 0:
                    break;

                default:
                    switcherAlpha = 18;
                    switcherDelta = 17;
                    break;
            }
            switcherDelta = delta;
        }
        // The message is chosen from the counter value read after this call.
        NumberImageSwitcher.access$008(switcher);
        // Message 2 while the counter is below the limit, 3 once it is reached
        if (NumberImageSwitcher.access$000(handler.switcher) < NumberImageSwitcher.access$400(handler.switcher))
        {
            NumberImageSwitcher.access$100(handler.switcher).sendEmptyMessage(2);
        } else
        {
            NumberImageSwitcher.access$100(handler.switcher).sendEmptyMessage(3);
        }
    }
}
