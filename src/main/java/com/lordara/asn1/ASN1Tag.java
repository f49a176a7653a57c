package com.lordara.asn1;

/**
 * ITU-T Recommendation X.680 (1997)에 규정되어 있는 각각의 ASN.1 값들에 대한
 * 태그 값. ASN.1 Standard Specification에 명시되어 있는 Tag Class는 다음의
 * 4가지가 있습니다.
 * <ol>
 * <code> TAG_CLASS_MASK </code> 값 : 클래스 구분 값 <code>
 * UNIVERSAL_TAG_CLASS </code> : 0x00 <code> APPLICATION_TAG_CLASS </code> : 0x40
 * <code> CONTEXT_TAG_CLASS </code> : 0x80 <code> PRIVATE_TAG_CLASS </code> : 0xC0
 * <code> TAG_NUMBER_MASK </code> 값 : 해당 값의 유니크한 태그 넘버
 * <code> TAG_CONSTRUCTED </code> 값 : 해당 값이 primitive인지 constructed인지 여부
 * </ol>
 * <p>
 * When an tag space is used for the <code> UNIVERSAL <code> tag class and the
 * tag number is one of the values defined in X.680 (1997), section 8.6.
 *
 * Example 1. creating a tag value for constructed, universal tag. <pre> int
 * tag1 = ASN1Tag.TAG_CONSTRUCTED | ASN1Tag.UNIVERSAL_TAG_CLASS | 10; </pre>
 *
 * Example 2. creating a tag value for contexted specific, explicit tag.
 * <code><pre> int tag2 =
 * ASN1Tag.TAG_CONSTRUCTED | ASN1Tag.CONTEXT_TAG_CLASS | 7; int tag3 =
 * ASN1Tag.makeContextTag(7 | ASN1Tag.TAG_CONSTRUCTED); </pre</code>
 */
abstract public class ASN1Tag
{
    /**
     * The mask value to extract the tag class from a (tag, tag class number).
     * This mask can be used to extract a tag value like, <code>
     * int tagclass = tag & ASN1Tag.TAG_CLASS_MASK;
     * </code>
     *
     * @see #getTagClass
     */
    public static final int TAG_CLASS_MASK = 0xc0;

    /**
     * ASN.1 INDEFINITE LENGTH를 표시하기 위해 사용됩니다. Length value = -1은
     * indefinite length 를 나타냅니다.
     */
    public static final int INDEF_LEN = -1;

    ////////////////////////////////////////////////////////////////////////
    //
    // Universal Tag definitions
    //
    // These are from X.690 Standard.
    //
    ////////////////////////////////////////////////////////////////////////
    /**
     * Universal tag class value. This value should not be used for contexted
     * specifed tags.
     */
    public static final int UNIVERSAL_TAG_CLASS = 0x00;

    /**
     * The <code> INVALID <code> value indicates the tag value was not valid for
     * the universal type.
     */
    public static final int INVALID = 0;

    /**
     * reserved for BER encoding rule.
     */
    public static final int ANY = 0;

    /**
     * BOOLEAN universal tag number
     */
    public static final int BOOLEAN = 1;

    /**
     * INTEGER universal tag number
     */
    public static final int INTEGER = 2;

    /**
     * BITSTRING universal tag number
     */
    public static final int BITSTRING = 3;

    /**
     * OCTETSTRING universal tag number
     */
    public static final int OCTETSTRING = 4;

    /**
     * NULL universal tag number
     */
    public static final int NULL = 5;

    /**
     * OBJECT IDENTIFIER universal tag number
     */
    public static final int OID = 6;

    /**
     * ENUMERATION universal tag number
     */
    public static final int ENUMERATION = 10;

    /**
     * UTF8STRING universal tag number
     */
    public static final int UTF8STRING = 12;

    /**
     * NUMERICSTRING universal tag number
     */
    public static final int NUMERICSTRING = 18;

    /**
     * PRINTABLESTRING universal tag number
     */
    public static final int PRINTABLESTRING = 19;

