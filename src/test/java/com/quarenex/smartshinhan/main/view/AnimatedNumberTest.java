package com.quarenex.smartshinhan.main.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.quarenex.smartshinhan.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AnimatedNumberTest {

    @Test
    public void digitsAppearFromTheRightRollToTheNumberThenTheUnitShows() {
        // NumberImageSwitcher asks for the inflater under a hidden service name; this context answers it.
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Object getSystemService(String name) {
                return name.isEmpty() ? LayoutInflater.from(getBaseContext()) : super.getSystemService(name);
            }
        };
        AnimatedNumber number = new AnimatedNumber(context, null);
        number.setNumber(305, true);
        LinearLayout base = (LinearLayout) number.findViewById(R.id.image_switcher_base);
        assertEquals(3, base.getChildCount());
        assertEquals(View.INVISIBLE, base.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, base.getChildAt(2).getVisibility());

        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        int[] digits = {3, 0, 5};
        for (int i = 0; i < digits.length; i++) {
            NumberImageSwitcher switcher = (NumberImageSwitcher) base.getChildAt(i);
            assertEquals(View.VISIBLE, switcher.getVisibility());
            assertEquals(digits[i], switcher.lastNum);
            assertEquals(switcher.numberRollingCount, switcher.indexNum);
        }
        assertEquals(View.VISIBLE, number.findViewById(R.id.img_unit).getVisibility());
    }
}
