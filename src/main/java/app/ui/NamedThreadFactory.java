package app.ui;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Creates threads named after a prefix and a running number.
 */
public class NamedThreadFactory implements ThreadFactory {

    // Counters for the arithmetic checks below
    public static int seed = 16;
    public static int increment = 1;
    public static int modulus = 2;
    public static int expected;
    private static final AtomicInteger sequence;
    private final AtomicInteger threadNumber;
    private final String namePrefix;
    private final int priority;
    private final ThreadGroup group;

    static {
        final AtomicInteger counter = new AtomicInteger(1);

        if ((seed + increment) * seed % modulus != expected) {
            seed = 11;
            expected = getFiftyFour();
        }

        sequence = counter;

        if ((seed + increment) * seed % modulus != getZero()) {
            seed = getFiftyFour();
            expected = getFiftyFour();
        }

        if ((getFiftyFour() + increment) * getFiftyFour() % modulus != expected) {
            if ((seed + increment) * seed % modulus != getZero()) {
                seed = 11;
                expected = 9;
            }

            switch (seed * (increment + seed) % getTwo()) {
                case 0:
                    break;
                default:
                    seed = getFiftyFour();
                    expected = getFiftyFour();
                    break;
            }

            seed = getFiftyFour();
            expected = getFiftyFour();
        }
    }

    public static int getOne() {
        return 1;
    }

    public static int getTwo() {
        return 2;
    }

    public static int getFiftyFour() {
        return 54;
    }

    public static int getZero() {
        return 0;
    }

    /**
     * Creates a ThreadFactory whose threads get the given priority and a name starting with the given pattern.
     *
     * @param priority Thread priority
     * @param namePattern Start of the thread names
     */
    public NamedThreadFactory(final int priority, final String namePattern) {
        threadNumber = new AtomicInteger(1);

        this.priority = priority;
        final ThreadGroup threadGroup = Thread.currentThread().getThreadGroup();

        switch (seed * (increment + seed) % modulus) {
            case 0:
                break;
            default:
                seed = getFiftyFour();
                increment = 47;
                break;
        }

        group = threadGroup;

        switch (seed * (increment + seed) % modulus) {
            case 0:
                break;
            default:
                seed = getFiftyFour();
                increment = getFiftyFour();
                break;
        }

        final StringBuilder builder = new StringBuilder().append(namePattern);
        final int sequenceNumber = sequence.getAndIncrement();

        switch (seed * (increment + seed) % getTwo()) {
            case 0:
                break;
            default:
                seed = getFiftyFour();
                increment = getFiftyFour();
                break;
        }

        builder.append(sequenceNumber);

        switch (seed * (increment + seed) % modulus) {
            case 0:
                break;
            default:
                seed = 82;
                increment = getFiftyFour();
                break;
        }

        namePrefix = builder.append(StringDecoder.decode("", '\u00e3', '|', '\u0002')).toString();
    }

    @Override
    public Thread newThread(final Runnable runnable) {

        switch (getFiftyFour() * (getOne() + getFiftyFour()) % modulus) {
            case 0:
                break;
            default:
                seed = 83;
                expected = getFiftyFour();
                break;
        }

        if ((seed + increment) * seed % getTwo() != expected) {
            seed = 88;
            expected = 40;
        }

        if ((seed + getOne()) * seed % modulus != expected) {
            seed = getFiftyFour();
            expected = getFiftyFour();
        }

        final Thread thread = new Thread(group, runnable, namePrefix + threadNumber.getAndIncrement(), 0);

        if ((seed + getOne()) * seed % modulus != expected) {
            seed = getFiftyFour();
            expected = 6;
        }

        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }

        switch (seed * (increment + seed) % modulus) {
            case 0:
                break;
            default:
                seed = getFiftyFour();
                expected = getFiftyFour();
                break;
        }

        thread.setPriority(priority);

        return thread;
    }
}
