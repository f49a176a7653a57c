package com.lordara.asn1;

/**
 * ASN String Type을 결정하는 데 필요한 메소드를 제공하는 클래스.
 *
 */
public class ASN1StringFactory
{
    // These indicate the character classes. These values are used by
    // the asn1 string factory routines.
    //
    private static final int CC_PRINTABLE                 = 0x01;
    /**
     * These are bit flags that combine in CHAR_CLASS_FLAGS. For example, 0x0b means printable, IA5
     * and visible but not numeric.
     */
    private static final int CC_IA5                       = 0x02;
    private static final int CC_NUMERIC                   = 0x04;
    private static final int CC_VISIBLE                   = 0x08;

    // 문자열 repr.
    //
    public static final String DIRECTORY_STRING          = "DIRECTORYSTRING";
    public static final String NUMERIC_STRING            = "NUMERICSTRING";
    public static final String PRINTABLE_STRING          = "PRINTABLESTRING";
    public static final String IA5_STRING                = "IA5STRING";
    public static final String UTF8_STRING               = "UTF8STRING";
    public static final String VISIBLE_STRING            = "VISIBLESTRING";
    public static final String PKCS9_STRING              = "PKCS9STRING";
    public static final String PKCS9DIRECTORY_STRING     = "PKCS9DIRECTORYSTRING";

    // character class flags for each 7-bit character
    private static byte[] CHAR_CLASS_FLAGS;

    // initialize CHAR_CLASS_FLAGS variable

    static
    {
        // Indexed by 7-bit code 0x00 to 0x7f; the callers reject negative bytes before looking up
        // this table.
        byte[] CHAR_CLASS_ = {
            // 0x00 - 0x07
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,

            // 0x08 - 0x0f
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,

            // 0x10 - 0x17
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,

            // 0x18 - 0x1f
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,

            // sp   !     "     #     $     %     &     '
            0x0f, 0x0a, 0x0a, 0x02, 0x02, 0x0a, 0x0a, 0x0b,

            // (    )     *     +     ,     -     .     /
            0x0b, 0x0b, 0x0a, 0x0b, 0x0b, 0x0b, 0x0b, 0x0b,

            // 0    1     2     3     4     5     6     7
            0x0f, 0x0f, 0x0f, 0x0f, 0x0f, 0x0f, 0x0f, 0x0f,

            // 8    9     :     ;     <     =     >     ?
            0x0f, 0x0f, 0x0b, 0x0a, 0x0a, 0x0b, 0x0a, 0x0b,

            // @    A     B     C     D     E     F     G
            0x02, 0x0b, 0x0b, 0x0b, 0x0b, 0x0b, 0x0b, 0x0b,

            // H    I     J     K     L     M     N     O
            0x0b, 0x0b, 0x0b, 0x0b, 0x0b, 0x0b, 0x0b, 0x0b,

            // P    Q     R     S     T     U     V     W
            0x0b, 0x0b, 0x0b, 0x0b, 0x0b, 0x0b, 0x0b, 0x0b,

            // X    Y     Z     [     \      ]    ^     _
            0x0b, 0x0b, 0x0b, 0x02, 0x02, 0x02, 0x02, 0x02,

            // `     a    b     c     d     e     f     g
            0x02, 0x0b, 0x0b, 0x0b, 0x0b, 0x0b, 0x0b, 0x0b,

            // h     i    j     k     l     m     n     o
            0x0b, 0x0b, 0x0b, 0x0b, 0x0b, 0x0b, 0x0b, 0x0b,

            // p     q    r     s     t     u     v     w
            0x0b, 0x0b, 0x0b, 0x0b, 0x0b, 0x0b, 0x0b, 0x0b,

            // x     y    z     {     |      }    ~    del
            0x0b, 0x0b, 0x0b, 0x02, 0x02, 0x02, 0x02, 0x00
        };

        CHAR_CLASS_FLAGS = CHAR_CLASS_;
    }

