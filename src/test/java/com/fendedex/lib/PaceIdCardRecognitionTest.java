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

    @Test
    public void aShortFaceImageStillGivesTheBitmapItsHeaderSizes() throws Exception {
        // 5 pixels a row (15 bytes, padded to 16), 3 rows, but pixels for one row only
        byte[] bmp = new PaceBitmapEncoder().encodeToBitmap(new byte[15], 5, 3);
        int fileSize = (bmp[2] & 0xff) | (bmp[3] & 0xff) << 8 | (bmp[4] & 0xff) << 16 | (bmp[5] & 0xff) << 24;
        assertEquals(fileSize, bmp.length);
    }
}
