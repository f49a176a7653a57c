/*
 * Builds a seeded substitution table over 94 printable characters and maps strings through it. The
 * constructor fills the table once through make. encode swaps each character for the one at the
 * same index in the permuted set, and decode does the reverse lookup.
 */
package com.lordara.license.crypto;

class PermutationTable
{
    private char[] originCharSet =
            "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz!\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~".toCharArray();
    /**
     * Filled by make, where entry j is the substitute for originCharSet[j].
     */
    private char[] perCharSet = new char[94];

    PermutationTable(int mDelta) {
        make(mDelta);
    }

    String decode(String s) {
        if (s == null || s.length() == 0) {
            return s;
        }
        int i, j;
        StringBuffer resultBuf = new StringBuffer();
        for (i = 0; i < s.length(); ++i) {
            for (j = 0; j < perCharSet.length; ++j) {
                if (perCharSet[j] == s.charAt(i)) {
                    resultBuf.append(originCharSet[j]);
                    break;
                }
            }
            // The inner loop found no match, so the character becomes '\0'. Output length always
            // equals input length, but such characters cannot be recovered.
            if (j == perCharSet.length) {
                resultBuf.append('\0');
            }
        }
        s = resultBuf.toString();

        return s;
    }

    String encode(String s) {

        if (s == null || s.length() == 0) {
            return s;
        }

        int i, j;
        StringBuffer resultBuf = new StringBuffer();

        for (i = 0; i < s.length(); ++i) {
            for (j = 0; j < originCharSet.length; ++j) {
                if (originCharSet[j] == s.charAt(i)) {
                    resultBuf.append(perCharSet[j]);
                    break;
                }
            }

            if (j == originCharSet.length) {
                resultBuf.append('\0');
            }
        }

        s = resultBuf.toString();
        return s;
    }

    protected void make(int mDelta) {
        int index, i, j;
        E2ERandom rand = new E2ERandom();
        int seedData = mDelta;
        // Group sizes for digits, upper case letters, lower case letters and symbols, summing to
        // 94.
        int[] rangeNo = {10, 26, 26, 32};
        int count = 0;
        String preStr = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz!\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~";

        rand.init(seedData);

        for (i = 0; i < rangeNo.length; ++i) {
            // rangeNo[i] 는 루프 안에서 줄어들므로 원래 크기를 보관한다
            int range = rangeNo[i];
            j = 0;
            while (j < range) {
                // Drawn characters are removed from preStr, so its first rangeNo[i] characters are
                // always the unused ones of the current group. Each character therefore maps
                // within its own group. For example, with 10 digits left, index 3 picks '3' and
                // leaves 9 digits at the front.
                index = rand.next() % rangeNo[i];

                perCharSet[count] = preStr.charAt(index);
                --rangeNo[i];

                // preStr[index] 를 제거
                preStr = preStr.substring(0, index) + preStr.substring(index + 1);
                ++j;
                ++count;
            }
        }
    }
}
