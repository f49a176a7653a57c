package com.quarenex.smartshinhan.enhancement.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quarenex.smartshinhan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonDialogActivityTest {

    // the extra names and dialog types are hidden (blank here), so one extra fills them all
    private static CommonDialogActivity show(String value) {
        return Robolectric.buildActivity(CommonDialogActivity.class, new Intent().putExtra("", value)).setup().get();
    }

    @Test
    public void theDialogOfTheBroadcastTypeShowsItsButtonWhichBroadcastsAndCloses() {
        CommonDialogActivity dialog = show("");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.layout_img_btn_01).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.layout_img_btn_02).getVisibility());

        dialog.findViewById(R.id.img_btn_01).performClick();

        assertTrue(dialog.isFinishing());
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
    }

    @Test
    public void aMessageWithButtonsShowsThemTheFirstButtonOfAnotherTypeStaysAndTheSecondCloses() {
        CommonDialogActivity dialog = show("message");
        assertEquals("message", ((TextView) dialog.findViewById(R.id.txt_message)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.layout_img_btn_02).getVisibility());

        dialog.findViewById(R.id.img_btn_01).performClick();

        assertFalse(dialog.isFinishing());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());

        dialog.findViewById(R.id.img_btn_02).performClick();

        assertTrue(dialog.isFinishing());
    }
}
