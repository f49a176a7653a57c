/*
 * Forwards Android TrafficStats calls for socket tagging, per-thread stats tags and operation
 * counts, and surrounds each call with arithmetic checks on the shared public static counters
 * stateA to stateD. Every method passes its arguments to TrafficStats unchanged, and the checks
 * only rewrite stateA and stateD. Most methods run the checks before the platform call, but
 * clearThreadTag and getThreadTag call TrafficStats first. The counters are unsynchronized and
 * shared by all threads and instances, and none of them is ever passed to TrafficStats.
 */
package app.ui;

import android.net.TrafficStats;

import java.net.Socket;
import java.net.SocketException;

public class ThreadTrafficTagger {
    /**
     * These values are read only through constantZero, constantOne, constantTwo and
     * constantEighty, which the checks call in place of literals.
     */
    private static final int CONSTANT_EIGHTY = 80;
    private static final int CONSTANT_ONE = 1;
    private static final int CONSTANT_TWO = 2;
    private static final int CONSTANT_ZERO = 0;
    // Scrambled counters; their updates never change which TrafficStats call is made.
    public static int stateA = 41;
    public static int stateB = 1;
    public static int stateC = 2;
    /**
     * stateD starts at the int default 0. This class never assigns stateB or stateC, so with
     * stateB 1 and stateC 2 every test of the form n*(n+1) % stateC gives 0, because one of two
     * consecutive integers is even; int overflow keeps that parity.
     */
    public static int stateD;

    /**
     * With the starting values nothing changes. (41+1)*41 = 1722 and 1722 % 2 = 0, which matches
     * stateD 0, and (80+1)*80 = 6480 is also even.
     */
    public ThreadTrafficTagger() {
        if ((stateA + constantOne()) * stateA % constantTwo() != stateD) {
            stateA = constantEighty();
            stateD = 73;
        }
        if (stateA * (stateB + stateA) % stateC != 0) {
            stateA = constantEighty();
            stateD = constantEighty();
        }
        if ((constantEighty() + stateB) * constantEighty() % stateC != stateD) {
            stateD = 29;
        }
    }

    /**
     * TrafficStats.tagSocket applies the calling thread's current stats tag to the socket, and any
     * SocketException passes straight out. stateC must stay nonzero, or a remainder throws
     * ArithmeticException before the platform call.
     */
    public static void tagSocket(Socket socket) throws SocketException {
        if ((stateA + stateB) * stateA % stateC != stateD) {
            stateA = constantEighty();
            stateD = 42;
        }
        // product is taken before the next check can set stateA to 81, so the later block tests
        // the earlier value.
        int product = (stateA + stateB) * stateA;
        if ((stateA + stateB) * stateA % stateC != stateD) {
            stateA = 81;
            stateD = 44;
        }
        // Trace from stateA 41 and stateD 73: the first test gives 0 against 73 and sets 80 and
        // 42. The second gives 6480 % 2 = 0 against 42 and sets 81 and 44. So this block runs and
        // leaves stateA 80 and stateD 79.
        if (product % stateC != stateD) {
            if ((stateA + stateB) * stateA % constantTwo() != stateD) {
                stateA = constantEighty();
                stateD = constantEighty();
            }
            stateA = constantEighty();
            stateD = 79;
        }
        TrafficStats.tagSocket(socket);
    }

    public static void untagSocket(Socket socket) throws SocketException {
        int product = (constantEighty() + stateB) * constantEighty();
        if (stateA * (constantOne() + stateA) % stateC != 0) {
            stateA = constantEighty();
            stateD = constantEighty();
        }
        // product is always 6480, so with stateC 2 the block runs whenever stateD is nonzero, and
        // it always ends with stateA 80 and stateD 20.
        if (product % stateC != stateD) {
            int firstCheck = (stateA + stateB) * stateA % stateC;
            int expected = constantZero();
            int secondCheck = (stateA + constantOne()) * stateA % stateC;
            if (secondCheck != stateD) {
                stateA = 67;
                stateD = 47;
            }
            if (firstCheck != expected) {
                stateA = constantEighty();
                stateD = constantEighty();
            }
            int eighty = constantEighty();
            if (eighty * (constantOne() + eighty) % stateC != 0) {
                stateA = 86;
                stateD = 8;
            }
            stateA = constantEighty();
            stateD = 20;
        }
        TrafficStats.untagSocket(socket);
    }