    /**
     * T61STRING universal tag number
     */
    public static final int T61STRING = 20;

    /**
     * IA5STRING universal tag number
     */
    public static final int IA5STRING = 22;

    /**
     * UTCTIME universal tag number
     */
    public static final int UTCTIME = 23;

    /**
     * GENERALIZEDTIME universal tag number
     */
    public static final int GENERALIZEDTIME = 24;

    /**
     * VISIBLESTRING universal tag number
     */
    public static final int VISIBLESTRING = 26;

    /**
     * BMPSTRING universal tag number
     */
    public static final int BMPSTRING = 30;

    /**
     * SEQUENCE universal tag number
     */
    public static final int SEQUENCE = 16;

    /**
     * SET universal tag number
     */
    public static final int SET = 17;

    /**
     * The mask value to extract the exact tag number from a (tag,tag class
     * number). This masks can be used to extract a tag value like, <code>
     * int tagnum = (tag & ASN1Tag.TAG_NUMBER_MASK);
     * </code>
     *
     * @see #getTagNumber
     */
    public static final int TAG_NUMBER_MASK = 0x1f;

    /**
     * 태그가 primitive 타입임을 나타냅니다. This value should not be
     * specifically used in ASN1encoding value since the constructed type value
     * indicates this.
     */
    public static final int TAG_PRIMITIVE = 0x00;

    /**
     * The type is context specific tag class. Context specific type has two kind
     * of encoding tag and value. <CODE>CONTEXT_TAG_CLASS</CODE> should be
     * or-integrated with the tag number. <CODE>TAG_CONSTRUCTED</CODE> should
     * be or-integrated with this if the explicit tagging is used. the BER
     * encoding.
     */
    public static final int CONTEXT_TAG_CLASS = 0x80;

    //// Tag Type modifier
    /**
     * The type is application tag class.
     */
    public static final int APPLICATION_TAG_CLASS = 0x40;

    /**
     * 태그 부분이 constructed 타입임을 나타냅니다. Constructed type has the same
     * interface of primitive type in the BER encoding. This indication must be
     * set in encoding constructed Object, since it is written at the most
     * significant leftmost bit-- which is "The Encoding Convention of
     * Constructors" indication.
     */
    public static final int TAG_CONSTRUCTED = 0x20;

    /**
     * The type is private tag class.
     */
    public static final int PRIVATE_TAG_CLASS = 0xc0;

    //--------------------------------------------------------------
    // Static Methods
    //--------------------------------------------------------------

    /**
     * tag 값의 tag class 값을 변경합니다. 예를 들어, universal tag class의 값이
     * INTEGER인 경우,
     *
     * <code><pre>
     *   class      class value
     *   -----------------------
     *   universal     0x0
     *   application   0x40
     *   context       0x80
     *   private       0xc0
     * </pre></code>
     * 이들 중 context tag class를 변경하고자 한다면, <code>
     * {@link #changeTagClass(int,int) changeTagClass(ASN1Tag.INTEGER,ASN1Tag.CONTEXT_TAG_CLASS)}
     * </code> 와 같이 설정합니다.
     *
     * @param tag the original tag value to be changed (ASN1Tag)
     * @param newTagClass the new tag class value.
     *
     * @return the other tag value.
     */
    public static int changeTagClass(int tag, int newTagClass)
    {
        // Clears bits 0xc0 and then ORs in the new class. For example, INTEGER (2) with CONTEXT
        // (0x80) gives 0x82.
        return (tag & (~ TAG_CLASS_MASK)) | newTagClass;
    }

    /**
     * tag 값의 tag class 값을 추출합니다.
     *
     * @return the tag class value out of the tag.
     */
    public static int getTagClass(int tag)
    {
        return (tag & TAG_CLASS_MASK);
    }

