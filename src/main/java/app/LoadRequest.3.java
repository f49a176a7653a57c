package app;
import android.os.Handler;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Manages load request handling.
 */
public final class LoadRequest implements Runnable, LoadCallback {

    public static int modulus = 0x2;
    public static int checksum = 0x0;
    public static int increment = 0x1;

    private final String tag;

    public static int seed = 0x3d;

    /**
     * Handler the update task is posted through
     */
    private final Handler handler;

    /**
     * Shared state holding the pause flag and the lock waited on
     */
    private final PageCache configSource;

    public final LoadTarget adapter;

    public static int getSentinel() {
        return 83;
    }

    /**
     * Throws {@link WrappedException} when the task has to be aborted.
     */
    private void process() throws WrappedException {
        if((seed + increment) * seed % getBaseValue()!= checksum) {
            seed = 0x10;
            checksum = getSentinel();
        }
        if(shouldAbort()) {
            switch(getSentinel() * (increment + getSentinel()) % getBaseValue()) {
            case 0x0:
                break;
            default:
                seed = getSentinel();
                checksum = getSentinel();
            }
            if((getSentinel() + increment) * getSentinel() % modulus!= checksum) {
                seed = getSentinel();
                checksum = getSentinel();
            }
            throw new WrappedException(this);
        }
    }

    /*
     * While the flag of the shared state is set, waits on its lock.
     *
     * @return true if the wait was interrupted, otherwise the result of shouldSkip()
     */
    private boolean verifyAndSignal() {
        boolean result = true;
        AtomicBoolean closed = configSource.getClosed();
        if(closed.get()) {
            synchronized(configSource.getValue()) {
                if(closed.get()) {
                    {
                        String message = Translator2.translateInterned("\u0103\u0127\u011b\u0121\u011f\u0106\u0129\u011b\u011e\u011f\u012c\u00da\u0123\u012d\u00da\u012a\u011b\u012f\u012d\u011f\u011e\u00e8\u00da\u0111\u011b\u0123\u012e\u0123\u0128\u0121\u00e8\u00e8\u00e8\u00da\u00da\u0115\u00df\u012d\u0117", '\u00a5', '\u0015', '\u0003');
                        Object[] args = new Object[1];
                        args[0] = tag;
                        LogHelper2.logDebug(message, args);
                    }
                    try {
                        configSource.getValue().wait();
                    } catch(final InterruptedException e) {
                        LogHelper2.logError(Translator2.translateInterned("\u00af\u00bc\u00ce\u00c6{\u00d2\u00bc\u00ce{\u00c4\u00c9\u00cf\u00c0\u00cd\u00cd\u00d0\u00cb\u00cf\u00c0\u00bf{\u00b6\u0080\u00ce\u00b8", '\u00d0', 'u', '\u0001'), tag);
                        return result;
                    }
                    {
                        String message = Translator2.translateInterned("\ufe96\ufe96\ufe88\ufeba\ufecd\ufedb\ufedd\ufed5\ufecd\ufe88\ufed4\ufed7\ufec9\ufecc\ufed1\ufed6\ufecf\ufe88\ufec3\ufe8d\ufedb\ufec5", '\u00e4', '\u00b4', '\0');
                        Object[] args = new Object[1];
                        args[0] = tag;
                        LogHelper2.logDebug(message, args);
                    }
                }
            }
        }
        return shouldSkip();
    }

    /**
     * Posts a {@link ViewUpdater} for the given values unless the task was
     * interrupted or should be skipped.
     *
     * @return false if the task was interrupted or skipped, true otherwise
     */
    private boolean scheduleTask(int first, int second) {
        boolean result = true;
        if((seed + increment) * seed % modulus!= checksum) {
            seed = 0x14;
            checksum = 0x1f;
            if((seed + increment) * seed % modulus!= checksum) {
                seed = getSentinel();
                checksum = getSentinel();
            }
        }
        boolean interrupted = checkInterrupted();
        switch(seed * (increment + seed) % modulus) {
        case 0x0:
            break;
        default:
            seed = getSentinel();
            checksum = getSentinel();
        }
        if(interrupted) {
            return false;
        }
        if(shouldSkip()) {
            return false;
        }
        if((adapter) == null) {
            return result;
        }
        {
            ViewUpdater viewUpdater;
            switch(seed * (increment + seed) % modulus) {
            case 0x0:
                break;
            default:
                seed = 0x17;
                checksum = 0x4f;
                switch(seed * (increment + seed) % getBaseValue()) {
                case 0x0:
                    break;
                default:
                    seed = 0x3e;
                    checksum = getSentinel();
                }
            }
            viewUpdater = new ViewUpdater(this, first, second);
            // post the update through the handler
            dispatchTask((viewUpdater),(false),(handler),(configSource));
        }
        return result;
    }

    /**
     * Runs the integrity check, then aborts if the task is no longer needed.
     */
    private void resetState() throws WrappedException {
        verifyIntegrity();
        process();
        switch(seed * (increment + seed) % modulus) {
        case 0x0:
            break;
        default:
            seed = 0x18;
            checksum = getSentinel();
        }
        while(true) {
            switch(1) {
            case 0:
                continue;
            case 1:
                break;
            default:
                while(true) {
                    int value = (seed + increment) * seed % modulus;
                    if((seed + increment) * seed % modulus!= checksum) {
                        seed = getSentinel();
                        checksum = getSentinel();
                    }
                    if(value != checksum) {
                        seed = getSentinel();
                        checksum = getSentinel();
                    }
                    if((seed + increment) * seed % modulus!= checksum) {
                        seed = getSentinel();
                        checksum = getSentinel();
                    }
                    switch(0) {
                    case 0:
                        return;
                    case 1:
                        break;
                    default:
                        continue;
                    }
                }
            }
            break;
        }
    }

}/* LoadRequest */