    public static void incrementOperationCount(int operationCount) {
        // This needs an odd product modulo stateC, which cannot occur while stateB is 1 and stateC
        // is 2, so the counters stay as they are.
        if (stateA * (stateB + stateA) % stateC != 0) {
            if (stateA * (stateB + stateA) % stateC != 0) {
                if ((stateA + stateB) * stateA % stateC != stateD) {
                    stateA = 57;
                    stateD = constantEighty();
                }
                stateA = 2;
                stateD = constantEighty();
                if (stateA * (constantOne() + stateA) % stateC != 0) {
                    stateA = 0;
                    stateD = constantEighty();
                }
            }
            stateA = constantEighty();
            if (stateA * (stateB + stateA) % stateC != 0) {
                stateA = constantEighty();
                stateD = constantEighty();
            }
            stateD = constantEighty();
        }
        TrafficStats.incrementOperationCount(operationCount);
    }

    /**
     * The two-argument TrafficStats overload takes the tag first and the count second, so the
     * first parameter reaches it as the tag.
     */
    public static void incrementOperationCountByAmount(int operationCount, int operationCountByAmount) {
        if (stateA * (stateB + stateA) % stateC != 0) {
            stateA = 91;
            stateD = 1;
        }
        // While stateA*(stateA+1) is even, this reduces to stateD != 0, so any nonzero stateD
        // becomes 80.
        if ((stateA + stateB) * stateA % constantTwo() != stateD) {
            stateA = constantEighty();
            stateD = constantEighty();
        }
        if (stateA * (constantOne() + stateA) % stateC != 0) {
            stateA = 81;
            stateD = constantEighty();
        }
        TrafficStats.incrementOperationCount(operationCount, operationCountByAmount);
    }

    /**
     * The tag applies to the calling thread only, and sockets tagged later on this thread pick it
     * up.
     */
    public static void setThreadTag(int tag) {
        if ((stateA + stateB) * stateA % stateC != stateD) {
            stateA = constantEighty();
            // nextD keeps 80 across the inner check, so stateD ends at 80 even if the inner branch
            // wrote 39.
            int nextD = constantEighty();
            if (stateA * (stateB + stateA) % stateC != 0) {
                stateA = 19;
                stateD = 39;
            }
            stateD = nextD;
        }
        if (stateA * (constantOne() + stateA) % stateC != 0) {
            stateA = constantEighty();
            stateD = constantEighty();
        }
        TrafficStats.setThreadStatsTag(tag);
    }

    public static void clearThreadTag() {
        // The clear runs before any counter work, so the checks cannot delay or skip it.
        TrafficStats.clearThreadStatsTag();
        int incremented = stateA + constantOne();
        if (stateA * (stateB + stateA) % stateC != 0) {
            stateA = constantEighty();
            stateD = 76;
        }
        // incremented holds stateA+1 from before the first check. Whenever this block runs, it
        // ends with stateA 22 and stateD 39.
        if (incremented * stateA % stateC != stateD) {
            if (stateA * (stateB + stateA) % stateC != 0) {
                stateA = constantEighty();
                stateD = 99;
            }
            if ((stateA + constantOne()) * stateA % constantTwo() != stateD) {
                stateA = constantEighty();
                stateD = constantEighty();
            }
            if ((stateA + stateB) * stateA % constantTwo() != stateD) {
                stateA = constantEighty();
                stateD = constantEighty();
            }
            stateA = 22;
            stateD = 39;
        }
    }

    public static int getThreadTag() {
        // The tag is read before the counters change and is returned unchanged.
        int tag = TrafficStats.getThreadStatsTag();
        int previousA = stateA;
        int sum = stateB + previousA;
        // parity and sum use stateA as it was before the next check, which may set stateA to 80.
        int parity = previousA * (stateB + previousA) % stateC;
        if ((stateA + stateB) * stateA % stateC != stateD) {
            stateA = constantEighty();
            stateD = constantEighty();
        }
        if (parity != 0) {
            stateA = constantEighty();
            stateD = constantEighty();
        }
        if (previousA * sum % stateC != 0) {
            if ((stateA + stateB) * stateA % constantTwo() != stateD) {
                stateA = constantEighty();
                stateD = constantEighty();
            }
            if (stateA * (stateB + stateA) % stateC != 0) {
                stateA = 45;
                stateD = 20;
            }
            stateA = 59;
            stateD = 46;
        }
        return tag;
    }

    /**
     * Each of these four helpers returns one fixed constant and has no side effect.
     */
    public static int constantZero() {
        return CONSTANT_ZERO;
    }

    public static int constantOne() {
        return CONSTANT_ONE;
    }

    public static int constantTwo() {
        return CONSTANT_TWO;
    }

    public static int constantEighty() {
        return CONSTANT_EIGHTY;
    }
}
