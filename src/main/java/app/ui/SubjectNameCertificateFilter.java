/*
 * Keeps a certificate list entry when the subject distinguished name of its X.509 certificate
 * equals a name fixed at construction. isInclude builds a Name from the stored string and compares
 * it with the certificate's subject DN text, while restrictiveInclude rejects every entry. The
 * constructor and both filter methods also read and rewrite public static counters shared by all
 * instances, through checks of the form n*(n+unit) % modulus. Neither filter method's return value
 * depends on these counters.
 */
package app.ui;

import com.lordara.android.sfilter.plugin.pki.CertificateEntry;
import com.lordara.android.sfilter.plugin.pki.CertificateListFilter;
import com.lordara.asn1.useful.Name;

import java.security.cert.X509Certificate;

public class SubjectNameCertificateFilter
        implements CertificateListFilter
{
    /**
     * stateA defaults to 0 and is the value the constructor compares seedRemainder with; stateB
     * starts at 92 from the static block.
     */
    public static int stateA;
    public static int modulus;
    /**
     * With modulus 2 and unit 1, each n*(n+unit) % modulus is 0 because consecutive integers have
     * an even product, so the reset branches stay skipped while these two keep their initial
     * values.
     */
    public static int unit;
    public static int stateB;
    /**
     * Both fields are final, so every constructor path must assign each exactly once; context is
     * set before the counter checks and subjectName after them.
     */
    public final CertFilterPlugin context;
    /**
     * The expected subject name, kept as text and parsed into a Name on each isInclude call.
     */
    public final String subjectName;

    static {
        SubjectNameCertificateFilter.stateB = 92;
        SubjectNameCertificateFilter.modulus = 2;
        SubjectNameCertificateFilter.unit = 1;
    }

    public SubjectNameCertificateFilter(CertFilterPlugin a_cContext, String a_strSubjectName) {
        super();
        this.context = a_cContext;

        // With the initial values, (92 + 1) * 92 = 8556 and 8556 % 2 = 0, matching
        // expectedRemainder(), so stateB stays 92.
        if((SubjectNameCertificateFilter.stateB + SubjectNameCertificateFilter.unit) * SubjectNameCertificateFilter.stateB % SubjectNameCertificateFilter.modulus != SubjectNameCertificateFilter.expectedRemainder()) {
            SubjectNameCertificateFilter.stateB = 3;
            SubjectNameCertificateFilter.stateA = SubjectNameCertificateFilter.seedValue();
        }

        // seedRemainder is (6 + 1) * 6 % 2 = 42 % 2 = 0. It, product and currentModulus are
        // captured before the switches below, so the second switch tests stateB as it was even if
        // the first reassigns it.
        int seedRemainder = (SubjectNameCertificateFilter.seedValue() + SubjectNameCertificateFilter.unit) * SubjectNameCertificateFilter.seedValue() % SubjectNameCertificateFilter.modulusValue();
        int previousStateA = SubjectNameCertificateFilter.stateA;
        int currentStateB = SubjectNameCertificateFilter.stateB;
        int product = currentStateB * (SubjectNameCertificateFilter.unit + currentStateB);
        int currentModulus = SubjectNameCertificateFilter.modulus;
        int sameStateB = SubjectNameCertificateFilter.stateB;
        switch(sameStateB * (SubjectNameCertificateFilter.unit + sameStateB) % SubjectNameCertificateFilter.modulusValue()) {
            case 0: {
                break;
            }
            default: {
                SubjectNameCertificateFilter.stateB = 38;
                SubjectNameCertificateFilter.stateA = 32;
                break;
            }
        }

        switch(product % currentModulus) {
            case 0: {
                break;
            }
            default: {
                SubjectNameCertificateFilter.stateB = 86;
                SubjectNameCertificateFilter.stateA = 48;
                break;
            }
        }

        // previousStateA was read before the switches, so this block runs only when stateA was
        // nonzero at that point; it then sets stateA to seedValue() 6.
        if(seedRemainder != previousStateA) {
            int seed = SubjectNameCertificateFilter.seedValue();
            int checkSeed = SubjectNameCertificateFilter.seedValue();
            switch(checkSeed * (SubjectNameCertificateFilter.unit + checkSeed) % SubjectNameCertificateFilter.modulus) {
                case 0: {
                    break;
                }
                default: {
                    SubjectNameCertificateFilter.stateB = 42;
                    SubjectNameCertificateFilter.stateA = SubjectNameCertificateFilter.seedValue();
                    break;
                }
            }
            SubjectNameCertificateFilter.stateA = seed;
        }

        this.subjectName = a_strSubjectName;
    }

    public static int modulusValue() {
        return 2;
    }

    public static int incrementValue() {
        return 1;
    }

    public static int seedValue() {
        return 6;
    }

    public static int expectedRemainder() {
        return 0;
    }

    // Accepts entries whose certificate subject DN matches the configured name.
    @Override
    public boolean isInclude(CertificateEntry a_cEntry) {
        // A new Name is built from subjectName on every call; the certificate side of the
        // comparison is the toString() text of the subject DN.
        X509Certificate certificate = a_cEntry.getCertificate();
        Name expectedName = new Name(this.subjectName);
        String actualSubject = certificate.getSubjectDN().toString();

        int sum = SubjectNameCertificateFilter.stateB + SubjectNameCertificateFilter.unit;
        int product = sum * SubjectNameCertificateFilter.stateB;
        int currentModulus = SubjectNameCertificateFilter.modulus;
        // For stateB 92 the product is 93 * 92 = 8556, which is even, so this block is skipped; in
        // any case it changes only the counters, never expectedName or actualSubject.
        if(product % currentModulus != SubjectNameCertificateFilter.expectedRemainder()) {
            SubjectNameCertificateFilter.stateB = 85;
            SubjectNameCertificateFilter.stateA = SubjectNameCertificateFilter.seedValue();
            int seed = SubjectNameCertificateFilter.seedValue();
            int currentStateB = SubjectNameCertificateFilter.stateB;
            switch(currentStateB * (SubjectNameCertificateFilter.unit + currentStateB) % SubjectNameCertificateFilter.modulus) {
                case 0: {
                    break;
                }
                default: {
                    SubjectNameCertificateFilter.stateB = SubjectNameCertificateFilter.seedValue();
                    SubjectNameCertificateFilter.stateA = 78;
                    break;
                }
            }

            int seedProduct = seed * (SubjectNameCertificateFilter.unit + seed);
            if(seedProduct % SubjectNameCertificateFilter.modulus != 0) {
                SubjectNameCertificateFilter.stateB = 89;
                SubjectNameCertificateFilter.stateA = SubjectNameCertificateFilter.seedValue();
            }
        }

        // The outcome rests on expectedName.equals given the DN string; any other result falls
        // through to false after one more counter check.
        if(expectedName.equals(actualSubject)) {
            return true;
        }

        if((SubjectNameCertificateFilter.stateB + SubjectNameCertificateFilter.unit) * SubjectNameCertificateFilter.stateB % SubjectNameCertificateFilter.modulus != SubjectNameCertificateFilter.expectedRemainder()) {
            SubjectNameCertificateFilter.stateB = 3;
            SubjectNameCertificateFilter.stateA = 2;
        }

        return false;
    }

    // Never accepts an entry; only updates the shared state counters.
    @Override
    public boolean restrictiveInclude(CertificateEntry a_cEntry) {
        // stateB * (stateB + 1) is even for any int stateB, so with modulus 2 the default branch
        // is skipped and the method goes straight to returning false.
        int currentStateB = SubjectNameCertificateFilter.stateB;
        int product = currentStateB * (SubjectNameCertificateFilter.unit + currentStateB);
        switch(product % SubjectNameCertificateFilter.modulus) {
            case 0: {
                break;
            }
            default: {
                int checkStateB = SubjectNameCertificateFilter.stateB;
                switch(checkStateB * (SubjectNameCertificateFilter.incrementValue() + checkStateB) % SubjectNameCertificateFilter.modulus) {
                    case 0: {
                        break;
                    }
                    default: {
                        SubjectNameCertificateFilter.stateB = SubjectNameCertificateFilter.seedValue();
                        SubjectNameCertificateFilter.stateA = SubjectNameCertificateFilter.seedValue();
                        break;
                    }
                }

                // Inside the default branch, stateB and stateA end up as seedValue() 6 whatever
                // the inner switch did; 6 * 7 = 42 is even, so the last switch finds remainder 0.
                SubjectNameCertificateFilter.stateB = SubjectNameCertificateFilter.seedValue();
                SubjectNameCertificateFilter.stateA = SubjectNameCertificateFilter.seedValue();
                int updatedStateB = SubjectNameCertificateFilter.stateB;
                int updatedProduct = updatedStateB * (SubjectNameCertificateFilter.unit + updatedStateB);
                switch(updatedProduct % SubjectNameCertificateFilter.modulus) {
                    case 0: {
                        break;
                    }
                    default: {
                        SubjectNameCertificateFilter.stateB = 11;
                        SubjectNameCertificateFilter.stateA = SubjectNameCertificateFilter.seedValue();
                        break;
                    }
                }
                break;
            }
        }

        return false;
    }


}
