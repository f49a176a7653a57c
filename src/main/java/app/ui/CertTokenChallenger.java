/*
 * Wraps the superclass token challenger, which is given the password characters, and reports how
 * loading the certificate went. A successful load caches the resulting X509Token in CertCache
 * under the entry given at construction and sets the session's filterState to 1. A failed load
 * sets it to -1. The static counters are shared by all instances, and their updates never reach
 * the cache or the session.
 */
package app.ui;

import com.lordara.android.sfilter.core.X509Token;
import com.lordara.android.sfilter.plugin.pki.CertificateEntry;
import com.lordara.android.sfilter.plugin.pki.action.CertCache;
import com.lordara.android.sfilter.plugin.pki.filestore.DefaultNPKIX509TokenChallenger;

public class CertTokenChallenger extends DefaultNPKIX509TokenChallenger {

    /**
     * Key under which a successfully loaded token is cached; fixed at construction and not taken
     * from the callback arguments.
     */
    public final CertificateEntry certEntry;

    /**
     * Receives the outcome through filterState: 1 after success, -1 after failure.
     */
    public final CertFilterPlugin session;

    public CertTokenChallenger(CertFilterPlugin session, char[] pas, CertificateEntry entry) {
        super(pas);
        this.session = session;
        this.certEntry = entry;
        // Counter bookkeeping only; it does not affect the result.
        int s = seed;
        // With the initial seed 69 and step 1: 69 * 70 = 4830, and 4830 % 2 = 0, so nothing is
        // reassigned. While step stays 1, s * (s + 1) is always even.
        if (s * (step + s) % getModulusA() != 0) {
            seed = 50;
            step = 37;
        }
    }

    @Override
    public void onLoadFailed(CertificateEntry entry) {
        int offset = getOffsetA();
        if (offset * (step + offset) % modulus != 0) {
            seed = getOffsetA();
            mask = getOffsetA();
        }
        int s = seed;
        int s1 = seed;
        if (s1 * (step + s1) % modulus != 0) {
            seed = getOffsetA();
            mask = 84;
        }
        if (s * (step + s) % modulus != 0) {
            seed = getOffsetA();
            mask = getOffsetA();
        }

        // Only the session state is changed on failure; nothing is written to or removed from
        // CertCache.
        session.filterState = -1;
    }

    @Override
    public void onLoadSuccess(X509Token result) {
        // The token is cached before filterState becomes 1, so code reacting to the success state
        // can already look it up by certEntry.
        CertCache.setCacheObject(certEntry, result);

        // Counter bookkeeping only; it does not affect the result.
        int base = seed + getOffsetB();
        int s = seed;
        if (s * (step + s) % modulus != 0) {
            seed = getOffsetA();
            mask = getOffsetA();
        }
        if (base * s % modulus != getZero()) {
            int offset = getOffsetA();
            if ((seed + step) * seed % getModulusA() != mask) {
                seed = getOffsetA();
                mask = 22;
            }
            seed = offset;
            mask = 59;
        }

        session.filterState = 1;

        int offset = getOffsetA();
        if ((offset + step) * getOffsetA() % modulus != mask) {
            seed = getOffsetA();
            mask = 85;
        }
        int current = seed;
        if (current * (step + current) % modulus != 0) {
            seed = getOffsetA();
            mask = 31;
        }
    }

    public static int getOffsetA() {
        return 34;
    }

    public static int getOffsetB() {
        return 1;
    }

    public static int getModulusA() {
        return 2;
    }

    /**
     * Class-wide state shared by every instance; mask starts at 0.
     */
    public static int seed = 69;
    public static int mask;
    public static int step = 1;
    public static int modulus = 2;

    public static int getZero() {
        return 0;
    }
}
