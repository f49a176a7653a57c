/*
 * Holds a timestamp's accuracy as up to three integer parts, seconds, millis and micros, and maps
 * them to and from an ASN.1 SEQUENCE through the shared decoder and encoder types. Each part uses
 * -1 to mean absent. Decode leaves a part at -1 when its element is missing, and encode writes
 * only the parts that are not -1.
 */
package com.lordara.tsp;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.useful.ASN1Object;

public class Accuracy extends ASN1Object {
    /**
     * -1 is the absent marker, so a part set to -1 is never encoded; millis and micros follow the
     * same rule.
     */
    public int seconds = -1;
    public int millis = -1;
    public int micros = -1;

    public Accuracy() {
    }

    public Accuracy(int seconds, int millis, int micros) {
        this.seconds = seconds;
        this.millis = millis;
        this.micros = micros;
    }

    public Accuracy(byte[] der) throws ASN1Exception {
        decode(new DERDecoder(der));
    }

    @Override
    public void decode(ASN1Decoder decoder) throws ASN1Exception {
        // Seconds has no context tag, so it is read only when the next element is a plain INTEGER.
        // Otherwise it stays -1 and the [0] and [1] checks follow.
        int back = decoder.decodeSequence();
        // universal tag 2: INTEGER
        if (decoder.peekNextTag() == 2)
            seconds = decoder.decodeIntegerAsInt();

        if (!decoder.nextIsOptional(ASN1Tag.makeContextTag(0))) {
            // Millis is read as implicit [0], matching what encode writes, so both paths
            // must change together to round-trip.
            decoder.nextIsImplicit(ASN1Tag.makeContextTag(0));
            millis = decoder.decodeIntegerAsInt();
        }

        if (!decoder.nextIsOptional(ASN1Tag.makeContextTag(1))) {
            decoder.nextIsImplicit(ASN1Tag.makeContextTag(1));
            micros = decoder.decodeIntegerAsInt();
        }
        decoder.endOf(back);

    }

    @Override
    public void encode(ASN1Encoder encoder) throws ASN1Exception {
        int back = encoder.encodeSequence();

        // Parts are written in the order decode reads them. For example, Accuracy(1, -1, 500)
        // yields INTEGER 1 and then [1] 500, with no [0] element.
        if (seconds != -1) encoder.encodeInteger(seconds);
        if (millis != -1) {
            encoder.nextIsImplicit(ASN1Tag.makeContextTag(0));
            encoder.encodeInteger(millis);
        }
        if (micros != -1) {
            encoder.nextIsImplicit(ASN1Tag.makeContextTag(1));
            encoder.encodeInteger(micros);
        }
        encoder.endOf(back);
    }

    public int getMicros() {
        return micros;
    }

    public int getMillis() {
        return millis;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setMicros(int micros) {
        this.micros = micros;
        modified = true;
    }

    public void setMillis(int millis) {
        this.millis = millis;
        modified = true;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
        modified = true;
    }

    @Override
    public String toString() {
        // Prints the raw fields, -1 included, so a value with only seconds 1 gives "1:-1:-1".
        return seconds + ":" + millis + ":" + micros;
    }
}
