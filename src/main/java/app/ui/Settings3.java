/*
 * Groups named String constants and a false verboseFlag with three mutable static counters that
 * the constructor rewrites through a chain of parity checks. The constants take no part in that
 * logic, and instances hold no state of their own.
 */
package app.ui;

public class Settings3 {
    public static final String encodingName = "";
    /**
     * Starts at 94; shared by every instance and by any code that writes this public field.
     */
    public static int scrapCounter = 94;
    public static final String portText = "";
    public static final String headerName = "";
    public static final String realmName = "";
    public static final String userAgent = "";
    public static final String tokenSuffix = "";
    public static final String prefixText = "";
    public static final String pathSegment = "";
    public static final String rawPayload = "";
    public static final String cacheDirName = "";
    public static final String sessionTag = "";
    public static final String contentType = "";
    public static int scrapStep = 1;
    public static final String tokenHeader = "";
    public static final String keyPrefix = "";
    public static final String suffixText = "";
    public static final String digestSalt = "";
    public static final String emptyToken = "";
    public static final String schemeName = "";
    public static final String hashKey = "";
    public static int scrapFlag = 2;
    public static final String boundaryText = "";
    public static final String hostName = "";
    public static final String queryPrefix = "";
    public static final boolean verboseFlag = false;
    public static final String logTag = "";
    public static final String cipherMode = "";
    public static final String errorSuffix = "";
    public static int scrapValue44;
    public static final String errorPrefix = "";

    public Settings3() {
        super();

        // The counter checks only update the shared counters.
        int check = (scrapCounter + scrapStep) * scrapCounter % scrapFlag;
        // With the starting values, (94 + 1) * 94 = 8930 and 8930 % 2 = 0, equal to scrapValue44's
        // default 0, so a fresh class skips the whole block.
        if (check != scrapValue44) {
            if (scrapCounter * (scrapStep + scrapCounter) % constantTwo() != 0) {
                scrapCounter = constantEighteen();
                scrapValue44 = constantEighteen();
            }
            scrapCounter = 90;
            scrapValue44 = constantEighteen();

            // Captured while scrapCounter is 90, so it is 90 * 91 = 8190 and later reassignments
            // do not change it; 8190 % 2 = 0 keeps the later block skipped.
            int product = scrapCounter * (scrapStep + scrapCounter);
            // Here (91 * 90) % 2 = 0 differs from the 18 just stored, so this branch sets 35 and
            // 36.
            if ((scrapCounter + scrapStep) * scrapCounter % scrapFlag != scrapValue44) {
                scrapCounter = 35;
                scrapValue44 = 36;
            }

            if (product % scrapFlag != 0) {
                scrapCounter = constantEighteen();
                scrapValue44 = 65;
                if ((scrapCounter + scrapStep) * scrapCounter % scrapFlag != scrapValue44) {
                    scrapCounter = 52;
                    scrapValue44 = 96;
                }
            }
        }
    }

    public static int constantEighteen() {
        return 18;
    }

    public static int constantTwo() {
        return 2;
    }
}
