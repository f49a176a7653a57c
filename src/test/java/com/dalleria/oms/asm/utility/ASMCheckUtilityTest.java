package com.dalleria.oms.asm.utility;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ASMCheckUtilityTest {

    @Test
    public void pinMustBeDigitsWithinLengthWithoutRunsOrRepeats() {
        assertTrue(ASMCheckUtility.checkNumToByteArray("135790".getBytes(), 6));
        assertFalse(ASMCheckUtility.checkNumToByteArray("1357901".getBytes(), 6));
        assertFalse(ASMCheckUtility.checkNumToByteArray("13a790".getBytes(), 6));

        assertTrue(ASMCheckUtility.checkSeqA("124579".getBytes(), 3));
        assertFalse(ASMCheckUtility.checkSeqA("901234".getBytes(), 3));
        assertFalse(ASMCheckUtility.checkSeqA("198765".getBytes(), 3));

        assertTrue(ASMCheckUtility.passwd_count_same("112233".getBytes(), 3));
        assertFalse(ASMCheckUtility.passwd_count_same("155579".getBytes(), 3));
    }
}