    /**
     * 주어진 문자열에 대해 ASN.1 String Encoding Tag를 식별한다.
     * 식별한 tag를 참고로 ASN.1 String type을 자동으로 결정하여 넘긴다.
     *
     * @param str 문자열
     *
     */
    public static int identifyStringTag(String str)
    {
        int strType = 0;        /* 0:Numeric, 1:Printable, 2:visible, 3:IA5, 4:UTF8 */
        int tag = 0;
        int i;
        // The default encoding is only a fallback. Any byte of 0x80 or higher reads as negative,
        // matches no class and forces UTF8STRING.
        byte[] rs = str.getBytes();

        try
        {
            rs = str.getBytes("UTF8");    // convert to UTF8 for iterating.
        }
        catch (Exception e)
        {
            // keep the bytes of the default encoding
        }

        // An empty string never enters the loop and is classed as NUMERICSTRING.
        for (i = 0 ; i < rs.length; i++)
        {
            // The flag checks run from narrowest to widest and strType only moves upward, so the
            // result is the narrowest type that fits every character.
            if(!isNumeric(rs[i]))   // if non-numeric, process next...
            {
                if(isPrintable(rs[i]))         // strType 0->1
                {
                    if (strType <= 0)
                        strType = 1;
                }
                else if(isVisible(rs[i]))    // strType is [0..2]
                {
                    if (strType < 2)
                        strType = 2;
                }
                else if(isIA5(rs[i]))          // strType is [0..3]
                {
                    if (strType < 3)
                        strType = 3;
                }
                else                           // strType = 4 --> UTF8 String
                {
                    // A non-ASCII byte decides the result at once, so the scan stops early.
                    strType = 4;
                    break;
                }
            }
        }

        switch (strType)
        {
            case 0:
                tag = ASN1Tag.NUMERICSTRING;
                break;

            case 1:
                tag = ASN1Tag.PRINTABLESTRING;
                break;

            case 2:
                tag = ASN1Tag.VISIBLESTRING;
                break;

            case 3:
                tag = ASN1Tag.IA5STRING;
                break;

            case 4:
                tag = ASN1Tag.UTF8STRING;
                break;

            default:
                break;
        }

        return tag;
    }

    /**
	 * 주어진 문자열에 대해 주어진 타입 명세(spec)를 참조하여 ASN.1 String Encoding Tag를 식별한다.
	 * 
	 * <p> 
	 * <b>* 타입 명세(type spec) 문자열:</b>
	 * <ul>
	 * <li>"DIRECTORYSTRING": ASN1Tag.PRINTABLESTRING for numeric strings, ASN1Tag.T61STRING for IA5 or visible strings, otherwise the identified tag
	 * <li>"PRINTABLESTRING": ASN1Tag.PRINTABLESTRING if applicable otherwise an exception is thrown
	 * <li>"IA5STRING": ASN1Tag.IA5STRING if applicable otherwise an exception is thrown
	 * <li>"UTF8STRING": ASN1Tag.UTF8STRING
	 * <li>"VISIBLESTRING": ASN1Tag.VISIBLESTRING if applicable otherwise an exception is thrown
	 * <li>"NUMERICSTRING": ASN1Tag.NUMERICSTRING if applicable otherwise an exception is thrown
	 * <li>"PKCS9STRING": ASN1Tag.UTF8STRING if needed otherwise it's ASN1Tag.IA5STRING
	 * <li>"PKCS9DIRECTORYSTRING": ASN1Tag.PRINTABLESTRING if applicable otherwise it's ASN1Tag.UTF8STRING
	 * <li>그 외: 자동으로 식별된 태그
	 * </ul>
	 * 
	 * 주어진 문자열이 직렬화된 태그에 해당하지 않는 말단 문자를 포함하고 있을 경우, 예외가 발생한다. 
	 *
	 * @param strTypeSpec 타입 명세 문자열
	 * @param str 직렬화할 문자열
	 * @return 식별된 태그 값
	 * @exception IllegalCharactersException 유효하지 않은 말단 문자가 포함된 <code>str</code>
	 * 
     */
    public static int identifyStringTag(String strTypeSpec, String str)
        throws IllegalCharactersException
    {
        int tag = ASN1Tag.PRINTABLESTRING;

        // This variable holds an ASN1Tag value, not the 0 to 4 code used inside
        // identifyStringTag(String).
        int strType = identifyStringTag(str);

        // default tag is Printable

        // Choose Appropriate String type from specified
        //
        if (strTypeSpec.equals(DIRECTORY_STRING))
        {
            tag = strType;

            // DIRECTORYSTRING never produces NUMERIC, IA5 or VISIBLE. For example, "123" becomes
            // PRINTABLESTRING and "a@b" becomes T61STRING.
            if (strType == ASN1Tag.NUMERICSTRING) // If numericstring, convert to Printable.
            {
                tag = ASN1Tag.PRINTABLESTRING;
            }
            else if ((strType == ASN1Tag.IA5STRING) ||
                     (strType == ASN1Tag.VISIBLESTRING))
            {
                tag = ASN1Tag.T61STRING;    // If IA5 or Visible, convert to T61.
            }
        }
        else if (strTypeSpec.equals(PRINTABLE_STRING))
        {
            // check if the str is printable
            if ((strType != ASN1Tag.PRINTABLESTRING) &&
                (strType != ASN1Tag.NUMERICSTRING))
            {
                throw new IllegalCharactersException(strTypeSpec, str);
            }
        }
        else if (strTypeSpec.equals(IA5_STRING))
        {
            if (strType == ASN1Tag.UTF8STRING)
            {
                throw new IllegalCharactersException(strTypeSpec, str);
            }

            tag = ASN1Tag.IA5STRING;
        }
        else if (strTypeSpec.equals(UTF8_STRING))
        {
            tag = ASN1Tag.UTF8STRING;
        }
        else if (strTypeSpec.equals(VISIBLE_STRING))
        {
            // A visible character outside the printable set is classed as VISIBLESTRING, so only
            // IA5 or UTF8 text is rejected here.
            if ((strType == ASN1Tag.IA5STRING) ||
                (strType == ASN1Tag.UTF8STRING))
            {
                throw new IllegalCharactersException(strTypeSpec, str);
            }
            else
            {
                tag = ASN1Tag.VISIBLESTRING;
            }
        }
        else if (strTypeSpec.equals(NUMERIC_STRING))
        {
            if (strType != ASN1Tag.NUMERICSTRING)
            {
                throw new IllegalCharactersException(strTypeSpec, str);
            }

            tag = ASN1Tag.NUMERICSTRING;
        }
        else if (strTypeSpec.equals(PKCS9_STRING))    // PKCS9 Strings
        {
            // only UTF8 or IA5String
            if (strType == ASN1Tag.UTF8STRING)
            {
                tag = ASN1Tag.UTF8STRING;
            }
            else
            {
                tag = ASN1Tag.IA5STRING;
            }
        }
        else if (strTypeSpec.equals(PKCS9DIRECTORY_STRING))
        {

            // only Printable or UTF8String

            if ((strType == ASN1Tag.PRINTABLESTRING) ||
                (strType == ASN1Tag.NUMERICSTRING))
            {
                tag = ASN1Tag.PRINTABLESTRING;
            }
            else
            {
                tag = ASN1Tag.UTF8STRING;
            }
        }
        else
        {
            // An unknown spec name falls back to the automatically detected tag instead of raising
            // an error.
            tag = strType;
        }

        return tag;
    }

