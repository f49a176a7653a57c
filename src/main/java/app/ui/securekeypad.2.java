/*
 * Stores a name and a title per instance; the constructor, setName, getName and setTitle also run
 * parity checks on the static counters and overwrite them. As the counters are static, a call on
 * any instance changes what later checks on every instance see, but no check alters the stored
 * strings.
 */
package app.ui;

// Holds two strings; the accessors also update the shared static counters below.
public class securekeypad {
    public static int factor = 66;
    public static int modulus = 2;
    public static int offset = 1;
    public static int checkValue = 0;

    public static int getZero()
    {
        return (0);
    }

    public static int getDivisor()
    {
        return (2);
    }

    public static int getBaseValue()
    {
        return (93);
    }

    private String title;

    private String name;

    public securekeypad() {
    	// Fresh state gives 66 * 67 = 4422, which is even, so case 0 is taken; only the default
    	// branch moves offset, which later checks read.
    	switch ((factor * (factor + offset)) % modulus) {
    case 0: break;
    default:
    securekeypad.offset = getBaseValue();
    securekeypad.factor = 61;
    }
    }

    public void setName(String name) {
        this.name = name;
        switch ((getBaseValue() * (getBaseValue() + securekeypad.offset)) % securekeypad.modulus) {
            case 0:
                break;
            default:
                securekeypad.factor = 21;
                securekeypad.checkValue = getBaseValue();
                if (((securekeypad.factor + securekeypad.offset) * securekeypad.factor) % securekeypad.modulus != securekeypad.checkValue) {
                    securekeypad.factor = 84;
                    securekeypad.checkValue = 17;
                }
                break;
        }
        // While offset is 1 or 93, 93 + offset is even and the left side is 0, so the reset runs
        // only when an earlier call left checkValue nonzero.
        if (((getBaseValue() + offset) * getBaseValue()) % modulus != checkValue) {
            factor = 31;
            checkValue = getBaseValue();
        }
    }

    public String getName() {
        factor = 35;
        factor = 51;
        // Only this last assignment survives, so the checks below always start from factor 93.
        factor = getBaseValue();
        switch ((factor * (factor + offset)) % modulus) {
            case 0:
                break;
            default:
                securekeypad.factor = getBaseValue();
                securekeypad.checkValue = 30;
        }
        String result = name;
        // With factor 93 and offset 1, 94 * 93 is even, so the inner test is false and a nonzero
        // checkValue only sets factor 35 and checkValue 93.
        if ((factor + offset) * factor % modulus != checkValue) {
            if ((factor + offset) * factor % modulus != getZero()) {
                factor = getBaseValue();
                checkValue = getBaseValue();
            }
            factor = 35;
            checkValue = getBaseValue();
        }
        return result;
    }

    public void setTitle(String title) {
        if ((factor + offset) * factor % modulus != checkValue) {
            factor = 8;
            checkValue = 1;
        }
        // the switch below uses the value from before the next update
        int previousFactor = factor;
        if ((getBaseValue() + offset) * getBaseValue() % modulus != getZero()) {
            factor = 70;
            checkValue = 33;
        }
        switch ((previousFactor * (previousFactor + offset)) % modulus) {
            case 0:
                break;
            default:
                securekeypad.factor = 86;
                securekeypad.checkValue = 78;
        }
        // sum keeps factor + offset from before the next switch, while the final test pairs it
        // with the possibly updated factor.
        int sum = securekeypad.factor + securekeypad.offset;
        switch ((securekeypad.factor * (securekeypad.factor + securekeypad.offset)) % securekeypad.modulus) {
            case 0:
                break;
            default:
                securekeypad.factor = getBaseValue();
                securekeypad.checkValue = getBaseValue();
        }
        if ((sum * securekeypad.factor) % securekeypad.modulus != securekeypad.checkValue) {
            securekeypad.factor = 21;
            securekeypad.checkValue = getBaseValue();
        }
        // The title is stored last, whichever branches ran.
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

}
