package com.quarenex.smartshinhan.enhancement.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.quarenex.smartshinhan.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.Translator2;

@RunWith(RobolectricTestRunner.class)
public class CommonDialogActivityTest {

    @Test
    public void theEndDialogShowsItsMessageAndItsFirstButtonBroadcastsTheEndAndCloses() {
        // the extras' names and the dialog type are hidden strings: blank here, so one extra carries them all
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonDialogActivity.class).putExtra("", "");
        CommonDialogActivity activity = Robolectric.buildActivity(CommonDialogActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scroll_view).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_img_btn_01).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_img_btn_02).getVisibility());

        activity.findViewById(R.id.img_btn_01).performClick();

        assertTrue(activity.isFinishing());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(Translator2.translateInterned("", '\u00d7', '\u00e2', '\u0003'), sent.get(sent.size() - 1).getAction());
    }
}
