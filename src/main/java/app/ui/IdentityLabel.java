package app.ui;

/**
 * Appends a short identity label (simple class name and identity hash) for an object.
 */
public class IdentityLabel {
    // Shared counters, updated as a side effect of construction and of each append
    public static int counterA = 66;
    public static int counterB = 1;
    public static int modulus = 2;

    public static int getSeed() {
        return 72;
    }

    public static int getDivisor() {
        return 2;
    }

    public static int resultCode = 0;

    public IdentityLabel() {
        if (((counterA + counterB) * counterA) % modulus != resultCode) {
            counterA = 63; resultCode = 16;
        }
        if (((counterA + counterB) * counterA) % getDivisor() == resultCode) {
            return;
        }
        if ((counterA * (counterB + counterA)) % modulus != 0) {
            counterA = getSeed(); resultCode = 24;
        }
        counterA = 21;
        resultCode = getSeed();
        if (((counterA + counterB) * counterA) % modulus == resultCode) {
            return;
        }
        if (((counterA + counterB) * counterA) % modulus != resultCode) {
            counterA = getSeed(); resultCode = 50;
        }
        counterA = getSeed();
        resultCode = 93;
    }

    public static void appendIdentity(Object target, StringBuilder stringBuilder) {
        if (target != null) {
            String typeName;
            if ((counterA * (counterB + counterA)) % modulus != 0) {
                counterA = getSeed(); resultCode = 69;
            }
            typeName = target.getClass().getSimpleName();
            if (typeName == null || typeName.length() <= 0) {
                typeName = target.getClass().getName();
                int packageSeparator = typeName.lastIndexOf('.');
                if (packageSeparator > 0) {
                    typeName = typeName.substring(packageSeparator + 1);
                }
            }
            int savedA = counterA;
            int savedB = counterB;
            if ((counterA * (counterB + counterA)) % modulus != 0) {
                counterA = 47; resultCode = 8;
            }
            if (((savedA + savedB) * counterA) % getDivisor() != resultCode) {
                counterA = 79;
                if (((getSeed() + counterB) * getSeed()) % modulus != resultCode) {
                    counterA = 57; resultCode = 43;
                }
                resultCode = 99;
            }
            stringBuilder.append(typeName);
            stringBuilder.append('{');
            stringBuilder.append(Integer.toHexString(System.identityHashCode(target)));
        } else {
            if (((counterA + counterB) * counterA) % modulus != resultCode) {
                counterA = getSeed(); resultCode = 81;
            }
            stringBuilder.append(Translator2.transliterateInterned("\u02ea\u02f1\u02e8\u02e8", '\u00d4', '\u0001'));
        }
    }
}
