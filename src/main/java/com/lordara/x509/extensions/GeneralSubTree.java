package com.lordara.x509.extensions;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.useful.GeneralName;
import com.lordara.cryptox.util.StringUtil;

/**
 * Define {@code GeneralSubTree} of {@code NameConstraints} extension.
 *
 * <blockquote><pre>
 *   GeneralSubtree ::= SEQUENCE {
 *     base                 GeneralName,
 *     minimum         [0]  BaseDistance DEFAULT 0,
 *     maximum         [1]  BaseDistance OPTIONAL
 *   }
 *
 *   BaseDistance ::= INTEGER (0..MAX)
 * </pre></blockquote>
 */

public class GeneralSubTree implements ASN1Type {
    private GeneralName base;
    private int         minimum;
    /**
     * A value of -1 means no maximum. minimum is never negative, and maximum is never below -1,
     * when set through the setters.
     */
    private int         maximum;

    /**
     * Creates new, empty {@code GeneralSubTree}.
     */
    public GeneralSubTree() {
        this.base    = new GeneralName();
        this.minimum = 0;
        // A fresh base GeneralName is needed here because decode fills base in place.
        this.maximum = -1;
    }

    /**
     * Creates new {@code GeneralSubTree} with specified {@code GeneralName}.
     * If {@code maximum} is negative, then no upper bounds is specified.
     *
     * @param base the base GeneralName of {@code NameConstraints} extension
     * @param minumum the minimum value of {@code BaseDistance} of 
     *                {@code NameConstraints} extension
     * @param maximum the maximum value of {@code BaseDistance} of 
     *                {@code NameConstraints} extension. If negative, then no
     *                upper bounds is specified.
     */
    public GeneralSubTree(GeneralName base, int minumum, int maximum) {
        this.base = base;
        // The setters clamp the values, so negative arguments give minimum 0 and maximum -1.
        setMinumum(minumum);
        setMaximum(maximum);
    }

    /**
     * Decodes one instance of {@code GeneralSubTree} from the {@code dec} and
     * place it as {@code this}.
     *
     * @param dec         decoder to be used to decode this instance of
     *                    {@code GeneralSubTree}.
     * @throws ASN1Exception if an ASN.1 encoding error occurs
     */
    @Override
    public void decode(ASN1Decoder dec) throws ASN1Exception {
        int seq_len = dec.decodeSequence();

        /*
         * Decode GeneralName
         */
        base.decode(dec);

        /*
         * Decode minimum
         */
        if (dec.nextIsDefault(ASN1Tag.makeContextTag(0)))
            minimum = 0;
        else {
            // [0] is an implicit tag on the INTEGER and must be declared before decoding it.
            dec.nextIsImplicit(ASN1Tag.makeContextTag(0));
            minimum = dec.decodeIntegerAsInt();
        }

        /*
         * Decode maximum
         */
        if (dec.nextIsOptional(ASN1Tag.makeContextTag(1)))
            maximum = -1;
        else {
            dec.nextIsImplicit(ASN1Tag.makeContextTag(1));
            maximum = dec.decodeIntegerAsInt();
        }

        dec.endOf(seq_len);
    }

    /**
     * Encodes this {@code GeneralSubTree} to the {@code enc}.
     *
     * @param enc the encoder to which this {@code GeneralSubTree} is written
     * @throws ASN1Exception if an ASN.1 encoding error occurs
     */
    @Override
    public void encode(ASN1Encoder enc) throws ASN1Exception {
        int seq_len = enc.encodeSequence();

        //
        // Encode GeneralName
        //
        base.encode(enc);

        //
        // Encode minimum
        //
        if (minimum > 0) {
            enc.nextIsImplicit(ASN1Tag.makeContextTag(0));
            enc.encodeInteger(minimum);
        }

        //
        // Encode maximum
        //
        if (maximum >= 0) {
            enc.nextIsImplicit(ASN1Tag.makeContextTag(1));
            enc.encodeInteger(maximum);
        }

        enc.endOf(seq_len);
    }

    /**
     * Test two {@code GeneralSubTrees} for value equality.
     * This method returns true if the two {@code GeneralSubTrees} contains
     * equivalent values.
     */
    @Override
    public boolean equals(Object o) {
        boolean flag = false;

        if (o instanceof GeneralSubTree) {
            GeneralSubTree tree = (GeneralSubTree) o;

            // base must be non-null here, or equals throws NullPointerException.
            if (base.equals(tree.base) && minimum == tree.minimum && 
                    maximum == tree.maximum)
                flag = true;
        }
        return flag;
    }

    /**
     * Returns base {@code GeneralName} of this subtree.
     */
    public GeneralName getBase() {
        return base;
    }

    /**
     * Returns the maximum distance associated with the base GeneralName.
     * A return value less than zero means infinite distance, or uppers bound.
     *
     * @return the maximum distance associated with the base GeneralName.
     *         A return value less than zero means infinite distance, or 
     *         upper bounds.
     */
    public int getMaximum() {
        return maximum;
    }

    /**
     * Returns the minimum distance associated with the base GeneralName.
     *
     * @return the minimum distance associated with the base GeneralName
     */
    public int getMinimum() {
        return minimum;
    }

    /**
     * Returns base {@code GeneralName}.
     */
    public GeneralName getName() {
        // Same as getBase.
        return base;
    }

    /**
     * Set base {@code GeneralName}.
     *
     * @param base new base GeneralName of this {@code GeneralSubTree}.
     */
    public void setBase(GeneralName base) {
        this.base = base;
    }

    /**
     * Set maximum distance of this {@code GeneralSubTree}.
     * To specify no maximum distance, {@code maximum} must be negative.
     *
     * @param maximum new maximum distance
     */
    public void setMaximum(int maximum) {
        // Any negative value becomes -1, so -5 and -1 compare equal after setting.
        this.maximum = (maximum < 0) ? -1 : maximum;
    }

    /**
     * Set minimum distance of this {@code GeneralSubTree}.
     * A value that is not positive sets the minimum distance to zero.
     */
    public void setMinumum(int minumum) {
        // Values of 0 or less become 0, matching the DEFAULT, so encode leaves the field out.
        this.minimum = (minumum <= 0) ? 0 : minumum;
    }

    /**
     * Return the string representation of this {@code GeneralSubTree}.
     *
     * @return String representaton of this {@code GeneralSubTree}.
     */
    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer(40);

        toString(buf, 0);
        return new String(buf);
    }

    /**
     * Write the string representation of this {@code GeneralSubTree} to
     * the specified string buffer {@code buf}.
     *
     * @param buf string buffer to which the string representation of this
     *            {@code GeneralSubTree} was written
     * @param level Indent level
     */
    public void toString(StringBuffer buf, int level) {
        StringUtil.indent(buf, level);
        buf.append("Base : ");
        buf.append(base.toString(true, true));
        buf.append('\n');

        StringUtil.indent(buf, level);
        buf.append("Minimum : ");
        buf.append(minimum);
        buf.append('\n');

        // No Maximum line is printed when there is no upper bound.
        if (maximum >= 0) {
            StringUtil.indent(buf, level);
            buf.append("Maximum : ");
            buf.append(maximum);
            buf.append('\n');
        }
    }
}
