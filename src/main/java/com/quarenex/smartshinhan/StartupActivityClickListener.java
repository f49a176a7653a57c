package com.quarenex.smartshinhan;

import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

/**
 * 시작 액티비티의 클릭 리스너.
 * 다이얼로그를 닫고 액티비티를 종료한다.
 */
public class StartupActivityClickListener implements CDialogInterface.OnClickListener {

    /**
     * Activity that any click on the dialog ends; it is set once in the constructor.
     */
    private final StartupActivity owner;

    public StartupActivityClickListener(StartupActivity owner) {
        this.owner = owner;
    }

    /**
     * The which argument is never read, so every button of the dialog has the same effect.
     */
    @Override
    public void onClick(CAlertDialog dialog, int which) {
        dialog.dismiss();
        this.owner.finish();
    }
}
