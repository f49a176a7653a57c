package com.fendedex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PaceIdCardRecognitionTest {

    @Test
    public void withoutTheOcrDataInitFailsAndNothingIsRecognised() {
        PaceIdCardRecognition recognition = new PaceIdCardRecognition(RuntimeEnvironment.getApplication());

        assertFalse(recognition.init(new byte[] {1, 2, 3}, true, false, 0, 0));

        StringBuilder idNumber = new StringBuilder();
        assertEquals(PaceIdCardRecognition.RECOG_RESULT_FAILED, recognition.recognition(new Rect(), idNumber,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null));
        assertEquals("", idNumber.toString());
        assertNull(recognition.getIdCardImageData(PaceIdCardRecognition.RESULT_IMAGE_MASK_ALL, 0, 0, 90));
        assertFalse(recognition.release());
    }
}
