package com.lordara.asn1;

import java.io.Serializable;

/**
 * ASN.1 비트 스트링(bit string)을 표현하는 클래스.
 */
public class ASN1BitString implements Serializable
{
    /**
     * byte array로 표현한 비트 스트링.
     */
    private byte[] bits;

    /**
     * unused 개수.
     */
    private int unusedBits;

    /**
     * <code>SET_BIT_MASKS</code>는 8bit 내의 하나의 bit만 설정하여주는 비트
     * 마스크입니다. 이는 arrays의 bit values를 의미합니다. e.g. BooleanArray[0]
     * == (b[0] & 0x80) > 0
     *
     * <pre><code>
     *    flags[0] = (bits[i] &amp; 0x80) &gt; 0 ...
     * </code></pre>
     *
     * @see #getAsBooleanArray
     */
    private static final byte[] SET_BIT_MASKS =
    {
        (byte) 0x80, (byte) 0x40, (byte) 0x20, (byte) 0x10,
        (byte) 0x08, (byte) 0x04, (byte) 0x02, (byte) 0x01
    };

    /**
     * 비트 스트링을 정리하기 위해 사용합니다. 예를 들어, 사용되지 않는 비트가
     * 4개인 경우 <code>TRAILING_BIT_MASKS[4] = (byte) 0xf0</code> 이 다음과 같이
     * 마스킹에 사용됩니다.
     *
     * <pre><code>
     *    bits[lastbyteindex] &amp;= TRAILING_BIT_MASKS[unusedbitsnumber]
     * </code></pre>
     *
     * @see #getAsByteArray
     */
    private static final byte[] TRAILING_BIT_MASKS =
    {
        (byte) 0xff, (byte) 0xfe, (byte) 0xfc, (byte) 0xf8,
        (byte) 0xf0, (byte) 0xe0, (byte) 0xc0, (byte) 0x80, (byte) 0x00
    };

    /**
     * 기본 생성자. 아무 값도 없는 ASN.1 bit string을 생성합니다.
     */
    public ASN1BitString()
    {
        bits = null;
        unusedBits = 0;
    }

    /**
     * 생성자. byte array로 encode 된 ASN.1 bit string을 생성합니다.
     *
     * @param unusedBits unused bits의 개수
     * @param bits byte 단위 bit values
     */
    public ASN1BitString(int unusedBits, byte[] bits)
    {
        this.unusedBits = unusedBits;
        // The input is cloned so later changes by the caller do not reach this object; a null
        // array throws NullPointerException.
        this.bits = bits.clone();
    }

    /**
     * 생성자. boolean array 형식의 비트 값 array를 byte array 형식으로
     * 변환합니다. 변환 구현의 통일성을 위해 내부적으로 setFromBooleanArray()를
     * 사용합니다.
     *
     * <P>비트 배열의 가장 앞부분이 byte[0]의 msb부터 차례로 할당되고, 더 이상
     * 채울 값이 없으면 byte[0]의 lsb까지 할당됩니다. 그 이후도 같은 방식으로
     * 할당됩니다.
     *
     * @param bits boolean values for each bit
     */
    public ASN1BitString(boolean[] bits)
    {
        // Equivalent to setFromBooleanArray(bits, false), so trailing false values are kept.
        setFromBooleanArray(bits);
    }

    /**
     * 생성자. boolean array 형식의 비트 값 array를 byte array 형식으로
     * 변환합니다. 변환 구현의 통일성을 위해 내부적으로
     * setFromBooleanArray(boolean[], boolean)를 사용합니다.
     *
     * <P>비트 배열의 가장 앞부분이 byte[0]의 msb부터 차례로 할당되고, 더 이상
     * 채울 값이 없으면 byte[0]의 lsb까지 할당됩니다. 그 이후도 같은 방식으로
     * 할당됩니다.
     *
     * @param bits boolean values for each bit
     * @param trim trailing 부분의 false 값들(bit 0)을 제거합니다.
     *
     * @see #setFromBooleanArray(boolean[], boolean)
     */
    public ASN1BitString(boolean[] bits, boolean trim)
    {
        setFromBooleanArray(bits, trim);
    }

    /**
     * byte array 형식으로 표현된 비트 스트링을 boolean array 형식으로
     * 변환합니다. array에서 각각의 element는 각각의 비트 값을 나타냅니다.
     * unused 비트는 array에 포함되지 않습니다.
     *
     * @return boolean array form of this bit string
     */
    public boolean[] getAsBooleanArray()
    {
        if (bits == null)
        {
            return null;
        }

        int i, j, index;

        // calculate usable number of bits
        index = (bits.length << 3) - unusedBits;

        // setup boolean array to contain the String value
        boolean[] b = new boolean[index];

        // convert each bit in the string
        for (i = 0, j = 0; i < index; i++, j = (i / 8))
        {
            // Bit i is in byte i/8 and is counted from the most significant bit, so index 0 is
            // mask 0x80 and index 9 is mask 0x40 of byte 1.
            b[i] = (bits[j] & SET_BIT_MASKS[i % 8]) != 0;
        }

        return b;
    }