    /**
     * tag 값의 real tag id 값을 추출합니다.
     *
     * @return real tag number
     */
    public static int getTagNumber(int tag)
    {
        // Only the low 5 bits are kept, so the constructed bit 0x20 and the class are dropped. For
        // example, 0x30 gives 16.
        return (tag & TAG_NUMBER_MASK);
    }

    /**
     * Application tag 값을 만들어 냅니다.
     */
    public static int makeApplicationTag(int tagnum)
    {
        return makeTag(APPLICATION_TAG_CLASS, tagnum);
    }

    /**
     * context specific tag 값을 만들어 냅니다.
     */
    public static int makeContextTag(int tagnum)
    {
        return makeTag(CONTEXT_TAG_CLASS, tagnum);
    }

    /**
     * explict tag 값을 입력된 태그값으로 encoding하여 냅니다. 이 경우,
     * {@link com.lordara.asn1.ASN1Tag#TAG_CONSTRUCTED} 값을 integrage하여,
     * context class specific integrity로 설정합니다.
     */
    public static int makeExplicitTag(int tagnum)
    {
        // The constructed bit is ORed into the tag number before the class is added. For example,
        // 7 gives 0x80 | 0x27 = 0xa7.
        return makeContextTag((tagnum | ASN1Tag.TAG_CONSTRUCTED));
    }

    /**
     * explict tag 값을 입력된 태그 클래스를 사용하여 encoding하여 냅니다. 이 경우,
     * {@link com.lordara.asn1.ASN1Tag#TAG_CONSTRUCTED} 값을 integrage하여
     * 설정합니다.
     */
    public static int makeExplicitTag(int rootTagClass, int tagnum)
    {
        return makeTag(rootTagClass, (tagnum | ASN1Tag.TAG_CONSTRUCTED));
    }

    /**
     * private tag 값을 만들어냅니다.
     */
    public static int makePrivateTag(int tagnum)
    {
        return makeTag(PRIVATE_TAG_CLASS, tagnum);
    }

    /**
     * tag number와 tag class number 로 Tag 를 만들어냅니다.
     *
     * @param tagnum tag 번호값
     * @param tagClass tag class 값
     *
     * @return tag number & class number 값
     */
    public static int makeTag(int tagClass, int tagnum)
    {
        // The two values are only ORed together, with no masking. A tagnum of 31 or more runs into
        // the constructed and class bits.
        return tagClass | tagnum;
    }

    /**
     * universal tag 값을 만들어 냅니다.
     */
    public static int makeUniversalTag(int tagnum)
    {
        return makeTag(UNIVERSAL_TAG_CLASS, tagnum);
    }

    /**
     * tag class 값을 String format으로 반환한다.
     */
    public static String tagClassToString(int tag)
    {
        String tagClassName;

        // The mask leaves only four possible values, each with its own case, so the default is
        // reached only by the compiler's rules.
        switch (tag & TAG_CLASS_MASK)
        {
            case UNIVERSAL_TAG_CLASS:
                tagClassName = "UNIVERSAL";

                break;

            case CONTEXT_TAG_CLASS:
                tagClassName = "CONTEXT SPECIFIC";

                break;

            case APPLICATION_TAG_CLASS:
                tagClassName = "APPLICATION";

                break;

            case PRIVATE_TAG_CLASS:
                tagClassName = "PRIVATE";

                break;

            default:
                tagClassName = "UNKNOWN";
        }

        return tagClassName;
    }

    /**
     * tag 값을 String format으로 반환한다.
     */
    public static String tagToString(int tag)
    {
        // Not yet implemented
        return "";
    }

    /**
     * universal tag 에 대한 string 값을 반환한다.
     */
    public static String universalTagNumberToString(int tagnum)
        throws IllegalArgumentException
    {
        // Not yet implemented
        if ((tagnum & TAG_CLASS_MASK) != UNIVERSAL_TAG_CLASS)
        {
            // The check tests the class bits of the given number, so any tag number from 0 to 63
            // passes.
            throw new IllegalArgumentException("not universal tag");
        }

        return "";
    }
}
