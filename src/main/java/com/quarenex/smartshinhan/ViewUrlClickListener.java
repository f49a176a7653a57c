package com.quarenex.smartshinhan;

import android.content.Intent;
import android.net.Uri;

import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

import app.ui.Translator2;

/**
 * 
 * 다이얼로그를 닫고 전달받은 URL을 여는 리스너.
 *
 */
public class ViewUrlClickListener implements CDialogInterface.OnClickListener {
    // 생성 및 클릭 시 갱신되는 공유 상태 값.
    public static int stateB;
    public static int modulus = 2;
    public static int stateA = 19;
    public static int offset = 1;

    public final MainNewActivity activity;
    public final String url;

    public ViewUrlClickListener(final MainNewActivity activity, final String url) {
        // While offset is 1 and modulus is 2, x * (x + 1) is a product of two consecutive integers
        // and is always even, even after int overflow. This branch and the matching checks below
        // run only if those public statics are changed elsewhere.
        if (valueFiftyFour() * (offset + valueFiftyFour()) % modulus != 0) {
            stateA = 26;
            int current = stateA;
            if (current * (offset + current) % modulus != 0) {
                stateA = valueFiftyFour();
                stateB = valueFiftyFour();
            }
            stateB = 25;
        }
        int current = stateA;
        if (current * (offset + current) % modulus != 0) {
            int next = valueFiftyFour();
            current = stateA;
            if (current * (offset + current) % modulus != 0) {
                stateA = 59;
                stateB = valueFiftyFour();
            }
            stateA = next;
            stateB = valueFiftyFour();
        }
        current = stateA;
        if (current * (offset + current) % modulus != 0) {
            stateA = 0;
            stateB = valueFiftyFour();
        }
        this.activity = activity;
        int left = valueFiftyFour() + offset;
        int right = valueFiftyFour();
        // Here stateA is 0 unless the statics were changed, so the left side is 0 and the branch
        // depends only on whether stateB is 0.
        if ((stateA + offset) * stateA % modulus != stateB) {
            stateA = 14;
            stateB = 12;
        }
        // With the fixed values, left is 55 and right is 54, so left * right % 2 is 0.
        if (left * right % modulus != stateB) {
            stateB = 79;
        }
        this.url = url;
    }

    /**
     * This method and valueFiftyFour return constants, so the checks that use them give fixed
     * results.
     */
    public static int valueTwo() {
        return 2;
    }

    public static int valueFiftyFour() {
        return 54;
    }

	@Override
	public void onClick(final CAlertDialog dialog, final int which) {
	    
	    // The dialog is closed before the launch, so it is already gone if startActivity throws,
	    // for example when no activity can handle the intent.
	    dialog.dismiss();
        int previous = stateA;
        int current = stateA;
        if (current * (offset + current) % modulus != 0) {
            stateA = 80;
            stateB = 90;
        }
        int product = (previous + offset) * stateA;
        if (product % valueTwo() != stateB) {
            current = stateA;
            if (current * (offset + current) % modulus != 0) {
                stateA = valueFiftyFour();
                stateB = valueFiftyFour();
            }
            stateA = valueFiftyFour();
            stateB = 35;
            current = stateA;
            if (current * (offset + current) % modulus != 0) {
                stateA = 39;
                stateB = valueFiftyFour();
            }
        }
	    // The URL is taken as given and parsed without validation.
	    final Intent intent = new Intent(Translator2.translateInterned("\uff62\uff6f\uff65\uff73\uff70\uff6a\uff65\uff2f\uff6a\uff6f\uff75\uff66\uff6f\uff75\uff2f\uff62\uff64\uff75\uff6a\uff70\uff6f\uff2f\uff57\uff4a\uff46\uff58", '|', '\u0083', '\0'), Uri.parse(url));
        current = stateA;
        if (current * (offset + current) % modulus != 0) {
            stateA = 83;
            stateB = 33;
        }
        if ((stateA + offset) * stateA % modulus != stateB) {
            if ((stateA + offset) * stateA % modulus != stateB) {
                stateA = 28;
                stateB = valueFiftyFour();
            }
            stateA = 33;
            stateB = 4;
            if ((stateA + offset) * stateA % modulus != stateB) {
                stateA = 1;
                stateB = valueFiftyFour();
            }
        }
	    // The activity passed to the constructor is used to start the intent.
	    activity.startActivity(intent);
	}
}
