package com.quarenex.smartshinhan.enhancement.def;

import android.os.Handler;
import android.os.Message;

import app.ui.Translator2;

final class ActivityTransitionManager$1 extends Handler {
    ActivityTransitionManager$1() {
    }

    @Override
    public void handleMessage(Message msg) {
        int result;
        switch (msg.what) {
            case 4:
                String checkSearchPhoneNumberString = Translator2.transliterateInterned("", '\u0007', '\u0006');
                result = msg.getData().getInt(checkSearchPhoneNumberString);
                if (result == 0) {
                    if (SmartShinhanDefine.searchPhoneNumberInfo != null) {
                        if (SmartShinhanDefine.searchPhoneNumberInfo.result != null) {
                            if (Translator2.transliterateInterned("", '\u001a', '\u0006').equals(SmartShinhanDefine.searchPhoneNumberInfo.result)) {
                                ActivityTransitionManager.goHtml(Translator2.transliterateInterned("", 'p', '\u0003'), ActivityTransitionManager.fromActivity, null);
                            } else {
                                ActivityTransitionManager.goHtml(Translator2.transliterateInterned("", ':', '\u0004'), ActivityTransitionManager.fromActivity, null);
                            }
                        } else {
                            ActivityTransitionManager.goHtml(Translator2.transliterateInterned("", '\u00fc', '\u0001'), ActivityTransitionManager.fromActivity, null);
                        }
                    } else {
                        ActivityTransitionManager.goHtml(Translator2.transliterateInterned("", '\u00e2', '\u0004'), ActivityTransitionManager.fromActivity, null);
                    }
                } else {
                    ActivityTransitionManager.goHtml(Translator2.transliterateInterned("", '\u00ea', '\u0001'), ActivityTransitionManager.fromActivity, null);
                }
                break;
        }
        super.handleMessage(msg);
    }
}
