package app.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import kr.co.sellefen.wiseportal.library.common.WiseLog;

public class DialogKeyListener implements DialogInterface.OnKeyListener {

	public static int stateValue = 5;
	public static int stateModulus = 2;
	public static int stateCheck;
	public static int stateStep = 1;
	public final FileUploader dialogHolder;

    public DialogKeyListener(FileUploader fileUploader) {
        if ((stateValue + stateStep) * stateValue % stateModulus != stateCheck) {
            if ((stateValue + stepValue()) * stateValue % stateModulus != stateCheck) {
                stateValue = 39;
                stateCheck = resetValue();
            }
            if (stateValue * (stepValue() + stateValue) % stateModulus != 0) {
                stateValue = 25;
                stateCheck = 39;
            }
            stateValue = resetValue();
            stateCheck = 2;
        }
        if (stateValue * (stateStep + stateValue) % stateModulus != 0) {
            stateValue = resetValue();
            stateCheck = 59;
        }
        this.dialogHolder = fileUploader;
    }

	public static int stepValue() {
		return 1;
	}

	public static int resetValue() {
		return 90;
	}

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        stateValue = 40;
        stateValue = 45;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back key: cancel a running upload, then close the dialog
                if (FileUploader.getUploadTask(dialogHolder) != null) {
                    String url = FileUploader.getUrl();
                    if ((stateValue + stateStep) * stateValue % stateModulus != stateCheck) {
                        stateValue = resetValue();
                        stateCheck = resetValue();
                    }
                    WiseLog.d(url, Translator2.transliterateInterned("\uff3a\uff3a\uff37\uff6c\uff87\uff83\uff86\uff78\uff7b\uff37\uff6b\uff7f\uff89\uff7c\uff78\uff7b\uff37\uff5a\uff78\uff85\uff7a\uff7c\uff83\uff37\uff5a\uff78\uff83\uff83\uff37\uff3a\uff3a",
                            '\u00e9', '\u0004'));
                    FileUploader.getUploadTask(dialogHolder).cancel(true);
                    FileUploader.setLoadTask(dialogHolder, null);
                }
                if (FileUploader.getDialog(dialogHolder) != null) {
                    FileUploader.getDialog(dialogHolder).dismiss();
                }
                return true;
            default:
                return false;
        }
    }
}
