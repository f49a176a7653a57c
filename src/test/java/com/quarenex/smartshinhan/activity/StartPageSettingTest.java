package com.quarenex.smartshinhan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.quarenex.smartshinhan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartPageSettingTest {

    private static SharedPreferences saved() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    @Test
    public void turningTheStartPageOffIsSavedOnCloseAndShownNextTime() {
        StartPageSetting screen = Robolectric.buildActivity(StartPageSetting.class).setup().get();
        screen.findViewById(R.id.btn_select_off3).performClick();
        assertFalse(saved().getBoolean("start_page_off", false));
        screen.findViewById(R.id.img_btn_close).performClick();

        assertTrue(screen.isFinishing());
        assertTrue(saved().getBoolean("start_page_off", false));

        StartPageSetting again = Robolectric.buildActivity(StartPageSetting.class).setup().get();
        assertEquals(View.VISIBLE, again.imgBtnOn3.getVisibility());
        assertEquals(View.GONE, again.imgBtnOff3.getVisibility());
    }

    @Test
    public void choosingAStartPageTurnsOffTheOff() {
        StartPageSetting screen = Robolectric.buildActivity(StartPageSetting.class).setup().get();
        screen.findViewById(R.id.btn_select_off3).performClick();
        screen.findViewById(R.id.btn_select_off1).performClick();
        screen.findViewById(R.id.img_btn_close).performClick();

        assertFalse(saved().getBoolean("start_page_off", true));
        assertEquals(View.VISIBLE, screen.imgBtnOn1.getVisibility());
        assertEquals(View.GONE, screen.imgBtnOn3.getVisibility());
    }
}
