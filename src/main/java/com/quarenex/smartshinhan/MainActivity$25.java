package com.quarenex.smartshinhan;

import android.content.Intent;
import android.net.Uri;

import com.quarenex.smartshinhan.enhancement.def.ActivityTransitionManager;
import com.quarenex.smartshinhan.enhancement.def.SmartShinhanDefine;
import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;
import com.quarenex.smartshinhan.enhancement.model.AppPopupInfo;

import java.util.ArrayList;

import app.ui.Translator2;

public class MainActivity$25 implements CDialogInterface.OnClickListener {
    public static int state = 19;
    public static int step = 1;
    public static int modulus = 2;
    public static int expectedResidue = 0;
    public final MainActivity this$0;
    public final ArrayList val$param;
    
    public MainActivity$25(final MainActivity this$0, final ArrayList list) {
        if ((MainActivity$25.state + MainActivity$25.step) * MainActivity$25.state % MainActivity$25.modulus != MainActivity$25.expectedResidue) {
            MainActivity$25.state = 24;
            MainActivity$25.expectedResidue = 52;
        }
        int n = 2;
        switch (MainActivity$25.state * (MainActivity$25.step + MainActivity$25.state) % MainActivity$25.modulus) {
            default: {
                MainActivity$25.state = constantThirtyEight();
                MainActivity$25.expectedResidue = constantThirtyEight();
                break;
            }
            case 0: {
                break;
            }
        }
        if ((MainActivity$25.state + constantOne()) * MainActivity$25.state % MainActivity$25.modulus != MainActivity$25.expectedResidue) {
            MainActivity$25.state = constantThirtyEight();
            MainActivity$25.expectedResidue = 45;
            final int value = constantThirtyEight();
            switch (value * (constantOne() + value) % MainActivity$25.modulus) {
                default: {
                    MainActivity$25.state = 53;
                    MainActivity$25.expectedResidue = 33;
                    break;
                }
                case 0: {
                    break;
                }
            }
        }
        if ((MainActivity$25.state + MainActivity$25.step) * MainActivity$25.state % constantTwo() != MainActivity$25.expectedResidue) {
            MainActivity$25.state = 43;
            MainActivity$25.expectedResidue = constantThirtyEight();
        }
        // the division by zero always throws, so execution continues after the catch
        try {
            while (true) {
                n /= 0;
            }
        }
        catch (Exception ex) {
        }
        this.this$0 = this$0;
        while (true) {
            // the null dereference always throws; the catch stores the list and returns
            try {
                ((String) null).length();
            }
            catch (Exception ex) {
                this.val$param = list;
                return;
            }
            if ((MainActivity$25.state + MainActivity$25.step) * MainActivity$25.state % MainActivity$25.modulus != MainActivity$25.expectedResidue) {
                MainActivity$25.state = constantThirtyEight();
                MainActivity$25.expectedResidue = constantThirtyEight();
            }
            final int value = constantThirtyEight();
            switch (value * (MainActivity$25.step + value) % constantTwo()) {
                default: {
                    MainActivity$25.step = 24;
                    continue;
                }
                case 0: {
                    continue;
                }
            }
        }
    }
    
    public static int constantZero() {
        return 0;
    }
    
    public static int constantTwo() {
        return 2;
    }
    
    public static int constantOne() {
        return 1;
    }
    
    public static int constantThirtyEight() {
        return 38;
    }
    
    @Override
    public void onClick(final CAlertDialog dialog, final int which) {
        try {
            if ((MainActivity$25.state + constantOne()) * MainActivity$25.state % MainActivity$25.modulus != MainActivity$25.expectedResidue) {
                MainActivity$25.state = 11;
                MainActivity$25.expectedResidue = constantThirtyEight();
            }
        }
        catch (Exception ex) {
            throw ex;
        }
        final int state = MainActivity$25.state;
        try {
            final int n2 = state + MainActivity$25.step;
            final int state2 = MainActivity$25.state;
            if (n2 * state2 % constantTwo() != constantZero()) {
                MainActivity$25.state = 30;
                MainActivity$25.expectedResidue = 78;
                switch (MainActivity$25.state * (MainActivity$25.state + MainActivity$25.step) % MainActivity$25.modulus) {
                    default: {
                        MainActivity$25.state = 33;
                        MainActivity$25.expectedResidue = 71;
                        break;
                    }
                    case 0: {
                        break;
                    }
                }
            }
            dialog.dismiss();
            switch (MainActivity$25.state * (MainActivity$25.state + MainActivity$25.step) % MainActivity$25.modulus) {
                default: {
                    MainActivity$25.state = 85;
                    MainActivity$25.expectedResidue = 22;
                    break;
                }
                case 0: {
                    break;
                }
            }
            final AppPopupInfo appPopupInfo = SmartShinhanDefine.appInitInfo.appPopupInfo;
            if (MainActivity$25.state * (MainActivity$25.step + MainActivity$25.state) % constantTwo() != 0) {
                MainActivity$25.state = 63;
                switch (MainActivity$25.state * (MainActivity$25.state + MainActivity$25.step) % MainActivity$25.modulus) {
                    default: {
                        MainActivity$25.state = 37;
                        MainActivity$25.expectedResidue = 74;
                        break;
                    }
                    case 0: {
                        break;
                    }
                }
                MainActivity$25.expectedResidue = constantThirtyEight();
            }
            final String appPopupURI = appPopupInfo.appPopupURI;
            if ((MainActivity$25.state + MainActivity$25.step) * MainActivity$25.state % MainActivity$25.modulus != MainActivity$25.expectedResidue) {
                MainActivity$25.state = constantThirtyEight();
                MainActivity$25.expectedResidue = constantThirtyEight();
            }
            if (appPopupURI == null || "".equals(appPopupURI)) {
                return;
            }
            final String uriPrefix = Translator2.translateInterned("\uff7d\uff89\uff89\uff85", 'Y', '\u0092', '\u0000');
            if ((MainActivity$25.state + MainActivity$25.step) * MainActivity$25.state % MainActivity$25.modulus != MainActivity$25.expectedResidue) {
                MainActivity$25.state = constantThirtyEight();
                MainActivity$25.expectedResidue = 68;
            }
            if (!appPopupURI.startsWith(uriPrefix)) {
                ActivityTransitionManager.goHtml(appPopupURI, this.this$0.thisActivity, this.val$param);
                return;
            }
            final String action = Translator2.transliterateInterned("\uffe9\ufff6\uffec\ufffa\ufff7\ufff1\uffec\uffb6\ufff1\ufff6\ufffc\uffed\ufff6\ufffc\uffb6\uffe9\uffeb\ufffc\ufff1\ufff7\ufff6\uffb6\uffde\uffd1\uffcd\uffdf", '(', '\u0002');
            if ((MainActivity$25.state + MainActivity$25.step) * MainActivity$25.state % MainActivity$25.modulus != MainActivity$25.expectedResidue) {
                MainActivity$25.state = 31;
                MainActivity$25.expectedResidue = 58;
            }
            this.this$0.startActivity(new Intent(action, Uri.parse(appPopupURI)));
        }
        catch (Exception ex2) {
            throw ex2;
        }
    }
}