    /**
     * 사용되지 않는 trailing 비트를 0으로 정리한 byte array 형식의 비트
     * 스트링을 반환합니다.
     *
     * @return bit string in byte array form with no padding
     */
    public byte[] getAsByteArray()
    {
        if ((bits != null) && (unusedBits > 0))
        {
            // Clears the unused low bits inside the stored array itself. With 4 unused bits, 0xAB
            // & 0xf0 gives 0xA0. This mutates internal state even though the method is a getter.
            bits[bits.length - 1] = (byte) (bits[bits.length - 1]
                                            & TRAILING_BIT_MASKS[unusedBits]);
        }

        return bits;
    }

    /**
     * 사용되지 않는 trailing bits의 갯수를 반환합니다. 가능한 값은 0~7입니다. 즉,
     * ASN.1 bit string 인코딩은 8bit 단위 인코딩이며, getAsByteArray를 사용하면
     * byte단위로 bit value가 누적되어 byte array 타입으로 반환되기 때문에
     * unusedBits 값이 필요한 경우가 있습니다.
     *
     * @return unused bit의 갯수
     */
    public int getUnusedBits()
    {
        return unusedBits;
    }

    /**
     * 비트 스트링 값을 byte array 형식으로 설정합니다. 사용되지 않는 비트의
     * 수는 setUnusedBits로 따로 설정합니다.
     *
     * @param bits  byte array
     */
    public void setByteArray(byte[] bits)
    {
        // Stored without copying; unusedBits is not changed here and must be set to match with
        // setUnusedBits.
        this.bits = bits;
    }

    /**
     * boolean array 형식의 비트 값 array를 byte array 형식으로 변환합니다.
     *
     * @param bits boolean values 각각 단일 비트를 나타냅니다.
     *
     * @see #ASN1BitString(boolean[])
     */
    public void setFromBooleanArray(boolean[] bits)
    {
        setFromBooleanArray(bits, false);
    }

    /**
     * boolean array 형식의 비트 값 array를 byte array 형식으로 변환합니다.
     *
     * @param bits boolean values 각각 단일 비트를 나타냅니다.
     * @param removeTrailingZeros <code>true</code> 이면 끝 부분의 값 0을 제거하고
     *                            그렇지 않을 경우에는 보존합니다.
     *
     * @see #ASN1BitString(boolean[],boolean)
     */
    public void setFromBooleanArray(boolean[] bits, boolean removeTrailingZeros)
    {
        int length = bits.length;

        // find the length excluding any trailing zeros
        if (removeTrailingZeros)
        {
            // This loop stops at the last true value. An array that is all false, or an empty
            // array, ends with a length of zero.
            for (; (length > 0) && !bits[length - 1];)
            {
                --length;
            }
        }

        // find number of bytes for entire bit string
        int bytesNeeded = length / 8;

        if ((length % 8) == 0)
        {
            unusedBits = 0;
        }
        else
        {
            // For example, 13 bits give 13 % 8 = 5, so 8 - 5 = 3 unused bits and 2 bytes in total.
            unusedBits = 8 - (length % 8);
        }

        if (unusedBits > 0)
        {
            bytesNeeded++;
        }

        // initialize byte array for bits
        byte[] byteArr = new byte[bytesNeeded];

        // initialize last byte as no bits set for saftey
        if (bytesNeeded > 0)
        {
            byteArr[bytesNeeded - 1] = (byte) 0x00;
        }

        // now walk through each bit in the bits array and set the bit in
        // the corresponding byte accordingly to the value in the byte
        // array of the boolean array.
        int i, j;

        for (i = 0, j = 0; i < length; i++, j = (i / 8))
        {
            if (bits[i])
            {
                // set the bit...
                byteArr[j] |= SET_BIT_MASKS[i % 8];
            }
            else
            {
                // XOR with 0xff inverts the mask so that only bit i is cleared. The new array
                // already starts at zero, so this branch has no visible effect.
                byteArr[j] &= (SET_BIT_MASKS[i % 8] ^ 0xff);
            }
        }

        this.bits = byteArr;
    }

    /**
     * bit string에 사용되지 않는 비트 수를 설정합니다. 이는 setByteArray로 설정한
     * bit string 데이터를 ASN.1 BitString 인코딩 형태로 encoding할 경우, unused
     * bit를 알고 있어야 하기 때문입니다.
     *
     * @param bits 사용되지 않는 비트의 갯수
     */
    public void setUnusedBits(int bits)
    {
        // No range check is made. getAsByteArray indexes TRAILING_BIT_MASKS with this value, so
        // anything outside 0 to 8 throws there.
        unusedBits = bits;
    }
}
