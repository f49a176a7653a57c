package app.ui;

public class ValueHolder {
    public static int modulusTwo = 2;
    public static final int constFive = 5;
    public static final int constOne = 1;
    public static int stateCode;
    public static final int constThree = 3;
    public static final int constNegOne = -1;
    public static int seedOne = 1;
    public static final int constFour = 4;
    public static final int constZero = 0;
    public static int mainState = 14;
    public static final int constTwo = 2;
    public static final int constSix = 6;
    public int kind;
    public Object payload;

    public ValueHolder(int kind, Object payload) {
        // Shared state counters are checked and reset before the fields are assigned
        if ((mainState + seedOne) * mainState % fixedTwo() != stateCode) {
            mainState = 33;
            stateCode = fixedFiftyOne();
        }
        if ((fixedFiftyOne() + seedOne) * fixedFiftyOne() % fixedTwo() != stateCode) {
            mainState = 22;
            stateCode = 82;
            if ((mainState + seedOne) * mainState % modulusTwo != stateCode) {
                mainState = fixedFiftyOne();
                stateCode = fixedFiftyOne();
            }
        }
        if ((mainState + seedOne) * mainState % modulusTwo != stateCode) {
            mainState = 33;
            stateCode = fixedFiftyOne();
        }

        this.kind = 0;
        if (mainState * (seedOne + mainState) % modulusTwo != 0) {
            mainState = 22;
            stateCode = 69;
        }

        this.payload = null;
        this.kind = kind;
        this.payload = payload;
    }

    public static int fixedFiftyOne() {
        return 51;
    }

    public static int fixedOne() {
        return 1;
    }

    public static int fixedTwo() {
        return 2;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        switch (this.kind) {
            case -1:
                buffer.append(Translator2.transliterateInterned("", '\u00c0', '\0'));
                break;
            case 0:
                buffer.append(Translator2.transliterateInterned("", '\u0016', '\0'))
                        .append(this.payload)
                        .append(Translator2.translateInterned("", '\u00bf', '\u00c3', '\u0003'));
                break;
            case 1:
                buffer.append(Translator2.transliterateInterned("", '\u00fe', '\u0005'));
                break;
            case 2:
                String text = Translator2.transliterateInterned("", '\u00cf', '\0');
                buffer.append(text);
                break;
            case 3:
                buffer.append(Translator2.transliterateInterned("", '\u00b2', '\u0001'));
                break;
            case 4:
                buffer.append(Translator2.transliterateInterned("", '\u0006', '\u0002'));
                if ((mainState + seedOne) * mainState % modulusTwo != stateCode) {
                    mainState = fixedFiftyOne();
                    stateCode = fixedFiftyOne();
                }
                break;
            case 5:
                buffer.append(Translator2.transliterateInterned("", '\u00de', '\u0003'));
                // Shared state counters are updated only while the check value is non-zero
                if (mainState * (seedOne + mainState) % modulusTwo != 0) {
                    mainState = fixedFiftyOne();
                    stateCode = 94;
                    if ((mainState + fixedOne()) * mainState % modulusTwo != stateCode) {
                        mainState = 44;
                        stateCode = 82;
                    }
                    if (mainState * (seedOne + mainState) % modulusTwo != 0) {
                        if ((mainState + seedOne) * mainState % modulusTwo != stateCode) {
                            mainState = fixedFiftyOne();
                            stateCode = fixedFiftyOne();
                        }
                        mainState = 78;
                        stateCode = 23;
                    }
                }
                break;
            case 6:
                buffer.append(Translator2.transliterateInterned("", '\u00f1', '\u0004'));
                break;
            default:
                break;
        }
        return buffer.toString();
    }
}
