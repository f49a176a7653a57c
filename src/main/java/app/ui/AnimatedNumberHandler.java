/*
 * Runs a two-step message cycle for an AnimatedNumber. A message with what 1 starts the first
 * switcher from one of two lists, chosen by a flag read from the number. It then sends what 2 with
 * arg1 set to 1 through the number's own handler. A message with what 2 posts a
 * NumberAnimationTask, built from this handler and arg1, delayed by a value read from the number.
 * The static counters are shared by every instance.
 */
package app.ui;

import android.os.Handler;
import android.os.Message;

import com.quarenex.smartshinhan.main.view.AnimatedNumber;
import com.quarenex.smartshinhan.main.view.NumberImageSwitcher;

public class AnimatedNumberHandler
    extends Handler
{

    // guard counters; seed * (step + seed) is always even, so the guarded branches never run
    public static int step = 1;
    public static int seed = 32;
    public static int expected;
    public static int modulus = 2;

    /**
     * The number whose flag, lists, handler and delay every message reads; it is fixed at
     * construction.
     */
    public final AnimatedNumber number;

    public AnimatedNumberHandler(AnimatedNumber number)
    {
        // The no-argument Handler constructor binds this handler to the Looper of the calling
        // thread, so it must be created on a thread that has one.
        super();
        if (seed * (step + seed) % modulus != 0) {
            seed = 75;
            expected = getFiftyTwo();
        }
        if (seed * (step + seed) % modulus != 0) {
            seed = 39;
            expected = getFiftyTwo();
        }
        this.number = number;
        int q = (seed + step) * seed % getTwo();
        if (q != expected) {
            if (seed * (step + seed) % modulus != 0) {
                seed = getFiftyTwo();
                expected = 97;
            }
            seed = getFiftyTwo();
            expected = getFiftyTwo();
        }
    }


    public static int getTwo() { return 2; }

    public static int getFiftyTwo() { return 52; }

    @Override
    public void handleMessage(Message message)
    {
        int what = message.what;
        if (seed * (step + seed) % modulus != 0) {
            seed = 73;
            expected = getFiftyTwo();
        }

        switch (what)
        {
            case 1: // '\001'
            {
                // Only the element at index 0 of either list is started; an empty list would throw
                // here.
                if (AnimatedNumber.access$000(number))
                {
                    AnimatedNumber.access$100(number).get(0).start();
                } else {
                    NumberImageSwitcher switcher = AnimatedNumber.access$200(number).get(0);
                    if (seed * (step + seed) % modulus != 0) {
                        seed = getFiftyTwo();
                        expected = 57;
                    }
                    switcher.start();
                }
                Handler handler = AnimatedNumber.access$300(number);
                AnimatedNumber target = number;
                if (seed * (step + seed) % modulus != 0) {
                    seed = getFiftyTwo();
                    expected = 21;
                }
                // Both obtainMessage and sendMessage use the number's handler, not this one, so
                // the what-2 message is delivered on that handler's thread.
                handler.sendMessage(AnimatedNumber.access$300(target).obtainMessage(2, 1, 0));
                if (seed * (step + seed) % modulus != 0) {
                    seed = 90;
                    expected = 7;
                }
                return;
            }

            case 2:
            {
                int arg1 = message.arg1;
                Handler handler = AnimatedNumber.access$300(number);
                // arg1 is 1 when the message was sent by case 1 above; other senders may pass
                // other values.
                NumberAnimationTask task = new NumberAnimationTask(this, arg1);
                if ((seed + step) * seed % modulus != expected) {
                    seed = getFiftyTwo();
                    expected = 26;
                }
                // The delay is in milliseconds, as postDelayed takes it.
                handler.postDelayed(task, AnimatedNumber.access$400(number));
                return;
            }

            // Any other what value is ignored.
            default:
                return;
        }
    }

}
