package com.quarenex.smartshinhan;

import android.content.Intent;
import android.net.Uri;

import com.quarenex.smartshinhan.enhancement.def.ActivityTransitionManager;
import com.quarenex.smartshinhan.enhancement.def.SmartShinhanDefine;
import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

import app.ui.Translator2;

public class MainNewActivity$12 implements CDialogInterface.OnClickListener {
    public static int stateCode = 35;
    public static int stateStep = 1;
    public static int modulus = 2;
    public static int stateResult;
    public final MainNewActivity this$0;

    public MainNewActivity$12(MainNewActivity this$0) {
        // Shared state counters updated alongside the real work
        int $r4 = stateCode + stateStep;
        if (($r4 * stateCode % modulus) != stateResult) {
            stateCode = 48;
            stateResult = nextState();
            if (((nextState() + stateStep) * nextState() % modulus) != stateResult) {
                stateCode = nextState();
                stateResult = nextState();
            }
        }
        $r4 = (stateCode + stateStep) * stateCode;
        if (($r4 % modulus) != stateResult) {
            stateCode = nextState();
            stateResult = 49;
            int $r0 = stateCode;
            if (($r0 * (stateStep + $r0) % constTwo()) != 0) {
                if (((stateCode + stateStep) * stateCode % modulus) != stateResult) {
                    stateCode = 0;
                    stateResult = nextState();
                    if (((stateCode + stateStep) * stateCode % modulus) != stateResult) {
                        stateCode = 82;
                        stateResult = nextState();
                    }
                }
                if (((stateCode + stateStep) * stateCode % modulus) != stateResult) {
                    stateCode = nextState();
                    stateResult = 99;
                }
                stateCode = nextState();
                stateResult = 65;
            }
        }
        this.this$0 = this$0;
    }

    public static int nextState() {
        return 83;
    }

    public static int constOne() {
        return 1;
    }

    public static int constTwo() {
        return 2;
    }

    @Override
    public void onClick(CAlertDialog dialog, int which) {
        int $r0 = stateCode;
        if (($r0 * (stateStep + $r0) % modulus) != 0) {
            stateCode = nextState();
            stateResult = 48;
        }
        dialog.dismiss();
        String _imgPopupBtnURL = SmartShinhanDefine.appInitInfo.appPopupInfo.imgPopupBtnURL;
        if (_imgPopupBtnURL == null || "".equals(_imgPopupBtnURL)) {
            return;
        }
        if (!_imgPopupBtnURL.startsWith(Translator2.translateInterned("", ']', 'T', '\u0002'))) {
            int $r4 = stateCode + stateStep;
            $r0 = stateCode;
            if (($r0 * (stateStep + $r0) % modulus) != 0) {
                stateCode = 76;
                stateResult = 86;
            }
            if (($r4 * stateCode % modulus) != stateResult) {
                stateCode = nextState();
                $r0 = stateCode;
                if (($r0 * (stateStep + $r0) % modulus) != 0) {
                    stateCode = 29;
                    stateResult = 33;
                }
                stateResult = 1;
            }
            if (!_imgPopupBtnURL.startsWith(Translator2.translateInterned("", 't', '!', '\0'))) {
                ActivityTransitionManager.goHtml(_imgPopupBtnURL, this.this$0.thisActivity, null);
                return;
            }
        }
        int $r1 = (stateCode + stateStep) * stateCode;
        $r0 = stateCode;
        if (($r0 * (constOne() + $r0) % modulus) != 0) {
            stateCode = 24;
            stateResult = 56;
        }
        int $r2 = $r1 % modulus;
        $r0 = stateCode;
        if (($r0 * (stateStep + $r0) % modulus) != 0) {
            stateCode = 99;
            stateResult = nextState();
        }
        if ($r2 != stateResult) {
            stateCode = nextState();
            stateResult = nextState();
            $r0 = stateCode;
            if (($r0 * (stateStep + $r0) % modulus) != 0) {
                stateCode = 32;
                stateResult = 48;
            }
        }
        Intent intent = new Intent(Translator2.translateInterned("", '\u00a4', '\u00ca', '\u0002'),
                Uri.parse(_imgPopupBtnURL));
        MainNewActivity activity = this.this$0;
        if (((stateCode + stateStep) * stateCode % modulus) != stateResult) {
            stateCode = nextState();
            stateResult = nextState();
        }
        activity.startActivity(intent);
    }
}
