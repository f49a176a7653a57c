package com.lordara.asn1.useful;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.ASN1Type;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Implementation of ASN1 Time structure used in the X509
 * specification.
 *
 * Time ::= CHOICE {
 *  utcTime UTCTime,
 *  generalTime GeneralizedTime }
 *
 * Times are kept as a Date value.  Times before the end of 2049
 * are encoded as UTCTime, later ones as GeneralizedTime, unless
 * GeneralizedTime is forced.
 */

public class Time implements ASN1Type {
    // UTCTime (23) and GeneralizedTime (24) tags
    private static final int choiceTags[] = {
        ASN1Tag.UTCTIME,
        ASN1Tag.GENERALIZEDTIME
    };
    private static Date utcCutoff;

    static {
        // The cutoff is computed in GMT so it does not depend on the default time zone.
        Calendar cal = Calendar.getInstance( TimeZone.getTimeZone("GMT" ));
        cal.set(2049, Calendar.DECEMBER, 31, 23, 59, 59);
        utcCutoff = cal.getTime();
    }

    private Date time;
    private boolean forceGeneralizedTime;

    /**
     * Constructs a time object with a time set to the time time
     * of construction.
     */

    public Time() {
        time = new Date();
    }

    /**
     * Constructs a time object with a specific time.
     *
     * @param time The date to set.
     */

    public Time(Date time) {
        // The Date is copied so later changes to the caller's object do not alter this time; the
        // same holds for the getter and setter.
        this.time = new Date(time.getTime()); // clone
    }

    /**
     * Decodes a time value.
     *
     * @exception ASN1Exception Decoding has received a fatal error.
     */

    public void decode(ASN1Decoder decoder)
        throws ASN1Exception
    {
        int tag = decoder.decodeChoice(choiceTags);
        // Any tag but 23 or 24 is rejected, even if decodeChoice returned it.
        if ( tag == ASN1Tag.UTCTIME )
            this.time = decoder.decodeUTCTime();
        else if ( tag == ASN1Tag.GENERALIZEDTIME )
            this.time = decoder.decodeGeneralizedTime();
        else
            throw new ASN1Exception("Unexpected tag: " + ASN1Tag.tagToString(tag));
    }

    /**
     * Encodes a time value.
     *
     * @exception ASN1Exception Encoding has received a fatal error.
     */

    public void encode(ASN1Encoder encoder)
        throws ASN1Exception
    {
        encoder.encodeChoice(0, choiceTags);

        // Times at or after the last second of 2049 use GeneralizedTime, since UTCTime's two-digit
        // year stops at 2049.
        if ( forceGeneralizedTime || !time.before(utcCutoff) )
            encoder.encodeGeneralizedTime(this.time);
        else
            encoder.encodeUTCTime(this.time);
    }

    /**
     * Retrieves time for the object.
     *
     * @return Time of the object
     */

    public Date getTime() {
        return new Date(this.time.getTime()); // clone
    }

    /**
     * Setting whether to encode the Time as a generalized time for all
     * times, otherwise this object will choose an appropriate
     * encoding.
     *
     * @param value The flag
     */

    public void setForceGeneralizedTime(boolean value)
    {
        forceGeneralizedTime = value;
    }

    /**
     * Sets the time for the object.
     *
     * @param time The date to set.
     */

    public void setTime(Date time) {
        this.time = new Date(time.getTime()); // clone
    }

    /**
     * Returns a string representation of the time.  The format
     * is dependant on the java.util.Date.
     *
     * @return The string representation.
     * @see java.util.Date#toString
     */

    public String toString() {
        return time.toString();
    }
}
