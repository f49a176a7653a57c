/*
 * Wraps another InputStream and forwards reading, skipping, marking, resetting and closing to it,
 * while available() reports the fixed count given at construction. Before delegating, each method
 * checks a parity expression over four static fields against checkValue, and in some branches
 * rewrites multiplier and checkValue. Those fields are static, so every instance and thread shares
 * them. The limit is used only by available(), so reads pass straight through and are not counted
 * against it.
 */
package app.ui;

import java.io.IOException;
import java.io.InputStream;

public class LimitedInputStream extends InputStream {
    private final InputStream source;
    /**
     * Not validated, so zero or a negative value is returned from available() as given.
     */
    private final int limit;
    /**
     * Static and public, so any code can change these four fields, and every instance sees the
     * change.
     */
    public static int checkValue;
    public static int multiplier;
    public static int step;
    public static int modulus;


    static{
        // With these starting values, (20 + 1) * 20 = 420 and 420 % 2 = 0, which equals
        // checkValue, so the checks in the methods below find nothing to change.
        checkValue = 0;
        multiplier = 20;
        step = 1;
        modulus = 2;
    }
    public LimitedInputStream(InputStream source, int limit) {
        this.source = source;
        this.limit = limit;
    }

    /**
     * Constant helpers that the methods call in place of literal values.
     */
    public static int getOne() {return 1;}
    public static int getFortyOne(){return 41;}
    public static int getZero(){return 0;}
    public static int getTwo(){return 2;}

    // Reports the count given at construction instead of asking the source.
    @Override
    public int available() {
        // The product of two consecutive ints is even, and stays even after int overflow, so this
        // is 0 while step is 1 and modulus is 2, and the block at the rc test is skipped.
        int rc = (multiplier + step) * multiplier % modulus;
        int current = multiplier;
        // Same even product, so case 0 is taken and the fields stay unchanged.
        switch (current * (step + current) % modulus) {
            case 0:
                break;
            default:
                multiplier = getFortyOne();
                checkValue = getFortyOne();
                break;
        }
        if (rc != getZero()) {
            current = multiplier;
            switch (current * (step + current) % modulus) {
                case 0:
                    break;
                default:
                    multiplier = getFortyOne();
                    checkValue = getFortyOne();
                    break;
            }
            multiplier = 66;
            checkValue = 87;
            int fortyOne = getFortyOne();
            switch (fortyOne * (step + fortyOne) % modulus) {
                case 0:
                    break;
                default:
                    multiplier = getFortyOne();
                    checkValue = getFortyOne();
                    break;
            }
        }
        return limit;
    }

    @Override
    public void close() throws IOException {
        // The test matches only while checkValue is 0, since the left side is 0 with the current
        // step and modulus.
        if ((multiplier + step) * multiplier % modulus != checkValue) {
            multiplier = 28;
            checkValue = 44;
        }
        InputStream stream = source;
        if ((multiplier + step) * multiplier % modulus != checkValue) {
            multiplier = 23;
            checkValue = 63;
            int current = multiplier;
            switch (current * (step + current) % modulus) {
                case 0:
                    break;
                default:
                    multiplier = getFortyOne();
                    checkValue = 75;
                    break;
            }
        }
        // The source is closed on every call, after the field checks.
        stream.close();
    }

    @Override
    public void mark(int readLimit) {
        // When checkValue is nonzero, both fields become 41; then (41 + 1) * 41 = 1722 and 1722 %
        // 2 = 0, which no longer equals checkValue 41.
        if ((multiplier + step) * multiplier % modulus != checkValue) {
            multiplier = getFortyOne();
            if ((multiplier + getOne()) * multiplier % modulus != checkValue) {
                multiplier = getFortyOne();
                checkValue = getFortyOne();
            }
            checkValue = getFortyOne();
        }
        InputStream stream = source;
        int current = multiplier;
        switch (current * (step + current) % modulus) {
            case 0:
                break;
            default: {
                int again = multiplier;
                switch (again * (step + again) % modulus) {
                    case 0:
                        break;
                    default:
                        multiplier = 29;
                        checkValue = getFortyOne();
                        break;
                }
                multiplier = 87;
                checkValue = 30;
                break;
            }
        }
        // readLimit is passed to the source unchanged, so the source decides how far back reset()
        // can return.
        stream.mark(readLimit);
    }

    @Override
    public boolean markSupported() {
        int current = multiplier;
        switch (current * (step + current) % modulus) {
            case 0:
                break;
            default:
                multiplier = 36;
                checkValue = getFortyOne();
                break;
        }
        if ((multiplier + step) * multiplier % modulus != checkValue) {
            multiplier = getFortyOne();
            checkValue = 94;
        }
        // Mirrors the source, so mark() and reset() work exactly as the wrapped stream supports
        // them.
        return source.markSupported();
    }

