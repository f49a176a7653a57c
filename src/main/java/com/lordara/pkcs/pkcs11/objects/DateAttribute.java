package com.lordara.pkcs.pkcs11.objects;

import com.lordara.pkcs.pkcs11.data.CK_DATE;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date attribute stored as a CK_DATE holding year, month and day bytes.
 */
public class DateAttribute extends PKCS11Attribute {
    public DateAttribute(long type) {
        super(type);
    }

    /**
     * Parses the stored value as a date; returns null if it can't be parsed.
     */
    public Date getDate() {
        Date value = null;
        try {
            // Relies on the value's toString() giving "yyyy-MM-dd". An unset value or any parse
            // failure is swallowed, so the result is null.
            String dateString = ckAttribute.value.toString();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy'-'MM'-'dd");
            value = sdf.parse(dateString);
        } catch (Exception e) {
        }

        return value;
    }

    /**
     * Stores the date as a CK_DATE; a null date marks the attribute as not present.
     */
    public void setDate(Date date) {
        // Null clears the present flag but leaves the old value object in place.
        if (date == null) {
            setPresent(false);
        } else {
            setPresent(true);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy'-'MM'-'dd");
            String str = sdf.format(date);

            CK_DATE tmpValue = new CK_DATE();
            // For "2024-03-09" the substrings are "2024", "03" and "09": four, two and two
            // characters, as CK_DATE requires.
            tmpValue.year = str.substring(0, 4).getBytes();
            tmpValue.month = str.substring(5, 7).getBytes();
            tmpValue.day = str.substring(8).getBytes();
            ckAttribute.value = tmpValue;
        }
    }
}