    /**
     * IA5 character인지 확인한다.
     *
     * @return IA5등 특정 캐릭터인 경우 true를 리턴하고 그렇지 않은 경우 false를 리턴한다.
     *
     */
    public static boolean isIA5(byte ch)
    {
        // The ch >= 0 check runs first, so bytes of 0x80 or higher never index past the 128-entry
        // table.
        return ((ch >= 0) && ((CHAR_CLASS_FLAGS[ch] & CC_IA5) != 0));
    }

    /**
     * 숫자 문자인지 확인한다.
     *
     * @return 숫자 등 특정 캐릭터인 경우 true를 리턴하고 그렇지 않은 경우 false를 리턴한다.
     *
     */
    public static boolean isNumeric(byte ch)
    {
        return ((ch >= 0) && (CHAR_CLASS_FLAGS[ch] & CC_NUMERIC) != 0);
    }

    /**
     * PRINTABLE character 스트링인지 확인한다.
     *
     * @return PRINTABLE 등 특정 캐릭터인 경우 true를 리턴하고 그렇지 않은 경우 false를 리턴한다.
     *
     */
    public static boolean isPrintable(byte ch)
    {
        return ((ch >= 0) && (CHAR_CLASS_FLAGS[ch] & CC_PRINTABLE) != 0);
    }

    /**
     * 주어진 타입에 해당하는 문자열인지 나타낸다. 문자열 타입은 UTF8, T61, PRINTABLE 등이 있다.
     *
     * @param tag 태그 값(tag의 값은 ASN1Tag에 정의되어 있다.)
     *
     * @return ASN.1 string type 중 하나인 경우는 <code>true</code>가 리턴되고 그렇지 않으면
     *         <code>false</code>
     *
     */
    public static boolean isString(int tag)
    {
        boolean issupport = false;

        switch (tag)
        {
            case ASN1Tag.UTF8STRING:
            case ASN1Tag.IA5STRING:
            case ASN1Tag.NUMERICSTRING:
            case ASN1Tag.PRINTABLESTRING:
            case ASN1Tag.T61STRING:
            case ASN1Tag.VISIBLESTRING:
            case ASN1Tag.BMPSTRING:
                issupport = true;
                break;
            default:
                break;
        }
        return issupport;
    }

    /**
     * Visible character인지 확인한다.
     *
     * @return visible character인 경우 true를 리턴하고 그렇지 않은 경우 false를 리턴한다.
     *
     */
    public static boolean isVisible(byte ch)
    {
        return ((ch >= 0) && ((CHAR_CLASS_FLAGS[ch] & CC_VISIBLE) != 0));
    }
}