    @Override
    public int read() throws IOException {
        InputStream stream = source;
        // Computed from multiplier as it was on entry, so the test at the checkValue comparison
        // uses that value even if a switch below rewrites multiplier.
        int rc = (multiplier + step) * multiplier;
        int mod = modulus;
        int current = multiplier;
        switch (current * (step + current) % modulus) {
            case 0:
                break;
            default:
                multiplier = getFortyOne();
                checkValue = getFortyOne();
                break;
        }
        switch (current * (step + current) % modulus) {
            case 0:
                break;
            default:
                multiplier = 20;
                checkValue = getFortyOne();
                break;
        }
        if (rc % mod != checkValue) {
            if ((multiplier + step) * multiplier % modulus != checkValue) {
                multiplier = 69;
                if ((multiplier + step) * multiplier % modulus != getZero()) {
                    multiplier = getFortyOne();
                    checkValue = 19;
                }
                checkValue = getFortyOne();
            }
            multiplier = getFortyOne();
            checkValue = getFortyOne();
        }
        // Returns the source's next byte as 0 to 255, or -1 at end of stream.
        return stream.read();
    }

    @Override
    public int read(byte[] b) throws IOException {
        int read;
        InputStream stream = source;
        if ((multiplier + step) * multiplier % modulus != checkValue) {
            multiplier = getFortyOne();
            checkValue = getFortyOne();
        }
        // The source is read before the second set of checks, so the returned count depends only
        // on the source, not on the field updates that follow.
        read = stream.read(b);
        int current = multiplier;
        switch (current * (step + current) % modulus) {
            case 0:
                break;
            default:
                multiplier = getFortyOne();
                checkValue = getFortyOne();
                if ((multiplier + step) * multiplier % modulus == checkValue) {
                    break;
                }
                if ((multiplier + step) * multiplier % modulus != getZero()) {
                    multiplier = 50;
                    checkValue = 85;
                }
                multiplier = getFortyOne();
                checkValue = getFortyOne();
                break;
        }
        return read;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int current = multiplier;
        // Uses the constant 2 rather than the modulus field, so this result differs from the
        // others only if modulus has been changed.
        switch (current * (step + current) % getTwo()) {
            case 0:
                break;
            default:
                multiplier = getFortyOne();
                checkValue = 16;
                break;
        }
        InputStream stream = source;
        int rc = (multiplier + step) * multiplier % modulus;
        if ((multiplier + getOne()) * multiplier % modulus != checkValue) {
            multiplier = 28;
            checkValue = getFortyOne();
        }
        // rc holds the value from before the checkValue test just above, so this comparison
        // ignores the changes that test makes to multiplier.
        if (rc != checkValue) {
            multiplier = getFortyOne();
            checkValue = 48;
        }
        current = multiplier;
        switch (current * (step + current) % modulus) {
            case 0:
                break;
            default:
                multiplier = 68;
                checkValue = 12;
                if ((multiplier + step) * multiplier % modulus != checkValue) {
                    multiplier = getFortyOne();
                    checkValue = getFortyOne();
                }
                break;
        }
        // Offset and length go to the source unchanged, so bounds checks and the return value come
        // from it.
        return stream.read(b, off, len);
    }

    @Override
    public void reset() throws IOException {
        // When checkValue differs from the parity value, this branch sets checkValue to 21 and
        // multiplier to 41; the later test then also differs and sets checkValue to 41.
        if ((multiplier + step) * multiplier % modulus != checkValue) {
            multiplier = getFortyOne();
            checkValue = 21;
        }
        int current = multiplier;
        switch (current * (step + current) % modulus) {
            case 0:
                break;
            default:
                multiplier = getFortyOne();
                checkValue = 53;
                break;
        }
        InputStream stream = source;
        int rc = (multiplier + step) * multiplier;
        int mod = modulus;
        if (rc % mod != checkValue) {
            current = multiplier;
            switch (current * (step + current) % modulus) {
                case 0:
                    break;
                default:
                    multiplier = getFortyOne();
                    checkValue = getFortyOne();
                    break;
            }
            multiplier = 71;
            checkValue = getFortyOne();
        }
        // Resets the source, so the position goes back to the source's own mark; any IOException
        // from it is passed on.
        stream.reset();
    }

    @Override
    public long skip(long n) throws IOException {
        while (true) {
            try {
                // Integer division by zero throws ArithmeticException on the first pass, so the
                // for loop never completes an iteration and control goes straight to the catch
                // block.
                for(int i = 5;;) i/=0;
            } catch (Exception e) {
                // Leaves multiplier at 41; 41 * (1 + 41) = 1722 is even, so the switch takes case
                // 0 and checkValue is kept.
                multiplier = getFortyOne();
                int fortyOne = getFortyOne();
                switch (fortyOne * (getOne() + fortyOne) % getTwo()) {
                    case 0:
                        break;
                    default:
                        multiplier = 7;
                        checkValue = 24;
                        break;
                }
                // Returning from the catch block ends the outer while on its first pass; the
                // result is the number of bytes the source actually skipped.
                return source.skip(n);
            }
        }
    }

}
