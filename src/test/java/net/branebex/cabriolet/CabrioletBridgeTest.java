package net.branebex.cabriolet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CabrioletBridgeTest {

    private HTMLActivity activity;
    private JavaScriptInterface bridge;

    private void open(String url) {
        Intent intent = new Intent().putExtra(HTMLActivity.EXTRA_URL, url);
        activity = Robolectric.buildActivity(HTMLActivity.class, intent).setup().get();
        bridge = new JavaScriptInterface(activity);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String lastUrl() {
        return shadowOf(activity.mWebView).getLastLoadedUrl();
    }

    @Test
    public void movePageLoadsThePageAndHistoryBackReturnsToTheNamedPage() {
        open("http://127.0.0.1/first.html");
        assertEquals("http://127.0.0.1/first.html", lastUrl());

        bridge.movePage("http://127.0.0.1/second.html", "http://127.0.0.1/first.html");
        idle();
        assertEquals("http://127.0.0.1/second.html", lastUrl());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(View.GONE, activity.findViewById(com.quarenex.smartshinhan.R.id.loadingProgressView).getVisibility());

        bridge.historyBack();
        idle();
        assertEquals("http://127.0.0.1/first.html", lastUrl());

        bridge.historyBack("http://127.0.0.1/third.html");
        idle();
        assertEquals("http://127.0.0.1/third.html", lastUrl());
    }

    @Test
    public void historyBackWithNowhereToGoClosesTheScreen() {
        open("http://127.0.0.1/only.html");
        bridge.historyBack();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void popupPageOpensOverThePageAndCloses() {
        open("http://127.0.0.1/page.html");
        bridge.openPopupPage("popup.html");
        idle();
        assertEquals(View.VISIBLE, activity.mPopupWebView.getVisibility());

        bridge.closePopupPage();
        idle();
        assertEquals(View.GONE, activity.mPopupWebView.getVisibility());
        assertEquals("about:blank", shadowOf(activity.mPopupWebView).getLastLoadedUrl());
    }

    @Test
    public void datePickerHandsThePickedDateToThePageInItsFormat() {
        open("http://127.0.0.1/page.html");
        bridge.showDatePickerDialog("onDate", "yyyyMMdd", "20240105");
        idle();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(2024, dialog.getDatePicker().getYear());
        assertEquals(0, dialog.getDatePicker().getMonth());
        assertEquals(5, dialog.getDatePicker().getDayOfMonth());

        dialog.updateDate(2024, 1, 29);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("javascript:onDate('20240229')", lastUrl());
    }

    @Test
    public void cancellingTheDatePickerCallsThePageWithoutADate() {
        open("http://127.0.0.1/page.html");
        bridge.showDatePickerDialog("onDate", "yyyy-MM-dd", "not a date");
        idle();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(lastUrl().startsWith("javascript:onDate"));
        assertTrue(!lastUrl().contains("'"));
    }
}
