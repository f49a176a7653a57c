package com.quarenex.smartshinhan;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import app.ui.Translator2;

import com.quarenex.smartshinhan.enhancement.ClearableEditText;
import com.quarenex.smartshinhan.enhancement.def.SmartShinhanDefine;

public class MainActivity$7 implements ClearableEditText.ClearableEditTextEventListener
{
    public static int sharedStateA;
    public static int modulus = 2;
    public static int sharedStateB = 57;
    public static int stepSize = 1;
    public final MainActivity this$0;

    public MainActivity$7(final MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }
    
    public static int getOne() {
        return 1;
    }
    
    public static int getEleven() {
        return 11;
    }
    
    public static int getTwo() {
        return 2;
    }
    
    @Override
    public void onTouchEditText() {
        final MainActivity mainActivity = this$0;
        if (!mainActivity.isShowSearchResult) {
            MainActivity.access$800(this$0).setBackgroundResource(R.drawable.btn_side_navi_app_menu_cancel);
            MainActivity.access$1400(this$0, SmartShinhanDefine.FLICKER_ETC_NEW_APPS_ANI_STOP_HIDE);
        }
        // Logs an encoded event name
        this$0.WLAppLogging(Translator2.translate("\uff4a\uff4e\uff4a\uff49\uff48\uff39\uff3e", '\u00d6', 'T', '\0'));
        this$0.isShowSoftKeyPad = true;
    }
    
    @Override
    public void searchButtonClick() {
        final MainActivity mainActivity = this$0;
        // Logs an encoded event name
        final String eventName = Translator2.translate("\u00d5\u00d3\u00dc\u00db\u00da\u00cb\u00d0", '\u0013', '{', '\u0002');
        mainActivity.WLAppLogging(eventName);
        MainActivity.access$1400(this$0, SmartShinhanDefine.FLICKER_ETC_NEW_APPS_ANI_STOP_HIDE);
        final String text = MainActivity.access$600(this$0).getText();
        String input;
        if (text != null) {
            input = text.trim();
        }
        else {
            input = "";
        }
        this$0.startKeywordSearch(input);
        MainActivity.access$1300(this$0).unlock();
        MainActivity.access$600(this$0).clearFocus();
        MainActivity.access$600(this$0).setVisibilityClearButton(View.GONE);
    }
    
    @Override
    public void searchKeyword(final String keyword) {
        this$0.startKeywordSearch(keyword);
        this$0.isShowSoftKeyPad = false;
        MainActivity.access$600(this$0).clearFocus();
        MainActivity.access$1300(this$0).unlock();
        MainActivity.access$600(this$0).setVisibilityClearButton(View.GONE);
    }
    
    @Override
    public void touchBackButton(final int keyCode, final KeyEvent event) {
        final boolean isShowSearchResult = this$0.isShowSearchResult;
        if (!isShowSearchResult) {
            final Button button = MainActivity.access$800(this$0);
            button.setBackgroundResource(R.drawable.btn_side_navi_app_menu_open);
            MainActivity.access$600(this$0).clearFocus();
            MainActivity.access$600(this$0).setVisibilityClearButton(View.GONE);
            MainActivity.access$1400(this$0, SmartShinhanDefine.FLICKER_ETC_NEW_APPS_ANI_START);
        }
        MainActivity.access$1300(this$0).unlock();
        this$0.isShowSoftKeyPad = false;
    }
}
