package com.quarenex.smartshinhan.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnimatedNumberTest {

    @Test
    public void theDigitsStopAtTheHiddenInflaterServiceName() {
        AnimatedNumber number = new AnimatedNumber(RuntimeEnvironment.getApplication(), null);
        // each digit's NumberImageSwitcher finds the inflater by a hidden name (blank here): no
        // service answers to it, and inflating through the null it gets ends setNumber
        NullPointerException stop = assertThrows(NullPointerException.class, () -> number.setNumber(305, true));
        StackTraceElement at = stop.getStackTrace()[0];
        assertEquals(NumberImageSwitcher.class.getName() + ".init", at.getClassName() + "." + at.getMethodName());
    }
}
