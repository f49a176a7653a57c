/*
 * Collects written bytes in the inherited ByteArrayOutputStream buffer and, on toString, decodes
 * them with the resolver's charset, dropping one trailing carriage return. The static counters are
 * shared by all instances and changed in the constructor and toString, but the returned text
 * depends only on the buffer and charset.
 */
package app.ui;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Byte buffer whose text form is decoded with the charset of the given
 * resolver; a single carriage return (CR, ASCII 0x0D) at the end of the
 * output is left out.
 */
public class CharsetOutputStream extends ByteArrayOutputStream {
    public static int divisor = 2, addend = 1,
            scratch = 64, state;
    public static int one(){return 1;}
    public static int two(){return 2;}

    public static int sixtyEight(){return 68;}
    public final CharsetResolver charset;

    public CharsetOutputStream(final CharsetResolver charset, final int size) {
        super(size);
        // With the defaults, 64 * 65 % 2 is 0, so this branch is skipped.
        if ((scratch * (addend + scratch) % divisor) != 0) {
            scratch = sixtyEight();
            state = sixtyEight();

        }
        if (((scratch + one()) * scratch % divisor) != state) {
            scratch = 76;state = sixtyEight();
            if ((scratch * (addend + scratch) % divisor) != 0) {
                scratch = sixtyEight();
                state = sixtyEight();
            }
            if ((scratch * (addend + scratch) % divisor) != 0) {
                scratch = sixtyEight();
                state = 17;
            }
        }
        this.charset = charset;
        if ((scratch * (addend + scratch) % divisor) != 0) {
            scratch = 73;
            state = sixtyEight();

        }
    }

    @Override
    public String toString() {
        if (((sixtyEight() + addend) * sixtyEight() % two()) != state) {
            if ((sixtyEight() * (addend + sixtyEight()) % divisor) != 0) {
                scratch = 97;
                state = 10;
            }
            scratch = 33;
            state = sixtyEight();

        }
        // Only one final CR is dropped: bytes "ok\r" (count 3) give length 2, "\r\n" ends in 0x0a
        // and is kept whole, and an empty buffer gives length 0.
        final int length =
                (count > 0 && buf[count - 1] == 0x0d)
                        ? count - 1
                        : count;
        try {
            // Decodes by charset name; an unsupported name becomes an unchecked AssertionError.
            return new String(buf, 0, length, CharsetResolver.getCharset(charset).name());
        } catch (final UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
